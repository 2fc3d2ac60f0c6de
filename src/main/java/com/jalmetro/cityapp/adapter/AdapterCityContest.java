/*
 * Feeds a RecyclerView with a mixed list of feed items, drawing each with a layout chosen from the
 * item's type string. getItemViewType turns that string into its index in storyTypes,
 * onCreateViewHolder inflates a layout for that index, the ViewHolder constructor looks up only
 * the views of that layout group, and onBindViewHolder fills those same views, so all four must
 * agree on every number. Clicks on a row, its like, comment and share controls, and a poster's
 * profile go to one listener with the position and the item's id, share URL or ssoId. That
 * listener comes from the fragment or, when there is none, from the context. A static helper
 * outside this flow reads one video frame into a Bitmap.
 */
package com.jalmetro.cityapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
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

public class AdapterCityContest extends RecyclerView.Adapter<AdapterCityContest.ViewHolder> {

    /**
     * Created once in the constructor from the given context and reused by every
     * onCreateViewHolder call to inflate row layouts.
     */
    private LayoutInflater inflater = null;
    /**
     * Kept for the Picasso image loads and for the AppUtils calls that build the time text and
     * subcategory text while binding.
     */
    Context context;

    /**
     * Receives every row, like, comment, share and profile click set up in onBindViewHolder. It is
     * assigned only in the constructor and never replaced afterwards.
     */
    OnHomeRecyclerViewClickListener onHomeRecyclerViewClickListener;
    /**
     * The items shown, held by the same reference the caller passed in rather than a copy.
     * getItemCount returns its size, and each bind and each click reads it by position, so the
     * caller must change it only together with the matching RecyclerView notify call.
     */
    ArrayList<Feed> feedList;
    /**
     * Maps type strings to view type numbers: the index of a string in this list is the number
     * getItemViewType returns. The same numbers are hard-coded in onBindViewHolder,
     * onCreateViewHolder and the ViewHolder constructor, so they only stay in step while this
     * order is kept.
     */
    ArrayList<String> storyTypes = new ArrayList<>();
    /**
     * Holds the view type most recently computed by getItemViewType. onBindViewHolder declares its
     * own local type, read from the holder, and does not read this field.
     */
    int type = 0;

    /**
     * fragHome may be null; in that case the context itself has to supply the click listener, so
     * an activity can use this adapter without a fragment.
     */
    public AdapterCityContest(BaseFragment fragHome, Context context, ArrayList<Feed> feedList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The chosen object is cast to OnHomeRecyclerViewClickListener, so a fragment, or a
        // context when the fragment is null, that does not implement that interface makes the
        // constructor throw ClassCastException.
        if (fragHome != null) {
            onHomeRecyclerViewClickListener = (OnHomeRecyclerViewClickListener) fragHome;
        } else {
            onHomeRecyclerViewClickListener = (OnHomeRecyclerViewClickListener) context;
        }
        // The list reference is kept as given, so later changes the caller makes to it show up
        // here after the caller notifies the RecyclerView.
        this.feedList = feedList;
        // The order of these additions defines the view type numbers shown in the trailing
        // comments. Inserting or removing a string anywhere but at the end shifts every later
        // number, and rows would then get the wrong layout and binding branch unless every
        // hard-coded number is updated too.
        storyTypes.add("story");                    //0
        storyTypes.add("feature-story");            //1
        storyTypes.add("cultural-events");          //2
        storyTypes.add("local-events");             //3
        // Index 4 and index 11 (complaints) share the UGC detail layout and binding; they differ
        // in the news-type label they show and in whether the description is trimmed first.
        storyTypes.add("ugcdetail");                //4
        storyTypes.add("video");                    //5
        storyTypes.add("photo-gallery");            //6
        storyTypes.add("live");                     //7
        storyTypes.add("sports-events");            //8
        storyTypes.add("movies");                   //9
        // Index 10 inflates the story layout, but neither the ViewHolder constructor nor
        // onBindViewHolder touches its views, so a wiki row shows that layout just as it was
        // inflated.
        storyTypes.add("wiki");                     //10
        storyTypes.add("complaints");               //11
        // From index 12 on, every type uses the local events layout and also fills the subcategory
        // line from the item's type string.
        storyTypes.add("deals-and-discounts");      //12
        storyTypes.add("market-and-malls");         //13
        storyTypes.add("featured-shops");           //14
        storyTypes.add("restaurants");              //15
        storyTypes.add("bars-and-pubs");            //16
        storyTypes.add("dining-cafes");             //17
        storyTypes.add("plumber");                  //18
        storyTypes.add("mechanic");                 //19
        storyTypes.add("electrician");              //20
        storyTypes.add("beauty-saloons");           //21
        storyTypes.add("gym-health-clubs");         //22
        storyTypes.add("petrol-pump");              //23
        storyTypes.add("hotels");                   //24
        storyTypes.add("attractions");              //25
        storyTypes.add("airports");                 //26
        storyTypes.add("local-transport");          //27
        storyTypes.add("outstation-transport");     //28
        storyTypes.add("bus-terminal");             //29
        storyTypes.add("railway-station");          //30
        storyTypes.add("hospitals");                //31
        storyTypes.add("emergency-contacts");       //32
        storyTypes.add("govt-offices");             //33
        storyTypes.add("jobs");                     //34
    }


    /**
     * In the branches that set them, click listeners are created anew on every bind and replace
     * the ones an earlier bind put on the same recycled views. They capture the position passed to
     * this call and look the item up in feedList only when clicked, so the id or share URL sent is
     * whatever sits at that position at click time.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each branch touches only the view fields that the matching ViewHolder group looked up,
        // so the branch is chosen by the view type the holder was built with.
        int type = holder.getItemViewType();
        // Story, feature story, live, video and photo branches show title_hn and image, while
        // cultural, local event, sport, movie, UGC and complaint branches show title and, where
        // they have a cover, imageUrl.
        if (type == 0) {

            holder.tv_title_story.setText(feedList.get(position).title_hn);
            // The time text is built inside try so that a bad timestamp cannot stop the rest of
            // the row from binding.
            try {
                // updated_at is preferred; created_at is used only when updated_at is null, so an
                // edited item shows how long ago it was edited.
                if (feedList.get(position).updated_at != null) {
                    // The timestamp string goes through AppUtils.getMillisecondsFromUTCTime and
                    // then AppUtils.getDaysAgo with the context, and the result becomes the time
                    // text.
                    holder.tv_time_story.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                } else {
                    holder.tv_time_story.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
                }
            } catch (Exception e) {
                // A failure in either AppUtils call is printed and swallowed, so the row still
                // binds, but the time view keeps the text it had before this bind.
                e.printStackTrace();
            }
            // The comment count is wrapped in parentheses, so a count of 5 shows as (5).
            holder.tv_comment_story.setText("(" + feedList.get(position).comment + ")");
            // Concatenating with an empty string turns the like count into text, so a count of 12
            // shows as 12.
            holder.tv_like_story.setText("" + feedList.get(position).like);
            // The like view's selected state marks whether the item's default_feeling is like,
            // compared case-insensitively, so LIKE also selects it. When default_feeling is null
            // the selected state is left as it was, which on a recycled row is the value from its
            // previous item.
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like")) {
                    holder.tv_like_story.setSelected(true);
                } else {
                    holder.tv_like_story.setSelected(false);
                }
            }
            // Visibility is reset before the check because a recycled row may have had its image
            // hidden by an earlier item without a valid URL.
            holder.iv_dp_story.setVisibility(View.VISIBLE);
            // URLUtil.isValidUrl is false for a null or empty value, so such items hide the image
            // instead of loading it.
            if (URLUtil.isValidUrl(feedList.get(position).image)) {
                // Any 250x250 segment in the URL is replaced by 262x177 before loading, so a path
                // ending /250x250/a.jpg becomes /262x177/a.jpg; a URL without that segment loads
                // unchanged. Picasso shows the app placeholder while the load runs into the
                // holder's image view.
                Picasso.with(context).load(feedList.get(position).image.replace("250x250", "262x177")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_story);
            } else {
                holder.iv_dp_story.setVisibility(View.GONE);
            }
            // The whole row reports its clicks with the row view, the position and view type 0.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // holder.itemView is the row root that was passed to the ViewHolder, so the
                    // listener receives the same view that was clicked.
                    onHomeRecyclerViewClickListener.onRecyclerItemClick(holder.itemView, position, 0);
                }
            });


            // The like click sends the position and the item id read at click time.
            holder.tv_like_story.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // feedList.get(position) runs inside the handler, not during bind, so the id
                    // comes from the list as it is when the user taps.
                    onHomeRecyclerViewClickListener.onRecyclerItemLikeClick(position, feedList.get(position).id);
                }
            });

            // The comment button sends the same position and id as the like click, on a separate
            // callback.
            holder.tv_comment_btn_story.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemCommentClick(position, feedList.get(position).id);
                }
            });

            // The share click passes the share ImageView itself, the position and the item's
            // share_url.
            holder.tv_share_story.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemShareClick(holder.tv_share_story, position, feedList.get(position).share_url);
                }
            });
        } else if (type == 1) {
            // Feature story rows bind exactly like story rows, but into the featurestory views
            // looked up for view type 1, and they report type 1 on row click.
            holder.tv_title_featurestory.setText(feedList.get(position).title_hn);

            holder.tv_comment_featurestory.setText("(" + feedList.get(position).comment + ")");
            try {
                if (feedList.get(position).updated_at != null) {
                    holder.tv_time_featurestory.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                } else {
                    holder.tv_time_featurestory.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_featurestory.setText("" + feedList.get(position).like);
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like")) {
                    holder.tv_like_featurestory.setSelected(true);
                } else {
                    holder.tv_like_featurestory.setSelected(false);
                }
            }
            // As in the story branch, the image view is made visible again before deciding whether
            // to hide it for this item.
            holder.iv_dp_featurestory.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).image)) {
                Picasso.with(context).load(feedList.get(position).image.replace("250x250", "262x177")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_featurestory);
            } else {
                holder.iv_dp_featurestory.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemClick(holder.itemView, position, 1);
                }
            });
            holder.tv_like_featurestory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemLikeClick(position, feedList.get(position).id);
                }
            });

            holder.tv_comment_btn_featurestory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemCommentClick(position, feedList.get(position).id);
                }
            });

            holder.tv_share_featurestory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemShareClick(holder.tv_share_featurestory, position, feedList.get(position).share_url);
                }
            });
        } else if (type == 7) {
            // Live rows follow the same pattern with the live views: title_hn, time, counts, like
            // state and cover image, reporting type 7 on row click.
            holder.tv_title_live.setText(feedList.get(position).title_hn);
            holder.tv_comment_live.setText("(" + feedList.get(position).comment + ")");
            try {
                if (feedList.get(position).updated_at != null) {
                    holder.tv_time_live.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                } else {
                    holder.tv_time_live.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_live.setText("" + feedList.get(position).like);
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like")) {
                    holder.tv_like_live.setSelected(true);
                } else {
                    holder.tv_like_live.setSelected(false);
                }
            }
            holder.iv_dp_live.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).image)) {
                // The live cover also has 250x250 swapped for 262x177; without a valid URL the
                // image view is hidden rather than given a fallback picture.
                Picasso.with(context).load(feedList.get(position).image.replace("250x250", "262x177")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_live);
            } else {
                holder.iv_dp_live.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemClick(holder.itemView, position, 7);
                }
            });
            holder.tv_like_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemLikeClick(position, feedList.get(position).id);
                }
            });

            holder.tv_comment_btn_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemCommentClick(position, feedList.get(position).id);
                }
            });

            holder.tv_share_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemShareClick(holder.tv_share_live, position, feedList.get(position).share_url);
                }
            });
        } else if (type == 2) {
            // Cultural event rows read title and imageUrl rather than title_hn and image, and
            // report type 2 on row click.
            holder.tv_title_cultural.setText(feedList.get(position).title);
            try {
                if (feedList.get(position).updated_at != null) {
                    holder.tv_time_culture.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                } else {
                    holder.tv_time_culture.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_comment_culture.setText("(" + feedList.get(position).comment + ")");
            holder.tv_like_culture.setText("" + feedList.get(position).like);
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like")) {
                    holder.tv_like_culture.setSelected(true);
                } else {
                    holder.tv_like_culture.setSelected(false);
                }
            }
            holder.iv_dp_cultural.setVisibility(View.VISIBLE);
            // imageUrl, not image, decides whether the cultural cover is shown; a null or invalid
            // value hides it.
            if (URLUtil.isValidUrl(feedList.get(position).imageUrl)) {
                Picasso.with(context).load(feedList.get(position).imageUrl.replace("250x250", "262x177")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_cultural);
            } else {
                holder.iv_dp_cultural.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemClick(holder.itemView, position, 2);
                }
            });
            holder.tv_like_culture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemLikeClick(position, feedList.get(position).id);
                }
            });

            holder.tv_comment_btn_culture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemCommentClick(position, feedList.get(position).id);
                }
            });

            holder.tv_share_culture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemShareClick(holder.tv_share_culture, position, feedList.get(position).share_url);
                }
            });
        } else if (type == 3) {
            // Local event rows also read title and imageUrl and report type 3. Types 12 to 34 use
            // the same views, but this branch does not write the subcategory line.
            holder.tv_title_local_events.setText(feedList.get(position).title);
            holder.tv_comment_local_events.setText("(" + feedList.get(position).comment + ")");
            try {
                if (feedList.get(position).updated_at != null) {
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                } else {
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_local_events.setText("" + feedList.get(position).like);
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like")) {
                    holder.tv_like_local_events.setSelected(true);
                } else {
                    holder.tv_like_local_events.setSelected(false);
                }
            }
            holder.iv_dp_local_events.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).imageUrl)) {
                Picasso.with(context).load(feedList.get(position).imageUrl.replace("250x250", "262x177")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_local_events);
            } else {
                holder.iv_dp_local_events.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemClick(holder.itemView, position, 3);
                }
            });
            holder.tv_like_local_events.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemLikeClick(position, feedList.get(position).id);
                }
            });

            holder.tv_comment_btn_local_events.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemCommentClick(position, feedList.get(position).id);
                }
            });

            holder.tv_share_local_events.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemShareClick(holder.tv_share_local_events, position, feedList.get(position).share_url);
                }
            });
        } else if (type == 8) {
            // Sport rows read title and imageUrl, fill the sport views looked up for view type 8,
            // and report type 8 on row click.
            holder.tv_title_sport.setText(feedList.get(position).title);
            holder.tv_like_sport.setText("" + feedList.get(position).like);
            holder.tv_comment_sport.setText("(" + feedList.get(position).comment + ")");
            try {
                if (feedList.get(position).updated_at != null) {
                    holder.tv_time_sport.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                } else {
                    holder.tv_time_sport.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_sport.setText("" + feedList.get(position).like);
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like")) {
                    holder.tv_like_sport.setSelected(true);
                } else {
                    holder.tv_like_sport.setSelected(false);
                }
            }
            holder.iv_dp_sport.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).imageUrl)) {
                Picasso.with(context).load(feedList.get(position).imageUrl.replace("250x250", "262x177")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_sport);
            } else {
                holder.iv_dp_sport.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemClick(holder.itemView, position, 8);
                }
            });
            holder.tv_like_sport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemLikeClick(position, feedList.get(position).id);
                }
            });

            holder.tv_comment_btn_sport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemCommentClick(position, feedList.get(position).id);
                }
            });

            holder.tv_share_sport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemShareClick(holder.tv_share_sport, position, feedList.get(position).share_url);
                }
            });
        } else if (type == 9) {
            // Movie rows read title and imageUrl, fill the movie views looked up for view type 9,
            // and report type 9 on row click.
            holder.tv_title_movie.setText(feedList.get(position).title);
            holder.tv_like_movie.setText("" + feedList.get(position).like);
            holder.tv_comment_movie.setText("(" + feedList.get(position).comment + ")");
            try {
                if (feedList.get(position).updated_at != null) {
                    holder.tv_time_movie.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                } else {
                    holder.tv_time_movie.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_movie.setText("" + feedList.get(position).like);
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like")) {
                    holder.tv_like_movie.setSelected(true);
                } else {
                    holder.tv_like_movie.setSelected(false);
                }
            }
            holder.iv_dp_movie.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).imageUrl)) {
                Picasso.with(context).load(feedList.get(position).imageUrl.replace("250x250", "262x177")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_movie);
            } else {
                holder.iv_dp_movie.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemClick(holder.itemView, position, 9);
                }
            });
            holder.tv_like_movie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemLikeClick(position, feedList.get(position).id);
                }
            });

            holder.tv_comment_btn_movie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemCommentClick(position, feedList.get(position).id);
                }
            });

            holder.tv_share_movie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemShareClick(holder.tv_share_movie, position, feedList.get(position).share_url);
                }
            });
        } else if (type == 4) {
            //ugc detail
            holder.tv_title_ugcdetail.setText(feedList.get(position).title.substring(0, 1).toUpperCase() + feedList.get(position).title.substring(1));
            // The title above has its first character upper-cased, so pothole on road shows as
            // Pothole on road; an empty title makes substring(0, 1) throw. This branch labels the
            // row with the report_a_news string, and the complaint branch writes file_a_complain
            // into the same shared view.
            holder.tv_news_type.setText(R.string.report_a_news);
            // The poster's user_name passes through AppUtils.capitalize before it is displayed.
            holder.tv_name_ugcdetail.setText(AppUtils.capitalize(feedList.get(position).user_name));

            holder.tv_comment_ugcdetail.setText("(" + feedList.get(position).comment + ")");
            try {
                if (feedList.get(position).updated_at != null) {
                    holder.tv_time_ugcdetail.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                } else {
                    holder.tv_time_ugcdetail.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The poster block sends the position and the item's ssoId to the profile callback,
            // separately from the row click.
            holder.user_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemProfileClick(position, feedList.get(position).ssoId);
                }
            });
            holder.tv_like_ugcdetail.setText("" + feedList.get(position).like);
            // Unlike the non-UGC branches, a null default_feeling here clears the selected state,
            // so a recycled row never keeps the previous item's like highlight.
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like")) {
                    holder.tv_like_ugcdetail.setSelected(true);
                } else {
                    holder.tv_like_ugcdetail.setSelected(false);
                }
            } else {
                holder.tv_like_ugcdetail.setSelected(false);
            }
            // The avatar comes from user_image in one of three forms, each loaded only if it
            // passes URLUtil.isValidUrl and otherwise replaced by the default profile icon.
            // Calling startsWith requires user_image to be non-null. Picasso also shows that icon
            // as placeholder and on a failed load.
            if (feedList.get(position).user_image.startsWith("http")) {
                if (URLUtil.isValidUrl(feedList.get(position).user_image)) {
                    Picasso.with(context).load(feedList.get(position).user_image).placeholder(R.mipmap.ico_profile_default).error(R.mipmap.ico_profile_default).into(holder.iv_userimage_ugcdetail);
                } else {
                    holder.iv_userimage_ugcdetail.setImageResource(R.mipmap.ico_profile_default);
                }
            } else if (feedList.get(position).user_image.startsWith("//")) {
                // A value beginning with two slashes has no scheme, so https: is put in front of
                // it before it is validated and loaded.
                if (URLUtil.isValidUrl("https:" + feedList.get(position).user_image)) {
                    Picasso.with(context).load("https:" + feedList.get(position).user_image).placeholder(R.mipmap.ico_profile_default).error(R.mipmap.ico_profile_default).into(holder.iv_userimage_ugcdetail);
                } else {
                    holder.iv_userimage_ugcdetail.setImageResource(R.mipmap.ico_profile_default);
                }
            } else {
                // Any other value is tried as it stands; one without a recognised scheme fails
                // isValidUrl and gets the default icon.
                if (URLUtil.isValidUrl(feedList.get(position).user_image)) {
                    Picasso.with(context).load(feedList.get(position).user_image).placeholder(R.mipmap.ico_profile_default).error(R.mipmap.ico_profile_default).into(holder.iv_userimage_ugcdetail);
                } else {
                    holder.iv_userimage_ugcdetail.setImageResource(R.mipmap.ico_profile_default);
                }
            }
            // The attached files decide the body: when an image file with a valid URL is found it
            // is shown and the description hidden, and in every other case the image is hidden and
            // the description shown. Both views are set on each path because the row may be
            // recycled from an item in the other state.
            if (feedList.get(position).file_details != null && feedList.get(position).file_details.size() > 0) {
                // containImage returns the index of the first image file or -1; it is called a
                // second time to fetch that index.
                if (containImage(feedList.get(position).file_details) > -1) {
                    int i = containImage(feedList.get(position).file_details);
                    // Only the selected file's name is checked; later image files in the list are
                    // not tried even when this one is not a valid URL.
                    if (URLUtil.isValidUrl(feedList.get(position).file_details.get(i).file_name)) {
                        holder.iv_dp_ugcdetail.setVisibility(View.VISIBLE);
                        holder.tv_desc_ugcdetail.setVisibility(View.GONE);
                        // The 250x250 segment is swapped for 262x177 as in the other branches, and
                        // the app placeholder doubles as the error image.
                        Picasso.with(context).load(feedList.get(position).file_details.get(i).file_name.replace("250x250", "262x177")).placeholder(R.mipmap.jalmetro300_300).error(R.mipmap.jalmetro300_300).into(holder.iv_dp_ugcdetail);
                    } else {
                        holder.iv_dp_ugcdetail.setVisibility(View.GONE);
                        holder.tv_desc_ugcdetail.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.iv_dp_ugcdetail.setVisibility(View.GONE);
                    holder.tv_desc_ugcdetail.setVisibility(View.VISIBLE);
                }
            } else {
                holder.iv_dp_ugcdetail.setVisibility(View.GONE);
                holder.tv_desc_ugcdetail.setVisibility(View.VISIBLE);
            }
            // The description is trimmed before its first character is upper-cased, so two spaces
            // followed by hello show as Hello. A blank or null description writes nothing, leaving
            // whatever text the recycled view already held.
            if (feedList.get(position).description != null && feedList.get(position).description.trim().length() > 0) {
                holder.tv_desc_ugcdetail.setText(feedList.get(position).description.trim().substring(0, 1).toUpperCase() + feedList.get(position).description.trim().substring(1));
            }
            // UGC detail rows report view type 4 on row click.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemClick(holder.itemView, position, 4);
                }
            });
            holder.tv_like_ugcdetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemLikeClick(position, feedList.get(position).id);
                }
            });

            holder.tv_comment_btn_ugcdetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemCommentClick(position, feedList.get(position).id);
                }
            });

            holder.tv_share_ugcdetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemShareClick(holder.tv_share_ugcdetail, position, feedList.get(position).share_url);
                }
            });
        } else if (type == 11) {
            //Complaint
            holder.tv_title_ugcdetail.setText(feedList.get(position).title.substring(0, 1).toUpperCase() + feedList.get(position).title.substring(1));
            // Complaint rows use the UGC detail views and repeat the type 4 binding, with the
            // title capitalised the same way and the poster name passed through
            // AppUtils.capitalize.
            holder.tv_name_ugcdetail.setText(AppUtils.capitalize(feedList.get(position).user_name));

            holder.tv_comment_ugcdetail.setText("(" + feedList.get(position).comment + ")");
            // The shared news-type view gets the file_a_complain label here, which is what tells
            // complaint rows apart from news reports on screen.
            holder.tv_news_type.setText(R.string.file_a_complain);
            try {
                if (feedList.get(position).updated_at != null) {
                    holder.tv_time_ugcdetail.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                } else {
                    holder.tv_time_ugcdetail.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The profile click sends the position and ssoId, as in the UGC detail branch.
            holder.user_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemProfileClick(position, feedList.get(position).ssoId);
                }
            });
            holder.tv_like_ugcdetail.setText("" + feedList.get(position).like);
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like")) {
                    holder.tv_like_ugcdetail.setSelected(true);
                } else {
                    holder.tv_like_ugcdetail.setSelected(false);
                }
            } else {
                holder.tv_like_ugcdetail.setSelected(false);
            }
            // Avatar handling is the same as in the UGC detail branch: values starting with http
            // as they stand, values beginning with two slashes with https: in front, anything else
            // as it stands, and the default profile icon whenever validation fails.
            if (feedList.get(position).user_image.startsWith("http")) {
                if (URLUtil.isValidUrl(feedList.get(position).user_image)) {
                    Picasso.with(context).load(feedList.get(position).user_image).placeholder(R.mipmap.ico_profile_default).error(R.mipmap.ico_profile_default).into(holder.iv_userimage_ugcdetail);
                } else {
                    holder.iv_userimage_ugcdetail.setImageResource(R.mipmap.ico_profile_default);
                }
            } else if (feedList.get(position).user_image.startsWith("//")) {
                if (URLUtil.isValidUrl("https:" + feedList.get(position).user_image)) {
                    Picasso.with(context).load("https:" + feedList.get(position).user_image).placeholder(R.mipmap.ico_profile_default).error(R.mipmap.ico_profile_default).into(holder.iv_userimage_ugcdetail);
                } else {
                    holder.iv_userimage_ugcdetail.setImageResource(R.mipmap.ico_profile_default);
                }
            } else {
                if (URLUtil.isValidUrl(feedList.get(position).user_image)) {
                    Picasso.with(context).load(feedList.get(position).user_image).placeholder(R.mipmap.ico_profile_default).error(R.mipmap.ico_profile_default).into(holder.iv_userimage_ugcdetail);
                } else {
                    holder.iv_userimage_ugcdetail.setImageResource(R.mipmap.ico_profile_default);
                }
            }
            // The image-or-description choice is the same as in the UGC detail branch, using the
            // first jpeg, jpg or png file that containImage finds.
            if (feedList.get(position).file_details != null && feedList.get(position).file_details.size() > 0) {
                if (containImage(feedList.get(position).file_details) > -1) {
                    int i = containImage(feedList.get(position).file_details);
                    if (URLUtil.isValidUrl(feedList.get(position).file_details.get(i).file_name)) {
                        holder.iv_dp_ugcdetail.setVisibility(View.VISIBLE);
                        holder.tv_desc_ugcdetail.setVisibility(View.GONE);
                        Picasso.with(context).load(feedList.get(position).file_details.get(i).file_name.replace("250x250", "262x177")).placeholder(R.mipmap.jalmetro300_300).error(R.mipmap.jalmetro300_300).into(holder.iv_dp_ugcdetail);
                    } else {
                        holder.iv_dp_ugcdetail.setVisibility(View.GONE);
                        holder.tv_desc_ugcdetail.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.iv_dp_ugcdetail.setVisibility(View.GONE);
                    holder.tv_desc_ugcdetail.setVisibility(View.VISIBLE);
                }

            } else {
                holder.iv_dp_ugcdetail.setVisibility(View.GONE);
                holder.tv_desc_ugcdetail.setVisibility(View.VISIBLE);
            }
            // This uses the untrimmed description. An empty or missing one is not written.
            if (feedList.get(position).description != null && feedList.get(position).description.length() > 0) {
                holder.tv_desc_ugcdetail.setText(feedList.get(position).description.substring(0,1).toUpperCase() + feedList.get(position).description.substring(1));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Complaint rows report view type 4 on row click, the same number as UGC
                    // detail rows, not 11.
                    onHomeRecyclerViewClickListener.onRecyclerItemClick(holder.itemView, position, 4);
                }
            });
            holder.tv_like_ugcdetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemLikeClick(position, feedList.get(position).id);
                }
            });

            holder.tv_comment_btn_ugcdetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemCommentClick(position, feedList.get(position).id);
                }
            });
            holder.tv_share_ugcdetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemShareClick(holder.tv_share_ugcdetail, position, feedList.get(position).share_url);
                }
            });
        } else if (type == 5) {
            // Video rows read title_hn and image, fill the video views looked up for view type 5,
            // and report type 5 on row click.
            holder.tv_title_video.setText(feedList.get(position).title_hn);
            holder.tv_comment_video.setText("(" + feedList.get(position).comment + ")");
            try {
                if (feedList.get(position).updated_at != null) {
                    holder.tv_time_video.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                } else {
                    holder.tv_time_video.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_video.setText("" + feedList.get(position).like);
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like")) {
                    holder.tv_like_video.setSelected(true);
                } else {
                    holder.tv_like_video.setSelected(false);
                }
            }
            // The video image is never hidden: an invalid URL shows the app image resource
            // directly, and a failed load shows it too through error().
            if (URLUtil.isValidUrl(feedList.get(position).image)) {
                Picasso.with(context).load(feedList.get(position).image.replace("250x250", "262x177")).placeholder(R.mipmap.jalmetro300_300).error(R.mipmap.jalmetro300_300).into(holder.iv_dp_video);
            } else {
                holder.iv_dp_video.setImageResource(R.mipmap.jalmetro300_300);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemClick(holder.itemView, position, 5);
                }
            });
            holder.tv_like_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemLikeClick(position, feedList.get(position).id);
                }
            });

            holder.tv_comment_btn_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemCommentClick(position, feedList.get(position).id);
                }
            });
            holder.tv_share_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemShareClick(holder.tv_share_video, position, feedList.get(position).share_url);
                }
            });
        } else if (type == 6) {
            // Photo gallery rows bind like video rows into the photo views looked up for view type
            // 6, and report type 6 on row click.
            holder.tv_title_photo.setText(feedList.get(position).title_hn);
            holder.tv_comment_photo.setText("(" + feedList.get(position).comment + ")");
            try {
                if (feedList.get(position).updated_at != null) {
                    holder.tv_time_photo.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                } else {
                    holder.tv_time_photo.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_photo.setText("" + feedList.get(position).like);
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like")) {
                    holder.tv_like_photo.setSelected(true);
                } else {
                    holder.tv_like_photo.setSelected(false);
                }
            }
            // An invalid image URL shows the app image resource rather than hiding the view, so
            // the gallery row keeps its image area.
            if (URLUtil.isValidUrl(feedList.get(position).image)) {
                Picasso.with(context).load(feedList.get(position).image.replace("250x250", "262x177")).placeholder(R.mipmap.jalmetro300_300).error(R.mipmap.jalmetro300_300).into(holder.iv_dp_photo);
            } else {
                holder.iv_dp_photo.setImageResource(R.mipmap.jalmetro300_300);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemClick(holder.itemView, position, 6);
                }
            });
            holder.tv_like_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemLikeClick(position, feedList.get(position).id);
                }
            });

            holder.tv_comment_btn_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemCommentClick(position, feedList.get(position).id);
                }
            });

            holder.tv_share_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemShareClick(holder.tv_share_photo, position, feedList.get(position).share_url);
                }
            });
        } else if (type == 10) {
            // wiki items bind nothing
        } else if (type == 12) {
            // Deals and discounts rows use the local event views, add the subcategory line, and
            // report type 3 on row click rather than 12.
            holder.tv_title_local_events.setText(feedList.get(position).title);
            holder.tv_comment_local_events.setText("(" + feedList.get(position).comment + ")");
            // The subcategory text comes from AppUtils.getNewsType, given the item's raw type
            // string and the context.
            holder.tv_subcat_local_events.setText(AppUtils.getNewsType(feedList.get(position).type, context));
            try {
                if (feedList.get(position).updated_at != null) {
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                } else {
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_local_events.setText("" + feedList.get(position).like);
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like")) {
                    holder.tv_like_local_events.setSelected(true);
                } else {
                    holder.tv_like_local_events.setSelected(false);
                }
            }
            holder.iv_dp_local_events.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).imageUrl)) {
                Picasso.with(context).load(feedList.get(position).imageUrl.replace("250x250", "262x177")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_local_events);
            } else {
                holder.iv_dp_local_events.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemClick(holder.itemView, position, 3);
                }
            });
            holder.tv_like_local_events.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemLikeClick(position, feedList.get(position).id);
                }
            });

            holder.tv_comment_btn_local_events.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemCommentClick(position, feedList.get(position).id);
                }
            });

            holder.tv_share_local_events.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemShareClick(holder.tv_share_local_events, position, feedList.get(position).share_url);
                }
            });
        } else if (type == 13 || type == 18 || type == 19 || type == 20 || type == 21 || type == 22 || type == 23 || type == 24 || type == 25 || type == 26 || type == 27 || type == 28 || type == 29 || type == 30 || type == 31 || type == 32 || type == 33 || type == 34) {
            // Types 13 and 18 to 34 share this binding, identical to the deals branch, and all of
            // them report type 3 on row click.
            holder.tv_title_local_events.setText(feedList.get(position).title);
            holder.tv_comment_local_events.setText("(" + feedList.get(position).comment + ")");
            holder.tv_subcat_local_events.setText(AppUtils.getNewsType(feedList.get(position).type, context));
            try {
                if (feedList.get(position).updated_at != null) {
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                } else {
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_local_events.setText("" + feedList.get(position).like);
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like")) {
                    holder.tv_like_local_events.setSelected(true);
                } else {
                    holder.tv_like_local_events.setSelected(false);
                }
            }
            holder.iv_dp_local_events.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).imageUrl)) {
                Picasso.with(context).load(feedList.get(position).imageUrl.replace("250x250", "262x177")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_local_events);
            } else {
                holder.iv_dp_local_events.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemClick(holder.itemView, position, 3);
                }
            });
            holder.tv_like_local_events.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemLikeClick(position, feedList.get(position).id);
                }
            });

            holder.tv_comment_btn_local_events.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemCommentClick(position, feedList.get(position).id);
                }
            });

            holder.tv_share_local_events.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemShareClick(holder.tv_share_local_events, position, feedList.get(position).share_url);
                }
            });
        } else if (type == 14) {
            // Type 14 binds exactly as types 13 and 18 to 34 do, including the subcategory line,
            // and reports type 3 on row click.
            holder.tv_title_local_events.setText(feedList.get(position).title);
            holder.tv_comment_local_events.setText("(" + feedList.get(position).comment + ")");
            holder.tv_subcat_local_events.setText(AppUtils.getNewsType(feedList.get(position).type, context));
            try {
                if (feedList.get(position).updated_at != null) {
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                } else {
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_local_events.setText("" + feedList.get(position).like);
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like")) {
                    holder.tv_like_local_events.setSelected(true);
                } else {
                    holder.tv_like_local_events.setSelected(false);
                }
            }
            holder.iv_dp_local_events.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).imageUrl)) {
                Picasso.with(context).load(feedList.get(position).imageUrl.replace("250x250", "262x177")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_local_events);
            } else {
                holder.iv_dp_local_events.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemClick(holder.itemView, position, 3);
                }
            });
            holder.tv_like_local_events.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemLikeClick(position, feedList.get(position).id);
                }
            });

            holder.tv_comment_btn_local_events.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemCommentClick(position, feedList.get(position).id);
                }
            });

            holder.tv_share_local_events.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemShareClick(holder.tv_share_local_events, position, feedList.get(position).share_url);
                }
            });
        } else if (type == 15) {
            // Type 15 has the same binding as type 14, again reporting type 3 on row click.
            holder.tv_title_local_events.setText(feedList.get(position).title);
            holder.tv_comment_local_events.setText("(" + feedList.get(position).comment + ")");
            holder.tv_subcat_local_events.setText(AppUtils.getNewsType(feedList.get(position).type, context));
            try {
                if (feedList.get(position).updated_at != null) {
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                } else {
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_local_events.setText("" + feedList.get(position).like);
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like")) {
                    holder.tv_like_local_events.setSelected(true);
                } else {
                    holder.tv_like_local_events.setSelected(false);
                }
            }
            holder.iv_dp_local_events.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).imageUrl)) {
                Picasso.with(context).load(feedList.get(position).imageUrl.replace("250x250", "262x177")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_local_events);
            } else {
                holder.iv_dp_local_events.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemClick(holder.itemView, position, 3);
                }
            });
            holder.tv_like_local_events.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemLikeClick(position, feedList.get(position).id);
                }
            });

            holder.tv_comment_btn_local_events.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemCommentClick(position, feedList.get(position).id);
                }
            });

            holder.tv_share_local_events.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemShareClick(holder.tv_share_local_events, position, feedList.get(position).share_url);
                }
            });
        } else if (type == 16) {
            // Type 16 has the same binding as type 14, again reporting type 3 on row click.
            holder.tv_title_local_events.setText(feedList.get(position).title);
            holder.tv_comment_local_events.setText("(" + feedList.get(position).comment + ")");
            holder.tv_subcat_local_events.setText(AppUtils.getNewsType(feedList.get(position).type, context));
            try {
                if (feedList.get(position).updated_at != null) {
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                } else {
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_local_events.setText("" + feedList.get(position).like);
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like")) {
                    holder.tv_like_local_events.setSelected(true);
                } else {
                    holder.tv_like_local_events.setSelected(false);
                }
            }
            holder.iv_dp_local_events.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).imageUrl)) {
                Picasso.with(context).load(feedList.get(position).imageUrl.replace("250x250", "262x177")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_local_events);
            } else {
                holder.iv_dp_local_events.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemClick(holder.itemView, position, 3);
                }
            });
            holder.tv_like_local_events.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemLikeClick(position, feedList.get(position).id);
                }
            });

            holder.tv_comment_btn_local_events.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemCommentClick(position, feedList.get(position).id);
                }
            });

            holder.tv_share_local_events.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemShareClick(holder.tv_share_local_events, position, feedList.get(position).share_url);
                }
            });
        } else if (type == 17) {
            // Type 17 has the same binding as type 14, again reporting type 3 on row click.
            holder.tv_title_local_events.setText(feedList.get(position).title);
            holder.tv_comment_local_events.setText("(" + feedList.get(position).comment + ")");
            holder.tv_subcat_local_events.setText(AppUtils.getNewsType(feedList.get(position).type, context));
            try {
                if (feedList.get(position).updated_at != null) {
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                } else {
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_local_events.setText("" + feedList.get(position).like);
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like")) {
                    holder.tv_like_local_events.setSelected(true);
                } else {
                    holder.tv_like_local_events.setSelected(false);
                }
            }
            holder.iv_dp_local_events.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).imageUrl)) {
                Picasso.with(context).load(feedList.get(position).imageUrl.replace("250x250", "262x177")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_local_events);
            } else {
                holder.iv_dp_local_events.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemClick(holder.itemView, position, 3);
                }
            });
            holder.tv_like_local_events.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemLikeClick(position, feedList.get(position).id);
                }
            });

            holder.tv_comment_btn_local_events.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemCommentClick(position, feedList.get(position).id);
                }
            });

            holder.tv_share_local_events.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemShareClick(holder.tv_share_local_events, position, feedList.get(position).share_url);
                }
            });
        } else {
            holder.tv_title_story.setText(feedList.get(position).title_hn);
            try {
                if (feedList.get(position).updated_at != null) {
                    holder.tv_time_story.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                } else {
                    holder.tv_time_story.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_story.setText("" + feedList.get(position).like);
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like")) {
                    holder.tv_like_story.setSelected(true);
                } else {
                    holder.tv_like_story.setSelected(false);
                }
            }
            holder.iv_dp_story.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).image)) {
                Picasso.with(context).load(feedList.get(position).image.replace("250x250", "262x177")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_story);
            } else {
                holder.iv_dp_story.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scans file_details from the start and returns the index of the first entry whose file_name
     * ends with jpeg, jpg or png, or -1 when none does. The match is case-sensitive and looks only
     * at the end of the name, so for names a.mp4, b.JPG, c.png the result is 2. An empty list
     * returns -1; the callers here only pass non-empty lists.
     */
    private int containImage(ArrayList<FileMediaBean> file_details) {
        int i = -1;
        for (int j = 0; j < file_details.size(); j++) {
            // Only the trailing characters are compared, so a name ending in png matches whether
            // or not a dot comes before it.
            if (file_details.get(j).file_name.endsWith("jpeg") || file_details.get(j).file_name.endsWith("jpg") || file_details.get(j).file_name.endsWith("png")) {
                i = j;
                // break stops at the first match, so an earlier image file always wins over a
                // later one.
                break;
            }
        }
        return i;
    }

    /**
     * Finds the item's type string in storyTypes by linear search and returns its index, so movies
     * gives 9 and bars-and-pubs gives 16. A type string not in the list never matches an entry and
     * yields 0, the story type.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        for (int i = 0; i < storyTypes.size(); i++) {
            // equals is called on the list entry with the item's type as argument, so a null type
            // compares false instead of throwing and also ends up as 0.
            if (storyTypes.get(i).equals(feedList.get(position).type)) {
                type = i;
                // break keeps the first match; the strings in storyTypes are all distinct, so the
                // index found is the only one.
                break;
            }
        }
        // Also kept in the type field.
        this.type = type;
        return type;
    }

    /**
     * Types 4 and 11 share the UGC detail layout, and types 3 and 12 through 34 share the local
     * events layout. Type 10 reuses the story layout, and any other value also inflates the story
     * layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            // attachToRoot is false because RecyclerView adds the returned view to the parent
            // itself; the parent is still passed so the layout's parameters are resolved against
            // it.
            view = inflater.inflate(R.layout.adapter_home_type_story, parent, false);
        } else if (viewType == 1) {
            view = inflater.inflate(R.layout.adapter_home_type_featurestory, parent, false);
        } else if (viewType == 2) {
            view = inflater.inflate(R.layout.adapter_home_type_cultural_events, parent, false);
        } else if (viewType == 3) {
            view = inflater.inflate(R.layout.adapter_home_type_local_events, parent, false);
        } else if (viewType == 11) {
            view = inflater.inflate(R.layout.adapter_home_type_ugcdetails, parent, false);
        } else if (viewType == 4) {
            view = inflater.inflate(R.layout.adapter_home_type_ugcdetails, parent, false);
        } else if (viewType == 5) {
            view = inflater.inflate(R.layout.adapter_home_type_video, parent, false);
        } else if (viewType == 6) {
            view = inflater.inflate(R.layout.adapter_home_type_photo_gallery, parent, false);
        } else if (viewType == 8) {
            view = inflater.inflate(R.layout.adapter_home_type_sport_events, parent, false);
        } else if (viewType == 7) {
            view = inflater.inflate(R.layout.adapter_home_type_live, parent, false);
        } else if (viewType == 10) {
            view = inflater.inflate(R.layout.adapter_home_type_story, parent, false);
        } else if (viewType == 9) {
            view = inflater.inflate(R.layout.adapter_home_type_movies, parent, false);
        } else if (viewType == 12) {
            view = inflater.inflate(R.layout.adapter_home_type_local_events, parent, false);
        } else if (viewType == 13 || viewType == 18 || viewType == 19 || viewType == 20 || viewType == 21 || viewType == 22 || viewType == 23 || viewType == 24 || viewType == 25 || viewType == 26 || viewType == 27 || viewType == 28 || viewType == 29 || viewType == 30 || viewType == 31 || viewType == 32 || viewType == 33 || viewType == 34) {
            view = inflater.inflate(R.layout.adapter_home_type_local_events, parent, false);
        } else if (viewType == 14) {
            view = inflater.inflate(R.layout.adapter_home_type_local_events, parent, false);
        } else if (viewType == 15) {
            view = inflater.inflate(R.layout.adapter_home_type_local_events, parent, false);
        } else if (viewType == 16) {
            view = inflater.inflate(R.layout.adapter_home_type_local_events, parent, false);
        } else if (viewType == 17) {
            view = inflater.inflate(R.layout.adapter_home_type_local_events, parent, false);
        } else {
            view = inflater.inflate(R.layout.adapter_home_type_story, parent, false);
        }
        // The view type goes to the ViewHolder so that it looks up only the ids present in the
        // layout just inflated.
        return new ViewHolder(view, viewType);
    }

    @Override
    public int getItemCount() {
        // The count is the list size, read on each call, so feedList must not be null.
        return feedList.size();
    }

    /**
     * One holder class carries the lookups for every layout group. Only the group matching the
     * view type it was built with is filled and the other fields stay null, so code reading a
     * field must first select the matching view type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Assigned the same view that is passed to the superclass, so it refers to the row's root
         * view.
         */
        View itemView;

        TextView tv_title_story;
        TextView tv_time_story;
        TextView tv_like_story;
        TextView tv_comment_story;
        ImageView iv_dp_story;
        TextView tv_comment_btn_story;
        /**
         * The share control of each group is an ImageView, looked up from an id starting with
         * btn_share.
         */
        ImageView tv_share_story;

        ImageView iv_dp_featurestory;
        TextView tv_title_featurestory;
        TextView tv_time_featurestory;
        TextView tv_like_featurestory;
        TextView tv_comment_featurestory;
        TextView tv_comment_btn_featurestory;
        ImageView tv_share_featurestory;

        ImageView iv_userimage_ugcdetail;
        ImageView iv_dp_ugcdetail;
        TextView tv_title_ugcdetail;
        TextView tv_like_ugcdetail;
        /**
         * Filled for view types 4 and 11; onBindViewHolder writes a different label into it for
         * each of them.
         */
        TextView tv_news_type;
        TextView tv_comment_ugcdetail;
        TextView tv_comment_btn_ugcdetail;
        ImageView tv_share_ugcdetail;
        TextView tv_type_ugcdetail;
        TextView tv_time_ugcdetail;
        TextView tv_name_ugcdetail;
        TextView tv_desc_ugcdetail;
        /**
         * The poster block whose click goes to the profile callback with the item's ssoId.
         */
        LinearLayout user_profile;

        TextView tv_title_cultural;
        ImageView iv_dp_cultural;
        TextView tv_like_culture;
        TextView tv_time_culture;
        TextView tv_comment_culture;
        ImageView tv_share_culture;
        TextView tv_comment_btn_culture;

        TextView tv_title_local_events;
        ImageView iv_dp_local_events;
        TextView tv_like_local_events;
        TextView tv_time_local_events;
        /**
         * Looked up for every local events view type, but written only by the branches for types
         * 12 to 34.
         */
        TextView tv_subcat_local_events;
        TextView tv_comment_local_events;
        ImageView tv_share_local_events;
        TextView tv_comment_btn_local_events;

        TextView tv_title_movie;
        ImageView iv_dp_movie;
        TextView tv_like_movie;
        TextView tv_time_movie;
        TextView tv_comment_movie;
        ImageView tv_share_movie;
        TextView tv_comment_btn_movie;

        TextView tv_title_sport;
        ImageView iv_dp_sport;
        TextView tv_like_sport;
        TextView tv_time_sport;
        TextView tv_comment_sport;
        ImageView tv_share_sport;
        TextView tv_comment_btn_sport;

        TextView tv_title_live;
        ImageView iv_dp_live;
        TextView tv_time_live;
        TextView tv_like_live;
        TextView tv_comment_live;
        ImageView tv_share_live;
        TextView tv_comment_btn_live;

        TextView tv_title_photo;
        ImageView iv_dp_photo;
        TextView tv_like_photo;
        TextView tv_time_photo;
        TextView tv_comment_photo;
        ImageView tv_share_photo;
        TextView tv_comment_btn_photo;

        TextView tv_title_video;
        ImageView iv_dp_video;
        TextView tv_like_video;
        TextView tv_time_video;
        TextView tv_comment_video;
        ImageView tv_share_video;
        TextView tv_comment_btn_video;

        TextView tv_title_custom;
        ImageView iv_dp_custom;
        TextView tv_time_custom;

        /**
         * Looks up no child views, so with this constructor every view field stays null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        /**
         * Fills the field group for viewType. The branches must match the layouts chosen in
         * onCreateViewHolder: findViewById returns null for an id absent from the inflated layout,
         * and a later bind would then fail on that field.
         */
        public ViewHolder(View view, int viewType) {
            super(view);
            itemView = view;
            if (viewType == 0) {
                iv_dp_story = (ImageView) view.findViewById(R.id.iv_dp_story);
                tv_title_story = (TextView) view.findViewById(R.id.tv_title_story);
                tv_time_story = (TextView) view.findViewById(R.id.tv_time_story);
                tv_like_story = (TextView) view.findViewById(R.id.tv_like_story);
                tv_comment_story = (TextView) view.findViewById(R.id.tv_comment_story);
                // The layout ids differ from the field names, such as the doubled underscore here
                // and the btn_ prefix below, so renaming an id in a layout needs the same change
                // in these lookups.
                tv_comment_btn_story = (TextView) view.findViewById(R.id.tv_comment_btn__story);
                tv_share_story = (ImageView) view.findViewById(R.id.btn_share_story);
            } else if (viewType == 1) {
                iv_dp_featurestory = (ImageView) view.findViewById(R.id.iv_dp_featurestory);
                tv_title_featurestory = (TextView) view.findViewById(R.id.tv_title_featurestory);
                tv_time_featurestory = (TextView) view.findViewById(R.id.tv_time_featurestory);
                tv_like_featurestory = (TextView) view.findViewById(R.id.tv_like_featurestory);
                tv_comment_featurestory = (TextView) view.findViewById(R.id.tv_comment_featurestory);
                tv_comment_btn_featurestory = (TextView) view.findViewById(R.id.tv_comment_btn__featurestory);
                tv_share_featurestory = (ImageView) view.findViewById(R.id.btn_share_featurestory);
            } else if (viewType == 2) {
                iv_dp_cultural = (ImageView) view.findViewById(R.id.iv_dp_cultural_events);
                tv_title_cultural = (TextView) view.findViewById(R.id.tv_title_cultural_events);
                tv_time_culture = (TextView) view.findViewById(R.id.tv_time_culture);
                tv_like_culture = (TextView) view.findViewById(R.id.tv_like_cultural);
                tv_comment_culture = (TextView) view.findViewById(R.id.tv_comment_cultural);
                tv_comment_btn_culture = (TextView) view.findViewById(R.id.tv_comment_btn__cultural);
                tv_share_culture = (ImageView) view.findViewById(R.id.btn_share_cultural);
            } else if (viewType == 3 || viewType == 12 || viewType == 13 || viewType == 14 || viewType == 15 || viewType == 16 || viewType == 17 || viewType == 18 || viewType == 19 || viewType == 20 || viewType == 21 || viewType == 22 || viewType == 23 || viewType == 24 || viewType == 25 || viewType == 26 || viewType == 27 || viewType == 28 || viewType == 29 || viewType == 30 || viewType == 31 || viewType == 32 || viewType == 33 || viewType == 34) {
                iv_dp_local_events = (ImageView) view.findViewById(R.id.iv_dp_local_events);
                tv_title_local_events = (TextView) view.findViewById(R.id.tv_title_local_events);
                // The like, time and comment views use ids ending in _local rather than
                // _local_events.
                tv_like_local_events = (TextView) view.findViewById(R.id.tv_like_local);
                tv_time_local_events = (TextView) view.findViewById(R.id.tv_time_local);
                tv_subcat_local_events = (TextView) view.findViewById(R.id.tv_subcat);
                tv_comment_local_events = (TextView) view.findViewById(R.id.tv_comment_local);
                tv_comment_btn_local_events = (TextView) view.findViewById(R.id.tv_comment_btn__local);
                tv_share_local_events = (ImageView) view.findViewById(R.id.btn_share_local);
            } else if (viewType == 4 || viewType == 11) {
                iv_userimage_ugcdetail = (ImageView) view.findViewById(R.id.iv_userimage);
                iv_dp_ugcdetail = (ImageView) view.findViewById(R.id.iv_dp_ugcdetail);
                tv_title_ugcdetail = (TextView) view.findViewById(R.id.tv_title_ugcdetail);
                tv_like_ugcdetail = (TextView) view.findViewById(R.id.tv_like_ugcdetail);
                tv_news_type = (TextView) view.findViewById(R.id.news_type);
                tv_comment_ugcdetail = (TextView) view.findViewById(R.id.tv_comment_ugcdetail);
                tv_comment_btn_ugcdetail = (TextView) view.findViewById(R.id.tv_comment_btn__ugcdetail);
                tv_share_ugcdetail = (ImageView) view.findViewById(R.id.btn_share_ugcdetail);

                tv_type_ugcdetail = (TextView) view.findViewById(R.id.tv_type);
                tv_time_ugcdetail = (TextView) view.findViewById(R.id.tv_time);
                tv_name_ugcdetail = (TextView) view.findViewById(R.id.tv_name);
                tv_desc_ugcdetail = (TextView) view.findViewById(R.id.tv_desc);
                user_profile = (LinearLayout) view.findViewById(R.id.user_profile);
            } else if (viewType == 5) {
                iv_dp_video = (ImageView) view.findViewById(R.id.iv_dp_video);
                tv_title_video = (TextView) view.findViewById(R.id.tv_title_video);
                tv_like_video = (TextView) view.findViewById(R.id.tv_like_video);
                tv_time_video = (TextView) view.findViewById(R.id.tv_time_video);
                tv_comment_video = (TextView) view.findViewById(R.id.tv_comment_video);
                tv_comment_btn_video = (TextView) view.findViewById(R.id.tv_comment_btn__video);
                tv_share_video = (ImageView) view.findViewById(R.id.btn_share_video);
            } else if (viewType == 6) {
                iv_dp_photo = (ImageView) view.findViewById(R.id.iv_dp_photo);
                tv_title_photo = (TextView) view.findViewById(R.id.tv_title_photo);
                tv_like_photo = (TextView) view.findViewById(R.id.tv_like_photo);
                tv_time_photo = (TextView) view.findViewById(R.id.tv_time_photo);
                tv_comment_photo = (TextView) view.findViewById(R.id.tv_comment_photo);
                tv_comment_btn_photo = (TextView) view.findViewById(R.id.tv_comment_btn__photo);
                tv_share_photo = (ImageView) view.findViewById(R.id.btn_share_photo);
            } else if (viewType == 8) {
                iv_dp_sport = (ImageView) view.findViewById(R.id.iv_dp_sport_events);
                tv_title_sport = (TextView) view.findViewById(R.id.tv_title_sport_events);
                tv_like_sport = (TextView) view.findViewById(R.id.tv_like_sport);
                tv_time_sport = (TextView) view.findViewById(R.id.tv_time_sport);
                tv_comment_sport = (TextView) view.findViewById(R.id.tv_comment_sport);
                tv_comment_btn_sport = (TextView) view.findViewById(R.id.tv_comment_btn__sport);
                tv_share_sport = (ImageView) view.findViewById(R.id.btn_share_sport);
            } else if (viewType == 7) {
                iv_dp_live = (ImageView) view.findViewById(R.id.iv_dp_live);
                tv_title_live = (TextView) view.findViewById(R.id.tv_title_live);
                tv_time_live = (TextView) view.findViewById(R.id.tv_time_live);
                tv_like_live = (TextView) view.findViewById(R.id.tv_like_live);
                tv_comment_live = (TextView) view.findViewById(R.id.tv_comment_live);
                tv_comment_btn_live = (TextView) view.findViewById(R.id.tv_comment_btn__live);
                tv_share_live = (ImageView) view.findViewById(R.id.btn_share_live);
            } else if (viewType == 9) {
                iv_dp_movie = (ImageView) view.findViewById(R.id.iv_dp_movie);
                tv_title_movie = (TextView) view.findViewById(R.id.tv_title_movie);
                tv_like_movie = (TextView) view.findViewById(R.id.tv_like_movie);
                tv_time_movie = (TextView) view.findViewById(R.id.tv_time_movie);
                tv_comment_movie = (TextView) view.findViewById(R.id.tv_comment_movie);
                tv_comment_btn_movie = (TextView) view.findViewById(R.id.tv_comment_btn__movie);
                tv_share_movie = (ImageView) view.findViewById(R.id.btn_share_movie);
            } else if (viewType == 10) {
                // wiki items need no views
            } else {
                // Any other type gets only the image, title and like views of the story layout.
                iv_dp_story = (ImageView) view.findViewById(R.id.iv_dp_story);
                tv_title_story = (TextView) view.findViewById(R.id.tv_title_story);
                tv_like_story = (TextView) view.findViewById(R.id.tv_like_story);
            }
        }
    }

    /**
     * Reads one frame from the video at videoPath and returns it as a Bitmap. It is static and
     * does not touch the adapter's state. Any Exception while opening or reading is printed and
     * rethrown as a plain Throwable whose message ends with the original message, so callers must
     * catch Throwable.
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // On API level 14 and later the source is set through the overload that takes a header
            // map, with an empty map; older versions use the single-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            // getFrameAtTime takes microseconds, so this asks for the frame closest to 1
            // microsecond, the start of the video. The result is null when no frame can be
            // retrieved.
            bitmap = mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());

        } finally {
            // Released in finally so the retriever is freed both after success and after the
            // rethrow; the null check covers a constructor that threw before the assignment.
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();

            }
        }
        // Returns the frame, or null if the retriever produced none.
        return bitmap;
    }

}
