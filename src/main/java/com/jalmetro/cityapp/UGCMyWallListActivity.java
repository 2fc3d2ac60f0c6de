/*
 * Lists the signed-in user's own city-wall posts for the current city, twenty at a time, and lets
 * the user open, comment on, share or like each post. The first page comes from
 * callGetUGCDetailsAPI, and further pages come from callMoreUGCDetailsAPI when the scroll view
 * reaches its bottom. The like button goes through callLikeApi. Each request URL is kept in a
 * field, and the network callbacks compare the returned service string against those fields to
 * decide which handler runs. All handlers edit the one feedList that the adapter displays and then
 * refresh the adapter.
 */
package com.jalmetro.cityapp;

import com.jalmetro.cityapp.SignUp.LoginActivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.cityapp.adapter.AdapterMultiviewHome;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.requestbean.BookmarkRequestBean;
import com.jalmetro.cityapp.bean.responsebean.BaseResponseBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.Feed;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewLikeResBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.ResHomeNew;
import com.jalmetro.cityapp.dialog.AppDialogs;
import com.jalmetro.cityapp.dialog.MessageDialog;
import com.jalmetro.cityapp.fragment.FragHome;
import com.jalmetro.cityapp.interfaces.INetworkEvent;
import com.jalmetro.cityapp.interfaces.OnHomeRecyclerViewClickListener;
import com.jalmetro.cityapp.network.NetworkService;
import com.jalmetro.cityapp.network.NetworkStatus;
import com.jalmetro.cityapp.network.constants.AppNetworkConstants;
import com.jalmetro.cityapp.utils.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The activity is its own network listener, its list click listener and its swipe-refresh
 * listener, so every request it starts reports back into the callbacks below.
 */
public class UGCMyWallListActivity extends BaseActivity implements INetworkEvent, OnHomeRecyclerViewClickListener, SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recyclerview_contests;
    AdapterMultiviewHome adapterContests;
    SwipeRefreshLayout swipeRefreshLayout;
    ArrayList<Feed> feedList;
    /**
     * Set only by pull-to-refresh so that onNetworkCallInitiated skips the full-screen dialog.
     * Each completion or error clears it.
     */
    boolean isRefreshCalled = false;
    TextView tv_no_data, tv_start_sharing_now;
    private Dialog mProgressDialog;
    private ProgressBar bottomProgressBar;
    /**
     * True while a bottom-of-list page request is running. onNetworkCallInitiated shows the small
     * bottom bar instead of the dialog while it is set.
     */
    private boolean isLoadMoreCalled;
    /**
     * Gate for paging. It becomes true after a non-empty page and false after an empty, short or
     * refused page, or after an error whose message is "404".
     */
    private boolean isNeedToViewMore;
    /**
     * The last load-more URL, which also serves as the key that marks a callback as a load-more
     * answer.
     */
    private String GET_More_UGC_Details;
    /**
     * The last first-page URL, which serves as the key for first-page answers.
     */
    private String GET_UGC_Details;
    /**
     * Blocks a second load-more while one is in flight. It is set when the request starts and
     * cleared in both callbacks.
     */
    private boolean mIsLoading;
    /**
     * The last like or dislike URL. Both callbacks use it to spot a like answer, and
     * onNetworkCallInitiated uses it to skip the dialog for likes.
     */
    String setFeelingURL = "";
    private TextView tv_header_center;
    /**
     * Row index of the pending like. Only one is tracked, so a second click before the first
     * answer replaces it.
     */
    int Pos;
    ImageView iv_header_left;
    /**
     * Holds the opposite of the feeling that was just sent. It is true when a dislike was sent, so
     * the undo code adds the count back.
     */
    boolean isLike;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugclist);
        initViews();
        initVariables();
        JalmeTroApplication.getInstance().trackScreenView("My CityWall Listing ");
    }

    @Override
    protected void initViews() {
        bottomProgressBar = (ProgressBar) findViewById(R.id.progressBar);

        iv_header_left = (ImageView) findViewById(R.id.iv_header_left);
        iv_header_left.setOnClickListener(this);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        tv_start_sharing_now = (TextView) findViewById(R.id.tv_start_sharing_now);
        tv_start_sharing_now.setOnClickListener(this);
        tv_header_center = (TextView) findViewById(R.id.tv_header_center);
        tv_header_center.setText(AppUtils.getHeaderName(getApplicationContext()));
        NestedScrollView nestedScrollView = findViewById(R.id.nestedscroll);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                //check for scroll down
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Fires at the bottom of the content. For example, with a child 3000 px tall
                    // in a 1000 px view, any downward scrollY of 2000 or more qualifies, as long
                    // as no load is running and more pages are expected.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY && !mIsLoading && isNeedToViewMore) {


                        isLoadMoreCalled = true;
                        // The offset is the count already held. With 20 rows, the request asks for
                        // rows 20 to 39.
                        callMoreUGCDetailsAPI(feedList.size(), 20);

                    }
                }
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        feedList = new ArrayList<>();
        recyclerview_contests = (RecyclerView) findViewById(R.id.recyclerview_contests);
        recyclerview_contests.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares the feedList reference, so later code changes the list in place and
        // only calls notifyDataSetChanged.
        adapterContests = new AdapterMultiviewHome(null, this, feedList);
        recyclerview_contests.setAdapter(adapterContests);
        swipeRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    public void onRefresh() {
        // Set before the request so that the initiated callback does not also open the progress
        // dialog over the refresh spinner.
        isRefreshCalled = true;
        swipeRefreshLayout.setRefreshing(true);
        callGetUGCDetailsAPI();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void initVariables() {
        // The dialog is created before the first request so that onNetworkCallInitiated has one to
        // show.
        mProgressDialog = AppDialogs.showProgressDialog(this, true);
        callGetUGCDetailsAPI();
    }

    /**
     * Opens the sign-in screen under request code 1001, which onActivityResult accepts without
     * changes.
     */
    public void startActivityForResult() {

        Intent i = new Intent(this, LoginActivity.class);
        startActivityForResult(i, 1001);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001) {
            // login result needs no handling here
        } else if (requestCode == FragHome.GET_LIKE_REQUEST) {
            if (resultCode == FragHome.GET_LIKE_RESULT) {

                // The position comes back from the detail screen as onRecyclerItemClick sent it.
                // The like count, feeling and comment count of that row are overwritten with the
                // detail screen's values.
                feedList.get(data.getIntExtra("position", 0)).like = data.getIntExtra("like_count", 0);
                feedList.get(data.getIntExtra("position", 0)).default_feeling = data.getStringExtra("feeling");
                feedList.get(data.getIntExtra("position", 0)).comment = data.getStringExtra("comment_count");

                adapterContests.notifyDataSetChanged();

            }
        } else if (requestCode == FragHome.GET_COMMENT_REQUEST) {
            if (resultCode == FragHome.GET_COMMENT_RESULT) {

                // Only the comment count changes when returning from the comments screen.
                feedList.get(data.getIntExtra("position", 0)).comment = data.getStringExtra("comment_count");
                adapterContests.notifyDataSetChanged();
            }
        }


    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_header_left:
                onBackPressed();
                break;
            case R.id.tv_start_sharing_now:
                // A non-empty SSO id is taken as signed in. Sharing then opens the upload popup
                // and closes this list.
                if (AppPreferences.INSTANCE.getSSoId().length() > 0) {

                    startActivity(new Intent(this, PopupActivity.class));
                    finish();
                } else {
                    AppDialogs.showBookMarkDialog(UGCMyWallListActivity.this, getResources().getString(R.string.are_you_login));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Call more UGC details API
     */
    private void callMoreUGCDetailsAPI(int offset, int limit) {

        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
            Calendar cal = Calendar.getInstance();
            mIsLoading = true;
            // For example, offset 40 and limit 20 produce "limit=20&offset=40". The t parameter is
            // the current minute, 0 to 59, so the URL changes from minute to minute. It is also
            // the string that later callbacks must match.
            GET_More_UGC_Details = AppNetworkConstants.NEW_HOME_SCREEN_NEWS + "type=ugc&city=" + AppPreferences.INSTANCE.getCity().toLowerCase() + "&limit=" + limit + "&offset=" + offset + "&userId=" + AppPreferences.INSTANCE.getUserId() + "&t=" + cal.get(Calendar.MINUTE);
            NetworkService serviceCall = new NetworkService(getApplicationContext(), GET_More_UGC_Details, "get", this);
            serviceCall.call(new BookmarkRequestBean());
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    /**
     * Call UGC details API
     */
    private void callGetUGCDetailsAPI() {

        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
            Calendar cal = Calendar.getInstance();
            // The first page always asks for offset 0 and limit 20. A new call replaces the stored
            // key, so an answer to an older first-page request no longer matches.
            GET_UGC_Details = AppNetworkConstants.NEW_HOME_SCREEN_NEWS + "type=ugc&city=" + AppPreferences.INSTANCE.getCity().toLowerCase() + "&limit="+20+"&offset=0&userId=" + AppPreferences.INSTANCE.getUserId() + "&t=" + cal.get(Calendar.MINUTE);
            NetworkService serviceCall = new NetworkService(getApplicationContext(), GET_UGC_Details, "get", this);
            serviceCall.call(new BookmarkRequestBean());
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }


    @Override
    public void onNetworkCallInitiated(String service) {

        // A load-more uses only the bottom bar. Otherwise the dialog appears, unless the call is a
        // like, the dialog is already up, or a pull-to-refresh started it.
        if (isLoadMoreCalled) {
            bottomProgressBar.setVisibility(View.VISIBLE);
        } else {
            if (!service.equalsIgnoreCase(setFeelingURL)) {
                if (mProgressDialog != null && !mProgressDialog.isShowing() && !isRefreshCalled) {
                    mProgressDialog.show();
                }
            }

        }
    }

    @Override
    public void onNetworkCallCompleted(String service, String responseMessage) {

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        // Every answer, of any kind, clears the loading indicators and flags before the response
        // is examined.
        bottomProgressBar.setVisibility(View.GONE);
        isRefreshCalled = false;
        mIsLoading = false;
        Log.e("ResponseUGC", "Response: " + responseMessage);
        // Load-more is matched first, then the first page, then the last like/dislike request;
        // an answer to any older request is dropped.
        if (service.equalsIgnoreCase(GET_More_UGC_Details)) {

            BaseResponseBean responseBaseBean = BaseResponseBean.fromJson(responseMessage);
            // A load-more page must carry the message "successful" before its status is checked.
            // Otherwise paging stops and a toast is shown.
            if (responseBaseBean != null && responseBaseBean.message.equals("successful")) {
                ResHomeNew responseBean = ResHomeNew.fromJson(responseMessage);


                if (responseBean != null && responseBean.status == 200) {

                    if (responseBean.data != null && responseBean.data.feed != null && responseBean.data.feed.size() > 0) {
                        // New rows are appended after the existing ones, so row positions already
                        // handed out stay valid.
                        feedList.addAll(responseBean.data.feed);
                        adapterContests.notifyDataSetChanged();
                        isNeedToViewMore = true;
                        tv_no_data.setVisibility(View.GONE);
                        tv_start_sharing_now.setVisibility(View.GONE);
                    } else {
                        isNeedToViewMore = false;
                    }

                }
                // Cleared on the success path as well, so the next bottom scroll shows the bar
                // again.
                isLoadMoreCalled = false;
            } else {
                // Nothing more is to come, and this load-more is over.
                isLoadMoreCalled = false;
                isNeedToViewMore = false;
                Toast.makeText(this,"No More Data To Show!",  Toast.LENGTH_SHORT).show();
            }

        } else if (service.equalsIgnoreCase(GET_UGC_Details)) {
            ResHomeNew responseBean = ResHomeNew.fromJson(responseMessage);

            if (responseBean != null && responseBean.status == 200) {
                if (responseBean.data != null && responseBean.data.feed != null && responseBean.data.feed.size() > 0) {

                    tv_no_data.setVisibility(View.GONE);
                    tv_start_sharing_now.setVisibility(View.GONE);
                    // A first page or refresh replaces the whole list rather than appending to it.
                    feedList.clear();
                    feedList.addAll(responseBean.data.feed);
                    adapterContests.notifyDataSetChanged();
                    isNeedToViewMore = true;

                    // The "my wall" subheading and its divider appear only once the first page has
                    // at least one post.
                    TextView tv_event_subcat = (TextView) findViewById(R.id.tv_event_subcat);
                     tv_event_subcat.setText(R.string.my_wall);
                     findViewById(R.id.tv_event_subcat).setVisibility(View.VISIBLE);
                     findViewById(R.id.line).setVisibility(View.VISIBLE);
                    // A page shorter than the limit is the last one. For example, 12 posts keep
                    // paging off.
                    if (responseBean.data.feed.size() < 20)
                        isNeedToViewMore = false;


                }

            } else {
                // A first-page answer that fails to parse or lacks status 200 shows a generic
                // error dialog and leaves the list as it was.
                MessageDialog msg = new MessageDialog(this);
                msg.setButtonText(getResources().getString(R.string.text_ok));
                msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
            }
        } else if (service.equalsIgnoreCase(setFeelingURL)) {

            NewLikeResBean responseBean = NewLikeResBean.fromJson(responseMessage);

            // An answer with status code "200" and data keeps the change already shown. Any other
            // answer undoes it.
            if (responseBean != null && responseBean.status_code.equalsIgnoreCase("200")) {
                if (responseBean.data != null) {
                    Log.e("Like", "Done");
                } else {
                    // Undo of the optimistic change. If a dislike was sent (isLike true), the
                    // count goes up by one and the row shows "like". Otherwise it goes down by one
                    // and shows "dislike".
                    if (isLike) {
                        feedList.get(Pos).like = feedList.get(Pos).like + 1;
                        feedList.get(Pos).default_feeling = "like";
                        adapterContests.notifyDataSetChanged();
                    } else {
                        feedList.get(Pos).like = feedList.get(Pos).like - 1;
                        feedList.get(Pos).default_feeling = "dislike";
                        adapterContests.notifyDataSetChanged();
                    }
                }
            } else {
                if (isLike) {
                    feedList.get(Pos).like = feedList.get(Pos).like + 1;
                    feedList.get(Pos).default_feeling = "like";
                    adapterContests.notifyDataSetChanged();
                } else {
                    feedList.get(Pos).like = feedList.get(Pos).like - 1;
                    feedList.get(Pos).default_feeling = "dislike";
                    adapterContests.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onNetworkCallError(String service, String responseMessage) {

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        bottomProgressBar.setVisibility(View.GONE);
        isRefreshCalled = false;
        mIsLoading = false;
        isLoadMoreCalled = false;
        Log.e("Error", "Messege:" + responseMessage);
        // A failed like or dislike is undone, as a refused one is.
        if (service.equalsIgnoreCase(setFeelingURL)) {
            // A like on a row with 5 likes showed 6 with isLike false. The error brings it back to
            // 5 and marks the row "dislike".
            feedList.get(Pos).like = feedList.get(Pos).like + (isLike ? 1 : -1);
            feedList.get(Pos).default_feeling = isLike ? "like" : "dislike";
            adapterContests.notifyDataSetChanged();
        }
        // A "404" message is read as "no more data". The empty-state texts appear only when
        // nothing has been loaded yet.
        if (responseMessage.equalsIgnoreCase("404")) {
            isNeedToViewMore = false;
            if (feedList != null && feedList.size() == 0) {
                tv_no_data.setVisibility(View.VISIBLE);
                tv_start_sharing_now.setVisibility(View.VISIBLE);
            }
        } else {
            MessageDialog msg = new MessageDialog(this);
            msg.setButtonText(this.getString(R.string.text_ok));
            msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
        }
    }

    /**
     * The tapped post is stored on the application object. Its feeling, counts and position travel
     * as extras, and the values returned under GET_LIKE_REQUEST are written back to the same row.
     */
    @Override
    public void onRecyclerItemClick(View view, int pos, int type) {

        ((JalmeTroApplication) getApplicationContext()).setmUGCFeedBean(feedList.get(pos));

        Intent in = new Intent(this, NewUgcdetailActivity.class);
        in.putExtra("feeling", feedList.get(pos).default_feeling);
        in.putExtra("like_count", feedList.get(pos).like);
        in.putExtra("comment_count", feedList.get(pos).comment);

        in.putExtra("position", pos);
        startActivityForResult(in, FragHome.GET_LIKE_REQUEST);

    }

    @Override
    public void onRecyclerItemClick(View v, int position, String identifier) {

    }

    @Override
    public void onRecyclerItemCommentClick(int pos, String id) {
        Intent in = new Intent(this, CommentsActivity.class);
        in.putExtra("NewsType", feedList.get(pos).type);
        in.putExtra("StoryId", feedList.get(pos).id);
        // The comment count is held as a String on the feed item and is converted to an int for
        // the comments screen.
        in.putExtra("comment_count", Integer.parseInt(feedList.get(pos).comment));
        in.putExtra("position", pos);
        startActivityForResult(in, FragHome.GET_COMMENT_REQUEST);
    }

    @Override
    public void onRecyclerItemShareClick(ImageView v, int position, String descr) {


        // The share title uses title_hn first, then title, and falls back to "My City" when both
        // are null.
        AppUtils.shareTextUrl(descr, feedList.get(position).title_hn != null ? feedList.get(position).title_hn : feedList.get(position).title != null ? feedList.get(position).title : "My City", this);
    }

    @Override
    public void onRecyclerItemLikeClick(int pos, String id) {

        // Only signed-in users can like. Others get the sign-in prompt and the row is left
        // unchanged.
        if (AppPreferences.INSTANCE.getSSoId().length() > 0) {

            Pos = pos;
            // A row whose feeling is "dislike" or empty counts as not liked, so the click sends
            // "like". Any other feeling sends "dislike".
            if (feedList.get(pos).default_feeling.equalsIgnoreCase("dislike") || feedList.get(pos).default_feeling.equalsIgnoreCase("")) {

                isLike = false;
                // The count and feeling change before the request. The callbacks undo the change
                // if the server refuses it or the call fails.
                feedList.get(Pos).like = feedList.get(Pos).like + 1;
                feedList.get(Pos).default_feeling = "like";
                adapterContests.notifyDataSetChanged();
                callLikeApi(feedList.get(pos).type, id, "like");
            } else {
                isLike = true;
                feedList.get(Pos).like = feedList.get(Pos).like - 1;
                feedList.get(Pos).default_feeling = "dislike";
                adapterContests.notifyDataSetChanged();
                callLikeApi(feedList.get(pos).type, id, "dislike");
            }

        } else {

            AppDialogs.showBookMarkDialog(UGCMyWallListActivity.this, getResources().getString(R.string.are_you_login));
        }
    }

    @Override
    public void onRecyclerItemProfileClick(int pos, String id) {

        Intent in = new Intent(this, UserProfileActivity.class);
        in.putExtra("name", feedList.get(pos).user_name);
        in.putExtra("image", feedList.get(pos).user_image);
        startActivity(in);
    }

    /**
     * Builds the URL from the base, then the feeling, type and id separated by slashes. It is
     * stored in setFeelingURL before the call so that both callbacks can recognize the answer.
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

}
