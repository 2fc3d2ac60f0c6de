/*
 * Gson target for one entry in AppUpdateParentBean.items, with titles, link and status strings.
 */
package com.jalmetro.cityapp.bean.responsebean;

public class AppItemBean {
    public String titles;
    public String link;

    public String status;
}
