/*
 * One answer choice of a quiz question: value is the answer key sent back, such as yes, and label
 * is the text shown.
 */
package com.jalmetro.cityapp.bean.responsebean.NewResponseBean;

import java.io.Serializable;

public class QuestionOptions implements Serializable{
    /**
     * value : yes
     * label : हां
     */

    public String value;
    public String label;
}
