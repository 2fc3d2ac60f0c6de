/*
 * Drives each contest screen the way a user would. openFromBanner signs in, sets a city, finds the
 * home banner whose text matches the contest title and launches the activity that tapping it
 * starts. The tests tap views by their visible text through tap and find. Where a picture is
 * needed, they feed camera and crop results back through Robolectric's ShadowActivity. Each test
 * ends by reading the entries array from serverState to check the fields the app sent, or that it
 * stayed empty and the screen did not finish when input was refused.
 */
package com.jalmetro.cityapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.fragment.HomeScreenFragment2;
import com.yalantis.ucrop.UCrop;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 42 to 45: the image (selfie), text, single-question and multi-question contests, each opened
 * from its home banner and answered as a user would; the stand-in server then holds the entry.
 */
public class ContestTest extends AppTest {

    /**
     * The toast text the image contest must show once the upload succeeds.
     */
    private static final String THANKS = "Thank You For Submitting Your Response!";

    /** Signs Asha in at the server, keeps the session as LoginActivity does, opens the home screen
     * and taps the banner of the contest; returns the contest screen the app starts. */
    private static Activity openFromBanner(String contest) throws Exception {
        signIn();
        // City preferences go in before the launch, since setting them after the activity exists
        // would come too late for anything it reads while being created.
        AppPreferences.INSTANCE.setCity("Lucknow");
        AppPreferences.INSTANCE.setCitySelected(true);
        MainActivityCityApp main = launch(MainActivityCityApp.class);
        // The home screen fragment sits in frame_main, and its fragHome field holds the inner
        // fragment whose view carries the banner pager.
        HomeScreenFragment2 home = (HomeScreenFragment2) main.getSupportFragmentManager().findFragmentById(R.id.frame_main);
        ViewPager banners = home.fragHome.getView().findViewById(R.id.banner_pager);
        // A ViewPager keeps only the current item and its neighbours as children, so each item is
        // made current in turn without animation, and the attached children are searched after
        // idle lets the pager lay them out; with 4 banners the last one is a child only once the
        // pager has moved near it.
        for (int i = 0; i < banners.getAdapter().getCount(); i++) {
            banners.setCurrentItem(i, false);
            idle();
            for (int c = 0; c < banners.getChildCount(); c++) {
                View page = banners.getChildAt(c);
                if (((TextView) page.findViewById(R.id.banner_text)).getText().toString().equals(contest)) {
                    page.findViewById(R.id.item_card).performClick();
                    idle();
                    // The click only records an intent, so its component class is loaded and
                    // launched with that same intent, giving the contest activity whatever extras
                    // the banner put in.
                    Intent started = nextStarted();
                    return launch(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
                }
            }
        }
        // Reached only when no attached page of any pager item shows exactly this title.
        throw new AssertionError("no banner " + contest);
    }

    /** Clicks the view under root that shows the text. */
    private static void tap(View root, String text) {
        // find returns null when nothing matches, so the null check comes first; isShown also
        // fails for a match that is gone or sits inside a hidden parent, which keeps the test from
        // clicking what a user could not see.
        View view = find(root, text);
        assertTrue("shows " + text, view != null && view.isShown());
        view.performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first TextView, Buttons and EditTexts included since
     * they extend it, whose whole text equals the given text; children are tried in index order,
     * and the result is null when nothing matches. Hidden views are returned too, so callers check
     * visibility themselves.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Writes a blank ARGB bitmap of the given size as a JPEG at quality 90; the parent folders are
     * created first because FileOutputStream fails when they are missing.
     */
    private static void writeImage(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Tests that refuse input expect this array to be empty, and the others read the entry at
     * index 0.
     */
    private static JSONArray entries() throws Exception {
        return serverState().getJSONArray("entries");
    }

    /**
     * The external-storage folder where the selfie contest keeps its cropped picture; after the
     * crop the test expects exactly one file in it.
     */
    private static File selfieFolder() {
        return new File(Environment.getExternalStorageDirectory(), "auw/selfie");
    }

    /**
     * Native graphics mode makes Bitmap.compress write real JPEG bytes, so the shot and the saved
     * selfie have a real byte length to compare with what the server received.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void selfieIsTakenCroppedSquareAndUploaded() throws Exception {
        Activity contest = openFromBanner("Monsoon Selfie Contest");
        assertTrue(contest instanceof NormalImageContestActivity);
        View root = contest.findViewById(android.R.id.content);
        assertTrue(shows(root, "Send a selfie with the first rain of the season."));
        ShadowActivity screen = shadowOf(contest);

        tap(root, "TAKE SELFIE");
        ShadowActivity.IntentForResult camera = screen.getNextStartedActivityForResult();
        // The camera intent must carry, as EXTRA_OUTPUT, the FileProvider URI of tempImage in the
        // external cache dir; the test then writes the picture to that very file, doing the
        // camera's part, before returning RESULT_OK.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File shot = new File(contest.getExternalCacheDir(), "tempImage");
        assertEquals(FileProvider.getUriForFile(contest, "com.jalmetro.cityapp.fileprovider", shot),
                camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        writeImage(shot, 1200, 900);
        // The result comes with a null data intent, as a camera that wrote to EXTRA_OUTPUT gives,
        // so the activity has to read the file rather than the data.
        screen.receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();

        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        // After the shot comes a uCrop request with the shot's file URI as input and a 1 to 1
        // aspect ratio; the 0 defaults make a missing extra fail, and the delta of 0 demands
        // exactly 1f.
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(Uri.fromFile(shot), crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        assertEquals(1f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), 0);
        assertEquals(1f, crop.intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0), 0);
        // crop, from the base class, answers that request, after which the picked image must be
        // visible and the selfie folder must hold one file.
        crop(contest, crop.intent);

        assertTrue(contest.findViewById(R.id.user_image).isShown());
        File[] saved = selfieFolder().listFiles();
        assertEquals(1, saved.length);
        tap(root, "UPLOAD");

        // The thanks toast and the finishing screen both follow a successful upload.
        assertEquals(THANKS, ShadowToast.getTextOfLatestToast());
        assertTrue(contest.isFinishing());
        JSONObject entry = entries().getJSONObject(0);
        // The entry carries the contest slug and the signed-in user's email; age and mobile are
        // joined so that one check proves both are empty strings.
        assertEquals("monsoon-selfie", entry.getString("contest_slug"));
        assertEquals("asha@example.com", entry.getString("contestant_email"));
        assertEquals("", entry.getString("contestant_age") + entry.getString("contestant_mobile"));
        // The last path segment of the uploaded file's URL keys the server's files map, whose
        // value must equal the saved file's byte length; for a URL ending in /x.jpg the key is
        // x.jpg.
        String url = entry.getJSONArray("files").getString(0);
        assertEquals(saved[0].length(), serverState().getJSONObject("files").getInt(url.substring(url.lastIndexOf('/') + 1)));
    }

    @Test
    public void cancelledSelfieShowsItsMessageAndUploadsNothing() throws Exception {
        Activity contest = openFromBanner("Monsoon Selfie Contest");
        View root = contest.findViewById(android.R.id.content);
        tap(root, "TAKE SELFIE");
        ShadowActivity.IntentForResult camera = shadowOf(contest).getNextStartedActivityForResult();
        shadowOf(contest).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(string(R.string.selection_caneled), ShadowToast.getTextOfLatestToast());
        assertTrue(shows(root, "TAKE SELFIE"));
        assertEquals(0, entries().length());
    }

    @Test
    public void selfieWithoutCameraPermissionAsksForItFirst() throws Exception {
        Activity contest = openFromBanner("Monsoon Selfie Contest");
        // With CAMERA denied, the tap must request the permission rather than start the camera.
        shadowOf(contest.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        View root = contest.findViewById(android.R.id.content);
        tap(root, "TAKE SELFIE");
        assertFalse(MediaStore.ACTION_IMAGE_CAPTURE.equals(shadowOf(contest).peekNextStartedActivityForResult().intent.getAction()));
        ShadowActivity.PermissionsRequest asked = shadowOf(contest).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));

        // CAMERA is granted in the shadow application before the result is fed in by hand, so any
        // later permission check by the activity also sees it granted; the activity must then
        // toast that access is allowed and let the next tap start the camera.
        shadowOf(contest.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        contest.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(string(R.string.you_can_access), ShadowToast.getTextOfLatestToast());
        tap(root, "TAKE SELFIE");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(contest).peekNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void textAnswerIsSent() throws Exception {
        Activity contest = openFromBanner("My City in Words");
        assertTrue(contest instanceof NormalTextContestActivity);
        View root = contest.findViewById(android.R.id.content);
        // The answer box starts hidden, and only PARTICIPATE reveals it.
        assertFalse(contest.findViewById(R.id.et_answer).isShown());
        tap(root, "PARTICIPATE");
        ((EditText) contest.findViewById(R.id.et_answer)).setText("  The old market at dawn.  ");
        tap(root, "SUBMIT");

        assertTrue(contest.isFinishing());
        JSONObject entry = entries().getJSONObject(0);
        assertEquals("my-city-in-words", entry.getString("contest_slug"));
        assertEquals("The old market at dawn.", entry.getString("response"));
        // The user id and contestant name come from the signed-in session, not from any field on
        // screen.
        assertEquals("user-1", entry.getString("user_id"));
        assertEquals("Asha", entry.getString("contestant_name"));
        assertEquals("", entry.getString("contestant_age") + entry.getString("contestant_mobile"));
    }

    @Test
    public void blankTextAnswerIsRefusedAndTheScreenStays() throws Exception {
        Activity contest = openFromBanner("My City in Words");
        View root = contest.findViewById(android.R.id.content);
        tap(root, "PARTICIPATE");
        tap(root, "SUBMIT");
        assertFalse(contest.isFinishing());
        assertTrue(shows(latestDialog().findViewById(android.R.id.content), string(R.string.error_somethingwent)));
        assertEquals(0, entries().length());
    }

    @Test
    public void singleQuizSendsTheChosenOption() throws Exception {
        Activity contest = openFromBanner("Quick Quiz");
        assertTrue(contest instanceof QuizSingleContestActivity);
        View root = contest.findViewById(android.R.id.content);
        assertTrue(shows(root, "Which river flows through the city?"));
        tap(root, "The Ganga");
        tap(root, "The Gomti");
        tap(root, "SUBMIT");

        assertTrue(contest.isFinishing());
        JSONObject entry = entries().getJSONObject(0);
        assertEquals("quick-quiz", entry.getString("contest_slug"));
        JSONArray answers = new JSONArray(entry.getString("response"));
        assertEquals(1, answers.length());
        assertEquals("q-101", answers.getJSONObject(0).getString("question_id"));
        assertEquals("b", answers.getJSONObject(0).getString("user_response"));
        assertEquals(1, entry.getInt("score"));
        assertEquals("", entry.getString("contestant_age") + entry.getString("contestant_mobile"));
    }

    @Test
    public void singleQuizWithNothingChosenAsksForAnAnswer() throws Exception {
        Activity contest = openFromBanner("Quick Quiz");
        View root = contest.findViewById(android.R.id.content);
        tap(root, "SUBMIT");
        assertEquals("Please choose an answer first!", ShadowToast.getTextOfLatestToast());
        assertFalse(contest.isFinishing());
        assertEquals(0, entries().length());
        assertTrue(find(root, "The Gomti").isClickable());
    }

    @Test
    public void multiQuizPagesThroughTheQuestionsAndSendsEveryAnswer() throws Exception {
        QuizMultipleContestActivity contest = (QuizMultipleContestActivity) openFromBanner("City Trivia");
        View root = contest.findViewById(android.R.id.content);
        tap(root, "START QUIZ");
        TextView count = contest.findViewById(R.id.tv_count);
        View next = contest.findViewById(R.id.iv_imageright);
        View back = contest.findViewById(R.id.iv_imageleft);
        String[] picks = {"Seven", "Embroidery", "1925"};
        for (int page = 0; page < 3; page++) {
            assertEquals((page + 1) + "/3", count.getText().toString());
            assertEquals(page > 0, back.isShown());
            assertEquals(page < 2, next.isShown());
            assertEquals(page == 2, contest.findViewById(R.id.tv_submit).isShown());
            // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>,
            // so the question page is found by its position rather than by view order.
            View question = contest.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager_questions + ":" + page).getView();
            tap(question, picks[page]);
            if (page < 2) {
                next.performClick();
                idle();
            }
        }
        // Going back to the second page and choosing Tea replaces the earlier Embroidery pick, so
        // the second answer sent is the one chosen last.
        back.performClick();
        idle();
        assertEquals("2/3", count.getText().toString());
        tap(contest.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager_questions + ":1").getView(), "Tea");
        next.performClick();
        idle();
        tap(root, "SUBMIT");

        assertTrue(contest.isFinishing());
        JSONObject entry = entries().getJSONObject(0);
        assertEquals("city-trivia", entry.getString("contest_slug"));
        JSONArray answers = new JSONArray(entry.getString("response"));
        // Pairs of question id and option letter in page order: the answers keep the order of the
        // questions, not the order in which they were answered.
        String[] expected = {"q-201", "c", "q-202", "b", "q-203", "a"};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[2 * i], answers.getJSONObject(i).getString("question_id"));
            assertEquals(expected[2 * i + 1], answers.getJSONObject(i).getString("user_response"));
        }
        assertEquals(1, entry.getInt("score"));
        assertEquals("", entry.getString("contestant_age") + entry.getString("contestant_mobile"));
    }
}
