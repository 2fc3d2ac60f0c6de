package com.jalmetro.cityapp.bean.responsebean.NewResponseBean;

import java.io.Serializable;

/**
 * One card of a utility section. The JSON keys title, $id and category have no field here, so Gson
 * drops them.
 */
public class UtilItems implements Serializable {

    /**
     * status : active
     * type : card_sorah
     * $id : 5af6c90e2d1e200009002239
     * priority : 1
     * bg_color : #346ace
     * text_color : #fefefe
     * title : सूरा
     * image :
     * link :
     * category : [""]
     * titles : abc
     * others :
     */

    public String status;
    public String type;
    public String others;
    public String bg_color;
    public String text_color;
    public String image;
    public String link;
    public String titles;
    public String priority;
}
