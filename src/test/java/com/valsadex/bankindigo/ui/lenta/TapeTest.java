/*
 * Robolectric tests of the feed: a post is made in AddTapeActivity, then the feed is opened from
 * the drawer and checked, liked and commented on. postAndOpenFeed presses send before each field
 * is filled, so the order of its checks (title, description, photo or video) is fixed by the
 * toasts it expects. pick clicks the media button, answers the type dialog and feeds a picker
 * result back into AddTapeActivity. Each test calls signUp first, so posts, likes and comments are
 * made by that user.
 */
package com.valsadex.bankindigo.ui.lenta;

import static com.valsadex.bankindigo.AppTest.click;
import static com.valsadex.bankindigo.AppTest.openFromDrawer;
import static com.valsadex.bankindigo.AppTest.signUp;
import static com.valsadex.bankindigo.AppTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valsadex.bankindigo.AddTapeActivity;
import com.valsadex.bankindigo.AppTest;
import com.valsadex.bankindigo.Main2Activity;
import com.valsadex.bankindigo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** Job 12: the tape's posts, one post's likes and comments, and a new post with a photo or a video. */
@RunWith(RobolectricTestRunner.class)
public class TapeTest {

    /** AddTapeActivity, with its own checks on the way, then the feed from the drawer. */
    private Main2Activity postAndOpenFeed(String title) {
        // Send is pressed with the fields still empty, and each assert reads the newest toast, so
        // only the first missing field is reported; changing the order of the activity's checks
        // breaks these asserts.
        AddTapeActivity add = Robolectric.buildActivity(AddTapeActivity.class).setup().get();
        click(add.findViewById(R.id.imgSend));
        assertEquals("Заполните поле заголовок", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.editTitle)).setText(title);
        click(add.findViewById(R.id.imgSend));
        assertEquals("Заполните поле описание", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.editDesc)).setText("Вид с гор");
        click(add.findViewById(R.id.imgSend));
        assertEquals("Выберите фото или видео", ShadowToast.getTextOfLatestToast());
        // The picked photo is a file Uri to the app's logo drawable, a relative path resolved
        // against the test's working directory.
        pick(add, AlertDialog.BUTTON_NEGATIVE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("src/main/res/drawable/logo.png"))));
        click(add.findViewById(R.id.imgSend));
        // The activity finishes once the post is sent, so the feed is opened only after that and
        // can already hold the new post.
        waitFor(add::isFinishing);

        Main2Activity main = openFromDrawer(R.id.nav_lenta);
        ListView feed = main.findViewById(R.id.list);
        // The feed fills asynchronously; waiting for at least one row lets callers read position 0
        // without a race.
        waitFor(() -> feed.getCount() > 0);
        return main;
    }

    @Test
    public void newPhotoPostIsFirstInTheFeed() {
        signUp("Сауле");
        Main2Activity main = postAndOpenFeed("Алматы");
        @SuppressWarnings("unchecked")
        Map<String, String> first = (Map<String, String>) ((ListView) main.findViewById(R.id.list)).getItemAtPosition(0);
        assertEquals("Алматы", first.get("title"));
        // The info text joins the author, the like count and the comment count; a new post has 0
        // of each.
        assertEquals("Сауле · ♥ 0 · 💬 0", first.get("info"));
    }

    /** The photo (negative) or video (positive) button of the type dialog, then the picker's answer. */
    private void pick(AddTapeActivity add, int button, int resultCode, Intent data) {
        click(add.findViewById(R.id.llAddPhotoVideo));
        // The dialog just opened by the click is the newest one, so getLatestDialog finds the type
        // chooser.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
        // receiveResult needs the intent the activity started for a result; taking it from the
        // shadow's queue consumes it, so each pick needs one fresh start.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, resultCode, data);
    }

    @Test
    public void videoOfATypeThePlatformDoesNotKnowIsPostedAndACropperErrorPicksNothing() throws Exception {
        signUp("Сауле");
        AddTapeActivity add = Robolectric.buildActivity(AddTapeActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.editTitle)).setText("Горы");
        ((EditText) add.findViewById(R.id.editDesc)).setText("Видео");
        // 204 is the cropper's error result: it carries no image.
        pick(add, AlertDialog.BUTTON_NEGATIVE, 204, new Intent());
        // Sending still stops at the media check, which shows that the 204 answer left nothing
        // picked.
        click(add.findViewById(R.id.imgSend));
        assertEquals("Выберите фото или видео", ShadowToast.getTextOfLatestToast());

        File clip = File.createTempFile("clip", ".mkv");
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        // AppTest.provider is given the MediaStore authority, the columns _data and mime_type, and
        // one row: the clip's path and a Matroska MIME type.
        AppTest.provider(MediaStore.AUTHORITY, new String[]{"_data", "mime_type"}, clip.getPath(), "video/x-matroska");
        // The positive button chooses video; the content Uri lies under the media authority
        // registered just above.
        pick(add, AlertDialog.BUTTON_POSITIVE, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/1")));
        click(add.findViewById(R.id.imgSend));
        // The post is accepted when AddTapeActivity finishes; no toast is asserted here.
        waitFor(add::isFinishing);
    }

    @Test
    public void postIsLikedUnlikedAndCommented() {
        signUp("Сауле");
        Main2Activity main = postAndOpenFeed("Шымкент");
        ListView feed = main.findViewById(R.id.list);
        // The click has a null view, position 0 and id 0; idling the main looper runs the work it
        // posts before the waits start.
        feed.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = main.findViewById(R.id.tvTitle);
        waitFor(() -> title.getText().toString().equals("Шымкент"));
        TextView likes = main.findViewById(R.id.summLikes);
        // Each press of the heart toggles the like, so the count goes from 0 to 1 and back to 0.
        click(main.findViewById(R.id.imgLike));
        waitFor(() -> likes.getText().toString().equals("1"));
        click(main.findViewById(R.id.imgLike));
        waitFor(() -> likes.getText().toString().equals("0"));

        click(main.findViewById(R.id.imgAddComment));
        // An empty comment is refused with a toast and adds no row.
        assertEquals("Напишите комментарий", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.editComment)).setText("Красиво");
        click(main.findViewById(R.id.imgAddComment));
        ListView comments = main.findViewById(R.id.listComments);
        waitFor(() -> comments.getCount() == 1);
        // Comment rows are plain strings in the form "author: text", and summComments shows how
        // many there are.
        assertEquals("Сауле: Красиво", comments.getItemAtPosition(0));
        assertEquals("1", ((TextView) main.findViewById(R.id.summComments)).getText().toString());
    }
}
