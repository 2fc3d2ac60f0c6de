package com.jalmetro.cityapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.cityapp.SignUp.LoginActivity;
import com.jalmetro.cityapp.adapter.AdapterComments;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.requestbean.BookmarkRequestBean;
import com.jalmetro.cityapp.bean.requestbean.LoginRequestBean;
import com.jalmetro.cityapp.bean.requestbean.newRequestBEan.NewReplyReqBean;
import com.jalmetro.cityapp.bean.requestbean.newRequestBEan.ReqReportCommentBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.CommentInnerData;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.LoginBaseResponseBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewCommentResBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewDeleteComResBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewLikeResBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewReplyResBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewResReportBean;
import com.jalmetro.cityapp.dialog.AppDialogs;
import com.jalmetro.cityapp.dialog.MessageDialog;
import com.jalmetro.cityapp.interfaces.INetworkEvent;
import com.jalmetro.cityapp.interfaces.OnCommentClickListner;
import com.jalmetro.cityapp.network.NetworkService;
import com.jalmetro.cityapp.network.NetworkStatus;
import com.jalmetro.cityapp.network.constants.AppNetworkConstants;
import com.jalmetro.cityapp.utils.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * A job's details, all taken from the intent extras (JobListFragment, or ProductDetailsActivity
 * for a notification), with like, inline comments and share. Back returns result 299 with the
 * like count, feeling, comment count and list position.
 */
public class JobDetailsActivity extends BaseActivity implements INetworkEvent, OnCommentClickListner {

    /**
     * Number of comments fetched inline; above it "show all" is offered.
     */
    private static final int DEFAULT_CHUNK_SIZE = 10;
    private String mNEWS_ID = "";
    private String newsTypeForAPI = "";
    private String title = "";
    private String mBrowserURL = "";
    private String comment_count = "0";
    private String default_feeling = "";
    private int like_count, position, DelPos;
    /**
     * True when the job was liked before the latest tap; read by the like revert.
     */
    private boolean isLike;
    private Dialog mProgressDialog;
    private EditText et_reply;
    private TextView tv_like_story, tv_comment_number;
    private RecyclerView recyclerview_comments;
    private AdapterComments adapterComments;
    private ArrayList<CommentInnerData> commentDATA;
    /**
     * Last URL built for each request kind; responses are routed by comparing against these.
     */
    private String getCommentList = "";
    private String setFeelingURL = "";
    private String sendCommentURL = "";
    private String deleteCommentURL = "";
    private String reportCommentURL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_details);
        initViews();
        initVariables();
        JalmeTroApplication.getInstance().trackScreenView("Job Details");
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_header_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_header_center)).setText(AppUtils.getHeaderName(getApplicationContext()));
        et_reply = (EditText) findViewById(R.id.et_reply);
        tv_like_story = (TextView) findViewById(R.id.tv_like_story);
        tv_comment_number = (TextView) findViewById(R.id.tv_comment_count);
        recyclerview_comments = (RecyclerView) findViewById(R.id.lv_comment);
        recyclerview_comments.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initVariables() {
        commentDATA = new ArrayList<>();
        adapterComments = new AdapterComments(this, commentDATA);
        recyclerview_comments.setAdapter(adapterComments);
        mProgressDialog = AppDialogs.showProgressDialog(this, true);

        Intent intent = getIntent();
        mNEWS_ID = extra(intent, "newsid", "");
        // The type is a path segment of the like and comment URLs.
        newsTypeForAPI = extra(intent, "storytype", "jobs");
        title = extra(intent, "title", "");
        mBrowserURL = extra(intent, "browser_url", "");
        comment_count = extra(intent, "comment_count", "0");
        default_feeling = extra(intent, "feeling", "");
        like_count = intent.getIntExtra("like_count", 0);
        position = intent.getIntExtra("position", 0);

        ((TextView) findViewById(R.id.tv_job_title)).setText(title);
        ((TextView) findViewById(R.id.tv_job_desc)).setText(extra(intent, "jobdesc", ""));
        String time = extra(intent, "posted_time", "");
        try {
            ((TextView) findViewById(R.id.tv_job_time)).setText(time.length() > 0 ? AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(time), this) : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView imageIV = (ImageView) findViewById(R.id.iv_job_image);
        String imageURL = extra(intent, "imageurl", "").replace("250x250", "750x506");
        if (URLUtil.isValidUrl(imageURL)) {
            Picasso.with(getApplicationContext()).load(imageURL).placeholder(R.mipmap.jalmetro768_400).into(imageIV);
        } else {
            imageIV.setVisibility(View.GONE);
        }

        tv_comment_number.setText("(" + comment_count + ")");
        tv_like_story.setText("" + like_count);
        setDefaultFeeling();
        callgetCommentAPI(newsTypeForAPI, mNEWS_ID, DEFAULT_CHUNK_SIZE);
    }

    private static String extra(Intent intent, String key, String fallback) {
        String value = intent.getStringExtra(key);
        return value == null ? fallback : value;
    }

    public void setDefaultFeeling() {
        tv_like_story.setSelected(default_feeling.equalsIgnoreCase("like"));
    }

    private void callgetCommentAPI(String type, String story_id, int size) {
        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
            getCommentList = AppNetworkConstants.BASE_COMMENT_URL + type + "/" + story_id + "?chunk_size=" + size + "&userId=" + AppPreferences.INSTANCE.getUserId();
            new NetworkService(getApplicationContext(), getCommentList, "get", this).call(new LoginRequestBean());
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    public void callLikeApi(String type, String id, String feeling) {
        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
            setFeelingURL = AppNetworkConstants.BASE_LIE_DISLIKE_URL + feeling + "/" + type + "/" + id;
            new NetworkService(getApplicationContext(), setFeelingURL, "post", this).call(new BookmarkRequestBean());
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    /**
     * The count and icon change at once; the like response undoes the change when refused.
     */
    public void OnLikeStory(View view) {
        if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
            isLike = default_feeling.equalsIgnoreCase("like");
            like_count += isLike ? -1 : 1;
            default_feeling = isLike ? "dislike" : "like";
            tv_like_story.setText("" + like_count);
            setDefaultFeeling();
            callLikeApi(newsTypeForAPI, mNEWS_ID, default_feeling);
        } else {
            AppDialogs.showBookMarkDialog(this, getResources().getString(R.string.are_you_login));
        }
    }

    private void revertLike() {
        like_count += isLike ? 1 : -1;
        default_feeling = isLike ? "like" : "dislike";
        tv_like_story.setText("" + like_count);
        setDefaultFeeling();
    }

    public void OnCommentStory(View view) {
        if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
            Intent commentsIntent = new Intent(this, CommentsActivity.class);
            commentsIntent.putExtra("NewsType", newsTypeForAPI);
            commentsIntent.putExtra("StoryId", mNEWS_ID);
            commentsIntent.putExtra("comment_count", Integer.parseInt(comment_count));
            startActivityForResult(commentsIntent, 399);
        } else {
            AppDialogs.showBookMarkDialog(this, getResources().getString(R.string.are_you_login));
        }
    }

    public void onShareStory(View view) {
        AppUtils.shareTextUrl(mBrowserURL, title, this);
    }

    public void onClickWriteComment(View view) {
        if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
            findViewById(R.id.btn_write_comment).setVisibility(View.GONE);
            et_reply.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et_reply, InputMethodManager.SHOW_FORCED);
        } else {
            AppDialogs.showBookMarkDialog(this, getResources().getString(R.string.are_you_login));
        }
    }

    public void onClickSubmitComment(View view) {
        if (AppPreferences.INSTANCE.getSSoId().length() == 0) {
            AppDialogs.showBookMarkDialog(this, getResources().getString(R.string.are_you_login));
        } else if (et_reply.getText().toString().trim().length() > 0) {
            hideKeyboard();
            sendCommentURL = AppNetworkConstants.BASE_COMMENT_URL + newsTypeForAPI;
            NewReplyReqBean newReplyReqBean = new NewReplyReqBean();
            newReplyReqBean.comment = et_reply.getText().toString();
            newReplyReqBean.comment_type_id = mNEWS_ID;
            new NetworkService(getApplicationContext(), sendCommentURL, "post", this).call(newReplyReqBean);
        } else {
            Toast.makeText(this, R.string.please_write_something, Toast.LENGTH_SHORT).show();
        }
    }

    public void onClickShowAllComments(View view) {
        OnCommentStory(view);
    }

    @Override
    public void onCommentDelete(int position) {
        DelPos = position;
        deleteCommentURL = AppNetworkConstants.BASE_COMMENT_DELETE_URL + commentDATA.get(position)._id;
        new NetworkService(getApplicationContext(), deleteCommentURL, "post", this).call(new NewReplyReqBean());
    }

    @Override
    public void onCommentReport(int position) {
        ReqReportCommentBean reqReportCommentBean = new ReqReportCommentBean();
        reportCommentURL = AppNetworkConstants.BASE_COMMENT_REPORT_URL;
        reqReportCommentBean.comment_id = commentDATA.get(position)._id;
        reqReportCommentBean.client = "YOUR_CLIENT_ID";
        reqReportCommentBean.property = "YOUR_PROPERTY_ID";
        new NetworkService(getApplicationContext(), reportCommentURL, "post", this).call(reqReportCommentBean);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_header_left) {
            hideKeyboard();
            onBackPressed();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
    }

    private void setCommentCount(String count) {
        comment_count = count;
        tv_comment_number.setText("(" + count + ")");
    }

    @Override
    public void onNetworkCallInitiated(String service) {
        // Comment-list and like calls run without the blocking progress dialog.
        if (mProgressDialog != null && !service.equalsIgnoreCase(getCommentList) && !service.equalsIgnoreCase(setFeelingURL)) {
            mProgressDialog.show();
        }
    }

    @Override
    public void onNetworkCallCompleted(String service, String response) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (service.equalsIgnoreCase(getCommentList)) {
            LoginBaseResponseBean statusBean = LoginBaseResponseBean.fromJson(response);
            if (statusBean != null && "200".equals(statusBean.status_code)) {
                NewCommentResBean commentResBean = NewCommentResBean.fromJson(response);
                if (commentResBean != null && commentResBean.data != null && commentResBean.data.data != null && commentResBean.data.data.size() > 0) {
                    commentDATA.clear();
                    commentDATA.addAll(commentResBean.data.data);
                    adapterComments.notifyDataSetChanged();
                    setCommentCount(String.valueOf(commentResBean.data.total));
                    if (commentResBean.data.total > DEFAULT_CHUNK_SIZE) {
                        findViewById(R.id.tv_showall_comments).setVisibility(View.VISIBLE);
                    }
                }
            } else if (statusBean != null && "400".equals(statusBean.status_code)) {
                comment_count = "0";
            }
        } else if (service.equalsIgnoreCase(sendCommentURL)) {
            NewReplyResBean newReplyResBean = NewReplyResBean.fromJson(response);
            if (newReplyResBean != null && newReplyResBean.status_code == 200 && newReplyResBean.data != null) {
                CommentInnerData newCommentdata = new CommentInnerData();
                newCommentdata.user = newReplyResBean.data.user;
                newCommentdata.linked_to = newReplyResBean.data.linked_to;
                newCommentdata.property_id = newReplyResBean.data.property_id;
                newCommentdata.client_id = newReplyResBean.data.client_id;
                newCommentdata.comment = newReplyResBean.data.comment;
                newCommentdata.replies = new ArrayList<CommentInnerData.Replies>();
                newCommentdata._id = newReplyResBean.data._id;
                newCommentdata.user_id = newReplyResBean.data.user_id;
                newCommentdata.updated_at = newReplyResBean.data.updated_at;
                newCommentdata.created_at = newReplyResBean.data.created_at;
                newCommentdata.can_del = Integer.parseInt(newReplyResBean.data.can_del);
                newCommentdata.status = newReplyResBean.data.status;
                newCommentdata.abuse = newReplyResBean.data.abuse;
                newCommentdata.popularity = Integer.parseInt(newReplyResBean.data.popularity);
                newCommentdata.parent_id = newReplyResBean.data.parent_id;
                commentDATA.add(0, newCommentdata);
                setCommentCount(String.valueOf(commentDATA.size()));
                adapterComments.notifyDataSetChanged();
                et_reply.setText("");
                findViewById(R.id.btn_write_comment).setVisibility(View.VISIBLE);
            }
        } else if (service.equalsIgnoreCase(deleteCommentURL)) {
            NewDeleteComResBean deleteResBean = NewDeleteComResBean.fromJson(response);
            if (deleteResBean != null && deleteResBean.status_code == 200) {
                commentDATA.remove(DelPos);
                setCommentCount(String.valueOf(commentDATA.size()));
                adapterComments.notifyDataSetChanged();
            }
        } else if (service.equalsIgnoreCase(reportCommentURL)) {
            NewResReportBean resReportBean = NewResReportBean.fromJson(response);
            boolean reported = resReportBean != null && "200".equalsIgnoreCase(resReportBean.status_code);
            showMessage(reported ? R.string.abuse_report_success : R.string.already_reported);
        } else if (service.equalsIgnoreCase(setFeelingURL)) {
            // Only a 200 carrying data keeps the like; anything else undoes it.
            NewLikeResBean newLikeResBean = NewLikeResBean.fromJson(response);
            if (newLikeResBean == null || !"200".equalsIgnoreCase(newLikeResBean.status_code) || newLikeResBean.data == null) {
                revertLike();
            }
        }
    }

    @Override
    public void onNetworkCallError(String service, String errorMessage) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (service.equalsIgnoreCase(setFeelingURL)) {
            revertLike();
        }
        showMessage(errorMessage.equalsIgnoreCase("404") ? R.string.no_data : R.string.error_somethingwent);
    }

    private void showMessage(int messageId) {
        MessageDialog msg = new MessageDialog(this);
        msg.setButtonText(getString(R.string.text_ok));
        msg.show(getString(messageId), getString(R.string.app_name));
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("like_count", like_count);
        returnIntent.putExtra("comment_count", comment_count);
        returnIntent.putExtra("position", position);
        returnIntent.putExtra("feeling", default_feeling);
        setResult(299, returnIntent);
        super.onBackPressed();
    }

    @Override
    public void startActivityForResult() {
        startActivityForResult(new Intent(this, LoginActivity.class), 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1234/1010: a comment's replies from ReplyActivity; 399/499: the list from CommentsActivity.
        if (requestCode == 1234 && resultCode == 1010) {
            commentDATA.get(data.getIntExtra("position", 0)).replies = (ArrayList<CommentInnerData.Replies>) data.getSerializableExtra("returnReply");
            adapterComments.notifyDataSetChanged();
        } else if (requestCode == 399 && resultCode == 499) {
            commentDATA.clear();
            commentDATA.addAll((ArrayList<CommentInnerData>) data.getSerializableExtra("commentdata"));
            setCommentCount(String.valueOf(commentDATA.size()));
            adapterComments.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
