/*
 * Keeps epaper choices in a private preferences file. Epapersession sets a verified flag and saves
 * a string under "Entercity" in one commit, and Epaper_check reads that flag, which is false until
 * the first save. saveCity and getPosition store and read an int under "CITYKEY". Writes use
 * commit(), which is synchronous, so each value has been written when the method returns.
 */
package com.jalmetro.cityapp.Epaper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the "JalmeTroEpaper" preferences file. One editor is created here and reused by every
 * save.
 */
public class EpaperSession {
    public static final String KEY_NAME = "Entercity";
    private static final String PREF_NAME = "JalmeTroEpaper";
    private static final String Is_Verify = "Epaper_Verify";
    SharedPreferences preferences;
    SharedPreferences.Editor editorEpaperSession;
    Context _context;
    /**
     * Only this app can read the file.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String ONETIMESHOW = "story_show";

    public EpaperSession(Context context) {
        this._context = context;
        preferences = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editorEpaperSession = preferences.edit();
    }

    /**
     * The flag and the string are written together, and nothing in this class sets the flag back
     * to false.
     */
    public void Epapersession(String status) {
        editorEpaperSession.putBoolean(Is_Verify, true);
        editorEpaperSession.putString(KEY_NAME, status);
        editorEpaperSession.commit();
    }

    public boolean Epaper_check() {
        return preferences.getBoolean(Is_Verify, false);
    }

    public void saveCity(int position) {
        editorEpaperSession.putInt("CITYKEY", position);
        editorEpaperSession.commit();
    }

    /**
     * Returns 0, the first position, when saveCity has never been called.
     */
    public int getPosition() {
        int cityPosition = preferences.getInt("CITYKEY", 0);
        return cityPosition;
    }
}
