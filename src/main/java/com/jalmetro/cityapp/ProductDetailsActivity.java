/*
 * Shows one listing's details (image, name, HTML extra content, and address, timing, phone,
 * mobile, price and discount rows) along with its like count, comments and bookmark state. The
 * "fromwhere" extra picks where the data comes from: straight from the intent extras, from a fetch
 * of a bookmarked story, or from a notification detail URL whose response may open another screen
 * instead. Every request goes through NetworkService with this activity as listener.
 * onNetworkCallCompleted tells responses apart by comparing the service string with the URL fields
 * saved when each request was built, so those fields must be set before the call. The comment
 * list, posting, deleting and reporting all work on the one commentDATA list bound to the adapter,
 * and updated counts go back to the caller on back.
 */
package com.jalmetro.cityapp;

import com.jalmetro.cityapp.SignUp.LoginActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.cityapp.adapter.AdapterComments;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.requestbean.BookmarkRequestBean;
import com.jalmetro.cityapp.bean.requestbean.LoginRequestBean;
import com.jalmetro.cityapp.bean.requestbean.newRequestBEan.NewReplyReqBean;
import com.jalmetro.cityapp.bean.requestbean.newRequestBEan.ReqReportCommentBean;
import com.jalmetro.cityapp.bean.responsebean.DealParentBean;
import com.jalmetro.cityapp.bean.responsebean.LoginResponseParentBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.CommentInnerData;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.Feed;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.LoginBaseResponseBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewCommentResBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewDeleteComResBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewLikeResBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewReplyResBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewResReportBean;
import com.jalmetro.cityapp.bean.responsebean.UGCParentBean;
import com.jalmetro.cityapp.dialog.AppDialogs;
import com.jalmetro.cityapp.dialog.MessageDialog;
import com.jalmetro.cityapp.fragment.FragHome;
import com.jalmetro.cityapp.interfaces.INetworkEvent;
import com.jalmetro.cityapp.interfaces.OnCommentClickListner;
import com.jalmetro.cityapp.network.NetworkService;
import com.jalmetro.cityapp.network.NetworkStatus;
import com.jalmetro.cityapp.network.constants.AppNetworkConstants;
import com.jalmetro.cityapp.network.parser.ParserManual;
import com.jalmetro.cityapp.utils.AppUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Implements INetworkEvent to receive request start, completion and error callbacks, and
 * OnCommentClickListner so adapter rows can ask for a delete or a report by list position.
 */
public class ProductDetailsActivity extends BaseActivity implements INetworkEvent, OnCommentClickListner {

    /**
     * Number of comments asked for in each list fetch. It is also the threshold above which the
     * "show all comments" link is made visible.
     */
    private static final int DEFAULT_CHUNK_SIZE = 10;
    private String TAG = "ProductDetailsActivity";
    private ImageView mBookmarkIV, mShareIV;
    private ImageView mProductImageIV;
    private TextView mProductNameTV;
    private TextView mViewMoreTV;
    private WebView mOtherWV;
    private TextView mAddressTV, mTimingTV, mPhoneTV, mMobileTV, mPriceTV, mDiscountTV;
    private LinearLayout mAddressLL, mTimingLL, mPhoneLL, mMobileLL, mPriceLL, mDiscountLL;
    /**
     * Story id used in the bookmark, like and comment URLs. The bookmark and notification paths
     * overwrite it with the id from the fetched story.
     */
    private String mNEWS_ID = "";
    private EditText et_reply;
    private String ImageURL = "";
    private String productName = "";
    private String Other = "";
    private String mLOCATION = "";
    private String mBrowserURL = "";
    private boolean isBookmarked = false;
    private String mGCMURLForCityData = "";
    private Dialog mProgressDialog;
    private String storyType = "";
    private String time = "";
    /**
     * Story type put into comment and like URLs. When the intent has no "storytype" it defaults to
     * "story", while storyType defaults to "".
     */
    String newsTypeForAPI = "";
    private String Address, Timing, Phone, Price, discout;
    private LinearLayout mMainContainerLL;
    private String Mobile;
    /**
     * Kept as a String because it comes from extras and responses. OnCommentStory parses it with
     * Integer.parseInt, so it must stay numeric.
     */
    private String comment_count = "0";
    RecyclerView recyclerview_comments;
    AdapterComments adapterComments;
    /**
     * The same list instance the adapter was built with. It is changed in place with clear,
     * addAll, add and remove so the adapter keeps seeing it.
     */
    ArrayList<CommentInnerData> commentDATA;
    String default_feeling;
    /**
     * DelPos keeps the row position of a pending delete so the delete response can remove that
     * row.
     */
    int like_count,DelPos;
    /**
     * Records which branch OnLikeStory last took: false after a like, true after a dislike. The
     * like response handler moves the count in that direction.
     */
    boolean isLike;
    String share_url = "";
    TextView tv_like_story, tv_comment_story, tv_comment_number;
    /**
     * Each of these URL fields holds the last URL built for its kind of request.
     * onNetworkCallCompleted matches the response's service string against them to pick a handler.
     */
    String getCommentList = "";
    String setFeelingURL = "";
    String sendCommentURL = "";
    String deleteCommentURL = "";
    String reportCommentURL = "";
    /**
     * The caller's list position for this item. It is sent back unchanged in the back result so
     * the caller can update the right row.
     */
    private int position;

    /**
     * initViews must run before initVariables, because initVariables writes into the views it
     * binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        initViews();
        initVariables();
        JalmeTroApplication.getInstance().trackScreenView("Product Details");
    }

    /**
     * Binds views and click listeners. The header back, bookmark and share icons and the "view
     * more" link all route to onClick.
     */
    @Override
    protected void initViews() {
        findViewById(R.id.iv_header_left).setOnClickListener(this);
        TextView textHeader = (TextView) findViewById(R.id.tv_header_center);

        mBookmarkIV = (ImageView) findViewById(R.id.iv_header_bookmark);
        mShareIV = (ImageView) findViewById(R.id.iv_header_share);

        textHeader.setText(AppUtils.getHeaderName(getApplicationContext()));
        mBookmarkIV.setOnClickListener(this);
        mShareIV.setOnClickListener(this);

        mOtherWV = (WebView) findViewById(R.id.wv_otherdata);
        mProductImageIV = (ImageView) findViewById(R.id.iv_prod_image);
        mProductNameTV = (TextView) findViewById(R.id.tv_productname);
        mViewMoreTV = (TextView) findViewById(R.id.tv_viewmore);
        mViewMoreTV.setOnClickListener(this);

        tv_detail_story_type = (TextView) findViewById(R.id.tv_detail_story_type);
        tv_detail_story_time = (TextView) findViewById(R.id.tv_detail_story_time);
        mAddressTV = (TextView) findViewById(R.id.tv_address);
        mPhoneTV = (TextView) findViewById(R.id.tv_phone);
        mMobileTV = (TextView) findViewById(R.id.tv_mobile);
        mTimingTV = (TextView) findViewById(R.id.tv_timing);
        mPriceTV = (TextView) findViewById(R.id.tv_price);
        mDiscountTV = (TextView) findViewById(R.id.tv_discount);
        et_reply = (EditText) findViewById(R.id.et_reply);


        mAddressLL = (LinearLayout) findViewById(R.id.ll_adress);
        mPhoneLL = (LinearLayout) findViewById(R.id.ll_phone);
        mMobileLL = (LinearLayout) findViewById(R.id.ll_mobile);
        mDiscountLL = (LinearLayout) findViewById(R.id.ll_discount);
        mPriceLL = (LinearLayout) findViewById(R.id.ll_price);
        mTimingLL = (LinearLayout) findViewById(R.id.ll_timing);

        mMainContainerLL = (LinearLayout) findViewById(R.id.ll_maincontaner);
        // Hidden until populateData makes it visible, so nothing shows while a bookmark or
        // notification fetch is still pending.
        mMainContainerLL.setVisibility(View.GONE);

        // Linkify.ALL turns numbers in the text into links, and LinkMovementMethod is what lets
        // taps reach those links.
        mPhoneTV.setAutoLinkMask(Linkify.ALL);
        mPhoneTV.setMovementMethod(LinkMovementMethod.getInstance());

        mMobileTV.setAutoLinkMask(Linkify.ALL);
        mMobileTV.setMovementMethod(LinkMovementMethod.getInstance());

        recyclerview_comments = (RecyclerView) findViewById(R.id.lv_comment);
        recyclerview_comments.setLayoutManager(new LinearLayoutManager(this));
        tv_like_story = (TextView) findViewById(R.id.tv_like_story);
        tv_comment_story = (TextView) findViewById(R.id.tv_comment_btn__story);
        tv_comment_number = (TextView) findViewById(R.id.tv_comment_count);

    }

    /**
     * Reads the launch extras, sets the initial counts and like state, and then starts one of
     * three loading paths.
     */
    @Override
    protected void initVariables() {

        // The adapter is attached to an empty list now. Later responses fill that same list.
        commentDATA = new ArrayList<>();
        adapterComments = new AdapterComments(this, commentDATA);
        recyclerview_comments.setAdapter(adapterComments);
        // Created once here. onNetworkCallInitiated shows it for most calls, and the completion
        // and error callbacks dismiss it.
        mProgressDialog = AppDialogs.showProgressDialog(this, true);

        Intent intent = getIntent(); //SEE THE LEFT HAND SIDE VARIABLES AND SET THEM EITHER BY DEFAULT OR BY INTENTS
        if (intent != null) {
            share_url=intent.getStringExtra("share_url")==null?"":intent.getStringExtra("share_url");
            mNEWS_ID = intent.getStringExtra("newsid") == null ? "" : intent.getStringExtra("newsid");
            mLOCATION = intent.getStringExtra("fromwhere") == null ? "" : intent.getStringExtra("fromwhere");
            // Bookmark state comes from the locally stored set of ids, not from the server.
            isBookmarked = AppPreferences.INSTANCE.getAllBookmarkIDs().contains(mNEWS_ID);
            if (isBookmarked) mBookmarkIV.setImageResource(R.mipmap.icon_bookmark_selected);
            // A missing like_count extra gives 0. A missing comment_count gives "0", so the label
            // reads "(0)".
            like_count=getIntent().getIntExtra("like_count", 0);
            default_feeling=getIntent().getStringExtra("feeling")==null?"":getIntent().getStringExtra("feeling");
            comment_count=getIntent().getStringExtra("comment_count")==null?"0":getIntent().getStringExtra("comment_count");
            position=getIntent().getIntExtra("position",0);
            tv_comment_number.setText("(" + comment_count + ")");
            tv_like_story.setText("" + like_count);
            setDefaultFeeling();

            // "bookmark" fetches the story by id, and "from_gcm" fetches the notification detail
            // URL. Any other value, including "", uses the extras directly and then loads the
            // comments.
            if (mLOCATION.equalsIgnoreCase("bookmark")) {
                callGetBookmarkStoryAPI(mNEWS_ID);
            } else if (mLOCATION.equalsIgnoreCase("from_gcm")) {
                // Bookmark and share icons are hidden for notification launches.
                mBookmarkIV.setVisibility(View.GONE);
                mShareIV.setVisibility(View.GONE);
                mGCMURLForCityData = intent.getStringExtra("detailurl") == null ? "" : intent.getStringExtra("detailurl");
                callGetGCMStoryAPI();
            } else {
                ImageURL = intent.getStringExtra("imageurl") == null ? "" : intent.getStringExtra("imageurl");
                productName = intent.getStringExtra("title") == null ? "" : intent.getStringExtra("title");
                Other = intent.getStringExtra("other") == null ? "" : intent.getStringExtra("other");
                mBrowserURL = intent.getStringExtra("browser_url") == null ? "" : intent.getStringExtra("browser_url");
                storyType = intent.getStringExtra("storytype") == null ? "" : intent.getStringExtra("storytype");
                // Example: with no "storytype" extra, storyType is "" but newsTypeForAPI is
                // "story", so the comment URL becomes BASE_COMMENT_URL + "story/" + id.
                newsTypeForAPI = intent.getStringExtra("storytype") == null ? "story" : intent.getStringExtra("storytype");
                time = intent.getStringExtra("time") == null ? "" : intent.getStringExtra("time");
                Address = intent.getStringExtra("address") == null ? "" : intent.getStringExtra("address");
                Timing = intent.getStringExtra("Timing") == null ? "" : intent.getStringExtra("Timing");
                Phone = intent.getStringExtra("phone") == null ? "" : intent.getStringExtra("phone");
                Mobile = intent.getStringExtra("Mobile") == null ? "" : intent.getStringExtra("Mobile");
                discout = intent.getStringExtra("discount") == null ? "" : intent.getStringExtra("discount");
                Price = intent.getStringExtra("price") == null ? "" : intent.getStringExtra("price");
                populateData();
                callgetCommentAPI(newsTypeForAPI, mNEWS_ID, DEFAULT_CHUNK_SIZE);
            }
        }

    }

    /**
     * Selects the like view only when default_feeling equals "like", ignoring case. "dislike", ""
     * or any other value unselects it.
     */
    public void setDefaultFeeling() {
        if (default_feeling.equalsIgnoreCase("like")) {
            tv_like_story.setSelected(true);
        } else {
            tv_like_story.setSelected(false);
        }
    }

    /**
     * Builds the list URL from type, id, chunk size and the stored user id, e.g. type "deal", id
     * "42", size 10 gives BASE_COMMENT_URL + "deal/42?chunk_size=10&userId=" plus the id. Saving
     * it in getCommentList lets the response be routed and keeps the progress dialog hidden. An
     * empty LoginRequestBean goes as the body of the GET.
     */
    private void callgetCommentAPI(String type, String story_id, int size) {
        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
            getCommentList = AppNetworkConstants.BASE_COMMENT_URL + type + "/" + story_id + "?chunk_size=" + size + "&userId=" + AppPreferences.INSTANCE.getUserId();
            NetworkService serviceCall = new NetworkService(getApplicationContext(), getCommentList, "get", this);
            serviceCall.call(new LoginRequestBean());
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    /**
     * URL order is feeling, type, id, e.g. "like/deal/42". Saving it in setFeelingURL keeps the
     * progress dialog hidden for likes.
     */
    public void callLikeApi(String type, String id, String feeling) {
        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
            setFeelingURL = AppNetworkConstants.BASE_LIE_DISLIKE_URL + feeling + "/" + type + "/" + id;
            NetworkService serviceCall = new NetworkService(getApplicationContext(), setFeelingURL, "post", this);
            serviceCall.call(new BookmarkRequestBean());
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    /**
     * A non-empty SSO id counts as logged in. The result comes back under GET_COMMENT_REQUEST, and
     * onActivityResult then replaces the comment list.
     */
    public void OnCommentStory(View view) {
        if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
            Intent commentsIntent = new Intent(this, CommentsActivity.class);
            commentsIntent.putExtra("NewsType", newsTypeForAPI);
            commentsIntent.putExtra("StoryId", mNEWS_ID);
            commentsIntent.putExtra("comment_count", Integer.parseInt(comment_count));
            startActivityForResult(commentsIntent, FragHome.GET_COMMENT_REQUEST);
        } else {
            AppDialogs.showBookMarkDialog(this, getResources().getString(R.string.are_you_login));
        }
    }

    /**
     * Updates the count and state before the request is sent. Example: count 5 with feeling ""
     * becomes 6 and "like", and a like is posted. A second tap gives 5 and "dislike", and a
     * dislike is posted.
     */
    public void OnLikeStory(View view) {
        if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
            if (default_feeling.equalsIgnoreCase("dislike") || default_feeling.equalsIgnoreCase("")) {
                isLike = false;
                like_count++;
                default_feeling = "like";
                tv_like_story.setText("" + like_count);
                setDefaultFeeling();
                callLikeApi(newsTypeForAPI, mNEWS_ID, "like");
            } else {
                isLike = true;
                like_count--;
                default_feeling = "dislike";
                tv_like_story.setText("" + like_count);
                setDefaultFeeling();
                callLikeApi(newsTypeForAPI, mNEWS_ID, "dislike");
            }
        } else {
            AppDialogs.showBookMarkDialog(this, getResources().getString(R.string.are_you_login));
        }
    }

    /**
     * Shares share_url with the product name. The header share icon in onClick passes ImageURL
     * instead.
     */
    public void onShareStory(View view) {
        AppUtils.shareTextUrl(share_url, productName, this);
    }

    /**
     * Hides the write button and forces the keyboard onto the reply field. The button comes back
     * after a successful post or delete.
     */
    public void onClickWriteComment(View view) {
        if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
            findViewById(R.id.btn_write_comment).setVisibility(View.GONE);
            et_reply.setFocusable(true);
            et_reply.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et_reply, InputMethodManager.SHOW_FORCED);
        } else {
            AppDialogs.showBookMarkDialog(this, getResources().getString(R.string.are_you_login));
        }
    }

    public void onClickSubmitComment(View view) {
        // Text that is empty or only whitespace is refused with a toast. Accepted text is sent
        // without trimming.
        if (et_reply.getText().toString().trim().length() > 0) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
            callSendCommentAPI(newsTypeForAPI);
        } else {
            Toast.makeText(this, "Write Something First!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The URL is BASE_COMMENT_URL plus the type only, which differs from the list URL (that one
     * adds the id and query), so the two responses route apart. This path does no connectivity
     * check before sending.
     */
    public void callSendCommentAPI(String story_type) {
        sendCommentURL = AppNetworkConstants.BASE_COMMENT_URL + story_type;
        NewReplyReqBean newReplyReqBean = new NewReplyReqBean();
        newReplyReqBean.comment = et_reply.getText().toString();
        newReplyReqBean.comment_type_id = mNEWS_ID;
        NetworkService serviceCall = new NetworkService(getApplicationContext(), sendCommentURL, "post", this);
        serviceCall.call(newReplyReqBean);
    }

    /**
     * Reads the comment's _id from the row at position. An index outside the list throws here,
     * before any request is made.
     */
    private void callDeleteCommentApi(int position) {
        deleteCommentURL = AppNetworkConstants.BASE_COMMENT_DELETE_URL + commentDATA.get(position)._id;
        NetworkService serviceCall = new NetworkService(getApplicationContext(), deleteCommentURL, "post", this);
        serviceCall.call(new NewReplyReqBean());
    }

    public void onClickShowAllComments(View view) {
        OnCommentStory(view);
    }

    public void onClickReply(View view) {
        startActivity(new Intent(this, ReplyActivity.class));
    }

    /**
     * DelPos must be saved before the call, because the response carries no position.
     */
    @Override
    public void onCommentDelete(int position) {
        DelPos=position;
        callDeleteCommentApi(position);
    }

    /**
     * Posts the row's comment id with client and property fields to the report endpoint. Its
     * response opens a message dialog.
     */
    private void callReportCommentApi(int position) {
        ReqReportCommentBean reqReportCommentBean = new ReqReportCommentBean();
        reportCommentURL = AppNetworkConstants.BASE_COMMENT_REPORT_URL;
        reqReportCommentBean.comment_id = commentDATA.get(position)._id;
        reqReportCommentBean.client = "YOUR_CLIENT_ID";
        reqReportCommentBean.property = "YOUR_PROPERTY_ID";
        NetworkService serviceCall = new NetworkService(getApplicationContext(), reportCommentURL, "post", this);
        serviceCall.call(reqReportCommentBean);
    }

    @Override
    public void onCommentReport(int position) {
        // Reports the comment at the row position the adapter passed in.
        callReportCommentApi(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_bookmark:

                if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
                    // Chooses between unbookmark and bookmark from the local flag. The flag and
                    // icon change only once the server responds.
                    if (isBookmarked) {
                        callUnBookmarkAPI(mNEWS_ID);
                    } else {
                        callBookmarkAPI(mNEWS_ID);
                    }
                } else {
                    AppDialogs.showBookMarkDialog(this, getResources().getString(R.string.are_you_bookmark));

                }
                break;

            case R.id.iv_header_share:
                AppUtils.shareLink(this, ImageURL, productName);
                break;

            case R.id.iv_header_left:
                // Hides the keyboard first so it does not stay up after leaving.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
                onBackPressed();
                break;

            case R.id.tv_viewmore:
                // An empty or malformed browser URL gives a toast instead of opening a viewer.
                if (URLUtil.isValidUrl(mBrowserURL)) {
                    Intent viewIntent = AppUtils.getViewIntent(getApplicationContext(), mBrowserURL);
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(viewIntent);
                } else {
                    Toast.makeText(getApplicationContext(), "Sorry no link avalable", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * GETs the detail URL taken from the notification. The response is routed by matching it
     * against mGCMURLForCityData.
     */
    private void callGetGCMStoryAPI() {

        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
            NetworkService serviceCall = new NetworkService(getApplicationContext(), mGCMURLForCityData, "get", this);
            serviceCall.call(new BookmarkRequestBean());
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    /**
     * Sends the id as story_ids. The response is matched on the constant GET_BOOKMARK_story URL.
     */
    private void callGetBookmarkStoryAPI(String ids) {
        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
            BookmarkRequestBean RequestBean = new BookmarkRequestBean();
            RequestBean.story_ids = ids;
            NetworkService serviceCall = new NetworkService(getApplicationContext(), AppNetworkConstants.GET_BOOKMARK_story, "post", this);
            serviceCall.call(RequestBean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    /**
     * Sends the SSO id and the story id as article_URL. On success the id is removed from the
     * stored bookmark set.
     */
    private void callUnBookmarkAPI(String newId) {
        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
            BookmarkRequestBean RequestBean = new BookmarkRequestBean();
            RequestBean.user_id = AppPreferences.INSTANCE.getSSoId();
            RequestBean.article_URL = newId;
            RequestBean.secret = "YOUR_SECRET";

            NetworkService serviceCall = new NetworkService(getApplicationContext(), AppNetworkConstants.UNBOOKMARK, "post", this);
            serviceCall.call(RequestBean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    /**
     * Same request shape as the unbookmark call but to the BOOKMARK endpoint. On success the id is
     * added to the stored set.
     */
    private void callBookmarkAPI(String news_id) {
        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
            BookmarkRequestBean RequestBean = new BookmarkRequestBean();
            RequestBean.user_id = AppPreferences.INSTANCE.getSSoId();
            RequestBean.article_URL = news_id;
            RequestBean.secret = "YOUR_SECRET";
            NetworkService serviceCall = new NetworkService(getApplicationContext(), AppNetworkConstants.BOOKMARK, "post", this);
            serviceCall.call(RequestBean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    @Override
    public void onNetworkCallInitiated(String service) {
        // Shows the progress dialog for every request except the comment list and like calls,
        // which run without blocking the screen.
        if (mProgressDialog != null)
            if (!service.equalsIgnoreCase(getCommentList) && !service.equalsIgnoreCase(setFeelingURL)) {
                mProgressDialog.show();
            }
    }

    /**
     * Dismisses the progress dialog, then routes on the service string in this order: comment
     * list, post, delete, report, bookmark story, notification URL, bookmark, unbookmark. Anything
     * that matches none of these is handled as a like response.
     */
    @Override
    public void onNetworkCallCompleted(String service, String response) {

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        Log.e("ProductDetailresponse", "Response: " + response);

        if (service.equalsIgnoreCase(getCommentList)) {

            LoginBaseResponseBean statusBean = LoginBaseResponseBean.fromJson(response);
            // The comment list status code is compared as the string "200".
            if (statusBean != null && statusBean.status_code.equals("200")) {

                NewCommentResBean commentResBean = NewCommentResBean.fromJson(response);
                // A missing or empty list leaves the current comments and count as they are.
                if (commentResBean != null && commentResBean.data != null && commentResBean.data.data != null && commentResBean.data.data.size() > 0) {
                    commentDATA.clear();
                    commentDATA.addAll(commentResBean.data.data);
                    adapterComments.notifyDataSetChanged();
                    // The count comes from the server's total, which can be larger than the loaded
                    // chunk. Example: total 14 with chunk 10 shows "(14)" and makes the "show all"
                    // link visible.
                    comment_count = String.valueOf(commentResBean.data.total);
                    tv_comment_number.setText("(" + comment_count + ")");
                    if (commentResBean.data.total > DEFAULT_CHUNK_SIZE) {
                        ((TextView) findViewById(R.id.tv_showall_comments)).setVisibility(View.VISIBLE);
                    }

                }
            } else if (statusBean != null && statusBean.status_code.equals("400")) {
                // A 400 sets comment_count to "0" but leaves the label as it was.
                Log.e("ResponseGETComment", "Msg: " + statusBean.message);
                this.comment_count = "0";
            }
        } else if (service.equalsIgnoreCase(sendCommentURL)) {
            NewReplyResBean newReplyResBean = NewReplyResBean.fromJson(response);
            // Unlike the list response, this status_code is compared as an int.
            if (newReplyResBean != null && newReplyResBean.status_code == 200) {
                if (newReplyResBean.data != null) {
                    // Copies the server's new comment into a list row. Replies start as an empty
                    // list, and can_del and popularity are parsed from strings, so a non-numeric
                    // value throws.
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
                    // The new comment goes in at the top of the list.
                    commentDATA.add(0, newCommentdata);
                    // The label now counts loaded rows, not the server total. Example: 10 of 14
                    // loaded, then a post shows "(11)".
                    comment_count = String.valueOf(commentDATA.size());
                    tv_comment_number.setText("(" + comment_count + ")");
                    adapterComments.notifyDataSetChanged();
                    recyclerview_comments.scrollToPosition(commentDATA.size() - 1);
                    et_reply.setText("");
                    // Shows the write button again, which onClickWriteComment had hidden.
                    findViewById(R.id.btn_write_comment).setVisibility(View.VISIBLE);
                }
            }
        } else if (service.equalsIgnoreCase(deleteCommentURL)) {
            NewDeleteComResBean deleteResBean = NewDeleteComResBean.fromJson(response);
            if (deleteResBean != null && deleteResBean.status_code == 200) {
                // Removes the row saved in DelPos when the delete was requested, then sets the
                // count to the remaining number of rows.
                commentDATA.remove(DelPos);
                comment_count = String.valueOf(commentDATA.size());
                tv_comment_number.setText("(" + comment_count + ")");
                adapterComments.notifyDataSetChanged();
                recyclerview_comments.scrollToPosition(commentDATA.size() - 1);
                et_reply.setText("");
                findViewById(R.id.btn_write_comment).setVisibility(View.VISIBLE);
            }
        } else if (service.equalsIgnoreCase(reportCommentURL)) {
            NewResReportBean resReportBean = NewResReportBean.fromJson(response);
            // Any response that is not 200, including one that cannot be parsed, shows the
            // "already reported" message.
            if (resReportBean != null && resReportBean.status_code.equalsIgnoreCase("200")) {
                MessageDialog msg = new MessageDialog(this);
                msg.setButtonText(getString(R.string.text_ok));
                msg.show(getString(R.string.abuse_report_success), getResources().getString(R.string.app_name));

            } else {
                MessageDialog msg = new MessageDialog(this);
                msg.setButtonText(getString(R.string.text_ok));
                msg.show(getString(R.string.already_reported), getResources().getString(R.string.app_name));
            }
        } else if (service.equalsIgnoreCase(AppNetworkConstants.GET_BOOKMARK_story)) {
            DealParentBean responseBean = DealParentBean.fromJson(response);
            if (responseBean != null && responseBean.status == 200 && responseBean.data != null && responseBean.data.size() > 0) {
                // This path takes the id from _id, while the notification path further down reads
                // id.
                mNEWS_ID = responseBean.data.get(0)._id;
                ImageURL = responseBean.data.get(0).imageUrl;
                productName = responseBean.data.get(0).title;
                // Timing, time and Mobile are not set here. populateData hides rows whose value is
                // null or empty.
                Other = responseBean.data.get(0).customData.others;
                mBrowserURL = responseBean.data.get(0).url;
                Address = responseBean.data.get(0).customData.address;
                Phone = responseBean.data.get(0).customData.phone;
                discout = responseBean.data.get(0).customData.discount;
                Price = responseBean.data.get(0).customData.price;
                // The type, counts, feeling and share link come from the story as well, as for a
                // notification launch, and its comments are fetched with them.
                newsTypeForAPI = responseBean.data.get(0).type;
                storyType = responseBean.data.get(0).type;
                like_count = responseBean.data.get(0).like;
                comment_count = responseBean.data.get(0).comment;
                default_feeling = responseBean.data.get(0).default_feeling;
                share_url = responseBean.data.get(0).share_url;
                tv_comment_number.setText("(" + comment_count + ")");
                tv_like_story.setText("" + like_count);
                setDefaultFeeling();
                populateData();
                // Loads comments only after the story type and id are known from the response.
                callgetCommentAPI(newsTypeForAPI, mNEWS_ID, DEFAULT_CHUNK_SIZE);
            }
        } else if (service.equalsIgnoreCase(mGCMURLForCityData)) {
            try {
                // The type read from the response picks the handler. The outer catch sends any
                // parsing failure back through onBackPressed.
                String type = ParserManual.parseGCMForTYPE(response);

                // User-content and complaint types are passed to NewUgcdetailActivity. The Feed
                // goes through the application object, the counts and feeling go as extras, and
                // this screen finishes.
                if (type.equalsIgnoreCase("ugcdetail") || type.equalsIgnoreCase("complaints")) {

                    UGCParentBean homeBeanParent = UGCParentBean.fromJson(response);
                    if (homeBeanParent != null && homeBeanParent.status == 200) {
                        if (homeBeanParent.data != null && homeBeanParent.data.size() > 0) {
                            Feed feed = new Feed();
                            feed.title = homeBeanParent.data.get(0).title;
                            feed.description = homeBeanParent.data.get(0).description;
                            feed.user_image = homeBeanParent.data.get(0).user_image;
                            feed.user_name = homeBeanParent.data.get(0).user_name;
                            feed.updated_at = homeBeanParent.data.get(0).updated_at;
                            feed.file_details = homeBeanParent.data.get(0).file_details;
                            feed.type = homeBeanParent.data.get(0).type;
                            feed.id = homeBeanParent.data.get(0).id;
                            feed.like = homeBeanParent.data.get(0).like;
                            feed.comment = homeBeanParent.data.get(0).comment;
                            feed.default_feeling = homeBeanParent.data.get(0).default_feeling;
                            feed.share_url = homeBeanParent.data.get(0).share_url;
                            ((JalmeTroApplication) getApplicationContext()).setmUGCFeedBean(feed);
                            Intent intent = new Intent(getApplicationContext(), NewUgcdetailActivity.class);
                            intent.putExtra("fromwhere", "from_gcm");
                            intent.putExtra("feeling", homeBeanParent.data.get(0).default_feeling);
                            intent.putExtra("like_count", homeBeanParent.data.get(0).like);
                            intent.putExtra("comment_count", homeBeanParent.data.get(0).comment);
                            startActivity(intent);
                            finish();
                        } else {
                            // With no data, or a status other than 200, it goes back. For
                            // notification launches that opens the main or city selection screen.
                            onBackPressed();
                        }
                    } else {
                        onBackPressed();
                    }
                } else if (type.equalsIgnoreCase("jobs")) {
                    // Jobs open JobDetailsActivity with the first item, sending share_url as
                    // "browser_url". A status other than 200 does nothing here.
                    DealParentBean responseBean = DealParentBean.fromJson(response);
                    if (responseBean != null && responseBean.status == 200) {
                        if (responseBean.data != null && responseBean.data.size() > 0) {
                            try {
                                Intent intent = new Intent(ProductDetailsActivity.this, JobDetailsActivity.class);
                                intent.putExtra("newsid", responseBean.data.get(0).id);
                                intent.putExtra("storytype", responseBean.data.get(0).type);
                                intent.putExtra("title", responseBean.data.get(0).title);
                                intent.putExtra("jobdesc", responseBean.data.get(0).description);
                                intent.putExtra("posted_time", responseBean.data.get(0).created_at);
                                intent.putExtra("imageurl", responseBean.data.get(0).imageUrl);
                                intent.putExtra("browser_url", responseBean.data.get(0).share_url);
                                intent.putExtra("comment_count", responseBean.data.get(0).comment);
                                intent.putExtra("like_count", responseBean.data.get(0).like);
                                intent.putExtra("feeling", responseBean.data.get(0).default_feeling);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onBackPressed();
                                return;
                            }
                        } else {
                            onBackPressed();
                            return;
                        }
                    }
                } else {
                    // Any other type is shown on this screen, filled from the first item in the
                    // response.
                    DealParentBean responseBean = DealParentBean.fromJson(response);
                    if (responseBean != null && responseBean.status == 200) {
                        if (responseBean.data != null && responseBean.data.size() > 0) {
                            try {
                                mNEWS_ID = responseBean.data.get(0).id;
                                ImageURL = responseBean.data.get(0).imageUrl;
                                productName = responseBean.data.get(0).title;
                                Other = responseBean.data.get(0).customData.others;
                                mBrowserURL = responseBean.data.get(0).url;
                                Address = responseBean.data.get(0).customData.address;
                                Phone = responseBean.data.get(0).customData.phone;
                                discout = responseBean.data.get(0).customData.discount;
                                try {
                                    // Uses updated_at when present and falls back to created_at.
                                    // If reading either one throws, time becomes "".
                                    if (responseBean.data.get(0).updated_at != null) {
                                        time = responseBean.data.get(0).updated_at;
                                    } else {
                                        time = responseBean.data.get(0).created_at;
                                    }
                                } catch (Exception ex) {
                                    time = "";
                                    ex.printStackTrace();
                                }
                                Price = responseBean.data.get(0).customData.price;
                                newsTypeForAPI = responseBean.data.get(0).type;
                                storyType = responseBean.data.get(0).type;
                                like_count = responseBean.data.get(0).like;
                                comment_count = responseBean.data.get(0).comment;
                                default_feeling = responseBean.data.get(0).default_feeling;
                                share_url = responseBean.data.get(0).share_url;
                                tv_comment_number.setText("(" + comment_count + ")");
                                tv_like_story.setText("" + like_count);
                                setDefaultFeeling();
                                populateData();

                                callgetCommentAPI(newsTypeForAPI, mNEWS_ID, DEFAULT_CHUNK_SIZE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                onBackPressed();
                            }
                        } else {
                            onBackPressed();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                onBackPressed();
            }
        } else if (service.equalsIgnoreCase(AppNetworkConstants.BOOKMARK)) {
            // Any response that parses counts as success. The id joins the stored bookmark set and
            // the icon switches to selected.
            LoginResponseParentBean bean = LoginResponseParentBean.fromJson(response);
            if (bean != null) {
                // Read, change and write back, so the stored set stays in step with isBookmarked.
                HashSet<String> hashSet = AppPreferences.INSTANCE.getAllBookmarkIDs();
                hashSet.add(mNEWS_ID + "");
                AppPreferences.INSTANCE.setAllBookmarkIDs(hashSet);
                isBookmarked = true;
                mBookmarkIV.setImageResource(R.mipmap.icon_bookmark_selected);
            } else {
                MessageDialog msg = new MessageDialog(this);
                msg.setButtonText("" + getString(R.string.text_ok));
                msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
            }
        } else if (service.equalsIgnoreCase(AppNetworkConstants.UNBOOKMARK)) {
            LoginResponseParentBean bean = LoginResponseParentBean.fromJson(response);
            if (bean != null) {

                // Removes the id from the stored set and restores the unselected icon.
                HashSet<String> hashSet = AppPreferences.INSTANCE.getAllBookmarkIDs();
                hashSet.remove(mNEWS_ID + "");
                AppPreferences.INSTANCE.setAllBookmarkIDs(hashSet);
                isBookmarked = false;
                mBookmarkIV.setImageResource(R.mipmap.ic_bookmark_black);
            } else {
                MessageDialog msg = new MessageDialog(this);
                msg.setButtonText("" + getString(R.string.text_ok));
                msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
            }
        } else {
            // Like response handler. A 200 with data keeps the change already made in OnLikeStory.
            // Otherwise the count moves by isLike. Example: after a like from 5 to 6 (isLike
            // false), a failed response takes it to 5 with "dislike".
            NewLikeResBean newLikeResBean = NewLikeResBean.fromJson(response);
            if (newLikeResBean != null && newLikeResBean.status_code.equalsIgnoreCase("200")) {
                if (newLikeResBean.data != null) {
                    Log.e("Like", "Done");
                } else if (isLike) {
                    like_count++;
                    default_feeling = "like";
                    tv_like_story.setText("" + like_count);
                    setDefaultFeeling();
                } else {
                    like_count--;
                    default_feeling = "dislike";
                    tv_like_story.setText("" + like_count);
                    setDefaultFeeling();
                }
            } else {
                if (isLike) {
                    like_count++;
                    default_feeling = "like";
                    tv_like_story.setText("" + like_count);
                    setDefaultFeeling();
                } else {
                    like_count--;
                    default_feeling = "dislike";
                    tv_like_story.setText("" + like_count);
                    setDefaultFeeling();
                }
            }
        }
    }

    @Override
    public void onNetworkCallError(String service, String errorMessage) {
        // Any "404" message shows the no-data dialog. Every other error shows the generic one.
        if (mProgressDialog != null & mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (errorMessage.equalsIgnoreCase("404")) {
            MessageDialog msg = new MessageDialog(this);
            msg.setButtonText("" + getString(R.string.text_ok));
            msg.show(getResources().getString(R.string.no_data), getResources().getString(R.string.app_name));
        } else {
            MessageDialog msg = new MessageDialog(this);
            msg.setButtonText("" + getString(R.string.text_ok));
            msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));

        }
    }

    /**
     * Declared here but bound in initViews like the other views. populateData fills them.
     */
    TextView tv_detail_story_time;
    TextView tv_detail_story_type;

    @Override
    public void onBackPressed() {
        // Notification launches clear the stored deep-link preferences, open the main screen if a
        // city is chosen (or city selection if not), and finish.
        if (mLOCATION.equalsIgnoreCase("from_gcm")) {
            AppPreferences.INSTANCE.setFromBranch(false);
            AppPreferences.INSTANCE.setContentId("");
            AppPreferences.INSTANCE.setContentType("");
            if (AppPreferences.INSTANCE.isCitySelected()) {
                startActivity(new Intent(getApplicationContext(), MainActivityCityApp.class));
            } else {
                startActivity(new Intent(getApplicationContext(), SelectCityActivity.class));
            }
            finish();
        } else {
            // Other launches return the current like count, comment count, position and feeling
            // under GET_LIKE_RESULT, so the caller can refresh its row.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("like_count", like_count);
            returnIntent.putExtra("comment_count", comment_count);
            returnIntent.putExtra("position",position);
            returnIntent.putExtra("feeling", default_feeling);
            setResult(FragHome.GET_LIKE_RESULT, returnIntent);
            super.onBackPressed();
        }
    }

    /**
     * Overload with no arguments that opens LoginActivity with request code 1001.
     */
    public void startActivityForResult() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1234 with result 1010 replaces the replies of the row at the returned position.
        // Request GET_COMMENT_REQUEST replaces the whole list with the one that CommentsActivity
        // sent back.
        if (requestCode == 1234) {
            if (resultCode == 1010) {
                int pos = data.getIntExtra("position", 0);
                ArrayList<CommentInnerData.Replies> returnReply = (ArrayList<CommentInnerData.Replies>) data.getSerializableExtra("returnReply");
                commentDATA.get(pos).replies = returnReply;
                adapterComments.notifyDataSetChanged();
            }
        } else if (requestCode == FragHome.GET_COMMENT_REQUEST && resultCode == FragHome.GET_COMMENT_RESULT) {
            commentDATA.clear();
            commentDATA.addAll((ArrayList<CommentInnerData>) data.getSerializableExtra("commentdata"));
            // The count becomes the size of the returned list, and the label is redrawn.
            comment_count = String.valueOf(commentDATA.size());
            tv_comment_number.setText("(" + comment_count + ")");
            adapterComments.notifyDataSetChanged();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The deep-link preferences are cleared on every destroy, as in the notification back
        // path.
        AppPreferences.INSTANCE.setFromBranch(false);
        AppPreferences.INSTANCE.setContentId("");
        AppPreferences.INSTANCE.setContentType("");
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Fills the detail views from the fields and shows the main container. An exception is only
     * logged, and any rows after the failing step stay as they were.
     */
    private void populateData() {
        try {
            mMainContainerLL.setVisibility(View.VISIBLE);

            // The "250x250" segment of the image URL is replaced with "750x506" before the check
            // and the load, e.g. ".../250x250/a.jpg" becomes ".../750x506/a.jpg". If the result is
            // not a valid URL, the image view is hidden.
            if (URLUtil.isValidUrl(ImageURL.replace("250x250", "750x506"))) {
                Picasso.with(getApplicationContext())
                        .load(ImageURL.replace("250x250", "750x506"))
                        .placeholder(R.mipmap.jalmetro768_400)
                        .into(mProductImageIV, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {

                            }
                        });
            } else {
                mProductImageIV.setVisibility(View.GONE);
            }
            mProductNameTV.setText(productName);

            if (URLUtil.isValidUrl(mBrowserURL)) {
                mViewMoreTV.setVisibility(View.VISIBLE);
            } else {
                mViewMoreTV.setVisibility(View.GONE);
            }

            if (Other != null && Other.length() > 0) {
                // The extra content is HTML loaded with a null base URL. An empty value hides the
                // web view.
                mOtherWV.loadDataWithBaseURL(null, Other, "text/html", "UTF-8", null);
            } else {
                mOtherWV.setVisibility(View.GONE);
            }

            // Each row is hidden when its value is null or empty. No code here makes a hidden row
            // visible again.
            if (Address != null && Address.length() > 0) {
                mAddressTV.setText(Address);
            } else {
                mAddressLL.setVisibility(View.GONE);
            }

            if (Timing != null && Timing.length() > 0) {
                mTimingTV.setText(Timing);
            } else {
                mTimingLL.setVisibility(View.GONE);
            }

            if (Phone != null && Phone.length() > 0) {
                mPhoneTV.setText(Phone);
            } else {
                mPhoneLL.setVisibility(View.GONE);
            }

            if (Mobile != null && Mobile.length() > 0) {
                mMobileTV.setText(Mobile);
            } else {
                mMobileLL.setVisibility(View.GONE);
            }

            if (Price != null && Price.length() > 0) {
                mPriceTV.setText(Price);
            } else {
                mPriceLL.setVisibility(View.GONE);
            }

            if (discout != null && discout.length() > 0) {
                mDiscountTV.setText(discout);
            } else {
                mDiscountLL.setVisibility(View.GONE);
            }
            // A null or empty time shows "". Otherwise the UTC time is turned into milliseconds
            // and shown as a relative "days ago" text.
            tv_detail_story_time.setText(time == null ? "" : (time.length() > 0 ? AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(time), this): ""));
            tv_detail_story_type.setText(AppUtils.getNewsType(storyType, this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen pauses, so it does not stay open over the next
        // screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
    }
}
