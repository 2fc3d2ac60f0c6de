package com.jalmetro.cityapp.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The e-paper content page's zoomable image: the same pinch and double-tap zoom as TouchView.
 */
public class TouchImageView extends TouchView {

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
