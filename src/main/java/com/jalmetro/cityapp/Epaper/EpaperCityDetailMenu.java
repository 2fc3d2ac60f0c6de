/*
 * Holds one city epaper entry as five strings. EpaperParser.EpaperCityMenu fills them from the
 * "link", "image", "type", "title" and "count" fields of each element in a response's "data"
 * array. A field missing from the JSON stays null, and count is kept as the raw text rather than
 * parsed as a number.
 */
package com.jalmetro.cityapp.Epaper;

public class EpaperCityDetailMenu {
    private String link;
    private String image;
    private String type;
    private String title;
    private String count;

    public void setEpaperCityLink(String link) {
        this.link = link;
    }

    public void setEpaperCityImage(String image) {
        this.image = image;
    }

    public void setEpaperCityType(String type) {
        this.type = type;
    }

    public void setEpaperCityTitle(String title) {
        this.title = title;
    }

    public String getEpaperCityLink() {
        return link;
    }

    public void setEpaperCityCount(String Count){
        this.count=Count;
    }

    public String getEpaperCityCount() {
        return count;
    }

    public String getEpaperCityImage() {
        return image;
    }

    public String getEpaperCityType() {
        return type;
    }

    public String getEpaperCityTitle() {
        return title;
    }
}
