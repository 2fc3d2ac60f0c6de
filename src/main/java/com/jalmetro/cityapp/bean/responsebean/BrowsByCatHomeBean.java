/*
 * One browse-by-category tile from the home payload: image, link, type, status, titles and others.
 */
package com.jalmetro.cityapp.bean.responsebean;

public class BrowsByCatHomeBean {
    public String image;
    public String link;
    public String others;
    public String status;
    public String titles;
    public String type;
}
