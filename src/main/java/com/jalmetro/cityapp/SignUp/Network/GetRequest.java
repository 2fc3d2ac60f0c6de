/*
 * Performs one HTTP GET off the main thread and hands the body text to an ILoginNetworkEvent
 * listener on the main thread. The NetworkModel's JSON body is not sent. It is only parsed for the
 * target URL, two optional SSO key headers, a bearer token and two flags that choose which headers
 * go on the request. The parsed URL is kept in the public Geturl field.
 */
package com.jalmetro.cityapp.SignUp.Network;

import android.os.AsyncTask;

import com.jalmetro.cityapp.SignUp.AUGlobals;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRequest  extends AsyncTask<NetworkModel, Void, String> {
   public ILoginNetworkEvent networkinterface = null;

    /**
     * Set from the url key during doInBackground. It stays null if that key is missing or parsing
     * fails before reaching it.
     */
    public String Geturl = null;


    public GetRequest(ILoginNetworkEvent asyncResponse) {

        networkinterface = asyncResponse;


    }

    @Override
    protected String doInBackground(final NetworkModel... inputs) {

        // A new client is built for every call, with 10-second connect and write timeouts and a
        // 30-second read timeout.
        OkHttpClient client = new OkHttpClient.Builder()

                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                        // write timeout
                .readTimeout(30, TimeUnit.SECONDS)   // read timeout
                .build();
        // At least one model must be passed to execute, and only the first is read.
        NetworkModel input = inputs[0];
        String jsonReq = input.getJsonBody();
        JSONObject jsondata = null;
        boolean sso_request = false;
        boolean comment_request = false;
        String sso_client_key = null;
        String sso_property_key = null;
        String Authorization = null;

        Request request=null;
        try {
            // Each key is read only if present, so absent keys keep their defaults of null and
            // false. A JSONException, such as a flag that is not boolean, stops reading at that
            // key and leaves the rest at their defaults.
            jsondata = new JSONObject(jsonReq);
            if (jsondata.has(AUGlobals.sso_client_key))
                sso_client_key = jsondata.getString(AUGlobals.sso_client_key);
            if (jsondata.has(AUGlobals.sso_property_key))
                sso_property_key = jsondata.getString(AUGlobals.sso_property_key);
            if (jsondata.has(AUGlobals.url))
                Geturl = jsondata.getString(AUGlobals.url);
            if (jsondata.has("Authorization"))
                Authorization = jsondata.getString("Authorization");
            if (jsondata.has(AUGlobals.comment_request))
                comment_request = jsondata.getBoolean(AUGlobals.comment_request);
            if (jsondata.has(AUGlobals.sso_request))
            sso_request = jsondata.getBoolean(AUGlobals.sso_request);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // SSO mode wins when both flags are true; the two key values go out as headers named by
        // the same AUGlobals keys they were read from.
        if (sso_request)
        {
            request = new Request.Builder()
                    .header( AUGlobals.sso_client_key,  sso_client_key)

                    .header( AUGlobals.sso_property_key ,sso_property_key)
                    .url(Geturl)
                    .build();
        }else
            if (comment_request)
            {
                if (Authorization!=null)
                {
                    request = new Request.Builder()
                            .header( "Authorization",  "Bearer "+Authorization)
                            .url(Geturl)
                            .build();
                }else
                    request = new Request.Builder()

                            .url(Geturl)
                            .build();



            }
            else
            {
                request = new Request.Builder()

                        .url(Geturl)
                        .build();

            }






        Response response = null;
        String responseString="null";



        try {
            // Blocks this background thread until an answer or a timeout; any I/O failure is only
            // logged and leaves response null.
            response = client.newCall(request).execute();
        }
        catch (final UnknownHostException e) {
            e.printStackTrace();
        } catch (final IOException ioe) {
            ioe.printStackTrace();

        }

        // A successful response returns its body at once. No response at all, a failed status
        // or an unreadable body returns the text "null".
        if (response!=null)
        {
            if (response.isSuccessful())
            {
                try {
                    responseString =response.body().string();
                    return responseString;

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }else
            responseString="null";
            return responseString;


    }


    /**
     * Every result from doInBackground is non-null, so the listener is called on each run and must
     * check for the text null itself.
     */
    @Override
    protected void onPostExecute(String result) {

        // A failed call arrives as the text "null".
        if (result!=null)
            networkinterface.onNetworkCallCompleted(result);

    }

}
