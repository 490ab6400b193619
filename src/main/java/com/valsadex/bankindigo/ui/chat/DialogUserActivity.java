/*
 * Shows one chat conversation and drives it over a WebSocket. onCreate reads the chat from the
 * launching intent and sends the first commands, built by SocketCommands. It fills the list from
 * server pages, or from rows in the local database when there is no connection. Each server reply
 * reaches onSocketMessages on the main thread, which switches on its "cmd" field to replace, page,
 * append, update or delete rows and copies received rows into the database. Typing, sending,
 * replying, editing, money transfers and attachments each build a SocketCommands object and send
 * its string. Photos, video, files and voice notes are first uploaded over HTTP, and the returned
 * file name is then sent as a media message.
 */
package com.valsadex.bankindigo.ui.chat;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valsadex.bankindigo.Main2Activity;
import com.valsadex.bankindigo.MyApp;
import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.adapters.AdapterDetailsMembers;
import com.valsadex.bankindigo.adapters.AdapterDialogChats;
import com.valsadex.bankindigo.adapters.VolleyMultipartRequest;
import com.valsadex.bankindigo.adapters.WebSocketSample;
import com.valsadex.bankindigo.adapters.objectChat;
import com.valsadex.bankindigo.room.AppDatabase;
import com.valsadex.bankindigo.room.DialogChatBD;
import com.valsadex.bankindigo.room.intDialog;
import com.valsadex.bankindigo.utils.InternetConnection;
import com.valsadex.bankindigo.utils.SocketCommands;
import com.valsadex.bankindigo.utils.Urls;
import com.valsadex.bankindigo.utils.Vibration;
import com.theartofdev.edmodo.cropper.CropImage;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import pl.droidsonroids.gif.GifImageView;

import static com.valsadex.bankindigo.MyApp.unique;
import static com.valsadex.bankindigo.MyApp.userID;

/**
 * Registers as the socket listener through WebSocketSample; the Volley String listener methods at
 * the end have empty bodies, and uploads use their own anonymous listeners instead.
 */
public class DialogUserActivity extends AppCompatActivity implements WebSocketSample.MessageListeners, Response.ErrorListener, Response.Listener<String> {

    /**
     * Static, so the static delete method can send through it; onCreate and createWebSocketClient
     * each replace it with a new instance bound to this activity.
     */
    public static WebSocketSample webSocketSample;

    @BindView(R.id.recycleListChat)
    RecyclerView recycleView;
    @BindView(R.id.gifAudio)
    GifImageView gifAudio;
    @BindView(R.id.btnAudio)
    ImageButton btnAudio;

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.imgAva)
    CircleImageView imgAva;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.btnSend)
    ImageButton btnSend;
    @BindView(R.id.btnAttach)
    ImageButton btnAttach;
    @BindView(R.id.btnMoney)
    ImageButton btnMoney;
    @BindView(R.id.llSelect)
    LinearLayout llSelect;
    @BindView(R.id.rel)
    ViewGroup rel;
    /**
     * These static views are looked up with findViewById in onCreate rather than bound by
     * ButterKnife, and each onCreate reassigns them to the views of the newest screen.
     */
    public static EmojiEditText editMsg;
    public static LinearLayout llReply;
    public static TextView tvReplyName;
    public static TextView tvReplyText;
    public static ImageView imgReplyExit;
    public static ImageView imgReply;
    /**
     * Data access object for the stored chat rows; it is reassigned from db.mIntDialog() before
     * several writes in onSocketMessages.
     */
    public intDialog intDialogSample;
    public static SocketCommands socketCommands;
    AdapterDialogChats adapter;

    /**
     * The list handed to the adapter; several paths replace it with a new list rather than
     * clearing it, so the adapter has to be rebuilt for a new list to show.
     */
    public ArrayList<objectChat> arrListChatDialogs;
    /**
     * Other members of a group chat, filled by the chat:members reply without the current user;
     * getDialog shows it so a money receiver can be picked.
     */
    public static ArrayList<objectChat> arrListUsersOnlines = new ArrayList<>();
    objectChat objectChat;
    /**
     * Static, so delete and the socket handlers read the same chat id; onCreate sets it from the
     * "chat_id" extra.
     */
    public static String chatID = "";
    public static String phone = "";
    /**
     * Collects the content of every type "1" row seen in chat:get replies; onCreate resets it to
     * an empty array.
     */
    public static JSONArray jsImages = null;

    /**
     * Number of the next page to request: 1 until the first non-empty chat:get reply arrives, then
     * raised by one after each non-empty page.
     */
    public static int page = 1;
    /**
     * Row index the message:edit handler updates; it must match the message whose id is in msgID.
     */
    public static int msgPosition = 0;
    /**
     * When true, the send button edits the message in msgID instead of creating one; cleared after
     * the edit is sent.
     */
    public static boolean isReWrite = false;
    /**
     * When true, the send button sends a reply to msgID; set false in onCreate, after the reply is
     * sent, and when the reply bar is closed.
     */
    public static boolean isReply = false;
    String chatType = "";
    String from = "";
    public static boolean dialogBool = true;
    String anotherID = "";
    /**
     * The r* fields hold the reply data parsed last, and every row built afterwards gets them
     * until message:create resets them to empty strings.
     */
    String rName = "";
    String rMsg = "";
    String rAva = "";
    String rMsgType = "";
    String rMsgId = "";
    /**
     * Token returned by the money screen under "_token"; the text "false" means no transfer is
     * sent.
     */
    String tokenMoney = "";
    EmojiPopup emojiPopup;
    DialogChatBD dialogChatBD;
    AppDatabase db;
    List<DialogChatBD> arrListDialogBD;
    public static String msgID;
    RequestQueue rQueue;
    /**
     * Parsed value of the chat:members data, used only to tell an object from an array.
     */
    Object json;
    /**
     * Path of the voice note being recorded, set by startAudio and read by stopRecording.
     */
    String fileName = "";
    MediaRecorder recorder;
    LinearLayoutManager mLayoutManager;
    /** Reconnects while the socket is down; cancelled when this screen is destroyed. */
    Timer socketTimer;
    /**
     * True while the typing indicator's 2.5 second countdown runs, so a second writing event
     * starts no second countdown.
     */
    boolean isTyping = false;
    String chatName;
    String chatAva;
    /**
     * Set while a page request is waiting for its reply; it also tells the chat:get handler to
     * merge the new page with the rows already held.
     */
    boolean pagingBlocked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_user);
        // Permissions are requested asynchronously and the boolean result is ignored, so the
        // screen goes on whether or not they are granted yet.
        checkPermissions();
        dialogBool = true;
        editMsg = findViewById(R.id.editMsg);
        llReply = findViewById(R.id.llReply);
        tvReplyText = findViewById(R.id.tvReplyText);
        tvReplyName = findViewById(R.id.tvReplyName);
        imgReplyExit = findViewById(R.id.imgReplyExit);
        imgReply = findViewById(R.id.imgReply);
        // ButterKnife binds the annotated fields and the onSaveClick handler; it must follow
        // setContentView so the views exist.
        ButterKnife.bind(this);
        // page, pagingBlocked and isReply are static or long-lived state, reset here so a new chat
        // does not carry values from the last one.
        page = 1;
        pagingBlocked = false;
        isReply = false;
        jsImages = new JSONArray();
        // The socket is created before the first send below, since getWebSocket() is used straight
        // away.
        webSocketSample = new WebSocketSample(DialogUserActivity.this);
        // The "chat_type" extra must be present, as equals is called on it below; "1" is handled
        // as a group and any other value as a chat with one other user.
        chatID = getIntent().getStringExtra("chat_id");
        chatType = getIntent().getStringExtra("chat_type");
        from = getIntent().getStringExtra("from");
        chatName = getIntent().getStringExtra("name");
        chatAva = getIntent().getStringExtra("avatar");
        anotherID = getIntent().getStringExtra("another_id");
        phone = getIntent().getStringExtra("another_phone");
        EmojiManager.install(new GoogleEmojiProvider());
        // A group asks for its member list, whose reply fills arrListUsersOnlines and the member
        // count; a direct chat asks whether anotherID is online, which fills tvStatus.
        if (chatType.equals("1")) {
            // Группа
            socketCommands = new SocketCommands(unique, userID, chatID);
            webSocketSample.getWebSocket().send(socketCommands.getChatMembers());
        } else {
            socketCommands = new SocketCommands(unique, userID, anotherID);
            webSocketSample.getWebSocket().send(socketCommands.userCheckOnline());
        }
        tvName.setText(getIntent().getStringExtra("name"));
        // Placeholder and error image are the same grey logo, so a missing avatar name still shows
        // an image, cropped to a circle.
        Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.logo_grey)
                .error(R.drawable.logo_grey)).load(Urls.baseAVATAR + getIntent().getStringExtra("avatar"))
                .apply(RequestOptions.circleCropTransform()).into(imgAva);
        db = MyApp.getInstance().getDatabase();
        intDialogSample = db.mIntDialog();
        // Stored rows are read before the connection check, though only the offline branch uses
        // them.
        arrListDialogBD = intDialogSample.getAllDialogsByDate(chatID);
        arrListChatDialogs = new ArrayList<>();
        if (InternetConnection.checkConnection(this)) {
            socketCommands = new SocketCommands(unique, userID, String.valueOf(page), chatID);
            // The first page is sent only while the app's disconnect flag is 0; otherwise the
            // timer below reconnects and the init reply loads page 1.
            if (MyApp.isDisconnected == 0) {
                webSocketSample.getWebSocket().send(socketCommands.getChat());
            }
            socketTimer = new Timer();
            // Runs on a timer thread, first at once and then every 5000 ms, until onDestroy
            // cancels it; each run with the disconnect flag at 1 builds a new socket client.
            socketTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (MyApp.isDisconnected == 1) {
                        arrListChatDialogs = new ArrayList<>();
                        createWebSocketClient();
                    }
                }
            }, 0, 5000);
        } else {
            // Offline, each stored row is copied field by field into a chat object, in the order
            // the query returned them.
            arrListChatDialogs = new ArrayList<>();
            for (int i = 0; i < arrListDialogBD.size(); i++) {
                objectChat = new objectChat(arrListDialogBD.get(i).getIdChat(), arrListDialogBD.get(i).getIdMessage(), arrListDialogBD.get(i).getMessage(), arrListDialogBD.get(i).getTypeMessage(), arrListDialogBD.get(i).getTypeChat(), arrListDialogBD.get(i).getFromID(), arrListDialogBD.get(i).getDate(), arrListDialogBD.get(i).getStatus(), arrListDialogBD.get(i).getName(), arrListDialogBD.get(i).getAvatar(), arrListDialogBD.get(i).getIsOnline(), arrListDialogBD.get(i).getPhone(), arrListDialogBD.get(i).getReplyName(), arrListDialogBD.get(i).getReplyAva(), arrListDialogBD.get(i).getReplyMsgId(), arrListDialogBD.get(i).getReplyMsg(), arrListDialogBD.get(i).getReplyMsgType(), arrListDialogBD.get(i).getAnotherID(), arrListDialogBD.get(i).getAnotherName(), arrListDialogBD.get(i).getAnotherAva(), arrListDialogBD.get(i).getAnotherPhone());
                arrListChatDialogs.add(objectChat);
            }
        }
        mLayoutManager = new LinearLayoutManager(DialogUserActivity.this);
        recycleView.setLayoutManager(mLayoutManager);
        adapter = new AdapterDialogChats(DialogUserActivity.this, arrListChatDialogs);
        recycleView.setAdapter(adapter);
        // Starts the view at the newest row, the last index of the list.
        recycleView.scrollToPosition(adapter.getItemCount() - 1);
        // The emoji popup is anchored to the root layout rel and types into editMsg.
        emojiPopup = EmojiPopup.Builder.fromRootView(rel).build(editMsg);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                // Requests the next page when the first or second row is fully visible. pagingBlocked
                // blocks repeat requests until the reply arrives, and page > 1 keeps this from firing
                // before the first page has loaded.
                if ((firstVisibleItemPosition == 0 || firstVisibleItemPosition == 1) && !pagingBlocked && page > 1) {
                    pagingBlocked = true;
                    socketCommands = new SocketCommands(unique, userID, String.valueOf(page), chatID);
                    webSocketSample.getWebSocket().send(socketCommands.getChat());
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Switches the send and audio buttons on whether the field is empty, and sends a
        // messageWriting command on every change that leaves text.
        editMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    btnSend.setVisibility(View.VISIBLE);
                    btnAudio.setVisibility(View.GONE);
                    btnMoney.setVisibility(View.VISIBLE);
                    socketCommands = new SocketCommands(unique, userID, chatID);
                    webSocketSample.getWebSocket().send(socketCommands.messageWriting());
                    // Once the input grows past one line the list is scrolled to its last row so
                    // it stays visible above the taller field.
                    if (editMsg.getLineCount() > 1) {
                        recycleView.scrollToPosition(adapter.getItemCount() - 1);
                    }
                } else {
                    btnSend.setVisibility(View.GONE);
                    btnAudio.setVisibility(View.VISIBLE);
                    btnMoney.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Recording lasts while the button is held: pressing starts it, lifting stops and uploads
        // it; returning true on the press lets this listener receive the lift.
        btnAudio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startAudio();
                        return true;
                    case MotionEvent.ACTION_UP:
                        stopRecording();
                        return false;
                }

                return false;
            }
        });
    }

    /**
     * One handler for every clickable view listed in the annotation, chosen by view id.
     */
    @OnClick({R.id.imgReplyExit, R.id.btnMoney, R.id.llContact, R.id.llLocation, R.id.imgBack, R.id.llVideo, R.id.llFile, R.id.llPhoto, R.id.btnAttach, R.id.btnSend, R.id.btnSmile, R.id.llUserGroup})
    public void onSaveClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.imgReplyExit:
                llReply.setVisibility(View.GONE);
                isReply = false;
                break;
            case R.id.btnMoney:
                // The money button stays disabled until onActivityResult or the dialog's cancel
                // listener enables it again, so a double tap opens one money screen.
                btnMoney.setClickable(false);
                // In a direct chat the receiver is the other user's phone from the intent; in a
                // group the user first picks a member in getDialog.
                if (chatType.equals("0")) {
                    intent = new Intent(DialogUserActivity.this, MoneyActivity.class);
                    intent.putExtra("chatType", chatType);
                    intent.putExtra("phone", phone);
                    startActivityForResult(intent, 11);
                } else {
                    getDialog();
                }
                break;
            case R.id.btnAttach:
                // Toggles the attachment panel; each attachment action below hides it again.
                if (llSelect.getVisibility() == View.VISIBLE) {
                    llSelect.setVisibility(View.GONE);
                } else {
                    llSelect.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnSmile:
                emojiPopup.toggle();
                break;
            case R.id.llPhoto:
                // The cropper's result comes back to onActivityResult with a request code other
                // than 3, 4 and 11, so it lands in the final else branch.
                CropImage.activity().start(this);
                llSelect.setVisibility(View.GONE);
                break;
            case R.id.llVideo:
                // Request code 3 marks a video pick, uploaded as type "4"; request code 4 below
                // marks any file, uploaded as type "2".
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                galleryIntent.setType("video/*");
                startActivityForResult(galleryIntent, 3);
                llSelect.setVisibility(View.GONE);
                break;
            case R.id.llFile:
                Intent fintent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                fintent.setType("*/*");
                startActivityForResult(fintent, 4);
                llSelect.setVisibility(View.GONE);
                break;
            case R.id.llLocation:
                Toast.makeText(this, "В разработке..", Toast.LENGTH_SHORT).show();
                llSelect.setVisibility(View.GONE);
                break;
            case R.id.llContact:
                Toast.makeText(this, "В разработке..", Toast.LENGTH_SHORT).show();
                llSelect.setVisibility(View.GONE);
                break;
            case R.id.imgBack:
                // Returns to the main screen, bringing an existing instance forward, and closes
                // this one.
                startActivity(new Intent(DialogUserActivity.this, Main2Activity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
                finish();
                break;
            case R.id.btnSend:
                // Only whitespace counts as empty, yet the text is sent untrimmed.
                if (editMsg.getText().toString().trim().length() > 0) {
                    // Three modes: a plain message, a reply to msgID, or an edit of msgID. The
                    // edit path leaves the field filled because the message:edit handler reads the
                    // new text from it.
                    if (!isReWrite && !isReply) {
                        socketCommands = new SocketCommands(unique, userID, editMsg.getText().toString(), chatID);
                        editMsg.setText("");
                        webSocketSample.getWebSocket().send(socketCommands.messageCreate());
                        Log.e("VVV12", socketCommands.messageCreate());
                    } else if (isReply) {
                        // The reply carries the reply message type and msgID, the id of the
                        // message being answered.
                        socketCommands = new SocketCommands(unique, userID, editMsg.getText().toString(), chatID, String.valueOf(Urls.CONST_REPLY_MESSAGE_TYPE), msgID);
                        webSocketSample.getWebSocket().send(socketCommands.messageCreateReply());
                        editMsg.setText("");
                        isReply = false;
                        llReply.setVisibility(View.GONE);
                    } else {
                        // Edits msgID with the field's text; the row changes only when the server
                        // echoes message:edit for the same id.
                        socketCommands = new SocketCommands(unique, userID, chatID, String.valueOf(Urls.CONST_TEXT_MESSAGE_TYPE), msgID, editMsg.getText().toString());
                        webSocketSample.getWebSocket().send(socketCommands.messageEdit());
                        isReWrite = false;
                    }
                } else {
                    Toast.makeText(this, "Поле пустой", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.llUserGroup:
                // Opens the chat details with all the chat's identity extras and finishes this
                // screen.
                intent = new Intent(DialogUserActivity.this, DetailsActiivity.class);
                intent.putExtra("chat_type", chatType);
                intent.putExtra("chat_id", chatID);
                intent.putExtra("from", from);
                intent.putExtra("another_id", anotherID);
                intent.putExtra("phone", phone);
                intent.putExtra("chat_name", chatName);
                intent.putExtra("chat_avatar", chatAva);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Lists the group members in a dialog; picking one opens the money screen for that member's
     * phone with request code 11, whose result enables the money button.
     */
    private void getDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(DialogUserActivity.this).create();
        View convertView = LayoutInflater.from(this).inflate(R.layout.dialog_list, null);
        ListView lv = convertView.findViewById(R.id.list);
        // Reads arrListUsersOnlines as filled by the last chat:members reply, so before that reply
        // the list is empty.
        lv.setAdapter(new AdapterDetailsMembers(this, arrListUsersOnlines, "2"));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DialogUserActivity.this, MoneyActivity.class);
                intent.putExtra("chatType", chatType);
                intent.putExtra("phone", arrListUsersOnlines.get(position).getPhone());
                startActivityForResult(intent, 11);
            }
        });
        alertDialog.setView(convertView);
        // Closed without a pick, no money screen answers, so the button is enabled here.
        alertDialog.setOnCancelListener(dialog -> btnMoney.setClickable(true));
        alertDialog.show();
    }

    /**
     * Vibrates 100 ms, shows the recording animation and configures the recorder in the order
     * MediaRecorder requires: source, output format, encoder, output file, then prepare and start.
     */
    private void startAudio() {
        new Vibration().vibro(DialogUserActivity.this, 100);
        gifAudio.setVisibility(View.VISIBLE);
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        fileName = getFilename();
        recorder.setOutputFile(fileName);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            // Nothing records: the recorder is released and the indicator hidden.
            recorder.release();
            recorder = null;
            gifAudio.setVisibility(View.GONE);
            Toast.makeText(this, "Ошибка!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds a fresh path in a folder on external storage, creating the folder if needed; the name
     * is the current time in milliseconds plus ".3gp", so each press gets a new file.
     */
    private String getFilename() {
        String filepath = Environment.getExternalStorageDirectory().getPath();
        File file = new File(filepath, "AUDIO_RECORDER_FOLDER");

        if (!file.exists()) {
            file.mkdirs();
        }

        return (file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".3gp");
    }

    /**
     * recorder is null when startAudio failed, so a lift after a failed start does nothing.
     */
    private void stopRecording() {
        if (null != recorder) {
            try {
                // stop() throws RuntimeException when nothing was captured, for example after a
                // very short press. The catch then drops that recording without uploading it,
                // releases the recorder and hides the indicator.
                recorder.stop();
                recorder.reset();   // You can reuse the object by going back to setAudioSource() step
                recorder.release(); // Now the object cannot be reused
                recorder = null;
                File file = new File(fileName);
                if (file.exists()) {
                    gifAudio.setVisibility(View.GONE);
                    new Vibration().vibro(DialogUserActivity.this, 100);
                    // A finished recording is uploaded as type "3"; the animation is hidden only
                    // when the file exists.
                    upload(file, "3");
                }
            } catch (java.lang.RuntimeException stopException) {
                if (recorder != null) {
                    recorder.release();
                    recorder = null;
                }
                gifAudio.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called by WebSocketSample for each incoming text; a message without "cmd" or with an unknown
     * one is ignored.
     */
    @Override
    public void onSocketMessages(String message) {
        Log.e("DialogUser", message);
        // Work is posted to the main looper because every branch touches views or the adapter.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                try {
                    // Any JSONException in a branch ends that message's handling, leaving the
                    // changes already made in place.
                    JSONObject jb = new JSONObject(message);
                    if (jb.has("cmd")) {
                        switch (jb.getString("cmd")) {
                            case "chat:get":
                                // Stays empty except on a page request, where it keeps the rows
                                // held before the new page.
                                ArrayList<objectChat> arrOld = new ArrayList<>();
                                JSONArray jr = jb.getJSONArray("data");
                                if (jr.length() > 0) {
                                    // Page 1 replaces the whole list; later pages are merged with
                                    // the rows already held. An empty page keeps the list that the
                                    // adapter shows.
                                    if (page == 1) {
                                        arrListChatDialogs = new ArrayList<>();
                                    }
                                    if (pagingBlocked && page > 1) {
                                        arrOld = arrListChatDialogs;
                                        arrListChatDialogs = new ArrayList<>();
                                    }
                                    // Number of rows in this page; after merging, the row at this
                                    // index is the one that was first before the page arrived.
                                    int poss = jr.length();
                                    // Walks the array from the last element to the first, so rows
                                    // are added in the reverse of the order the server listed
                                    // them.
                                    for (int i = jr.length() - 1; i >= 0; --i) {
                                        String content = "";
                                        String msgTyp = jr.getJSONObject(i).getString("type");
                                        // A null "text" leaves content empty; for media types the
                                        // next check takes content from "attachments" instead.
                                        if (!jr.getJSONObject(i).isNull("text")) {
                                            content = jr.getJSONObject(i).getString("text");
                                        }
                                        // For the image, video, voice and document types listed
                                        // here the attachments value replaces the text as the
                                        // row's content.
                                        if (!msgTyp.equals("10") && (msgTyp.equals(String.valueOf(Urls.CONST_IMAGE_MESSAGE_TYPE)) || msgTyp.equals(String.valueOf(Urls.CONST_VIDEO_MESSAGE_TYPE))) || msgTyp.equals(String.valueOf(Urls.CONST_VOICE_MESSAGE_TYPE)) || msgTyp.equals(String.valueOf(Urls.CONST_DOCUMENT_MESSAGE_TYPE))) {
                                            content = jr.getJSONObject(i).getString("attachments");
                                        }
                                        // Type "1" content is collected into jsImages as well as
                                        // shown.
                                        if (msgTyp.equals("1")) {
                                            jsImages.put(content);
                                        }
                                        // Reply rows carry "reply_data"; the attachments value
                                        // stands in when the replied message has no text.
                                        if (msgTyp.equals("10")) {
                                            if (!jr.getJSONObject(i).isNull("reply_data")) {
                                                JSONObject jrr = jr.getJSONObject(i).getJSONObject("reply_data");
                                                rName = !jrr.isNull("user_name") ? jrr.getString("user_name") : "";
                                                rAva = !jrr.isNull("user_avatar") ? jrr.getString("user_avatar") : "";
                                                rMsgId = !jrr.isNull("message_id") ? jrr.getString("message_id") : "";
                                                rMsgType = !jrr.isNull("type") ? jrr.getString("type") : "";
                                                rMsg = !jrr.isNull("text") ? jrr.getString("text") : jrr.has("attachments") ? jrr.getString("attachments") : "";
                                            }
                                        }
                                        // Missing fields default to empty strings, and "write"
                                        // defaults to "0"; the online field is always empty for
                                        // rows from a page.
                                        objectChat = new objectChat(chatID, jr.getJSONObject(i).has("id") ? jr.getJSONObject(i).getString("id") : "", content, msgTyp, chatType, !jr.getJSONObject(i).isNull("user_id") ? jr.getJSONObject(i).getString("user_id") : "", !jr.getJSONObject(i).isNull("time") ? jr.getJSONObject(i).getString("time") : "", jr.getJSONObject(i).has("write") ? jr.getJSONObject(i).getString("write") : "0", !jr.getJSONObject(i).isNull("user_name") ? jr.getJSONObject(i).getString("user_name") : "", !jr.getJSONObject(i).isNull("avatar") ? jr.getJSONObject(i).getString("avatar") : "", "", jr.getJSONObject(i).has("phone") ? jr.getJSONObject(i).getString("phone") : "", rName, rAva, rMsgId, rMsg, rMsgType, jr.getJSONObject(i).has("another_user_id") ? jr.getJSONObject(i).getString("another_user_id") : "", jr.getJSONObject(i).has("another_user_name") ? jr.getJSONObject(i).getString("another_user_name") : "", jr.getJSONObject(i).has("another_user_avatar") ? jr.getJSONObject(i).getString("another_user_avatar") : "", "");
                                        arrListChatDialogs.add(objectChat);
                                        intDialogSample = db.mIntDialog();
                                        dialogChatBD = new DialogChatBD(chatID, jr.getJSONObject(i).has("id") ? jr.getJSONObject(i).getString("id") : "", content, msgTyp, chatType, !jr.getJSONObject(i).isNull("user_id") ? jr.getJSONObject(i).getString("user_id") : "", !jr.getJSONObject(i).isNull("time") ? jr.getJSONObject(i).getString("time") : "", jr.getJSONObject(i).has("write") ? jr.getJSONObject(i).getString("write") : "0", !jr.getJSONObject(i).isNull("user_name") ? jr.getJSONObject(i).getString("user_name") : "", !jr.getJSONObject(i).isNull("avatar") ? jr.getJSONObject(i).getString("avatar") : "", "", jr.getJSONObject(i).has("phone") ? jr.getJSONObject(i).getString("phone") : "", rName, rAva, rMsgId, rMsg, rMsgType, jr.getJSONObject(i).has("another_user_id") ? jr.getJSONObject(i).getString("another_user_id") : "", jr.getJSONObject(i).has("another_user_name") ? jr.getJSONObject(i).getString("another_user_name") : "", jr.getJSONObject(i).has("another_user_avatar") ? jr.getJSONObject(i).getString("another_user_avatar") : "", "");
                                        // Each row is written to the local database under its
                                        // message id, so the offline branch of onCreate can show
                                        // it later.
                                        intDialogSample.upserted(dialogChatBD, jr.getJSONObject(i).getString("id"));
                                    }
                                    // page advances only after a non-empty reply. An empty "data"
                                    // array leaves pagingBlocked set, so the scroll listener sends no
                                    // further page requests.
                                    if (pagingBlocked) {
                                        arrListChatDialogs.addAll(arrOld);
                                        adapter = new AdapterDialogChats(DialogUserActivity.this, arrListChatDialogs);
                                        recycleView.setAdapter(adapter);
                                        recycleView.scrollToPosition(poss);
                                        page++;
                                        pagingBlocked = false;
                                    } else {
                                        page++;
                                        pagingBlocked = false;
                                        adapter = new AdapterDialogChats(DialogUserActivity.this, arrListChatDialogs);
                                        recycleView.setAdapter(adapter);
                                        recycleView.scrollToPosition(adapter.getItemCount() - 1);
                                    }
                                }
                                break;
                            // Only successful messages of this chat are shown; others are dropped
                            // silently.
                            case "message:create":
                                JSONObject items = jb.getJSONObject("data");
                                if (items != null) {
                                    if (items.getString("status").equals("true") && items.getString("chat_id").equals(chatID)) {
                                        // Reply fields are cleared first so a plain message does
                                        // not inherit the last reply's data.
                                        rName = "";
                                        rMsg = "";
                                        rAva = "";
                                        rMsgType = "";
                                        rMsgId = "";
                                        // Type "12" triggers a fresh page-1 load into a new list;
                                        // the incoming row is still added and is replaced once
                                        // that reload arrives.
                                        if (items.getString("type").equals("12")) {
                                            page = 1;
                                            arrListChatDialogs = new ArrayList<>();
                                            socketCommands = new SocketCommands(unique, userID, String.valueOf(page), chatID);
                                            webSocketSample.getWebSocket().send(socketCommands.getChat());
                                        }
                                        if (items.getString("type").equals("10")) {
                                            if (!items.isNull("reply_data")) {
                                                JSONObject jrr = items.getJSONObject("reply_data");
                                                rName = !jrr.isNull("user_name") ? jrr.getString("user_name") : "";
                                                rAva = !jrr.isNull("user_avatar") ? jrr.getString("user_avatar") : "";
                                                rMsgId = !jrr.isNull("message_id") ? jrr.getString("message_id") : "";
                                                rMsgType = !jrr.isNull("type") ? jrr.getString("type") : "";
                                                rMsg = !jrr.isNull("text") ? jrr.getString("text") : !jrr.isNull("attachments") ? jrr.getString("attachments") : "";
                                            }
                                        }
                                        // Content is the text, or the attachments value when text
                                        // is null; a missing attachments field then throws and the
                                        // message is skipped.
                                        String content = !items.isNull("text") ? items.getString("text") : items.getString("attachments");
                                        // New messages are built with the online field set to
                                        // "online" and an empty phone.
                                        objectChat = new objectChat(chatID, items.getString("message_id"), content, items.getString("type"), chatType, items.getString("user_id"), items.getString("time"), items.getString("write"), items.getString("user_name"), items.getString("avatar"), "online", "", rName, rAva, rMsgId, rMsg, rMsgType, items.has("another_user_id") ? items.getString("another_user_id") : "", items.has("another_user_name") ? items.getString("another_user_name") : "", items.has("another_user_avatar") ? items.getString("another_user_avatar") : "", "");
                                        arrListChatDialogs.add(objectChat);
                                        adapter.notifyItemChanged(adapter.getItemCount());
                                        recycleView.scrollToPosition(adapter.getItemCount() - 1);

                                        dialogChatBD = new DialogChatBD(chatID, items.getString("message_id"), content, items.getString("type"), chatType, items.getString("user_id"), items.getString("time"), items.getString("write"), items.getString("user_name"), items.getString("avatar"), "online", "", rName, rAva, rMsgId, rMsg, rMsgType, items.has("another_user_id") ? items.getString("another_user_id") : "", items.has("another_user_name") ? items.getString("another_user_name") : "", items.has("another_user_avatar") ? items.getString("another_user_avatar") : "", "");
                                        intDialogSample.upserted(dialogChatBD, items.getString("message_id"));

                                        // A message from another user is confirmed read right
                                        // away; the user's own messages are not.
                                        if (!items.getString("user_id").equals(userID)) {
                                            socketCommands = new SocketCommands(unique, userID, items.getString("message_id"), chatID);
                                            webSocketSample.getWebSocket().send(socketCommands.messageReaden());
                                        }
                                    }
                                }
                                break;
                            // When the read receipt concerns the user's own message, every row
                            // with that id gets status "1" and is redrawn.
                            case "message:write":
                                JSONObject readData = jb.getJSONObject("data");
                                if (readData.getString("owner_id").equals(userID)) {
                                    for (int i = 0; i < arrListChatDialogs.size(); i++) {
                                        if (arrListChatDialogs.get(i).getIdMessage().equals(readData.getString("message_id"))) {
                                            arrListChatDialogs.get(i).setStatus("1");
                                            adapter.notifyItemChanged(i);
                                        }
                                    }
                                }
                                break;
                            // Shows the typing text for 2.5 seconds when someone writes in this
                            // chat, then restores the status shown before.
                            case "user:writing":
                                // Captured before the status changes so onFinish can restore it;
                                // the one-second tick does nothing.
                                String previousStatus = tvStatus.getText().toString();
                                JSONArray jrs = jb.getJSONArray("data");
                                if (jrs.length() > 0) {
                                    if (chatID.equals(jrs.getJSONObject(0).getString("chat_id")) && !isTyping) {
                                        isTyping = true;
                                        tvStatus.setText("печатает..");
                                        new CountDownTimer(2500, 1000) {

                                            public void onTick(long millisUntilFinished) {
                                            }

                                            public void onFinish() {
                                                isTyping = false;
                                                tvStatus.setText(previousStatus);
                                            }
                                        }.start();
                                    }
                                }
                                break;
                            // Matches the echo against msgID; an edit to any other message is not
                            // applied to the list.
                            case "message:edit":
                                JSONObject editData = jb.getJSONObject("data");
                                // The edited text is read from the input field, not from the
                                // reply, so this must run before editMsg is cleared. msgID and
                                // msgPosition must still point at the message being edited.
                                if (editData.getString("message_id").equals(msgID)) {
                                    isReWrite = false;
                                    arrListChatDialogs.get(msgPosition).setMessage(editMsg.getText().toString());
                                    adapter.notifyItemChanged(msgPosition);
                                    editMsg.setText("");
                                }
                                break;
                            // The online value is shown only in a direct chat; group status shows
                            // the member count instead.
                            case "user:check:online":
                                JSONArray onlineData = jb.getJSONArray("data");
                                if (onlineData.length() > 0) {
                                    if (chatType.equals("0")) {
                                        tvStatus.setText(onlineData.getJSONObject(0).getString("online"));
                                    }
                                }
                                break;
                            // Sent by the server when the socket starts; a true status resets
                            // paging and requests page 1 into a new list, which also reloads after
                            // a reconnect.
                            case "init":
                                if (jb.has("data")) {
                                    if (jb.getJSONObject("data").getString("status").equals("true")) {
                                        page = 1;
                                        arrListChatDialogs = new ArrayList<>();
                                        socketCommands = new SocketCommands(unique, userID, String.valueOf(page), chatID);
                                        webSocketSample.getWebSocket().send(socketCommands.getChat());
                                    }
                                }
                                break;
                            // Only the stored row is deleted here; the rows on screen are left
                            // unchanged by this handler.
                            case "message:deleted:all":
                                if (jb.has("data")) {
                                    JSONObject itemsMsgDeleted = jb.getJSONObject("data");
                                    intDialogSample = db.mIntDialog();
                                    intDialogSample.deleteOneMSG(itemsMsgDeleted.getString("chat_id"), itemsMsgDeleted.getString("message_id"));
                                }
                                break;
                            // The data may be a JSON object or an array; only an array fills the
                            // member list.
                            case "chat:members":
                                if (jb.has("data")) {

                                    json = new JSONTokener(jb.getString("data")).nextValue();
                                    if (json instanceof JSONObject) {
                                        Log.e("YYY", "111");
                                    } else if (json instanceof JSONArray) {
                                        JSONArray jsA = jb.getJSONArray("data");
                                        arrListUsersOnlines = new ArrayList<>();
                                        try {
                                            // The count shows every member in the array, the
                                            // current user included, while the list below leaves
                                            // that user out.
                                            tvStatus.setText(getResources().getString(R.string.members) + ": " + jb.getJSONArray("data").length());
                                            for (int i = 0; i < jsA.length(); i++) {
                                                if (!jsA.getJSONObject(i).getString("user_id").equals(userID)) {
                                                    // A member with an empty name is listed under the
                                                    // text "name".
                                                    objectChat = new objectChat(jsA.getJSONObject(i).getString("user_id"), jsA.getJSONObject(i).getString("avatar"), jsA.getJSONObject(i).getString("user_name").isEmpty() ? "name" : jsA.getJSONObject(i).getString("user_name"), jsA.getJSONObject(i).getString("online"), jsA.getJSONObject(i).getString("role"), jsA.getJSONObject(i).getString("phone"));
                                                    arrListUsersOnlines.add(objectChat);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                break;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles the three request codes this screen starts, plus the cropper's result in the final
     * else.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result but RESULT_OK (a cancel, or the cropper's error code) brings nothing. The money
        // button, disabled on click, is re-enabled here so it can be used again.
        if (resultCode != RESULT_OK) {
            btnMoney.setClickable(true);
            return;
        }
        // Video pick: the file path comes from the media DATA column of the first row of the
        // query.
        if (requestCode == 3) {
            Uri selectedImageUri = data.getData();
            String[] filePath = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE};
            Cursor c = getContentResolver().query(selectedImageUri, filePath, null, null, null);
            c.moveToFirst();
            int columnIndex = c.getColumnIndex(filePath[0]);
            String picturePath = c.getString(columnIndex);
            c.close();
            if (picturePath != null) {
                Toast.makeText(this, "Подождите..", Toast.LENGTH_SHORT).show();
                // A video is uploaded as type "4" once its path is known; a null path uploads
                // nothing.
                upload(new File(Uri.parse(picturePath).getPath()), "4");
            }
        } else if (requestCode == 4) {
            // File pick: getPathMy falls back to the URI's own path when the media store gives
            // none.
            String picturePath = getPathMy(data.getData());
            if (picturePath != null && !picturePath.isEmpty()) {
                Toast.makeText(this, "Подождите..", Toast.LENGTH_SHORT).show();
                upload(new File(Uri.parse(picturePath).getPath()), "2");
            }
        } else if (requestCode == 11) {
            // Money result: a token other than "false" is sent as a money message in this chat,
            // and the money button is enabled either way.
            tokenMoney = data.getStringExtra("_token");
            if (!tokenMoney.equals("false")) {
                socketCommands = new SocketCommands(unique, userID, chatID, String.valueOf(Urls.CONST_MONEY_MESSAGE_TYPE), tokenMoney);
                webSocketSample.getWebSocket().send(socketCommands.messageCreateMoney());
            }
            btnMoney.setClickable(true);
        } else {
            // Cropped photo: the image is loaded as a bitmap and sent through uploadImage; an
            // IOException skips the upload.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Uri photoUri = result.getUri();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), photoUri);
                Toast.makeText(this, "Подождите..", Toast.LENGTH_SHORT).show();
                uploadImage(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the file path in the media DATA column; with no cursor, or a null or empty result,
     * it returns uri.getPath() instead.
     */
    public String getPathMy(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        String path = null;
        if (cursor == null) {
            path = uri.getPath();
        } else {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndexOrThrow(projection[0]);
            path = cursor.getString(column_index);
            cursor.close();
        }
        return ((path == null || path.isEmpty()) ? uri.getPath() : path);
    }

    /**
     * Uploads a cropped photo with Volley as a multipart POST; on a true "status" it sends a type
     * "1" media message naming both the stored file and its resized copy.
     */
    private void uploadImage(final Bitmap bitmap) {
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(com.android.volley.Request.Method.POST, "https://media.chat.example/upload", new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                // Clears the queue's cache on each response, before the body is parsed.
                rQueue.getCache().clear();
                try {

                    JSONObject resp = new JSONObject(new String(response.data));
                    if (resp.has("status")) {
                        if (resp.getBoolean("status")) {
                            //'resize_file_name', 'file_name'
                            JSONObject jb = new JSONObject();
                            jb.put("filename", resp.getString("file_name")).put("r_filename", resp.getString("resize_file_name"));
                            JSONArray jrr = new JSONArray();
                            jrr.put(jb);
                            socketCommands = new SocketCommands(unique, userID, "", chatID, "1", jrr);
                            webSocketSample.getWebSocket().send(socketCommands.messageCreateMedia());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(DialogUserActivity.this, "Ошибка!", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("userToken", unique);
                params.put("user_id", userID);
                params.put("type", "1");
                return params;
            }

            /*
             * Here we are passing image by renaming it with a unique name
             * */
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The part's file name is the current time in milliseconds with a ".jpeg" ending.
                long imagename = System.currentTimeMillis();
                params.put("file", new DataPart(imagename + ".jpeg", getFileDataFromDrawable(bitmap)));
                return params;
            }
        };
        //Adding Request to the queue
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One queue serves every upload of this screen. It is assigned before add(), so the
        // response callback can clear its cache.
        if (rQueue == null)
            rQueue = Volley.newRequestQueue(this);
        rQueue.add(volleyMultipartRequest);
    }

    /*
     * The method is taking Bitmap as an argument
     * then it will return the byte[] array for the given bitmap
     * and we will send this array to the server
     * here we are using JPEG Compression with quality 10
     * */
    public byte[] getFileDataFromDrawable(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Uploads a file with OkHttp as a multipart form whose "type" field is "2" for files, "3" for
     * voice and "4" for video, as the callers pass it; the response's file name is then sent as a
     * media message of that type.
     */
    private void upload(File file, String typ) {
        //the media type is guessed from the file name; an unknown one is sent as plain bytes
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        MediaType MEDIA_TYPE = MediaType.get(mimeType != null ? mimeType : "application/octet-stream");
        //creating our request body
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_id", userID).addFormDataPart("userToken", unique).addFormDataPart("type", typ)
                .addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE, file))
                .build();
        //then creating our request
        Request request = new Request.Builder().url("https://media.chat.example/upload").post(requestBody).build();
        //executing our request
        OkHttpClient client = new OkHttpClient();
        // enqueue runs the callbacks on an OkHttp background thread, so both of them post their
        // work to the main looper.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(DialogUserActivity.this, "Не удалось загрузить файл!" + e.toString(), Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final okhttp3.Response response) throws IOException {
                // The body is read here, off the main thread, as OkHttp requires.
                String body = response.body().string();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // The reply must contain "file_name"; if it does not, or is not JSON,
                            // the error is printed and no message is sent.
                            JSONObject resp = new JSONObject(body);
                            JSONObject jb = new JSONObject();
                            jb.put("filename", resp.getString("file_name"));
                            JSONArray jrr = new JSONArray();
                            jrr.put(jb);
                            socketCommands = new SocketCommands(unique, userID, "", chatID, typ, jrr);
                            webSocketSample.getWebSocket().send(socketCommands.messageCreateMedia());

                        } catch (JSONException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Static, so it can run without an activity reference; it sends the delete command for message
     * id in the current chatID, and the stored row goes when message:deleted:all comes back.
     */
    public static void delete(String id, int position) {
        socketCommands = new SocketCommands(unique, userID, chatID, id);
        webSocketSample.getWebSocket().send(socketCommands.deletedAll());
    }

    /**
     * Collects each permission in Urls.permissions not yet granted and requests them all at once;
     * returns true only when every one was granted already.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : Urls.permissions) {
            result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), Urls.MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the main screen is started and this one
        // finished.
        super.onBackPressed();
        startActivity(new Intent(this, Main2Activity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the reconnect timer so it no longer builds sockets for a destroyed screen.
        if (socketTimer != null)
            socketTimer.cancel();
        super.onDestroy();
    }

    /**
     * Runs on the timer thread: resets paging and the list, then creates a new socket client with
     * the session token and user id; the init reply then reloads page 1.
     */
    private void createWebSocketClient() {
        page = 1;
        arrListChatDialogs = new ArrayList<>();
        URI uri;
        try {
            // A fixed address, so the URISyntaxException branch only returns without creating a
            // client.
            uri = new URI("wss://chat.example:9502/");
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }
        webSocketSample = new WebSocketSample(uri, unique, userID, DialogUserActivity.this);

    }

    /**
     * Empty: the Volley uploads report errors through their own listeners.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }

    /**
     * Empty: no String request in this screen uses this listener.
     */
    @Override
    public void onResponse(String response) {

    }
}
