/*
 * Startup screen that shows the installed version, reads the saved user record from the "UserData"
 * preferences and, after a short delay, opens either the main screen or the language screen.
 * onCreate wires the views, injection and the RequestsViewModel, then calls getPhoneNumber, which
 * picks a destination and hands it to intent(). intent() keeps a single CountDownTimer that
 * performs the move. A version response observed from the view model can run getPhoneNumber again,
 * which restarts that timer, or it can cancel the timer and show the update panel. The timer field
 * is the shared state: the path that touches it last decides whether and when the next screen
 * opens.
 */
package com.valsadex.bankindigo.login;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.valsadex.bankindigo.LangActivity;
import com.valsadex.bankindigo.Main2Activity;
import com.valsadex.bankindigo.MyApp;
import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.utils.ApiResponse;
import com.valsadex.bankindigo.utils.Constant;
import com.valsadex.bankindigo.utils.ViewModelFactory;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends FragmentActivity {

    TextView tvVersion;
    LinearLayout llUpdate;
    Button btnUpdate;

    @Inject
    ViewModelFactory viewModelFactory;


    RequestsViewModel viewModel;
    /**
     * Installed versionName, compared with the server's "android" value; it stays empty if the
     * package lookup fails, so any non-empty server value then counts as a mismatch.
     */
    String version = "";
    /**
     * Static, so they keep the last values read by getPhoneNumber beyond this activity instance;
     * each is "" when its key is missing.
     */
    public static String phone = "", unique = "", id = "";
    ProgressDialog progressDialog;
    SharedPreferences sPref;
    /** The pending move to the next screen, started by intent(). */
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        tvVersion = findViewById(R.id.textView);
        llUpdate = findViewById(R.id.llUpdate);
        btnUpdate = findViewById(R.id.btnUpdate);
        progressDialog = Constant.getProgressDialog(this, getResources().getString(R.string.loading));
        ButterKnife.bind(this);
        ((MyApp) getApplication()).getAppComponent().doInjectionSplash(this);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RequestsViewModel.class);


        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            // Shows the version name with the device SDK level, e.g. "2.1 (30)".
            tvVersion.setText(pInfo.versionName + " (" + Build.VERSION.SDK_INT + ")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Bound to this activity's lifecycle, so responses are delivered only while it is active
        // and the observer is dropped on destroy.
        viewModel.loginResponse().observe(this, this::consumeResponse);
        getPhoneNumber();
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store page opened is always this fixed id, whatever getPackageName()
                // returns.
                final String appPackageName = "com.valsadex.bankindigo";
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            }
        });
    }

    private void consumeResponse(ApiResponse apiResponse) {

        // LOADING keeps the progress dialog up until SUCCESS or ERROR dismisses it; a JSON parse
        // failure is only printed, and the splash timer keeps running.
        switch (apiResponse.status) {

            case LOADING:
                progressDialog.show();
                break;

            case SUCCESS:
                progressDialog.dismiss();
                try {
                    renderSuccessResponse(apiResponse.data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case ERROR:
                progressDialog.dismiss();

                Toast.makeText(this, getResources().getString(R.string.errorString), Toast.LENGTH_SHORT).show();

                break;
        }
    }

    private void renderSuccessResponse(JsonElement response) throws JSONException {

        if (!response.isJsonNull()) {
            // The Gson tree is re-serialized and parsed with org.json. A body without a "versions"
            // object changes nothing, so the pending move still happens, while a missing "android"
            // key throws JSONException back to consumeResponse.
            JSONObject jsonObject = new JSONObject(response.toString());
            if (jsonObject.has("versions")) {
                JSONObject versions = jsonObject.getJSONObject("versions");
                String vers = versions.getString("android");
                // Exact string match. Installed "1.4" against server "1.4" hides the panel and
                // calls getPhoneNumber again, which restarts the 1800 ms delay from this moment.
                // "1.4" against "1.5" shows the panel and stops the move, which leaves the store
                // button as the way forward.
                if (vers.equals(version)) {
                    llUpdate.setVisibility(View.GONE);
                    getPhoneNumber();

                } else {
                    // The update panel holds the start: the next screen is not opened.
                    llUpdate.setVisibility(View.VISIBLE);
                    timer.cancel();
                }
            }

        }

    }

    /**
     * Opens url in whichever app handles ACTION_VIEW. An invalid url and a missing handler each
     * only show a long toast, through the given context rather than this activity.
     */
    public void tech(Context context, String url) {
        try {
            if (!URLUtil.isValidUrl(url)) {
                Toast.makeText(context, "Неправильная ссылка", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, " У вас не установлен браузер", Toast.LENGTH_LONG).show();
        }
    }

    private void getPhoneNumber() {


        // Rereads the saved record on every call. phone, unique and id must all be non-empty for
        // the user to count as known; otherwise intent(0) sends them to the language screen.
        sPref = getSharedPreferences("UserData", MODE_PRIVATE);
        phone = sPref.getString("phone", "");
        unique = sPref.getString("unique", "");
        id = sPref.getString("id", "");
        MyApp.myLang = sPref.getString("myLang", "");

        if (!phone.isEmpty() && !unique.isEmpty() && !id.isEmpty()) {

            Log.e("FF1", phone + " " + id);
            // A known user with no saved language goes to the language screen with from=2; one
            // with a language goes straight to Main2Activity (from=1).
            if (MyApp.myLang.isEmpty()) {
                intent(2);
            } else {
                intent(1);
            }
            // Only known users get click set to 4 and date cleared. The write happens right after
            // the timer is scheduled and finishes before the timer fires.
            SharedPreferences.Editor editor = sPref.edit();
            editor.putInt("click", 4);
            editor.putString("date", "");
            editor.commit();
            editor.apply();

        } else {
            intent(0);
        }
    }

    /**
     * from = 1 opens Main2Activity; 0 or 2 open LangActivity with that value as the "from" extra.
     * The timer fires once after 1800 ms and its 1000 ms ticks do nothing. It replaces a timer that
     * is still pending, so the next screen opens once.
     */
    private void intent(int from) {
        if (timer != null)
            timer.cancel();
        timer = new CountDownTimer(1800, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {

                if (from == 1) {
                    Log.e("myLang", MyApp.myLang);
                    // The saved language is applied before Main2Activity starts, so that screen
                    // opens in that locale.
                    MyApp.setLocale(SplashActivity.this, MyApp.myLang, 0);
                    startActivity(new Intent(SplashActivity.this, Main2Activity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, LangActivity.class).putExtra("from", from));
                }
                // Finishing removes the splash, so pressing back on the next screen does not
                // return here.
                finish();
            }

        }.start();
    }

    @Override
    protected void onDestroy() {
        // A splash left during the delay opens nothing.
        timer.cancel();
        super.onDestroy();
    }
}
