package com.jalmetro.cityapp.bean.responsebean.NewResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Banner block of the home utility response. Gson matches JSON keys to these field names exactly,
 * so renaming a field silently drops its value. The banner entries themselves are in items below.
 */
public class BannerData implements Serializable{

    /**
     * _id : 5af5ba972d1e200009002237
     * title : Most Read Home Page
     * slug : most-read-home-page
     * image : 20180510115959Most_Read-01.jpg
     * status : active
     * created_at : 2018-05-08 06:19:19
     * updated_at : 2018-05-10 06:29:59
     * client_id : citylive
     * property_id : jmd
     * created_by :
     */

    public String _id;
    public String title;
    public String slug;
    public String image;
    public String status;
    public String created_at;
    public String updated_at;
    public String client_id;
    public String property_id;
    public String created_by;
    /**
     * status : active
     * type : banner
     * $id : 5af6b5b72d1e200009002238
     * priority : 1
     * bg_color : #346ace
     * text_color : #fefefe
     * image : 20180415181413iss-01.jpg
     * link : https://www.google.co.in
     * titles : Life In Shapes
     * others :
     */
    public ArrayList<BannerItems> items;

}
