/*
 * One e-paper entry with type, title, link and image. It appears singly in the home payload and as
 * list items in EPaperResponseBean.
 */
package com.jalmetro.cityapp.bean.responsebean;

public class EPaperBean {
    public String type;
    public String title;
    public String link;
    public String image;
}
