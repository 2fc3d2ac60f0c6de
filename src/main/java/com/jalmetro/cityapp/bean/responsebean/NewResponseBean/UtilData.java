package com.jalmetro.cityapp.bean.responsebean.NewResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One utility section, a titled group of UtilItems. Keys such as status and created_at in the
 * response have no field here and are ignored by Gson.
 */
public class UtilData implements Serializable{

    /**
     * items : [{"status":"active","type":"card_sorah","$id":"5af6c90e2d1e200009002239","priority":"1","bg_color":"#346ace","text_color":"#fefefe","title":"सूरा","image":"","link":"","category":[""],"titles":"abc","others":""}]
     * html : ["new_summary"]
     * title : सूरा
     * slug : quran
     * image :
     * _id : 5af6baa12d1e200009002238
     * status : active
     * created_at : 2018-05-08 06:19:19
     * updated_at : 2018-05-10 01:34:39
     * client_id : jalmetro
     * property_id : jmd
     */

    public ArrayList<UtilItems> items;
    public String title;
    public String slug;
    public ArrayList<String> html;
    public String _id;
}
