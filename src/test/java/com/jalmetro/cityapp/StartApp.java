/*
 * Walks the app's screens one activity at a time. Each pass builds the activity named by the
 * current intent and takes it through setup, then advances the main looper two seconds so that
 * posted and delayed work runs. It then gathers the visible texts depth-first and draws the decor
 * view into a PNG. The next started activity becomes the following intent. The walk stops when no
 * activity was started, or after ten screens.
 */
package com.jalmetro.cityapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does (the README's start command; not part of the test run): the
 * stand-in server comes up with the application (TestCityApp), SplashActivity is launched from
 * the launcher, and every activity started after it is followed. Each screen's activity and
 * visible texts are printed and a picture of it is saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // With Runnable::run as the executor, AsyncTask work runs on the calling thread, so it has
        // finished by the time the looper idling below completes.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        File folder = new File("target/screens");
        folder.mkdirs();
        // The cap of ten screens ends the walk even when activities keep starting one another.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            // The class is looked up by the component's class name, and asSubclass throws if it is
            // not an Activity; setup() runs create, start and resume and makes the window visible.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Runs every message due within two seconds of looper time, including ones posted with
            // a delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            View root = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("Screen " + screen + ": " + activity.getClass().getSimpleName() + texts);
            // A view that has not been laid out has zero size, and createBitmap rejects a zero
            // width or height, so no picture is saved for it.
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(new File(folder,
                        screen + "_" + activity.getClass().getSimpleName() + ".png"))) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            // Takes the oldest started intent not yet consumed; others stay queued for later
            // passes, and null ends the loop.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    /**
     * Pre-order walk: a view that is not VISIBLE returns before its children, so a hidden group
     * drops its whole subtree.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; each text goes on its own indented line under the screen's
        // header.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
