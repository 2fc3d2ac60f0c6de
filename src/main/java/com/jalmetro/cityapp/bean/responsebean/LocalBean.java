/*
 * Plain holder of local account details: username, lastname, email, password, status and creation
 * date.
 */
package com.jalmetro.cityapp.bean.responsebean;

public class LocalBean {
    public String username;
    public String lastname;
    public String email;
    public String password;
    public String status;
    public String createdDate;
}
