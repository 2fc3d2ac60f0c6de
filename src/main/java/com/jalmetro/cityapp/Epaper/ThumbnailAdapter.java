/*
 * Lists one numbered thumbnail for each URL and lets the user jump to a page. Glide loads each URL
 * with a placeholder and caches the source data on disk. Tapping a thumbnail calls
 * setPagerSelection on the owning EPaperActivity with that item's index. updateDataSet replaces
 * the list and redraws every item.
 */
package com.jalmetro.cityapp.Epaper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.cityapp.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ViewHolder> {
    private ArrayList<String> thumbnailUrlList;
    private EPaperActivity ePaperActivity;
    private Context context;

    public ThumbnailAdapter(EPaperActivity ePaperActivity, ArrayList<String> thumbnailUrlList) {
        this.ePaperActivity = ePaperActivity;
        this.thumbnailUrlList = thumbnailUrlList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Saved here for the Glide call in onBindViewHolder, which RecyclerView only reaches after
        // a holder has been created.
        context = parent.getContext();
        View thumbanilView=LayoutInflater.from(context).inflate(R.layout.epaper_thumbnail,parent,false);
        ViewHolder viewHolder=new ViewHolder(thumbanilView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        ImageView imgThumbnail=holder.imgThumbnail;
        TextView tvPage=holder.tvPage;
        // Page labels count from 1, so position 0 shows "1".
        tvPage.setText(""+(position+1));

        Glide.with(context)
                .load(thumbnailUrlList.get(position))
                .placeholder(R.drawable.thumb_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(imgThumbnail);

        imgThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time. The notifyDataSetChanged call in
                // updateDataSet rebinds every item, which keeps that index in step with the new
                // list.
                ePaperActivity.setPagerSelection(position);
            }
        });
    }

    public void updateDataSet(ArrayList<String> newList) {
        // The list is stored by reference, so later changes the caller makes to it appear only
        // after a notify call.
        this.thumbnailUrlList = newList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor or to updateDataSet must not be null, because size()
        // is called on it here.
        return thumbnailUrlList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView tvPage;
        public ImageView imgThumbnail;

        public ViewHolder(View itemView) {
            super(itemView);
            // The item views are found once for each holder, so binding does not have to search
            // the view tree again.
            tvPage=itemView.findViewById(R.id.tvPage);
            imgThumbnail=itemView.findViewById(R.id.imgThumbnail);
        }
    }
}
