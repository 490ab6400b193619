/*
 * Follows the launch path from SplashActivity to the screen it starts next. With empty preferences
 * it opens LangActivity with "from" 0. With a saved session and a language it opens Main2Activity.
 * With a session but no "myLang" it opens LangActivity with "from" 2. Each test writes its session
 * into "UserData" before the splash is built.
 */
package com.valsadex.bankindigo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import com.valsadex.bankindigo.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Job 1: the start, from the manifest's MyApp and launcher SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Idling the main looper for two seconds lets any start the splash has delayed by up to that
     * long run. If nothing started, the result is null and the callers' getComponent throws.
     */
    private Intent startAndWait() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void newUserGoesToLanguageScreenFromZero() {
        Intent next = startAndWait();
        assertEquals(LangActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail against the expected 0 instead of passing.
        assertEquals(0, next.getIntExtra("from", -1));
    }

    @Test
    public void savedSessionWithLanguageGoesToMainScreen() {
        RuntimeEnvironment.getApplication().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit()
                .putString("phone", "77001112233").putString("unique", "t").putString("id", "5").putString("myLang", "ru").commit();
        assertEquals(Main2Activity.class.getName(), startAndWait().getComponent().getClassName());
    }

    @Test
    public void savedSessionWithoutLanguageGoesToLanguageScreenFromTwo() {
        RuntimeEnvironment.getApplication().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit()
                .putString("phone", "77001112233").putString("unique", "t").putString("id", "5").commit();
        Intent next = startAndWait();
        assertEquals(LangActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("from", -1));
    }
}
