/*
 * Parses a page of comments, with a total, the from and to positions and the next page URL, into a
 * list of CommentInnerData entries.
 */
package com.jalmetro.cityapp.bean.responsebean.NewResponseBean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class NewCommentResBean {
    /**
     * Gson builds this class with its no-argument constructor, so when the JSON has no data key
     * this empty CommentDATA stays instead of null.
     */
    public CommentDATA data = new CommentDATA();

    public static NewCommentResBean fromJson(String json) {
        NewCommentResBean responsebean = null;
        try {
            Gson gson=new Gson();
            responsebean = gson.fromJson(json, NewCommentResBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responsebean;
    }
    public class CommentDATA implements Serializable {
        public int total;
        public String next_page_url;
        public int from;
        public int to;
        public ArrayList<CommentInnerData> data = new ArrayList<>();
    }
}
