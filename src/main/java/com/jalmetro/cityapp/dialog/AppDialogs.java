/*
 * Holds static helpers that build the app's dialogs, each from the caller's context. Most of them
 * show the dialog themselves, but the progress helper returns an unshown one for the caller to
 * show. The two log-in prompts share one yes/no layout and differ only in whose
 * startActivityForResult() the yes button runs. The update prompt either sends the user to the
 * store and closes the activity, or, when the update is optional, lets the splash screen continue.
 * sIsCityChange is static state that this class does not touch.
 */
package com.jalmetro.cityapp.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalmetro.cityapp.BaseActivity;
import com.jalmetro.cityapp.R;
import com.jalmetro.cityapp.SplashActivity;
import com.jalmetro.cityapp.fragment.BaseFragment;

/**
 * The app's shared dialogs: progress, no internet, "log in to continue" and app update.
 */
public class AppDialogs {

    /**
     * Set when the user picks another city.
     */
    public static boolean sIsCityChange;

    /**
     * A progress dialog, not shown yet: the caller shows it when its call starts.
     */
    public static Dialog showProgressDialog(Context context, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public static void showInternetAlertDialog(Context context, int messageId) {
        // Showing a dialog over a finishing activity can fail with a bad window token, so the
        // alert is skipped then; a context that is not an Activity is not checked.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // OK has no listener, so it only dismisses the alert.
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(messageId)
                .setPositiveButton(R.string.text_ok, null)
                .show();
    }

    /**
     * Asks to log in; yes opens the sign-in screen through the activity's startActivityForResult().
     */
    public static void showBookMarkDialog(final BaseActivity activity, String message) {
        showYesNoDialog(activity, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivityForResult();
            }
        });
    }

    /**
     * Asks to log in; yes opens the sign-in screen through the fragment's startActivityForResult().
     */
    public static void showBookMarkDialog(Activity activity, final BaseFragment fragment, String message) {
        showYesNoDialog(activity, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.startActivityForResult();
            }
        });
    }

    /**
     * Builds the shared yes/no dialog from dialog_delete: no just dismisses, and yes dismisses and
     * then runs onYes with the clicked view.
     */
    private static void showYesNoDialog(Context context, String message, final View.OnClickListener onYes) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete);
        ((TextView) dialog.findViewById(R.id.tv_dialog_message)).setText(message);
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before onYes so the dialog does not stay over the sign-in screen that
                // onYes opens.
                dialog.dismiss();
                onYes.onClick(v);
            }
        });
        dialog.show();
    }

    /**
     * Offers the update in the store. A forced update can't be skipped; an optional one lets the
     * splash screen go on.
     */
    public static void showAppUpdtaeDialog(final Activity activity, boolean forced) {
        // Not cancelable, so back or an outside tap cannot close it and the user must choose a
        // button.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(forced ? R.string.update_forced : R.string.update_optional)
                .setCancelable(false)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                        activity.finish();
                    }
                });
        // Only an optional update gets the later button; its handler casts to SplashActivity, so
        // that path requires a SplashActivity caller.
        if (!forced) {
            builder.setNegativeButton(R.string.update_later, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((SplashActivity) activity).redirectActivity();
                }
            });
        }
        builder.show();
    }
}
