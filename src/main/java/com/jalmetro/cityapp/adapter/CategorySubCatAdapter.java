/*
 * Feeds an ExpandableListView with categories as groups and each category's sub_menu entries as
 * children, reusing convertView for both row kinds. The first group reports no children whatever
 * its sub_menu holds. A group with no children shows no arrow, while the others show an up or down
 * arrow depending on whether they are expanded. Expanded groups get the divider colour as
 * background and collapsed ones white. Group and child ids are simply their positions.
 */
package com.jalmetro.cityapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.cityapp.R;
import com.jalmetro.cityapp.bean.responsebean.CategoryBean;
import com.jalmetro.cityapp.bean.responsebean.SubCategoryBean;

import java.util.List;

public class CategorySubCatAdapter extends BaseExpandableListAdapter {

    private Activity context;
    private List<CategoryBean> mCategoryListBean;

    public CategorySubCatAdapter(Activity context, List<CategoryBean> listBean){
        this.context = context;
        this.mCategoryListBean = listBean;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes the group's sub_menu directly, relying on getChildrenCount to keep childPosition
        // in range.
        return mCategoryListBean.get(groupPosition).sub_menu.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final SubCategoryBean bean = (SubCategoryBean) getChild(groupPosition, childPosition);
        LayoutInflater inflater = context.getLayoutInflater();
        // A recycled convertView is reused as is, so the text below is set on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sub_cat_item, null);
        }

        TextView item = (TextView) convertView.findViewById(R.id.tv_subcat);

        item.setText(bean.titles);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group 0 reports zero children, so it never shows children and its arrow is cleared even
        // if its sub_menu has entries.
        if (groupPosition == 0){
            return 0;
        }else {
            return mCategoryListBean.get(groupPosition).sub_menu.size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mCategoryListBean.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mCategoryListBean.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CategoryBean categoryBean = (CategoryBean) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.cat_item, null);
        }

        try {
            TextView item = (TextView)convertView.findViewById(R.id.tv_cat);
            ImageView catImage = (ImageView) convertView.findViewById(R.id.iv_cat_image);
            catImage.setVisibility(View.GONE);
            ImageView arrowImage = (ImageView) convertView.findViewById(R.id.iv_arrow_image);

            // The arrow follows the reported child count rather than sub_menu directly, so group 0
            // gets no arrow.
            if (getChildrenCount(groupPosition)!=0){
                if (isExpanded){
                    arrowImage.setImageResource(R.mipmap.menu_dd_up);
                }else {
                    arrowImage.setImageResource(R.mipmap.menu_dd_down);
                }
            }else {
                // Resource id 0 clears the image, so a reused group row does not keep an old
                // arrow.
                arrowImage.setImageResource(0);
            }
            item.setText(categoryBean.titles);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The background is set on every call because convertView may come from a row that was in
        // the other state.
        if (isExpanded){
            convertView.setBackgroundResource(R.color.app_divider_color);
        }else {
            convertView.setBackgroundResource(R.color.white);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are positions, so they stay stable only while the category list keeps its order.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
