/*
 * The constructor collects the post's text and video fields. call() then runs an AsyncTask: it
 * reports the start on the main thread, builds and sends the multipart request in the background,
 * and hands the body or error string to the listener back on the main thread. The user's token,
 * ssoId and email come from the request bean at call time, and the bearer token comes from
 * AppPreferences when the request is built.
 */
package com.jalmetro.cityapp.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.requestbean.UGCRequestBean;
import com.jalmetro.cityapp.interfaces.INetworkEvent;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Publishes a news report or complaint as a multipart POST: the text and video fields plus every
 * photo in <external storage>/auw/image and the recording in <external storage>/auw_audio, all
 * sent as "files" parts. Answers through INetworkEvent with the service string it was given; the
 * error callback gets the HTTP status as text, or "-1" when no response arrived.
 */
public class NetworkServiceUGC {

    private String service;
    private INetworkEvent networkEvent;
    private String title, description, type;
    private String videoDuration, videoName, videoPath, videoSize, videoTitle, videoImage;

    public NetworkServiceUGC(String service, String method, INetworkEvent networkEvent, Context context,
                             String title, String description, String type, String videoDuration,
                             String videoName, String videoPath, String videoSize, String videoTitle,
                             String videoImage) {
        // Always sent as a POST; method and context are not needed for it.
        this.service = service;
        this.networkEvent = networkEvent;
        this.title = title;
        this.description = description;
        this.type = type;
        this.videoDuration = videoDuration;
        this.videoName = videoName;
        this.videoPath = videoPath;
        this.videoSize = videoSize;
        this.videoTitle = videoTitle;
        this.videoImage = videoImage;
    }

    /**
     * Must run on the main thread, as AsyncTask.execute requires; each call starts a new task, and
     * the media folders are read when the task runs, not here.
     */
    public void call(UGCRequestBean requestBean) {
        new NetworkTask().execute(requestBean);
    }

    private class NetworkTask extends AsyncTask<UGCRequestBean, Void, String> {
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards, so
         * it picks which callback receives the returned string.
         */
        boolean isError = false;

        @Override
        protected void onPreExecute() {
            if (networkEvent != null) {
                networkEvent.onNetworkCallInitiated(service);
            }
        }

        @Override
        protected String doInBackground(UGCRequestBean... requestBeans) {
            // call() always passes exactly one bean, so only the first is read.
            UGCRequestBean input = requestBeans[0];
            // Stays -1 when an exception hits before execute returns, such as a timeout or an
            // unreachable host.
            int responseCode = -1;
            try {
                // FORM gives the multipart/form-data type that form uploads with files use.
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                addField(builder, "title", title);
                addField(builder, "description", description);
                addField(builder, "type", type);
                addField(builder, "token", input.token);
                addField(builder, "ssoId", input.ssoId);
                addField(builder, "user_email", input.user_email);
                addField(builder, "auw_video_duration", videoDuration);
                addField(builder, "auw_video_name", videoName);
                addField(builder, "auw_video_path", videoPath);
                addField(builder, "auw_video_size", videoSize);
                addField(builder, "auw_video_title", videoTitle);
                addField(builder, "auw_video_image", videoImage);

                String sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
                // Photos come before the recording in the part order because the image folder is
                // added first.
                addFiles(builder, new File(sdcard + "/auw/image"));
                addFiles(builder, new File(sdcard + "/auw_audio"));

                Request request = new Request.Builder()
                        .url(service)
                        .addHeader("clientkey", "YOUR_CLIENT_KEY")
                        .addHeader("propertykey", "YOUR_PROPERTY_KEY")
                        .addHeader("Authorization", "Bearer " + AppPreferences.INSTANCE.getAccessToken())
                        .post(builder.build())
                        .build();
                // Sixty-second write and read timeouts leave room for large media uploads; the
                // connect timeout keeps OkHttp's default.
                OkHttpClient client = new OkHttpClient.Builder()
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();
                // execute() blocks, which is allowed here because doInBackground runs off the main
                // thread.
                Response response = client.newCall(request).execute();
                responseCode = response.code();
                // isSuccessful means a 2xx status; only then is the body returned, and string()
                // reads it fully and closes it.
                if (response.isSuccessful()) {
                    isError = false;
                    return response.body().string();
                }
                // A non-2xx answer falls through to the error path with its status, so a 413
                // reaches the listener as "413".
                Log.e("UGC upload", "Response code: " + responseCode);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Reached on a non-2xx status or on any exception, including a failure reading the
            // body after a 2xx, which reports "200".
            isError = true;
            return "" + responseCode;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread, so the listener may update views; with a null listener the
            // result is dropped.
            if (networkEvent != null) {
                if (isError)
                    networkEvent.onNetworkCallError(service, result);
                else
                    networkEvent.onNetworkCallCompleted(service, result);
            }
        }
    }

    /** Empty strings for null values, since a form part cannot hold null. */
    private static void addField(MultipartBody.Builder builder, String name, String value) {
        // A missing videoImage, for example, still sends an empty auw_video_image part.
        builder.addFormDataPart(name, value == null ? "" : value);
    }

    /**
     * Adds every file of the folder, in name order (photos are named by the time they were
     * taken): .mp3 as audio/mp3, anything else as image/jpeg. A missing folder adds nothing.
     */
    private static void addFiles(MultipartBody.Builder builder, File folder) {
        // listFiles gives null when the folder is missing or not a directory, or on an I/O error.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        // Files sort by path, which within one folder is lexical name order, so 10.jpg comes
        // before 9.jpg.
        Arrays.sort(files);
        for (File file : files) {
            // Subfolders are skipped, not walked.
            if (file.isFile()) {
                // Only the extension decides: NOTE.MP3 is audio after lowercasing, while any other
                // name, such as clip.wav, is labelled image/jpeg.
                String mediaType = file.getName().toLowerCase().endsWith(".mp3") ? "audio/mp3" : "image/jpeg";
                // Every part shares the name "files", so the server receives them as one repeated
                // field.
                builder.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse(mediaType), file));
            }
        }
    }
}
