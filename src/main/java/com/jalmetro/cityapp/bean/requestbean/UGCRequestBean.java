/*
 * Holds the fields of a user-generated content upload, including video metadata, as public strings
 * on a NetworkModel, and can render most of them as one line of text.
 */
package com.jalmetro.cityapp.bean.requestbean;

import com.jalmetro.cityapp.network.model.NetworkModel;

public class UGCRequestBean extends NetworkModel{
    public String title;
    public String description;
    public String ssoId;
    public String user_email;
    public String token;
    public String type;
    public String userId;
    public String city;
    public String _id;
    public String category_name;
    public String auw_video_duration;
    public String auw_video_image;
    public String auw_video_path;
    public String auw_video_size;
    public String auw_video_name;
    public String auw_video_title;



    /**
     * Appends "name:value " pairs in a fixed order, each followed by a space. Null fields appear
     * as the text "null" because string concatenation converts them that way. userId and
     * category_name are left out. For example, with token "t1" and every other field null, the
     * result starts "token:t1 title:null type:null".
     */
    public  String stringRequest(){
        String requestString="";
        requestString+="token:"+token+" ";
        requestString+="title:"+title+" ";
        requestString+="type:"+type+" ";
        requestString+="city:"+city+" ";
        requestString+="description:"+description+" ";
        requestString+="ssoId:"+ssoId+" ";
        requestString+="_id:"+ _id+" ";
        requestString+="user_email:"+user_email+" ";
        requestString+="auw_video_path:"+auw_video_path+" ";
        requestString+="auw_video_title:"+auw_video_title+" ";
        requestString+="auw_video_duration:"+auw_video_duration+" ";
        requestString+="auw_video_name:"+auw_video_name+" ";
        requestString+="auw_video_size:"+auw_video_size+" ";
       requestString+="auw_video_image:"+ auw_video_image +" ";
        return requestString;
    }
}
