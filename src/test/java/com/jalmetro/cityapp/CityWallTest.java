/*
 * Robolectric tests of the city wall, the user's own wall and the screen that uploads a news
 * report or complaint, run against the HTTP server named by the cityapp.server property. Each test
 * signs in through AppTest, drives screens by clicks and activity results, then checks both the
 * views and what serverState reports. publish seeds posts directly, writeImage and write make the
 * files that pickers answer with, addPhoto and addVideo feed them through the screen, and submit
 * presses send. Tests that crop photos use native graphics because uCrop decodes real pixels.
 */
package com.jalmetro.cityapp;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmetro.cityapp.SignUp.LoginActivity;
import com.jalmetro.cityapp.apppreferences.AppPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 38 to 41: the city wall, my wall, and reporting news or filing a complaint with photos,
 * a video and an audio clip.
 */
public class CityWallTest extends AppTest {

    /** The walls and the upload screen use the chosen city. */
    @Before
    public void chooseCity() {
        // AppPreferences is one shared instance, so the city is set again before each test instead
        // of being left to an earlier one.
        AppPreferences.INSTANCE.setCity("Lucknow");
    }

    /** Publishes a post straight to the server as the user of the access token. */
    private static void publish(String token, String title, String type, String text) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("cityapp.server") + "/api/ugc/upload").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Bearer " + token);
        c.setRequestProperty("Content-Type", "application/json");
        // Values go into the JSON without escaping, so callers pass only text without quotes or
        // backslashes.
        c.getOutputStream().write(("{\"title\":\"" + title + "\",\"description\":\"" + text + "\",\"type\":\"" + type + "\"}").getBytes("UTF-8"));
        // Reading the response code sends the request, so a refused post fails the test while it
        // is being seeded.
        assertEquals(200, c.getResponseCode());
    }

    /** Answers the gallery's video pick: its MediaStore row names the file. */
    public static class Media extends ContentProvider {
        /**
         * Static so the test can set the path before Robolectric creates the provider, and query
         * can read it later.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Any URI, projection or selection gets the same single row, whose DATA column holds
            // the file path.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }
        @Override public String getType(Uri uri) { return "video/mp4"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void write(File file, byte[] data) throws Exception {
        // Creates missing folders such as DCIM or auw_audio so the output stream can open.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    private static void writeImage(File file) throws Exception {
        file.getParentFile().mkdirs();
        // A 64x48 bitmap saved as JPEG at quality 90 gives a real image file that uCrop can
        // decode.
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static FileComplainActivity openUpload(int option) {
        // The popup's option button starts the upload screen, and that started intent is launched,
        // so the screen gets whatever extras the popup put in it.
        launch(PopupActivity.class).findViewById(option).performClick();
        return launch(FileComplainActivity.class, nextStarted());
    }

    /** A photo from the camera or the gallery, answered as they would, then cropped in uCrop. */
    private static void addPhoto(FileComplainActivity a, int button) throws Exception {
        a.findViewById(button).performClick();
        ShadowActivity s = shadowOf(a);
        Intent pick = s.getNextStartedActivityForResult().intent;
        Intent picked = null;
        // The camera result carries no data, so the photo is written as tempImage in the external
        // cache dir. The gallery result instead returns the file's URI.
        if (button == R.id.button_camera) {
            writeImage(new File(a.getExternalCacheDir(), "tempImage"));
        } else {
            File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
            writeImage(photo);
            picked = new Intent().setData(Uri.fromFile(photo));
        }
        s.receiveResult(pick, Activity.RESULT_OK, picked);
        // The picker result makes the screen start uCrop for a result; crop runs that request and
        // hands the cropped output back to the screen.
        crop(a, s.getNextStartedActivityForResult().intent);
    }

    /** A 2.5 MB video from the gallery, uploaded in parts until its thumbnail shows or the upload
     * dialog closes. */
    private static void addVideo(FileComplainActivity a) throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/clip.mp4");
        // 2,500,000 zero bytes, which the upload dialog reports as "2.50 MB" because 2,500,000 /
        // 1,000,000 = 2.50.
        write(video, new byte[2_500_000]);
        Media.path = video.getPath();
        Robolectric.setupContentProvider(Media.class, "media");
        a.findViewById(R.id.button_video).performClick();
        ShadowActivity s = shadowOf(a);
        s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        // Polls up to 400 times at 25 ms, about 10 seconds, running the main looper each time. It
        // stops once the screen holds a video path or the upload dialog has closed, for example
        // after a refused part.
        for (int i = 0; i < 400 && a.auw_video_path.isEmpty() && latestDialog().isShowing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void submit(FileComplainActivity a, String title, String text) {
        ((EditText) a.findViewById(R.id.et_title)).setText(title);
        ((EditText) a.findViewById(R.id.et_description)).setText(text);
        // The send control is reached by position, as the last child of the layout root under the
        // content frame; idle then lets the request and its answer dialog run.
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(root.getChildCount() - 1).performClick();
        idle();
    }

    private static JSONObject lastItem() throws Exception {
        // The newest post is the last entry of the server's items array.
        JSONArray items = serverState().getJSONArray("items");
        return items.getJSONObject(items.length() - 1);
    }

    /**
     * Joins each file_details entry's file_type in server order, for example "image audio video";
     * a post with no files gives "".
     */
    private static String kinds(JSONObject item) throws Exception {
        StringBuilder kinds = new StringBuilder();
        JSONArray files = item.getJSONArray("file_details");
        for (int i = 0; i < files.length(); i++) {
            kinds.append(files.getJSONObject(i).getString("file_type")).append(' ');
        }
        return kinds.toString().trim();
    }

    private static boolean dialogShows(int text) {
        // Both checks are needed because a dismissed dialog still holds its views, so isShowing
        // rules out stale text.
        return latestDialog().isShowing() && shows(latestDialog().getWindow().getDecorView(), string(text));
    }

    private static RecyclerView openWall() {
        // The wall is reached through the main screen's city wall button, so the list is the one
        // that screen shows inside its scroll view.
        MainActivityCityApp main = launch(MainActivityCityApp.class);
        main.findViewById(R.id.button_citywall).performClick();
        idle();
        return main.findViewById(R.id.recyclerview_contests);
    }

    @Test
    public void wallListsPostsAndLoadsMore() throws Exception {
        String ravi = signIn("ravi@example.com", "ravi1234");
        // 21 new posts push the seeded ones off the first page, which holds 20 rows, so the seeded
        // street-lights post is not shown yet.
        for (int i = 1; i <= 21; i++) {
            publish(ravi, "Report " + i, "ugcdetail", "Seen today.");
        }
        RecyclerView wall = openWall();
        assertEquals(20, wall.getAdapter().getItemCount());
        assertTrue(shows(wall, "Report 1"));
        assertFalse(shows(wall, "Street lights out in sector 5"));

        // Scrolling the list's grandparent to the bottom asks for the next page. 20 + 3 = 23 rows
        // covers the 21 published and 2 seeded posts, and the progress bar must be hidden again
        // afterwards.
        View scroll = ((View) wall.getParent().getParent());
        scroll.scrollTo(0, 100000);
        idle();
        assertEquals(23, wall.getAdapter().getItemCount());
        assertTrue(shows(wall, "Street lights out in sector 5"));
        assertEquals(View.GONE, ((View) wall.getParent()).findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void wallRowsLikeOpenCommentShareAndShowThePoster() throws Exception {
        signIn("asha@example.com", "asha1234");
        View row = openWall().getChildAt(0);
        assertTrue(shows(row, "Pothole on station road"));

        // The like is checked on both sides: the server records "like" for ugc-1 under the
        // signed-in user, and the row's count reads 7.
        row.findViewById(R.id.tv_like_ugcdetail).performClick();
        idle();
        assertEquals("like", serverState().getJSONObject("feelings").getJSONObject("ugc-1")
                .getJSONObject("asha@example.com").getString("feeling"));
        assertEquals("7", ((TextView) row.findViewById(R.id.tv_like_ugcdetail)).getText().toString());

        // Opening a row starts the detail screen and hands over the post through the application
        // object, not the intent.
        row.performClick();
        Intent open = nextStarted();
        assertEquals(NewUgcdetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("ugc-1", JalmeTroApplication.getInstance().getmUGCFeedBean().id);
        // Each row action starts its own activity, and nextStarted takes them in order, so each
        // assertion reads the one just started.
        row.findViewById(R.id.tv_comment_btn__ugcdetail).performClick();
        assertEquals("ugc-1", nextStarted().getStringExtra("StoryId"));
        row.findViewById(R.id.btn_share_ugcdetail).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        row.findViewById(R.id.user_profile).performClick();
        assertEquals("Ravi Kumar", nextStarted().getStringExtra("name"));
    }

    @Test
    public void wallShowsAComplaintWithoutTextAndBindsRowsByTheirOwnType() throws Exception {
        // A complaint with an empty description must still appear on the wall.
        publish(signIn("ravi@example.com", "ravi1234"), "Stray cattle on the ring road", "complaints", "");
        RecyclerView wall = openWall();
        assertTrue(shows(wall, "Stray cattle on the ring road"));

        RecyclerView.ViewHolder post = holder(wall, "Pothole on station road");
        // The post's holder is rebound at its own position right after the adapter was asked for
        // the street-lights row's type. It must still show the report-a-news label, so binding has
        // to follow the bound position's own type.
        rebind(wall, post, post.getAdapterPosition(), holder(wall, "Street lights out").getAdapterPosition());
        assertTrue(shows(post.itemView, string(R.string.report_a_news)));
    }

    @Test
    public void myWallListsOnlyMyPosts() throws Exception {
        signIn("asha@example.com", "asha1234");
        RecyclerView list = launch(UGCMyWallListActivity.class).findViewById(R.id.recyclerview_contests);
        // Only one seeded post belongs to the signed-in user, so the list holds exactly 1 row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(shows(list, "Street lights out in sector 5"));
    }

    @Test
    public void myWallOfANewUserLeadsToSharing() throws Exception {
        // A newly registered account has no posts, so the empty view and its start-sharing link
        // appear; the link opens the popup of upload options.
        http("POST", "/sso/register", "{\"first_name\":\"Neha\",\"email\":\"neha@example.com\",\"password\":\"neha1234\"}");
        signIn("neha@example.com", "neha1234");
        UGCMyWallListActivity wall = launch(UGCMyWallListActivity.class);
        assertTrue(wall.findViewById(R.id.tv_no_data).isShown());
        wall.findViewById(R.id.tv_start_sharing_now).performClick();
        assertEquals(PopupActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reportingNewsPublishesAPostWithItsFiles() throws Exception {
        signIn("asha@example.com", "asha1234");
        FileComplainActivity a = openUpload(R.id.report_news);
        addPhoto(a, R.id.button_camera);
        addVideo(a);
        assertTrue(shows(latestDialog().getWindow().getDecorView(), "2.50 MB/2.50 MB"));
        a.findViewById(R.id.btn_record).performClick();
        // Between record and stop the test writes a 3000-byte file under auw_audio, which the
        // published post then carries as its audio file.
        write(new File(Environment.getExternalStorageDirectory(), "auw_audio/au_audio.mp3"), new byte[3000]);
        a.findViewById(R.id.btn_stop).performClick();
        submit(a, "Water logging at Hazratganj", "Knee-deep water after the rain.");

        assertTrue(dialogShows(R.string.story_published));
        JSONObject post = lastItem();
        assertEquals("ugcdetail", post.getString("type"));
        assertEquals("Water logging at Hazratganj", post.getString("title"));
        assertEquals("Knee-deep water after the rain.", post.getString("description"));
        // The photo, video and audio were added in that order, but the server lists the file types
        // as image, audio, video.
        assertEquals("image audio video", kinds(post));
        // A size of 2500000 in the server's files means the whole video arrived across its parts.
        assertTrue(serverState().getJSONObject("files").toString().contains(":2500000"));

        RecyclerView mine = launch(UGCMyWallListActivity.class).findViewById(R.id.recyclerview_contests);
        assertTrue(shows(mine, "Water logging at Hazratganj"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void filingAComplaintPublishesAComplaint() throws Exception {
        signIn("ravi@example.com", "ravi1234");
        FileComplainActivity a = openUpload(R.id.file_complain);
        // The complaint option switches the screen's heading to the complaint label.
        assertTrue(shows(a.findViewById(R.id.tv_news_type), string(R.string.file_a_complain_p)));
        addPhoto(a, R.id.button_gallery);
        submit(a, "Garbage not collected", "Bins in Aliganj overflow for days.");

        assertTrue(dialogShows(R.string.story_published));
        JSONObject post = lastItem();
        assertEquals("complaints", post.getString("type"));
        assertEquals("Garbage not collected", post.getString("title"));
        assertEquals("image", kinds(post));
    }

    @Test
    public void emptyTitleOrTextIsRefused() throws Exception {
        signIn("asha@example.com", "asha1234");
        // Counting the items before and after shows that neither refused submit reached the
        // server; a title of a single space counts as empty.
        int before = serverState().getJSONArray("items").length();
        FileComplainActivity a = openUpload(R.id.report_news);
        submit(a, " ", "Some text");
        assertTrue(dialogShows(R.string.err_title));
        submit(a, "A title", "");
        assertTrue(dialogShows(R.string.please_write_summary));
        assertEquals(before, serverState().getJSONArray("items").length());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fullMediaRowIsRefused() throws Exception {
        signIn("asha@example.com", "asha1234");
        FileComplainActivity a = openUpload(R.id.report_news);
        addVideo(a);
        // The video plus three photos fill the media row, so the next photo pick gives a toast and
        // the next video pick a dialog, and neither starts a picker.
        for (int i = 0; i < 3; i++) {
            addPhoto(a, R.id.button_camera_more);
        }
        // Empties the queue of started activities, so the final assertNull sees only what the two
        // refused buttons started.
        while (nextStarted() != null) {
            // drops the pickers started so far
        }
        a.findViewById(R.id.button_gallery_more).performClick();
        assertEquals(string(R.string.media_limit_reached), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.button_video_more).performClick();
        assertTrue(dialogShows(R.string.max_one_video));
        assertNull(nextStarted());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void removingAPhotoAfterTheVideoDeletesThatPhoto() throws Exception {
        signIn("asha@example.com", "asha1234");
        FileComplainActivity a = openUpload(R.id.report_news);
        addVideo(a);
        addPhoto(a, R.id.button_camera_more);
        ViewGroup row = a.findViewById(R.id.image_layout1);
        // One cropped photo is kept under auw/image. Removing it from the row must delete that
        // file and leave the video as the row's only child.
        assertEquals(1, new File(Environment.getExternalStorageDirectory(), "auw/image").list().length);
        // The photo is the row's second child after the video, and its remove control is its own
        // last child.
        ViewGroup photo = (ViewGroup) row.getChildAt(1);
        photo.getChildAt(photo.getChildCount() - 1).performClick();
        assertEquals(1, row.getChildCount());
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "auw/image").list().length);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRefusedVideoPartEndsTheUploadAndTheVideoGoesUpOnTheNextPick() throws Exception {
        signIn("asha@example.com", "asha1234");
        FileComplainActivity a = openUpload(R.id.report_news);
        String token = AppPreferences.INSTANCE.getUGCToken();
        // With a wrong upload token the server refuses a part, so the dialog must close with the
        // failure toast. After the real token is restored, the next pick must upload the video.
        AppPreferences.INSTANCE.setUGCToken("expired");
        addVideo(a);
        assertFalse(latestDialog().isShowing());
        assertEquals("Video Uploading Failed, Please Try Again!", ShadowToast.getTextOfLatestToast());
        AppPreferences.INSTANCE.setUGCToken(token);
        addVideo(a);
        assertFalse(a.auw_video_path.isEmpty());
    }

    @Test
    public void aRecordingCutShortByLeavingTheScreenBlocksNothing() throws Exception {
        signIn("asha@example.com", "asha1234");
        launch(PopupActivity.class).findViewById(R.id.report_news).performClick();
        ActivityController<FileComplainActivity> screen = Robolectric.buildActivity(FileComplainActivity.class, nextStarted()).setup();
        idle();
        FileComplainActivity a = screen.get();
        a.findViewById(R.id.btn_record).performClick();
        // Leaving and returning while recording, then six minutes of looper time, lets any
        // recording timer run out. The delete button must stay hidden and a post without audio
        // must still go through.
        screen.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertFalse(a.findViewById(R.id.btn_del).isShown());
        submit(a, "Broken signal at Charbagh", "Lights stuck on red.");
        assertTrue(dialogShows(R.string.story_published));
        assertEquals("Broken signal at Charbagh", lastItem().getString("title"));
    }

    @Test
    public void expiredSessionOnTheUploadScreenSignsOut() throws Exception {
        signIn("asha@example.com", "asha1234");
        // With the stored password no longer valid, opening the upload screen shows the
        // session-expired dialog and the server holds no upload token.
        AppPreferences.INSTANCE.setPassword("changed");
        openUpload(R.id.report_news);
        assertTrue(dialogShows(R.string.session_expired));
        assertEquals(0, serverState().getJSONObject("ugc_tokens").length());

        // An invalid access token gives the same dialog. Pressing OK signs the user out, clearing
        // the SSO id, and opens the login screen.
        AppPreferences.INSTANCE.setSSOId("sso-1");
        AppPreferences.INSTANCE.setAccessToken("expired");
        openUpload(R.id.report_news);
        assertTrue(dialogShows(R.string.session_expired));
        latestDialog().findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(AppPreferences.INSTANCE.getSSoId().length() > 0);
    }
}
