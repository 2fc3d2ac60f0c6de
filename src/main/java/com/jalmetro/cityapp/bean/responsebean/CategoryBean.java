/*
 * Menu category entry with priority, colours and a nested sub_menu list, whose equality compares
 * names instead of identity.
 */
package com.jalmetro.cityapp.bean.responsebean;

import java.util.List;

public class CategoryBean {
    public String titles;
    public String priority;
    public String link;
    public String image;
    public String type;
    public String others;
    public String status;
    public List<SubCategoryBean> sub_menu;
    public String bg_color;
    public String text_color;

    /**
     * Equal when titles match ignoring case, else when others match ignoring case, else only for
     * the same object. For example, titles "City" and "CITY" compare equal even when their links
     * differ.
     */
    @Override
    public boolean equals(Object object) {
        if (titles != null && titles.equalsIgnoreCase(((CategoryBean) object).titles))
            return true;
        else if (others != null && others.equalsIgnoreCase(((CategoryBean) object).others)) {
            return true;
        } else
            return super.equals(object);
    }
}
