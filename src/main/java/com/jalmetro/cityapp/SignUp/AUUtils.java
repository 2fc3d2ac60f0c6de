/*
 * Gives the sign-in screens a network check and a snackbar through one lazily created shared
 * instance, and a styled toast through a static method that needs no instance. The snackbar is
 * posted to the main looper, so it shows on the UI thread whichever thread calls it.
 */
package com.jalmetro.cityapp.SignUp;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.cityapp.network.NetworkStatus;

/**
 * Helpers of the sign-in screens: network check, snackbar and a toast in given colours.
 */
public class AUUtils {

    private static AUUtils mInstance;

    /**
     * Synchronized so that two threads calling at the same moment cannot each create their own
     * instance.
     */
    public static synchronized AUUtils getInstance() {
        if (mInstance == null) {
            mInstance = new AUUtils();
        }
        return mInstance;
    }

    public boolean isNetworkAvailable(Context context) {
        return NetworkStatus.isNetworkConnected(context);
    }

    /**
     * Shows the message under the anchor; callable from any thread.
     */
    public void showSnakbar(final View anchor, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Snackbar.make(anchor, message, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    public static void showThemedToast(Context context, String message, int duration, int backgroundColor, int textColor) {
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(textColor);
        // Converts 12 dp to pixels, e.g. density 2.0 gives 24 px. The same value sets the corner
        // radius.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(padding);
        text.setBackground(background);
        // The toast is built around the custom TextView instead of the default toast layout.
        Toast toast = new Toast(context);
        toast.setView(text);
        toast.setDuration(duration);
        toast.show();
    }
}
