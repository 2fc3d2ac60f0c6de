package com.jalmetro.cityapp.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * An e-paper page the reader can zoom with a pinch or a double tap and drag while zoomed: the
 * zoomable image view, driven in zoom terms (1 = the whole page fitted into the view).
 */
public class TouchView extends PhotoView {

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxZoom(float max) {
        setMaximumScale(max);
    }

    /** Shows the whole page again, fitted and centred. */
    public void resetZoom() {
        setZoom(getMinimumScale());
    }

    /** Zooms to the given scale around the view's centre. */
    public void setZoom(float scale) {
        setScale(scale);
    }
}
