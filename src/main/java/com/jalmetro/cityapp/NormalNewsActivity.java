/*
 * Builds a story page and layers likes and inline comments on it. onCreate inflates getLayoutId(),
 * finds the views, then calls initVariables, which a subclass overrides to fill the page from
 * extras or a shared bean instead of the detail call. Each request stores its URL in a field, and
 * onNetworkCallCompleted picks a handler by matching the returned service string against those
 * fields in a fixed order; anything unmatched is handled as the like reply. The detail reply
 * starts the comment fetch. A like is applied at once and undone if the reply is bad. Posting and
 * deleting a comment update the local list.
 */
package com.jalmetro.cityapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewNewsDetailBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewNewsDetailParentBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewReplyResBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewResReportBean;
import com.jalmetro.cityapp.bean.responsebean.NewsDetailsBean;
import com.jalmetro.cityapp.bean.responsebean.NewsDetailsParentsBean;
import com.jalmetro.cityapp.dialog.AppDialogs;
import com.jalmetro.cityapp.dialog.MessageDialog;
import com.jalmetro.cityapp.fragment.FragHome;
import com.jalmetro.cityapp.interfaces.INetworkEvent;
import com.jalmetro.cityapp.interfaces.OnCommentClickListner;
import com.jalmetro.cityapp.network.NetworkService;
import com.jalmetro.cityapp.network.NetworkStatus;
import com.jalmetro.cityapp.network.constants.AppNetworkConstants;
import com.jalmetro.cityapp.utils.AppUtils;
import com.jalmetro.cityapp.widget.CustomZingTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows one story: title, category, age, lead image and the story parts, with likes, inline
 * comments and sharing. Opened from the feeds (result 299 back to the list) or from a deep link
 * (fromwhere "from_gcm" with gcm_news_url). NewUgcdetailActivity reuses the like, comment and
 * share handling for citizen posts. Every network response arrives in onNetworkCallCompleted.
 */
public class NormalNewsActivity extends BaseActivity implements INetworkEvent, OnCommentClickListner {

    /**
     * Comments fetched on the first load; more than this shows the "show all" link.
     */
    private static final int DEFAULT_CHUNK_SIZE = 10;
    /**
     * Type and id of the item in the like and comment URLs.
     */
    protected String mNewsType = "story";
    /**
     * Starts as the newsid extra and is replaced by the server's _id when the detail reply
     * arrives.
     */
    protected String mNEWS_ID = "";
    /**
     * The fromwhere extra. "from_gcm" changes which extra holds the detail URL, how the detail
     * reply is handled, where back goes, and what onDestroy clears.
     */
    protected String mLocation = "";
    protected String mTitle = "";
    protected String mShareURL = "";
    /**
     * Shown like count; it changes locally before the server confirms.
     */
    protected int like_count;
    /**
     * The user's current reaction: "like", "dislike" or empty for none.
     */
    protected String default_feeling = "";
    /**
     * Kept as a string because it arrives and leaves as a string extra; OnCommentStory parses it
     * with Integer.parseInt, so it must stay numeric.
     */
    protected String comment_count = "0";
    /**
     * Row index in the calling list, returned unchanged on back.
     */
    private int position;
    /**
     * True when the latest tap removed a like, so a failed reply adds it back.
     */
    private boolean isLike;
    /**
     * Index removed from commentDATA when the delete reply succeeds; set by onCommentDelete just
     * before the call.
     */
    private int DelPos;
    /**
     * Set in initVariables from gcm_news_url or detailurl; replies for this URL are the story
     * detail.
     */
    private String mDetailURL = "";
    /**
     * Last URL built for each request kind. Responses are routed by comparing against these.
     */
    private String getCommentList = "", setFeelingURL = "", sendCommentURL = "", deleteCommentURL = "", reportCommentURL = "";
    /**
     * Created in initDetailState and shown from onNetworkCallInitiated for the detail, send,
     * delete and report calls.
     */
    protected Dialog mProgressDialog;
    protected TextView tv_detail_story_type, tv_detail_story_time, tv_news_title;
    protected LinearLayout ll_content;
    private TextView tv_like_story, tv_comment_number;
    private EditText et_reply;
    private RecyclerView recyclerview_comments;
    /**
     * Every change to commentDATA below is followed by notifyDataSetChanged, so the rows match the
     * list.
     */
    private AdapterComments adapterComments;
    private ArrayList<CommentInnerData> commentDATA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass may return another layout from getLayoutId, but it must contain every id that
        // initViews looks up.
        setContentView(getLayoutId());
        initViews();
        // initViews must run first, because initVariables writes into the views it finds.
        initVariables();
    }

    protected int getLayoutId() {
        return R.layout.activity_normal_news;
    }

    @Override
    protected void initViews() {
        // The header's left icon is handled in onClick, which hides the keyboard before going
        // back.
        findViewById(R.id.iv_header_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_header_center)).setText(AppUtils.getHeaderName(getApplicationContext()));
        tv_detail_story_type = (TextView) findViewById(R.id.tv_detail_story_type);
        tv_detail_story_time = (TextView) findViewById(R.id.tv_detail_story_time);
        tv_news_title = (TextView) findViewById(R.id.tv_news_title);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        et_reply = (EditText) findViewById(R.id.et_reply);
        recyclerview_comments = (RecyclerView) findViewById(R.id.lv_comment);
        // The comment list needs a layout manager before its adapter gets rows.
        recyclerview_comments.setLayoutManager(new LinearLayoutManager(this));
        tv_like_story = (TextView) findViewById(R.id.tv_like_story);
        tv_comment_number = (TextView) findViewById(R.id.tv_comment_count);
    }

    @Override
    protected void initVariables() {
        // Runs first because it reads fromwhere into mLocation, which the next lines use to choose
        // the extra.
        initDetailState();
        mNEWS_ID = getIntent().getStringExtra("newsid") == null ? "" : getIntent().getStringExtra("newsid");
        // A deep link carries the story URL in gcm_news_url; the feeds pass detailurl.
        String extra = mLocation.equalsIgnoreCase("from_gcm") ? "gcm_news_url" : "detailurl";
        mDetailURL = getIntent().getStringExtra(extra) == null ? "" : getIntent().getStringExtra(extra);
        // Comments are fetched only after the detail reply has supplied the server's id and type.
        callNewsDetailsAPI();
        JalmeTroApplication.getInstance().trackScreenView("News Detail");
    }

    /**
     * Reads the extras every caller passes (missing ones become 0, "" and "0") and sets up the
     * comment list and the like and comment counts.
     */
    protected void initDetailState() {
        // The dialog is created here, but this method does not show it.
        mProgressDialog = AppDialogs.showProgressDialog(this, true);
        commentDATA = new ArrayList<>();
        adapterComments = new AdapterComments(this, commentDATA);
        // The adapter is built over commentDATA, so later changes to that list reach the adapter.
        recyclerview_comments.setAdapter(adapterComments);
        mLocation = getIntent().getStringExtra("fromwhere") == null ? "" : getIntent().getStringExtra("fromwhere");
        like_count = getIntent().getIntExtra("like_count", 0);
        default_feeling = getIntent().getStringExtra("feeling") == null ? "" : getIntent().getStringExtra("feeling");
        comment_count = getIntent().getStringExtra("comment_count") == null ? "0" : getIntent().getStringExtra("comment_count");
        position = getIntent().getIntExtra("position", 0);
        // Puts the counts from the extras on screen before any network reply arrives.
        showCounts();
    }

    private void showCounts() {
        // The count is shown in brackets, for example "(12)".
        tv_comment_number.setText("(" + comment_count + ")");
        tv_like_story.setText("" + like_count);
        // Only "like" selects the icon; "dislike" and empty show it unselected.
        tv_like_story.setSelected(default_feeling.equalsIgnoreCase("like"));
    }

    /**
     * Adds a full-width image to the content, the "250x250" rendition swapped for "750x506" as
     * the other detail screens do. Invalid URLs add nothing.
     */
    protected ImageView addImage(String url) {
        // The rendition is swapped before the check, so the URL that is validated is also the one
        // loaded. When this returns null, no view has been added.
        if (url == null || !URLUtil.isValidUrl(url.replace("250x250", "750x506"))) {
            return null;
        }
        ImageView imageView = new ImageView(this);
        // Adjusting view bounds with a full width and a wrap-content height keeps the picture's
        // aspect ratio.
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ll_content.addView(imageView);
        Picasso.with(getApplicationContext()).load(url.replace("250x250", "750x506"))
                .placeholder(R.mipmap.jalmetro768_400).error(R.mipmap.jalmetro768_400).into(imageView);
        return imageView;
    }

    /**
     * Adds an HTML paragraph to the content with tappable web and email links. Escaped markup
     * ("&lt;p&gt;") is decoded twice, as GalleryNewsActivity does. Empty text adds nothing.
     */
    protected TextView addText(String html) {
        if (html == null || html.trim().length() == 0) {
            return null;
        }
        String story = html.trim();
        CustomZingTextView textView = new CustomZingTextView(this);
        // Example: "&lt;p&gt;Hi&lt;/p&gt;" becomes the plain text "<p>Hi</p>" on the first pass
        // and a rendered paragraph on the second.
        if (story.contains("&lt") || story.contains("&gt")) {
            textView.setText(Html.fromHtml(Html.fromHtml(story).toString()));
        } else {
            textView.setText(Html.fromHtml(story));
        }
        textView.setTextColor(getResources().getColor(R.color.light_black));
        // The top padding separates consecutive paragraphs and images.
        textView.setPadding(0, (int) getResources().getDimension(R.dimen.d_10dp), 0, 0);
        Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        // Without a movement method, the link spans would show but would not respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        ll_content.addView(textView);
        return textView;
    }

    private void populateNews(NewNewsDetailParentBean responseBean) {
        // On any of these failures a generic error dialog appears and the page keeps what
        // initVariables set; the caller also skips the comment fetch.
        if (responseBean == null || responseBean.status != 200 || responseBean.data == null || responseBean.data.size() == 0) {
            MessageDialog msg = new MessageDialog(this);
            msg.setButtonText(getString(R.string.text_ok));
            msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
            return;
        }
        // Only the first item of data is shown.
        NewNewsDetailBean news = responseBean.data.get(0);
        // The server's id and type replace the ones from the intent for likes and comments.
        mNEWS_ID = news._id;
        if (news.type != null && news.type.length() > 0) {
            mNewsType = news.type;
        }
        // The title comes from title_hn if it is non-empty, otherwise from title, otherwise it is
        // "".
        mTitle = news.title_hn != null && news.title_hn.length() > 0 ? news.title_hn : (news.title != null ? news.title : "");
        mShareURL = news.share_url == null ? "" : news.share_url;
        tv_news_title.setText(mTitle);
        // The category's title_hn is shown when present; otherwise the story type is turned into a
        // label by AppUtils.getNewsType.
        tv_detail_story_type.setText(news.category != null && news.category.title_hn != null ? news.category.title_hn : AppUtils.getNewsType(news.type, this));
        try {
            // Parsing a malformed time throws, and the catch leaves the age empty instead of
            // failing the page.
            tv_detail_story_time.setText(news.updated_at == null ? "" : AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(news.updated_at), this));
        } catch (Exception e) {
            tv_detail_story_time.setText("");
            e.printStackTrace();
        }
        // Cleared first so a repeated detail reply does not stack a second copy of the content.
        ll_content.removeAllViews();
        addImage(news.image);
        addText(news.synopsis);
        if (news.parts != null) {
            for (NewNewsDetailBean.Parts part : news.parts) {
                // The lead image is not repeated when the first part carries it too.
                if (part.image != null && !part.image.equals(news.image)) {
                    addImage(part.image);
                }
                // A null or blank description adds nothing, because addText returns early.
                addText(part.description);
            }
        }
    }

    /**
     * A deep link brings no counts, so they are read from the same reply, whose items also carry
     * like, comment and default_feeling (NewsDetailsBean). A photo gallery is handed to
     * GalleryNewsActivity, which takes its bean from the application object, and a video to
     * PlayActivity, which takes it from the "data" extra.
     *
     * @return true when the story went to the gallery or video screen
     */
    private boolean readDeepLinkReply(String response) {
        // The same reply is also parsed with the older bean classes, separately from the parse in
        // onNetworkCallCompleted.
        NewsDetailsParentsBean detailsBean = NewsDetailsParentsBean.fromJson(response);
        if (detailsBean == null || detailsBean.data == null || detailsBean.data.size() == 0) {
            return false;
        }
        NewsDetailsBean item = detailsBean.data.get(0);
        like_count = item.like;
        // A missing comment count becomes "0" and a missing feeling becomes "", as with the
        // extras.
        comment_count = item.comment == null ? "0" : item.comment;
        default_feeling = item.default_feeling == null ? "" : item.default_feeling;
        showCounts();
        boolean video = "video".equalsIgnoreCase(item.type);
        // A video or gallery leaves only if it has at least one part; without parts it stays here
        // and is drawn as an ordinary story.
        if ((video || "photo-gallery".equalsIgnoreCase(item.type)) && item.parts != null && item.parts.size() > 0) {
            // The deep link is cleared before leaving, so it is not opened a second time.
            clearDeepLink();
            JalmeTroApplication.getInstance().setmNewsDetailsBean(detailsBean);
            Intent intent = new Intent(this, video ? PlayActivity.class : GalleryNewsActivity.class);
            intent.putExtra("fromwhere", "from_gcm");
            intent.putExtra("data", detailsBean);
            intent.putExtra("like_count", like_count);
            intent.putExtra("comment_count", comment_count);
            intent.putExtra("feeling", default_feeling);
            startActivity(intent);
            // Finishing removes this screen, so back from the gallery or video screen does not
            // return to this unfilled page.
            finish();
            return true;
        }
        return false;
    }

    private void callNewsDetailsAPI() {
        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
            NetworkService serviceCall = new NetworkService(getApplicationContext(), mDetailURL, "get", this);
            serviceCall.call(new LoginRequestBean());
        } else {
            // When offline, only the alert appears; no request is made and the page stays empty.
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    protected void callgetCommentAPI() {
        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
            // For example: BASE_COMMENT_URL + "story/" + id + "?chunk_size=10&userId=" + the
            // user's id. The stored URL is how the reply is recognised.
            getCommentList = AppNetworkConstants.BASE_COMMENT_URL + mNewsType + "/" + mNEWS_ID + "?chunk_size=" + DEFAULT_CHUNK_SIZE + "&userId=" + AppPreferences.INSTANCE.getUserId();
            NetworkService serviceCall = new NetworkService(getApplicationContext(), getCommentList, "get", this);
            serviceCall.call(new LoginRequestBean());
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    /**
     * The URL is feeling, type and id, for example BASE_LIE_DISLIKE_URL + "like/story/" + id.
     */
    private void callLikeApi(String feeling) {
        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
            setFeelingURL = AppNetworkConstants.BASE_LIE_DISLIKE_URL + feeling + "/" + mNewsType + "/" + mNEWS_ID;
            // This call is a POST, and the feeling is carried in the path rather than the body.
            NetworkService serviceCall = new NetworkService(getApplicationContext(), setFeelingURL, "post", this);
            serviceCall.call(new BookmarkRequestBean());
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    private void callSendCommentAPI() {
        // The type goes in the path and the story id in the body as comment_type_id.
        sendCommentURL = AppNetworkConstants.BASE_COMMENT_URL + mNewsType;
        NewReplyReqBean newReplyReqBean = new NewReplyReqBean();
        // The text is sent as typed; it is trimmed only for the emptiness check in
        // onClickSubmitComment.
        newReplyReqBean.comment = et_reply.getText().toString();
        newReplyReqBean.comment_type_id = mNEWS_ID;
        NetworkService serviceCall = new NetworkService(getApplicationContext(), sendCommentURL, "post", this);
        serviceCall.call(newReplyReqBean);
    }

    private void callDeleteCommentApi(int position) {
        // The comment id is read at the moment of the tap; the matching reply later removes the
        // entry at DelPos.
        deleteCommentURL = AppNetworkConstants.BASE_COMMENT_DELETE_URL + commentDATA.get(position)._id;
        NetworkService serviceCall = new NetworkService(getApplicationContext(), deleteCommentURL, "post", this);
        serviceCall.call(new NewReplyReqBean());
    }

    private void callReportCommentApi(int position) {
        ReqReportCommentBean reqReportCommentBean = new ReqReportCommentBean();
        reportCommentURL = AppNetworkConstants.BASE_COMMENT_REPORT_URL;
        reqReportCommentBean.comment_id = commentDATA.get(position)._id;
        reqReportCommentBean.client = "YOUR_CLIENT_ID";
        reqReportCommentBean.property = "YOUR_PROPERTY_ID";
        NetworkService serviceCall = new NetworkService(getApplicationContext(), reportCommentURL, "post", this);
        serviceCall.call(reqReportCommentBean);
    }

    public void OnLikeStory(View view) {
        // A user counts as signed in when the stored SSO id is non-empty; otherwise a sign-in
        // dialog is shown.
        if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
            // The count and icon change before the call; isLike records the direction so a
            // failed reply can undo it.
            isLike = !default_feeling.equalsIgnoreCase("dislike") && !default_feeling.equalsIgnoreCase("");
            // Example: feeling "like" with 5 likes gives isLike true, 4 likes and "dislike";
            // feeling "" or "dislike" with 4 likes gives isLike false, 5 likes and "like".
            like_count += isLike ? -1 : 1;
            default_feeling = isLike ? "dislike" : "like";
            showCounts();
            callLikeApi(default_feeling);
        } else {
            AppDialogs.showBookMarkDialog(this, getResources().getString(R.string.are_you_login));
        }
    }

    public void OnCommentStory(View view) {
        if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
            Intent in = new Intent(this, CommentsActivity.class);
            in.putExtra("NewsType", mNewsType);
            in.putExtra("StoryId", mNEWS_ID);
            // comment_count is "0" by default, so the parse succeeds even if nothing has been
            // loaded.
            in.putExtra("comment_count", Integer.parseInt(comment_count));
            // The comments screen returns its full list under GET_COMMENT_RESULT, which
            // onActivityResult puts in place of the local list.
            startActivityForResult(in, FragHome.GET_COMMENT_REQUEST);
        } else {
            AppDialogs.showBookMarkDialog(this, getResources().getString(R.string.are_you_login));
        }
    }

    public void onClickShowAllComments(View view) {
        OnCommentStory(view);
    }

    public void onShareStory(View view) {
        // Without a title, the app name is used as the share subject.
        AppUtils.shareTextUrl(mShareURL, mTitle.length() > 0 ? mTitle : getString(R.string.app_name), this);
    }

    public void onClickWriteComment(View view) {
        if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
            // The write button stays hidden until a comment is posted or deleted.
            findViewById(R.id.btn_write_comment).setVisibility(View.GONE);
            et_reply.setFocusable(true);
            et_reply.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // A forced show opens the keyboard even though focus was moved in code rather than by
            // a tap.
            imm.showSoftInput(et_reply, InputMethodManager.SHOW_FORCED);
        } else {
            AppDialogs.showBookMarkDialog(this, getResources().getString(R.string.are_you_login));
        }
    }

    public void onClickSubmitComment(View view) {
        // Text made only of whitespace is rejected with a toast, and no call is made.
        if (et_reply.getText().toString().trim().length() > 0) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
            callSendCommentAPI();
        } else {
            Toast.makeText(this, R.string.please_write_something, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCommentDelete(int position) {
        // Stored because the delete reply carries no position; the removal happens in
        // onNetworkCallCompleted.
        DelPos = position;
        callDeleteCommentApi(position);
    }

    @Override
    public void onCommentReport(int position) {
        callReportCommentApi(position);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_header_left) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
            onBackPressed();
        }
    }

    @Override
    public void startActivityForResult() {
        startActivityForResult(new Intent(this, LoginActivity.class), 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1234/1010: the replies of the comment at "position"; 399/499: the whole comment list.
        if (requestCode == 1234 && resultCode == 1010) {
            int pos = data.getIntExtra("position", 0);
            // Only the replies of the comment at that index are replaced; the rest of the list
            // stays as it is.
            commentDATA.get(pos).replies = (ArrayList<CommentInnerData.Replies>) data.getSerializableExtra("returnReply");
            adapterComments.notifyDataSetChanged();
        } else if (requestCode == FragHome.GET_COMMENT_REQUEST && resultCode == FragHome.GET_COMMENT_RESULT) {
            commentDATA.clear();
            commentDATA.addAll((ArrayList<CommentInnerData>) data.getSerializableExtra("commentdata"));
            // After the full list comes back, the count becomes its size.
            comment_count = String.valueOf(commentDATA.size());
            tv_comment_number.setText("(" + comment_count + ")");
            adapterComments.notifyDataSetChanged();
        }
    }

    @Override
    public void onNetworkCallInitiated(String service) {
        // Comment list and like calls run without the blocking progress dialog.
        if (mProgressDialog != null && !service.equalsIgnoreCase(getCommentList) && !service.equalsIgnoreCase(setFeelingURL)) {
            // The dialog appears only for the detail, send, delete and report calls.
            mProgressDialog.show();
        }
    }

    @Override
    public void onNetworkCallCompleted(String service, String response) {
        // Any completion dismisses the dialog, whatever the call was.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        Log.e("NormalNewsResponse", "Response: " + response);
        // Routing is by string equality in this order, so a reply is handled by the first field
        // that matches its URL.
        if (service.equalsIgnoreCase(mDetailURL)) {
            // When the story was handed to the gallery or video screen, nothing is drawn here.
            if (mLocation.equalsIgnoreCase("from_gcm") && readDeepLinkReply(response)) {
                return;
            }
            NewNewsDetailParentBean responseBean = NewNewsDetailParentBean.fromJson(response);
            populateNews(responseBean);
            if (responseBean != null && responseBean.data != null && responseBean.data.size() > 0) {
                // Comments are fetched only after a detail reply that contains data.
                callgetCommentAPI();
            }
        } else if (service.equalsIgnoreCase(getCommentList)) {
            LoginBaseResponseBean statusBean = LoginBaseResponseBean.fromJson(response);
            // Here the status arrives as a string in status_code and is compared as text.
            if (statusBean != null && "200".equals(statusBean.status_code)) {
                NewCommentResBean commentResBean = NewCommentResBean.fromJson(response);
                // An empty page leaves the list as it is.
                if (commentResBean != null && commentResBean.data != null && commentResBean.data.data != null && commentResBean.data.data.size() > 0) {
                    commentDATA.clear();
                    commentDATA.addAll(commentResBean.data.data);
                    adapterComments.notifyDataSetChanged();
                    // The count is the server total, not the number loaded.
                    comment_count = String.valueOf(commentResBean.data.total);
                    tv_comment_number.setText("(" + comment_count + ")");
                    // The show-all link is made visible when the total exceeds 10, and nothing
                    // here hides it again.
                    if (commentResBean.data.total > DEFAULT_CHUNK_SIZE) {
                        findViewById(R.id.tv_showall_comments).setVisibility(View.VISIBLE);
                    }
                }
            } else if (statusBean != null && "400".equals(statusBean.status_code)) {
                Log.e("ResponseGETComment", "Msg: " + statusBean.message);
                // A 400 reply resets the stored count to "0", but the label keeps its old text.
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
                // can_del and popularity arrive as strings and are parsed to ints; a non-numeric
                // value throws NumberFormatException out of this handler.
                newCommentdata.can_del = Integer.parseInt(newReplyResBean.data.can_del);
                newCommentdata.status = newReplyResBean.data.status;
                newCommentdata.abuse = newReplyResBean.data.abuse;
                newCommentdata.popularity = Integer.parseInt(newReplyResBean.data.popularity);
                newCommentdata.parent_id = newReplyResBean.data.parent_id;
                // The new comment goes to the top; the count becomes the loaded list size.
                commentDATA.add(0, newCommentdata);
                onCommentsChanged();
            }
        } else if (service.equalsIgnoreCase(deleteCommentURL)) {
            NewDeleteComResBean deleteResBean = NewDeleteComResBean.fromJson(response);
            if (deleteResBean != null && deleteResBean.status_code == 200) {
                // Removes the entry at the index recorded when delete was tapped.
                commentDATA.remove(DelPos);
                onCommentsChanged();
            }
        } else if (service.equalsIgnoreCase(reportCommentURL)) {
            NewResReportBean resReportBean = NewResReportBean.fromJson(response);
            MessageDialog msg = new MessageDialog(this);
            msg.setButtonText(getString(R.string.text_ok));
            // A reply that is not "200", or one that cannot be parsed, shows the already-reported
            // message.
            msg.show(getString(resReportBean != null && "200".equalsIgnoreCase(resReportBean.status_code)
                    ? R.string.abuse_report_success : R.string.already_reported), getResources().getString(R.string.app_name));
        } else {
            // Any other reply is the like or dislike result. Only "200" with data keeps the
            // change made in OnLikeStory; anything else undoes it.
            NewLikeResBean newLikeResBean = NewLikeResBean.fromJson(response);
            if (newLikeResBean != null && "200".equalsIgnoreCase(newLikeResBean.status_code) && newLikeResBean.data != null) {
                Log.e("Like", "Done");
            } else {
                // Example of the undo: removing a like took the count from 5 to 4 with "dislike";
                // a bad reply restores 5 and "like".
                like_count += isLike ? 1 : -1;
                default_feeling = isLike ? "like" : "dislike";
                showCounts();
            }
        }
    }

    private void onCommentsChanged() {
        // The count becomes the number of loaded comments, not the server total. For example, with
        // a total of 25 and 10 loaded, posting one gives 11.
        comment_count = String.valueOf(commentDATA.size());
        tv_comment_number.setText("(" + comment_count + ")");
        adapterComments.notifyDataSetChanged();
        et_reply.setText("");
        // The write button is shown again; onClickWriteComment had hidden it.
        findViewById(R.id.btn_write_comment).setVisibility(View.VISIBLE);
    }

    @Override
    public void onNetworkCallError(String service, String errorMessage) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        MessageDialog msg = new MessageDialog(this);
        msg.setButtonText(getString(R.string.text_ok));
        // Every failed call shows the same generic message, whichever request failed.
        msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
    }

    /**
     * Clears the pending deep link so the city screen does not open it again.
     */
    private void clearDeepLink() {
        AppPreferences.INSTANCE.setFromBranch(false);
        AppPreferences.INSTANCE.setContentId("");
        AppPreferences.INSTANCE.setContentType("");
    }

    @Override
    public void onBackPressed() {
        // A deep-link launch has no caller to return to: the main screen opens if a city is
        // chosen, otherwise the city screen.
        if (mLocation.equalsIgnoreCase("from_gcm")) {
            clearDeepLink();
            // Once the deep link is cleared, the choice depends only on whether a city has been
            // picked.
            if (AppPreferences.INSTANCE.isCitySelected()) {
                startActivity(new Intent(getApplicationContext(), MainActivityCityApp.class));
            } else {
                startActivity(new Intent(getApplicationContext(), SelectCityActivity.class));
            }
            finish();
        } else {
            // Result 299 hands the latest counts and feeling back to the row at "position".
            Intent returnIntent = new Intent();
            returnIntent.putExtra("like_count", like_count);
            returnIntent.putExtra("comment_count", comment_count);
            returnIntent.putExtra("position", position);
            returnIntent.putExtra("feeling", default_feeling);
            setResult(FragHome.GET_LIKE_RESULT, returnIntent);
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden on pause so it does not stay open over the next screen.
        imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // As in ProductDetailsActivity, a deep link is spent however the screen ends.
        if (mLocation.equalsIgnoreCase("from_gcm")) {
            clearDeepLink();
        }
        // An open dialog is dismissed as the activity goes away.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
