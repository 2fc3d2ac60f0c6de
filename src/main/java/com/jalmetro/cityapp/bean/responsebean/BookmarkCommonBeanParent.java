/*
 * Gson model for a bookmark list response. Its data array holds BookmarkStoryCommonBean items,
 * next to the fields inherited from BaseResponseBean.
 */
package com.jalmetro.cityapp.bean.responsebean;

import com.google.gson.Gson;

import java.util.List;

public class BookmarkCommonBeanParent extends BaseResponseBean {
    public List<BookmarkStoryCommonBean> data;

    /**
     * Returns null instead of throwing when parsing fails. Keys that are absent from the JSON
     * leave their fields null.
     */
    public static BookmarkCommonBeanParent fromJson(String data) {
        BookmarkCommonBeanParent alertBean;
        try {
            Gson gson = new Gson();
            alertBean = gson.fromJson(data, BookmarkCommonBeanParent.class);

        } catch (Exception e) {
            e.printStackTrace();
            alertBean = null;
        }
        return alertBean;
    }

}
