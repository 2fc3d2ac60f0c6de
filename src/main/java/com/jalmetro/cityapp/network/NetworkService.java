/*
 * Runs one HTTP call per call() on an AsyncTask and reports to INetworkEvent: initiated before the
 * work, then completed with the response body or error with a code string, both on the main
 * thread. The text before the first comma of the service string is the URL. POST sends the model's
 * JSON with clientkey, propertykey and bearer-token headers. GET adds those headers only for
 * user-specific URLs and otherwise returns whatever the shared UrlCache loads. Callbacks always
 * get the whole service string, commas included.
 */
package com.jalmetro.cityapp.network;

import android.content.Context;
import android.net.ParseException;
import android.os.AsyncTask;
import android.util.Log;

import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.interfaces.INetworkEvent;
import com.jalmetro.cityapp.network.constants.AppNetworkConstants;
import com.jalmetro.cityapp.network.model.NetworkModel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkService {

    private String service;
    private String mMethod;
    private INetworkEvent networkEvent;
    private Context context;
    /**
     * One UrlCache per NetworkService, built from the context and handed to every task this
     * instance starts.
     */
    private UrlCache urlCache = null;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public NetworkService(Context context, String service, String method, INetworkEvent networkEvent) {
        this.context = context;
        urlCache = new UrlCache(context);
        this.service = service;
        mMethod = method;
        this.networkEvent = networkEvent;
    }

    public void call(NetworkModel networkModel) {
        new NetworkTask(urlCache).execute(networkModel);
    }

    /**
     * Sends the JSON of a freshly constructed NetworkModel.
     */
    public void call() {
        new NetworkTask(urlCache).execute(new NetworkModel());
    }

    /**
     * isError and message belong to each task, so overlapping calls do not share them;
     * onPostExecute reads the isError value set in doInBackground.
     */
    private class NetworkTask extends AsyncTask<NetworkModel, Void, String> {
        boolean isError = false;
        String message = "";
        private UrlCache urlCache;

        private NetworkTask(UrlCache urlCache) {
            this.urlCache = urlCache;
        }

        @Override
        protected void onPreExecute() {
            if (networkEvent != null) {
                networkEvent.onNetworkCallInitiated(service);
            }
        }

        @Override
        protected String doInBackground(NetworkModel... networkModel) {
            // Raises the priority of the AsyncTask worker thread running this request.
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            int responseCode = -1;
            NetworkModel input = networkModel[0];
            Response response = null;
            try {
                // The local variable shadows the field, so "a,b" gives the URL "a" while
                // onPostExecute still reports "a,b".
                String[] split = service.split(",");
                String service = split[0];

                // A new client for each request, with a 60-second read timeout and the library
                // defaults for everything else.
                OkHttpClient client = new OkHttpClient.Builder()
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();
                // The JSON body is built for every method but attached only to POST.
                String jsonReq = input.getJsonBody();
                RequestBody body = RequestBody.create(JSON, jsonReq);
                Log.e("JSON ", "Request==>  " + service + jsonReq);
                Request request=null;
                if (mMethod.equalsIgnoreCase("post")) {
                    request = new Request.Builder()
                            .url(service)
                            .addHeader("clientkey", "YOUR_CLIENT_KEY")
                            .addHeader("propertykey", "YOUR_PROPERTY_KEY")
                            .addHeader("Authorization", "Bearer " + AppPreferences.INSTANCE.getAccessToken())
                            .post(body)
                            .build();
                    Log.e("Header","ClientKey: " + "YOUR_CLIENT_KEY");
                    Log.e("Header","propertykey: "+ "YOUR_PROPERTY_KEY" );

                } else if(mMethod.equalsIgnoreCase("get")){
                    // A URL containing "userId" or "ssoId", or starting with the token or profile
                    // endpoint, goes out with headers and the bearer token.
                    if(service.contains("userId") || service.contains("ssoId") || service.startsWith(AppNetworkConstants.GENERATE_TOKEN) || service.startsWith(AppNetworkConstants.USER_PROFILE)) {
                        request = new Request.Builder()
                                .url(service)
                                .addHeader("clientkey", "YOUR_CLIENT_KEY")
                                .addHeader("propertykey", "YOUR_PROPERTY_KEY")
                                .addHeader("Authorization", "Bearer " + AppPreferences.INSTANCE.getAccessToken())
                                .get()
                                .build();
                        Log.e("Header", "ClientKey: " + "YOUR_CLIENT_KEY");
                        Log.e("Header", "propertykey: " + "YOUR_PROPERTY_KEY");
                    }
                    else{
                        // User-independent GET requests are served through the URL cache
                        urlCache.register(service ,urlCache.mimetype(service),"UTF-8",1000*60*60*60,urlCache.mimetype(service).equals("text/html"));
                        return urlCache.load(service);
                    }
                }

                // A blocking execute, which runs on the AsyncTask worker thread and not on the UI
                // thread.
                response = client.newCall(request).execute();
                if(response.networkResponse() != null){
                    Log.e("NetworkResponse","NetworkResponse: "+response.networkResponse().toString());
                }

                if (response.isSuccessful()) {
                    isError = false;
                    // The body can be read only once. Its text becomes the result handed to
                    // onNetworkCallCompleted.
                    return response.body().string();
                } else {
                        // The HTTP status becomes the result, so a 404 reaches onNetworkCallError
                        // as "404".
                        responseCode = response.code();
                        isError = true;
                        message = "response error";

                }
            } catch (UnsupportedEncodingException ex) {
                // responseCode keeps -1 unless a response had already arrived, so an exception
                // before any reply gives the result "-1".
                if (response != null)
                    responseCode = response.code();
                isError = true;
                message =ex.getMessage();
                ex.printStackTrace();
            } catch (IOException ex) {
                if (response != null)
                    responseCode = response.code();
                isError = true;
                message =ex.getMessage();
                ex.printStackTrace();
            } catch (ParseException ex) {
                if (response != null)
                    responseCode = response.code();
                isError = true;
                message =ex.getMessage();
                ex.printStackTrace();
            } catch (Exception ex) {
                if (response != null)
                    responseCode = response.code();
                isError = true;
                message =ex.getMessage();
                ex.printStackTrace();
            }
            // Reached only on failure; the result is the code as a string.
            return "" + responseCode;
        }


        @Override
        protected void onPostExecute(String result) {
            if (networkEvent != null) {
                // On error the callback gets the code string from doInBackground, not message.
                if (isError)
                    networkEvent.onNetworkCallError(service, result);
                else
                    networkEvent.onNetworkCallCompleted(service, result);
            }
        }

    }

}
