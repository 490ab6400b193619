/*
 * Hosts the main screen, where a navigation drawer switches the content area between the chat,
 * wallet PIN, LentaFragment2 and profile fragments, and the drawer header shows the user's name
 * and the app version. A drawer selection only records the chosen fragment, the title and the
 * checked id in fields. The actual swap happens in the drawer-closed callback, so the two
 * listeners share that state through navItemSelected. On every resume it requests the profile from
 * the server, and if the reply cannot be read as JSON it clears the stored session and local data
 * and returns to the splash screen. onCreate also requests any permissions from Urls.permissions
 * that are not yet granted.
 */
package com.valsadex.bankindigo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.valsadex.bankindigo.login.SplashActivity;
import com.valsadex.bankindigo.room.AppDatabase;
import com.valsadex.bankindigo.ui.chat.ChatFragment;
import com.valsadex.bankindigo.ui.lenta.LentaFragment2;
import com.valsadex.bankindigo.ui.profile.ProfileFragment2;
import com.valsadex.bankindigo.ui.wallet.pinCodeFR;
import com.valsadex.bankindigo.utils.ApiCallInterface;
import com.valsadex.bankindigo.utils.Urls;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Main2Activity extends AppCompatActivity {
    DrawerLayout drawerLayout;
    private AppBarConfiguration mAppBarConfiguration;
    /**
     * These are static so changeName can run without an instance; onCreate fills them, so calling
     * changeName before the first onCreate would hit null fields.
     */
    public static SharedPreferences sPref;
    public static TextView tvName;
    TextView tvVersion;
    /**
     * Menu id that matches the fragment held in fragment; it is applied again as the checked item
     * when the drawer closes.
     */
    int checkedItem = 0;
    private Fragment fragment;
    /**
     * Set by a drawer selection and reset after the swap, so closing the drawer without choosing
     * an item leaves the content unchanged.
     */
    private boolean navItemSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        sPref = getSharedPreferences("UserData", MODE_PRIVATE);
        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        // The screen starts on chat, which matches the drawer item checked below.
        getSupportActionBar().setTitle(getResources().getString(R.string.chat));
        checkedItem = R.id.nav_chat2;
        fragment = new ChatFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).commit();
        navigationView.setCheckedItem(R.id.nav_chat2);
        // MyApp.countOpen is a process-wide static that starts at 0, so the drawer opens by itself
        // only on the first creation in a process and not after the activity is recreated.
        if (MyApp.countOpen == 0) {
            drawerLayout.openDrawer(GravityCompat.START);
            MyApp.countOpen = 1;
        }
        checkPermissions();
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                navItemSelected = true;
                // An id outside the switch leaves fragment, checkedItem and the title unchanged.
                int id = item.getItemId();
                switch (id) {
                    case R.id.nav_wallet:
                        checkedItem = R.id.nav_wallet;
                        fragment = new pinCodeFR();
                        toolbar.setTitle(getResources().getString(R.string.wallet));
                        break;
                    case R.id.nav_chat2:
                        checkedItem = R.id.nav_chat2;
                        fragment = new ChatFragment();
                        toolbar.setTitle(getResources().getString(R.string.chat));
                        break;
                    case R.id.nav_lenta:
                        checkedItem = R.id.nav_lenta;
                        fragment = new LentaFragment2();
                        toolbar.setTitle(getResources().getString(R.string.tape));
                        break;
                    case R.id.nav_profile:
                        checkedItem = R.id.nav_profile;
                        fragment = new ProfileFragment2();
                        toolbar.setTitle(getResources().getString(R.string.profile));
                        break;
                }
                drawerLayout.closeDrawer(GravityCompat.START);
                // Returning false leaves the checked state to the explicit setCheckedItem call
                // made after the swap.
                return false;
            }
        });
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            // The selected fragment is shown only once the drawer has closed
            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                if (navItemSelected) {
                    // This flips the flag back to false, so later closes without a selection do
                    // nothing.
                    navItemSelected = !navItemSelected;
                    // The swap is not added to the back stack, so Back does not return to the
                    // previous drawer screen.
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(
                                    android.R.anim.fade_in, android.R.anim.fade_out).replace(R.id.nav_host_fragment, Main2Activity.this.fragment).commit();
                    navigationView.setCheckedItem(checkedItem);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        View headerView = navigationView.getHeaderView(0);
        tvVersion = headerView.findViewById(R.id.textView);
        tvName = headerView.findViewById(R.id.tvName);
        changeName();
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The label joins versionName with the device API level in parentheses; for example,
            // versionName "1.2" on API 29 ends in "1.2 (29)".
            tvVersion.setText("Версия: " + pInfo.versionName + " (" + Build.VERSION.SDK_INT + ")");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike a drawer selection, a header tap replaces the fragment at once and adds
                // it to the back stack, so Back returns to the earlier screen. The fragment and
                // checkedItem fields are not updated.
                Fragment fragment = new ProfileFragment2();
                FragmentTransaction fragmentTransaction = Main2Activity.this.getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.nav_host_fragment, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                drawerLayout.closeDrawers();
                navigationView.setCheckedItem(R.id.nav_profile);
                toolbar.setTitle(getResources().getString(R.string.profile));
            }
        });
    }

    /**
     * Writes the stored name into the header, or an empty string when none is stored.
     */
    public static void changeName() {
        tvName.setText(sPref.getString("name", ""));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    /**
     * Records whether Back has reached an empty back stack. It is never reset, so the first such
     * press opens the drawer and every later one finishes the activity.
     */
    int count = 0;

    @Override
    public void onBackPressed() {
        // Back first undoes profile screens opened from the header, then opens the drawer once,
        // then closes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (count == 0) {
                count = 1;
                drawerLayout.openDrawer(GravityCompat.START);
            } else {
                finish();
            }
        }
    }

    /**
     * Collects only the ungranted permissions and requests them in one call, with
     * Urls.MULTIPLE_PERMISSIONS as the request code. It returns true when nothing is missing, but
     * onCreate ignores the result.
     */
    private boolean checkPermissions() {
        List<String> permissionsNeeded = new ArrayList<>();
        for (String permission : Urls.permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(permission);
            }

        }
        if (!permissionsNeeded.isEmpty()) {
            String[] permissionsNeededArray = new String[permissionsNeeded.size()];
            permissionsNeededArray = permissionsNeeded.toArray(permissionsNeededArray);
            ActivityCompat.requestPermissions(this, permissionsNeededArray, Urls.MULTIPLE_PERMISSIONS);
            return false;
        } else {
            return true;
        }
    }

    /**
     * A server error (5xx) is handled like a failed call. Any other profile response whose body is
     * not valid JSON, or is missing (NullPointerException), is treated as an ended session and logs
     * the user out. A parsed object is not used further.
     */
    private void getProf() {
        // A new Retrofit client is built on each call, which means on every resume. No converter
        // is added, so the call yields the raw ResponseBody.
        Retrofit retrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://api.service.example/api/")
                .build();
        ApiCallInterface api = retrofit.create(ApiCallInterface.class);
        // The session key and user id come from the MyApp statics, which are loaded from the
        // UserData preferences at startup.
        api.getProfileBody(MyApp.unique, MyApp.userID)
                .enqueue(new Callback<ResponseBody>() {
                    @SuppressLint("ApplySharedPref")
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // This calls the callback's own onFailure, so a 5xx shows only the error
                        // toast and keeps the session.
                        if (response.code() >= 500) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        try {
                            // The parsed object only checks that the body is JSON. For a 401,
                            // Retrofit leaves body() null, so the NullPointerException branch logs
                            // the user out.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                        } catch (JSONException | NullPointerException | IOException e) {
                            // Logout runs in this order: close the socket, empty the dialog and
                            // list tables, remove the session keys, open SplashActivity, then
                            // clear the statics and finish.
                            MyApp.webSocketSample.getWebSocket().close();
                            AppDatabase db = MyApp.getInstance().getDatabase();
                            db.mIntDialog().deleteAllDialogs();
                            db.mIntList().deleteAll();
                            // This local sPref shadows the static field, and both refer to the
                            // same "UserData" file.
                            SharedPreferences sPref = getSharedPreferences("UserData", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sPref.edit();
                            editor.remove("id");
                            editor.remove("phone");
                            editor.remove("name");
                            editor.remove("unique");
                            editor.remove("pin");
                            editor.remove("UserData");
                            editor.remove("click");
                            editor.remove("myLang");
                            editor.remove("date");
                            editor.remove("pinned");
                            editor.remove("hasFcmToken");
                            editor.apply();
                            editor.clear();
                            startActivity(new Intent(Main2Activity.this, SplashActivity.class));
                            // The statics are cleared as well, because MyApp.onCreate copies them
                            // from preferences only once per process.
                            MyApp.unique = "";
                            MyApp.userID = "";
                            MyApp.myLang = "";
                            Toast.makeText(Main2Activity.this, "Вам необходимо пройти авторизацию заново!", Toast.LENGTH_LONG).show();
                            // Finishing removes this screen, so Back from the splash screen does
                            // not return here.
                            Main2Activity.this.finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure or a server error only shows a toast. The session and
                        // local data are kept.
                        Toast.makeText(Main2Activity.this, "Ошибка! или Проверьте доступ к Интернету", Toast.LENGTH_SHORT).show();
                        t.printStackTrace();
                    }
                });
    }

    @Override
    public void onResume() {
        // The profile check runs before the superclass onResume, each time the screen comes back
        // to the foreground.
        getProf();
        super.onResume();
    }
}
