/*
 * Feeds a RecyclerView one image row per list entry. onCreateViewHolder inflates
 * row_selfie_contest, and the ViewHolder looks up its ImageView once. onBindViewHolder then has
 * Glide load the entry at that position into that view.
 */
package com.jalmetro.cityapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalmetro.cityapp.R;

import java.util.ArrayList;

/**
 * Rows of selfie images for the image contest. An item is whatever Glide can load: a File, a
 * file path, a Uri or an image URL.
 */
public class AdapterSelfieContest extends RecyclerView.Adapter<AdapterSelfieContest.ViewHolder> {

    private Context context;
    /**
     * The raw list is held by reference, not copied, so the count and items follow the caller's
     * list, and the caller must notify the adapter after changing it.
     */
    private ArrayList selfieList;

    public AdapterSelfieContest(Context context, ArrayList selfieList) {
        this.context = context;
        this.selfieList = selfieList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_selfie_contest, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // into() replaces any earlier request on the same ImageView, so a recycled row shows the
        // placeholder rather than the previous entry's image until the new one loads.
        Glide.with(context)
                .load(selfieList.get(position))
                .placeholder(R.mipmap.jalmetro300_300)
                .into(holder.iv_selfie);
    }

    @Override
    public int getItemCount() {
        return selfieList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_selfie;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_selfie = (ImageView) itemView.findViewById(R.id.iv_selfie);
        }
    }
}
