/*
 * Fills a RecyclerView with home feed items of many kinds, choosing a layout and a binding routine
 * from each item's type string. getItemViewType turns the type string into its index in
 * storyTypes. onCreateViewHolder inflates the layout for that index, the ViewHolder constructor
 * looks up only that layout's views, and onBindViewHolder fills those views and routes taps to the
 * listener taken in the constructor. All four depend on the same index numbers, so a branch that
 * touches fields its holder never looked up would find them null. A static helper pulls one frame
 * out of a video path.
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

/**
 * Keeps no copy of the feed: the list handed to the constructor is read live by getItemCount,
 * getItemViewType and every bind. Each row's layout is decided per item, not per adapter.
 */
public class AdapterMultiviewHome extends RecyclerView.Adapter<AdapterMultiviewHome.ViewHolder> {

    /**
     * Created once in the constructor from the given context and reused by every
     * onCreateViewHolder call, so inflation uses that context's theme.
     */
    private LayoutInflater inflater = null;
    Context context;
    ArrayList<Feed> feedList;
    /**
     * A string's position in this list is its view type, and only the constructor fills it. Its
     * order therefore fixes every number tested in onCreateViewHolder, in the ViewHolder
     * constructor and in onBindViewHolder. Appending a new type keeps the existing numbers, but
     * inserting one in the middle shifts every later index and all three chains would need the
     * same shift.
     */
    ArrayList<String> storyTypes = new ArrayList<>();
    /**
     * Receives every tap from the rows: whole-row, like, comment, share and, for the user-content
     * rows, profile taps. Set in the constructor from either the fragment or the context.
     */
    OnHomeRecyclerViewClickListener onHomeRecyclerViewClickListener;
    /**
     * Written by getItemViewType with the last computed type. onBindViewHolder declares a local of
     * the same name from holder.getItemViewType(), so binding follows the holder's own type and
     * not this field.
     */
    int type=0;


    /**
     * fragHome may be null, in which case the context itself must implement the click listener
     * interface.
     */
    public AdapterMultiviewHome(BaseFragment fragHome, Context context, ArrayList<Feed> feedList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The chosen object is cast straight to OnHomeRecyclerViewClickListener, so a fragment
        // (or, when fragHome is null, a context) that does not implement it makes this constructor
        // throw ClassCastException before any row is drawn, rather than failing at the first tap.
        if (fragHome != null)
            onHomeRecyclerViewClickListener = (OnHomeRecyclerViewClickListener) fragHome;
        else
            onHomeRecyclerViewClickListener = (OnHomeRecyclerViewClickListener) context;
        // Stored without copying, so items the owner adds to or removes from this list show up
        // here after it notifies the adapter; until then positions can disagree with what is on
        // screen.
        this.feedList = feedList;
        // Index 0. getItemViewType also falls back to 0 when a type string matches nothing in this
        // list, so unknown types are drawn and bound as stories too.
        storyTypes.add("story");
        storyTypes.add("feature-story");
        storyTypes.add("cultural-events");
        storyTypes.add("local-events");
        storyTypes.add("ugcdetail");
        storyTypes.add("video");
        // Index 6; video at 5 and this entry both bind their image without hiding it, showing the
        // placeholder instead when the URL is not valid.
        storyTypes.add("photo-gallery");
        // Index 7. onBindViewHolder tests 7 before 2, but every test there is an equality check,
        // so the order of branches does not change which one runs.
        storyTypes.add("live");
        storyTypes.add("sports-events");
        storyTypes.add("movies");
        // Index 10. onCreateViewHolder inflates the story layout for it, while the ViewHolder
        // constructor looks up nothing and onBindViewHolder writes nothing, so the row keeps the
        // layout's own content.
        storyTypes.add("wiki");
        // Index 11. Shares the user-content layout and holder lookups with index 4;
        // onBindViewHolder differs only in the label text and in how the description is
        // capitalized.
        storyTypes.add("complaints");
        // Index 12. This entry and every one after it, up to 34, is inflated with the local-events
        // layout and fills the same local-events views, including the subcategory text.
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
        // Index 34, the last of 35 entries, so getItemViewType only ever returns values from 0 to
        // 34.
        storyTypes.add("jobs");
    }

    /**
     * Most branches follow one pattern: title, relative time, comment count, like count and like
     * state, one image, then click listeners for the row, like, comment and share. Holders are
     * recycled, so any view a branch leaves unwritten keeps the text, selection or visibility of
     * whatever item used that holder before.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Branches on the holder's own view type. The numbers match indexes in storyTypes, so 0 is
        // "story", 4 is "ugcdetail" and 34 is "jobs".
        int type = holder.getItemViewType();
        // Story rows take their title from title_hn and their image from image; the event and
        // directory types further down read title and imageUrl instead.
        if (type == 0) {
            holder.tv_title_story.setText(feedList.get(position).title_hn);
            // updated_at is preferred and created_at is the fallback; the chosen string goes
            // through getMillisecondsFromUTCTime and then getDaysAgo. Any exception while
            // converting is printed and swallowed, so the time view then keeps the text from its
            // previous bind.
            try {
                if (feedList.get(position).updated_at != null)
                    holder.tv_time_story.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                else
                    holder.tv_time_story.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The count is wrapped in parentheses, so a comment value of 12 is shown as "(12)".
            holder.tv_comment_story.setText("(" + feedList.get(position).comment + ")");
            // Concatenating with an empty string turns the value into text, so setText receives a
            // CharSequence whatever the field's type.
            holder.tv_like_story.setText(feedList.get(position).like+"");
            // equalsIgnoreCase lets "LIKE" or "Like" select the like view; any other non-null
            // value clears it. When default_feeling is null this branch leaves the selected state
            // as the previous bind set it.
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like"))
                    holder.tv_like_story.setSelected(true);
                else
                    holder.tv_like_story.setSelected(false);
            }
            // Made visible first because a recycled holder may have been hidden by an earlier item
            // without a valid URL; the test below hides it again only when this item's URL is not
            // valid.
            holder.iv_dp_story.setVisibility(View.VISIBLE);
            // URLUtil.isValidUrl treats a null or empty string as invalid, so replace() is reached
            // only with a usable string. The substring "250x250" is swapped for "360x243": a path
            // ending in "_250x250.jpg" loads as "_360x243.jpg", and a URL without that substring
            // is loaded unchanged. The placeholder shows while Picasso fetches.
            if (URLUtil.isValidUrl(feedList.get(position).image))
                Picasso.with(context).load(feedList.get(position).image.replace("250x250","360x243")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_story);
            else
                holder.iv_dp_story.setVisibility(View.GONE);

            // A new listener is set on every bind, replacing the one left by the holder's previous
            // item, so taps report the current row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index captured when this row was bound; the third argument 0
                    // tells the listener which kind of row was tapped. If items move without a
                    // rebind, the tap still reports the old index.
                    onHomeRecyclerViewClickListener.onRecyclerItemClick(holder.itemView, position, 0);
                }
            });
            // The item id is read from feedList when the tap happens, not at bind time, so it is
            // the id of whatever item sits at that index then.
            holder.tv_like_story.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemLikeClick(position, feedList.get(position).id);
                }
            });
            // Like the like button, the comment button hands over the bound position and the item
            // id, leaving it to the listener to open comments.
            holder.tv_comment_btn_story.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemCommentClick(position, feedList.get(position).id);
                }
            });
            // The share control itself is passed as the first argument, together with the item's
            // share_url read at tap time.
            holder.tv_share_story.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemShareClick(holder.tv_share_story, position, feedList.get(position).share_url);
                }
            });
        }else if (type == 1) {
            // Feature stories repeat the story routine on their own views, still reading title_hn
            // and image, and report view type 1 on a row tap.
            holder.tv_title_featurestory.setText(feedList.get(position).title_hn);
            holder.tv_comment_featurestory.setText("(" + feedList.get(position).comment + ")");
            try {
                if (feedList.get(position).updated_at != null)
                    holder.tv_time_featurestory.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                else
                    holder.tv_time_featurestory.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_featurestory.setText(feedList.get(position).like+"");
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like"))
                    holder.tv_like_featurestory.setSelected(true);
                else
                    holder.tv_like_featurestory.setSelected(false);
            }
            // Same show-then-hide handling as the story image: visible first, GONE when the URL is
            // not valid.
            holder.iv_dp_featurestory.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).image))
                Picasso.with(context).load(feedList.get(position).image.replace("250x250","360x243")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_featurestory);
            else
                holder.iv_dp_featurestory.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports 1, the index of "feature-story" in storyTypes.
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
            // Live rows follow the story routine on the live layout's views and read title_hn and
            // image.
            holder.tv_title_live.setText(feedList.get(position).title_hn);
            holder.tv_comment_live.setText("(" + feedList.get(position).comment + ")");
            try {
                if (feedList.get(position).updated_at != null)
                    holder.tv_time_live.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                else
                    holder.tv_time_live.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_live.setText(feedList.get(position).like+"");
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like"))
                    holder.tv_like_live.setSelected(true);
                else
                    holder.tv_like_live.setSelected(false);
            }
            // Reset to visible so a holder hidden by a previous item can show this item's picture.
            holder.iv_dp_live.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).image))
                Picasso.with(context).load(feedList.get(position).image.replace("250x250","360x243")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_live);
            else{
                holder.iv_dp_live.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports 7, the index of "live".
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
            // From here the cultural, local, sports and movie rows read title and imageUrl rather
            // than title_hn and image, so the feed item must carry those fields for these types.
            holder.tv_title_cultural.setText(feedList.get(position).title);
            try {
                if (feedList.get(position).updated_at != null)
                    holder.tv_time_culture.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                else
                    holder.tv_time_culture.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_comment_culture.setText("(" + feedList.get(position).comment + ")");
            holder.tv_like_culture.setText(feedList.get(position).like+"");
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like"))
                    holder.tv_like_culture.setSelected(true);
                else
                    holder.tv_like_culture.setSelected(false);
            }
            // imageUrl gets the same validity check and substring replacement as image does in the
            // story branches.
            holder.iv_dp_cultural.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).imageUrl))
                Picasso.with(context).load(feedList.get(position).imageUrl.replace("250x250","360x243")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_cultural);
            else
                holder.iv_dp_cultural.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports 2, the index of "cultural-events".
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
            // Local events fill the local-events views without the subcategory line; types 12 to
            // 34 reuse these same views and add it.
            holder.tv_title_local_events.setText(feedList.get(position).title);
            holder.tv_comment_local_events.setText("(" + feedList.get(position).comment + ")");
            try {
                if (feedList.get(position).updated_at != null)
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                else
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_local_events.setText(feedList.get(position).like+"");
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like"))
                    holder.tv_like_local_events.setSelected(true);
                else
                    holder.tv_like_local_events.setSelected(false);
            }
            // Visibility is reset before the URL test, because types 3 and 12 to 34 share this
            // layout and may recycle one another's holders.
            holder.iv_dp_local_events.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).imageUrl))
                Picasso.with(context).load(feedList.get(position).imageUrl.replace("250x250","360x243")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_local_events);
            else {
                holder.iv_dp_local_events.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports 3, the index of "local-events"; every directory-style type below
                    // passes 3 as well, so the listener sees them all as the same kind of row.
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
            // Sports rows use the sports layout's views and the title and imageUrl fields.
            holder.tv_title_sport.setText(feedList.get(position).title);
            holder.tv_like_sport.setText(feedList.get(position).like+"");
            holder.tv_comment_sport.setText("(" + feedList.get(position).comment + ")");
            try {
                if (feedList.get(position).updated_at != null)
                    holder.tv_time_sport.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                else
                    holder.tv_time_sport.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_sport.setText(feedList.get(position).like+"");
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like"))
                    holder.tv_like_sport.setSelected(true);
                else
                    holder.tv_like_sport.setSelected(false);
            }
            holder.iv_dp_sport.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).imageUrl))
                Picasso.with(context).load(feedList.get(position).imageUrl.replace("250x250","360x243")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_sport);
            else
                holder.iv_dp_sport.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports 8, the index of "sports-events".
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
            // Movie rows mirror the sports routine on the movie layout's views.
            holder.tv_title_movie.setText(feedList.get(position).title);
            holder.tv_like_movie.setText(feedList.get(position).like+"");
            holder.tv_comment_movie.setText("(" + feedList.get(position).comment + ")");
            try {
                if (feedList.get(position).updated_at != null)
                    holder.tv_time_movie.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                else
                    holder.tv_time_movie.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_movie.setText(feedList.get(position).like+"");
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like"))
                    holder.tv_like_movie.setSelected(true);
                else
                    holder.tv_like_movie.setSelected(false);
            }
            holder.iv_dp_movie.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).imageUrl))
                Picasso.with(context).load(feedList.get(position).imageUrl.replace("250x250","360x243")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_movie);
            else
                holder.iv_dp_movie.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports 9, the index of "movies".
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
            // Upper-cases only the first character: "pothole near school" becomes "Pothole near
            // school". The title must be non-null and at least one character long, as substring(0,
            // 1) throws on an empty string.
            holder.tv_title_ugcdetail.setText((feedList.get(position).title).substring(0, 1).toUpperCase() + (feedList.get(position).title).substring(1));
            // The label comes from a string resource; the complaints branch writes file_a_complain
            // into the same view, and that is how the two types sharing this layout look
            // different.
            holder.tv_news_type.setText(R.string.report_a_news);
            // The user's name is passed through AppUtils.capitalize before display.
            holder.tv_name_ugcdetail.setText(AppUtils.capitalize(feedList.get(position).user_name));
            holder.tv_comment_ugcdetail.setText("(" + feedList.get(position).comment + ")");
            try {
                if (feedList.get(position).updated_at != null)
                    holder.tv_time_ugcdetail.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                else
                    holder.tv_time_ugcdetail.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the user-content layouts have this profile area; tapping it hands the poster's
            // ssoId to the listener together with the bound position.
            holder.user_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemProfileClick(position, feedList.get(position).ssoId);
                }
            });
            holder.tv_like_ugcdetail.setText(feedList.get(position).like+"");
            // Unlike the other types, a null default_feeling clears the like selection here, so a
            // recycled holder cannot keep the previous item's liked state.
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like"))
                    holder.tv_like_ugcdetail.setSelected(true);
                else
                    holder.tv_like_ugcdetail.setSelected(false);
            } else {
                holder.tv_like_ugcdetail.setSelected(false);
            }
            // user_image must be non-null, since startsWith is called on it directly. Values
            // starting with "http" and values with any other prefix are both loaded as they are
            // when valid; all three paths fall back to the default profile icon when the URL is
            // invalid, and error() shows that icon again if the load fails.
            if ((feedList.get(position).user_image).startsWith("http")) {
                if (URLUtil.isValidUrl(feedList.get(position).user_image))
                    Picasso.with(context).load(feedList.get(position).user_image).placeholder(R.mipmap.ico_profile_default).error(R.mipmap.ico_profile_default).into(holder.iv_userimage_ugcdetail);
                else
                    holder.iv_userimage_ugcdetail.setImageResource(R.mipmap.ico_profile_default);
            } else if ((feedList.get(position).user_image).startsWith("//")) {
                // A value starting with "//" is given an https scheme.
                if (URLUtil.isValidUrl("https:" + feedList.get(position).user_image))
                    Picasso.with(context).load("https:" + feedList.get(position).user_image).placeholder(R.mipmap.ico_profile_default).error(R.mipmap.ico_profile_default).into(holder.iv_userimage_ugcdetail);
                else
                    holder.iv_userimage_ugcdetail.setImageResource(R.mipmap.ico_profile_default);
            } else {
                // Values that start with neither "http" nor "//" still go through isValidUrl, so
                // anything it accepts is loaded as given.
                if (URLUtil.isValidUrl(feedList.get(position).user_image))
                    Picasso.with(context).load(feedList.get(position).user_image).placeholder(R.mipmap.ico_profile_default).error(R.mipmap.ico_profile_default).into(holder.iv_userimage_ugcdetail);
                else
                    holder.iv_userimage_ugcdetail.setImageResource(R.mipmap.ico_profile_default);
            }


            // Exactly one of the attachment image and the description is shown: the image when an
            // attachment has an image extension and a valid URL, the description text in every
            // other case, including no attachments at all.
            if (feedList.get(position).file_details != null && feedList.get(position).file_details.size() > 0) {
                // containImage returns -1 when nothing matches; the second call below returns the
                // same index because the list is not changed in between.
                if (containImage(feedList.get(position).file_details) > -1) {
                    int index = containImage(feedList.get(position).file_details);
                    // The attachment's file_name must also pass isValidUrl; a matching extension
                    // alone is not enough to show the image.
                    if (URLUtil.isValidUrl(feedList.get(position).file_details.get(index).file_name)) {
                        holder.iv_dp_ugcdetail.setVisibility(View.VISIBLE);
                        holder.tv_desc_ugcdetail.setVisibility(View.GONE);
                        // Same "250x250" to "360x243" replacement as the feed images, with the app
                        // placeholder also used when the load fails.
                        Picasso.with(context).load(feedList.get(position).file_details.get(index).file_name.replace("250x250","360x243")).placeholder(R.mipmap.jalmetro300_300).error(R.mipmap.jalmetro300_300).into(holder.iv_dp_ugcdetail);
                    } else {
                        // The image view is hidden and the description takes its place.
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
            // The trimmed description gets its first character upper-cased, so "  road closed"
            // becomes "Road closed". An empty or missing description is not written.
            if (feedList.get(position).description != null && feedList.get(position).description.trim().length() > 0)
                holder.tv_desc_ugcdetail.setText((feedList.get(position).description.trim()).substring(0, 1).toUpperCase() + (feedList.get(position).description.trim()).substring(1));

            // Reports 4, the index of "ugcdetail".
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
            // Complaints bind the same user-content views as index 4; this branch differs only in
            // the label and in the untrimmed description below. The same non-empty title rule
            // applies to substring(0, 1).
            holder.tv_title_ugcdetail.setText((feedList.get(position).title).substring(0, 1).toUpperCase() + (feedList.get(position).title).substring(1));
            holder.tv_name_ugcdetail.setText(AppUtils.capitalize(feedList.get(position).user_name));
            holder.tv_comment_ugcdetail.setText("(" + feedList.get(position).comment + ")");
            // Sets the label that tells a complaint apart from a reported news item in the shared
            // layout.
            holder.tv_news_type.setText(R.string.file_a_complain);
            try {
                if (feedList.get(position).updated_at != null)
                    holder.tv_time_ugcdetail.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                else
                    holder.tv_time_ugcdetail.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Same profile tap as in the ugcdetail branch, passing the poster's ssoId.
            holder.user_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onHomeRecyclerViewClickListener.onRecyclerItemProfileClick(position, feedList.get(position).ssoId);
                }
            });
            holder.tv_like_ugcdetail.setText(feedList.get(position).like+"");
            // A null feeling clears the selection here as well, matching the ugcdetail branch.
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like"))
                    holder.tv_like_ugcdetail.setSelected(true);
                else
                    holder.tv_like_ugcdetail.setSelected(false);
            } else {
                holder.tv_like_ugcdetail.setSelected(false);
            }
            // The same three-way handling of user_image as in the ugcdetail branch, with the same
            // requirement that the value is not null.
            if ((feedList.get(position).user_image).startsWith("http")) {
                if (URLUtil.isValidUrl(feedList.get(position).user_image))
                    Picasso.with(context).load(feedList.get(position).user_image).placeholder(R.mipmap.ico_profile_default).error(R.mipmap.ico_profile_default).into(holder.iv_userimage_ugcdetail);
                else
                    holder.iv_userimage_ugcdetail.setImageResource(R.mipmap.ico_profile_default);
            } else if ((feedList.get(position).user_image).startsWith("//")) {
                if (URLUtil.isValidUrl("https:" + feedList.get(position).user_image))
                    Picasso.with(context).load("https:" + feedList.get(position).user_image).placeholder(R.mipmap.ico_profile_default).error(R.mipmap.ico_profile_default).into(holder.iv_userimage_ugcdetail);
                else
                    holder.iv_userimage_ugcdetail.setImageResource(R.mipmap.ico_profile_default);
            } else {
                if (URLUtil.isValidUrl(feedList.get(position).user_image))
                    Picasso.with(context).load(feedList.get(position).user_image).placeholder(R.mipmap.ico_profile_default).error(R.mipmap.ico_profile_default).into(holder.iv_userimage_ugcdetail);
                else
                    holder.iv_userimage_ugcdetail.setImageResource(R.mipmap.ico_profile_default);
            }


            // Shows either the first image attachment or the description, decided the same way as
            // in the ugcdetail branch.
            if (feedList.get(position).file_details != null && feedList.get(position).file_details.size() > 0) {
                if (containImage(feedList.get(position).file_details) > -1) {
                    int index = containImage(feedList.get(position).file_details);
                    if (URLUtil.isValidUrl(feedList.get(position).file_details.get(index).file_name)) {
                        holder.iv_dp_ugcdetail.setVisibility(View.VISIBLE);
                        holder.tv_desc_ugcdetail.setVisibility(View.GONE);
                        Picasso.with(context).load(feedList.get(position).file_details.get(index).file_name.replace("250x250","360x243")).placeholder(R.mipmap.jalmetro300_300).error(R.mipmap.jalmetro300_300).into(holder.iv_dp_ugcdetail);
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
            // The text is not trimmed before its first character is upper-cased. An empty or
            // missing description is not written.
            if (feedList.get(position).description != null && feedList.get(position).description.length() > 0)
                holder.tv_desc_ugcdetail.setText((feedList.get(position).description).substring(0, 1).toUpperCase() + (feedList.get(position).description).substring(1));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes 4 rather than 11, so a tap on a complaint row reaches the listener as
                    // the same kind of row as a reported item.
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
            // Video rows never change the image view's visibility; an invalid URL shows the app
            // placeholder in its place, and error() shows it when loading fails.
            holder.tv_title_video.setText(feedList.get(position).title_hn);
            holder.tv_comment_video.setText("(" + feedList.get(position).comment + ")");
            try {
                if (feedList.get(position).updated_at != null)
                    holder.tv_time_video.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                else
                    holder.tv_time_video.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_video.setText(feedList.get(position).like+"");
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like"))
                    holder.tv_like_video.setSelected(true);
                else
                    holder.tv_like_video.setSelected(false);
            }
            // With no hide step, every video row keeps a picture area, whether the real thumbnail
            // or the placeholder.
            if (URLUtil.isValidUrl(feedList.get(position).image))
                Picasso.with(context).load(feedList.get(position).image.replace("250x250","360x243")).placeholder(R.mipmap.jalmetro300_300).error(R.mipmap.jalmetro300_300).into(holder.iv_dp_video);
            else
                holder.iv_dp_video.setImageResource(R.mipmap.jalmetro300_300);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports 5, the index of "video".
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
            // Photo gallery rows follow the video routine on their own views, including the
            // always-visible image.
            holder.tv_title_photo.setText(feedList.get(position).title_hn);
            holder.tv_comment_photo.setText("(" + feedList.get(position).comment + ")");
            try {
                if (feedList.get(position).updated_at != null)
                    holder.tv_time_photo.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                else
                    holder.tv_time_photo.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_photo.setText(feedList.get(position).like+"");
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like"))
                    holder.tv_like_photo.setSelected(true);
                else
                    holder.tv_like_photo.setSelected(false);
            }
            // An invalid image field puts the placeholder into the view directly, so a recycled
            // holder does not keep the last item's picture.
            if (URLUtil.isValidUrl(feedList.get(position).image))
                Picasso.with(context).load(feedList.get(position).image.replace("250x250","360x243")).placeholder(R.mipmap.jalmetro300_300).error(R.mipmap.jalmetro300_300).into(holder.iv_dp_photo);
            else
                holder.iv_dp_photo.setImageResource(R.mipmap.jalmetro300_300);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports 6, the index of "photo-gallery".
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
            // Nothing is bound for this view type.
        } else if (type == 12) {
            // Deals and discounts reuse the local-events views and also fill the subcategory line.
            holder.tv_title_local_events.setText(feedList.get(position).title);
            holder.tv_comment_local_events.setText("(" + feedList.get(position).comment + ")");
            // The subcategory text comes from AppUtils.getNewsType given the raw type string, so
            // each directory type can label its row differently while sharing one layout.
            holder.tv_subcat_local_events.setText(AppUtils.getNewsType(feedList.get(position).type, context));
            try {
                if (feedList.get(position).updated_at != null)
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                else
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_local_events.setText(feedList.get(position).like+"");
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like"))
                    holder.tv_like_local_events.setSelected(true);
                else
                    holder.tv_like_local_events.setSelected(false);
            }
            holder.iv_dp_local_events.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).imageUrl))
                Picasso.with(context).load(feedList.get(position).imageUrl.replace("250x250","360x243")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_local_events);
            else
                holder.iv_dp_local_events.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports 3, so the listener handles this row as a local event.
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
        } else if (type == 13 || type == 18 || type == 19 ||
                type == 20 || type == 21 || type == 22 ||
                type == 23 || type == 24 || type == 25 ||
                type == 26 || type == 27 || type == 28 || type == 29 || type == 30 || type == 31 || type == 32 || type == 33 || type == 34) {
            // One branch serves index 13 and indexes 18 to 34; it is identical to the branches for
            // 12, 14, 15, 16 and 17.
            holder.tv_title_local_events.setText(feedList.get(position).title);
            holder.tv_comment_local_events.setText("(" + feedList.get(position).comment + ")");
            // The subcategory line is what separates these many types visually, since their layout
            // and other fields are the same.
            holder.tv_subcat_local_events.setText(AppUtils.getNewsType(feedList.get(position).type, context));
            try {
                if (feedList.get(position).updated_at != null)
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                else
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_local_events.setText(feedList.get(position).like+"");
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like"))
                    holder.tv_like_local_events.setSelected(true);
                else
                    holder.tv_like_local_events.setSelected(false);
            }
            holder.iv_dp_local_events.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).imageUrl))
                Picasso.with(context).load(feedList.get(position).imageUrl.replace("250x250","360x243")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_local_events);
            else
                holder.iv_dp_local_events.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports 3, like every type that uses the local-events layout.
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
            // Featured shops: the same local-events routine with the subcategory line.
            holder.tv_title_local_events.setText(feedList.get(position).title);
            holder.tv_comment_local_events.setText("(" + feedList.get(position).comment + ")");
            holder.tv_subcat_local_events.setText(AppUtils.getNewsType(feedList.get(position).type, context));
            try {
                if (feedList.get(position).updated_at != null)
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                else
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_local_events.setText(feedList.get(position).like+"");
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like"))
                    holder.tv_like_local_events.setSelected(true);
                else
                    holder.tv_like_local_events.setSelected(false);
            }
            holder.iv_dp_local_events.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).imageUrl))
                Picasso.with(context).load(feedList.get(position).imageUrl.replace("250x250","360x243")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_local_events);
            else
                holder.iv_dp_local_events.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports 3.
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
            // Restaurants: the same local-events routine with the subcategory line.
            holder.tv_title_local_events.setText(feedList.get(position).title);
            holder.tv_comment_local_events.setText("(" + feedList.get(position).comment + ")");
            holder.tv_subcat_local_events.setText(AppUtils.getNewsType(feedList.get(position).type, context));
            try {
                if (feedList.get(position).updated_at != null)
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                else
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_local_events.setText(feedList.get(position).like+"");
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like"))
                    holder.tv_like_local_events.setSelected(true);
                else
                    holder.tv_like_local_events.setSelected(false);
            }
            holder.iv_dp_local_events.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).imageUrl))
                Picasso.with(context).load(feedList.get(position).imageUrl.replace("250x250","360x243")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_local_events);
            else
                holder.iv_dp_local_events.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports 3.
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
            // Bars and pubs: the same local-events routine with the subcategory line.
            holder.tv_title_local_events.setText(feedList.get(position).title);
            holder.tv_comment_local_events.setText("(" + feedList.get(position).comment + ")");
            holder.tv_subcat_local_events.setText(AppUtils.getNewsType(feedList.get(position).type, context));
            try {
                if (feedList.get(position).updated_at != null)
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                else
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_local_events.setText(feedList.get(position).like+"");
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like"))
                    holder.tv_like_local_events.setSelected(true);
                else
                    holder.tv_like_local_events.setSelected(false);
            }
            holder.iv_dp_local_events.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).imageUrl))
                Picasso.with(context).load(feedList.get(position).imageUrl.replace("250x250","360x243")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_local_events);
            else
                holder.iv_dp_local_events.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports 3.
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
            // Dining and cafes: the same local-events routine with the subcategory line.
            holder.tv_title_local_events.setText(feedList.get(position).title);
            holder.tv_comment_local_events.setText("(" + feedList.get(position).comment + ")");
            holder.tv_subcat_local_events.setText(AppUtils.getNewsType(feedList.get(position).type, context));
            try {
                if (feedList.get(position).updated_at != null)
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                else
                    holder.tv_time_local_events.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_local_events.setText(feedList.get(position).like+"");
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like"))
                    holder.tv_like_local_events.setSelected(true);
                else
                    holder.tv_like_local_events.setSelected(false);
            }
            holder.iv_dp_local_events.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).imageUrl))
                Picasso.with(context).load(feedList.get(position).imageUrl.replace("250x250","360x243")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_local_events);
            else
                holder.iv_dp_local_events.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports 3.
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
            // Fills the story title, time, like count and image for any view type not handled
            // above, with no click listeners set.
            holder.tv_title_story.setText(feedList.get(position).title_hn);
            try {
                if (feedList.get(position).updated_at != null)
                    holder.tv_time_story.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).updated_at), context));
                else
                    holder.tv_time_story.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(feedList.get(position).created_at), context));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_like_story.setText(feedList.get(position).like+"");
            if (feedList.get(position).default_feeling != null) {
                if (feedList.get(position).default_feeling.equalsIgnoreCase("like"))
                    holder.tv_like_story.setSelected(true);
                else
                    holder.tv_like_story.setSelected(false);
            }
            holder.iv_dp_story.setVisibility(View.VISIBLE);
            if (URLUtil.isValidUrl(feedList.get(position).image))
                Picasso.with(context).load(feedList.get(position).image.replace("250x250","360x243")).placeholder(R.mipmap.jalmetro300_300).into(holder.iv_dp_story);
            else
                holder.iv_dp_story.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the index of the first attachment whose file_name ends with "jpeg", "jpg" or "png",
     * or -1 when none does or the list is empty. For [clip.mp4, scan.png, photo.jpg] it returns 1.
     * The test is case-sensitive, so "PHOTO.JPG" is not matched, and every file_name it reaches
     * must be non-null.
     */
    private int containImage(ArrayList<FileMediaBean> file_details) {
        int imageIndex = -1;
        for (int i = 0; i < file_details.size(); i++) {
            // No dot is required before the extension, so a name ending in "xpng" also counts as
            // an image.
            if ((file_details.get(i).file_name).endsWith("jpeg") || (file_details.get(i).file_name).endsWith("jpg") || (file_details.get(i).file_name).endsWith("png")) {
                imageIndex = i;
                break;
            }
        }
        return imageIndex;
    }

    /**
     * Scans storyTypes front to back and returns the index of the first exact match. "restaurants"
     * gives 15; "Restaurants" or any unknown string gives the default 0, and so does a null type,
     * since equals(null) is false.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;


        for (int i = 0; i < storyTypes.size(); i++) {
            // Calling equals on the list entry rather than on the feed field keeps a null type
            // from throwing.
            if (storyTypes.get(i).equals(feedList.get(position).type)) {
                viewType = i;
                break;
            }
        }
        // The result is also kept in the type field.
        type = viewType;
        return viewType;
    }

    /**
     * Picks the layout for the index computed by getItemViewType. Index 10 and any unlisted number
     * get the story layout, 4 and 11 share the user-content layout, and 3 plus 12 to 34 share the
     * local-events layout.
     */
    @Override
    public AdapterMultiviewHome.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == 0)
            itemView = inflater.inflate(R.layout.adapter_home_type_story, parent, false);
        else if (viewType == 1)
            itemView = inflater.inflate(R.layout.adapter_home_type_featurestory, parent, false);
        else if (viewType == 2)
            itemView = inflater.inflate(R.layout.adapter_home_type_cultural_events, parent, false);
        else if (viewType == 3)
            itemView = inflater.inflate(R.layout.adapter_home_type_local_events, parent, false);
        else if (viewType == 11 || viewType == 4) {
            // Reported items and complaints share one layout; onBindViewHolder fills the label
            // inside it to tell them apart.
            itemView = inflater.inflate(R.layout.adapter_home_type_ugcdetails, parent, false);
        } else if (viewType == 5)
            itemView = inflater.inflate(R.layout.adapter_home_type_video, parent, false);
        else if (viewType == 6)
            itemView = inflater.inflate(R.layout.adapter_home_type_photo_gallery, parent, false);
        else if (viewType == 8)
            itemView = inflater.inflate(R.layout.adapter_home_type_sport_events, parent, false);
        else if (viewType == 7)
            itemView = inflater.inflate(R.layout.adapter_home_type_live, parent, false);
        else if (viewType == 10)
            itemView = inflater.inflate(R.layout.adapter_home_type_story, parent, false);
        else if (viewType == 9)
            itemView = inflater.inflate(R.layout.adapter_home_type_movies, parent, false);
        else if (viewType == 12)
            itemView = inflater.inflate(R.layout.adapter_home_type_local_events, parent, false);
        else if (viewType == 13 || viewType == 18 || viewType == 19 ||
                viewType == 20 || viewType == 21 || viewType == 22 ||
                viewType == 23 || viewType == 24 || viewType == 25 ||
                viewType == 26 || viewType == 27 || viewType == 28 ||
                viewType == 29 || viewType == 30 || viewType == 31 ||
                viewType == 32 || viewType == 33 || viewType == 34)
            itemView = inflater.inflate(R.layout.adapter_home_type_local_events, parent, false);
        else if (viewType == 14)
            itemView = inflater.inflate(R.layout.adapter_home_type_local_events, parent, false);
        else if (viewType == 15)
            itemView = inflater.inflate(R.layout.adapter_home_type_local_events, parent, false);
        else if (viewType == 16)
            itemView = inflater.inflate(R.layout.adapter_home_type_local_events, parent, false);
        else if (viewType == 17)
            itemView = inflater.inflate(R.layout.adapter_home_type_local_events, parent, false);
        else
            itemView = inflater.inflate(R.layout.adapter_home_type_story, parent, false);
        // The view type goes into the holder so it looks up the ids that this layout contains; a
        // mismatch between this chain and the holder's would leave fields null.
        return new ViewHolder(itemView, viewType);
    }

    @Override
    public int getItemCount() {
        // The row count is the live size of the shared list, so it changes as soon as the owner
        // edits that list.
        return feedList.size();
    }

    /**
     * Returns one frame from the video at videoPath, or null when no frame is available. Any
     * exception is printed and rethrown as a plain Throwable whose message carries the original
     * message; the original exception type and stack are not attached.
     */
    public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        Bitmap bitmap = null;
        // Declared outside the try so the finally block can release it even when the constructor
        // or setDataSource fails.
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // On Ice Cream Sandwich and later the overload that takes a header map is used, here
            // with an empty map; older versions fall back to the path-only overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            // The time argument is in microseconds, so 1 asks for the frame nearest the very
            // start; OPTION_CLOSEST allows a frame that is not a key frame.
            bitmap = mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping in Throwable means callers must catch Throwable, not only Exception.
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());

        } finally {
            // Runs on both success and failure, so the retriever's native resources are freed
            // before the bitmap is returned or the Throwable escapes.
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

    /**
     * Inner class holding fields for every layout, of which only one layout's fields are set per
     * instance, chosen by the view type passed to the two-argument constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The share controls are looked up as ImageView, so each share tap hands an ImageView to
         * the listener.
         */
        ImageView iv_dp_story, iv_dp_featurestory
                , iv_dp_cultural, iv_dp_local_events
                , iv_dp_video, iv_dp_photo, iv_dp_sport
                , iv_dp_live, iv_dp_movie, iv_userimage_ugcdetail,
                iv_dp_ugcdetail, tv_share_video, tv_share_local_events,
                tv_share_photo, tv_share_live,
                tv_share_culture, tv_share_movie, tv_share_sport,
                tv_share_story, tv_share_featurestory, tv_share_ugcdetail;
        /**
         * Only the group matching the holder's view type is assigned; all others stay null for the
         * holder's whole life.
         */
        TextView tv_title_story, tv_time_story, tv_like_story,
                tv_comment_story, tv_comment_btn_story,
                tv_title_featurestory, tv_time_featurestory, tv_like_featurestory,
                tv_comment_featurestory, tv_comment_btn_featurestory,
                tv_title_cultural, tv_time_culture, tv_like_culture,
                tv_comment_culture, tv_comment_btn_culture,
                tv_title_local_events, tv_like_local_events, tv_time_local_events,
                tv_subcat_local_events, tv_comment_local_events, tv_comment_btn_local_events,
                tv_title_ugcdetail, tv_like_ugcdetail, tv_news_type,
                tv_comment_ugcdetail, tv_comment_btn_ugcdetail, tv_type_ugcdetail,
                tv_time_ugcdetail, tv_name_ugcdetail, tv_desc_ugcdetail,
                tv_title_video, tv_like_video, tv_time_video,
                tv_comment_video, tv_comment_btn_video,
                tv_title_photo, tv_like_photo, tv_time_photo,
                tv_comment_photo, tv_comment_btn_photo,
                tv_title_sport, tv_like_sport, tv_time_sport,
                tv_comment_sport, tv_comment_btn_sport,
                tv_title_live, tv_time_live, tv_like_live,
                tv_comment_live, tv_comment_btn_live,
                tv_title_movie, tv_like_movie, tv_time_movie,
                tv_comment_movie, tv_comment_btn_movie;
        /**
         * Set only for view types 4 and 11, the only branches in onBindViewHolder that put a
         * listener on it.
         */
        LinearLayout user_profile;
        /**
         * Assigned the same view that is passed to super, so it refers to the same row as the
         * inherited itemView.
         */
        View itemView;

        /**
         * Looks up no child views, so a holder built this way has every view field null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        /**
         * The viewType branches here must match the ones in onCreateViewHolder and
         * onBindViewHolder, or a bind will reach a field that was never looked up.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.itemView = itemView;
            // Story lookups; the share control is found by its btn_share_story id.
            if (viewType == 0) {
                iv_dp_story = (ImageView) itemView.findViewById(R.id.iv_dp_story);
                tv_title_story = (TextView) itemView.findViewById(R.id.tv_title_story);
                tv_time_story = (TextView) itemView.findViewById(R.id.tv_time_story);
                tv_like_story = (TextView) itemView.findViewById(R.id.tv_like_story);
                tv_comment_story = (TextView) itemView.findViewById(R.id.tv_comment_story);
                tv_comment_btn_story = (TextView) itemView.findViewById(R.id.tv_comment_btn__story);
                tv_share_story = (ImageView) itemView.findViewById(R.id.btn_share_story);
            } else if (viewType == 1) {
                // Feature-story lookups for the views that type 1 binds.
                iv_dp_featurestory = (ImageView) itemView.findViewById(R.id.iv_dp_featurestory);
                tv_title_featurestory = (TextView) itemView.findViewById(R.id.tv_title_featurestory);
                tv_time_featurestory = (TextView) itemView.findViewById(R.id.tv_time_featurestory);
                tv_like_featurestory = (TextView) itemView.findViewById(R.id.tv_like_featurestory);
                tv_comment_featurestory = (TextView) itemView.findViewById(R.id.tv_comment_featurestory);
                tv_comment_btn_featurestory = (TextView) itemView.findViewById(R.id.tv_comment_btn__featurestory);
                tv_share_featurestory = (ImageView) itemView.findViewById(R.id.btn_share_featurestory);
            } else if (viewType == 2) {
                // Cultural-event lookups; onBindViewHolder writes to every one of these views.
                iv_dp_cultural = (ImageView) itemView.findViewById(R.id.iv_dp_cultural_events);
                tv_title_cultural = (TextView) itemView.findViewById(R.id.tv_title_cultural_events);
                tv_time_culture = (TextView) itemView.findViewById(R.id.tv_time_culture);
                tv_like_culture = (TextView) itemView.findViewById(R.id.tv_like_cultural);
                tv_comment_culture = (TextView) itemView.findViewById(R.id.tv_comment_cultural);
                tv_comment_btn_culture = (TextView) itemView.findViewById(R.id.tv_comment_btn__cultural);
                tv_share_culture = (ImageView) itemView.findViewById(R.id.btn_share_cultural);
            } else if (viewType == 3 || viewType == 12 || viewType == 13 || viewType == 14 ||
                    viewType == 15 || viewType == 16 || viewType == 17 || viewType == 18 ||
                    viewType == 19 || viewType == 20 || viewType == 21 || viewType == 22 ||
                    viewType == 23 || viewType == 24 || viewType == 25 || viewType == 26 ||
                    viewType == 27 || viewType == 28 || viewType == 29 || viewType == 30 ||
                    viewType == 31 || viewType == 32 || viewType == 33 || viewType == 34) {
                // Serves index 3 and indexes 12 to 34, all inflated with the local-events layout,
                // including tv_subcat_local_events that types 12 to 34 write to.
                iv_dp_local_events = (ImageView) itemView.findViewById(R.id.iv_dp_local_events);
                tv_title_local_events = (TextView) itemView.findViewById(R.id.tv_title_local_events);
                tv_like_local_events = (TextView) itemView.findViewById(R.id.tv_like_local);
                tv_time_local_events = (TextView) itemView.findViewById(R.id.tv_time_local);
                tv_subcat_local_events = (TextView) itemView.findViewById(R.id.tv_subcat);
                tv_comment_local_events = (TextView) itemView.findViewById(R.id.tv_comment_local);
                tv_comment_btn_local_events = (TextView) itemView.findViewById(R.id.tv_comment_btn__local);
                tv_share_local_events = (ImageView) itemView.findViewById(R.id.btn_share_local);
            } else if (viewType == 4 || viewType == 11) {
                // Serves both 4 and 11, including the user_profile layout that takes the profile
                // tap and the description view that is swapped with the attachment image.
                iv_userimage_ugcdetail = (ImageView) itemView.findViewById(R.id.iv_userimage);
                iv_dp_ugcdetail = (ImageView) itemView.findViewById(R.id.iv_dp_ugcdetail);
                tv_title_ugcdetail = (TextView) itemView.findViewById(R.id.tv_title_ugcdetail);
                tv_like_ugcdetail = (TextView) itemView.findViewById(R.id.tv_like_ugcdetail);
                tv_news_type = (TextView) itemView.findViewById(R.id.news_type);
                tv_comment_ugcdetail = (TextView) itemView.findViewById(R.id.tv_comment_ugcdetail);
                tv_comment_btn_ugcdetail = (TextView) itemView.findViewById(R.id.tv_comment_btn__ugcdetail);
                tv_share_ugcdetail = (ImageView) itemView.findViewById(R.id.btn_share_ugcdetail);
                tv_type_ugcdetail = (TextView) itemView.findViewById(R.id.tv_type);
                tv_time_ugcdetail = (TextView) itemView.findViewById(R.id.tv_time);
                tv_name_ugcdetail = (TextView) itemView.findViewById(R.id.tv_name);
                tv_desc_ugcdetail = (TextView) itemView.findViewById(R.id.tv_desc);
                user_profile = (LinearLayout) itemView.findViewById(R.id.user_profile);
            } else if (viewType == 5) {
                // Video lookups, matching the video branch of onBindViewHolder.
                iv_dp_video = (ImageView) itemView.findViewById(R.id.iv_dp_video);
                tv_title_video = (TextView) itemView.findViewById(R.id.tv_title_video);
                tv_like_video = (TextView) itemView.findViewById(R.id.tv_like_video);
                tv_time_video = (TextView) itemView.findViewById(R.id.tv_time_video);
                tv_comment_video = (TextView) itemView.findViewById(R.id.tv_comment_video);
                tv_comment_btn_video = (TextView) itemView.findViewById(R.id.tv_comment_btn__video);
                tv_share_video = (ImageView) itemView.findViewById(R.id.btn_share_video);
            } else if (viewType == 6) {
                // Photo-gallery lookups, matching the photo branch of onBindViewHolder.
                iv_dp_photo = (ImageView) itemView.findViewById(R.id.iv_dp_photo);
                tv_title_photo = (TextView) itemView.findViewById(R.id.tv_title_photo);
                tv_like_photo = (TextView) itemView.findViewById(R.id.tv_like_photo);
                tv_time_photo = (TextView) itemView.findViewById(R.id.tv_time_photo);
                tv_comment_photo = (TextView) itemView.findViewById(R.id.tv_comment_photo);
                tv_comment_btn_photo = (TextView) itemView.findViewById(R.id.tv_comment_btn__photo);
                tv_share_photo = (ImageView) itemView.findViewById(R.id.btn_share_photo);
            } else if (viewType == 8) {
                // Sports-event lookups, matching the sports branch of onBindViewHolder.
                iv_dp_sport = (ImageView) itemView.findViewById(R.id.iv_dp_sport_events);
                tv_title_sport = (TextView) itemView.findViewById(R.id.tv_title_sport_events);
                tv_like_sport = (TextView) itemView.findViewById(R.id.tv_like_sport);
                tv_time_sport = (TextView) itemView.findViewById(R.id.tv_time_sport);
                tv_comment_sport = (TextView) itemView.findViewById(R.id.tv_comment_sport);
                tv_comment_btn_sport = (TextView) itemView.findViewById(R.id.tv_comment_btn__sport);
                tv_share_sport = (ImageView) itemView.findViewById(R.id.btn_share_sport);
            } else if (viewType == 7) {
                // Live lookups, matching the live branch of onBindViewHolder.
                iv_dp_live = (ImageView) itemView.findViewById(R.id.iv_dp_live);
                tv_title_live = (TextView) itemView.findViewById(R.id.tv_title_live);
                tv_time_live = (TextView) itemView.findViewById(R.id.tv_time_live);
                tv_like_live = (TextView) itemView.findViewById(R.id.tv_like_live);
                tv_comment_live = (TextView) itemView.findViewById(R.id.tv_comment_live);
                tv_comment_btn_live = (TextView) itemView.findViewById(R.id.tv_comment_btn__live);
                tv_share_live = (ImageView) itemView.findViewById(R.id.btn_share_live);
            } else if (viewType == 9) {
                // Movie lookups, matching the movie branch of onBindViewHolder.
                iv_dp_movie = (ImageView) itemView.findViewById(R.id.iv_dp_movie);
                tv_title_movie = (TextView) itemView.findViewById(R.id.tv_title_movie);
                tv_like_movie = (TextView) itemView.findViewById(R.id.tv_like_movie);
                tv_time_movie = (TextView) itemView.findViewById(R.id.tv_time_movie);
                tv_comment_movie = (TextView) itemView.findViewById(R.id.tv_comment_movie);
                tv_comment_btn_movie = (TextView) itemView.findViewById(R.id.tv_comment_btn__movie);
                tv_share_movie = (ImageView) itemView.findViewById(R.id.btn_share_movie);
            } else if (viewType == 10) {
                // No views are looked up for this view type.
            } else {
                // For view types not matched above, only the story image, title and like views are
                // looked up; the other story fields stay null.
                iv_dp_story = (ImageView) itemView.findViewById(R.id.iv_dp_story);
                tv_title_story = (TextView) itemView.findViewById(R.id.tv_title_story);
                tv_like_story = (TextView) itemView.findViewById(R.id.tv_like_story);
            }
        }
    }
}
