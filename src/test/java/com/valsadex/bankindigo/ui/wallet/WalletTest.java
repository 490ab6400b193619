/*
 * Robolectric tests of the wallet that is reached from the drawer through a PIN screen. wallet
 * enters a PIN and waits until the balance view is filled, moneyScreen presses a wallet button and
 * builds the MoneyActivity that the press started, and list waits for a list to show an exact
 * number of rows. The tests take 2468 as Алия's PIN and 1357 as Болат's, and a new account shows
 * 10000 KZT. Each test signs up its own users before opening the wallet.
 */
package com.valsadex.bankindigo.ui.wallet;

import static com.valsadex.bankindigo.AppTest.click;
import static com.valsadex.bankindigo.AppTest.openFromDrawer;
import static com.valsadex.bankindigo.AppTest.signIn;
import static com.valsadex.bankindigo.AppTest.signUp;
import static com.valsadex.bankindigo.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import com.valsadex.bankindigo.AppTest.Session;
import com.valsadex.bankindigo.Main2Activity;
import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.adapters.objectModel;
import com.valsadex.bankindigo.ui.chat.MoneyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** Job 11: the wallet behind the PIN, its top-up, withdrawal, payments, rates and histories. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /** Drawer -> Wallet -> PIN -> WalletFragment, with its balance shown. */
    private Main2Activity wallet(String pin) {
        Main2Activity main = openFromDrawer(R.id.nav_wallet);
        ((EditText) main.findViewById(R.id.editPin)).setText(pin);
        click(main.findViewById(R.id.btnOk));
        // tvBalance is absent until the PIN is accepted, hence the null check; a non-empty text
        // means the balance has loaded.
        waitFor(() -> main.findViewById(R.id.tvBalance) != null && ((TextView) main.findViewById(R.id.tvBalance)).length() > 0);
        return main;
    }

    private String balance(Main2Activity main) {
        return ((TextView) main.findViewById(R.id.tvBalance)).getText().toString();
    }

    private ListView list(Main2Activity main, int rows) {
        // The view is looked up again on each poll because the list can be absent or replaced
        // until its screen is shown; an exact count shows that its data has arrived.
        waitFor(() -> main.findViewById(R.id.list) != null && ((ListView) main.findViewById(R.id.list)).getCount() == rows);
        return main.findViewById(R.id.list);
    }

    private MoneyActivity moneyScreen(Main2Activity main, int button) {
        click(main.findViewById(button));
        // Robolectric only records the started intent, so the activity is built here from that
        // intent and gets its extras; a filled commission text means its data has loaded.
        MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView tvComis = money.findViewById(R.id.tvComis);
        waitFor(() -> tvComis.length() > 0);
        return money;
    }

    @Test
    public void pinOpensTheWalletAndAWrongPinIsRefused() {
        signUp("Алия");
        assertEquals("10000 KZT", balance(wallet("2468")));

        Main2Activity main = openFromDrawer(R.id.nav_wallet);
        ((EditText) main.findViewById(R.id.editPin)).setText("1111");
        click(main.findViewById(R.id.btnOk));
        waitFor(() -> "Неверный PIN-код".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong PIN the balance view never appears.
        assertTrue(main.findViewById(R.id.tvBalance) == null);
    }

    @Test
    public void topUpReachesTheGatewayPageAndWithdrawalBelowMinimumIsRefused() {
        signUp("Алия");
        Main2Activity main = wallet("2468");
        MoneyActivity topUp = moneyScreen(main, R.id.btnAdd);
        assertEquals("Комиссия: 2%", ((TextView) topUp.findViewById(R.id.tvComis)).getText().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) topUp.findViewById(R.id.editSumm)).getInputType());
        ((EditText) topUp.findViewById(R.id.editSumm)).setText("99999999999999999999");
        click(topUp.findViewById(R.id.btnAdd));
        assertEquals("Введиту сумму пополнения не больше 486000 KZT", ShadowToast.getTextOfLatestToast());
        ((EditText) topUp.findViewById(R.id.editSumm)).setText("5000");
        click(topUp.findViewById(R.id.btnAdd));
        // An accepted top-up puts webViewFR into the container; its view is the WebView whose last
        // URL carries amount=5000.
        waitFor(() -> topUp.getSupportFragmentManager().findFragmentById(R.id.container) instanceof webViewFR);
        WebView page = (WebView) topUp.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://paychat.example/gateway/refill?amount=5000"));

        // Withdrawal uses the btnGet screen with 3% commission and refuses sums under 1000 KZT.
        MoneyActivity withdraw = moneyScreen(main, R.id.btnGet);
        assertEquals("Комиссия: 3%", ((TextView) withdraw.findViewById(R.id.tvComis)).getText().toString());
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) withdraw.findViewById(R.id.editSumm)).getInputType());
        ((EditText) withdraw.findViewById(R.id.editSumm)).setText("500");
        click(withdraw.findViewById(R.id.btnGet));
        assertEquals("Введиту сумму снятия не меньше 1000 KZT", ShadowToast.getTextOfLatestToast());
        // Neither the top-up that only reached the payment page nor the refused withdrawal changed
        // the balance.
        assertEquals("10000 KZT", balance(wallet("2468")));
    }

    @Test
    public void withdrawalCanBeTriedAgainAfterAServerError() {
        signUp("Алия");
        Main2Activity main = wallet("2468");
        // The property is set before the withdrawal screen loads, and the finally block clears it
        // so that later tests in the same JVM don't see it.
        System.setProperty("stubs.down", "true");
        try {
            click(main.findViewById(R.id.btnGet));
            MoneyActivity withdraw = Robolectric.buildActivity(MoneyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            waitFor(() -> "Ошибка, попробуйте ещё раз".equals(ShadowToast.getTextOfLatestToast()));
            // After the error toast btnGet stays clickable, so the withdrawal can be tried again.
            assertTrue(withdraw.findViewById(R.id.btnGet).isClickable());
        } finally {
            System.clearProperty("stubs.down");
        }
    }

    @Test
    public void servicePaymentLowersTheBalanceAndIsInThePaymentsHistory() {
        signUp("Алия");
        Main2Activity main = wallet("2468");
        click(main.findViewById(R.id.btnPay));
        // Two successive two-row lists each have row 0 picked; idling the looper lets the next
        // screen replace the list before it is polled.
        list(main, 2).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        list(main, 2).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        EditText balance = main.findViewById(R.id.editBalans);
        // editBalans is filled once the payment form has loaded the balance.
        waitFor(() -> balance.length() > 0);
        click(main.findViewById(R.id.btnPay));
        // A payment without an account number is refused with a toast.
        assertEquals("Введите номер счёта", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.editAccount)).setText("7011112233");
        ((EditText) main.findViewById(R.id.editSumm)).setText("700");
        click(main.findViewById(R.id.btnPay));
        // 10000 - 700 gives 9300, so no commission is taken from this payment.
        waitFor(() -> balance.getText().toString().equals("9300"));

        // The wallet is reopened through the PIN to show that the new balance outlasts the payment
        // screen.
        Main2Activity again = wallet("2468");
        assertEquals("9300 KZT", balance(again));
        click(again.findViewById(R.id.btnPays));
        // The payments history holds one row, with its title and the amount 700.
        objectModel row = (objectModel) list(again, 1).getAdapter().getItem(0);
        assertEquals("Beeline", row.getTitle());
        assertEquals("700", row.getAmount());
        // Back returns to the wallet buttons; idling finishes that transaction before the next
        // click.
        again.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        click(again.findViewById(R.id.btnBalance));
        // The balance history describes the payment as the provider's title, a colon and the
        // account number.
        assertEquals("Beeline: 7011112233", ((objectModel) list(again, 1).getAdapter().getItem(0)).getDescription());
    }

    @Test
    public void transferIsInTheTransfersHistoryAndRatesAreListed() {
        // Болат signs up first so that he can be found as a recipient; the later signUp leaves
        // Алия as the current user, which the PIN 2468 and the final signIn to Болат bear out.
        Session bolat = signUp("Болат");
        signUp("Алия");
        Main2Activity main = wallet("2468");
        click(main.findViewById(R.id.btnSend));
        MoneyActivity send = Robolectric.buildActivity(MoneyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText phone = send.findViewById(R.id.editPhone);
        phone.setText(bolat.phone);
        phone.requestFocus();
        // Moving focus from the phone field to the sum starts the recipient lookup, whose result
        // appears in tvName.
        send.findViewById(R.id.editSumm).requestFocus();
        TextView name = send.findViewById(R.id.tvName);
        waitFor(() -> name.getText().toString().equals("Болат"));
        // A number then not found (the lookup is armed again) leaves no recipient: nothing is sent.
        sendFriendFR form = (sendFriendFR) send.getSupportFragmentManager().findFragmentById(R.id.container);
        long settle = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settle);
        phone.setText("77000000009");
        phone.requestFocus();
        send.findViewById(R.id.editSumm).requestFocus();
        // form.focused is read straight from the fragment; waiting on it shows the focus change
        // was handled before the sum is typed.
        waitFor(() -> form.focused);
        ((EditText) send.findViewById(R.id.editSumm)).setText("250");
        click(send.findViewById(R.id.btnSend));
        // No PIN screen appears, so nothing was sent to the unknown number.
        assertTrue(send.findViewById(R.id.editPin) == null);
        phone.setText(bolat.phone);
        phone.requestFocus();
        send.findViewById(R.id.editSumm).requestFocus();
        // A non-empty toID shows that Болат was found again before the second send.
        waitFor(() -> !form.toID.isEmpty());
        ((EditText) send.findViewById(R.id.editSumm)).setText("250");
        click(send.findViewById(R.id.btnSend));
        ((EditText) send.findViewById(R.id.editPin)).setText("2468");
        click(send.findViewById(R.id.btnOk));
        waitFor(send::isFinishing);

        Main2Activity again = wallet("2468");
        click(again.findViewById(R.id.btnTrans));
        objectModel row = (objectModel) list(again, 1).getAdapter().getItem(0);
        assertEquals("Болат", row.getName());
        // The sender's transfer row names the recipient and has the type "out".
        assertEquals("out", row.getType());
        again.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        click(again.findViewById(R.id.btnExchange));
        // The rates list has three rows, and the first gives the buy and sell prices of USD in
        // KZT.
        assertEquals("USD: 505.10 / 509.40 KZT", list(again, 3).getAdapter().getItem(0));

        signIn(bolat);
        // 10000 + 250 gives 10250: Болат receives the whole sum.
        assertEquals("10250 KZT", balance(wallet("1357")));
    }
}
