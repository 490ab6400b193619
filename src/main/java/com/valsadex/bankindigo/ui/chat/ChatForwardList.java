/*
 * Shows the user's chats so the message whose id arrives in the "msgID" intent extra can be
 * forwarded to one of them. Chats come in pages over a WebSocket. onCreate asks for page 1, or
 * starts a reconnect timer if the socket is down. The scroll listener asks for later pages.
 * onSocketMessages handles every reply by its "cmd" value. The fields page, pagingBlocked and
 * isOpen link these steps: each reply unlocks or requests the next load. The static arrListChat,
 * selected and forwardChatID are read by the list adapter wiring and the forward button.
 */
package com.valsadex.bankindigo.ui.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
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
import com.valsadex.bankindigo.utils.SocketCommands;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatForwardList extends AppCompatActivity implements WebSocketSample.MessageListeners {

    @BindView(R.id.recycleListChat)
    RecyclerView recycleListChat;
    @BindView(R.id.fabForward)
    FloatingActionButton fabForward;

    AdapterListChats adapter;
    LinearLayoutManager mLayoutManager;


    public WebSocketSample webSocketSample;
    public SocketCommands socketCommands;
    /**
     * page is the number of the next page to request: it starts at 1 and rises after each
     * non-empty page. count holds the size of the last reply's "data" array.
     */
    public int page = 1, count = 0;
    objectChat objectChat;
    /**
     * Static and replaced by a new list in onCreate and on every page-1 reply, so the adapter must
     * be rebuilt to see the current instance.
     */
    public static ArrayList<objectChat> arrListChat = new ArrayList<>();

    /**
     * selected is reset in onCreate, so a choice left from an earlier visit can't trigger a
     * forward. forwardChatID is not reset, so it is used only together with selected.
     */
    public static boolean selected = false;
    public static String forwardChatID = "";
    /**
     * While pagingBlocked is true, scrolling to the bottom does not request another page. It turns
     * false only after a non-empty page has been appended.
     */
    public boolean pagingBlocked = true;
    /** Reconnects while the socket is down; cancelled when this screen is destroyed. */
    Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_forward_list);
        ButterKnife.bind(this);
        // Paging stays locked until the first page has been appended.
        pagingBlocked = true;
        isOpen = false;
        selected = false;

        webSocketSample = new WebSocketSample(this);

        mLayoutManager = new LinearLayoutManager(this);
        recycleListChat.setLayoutManager(mLayoutManager);

        arrListChat = new ArrayList<>();

        adapter = new AdapterListChats(this, arrListChat, 1);
        recycleListChat.setAdapter(adapter);

        // page is still 1 here, so the first request is always for page 1.
        socketCommands = new SocketCommands(MyApp.unique, MyApp.userID, page + "");
        // isDisconnected 0 sends the request at once. Any other value defers loading until the
        // timer's reconnect gets an "init" reply.
        if (MyApp.isDisconnected == 0)
            webSocketSample.getWebSocket().send(socketCommands.getChatsList());
        else {
            // Retry connecting every 5 seconds while disconnected
            timer = new Timer();
            // Delay 0 makes the first attempt immediate. Each tick runs off the main thread. While
            // still disconnected, it builds a fresh client and sets isOpen, so the next "init"
            // reply reloads page 1.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (MyApp.isDisconnected == 1) {
                        isOpen = true;
                        createWebSocketClient();
                    }
                }
            }, 0, 5000);
        }


        recycleListChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The next page is requested only when the list cannot scroll further down,
                // scrolling has settled, the last page was non-empty (pagingBlocked false), and
                // at least one page has loaded (page > 1).
                if (!recyclerView.canScrollVertically(1)
                        && newState == RecyclerView.SCROLL_STATE_IDLE && !pagingBlocked && page > 1) {
                    // Example: once page 1 has loaded, page is 2, so reaching the bottom sends one
                    // request for page 2.
                    Log.e("FIRST", "2");

                    // Closed until this page arrives, so it is asked for once.
                    pagingBlocked = true;
                    socketCommands = new SocketCommands(MyApp.unique, MyApp.userID, page + "");
                    webSocketSample.getWebSocket().send(socketCommands.getChatsList());

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        // The timer exists only when the socket was down at creation. Cancelling it stops
        // reconnect attempts after the screen is gone.
        if (timer != null)
            timer.cancel();
        super.onDestroy();
    }

    @OnClick({R.id.fabForward, R.id.imgBack})
    public void onSaveClick(View view) {
        switch (view.getId()) {
            case R.id.fabForward:
                // The forward needs both the message id extra and a chosen chat. The screen closes
                // only when the "message:forward" reply arrives, not here.
                if (getIntent().hasExtra("msgID") && selected) {
                    Log.e("VV12", forwardChatID + "  " + getIntent().getStringExtra("msgID") + " ");
                    socketCommands = new SocketCommands(MyApp.unique, MyApp.userID, forwardChatID, getIntent().getStringExtra("msgID"));
                    webSocketSample.getWebSocket().send(socketCommands.forwardMessage());
                } else {
                    Toast.makeText(this, "Выберите чат", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgBack:
                finish();
                break;
        }
    }

    @Override
    public void onSocketMessages(final String message) {
        // Posted to the main looper so that list, adapter and toast changes run on the UI thread,
        // whatever thread delivers the message.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject response = new JSONObject(message);
                    Log.e("CHATFORWARD", message);
                    if (response.has("cmd") && response.getString("cmd").equals("chats:get")) {

                        // A page-1 reply replaces the list, so reloads after "message:create" or
                        // "init" don't duplicate chats.
                        if (page == 1) {
                            arrListChat = new ArrayList<>();
                        }


                        JSONArray jsonArray = null;
                        // A reply without "data" counts as an empty page.
                        count = 0;
                        if (response.has("data")){
                            jsonArray = response.getJSONArray("data");
                            count = jsonArray.length();
                        }

                        if (count > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Declared per chat: a last_message with no "text" key leaves
                                // text, id and time empty.
                                String text = "", idMessage = "", time = "";
                                // last_message holds JSON as a string, so it is parsed a second
                                // time. A missing last_message, or a missing "type" inside it,
                                // throws. The catch below then drops the rest of this page.
                                JSONObject lastMessage = new JSONObject(jsonArray.getJSONObject(i).getString("last_message"));
                                if (lastMessage.has("text")) {
                                    text = lastMessage.isNull("text") ? "" : lastMessage.getString("text");
                                    idMessage = lastMessage.isNull("id") ? "" : lastMessage.getString("id");
                                    time = lastMessage.isNull("time") ? "" : lastMessage.getString("time");
                                }

                                // Null fields become "" except the chat type, which becomes "0".
                                // another_user_id and another_user_phone are checked with has()
                                // instead of isNull().
                                objectChat = new objectChat(
                                        jsonArray.getJSONObject(i).isNull("id") ? "" : jsonArray.getJSONObject(i).getString("id"),
                                        jsonArray.getJSONObject(i).isNull("type") ? "0" : jsonArray.getJSONObject(i).getString("type"),
                                        idMessage,
                                        text,
                                        lastMessage.getString("type"),
                                        jsonArray.getJSONObject(i).isNull("name") ? "" : jsonArray.getJSONObject(i).getString("name"),
                                        jsonArray.getJSONObject(i).isNull("avatar") ? "" : jsonArray.getJSONObject(i).getString("avatar"),
                                        time,
                                        "",
                                        jsonArray.getJSONObject(i).isNull("unread_messages") ? "" : jsonArray.getJSONObject(i).getString("unread_messages"),
                                        jsonArray.getJSONObject(i).has("another_user_id") ? jsonArray.getJSONObject(i).getString("another_user_id") : "",
                                        "",
                                        jsonArray.getJSONObject(i).has("another_user_phone") ? jsonArray.getJSONObject(i).getString("another_user_phone") : ""
                                );
                                arrListChat.add(objectChat);
                                pagingBlocked = true;
                            }
                            // A new adapter is bound because arrListChat may be a new instance
                            // since the last bind.
                            adapter = new AdapterListChats(ChatForwardList.this, arrListChat, 1);
                            recycleListChat.setAdapter(adapter);
                            // Example: 20 chats already shown plus a page of 10 gives size 30. The
                            // view scrolls to index 20, the first chat of the new page.
                            if (page > 1)
                                recycleListChat.scrollToPosition(arrListChat.size() - count);
                            if (count > 0) {
                                pagingBlocked = false;
                                // Example: after page 1 arrives, page becomes 2 and scroll paging
                                // is unlocked.
                                page++;
                            } else pagingBlocked = true;
                        } else pagingBlocked = true;
                    } else if (response.has("cmd") && response.getString("cmd").equals("message:forward")) {
                        Toast.makeText(ChatForwardList.this, "Переслано", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (response.has("cmd") && response.getString("cmd").equals("message:create")) {
                        // A new message anywhere reloads from page 1, so the reordered list
                        // replaces the old one.
                        page = 1;
                        Log.e("FIRST", "3");

                        socketCommands = new SocketCommands(MyApp.unique, MyApp.userID, page + "");
                        webSocketSample.getWebSocket().send(socketCommands.getChatsList());
                    } else if (response.has("cmd") && response.getString("cmd").equals("init")) {
                        // isOpen is set only by a timer reconnect. Clearing it here makes later
                        // "init" replies leave the list alone. The server's status is compared as
                        // the string "true".
                        if (response.has("data") && isOpen){
                            JSONObject data = response.getJSONObject("data");
                            if (data.getString("status").equals("true")){

                                page = 1;
                                Log.e("FIRST", "4");
                                isOpen = false;
                                socketCommands = new SocketCommands(MyApp.unique, MyApp.userID, page + "");
                                webSocketSample.getWebSocket().send(socketCommands.getChatsList());
                            }

                        }

                    }
                } catch (JSONException e) {
                    // A malformed reply is logged and ignored. Fields set before the failure keep
                    // their values.
                    e.printStackTrace();
                }
            }


        });
    }

    public boolean isOpen = false;
    /**
     * Replaces webSocketSample with a client built from the fixed URI, the stored user ids and
     * this activity as listener. If the URI fails to parse, the previous client is kept.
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
