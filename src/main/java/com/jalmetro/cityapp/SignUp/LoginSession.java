/*
 * The constructor must run first, since it initialises AppPreferences. After that,
 * createLoginSession stores the session fields and logoutUser clears the preferences.
 */
package com.jalmetro.cityapp.SignUp;

import android.content.Context;

import com.jalmetro.cityapp.apppreferences.AppPreferences;

/**
 * Writes the signed-in user's session into AppPreferences, which the rest of the app reads.
 */
public class LoginSession {

    public LoginSession(Context context) {
        // Hands on the application context, not the context passed in.
        AppPreferences.INSTANCE.initAppPreferences(context.getApplicationContext());
    }

    public void logoutUser() {
        AppPreferences.INSTANCE.clearPreferences();
    }

    public void createLoginSession(String userId, String token, String ssoId, String firstName,
                                   String lastName, String userPic) {
        AppPreferences.INSTANCE.setUserId(userId);
        AppPreferences.INSTANCE.setAccessToken(token);
        AppPreferences.INSTANCE.setSSOId(ssoId);
        // Only firstName is stored as the user name, and lastName is not written anywhere.
        AppPreferences.INSTANCE.setUserName(firstName);
        AppPreferences.INSTANCE.setUserProfileImage(userPic);
    }
}
