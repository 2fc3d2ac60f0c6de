/*
 * Shows the comments for one story and lets the user load, refresh, post, delete and report them.
 * The story id, type, count and list position come in through the launching intent, and
 * initVariables fetches the first page. Every request goes through NetworkService with this
 * activity as listener, and each call stores its URL in a field; onNetworkCallCompleted sends a
 * response to its branch by matching the service string against those fields. A scroll to the
 * bottom fetches the next page from an offset equal to the number of comments already held. On
 * back, the current count and list go back to the caller.
 */
package com.jalmetro.cityapp;

import com.jalmetro.cityapp.SignUp.LoginActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.cityapp.adapter.AdapterComments;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.requestbean.LoginRequestBean;
import com.jalmetro.cityapp.bean.requestbean.newRequestBEan.NewReplyReqBean;
import com.jalmetro.cityapp.bean.requestbean.newRequestBEan.ReqReportCommentBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.CommentInnerData;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.LoginBaseResponseBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewCommentResBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewDeleteComResBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewReplyResBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewResReportBean;
import com.jalmetro.cityapp.dialog.AppDialogs;
import com.jalmetro.cityapp.dialog.MessageDialog;
import com.jalmetro.cityapp.fragment.FragHome;
import com.jalmetro.cityapp.interfaces.INetworkEvent;
import com.jalmetro.cityapp.interfaces.OnCommentClickListner;
import com.jalmetro.cityapp.network.NetworkService;
import com.jalmetro.cityapp.network.NetworkStatus;
import com.jalmetro.cityapp.network.constants.AppNetworkConstants;

import java.util.ArrayList;

/*
 * Class is used to add the comments
 */
public class CommentsActivity extends BaseActivity implements OnCommentClickListner, INetworkEvent, SwipeRefreshLayout.OnRefreshListener {
    ImageView iv_header_left;
    RecyclerView recyclerview_comments;
    /**
     * Each request field below holds the URL of its latest call, and that URL is the only key
     * onNetworkCallCompleted uses to tell the responses apart.
     */
    String like_count;
    TextView tv_header_comments, tv_no_data;
    /**
     * Index of the story in the caller's list, read from the intent and returned unchanged on back
     * so the caller can update that row.
     */
    int position;
    AdapterComments adapterComments;
    TextView tv_showall_comments;
    /**
     * The list the adapter draws: pages are appended to it, a new comment goes in at index 0, and
     * a deleted one is removed by id.
     */
    ArrayList<CommentInnerData> commentDATA;
    SwipeRefreshLayout swipeRefreshLayout;
    private EditText et_reply;
    private Dialog mProgressDialog;
    /**
     * The count is kept as a string because it is shown in the header and returned as an extra. It
     * is changed with Integer.parseInt on each post and delete.
     */
    private String mNEWS_ID = "", mNews_Type = "", mCommentCount;
    private ProgressBar bottomProgressBar;
    boolean isRefreshCalled = false;
    /**
     * isNeedToViewMore allows a next-page fetch, mIsLoading blocks a second fetch while one is
     * running, and isLoadMoreCalled makes the loading indicator the bottom bar instead of the
     * dialog.
     */
    private boolean isNeedToViewMore, mIsLoading, isLoadMoreCalled;
    private static final int DEFAULT_CHUNK_SIZE = 10;
    final int LIMIT = 10;
    String getCommentList = "";
    String getMoreCommentList = "";
    String sendCommentURL = "";
    String deleteCommentURL = "";
    String reportCommentURL = "";
    int DelPos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        JalmeTroApplication.getInstance().trackScreenView("Comment Activity");
        initViews();
        initVariables();
    }

    @Override
    protected void initViews() {
        bottomProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        tv_showall_comments = (TextView) findViewById(R.id.tv_showall_comments);
        tv_header_comments = (TextView) findViewById(R.id.tv_header_comments);
        et_reply = (EditText) findViewById(R.id.et_reply);
        iv_header_left = (ImageView) findViewById(R.id.iv_header_left);
        iv_header_left.setOnClickListener(this);

        commentDATA = new ArrayList<>();


        recyclerview_comments = (RecyclerView) findViewById(R.id.recyclerview_comments);
        recyclerview_comments.setLayoutManager(new LinearLayoutManager(this));
        adapterComments = new AdapterComments(this, commentDATA);
        recyclerview_comments.setAdapter(adapterComments);

        // commentDATA was created empty just above, so this branch runs on every start. It hides
        // the write button and focuses the reply box at once.
        if (commentDATA.size() == 0) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            findViewById(R.id.btn_write_comment).setVisibility(View.GONE);
            et_reply.setFocusable(true);
            et_reply.requestFocus();
        }

        NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.nestedscroll);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX,
                                       int scrollY,
                                       int oldScrollX,
                                       int oldScrollY) {
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // The scroll has reached the bottom when scrollY reaches the child's height
                    // minus the viewport's height. With a child of 2000 px and a viewport of 800
                    // px, that is scrollY of 1200 or more, and only while scrolling down.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())
                            && scrollY > oldScrollY)) {

                        if (!mIsLoading) {
                            if (isNeedToViewMore) {
                                isLoadMoreCalled = true;
                                // The offset is the number of comments already loaded. With 10
                                // held, this asks for 10 more starting at offset 10.
                                callgetMoreCommentAPI(mNews_Type, mNEWS_ID, commentDATA.size(), DEFAULT_CHUNK_SIZE);
                            }
                        }
                    }
                }
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {

        // This flag keeps onNetworkCallInitiated from showing the progress dialog during a
        // pull-to-refresh. The refresh reloads only the first chunk.
        isRefreshCalled = true;
        swipeRefreshLayout.setRefreshing(true);
        callgetCommentAPI(mNews_Type, mNEWS_ID, DEFAULT_CHUNK_SIZE);

        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void initVariables() {
        // The dialog is created here but shown only when onNetworkCallInitiated runs, so it must
        // exist before the first request.
        mProgressDialog = AppDialogs.showProgressDialog(this, true);
        // Missing extras become empty strings and a count of 0, so the URLs and the header never
        // hold null.
        mNEWS_ID = getIntent().getStringExtra("StoryId") == null ? "" : getIntent().getStringExtra("StoryId");
        mNews_Type = getIntent().getStringExtra("NewsType") == null ? "" : getIntent().getStringExtra("NewsType");
        mCommentCount = String.valueOf(getIntent().getIntExtra("comment_count", 0));
        position = getIntent().getIntExtra("position", 0);

        tv_header_comments.setText(getResources().getString(R.string.comments) + " (" + mCommentCount + ")");
        Log.e("TAG", "passed1");
        callgetCommentAPI(mNews_Type, mNEWS_ID, DEFAULT_CHUNK_SIZE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_left:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {

        Intent returnIntent = new Intent();
        // The count goes back as a string under the same key the caller sent as an int, together
        // with the list, which may have changed.
        returnIntent.putExtra("comment_count", mCommentCount);
        returnIntent.putExtra("position", position);
        returnIntent.putExtra("commentdata", commentDATA);
        setResult(FragHome.GET_COMMENT_RESULT, returnIntent);
        super.onBackPressed();
    }

    public void onClickMoreComments(View view) {
    }

    private void callgetCommentAPI(String type,
                                   String story_id,
                                   int size) {
        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {

            // The first page carries no offset. Keeping the full URL in getCommentList is what
            // later routes its response to the replace-the-list branch.
            getCommentList = AppNetworkConstants.BASE_COMMENT_URL + type + "/" + story_id + "?chunk_size=" + size + "&userId=" + AppPreferences.INSTANCE.getUserId();
            NetworkService serviceCall = new NetworkService(getApplicationContext(), getCommentList,
                    "get", this);
            serviceCall.call(new LoginRequestBean());

        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    private void callgetMoreCommentAPI(String type,
                                       String story_id,
                                       int offset,
                                       int limit) {
        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
            // The flag is set only when the request is actually sent. It is cleared in both the
            // completion and the error callbacks, which lets the next scroll fetch again.
            mIsLoading = true;
            getMoreCommentList = AppNetworkConstants.BASE_COMMENT_URL + type + "/" + story_id + "?chunk_size=" + limit + "&offset=" + offset + "&userId=" + AppPreferences.INSTANCE.getUserId();
            NetworkService serviceCall = new NetworkService(getApplicationContext(), getMoreCommentList,
                    "get", this);
            serviceCall.call(new LoginRequestBean());

        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    /**
     * Called on button write comment
     */
    public void onClickWriteComment(View view) {

        // A non-empty SSO id is taken to mean the user is signed in. Otherwise a dialog asks the
        // user to log in.
        if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
            findViewById(R.id.btn_write_comment).setVisibility(View.GONE);
            et_reply.setFocusable(true);
            et_reply.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et_reply, InputMethodManager.SHOW_FORCED);
        } else {
            AppDialogs.showBookMarkDialog(CommentsActivity.this, getResources().getString(R.string.are_you_login));

        }
    }

    /**
     * Called on button submit comment
     */
    public void onClickSubmitComment(View view) {

        // The text is trimmed only for this check, so a reply of spaces alone is rejected. The
        // untrimmed text is what callSendCommentAPI sends.
        if (et_reply.getText().toString().trim().length() > 0) {


            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);

            callSendCommentAPI(mNews_Type);
            findViewById(R.id.btn_write_comment).setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(this, R.string.please_write_something, Toast.LENGTH_SHORT).show();
        }
    }

    public void callSendCommentAPI(String story_type) {

        // The post URL is the base plus the type alone, which differs from both fetch URLs because
        // those add the story id and a query.
        sendCommentURL = AppNetworkConstants.BASE_COMMENT_URL + story_type;
        NewReplyReqBean newReplyReqBean = new NewReplyReqBean();

        newReplyReqBean.comment = et_reply.getText().toString();
        newReplyReqBean.comment_type_id = mNEWS_ID;

        NetworkService serviceCall =
                new NetworkService(getApplicationContext(), sendCommentURL, "post", this);
        serviceCall.call(newReplyReqBean);
    }

    //Calling api on delete comment btn

    private void callDeleteCommentApi(int position) {

        // The comment's id is part of the URL. The success branch depends on this, because it
        // finds the comment again by rebuilding this string.
        deleteCommentURL = AppNetworkConstants.BASE_COMMENT_DELETE_URL + commentDATA.get(position)._id;

        NetworkService serviceCall =
                new NetworkService(getApplicationContext(), deleteCommentURL, "post", this);
        // An empty reply bean is sent as the body, since the URL already names the comment.
        serviceCall.call(new NewReplyReqBean());
    }

    //Calling api on report comment btn

    private void callReportCommentApi(int position) {

        ReqReportCommentBean reqReportCommentBean = new ReqReportCommentBean();
        reportCommentURL = AppNetworkConstants.BASE_COMMENT_REPORT_URL;
        // The report is keyed by the comment's id at the tapped position, with client and property
        // values set below.
        reqReportCommentBean.comment_id = commentDATA.get(position)._id;

         reqReportCommentBean.client = "YOUR_CLIENT_ID";
         reqReportCommentBean.property = "YOUR_PROPERTY_ID";


        NetworkService serviceCall =
                new NetworkService(getApplicationContext(), reportCommentURL, "post", this);
        serviceCall.call(reqReportCommentBean);
    }

    @Override
    public void onCommentReport(int position) {

        callReportCommentApi(position);
    }

    @Override
    public void onCommentDelete(int position) {

        DelPos = position;
        callDeleteCommentApi(position);
    }


    public void onClickReply(View view) {
        startActivity(new Intent(this, ReplyActivity.class));
    }


    /**
     * Overrides the base hook so that a login prompt opens LoginActivity. Request code 1001 brings
     * the result back to onActivityResult.
     */
    public void startActivityForResult() {

        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("login_flag", 12);
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result 1010 under code 1234 carries the updated replies for the comment at the returned
        // position, which replace that comment's list in place.
        if (requestCode == 1234) {
            if (resultCode == 1010) {

                int pos = data.getIntExtra("position", 0);
                ArrayList<CommentInnerData.Replies> returnReply =
                        (ArrayList<CommentInnerData.Replies>) data.getSerializableExtra("returnReply");
                commentDATA.get(pos).replies = returnReply;
                adapterComments.notifyDataSetChanged();
            }
        } else if (requestCode == 1001) {
            // A successful login only shows a toast. The user still has to tap write again to open
            // the reply box.
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, R.string.you_can_now_comment, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onNetworkCallInitiated(String service) {

        // Load-more shows the bottom bar, a refresh shows nothing because the swipe spinner covers
        // it, and any other call shows the modal dialog.
        if (isLoadMoreCalled) {
            bottomProgressBar.setVisibility(View.VISIBLE);
        } else {
            if (!isRefreshCalled) {
                if (mProgressDialog != null) mProgressDialog.show();
            }
           }

        }

    @Override
    public void onNetworkCallCompleted(String service, String response) {
        // Every indicator and loading flag is reset before the service is matched, so they clear
        // whichever request finished.
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
        isRefreshCalled = false;
        mIsLoading = false;
        isLoadMoreCalled = false;
        bottomProgressBar.setVisibility(View.GONE);
        Log.e("responseDetailNormal", "Response: " + response);
        // The branches are tried in order and the first URL match wins. The paged and first-page
        // URLs stay distinct because only the paged one has an offset.
        if (service.equalsIgnoreCase(getMoreCommentList)) {
            LoginBaseResponseBean statusBean = LoginBaseResponseBean.fromJson(response);
            if (statusBean != null && statusBean.status_code.equals("200")) {
                NewCommentResBean commentResBean = NewCommentResBean.fromJson(response);
                if (commentResBean != null) {
                    if (commentResBean.data != null) {
                        if (commentResBean.data.data != null && commentResBean.data.data.size() > 0) {
                            commentDATA.addAll(commentResBean.data.data);
                            adapterComments.notifyDataSetChanged();
                            isNeedToViewMore = true;
                            // A short page means the server has run out. For example, 7 results
                            // against a LIMIT of 10 stop further scroll loads.
                            if(commentResBean.data.data.size() < LIMIT){
                                isNeedToViewMore = false;
                            }
                        }else {
                            isNeedToViewMore = false;
                        }
                    }
                }
            } else if (statusBean != null && statusBean.status_code.equals("400")) {
                Log.e("ResponseGETComment", "Msg: " + statusBean.message);
                isNeedToViewMore = false;
            }
        } else if (service.equalsIgnoreCase(getCommentList)) {

            LoginBaseResponseBean statusBean = LoginBaseResponseBean.fromJson(response);
            // In the fetch branches the status code is compared as a string, while the post and
            // delete beans compare it as an int.
            if (statusBean != null && statusBean.status_code.equals("200")) {

                NewCommentResBean commentResBean = NewCommentResBean.fromJson(response);
                if (commentResBean != null) {
                    if (commentResBean.data != null) {
                        if (commentResBean.data.data != null && commentResBean.data.data.size() > 0) {
                            // A first-page or refresh response replaces the whole list. The header
                            // count is then taken from the server total, not from the list size.
                            commentDATA.clear();
                            commentDATA.addAll(commentResBean.data.data);
                            adapterComments.notifyDataSetChanged();
                            recyclerview_comments.scrollToPosition(0);
                            isNeedToViewMore = true;

                            mCommentCount = String.valueOf(commentResBean.data.total);
                            tv_header_comments.setText(getResources().getString(R.string.comments) + " (" + mCommentCount + ")");


                            if (commentDATA.size() == 0) {
                                tv_no_data.setVisibility(View.VISIBLE);
                            } else {
                                tv_no_data.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else if (statusBean != null && statusBean.status_code.equals("400")) {
                // A 400 on the first page is treated as having no comments: the count becomes 0,
                // the empty view shows and paging stops.
                Log.e("ResponseGETComment", "Msg: " + statusBean.message);
                mCommentCount = "0";
                tv_no_data.setVisibility(View.VISIBLE);
                tv_header_comments.setText(getResources().getString(R.string.comments) + " (" + mCommentCount + ")");
                isNeedToViewMore = false;
            }
        } else if (service.equalsIgnoreCase(sendCommentURL)) {
            NewReplyResBean newReplyResBean = NewReplyResBean.fromJson(response);
            if (newReplyResBean != null) {
                if (newReplyResBean.status_code == 200) {
                    if (newReplyResBean.data != null) {
                        // The reply response is copied field by field into a comment entry with an
                        // empty replies list. can_del and popularity arrive as strings and are
                        // parsed to ints.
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
                            // The new comment goes in at the top and the list scrolls there. The
                            // header count goes up by one, for example "5" becomes "6".
                            commentDATA.add(0, newCommentdata);
                            adapterComments.notifyDataSetChanged();
                            recyclerview_comments.scrollToPosition(0);
                            mCommentCount = String.valueOf(Integer.parseInt(mCommentCount) + 1);
                            tv_header_comments.setText(getResources().getString(R.string.comments) + " (" + mCommentCount + ")");
                            et_reply.setText("");
                            if (commentDATA.size() == 0) {
                                tv_no_data.setVisibility(View.VISIBLE);
                            } else {
                                tv_no_data.setVisibility(View.GONE);
                            }
                        }
                    }
                }

            } else if (service.equalsIgnoreCase(deleteCommentURL)) {
            NewDeleteComResBean deleteResBean = NewDeleteComResBean.fromJson(response);

            if (deleteResBean != null ) {
                if (deleteResBean.status_code == 200) {
                    // The response carries no position, and a post or refresh since the request
                    // may have moved the comment, so it is found again by the id in the URL.
                    for (int i = 0; i < commentDATA.size(); i++) {
                        if (deleteCommentURL.equals(AppNetworkConstants.BASE_COMMENT_DELETE_URL + commentDATA.get(i)._id)) {
                            commentDATA.remove(i);
                            break;
                        }
                    }
                    // After the removal the count drops by one and the list scrolls to its last
                    // item. The write button is shown again.
                    adapterComments.notifyDataSetChanged();
                    recyclerview_comments.scrollToPosition(commentDATA.size()-1);
                    mCommentCount = String.valueOf(Integer.parseInt(mCommentCount) - 1);
                    tv_header_comments.setText(getResources().getString(R.string.comments) + " (" + mCommentCount + ")");
                    et_reply.setText("");
                    findViewById(R.id.btn_write_comment).setVisibility(View.VISIBLE);
                    if (commentDATA.size() == 0) {
                        tv_no_data.setVisibility(View.VISIBLE);
                    } else {
                        tv_no_data.setVisibility(View.GONE);
                    }
                }
                // A 500 shows the server's own message in a dialog and leaves the list unchanged.
                if (deleteResBean.status_code ==500) {

                    MessageDialog msg = new MessageDialog(this);
                    msg.setButtonText("" + getString(R.string.text_ok));
                    msg.show(deleteResBean.message, getResources().getString(R.string.app_name));
                }
            }
        }else if (service.equalsIgnoreCase(reportCommentURL)) {
            NewResReportBean resReportBean = NewResReportBean.fromJson(response);
            // Only status 200 counts as success. A null bean or any other code shows the
            // already-reported message.
            if (resReportBean != null && resReportBean.status_code.equalsIgnoreCase("200")){
                    MessageDialog msg = new MessageDialog(this);
                    msg.setButtonText(""+getString(R.string.text_ok));
                    msg.show(getString(R.string.abuse_report_success), getResources().getString(R.string.app_name));
            }else {
                    MessageDialog msg = new MessageDialog(this);
                    msg.setButtonText(getString(R.string.text_ok));
                    msg.show( getString(R.string.already_reported), getResources().getString(R.string.app_name));
            }

        }else {
            // A response whose service matches none of the stored URLs ends with the generic error
            // dialog.
            MessageDialog msg = new MessageDialog(this);
            msg.setButtonText(getString(R.string.text_ok));
            msg.show(getResources().getString(R.string.error_somethingwent),
                    getResources().getString(R.string.app_name));
        }


        }

    /**
     * Any failed request ends with the same generic message, whatever the service. The loading
     * flags are cleared as on completion, so a later scroll or refresh can ask again.
     */
    @Override public void onNetworkCallError(String service, String errorMessage) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
        isRefreshCalled = false;
        mIsLoading = false;
        isLoadMoreCalled = false;
        bottomProgressBar.setVisibility(View.GONE);
        MessageDialog msg = new MessageDialog(this);
        msg.setButtonText(getString(R.string.text_ok));
        msg.show(getResources().getString(R.string.error_somethingwent),
                getResources().getString(R.string.app_name));
    }

    @Override protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen leaves the foreground, using the reply box's
        // window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
    }

}
