/*
 * Groups Android helpers used by the epaper screens. They cancel OkHttp calls by tag, check and
 * request permissions, test connectivity, show a full-screen coach-mark dialog, clear and measure
 * the app's internal files directory, build a dated epaper URL, and save and load thumbnail
 * bitmaps as files. Only isNetworkAvailable is static; the other methods need an instance but use
 * no instance state. saveImageToInternalStorage and getImageBitmap turn a name into a file name in
 * the same way, so a bitmap saved under a name can be read back with that same name.
 */
package com.jalmetro.cityapp.Epaper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.StatFs;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalmetro.cityapp.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    /**
     * Checks both the waiting and the in-flight lists, so a matching call is cancelled whether or
     * not the dispatcher has started it. Matching uses equals against the tag given.
     */
    public void cancelCallWithTag(OkHttpClient client, String tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (call.request().tag().equals(tag))
                call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (call.request().tag().equals(tag))
                call.cancel();
        }
    }

    public boolean CheckPermission(Context context, String Permission) {
        return (ContextCompat.checkSelfPermission(context,Permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Asks only when the permission is not yet granted. Both branches make the same request, and
     * the answer arrives in the activity's onRequestPermissionsResult with this Code.
     */
    public void RequestPermission(Activity thisActivity, String Permission, int Code) {
        if (ContextCompat.checkSelfPermission(thisActivity, Permission)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(thisActivity,
                    Permission)) {
                ActivityCompat.requestPermissions(thisActivity,
                        new String[]{Permission},
                        Code);
            } else {
                ActivityCompat.requestPermissions(thisActivity,
                        new String[]{Permission},
                        Code);
            }
        }
    }

    /**
     * Returns true only when there is an active network and it reports connected. With no active
     * network it returns false.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows the coach-mark layout over the whole window on a transparent background. A tap on its
     * master view or outside the dialog dismisses it.
     */
    public void onCoachMark(Context context) {
        final Dialog dialog = new Dialog(context, R.style.FullHeightDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.coach_mark);
        dialog.setCanceledOnTouchOutside(true);
        //for dismissing anywhere you touch
        View masterView = dialog.findViewById(R.id.coach_mark_master_view);
        masterView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Copying the current attributes first means only gravity and size change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.gravity = Gravity.RIGHT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Deletes every entry in the files directory, but only when there are more than 20. For
     * example, 21 files are all deleted and the method returns true, while 20 or fewer are left
     * alone and it returns false. If listFiles returns null, the exception is caught and the
     * result is false. The return value is true even if some individual deletes fail.
     */
    public boolean deletefile(Context context){
        try {
            File fileDirectory = new File(context.getFilesDir()+"/");
            File[] dirFiles = fileDirectory.listFiles();
            if (dirFiles.length != 0 && dirFiles.length>20) {
                for (int ii=0; ii<dirFiles.length; ii++) {
                    File fileOutput=dirFiles[ii];
                    fileOutput.delete();
                }
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Returns free space in whole megabytes: available blocks times block size, divided by 1048576
     * (2^20) and rounded down. For example, 1000 blocks of 4096 bytes is 4,096,000 bytes, which
     * gives 3.
     */
    public long remainingLocalStorage(Context context){
        long remainingLocalStorage;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StatFs stat = new StatFs(context.getFilesDir()+"/");
            remainingLocalStorage = (stat.getAvailableBlocksLong() * stat.getBlockSizeLong()/1048576);
        } else {
            StatFs stat = new StatFs(context.getFilesDir()+"/");
            // On older APIs the getters return int, so the block size is cast to long before
            // multiplying to keep the product from overflowing.
            remainingLocalStorage =  ((long) stat.getBlockSize()) * stat.getAvailableBlocks() / 1048576;
        }
        return remainingLocalStorage;
    }

    /**
     * change url according to date or previous day
     *
     * @param epaperId     epaper id
     * @param serverDate server date
     * @return changed url
     */
    public String makeUrlByPreviousUrl(String epaperId, String serverDate) {
        // For id "12" the result is the Previous_date_url base, then "12&date=", then serverDate.
        // Both values are appended as given, with no URL encoding.
        StringBuffer resultdate=new StringBuffer(EPaperConstants.Previous_date_url);
        resultdate.append(epaperId);
        resultdate.append("&date="+serverDate);
        return  resultdate.toString();
    }

    /**
     * get thumbnail image from filedirectory
     *
     * @param name    image name
     * @param context context
     * @return bitmap of thumbnail image
     */
    public Bitmap getImageBitmap(String name,Context context) {
        // Returns null when the file is missing or cannot be decoded, because any exception is
        // caught here.
        Bitmap bitmap = null;
        try {
            // getFileStreamPath rejects names that contain a path separator, so "/" becomes "_".
            // For example, "epaper/p1.jpg" is read from "epaper_p1.jpg".
            File filePath = context.getFileStreamPath(name.replace("/","_"));
            FileInputStream fi = new FileInputStream(filePath);
            bitmap  = BitmapFactory.decodeStream(fi);
            fi.close();
        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * save thumbnail image to filedirectory
     *
     * @param image   thumbnail bitmap of the image
     * @param name    name of the image
     * @param context context
     * @return true if the image was saved
     */
    public boolean saveImageToInternalStorage(Bitmap image, String name,Context context) {
        // Uses the same "/" to "_" mapping as getImageBitmap. A file with that name is
        // overwritten. JPEG quality is 100. Any exception, including a null image, returns
        // false, and the file is closed either way.
        try (FileOutputStream fos = context.openFileOutput(name.replace("/","_"), Context.MODE_PRIVATE)) {
            image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
