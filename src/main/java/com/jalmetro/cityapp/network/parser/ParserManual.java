package com.jalmetro.cityapp.network.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserManual {

    /**
     * The type of the first item of a detail answer {"data":[{"type":...}]}, e.g. "ugcdetail",
     * "complaints" or "jobs".
     */
    public static String parseGCMForTYPE(String json) throws JSONException {
        JSONArray data = new JSONObject(json).getJSONArray("data");
        return data.getJSONObject(0).getString("type");
    }
}
