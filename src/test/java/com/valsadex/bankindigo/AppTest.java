package com.valsadex.bankindigo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.valsadex.bankindigo.adapters.WebSocketSample;
import com.valsadex.bankindigo.login.RegisterActivity;
import com.valsadex.bankindigo.utils.SocketCommands;
import com.valsadex.bankindigo.utils.Urls;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Helpers the tests share: waiting for the stand-in servers' answers, and new users. */
public final class AppTest {
    private static final AtomicInteger COUNTER = new AtomicInteger();

    public static String newPhone() {
        return "77" + (System.currentTimeMillis() % 100000000L + COUNTER.incrementAndGet() * 100000000L);
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        if (!within(15000, condition)) {
            fail("timed out");
        }
    }

    private static boolean within(long millis, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /** A tap; the looper runs around it, since ButterKnife ignores a tap until the last one is done. */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** As a user would, once: allows what Main2Activity asks for at its start. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Urls.permissions);
    }

    /** A drawer item; Robolectric draws nothing, so the drawer's slides are ended by hand. */
    public static Main2Activity openFromDrawer(int item) {
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        drawer.closeDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Registers through RegisterActivity; returns the screen it opens (Main2Activity). */
    public static Intent register(String name, String phone) {
        grantPermissions();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.editName, name);
        type(register, R.id.editPhone, phone);
        type(register, R.id.editPassword, "secret1");
        click(register.findViewById(R.id.btnRegister));
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        return shadowOf(register).getNextStartedActivity();
    }

    /** A signed-in user: what LoginActivity keeps of the server's answer. */
    public static final class Session {
        public final String id = MyApp.userID, unique = MyApp.unique, name = MyApp.userName, phone;

        Session(String phone) {
            this.phone = phone;
        }
    }

    /** Registers a new user (signed in afterwards), waiting for the chat socket to open. */
    public static Session signUp(String name) {
        String phone = newPhone();
        register(name, phone);
        connect();
        return new Session(phone);
    }

    /** Switches the app to another user, as logging out ("pin" removed) and in again does. */
    public static void signIn(Session session) {
        RuntimeEnvironment.getApplication().getSharedPreferences("UserData", 0).edit().putString("id", session.id)
                .putString("unique", session.unique).putString("phone", session.phone).putString("name", session.name).remove("pin").commit();
        MyApp.userID = session.id;
        MyApp.unique = session.unique;
        MyApp.userName = session.name;
        connect();
    }

    /** The chat socket for the current user, as MyApp makes it. */
    private static void connect() {
        // The server's answer to init comes to whoever listens; it is waited for here. Like the
        // app's screens, a connection that does not come up is made again.
        boolean[] ready = {false};
        for (int attempt = 0; attempt < 3 && !ready[0]; attempt++) {
            MyApp.createWebSocketClient();
            new WebSocketSample(message -> ready[0] |= message.contains("\"init\""));
            within(5000, () -> ready[0]);
        }
        waitFor(() -> ready[0]);
    }

    /** Another user's phone, on the chat server at the same time: sends commands, keeps the answers. */
    public static final class OtherPhone extends WebSocketClient {
        public final List<String> received = Collections.synchronizedList(new ArrayList<>());
        private final Session session;

        public OtherPhone(Session session) throws Exception {
            super(new URI("wss://chat.service.example:9502/"));
            this.session = session;
            connectBlocking(10, TimeUnit.SECONDS);
            send(new SocketCommands(session.unique, session.id).init());
        }

        public void sendText(String chatID, String text) {
            send(new SocketCommands(session.unique, session.id, text, chatID).messageCreate());
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            received.add(message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    /** The phone's contacts, as the contacts provider would hand them: name, number, name, number... */
    public static void contacts(String... namesAndNumbers) {
        provider(ContactsContract.AUTHORITY, new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER}, namesAndNumbers);
    }

    /** A content provider that answers every query with these rows, the values column by column. */
    public static void provider(String authority, String[] columns, String... values) {
        ContentProvider provider = new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
                MatrixCursor cursor = new MatrixCursor(columns);
                for (int i = 0; i + columns.length <= values.length; i += columns.length) {
                    cursor.addRow(java.util.Arrays.copyOfRange(values, i, i + columns.length));
                }
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
        ShadowContentResolver.registerProviderInternal(authority, provider);
    }

    private AppTest() {
    }
}
