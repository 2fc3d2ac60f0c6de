package com.jalmetro.cityapp.bean.responsebean.NewResponseBean;

import com.google.gson.Gson;

/**
 * Quiz or poll response. data holds the quiz, its time window and its questions, each with
 * value/label options such as "yes" with "हां".
 */
public class NewQueResBean extends QueBaseResponseBean{

    /**
     * data : {"id":"5af8df802d1e20000b0072ff","name":"हवाई यात्रा का खर्च उठाना पड़े तो क्या होगा बेहतर ?","description":"<p>अक्सर अलग-अलग वजहों से लोगों को हवाई यात्रा करनी पड़ती है. अगर आपको हवाई यात्रा का खर्च उठाना पड़े तो क्या आप के&nbsp;लिए शेयरिंग बेहतर है या शेयरिंग के फायदे के&nbsp;लिए रोबोटिक सीट ने बेहतर विकल्प है?</p>","start_date":"2018-09-24 04:15:00","end_date":"2018-09-24 06:15:00","response_type":"option","rules":"","prize":"","prize_date":"2018-09-25 12:00:00","status":"active","campaign":"fourway","type":"Quiz","slug":"travel_mode","client_id":"jalmetro","property_id":"jmd","created_at":"2018-05-15 01:54:24","updated_at":"2018-05-31 05:32:43","questions":[{"$id":"5af8e12c2d1e20000b0072fe","title":"क्या आप फ्लाइट शेयरिंग में सफर को तैयार है ?","options":[{"value":"yes","label":"हां"},{"value":"no","label":"नहीं"}]},{"$id":"5af8e12c2d1e20000b0072fe","title":"क्या आप सोचते है शेयरिंग फ्लाइट सस्ती है ?","options":[{"value":"yes","label":"हां"},{"value":"no","label":"नहीं"}]},{"$id":"5af8e12c2d1e20000b0072fe","title":"क्या आ सोचते है, शेयरिंग में सफर करना सुरधित है?","options":[{"value":"yes","label":"हां"},{"value":"no","label":"नहीं"}]},{"$id":"5af8e12c2d1e20000b0072fe","title":"क्या आपको लगता है बिना चालक की कार में सुरक्षित होना चाहिए ?","options":[{"value":"yes","label":"हां"},{"value":"no","label":"नहीं"}]}]}
     */

    public QuizData data;

    /**
     * Parses the full body, and any exception makes the result null. description arrives as HTML
     * markup with tags and entities and is kept unparsed.
     */
    public static NewQueResBean fromJson(String json)
    {
        NewQueResBean responsebean = null;
        try {
            Gson gson=new Gson();
            responsebean = gson.fromJson(json, NewQueResBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responsebean;
    }



}
