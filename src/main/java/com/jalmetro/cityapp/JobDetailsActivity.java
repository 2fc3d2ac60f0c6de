package com.jalmetro.cityapp;

import android.content.Intent;

import com.jalmetro.cityapp.utils.AppUtils;

/**
 * Shows one job from the extras its list (or a notification) hands over: title, image, posted
 * time and description, with the likes, comments and sharing of a story (result 299 back to the
 * list).
 */
public class JobDetailsActivity extends NormalNewsActivity {

    @Override
    protected void initVariables() {
        initDetailState();
        Intent intent = getIntent();
        mNEWS_ID = intent.getStringExtra("newsid") == null ? "" : intent.getStringExtra("newsid");
        // The type is a path segment of the like and comment URLs.
        mNewsType = intent.getStringExtra("storytype") == null ? "jobs" : intent.getStringExtra("storytype");
        mTitle = intent.getStringExtra("title") == null ? "" : intent.getStringExtra("title");
        mShareURL = intent.getStringExtra("browser_url") == null ? "" : intent.getStringExtra("browser_url");

        tv_news_title.setText(mTitle);
        tv_detail_story_type.setText(AppUtils.getNewsType(mNewsType, this));
        try {
            tv_detail_story_time.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(intent.getStringExtra("posted_time")), this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        addImage(intent.getStringExtra("imageurl"));
        addText(intent.getStringExtra("jobdesc"));
        callgetCommentAPI();
        JalmeTroApplication.getInstance().trackScreenView("Job Details");
    }
}
