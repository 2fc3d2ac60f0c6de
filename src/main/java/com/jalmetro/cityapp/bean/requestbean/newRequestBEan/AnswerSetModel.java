/*
 * Holds one question's answer and renders it as a JSON-style object fragment, so several answers
 * can be joined into a list.
 */
package com.jalmetro.cityapp.bean.requestbean.newRequestBEan;

public class AnswerSetModel {
    public String question_id;
    public String user_response;

    public AnswerSetModel(String question_id, String user_response) {
        this.question_id = question_id;
        this.user_response = user_response;
    }


    @Override
    public String toString() {
        // For example, ("7", "yes") gives {"question_id": "7","user_response": "yes"}, and the
        // trailing comma separates joined entries. A null field prints as "null" inside quotes.
        return "{" +
                "\"question_id\": " + "\"" + question_id + "\"," +
                "\"user_response\": " + "\"" + user_response + "\"" +

                "}," ;
    }
}
