/*
 * Registers a new user from a name, a phone and a password. It observes the same RequestsViewModel
 * LiveData as the login screen and hands each answer to LoginActivity.consumeResponse(), so a
 * successful registration stores the user and opens Main2Activity the same way a login does.
 */
package com.valsadex.bankindigo.login;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.valsadex.bankindigo.MyApp;
import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.utils.ViewModelFactory;

import javax.inject.Inject;

/**
 * Registration with a name, a phone and a password (Urls.REGISTER); the new user is signed in as
 * after a login.
 */
public class RegisterActivity extends AppCompatActivity {

    @Inject
    ViewModelFactory viewModelFactory;

    RequestsViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        EditText editName = findViewById(R.id.editName);
        EditText editPhone = findViewById(R.id.editPhone);
        EditText editPassword = findViewById(R.id.editPassword);

        ((MyApp) getApplication()).getAppComponent().doInjectionReg2(this);
        // viewModelFactory is set by the injection just above, so this line must follow it.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RequestsViewModel.class);
        viewModel.loginResponse().observe(this, response -> LoginActivity.consumeResponse(this, response));

        findViewById(R.id.btnRegister).setOnClickListener(v -> {
            String name = editName.getText().toString().trim();
            String phone = editPhone.getText().toString().trim();
            String password = editPassword.getText().toString();
            // Name and phone are trimmed but the password is not; any empty field shows a toast
            // and sends no request.
            if (name.isEmpty() || phone.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, "Заполните все поля", Toast.LENGTH_SHORT).show();
            } else {
                viewModel.register(name, phone, password);
            }
        });
    }
}
