/*
 * Plays one video story in a WebView and manages its like, comment, share and report actions.
 * onCreate builds the views and then reads the launch extras. A push-notification launch
 * ("from_gcm") carries the story bean in the intent, and any other launch fetches it from the
 * detail URL. All server calls go through NetworkService with this activity as the listener. Each
 * request's URL is kept in a field so onNetworkCallCompleted can tell which call answered by
 * comparing strings, and any URL that matches none of them is treated as a like response. Results
 * go back to the caller on back press.
 */
package com.jalmetro.cityapp;

import com.jalmetro.cityapp.SignUp.LoginActivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 * Serves as its own comment-row listener (report and delete), network listener and click listener
 * for the header back icon.
 */
public class PlayActivity extends BaseActivity implements OnCommentClickListner, INetworkEvent, View.OnClickListener {

    /**
     * Not read anywhere in this class.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * Number of comments requested per fetch. It is also the threshold above which the "show all
     * comments" link appears.
     */
    private static final int DEFAULT_CHUNK_SIZE = 10;
    private boolean isPortrait;
    /**
     * mDetailURL defaults to "" so routing by equalsIgnoreCase never meets null. VIDEO_ID is never
     * assigned here.
     */
    String mDetailURL="", VIDEO_ID;
    AdapterComments adapterComments;
    ArrayList<CommentInnerData> commentDATA;
    private Dialog mProgressDialog;
    TextView tv_comment_story;
    TextView tv_like_story;
    private EditText et_reply;
    RecyclerView recyclerview_comments;
    /**
     * Kept as text because it travels as a string extra. OnCommentStory parses it with
     * Integer.parseInt, so it must stay numeric.
     */
    private String comment_count = "0";
    TextView tv_comment_number;
    /**
     * Either "like", "dislike" or "" (no choice yet). OnLikeStory treats "" the same as "dislike".
     */
    String default_feeling;
    int like_count;
     /**
      * Each URL field holds the last request of its kind. The completion handler matches the
      * returned service string against them, so a field must be set before its call is started.
      */
     String mLocation="",getCommentList = "",setFeelingURL="",sendCommentURL="";
    String deleteCommentURL = "", reportCommentURL = "";
    /**
     * Set from the intent or from the detail response. Most actions read data.get(0), so they need
     * this bean loaded with a non-empty list first.
     */
    NewsDetailsParentsBean responseBean;
    /**
     * Records the state before the latest toggle: true means the story was liked and is being
     * unliked. A failed like response uses it to undo the optimistic change.
     */
    boolean isLike;
    LinearLayout.LayoutParams layoutParams;
    /**
     * Row index from the caller, sent back unchanged so the caller knows which list item to
     * update.
     */
    private int position;
    private View mHeader;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: intitView must find the views before initVariables fills them and
        // attaches the adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        intitView();
        initVariables();
        JalmeTroApplication.getInstance().trackScreenView("Video Play");
    }


    private void intitView() {

        // The header's left icon routes through onClick, which hides the keyboard and then behaves
        // like back.
        findViewById(R.id.iv_header_left).setOnClickListener(this);
        mHeader = findViewById(R.id.header);

        TextView textView = (TextView) findViewById(R.id.tv_header_center);
        textView.setText(AppUtils.getHeaderName(getApplicationContext()));

        et_reply = (EditText) findViewById(R.id.et_reply);

        webView = (WebView) findViewById(R.id.web_view);

        // Clears cached pages before webViewInitializer sets the client and settings.
        webView.clearCache(true);
        webViewInitializer(webView);

        recyclerview_comments = (RecyclerView) findViewById(R.id.lv_comment);
        recyclerview_comments.setLayoutManager(new LinearLayoutManager(this));
        tv_like_story = (TextView) findViewById(R.id.tv_like_story);
        tv_comment_story = (TextView) findViewById(R.id.tv_comment_btn__story);
        // The id names are crossed: tv_comment_story holds the "(n)" count, while
        // tv_comment_btn__story is the comment button.
        tv_comment_number = (TextView) findViewById(R.id.tv_comment_story);
    }

    @Override
    protected void initVariables() {

        // The adapter keeps this same list instance. Later updates clear and refill it in place
        // and then notify, and never replace the reference.
        commentDATA = new ArrayList<>();
        adapterComments = new AdapterComments(this, commentDATA);


        recyclerview_comments.setAdapter(adapterComments);

        // Each string extra falls back to a default ("" or "0") when it is missing, so later
        // equalsIgnoreCase and parseInt calls get a value.
        mDetailURL = getIntent().getStringExtra("detailurl") == null ? "" : getIntent().getStringExtra("detailurl");
        like_count = getIntent().getIntExtra("like_count", 0);
        default_feeling = getIntent().getStringExtra("feeling") == null ? "" : getIntent().getStringExtra("feeling");
        comment_count = getIntent().getStringExtra("comment_count") == null ? "0" : getIntent().getStringExtra("comment_count");
        position = getIntent().getIntExtra("position", 0);
        mLocation=getIntent().getStringExtra("fromwhere")==null?"":getIntent().getStringExtra("fromwhere");

        // The count shows in parentheses, e.g. "(7)" for comment_count "7".
        tv_comment_number.setText("(" + comment_count + ")");

        tv_like_story.setText("" + like_count);

        setDefaultFeeling();

        // The dialog is created once here, then shown and dismissed by the network callbacks.
        mProgressDialog = AppDialogs.showProgressDialog(this, true);
        layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.d_0dp)
        );

        // A notification launch already holds the whole story, so the detail request is skipped
        // and comments are fetched straight away. setVideoInView requires data and parts to be
        // non-empty in that bean.
        if (mLocation.equalsIgnoreCase("from_gcm")){
            responseBean= (NewsDetailsParentsBean) getIntent().getSerializableExtra("data");
            setVideoInView(responseBean);
            // fetching all comment from server..
            callgetCommentAPI("video", responseBean.data.get(0)._id, DEFAULT_CHUNK_SIZE);

        }else {
            // Comments for this path are fetched only after the detail response arrives and passes
            // its checks.
            callNewsDetailsAPI();
        }


    }

    /**
     * The selected state drives the like icon's highlight and is true only for "like", compared
     * without regard to case.
     */
    public void setDefaultFeeling() {
        if (default_feeling.equalsIgnoreCase("like")) {
            tv_like_story.setSelected(true);
        } else {
            tv_like_story.setSelected(false);
        }
    }

    /**
     * Hides the header, separator, shadow, write button and scroll area so the video takes the
     * screen. setOrientationPortrait reverses exactly these views.
     */
    public void setOrientationLandscape() {
        mHeader.setVisibility(View.GONE);
        findViewById(R.id.botton_line).setVisibility(View.GONE);
        findViewById(R.id.shadow).setVisibility(View.GONE);
        findViewById(R.id.btn_write_comment).setVisibility(View.GONE);
        findViewById(R.id.sv_scroll).setVisibility(View.GONE);
    }

    public void setOrientationPortrait() {
        mHeader.setVisibility(View.VISIBLE);
        findViewById(R.id.botton_line).setVisibility(View.VISIBLE);
        findViewById(R.id.shadow).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_write_comment).setVisibility(View.VISIBLE);
        findViewById(R.id.sv_scroll).setVisibility(View.VISIBLE);
    }

    public void startActivityForResult() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Opens login with request code 1001, which onActivityResult here does not check.
        startActivityForResult(intent, 1001);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reply screen result: 1234 with result 1010 replaces the replies of the comment at
        // "position". That index must still exist in commentDATA.
        if (requestCode == 1234) {
            if (resultCode == 1010) {
                int pos = data.getIntExtra("position", 0);
                ArrayList<CommentInnerData.Replies> returnReply = (ArrayList<CommentInnerData.Replies>) data.getSerializableExtra("returnReply");
                commentDATA.get(pos).replies = returnReply;
                adapterComments.notifyDataSetChanged();

            }
        } else if (requestCode == FragHome.GET_COMMENT_REQUEST && resultCode == FragHome.GET_COMMENT_RESULT) {  // coming from more comment...
            commentDATA.clear();
            commentDATA.addAll(((ArrayList) data.getSerializableExtra("commentdata")));
            tv_comment_number.setText("(" + (comment_count = String.valueOf(commentDATA.size())) + ")");
            adapterComments.notifyDataSetChanged();

        }
    }


    /**
     * Builds, for example, BASE_COMMENT_URL + "video/abc?chunk_size=10&userId=" + the stored user
     * id. The result is kept in getCommentList so its response can be matched and so it runs
     * without the progress dialog.
     */
    private void callgetCommentAPI(String NewsType, String StoryID, int chunk_size) {
        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
            getCommentList = AppNetworkConstants.BASE_COMMENT_URL + NewsType + "/" + StoryID + "?"+ "chunk_size="+chunk_size+"&userId="+ AppPreferences.INSTANCE.getUserId();
            NetworkService serviceCall = new NetworkService(getApplicationContext(), getCommentList, "get", this);
            // A blank LoginRequestBean is passed as the body, even though this request is a GET.
            serviceCall.call(new LoginRequestBean());
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    private void callNewsDetailsAPI() {
        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {


            // The detail URL is passed as given, and its response is matched against mDetailURL.
            NetworkService serviceCall = new NetworkService(getApplicationContext(), mDetailURL, "get", this);
            serviceCall.call(new LoginRequestBean());
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }


    public void callLikeApi(String newsType, String id, String feelings) {

        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
            // Path order is feeling, then type, then id, e.g. BASE_LIE_DISLIKE_URL +
            // "like/video/abc".
            setFeelingURL = AppNetworkConstants.BASE_LIE_DISLIKE_URL + feelings + "/" + newsType + "/" + id;
            NetworkService serviceCall = new NetworkService(getApplicationContext(), setFeelingURL, "post", this);
            serviceCall.call(new BookmarkRequestBean());
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);

        }
    }


    /**
     * Posts the text in et_reply as a new comment on the loaded story. Unlike the other callers,
     * it does not check connectivity first.
     */
    public void callSendCommentAPI(String NewsType) {

        sendCommentURL = AppNetworkConstants.BASE_COMMENT_URL + NewsType;
        NewReplyReqBean reqBean = new NewReplyReqBean();
        reqBean.comment = et_reply.getText().toString();
        reqBean.comment_type_id =responseBean.data.get(0)._id;
        NetworkService serviceCall = new NetworkService(getApplicationContext(), sendCommentURL, "post", this);
        serviceCall.call(reqBean);
    }

    /**
     * The URL is built from the comment id at this position. The matching response later removes
     * DelPos, so commentDATA must not change between request and response.
     */
    private void callDeleteCommentApi(int position) {
        deleteCommentURL = AppNetworkConstants.BASE_COMMENT_DELETE_URL + commentDATA.get(position)._id;
        NetworkService serviceCall = new NetworkService(getApplicationContext(), deleteCommentURL, "post", this);
        serviceCall.call(new NewReplyReqBean());
    }


    /**
     * Logged-in users (non-empty SSO id) open the full comment screen for a result. Everyone else
     * gets the login prompt dialog.
     */
    public void OnCommentStory(View view) {

        if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
            Intent in = new Intent(this, CommentsActivity.class);
            in.putExtra("NewsType", responseBean.data.get(0).type);
            in.putExtra("StoryId", responseBean.data.get(0)._id);
            in.putExtra("comment_count", Integer.parseInt(comment_count));
            startActivityForResult(in, FragHome.GET_COMMENT_REQUEST);
        } else {
            AppDialogs.showBookMarkDialog(PlayActivity.this, getResources().getString(R.string.are_you_login));
        }

    }

    public void OnLikeStory(View view) {
        if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
            // The UI updates before the server answers. For example, with count 5 and feeling "",
            // a tap shows 6 and "like" and then posts "like". A failed answer rolls this back in
            // onNetworkCallCompleted.
            if (default_feeling.equalsIgnoreCase("dislike") || default_feeling.equalsIgnoreCase("")) {
                isLike = false;
                like_count += 1;
                default_feeling = "like";
                tv_like_story.setText("" + like_count);
                setDefaultFeeling();
                callLikeApi(responseBean.data.get(0).type, responseBean.data.get(0)._id, "like");
            } else {
                // Unliking: with count 6 and feeling "like", a tap shows 5 and "dislike" and posts
                // "dislike".
                isLike = true;
                like_count -= 1;
                default_feeling = "dislike";
                tv_like_story.setText("" + like_count);
                setDefaultFeeling();
                callLikeApi(responseBean.data.get(0).type, responseBean.data.get(0)._id, "dislike");
            }
        } else {
            AppDialogs.showBookMarkDialog(PlayActivity.this, getResources().getString(R.string.are_you_login));
        }
    }

    public void onShareStory(View view) {
        // For the share text, the Hindi title is used first, then the plain title, then the
        // literal "My City".
        AppUtils.shareTextUrl(responseBean.data.get(0).share_url,responseBean.data.get(0).title_hn!=null?responseBean.data.get(0).title_hn
                :responseBean.data.get(0).title!=null?responseBean.data.get(0).title:"My City",PlayActivity.this);
    }

    public void onClickWriteComment(View view) {

        if (AppPreferences.INSTANCE.getSSoId().length() > 0) {

            // Swaps the write button for the reply box and forces the soft keyboard onto et_reply.
            findViewById(R.id.btn_write_comment).setVisibility(View.INVISIBLE);
            findViewById(R.id.reply_layout).setVisibility(View.VISIBLE);
            et_reply.setFocusable(true);
            et_reply.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(PlayActivity.this.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et_reply, InputMethodManager.SHOW_FORCED);

        } else {
            AppDialogs.showBookMarkDialog(PlayActivity.this, getResources().getString(R.string.are_you_login));
        }


    }

    public void onClickSubmitComment(View view) {
        // Blank or all-space text is rejected with a toast. Otherwise the keyboard is hidden and
        // the comment is posted with type "video".
        if (et_reply.getText().toString().trim().length() > 0) {
            InputMethodManager imm = (InputMethodManager) getSystemService(PlayActivity.this.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
            callSendCommentAPI("video");
        } else {
            Toast.makeText(PlayActivity.this, "Write Something First!", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Reports the comment at this position. The request is matched by reportCommentURL, which is a
     * constant base URL.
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

    /**
     * Index of the comment waiting for a delete response. It is set in onCommentDelete before the
     * request starts.
     */
    int DelPos;

    @Override
    public void onCommentReport(int position) {
        callReportCommentApi(position);
    }

    @Override
    public void onCommentDelete(int position) {
        DelPos = position;
        callDeleteCommentApi(position);
    }


    @Override
    public void onNetworkCallInitiated(final String service) {

        // Comment-list and like calls run in the background. Every other call shows the shared
        // dialog unless it is already on screen.
        if (mProgressDialog != null) {
            if (!mProgressDialog.isShowing()) {
                if (!service.equalsIgnoreCase(getCommentList) && !service.equalsIgnoreCase(setFeelingURL)) {
                    mProgressDialog.show();
                }
            }
        }
    }

    @Override
    public void onNetworkCallCompleted(final String service, final String response) {
        // The dialog is dismissed for every response, including background ones, before the
        // response is routed.
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
        Log.e("responseVideo", "Response: " + response);
        if (service.equalsIgnoreCase(getCommentList)) {

            LoginBaseResponseBean statusBean = LoginBaseResponseBean.fromJson(response);
            // Checks the generic status first, then parses the full comment bean from the same
            // response text.
            if (statusBean != null && statusBean.status_code.equals("200")) {

                NewCommentResBean commentResBean = NewCommentResBean.fromJson(response);

                // The list is replaced only when at least one comment arrived, so an empty result
                // keeps whatever is already shown.
                if (commentResBean != null && commentResBean.data != null && commentResBean.data.data != null && commentResBean.data.data.size() > 0) {

                    commentDATA.clear();
                    commentDATA.addAll(commentResBean.data.data);
                    adapterComments.notifyDataSetChanged();

                    // The count shows the server's total, not the number loaded. For example, a
                    // total of 14 with 10 loaded shows "(14)".
                    tv_comment_number.setText("(" + (comment_count = String.valueOf(commentResBean.data.total)) + ")");

                    // With a total of 14 and a chunk of 10, the "show all" link becomes visible.
                    // It is never hidden again here.
                    if (commentResBean.data.total > DEFAULT_CHUNK_SIZE) {
                        ((TextView)findViewById(R.id.tv_showall_comments)).setVisibility(View.VISIBLE);
                    }

                }


            } else if (statusBean != null && statusBean.status_code.equals("400")) {
                Log.e("ResponseGETComment", "Msg: " + statusBean.message);
                // A 400 status resets the count field, but the label keeps its old text.
                comment_count = "0";
            }


        } else if (service.equalsIgnoreCase(sendCommentURL)) {
            NewReplyResBean newReplyResBean = NewReplyResBean.fromJson(response);
            if (newReplyResBean != null && newReplyResBean.status_code == 200 && newReplyResBean.data != null) {


                // Copies the posted comment from the reply response into a list row. can_del and
                // popularity arrive as text and are parsed, so non-numeric values throw here.
                CommentInnerData newCommentdata = new CommentInnerData();
                newCommentdata.user = newReplyResBean.data.user;
                newCommentdata.linked_to = newReplyResBean.data.linked_to;
                newCommentdata.property_id = newReplyResBean.data.property_id;
                newCommentdata.client_id = newReplyResBean.data.client_id;
                newCommentdata.comment = newReplyResBean.data.comment;
                newCommentdata.replies = new ArrayList<>();
                newCommentdata._id = newReplyResBean.data._id;
                newCommentdata.user_id = newReplyResBean.data.user_id;
                newCommentdata.updated_at = newReplyResBean.data.updated_at;
                newCommentdata.created_at = newReplyResBean.data.created_at;
                newCommentdata.can_del = Integer.parseInt(newReplyResBean.data.can_del);
                newCommentdata.status = newReplyResBean.data.status;
                newCommentdata.abuse = newReplyResBean.data.abuse;
                newCommentdata.popularity = Integer.parseInt(newReplyResBean.data.popularity);
                newCommentdata.parent_id = newReplyResBean.data.parent_id;


                // The new comment goes to the top. The count becomes the loaded list size, e.g. 10
                // loaded plus 1 shows "(11)". The reply box is then closed and cleared.
                commentDATA.add(0, newCommentdata);
                tv_comment_number.setText("(" + (comment_count = String.valueOf(commentDATA.size())) + ")");
                adapterComments.notifyDataSetChanged();
                recyclerview_comments.scrollToPosition(0);
                et_reply.setText("");
                findViewById(R.id.btn_write_comment).setVisibility(View.VISIBLE);
                findViewById(R.id.reply_layout).setVisibility(View.INVISIBLE);
            }
        } else if (service.equalsIgnoreCase(deleteCommentURL)) {
            NewDeleteComResBean deleteResBean = NewDeleteComResBean.fromJson(response);
            if (deleteResBean != null && deleteResBean.status_code == 200) {
                // Removes the row recorded when the delete started, then recounts from the list
                // and scrolls to the last row.
                commentDATA.remove(DelPos);
                tv_comment_number.setText("(" + (comment_count = String.valueOf(commentDATA.size())) + ")");
                adapterComments.notifyDataSetChanged();
                recyclerview_comments.scrollToPosition(commentDATA.size() - 1);
                et_reply.setText("");
                findViewById(R.id.btn_write_comment).setVisibility(View.VISIBLE);
            }
        } else if (service.equalsIgnoreCase(reportCommentURL)) {

            NewResReportBean resReportBean = NewResReportBean.fromJson(response);

            // Any response that is not 200, including one that fails to parse, shows the "already
            // reported" message.
            if (resReportBean != null && resReportBean.status_code.equalsIgnoreCase("200")) {

                MessageDialog msg = new MessageDialog(PlayActivity.this);
                msg.setButtonText(getString(R.string.text_ok));
                msg.show(getString(R.string.abuse_report_success), getResources().getString(R.string.app_name));
            }
            else{
                MessageDialog msg = new MessageDialog(PlayActivity.this);
                msg.setButtonText(getString(R.string.text_ok));
                msg.show(getString(R.string.already_reported), getResources().getString(R.string.app_name));
            }


        } else if (service.equalsIgnoreCase(mDetailURL)) {
            NewsDetailsParentsBean responseBean = NewsDetailsParentsBean.fromJson(response);
            // The story is stored and played only when it has at least one data item with at least
            // one part. A 200 response without those shows nothing and skips the comment fetch.
            if (responseBean != null && responseBean.status == 200) {

                if (responseBean.data != null && responseBean.data.size() > 0 && responseBean.data.get(0).parts != null && responseBean.data.get(0).parts.size() > 0) {

                    Log.e("Part DATA", "" + responseBean.data.get(0).parts.toString());
                    // Replaces the field with the local variable of the same name, so later
                    // actions use this story.
                    this.responseBean = responseBean;
                    setVideoInView(this.responseBean);
                    // fetching all comment from server..
                    callgetCommentAPI("video", this.responseBean.data.get(0)._id, DEFAULT_CHUNK_SIZE);

                }

            } else {
                MessageDialog msg = new MessageDialog(PlayActivity.this);
                msg.setButtonText("" + getString(R.string.text_ok));
                msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));

            }
        } else {

            // Any response not matched above is read as a like/dislike answer.
            NewLikeResBean newLikeResBean = NewLikeResBean.fromJson(response);
            if (newLikeResBean != null && newLikeResBean.status_code.equalsIgnoreCase("200")) {
                // A 200 response with data confirms the toggle. A 200 response without data, or
                // any other response, undoes it using isLike.
                if (newLikeResBean.data != null) {
                    Log.e("Like", "Done");

                } else {
                    // Undo: if the story was liked before the tap (isLike), the count goes back up
                    // and the feeling returns to "like". Otherwise it goes down and returns to
                    // "dislike".
                    if (isLike) {
                        like_count += 1;
                        default_feeling = "like";
                        tv_like_story.setText("" + like_count);
                        setDefaultFeeling();
                    } else {
                        like_count -= 1;
                        default_feeling = "dislike";
                        tv_like_story.setText("" + like_count);
                        setDefaultFeeling();
                    }
                }
            } else {
                if (isLike) {
                    like_count += 1;
                    default_feeling = "like";
                    tv_like_story.setText("" + like_count);
                    setDefaultFeeling();
                } else {
                    like_count -= 1;
                    default_feeling = "dislike";
                    tv_like_story.setText("" + like_count);
                    setDefaultFeeling();
                }
            }
        }
    }


    @Override
    public void onNetworkCallError(String service, String errorMessage) {
        // Any failed call dismisses the dialog and shows the same generic error, whichever request
        // it was.
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
        MessageDialog msg = new MessageDialog(PlayActivity.this);
        msg.setButtonText("" + getString(R.string.text_ok));
        msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
    }


    public void setVideoInView(NewsDetailsParentsBean responseBean) {

        // Only the first part of the first data item is played, and only when it has a video_url.
        if (responseBean.data.get(0).parts.get(0).video_url != null) {
            String path = responseBean.data.get(0).parts.get(0).video_url;
            webView.setBackgroundColor(Color.TRANSPARENT);
            // Loading empty HTML first clears whatever the view showed before the new URL.
            webView.loadData("","text/html","utf-8");
            WebSettings webSettings = webView.getSettings();
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            // The query is appended as is, so a path "p" becomes "p?client=android". A path that
            // already has a query would get a second "?".
            webView.loadUrl(path + "?client=android");
            webView.setVisibility(View.VISIBLE);
            // The client is set after loadUrl, so it applies to this page's later navigations and
            // resource loads.
            webView.setWebViewClient(new HelloWebViewClient());

        }

    }

    /**
     * Keeps every link navigation inside this WebView by loading it here and returning true.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            webview.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Each loaded resource makes the story card and shadow visible, so they appear once
            // the page starts fetching content.
            findViewById(R.id.detail_card).setVisibility(View.VISIBLE);
            findViewById(R.id.shadow).setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is paused, stopped and destroyed after the activity's own teardown.
        webView.onPause();
        webView.stopLoading();
        webView.destroy();
    }

    @Override
    public void onBackPressed() {
        // A notification launch has no screen behind it, so back opens the main screen if a city
        // is chosen, or the splash screen if not, and then finishes.
        if (mLocation.equalsIgnoreCase("from_gcm")){
            if(AppPreferences.INSTANCE.isCitySelected()){
                Intent intent = new Intent(PlayActivity.this, MainActivityCityApp.class);
                startActivity(intent);
                finish();
            }else{
                Intent intent = new Intent(PlayActivity.this, SplashActivity.class);
                startActivity(intent);
                finish();
            }

        }else {
            // Otherwise the caller gets the current like count, comment count, row position and
            // feeling, so it can update its list row.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("like_count", like_count);
            returnIntent.putExtra("comment_count", comment_count);
            returnIntent.putExtra("position", position);
            returnIntent.putExtra("feeling", default_feeling);
            setResult(FragHome.GET_LIKE_RESULT, returnIntent);
            super.onBackPressed();
        }
    }

    public void onClickShowAllComments(View view) {
        OnCommentStory(view);
    }

    public void onClickReply(View view) {
        startActivity(new Intent(this, ReplyActivity.class));
    }


    @Override
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(PlayActivity.this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
        onBackPressed();
    }

    private void webViewInitializer(final WebView mWebView){
        // A scale of 0 leaves the initial zoom to the WebView default.
        mWebView.setInitialScale(0);
        mWebView.requestFocus(View.FOCUS_DOWN);
        mWebView.requestFocusFromTouch();
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                view.loadUrl(url);
                // Handled here, so the alert must be answered or the page's script stays blocked.
                result.confirm();
                return true;
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public void onShowCustomView(final View view, final CustomViewCallback callback) {
                super.onShowCustomView(view, callback);

            }

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota,
                                                WebStorage.QuotaUpdater quotaUpdater) {
                // Every quota request gets 5 * 1024 * 1024 = 5,242,880 bytes, whatever size is
                // asked for.
                quotaUpdater.updateQuota(5 * 1024 * 1024);
            }

            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

        });
        // These settings apply before any page loads. setVideoInView later turns JavaScript, DOM
        // storage and plugins on again and adds wide-viewport and overview-mode settings.
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportZoom(true);
        settings.setAppCacheEnabled(false);
        settings.setSavePassword(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLoadsImagesAutomatically(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView that onPause paused, and skips this if the view was never found.
        if (webView != null)
            webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when leaving so it does not stay up over the next screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(PlayActivity.this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
        try {
            // Calls WebView.onPause by reflection. Any lookup or invocation failure is printed and
            // ignored, so pausing never throws out of onPause.
            Class.forName("android.webkit.WebView")
                    .getMethod("onPause", (Class[]) null)
                    .invoke(webView, (Object[]) null);

        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        } catch (NoSuchMethodException nsme) {
            nsme.printStackTrace();
        } catch (InvocationTargetException ite) {
            ite.printStackTrace();
        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
        }
    }
}
