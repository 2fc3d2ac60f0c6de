package com.jalmetro.cityapp.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Moves one view of each page (found by id) at half the speed of the page while it slides, so
 * the view lags behind its page.
 */
public class ParallaxPagerTransformer implements ViewPager.PageTransformer {

    private final int viewId;

    public ParallaxPagerTransformer(int viewId) {
        this.viewId = viewId;
    }

    @Override
    public void transformPage(View page, float position) {
        View view = page.findViewById(viewId);
        if (view == null) {
            return;
        }
        // position is -1..1 while the page is partly on screen (0 = centred).
        if (position > -1 && position < 1) {
            view.setTranslationX(-position * page.getWidth() / 2f);
        } else {
            view.setTranslationX(0);
        }
    }
}
