package com.valsadex.bankindigo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.valsadex.bankindigo.login.RegisterActivity;
import com.valsadex.bankindigo.utils.Urls;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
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

    private AppTest() {
    }
}
