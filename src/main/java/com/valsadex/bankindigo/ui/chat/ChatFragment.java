/*
 * Shows the user's chat list in a RecyclerView, filled from chats:get pages requested over a
 * WebSocket or, when there is no connection, from rows stored in the local Room table.
 * onCreateView sends the first page request or starts a reconnect timer. onSocketMessages posts
 * each reply it receives to the main thread, appends each page to arrListChats and mirrors it into
 * the database. The scroll listener asks for the next page when the list reaches its bottom. page,
 * count and pagingBlocked are shared by the reply handler and the scroll listener, and
 * message:create or a successful init after a reconnect restarts loading from page 1.
 */
package com.valsadex.bankindigo.ui.chat;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsadex.bankindigo.MyApp;
import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.adapters.AdapterListChats;
import com.valsadex.bankindigo.adapters.WebSocketSample;
import com.valsadex.bankindigo.adapters.objectChat;
import com.valsadex.bankindigo.room.AppDatabase;
import com.valsadex.bankindigo.room.ListChatBD;
import com.valsadex.bankindigo.room.intList;
import com.valsadex.bankindigo.utils.InternetConnection;
import com.valsadex.bankindigo.utils.SocketCommands;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatFragment extends Fragment implements WebSocketSample.MessageListeners {

    @BindView(R.id.recycleListChat)
    RecyclerView recycleListChat;
    @BindView(R.id.fabAdd)
    FloatingActionButton fabAdd;
    /**
     * Static, so every instance of the fragment shares it; onCreateView and a page-1 reply replace
     * it with a new list instead of clearing it.
     */
    public static ArrayList<objectChat> arrListChats = new ArrayList<>();
    /**
     * Scratch holder for the row being built; each loop iteration overwrites it after the previous
     * row has been added to arrListChats.
     */
    objectChat objectChat;
    AdapterListChats adapter;

    public Context context;

    AppDatabase db;
    /**
     * Stored rows, read once in onCreateView in the DAO's getAllByDate order; they give the
     * offline list and decide whether a server row is inserted (table empty at that read) or
     * passed to updateOne.
     */
    List<ListChatBD> arrListChat;
    ListChatBD listChatBD;
    public intList intListSample;
    LinearLayoutManager mLayoutManager;
    /**
     * Next chats page to request, starting at 1; it only advances after a reply that carried at
     * least one chat.
     */
    public int page = 1;
    /**
     * Number of chats in the last chats:get reply, used to scroll back to the first row that reply
     * added.
     */
    public int count = 0;
    /**
     * Guards the bottom-of-list request: true while a page is awaited or after an empty page,
     * false once a non-empty page has arrived.
     */
    public boolean pagingBlocked = true;

    /**
     * Set by the reconnect timer so that only the init reply after that reconnect reloads page 1;
     * it is cleared when that reload is sent.
     */
    public boolean isOpen = false;

    public WebSocketSample webSocketSample;
    /**
     * Rebuilt before each send with the current page as a string; getChatsList gives the request
     * text for that page.
     */
    public SocketCommands socketCommands;
    /** Reconnects while the socket is down; cancelled with the view. */
    Timer myTimer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chat, container, false);
        ButterKnife.bind(this, root);

        // Reset so a recreated view starts again from page 1 and waits for it before scroll
        // loading starts.
        page = 1;
        pagingBlocked = true;
        isOpen = false;

        // Cleared here, so the dialog check further down passes unless something sets the static
        // flag again in between.
        DialogUserActivity.dialogBool = false;

        db = MyApp.getInstance().getDatabase();
        intListSample = db.mIntList();
        arrListChat = intListSample.getAllByDate();

        context = requireContext();

        // Built with only this fragment as its listener, so replies arrive in onSocketMessages; a
        // connection with a URI and credentials is made only in createWebSocketClient.
        webSocketSample = new WebSocketSample(this);

        mLayoutManager = new LinearLayoutManager(context);
        recycleListChat.setLayoutManager(mLayoutManager);

        // A new list for this view, so rows shown by an earlier instance are dropped.
        arrListChats = new ArrayList<>();

        // Online, page 1 is requested or a reconnect is retried; offline, the stored rows are
        // shown without contacting the server.
        if (InternetConnection.checkConnection(context)) {
            socketCommands = new SocketCommands(MyApp.unique, MyApp.userID, page + "");
            // A value of 0 sends the request at once; any other value starts the timer, which only
            // reconnects while the value is 1.
            if (MyApp.isDisconnected == 0) {
                webSocketSample.getWebSocket().send(socketCommands.getChatsList());
            } else {
                if (!DialogUserActivity.dialogBool) {
                    // Retry connecting every 5 seconds while the socket is disconnected
                    myTimer = new Timer();
                    // The first run is immediate (delay 0), then every 5000 ms, on the Timer's own
                    // thread rather than the main thread, until onDestroyView cancels it.
                    myTimer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            if (MyApp.isDisconnected == 1) {
                                // Set before reconnecting so the coming init reply is allowed to
                                // reload page 1.
                                isOpen = true;
                                createWebSocketClient();
                            }
                        }
                    }, 0, 5 * 1000);
                }
            }
        } else {
            // Copies each stored row into an objectChat field by field, in the same argument order
            // the reply handler uses for server rows.
            for (int i = 0; i < arrListChat.size(); i++) {
                objectChat = new objectChat(arrListChat.get(i).getIdChat(),
                        arrListChat.get(i).getTypeChat(),
                        arrListChat.get(i).getIdMessage(),
                        arrListChat.get(i).getLastMsg(),
                        arrListChat.get(i).getTypeMessage(),
                        arrListChat.get(i).getName(),
                        arrListChat.get(i).getAvatar(),
                        arrListChat.get(i).getDate(),
                        arrListChat.get(i).getStatus(),
                        arrListChat.get(i).getCountUnRead(),
                        arrListChat.get(i).getAnotherID(),
                        arrListChat.get(i).getSame(),
                        arrListChat.get(i).getPhone());
                arrListChats.add(objectChat);
            }
        }
        adapter = new AdapterListChats(context, arrListChats, 0);
        recycleListChat.setAdapter(adapter);

        recycleListChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull  RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Fires when scrolling stops with the list unable to move further down, meaning at
                // its bottom, and only while paging is open.
                if (!recyclerView.canScrollVertically(RecyclerView.VERTICAL) &&
                        newState == RecyclerView.SCROLL_STATE_IDLE &&
                        !pagingBlocked) {
                    // After the first non-empty reply page is at least 2, so this requests the
                    // page after the ones already shown.
                    if (page > 1) {
                        Log.e("FIRST", "2");
                        // Closed until this page arrives, so it is asked for once.
                        pagingBlocked = true;
                        socketCommands = new SocketCommands(MyApp.unique, MyApp.userID, page + "");
                        webSocketSample.getWebSocket().send(socketCommands.getChatsList());
                    }
                }
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // myTimer exists only if the socket was down when the view was created; cancelling it
        // stops reconnect attempts once the view is gone.
        if (myTimer != null)
            myTimer.cancel();
        super.onDestroyView();
    }

    @OnClick(R.id.fabAdd)
    public void onSaveClick(View view) {
        // Only fabAdd is bound to this handler; a click replaces the host container's content with
        // AddFriendFR and adds the change to the back stack, so Back returns here.
        switch (view.getId()) {
            case R.id.fabAdd:
                AddFriendFR nextFrag= new AddFriendFR();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.nav_host_fragment, nextFrag);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
        }
    }

    @Override
    public void onSocketMessages(final String message) {
        // Parsing and view updates run on the main looper, whichever thread delivers the message.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    Log.e("CHATFRAG", message);
                    JSONArray json = null;
                    if (jsonObject.has("cmd") && jsonObject.getString("cmd").equals("chats:get")) {

                        // Page 1 replaces the list, so a reload after message:create or a
                        // reconnect does not duplicate rows; later pages append.
                        if (page == 1) {
                            arrListChats = new ArrayList<>();
                        }
                        // A reply without "data" counts as an empty page.
                        count = 0;
                        if (jsonObject.has("data")) {
                            json = jsonObject.getJSONArray("data");
                            count = json.length();
                        }

                        if (count > 0) {
                            for (int i = 0; i < json.length(); i++) {
                                // A last message without "text" leaves all three empty.
                                String idMessage = "", text = "", date = "";
                                // last_message is fetched as a string and parsed again; a missing
                                // type in it makes getString throw, which ends handling of the
                                // whole reply in the catch below.
                                JSONObject js = new JSONObject(json.getJSONObject(i).getString("last_message"));
                                if (js.has("text")) {
                                    text = js.isNull("text") ? "" : js.getString("text");
                                    idMessage = js.isNull("id") ? "" : js.getString("id");
                                    date = js.isNull("time") ? "" : js.getString("time");
                                }
                                // Null fields become empty strings, except the chat type, which
                                // defaults to "0"; another_user_id and another_user_phone are
                                // checked only for presence, not for null.
                                objectChat = new objectChat(
                                        json.getJSONObject(i).isNull("id") ? "" :
                                                json.getJSONObject(i).getString("id"),
                                        json.getJSONObject(i).isNull("type") ? "0" :
                                                json.getJSONObject(i).getString("type"),
                                        idMessage, text,
                                        js.getString("type"),
                                        json.getJSONObject(i).isNull("name") ? "" :
                                                json.getJSONObject(i).getString("name"),
                                        json.getJSONObject(i).isNull("avatar") ? "" :
                                                json.getJSONObject(i).getString("avatar"),
                                        date,
                                        "",
                                        json.getJSONObject(i).isNull("unread_messages") ? "" :
                                                json.getJSONObject(i).getString("unread_messages"),
                                        json.getJSONObject(i).has("another_user_id") ?
                                                json.getJSONObject(i).getString("another_user_id") :
                                                "",
                                        "",
                                        json.getJSONObject(i).has("another_user_phone") ?
                                                json.getJSONObject(i).getString("another_user_phone") :
                                                "");
                                arrListChats.add(objectChat);
                                // If the table was empty when the view was created, each server
                                // row is inserted; otherwise it goes to updateOne with the chat id
                                // repeated as the last argument.
                                if (arrListChat.isEmpty()) {
                                    intListSample = db.mIntList();
                                        listChatBD = new ListChatBD(
                                                json.getJSONObject(i).isNull("id") ? "" :
                                                        json.getJSONObject(i).getString("id"),
                                                json.getJSONObject(i).isNull("type") ? "0" :
                                                        json.getJSONObject(i).getString("type"),
                                                idMessage, text,
                                                js.getString("type"),
                                                json.getJSONObject(i).isNull("name") ? "" :
                                                        json.getJSONObject(i).getString("name"),
                                                json.getJSONObject(i).isNull("avatar") ? "" :
                                                        json.getJSONObject(i).getString("avatar"),
                                                date,
                                                "",
                                                json.getJSONObject(i).isNull("unread_messages") ? "" :
                                                        json.getJSONObject(i).getString("unread_messages"),
                                                json.getJSONObject(i).has("another_user_id") ?
                                                        json.getJSONObject(i).getString("another_user_id") :
                                                        "",
                                                "",
                                                json.getJSONObject(i).has("another_user_phone") ?
                                                        json.getJSONObject(i).getString("another_user_phone") :
                                                        ""
                                        );
                                        intListSample.insert(listChatBD);
                                } else {
                                    intListSample.updateOne(
                                            json.getJSONObject(i).isNull("id") ? "" :
                                            json.getJSONObject(i).getString("id"),
                                            json.getJSONObject(i).isNull("type") ? "0" :
                                            json.getJSONObject(i).getString("type"),
                                            idMessage, text,
                                            js.getString("type"),
                                            json.getJSONObject(i).isNull("name") ? "" :
                                            json.getJSONObject(i).getString("name"),
                                            json.getJSONObject(i).isNull("avatar") ? "" :
                                            json.getJSONObject(i).getString("avatar"),
                                            date,
                                            "",
                                            json.getJSONObject(i).isNull("unread_messages") ? "" :
                                            json.getJSONObject(i).getString("unread_messages"),
                                            json.getJSONObject(i).has("another_user_id") ?
                                            json.getJSONObject(i).getString("another_user_id") :
                                            "",
                                            "",
                                            json.getJSONObject(i).has("another_user_phone") ?
                                            json.getJSONObject(i).getString("another_user_phone") :
                                            "",
                                            json.getJSONObject(i).getString("id"));
                                }
                                // Kept closed while rows are processed; it is reopened after the
                                // loop.
                                pagingBlocked = true;
                            }
                            // The adapter is rebuilt over the whole list rather than notified,
                            // which resets the scroll position, so for later pages the scroll
                            // below restores it.
                            adapter = new AdapterListChats(context, arrListChats, 0);
                            recycleListChat.setAdapter(adapter);
                            // Example: if page 2 adds 20 rows to 20 earlier ones, size 40 minus
                            // count 20 scrolls to index 20, the first new row.
                            if (page > 1)
                                recycleListChat.scrollToPosition(arrListChats.size() - count);

                            // Reaching here means the page had rows: paging reopens and page moves
                            // on, for example from 1 to 2 after the first reply.
                            if (count > 0) {
                                pagingBlocked = false;
                                page++;
                            } else {
                                pagingBlocked = true;
                            }
                        } else {
                            // An empty or data-less page keeps paging closed, so reaching the
                            // bottom sends nothing more until a reload.
                            pagingBlocked = true;
                        }
                    } else if (jsonObject.has("cmd") && jsonObject.getString("cmd").equals("message:create")) {
                        // Any message:create triggers a reload from page 1; its reply replaces
                        // arrListChats because page is 1.
                        page = 1;
                        Log.e("FIRST", "3");
                        socketCommands = new SocketCommands(MyApp.unique, MyApp.userID, page + "");
                        webSocketSample.getWebSocket().send(socketCommands.getChatsList());
                    } else if (jsonObject.has("cmd") && jsonObject.getString("cmd").equals("message:deleted:all")) {
                        // Removes the deleted message from the local dialog table by chat id and
                        // message id; the chat list on screen is not changed.
                        if (jsonObject.has("data")) {
                            JSONObject js = jsonObject.getJSONObject("data");
                            db.mIntDialog().deleteOneMSG(js.getString("chat_id"), js.getString("message_id"));
                        }
                    } else if (jsonObject.has("cmd") && jsonObject.getString("cmd").equals("init") && jsonObject.has("data")) {
                        // Only an init that follows this fragment's own reconnect reloads; isOpen
                        // is cleared when the reload is sent, so later init replies are ignored.
                        if (isOpen) {
                            JSONObject js = jsonObject.getJSONObject("data");
                            if (js.getString("status").equals("true")) {
                                page = 1;
                                Log.e("FIRST", "4");
                                isOpen = false;
                                socketCommands = new SocketCommands(MyApp.unique, MyApp.userID, page + "");
                                webSocketSample.getWebSocket().send(socketCommands.getChatsList());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Called from the reconnect timer's thread; it replaces webSocketSample with a new connection
     * to the chat server, passing the app's unique and userID values and this fragment as
     * listener. An invalid URI is only logged and the old instance is kept.
     */
    private void createWebSocketClient() {
        URI uri;
        try {
            uri = new URI("wss://chat.messenger.example:9502/");
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }

        webSocketSample = new WebSocketSample(uri, MyApp.unique, MyApp.userID, this);
    }
}
