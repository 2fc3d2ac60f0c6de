/*
 * Feeds a RecyclerView from a list of Feed items, picking a row layout for each item by where its
 * type string sits in a fixed list of type names. getItemViewType turns that string into an index.
 * onCreateViewHolder inflates a layout for the index, and the ViewHolder looks up only the child
 * views that layout has. onBindViewHolder then fills those views and sends taps to the fragment
 * passed to the constructor. Indexes 0, 1, 5 and 6 get their own layout and a full binding, and
 * every other index reuses the story layout for title and image only, so these three methods must
 * agree on which indexes are special.
 */
package com.jalmetro.cityapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.cityapp.R;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.Feed;
import com.jalmetro.cityapp.fragment.BaseFragment;
import com.jalmetro.cityapp.interfaces.OnHomeRecyclerViewClickListener;
import com.jalmetro.cityapp.utils.AppUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterCityNews extends RecyclerView.Adapter<AdapterCityNews.ViewHolder> {
    /**
     * Held by reference, not copied, so getItemCount and binding follow whatever the caller later
     * does to this same list object.
     */
    ArrayList<Feed> feedList;
    Context context;
    /**
     * Taken from the fragment given to the constructor; every click callback wired in
     * onBindViewHolder goes through it.
     */
    OnHomeRecyclerViewClickListener onHomeRecyclerViewClickListener;
    private LayoutInflater inflater = null;
    /**
     * Each name's index is its view type, for example story 0, feature-story 1, video 5,
     * photo-gallery 6 and wiki 10. Inserting or reordering names shifts these numbers out of step
     * with the checks in onCreateViewHolder, ViewHolder and onBindViewHolder.
     */
    ArrayList<String> storyTypes = new ArrayList<>();
    /**
     * Written only by getItemViewType with the last view type it computed; onBindViewHolder
     * declares a local variable of the same name and reads that instead.
     */
    int type = 0;

    public AdapterCityNews(BaseFragment fragment, Context context, ArrayList<Feed> feedList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The cast throws ClassCastException unless the fragment implements
        // OnHomeRecyclerViewClickListener, so the adapter can only be built from such a fragment.
        this.onHomeRecyclerViewClickListener = (OnHomeRecyclerViewClickListener) fragment;
        this.feedList = feedList;
        // The order of these adds fixes each name's index, and that index is used directly as the
        // view type.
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
        storyTypes.add("deals-and-discounts");
        storyTypes.add("market-and-malls");
        storyTypes.add("featured-shops");
    }

    /**
     * Fills one row from feedList.get(position); the branches read the same Feed fields but write
     * to the view set that belongs to the holder's layout.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The branch is chosen by the holder's own view type, so it matches the layout inflated
        // for this holder.
        int type = holder.getItemViewType();
        // Type 0 also covers feeds whose type string was null or matched no name, because
        // getItemViewType falls back to 0, so such rows get the full story binding and click
        // handling.
        if (type == 0) {
            holder.tv_title_story.setText(feedList.get(position).title_hn);
            // The comment count is wrapped in parentheses, so a count of 12 shows as "(12)".
            holder.tv_comment_story.setText("(" + feedList.get(position).comment + ")");
            // updated_at is used when present, otherwise created_at. If the conversion throws, the
            // exception is only printed and the time view keeps its earlier text, which on a
            // reused holder belongs to a previous item.
            try {
                if (feedList.get(position).updated_at != null) {
                    holder.tv_time_story.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                } else {
                    holder.tv_time_story.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Concatenating with an empty string turns the numeric like count into the displayed
            // text.
            holder.tv_like_story.setText("" + feedList.get(position).like);
            // The like view is selected only when default_feeling equals "like" in any letter
            // case; a null value leaves the selected state untouched, so a reused holder keeps the
            // state from its previous item.
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like")) {
                    holder.tv_like_story.setSelected(true);
                } else {
                    holder.tv_like_story.setSelected(false);
                }
            }
            // Visibility is reset first because holders are reused; without this, a holder whose
            // image was hidden for one item with no valid URL would stay hidden for every later
            // item it shows.
            holder.iv_dp_story.setVisibility(View.VISIBLE);
            // Each occurrence of "250x250" in the URL is replaced with "262x177" before loading,
            // and a URL without that text loads unchanged. The placeholder shows while loading,
            // and the callback does nothing on success or error.
            if (URLUtil.isValidUrl(feedList.get(position).image)) {
                Picasso.with(context).load(feedList.get(position).image.replace("250x250", "262x177"))
                        .placeholder(R.mipmap.jalmetro300_300)
                        .into(holder.iv_dp_story, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {
                            }
                        });
            } else {
                holder.iv_dp_story.setVisibility(View.GONE);
            }
            // Reports the position this bind call received together with the fixed view type 0;
            // the listener is replaced on every bind of this holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHomeRecyclerViewClickListener.onRecyclerItemClick(holder.itemView, position, 0);
                }
            });
            // The like, comment and share handlers look up feedList when tapped, not when bound,
            // so they read whatever item sits at the captured position at tap time.
            holder.tv_like_story.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHomeRecyclerViewClickListener.onRecyclerItemLikeClick(position, feedList.get(position).id);
                }
            });
            holder.tv_comment_btn_story.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHomeRecyclerViewClickListener.onRecyclerItemCommentClick(position, feedList.get(position).id);
                }
            });
            // Share passes the share ImageView itself plus the item's share_url, while like and
            // comment pass the item's id instead.
            holder.tv_share_story.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHomeRecyclerViewClickListener.onRecyclerItemShareClick(holder.tv_share_story, position, feedList.get(position).share_url);
                }
            });
        }
        else if (type == 1) {
            // Feature stories repeat the story binding on the featurestory views, including hiding
            // the image on an invalid URL, and report view type 1 on item click.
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
            holder.iv_dp_featurestory.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).image)) {
                Picasso.with(context).load(feedList.get(position).image.replace("250x250", "262x177"))
                        .placeholder(R.mipmap.jalmetro300_300)
                        .into(holder.iv_dp_featurestory, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {
                            }
                        });
            } else {
                holder.iv_dp_featurestory.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHomeRecyclerViewClickListener.onRecyclerItemClick(holder.itemView, position, 1);
                }
            });
            holder.tv_like_featurestory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHomeRecyclerViewClickListener.onRecyclerItemLikeClick(position, feedList.get(position).id);
                }
            });
            holder.tv_comment_btn_featurestory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHomeRecyclerViewClickListener.onRecyclerItemCommentClick(position, feedList.get(position).id);
                }
            });
            holder.tv_share_featurestory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHomeRecyclerViewClickListener.onRecyclerItemShareClick(holder.tv_share_featurestory, position, feedList.get(position).share_url);
                }
            });
        }
        else if (type == 5) {
            // Video rows bind title, comment count, time and likes exactly like stories and report
            // view type 5 on item click.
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
            // Unlike stories, the image is never hidden: an invalid URL shows the placeholder
            // resource directly, and error() makes a failed load fall back to the same
            // placeholder.
            if (URLUtil.isValidUrl(feedList.get(position).image)) {
                Picasso.with(context).load(feedList.get(position).image.replace("250x250", "262x177"))
                        .placeholder(R.mipmap.jalmetro300_300).error(R.mipmap.jalmetro300_300)
                        .into(holder.iv_dp_video);
            } else {
                holder.iv_dp_video.setImageResource(R.mipmap.jalmetro300_300);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHomeRecyclerViewClickListener.onRecyclerItemClick(holder.itemView, position, 5);
                }
            });
            holder.tv_like_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHomeRecyclerViewClickListener.onRecyclerItemLikeClick(position, feedList.get(position).id);
                }
            });
            holder.tv_comment_btn_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHomeRecyclerViewClickListener.onRecyclerItemCommentClick(position, feedList.get(position).id);
                }
            });
            holder.tv_share_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHomeRecyclerViewClickListener.onRecyclerItemShareClick(holder.tv_share_video, position, feedList.get(position).share_url);
                }
            });
        }
        else if (type == 6) {
            // Photo gallery rows bind the same way as video rows, on the photo views, and report
            // view type 6 on item click.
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
            if (URLUtil.isValidUrl(feedList.get(position).image)) {
                Picasso.with(context).load(feedList.get(position).image.replace("250x250", "262x177"))
                        .placeholder(R.mipmap.jalmetro300_300).error(R.mipmap.jalmetro300_300)
                        .into(holder.iv_dp_photo);
            } else {
                holder.iv_dp_photo.setImageResource(R.mipmap.jalmetro300_300);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHomeRecyclerViewClickListener.onRecyclerItemClick(holder.itemView, position, 6);
                }
            });
            holder.tv_like_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHomeRecyclerViewClickListener.onRecyclerItemLikeClick(position, feedList.get(position).id);
                }
            });
            holder.tv_comment_btn_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHomeRecyclerViewClickListener.onRecyclerItemCommentClick(position, feedList.get(position).id);
                }
            });
            holder.tv_share_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onHomeRecyclerViewClickListener.onRecyclerItemShareClick(holder.tv_share_photo, position, feedList.get(position).share_url);
                }
            });
        }
        else {
            // All other view types, such as 2 for cultural-events or 10 for wiki, use the story
            // layout but bind only its title and image. This branch sets no click listeners, so
            // these rows never call the fragment.
            holder.tv_title_story.setText(feedList.get(position).title_hn);
            if (URLUtil.isValidUrl(feedList.get(position).image)) {
                Picasso.with(context).load(feedList.get(position).image.replace("250x250", "262x177"))
                        .placeholder(R.mipmap.jalmetro300_300).error(R.mipmap.jalmetro300_300)
                        .into(holder.iv_dp_story);
            } else {
                holder.iv_dp_story.setImageResource(R.mipmap.jalmetro300_300);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the index of the feed's type in storyTypes; it is also kept in the type field
        type = 0;
        // Linear search with exact, case-sensitive equals, where the first match wins and a null
        // or unknown feed type leaves 0. Example: "video" stops at i = 5 and returns 5, while
        // "Video" matches nothing and returns 0.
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
        View viewX;
        // Only 0, 1, 5 and 6 get a layout of their own, and every other view type inflates the
        // story layout.
        if (viewType == 0) viewX = inflater.inflate(R.layout.adapter_home_type_story, parent, false);
        else if (viewType == 1)
            viewX = inflater.inflate(R.layout.adapter_home_type_featurestory, parent, false);
        else if (viewType == 5)
            viewX = inflater.inflate(R.layout.adapter_home_type_video, parent, false);
        else if (viewType == 6)
            viewX = inflater.inflate(R.layout.adapter_home_type_photo_gallery, parent, false);
        else viewX = inflater.inflate(R.layout.adapter_home_type_story, parent, false);
        // The view type is handed to the ViewHolder so it looks up exactly the ids present in the
        // layout just inflated.
        return new ViewHolder(viewX, viewType);
    }

    @Override
    public int getItemCount() {
        // Counts every feed in the list whatever its type; no item is filtered out.
        return feedList.size();
    }

    /**
     * Declares fields for all four layouts, but each instance fills only those for its own view
     * type and the rest stay null. onBindViewHolder must therefore touch only the fields of the
     * branch matching the holder's view type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shadows the itemView field inherited from RecyclerView.ViewHolder; both constructors set
         * it to the same row view passed to super.
         */
        View itemView;
        ImageView iv_dp_story, iv_dp_featurestory, iv_dp_video, iv_dp_photo;
        TextView tv_title_story, tv_title_featurestory, tv_title_video, tv_title_photo;
        TextView tv_time_story, tv_time_featurestory, tv_time_video, tv_time_photo;
        TextView tv_like_story, tv_like_featurestory, tv_like_video, tv_like_photo;
        TextView tv_comment_story, tv_comment_featurestory, tv_comment_video, tv_comment_photo;
        TextView tv_comment_btn_story, tv_comment_btn_featurestory, tv_comment_btn_video, tv_comment_btn_photo;
        /**
         * Despite the tv_ prefix, the share buttons are ImageViews looked up from the btn_share_
         * ids.
         */
        ImageView tv_share_story, tv_share_featurestory, tv_share_video, tv_share_photo;

        /**
         * Sets only the row view and looks up no child views, so every view field of a holder
         * built this way stays null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public ViewHolder(View viewX, int viewType) {
            super(viewX);
            itemView = viewX;
            // The ids looked up in each branch must exist in the layout onCreateViewHolder
            // inflated for that view type; a missing id leaves the field null and the matching
            // setText or listener call in onBindViewHolder would throw.
            if (viewType == 0) {
                iv_dp_story = (ImageView) viewX.findViewById(R.id.iv_dp_story);
                tv_title_story = (TextView) viewX.findViewById(R.id.tv_title_story);
                tv_time_story = (TextView) viewX.findViewById(R.id.tv_time_story);
                tv_like_story = (TextView) viewX.findViewById(R.id.tv_like_story);
                tv_comment_story = (TextView) viewX.findViewById(R.id.tv_comment_story);
                tv_comment_btn_story = (TextView) viewX.findViewById(R.id.tv_comment_btn__story);
                tv_share_story = (ImageView) viewX.findViewById(R.id.btn_share_story);
            } else if (viewType == 1) {
                iv_dp_featurestory = (ImageView) viewX.findViewById(R.id.iv_dp_featurestory);
                tv_title_featurestory = (TextView) viewX.findViewById(R.id.tv_title_featurestory);
                tv_time_featurestory = (TextView) viewX.findViewById(R.id.tv_time_featurestory);
                tv_like_featurestory = (TextView) viewX.findViewById(R.id.tv_like_featurestory);
                tv_comment_featurestory = (TextView) viewX.findViewById(R.id.tv_comment_featurestory);
                tv_comment_btn_featurestory = (TextView) viewX.findViewById(R.id.tv_comment_btn__featurestory);
                tv_share_featurestory = (ImageView) viewX.findViewById(R.id.btn_share_featurestory);
            } else if (viewType == 5) {
                iv_dp_video = (ImageView) viewX.findViewById(R.id.iv_dp_video);
                tv_title_video = (TextView) viewX.findViewById(R.id.tv_title_video);
                tv_like_video = (TextView) viewX.findViewById(R.id.tv_like_video);
                tv_time_video = (TextView) viewX.findViewById(R.id.tv_time_video);
                tv_comment_video = (TextView) viewX.findViewById(R.id.tv_comment_video);
                tv_comment_btn_video = (TextView) viewX.findViewById(R.id.tv_comment_btn__video);
                tv_share_video = (ImageView) viewX.findViewById(R.id.btn_share_video);
            } else if (viewType == 6) {
                iv_dp_photo = (ImageView) viewX.findViewById(R.id.iv_dp_photo);
                tv_title_photo = (TextView) viewX.findViewById(R.id.tv_title_photo);
                tv_like_photo = (TextView) viewX.findViewById(R.id.tv_like_photo);
                tv_time_photo = (TextView) viewX.findViewById(R.id.tv_time_photo);
                tv_comment_photo = (TextView) viewX.findViewById(R.id.tv_comment_photo);
                tv_comment_btn_photo = (TextView) viewX.findViewById(R.id.tv_comment_btn__photo);
                tv_share_photo = (ImageView) viewX.findViewById(R.id.btn_share_photo);
            } else if (viewType == 10) {
                // View type 10 and the final else look up the same two views, the story image and
                // title, which are all the fallback branch of onBindViewHolder uses.
                iv_dp_story = (ImageView) viewX.findViewById(R.id.iv_dp_story);
                tv_title_story = (TextView) viewX.findViewById(R.id.tv_title_story);
            } else {
                iv_dp_story = (ImageView) viewX.findViewById(R.id.iv_dp_story);
                tv_title_story = (TextView) viewX.findViewById(R.id.tv_title_story);
            }
        }

    }
}
