/*
 * Checks whether a set of runtime permissions is granted, requests them, and shows an OK/Cancel
 * explanation dialog. checkPermission stores the array it tests and requestPermission sends that
 * stored array, so a check must come before a request. The system's answer comes back under
 * request code 100.
 */
package com.jalmetro.cityapp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    Context context;
    String[] permissions;

    public static final int PERMISSION_REQUEST_CODE = 100;

    public PermissionUtils(Context context) {
        this.context = context;
    }

    /**
     * Stops at the first permission that is not granted and returns false; an empty array leaves
     * the flag true.
     */
    public boolean checkPermission(String[] permissions) {
        this.permissions = permissions;
        boolean isPermissionOK = true;
        for (int i = 0; i < permissions.length; i++){
            int result = ContextCompat.checkSelfPermission(context.getApplicationContext(), permissions[i]);
            if (result != PackageManager.PERMISSION_GRANTED) {
                isPermissionOK = false;
                break;
            }
        }
        return isPermissionOK;
    }

    /**
     * Asks for the permissions from the most recent checkPermission call.
     */
    public void requestPermission(Activity mActivity){
        ActivityCompat.requestPermissions(mActivity, permissions, PERMISSION_REQUEST_CODE);
    }

    public void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
}
