/*
 * Signs a user in with a phone and a password. The button checks both fields and calls
 * RequestsViewModel.login(); the view model's LiveData delivers each status to consumeResponse(),
 * which RegisterActivity reuses. A successful answer is saved to the "UserData" preferences and to
 * MyApp's static fields, the socket client is rebuilt, and Main2Activity replaces the task.
 */
package com.valsadex.bankindigo.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.JsonElement;
import com.valsadex.bankindigo.Main2Activity;
import com.valsadex.bankindigo.MyApp;
import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.utils.ApiResponse;
import com.valsadex.bankindigo.utils.ViewModelFactory;

import org.json.JSONException;
import org.json.JSONObject;

import javax.inject.Inject;

/**
 * Log in with a phone and a password (Urls.LOGIN); the way to registration.
 */
public class LoginActivity extends AppCompatActivity {

    @Inject
    ViewModelFactory viewModelFactory;

    RequestsViewModel viewModel;
    EditText editPhone, editPassword;
    Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        editPhone = findViewById(R.id.editPhone);
        editPassword = findViewById(R.id.editPassword);
        btnLogin = findViewById(R.id.btnLogin);
        TextView tvRegister = findViewById(R.id.tvRegister);

        ((MyApp) getApplication()).getAppComponent().doInjectionLogin(this);
        // viewModelFactory is null until the injection just above, so this line must come after
        // it.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RequestsViewModel.class);
        viewModel.loginResponse().observe(this, response -> consumeResponse(this, response));

        btnLogin.setOnClickListener(v -> {
            String phone = editPhone.getText().toString().trim();
            String password = editPassword.getText().toString();
            // Phone is trimmed but the password is sent as typed; if either is empty a toast shows
            // and no request goes out.
            if (phone.isEmpty() || password.isEmpty()) {
                Toast.makeText(this, "Введите телефон и пароль", Toast.LENGTH_SHORT).show();
            } else {
                viewModel.login(phone, password);
            }
        });
        tvRegister.setOnClickListener(v -> startActivity(new Intent(this, RegisterActivity.class)));
    }

    /**
     * Shared with RegisterActivity: a successful answer signs the user in, any other shows the
     * server's message.
     */
    static void consumeResponse(Activity activity, ApiResponse apiResponse) {
        // Only SUCCESS and ERROR act; any other status, such as the one set while a request is
        // running, shows nothing.
        switch (apiResponse.status) {
            case SUCCESS:
                try {
                    renderSuccessResponse(activity, apiResponse.data);
                } catch (JSONException e) {
                    // A success answer missing one of the required keys throws before commit(), so
                    // nothing is saved and the user stays on this screen.
                    e.printStackTrace();
                }
                break;
            case ERROR:
                // ERROR covers network failures, non-2xx codes and empty bodies; the toast shows a
                // fixed string, not the server's message.
                Toast.makeText(activity, activity.getResources().getString(R.string.errorString), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private static void renderSuccessResponse(Activity activity, JsonElement data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data.toString());
        // A 2xx answer can still refuse: if "success" is false or absent, the server's message is
        // shown and nothing is saved.
        if (!jsonObject.optBoolean("success")) {
            Toast.makeText(activity, jsonObject.optString("message"), Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences.Editor editor = activity.getSharedPreferences("UserData", MODE_PRIVATE).edit();
        editor.putString("id", jsonObject.getString("id"));
        editor.putString("unique", jsonObject.getString("unique"));
        editor.putString("phone", jsonObject.getString("phone"));
        editor.putString("name", jsonObject.getString("name"));
        // commit() writes synchronously, so the data is stored before the next screen starts.
        editor.commit();
        MyApp.userID = jsonObject.getString("id");
        MyApp.unique = jsonObject.getString("unique");
        MyApp.userName = jsonObject.getString("name");
        // The socket client keeps the ids it was made with, so it is made again for the new ones.
        MyApp.createWebSocketClient();
        // CLEAR_TASK with NEW_TASK empties the back stack, so Back from Main2Activity does not
        // return to the login or registration screens.
        activity.startActivity(new Intent(activity, Main2Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
