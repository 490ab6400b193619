/*
 * Drives chats between several registered users through the app's screens, plus OtherPhone, a
 * second socket client that acts as another phone on the same chat server. signUp leaves the last
 * user it registered signed in, and signIn switches users before the next screen is built. Helpers
 * create a chat through the contact picker (newChat), open a DialogUserActivity and wait for its
 * first page (open), send a message and wait for it to show (send), and count the answers an
 * OtherPhone received for a command (count). Every wait polls the main looper, since answers
 * arrive on the socket's thread.
 */
package com.valsadex.bankindigo.ui.chat;

import static com.valsadex.bankindigo.AppTest.click;
import static com.valsadex.bankindigo.AppTest.contacts;
import static com.valsadex.bankindigo.AppTest.signIn;
import static com.valsadex.bankindigo.AppTest.signUp;
import static com.valsadex.bankindigo.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsadex.bankindigo.AppTest.OtherPhone;
import com.valsadex.bankindigo.AppTest.Session;
import com.valsadex.bankindigo.Main2Activity;
import com.valsadex.bankindigo.MyApp;
import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.adapters.User;
import com.valsadex.bankindigo.adapters.objectChat;
import com.valsadex.bankindigo.utils.SocketCommands;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Jobs 6, 7 and 9: chats over the stand-in chat server, between users of the app. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /** The current user picks contacts in AddFriendFR (from the chat list's fab) and creates the chat. */
    static Intent newChat(String groupName, Session... with) {
        // The array holds two slots per user and two more for a contact that is not registered,
        // laid out name, number, name, number as contacts expects. With two users it has six
        // entries.
        String[] book = new String[with.length * 2 + 2];
        for (int i = 0; i < with.length; i++) {
            book[2 * i] = with[i].name;
            book[2 * i + 1] = with[i].phone;
        }
        // This contact must come back with status "-1", while each registered user comes back with
        // "0".
        book[book.length - 2] = "Не в приложении";
        book[book.length - 1] = "77000000001";
        contacts(book);
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        click(main.findViewById(R.id.fabAdd));
        ListView list = main.findViewById(R.id.list);
        // checked holds once no row still has status "-2", so every contact's lookup has been
        // answered before any row is tapped.
        waitFor(() -> checked(list));
        for (int i = 0; i < list.getCount(); i++) {
            User user = (User) list.getAdapter().getItem(i);
            assertEquals(user.getName().equals("Не в приложении") ? "-1" : "0", user.getStatus());
            list.performItemClick(null, i, i);
        }
        ((TextView) main.findViewById(R.id.editName)).setText(groupName);
        click(main.findViewById(R.id.btnCreate));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** What DialogUserActivity hands DetailsActiivity for the group "Семья". */
    private static Intent details(Intent group) {
        // Only chat_id comes from the created chat. The type, the name and the empty avatar are
        // fixed, so this helper fits only a group named "Семья".
        return new Intent().putExtra("chat_id", group.getStringExtra("chat_id")).putExtra("chat_type", "1")
                .putExtra("chat_name", "Семья").putExtra("chat_avatar", "");
    }

    private static boolean checked(ListView list) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((User) list.getAdapter().getItem(i)).getStatus().equals("-2")) {
                return false;
            }
        }
        // An empty list does not count as ready; at least one contact must have loaded.
        return list.getCount() > 0;
    }

    static DialogUserActivity open(Intent intent) {
        DialogUserActivity dialog = Robolectric.buildActivity(DialogUserActivity.class, intent).setup().get();
        // The online state (or the member count) is answered just before the first page.
        waitFor(() -> dialog.tvStatus.getText().length() > 0);
        // Another 400 ms of polling lets the first page, which follows the status, reach
        // arrListChatDialogs before callers read it.
        long settle = System.currentTimeMillis() + 400;
        waitFor(() -> System.currentTimeMillis() > settle);
        return dialog;
    }

    static void send(DialogUserActivity dialog, String text) {
        int before = dialog.arrListChatDialogs.size();
        DialogUserActivity.editMsg.setText(text);
        click(dialog.findViewById(R.id.btnSend));
        // The list growing past its old size shows that the sent message came back and was added.
        waitFor(() -> dialog.arrListChatDialogs.size() > before);
    }

    static objectChat last(DialogUserActivity dialog) {
        // Throws on an empty list; callers use it only after a message is known to be there.
        return dialog.arrListChatDialogs.get(dialog.arrListChatDialogs.size() - 1);
    }

    @Test
    public void privateChatCarriesAMessageToTheOtherUserWhoReadsIt() {
        // Болат registers first and Асель last, so Асель is the signed-in user who creates the
        // chat with Болат.
        Session bolat = signUp("Болат");
        signUp("Асель");
        Intent chat = newChat("", bolat);
        assertEquals("0", chat.getStringExtra("chat_type"));
        assertEquals("Болат", chat.getStringExtra("name"));
        DialogUserActivity dialog = open(chat);
        send(dialog, "Привет");
        assertEquals("Привет", last(dialog).getMessage());
        // The sender's own copy must carry status "0" right after sending.
        assertEquals("0", last(dialog).getStatus());

        signIn(bolat);
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        RecyclerView chats = main.findViewById(R.id.recycleListChat);
        // The row must be both counted and laid out before its views can be read.
        waitFor(() -> chats.getAdapter().getItemCount() == 1 && chats.findViewHolderForAdapterPosition(0) != null);
        TextView lastMsg = chats.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvLastMsg);
        TextView count = chats.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvCount);
        assertEquals("Привет", lastMsg.getText().toString());
        // tvCount shows 1 for the single message Асель sent.
        assertEquals("1", count.getText().toString());

        click(chats.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llClick));
        DialogUserActivity theirs = open(shadowOf(main).getNextStartedActivity());
        assertEquals("Привет", last(theirs).getMessage());
        send(theirs, "Салем");
        // The reply sent from Болат's screen must carry Болат's id, which signIn put into
        // MyApp.userID.
        assertEquals(MyApp.userID, last(theirs).getFromID());
    }

    @Test
    public void replyEditAndDeleteForAll() {
        Session bolat = signUp("Болат");
        signUp("Асель");
        DialogUserActivity dialog = open(newChat("", bolat));
        send(dialog, "Первое");
        send(dialog, "Второе");

        // A long press on a message opens an AlertDialog of actions; tvReply, tvReWrite and
        // tvDelete are picked from it below.
        dialog.recycleView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llView).performLongClick();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tvReply));
        send(dialog, "Ответ");
        // The reply must carry type "10" and quote the text of the first message.
        assertEquals("10", last(dialog).getTypeMessage());
        assertEquals("Первое", last(dialog).getReplyMsg());

        dialog.recycleView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llView).performLongClick();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tvReWrite));
        // The edit is waited for on the message at index 1 itself, the one that was long-pressed.
        DialogUserActivity.editMsg.setText("Второе, исправлено");
        click(dialog.findViewById(R.id.btnSend));
        waitFor(() -> dialog.arrListChatDialogs.get(1).getMessage().equals("Второе, исправлено"));

        dialog.recycleView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llView).performLongClick();
        // Deleting the first message for everyone must leave two messages on Болат's side, with
        // the edited one first.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tvDelete));

        signIn(bolat);
        // A copy of the dialog's extras opens the same chat, now as Болат.
        DialogUserActivity theirs = open(new Intent().putExtras(dialog.getIntent()));
        assertEquals(2, theirs.arrListChatDialogs.size());
        assertEquals("Второе, исправлено", theirs.arrListChatDialogs.get(0).getMessage());
    }

    @Test
    public void forwardCopiesAMessageIntoAnotherChat() {
        Session bolat = signUp("Болат");
        Session dana = signUp("Дана");
        signUp("Асель");
        DialogUserActivity first = open(newChat("", bolat));
        send(first, "Новость");
        // The sent message's id is what ChatForwardList receives as "msgID".
        String id = last(first).getIdMessage();
        DialogUserActivity second = open(newChat("", dana));
        String danaChat = second.getIntent().getStringExtra("chat_id");

        ChatForwardList forward = Robolectric.buildActivity(ChatForwardList.class, new Intent().putExtra("msgID", id)).setup().get();
        RecyclerView chats = forward.findViewById(R.id.recycleListChat);
        waitFor(() -> chats.getAdapter().getItemCount() == 2 && chats.findViewHolderForAdapterPosition(1) != null);
        // The order of the two chats is not known in advance, so Dana's row is found by name and
        // the other row is 1 - danaRow.
        int danaRow = ((TextView) chats.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName)).getText().toString().equals("Дана") ? 0 : 1;
        // A first choice taken back by a tap on another chat leaves no row marked.
        click(chats.findViewHolderForAdapterPosition(1 - danaRow).itemView.findViewById(R.id.llClick));
        click(chats.findViewHolderForAdapterPosition(danaRow).itemView.findViewById(R.id.llClick));
        waitFor(() -> ((ColorDrawable) chats.findViewHolderForAdapterPosition(1 - danaRow).itemView.findViewById(R.id.llClick).getBackground()).getColor() == Color.TRANSPARENT);
        // After these taps, forwardChatID must name Dana's chat before the forward button is
        // pressed.
        click(chats.findViewHolderForAdapterPosition(danaRow).itemView.findViewById(R.id.llClick));
        assertEquals(danaChat, ChatForwardList.forwardChatID);
        click(forward.findViewById(R.id.fabForward));
        // The forward screen finishes once the forward is sent.
        waitFor(forward::isFinishing);

        signIn(dana);
        DialogUserActivity theirs = open(new Intent().putExtras(second.getIntent()));
        assertEquals("Новость", last(theirs).getMessage());
    }

    @Test
    public void groupIsCreatedGrowsAndLosesAMember() {
        Session bolat = signUp("Болат");
        Session dana = signUp("Дана");
        Session erlan = signUp("Ерлан");
        signUp("Асель");
        Intent group = newChat("Семья", bolat, dana);
        assertEquals("1", group.getStringExtra("chat_type"));
        assertEquals("Семья", group.getStringExtra("name"));

        Intent details = details(group);
        DetailsActiivity owner = Robolectric.buildActivity(DetailsActiivity.class, details).setup().get();
        // Three members: Асель, who created the group, plus Болат and Дана.
        waitFor(() -> owner.list.getCount() == 3);
        click(owner.findViewById(R.id.fabAdd));
        // The intent that the fab starts is reused to build AddGroupActivity, with Ерлан as the
        // only contact in the phone.
        Intent add = shadowOf(owner).getNextStartedActivity();
        contacts(erlan.name, erlan.phone);
        AddGroupActivity addGroup = Robolectric.buildActivity(AddGroupActivity.class, add).setup().get();
        ListView list = addGroup.findViewById(R.id.list);
        waitFor(() -> checked(list));
        list.performItemClick(null, 0, 0);
        click(addGroup.findViewById(R.id.btnCreate));
        waitFor(addGroup::isFinishing);
        // The activity AddGroupActivity starts on finishing rebuilds the details screen, which
        // must now list four members.
        DetailsActiivity back = Robolectric.buildActivity(DetailsActiivity.class, shadowOf(addGroup).getNextStartedActivity()).setup().get();
        waitFor(() -> back.list.getCount() == 4);

        signIn(dana);
        DetailsActiivity member = Robolectric.buildActivity(DetailsActiivity.class, details).setup().get();
        waitFor(() -> member.list.getCount() == 4);
        // The add button is hidden for Дана, while it is shown for the admin later on.
        assertEquals(android.view.View.GONE, member.fabAdd.getVisibility());
        // Дана's own row is found by her id, since the member order is not known in advance.
        int me = 0;
        for (int i = 0; i < member.arrayList.size(); i++) {
            if (member.arrayList.get(i).getUserID().equals(dana.id)) {
                me = i;
            }
        }
        member.list.performItemClick(member.list.getChildAt(me), me, me);
        // tvExit in her row's dialog makes Дана leave the group and closes the screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvExit));
        waitFor(member::isFinishing);

        signIn(bolat);
        DetailsActiivity other = Robolectric.buildActivity(DetailsActiivity.class, details).setup().get();
        waitFor(() -> other.list.getCount() == 3);
        // The status line ends with the member count, which is three after Дана left.
        assertTrue(other.tvStatus.getText().toString().endsWith(": 3"));
    }

    @Test
    public void withoutNetworkTheListAndDialogComeFromRoom() {
        Session bolat = signUp("Болат");
        signUp("Асель");
        DialogUserActivity dialog = open(newChat("", bolat));
        send(dialog, "Привет");
        Main2Activity online = Robolectric.buildActivity(Main2Activity.class).setup().get();
        RecyclerView chats = online.findViewById(R.id.recycleListChat);
        waitFor(() -> chats.getAdapter().getItemCount() == 1);

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the new screens must show the chat and its message right after
        // setup returns, which is why no waitFor is used here.
        shadowOf(network).setActiveNetworkInfo(null);
        Main2Activity offline = Robolectric.buildActivity(Main2Activity.class).setup().get();
        RecyclerView cached = offline.findViewById(R.id.recycleListChat);
        assertEquals(1, cached.getAdapter().getItemCount());
        DialogUserActivity stored = Robolectric.buildActivity(DialogUserActivity.class, new Intent().putExtras(dialog.getIntent())).setup().get();
        assertEquals("Привет", last(stored).getMessage());
    }

    @Test
    public void listFollowsNewMessagesAndTheDialogPagesUpwardAndReportsReading() throws Exception {
        Session bolat = signUp("Болат");
        Session asel = signUp("Асель");
        Intent chat = newChat("", bolat);
        String chatID = chat.getStringExtra("chat_id");
        OtherPhone aselPhone = new OtherPhone(asel);
        // Асель's second connection sends 25 messages. Each one earns a "message:create" answer,
        // and those answers are counted to know all 25 arrived.
        for (int i = 1; i <= 25; i++) {
            aselPhone.sendText(chatID, "m" + i);
        }
        waitFor(() -> count(aselPhone, "message:create") == 25);

        signIn(bolat);
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        RecyclerView chats = main.findViewById(R.id.recycleListChat);
        waitFor(() -> chats.getAdapter().getItemCount() == 1 && chats.findViewHolderForAdapterPosition(0) != null);
        // tvCount shows 25, one for each message sent while Болат was away.
        assertEquals("25", ((TextView) chats.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvCount)).getText().toString());
        // A message sent while the list is on screen must replace the last message shown there,
        // without the list being opened again.
        aselPhone.sendText(chatID, "Новое");
        waitFor(() -> chats.findViewHolderForAdapterPosition(0) != null && ((TextView) chats.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tvLastMsg)).getText().toString().equals("Новое"));

        DialogUserActivity dialog = open(chat);
        // The dialog opens on the newest 20 of 26 messages: m7 to m25 make 19, and "Новое" makes
        // 20, so m7 comes first.
        assertEquals(20, dialog.arrListChatDialogs.size());
        assertEquals("m7", dialog.arrListChatDialogs.get(0).getMessage());
        // Scrolling to the top asks for the older page, which adds m1 to m6 and brings the total
        // to 26.
        dialog.recycleView.scrollToPosition(0);
        waitFor(() -> dialog.arrListChatDialogs.size() == 26);
        assertEquals("m1", dialog.arrListChatDialogs.get(0).getMessage());

        aselPhone.sendText(chatID, "Прочитал?");
        // With the dialog open, Асель's new message must be answered to her phone with one
        // "message:write".
        waitFor(() -> count(aselPhone, "message:write") == 1);
        aselPhone.close();
    }

    private static int row(DetailsActiivity details, Session member) {
        // Reads DetailsActiivity.arrayList through the class, so it reflects whichever details
        // screen loaded last; returns -1 when the member is not in it.
        for (int i = 0; i < DetailsActiivity.arrayList.size(); i++) {
            if (DetailsActiivity.arrayList.get(i).getUserID().equals(member.id)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps a member's row and one item of the dialog that it opens. */
    private static void memberAction(DetailsActiivity details, Session member, int action) {
        int i = row(details, member);
        // getChildAt(i) reads the laid-out children, so row i must be on screen.
        details.list.performItemClick(details.list.getChildAt(i), i, i);
        click(ShadowDialog.getLatestDialog().findViewById(action));
    }

    @Test
    public void ownerRenamesAndMakesAnAdminWhoBansAMember() throws InterruptedException {
        Session bolat = signUp("Болат");
        Session dana = signUp("Дана");
        signUp("Асель");
        Intent group = newChat("Семья", bolat, dana);
        Intent details = details(group);
        DetailsActiivity owner = Robolectric.buildActivity(DetailsActiivity.class, details).setup().get();
        waitFor(() -> owner.list.getCount() == 3);
        click(owner.findViewById(R.id.imgChangeName));
        owner.editName.setText("Семья и друзья");
        // The rename is done when the toast "Имя группы изменена" appears.
        click(owner.findViewById(R.id.imgChangeName));
        waitFor(() -> "Имя группы изменена".equals(ShadowToast.getTextOfLatestToast()));
        int i = row(owner, bolat);
        owner.list.performItemClick(owner.list.getChildAt(i), i, i);
        // performClick is used instead of click so the looper is not idled, which lets the loop
        // below stop right after the toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAdmin).performClick();
        // Right after the change is confirmed, before the members come again, the rows on
        // screen are the rows a tap reads.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loop runs the looper one task at a time and sleeps only when it is idle, so it stops
        // on the very task that shows "Права изменены".
        long deadline = System.currentTimeMillis() + 15000;
        while (!"Права изменены".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < deadline) {
            if (looper.isIdle()) {
                Thread.sleep(1);
            } else {
                looper.runOneTask();
            }
        }
        // At that moment the adapter's count must match the shared member list.
        assertEquals(DetailsActiivity.arrayList.size(), owner.list.getAdapter().getCount());
        // Once the members arrive again, Болат's role must read "50".
        waitFor(() -> DetailsActiivity.arrayList.size() == 3 && DetailsActiivity.arrayList.get(row(owner, bolat)).getRole().equals("50"));

        signIn(bolat);
        DetailsActiivity admin = Robolectric.buildActivity(DetailsActiivity.class, details).setup().get();
        waitFor(() -> admin.list.getCount() == 3);
        assertEquals(android.view.View.VISIBLE, admin.fabAdd.getVisibility());
        // As admin, Болат bans Дана, and her role must then read "-1".
        memberAction(admin, dana, R.id.tvBan);
        waitFor(() -> DetailsActiivity.arrayList.size() == 3 && DetailsActiivity.arrayList.get(row(admin, dana)).getRole().equals("-1"));
        // tvChat must close the details screen and start a private chat with that member.
        memberAction(admin, dana, R.id.tvChat);
        waitFor(admin::isFinishing);
        Intent privateChat = shadowOf(admin).getNextStartedActivity();
        assertEquals("0", privateChat.getStringExtra("chat_type"));
        assertEquals("Дана", privateChat.getStringExtra("name"));
        assertEquals(dana.id, privateChat.getStringExtra("another_id"));
        assertEquals(dana.phone, privateChat.getStringExtra("another_phone"));

        signIn(dana);
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        RecyclerView chats = main.findViewById(R.id.recycleListChat);
        waitFor(() -> chats.getAdapter().getItemCount() == 1 && chats.findViewHolderForAdapterPosition(0) != null);
        // Дана's list must hold exactly one chat, named after Болат.
        assertEquals("Болат", ((TextView) chats.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName)).getText().toString());
    }

    private static String lastMessage(RecyclerView chats, int row) {
        return ((TextView) chats.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvLastMsg)).getText().toString();
    }

    @Test
    public void eachChatShowsItsOwnLastMessageAndTheListStartsOverAfterTheNewChatScreen() {
        Session bolat = signUp("Болат");
        Session dana = signUp("Дана");
        signUp("Асель");
        // The chat with Болат is created but gets no messages, so its last message must be empty.
        newChat("", bolat);
        send(open(newChat("", dana)), "Привет");
        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        RecyclerView chats = main.findViewById(R.id.recycleListChat);
        waitFor(() -> chats.getAdapter().getItemCount() == 2 && chats.findViewHolderForAdapterPosition(1) != null);
        // Row 0 must be Дана's chat ending with "Привет", and row 1 the empty chat with Болат.
        assertEquals("Привет", lastMessage(chats, 0));
        assertEquals("", lastMessage(chats, 1));

        click(main.findViewById(R.id.fabAdd));
        // Going back from the new-chat screen rebuilds the list, which must come back with exactly
        // two rows.
        main.onBackPressed();
        waitFor(() -> main.findViewById(R.id.recycleListChat) != null
                && ((RecyclerView) main.findViewById(R.id.recycleListChat)).getAdapter().getItemCount() == 2);
    }

    /** A finger drags the list far upward, then rests before it lets go: the list stops at its bottom. */
    private static void dragToTheBottom(RecyclerView list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        // Every event shares the down time t, which ties them into one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, x, y - 10000, 0));
        // The last move repeats the same point a second later, so the finger is at rest when it
        // lifts and no fling follows.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_MOVE, x, y - 10000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, x, y - 10000, 0));
    }

    /** Chats in one "chats:get" page of the chat server. */
    private static final int PAGE = 20;

    /** Two drags before the next page comes: it is asked for, and added, once. */
    private static void nextPageOnce(RecyclerView chats) {
        // Starts from exactly one full page of 20 chats, with the first row laid out.
        waitFor(() -> chats.getAdapter().getItemCount() == PAGE && chats.findViewHolderForAdapterPosition(0) != null);
        dragToTheBottom(chats);
        dragToTheBottom(chats);
        waitFor(() -> chats.getAdapter().getItemCount() > PAGE);
        // Half a second more gives a second page, if one was asked for twice, time to arrive
        // before the count is checked.
        long settle = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settle);
        // The 21 groups fill one page of 20 plus one more chat, so exactly 21 rows show that the
        // next page was added only once.
        assertEquals(PAGE + 1, chats.getAdapter().getItemCount());
    }

    @Test
    public void theNextPageOfChatsComesOnceInTheListAndInTheForwardList() throws Exception {
        Session bolat = signUp("Болат");
        Session asel = signUp("Асель");
        OtherPhone aselPhone = new OtherPhone(asel);
        // i runs from 0 to PAGE, which makes 21 groups that include Болат, one more than a page.
        for (int i = 0; i <= PAGE; i++) {
            aselPhone.send(new SocketCommands(asel.unique, asel.id, "1", "Группа " + i, bolat.id).chatCreate());
        }
        waitFor(() -> count(aselPhone, "chat:create") == PAGE + 1);
        aselPhone.close();
        // The new groups' first messages reach the app's socket too; they are let in first.
        long settle = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > settle);

        Main2Activity main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        nextPageOnce(main.findViewById(R.id.recycleListChat));
        // The same check runs on the forward list, which pages through the same chats.
        ChatForwardList forward = Robolectric.buildActivity(ChatForwardList.class).setup().get();
        nextPageOnce(forward.findViewById(R.id.recycleListChat));
    }

    private static long reconnectTimers() {
        // Counts live threads whose names start with "Timer-", the default name java.util.Timer
        // gives its thread; a timer that a screen leaves running keeps one such thread alive.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void closedChatScreensLeaveNoReconnectTimerBehind() {
        Session bolat = signUp("Болат");
        signUp("Асель");
        Intent chat = newChat("", bolat);
        // Made while the socket is down, each of these screens starts a timer that connects again.
        for (ActivityController<?> screen : Arrays.asList(Robolectric.buildActivity(DialogUserActivity.class, chat),
                Robolectric.buildActivity(ChatForwardList.class), Robolectric.buildActivity(Main2Activity.class))) {
            // A connection the last screen's timer made is up before the socket goes down again.
            waitFor(() -> MyApp.isDisconnected == 0);
            // The count is taken before the screen is built, so a timer left behind shows up as
            // one extra thread after destroy.
            long before = reconnectTimers();
            // MyApp.isDisconnected is set directly, without closing the socket, so the screen sees
            // the socket as down when it is set up.
            MyApp.isDisconnected = 1;
            screen.setup().destroy();
            // Destroying the screen must stop its timer, which brings the count back to where it
            // was.
            waitFor(() -> reconnectTimers() == before);
        }
    }

    @Test
    public void aSocketReplacedWhileConnectingLeavesItsUserOffline() throws Exception {
        Session bolat = signUp("Болат");
        Session asel = signUp("Асель");
        // Two clients are made back to back for Асель, so the first is replaced while it may still
        // be connecting. signIn then makes Болат's client.
        MyApp.createWebSocketClient();
        MyApp.createWebSocketClient();
        signIn(bolat);
        long settle = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settle);
        OtherPhone bolatPhone = new OtherPhone(bolat);
        bolatPhone.send(new SocketCommands(bolat.unique, bolat.id, asel.id).userCheckOnline());
        waitFor(() -> count(bolatPhone, "user:check:online") == 1);
        // Асель's clients have all been replaced, so the server must report her as "не в сети".
        assertTrue(bolatPhone.received.stream().anyMatch(m -> m.contains("не в сети")));
        bolatPhone.close();
    }

    static int count(OtherPhone phone, String cmd) {
        // received is a synchronizedList, and streaming over it needs the list's own lock, held
        // here, because the socket thread may add to it at the same time.
        synchronized (phone.received) {
            // Matching the quoted "cmd" key together with its value counts only answers to that
            // command, not messages that merely contain the word.
            return (int) phone.received.stream().filter(m -> m.contains("\"cmd\":\"" + cmd + "\"")).count();
        }
    }
}
