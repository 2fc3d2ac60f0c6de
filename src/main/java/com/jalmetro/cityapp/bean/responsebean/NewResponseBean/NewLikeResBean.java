/*
 * Parses the reply to a like or dislike request. The data object records the stored feeling, such
 * as like or dislike, for a user, the item it is linked to by id and type, such as a story, and
 * the new record's id and timestamps. fromJson returns null on any parse error.
 */
package com.jalmetro.cityapp.bean.responsebean.NewResponseBean;

import com.jalmetro.cityapp.bean.responsebean.BaseResponseBean;
import com.google.gson.Gson;

import java.io.Serializable;

public class NewLikeResBean extends BaseResponseBean {

    /**
     * data : {"user_id":"78524606664","feeling":"dislike","linked_to":{"id":"5af1de5e2d445f0009004b2d","type":"story"},"created_at":"2018-05-17 11:33:25","updated_at":"2018-05-17 11:33:25","_id":"5afd4d652d1e20000800b0a2","property_id":"jmd","client_id":"jalmetro"}
     * status_code : 200
     */

    public LikeData data;
    /**
     * Held as a String, so a numeric 200 in the JSON is read by Gson as the text "200". Compare it
     * as a string.
     */
    public String status_code;

    public static NewLikeResBean fromJson(String json)
    {
        NewLikeResBean responsebean = null;
        try {
            Gson gson=new Gson();
            responsebean = gson.fromJson(json, NewLikeResBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responsebean;
    }

    /**
     * The stored reaction. The feeling holds the reaction text, and linked_to names the target
     * item.
     */
    public class LikeData implements Serializable{
        /**
         * user_id : 78524606664
         * feeling : dislike
         * linked_to : {"id":"5af1de5e2d445f0009004b2d","type":"story"}
         * created_at : 2018-05-17 11:33:25
         * updated_at : 2018-05-17 11:33:25
         * _id : 5afd4d652d1e20000800b0a2
         * property_id : jmd
         * client_id : jalmetro
         */

        public String user_id;
        public String feeling;
        public String created_at;
        public String updated_at;
        public String _id;
        public String property_id;
        public String client_id;
        public LinkedTo linked_to;
    }

    /**
     * Identifies the liked item by its id and a type string, such as story.
     */
    public class LinkedTo implements Serializable{
        /**
         * id : 5af1de5e2d445f0009004b2d
         * type : story
         */

        public String id;
        public String type;
    }
}
