/*
 * Shows a paged, pull-to-refresh list of city feed items and lets the user like, comment on, share
 * and open them. initVariables fetches the first page of 20 with a blocking progress dialog, a
 * swipe refresh fetches it again, and scrolling to the bottom requests further pages at offset
 * feedList.size(). Every request reports back through the INetworkEvent callbacks, which tell
 * replies apart by comparing the reported URL with the URL last stored in GET_UGC_Details or
 * GET_More_UGC_Details; any other URL is handled as a like/dislike reply. feedList is the one list
 * shared by the adapter and every handler, so each change to it is followed by
 * notifyDataSetChanged. Detail and comment screens return updated counts through onActivityResult,
 * keyed by the row position sent with them.
 */
package com.jalmetro.cityapp.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jalmetro.cityapp.JalmeTroApplication;
import com.jalmetro.cityapp.CommentsActivity;
import com.jalmetro.cityapp.MainActivityCityApp;
import com.jalmetro.cityapp.NewUgcdetailActivity;
import com.jalmetro.cityapp.R;
import com.jalmetro.cityapp.SignUp.LoginActivity;
import com.jalmetro.cityapp.UserProfileActivity;
import com.jalmetro.cityapp.adapter.AdapterCityContest;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.requestbean.BookmarkRequestBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.Feed;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewLikeResBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.ResHomeNew;
import com.jalmetro.cityapp.dialog.AppDialogs;
import com.jalmetro.cityapp.dialog.MessageDialog;
import com.jalmetro.cityapp.interfaces.INetworkEvent;
import com.jalmetro.cityapp.interfaces.OnHomeRecyclerViewClickListener;
import com.jalmetro.cityapp.network.NetworkService;
import com.jalmetro.cityapp.network.NetworkStatus;
import com.jalmetro.cityapp.network.constants.AppNetworkConstants;
import com.jalmetro.cityapp.utils.AppUtils;

import java.util.ArrayList;

public class FragCitywalls extends BaseFragment implements INetworkEvent, OnHomeRecyclerViewClickListener, SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerview_contests;

    /**
     * Handed to the adapter by reference in initViews; a first-page reply clears and refills it,
     * later pages append to it, and every click and result handler indexes it by row position.
     */
    ArrayList<Feed> feedList;

    private ProgressBar bottomProgressBar;
    /**
     * mIsLoading is true from a load-more request until its completion or error and blocks another
     * scroll-triggered request meanwhile; isNeedToViewMore turns false when a later page comes
     * back empty, a first page has fewer than 10 items, or the server answers 404.
     */
    private boolean mIsLoading, isNeedToViewMore;
    /**
     * Last URL of each kind that was requested; onNetworkCallCompleted matches the reported
     * service against these, so they are assigned before each call is made.
     */
    private String GET_More_UGC_Details;
    private String GET_UGC_Details;
    private Dialog mProgressDialog;
    AdapterCityContest adapterContests;
    /**
     * Pos and isLike remember the row and direction of the latest like tap so the reply can revert
     * that row; only one pending tap is tracked, so a second tap overwrites them.
     */
    int Pos;
    boolean isLike;
    /**
     * Marks a scroll-triggered request so onNetworkCallInitiated shows the bottom bar instead of
     * the dialog.
     */
    private boolean isLoadMoreCalled;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set by onRefresh so the full-screen dialog is not shown over the swipe indicator; every
     * completion or error clears it.
     */
    boolean isRefreshCalled = false;
    /**
     * Last like/dislike URL; it starts empty and lets onNetworkCallInitiated skip the progress
     * dialog for that request.
     */
    String setFeelingURL = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_citywall, container, false);
    }

    @Override
    protected void initViews() {
        View view = getView();

        JalmeTroApplication.getInstance().trackScreenView("Citywall Feed Listing");

        bottomProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedscroll);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Load the next page once scrolled down to the bottom
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // The bottom counts as reached when scrollY is at least the content height
                    // minus the viewport height, and only while scrolling down. Example: content
                    // 3000 px tall in a 1000 px viewport triggers at scrollY 2000 and beyond.
                    if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())
                            && scrollY > oldScrollY) {

                        if (!mIsLoading) {
                            if (isNeedToViewMore) {
                                isLoadMoreCalled = true;
                                // The offset is the number of items already held, so after a first
                                // page of 20 the next request is limit=20&offset=20, then
                                // offset=40.
                                callMoreUGCDetailsAPI(20, feedList.size());
                            }
                        }

                    }
                }
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        feedList = new ArrayList<>();

        recyclerview_contests = (RecyclerView) view.findViewById(R.id.recyclerview_contests);
        recyclerview_contests.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter gets this fragment as its click listener, which routes row, like, comment,
        // share and profile taps to the onRecyclerItem methods below.
        adapterContests = new AdapterCityContest(this, mActivity, feedList);
        recyclerview_contests.setAdapter(adapterContests);

        swipeRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    public void onRefresh() {
        // Set before the request so onNetworkCallInitiated sees it and keeps the blocking dialog
        // hidden.
        isRefreshCalled = true;
        swipeRefreshLayout.setRefreshing(true);
        callGetUGCDetailsAPI();
        // setRefreshing(false) runs as soon as callGetUGCDetailsAPI returns; the list itself is
        // replaced later in onNetworkCallCompleted.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void initVariables() {

        // The dialog is created before the first request so onNetworkCallInitiated has something
        // to show.
        mProgressDialog = AppDialogs.showProgressDialog(mActivity, true);
        callGetUGCDetailsAPI();

    }

    public void startActivityForResult() {
        Intent intent = new Intent(mActivity, LoginActivity.class);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001) {

        } else if (requestCode == FragHome.GET_LIKE_REQUEST) {
            // The detail screen returns the row position with its like count, feeling and comment
            // count; a missing position extra falls back to row 0.
            if (resultCode == FragHome.GET_LIKE_RESULT) {
                feedList.get(data.getIntExtra("position", 0)).like = data.getIntExtra("like_count", 0);
                feedList.get(data.getIntExtra("position", 0)).default_feeling = data.getStringExtra("feeling");
                feedList.get(data.getIntExtra("position", 0)).comment = data.getStringExtra("comment_count");
                adapterContests.notifyDataSetChanged();
            }
        } else if (requestCode == FragHome.GET_COMMENT_REQUEST) {
            if (resultCode == FragHome.GET_COMMENT_RESULT) {
                // The comment count comes back as a string, matching the type of Feed.comment.
                feedList.get(data.getIntExtra("position", 0)).comment = data.getStringExtra("comment_count");
                adapterContests.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void callMoreUGCDetailsAPI(int LIMIT, int OFFSET) {

        if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
            // Set before the request and cleared in both the completion and error callbacks; while
            // true, further scroll events request nothing.
            mIsLoading = true;
            // The URL is kept in a field because onNetworkCallCompleted routes responses by
            // comparing against it. Later pages use type=ugc, as the first page does.
            GET_More_UGC_Details = AppNetworkConstants.NEW_HOME_SCREEN_NEWS + "city=" + AppPreferences.INSTANCE.getCity().toLowerCase() + "&type=ugc&limit=" + LIMIT + "&offset=" + OFFSET;
            NetworkService serviceCall = new NetworkService(mActivity.getApplicationContext(), GET_More_UGC_Details, "get", this);
            serviceCall.call(new BookmarkRequestBean());
        } else {
            // Cleared so the next request's onNetworkCallInitiated does not show the bottom bar.
            isLoadMoreCalled = false;
            AppDialogs.showInternetAlertDialog(mActivity, R.string.toast_internet_connection_error);
        }

    }

    private void callGetUGCDetailsAPI() {

        if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
            // Always asks for the first 20 items; the reply replaces feedList rather than
            // appending to it.
            GET_UGC_Details = AppNetworkConstants.NEW_HOME_SCREEN_NEWS + "city=" + AppPreferences.INSTANCE.getCity().toLowerCase() + "&type=ugc&limit=20&offset=0";
            NetworkService serviceCall = new NetworkService(mActivity.getApplicationContext(), GET_UGC_Details, "get", this);
            serviceCall.call(new BookmarkRequestBean());
        } else {
            AppDialogs.showInternetAlertDialog(mActivity, R.string.toast_internet_connection_error);
        }

    }

    @Override
    public void onNetworkCallInitiated(String whichService) {
        // A load-more request shows the bottom bar, a like/dislike request shows nothing, and any
        // other request shows the dialog unless a swipe refresh is running or it is already
        // showing.
        if (isLoadMoreCalled) {
            bottomProgressBar.setVisibility(View.VISIBLE);
        } else if (!whichService.equalsIgnoreCase(setFeelingURL))
            if (mProgressDialog != null && !mProgressDialog.isShowing() && !isRefreshCalled) {
                mProgressDialog.show();
            }

    }

    @Override
    public void onNetworkCallCompleted(String whichService, String responseMessage) {
        // Progress UI and loading flags are reset before routing, so they are cleared for every
        // kind of reply.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        bottomProgressBar.setVisibility(View.GONE);
        isRefreshCalled = false;
        mIsLoading = false;
        Log.e("ResponseUGC", "Response: " + responseMessage);
        // Routing compares the reported URL with the stored URLs, ignoring case; a like reply
        // matches neither and falls to the last branch.
        if (whichService.equalsIgnoreCase(GET_More_UGC_Details)) {
            ResHomeNew response = ResHomeNew.fromJson(responseMessage);
            if (response != null && response.status == 200) {
                // A non-empty page is appended and keeps paging on, while an empty or missing feed
                // stops it; a non-200 status leaves isNeedToViewMore unchanged.
                if (response.data != null && response.data.feed != null && response.data.feed.size() > 0) {
                    feedList.addAll(response.data.feed);
                    adapterContests.notifyDataSetChanged();
                    isNeedToViewMore = true;
                } else {
                    isNeedToViewMore = false;
                }
            }
            isLoadMoreCalled = false;
        } else if (whichService.equalsIgnoreCase(GET_UGC_Details)) {
            ResHomeNew response = ResHomeNew.fromJson(responseMessage);
            if (response != null && response.status == 200) {
                if (response.data != null)
                    if (response.data.feed != null && response.data.feed.size() > 0) {
                        // The list is cleared only when the new first page has items, so an empty
                        // reply keeps the old list on screen.
                        feedList.clear();
                        feedList.addAll(response.data.feed);
                        adapterContests.notifyDataSetChanged();
                        isNeedToViewMore = true;

                        // The header views are shown only when MainActivityCityApp.isFromMenu is
                        // set; exceptions here, such as from getView() returning null once the
                        // view is gone, are caught and logged.
                        if (MainActivityCityApp.isFromMenu) {
                            try {
                                getView().findViewById(R.id.tv_event_subcat).setVisibility(View.VISIBLE);
                                getView().findViewById(R.id.line).setVisibility(View.VISIBLE);
                                getView().findViewById(R.id.botton_line).setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                getView().findViewById(R.id.tv_event_subcat).setVisibility(View.GONE);
                                getView().findViewById(R.id.line).setVisibility(View.GONE);
                                getView().findViewById(R.id.botton_line).setVisibility(View.GONE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A first page smaller than 10 items ends paging; for example, 7 items
                        // sets isNeedToViewMore false, so scrolling to the bottom requests
                        // nothing.
                        if (response.data.feed.size() < 10)
                            isNeedToViewMore = false;
                    }


            } else if (mActivity != null && isAdded()) {
                // This error dialog appears only for a non-200 first page, while the fragment is
                // attached. A non-200 later page changes nothing but the flags.
                MessageDialog Msg = new MessageDialog(mActivity);
                Msg.setButtonText(getResources().getString(R.string.text_ok));
                Msg.show(getResources().getString(R.string.error_somethingwent),
                        getResources().getString(R.string.app_name));
            }
        } else {
            NewLikeResBean response = NewLikeResBean.fromJson(responseMessage);

            // A 200 reply with data keeps the change already made by onRecyclerItemLikeClick. A
            // 200 reply without data, or any other reply, undoes it: isLike true means a dislike
            // was sent and the count lowered, so the count goes back up and the feeling becomes
            // like; false does the reverse.
            if (response != null && response.status_code.equalsIgnoreCase("200")) {

                if (response.data != null) {
                    Log.e("Like", "Done");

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
    public void onNetworkCallError(String whichService, String errorMessage) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        bottomProgressBar.setVisibility(View.GONE);
        isRefreshCalled = false;
        mIsLoading = false;
        isLoadMoreCalled = false;
        // A 404 means there are no more pages and ends paging without a message; any other error
        // shows a generic dialog while the fragment is still attached.
        if (errorMessage.equalsIgnoreCase("404")) {
            isNeedToViewMore = false;
        } else {
            if (mActivity != null && isAdded()) {
                MessageDialog Msg = new MessageDialog(mActivity);
                Msg.setButtonText(getResources().getString(R.string.text_ok));
                Msg.show(getResources().getString(R.string.error_somethingwent),
                        getResources().getString(R.string.app_name));
            }
        }
    }

    @Override
    public void onRecyclerItemClick(View view, int pos, int viewType) {

        ((JalmeTroApplication) mActivity.getApplicationContext()).setmUGCFeedBean(feedList.get(pos));

        Intent in = new Intent(mActivity, NewUgcdetailActivity.class);
        in.putExtra("feeling", feedList.get(pos).default_feeling);
        in.putExtra("like_count", feedList.get(pos).like);
        in.putExtra("comment_count", feedList.get(pos).comment);
        in.putExtra("position", pos);
        // GET_LIKE_REQUEST makes onActivityResult copy the like count, feeling and comment count
        // back into this position.
        startActivityForResult(in, FragHome.GET_LIKE_REQUEST);
    }

    @Override
    public void onRecyclerItemClick(View view, int pos, String viewType) {

    }

    @Override
    public void onRecyclerItemCommentClick(int pos, String contentId) {

        // A non-empty SSoId is taken as signed in; otherwise the user is asked to log in.
        if(AppPreferences.INSTANCE.getSSoId().length()>0){
        Intent in = new Intent(mActivity, CommentsActivity.class);
        in.putExtra("NewsType", feedList.get(pos).type);
        in.putExtra("StoryId", feedList.get(pos).id);
        // Feed.comment is a string; Integer.parseInt throws NumberFormatException if it is not a
        // whole number.
        in.putExtra("comment_count", Integer.parseInt(feedList.get(pos).comment));
        in.putExtra("position", pos);
        startActivityForResult(in, FragHome.GET_COMMENT_REQUEST);
    }else{
            AppDialogs.showBookMarkDialog(mActivity, this, getResources().getString(R.string.are_you_login));
        }
    }

    @Override
    public void onRecyclerItemShareClick(ImageView tv_share, int position, String share_url) {

        // The share text prefers title_hn, then title, then the literal "My City".
        AppUtils.shareTextUrl(share_url, feedList.get(position).title_hn != null ? feedList.get(position).title_hn : feedList.get(position).title != null ? feedList.get(position).title : "My City", mActivity);
    }

    @Override
    public void onRecyclerItemLikeClick(int position, String StoryID) {
        if(AppPreferences.INSTANCE.getSSoId().length()>0) {
            // Pos and isLike must be set before callLikeApi, since the reply handler reads them.
            Pos = position;
            // Any feeling other than dislike or empty counts as currently liked, so the tap sends
            // dislike; otherwise it sends like. The count and feeling change on screen before the
            // request, and onNetworkCallCompleted reverts them unless the reply is 200 with data.
            if (!feedList.get(position).default_feeling.equalsIgnoreCase("dislike") && !feedList.get(position).default_feeling.equalsIgnoreCase("")) {
                isLike = true;
                feedList.get(Pos).like = feedList.get(Pos).like - 1;
                feedList.get(Pos).default_feeling = "dislike";
                adapterContests.notifyDataSetChanged();
                callLikeApi(feedList.get(position).type, StoryID, "dislike");
            } else {
                isLike = false;
                feedList.get(Pos).like = feedList.get(Pos).like + 1;
                feedList.get(Pos).default_feeling = "like";
                adapterContests.notifyDataSetChanged();
                callLikeApi(feedList.get(position).type, StoryID, "like");
            }
    }else{
            AppDialogs.showBookMarkDialog(mActivity, this, getResources().getString(R.string.are_you_login));
        }
    }

    @Override
    public void onRecyclerItemProfileClick(int position, String userId) {

        Intent in = new Intent(mActivity, UserProfileActivity.class);
        in.putExtra("name", feedList.get(position).user_name);
        in.putExtra("image", feedList.get(position).user_image);
        startActivity(in);

    }

    public void callLikeApi(String type, String story_id, String like) {
        if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
            // The URL is the base followed by like or dislike, the type and the story id; storing
            // it lets onNetworkCallInitiated recognise this request and skip the progress dialog.
            setFeelingURL = AppNetworkConstants.BASE_LIE_DISLIKE_URL + like + "/" + type + "/" + story_id;
            NetworkService serviceCall = new NetworkService(mActivity.getApplicationContext(), setFeelingURL, "post", this);
            serviceCall.call(new BookmarkRequestBean());
        } else {
            AppDialogs.showInternetAlertDialog(mActivity, R.string.toast_internet_connection_error);
        }
    }
}
