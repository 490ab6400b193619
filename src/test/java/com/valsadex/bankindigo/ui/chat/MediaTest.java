/*
 * Sends a photo, a file and a voice note from a chat screen under Robolectric, then signs in as
 * the other member and checks what their copy of the same chat shows, downloads, opens and plays.
 * Two users sign up and the second stays signed in, so the first half runs as the sender; signIn
 * then switches the shared session before the same chat extras are reopened. The other two tests
 * check that a file that was never uploaded ends in a toast without adapter refreshes, and that
 * the multipart upload body has the expected layout.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsadex.bankindigo.AppTest.OtherPhone;
import com.valsadex.bankindigo.AppTest.Session;
import com.valsadex.bankindigo.R;
import com.valsadex.bankindigo.adapters.VolleyMultipartRequest;
import com.valsadex.bankindigo.utils.SocketCommands;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

/** Job 8: photo, file and voice messages through the upload host to the other user, and their downloads. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /** Attach menu item, then the picker's answer. */
    private void attach(DialogUserActivity dialog, int item, File picked, String type) {
        // Counting first lets the wait below notice when the sent attachment has come back into
        // the list, however many messages were already there.
        int before = dialog.arrListChatDialogs.size();
        click(dialog.findViewById(R.id.btnAttach));
        click(dialog.findViewById(item));
        // The menu item starts a picker for a result, and reusing its intent makes receiveResult
        // answer that same request with the chosen file's Uri.
        Intent picker = shadowOf(dialog).getNextStartedActivityForResult().intent;
        shadowOf(dialog).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> dialog.arrListChatDialogs.size() > before);
        assertEquals(type, last(dialog).getTypeMessage());
        // Media messages carry a JSON array of file descriptions rather than text, so the body
        // must open with an object whose first key is filename.
        assertTrue(last(dialog).getMessage().startsWith("[{\"filename\""));
    }

    /**
     * Down time and event time are both now, at point (1, 1) with no meta keys, which is enough
     * for a touch listener to see a press or a release.
     */
    private void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void photoFileAndVoiceReachTheOtherUser() throws Exception {
        // On a phone the public Downloads folder lies in external storage; Robolectric splits them.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        Session bolat = signUp("Болат");
        signUp("Асель");
        DialogUserActivity dialog = open(newChat("", bolat));
        attach(dialog, R.id.llPhoto, new File("src/main/res/drawable/logo.png"), "1");
        // A name without an extension: no media type is known for it.
        File notes = File.createTempFile("notes", "");
        Files.write(notes.toPath(), "список покупок".getBytes(StandardCharsets.UTF_8));
        attach(dialog, R.id.llFile, notes, "2");

        View audio = dialog.findViewById(R.id.btnAudio);
        // Pressing starts recording to the path the activity keeps in fileName; three bytes are
        // written there before release so the file sent on release is not empty, and type 3 marks
        // it as voice.
        touch(audio, MotionEvent.ACTION_DOWN);
        Files.write(new File(dialog.fileName).toPath(), new byte[]{1, 2, 3});
        touch(audio, MotionEvent.ACTION_UP);
        waitFor(() -> last(dialog).getTypeMessage().equals("3"));

        signIn(bolat);
        // A copy of the sender's extras reopens the same chat as the recipient, where the three
        // messages must sit in sending order: photo, file, voice.
        DialogUserActivity theirs = open(new Intent().putExtras(dialog.getIntent()));
        assertEquals(3, theirs.arrListChatDialogs.size());
        String image = new JSONArray(theirs.arrListChatDialogs.get(0).getMessage()).getJSONObject(0).getString("filename");
        // Tapping the photo must open the image viewer with the uploaded filename as its img
        // extra.
        click(theirs.recycleView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img));
        Intent viewer = shadowOf(theirs).getNextStartedActivity();
        assertEquals(ImagesListActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(image, viewer.getStringExtra("img"));

        String document = new JSONArray(theirs.arrListChatDialogs.get(1).getMessage()).getJSONObject(0).getString("filename");
        // The recipient's side saves a file message under its uploaded name in public Downloads;
        // the download runs asynchronously, so the test waits for bytes before comparing the text.
        File downloaded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), document);
        waitFor(() -> downloaded.length() > 0);
        assertEquals("список покупок", new String(Files.readAllBytes(downloaded.toPath()), StandardCharsets.UTF_8));
        // The voice message is downloaded too; the device's player learns its length (3 s).
        String voice = new JSONArray(theirs.arrListChatDialogs.get(2).getMessage()).getJSONObject(0).getString("filename");
        File voiceFile = new File(downloaded.getParentFile(), voice);
        waitFor(() -> voiceFile.length() > 0);
        // The shadow player only knows durations registered for a data source, here 3000 ms with
        // no preparation delay, keyed by the downloaded file's path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(theirs, Uri.parse(voiceFile.getAbsolutePath())), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Rebinding after registration lets the voice row read the duration, and idling the main
        // looper runs that bind before the row is inspected.
        theirs.recycleView.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView play = theirs.recycleView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btnPlay);
        // One tap must show the pause icon and the 3000 ms as whole seconds; a second tap must
        // bring back the play icon.
        click(play);
        assertEquals(R.drawable.ic_pause_blue, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertEquals("3 сек", ((TextView) theirs.recycleView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvTime)).getText().toString());
        click(play);
        assertEquals(R.drawable.ic_play_blue, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Opening the file row starts a chooser whose wrapped VIEW intent points at the app's
        // content authority rather than a plain file Uri.
        click(theirs.recycleView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llView));
        Intent chooser = shadowOf(theirs).getNextStartedActivity();
        Intent open = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("com.valsadex.bankindigo.provider", open.getData().getAuthority());
    }

    @Test
    public void aFileThatCannotBeDownloadedIsReportedOnce() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        Session bolat = signUp("Болат");
        Session asel = signUp("Асель");
        Intent chat = newChat("", bolat);
        OtherPhone aselPhone = new OtherPhone(asel);
        // The recipient's second phone posts a type 2 message naming a file that was never
        // uploaded, so the later download has nothing to fetch.
        aselPhone.send(new SocketCommands(asel.unique, asel.id, "", chat.getStringExtra("chat_id"), "2",
                new JSONArray().put(new JSONObject().put("filename", "gone.txt"))).messageCreateMedia());
        // Waiting for exactly one message:create makes sure the message exists before that phone
        // closes and the recipient signs in.
        waitFor(() -> ChatTest.count(aselPhone, "message:create") == 1);
        aselPhone.close();

        signIn(bolat);
        DialogUserActivity theirs = open(chat);
        // A one-slot array lets the anonymous observer count full refreshes from inside its
        // method.
        int[] rebinds = {0};
        theirs.recycleView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rebinds[0]++;
            }
        });
        waitFor(() -> "Не удалось загрузить файл!".equals(ShadowToast.getTextOfLatestToast()));
        // After the toast, a further 500 ms of wall time gives any retry a chance to refresh the
        // list; none may happen.
        long settle = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settle);
        assertEquals(0, rebinds[0]);
    }

    @Test
    public void multipartBodyHoldsTheFieldsAndTheFile() throws Exception {
        // The request is only built, never queued, so the listeners do nothing; one form field and
        // one file part cover both kinds of part.
        VolleyMultipartRequest request = new VolleyMultipartRequest(com.android.volley.Request.Method.POST, "https://media.chat.example/upload", r -> { }, e -> { }) {
            @Override
            protected Map<String, String> getParams() {
                return Collections.singletonMap("type", "1");
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                return Collections.singletonMap("file", new DataPart("a.jpeg", new byte[]{'J', 'P', 'G'}));
            }
        };
        // The boundary is whatever follows the first equals sign in the content type, for example
        // boundary=abc gives abc.
        String boundary = request.getBodyContentType().substring(request.getBodyContentType().indexOf('=') + 1);
        String body = new String(request.getBody(), StandardCharsets.UTF_8);
        assertTrue(body.startsWith("--" + boundary + "\r\nContent-Disposition: form-data; name=\"type\"\r\n\r\n1\r\n"));
        // The expected text puts the blank line straight after the disposition, so the file part
        // may have no header of its own before the raw bytes.
        assertTrue(body.contains("name=\"file\"; filename=\"a.jpeg\"\r\n\r\nJPG\r\n"));
        assertTrue(body.endsWith("--" + boundary + "--\r\n"));
    }
}
