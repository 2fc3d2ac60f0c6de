package com.jalmetro.cityapp.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalmetro.cityapp.GalleryNewsActivity;
import com.jalmetro.cityapp.bean.responsebean.GalleryBean;
import com.jalmetro.cityapp.fragment.ContentGalleryFragment;

import java.util.List;

/**
 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
 * one of the gallery pages.
 */
public class GalleryPagerAdapter extends FragmentPagerAdapter {

    private List<GalleryBean> mPagesClasses;

    public GalleryPagerAdapter(FragmentManager fragmentManager, Context context, List<GalleryBean> pages) {
        super(fragmentManager);
        mPagesClasses = pages;
    }

    @Override
    public Fragment getItem(int posiiton) {
        String title;
        // Title fallback order: title_hn, then title_seo, then the activity's static mMasterTitle;
        // null and empty strings are both skipped.
        if (mPagesClasses.get(posiiton).title_hn != null && !mPagesClasses.get(posiiton).title_hn.equalsIgnoreCase("")) {
            title = mPagesClasses.get(posiiton).title_hn;
        } else if (mPagesClasses.get(posiiton).title_seo != null && !mPagesClasses.get(posiiton).title_seo.equalsIgnoreCase("")) {
            title = mPagesClasses.get(posiiton).title_seo;
        } else {
            title = GalleryNewsActivity.mMasterTitle;
        }
        // Requests the larger rendition by swapping the size token. For example,
        // "…/250x250/pic.jpg" becomes "…/750x506/pic.jpg", and a path without "250x250" is left as
        // it is.
        return ContentGalleryFragment.newInstance(mPagesClasses.get(posiiton).image.replace("250x250","750x506"),
                mPagesClasses.get(posiiton).description, title);
    }

    @Override
    public int getCount() {
        return mPagesClasses.size();
    }
}
