/*
 * Tests money transfers started from chats under Robolectric: the chat's money button starts
 * MoneyActivity for a result with the recipient's phone, MoneyActivity looks up the recipient,
 * takes a sum and a PIN and finishes with a result intent, and handing that result back to the
 * chat posts a type 11 message. Balances are read by opening MoneyActivity without extras, and the
 * asserted numbers imply each new account starts at 10000.
 */
package com.valsadex.bankindigo.ui.chat;

import static com.valsadex.bankindigo.AppTest.click;
import static com.valsadex.bankindigo.AppTest.signIn;
import static com.valsadex.bankindigo.AppTest.signUp;
import static com.valsadex.bankindigo.AppTest.waitFor;
import static com.valsadex.bankindigo.ui.chat.ChatTest.last;
import static com.valsadex.bankindigo.ui.chat.ChatTest.newChat;
import static com.valsadex.bankindigo.ui.chat.ChatTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valsadex.bankindigo.AppTest.Session;
import com.valsadex.bankindigo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 10: money to a user from a chat, confirmed with the PIN, shown in the chat. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    /** sendFriendFR in MoneyActivity: the recipient is looked up, the sum typed, then the PIN screen. */
    private MoneyActivity pay(Intent money, String summ) {
        // The recipient's name arrives asynchronously, so the sum is typed only once it shows;
        // after Send the PIN field must exist before the caller can type into it.
        MoneyActivity activity = Robolectric.buildActivity(MoneyActivity.class, money).setup().get();
        TextView name = activity.findViewById(R.id.tvName);
        waitFor(() -> name.getText().length() > 0);
        ((EditText) activity.findViewById(R.id.editSumm)).setText(summ);
        click(activity.findViewById(R.id.btnSend));
        waitFor(() -> activity.findViewById(R.id.editPin) != null);
        return activity;
    }

    private void pin(MoneyActivity activity, String pin) {
        ((EditText) activity.findViewById(R.id.editPin)).setText(pin);
        click(activity.findViewById(R.id.btnOk));
    }

    private String balance() {
        // Started without extras, the activity shows the signed-in user's balance once it has
        // loaded.
        MoneyActivity activity = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        EditText balance = activity.findViewById(R.id.editBalans);
        waitFor(() -> balance.getText().length() > 0);
        return balance.getText().toString();
    }

    @Test
    public void transferFromAChatMovesTheMoneyAndPostsIt() {
        Session bolat = signUp("Болат");
        signUp("Асель");
        DialogUserActivity dialog = open(newChat("", bolat));
        click(dialog.findViewById(R.id.btnMoney));
        ShadowActivity.IntentForResult request = shadowOf(dialog).getNextStartedActivityForResult();
        assertEquals(bolat.phone, request.intent.getStringExtra("phone"));

        MoneyActivity money = pay(request.intent, "1500");
        pin(money, "1234");
        waitFor(money::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(money).getResultCode());
        // The chat receives MoneyActivity's own result intent, just as it would after that
        // activity finishes.
        shadowOf(dialog).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(money).getResultIntent());
        waitFor(() -> !dialog.arrListChatDialogs.isEmpty() && last(dialog).getTypeMessage().equals("11"));
        assertEquals("1500", last(dialog).getMessage());
        // Each side names the other party in anotherName: the sender's copy names the recipient,
        // and the recipient's copy names the sender.
        assertEquals("Болат", last(dialog).getAnotherName());
        // 10000 - 1500 leaves the sender 8500, and the recipient below then holds 10000 + 1500 =
        // 11500.
        assertEquals("8500", balance());

        signIn(bolat);
        assertEquals("11500", balance());
        DialogUserActivity theirs = open(new Intent().putExtras(dialog.getIntent()));
        assertEquals("Асель", last(theirs).getAnotherName());
    }

    @Test
    public void theGroupsMoneyButtonWorksAgainAfterItsMemberListIsClosed() {
        Session bolat = signUp("Болат");
        Session dana = signUp("Дана");
        signUp("Асель");
        DialogUserActivity group = open(newChat("Семья", bolat, dana));
        // In a group the button opens a member list dialog; cancelling it must leave the button
        // clickable again once the main looper has run.
        click(group.findViewById(R.id.btnMoney));
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(group.findViewById(R.id.btnMoney).isClickable());
    }

    @Test
    public void wrongPinAndTooLittleMoneyAreRefused() {
        Session bolat = signUp("Болат");
        signUp("Асель");
        // Extras built by hand give MoneyActivity its recipient without going through a chat
        // screen.
        Intent toBolat = new Intent().putExtra("phone", bolat.phone).putExtra("chatType", "0");
        MoneyActivity first = pay(toBolat, "100");
        pin(first, "1234");
        waitFor(first::isFinishing);

        MoneyActivity wrong = pay(toBolat, "100");
        // A wrong PIN must show a toast and keep the activity open, and the final balance shows no
        // money moved for it.
        pin(wrong, "9999");
        waitFor(() -> "Неверный PIN-код".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());

        MoneyActivity tooMuch = pay(toBolat, "50000");
        pin(tooMuch, "1234");
        // A sum above the 9900 left still finishes the activity, but its result carries false
        // under _token and the balance stays 10000 - 100 = 9900.
        waitFor(tooMuch::isFinishing);
        assertEquals("false", shadowOf(tooMuch).getResultIntent().getStringExtra("_token"));
        assertEquals("9900", balance());
    }
}
