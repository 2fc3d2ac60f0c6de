/*
 * Holds the e-mail address for a forgot-password request as a NetworkModel.
 */
package com.jalmetro.cityapp.bean.requestbean;

import com.jalmetro.cityapp.network.model.NetworkModel;

public class ForgotPasswordRequestBean extends NetworkModel {
    public String user_email;
}
