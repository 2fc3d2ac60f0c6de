package com.jalmetro.cityapp;

import android.content.Intent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.cityapp.bean.responsebean.FileMediaBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.Feed;
import com.jalmetro.cityapp.utils.AppUtils;
import com.squareup.picasso.Picasso;

/**
 * Shows one citizen post or complaint, handed over in JalmeTroApplication's UGC feed bean: the
 * author, title, description and media, with the likes, comments and sharing of a story (result
 * 299 back to the list, or the main screen after a "from_gcm" launch).
 */
public class NewUgcdetailActivity extends NormalNewsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_ugcdetail;
    }

    @Override
    protected void initVariables() {
        initDetailState();
        Feed feed = JalmeTroApplication.getInstance().getmUGCFeedBean();
        // Lists like and comment on a post by its type ("ugcdetail" or "complaints") and id.
        mNewsType = feed.type;
        mNEWS_ID = feed.id;
        mTitle = AppUtils.capitalize(feed.title == null ? "" : feed.title.trim());
        mShareURL = feed.share_url == null ? "" : feed.share_url;

        tv_news_title.setText(mTitle);
        tv_detail_story_type.setText("complaints".equalsIgnoreCase(feed.type) ? R.string.file_a_complain : R.string.report_a_news);
        ((TextView) findViewById(R.id.tv_name)).setText(AppUtils.capitalize(feed.user_name));
        ((TextView) findViewById(R.id.tv_description)).setText(AppUtils.capitalize(feed.description == null ? "" : feed.description.trim()));
        try {
            String time = feed.updated_at != null ? feed.updated_at : feed.created_at;
            tv_detail_story_time.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(time), this));
        } catch (Exception e) {
            tv_detail_story_time.setText("");
            e.printStackTrace();
        }
        // A protocol-relative picture gets the https scheme, as in the feed rows.
        String picture = feed.user_image == null ? "" : (feed.user_image.startsWith("//") ? "https:" + feed.user_image : feed.user_image);
        if (URLUtil.isValidUrl(picture)) {
            Picasso.with(getApplicationContext()).load(picture).placeholder(R.mipmap.ico_profile_default)
                    .error(R.mipmap.ico_profile_default).into((ImageView) findViewById(R.id.iv_userimage));
        }
        if (feed.file_details != null) {
            for (FileMediaBean file : feed.file_details) {
                addMedia(file.file_name);
            }
        }
        callgetCommentAPI();
        JalmeTroApplication.getInstance().trackScreenView("UGC Detail");
    }

    /**
     * The file name's suffix tells the kind: images are shown, an audio or video file becomes a
     * link that opens it in a player.
     */
    private void addMedia(final String url) {
        if (url == null || !URLUtil.isValidUrl(url)) {
            return;
        }
        String name = url.toLowerCase();
        if (name.endsWith("jpg") || name.endsWith("jpeg") || name.endsWith("png")) {
            addImage(url);
            return;
        }
        boolean audio = name.endsWith("mp3") || name.endsWith("aac") || name.endsWith("m4a") || name.endsWith("amr") || name.endsWith("wav");
        TextView link = addText("<u>" + getString(audio ? R.string.story_play_audio : R.string.story_play_video) + "</u>");
        link.setTextColor(getResources().getColor(R.color.icon_color));
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AppUtils.getViewIntent(getApplicationContext(), url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }
}
