package com.jalmetro.cityapp.bean.responsebean.NewResponseBean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;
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

    // The question's "$id" string, held as an Id.
    @SerializedName("$id")
    @JsonAdapter(IdFromString.class)
    public Id id;
    public String title;
    public ArrayList<QuestionOptions> options;



    public class Id implements Serializable{
        /**
         * $id : 5af8e12c2d1e20000b0072fe
         */

        public String $id;
    }

    static class IdFromString implements JsonDeserializer<Id> {
        @Override
        public Id deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            Id id = new Questions().new Id();
            id.$id = json.getAsString();
            return id;
        }
    }
}
