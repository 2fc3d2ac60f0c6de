package com.jalmetro.cityapp.bean.responsebean.NewResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One quiz question with its answer options, kept in the order the JSON lists them.
 */
public class Questions implements Serializable{

    /**
     * $id : 5af8e12c2d1e20000b0072fe
     * title : क्या आप फ्लाइट शेयरिंग में सफर को तैयार है ?
     * options : [{"value":"yes","label":"हां"},{"value":"no","label":"नहीं"}]
     */

    public Id id;
    public String title;
    public ArrayList<QuestionOptions> options;



    public class Id implements Serializable{
        /**
         * $id : 5af8e12c2d1e20000b0072fe
         */

        public String $id;
    }
}
