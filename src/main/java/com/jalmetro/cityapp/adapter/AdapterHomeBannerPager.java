/*
 * Supplies home-screen banner pages to a ViewPager. Each page is inflated from
 * view_pager_item_home and shows the banner's title and, when its image field is a valid URL, a
 * picture loaded with Picasso. Taps on a page's card go to FragHome.onViewPagerItemClick with the
 * page index. Each page is a plain View added to and removed from the container, and that same
 * View is the key object isViewFromObject compares.
 */
package com.jalmetro.cityapp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.cityapp.R;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.BannerItems;
import com.jalmetro.cityapp.fragment.FragHome;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterHomeBannerPager extends PagerAdapter {

    private LayoutInflater layoutInflater;
    ArrayList<BannerItems> list_banner_items;
    private Context mContext;
    FragHome fragHome;

    public AdapterHomeBannerPager(FragHome fragHome, Context context, ArrayList<BannerItems> list_banner_items) {
        this.mContext=context;
        this.list_banner_items=list_banner_items;
        this.fragHome = fragHome;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.view_pager_item_home, container, false);
        CardView item_card = (CardView) view.findViewById(R.id.item_card);
        ImageView banner_image = (ImageView) view.findViewById(R.id.banner_image);
        TextView banner_text = (TextView)view.findViewById(R.id.banner_text);
        banner_text.setText(list_banner_items.get(position).titles);
        // With an invalid image URL the layout's own image stays in place; the placeholder is used
        // only while a valid URL is loading.
        if (URLUtil.isValidUrl(list_banner_items.get(position).image))
            Picasso.with(mContext).load(list_banner_items.get(position).image).placeholder(R.mipmap.jalmetro768_400).into(banner_image);
        item_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragHome.onViewPagerItemClick(position);
            }
        });

        // The page has to be added to the container here, since PagerAdapter leaves attaching to
        // instantiateItem.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return list_banner_items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        View view = (View)object;
        // Removing the same View that instantiateItem returned is what lets the pager drop pages
        // it no longer keeps.
        container.removeView(view);

    }
}
