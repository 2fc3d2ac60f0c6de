/*
 * Gson model for a category tree response. Its data lists CategorySubCatBean groups, each holding
 * CategoryBean items that carry their own sub menus.
 */
package com.jalmetro.cityapp.bean.responsebean;

import com.google.gson.Gson;

import java.util.List;

public class CatSubCatsParentsBean extends BaseResponseBean {

    public List<CategorySubCatBean> data;

    /**
     * Parse errors are printed and produce a null return instead of propagating.
     */
    public static CatSubCatsParentsBean fromJson(String data) {
        CatSubCatsParentsBean alertBean;
        try {
            Gson gson = new Gson();
            alertBean = gson.fromJson(data, CatSubCatsParentsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            alertBean = null;
        }
        return alertBean;
    }

}
