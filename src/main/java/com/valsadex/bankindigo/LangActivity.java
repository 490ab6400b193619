/*
 * Lets the user pick an interface language, stores its code in MyApp.myLang, applies it through
 * MyApp.setLocale, then moves on. The "from" extra chooses the next screen: positive goes to
 * Main2Activity, zero goes to login, and negative or missing saves the choice to preferences
 * first. The back row is shown only when the extra is missing.
 */
package com.valsadex.bankindigo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valsadex.bankindigo.login.LoginActivity;

public class LangActivity extends AppCompatActivity {
LinearLayout llBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang);
        llBack = findViewById(R.id.linBack);
        int fromLang = getIntent().getIntExtra("from", -1);
        if (fromLang == -1) {
            llBack.setVisibility(View.VISIBLE);
        } else
            llBack.setVisibility(View.GONE);
        // Binding runs after setContentView, because the click bindings look their views up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.imgBack, R.id.tvUzLat, R.id.tvUzKir, R.id.tvRus, R.id.tvEn, R.id.tvKaz})
    void onSaveClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                startActivity(new Intent(getApplicationContext(), Main2Activity.class));
                finish();
                // Returns before setLocale, so going back changes no language.
                return;
            case R.id.tvUzLat:
                MyApp.myLang = "tr";
                break;
            case R.id.tvUzKir:
                MyApp.myLang = "uz";
                break;
            case R.id.tvRus:
                MyApp.myLang = "ru";
                break;
            case R.id.tvEn:
                MyApp.myLang = "en";
                break;
            case R.id.tvKaz:
                MyApp.myLang = "kaz";
                break;
        }
        // An id outside the switch is not possible here, since only the six bound ids reach this
        // method.
        MyApp.setLocale(LangActivity.this, MyApp.myLang, 0);
        intent(getIntent().getIntExtra("from", -1));
    }

    void intent(int fromExtra) {

        Log.e("VV4", fromExtra + "");
        if (fromExtra > 0) {
            startActivity(new Intent(this, Main2Activity.class));
            finish();
        } else if (fromExtra == 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        else
            {

            Log.e("myLang2", MyApp.myLang);

            MyApp.setLocale(LangActivity.this, MyApp.myLang, 0);

            // Only this branch saves the code, under "myLang" in the "UserData" preferences; the
            // other two branches change MyApp.myLang without saving it.
            SharedPreferences sp = getSharedPreferences("UserData", MODE_PRIVATE);
            SharedPreferences.Editor spe = sp.edit();
            spe.putString("myLang", MyApp.myLang);
            spe.commit();
            spe.apply();
            startActivity(new Intent(getApplicationContext(), Main2Activity.class));
            finish();
        }
    }
}
