/*
 * Wraps a bookmarks array of BookmarkBean records parsed by Gson. Unlike most response models
 * here, it has no BaseResponseBean parent.
 */
package com.jalmetro.cityapp.bean.responsebean;

import com.google.gson.Gson;

import java.util.List;

public class BookmarkParentBean {

    public List<BookmarkBean> bookmarks;

    /**
     * Any exception during parsing is printed and turned into a null result.
     */
    public static BookmarkParentBean fromJson(String data) {
        BookmarkParentBean alertBean;
        try {
            Gson gson = new Gson();
            alertBean = gson.fromJson(data, BookmarkParentBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            alertBean = null;
        }
        return alertBean;
    }
}
