/*
 * Privacy policy content: _id, title, Hindi title and description text.
 */
package com.jalmetro.cityapp.bean.responsebean;

public class PrivacyPolicyBean {
    public String _id;
    public String title;
    public String title_hn;
    public String description;

    private static final long serialVersionUID = 1L;
}
