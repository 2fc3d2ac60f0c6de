/*
 * Shows a paged feed of job posts in a RecyclerView inside a NestedScrollView, and lets the user
 * open, like, comment on and share each post. initVariables requests the first page. Scrolling to
 * the bottom requests the next page at an offset equal to the current list size, and a pull to
 * refresh requests the first page again. Every request reports back through the INetworkEvent
 * callbacks, and onNetworkCallCompleted tells the responses apart by comparing the service string
 * with the URL last built for each kind of call. mJobsBeanList is the one list shared with the
 * adapter, so each change to it is followed by notifyDataSetChanged.
 */
package com.jalmetro.cityapp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalmetro.cityapp.JalmeTroApplication;
import com.jalmetro.cityapp.CommentsActivity;
import com.jalmetro.cityapp.JobDetailsActivity;
import com.jalmetro.cityapp.R;
import com.jalmetro.cityapp.SignUp.LoginActivity;
import com.jalmetro.cityapp.adapter.AdapterMultiviewHome;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.requestbean.BookmarkRequestBean;
import com.jalmetro.cityapp.bean.requestbean.LoginRequestBean;
import com.jalmetro.cityapp.bean.responsebean.LoginResponseParentBean;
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
import com.jalmetro.cityapp.network.parser.ParserKeys;
import com.jalmetro.cityapp.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The fragment is itself the adapter's click listener, the network callback and the refresh
 * listener, so the adapter, each NetworkService and the SwipeRefreshLayout all call back into this
 * one object and share its fields.
 */
public class JobListFragment extends BaseFragment implements OnHomeRecyclerViewClickListener, INetworkEvent, SwipeRefreshLayout.OnRefreshListener {


    private String TAG = "JobListFragment";
    private RecyclerView mJobsListView;
    private LinearLayoutManager linearLayoutManager;
    private Dialog mProgressDialog;
    private ArrayList<Feed> mJobsBeanList;
    /**
     * Page size sent with every feed request, both for the first page and for each further page.
     */
    private int limit = 20;
    private AdapterMultiviewHome mJobAdapter;
    private HashSet mBookMarkIDs;
    private TextView mNoDataTV;
    private ProgressBar bottomProgressBar;
    private String mJobUrl;
    private LinearLayout mMainContainerLL;
    private MessageDialog msg;
    /**
     * URL of the last first-page request, kept so its response can be recognised in
     * onNetworkCallCompleted.
     */
    private String getURLResponse = "";
    /**
     * URL of the last next-page request; it stays null until the first load-more, so the
     * equalsIgnoreCase test against it is false until then.
     */
    private String getURLMoreResponse;
    private String mNewsID = "";
    boolean isRefreshCalled = false;
    SwipeRefreshLayout swipeRefreshLayout;
    private boolean isLoadMoreCalled;
    /**
     * Set after a non-empty page arrives and cleared when a page comes back empty or with 404, so
     * scrolling stops asking for pages once the feed is exhausted.
     */
    private boolean isNeedToViewMore;
    private boolean mIsLoading;
    /**
     * URL of the last like or dislike call, compared in onNetworkCallInitiated so that this call
     * shows no progress dialog.
     */
    String setFeelingURL = "";
    /**
     * Holds the opposite of the action just sent (false after a like, true after a dislike), so
     * the branches in onNetworkCallCompleted that read it undo the optimistic change.
     */
    boolean isLike;
    /**
     * Row index of the last like click; the like response has no position of its own, so it is
     * applied to this row.
     */
    int Pos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_job, container, false);
    }

    @Override
    protected void initViews() {
        View view = getView();
        JalmeTroApplication.getInstance().trackScreenView("Job Feed Listing");
        mJobsListView = view.findViewById(R.id.lv_jobs);
        linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mJobsListView.setLayoutManager(linearLayoutManager);
        mNoDataTV = view.findViewById(R.id.tv_no_data);
        mMainContainerLL = view.findViewById(R.id.ll_maincontaner);
        // Hidden until the first non-empty page arrives; a 200 response with an empty feed leaves
        // it hidden.
        mMainContainerLL.setVisibility(View.GONE);
        bottomProgressBar = view.findViewById(R.id.progressBar);
        NestedScrollView nestedScrollView = view.findViewById(R.id.nestedscroll);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (view.getChildAt(view.getChildCount() - 1) != null) {
                    // Fires when the bottom of the last child is reached while scrolling down;
                    // with a child 3000 px tall and a 800 px viewport, a move to scrollY 2200 or
                    // more triggers it, but scrolling back up never does.
                    if (scrollY >= (view.getChildAt(view.getChildCount() - 1).getMeasuredHeight() - view.getMeasuredHeight()) &&
                            scrollY > oldScrollY) {
                        if (!mIsLoading && isNeedToViewMore) {
                            //code to fetch more data for endless scrolling
                            isLoadMoreCalled = true;
                            // The offset is the number of rows already held, so with 20 rows
                            // loaded the next request asks for offset 20, limit 20.
                            callMoreJobListAPI(mJobsBeanList.size(), limit);
                        }
                    }
                }
            }
        });
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initVariables() {
        // The dialog is created here and only shown later in onNetworkCallInitiated.
        mProgressDialog = AppDialogs.showProgressDialog(mActivity, true);
        msg = new MessageDialog(mActivity);
        mJobsBeanList = new ArrayList<>();
        mBookMarkIDs = AppPreferences.INSTANCE.getAllBookmarkIDs();
        mJobUrl = AppPreferences.INSTANCE.getCurrentUrl();
        mJobAdapter = new AdapterMultiviewHome(this, mActivity, mJobsBeanList);
        // Needs mJobsListView, which is only found in initViews.
        mJobsListView.setAdapter(mJobAdapter);
        // The adapter is attached before the request so the list it holds is the same one the
        // response later fills.
        callJobListAPI(0, limit);
    }

    @Override
    public void onRefresh() {
        // Marks the call as a refresh so onNetworkCallInitiated shows no progress dialog; the
        // spinner is relied on instead.
        isRefreshCalled = true;
        swipeRefreshLayout.setRefreshing(true);
        callJobListAPI(0, limit);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View view) {

        view.getId();

    }

    //API call New storylist
    private void callJobListAPI(int offset, int limit) {
        if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
            LoginRequestBean loginRequestBean = new LoginRequestBean();
            // Feed URL, city in lower case, plus offset and limit keys from ParserKeys; the full
            // string is kept because onNetworkCallCompleted matches the response by it.
            getURLResponse = mJobUrl + "&city=" + AppPreferences.INSTANCE.getCity().toLowerCase() + "&" + ParserKeys.offset.toString() + "=" + offset + "&" + ParserKeys.limit.toString() + "=" + limit;

            NetworkService serviceCall = new NetworkService(mActivity.getApplicationContext(), getURLResponse, "get", this);
            serviceCall.call(loginRequestBean);
        } else {
            AppDialogs.showInternetAlertDialog(mActivity, R.string.toast_internet_connection_error);
        }

    }

    //API call More NewsList
    private void callMoreJobListAPI(int offset, int limit) {
        // Set before the connectivity check so that scroll events arriving at once do not start a
        // second load. Offline no call is sent, so it is cleared again for a later scroll.
        mIsLoading = true;
        if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
            LoginRequestBean loginRequestBean = new LoginRequestBean();
            getURLMoreResponse = mJobUrl + "&city=" + AppPreferences.INSTANCE.getCity().toLowerCase() + "&" + ParserKeys.offset.toString() + "=" + offset + "&" + ParserKeys.limit.toString() + "=" + limit;
            NetworkService serviceCall = new NetworkService(mActivity.getApplicationContext(), getURLMoreResponse, "get", this);
            serviceCall.call(loginRequestBean);
        } else {
            mIsLoading = false;
            AppDialogs.showInternetAlertDialog(mActivity, R.string.toast_internet_connection_error);
        }

    }


    @Override
    public void onNetworkCallInitiated(String service) {
        // Picks the loading indicator: the bottom bar for a next page, nothing for a refresh or a
        // like call, the dialog for all other calls.
        if (isLoadMoreCalled) {
            bottomProgressBar.setVisibility(View.VISIBLE);
        } else if (!isRefreshCalled && !service.equalsIgnoreCase(setFeelingURL)) {
            mProgressDialog.show();
        }
        Log.e(TAG, "Service: " + service);
    }

    @Override
    public void onNetworkCallCompleted(String service, String response) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Every completed call clears all loading states, whatever service it was for, so a new
        // load-more can start.
        bottomProgressBar.setVisibility(View.GONE);
        isRefreshCalled = false;
        mIsLoading = false;
        Log.e("TAG", "Response: " + response);
        // Checked before the first-page URL, so if both URLs are the same string the response is
        // handled as a next page.
        if (service.equalsIgnoreCase(getURLMoreResponse)) {
            ResHomeNew responseBean = ResHomeNew.fromJson(response);
            if (responseBean != null && responseBean.status == 200) {
                if (responseBean.data != null) {
                    if (responseBean.data.feed != null && responseBean.data.feed.size() > 0) {
                        // Appends to what is already shown; only the first-page branch clears the
                        // list.
                        mJobsBeanList.addAll(responseBean.data.feed);
                        mJobAdapter.notifyDataSetChanged();
                        isNeedToViewMore = true;
                    } else {
                        isNeedToViewMore = false;
                    }

                }
                // isLoadMoreCalled is cleared only here, on a 200 response to a next-page call.
                isLoadMoreCalled = false;
            } else if (responseBean != null && responseBean.status == 404) {
                // No further page: paging ends, and the no-data text is only for an empty list.
                isNeedToViewMore = false;
                if (mJobsBeanList.size() == 0) {
                    mNoDataTV.setVisibility(View.VISIBLE);
                }
                msg.setButtonText(getResources().getString(R.string.text_ok));
                msg.show(responseBean.message, getResources().getString(R.string.app_name));
            } else {
                msg.setButtonText(getResources().getString(R.string.text_ok));
                msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
            }
        } else if (service.equalsIgnoreCase(getURLResponse)) {
            ResHomeNew responseBean = ResHomeNew.fromJson(response);
            if (responseBean != null && responseBean.status == 200) {
                if (responseBean.data != null && responseBean.data.feed != null && responseBean.data.feed.size() > 0) {
                    mMainContainerLL.setVisibility(View.VISIBLE);
                    // A refresh replaces all rows rather than appending, so offsets for later
                    // pages start again from this page's size.
                    mJobsBeanList.clear();
                    mJobsBeanList.addAll(responseBean.data.feed);
                    mJobAdapter.notifyDataSetChanged();
                    isNeedToViewMore = true;
                }
            } else if (responseBean != null && responseBean.status == 404) {
                mNoDataTV.setVisibility(View.VISIBLE);
                // A message only while the fragment is still attached: the user may have left.
                if (mActivity != null && isAdded()) {
                    msg.setButtonText(getResources().getString(R.string.text_ok));
                    msg.show(responseBean.message, getResources().getString(R.string.app_name));
                }
            } else if (mActivity != null && isAdded()) {
                msg.setButtonText(getResources().getString(R.string.text_ok));
                msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
            }
        } else if (service.equalsIgnoreCase(AppNetworkConstants.BOOKMARK)) {
            LoginResponseParentBean bean = LoginResponseParentBean.fromJson(response);
            if (bean != null) {
                // The stored bookmark set is updated with mNewsID and saved, then mBookMarkIDs is
                // refilled from preferences so both hold the same IDs.
                HashSet<String> hashSet = AppPreferences.INSTANCE.getAllBookmarkIDs();
                hashSet.add(mNewsID + "");
                AppPreferences.INSTANCE.setAllBookmarkIDs(hashSet);
                mBookMarkIDs.clear();
                mBookMarkIDs.addAll(AppPreferences.INSTANCE.getAllBookmarkIDs());
                mJobAdapter.notifyDataSetChanged();
            } else {
                MessageDialog msg = new MessageDialog(mActivity);
                msg.setButtonText(getString(R.string.text_ok));
                msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
            }
        } else if (service.equalsIgnoreCase(AppNetworkConstants.UNBOOKMARK)) {
            LoginResponseParentBean bean = LoginResponseParentBean.fromJson(response);
            if (bean != null) {
                HashSet<String> hashSet = AppPreferences.INSTANCE.getAllBookmarkIDs();
                hashSet.remove(mNewsID + "");
                AppPreferences.INSTANCE.setAllBookmarkIDs(hashSet);
                mBookMarkIDs.clear();
                mBookMarkIDs.addAll(AppPreferences.INSTANCE.getAllBookmarkIDs());
                mJobAdapter.notifyDataSetChanged();
            } else {
                MessageDialog msg = new MessageDialog(mActivity);
                msg.setButtonText(getString(R.string.text_ok));
                msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
            }
        } else {
            // Any response not matched above is treated as a like or dislike response.
            NewLikeResBean newLikeResBean = NewLikeResBean.fromJson(response);
            // The optimistic change from onRecyclerItemLikeClick is kept only when status_code is
            // "200" and data is present; a 200 without data and any other response both undo it.
            if (newLikeResBean != null && newLikeResBean.status_code.equalsIgnoreCase("200")) {
                if (newLikeResBean.data != null) {
                    Log.e("Like", "Done");
                } else {
                    // isLike false means a like was sent, so the row is moved back down by one and
                    // marked "dislike"; true means a dislike was sent and is undone upward.
                    if (isLike) {
                        mJobsBeanList.get(Pos).like = mJobsBeanList.get(Pos).like + 1;
                        mJobsBeanList.get(Pos).default_feeling = "like";
                        mJobAdapter.notifyDataSetChanged();
                    } else {
                        mJobsBeanList.get(Pos).like = mJobsBeanList.get(Pos).like - 1;
                        mJobsBeanList.get(Pos).default_feeling = "dislike";
                        mJobAdapter.notifyDataSetChanged();
                    }

                }

            } else {
                if (isLike) {
                    mJobsBeanList.get(Pos).like = mJobsBeanList.get(Pos).like + 1;
                    mJobsBeanList.get(Pos).default_feeling = "like";
                    mJobAdapter.notifyDataSetChanged();
                } else {
                    mJobsBeanList.get(Pos).like = mJobsBeanList.get(Pos).like - 1;
                    mJobsBeanList.get(Pos).default_feeling = "dislike";
                    mJobAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    public void onNetworkCallError(String service, String errorMessage) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        bottomProgressBar.setVisibility(View.GONE);
        isRefreshCalled = false;
        mIsLoading = false;
        Log.e("Error", "Messege: " + errorMessage);
        // An error text of "404" ends paging without a message; any other error shows the generic
        // message.
        if (errorMessage.equalsIgnoreCase("404")) {
            isNeedToViewMore = false;
        } else if (mActivity != null) {
            MessageDialog msg = new MessageDialog(mActivity);
            msg.setButtonText(getString(R.string.text_ok));
            msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));

        }
    }

    /**
     * Opens the login screen with request code 1001, which onActivityResult matches.
     */
    public void startActivityForResult() {
        Intent intent = new Intent(mActivity, LoginActivity.class);
        startActivityForResult(intent, 1001);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // After a successful login a new adapter over the same list replaces the old one,
                // so every row is bound again.
                mJobAdapter = new AdapterMultiviewHome(this, mActivity, mJobsBeanList);
                mJobsListView.setAdapter(mJobAdapter);
            }
        } else if (requestCode == FragHome.GET_LIKE_REQUEST) {
            if (resultCode == FragHome.GET_LIKE_RESULT) {
                // Position, like count, feeling and comment count come back as extras; a missing
                // position falls back to row 0.
                mJobsBeanList.get(data.getIntExtra("position", 0)).like = data.getIntExtra("like_count", 0);
                mJobsBeanList.get(data.getIntExtra("position", 0)).default_feeling = data.getStringExtra("feeling");
                mJobsBeanList.get(data.getIntExtra("position", 0)).comment = data.getStringExtra("comment_count");
                mJobAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == FragHome.GET_COMMENT_REQUEST) {
            if (resultCode == FragHome.GET_COMMENT_RESULT) {
                mJobsBeanList.get(data.getIntExtra("position", 0)).comment = data.getStringExtra("comment_count");
                mJobAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refilled from preferences on every resume so bookmarks changed on other screens are
        // reflected.
        mBookMarkIDs.clear();
        mBookMarkIDs.addAll(AppPreferences.INSTANCE.getAllBookmarkIDs());
        mJobAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRecyclerItemClick(View itemView, int position, int type) {
        Intent intent = new Intent(getActivity(), JobDetailsActivity.class);
        intent.putExtra("newsid", mJobsBeanList.get(position).id);
        intent.putExtra("storytype", mJobsBeanList.get(position).type);
        intent.putExtra("title", mJobsBeanList.get(position).title);
        intent.putExtra("jobdesc", mJobsBeanList.get(position).description);
        try {
            // Prefers the update time and falls back to the creation time; if reading either
            // throws, an empty time is sent.
            if (mJobsBeanList.get(position).updated_at != null) {
                intent.putExtra("posted_time", mJobsBeanList.get(position).updated_at);
            } else {
                intent.putExtra("posted_time", mJobsBeanList.get(position).created_at);
            }
        }catch (Exception e){
            intent.putExtra("posted_time", "");
            e.printStackTrace();

        }

        intent.putExtra("imageurl", mJobsBeanList.get(position).imageUrl);
        intent.putExtra("browser_url", mJobsBeanList.get(position).share_url);
        intent.putExtra("comment_count", mJobsBeanList.get(position).comment);
        intent.putExtra("like_count", mJobsBeanList.get(position).like);
        intent.putExtra("feeling", mJobsBeanList.get(position).default_feeling);
        intent.putExtra("position", position);
        // Uses the like request code so the detail screen can return updated like and comment
        // counts.
        startActivityForResult(intent, FragHome.GET_LIKE_REQUEST);
    }

    @Override
    public void onRecyclerItemClick(View itemView, int position, String type) {

    }

    @Override
    public void onRecyclerItemCommentClick(int position, String id) {
        // A non-empty SSO id is taken as logged in; otherwise the login prompt dialog is shown.
        if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
            Intent in = new Intent(mActivity, CommentsActivity.class);
            in.putExtra("NewsType", mJobsBeanList.get(position).type);
            in.putExtra("StoryId", mJobsBeanList.get(position).id);
            // The comment count is stored as a string and must parse as an int here, or parseInt
            // throws.
            in.putExtra("comment_count", Integer.parseInt(mJobsBeanList.get(position).comment));
            in.putExtra("position", position);
            startActivityForResult(in, FragHome.GET_COMMENT_REQUEST);
        } else {
            AppDialogs.showBookMarkDialog(mActivity, this, getResources().getString(R.string.are_you_login));
        }
    }

    @Override
    public void onRecyclerItemShareClick(ImageView tv_share, int position, String share_url) {
        // Share title falls back from title_hn to title, and to "My City" when both are null.
        AppUtils.shareTextUrl(share_url, mJobsBeanList.get(position).title_hn != null ? mJobsBeanList.get(position).title_hn : (mJobsBeanList.get(position).title != null ? mJobsBeanList.get(position).title : "My City"), mActivity);
    }


    @Override
    public void onRecyclerItemLikeClick(int position, String id) {
        if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
            Pos = position;
            // An empty or "dislike" feeling means the row is not liked yet. The list is updated
            // before the call, for example like 5 with feeling "" becomes 6 with "like", and a
            // "like" call is sent.
            if (mJobsBeanList.get(position).default_feeling.equalsIgnoreCase("dislike") || mJobsBeanList.get(position).default_feeling.equalsIgnoreCase("")) {
                isLike = false;
                mJobsBeanList.get(Pos).like = mJobsBeanList.get(Pos).like + 1;
                mJobsBeanList.get(Pos).default_feeling = "like";
                mJobAdapter.notifyDataSetChanged();
                callLikeApi(mJobsBeanList.get(position).type, id, "like");
            } else {
                isLike = true;
                mJobsBeanList.get(Pos).like = mJobsBeanList.get(Pos).like - 1;
                mJobsBeanList.get(Pos).default_feeling = "dislike";
                mJobAdapter.notifyDataSetChanged();
                callLikeApi(mJobsBeanList.get(position).type, id, "dislike");
            }
        } else {
            AppDialogs.showBookMarkDialog(mActivity, this, getResources().getString(R.string.are_you_login));
        }
    }

    @Override
    public void onRecyclerItemProfileClick(int position, String id) {

    }

    public void callLikeApi(String type, String id, String feeling) {
        if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
            BookmarkRequestBean bookmarkRequestBean = new BookmarkRequestBean();
            // URL is the base plus feeling, type and id joined by "/"; it is stored so
            // onNetworkCallInitiated skips the dialog and onNetworkCallCompleted routes the reply
            // to the like branch.
            setFeelingURL = AppNetworkConstants.BASE_LIE_DISLIKE_URL + feeling + "/" + type + "/" + id;
            NetworkService serviceCall = new NetworkService(mActivity.getApplicationContext(), setFeelingURL, "post", this);
            serviceCall.call(bookmarkRequestBean);
        } else {
            AppDialogs.showInternetAlertDialog(mActivity, R.string.toast_internet_connection_error);
        }

    }


}
