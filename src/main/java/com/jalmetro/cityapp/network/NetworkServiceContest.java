/*
 * Uploads a contest entry as a multipart POST on an AsyncTask. Every file in a selfie folder on
 * external storage becomes a "response" part, followed by contestant and entry text fields from a
 * NewAnswerSendReqBean. It uses the older com.squareup.okhttp API (MultipartBuilder,
 * setReadTimeout). Like NetworkService it reports through INetworkEvent, but the error callback
 * gets the exception text or "response error" instead of the task result.
 */
package com.jalmetro.cityapp.network;

import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.requestbean.newRequestBEan.NewAnswerSendReqBean;
import com.jalmetro.cityapp.interfaces.INetworkEvent;
import com.jalmetro.cityapp.network.model.NetworkModel;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

public class NetworkServiceContest {

    /**
     * Shared by all files of an upload and reset for each one, so it holds the type of the last
     * file attached.
     */
    private String mMediaType = "image/jpeg";
    private String service;
    private String mMethod;
    private INetworkEvent networkEvent;

    /**
     * Takes no Context and no cache; the service string is used unchanged as the URL, with no
     * comma splitting.
     */
    public NetworkServiceContest(String service, String method,
                                 INetworkEvent networkEvent) {
        this.service = service;
        mMethod = method;
        this.networkEvent = networkEvent;
    }

    /**
     * The model must be a NewAnswerSendReqBean. The cast in doInBackground sits outside its try
     * block, so another type does not become an error callback.
     */
    public void call(NetworkModel networkModel) {
        new NetworkTask().execute(networkModel);
    }

    private class NetworkTask extends AsyncTask<NetworkModel, Void, String> {
        boolean isError = false;
        String message = "";

        @Override
        protected void onPreExecute() {
            if (networkEvent != null) {
                networkEvent.onNetworkCallInitiated(service);
            }
        }

        @Override
        protected String doInBackground(NetworkModel... networkModel) {
            // Never reassigned, so every error result starts with "-1 ".
            int responseCode = -1;
            NewAnswerSendReqBean input = (NewAnswerSendReqBean) networkModel[0];
            try {
                File sourceFile;

                File sdcard = Environment.getExternalStorageDirectory();

                // The folder is a fixed path under the external storage root.
                String Imagefolderpath = sdcard.getAbsolutePath() + "/auw/selfie";

                Log.e("folder path==>", "ImageFolderPath: " + Imagefolderpath);
                File mfile = new File(Imagefolderpath);
                // listFiles gives no guaranteed order, so parts follow the file system's order. A
                // missing folder yields null, which ends in the generic catch and an error
                // callback.
                File[] listFile = mfile.listFiles();
                Log.e("file length==>", "File Length: " + listFile.length);

                // Every file in the selfie folder is attached as a "response" part
                MultipartBuilder builder = new MultipartBuilder()
                        .type(MultipartBuilder.FORM);
                // All files share the form field name "response", so a.jpg and b.mp3 give two
                // "response" parts.
                for (File file : listFile) {
                    sourceFile = file;

                    Log.e("!!! file name !!", sourceFile.getName());
                    if (sourceFile.exists()) {
                        Log.e("!!! file Extension !!", getFileExtension(sourceFile));
                        // The extension check ignores case. Anything but mp3, such as png or mp4,
                        // is labeled image/jpeg.
                        if (getFileExtension(sourceFile).equalsIgnoreCase("mp3"))
                            mMediaType = "audio/mp3";
                        else
                            mMediaType = "image/jpeg";

                        final MediaType MEDIA_TYPE = MediaType.parse(mMediaType);

                        builder.addFormDataPart("response", sourceFile.getName(),
                                RequestBody.create(MEDIA_TYPE, sourceFile));
                    }
                }
                // The text fields go after all file parts, since parts appear in the body in the
                // order they are added.
                RequestBody requestBody = builder
                        .addFormDataPart("contestant_name", input.contestant_name)
                        .addFormDataPart("contestant_email", input.contestant_email)
                        .addFormDataPart("contestant_age", input.contestant_age)
                        .addFormDataPart("contestant_mobile", input.contestant_mobile)
                        .addFormDataPart("contest_slug", input.contest_slug)
                        .addFormDataPart("title", input.title)
                        .addFormDataPart("description", input.description)

                        .build();
                Request request = new Request.Builder()
                        .url(service)
                        .addHeader("clientkey", "YOUR_CLIENT_KEY")
                        .addHeader("propertykey", "YOUR_PROPERTY_KEY")
                        .addHeader("Authorization", "Bearer " + AppPreferences.INSTANCE.getAccessToken())
                        .post(requestBody)
                        .build();
                Log.e("Header", "ClientKey: " + "YOUR_CLIENT_KEY");
                Log.e("Header", "propertykey: " + "YOUR_PROPERTY_KEY");
                // A new client for each upload; in this API the read timeout is set on the client
                // after construction.
                OkHttpClient client = new OkHttpClient();
                client.setReadTimeout(60, TimeUnit.SECONDS);
                Response responses = null;

                responses = client.newCall(request).execute();

                Log.e("response in NWU", responses.networkResponse().toString());
                // Success returns the body text, and onPostExecute passes it to
                // onNetworkCallCompleted.
                if (responses.isSuccessful()) {
                    isError = false;
                    return responses.body().string();

                } else {
                    isError = true;
                    message = "response error";

                    // A server error, such as status 500, gives the result "-1 response error",
                    // and the callback receives "response error".
                    return responseCode + " " + message;
                }
            } catch (UnsupportedEncodingException ex) {
                isError = true;
                message = ex.getMessage();

                ex.printStackTrace();

                return responseCode + " " + message;

            } catch (IOException ex) {
                isError = true;
                message = ex.getMessage();
                ex.printStackTrace();

                return responseCode + " " + message;

            } catch (ParseException ex) {
                isError = true;
                message = ex.getMessage();
                ex.printStackTrace();
                return responseCode + " " + message;
            } catch (Exception ex) {
                // The generic catch also covers runtime failures from the file loop and the
                // builders, and logs them twice.
                Log.e("MYAPP", "exception: " + ex.getMessage());
                Log.e("MYAPP", "exception: " + ex.toString());
                isError = true;
                message = ex.getMessage();
                ex.printStackTrace();

                return responseCode + " " + message;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The result is logged in every case. On error the listener gets message, not this
            // result.
            Log.e("response in ASYNTASK", result);
            if (networkEvent != null) {
                if (isError)
                    networkEvent.onNetworkCallError(service, message);
                else
                    networkEvent.onNetworkCallCompleted(service, result);
            }
        }


    }


    /**
     * Returns the text after the last dot: "clip.MP3" gives "MP3". With no dot, lastIndexOf gives
     * -1 and +1 gives 0, so "photo" returns "photo".
     */
    private String getFileExtension(File file) {
        String name = file.getName();
        String ext = "";
        try {
            ext = name.substring(name.lastIndexOf(".") + 1);
        } catch (Exception e) {
            ext = "";
        }

        return ext;
    }
}
