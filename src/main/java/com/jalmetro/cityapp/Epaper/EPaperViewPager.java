package com.jalmetro.cityapp.Epaper;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager for zoomable pages. A pinch on a page can hand the pager a pointer index that is
 * already gone, which ViewPager answers with an IllegalArgumentException; such events are dropped.
 */
public class EPaperViewPager extends ViewPager {

    public EPaperViewPager(Context context) {
        super(context);
    }

    public EPaperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
