package com.jalmetro.cityapp.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView in the app's regular font (Lato Regular from FontCache).
 */
public class CustomZingTextView extends AppCompatTextView {

    public CustomZingTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public CustomZingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    private void applyFont(Context context) {
        // FontCache keeps the first context it gets, so it is given the application's.
        setTypeface(FontCache.getInstance(context.getApplicationContext()).getTypeFace(FontCache.LATO_REGULAR));
    }
}
