package com.jalmetro.cityapp.bean.responsebean.NewResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One top-level comment with its author, its target and any replies. Counters declared int read 0
 * when the key is missing. A non-numeric string in one of them makes the whole parse fail.
 */
public class CommentInnerData implements Serializable{

    /**
     * user : {"first_name":"","last_name":"","user_pic":"","_id":"5aed7c72bd63b60f8c00da9c"}
     * _id : 5aefde32bd63b61d3900df9f
     * parent_id :
     * user_id : 5aed7c72bd63b60f8c00da9c
     * comment : Semra Habb Mein Mohit Rain
     * created_at : 2018-05-02 08:14:18
     * updated_at : 2018-05-02 08:14:18
     * status : 1
     * property_id : jmd
     * client_id : amarujalaapp
     * abuse : 0
     * linked_to : {"id":"5ae8dc6e2d445f000900579f","type":"story"}
     * total_replies : 2
     * total_like : 0
     * total_dislike : 0
     * popularity : 0
     * replies : []
     */

    public User user;
    public String _id;
    public String parent_id;
    public String user_id;
    public String comment;
    public String created_at;
    public String updated_at;
    public String status;
    public String property_id;
    public String client_id;
    public String abuse;
    public LinkedTo linked_to;
    public int total_replies;
    public int total_like;
    public int total_dislike;
    public int popularity;
    /**
     * can_del is an int here but a String in Replies, so code reading it must use the type of the
     * level it is on.
     */
    public int can_del;
    /**
     * Empty when the response sends [] as in the sample, null when the key is absent.
     */
    public ArrayList<Replies> replies;

    /**
     * liked : {"_id":"5b0d0bc22d1e2000090049e2","user_id":"618090441030656","feeling":"like","parent_id":"0","linked_to":{"id":"5ae8dc6e2d445f000900579f","type":"story"},"created_at":"2018-05-30 18:52:02","updated_at":"2018-05-30 18:52:02","property_id":"jmd","client_id":"citylive"}
     */

    public Liked liked;


    public class User implements Serializable{
        /**
         * first_name :
         * last_name :
         * user_pic :
         * _id : 5aed7c72bd63b60f8c00da9c
         */

        public String first_name;
        public String last_name;
        public String user_pic;
        public String _id;
    }

    public class LinkedTo implements Serializable{
        /**
         * id : 5ae8dc6e2d445f000900579f
         * type : story
         */

        public String id;
        public String type;
    }



    /**
     * A reply has the same shape as a comment, without counters or nested replies. popularity and
     * can_del are Strings, so a JSON number 0 is stored as the text "0". NewReplyResBean reuses
     * this type.
     */
    public class Replies implements Serializable{
        /**
         * user : {"first_name":"","last_name":"","user_pic":"","_id":"5aed7c72bd63b60f8c00da9c"}
         * _id : 5aefde5cbd63b61a68016655
         * parent_id : 5aefde32bd63b61d3900df9f
         * user_id : 5aed7c72bd63b60f8c00da9c
         * comment : On Rain song
         * created_at : 2018-05-02 08:15:00
         * updated_at : 2018-05-02 08:15:00
         * status : 1
         * property_id : jmd
         * client_id : amarujalaapp
         * abuse : 0
         * linked_to : {"id":"5ae8dc6e2d445f000900579f","type":"story"}
         * can_del: 1,
         * popularity : 0
         */

        public User user;
        public String _id;
        public String parent_id;
        public String user_id;
        public String comment;
        public String created_at;
        public String updated_at;
        public String status;
        public String property_id;
        public String client_id;
        public String abuse;
        public LinkedTo linked_to;
        public String popularity;
        public String can_del;
    }

    /**
     * The sample also carries parent_id, which has no field here, so Gson ignores it.
     */
    public class Liked implements Serializable{
        /**
         * _id : 5b0d0bc22d1e2000090049e2
         * user_id : 618090441030656
         * feeling : like
         * parent_id : 0
         * linked_to : {"id":"5ae8dc6e2d445f000900579f","type":"story"}
         * created_at : 2018-05-30 18:52:02
         * updated_at : 2018-05-30 18:52:02
         * property_id : jmd
         * client_id : citylive
         */

        public String _id;
        public String user_id;
        public String feeling;
        public String created_at;
        public String updated_at;
        public String property_id;
        public String client_id;
        public LinkedTo linked_to;
    }

}
