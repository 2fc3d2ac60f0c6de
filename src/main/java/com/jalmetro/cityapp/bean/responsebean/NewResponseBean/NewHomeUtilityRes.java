/*
 * Parses the home screen utility response. Its data object carries three parts side by side: the
 * weather block as a WeatherHomeBean, a utility list of UtilData cards, each with its own items
 * and html keys, and a BannerData banner. A caller gets the whole tree from one fromJson call and
 * then reads whichever part it needs.
 */
package com.jalmetro.cityapp.bean.responsebean.NewResponseBean;

import com.jalmetro.cityapp.bean.responsebean.BaseResponseBean;
import com.google.gson.Gson;

public class NewHomeUtilityRes extends BaseResponseBean{

    /**
     * data : {"weather":{"coord":{"lon":78.47,"lat":30.49},"weather":[{"id":720,"main":"Smoke","description":"smoke","icon":"50n"}],"base":"stations","main":{"temp":26,"pressure":994,"humidity":30,"temp_min":26,"temp_max":26},"wind":{"speed":0.5,"deg":40},"clouds":{"all":20},"dt":1527845700,"sys":{"type":1,"id":7814,"message":0.0027,"country":"IN","sunrise":1527811885,"sunset":1527860831},"id":1266718,"name":"Rishikesh","cod":200},"banner":[],"utility":[{"items":[{"status":"active","type":"card_sorah","$id":"5af6c90e2d1e200009002239","priority":"1","bg_color":"#346ace","text_color":"#fefefe","title":"सूरा","image":"","link":"","category":[""],"titles":"abc","others":""}],"html":["new_summary"],"title":"सूरा","slug":"quran","image":"","_id":"5af6baa12d1e200009002238","status":"active","created_at":"2018-05-08 06:19:19","updated_at":"2018-05-10 01:34:39","client_id":"jalmetro","property_id":"jmd"}]}
     */

    public UtilityData data;

    public static NewHomeUtilityRes fromJson(String json)
    {
        NewHomeUtilityRes responsebean = null;
        // A new Gson is created on each call and maps the JSON keys straight onto the public field
        // names. A key with no matching field, such as the weather block's extra keys beyond those
        // WeatherHomeBean declares, is ignored. Any exception is printed and null is returned.
        try {
            Gson gson=new Gson();
            responsebean = gson.fromJson(json, NewHomeUtilityRes.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responsebean;
    }

}
