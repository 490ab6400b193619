/*
 * Sets up process-wide state when the application starts: the Room database, emoji support, a
 * notification channel, the security provider, the Dagger component and a WebSocket client.
 * Session values from the UserData preferences are copied into public static fields. Other screens
 * read these fields, and the WebSocket client receives them when it is built, so
 * createWebSocketClient must run after they are loaded. setLocale switches the app language and
 * can restart the app.
 */
package com.valsadex.bankindigo;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.room.Room;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.valsadex.bankindigo.adapters.WebSocketSample;
import com.valsadex.bankindigo.di.AppComponent;
import com.valsadex.bankindigo.di.AppModule;
import com.valsadex.bankindigo.di.DaggerAppComponent;
import com.valsadex.bankindigo.di.UtilsModule;
import com.valsadex.bankindigo.room.AppDatabase;
import com.valsadex.bankindigo.utils.SocketCommands;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

public class MyApp extends Application {
    Context context;
    AppComponent appComponent;
    public AppDatabase database;
    SocketCommands socketCommands;
    public static String myLang = "";
    public static String userID = "";
    public static String userName = "";
    public static String avatar = "";
    public static String unique = "";
    /**
     * Starts at 0 in each process, and Main2Activity uses it to open the drawer only once.
     */
    public static int countOpen;
    public static int isDisconnected = 0;
    public static WebSocketSample webSocketSample;

    /**
     * Set first in onCreate, so getInstance returns null only before the Application has been
     * created.
     */
    public static MyApp instance;



    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        // allowMainThreadQueries lets DAO calls, such as the deletes in Main2Activity, run on the
        // UI thread.
        database = Room.databaseBuilder(this, AppDatabase.class, "database").allowMainThreadQueries().build();
        EmojiManager.install(new GoogleEmojiProvider());
        // MyFirebaseMessagingService posts on this channel, which must exist from Android 8 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel("YOUR_FCM_SENDER_ID", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        // Missing keys give empty strings, so a signed-out user has userID, unique and userName
        // all equal to "".
        SharedPreferences sPref = getSharedPreferences("UserData", Context.MODE_PRIVATE);
        userID = sPref.getString("id", "");
        unique = sPref.getString("unique", "");
        userName = sPref.getString("name", "");
        try {
            // Updates the security provider through Google Play services; a failure is only logged
            // and startup continues.
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).utilsModule(new UtilsModule()).build();
        MultiDex.install(this);
        createWebSocketClient();
    }

    public static void createWebSocketClient() {
        URI uri;
        try {
            // The URI is a constant, so the catch branch runs only if it is malformed, and then
            // webSocketSample keeps its previous value.
            uri = new URI("wss://chat.service.example:9502/");
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }
        WebSocketSample.MessageListeners messageListeners = new WebSocketSample.MessageListeners() {
            @Override
            public void onSocketMessages(String message) {
                Log.e("MYAPP", message);
            }
        };
        // The client receives unique and userID as they are at this call; after they change, this
        // method must run again for the socket to use the new values.
        webSocketSample = new WebSocketSample(uri, MyApp.unique, MyApp.userID, messageListeners);
    }


    public AppComponent getAppComponent() {
        return appComponent;
    }

    public static MyApp getInstance() {
        return instance;
    }

    public AppDatabase getDatabase() {
        return database;
    }

    @Override
    protected void attachBaseContext(Context base) {
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    /**
     * Sets the default locale and the resources' configuration to lang. When need is 1, it
     * relaunches the launcher activity as a new task and exits the process, so every screen is
     * rebuilt in the new language. Any other value updates only the current resources.
     */
    public static void setLocale(Context c, String lang, int need) {
        Configuration cfg = c.getResources().getConfiguration();
        Locale locale = new Locale(lang);

        Locale.setDefault(locale);
        cfg.locale = locale;

        c.getResources().updateConfiguration(cfg, c.getResources().getDisplayMetrics());

        if (need == 1) {
            Intent i = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
            ComponentName mComponent = i.getComponent();
            Intent mainIntent = Intent.makeRestartActivityTask(mComponent);
            c.startActivity(mainIntent);
            Runtime.getRuntime().exit(0);
        }
    }
}
