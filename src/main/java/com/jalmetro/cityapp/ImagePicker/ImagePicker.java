package com.jalmetro.cityapp.ImagePicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Starts the camera or the gallery for a photo or a video. Photos come back to the activity's
 * onActivityResult with request code 234, videos with 235.
 */
public class ImagePicker {

    public static final int PICK_IMAGE_ID = 234;
    public static final int PICK_VIDEO_ID = 235;
    private static final String TEMP_IMAGE_NAME = "tempImage";

    /**
     * The camera writes the shot to getExternalCacheDir()/tempImage, the file the callers read when
     * the result has no data URI.
     */
    public static void pickCameraImage(Activity activity, Context context) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app gets a content Uri it may write (a file Uri may not leave the app).
        File file = new File(context.getExternalCacheDir(), TEMP_IMAGE_NAME);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, PICK_IMAGE_ID);
    }

    /** The pick returns a MediaStore content URI in data.getData(). */
    public static void pickGalleryImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, PICK_IMAGE_ID);
    }

    /** The pick returns a MediaStore content URI whose DATA column is the video's file path. */
    public static void pickGalleryVideo(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        activity.startActivityForResult(intent, PICK_VIDEO_ID);
    }
}
