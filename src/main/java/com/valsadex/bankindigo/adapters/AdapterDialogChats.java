/*
 * Shows the messages of one chat in a RecyclerView, choosing a row layout for each message from
 * its numeric type and from whether the current user sent it. getItemViewType returns the
 * position, so onCreateViewHolder looks up the message at that position to pick the layout, and
 * onBindViewHolder fills the row and attaches click and long-press handlers. Documents, voice
 * notes and videos are kept as files in the public Downloads folder; when one is missing,
 * DownloadFileFromURL fetches it and then notifies the adapter, so the row is bound again and
 * finds the file. A long press opens getDialog, which edits, deletes or replies by writing into
 * static fields of DialogUserActivity. One MediaPlayer and one seek-bar Handler are shared by all
 * voice rows.
 */
package com.valsadex.bankindigo.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valsadex.bankindigo.MyApp;
import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.ui.chat.ChatForwardList;
import com.valsadex.bankindigo.ui.chat.DialogUserActivity;
import com.valsadex.bankindigo.ui.chat.ImagesListActivity;
import com.valsadex.bankindigo.utils.InternetConnection;
import com.valsadex.bankindigo.utils.Urls;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class AdapterDialogChats extends RecyclerView.Adapter<AdapterDialogChats.ViewHolder> {

    /**
     * The messages shown, in display order; an index into this list is the adapter position, the
     * view type and the value captured by every listener set up in onBindViewHolder.
     */
    private List<objectChat> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    public Context context;
    /**
     * Today's day in the same day pattern that formatDate starts with, computed once when the
     * adapter is built; a message counts as sent today when its formatted date contains this text,
     * so an adapter kept past midnight still compares against the day it was created.
     */
    String currentDate = new SimpleDateFormat("dd.MM.yyyy", Locale.UK).format(new Date());
    /**
     * Full date and time for messages from other days; its first ten characters follow the same
     * pattern as currentDate, which the today check relies on.
     */
    SimpleDateFormat formatDate = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.UK);
    SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm", Locale.UK);
    /**
     * Scratch value reused by every bind for the message time; it is overwritten before each use.
     */
    Date date;
    /**
     * Shared by every voice row: only one seek-bar update loop runs at a time, and each new play
     * tap removes the previous loop before starting its own.
     */
    Handler mSeekbarUpdateHandler;
    Runnable mUpdateSeekbar;
    /**
     * The single player for all voice rows, created lazily on the first play tap and replaced when
     * a different file is tapped.
     */
    MediaPlayer mp;
    /** The file mp was made for. */
    String mpFile;
    /**
     * Scratch fields shared by all rows and rewritten on every bind, so the click handlers
     * recompute them from the message instead of relying on values left here by an earlier bind.
     */
    File loadFile;
    String nameFile;
    String searchUrlFile;
    JSONArray js;

    /**
     * Set in onAttachedToRecyclerView; the delete action in getDialog uses it to reattach this
     * adapter, so deleting only works after the adapter has been attached.
     */
    private RecyclerView recyclerView;

    // data is passed into the constructor
    public AdapterDialogChats(Context context, List<objectChat> data) {
        this.context = context;
        // The list is kept by reference, so removing an item here (as the delete action does) also
        // changes the caller's list.
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    // viewType is the item position, see getItemViewType
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch below picks an incoming or outgoing layout by comparing the sender id with
        // MyApp.userID; the system type has one layout for both directions.
        View view = null;
        // viewType is a position, so this reads the type of the message at that position; a type
        // that is not a decimal integer makes parseInt throw NumberFormatException.
        switch (Integer.parseInt(mData.get(viewType).getTypeMessage())) {
            case Urls.CONST_TEXT_MESSAGE_TYPE:
                if (!mData.get(viewType).getFromID().equals(MyApp.userID)) {
                    view = LayoutInflater.from(context).
                            inflate(R.layout.msg_item_in, parent, false);
                } else if (mData.get(viewType).getFromID().equals(MyApp.userID)) {
                    view = LayoutInflater.from(context).
                            inflate(R.layout.msg_item_out, parent, false);
                }
                break;
            case Urls.CONST_IMAGE_MESSAGE_TYPE:
                if (!mData.get(viewType).getFromID().equals(MyApp.userID)) {
                    view = LayoutInflater.from(context).inflate(R.layout.img_item_in, parent, false);
                } else if (mData.get(viewType).getFromID().equals(MyApp.userID)) {
                    view = LayoutInflater.from(context).inflate(R.layout.img_item_out, parent, false);
                }

                break;
            case Urls.CONST_DOCUMENT_MESSAGE_TYPE:
                if (!mData.get(viewType).getFromID().equals(MyApp.userID)) {
                    view = LayoutInflater.from(context).
                            inflate(R.layout.file_item_in, parent, false);
                } else if (mData.get(viewType).getFromID().equals(MyApp.userID)) {
                    view = LayoutInflater.from(context).inflate(R.layout.file_item_out, parent, false);
                }
                break;
            case Urls.CONST_VOICE_MESSAGE_TYPE:
                if (!mData.get(viewType).getFromID().equals(MyApp.userID)) {
                    view = LayoutInflater.from(context).inflate(R.layout.audio_item_in, parent, false);
                } else if (mData.get(viewType).getFromID().equals(MyApp.userID)) {
                    view = LayoutInflater.from(context).inflate(R.layout.audio_item_out, parent, false);
                }
                break;
            case Urls.CONST_VIDEO_MESSAGE_TYPE:
                if (!mData.get(viewType).getFromID().equals(MyApp.userID)) {
                    view = LayoutInflater.from(context).inflate(R.layout.video_item_in, parent, false);
                } else if (mData.get(viewType).getFromID().equals(MyApp.userID)) {
                    view = LayoutInflater.from(context).inflate(R.layout.video_item_out, parent, false);
                }
                break;
            case Urls.CONST_SYSTEM_MESSAGE_TYPE:
                view = LayoutInflater.from(context).
                        inflate(R.layout.msg_item_system, parent, false);
                break;
            case Urls.CONST_GEO_POINT_MESSAGE_TYPE:
                if (!mData.get(viewType).getFromID().equals(MyApp.userID)) {
                    view = LayoutInflater.from(context).inflate(R.layout.geo_item_in, parent, false);
                } else if (mData.get(viewType).getFromID().equals(MyApp.userID)) {
                    view = LayoutInflater.from(context).inflate(R.layout.geo_item_out, parent, false);
                }

                break;
            case Urls.CONST_REPLY_MESSAGE_TYPE:
                if (!mData.get(viewType).getFromID().equals(MyApp.userID)) {
                    view = LayoutInflater.from(context).inflate(R.layout.reply_item_in, parent, false);
                } else if (mData.get(viewType).getFromID().equals(MyApp.userID)) {
                    view = LayoutInflater.from(context).inflate(R.layout.reply_item_out, parent, false);
                }
                break;
            case Urls.CONST_MONEY_MESSAGE_TYPE:
                if (!mData.get(viewType).getFromID().equals(MyApp.userID)) {

                    view = LayoutInflater.from(context).inflate(R.layout.money_item_in, parent, false);
                } else if (mData.get(viewType).getFromID().equals(MyApp.userID)) {
                    view = LayoutInflater.from(context).inflate(R.layout.money_item_out, parent, false);
                }
                break;
            case Urls.CONST_LINK_MESSAGE_TYPE:
                if (!mData.get(viewType).getFromID().equals(MyApp.userID)) {
                    view = LayoutInflater.from(context).inflate(R.layout.link_item_in, parent, false);
                } else if (mData.get(viewType).getFromID().equals(MyApp.userID)) {
                    view = LayoutInflater.from(context).inflate(R.layout.link_item_out, parent, false);
                }
                break;
            // Any type with no case of its own, including the divider type, falls back to the
            // plain text layouts.
            default:
                if (!mData.get(viewType).getFromID().equals(MyApp.userID)) {
                    view = LayoutInflater.from(context).
                            inflate(R.layout.msg_item_in, parent, false);
                } else if (mData.get(viewType).getFromID().equals(MyApp.userID)) {
                    view = LayoutInflater.from(context).
                            inflate(R.layout.msg_item_out, parent, false);
                }

                break;
        }


        // The holder looks up every view id it knows; ids missing from the chosen layout leave
        // their fields null, so the bind code only touches the fields that layout has.
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Avatar and name are set for every type except system, link and divider; their holders
        // are left as inflated.
        if (Integer.parseInt(mData.get(position).getTypeMessage()) != Urls.CONST_SYSTEM_MESSAGE_TYPE &&
                Integer.parseInt(mData.get(position).getTypeMessage()) != Urls.CONST_LINK_MESSAGE_TYPE &&
                Integer.parseInt(mData.get(position).getTypeMessage()) != Urls.CONST_SYSTEM_MESSAGE_DIVIDER_TYPE) {
            // When the chat type is "1", each row shows the sender's avatar and name; for any
            // other value both are hidden so the bubble takes their space.
            if (mData.get(position).getTypeChat().equals("1")) {
                holder.imgAva.setVisibility(View.VISIBLE);
                holder.tvName.setVisibility(View.VISIBLE);

                // The avatar URL is Urls.baseAVATAR followed by the stored avatar name; the grey
                // logo appears while it loads and replaces it when loading fails.
                Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.logo_grey)
                        .error(R.drawable.logo_grey)).load(Urls.baseAVATAR + mData.get(position).getAvatar()).into(holder.imgAva);

                holder.tvName.setText(mData.get(position).getName());
            } else {
                holder.imgAva.setVisibility(View.GONE);
                holder.tvName.setVisibility(View.GONE);
            }
        }
        // The message type decides how the payload in getMessage is read: plain text for text,
        // system, reply and money messages, and a JSON array whose first object holds the file or
        // link name for image, document, voice, video and link messages.
        switch (Integer.parseInt(mData.get(position).getTypeMessage())) {
            case Urls.CONST_TEXT_MESSAGE_TYPE:

                // The message keeps the text the layout was inflated with when the stored text is
                // empty.
                if (!mData.get(position).getMessage().isEmpty() && mData.get(position).getMessage() != null) {
                    holder.tvMsg.setText(mData.get(position).getMessage());
                }
                if (!mData.get(position).getDate().isEmpty() && mData.get(position).getDate() != null) {
                    // The stored date is in seconds since the epoch and Date takes milliseconds,
                    // so 1,700,000,000 becomes 1,700,000,000,000.
                    date = new Date(Long.parseLong(mData.get(position).getDate()) * 1000L);

                    // If the formatted date and time contains today's day text, only the time is
                    // shown; otherwise the full date and time are shown. The same check is
                    // repeated for every type below.
                    if (formatDate.format(date).contains(currentDate)) {
                        holder.tvDate.setText(formatTime.format(date));
                    } else {
                        holder.tvDate.setText(formatDate.format(date));
                    }
                }

                // The online dot is only updated for messages from other users when the chat type
                // is "1"; otherwise imgOnline keeps whatever visibility the layout gives it.
                if (mData.get(position).getTypeChat().equals("1") && !mData.get(position).getFromID().equals(MyApp.userID)) {

                    // The loop walks the whole static list held by DialogUserActivity, so if the
                    // sender appears more than once, the last matching entry decides the dot.
                    if (DialogUserActivity.arrListUsersOnlines.size() > 0) {
                        for (int i = 0; i < DialogUserActivity.arrListUsersOnlines.size(); i++) {
                            // Only the sender's own entry sets the indicator.
                            if (!DialogUserActivity.arrListUsersOnlines.get(i).getUserID().equals(mData.get(position).getFromID())) {
                                continue;
                            }
                            if (DialogUserActivity.arrListUsersOnlines.get(i).getIsOnline().equals("online")) {
                                holder.imgOnline.setVisibility(View.VISIBLE);

                            } else {
                                holder.imgOnline.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // Long press opens the action dialog only when a connection is available;
                // returning false leaves the event unconsumed.
                holder.llView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (InternetConnection.checkConnection(context)) {
                            getDialog(position, context);
                        }
                        return false;
                    }
                });
                break;
            case Urls.CONST_IMAGE_MESSAGE_TYPE:
                String selImg = "";
                try {
                    // The payload is a JSON array; only its first object is read, with "filename"
                    // naming the full image and "r_filename" naming the file shown in the row.
                    JSONArray array = new JSONArray(mData.get(position).getMessage());
                    selImg = array.getJSONObject(0).getString("filename");

                    Glide.with(context).load("https://media.chat-service.example/media/images/" + array.getJSONObject(0).getString("r_filename").trim()).into(holder.img);

                    if (!mData.get(position).getDate().isEmpty() && mData.get(position).getDate() != null) {
                        date = new Date(Long.parseLong(mData.get(position).getDate()) * 1000L);
                        if (formatDate.format(date).contains(currentDate)) {
                            holder.tvDate.setText(formatTime.format(date));
                        } else {
                            holder.tvDate.setText(formatDate.format(date));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Copied into an effectively final local so the click listener can capture it; it
                // stays empty when the JSON could not be parsed.
                String finalSelImg = selImg;
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer receives every image of the chat as JSON from
                        // DialogUserActivity.jsImages plus the file name of the image that was
                        // tapped.
                        context.startActivity(new Intent(context, ImagesListActivity.class)
                                .putExtra("images", DialogUserActivity.jsImages.toString())
                                .putExtra("img", finalSelImg)
                        );
                    }
                });
                holder.img.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (InternetConnection.checkConnection(context)) {
                            getDialog(position, context);
                        }
                        return false;
                    }
                });
                break;
            case Urls.CONST_DOCUMENT_MESSAGE_TYPE:

                if (!mData.get(position).getDate().isEmpty() && mData.get(position).getDate() != null) {
                    date = new Date(Long.parseLong(mData.get(position).getDate()) * 1000L);
                    if (formatDate.format(date).contains(currentDate)) {
                        holder.tvDate.setText(formatTime.format(date));
                    } else {
                        holder.tvDate.setText(formatDate.format(date));
                    }
                }
                holder.llView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (InternetConnection.checkConnection(context)) {
                            getDialog(position, context);
                        }
                        return false;
                    }
                });
                try {
                    js = new JSONArray(mData.get(position).getMessage());
                    // Only the text after the last '/' is kept, so a filename of
                    // "docs/a/report.pdf" is looked for as "report.pdf" in Downloads;
                    // DownloadFileFromURL saves under that same name.
                    nameFile = js.getJSONObject(0).getString("filename")
                            .substring(js.getJSONObject(0).getString("filename").lastIndexOf('/') + 1);

                    searchUrlFile = Environment.getExternalStoragePublicDirectory
                            (Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + nameFile;
                    loadFile = new File(searchUrlFile);
                    // The row shows the full stored filename, not the shortened name used on disk.
                    holder.tvMsg.setText(js.getJSONObject(0).getString("filename"));
                    // The click handler repeats the path calculation because the shared fields may
                    // by now hold another row's file.
                    holder.llView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                js = new JSONArray(mData.get(position).getMessage());
                                nameFile = js.getJSONObject(0).getString("filename")
                                        .substring(js.getJSONObject(0).getString("filename").lastIndexOf('/') + 1);

                                searchUrlFile = Environment.getExternalStoragePublicDirectory
                                        (Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + nameFile;
                                loadFile = new File(searchUrlFile);
                                // A tap while the file is still missing does nothing.
                                if (loadFile.exists()) {
                                    MimeTypeMap myMime = MimeTypeMap.getSingleton();
                                    Intent newIntent = new Intent(Intent.ACTION_VIEW);
                                    // The file is exposed through a FileProvider content URI with
                                    // this authority, and the read-grant flag lets the chosen app
                                    // open it.
                                    Uri contentUri = FileProvider.getUriForFile(
                                            context, "com.valsadex.bankindigo.provider", loadFile);
                                    // The MIME type comes from the file name's extension, e.g.
                                    // "report.pdf" gives the PDF type; an unknown extension gives
                                    // null.
                                    String mimeType = myMime.getMimeTypeFromExtension(
                                            MimeTypeMap.getFileExtensionFromUrl(loadFile.getName()));
                                    newIntent.setDataAndType(contentUri, mimeType);
                                    newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    context.startActivity(
                                            Intent.createChooser(newIntent, "Open " + loadFile.getName() + " with ..."));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // A missing document starts a download during the bind itself, so every bind
                    // of such a row while the file is still missing starts another download.
                    if (!loadFile.exists()) {
                        new DownloadFileFromURL().execute("https://media.chat-service.example/media/documents/"
                                + js.getJSONObject(0).getString("filename"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
            case Urls.CONST_VOICE_MESSAGE_TYPE:
                if (!mData.get(position).getDate().isEmpty() && mData.get(position).getDate() != null) {
                    date = new Date(Long.parseLong(mData.get(position).getDate()) * 1000L);
                    if (formatDate.format(date).contains(currentDate)) {
                        holder.tvDate.setText(formatTime.format(date));
                    } else {
                        holder.tvDate.setText(formatDate.format(date));
                    }
                }
                try {
                    // Same file naming as for documents: the voice note is looked for under the
                    // last segment of its filename in Downloads.
                    js = new JSONArray(mData.get(position).getMessage());
                    nameFile = js.getJSONObject(0).getString("filename")
                            .substring(js.getJSONObject(0).getString("filename").lastIndexOf('/') + 1);

                    searchUrlFile = Environment.getExternalStoragePublicDirectory
                            (Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + nameFile;
                    loadFile = new File(searchUrlFile);
                    // The button starts on the play icon on every bind, since a reused holder may
                    // still show the pause icon.
                    holder.btnPlay.setImageResource(getImage("ic_play_blue"));
                    // Playback and long press are only wired up once the file exists; before that,
                    // the bind starts the download and the row has no play action.
                    if (loadFile.exists()) {

                        holder.llView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (InternetConnection.checkConnection(context)) {
                                    getDialog(position, context);
                                }
                                return false;
                            }
                        });
                        holder.btnPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    js = new JSONArray(mData.get(position).getMessage());
                                    nameFile = js.getJSONObject(0).getString("filename")
                                            .substring(js.getJSONObject(0).getString("filename").lastIndexOf('/') + 1);

                                    searchUrlFile = Environment.getExternalStoragePublicDirectory
                                            (Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + nameFile;
                                    loadFile = new File(searchUrlFile);
                                    // The player is kept while the same message is tapped, so a
                                    // tap while it plays pauses it; another message releases it.
                                    if (mp == null || !loadFile.getAbsolutePath().equals(mpFile)) {
                                        if (mp != null)
                                            mp.release();
                                        mp = MediaPlayer.create(context, Uri.parse(loadFile.getAbsolutePath()));
                                        mpFile = loadFile.getAbsolutePath();
                                    }
                                    // Duration is shown in whole seconds by integer division, e.g.
                                    // 7,500 ms shows "7" followed by a unit suffix.
                                    holder.tvTime.setText(String.valueOf(mp.getDuration() / 1000) + " сек");

                                    if (mp != null) {
                                        // One button toggles: a stopped or paused player starts,
                                        // and a playing one pauses.
                                        if (!mp.isPlaying()) {
                                            holder.btnPlay.setImageResource(getImage("ic_pause_blue"));
                                            // The bar is reset to 0 on every start, including a
                                            // resume after pause; the next tick moves it to the
                                            // player's actual position.
                                            holder.seekBar.setProgress(0);
                                            mp.start();
                                        } else {
                                            holder.btnPlay.setImageResource(getImage("ic_play_blue"));
                                            mp.pause();
                                        }

                                        // Stops the update loop of whichever row played last, so
                                        // only the tapped row's bar keeps moving.
                                        if (mSeekbarUpdateHandler != null) {
                                            mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar);
                                        }
                                        // Created inside the click handler, which runs on the main
                                        // thread, so the Handler posts to the main looper and the
                                        // seek bar is updated there.
                                        mSeekbarUpdateHandler = new Handler();
                                        //Make sure you update Seekbar on UI thread
                                        mUpdateSeekbar = new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // Progress is measured in tenths of a second to
                                                    // match setMax below, e.g. 3,250 ms gives 32; if
                                                    // this throws, the next tick is not posted and the
                                                    // loop ends.
                                                    holder.seekBar.setProgress(mp.getCurrentPosition() / 100);
                                                    mSeekbarUpdateHandler.postDelayed(this, 100);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        };
                                        // A 7,500 ms note gives a maximum of 75, one step per 100
                                        // ms tick.
                                        holder.seekBar.setMax(mp.getDuration() / 100);
                                        mSeekbarUpdateHandler.postDelayed(mUpdateSeekbar, 100);
                                        // The listener is replaced on each tap so it refers to the
                                        // holder of the row that was tapped last.
                                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer arg0) {
                                                holder.btnPlay.setImageResource(getImage("ic_play_blue"));
                                                mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar);
                                                holder.seekBar.setProgress(0);
                                            }
                                        });
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else {
                        // The JSON is parsed again here only to build the download URL from the
                        // stored filename.
                        js = new JSONArray(mData.get(position).getMessage());
                        new DownloadFileFromURL().execute("https://media.chat-service.example/media/voice/"
                                + js.getJSONObject(0).getString("filename"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case Urls.CONST_VIDEO_MESSAGE_TYPE:

                try {
                    // Same file naming as for documents: the video is looked for under the last
                    // segment of its filename in Downloads.
                    js = new JSONArray(mData.get(position).getMessage());
                    nameFile = js.getJSONObject(0).getString("filename")
                            .substring(js.getJSONObject(0).getString("filename").lastIndexOf('/') + 1);
                    searchUrlFile = Environment.getExternalStoragePublicDirectory
                            (Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + nameFile;
                    loadFile = new File(searchUrlFile);

                    // With the file present, the loader image is hidden and the video view is
                    // pointed at the local path; otherwise the loader shows while the download
                    // runs, and the rebind after it finishes takes this branch.
                    if (loadFile.exists()) {
                        holder.imgGif.setVisibility(View.GONE);
                        holder.videoView.setVideoPath(searchUrlFile);
                        holder.videoView.setMediaController(holder.videoControl);
                        // Moves the video to the 1 ms mark rather than leaving it at the start.
                        holder.videoView.seekTo(1);
                        // Each touch event toggles between playing and paused.
                        holder.videoView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                holder.videoView.requestFocus();
                                if (!holder.videoView.isPlaying()) {
                                    holder.videoView.start();
                                } else {
                                    holder.videoView.pause();
                                }
                                // Returning false leaves the event unconsumed, so the view's own
                                // handling, including the long-press listener set below, still
                                // runs.
                                return false;
                            }
                        });
                    } else {
                        holder.imgGif.setVisibility(View.VISIBLE);
                        holder.imgGif.setImageResource(getImage("loader"));
                        new DownloadFileFromURL().execute("https://media.chat-service.example/media/video/"
                                + js.getJSONObject(0).getString("filename"));
                    }

                    holder.videoView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (InternetConnection.checkConnection(context)) {
                                getDialog(position, context);
                            }
                            return false;
                        }
                    });
                    if (!mData.get(position).getDate().isEmpty() && mData.get(position).getDate() != null) {
                        date = new Date(Long.parseLong(mData.get(position).getDate()) * 1000L);
                        if (formatDate.format(date).contains(currentDate)) {
                            holder.tvDate.setText(formatTime.format(date));
                        } else {
                            holder.tvDate.setText(formatDate.format(date));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case Urls.CONST_SYSTEM_MESSAGE_TYPE:
                holder.tvMsg.setText(mData.get(position).getMessage());
                if (!mData.get(position).getDate().isEmpty() && mData.get(position).getDate() != null) {
                    date = new Date(Long.parseLong(mData.get(position).getDate()) * 1000L);
                    if (formatDate.format(date).contains(currentDate)) {
                        holder.tvDate.setText(formatTime.format(date));
                    } else {
                        holder.tvDate.setText(formatDate.format(date));
                    }
                }
                break;
            case Urls.CONST_GEO_POINT_MESSAGE_TYPE:
                if (!mData.get(position).getDate().isEmpty() && mData.get(position).getDate() != null) {
                    date = new Date(Long.parseLong(mData.get(position).getDate()) * 1000L);
                    if (formatDate.format(date).contains(currentDate)) {
                        holder.tvDate.setText(formatTime.format(date));
                    } else {
                        holder.tvDate.setText(formatDate.format(date));
                    }
                }
                holder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mData.get(position).getTypeMessage().equals("9")){

                        }

                    }
                });

                break;
            case Urls.CONST_REPLY_MESSAGE_TYPE:
                holder.tvReplyName.setText(mData.get(position).getReplyName());
                // The quoted message's type decides the preview: quoted text for text and reply
                // types, a string resource for the other media kinds, and a thumbnail for images.
                switch (Integer.parseInt(mData.get(position).getReplyMsgType())) {
                    case Urls.CONST_TEXT_MESSAGE_TYPE:
                        holder.tvReplyText.setText(mData.get(position).getReplyMsg());
                        break;
                    case Urls.CONST_IMAGE_MESSAGE_TYPE:
                        holder.imgReply.setVisibility(View.VISIBLE);
                        holder.tvReplyText.setText(context.getResources().getString(R.string.photo));

                        // Unlike the message payload, the quoted image is parsed as a single JSON
                        // object whose "r_filename" names the thumbnail.
                        JSONObject array = null;
                        try {
                            array = new JSONObject(mData.get(position).getReplyMsg());
                            Glide.with(context).load("https://media.chat-service.example/media/images/" + array.getString("r_filename")).into(holder.imgReply);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case Urls.CONST_DOCUMENT_MESSAGE_TYPE:
                        holder.tvReplyText.setText(context.getResources().getString(R.string.document));
                        break;
                    case Urls.CONST_VOICE_MESSAGE_TYPE:
                        holder.tvReplyText.setText(context.getResources().getString(R.string.audio));
                        break;
                    case Urls.CONST_VIDEO_MESSAGE_TYPE:
                        holder.tvReplyText.setText(context.getResources().getString(R.string.video));
                        break;
                    case Urls.CONST_GEO_POINT_MESSAGE_TYPE:
                        holder.tvReplyText.setText(context.getResources().getString(R.string.geoposition));
                        break;
                    case Urls.CONST_REPLY_MESSAGE_TYPE:
                        holder.tvReplyText.setText(mData.get(position).getReplyMsg());
                        break;
                    case Urls.CONST_MONEY_MESSAGE_TYPE:
                        holder.tvReplyText.setText(context.getResources().getString(R.string.money));
                        break;
                    case Urls.CONST_LINK_MESSAGE_TYPE:
                        holder.tvReplyText.setText(context.getResources().getString(R.string.link));
                        break;
                }
                holder.tvMsg.setText(mData.get(position).getMessage());
                if (!mData.get(position).getDate().isEmpty() && mData.get(position).getDate() != null) {
                    date = new Date(Long.parseLong(mData.get(position).getDate()) * 1000L);
                    if (formatDate.format(date).contains(currentDate)) {
                        holder.tvDate.setText(formatTime.format(date));
                    } else {
                        holder.tvDate.setText(formatDate.format(date));
                    }
                }
                holder.llView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        if (InternetConnection.checkConnection(context)) {
                            getDialog(position, context);
                        }
                        return false;
                    }
                });
                break;


            case Urls.CONST_MONEY_MESSAGE_TYPE:
                // Own messages show the amount as money sent with a minus sign; messages from
                // others show it as received with a plus sign, always in KZT.
                if (mData.get(position).getFromID().equals(MyApp.userID)) {
                    holder.tvMsg.setText("Отправлено:  -" + mData.get(position).getMessage() + " KZT");
                } else {
                    holder.tvMsg.setText("Получено:  +" + mData.get(position).getMessage() + " KZT");
                }
                // A money row shows the other party's avatar and name, taken from getAnotherAva
                // and getAnotherName rather than from the sender.
                Glide.with(context).applyDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.logo_grey)
                        .error(R.drawable.logo_grey)).load(Urls.baseAVATAR + mData.get(position).getAnotherAva()).into(holder.imgAnotherAva);

                holder.tvAnotherName.setText(mData.get(position).getAnotherName());
                if (!mData.get(position).getDate().isEmpty() && mData.get(position).getDate() != null) {
                    date = new Date(Long.parseLong(mData.get(position).getDate()) * 1000L);
                    if (formatDate.format(date).contains(currentDate)) {
                        holder.tvDate.setText(formatTime.format(date));
                    } else {
                        holder.tvDate.setText(formatDate.format(date));
                    }
                }
                holder.llView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        if (InternetConnection.checkConnection(context)) {
                            getDialog(position, context);
                        }
                        return false;
                    }
                });
                break;
            case Urls.CONST_LINK_MESSAGE_TYPE:
                try {
                    js = new JSONArray(mData.get(position).getMessage());
                    // Double quote characters are stripped from the stored link before display, so
                    // "\"x.org\"" shows as x.org.
                    holder.tvMsg.setText(js.getJSONObject(0).getString("link").replace("\"", ""));
                    if (!mData.get(position).getDate().isEmpty() && mData.get(position).getDate() != null) {
                        date = new Date(Long.parseLong(mData.get(position).getDate()) * 1000L);
                        if (formatDate.format(date).contains(currentDate)) {
                            holder.tvDate.setText(formatTime.format(date));
                        } else {
                            holder.tvDate.setText(formatDate.format(date));
                        }
                    }
                    holder.llView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            if (InternetConnection.checkConnection(context)) {
                                getDialog(position, context);
                            }
                            return false;
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

        }
        // Status "0" shows the check11 icon; any other value, including one not listed, shows
        // check3.
        if (mData.get(position).getStatus().equals("0")) {
            Glide.with(context).load(R.drawable.check11).into(holder.imgStatus);
        } else {
            Glide.with(context).load(R.drawable.check3).into(holder.imgStatus);
        }

    }

    /**
     * Builds the long-press menu for the message at position; the position is captured by each
     * option's listener, so it must still be the index of that message when an option is tapped.
     */
    private void getDialog(int position, Context context) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        LayoutInflater factory = LayoutInflater.from(context);
        final View view = factory.inflate(R.layout.dialog_select, null);
        TextView tvReWrite = view.findViewById(R.id.tvReWrite);
        TextView tvDelete = view.findViewById(R.id.tvDelete);
        TextView tvReply = view.findViewById(R.id.tvReply);
        TextView tvForward = view.findViewById(R.id.tvForward);

        // Edit and delete are offered only for the current user's own messages; reply is always
        // offered.
        if (mData.get(position).getFromID().equals(MyApp.userID)) {
            tvDelete.setVisibility(View.VISIBLE);
            tvReWrite.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setVisibility(View.GONE);
            tvReWrite.setVisibility(View.GONE);
        }
        // Forward is always hidden, so its listener below is not reachable through this dialog.
        tvForward.setVisibility(View.GONE);
        alertDialog.setView(view);
        alertDialog.show();
        tvReWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing is further limited to text messages; the type string must equal the
                // constant written in decimal, so for other types this tap leaves the dialog open.
                if (mData.get(position).getFromID().equals(MyApp.userID) && mData.get(position).getTypeMessage().equals(String.valueOf(Urls.CONST_TEXT_MESSAGE_TYPE))) {
                    Toast.makeText(context, "Идет редактирование..", Toast.LENGTH_SHORT).show();
                    // The activity's input field receives the text, and msgID, msgPosition and
                    // isReWrite tell the activity that the next send replaces this message.
                    DialogUserActivity.editMsg.setText(mData.get(position).getMessage());
                    DialogUserActivity.msgID = mData.get(position).getIdMessage();
                    DialogUserActivity.msgPosition = position;
                    DialogUserActivity.isReWrite = true;
                    alertDialog.dismiss();
                }
            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The activity receives the id and position before the local removal, so the
                // position it gets still points at this message in mData.
                DialogUserActivity.delete(
                        mData.get(position).getIdMessage(),
                        position
                );
                // remove(int) removes by index, shifting every later message down by one: the
                // message at 5 becomes 4.
                mData.remove(position);
                // Rows after the removed one need new views (getItemViewType is the position) and
                // new listeners (they captured the old positions): setting the adapter again
                // drops the old ones, and the layout manager's state keeps the user's place.
                Parcelable state = recyclerView.getLayoutManager().onSaveInstanceState();
                recyclerView.setAdapter(AdapterDialogChats.this);
                recyclerView.getLayoutManager().onRestoreInstanceState(state);
                alertDialog.dismiss();
            }
        });
        tvForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ChatForwardList.class).putExtra("msgID", mData.get(position).getIdMessage()));
                alertDialog.dismiss();
            }
        });
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reply state lives in static DialogUserActivity fields: isReply and msgID mark
                // the message being answered, and the reply bar shows its sender and a preview.
                alertDialog.dismiss();
                DialogUserActivity.isReply = true;
                DialogUserActivity.llReply.setVisibility(View.VISIBLE);
                DialogUserActivity.msgID = mData.get(position).getIdMessage();
                DialogUserActivity.tvReplyName.setText(mData.get(position).getName());
                // The preview follows the same per-type rules as the reply rows in
                // onBindViewHolder, except that here an image payload is a JSON array and its
                // first object is read.
                switch (Integer.parseInt(mData.get(position).getTypeMessage())) {
                    case Urls.CONST_TEXT_MESSAGE_TYPE:
                        DialogUserActivity.tvReplyText.setText(mData.get(position).getMessage());
                        break;
                    case Urls.CONST_IMAGE_MESSAGE_TYPE:
                        try {
                            // A parse failure leaves the preview text and image unchanged from the
                            // previous reply.
                            JSONArray jsImg = new JSONArray(mData.get(position).getMessage());

                            DialogUserActivity.tvReplyText.setText("Фото");
                            DialogUserActivity.imgReply.setVisibility(View.VISIBLE);
                            Glide.with(context).load("https://media.chat-service.example/media/images/" + jsImg.getJSONObject(0).getString("r_filename")).into(DialogUserActivity.imgReply);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        break;
                    case Urls.CONST_DOCUMENT_MESSAGE_TYPE:
                        DialogUserActivity.tvReplyText.setText(context.getResources().getString(R.string.document));
                        break;
                    case Urls.CONST_VOICE_MESSAGE_TYPE:
                        DialogUserActivity.tvReplyText.setText(context.getResources().getString(R.string.audio));
                        break;
                    case Urls.CONST_VIDEO_MESSAGE_TYPE:
                        DialogUserActivity.tvReplyText.setText(context.getResources().getString(R.string.video));
                        break;
                    case Urls.CONST_GEO_POINT_MESSAGE_TYPE:
                        DialogUserActivity.tvReplyText.setText(context.getResources().getString(R.string.geoposition));
                        break;
                    case Urls.CONST_REPLY_MESSAGE_TYPE:
                        DialogUserActivity.tvReplyText.setText(mData.get(position).getMessage());
                        break;
                    case Urls.CONST_MONEY_MESSAGE_TYPE:
                        DialogUserActivity.tvReplyText.setText(context.getResources().getString(R.string.money));
                        break;
                    case Urls.CONST_LINK_MESSAGE_TYPE:
                        DialogUserActivity.tvReplyText.setText(context.getResources().getString(R.string.link));
                        break;

                }
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Every item gets its own row and, through getItemViewType, its own view type.
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * One holder class serves every layout; fields whose ids a layout lacks stay null.
         */
        TextView tvMsg, tvDate, tvName, tvAnotherName, tvTime, tvReplyText, tvReplyName, tvCount;
        ImageView img, btnPlay, imgReply,imgStatus,imgOnline;

        CircleImageView imgAva, imgAnotherAva;
        LinearLayout llView, llClick;
        SeekBar seekBar;
        UniversalVideoView videoView;
        UniversalMediaController videoControl;
        GifImageView imgGif;


        /**
         * Looks up each id once at creation so binds reuse the references.
         */
        ViewHolder(View itemView) {
            super(itemView);

            tvMsg = itemView.findViewById(R.id.tvMsg);
            imgAnotherAva = itemView.findViewById(R.id.imgAnotherAva);
            tvAnotherName = itemView.findViewById(R.id.tvAnotherName);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvReplyName = itemView.findViewById(R.id.tvReplyName);
            tvReplyText = itemView.findViewById(R.id.tvReplyText);
            img = itemView.findViewById(R.id.img);
            imgReply = itemView.findViewById(R.id.imgReply);
            imgStatus = itemView.findViewById(R.id.imgStatus);
            imgAva = itemView.findViewById(R.id.imgAva);
            imgOnline = itemView.findViewById(R.id.imgOnline);
            imgGif = itemView.findViewById(R.id.imgGif);
            seekBar = itemView.findViewById(R.id.seekBar);
            llView = itemView.findViewById(R.id.llView);
            btnPlay = itemView.findViewById(R.id.btnPlay);
            videoView = itemView.findViewById(R.id.videoView);
            videoControl = itemView.findViewById(R.id.videoControl);


        }
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        // Stores the listener in mClickListener.
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Resolves a drawable by name at run time, e.g. "ic_play_blue"; Resources.getIdentifier
     * returns 0 when no drawable has that name.
     */
    public int getImage(String imageName) {

        return context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Keeps the RecyclerView so getDialog can reattach the adapter after a delete.
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as view type lets onCreateViewHolder read the message at that
        // position; with 40 messages there are 40 distinct types, so a row's view is never reused
        // for another position.
        return position;
    }

    /**
     * Takes one URL, saves its last path segment into the public Downloads folder, and returns
     * that file name on success or null on failure.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                String extStorageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                URL url = new URL(f_url[0]);
                // The saved name is the text after the last '/', e.g. ".../media/voice/a/b.ogg" is
                // saved as "b.ogg", matching the name the bind code looks for. It is written as
                // "b.ogg.part" and takes its name only once complete.
                String fileName = f_url[0].substring(f_url[0].lastIndexOf('/') + 1);
                // The connection is opened and connected, but the data is then read through a
                // second stream from url.openStream().
                URLConnection connection = url.openConnection();
                connection.connect();
                connection.getContentLength();
                // A buffered input stream of 8,192 bytes read in 1,024-byte chunks; the loop ends
                // when read returns -1 at end of stream.
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output = new FileOutputStream(extStorageDirectory + "/" + fileName + ".part");
                byte data[] = new byte[1024];

                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                // Output and input are closed before the rename so the whole file is on disk under
                // its final name.
                output.flush();
                output.close();
                input.close();
                // The finished .part file is renamed to the name the bind code looks for, so a row
                // never sees a half-written file as present.
                new File(extStorageDirectory + "/" + fileName + ".part").renameTo(new File(extStorageDirectory + "/" + fileName));
                return fileName;

            } catch (Exception e) {
                // Any failure ends the task with a message and no rebind, so the row does not
                // start the download again by itself.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        Toast.makeText(context, "Не удалось загрузить файл!", Toast.LENGTH_SHORT).show();
                    }
                });

            }
            // Reached only after the catch block, so onPostExecute receives null and leaves the
            // list as it is.
            return null;
        }

        /**
         * Refreshes the list once the download has finished
         */
        @Override
        protected void onPostExecute(String file_url) {
            // Runs on the main thread, so the adapter can be notified directly. A failed download
            // (null) rebinds nothing.
            if (file_url != null)
                notifyDataSetChanged();
        }
    }
}
