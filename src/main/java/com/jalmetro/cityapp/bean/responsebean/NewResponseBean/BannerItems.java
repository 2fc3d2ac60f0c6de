package com.jalmetro.cityapp.bean.responsebean.NewResponseBean;

import java.io.Serializable;

/**
 * One banner entry. priority and the colours stay as the raw JSON strings, e.g. "1" and "#346ace".
 * Nothing here parses them.
 */
public class BannerItems implements Serializable{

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

    public String status;
    public String type;
    public ID _id;
    public String priority;
    public String bg_color;
    public String text_color;
    public String image;
    public String link;
    public String titles;
    public String others;

    public class ID {
        public String $id;
    }
}
