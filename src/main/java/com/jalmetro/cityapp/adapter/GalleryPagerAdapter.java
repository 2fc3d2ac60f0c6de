/*
 * Creates one ContentGalleryFragment per GalleryBean page for a ViewPager, passing a larger-size
 * image URL, the description and a title.
 */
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

    private List<GalleryBean> mPages;

    public GalleryPagerAdapter(FragmentManager fragmentManager, Context context, List<GalleryBean> pages) {
        super(fragmentManager);
        mPages = pages;
    }

    @Override
    public Fragment getItem(int posiiton) {
        String title;
        // The title falls back in order: title_hn if non-empty, then title_seo if non-empty, then
        // the static GalleryNewsActivity.mMasterTitle as read when the page is created.
        if (mPages.get(posiiton).title_hn != null && !mPages.get(posiiton).title_hn.equalsIgnoreCase("")) {
            title = mPages.get(posiiton).title_hn;
        } else if (mPages.get(posiiton).title_seo != null && !mPages.get(posiiton).title_seo.equalsIgnoreCase("")) {
            title = mPages.get(posiiton).title_seo;
        } else {
            title = GalleryNewsActivity.mMasterTitle;
        }
        // The size segment of the image URL is rewritten, e.g. "img_250x250.jpg" becomes
        // "img_750x506.jpg". URLs without "250x250" pass through unchanged.
        return ContentGalleryFragment.newInstance(mPages.get(posiiton).image.replace("250x250","750x506"),
                mPages.get(posiiton).description, title);
    }

    @Override
    public int getCount() {
        return mPages.size();
    }
}
