/*
 * One job listing (name, location, category, detail URLs, posting time), marked as an ORMLite
 * table and also parsed from JSON as part of JobsParentBean.
 */
package com.jalmetro.cityapp.bean.responsebean;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class JobsHomeBean {
    public String _id;
    public String image;
    public String location;
    public String description;
    public String detail_url;
    public String detail_url_image;
    public String category_name;
    public String category_slug;
    public String posted_time;
    public String jobname;
}
