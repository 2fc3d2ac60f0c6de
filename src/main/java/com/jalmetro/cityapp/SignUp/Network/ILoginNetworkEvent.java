package com.jalmetro.cityapp.SignUp.Network;

/**
 * Called on the UI thread. PostRequest may pass null; GetRequest never does.
 */
public interface ILoginNetworkEvent  {
    /**
     * This function is called when the JSON response is available
     *
     * @param response
     */
    void onNetworkCallCompleted(String response);
}
