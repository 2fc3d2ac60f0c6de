/*
 * Shows one photo-gallery story as a swipeable pager of pictures, each with its own title and
 * description, plus like, bookmark, share and comment features. The story comes either from a
 * details bean already held by the application object (when the "fromwhere" extra is from_gcm) or
 * from a GET to the detail URL; once it is shown, the first chunk of comments is fetched. Every
 * network call goes through NetworkService with this activity as the callback, and
 * onNetworkCallCompleted works out which request answered by comparing the service string with
 * URLs kept in fields or with constants, so each such field must be set before its call starts.
 * Likes are applied to the screen before the server answers, and the like response can change the
 * count again. On back, the like count, comment count, list position and feeling are handed back
 * to the caller, except on the from_gcm path, which starts a new screen instead.
 */
package com.jalmetro.cityapp;

import com.jalmetro.cityapp.SignUp.LoginActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.cityapp.adapter.AdapterComments;
import com.jalmetro.cityapp.adapter.GalleryPagerAdapter;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.requestbean.BookmarkRequestBean;
import com.jalmetro.cityapp.bean.requestbean.LoginRequestBean;
import com.jalmetro.cityapp.bean.requestbean.newRequestBEan.NewReplyReqBean;
import com.jalmetro.cityapp.bean.requestbean.newRequestBEan.ReqReportCommentBean;
import com.jalmetro.cityapp.bean.responsebean.GalleryBean;
import com.jalmetro.cityapp.bean.responsebean.LoginResponseParentBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.CommentInnerData;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.LoginBaseResponseBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewCommentResBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewDeleteComResBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewLikeResBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewReplyResBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewResReportBean;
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
import com.jalmetro.cityapp.utils.WrapContentViewPager;
import com.jalmetro.cityapp.widget.CustomZingTextView;
import com.jalmetro.cityapp.widget.ParallaxPagerTransformer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Acts as its own click listener, network callback, comment-row callback (delete and report by
 * list index) and page-change listener, so most state below is shared by these callbacks.
 */
public class GalleryNewsActivity extends BaseActivity implements INetworkEvent,OnCommentClickListner ,ViewPager.OnPageChangeListener {

    private String TAG= GalleryNewsActivity.class.getSimpleName();
    /**
     * The current page index of this pager drives the title, the description and which arrow
     * buttons show.
     */
    private WrapContentViewPager mHorizontalPager;
    private ImageView mLeftArrowIV,mRightArrowIV, mBookmarkIV, mShareIV;
    TextView tv_detail_story_time;
    /**
     * Size of the first comment fetch, and the threshold for showing the show-all link: a server
     * total above 10 reveals it.
     */
    private static final int DEFAULT_CHUNK_SIZE =10;
    private CustomZingTextView tv_detail_photo_title;
    private CustomZingTextView tv_description;
    private GalleryPagerAdapter mGalleryPagerAdapter;
    /**
     * Filled from the story's parts and handed to GalleryPagerAdapter, so page positions index
     * straight into this list.
     */
    private List<GalleryBean> mGalleryBeanList;
    /**
     * mDetailURL is also the key that marks a completed call as the details response.
     */
    private String mDetailURL, mLocation;
    /**
     * Starts as the "newsid" extra and is replaced by the first item's _id once details are
     * populated; comments, likes and bookmarks all use it.
     */
    private String mNEWS_ID;
    private Dialog mProgressDialog;
    /**
     * List position given by the caller; it is only passed back unchanged in the back result.
     */
    private int position;
    /**
     * Used by onShareStory only while no details with data are held; populateGalleryNews
     * overwrites it with the title, a newline and the share link.
     */
    private String mShareURL = "";
    /**
     * Chooses between the bookmark and unbookmark request; it is set from the stored bookmark IDs
     * and flipped by their responses.
     */
    private boolean isBookmarked = false;
    /**
     * Static, so it keeps the last loaded story's Hindi title for every instance; it is the last
     * fallback when a page has no title of its own.
     */
    public static String mMasterTitle = "";
    private NestedScrollView mScrollView;
    /**
     * Records which way the last like tap went; the like response reads it to decide how to adjust
     * the count.
     */
    boolean isLike;
    int like_count;
    /**
     * Holds "like", "dislike" or an empty string; only "like" marks the like button as selected.
     */
    String default_feeling;
    TextView tv_like_story,tv_comment_story,tv_comment_number;
    AdapterComments adapterComments;
    /**
     * The same list object is held by adapterComments, so it is changed in place and then the
     * adapter is notified.
     */
    ArrayList<CommentInnerData> commentDATA;
    RecyclerView recyclerview_comments;
    NewsDetailsParentsBean responseBean;
    /**
     * Kept as a decimal string because it is shown in brackets and also run through
     * Integer.parseInt when comments are added, deleted or passed on.
     */
    private String comment_count = "0";
    /**
     * URL of the last comment fetch; it identifies that response and keeps the progress dialog
     * hidden for it.
     */
    String getCommentList = "";
    private EditText et_reply;
    String sendCommentURL = "";
    /**
     * Index of the comment whose delete is pending; the delete response carries only its URL, so
     * the row to remove is read from here.
     */
    int DelPos;
    String deleteCommentURL = "";
    /**
     * URL of the last like request; like calls do not show the progress dialog.
     */
    String setFeelingURL = "";
    String reportCommentURL = "";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallerynew);
        // initViews must run first, because initVariables writes to the count label, the like
        // label and the pager it finds.
        initViews();
        initVariables();

        /**
         * Screen view tracking
         */
        JalmeTroApplication.getInstance().trackScreenView("Gallery News Detail");

    }



    @Override
    protected void initViews() {
        // The back button in the header sends its click to onClick, which hides the keyboard
        // before going back.
        findViewById(R.id.iv_header_left).setOnClickListener(this);
        mBookmarkIV = (ImageView) findViewById(R.id.iv_header_bookmark);
        mShareIV = (ImageView) findViewById(R.id.iv_header_share);
        TextView textHeader = (TextView) findViewById(R.id.tv_header_center);
        textHeader.setText(AppUtils.getHeaderName(getApplicationContext()));
        tv_detail_story_time = (TextView) findViewById(R.id.tv_detail_story_time);
        tv_detail_photo_title = (CustomZingTextView) findViewById(R.id.tv_detail_photo_title);
        tv_description = (CustomZingTextView) findViewById(R.id.tv_description);
        mHorizontalPager = (WrapContentViewPager) findViewById(R.id.fragment_composite_central_pager);
        mLeftArrowIV = (ImageView) findViewById(R.id.iv_imageleft);
        mRightArrowIV = (ImageView) findViewById(R.id.iv_imageright);
        // The pager opens on page 0, so there is nothing to the left at first.
        mLeftArrowIV.setVisibility(View.GONE);
        et_reply=(EditText)findViewById(R.id.et_reply);
        mScrollView = (NestedScrollView) findViewById(R.id.sv_scroll);
        mLeftArrowIV.setOnClickListener(this);
        mRightArrowIV.setOnClickListener(this);
        mBookmarkIV.setOnClickListener(this);
        mShareIV.setOnClickListener(this);
        recyclerview_comments = (RecyclerView) findViewById(R.id.lv_comment);
        recyclerview_comments.setLayoutManager(new LinearLayoutManager(this));

        tv_like_story = (TextView) findViewById(R.id.tv_like_story);
        tv_comment_story = (TextView) findViewById(R.id.tv_comment_btn__story);
        tv_comment_number = (TextView) findViewById(R.id.tv_comment_count);
    }

    @Override
    protected void initVariables() {

        // Created once here and shown by onNetworkCallInitiated for most calls.
        mProgressDialog = AppDialogs.showProgressDialog(this, true);
        commentDATA = new ArrayList<CommentInnerData>();
        // The adapter is given commentDATA itself, so later clear and addAll calls on that list
        // are what it displays.
        adapterComments = new AdapterComments(this, commentDATA);
        recyclerview_comments.setAdapter(adapterComments);
        mGalleryBeanList = new ArrayList<>();

        // Each string extra falls back to an empty string when absent, so later equalsIgnoreCase
        // calls on these fields never run on null.
        mDetailURL = getIntent().getStringExtra("detailurl") == null ? ""
                : getIntent().getStringExtra("detailurl");


        mNEWS_ID = getIntent().getStringExtra("newsid") == null ? ""
                : getIntent().getStringExtra("newsid");


        mLocation = getIntent().getStringExtra("fromwhere") == null ? ""
                : getIntent().getStringExtra("fromwhere");

        mShareURL = getIntent().getStringExtra("share_url") == null ? ""
                : getIntent().getStringExtra("share_url");

        like_count = getIntent().getIntExtra("like_count",0);

        default_feeling = getIntent().getStringExtra("feeling") == null ? ""
                : getIntent().getStringExtra("feeling");

        // Falls back to "0" rather than "", so later Integer.parseInt calls on the count have a
        // number to read.
        comment_count = getIntent().getStringExtra("comment_count") == null ? "0"
                : getIntent().getStringExtra("comment_count");


        position = getIntent().getIntExtra("position", 0);

        // With a count of "12" the label reads "(12)".
        tv_comment_number.setText("("+comment_count+")");

        tv_like_story.setText(""+like_count);
        setDefaultFeeling();

        // The transformer is given the id of the image view inside each page; the true argument
        // draws pages in reverse order.
        mHorizontalPager.setPageTransformer(true, new ParallaxPagerTransformer(R.id.iv_images));
        mHorizontalPager.addOnPageChangeListener(this);

        // On the from_gcm path no detail request is made; parentsBean.data.get(0) is read
        // directly, so the held bean must carry at least one item.
        if (mLocation.equalsIgnoreCase("from_gcm")) {
            {
                NewsDetailsParentsBean parentsBean = ((JalmeTroApplication) (getApplicationContext())).getmNewsDetailsBean();
                responseBean = parentsBean;
                populateGalleryNews(parentsBean);
                callgetCommentAPI("photo-gallery",parentsBean.data.get(0)._id,DEFAULT_CHUNK_SIZE);
            }

        } else
            callNewsDetailsAPI();

    }

    /**
     * Matching is case-insensitive, so "LIKE" also selects the button, while "dislike" or an empty
     * string clears it.
     */
    public void setDefaultFeeling() {
        if (default_feeling.equalsIgnoreCase("like"))
        {
            tv_like_story.setSelected(true);
        }
        else {
            tv_like_story.setSelected(false);
        }

    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left:
                // The keyboard is hidden first so it does not stay open over the next screen.
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
                onBackPressed();
                break;
            // Moves one page back; if that lands on page 0 the left arrow is hidden, for example
            // going from page 1 to page 0 hides it while the right arrow stays visible.
            case R.id.iv_imageleft:
                mRightArrowIV.setVisibility(View.VISIBLE);
                if (mHorizontalPager.getCurrentItem() == 0) {
                    mLeftArrowIV.setVisibility(View.INVISIBLE);
                } else {
                    mLeftArrowIV.setVisibility(View.VISIBLE);
                    mHorizontalPager.setCurrentItem(mHorizontalPager.getCurrentItem() - 1);
                    if (mHorizontalPager.getCurrentItem() == 0) {
                        mLeftArrowIV.setVisibility(View.INVISIBLE);
                    } else {
                        mLeftArrowIV.setVisibility(View.VISIBLE);
                    }
                }

                break;
            // Mirror of the left arrow: with 5 pictures, moving from page 3 to page 4 reaches size
            // - 1, so the right arrow is hidden.
            case R.id.iv_imageright:
                mLeftArrowIV.setVisibility(View.VISIBLE);
                if (mHorizontalPager.getCurrentItem() == mGalleryBeanList.size() - 1) {
                    mRightArrowIV.setVisibility(View.INVISIBLE);
                } else {
                    mRightArrowIV.setVisibility(View.VISIBLE);
                    mHorizontalPager.setCurrentItem(mHorizontalPager.getCurrentItem() + 1);
                    if (mHorizontalPager.getCurrentItem() == mGalleryBeanList.size() - 1) {
                        mRightArrowIV.setVisibility(View.INVISIBLE);
                    } else {
                        mRightArrowIV.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.iv_header_bookmark:
                // A non-empty SSO id counts as logged in; otherwise a dialog asks the user to sign
                // in instead of calling the server.
                if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
                    if (isBookmarked) {
                        callUnBookmarkAPI();
                    } else {
                        callBookmarkAPI();
                    }
                } else {
                    AppDialogs.showBookMarkDialog(this, getResources().getString(R.string.are_you_bookmark));
                }
                break;
            case R.id.iv_header_share:
                onShareStory(view);
                break;

        }

    }

   /**
    * Builds a GET URL such as BASE_COMMENT_URL + "photo-gallery/" + id + "?chunk_size=10&userId="
    * + user id, and stores it in getCommentList before the call so the response can be matched to
    * it.
    */
   private void callgetCommentAPI(String type,String story_id,int size) {

       if (NetworkStatus.isNetworkConnected(this.getApplicationContext())) {
           getCommentList = AppNetworkConstants.BASE_COMMENT_URL + type + "/" + story_id + "?chunk_size=" + size + "&userId="+AppPreferences.INSTANCE.getUserId();
           NetworkService serviceCall = new NetworkService(this.getApplicationContext(), getCommentList, "get", this);
           serviceCall.call(new LoginRequestBean());
       } else
           AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);


    }

    /**
     * Posts the edit box text with the story id; there is no network check here, and the caller
     * only makes sure the text is not blank.
     */
    public void callSendCommentAPI(String story_type) {
        sendCommentURL = AppNetworkConstants.BASE_COMMENT_URL+story_type;
        NewReplyReqBean newReplyReqBean = new NewReplyReqBean();
        newReplyReqBean.comment = et_reply.getText().toString();
        newReplyReqBean.comment_type_id = mNEWS_ID;
        NetworkService serviceCall = new NetworkService(this.getApplicationContext(), sendCommentURL, "post", this);
        serviceCall.call(newReplyReqBean);
    }

    private void callDeleteCommentApi(int position) {
        // The URL ends with the comment's own _id, so position must be a valid index into
        // commentDATA at call time.
        deleteCommentURL = AppNetworkConstants. BASE_COMMENT_DELETE_URL+commentDATA.get(position)._id;
        NetworkService serviceCall = new NetworkService(this.getApplicationContext(), deleteCommentURL, "post", this);
        serviceCall.call(new NewReplyReqBean());
    }

    public void callLikeApi(String type, String id, String feeling) {
        if (NetworkStatus.isNetworkConnected(this.getApplicationContext())) {
            // For a like the URL is the base, then "like/photo-gallery/", then the story id;
            // storing it in setFeelingURL keeps the progress dialog hidden for this call.
            setFeelingURL = AppNetworkConstants.BASE_LIE_DISLIKE_URL + feeling + "/" + type + "/" + id;
            NetworkService serviceCall = new NetworkService(this.getApplicationContext(), setFeelingURL, "post", this);
            serviceCall.call(new BookmarkRequestBean());
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    /**
     * Opens the full comment screen through the same login check as OnCommentStory.
     */
    public void onClickShowAllComments(View view)
    {
        OnCommentStory(view);
    }

    public void onClickReply(View view) {
        startActivity(new Intent(this, ReplyActivity.class));

    }

    /**
     * The count is passed to CommentsActivity as an int parsed from the string field, and the
     * result comes back under GET_COMMENT_REQUEST.
     */
    public void OnCommentStory(View view) {
        if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
            Intent in = new Intent(this, CommentsActivity.class);
            in.putExtra("NewsType", "photo-gallery");
            in.putExtra("StoryId", mNEWS_ID);
            in.putExtra("comment_count", Integer.parseInt(comment_count));
            startActivityForResult(in, FragHome.GET_COMMENT_REQUEST);
        } else {
            AppDialogs.showBookMarkDialog(this, getResources().getString(R.string.are_you_login));
        }
    }

    /**
     * Toggles the like before the server answers: a current feeling of "like" (anything but
     * "dislike" or empty) drops the count and sends dislike, otherwise it raises it and sends
     * like. For example 5 with "like" becomes 4 with "dislike".
     */
    public void OnLikeStory(View view) {
        if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
            if (!default_feeling.equalsIgnoreCase("dislike") && !default_feeling.equalsIgnoreCase("")) {
                isLike =true;
                like_count--;
                default_feeling = "dislike";
                tv_like_story.setText(""+like_count);

                setDefaultFeeling();
                callLikeApi("photo-gallery",mNEWS_ID, "dislike");


            } else {
                isLike=false;
                like_count++;
                default_feeling = "like";
                tv_like_story.setText(""+like_count);
                setDefaultFeeling();
                callLikeApi("photo-gallery",mNEWS_ID, "like");

            }
        } else {
            AppDialogs.showBookMarkDialog(this, getResources().getString(R.string.are_you_login));
        }
    }

    public void onShareStory(View view)
    {
        // Until the details arrive (or when they could not be had), the link the caller passed is
        // shared.
        if (responseBean == null || responseBean.data == null || responseBean.data.isEmpty()) {
            AppUtils.shareTextUrl(mShareURL, getString(R.string.app_name), this);
            return;
        }
        AppUtils.shareTextUrl(responseBean.data.get(0).share_url, responseBean.data.get(0).title_hn!=null?responseBean.data.get(0).title_hn:responseBean.data.get(0).title!=null? responseBean.data.get(0).
                title:"My City", this);
    }

    /**
     * Hides the write button, focuses the reply box and forces the keyboard open; the send
     * response shows the button again.
     */
    public void onClickWriteComment(View view) {
        if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
            findViewById(R.id.btn_write_comment).setVisibility(View.GONE);
            et_reply.setFocusable(true);
            et_reply.requestFocus();
            InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et_reply, InputMethodManager.SHOW_FORCED);
        } else {
            AppDialogs.showBookMarkDialog(this, getResources().getString(R.string.are_you_login));
        }

    }
    public void onClickSubmitComment(View view) {
        // Blank or whitespace-only text is not sent; a toast asks for text instead.
        if (et_reply.getText().toString().trim().length() > 0) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
            callSendCommentAPI("photo-gallery");
        }else {
            Toast.makeText(this, "Write Something First!", Toast.LENGTH_SHORT).show();
        }




    }


    @Override
    public void onCommentDelete(int position) {
        // The index is saved before the call, since only the URL comes back with the response.
        DelPos = position;
        callDeleteCommentApi(position);
    }

    private  void callReportCommentApi(int position) {
        ReqReportCommentBean reqReportCommentBean=new ReqReportCommentBean();
        reportCommentURL = AppNetworkConstants.BASE_COMMENT_REPORT_URL;
        // The comment is picked by its index in commentDATA, so position must still be valid when
        // the report is sent.
        reqReportCommentBean.comment_id = commentDATA.get(position)._id;
        reqReportCommentBean.client = "YOUR_COMMENT_CLIENT_ID";
        reqReportCommentBean.property = "YOUR_COMMENT_PROPERTY_ID";
        NetworkService serviceCall = new NetworkService(getApplicationContext(), reportCommentURL, "post", this);
        serviceCall.call(reqReportCommentBean);
    }


    @Override
    public void onCommentReport(int position) {
        callReportCommentApi(position);
    }

    /**
     * Sends the same body as callBookmarkAPI, with the story id in article_URL; only the endpoint
     * differs, and that endpoint constant is also how the response is recognised.
     */
    private void callUnBookmarkAPI() {
        if (NetworkStatus.isNetworkConnected(this.getApplicationContext())) {
            BookmarkRequestBean RequestBean = new BookmarkRequestBean();
            RequestBean.user_id = AppPreferences.INSTANCE.getSSoId();
            RequestBean.article_URL = mNEWS_ID;
            RequestBean.secret = "YOUR_BOOKMARK_SECRET";
            NetworkService serviceCall = new NetworkService(this.getApplicationContext(), AppNetworkConstants.UNBOOKMARK, "post", this);
            serviceCall.call(RequestBean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    private void callBookmarkAPI() {
        if (NetworkStatus.isNetworkConnected(this.getApplicationContext())) {
            BookmarkRequestBean RequestBean = new BookmarkRequestBean();
            RequestBean.user_id = AppPreferences.INSTANCE.getSSoId();
            RequestBean.article_URL = mNEWS_ID;
            RequestBean.secret = "YOUR_BOOKMARK_SECRET";
            NetworkService serviceCall = new NetworkService(this.getApplicationContext(), AppNetworkConstants.BOOKMARK, "post", this);
            serviceCall.call(RequestBean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    private void callNewsDetailsAPI() {
        if (NetworkStatus.isNetworkConnected(this.getApplicationContext())) {
            // The GET goes to mDetailURL, the same string that later marks its response.
            NetworkService serviceCall = new NetworkService(this.getApplicationContext(), mDetailURL, "get", this);
            serviceCall.call(new LoginRequestBean());
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    /**
     * Starts LoginActivity with request code 1001.
     */
    public void startActivityForResult() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A 1234 request returning 1010 replaces the replies of the comment at the returned
        // position, so that position must index into commentDATA.
        if (requestCode == 1234) {
            if (resultCode == 1010) {
                int pos = data.getIntExtra("position", 0);
                ArrayList<CommentInnerData.Replies> returnReply = (ArrayList<CommentInnerData.Replies>) data.getSerializableExtra("returnReply");
                commentDATA.get(pos).replies = returnReply;
                adapterComments.notifyDataSetChanged();
            }
        } else if (requestCode == FragHome.GET_COMMENT_REQUEST) {
            if (resultCode == FragHome.GET_COMMENT_RESULT) {
                {
                    commentDATA.clear();
                    // The comment screen returns its whole list, which replaces this one.
                    commentDATA.addAll((ArrayList<CommentInnerData>) data.getSerializableExtra("commentdata"));
                    // Here the count becomes the size of the returned list, not a server total.
                    comment_count = String.valueOf(commentDATA.size());
                    tv_comment_number.setText("(" + comment_count + ")");
                    adapterComments.notifyDataSetChanged();
                }
            }
        }


    }

    @Override
    public void onNetworkCallInitiated(String service) {
        // The progress dialog is shown for every call except comment list fetches and like
        // requests, matched by URL string.
        if (mProgressDialog != null&&!service.equalsIgnoreCase(getCommentList)&&!service.equalsIgnoreCase(setFeelingURL)) {
            mProgressDialog.show();
        }
    }

    @Override
    public void onNetworkCallCompleted(String service, String response) {
        // Responses are told apart only by URL: the details URL, the comment URLs held in fields,
        // the two bookmark constants, and anything else, which is handled as a like response.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        Log.e("responsePhoto", "Response: " + response);
        if(service.equalsIgnoreCase(mDetailURL))
        {
            // The parsed bean is kept so onShareStory can use its share link and title later.
            NewsDetailsParentsBean responseBean = NewsDetailsParentsBean.fromJson(response);
            this.responseBean = responseBean;
            populateGalleryNews(responseBean);
            // mNEWS_ID has just been replaced by populateGalleryNews with the first item's _id, so
            // comments are fetched for that story.
            callgetCommentAPI("photo-gallery",mNEWS_ID, DEFAULT_CHUNK_SIZE);

        }
        else   if(service.equalsIgnoreCase(getCommentList))
        {
            // The status is checked with a base bean first, and only a "200" reply is parsed again
            // as the full comment response.
            LoginBaseResponseBean statusBean = LoginBaseResponseBean.fromJson(response);
            if(statusBean != null&& statusBean.status_code.equals("200"))
            {
                NewCommentResBean commentResBean = NewCommentResBean.fromJson(response);
                if(commentResBean!=null&&commentResBean.data!=null&&commentResBean.data.data!=null&&commentResBean.data.data.size()>0)
                {
                    commentDATA.clear();
                    commentDATA.addAll(commentResBean.data.data);
                    adapterComments.notifyDataSetChanged();
                    // The count is the server total, not the number received: a total of 25 with
                    // 10 comments returned shows "(25)" and, since 25 > 10, the show-all link.
                    comment_count = String.valueOf(commentResBean.data.total);
                    tv_comment_number.setText("(" + comment_count + ")");
                    if(commentResBean.data.total>DEFAULT_CHUNK_SIZE)
                    {
                        TextView tv_showall_comment = (TextView) findViewById(R.id.tv_showall_comments);
                        tv_showall_comment.setVisibility(View.VISIBLE);
                    }
                }
            }
            else if(statusBean != null&& statusBean.status_code.equals("400"))
            {
                Log.e("ResponseGETComment","Msg: "+statusBean.message);
                comment_count = "0";
            }

        }
        else if (service.equalsIgnoreCase(sendCommentURL)) {
            NewReplyResBean newReplyResBean = NewReplyResBean.fromJson(response);
            if(newReplyResBean!=null&&newReplyResBean.status_code == 200&&newReplyResBean.data!=null)
            {
                // The reply's fields are copied into a comment row; can_del and popularity arrive
                // as strings and are parsed to ints.
                CommentInnerData newCommentdata = new CommentInnerData();
                newCommentdata.user = newReplyResBean.data.user;
                newCommentdata.linked_to = newReplyResBean.data.linked_to;
                newCommentdata.property_id = newReplyResBean.data.property_id ;
                newCommentdata.client_id = newReplyResBean.data.client_id ;
                newCommentdata.comment = newReplyResBean.data.comment ;
                newCommentdata.replies = new ArrayList<CommentInnerData.Replies>();
                newCommentdata._id = newReplyResBean.data._id;
                newCommentdata.user_id = newReplyResBean.data.user_id ;
                newCommentdata.updated_at = newReplyResBean.data.updated_at ;
                newCommentdata.created_at = newReplyResBean.data.created_at ;
                newCommentdata.can_del = Integer.parseInt(newReplyResBean.data.can_del) ;
                newCommentdata.status = newReplyResBean.data.status ;
                newCommentdata.abuse = newReplyResBean.data.abuse ;
                newCommentdata.popularity =Integer.parseInt( newReplyResBean.data.popularity) ;
                newCommentdata.parent_id = newReplyResBean.data.parent_id ;
                // A new comment goes to the top, and the count (the server total) goes up by one.
                commentDATA.add(0,newCommentdata);
                comment_count = String.valueOf(Integer.parseInt(comment_count) + 1);
                tv_comment_number.setText("(" + comment_count + ")");
                adapterComments.notifyDataSetChanged();
                recyclerview_comments.scrollToPosition(commentDATA.size()-1);
                // Clears the box and brings back the write button hidden by onClickWriteComment.
                et_reply.setText("");
                findViewById(R.id.btn_write_comment).setVisibility(View.VISIBLE);
            }
        }
        else if (service.equalsIgnoreCase(deleteCommentURL)) {
            NewDeleteComResBean deleteResBean = NewDeleteComResBean.fromJson(response);
            if(deleteResBean!=null&&deleteResBean.status_code == 200)
            {
                // Removes the row at the index saved by onCommentDelete and lowers the count by
                // one, for example "(8)" becomes "(7)".
                commentDATA.remove(DelPos);
                comment_count = String.valueOf(Integer.parseInt(comment_count) - 1);
                tv_comment_number.setText("(" + comment_count + ")");
                adapterComments.notifyDataSetChanged();
                recyclerview_comments.scrollToPosition(commentDATA.size()-1);
                et_reply.setText("");
                findViewById(R.id.btn_write_comment).setVisibility(View.VISIBLE);
            }
        }
        else if(service.equalsIgnoreCase(reportCommentURL))
        {
            NewResReportBean resReportBean = NewResReportBean.fromJson(response);
            // A null parse or any status other than "200" shows the already-reported message.
            if(resReportBean!=null&&resReportBean.status_code.equalsIgnoreCase("200"))
            {
                MessageDialog msg = new MessageDialog(this);
                msg.setButtonText(getString(R.string.text_ok));
                msg.show(getString(R.string.abuse_report_success), getResources().getString(R.string.app_name));
            }
            else
            {
                MessageDialog msg = new MessageDialog(this);
                msg.setButtonText(getString(R.string.text_ok));
                msg.show(getString(R.string.already_reported), getResources().getString(R.string.app_name));
            }
        }

        else if (service.equalsIgnoreCase(AppNetworkConstants.BOOKMARK)) {
            LoginResponseParentBean bean = LoginResponseParentBean.fromJson(response);
            // Any non-null parse counts as success: the story id joins the stored bookmark set so
            // populateGalleryNews can show the selected icon on a later visit.
            if (bean != null) {
                HashSet<String> hashSet = AppPreferences.INSTANCE.getAllBookmarkIDs();
                hashSet.add(""+mNEWS_ID);
                AppPreferences.INSTANCE.setAllBookmarkIDs(hashSet);
                isBookmarked = true;
                mBookmarkIV.setImageResource(R.mipmap.icon_bookmark_selected);
            } else {
                MessageDialog msg = new MessageDialog(this);
                msg.setButtonText("Ok");
                msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
            }
        } else if (service.equalsIgnoreCase(AppNetworkConstants.UNBOOKMARK)) {
            LoginResponseParentBean bean = LoginResponseParentBean.fromJson(response);
            // Same handling as bookmarking, but the id leaves the stored set and the icon returns
            // to the unselected one.
            if (bean != null) {
                HashSet<String> hashSet = AppPreferences.INSTANCE.getAllBookmarkIDs();
                hashSet.remove(""+mNEWS_ID);
                AppPreferences.INSTANCE.setAllBookmarkIDs(hashSet);
                isBookmarked = false;
                mBookmarkIV.setImageResource(R.mipmap.ic_bookmark_black);
            } else {
                MessageDialog msg = new MessageDialog(this);
                msg.setButtonText("Ok");
                msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
            }
        } else
        {
            // Reached by like responses. A "200" with data keeps the change already made in
            // OnLikeStory; a "200" without data, or any other reply, adjusts again by isLike. For
            // example 5 with "like", tapped, becomes 4 with "dislike" and isLike true, and such a
            // reply makes it 5 with "like".
            NewLikeResBean newLikeResBean= NewLikeResBean.fromJson(response);
            if(newLikeResBean!=null && newLikeResBean.status_code.equalsIgnoreCase("200"))
            {
                if (newLikeResBean.data != null) {
                    Log.e("Like","Done");
                }
                else
                {
                    if (isLike) {
                        like_count ++;
                        default_feeling = "like";
                        tv_like_story.setText(""+like_count);
                        setDefaultFeeling();

                    }
                    else
                    {
                        like_count --;
                        default_feeling = "dislike";
                        tv_like_story.setText(""+like_count);
                        setDefaultFeeling();
                    }
                }


            }
            else
            {
                if (isLike) {
                    like_count ++;
                    default_feeling = "like";
                    tv_like_story.setText(""+like_count);
                    setDefaultFeeling();

                }
                else
                {
                    like_count --;
                    default_feeling = "dislike";
                    tv_like_story.setText(""+like_count);
                    setDefaultFeeling();
                }
            }

        }
    }

    private void populateGalleryNews(NewsDetailsParentsBean responseBean) {

        // Nothing is shown or reported unless the bean is non-null with status 200.
        if (responseBean != null) {
            if (responseBean.status == 200) {
                if (responseBean.data != null && responseBean.data.size() > 0) {
                    mNEWS_ID = responseBean.data.get(0)._id;
                    // The bookmark flag is read from the stored ID set, so the icon reflects
                    // bookmarks made on earlier visits.
                    isBookmarked = AppPreferences.INSTANCE.getAllBookmarkIDs().contains(mNEWS_ID);
                    if (isBookmarked) mBookmarkIV.setImageResource(R.mipmap.icon_bookmark_selected);
                    if (responseBean.data.get(0).parts != null && responseBean.data.get(0).parts.size() > 0) {
                        mMasterTitle = responseBean.data.get(0).title_hn;
                        // Parts are appended to the list given to the adapter, which starts empty
                        // in initVariables.
                        mGalleryBeanList.addAll(responseBean.data.get(0).parts);
                        mHorizontalPager.setCurrentItem(0);
                        mGalleryPagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager(), this, mGalleryBeanList);
                        mHorizontalPager.setAdapter(mGalleryPagerAdapter);
                        mHorizontalPager.setCurrentItem(0);
                        // If the update time is missing or cannot be turned into a days-ago text,
                        // the time label is left empty.
                        try {
                           if (responseBean.data.get(0).updated_at != null) {
                                tv_detail_story_time.setText(AppUtils.getDaysAgo(AppUtils.getMillisecondsFromUTCTime(responseBean.data.get(0).updated_at),this));
                            } else
                                tv_detail_story_time.setText("");
                        } catch (Exception e) {
                            tv_detail_story_time.setText("");
                            e.printStackTrace();
                        }

                       // Title order is the page's Hindi title, then its SEO title, then
                       // mMasterTitle; onPageSelected uses the same order.
                       String title;
                        if (mGalleryBeanList.get(0).title_hn != null && !mGalleryBeanList.get(0).title_hn.equalsIgnoreCase(""))
                            title = mGalleryBeanList.get(0).title_hn;
                        else if (mGalleryBeanList.get(0).title_seo != null && !mGalleryBeanList.get(0).title_seo.equalsIgnoreCase(""))
                            title = mGalleryBeanList.get(0).title_seo;
                        else
                            title = mMasterTitle;
                        tv_detail_photo_title.setText(title);


                        // Escaped or embedded markup is decoded twice
                        String Story = mGalleryBeanList.get(0).description;
                        // The double decode handles escaped markup. "&lt;p&gt;Hi&lt;/p&gt;"
                        // becomes the text "<p>Hi</p>" on the first pass and "Hi" on the second.
                        // toString() drops formatting spans, so only plain text is shown for the
                        // first page.
                        if (Story.contains("&lt") || Story.contains("&gt") || Story.contains("blockquote") || Story.contains("twitter"))
                            tv_description.setText(Html.fromHtml(Html.fromHtml(Story.trim()).toString()).toString().trim());
                        else
                            tv_description.setText((Html.fromHtml(Story.trim()).toString().trim()));

                        // Auto-link is turned off and Linkify adds web and email link spans to the
                        // text already set, and the movement method makes those spans respond to
                        // taps.
                        tv_description.setAutoLinkMask(0);
                       Linkify.addLinks(tv_description,Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);

                        tv_description.setMovementMethod(LinkMovementMethod.getInstance());


                        // The right arrow is shown once there are parts to move through.
                        mRightArrowIV.setVisibility(View.VISIBLE);
                    }

                    // The fallback share text is the Hindi title, a newline, then the share link.
                    mShareURL = responseBean.data.get(0).title_hn + "\n" + responseBean.data.get(0).share_url;

                } else {
                    // A status 200 with no data items shows the generic error dialog.
                    MessageDialog msg = new MessageDialog(this);
                    msg.setButtonText(getString(R.string.text_ok));
                    msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
                }
            }
        }
    }


    @Override
    public void onNetworkCallError(String service, String errorMessage) {
        // Any failed call closes the progress dialog and shows the same generic error, whichever
        // request it was.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        MessageDialog msg = new MessageDialog(this);
        msg.setButtonText("Ok");
        msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
    }

    @Override
    public void onBackPressed() {
        // On the from_gcm path there is no caller waiting for a result, so the main screen starts
        // if a city is selected, otherwise the splash screen, and this activity finishes.
        if (mLocation.equalsIgnoreCase("from_gcm"))
        {
            if(AppPreferences.INSTANCE.isCitySelected())
            {
                Intent intent = new Intent(this, MainActivityCityApp.class);
                startActivity(intent);
                finish();
            }
            else
            {
                Intent intent = new Intent(this, SplashActivity.class);
                startActivity(intent);
                finish();
            }
        }
        else
        {
            // The result carries like_count and position as ints, but comment_count as a String,
            // under result code GET_LIKE_RESULT.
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
    protected void onDestroy() {
        super.onDestroy();
        // Closing the dialog here keeps its window from staying attached after the activity is
        // gone.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
       // Chooses the title by the same fallback order as the first page.
       String title;
        if (mGalleryBeanList.get(position).title_hn != null && !mGalleryBeanList.get(position).title_hn.equalsIgnoreCase(""))
            title = mGalleryBeanList.get(position).title_hn;
        else if (mGalleryBeanList.get(position).title_seo != null && !mGalleryBeanList.get(position).title_seo.equalsIgnoreCase(""))
            title = mGalleryBeanList.get(position).title_seo;
        else
            title = mMasterTitle;
        tv_detail_photo_title.setText(title);


        String Story = mGalleryBeanList.get(position).description;
        // Unlike the first page, the decoded text is set as a Spanned without toString(), so
        // formatting such as bold survives here.
        if (Story.contains("&lt") || Story.contains("&gt") || Story.contains("blockquote") || Story.contains("twitter"))
            tv_description.setText(Html.fromHtml(Html.fromHtml(Story.trim()).toString()));
        else
            tv_description.setText((Html.fromHtml(Story.trim())));

        tv_description.setAutoLinkMask(0);
        Linkify.addLinks(tv_description,Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);

        tv_description.setMovementMethod(LinkMovementMethod.getInstance());


        // Here arrows are set to GONE, not INVISIBLE as in onClick; with 5 pictures, page 0 hides
        // the left arrow and page 4 hides the right.
        if (position == 0) {
            mLeftArrowIV.setVisibility(View.GONE);
        } else {
            mLeftArrowIV.setVisibility(View.VISIBLE);
        }
        if (position == mGalleryBeanList.size() - 1) {
            mRightArrowIV.setVisibility(View.GONE);
        } else {
            mRightArrowIV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onPause() {
        super.onPause();

        // The keyboard is hidden whenever the activity leaves the foreground, not only on back.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
    }

}
