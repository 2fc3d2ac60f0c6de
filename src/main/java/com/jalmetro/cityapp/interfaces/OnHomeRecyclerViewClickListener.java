/*
 * Callbacks from home list items for clicks, likes, shares, comments and profile taps, each with
 * the item's position.
 */
package com.jalmetro.cityapp.interfaces;

import android.view.View;
import android.widget.ImageView;

public interface OnHomeRecyclerViewClickListener {
    /**
     * The two item-click overloads differ only in their third argument: an int redirect target or
     * a String id.
     */
    void onRecyclerItemClick(View view, int position, int redirectTo);

    void onRecyclerItemClick(View view, int position, String id);

    void onRecyclerItemLikeClick(int position, String contentId);

    void onRecyclerItemShareClick(ImageView ivShare, int position, String contentId);

    void onRecyclerItemCommentClick(int position, String contentId);

    void onRecyclerItemProfileClick(int position, String userId);
}
