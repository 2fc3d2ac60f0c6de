/*
 * Sends one JSON POST off the main thread and passes the response body, or null on any failure, to
 * an ILoginNetworkEvent listener on the main thread. The whole NetworkModel JSON body, flags and
 * keys included, is posted as is. It is also parsed for the URL and, depending on the mode, for
 * SSO key headers or a bearer token. SSO mode takes precedence over comment mode, and plain mode
 * adds no extra headers.
 */
package com.jalmetro.cityapp.SignUp.Network;

import android.os.AsyncTask;

import com.jalmetro.cityapp.SignUp.AUGlobals;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PostRequest  extends AsyncTask<NetworkModel, Void, String>
{
    /**
     * Content type of every body sent: JSON in UTF-8.
     */
    private static final MediaType JSON=MediaType.parse("application/json; charset=utf-8");
    public ILoginNetworkEvent delegate = null;
    /**
     * Filled from the url key in whichever mode is chosen; stays null if the key is absent.
     */
    String posturl=null;


    public PostRequest(ILoginNetworkEvent iNetworkEvent) {
        delegate=iNetworkEvent;
    }



    @Override
    protected String doInBackground(final NetworkModel... params) {
        OkHttpClient client = new OkHttpClient.Builder()

                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                        // write timeout
                .readTimeout(30, TimeUnit.SECONDS)   // read timeout
                .build();
        NetworkModel input = params[0];
        String jsonReq = input.getJsonBody();
        String sso_client_key=null;
        String sso_property_key=null;
        JSONObject jsondata=null;
        boolean sso_request=false;

        boolean comment_request=false;
        String Authorization=null;


        try {
            jsondata=new JSONObject(jsonReq);

            // The flags are read first because they decide which other keys are read: SSO keys
            // only in SSO mode, and Authorization only in comment mode.
            if (jsondata.has(AUGlobals.sso_request))
                sso_request = jsondata.getBoolean(AUGlobals.sso_request);
            if (jsondata.has(AUGlobals.comment_request))
                comment_request = jsondata.getBoolean(AUGlobals.comment_request);
            if (sso_request)
            {
                if (jsondata.has(AUGlobals.sso_client_key))
                    sso_client_key = jsondata.getString(AUGlobals.sso_client_key);
                if (jsondata.has(AUGlobals.sso_property_key))
                    sso_property_key = jsondata.getString(AUGlobals.sso_property_key);
                if (jsondata.has(AUGlobals.url))
                    posturl = jsondata.getString(AUGlobals.url);

            }
            else if (comment_request){
                if (jsondata.has("Authorization"))
                    Authorization = jsondata.getString("Authorization");
                if (jsondata.has(AUGlobals.url))
                    posturl = jsondata.getString(AUGlobals.url);

            }
            else
            if (jsondata.has(AUGlobals.url))
                posturl = jsondata.getString(AUGlobals.url);

        } catch (JSONException e) {
            e.printStackTrace();
        }



        // The original string is posted unchanged rather than the parsed object, so fields this
        // task never reads still reach the server.
        RequestBody body = RequestBody.create(JSON,jsonReq);
        Request request=null;

        if (sso_request)
        {
            request = new Request.Builder()
                    .header( AUGlobals.sso_client_key,  sso_client_key)
                    .header( AUGlobals.sso_property_key,sso_property_key)
                    .url(posturl)
                    .post(body)
                    .build();


        }else
        if (comment_request)
        {
            // In comment mode the header is added only when an Authorization key was given, e.g.
            // "abc" gives "Bearer abc".
            Request.Builder builder = new Request.Builder()
                    .url(posturl)
                    .post(body);
            if (Authorization!=null)
                builder.header( "Authorization",  "Bearer "+Authorization);
            request = builder.build();


        }else
        {
             request = new Request.Builder()
                    .url(posturl)
                    .post(body)

                    .build();

        }
        Response response=null;

        try {
            // Blocks the background thread; an I/O failure or timeout is logged and leaves
            // response null.
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (response!=null) {
            if (response.isSuccessful()) {
                try {
                    return response.body().string();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when there is no response, a non-2xx status or an unreadable body.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // There is no null check here, so the listener also receives null for every failed call.
        delegate.onNetworkCallCompleted(result);
    }
}
