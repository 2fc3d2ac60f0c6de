/*
 * Deal item with links, text, timestamps, city, like count and custom details. It implements
 * Serializable so whole objects can go through Java serialization.
 */
package com.jalmetro.cityapp.bean.responsebean;

import java.io.Serializable;

public class DealBean implements Serializable {
    public String _id;
    public String id;
    public String type;
    public String url;
    public String title;
    public String description;
    public String imageUrl;
    public String source;
    public String created_at;
    public String updated_at;
    public String share_url;
    public String comment;
    public String city;
    public String default_feeling;
    /**
     * A primitive int, so a missing JSON key parses as 0 rather than null.
     */
    public int like;
    /**
     * Its type also implements Serializable; otherwise serializing a DealBean with a non-null
     * customData would fail with NotSerializableException.
     */
    public DealCustomedataBean customData;

    private static final long serialVersionUID = 1L;
}
