package com.jalmetro.cityapp.network.model;

import com.google.gson.Gson;

/**
 * Base of the request beans: the body sent is the Gson JSON of the bean's fields.
 */
public class NetworkModel {

    public String getJsonBody() {
        return new Gson().toJson(this);
    }
}
