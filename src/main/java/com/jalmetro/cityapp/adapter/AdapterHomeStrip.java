/*
 * Shows a list of feed items in a RecyclerView, each as a card with a title, a relative time and
 * an optional image, and reports taps to a click listener. The constructor picks the listener and
 * fills storyTypes, whose index order defines the view type returned by getItemViewType. Every
 * view type inflates the same adapter_newcustom layout. ViewHolder looks up only the three views
 * that onBindViewHolder fills. A static helper grabs a frame from a video path, and a private
 * helper finds the first image file in a list.
 */
package com.jalmetro.cityapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.cityapp.R;
import com.jalmetro.cityapp.bean.responsebean.FileMediaBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.Feed;
import com.jalmetro.cityapp.fragment.BaseFragment;
import com.jalmetro.cityapp.interfaces.OnHomeRecyclerViewClickListener;
import com.jalmetro.cityapp.utils.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterHomeStrip extends RecyclerView.Adapter<AdapterHomeStrip.ViewHolder> {
    /**
     * Receives taps; comes from the fragment when one is given, otherwise from the context.
     */
    OnHomeRecyclerViewClickListener onHomeRecyclerViewClickListener;
    private LayoutInflater inflater = null;
    Context context;
    ArrayList<Feed> feedList;
    int type = 0;
    /**
     * An entry's position in this list is its view type number, so reordering or inserting entries
     * renumbers every type after that point.
     */
    ArrayList<String> storyTypes = new ArrayList<>();

    public AdapterHomeStrip(BaseFragment fragHome, Context context, ArrayList<Feed> feedList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Whichever of the fragment or context is chosen must implement
        // OnHomeRecyclerViewClickListener, or the cast throws ClassCastException when the adapter
        // is built.
        if (fragHome != null)
            onHomeRecyclerViewClickListener = (OnHomeRecyclerViewClickListener) fragHome;
        else
            onHomeRecyclerViewClickListener = (OnHomeRecyclerViewClickListener) context;

        // The caller's list is kept by reference, so items and size are read from it as it stands
        // at each bind.
        this.feedList = feedList;
        storyTypes.add("story");
        storyTypes.add("feature-story");
        storyTypes.add("cultural-events");
        storyTypes.add("local-events");
        storyTypes.add("ugcdetail");
        storyTypes.add("video");
        storyTypes.add("photo-gallery");
        storyTypes.add("live");
        storyTypes.add("sports-events");
        storyTypes.add("movies");

        storyTypes.add("wiki");
        storyTypes.add("complaints");
        storyTypes.add("deals-and-discounts");
        storyTypes.add("market-and-malls");
        storyTypes.add("featured-shops");
        storyTypes.add("restaurants");

        storyTypes.add("bars-and-pubs");
        storyTypes.add("dining-cafes");
        storyTypes.add("plumber");
        storyTypes.add("mechanic");
        storyTypes.add("electrician");

        storyTypes.add("beauty-saloons");
        storyTypes.add("gym-health-clubs");
        storyTypes.add("petrol-pump");
        storyTypes.add("hotels");
        storyTypes.add("attractions");
        storyTypes.add("airports");
        storyTypes.add("local-transport");
        storyTypes.add("outstation-transport");
        storyTypes.add("bus-terminal");
        storyTypes.add("railway-station");

        storyTypes.add("hospitals");
        storyTypes.add("emergency-contacts");
        storyTypes.add("govt-offices");
        storyTypes.add("jobs");

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        Log.e("Feedlist_Type ==>>>>>", "" + feedList.get(position).type);


        {

            // The title always comes from title_hn.
            holder.tv_title_custom.setText(feedList.get(position).title_hn);
            // updated_at is preferred and created_at is the fallback; either is turned from UTC
            // text into milliseconds and then into a days-ago label. Any exception is only logged,
            // and the time text keeps whatever it showed before.
            try {
                if (feedList.get(position).updated_at != null) {
                    holder.tv_time_custom.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                } else {
                    holder.tv_time_custom.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The image view is touched only when default_feeling is set; otherwise its visibility
            // stays as it was.
            if (feedList.get(position).default_feeling != null) {

                holder.iv_dp_custom.setVisibility(View.VISIBLE);
                // A valid URL is loaded with its size segment swapped, e.g. pic_250x250.jpg
                // becomes pic_262x177.jpg, with a mipmap placeholder until it loads; an invalid
                // URL hides the image.
                if(URLUtil.isValidUrl(feedList.get(position).image)){
                    Picasso.with(context).load(feedList.get(position).image.replace("250x250","262x177")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_custom);
                } else {
                    holder.iv_dp_custom.setVisibility(View.GONE);
                }
            }
            // The click reports the holder's view, the position bound here and that item's type
            // string.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemClick(holder.itemView, position, feedList.get(position).type);
                }
            });
        }


    }

    /**
     * Returns the index of the first file whose name ends in jpeg, jpg or png, or -1 if none does
     * or the list is empty. The check is case-sensitive, so photo.JPG is not matched.
     */
    private int containImage(ArrayList<FileMediaBean> file_details) {
        int imageIndex = -1;
        for (int i = 0; i < file_details.size(); i++) {

            if (file_details.get(i).file_name.endsWith("jpeg") || file_details.get(i).file_name.endsWith("jpg") || file_details.get(i).file_name.endsWith("png")) {
                imageIndex = i;
                break;
            }
        }
        return imageIndex;
    }


    @Override
    public int getItemViewType(int position) {

        // The shared type field is reset on each call, so an unmatched or null type gives 0, the
        // same number as story. Matching is exact: video gives 5 and jobs gives 34.
        type = 0;
        for (int i = 0; i < storyTypes.size(); i++) {

            if (storyTypes.get(i).equals(feedList.get(position).type)) {
                type = i;

                break;
            }

        }
        return type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // The view type does not change the layout; it is only passed on to the holder.
        view = inflater.inflate(R.layout.adapter_newcustom, parent, false);


        return new ViewHolder(view, viewType);
    }

    @Override
    public int getItemCount() {
        return feedList.size();
    }

    /**
     * Of the many view fields, only iv_dp_custom, tv_title_custom and tv_time_custom are looked
     * up; the rest stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tv_title_story;
        TextView tv_news_type;
        TextView tv_title_featurestory;
        TextView tv_like_story;
        TextView tv_title_cultural;
        TextView tv_title_local_events;
        TextView tv_subcat_local_events;
        TextView tv_like_local_events;
        TextView tv_like_featurestory;
        TextView tv_comment_culture;
        TextView tv_title_ugcdetail;
        TextView tv_like_culture;
        TextView tv_title_video;
        TextView tv_comment_video;
        TextView tv_like_video;
        TextView tv_title_photo;
        TextView tv_like_photo;
        TextView tv_comment_photo;
        TextView tv_comment_local_events;
        TextView tv_title_sport;
        TextView tv_title_live;
        TextView tv_comment_featurestory;
        TextView tv_comment_live;
        TextView tv_like_live;
        TextView tv_comment_sport;
        TextView tv_like_sport;
        TextView tv_comment_story;
        TextView tv_title_movie;
        TextView tv_like_movie;
        TextView tv_time_movie;
        TextView tv_comment_movie;
        TextView tv_desc_ugcdetail;
        TextView tv_like_ugcdetail;
        TextView tv_comment_btn_ugcdetail;
        TextView tv_type_ugcdetail;
        TextView tv_time_ugcdetail;
        TextView tv_comment_ugcdetail;
        TextView tv_name_ugcdetail;
        TextView tv_comment_btn_culture;
        TextView tv_comment_btn_featurestory;
        TextView tv_comment_btn_live;
        TextView tv_comment_btn_local_events;
        TextView tv_comment_btn_movie;
        TextView tv_comment_btn_photo;
        TextView tv_comment_btn_sport;
        TextView tv_comment_btn_story;
        TextView tv_comment_btn_video;
        TextView tv_time_culture;
        TextView tv_time_featurestory;
        TextView tv_time_live;
        TextView tv_time_local_events;
        TextView tv_time_photo;
        TextView tv_time_sport;
        TextView tv_time_story;
        TextView tv_time_video;
        ImageView iv_dp_ugcdetail;
        ImageView tv_share_ugcdetail;
        ImageView tv_share_culture;
        ImageView tv_share_featurestory;
        ImageView tv_share_live;
        ImageView tv_share_local_events;
        ImageView tv_share_movie;
        ImageView tv_share_photo;
        ImageView tv_share_sport;
        ImageView tv_share_story;
        ImageView tv_share_video;
        ImageView iv_userimage_ugcdetail;
        ImageView iv_dp_story;
        ImageView iv_dp_featurestory;
        ImageView iv_dp_cultural;
        ImageView iv_dp_local_events;
        ImageView iv_dp_photo;
        ImageView iv_dp_video;
        ImageView iv_dp_sport;
        ImageView iv_dp_live;
        ImageView iv_dp_movie;

        LinearLayout user_profile;
        TextView tv_title_custom;
        TextView tv_time_custom;
        ImageView iv_dp_custom;


        /**
         * Looks up no child views, so a holder built this way has null fields for
         * onBindViewHolder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public ViewHolder(View view, int viewType) {
            super(view);
            itemView = view;

            iv_dp_custom = (ImageView) itemView.findViewById(R.id.iv_dp_custom);
            tv_title_custom = (TextView) itemView.findViewById(R.id.tv_title_custom);
            tv_time_custom = (TextView) itemView.findViewById(R.id.tv_time_custom);

        }
    }

    /**
     * Returns the frame nearest to 1 microsecond into the video at videoPath, that is, one at its
     * very start.
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // From API 14 the path is set through the overload that takes request headers, here an
            // empty map; older versions pass the path alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            return mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is logged and rethrown as a plain Throwable whose message carries the
            // original one, so callers must catch Throwable.
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());

        } finally {
            // The retriever is released on both success and failure; the null check covers a
            // failure in its own constructor.
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
    }

}
