/*
 * Holds one edition entry produced by EpaperParser.parseEpaperMenu as ten strings, each with its
 * own getter and setter. The JSON keys map as follows: "id" to Id, "edition" to location, "code",
 * "parent", "ed_group" to ed_group, "day", "type", "is_mycity" to mycity, "is_compact" to compact,
 * and "slug". A key missing from the JSON leaves its field null, and flag values are kept as text
 * rather than booleans.
 */
package com.jalmetro.cityapp.Epaper;

public class MenuEpaper {
    private String Id;
    private String location;
    private String code;
    private String parent;
    private String ed_group;
    private String day;
    private String type;
    private String mycity;
    private String compact;
    private String slug;

    public void setEpaperId(String Id) {
        this.Id = Id;
    }

    public void setEpaperlocation(String location) {
        this.location = location;
    }

    public void setEpapercode(String code) {
        this.code = code;
    }

    public void setEpaperparent(String parent) {
        this.parent = parent;
    }

    /**
     * Despite the "edition" in the method name, this setter and getEpaperedition hold the JSON
     * "ed_group" value. The JSON "edition" value is held by location.
     */
    public void setEpaperedition(String ed_group) {
        this.ed_group = ed_group;
    }

    public void setEpaperday(String day) {
        this.day = day;
    }
    public void setEpapertype (String type){
        this.type=type;
    }
    public void setEpapermycity (String mycity){
        this.mycity=mycity;
    }
    public void setEpapercompact (String compact){
        this.compact=compact;
    }

    public String getEpaperId() {
        return Id;
    }

    public String getEpaperlocation() {
        return location;
    }

    public String getEpapercode() {
        return code;
    }

    public String getEpaperparent() {
        return parent;
    }

    public String getEpaperedition() {
        return ed_group;
    }

    public String getEpaperday() {
        return day;
    }
    public String getEpapertype (){
        return type;
    }
    public String getEpapermycity (){
        return mycity;
    }
    public String getEpapercompact (){
        return compact;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }
}
