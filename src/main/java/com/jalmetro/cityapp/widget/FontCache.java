/*
 * Maps a small set of integer font ids to font files in the app's assets and loads each Typeface
 * only once. A single shared instance, holding an application context, serves all callers.
 * getTypeFace turns the id into a file name and returns the cached Typeface for that name if there
 * is one. Otherwise it loads the font from the assets' fonts folder and stores it.
 */
package com.jalmetro.cityapp.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.ArrayMap;

public class FontCache {
    private Context mContext;
    private static FontCache sFontCache;
    public static final int LATO_LIGHT = 0;
    public static final int LATO_REGULAR = 1;
    public static final int MONSTERRAT_LIGHT = 2;
    public static final int MONSTERRAT_REGULAR = 3;
    public static final int MONSTERRAT_BOLD = 4;
    public static final int CHANBAL = 5;
    /**
     * Keyed by file name and sized for the six known fonts.
     */
    private ArrayMap<String,Typeface> typefaceArrayMap = new ArrayMap<String,Typeface>(6);
    private FontCache (Context context){
        this.mContext = context.getApplicationContext();
    }
    /**
     * The first caller's application context is kept for all later lookups; contexts passed on
     * later calls are ignored.
     */
    public static FontCache getInstance(Context context){
        if(sFontCache == null)
            sFontCache = new FontCache(context);
        return sFontCache;
    }
    /**
     * For example, MONSTERRAT_LIGHT (2) resolves to fonts/Montserrat-Light.otf.
     */
    public Typeface getTypeFace(int font){
        Typeface typeface;
        String fontName = null;

        switch (font){

            case LATO_LIGHT :
                fontName ="Lato-Light.ttf";
                break;

            case LATO_REGULAR :
                fontName ="Lato-Regular.ttf";
                break;

            case MONSTERRAT_LIGHT :
                fontName ="Montserrat-Light.otf";
                break;
            case MONSTERRAT_REGULAR :
                fontName ="Montserrat-Regular.otf";
                break;

            case MONSTERRAT_BOLD :
                fontName ="Montserrat-Bold.otf";
                break;

            case CHANBAL:
                fontName ="CHANBL_.ttf";
                break;

        }

        // Any id outside 0 to 5 matches no case and ends here with an Error rather than a null
        // Typeface.
        if(fontName == null)
            throw new Error("The Font Name should not null");

        // Typefaces are loaded from assets once and reused afterwards
        typeface = typefaceArrayMap.get(fontName);
        if(typeface == null){
            typeface = Typeface.createFromAsset(mContext.getAssets(),"fonts/"+fontName);
            typefaceArrayMap.put(fontName,typeface);

        }
            return typeface;
    }
}
