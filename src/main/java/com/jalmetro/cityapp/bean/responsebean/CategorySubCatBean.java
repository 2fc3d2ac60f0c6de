/*
 * Named group (_id, title, slug) that holds a list of CategoryBean items.
 */
package com.jalmetro.cityapp.bean.responsebean;

import java.util.List;

public class CategorySubCatBean {

    public String _id;
    public String title;
    public String slug;
    public List<CategoryBean> items;
}
