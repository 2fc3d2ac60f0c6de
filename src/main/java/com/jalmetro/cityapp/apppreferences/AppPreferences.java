/*
 * Stores and reads the user's session, login and app settings in one private Android
 * SharedPreferences file, through the single INSTANCE of this enum. initAppPreferences must run
 * before any getter or setter, because it creates both the preferences handle and the one editor
 * that every setter reuses; without it those fields are null and any call throws
 * NullPointerException. Each setter puts one value under a key named after a SharedPreferencesKeys
 * constant and commits it at once. Each getter returns a fixed fallback when its key is absent.
 * clearPreferences blanks the sign-in keys in one commit and leaves the other settings as they
 * were.
 */
package com.jalmetro.cityapp.apppreferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

public enum  AppPreferences {

    /**
     * INSTANCE keeps its fields between calls, so the handles set once by initAppPreferences are
     * shared by every caller in the process.
     */
    INSTANCE ;//initialisation, lazy and singleton


    /**
     * Each constant's toString() is its declared name, and that exact text is the stored key (for
     * example "accessTokenTime"), so renaming a constant makes values already saved under the old
     * name unreachable.
     */
    public enum  SharedPreferencesKeys{
        userId,
        accessToken,
        accessTokenTime,
        deviceToken,
        city,
        cityhn,
        selectLanguage,currentUrl,
        ssoID,
        skip,
        prof_image,
        gplus_token,
        fb_token,
        email,ugcToken,
        password,
        username,
        loginType,
        fb_id,
        city_selected,
        bookmarkedIds,
        statuscode,
        appVersion,
        epaper_code,
        epaper_slug,
        isFromBranch,
        contentID,
        contentType,
    }

    /**
     * File name of the preference store; a different name would open a separate, initially empty
     * store.
     */
    private static final String SHARED_PREFERENCE_NAME = "PathOpsAppPreference";

    private SharedPreferences mPreferences;
    /**
     * The one editor used by every setter: values put into it build up until the next commit, so a
     * put without a commit would be written by whichever setter commits next.
     */
    private SharedPreferences.Editor mEditor;


    private String tokenGenerateTime;

    /**
     * Must be called once before any other method. MODE_PRIVATE limits the file to this app.
     * Calling it again replaces both handles with new ones for the same file.
     */
    public void initAppPreferences(Context context){
        mPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    public  String getSSoId() {
        // The empty-string fallback means a missing ssoID reads the same as one blanked by
        // clearPreferences.
        return mPreferences.getString(SharedPreferencesKeys.ssoID.toString(),"");
    }
    public void setSSOId(String value) {
        mEditor.putString(SharedPreferencesKeys.ssoID.toString(),value);
        // commit() writes synchronously on the calling thread, and its boolean result is ignored
        // here; every setter below follows the same put-then-commit pattern.
        mEditor.commit();
    }


    /**
     * The value is read from the epaper_code key, not from a key named after the method, and it is
     * "" until setEpaperId has stored something.
     */
    public  String getEpaperId() {
        return mPreferences.getString(SharedPreferencesKeys.epaper_code.toString(),"");
    }
    public void setEpaperId(String value) {
        mEditor.putString(SharedPreferencesKeys.epaper_code.toString(),value);
        mEditor.commit();
    }
    public  String getEpaperSlug() {
        return mPreferences.getString(SharedPreferencesKeys.epaper_slug.toString(),"");
    }
    public void setEpaperSlug(String value) {
        mEditor.putString(SharedPreferencesKeys.epaper_slug.toString(),value);
        mEditor.commit();
    }
    public  String getStatusCode() {
        // Unlike the other string getters, this falls back to "0" rather than "", so a status code
        // that was never saved reads as "0".
        return mPreferences.getString(SharedPreferencesKeys.statuscode.toString(),"0");
    }
    public void setStatusCode(String value) {
        mEditor.putString(SharedPreferencesKeys.statuscode.toString(),value);
        mEditor.commit();
    }

    public  String getCurrentUrl() {
        return mPreferences.getString(SharedPreferencesKeys.currentUrl.toString(),"");
    }
    public void setCurrentUrl(String url) {
        mEditor.putString(SharedPreferencesKeys.currentUrl.toString(),url);
        mEditor.commit();
    }
    public  String getCity() {
        return mPreferences.getString(SharedPreferencesKeys.city.toString(),"");
    }
    public void setCity(String city) {
        mEditor.putString(SharedPreferencesKeys.city.toString(), city);
        mEditor.commit();
    }

    public  String getCityHN() {
        return mPreferences.getString(SharedPreferencesKeys.cityhn.toString(),"");
    }
    public void setCityHN(String city) {
        mEditor.putString(SharedPreferencesKeys.cityhn.toString(), city);
        mEditor.commit();
    }

    /**
     * Copies the stored set into a new HashSet, so callers can add or remove ids without changing
     * the object the preferences returned. Changes persist only when passed back through
     * setAllBookmarkIDs. When the key is absent, the result is an empty set.
     */
    public HashSet<String> getAllBookmarkIDs() {
        HashSet<String> hashSet = new HashSet<>();
        hashSet.addAll(mPreferences.getStringSet(SharedPreferencesKeys.bookmarkedIds.toString(),new HashSet<String>()));
        return hashSet;
    }
    /**
     * Replaces the whole bookmarkedIds set with the given one instead of merging it with what was
     * stored.
     */
    public void setAllBookmarkIDs(HashSet<String> bookmarkIds) {
        mEditor.putStringSet(SharedPreferencesKeys.bookmarkedIds.toString(),bookmarkIds);
        mEditor.commit();
    }

    public  boolean isSkipLogin() {
        // Falls back to false, so login counts as not skipped until setSkipLogin(true) has been
        // committed.
        return mPreferences.getBoolean(SharedPreferencesKeys.skip.toString(),false);
    }
    public void setSkipLogin(boolean isSkip) {
        mEditor.putBoolean(SharedPreferencesKeys.skip.toString(),isSkip);
        mEditor.commit();
    }
    public  boolean isCitySelected() {
        // Falls back to false until setCitySelected(true) is stored; clearPreferences does not
        // reset this flag.
        return mPreferences.getBoolean(SharedPreferencesKeys.city_selected.toString(),false);
    }
    public void setCitySelected(boolean citySelected) {
        mEditor.putBoolean(SharedPreferencesKeys.city_selected.toString(),citySelected);
        mEditor.commit();
    }
    public String getFacebookID() {
        return mPreferences.getString(SharedPreferencesKeys.fb_id.toString(),"");
    }
    public void setFacebookID(String facebookId) {
        mEditor.putString(SharedPreferencesKeys.fb_id.toString(), facebookId);
        mEditor.commit();
    }
    public String getAccessTokenFB() {
        return mPreferences.getString(SharedPreferencesKeys.fb_token.toString(),"");
    }
    public void setAccessTokenFB(String accessToken) {
        mEditor.putString(SharedPreferencesKeys.fb_token.toString(), accessToken);
        mEditor.commit();
    }
    public String getAccessTokenGplus() {
        return mPreferences.getString(SharedPreferencesKeys.gplus_token.toString(),"");
    }
    public void setAccessTokenGplus(String accessToken) {
        mEditor.putString(SharedPreferencesKeys.gplus_token.toString(), accessToken);
        mEditor.commit();
    }

    public String getEmail() {
        return mPreferences.getString(SharedPreferencesKeys.email.toString(),"");
    }
    public void setEmail(String email) {
        mEditor.putString(SharedPreferencesKeys.email.toString(), email);
        mEditor.commit();
    }

    public String getPassword() {
        return mPreferences.getString(SharedPreferencesKeys.password.toString(),"");
    }
    public void setPassword(String password) {
        mEditor.putString(SharedPreferencesKeys.password.toString(), password);
        mEditor.commit();
    }
    public String getUGCToken() {
        return mPreferences.getString(SharedPreferencesKeys.ugcToken.toString(),"");
    }
    public void setUGCToken(String ugcToken) {
        mEditor.putString(SharedPreferencesKeys.ugcToken.toString(), ugcToken);
        mEditor.commit();
    }



    public String getLoginType() {
        return mPreferences.getString(SharedPreferencesKeys.loginType.toString(),"");
    }
    public void setLoginType(String loginType) {
        mEditor.putString(SharedPreferencesKeys.loginType.toString(), loginType);
        mEditor.commit();
    }

    public String getDeviceToken() {
        return mPreferences.getString(SharedPreferencesKeys.deviceToken.toString(),"");
    }
    public void setDeviceToken(String deviceToken) {
        mEditor.putString(SharedPreferencesKeys.deviceToken.toString(), deviceToken);
        mEditor.commit();
    }


    /**
     * Returns 0 when no version has been stored yet, so any stored version number greater than 0
     * differs from the first-run value.
     */
    public int getAppVersion() {
        return mPreferences.getInt(SharedPreferencesKeys.appVersion.toString(), 0);
    }

    public void setAppVersion(int appVersion) {
        mEditor.putInt(SharedPreferencesKeys.appVersion.toString(), appVersion);
        mEditor.commit();
    }



    public String getUserName() {
        return mPreferences.getString(SharedPreferencesKeys.username.toString(),"");
    }

    public void setUserName(String userName) {
        mEditor.putString(SharedPreferencesKeys.username.toString(), userName);
        mEditor.commit();
    }

    public String getUserId() {
        return mPreferences.getString(SharedPreferencesKeys.userId.toString(),"");
    }

    public void setUserId(String userId) {
        mEditor.putString(SharedPreferencesKeys.userId.toString(), userId);
        mEditor.commit();
    }

    public String getAccessToken() {
        return mPreferences.getString(SharedPreferencesKeys.accessToken.toString(),"");
    }

    public void setAccessToken(String accessToken) {
        mEditor.putString(SharedPreferencesKeys.accessToken.toString(), accessToken);
        mEditor.commit();
    }


    /**
     * The time is kept as text under the accessTokenTime key and read back unchanged; it is ""
     * until setTokenGenerateTime runs.
     */
    public String getTokenGenerateTime() {
        return mPreferences.getString(SharedPreferencesKeys.accessTokenTime.toString(), "");
    }

    public void setTokenGenerateTime(String tokenGenerateTime) {
        mEditor.putString(SharedPreferencesKeys.accessTokenTime.toString(), tokenGenerateTime);
        mEditor.commit();
    }

    public  void setUserProfileImage(String imageURL) {
        mEditor.putString(SharedPreferencesKeys.prof_image.toString(),imageURL);
        mEditor.commit();
    }

    public  String getUserProfileImage() {
        return mPreferences.getString(SharedPreferencesKeys.prof_image.toString(),"");
    }

    /**
     * The language choice is stored as a boolean under the selectLanguage key: true means English.
     */
    public void setEnglish(boolean isenglish) {
        mEditor.putBoolean(SharedPreferencesKeys.selectLanguage.toString(),isenglish);
        mEditor.commit();
    }
    public  boolean isEnglish() {
        // Falls back to true, so English is assumed until setEnglish(false) has been committed.
        return mPreferences.getBoolean(SharedPreferencesKeys.selectLanguage.toString(),true);
    }
    public boolean isFromBranch() {
        return mPreferences.getBoolean(SharedPreferencesKeys.isFromBranch.toString(), false);
    }
    public void setFromBranch(boolean isFromBranch) {
         mEditor.putBoolean(SharedPreferencesKeys.isFromBranch.toString(), isFromBranch);
        mEditor.commit();
    }
    public  String getContentType() {
        return mPreferences.getString(SharedPreferencesKeys.contentType.toString(),"");
    }
    public void setContentType(String contentType) {
        mEditor.putString(SharedPreferencesKeys.contentType.toString(), contentType);
        mEditor.commit();
    }
    public String getContentId() {
        return mPreferences.getString(SharedPreferencesKeys.contentID.toString(), "");
    }
    public void setContentId(String contentId) {
        mEditor.putString(SharedPreferencesKeys.contentID.toString(), contentId);
        mEditor.commit();
    }

    /**
     * Overwrites the sign-in keys with "" and the bookmarks with an empty set instead of removing
     * them, so the getters then return the same values as when nothing was ever stored. Keys not
     * listed here keep their values, for example city, cityhn, selectLanguage, skip,
     * city_selected, deviceToken, ugcToken, appVersion, epaper_code and statuscode. Every put goes
     * into the shared editor and is written by the single commit at the end.
     */
    public void clearPreferences(){
        mEditor.putString(SharedPreferencesKeys.ssoID.toString(),"");
         mEditor.putString(SharedPreferencesKeys.loginType.toString(),"");
        mEditor.putString(SharedPreferencesKeys.email.toString(),"");
          mEditor.putString(SharedPreferencesKeys.prof_image.toString(),"");
        mEditor.putStringSet(SharedPreferencesKeys.bookmarkedIds.toString(),new HashSet<String>());
        mEditor.putString(SharedPreferencesKeys.gplus_token.toString(),"");
        mEditor.putString(SharedPreferencesKeys.fb_id.toString(),"");
        mEditor.putString(SharedPreferencesKeys.fb_token.toString(),"");
        mEditor.putString(SharedPreferencesKeys.epaper_slug.toString(),"");
        mEditor.putString(SharedPreferencesKeys.accessToken.toString(),"");
        mEditor.putString(SharedPreferencesKeys.userId.toString(),"");
        mEditor.putString(SharedPreferencesKeys.username.toString(),"");
        mEditor.putString(SharedPreferencesKeys.password.toString(),"");
        mEditor.putString(SharedPreferencesKeys.email.toString(),"");
        mEditor.commit();

    }
}
