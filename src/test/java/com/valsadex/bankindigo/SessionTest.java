/*
 * Exercises registering, logging in, the main screen and the profile through real activities under
 * Robolectric. After each step the tests read the "UserData" preferences and MyApp's static
 * session fields to see what was kept. AppTest.register creates the account that the login tests
 * then sign in to, using the password "secret1". Server failure is switched on with the system
 * property "stubs.down", which is cleared in a finally block so it cannot reach later tests.
 */
package com.valsadex.bankindigo;

import static com.valsadex.bankindigo.AppTest.click;
import static com.valsadex.bankindigo.AppTest.register;
import static com.valsadex.bankindigo.AppTest.type;
import static com.valsadex.bankindigo.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;
import com.valsadex.bankindigo.login.LoginActivity;
import com.valsadex.bankindigo.login.SplashActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.valsadex.bankindigo.ui.profile.ProfileFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Jobs 2-5: language, register, log in, main screen and profile. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * This is the preferences file the app keeps its session in; the tests read it to see what
     * each screen saved or cleared.
     */
    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserData", Context.MODE_PRIVATE);
    }

    @Test
    public void newUserPicksLanguageThenLoginOpens() {
        // "from" 0 is the first-run path, so picking a language must lead on to LoginActivity.
        LangActivity lang = Robolectric.buildActivity(LangActivity.class, new Intent().putExtra("from", 0)).setup().get();
        click(lang.findViewById(R.id.tvRus));
        assertEquals(LoginActivity.class.getName(), shadowOf(lang).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registrationSignsTheUserIn() {
        String phone = AppTest.newPhone();
        Intent next = register("Айгуль", phone);
        assertEquals(Main2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, prefs().getString("phone", ""));
        assertEquals("Айгуль", prefs().getString("name", ""));
        assertEquals(prefs().getString("id", ""), MyApp.userID);
        // Only non-emptiness is checked, because the token is made by the server.
        assertFalse(MyApp.unique.isEmpty());
    }

    @Test
    public void loginWithTheRightPasswordOpensMainScreen() {
        String phone = AppTest.newPhone();
        register("Ержан", phone);
        // Clearing the preferences and MyApp.userID leaves no session behind, so only the login
        // itself can fill them again.
        prefs().edit().clear().commit();
        MyApp.userID = "";

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.editPhone, phone);
        type(login, R.id.editPassword, "secret1");
        click(login.findViewById(R.id.btnLogin));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(Main2Activity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, prefs().getString("phone", ""));
        // The "-" default makes this check fail if the login saved no id at all.
        assertEquals(prefs().getString("id", "-"), MyApp.userID);
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        String phone = AppTest.newPhone();
        register("Ержан", phone);
        prefs().edit().clear().commit();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.editPhone, phone);
        type(login, R.id.editPassword, "wrong");
        click(login.findViewById(R.id.btnLogin));
        // Waits for any toast to appear, then checks that its text is the server's message about a
        // wrong phone or password.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Неверный телефон или пароль", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", prefs().getString("id", ""));
    }

    @Test
    public void mainScreenWithUnknownSessionLogsOut() {
        // The id "999999" and the token "stale" make a session the server does not know. The
        // screen must then clear "unique", start SplashActivity and finish.
        prefs().edit().putString("id", "999999").putString("unique", "stale").putString("phone", "7").commit();
        MyApp.userID = "999999";
        MyApp.unique = "stale";
        AppTest.grantPermissions();
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", prefs().getString("unique", ""));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aServerErrorKeepsTheSessionOnTheMainScreenAndInTheProfile() {
        register("Динара", AppTest.newPhone());
        String unique = prefs().getString("unique", "");
        // The toast count is read before the failure is switched on. The waits below then count
        // only this test's two toasts: one from the main screen and one from the profile that the
        // header tap opens.
        int toasts = ShadowToast.shownToastCount();
        System.setProperty("stubs.down", "true");
        try {
            Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
            waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
            click(((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0));
            waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
            assertEquals("Ошибка! или Проверьте доступ к Интернету", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            // The token must survive both failures, so a server error must not be handled like an
            // unknown session.
            assertEquals(unique, prefs().getString("unique", ""));
        } finally {
            System.clearProperty("stubs.down");
        }
    }

    @Test
    public void profileLeftBeforeItsAnswerLeavesTheSession() {
        register("Динара", AppTest.newPhone());
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // The profile opens and is left at once, before the looper could deliver its answer.
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).performClick();
        // executePendingTransactions commits the profile, and later the back step, at once,
        // without idling the looper that would deliver the profile's answer.
        main.getSupportFragmentManager().executePendingTransactions();
        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();
        // Polling for a second lets the profile's late answer arrive after the profile is gone;
        // the main screen and the token must both survive it.
        long settle = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settle);
        assertFalse(main.isFinishing());
        assertFalse(prefs().getString("unique", "").isEmpty());
    }

    /**
     * Registers a user and checks that the header shows the name and a version line starting
     * "Версия: 5.1.9". It then taps the header and waits until ProfileFragment2 fills
     * nav_host_fragment with the name filled in and an avatar drawn, so callers start from a fully
     * loaded profile.
     */
    private Main2Activity mainWithProfile() {
        register("Динара", AppTest.newPhone());
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("Динара", ((TextView) nav.getHeaderView(0).findViewById(R.id.tvName)).getText().toString());
        assertTrue(((TextView) nav.getHeaderView(0).findViewById(R.id.textView)).getText().toString().startsWith("Версия: 5.1.9"));
        click(nav.getHeaderView(0));
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof ProfileFragment2);
        EditText name = main.findViewById(R.id.editName);
        waitFor(() -> name.getText().toString().equals("Динара"));
        waitFor(() -> ((ImageView) main.findViewById(R.id.imgAvatar)).getDrawable() != null);
        return main;
    }

    @Test
    public void profileLoadsAndRenames() {
        Main2Activity main = mainWithProfile();
        // The same button is tapped before and after the new text is typed. The header and the
        // "name" preference must then both show the new name.
        click(main.findViewById(R.id.imgChangeName));
        ((EditText) main.findViewById(R.id.editName)).setText("Динара Б.");
        click(main.findViewById(R.id.imgChangeName));
        TextView header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.tvName);
        waitFor(() -> header.getText().toString().equals("Динара Б."));
        assertEquals("Динара Б.", prefs().getString("name", ""));
    }

    @Test
    public void avatarPickedIsUploadedAndNamedByTheProfile() {
        Main2Activity main = mainWithProfile();
        Fragment profile = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        click(main.findViewById(R.id.imgAvatar));
        // The avatar tap must start a content picker for a result. Only its action is checked; the
        // picker and cropper never run.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The cropper's result is delivered straight to the profile fragment, with a drawable from
        // the project's resources standing as the picked file.
        profile.onActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("src/main/res/drawable/logo.png"))));
        // The upload is done once MyApp.avatar is no longer empty, and the same name must also be
        // in the "avatar" preference.
        waitFor(() -> !MyApp.avatar.isEmpty());
        assertEquals(prefs().getString("avatar", ""), MyApp.avatar);
    }

    @Test
    public void logoutEmptiesSessionAndReturnsToSplash() {
        Main2Activity main = mainWithProfile();
        click(main.findViewById(R.id.btnExit));
        // Logging out asks for confirmation first; the dialog's positive button is what empties
        // the session.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", prefs().getString("id", ""));
        assertEquals("", MyApp.unique);
        // The shared chat socket must be closed as part of logging out.
        assertFalse(MyApp.webSocketSample.getWebSocket().isOpen());
    }

    @Test
    public void languageFromProfileIsSavedAndMainOpens() {
        // "from" -1 is the path from the profile: the choice is stored under "myLang" and
        // Main2Activity opens again.
        LangActivity lang = Robolectric.buildActivity(LangActivity.class, new Intent().putExtra("from", -1)).setup().get();
        click(lang.findViewById(R.id.tvEn));
        assertEquals("en", prefs().getString("myLang", ""));
        assertEquals(Main2Activity.class.getName(), shadowOf(lang).getNextStartedActivity().getComponent().getClassName());
    }
}
