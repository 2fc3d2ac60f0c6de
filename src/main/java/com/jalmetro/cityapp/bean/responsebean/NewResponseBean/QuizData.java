package com.jalmetro.cityapp.bean.responsebean.NewResponseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Quiz or poll body. Dates stay as strings of the form year-month-day hour:minute:second.
 * description holds HTML. Nothing here parses either.
 */
public class QuizData implements Serializable{

    /**
     * id : 5af9c5172d1e20000b00813a
     * name : me too एक महिला द्वारा कहे कुछ वाक्यों वाला 51 सेकंड का वीडियो !
     * image :
     * description : <p>स्वरा भास्कर ने एक वीडियो शेयर किया है, जिसमें एक महिला द्वारा पिछले 30 सालों के दौरान अपने साथ हुए यौन उत्पीड़न पर बात करती हैं, इसी के साथ स्वरा अभिनेता एलिसा मिलानो के उत्पीड़न से संबंधित ट्वीट को शेयर किया है, जिसे फेसबुक के सीईओ मार्क जकरबर्ग ने शेयर किया था. </p>
     * start_date : 2018-05-26 06:45:18
     * end_date : 2018-05-26 12:45:18
     * response_type : option
     * rules : test rules
     * prize : Rs. 5000 Amazon Gift Card
     * prize_date : 2018-09-25 12:00:00
     * status : active
     * campaign : citylive
     * property_id : jmd
     * client_id : jalmetro
     * created_at : 2018-05-16 03:52:31
     * updated_at : 2018-05-31 05:32:24
     * slug : #MeToo
     * questions : [{"$id":"5afe54402d1e20000f007239","title":"Which one is the best movie and why?","options":[{"value":"yes","label":"Seattle"},{"value":"no","label":"Las vegas"}]}]
     * type : Quiz
     */

    public String id;
    public String name;
    public String image;
    public String description;
    public String start_date;
    public String end_date;
    public String response_type;
    public String rules;
    public String prize;
    public String prize_date;
    public String status;
    public String campaign;
    public String property_id;
    public String client_id;
    public String created_at;
    public String updated_at;
    public String slug;
    public String type;
    /**
     * Questions in response order. The list is null when the key is absent and empty for [].
     */
    public ArrayList<Questions> questions;
}
