/*
 * Shows a chat's avatar and name and, for group chats, its member list, and sends group actions
 * over a WebSocket: fetching members, promoting or demoting, deleting, banning, leaving, renaming
 * and opening a private chat with a member. onCreate reads the chat from intent extras and, for a
 * group, sends the first member request. Each action is sent as a SocketCommands string, and its
 * result comes back later through onSocketMessages, which rebuilds the list and the caller's role.
 * The static member list, myRole and posit are shared by the click handlers, the member dialog and
 * the reply handler, so the dialog's actions index the list that the last members reply filled.
 */
package com.valsadex.bankindigo.ui.chat;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsadex.bankindigo.Main2Activity;
import com.valsadex.bankindigo.MyApp;
import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.adapters.AdapterDetailsMembers;
import com.valsadex.bankindigo.adapters.NonScrollListView;
import com.valsadex.bankindigo.adapters.WebSocketSample;
import com.valsadex.bankindigo.adapters.objectChat;
import com.valsadex.bankindigo.utils.SocketCommands;
import com.valsadex.bankindigo.utils.Urls;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives socket replies through onSocketMessages, the MessageListeners callback, and hands
 * itself to the WebSocketSample it creates in onCreate.
 */
public class DetailsActiivity extends AppCompatActivity implements WebSocketSample.MessageListeners {


    @BindView(R.id.imgAva)
    ImageView imgAva;
    @BindView(R.id.list)
    NonScrollListView list;
    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.imgChangeName)
    ImageView imgChangeName;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.llData)
    LinearLayout llData;
    @BindView(R.id.fabAdd)
    FloatingActionButton fabAdd;
    /**
     * The member action dialog; each getDialog call replaces it, and its handlers and doCmd
     * dismiss it.
     */
    Dialog dialog;
  /**
   * Static, so one member list is shared by every instance of this activity; onCreate for a group,
   * each members reply, each successful privileges reply and each delete reply replace it with a
   * new list, and rows are looked up in it by list position.
   */
  public   static ArrayList<objectChat> arrayList;
    AdapterDetailsMembers adapter;
    /**
     * chatType is compared with "0" and "1": "0" hides the add button, "1" shows and loads the
     * members.
     */
    String chatType, chatID;
    /**
     * Rebuilt for each command, because the constructor overloads carry the arguments that each
     * command needs.
     */
    SocketCommands socketCommands;
    WebSocketSample webSocketSample;
    /**
     * myRole is the caller's role string from the latest members reply whose user_id matches
     * MyApp.userID; it stays "" until then, and "-1" disables the member dialog.
     */
    public String myRole = "", id = "";
    /**
     * Position of the member the open dialog acts on; getDialog and the admin toggle set it, and
     * the exit handler and doCmd read it.
     */
    public int posit = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // Must come after setContentView, because ButterKnife looks up the annotated views in the
        // inflated layout.
        ButterKnife.bind(this);
        // Both extras are needed, because the group check below reads chatType whether or not this
        // branch ran.
        if (getIntent().hasExtra("chat_id") &&
                getIntent().hasExtra("chat_type")) {
            chatID = getIntent().getStringExtra("chat_id");
            chatType = getIntent().getStringExtra("chat_type");
            // A chat_type of "0" hides the add-members button; for groups it is shown or hidden
            // again once the members reply gives the caller's role.
            if (chatType.equals("0")) {
                fabAdd.setVisibility(View.GONE);
            }

            // The same placeholder drawable is shown while loading and when the load fails; the
            // avatar extra is appended to Urls.baseAVATAR to form the address.
            Glide.with(this)
                    .applyDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.drawable.logo_grey)
                            .error(R.drawable.logo_grey))
                    .load(Urls.baseAVATAR + getIntent().getStringExtra("chat_avatar"))
                    .into(imgAva);
            editName.setText(getIntent().getStringExtra("chat_name"));
        }
        // Created for every chat type, so the rename and member commands below have a socket to
        // send on.
        webSocketSample = new WebSocketSample(this);
        // For a group, the members panel and count line are shown and the member list is
        // requested; the adapter starts on an empty list and is replaced when the chat:members
        // reply arrives.
        if (chatType.equals("1")) {
            llData.setVisibility(View.VISIBLE);
            arrayList = new ArrayList<>();
            socketCommands = new SocketCommands(MyApp.unique, MyApp.userID, chatID);
            webSocketSample.getWebSocket().send(socketCommands.getChatMembers());
            tvStatus.setVisibility(View.VISIBLE);
            adapter = new AdapterDetailsMembers(this, arrayList, "1");
            list.setAdapter(adapter);

        }
        // A member row opens the action dialog unless myRole is "-1"; row 0 only logs, so the
        // first row never gets the dialog.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!myRole.equals("-1")) {
                    if (i == 0) {
                        Log.e("dsd", "ds");
                    } else {
                        // This position indexes the static arrayList inside getDialog, so it must
                        // match the adapter's rows.
                        int position = adapterView.getPositionForView(view);
                        getDialog(position);
                    }
                }

            }
        });
    }

    /**
     * Resolves a drawable resource id by name at run time; Resources.getIdentifier returns 0 when
     * no drawable has that name.
     */
    public int getImage(String imageName) {

        return this.getResources().getIdentifier(imageName, "drawable", this.getPackageName());
    }

    /**
     * One handler for the back arrow, the add button and the rename icon, switched on the clicked
     * view's id.
     */
    @OnClick({R.id.imgBack, R.id.fabAdd, R.id.imgChangeName})
    void onSaveClick(View v) {
        switch (v.getId()) {
            case R.id.fabAdd:
                // Passes the current chat on to AddGroupActivity and finishes this one, so it is
                // not left on the back stack.
                startActivity(new Intent(this, AddGroupActivity.class)
                        .putExtra("chat_id", chatID)
                        .putExtra("chat_type", chatType)
                        .putExtra("chat_avatar", getIntent().getStringExtra("chat_avatar"))
                        .putExtra("chat_name", getIntent().getStringExtra("chat_name")));
                finish();
                break;
            case R.id.imgBack: {
                // The "detail" extra, set by the member View action, makes back just close this
                // screen; without it, back starts DialogUserActivity with the chat extras and the
                // name as currently typed.
                if (!getIntent().hasExtra("detail")) {
                    startActivity(new Intent(this, DialogUserActivity.class)
                            .putExtra("chat_type", chatType)
                            .putExtra("chat_id", chatID)
                            .putExtra("from", getIntent().getStringExtra("from"))
                            .putExtra("another_id", getIntent().getStringExtra("another_id"))
                            .putExtra("another_phone", getIntent().getStringExtra("phone"))
                            .putExtra("name", editName.getText().toString())
                            .putExtra("avatar", getIntent().getStringExtra("chat_avatar")));
                }
            }
            // Runs for the back arrow in both cases; the braces above end only the inner block.
            finish();
            break;
            // The change field toggles this icon between edit and save modes: the first tap
            // unlocks the field and shows the save icon, the second locks it and sends the new
            // name.
            case R.id.imgChangeName:
                editName.setFocusableInTouchMode(true);
                editName.setFocusable(true);
                editName.setEnabled(true);
                if (change == 0) {
                    change = 1;
                    Glide.with(this).load(getImage("ic_save_black")).into(imgChangeName);
                    editName.setClickable(true);
                    editName.setFocusable(true);
                    editName.setFocusableInTouchMode(true);
                    editName.setEnabled(true);
                    // The cursor goes to the trimmed length, e.g. "Team" plus two trailing spaces
                    // puts it after "Team", at 4 of 6.
                    editName.setSelection(editName.getText().toString().trim().length());
                    Toast.makeText(this, "Вы теперь сможете изменить имя", Toast.LENGTH_SHORT).show();
                } else {
                    // An empty or blank name keeps the field in edit mode and sends nothing; the
                    // untrimmed text is sent as the new name.
                    if (editName.getText().toString().trim().length() > 0) {
                        change = 0;
                        Glide.with(this).load(getImage("ic_write_black")).into(imgChangeName);
                        editName.setClickable(false);
                        editName.setFocusable(false);
                        editName.setEnabled(false);
                        editName.setFocusableInTouchMode(false);
                        if (editName.getText().toString().trim().length() > 0) {
                            socketCommands = new SocketCommands(MyApp.unique, MyApp.userID,
                                    chatID, editName.getText().toString());
                            // The result comes back as chat:change:name in onSocketMessages, which
                            // shows a toast only on success.
                            webSocketSample.getWebSocket().send(socketCommands.changeNameGroup());

                        }
                    }
                }
                break;
        }
    }

    /**
     * 0 while the name is locked, 1 while it is being edited.
     */
    public int change = 0;

    /**
     * Builds the action dialog for the member at poss; the listeners capture poss, but the exit
     * handler and doCmd read the posit field, which this sets to the same value.
     */
    private void getDialog(int poss) {
        posit = poss;
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_cabinet);
        dialog.setTitle("Выберите...");
        TextView tvChat = dialog.findViewById(R.id.tvChat);
        TextView tvAdmin = dialog.findViewById(R.id.tvAdmin);
        TextView tvDelete = dialog.findViewById(R.id.tvDelete);
        TextView tvBan = dialog.findViewById(R.id.tvBan);
        TextView tvExit = dialog.findViewById(R.id.tvExit);
        TextView tvView = dialog.findViewById(R.id.tvView);
        // Owners see promote/demote, delete and ban; admins see delete and ban; every other role
        // sees only chat, view and exit.
        if (myRole.equals(String.valueOf(Urls.GROUP_ADMIN)) || myRole.equals(String.valueOf(Urls.GROUP_OWNER))) {
            if (myRole.equals(String.valueOf(Urls.GROUP_ADMIN))) {
                tvAdmin.setVisibility(View.GONE);
            } else {
                tvAdmin.setVisibility(View.VISIBLE);
            }
            tvDelete.setVisibility(View.VISIBLE);
            tvBan.setVisibility(View.VISIBLE);
        } else {
            tvAdmin.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
            tvBan.setVisibility(View.GONE);
        }
        tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a one-to-one chat with the selected member: the "0" argument and the
                // member's name and user id go into chatCreate, and the chat:create reply starts
                // DialogUserActivity.
                socketCommands = new SocketCommands(MyApp.unique, MyApp.userID, "0", arrayList.get(poss).getName(), arrayList.get(poss).getUserID());
                webSocketSample.getWebSocket().send(socketCommands.chatCreate());
                dialog.dismiss();
            }
        });
        tvView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens this activity again for the member, with chat_type "0" and the "detail"
                // extra, so that screen hides the add button, requests no members and simply
                // closes on back.
                startActivity(new Intent(DetailsActiivity.this, DetailsActiivity.class)
                        .putExtra("chat_id", chatID)
                        .putExtra("chat_type", "0")
                        .putExtra("chat_name", arrayList.get(poss).getName())
                        .putExtra("detail", "yes")
                        .putExtra("chat_avatar", arrayList.get(poss).getAvatar()));
                dialog.dismiss();
            }
        });
        // The toggle label follows the member's current role: a subscriber is offered promotion,
        // an admin demotion; for other roles the label stays as laid out.
        if (myRole.equals(String.valueOf(Urls.GROUP_OWNER))) {
            if (arrayList.get(poss).getRole().equals(String.valueOf(Urls.GROUP_SUBSCRIBER))) {
                tvAdmin.setText(getResources().getString(R.string.admin));
            } else if (arrayList.get(poss).getRole().equals(String.valueOf(Urls.GROUP_ADMIN))) {
                tvAdmin.setText(getResources().getString(R.string.member));
            }
        }
        tvAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A subscriber is promoted to admin; the role is read from the list as the last
                // members reply left it.
                if (arrayList.get(poss).getRole().equals(String.valueOf(Urls.GROUP_SUBSCRIBER))) {
                    id = arrayList.get(poss).getUserID();
                    posit = poss;
                    socketCommands = new SocketCommands(MyApp.unique, MyApp.userID, chatID, String.valueOf(Urls.GROUP_ADMIN), arrayList.get(poss).getUserID());
                    webSocketSample.getWebSocket().send(socketCommands.groupPrivileges());
                    // After 600 ms (the 300 ms ticks do nothing) the member list is requested
                    // again; a successful privileges reply also triggers its own reload, so the
                    // list may be fetched twice.
                    new CountDownTimer(600, 300) {
                        @Override
                        public void onTick(long l) {
                        }

                        @Override
                        public void onFinish() {
                            socketCommands = new SocketCommands(MyApp.unique, MyApp.userID, chatID);
                            webSocketSample.getWebSocket().send(socketCommands.getChatMembers());
                        }
                    }.start();
                }
                // An admin is demoted to subscriber, with the same delayed reload.
                if (arrayList.get(poss).getRole().equals(String.valueOf(Urls.GROUP_ADMIN))) {
                    id = arrayList.get(poss).getUserID();
                    posit = poss;
                    socketCommands = new SocketCommands(MyApp.unique, MyApp.userID, chatID, String.valueOf(Urls.GROUP_SUBSCRIBER), arrayList.get(poss).getUserID());
                    webSocketSample.getWebSocket().send(socketCommands.groupPrivileges());
                    new CountDownTimer(600, 300) {
                        @Override
                        public void onTick(long l) {
                        }

                        @Override
                        public void onFinish() {
                            socketCommands = new SocketCommands(MyApp.unique, MyApp.userID, chatID);
                            webSocketSample.getWebSocket().send(socketCommands.getChatMembers());
                        }
                    }.start();
                }
                // Dismissed right away; the new roles show only after a members reply rebuilds the
                // list.
                dialog.dismiss();
            }
        });
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Leaving works only on the caller's own row and only for admins and subscribers,
                // so an owner gets the toast instead; this handler leaves the dialog open.
                if (arrayList.get(posit).getUserID().equals(MyApp.userID) &&
                        (myRole.equals(String.valueOf(Urls.GROUP_ADMIN)) || myRole.equals(String.valueOf(Urls.GROUP_SUBSCRIBER)))) {
                    socketCommands = new SocketCommands(MyApp.unique, MyApp.userID, chatID);
                    // The chat:member:leave reply sends the user to Main2Activity.
                    webSocketSample.getWebSocket().send(socketCommands.groupLeaveSelf());
                } else {
                    Toast.makeText(DetailsActiivity.this, "Вы пока не можете покидать группу", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // doCmd treats 1 as delete and any other value as ban.
                doCmd(1);//DELETE
            }
        });
        tvBan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doCmd(2);// BAN;
            }
        });
        dialog.show();
    }

    /**
     * Carries out delete (tip 1) or ban (any other tip) for the member at posit, chosen by the
     * caller's role and the target's role; a ban is a privileges change to Urls.GROUP_BANNED
     * rather than a separate command. Every path ends by dismissing the dialog.
     */
    private void doCmd(int tip) {

        // With no members loaded, nothing is sent.
        if (arrayList.size() > 0) {
            if (myRole.equals(String.valueOf(Urls.GROUP_ADMIN)) || myRole.equals(String.valueOf(Urls.GROUP_OWNER))) {

                // Row 0 is not acted on here; for it only an admin gets a toast, and an owner gets
                // nothing.
                if (posit != 0) {
                    // An admin or owner can remove or ban a subscriber.
                    if (arrayList.get(posit).getRole().equals(String.valueOf(Urls.GROUP_SUBSCRIBER))) {
                        if (tip == 1) {
                            socketCommands = new SocketCommands(MyApp.unique, MyApp.userID, chatID, arrayList.get(posit).getUserID());
                            webSocketSample.getWebSocket().send(socketCommands.groupMembersDelete());
                        } else {
                            socketCommands = new SocketCommands(MyApp.unique, MyApp.userID, chatID, String.valueOf(Urls.GROUP_BANNED), arrayList.get(posit).getUserID());
                            webSocketSample.getWebSocket().send(socketCommands.groupPrivileges());
                        }
                    } else if (arrayList.get(posit).getRole().equals(String.valueOf(Urls.GROUP_ADMIN)) &&
                            arrayList.get(posit).getUserID().equals(MyApp.userID)) {
                        // An admin acting on their own row gets this toast, and nothing is sent.
                        Toast.makeText(this, "Вы не сможете удалить из группы самого себя", Toast.LENGTH_SHORT).show();
                    } else {
                        // Every other target, such as another admin, is deleted or banned with the
                        // same commands as a subscriber.
                        if (tip == 1) {
                            socketCommands = new SocketCommands(MyApp.unique, MyApp.userID, chatID, arrayList.get(posit).getUserID());
                            webSocketSample.getWebSocket().send(socketCommands.groupMembersDelete());
                        } else {
                            socketCommands = new SocketCommands(MyApp.unique, MyApp.userID, chatID, String.valueOf(Urls.GROUP_BANNED), arrayList.get(posit).getUserID());
                            webSocketSample.getWebSocket().send(socketCommands.groupPrivileges());
                        }

                    }
                } else {
                    if (myRole.equals(String.valueOf(Urls.GROUP_ADMIN))) {
                        if (posit == 0) {
                            Toast.makeText(this, "Вы не сможете удалить из группы самого себя", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            } else if (arrayList.get(posit).getUserID().equals(MyApp.userID) &&
                    myRole.equals(String.valueOf(Urls.GROUP_SUBSCRIBER))) {
                // Outside the admin and owner roles, a command is sent only when the caller is a
                // subscriber and the target is their own row.
                if (tip == 1) {
                    socketCommands = new SocketCommands(MyApp.unique, MyApp.userID, chatID, arrayList.get(posit).getUserID());
                    webSocketSample.getWebSocket().send(socketCommands.groupMembersDelete());
                } else {
                    socketCommands = new SocketCommands(MyApp.unique, MyApp.userID, chatID, String.valueOf(Urls.GROUP_BANNED), arrayList.get(posit).getUserID());
                    webSocketSample.getWebSocket().send(socketCommands.groupPrivileges());
                }
            } else {
                // Any other role or target sends nothing.
                Log.e("N12345678---", "ss");
            }
        }
        // Runs even when the list is empty.
        dialog.dismiss();
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first; the navigation below repeats the back-arrow case.
        super.onBackPressed();
        if (!getIntent().hasExtra("detail")) {
            startActivity(new Intent(this, DialogUserActivity.class)
                    .putExtra("chat_type", chatType)
                    .putExtra("chat_id", chatID)
                    .putExtra("from", getIntent().getStringExtra("from"))
                    .putExtra("another_id", getIntent().getStringExtra("another_id"))
                    .putExtra("another_phone", getIntent().getStringExtra("phone"))
                    .putExtra("name", editName.getText().toString())
                    .putExtra("avatar", getIntent().getStringExtra("chat_avatar")));

        }
        finish();
    }

    /**
     * Each reply is parsed on the main thread through a Handler on the main looper, because the
     * branches touch views, the static list and myRole; the "cmd" field picks the branch, and any
     * other command is ignored.
     */
    @Override
    public void onSocketMessages(final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A missing key read with getString or getJSONObject throws JSONException, which
                // ends handling of this message at that point with only a stack trace.
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    Log.e("DetailsActivity", jsonObject.toString());
                    if (jsonObject.has("cmd") && jsonObject.getString("cmd").equals("chat:members")) {
                        // The list is replaced before the data check, so when data is missing or
                        // empty the adapter keeps its earlier list and the count text is not
                        // updated.
                        arrayList = new ArrayList<>();
                        if (jsonObject.has("data") && jsonObject.getJSONArray("data").length() > 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // E.g. three entries give the members string followed by ": 3".
                            tvStatus.setText(getResources().getString(R.string.members) + ": " + jsonArray.length());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each entry must carry user_id, avatar, user_name, online, role
                                // and phone; an empty user_name is shown as "name".
                                objectChat member = new objectChat(jsonArray.getJSONObject(i).getString("user_id"),
                                        jsonArray.getJSONObject(i).getString("avatar"),
                                        jsonArray.getJSONObject(i).getString("user_name").isEmpty()?"name":
                                                jsonArray.getJSONObject(i).getString("user_name"),
                                        jsonArray.getJSONObject(i).getString("online"),
                                        jsonArray.getJSONObject(i).getString("role"),
                                        jsonArray.getJSONObject(i).getString("phone"));

                                arrayList.add(member);

                                // myRole is taken from the entry whose user_id is MyApp.userID; if
                                // none matches, it keeps its previous value.
                                if (jsonArray.getJSONObject(i).getString("user_id").equals(MyApp.userID)) {
                                    myRole = jsonArray.getJSONObject(i).getString("role");

                                }
                                // Recomputed on every row, so after the loop the add button
                                // matches the final myRole; the rename icon is only shown here and
                                // never hidden.
                                if (myRole.equals(String.valueOf(Urls.GROUP_ADMIN)) || myRole.equals(String.valueOf(Urls.GROUP_OWNER))) {
                                    fabAdd.setVisibility(View.VISIBLE);
                                } else {
                                    fabAdd.setVisibility(View.GONE);
                                }
                                if (myRole.equals(String.valueOf(Urls.GROUP_OWNER))) {
                                    imgChangeName.setVisibility(View.VISIBLE);
                                }
                            }
                            // A new adapter is set only after every row is parsed, so a parse
                            // error leaves the old adapter and a partly filled list.
                            adapter = new AdapterDetailsMembers(DetailsActiivity.this, arrayList, "1");
                            list.setAdapter(adapter);
                        }

                    } else if (jsonObject.has("cmd") && jsonObject.getString("cmd").equals("chat:members:privileges")) {
                        // data.status must be present; a message, when given, is shown whatever
                        // the status.
                        if (jsonObject.has("data")) {
                            JSONObject obj = jsonObject.getJSONObject("data");
                            if (obj.has("message")) {
                                Toast.makeText(DetailsActiivity.this, obj.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                            if (obj.getString("status").equals("true")) {
                                // The rows on screen follow the emptied list until the reload
                                // fills it, so no tap reads a row that is gone.
                                arrayList = new ArrayList<>();
                                adapter = new AdapterDetailsMembers(DetailsActiivity.this, arrayList, "1");
                                list.setAdapter(adapter);
                                socketCommands = new SocketCommands(MyApp.unique, MyApp.userID, chatID);
                                webSocketSample.getWebSocket().send(socketCommands.getChatMembers());

                            }
                        }
                    } else if (jsonObject.has("cmd") && jsonObject.getString("cmd").equals("chat:members:delete")) {

                        // The list is reloaded after any delete reply, whatever its status. The rows
                        // on screen follow the emptied list until then.
                        arrayList = new ArrayList<>();
                        adapter = new AdapterDetailsMembers(DetailsActiivity.this, arrayList, "1");
                        list.setAdapter(adapter);
                        socketCommands = new SocketCommands(MyApp.unique, MyApp.userID, chatID);
                        webSocketSample.getWebSocket().send(socketCommands.getChatMembers());

                    } else if (jsonObject.has("cmd") && jsonObject.getString("cmd").equals("chat:member:leave")) {
                        // Any leave reply, whatever its content, closes this screen and opens
                        // Main2Activity.
                        startActivity(new Intent(DetailsActiivity.this, Main2Activity.class));
                        finish();
                    } else if (jsonObject.has("cmd") && jsonObject.getString("cmd").equals("chat:change:name")) {
                        if (jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // A failed rename shows nothing, and the field keeps the typed name.
                            if (data.getString("status").equals("true")) {
                                Toast.makeText(DetailsActiivity.this, "Имя группы изменена", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (jsonObject.has("cmd") && jsonObject.getString("cmd").equals("chat:create")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // A chat_id of "false" means no chat was created, and this screen stays;
                        // otherwise the new chat opens as a one-to-one chat and this screen
                        // closes.
                        if (data.has("chat_id") && !data.getString("chat_id").equals("false")) {
                            // The name falls back to chat_name, which must then be present; a
                            // missing avatar or other-user field becomes an empty string.
                            startActivity(new Intent(DetailsActiivity.this, DialogUserActivity.class)
                                    .putExtra("chat_id", data.getString("chat_id"))
                                    .putExtra("avatar", data.has("avatar") ? data.getString("avatar") : "")
                                    .putExtra("name", data.has("name") ? data.getString("name") : data.getString("chat_name"))
                                    .putExtra("another_id", data.has("another_user_id") ? data.getString("another_user_id") : "")
                                    .putExtra("another_phone", data.has("another_user_phone") ? data.getString("another_user_phone") : "")
                                    .putExtra("from", "addFriend")
                                    .putExtra("chat_type","0"));
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
