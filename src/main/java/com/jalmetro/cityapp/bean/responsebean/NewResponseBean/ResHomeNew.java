/*
 * Parses the home feed response. data.feed becomes a list of Feed stories. Each story has titles,
 * dates, URLs, like and comment counts and file details. The nested CustomData type is what
 * Feed.customData points to, so story extras such as price or rating are read through this class.
 */
package com.jalmetro.cityapp.bean.responsebean.NewResponseBean;

import com.jalmetro.cityapp.bean.responsebean.BaseResponseBean;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class ResHomeNew extends BaseResponseBean {


    /**
     * data : {"feed":[{"_id":"5ac9efcd2d1e200009002110","title":"हैलो! हमने पांच हजार से...","title_seo":"हैलो! हमने पांच हजार से...","title_hn":"नोएडा में कुर्सी के रेट पांच हजार","synopsis":"","created_at":"2018-04-06 15:59:41","start_date":"2018-04-06 15:54:13","end_date":"0000-00-00 00:00:00","updated_at":"2018-04-06 15:54:13","url":"chair-shop-noida-owner-on-company-closure","detail_url":"/city/noida/story/5ac9efcd2d1e200009002110/chair-shop-noida-owner-on-company-closure","share_url":"","modify_url":"","type":"story","source":"","user_image":"","user_name":"","like":0,"file_details":[{"file_name":"173616-chair-shop-in-noida-800x390.jpg"}],"comment":0,"city":"noida","geo_origin":"","siteType":""}]}
     */

    public NewResponseData data;

    /**
     * One Gson pass fills the whole tree. On any exception the stack trace is printed and null is
     * returned.
     */
    public static ResHomeNew fromJson(String json)
    {
        ResHomeNew responsebean = null;
        try {
            Gson gson=new Gson();
            responsebean = gson.fromJson(json, ResHomeNew.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responsebean;
    }

    /**
     * Wrapper for the data object, so the JSON path data → feed maps onto this list.
     */
    public class NewResponseData {
        public ArrayList<Feed> feed;
    }

    /**
     * Pairs a file name with its file type.
     */
    public class FileDetail implements Serializable{
        public String file_type;
        public String file_name;
    }
    /**
     * Extra listing details a story may carry. Every value is a string, including price, discount
     * and rating.
     */
    public class CustomData{
        public String price;
        public String start_date;
        public String end_date;
        public String discount;
        public String rating;
        public String address;
        public String phone;
        public String others;
    }

    public class GeoOrigin{
        public String id;
        public String slug;
        public String title;
    }


}
