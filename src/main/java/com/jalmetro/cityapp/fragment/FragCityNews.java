/*
 * Shows a paged list of news feeds for the city saved in AppPreferences. The first page loads on
 * setup, the next page loads when the outer scroll view reaches its bottom, and a swipe-to-refresh
 * reloads the first page. Every request goes through NetworkService with this fragment as
 * listener. Replies arrive in onNetworkCallCompleted or onNetworkCallError, which route them by
 * comparing the tag with the stored first-page URL or the last paging URL, or else treat them as a
 * like reply. Like taps change the row at once and are undone if the server call fails. Detail and
 * comment screens return updated counts through onActivityResult.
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
import android.widget.Toast;

import com.jalmetro.cityapp.JalmeTroApplication;
import com.jalmetro.cityapp.CommentsActivity;
import com.jalmetro.cityapp.GalleryNewsActivity;
import com.jalmetro.cityapp.NormalNewsActivity;
import com.jalmetro.cityapp.PlayActivity;
import com.jalmetro.cityapp.R;
import com.jalmetro.cityapp.SignUp.LoginActivity;
import com.jalmetro.cityapp.adapter.AdapterCityNews;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.requestbean.BookmarkRequestBean;
import com.jalmetro.cityapp.bean.requestbean.LoginRequestBean;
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

/**
 * Fragment to display City News locality wise
 */
public class FragCityNews extends BaseFragment implements INetworkEvent, OnHomeRecyclerViewClickListener, SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerview_city;
    SwipeRefreshLayout swipeRefreshLayout;
    AdapterCityNews adapterCityNews;
    private LinearLayoutManager linearLayoutManager;
    /**
     * True while a paging request is outstanding; set in hitViewMoreDataAPI and cleared by either
     * network callback, it stops the scroll listener from sending a second page request before the
     * first one returns.
     */
    private boolean mIsLoading;
    private ArrayList<Feed> mNewsBeanList;
    /**
     * Marks the current request as a paging one, so onNetworkCallInitiated shows the bottom bar
     * instead of the full-screen dialog; cleared on a 200 paging reply or when offline, but not by
     * onNetworkCallError.
     */
    private boolean isLoadMoreCalled;
    /**
     * First-page URL, built once in initVariables and reused by onRefresh; replies whose tag
     * matches it replace the whole list.
     */
    private String url;
    /**
     * URL of the latest paging request, rebuilt on every call; replies whose tag matches it are
     * appended to the list.
     */
    private String moreurl;
    /**
     * Starts false, so scroll paging stays off until a first page with items arrives; set false
     * again by an empty paging page or by a 404 error.
     */
    private boolean isNeedToViewMore;
    private String mStoryType = "";
    /**
     * Set by onRefresh so the full-screen dialog is not shown over the swipe indicator; both
     * network callbacks clear it.
     */
    boolean isRefreshCalled = false;
    ProgressBar bottomProgressBar;
    private Dialog mProgress;
    /**
     * Row of the latest like tap; the reply and error callbacks adjust this row, so a second tap
     * before the first reply arrives moves their target.
     */
    int Pos;
    /**
     * True when the last tap turned a like into a dislike, so it names the state to restore: the
     * callbacks add 1 and set "like" when it is true, and subtract 1 and set "dislike" when it is
     * false.
     */
    boolean isLike;
    /**
     * Last like or dislike URL; starts empty and keeps the progress dialog hidden for like calls,
     * and lets onNetworkCallError spot a failed like.
     */
    String setFeelingURL = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates; views are looked up later in initViews through getView.
        return inflater.inflate(R.layout.frag_citynews, container, false);
    }

    @Override
    protected void initViews() {

        // initiate view
        View view = getView();

        JalmeTroApplication.getInstance().trackScreenView("Citynews Feed Listing");

        bottomProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        NestedScrollView nestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedscroll);

        // load the next page once the user scrolls down to the bottom
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The scroll view's last child holds the content; the check skips the case where
                // it has no children.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Fires when the bottom edge is reached while scrolling down: with content
                    // 3000 px tall and a viewport of 1000 px, any downward scroll reaching scrollY
                    // 2000 or more qualifies.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {
                        // The guard stops repeated scroll events from sending requests while one
                        // is pending, and keeps paging off until a non-empty page has arrived.
                        if (!mIsLoading && isNeedToViewMore) {
                            isLoadMoreCalled = true;
                            // The current list size is the offset: after a first page of 10, the
                            // next request asks for 20 items from offset 10, and the one after
                            // that for 20 items from offset 30.
                            hitViewMoreDataAPI(mNewsBeanList.size(), 20, "all");
                        }
                    }
                }
            }
        });

        recyclerview_city = (RecyclerView) view.findViewById(R.id.recyclerview_city);
        linearLayoutManager = new LinearLayoutManager(mActivity);
        // Auto-measure lets the list take its content height inside the NestedScrollView, so
        // paging is driven by the outer scroll listener rather than by the RecyclerView.
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerview_city.setLayoutManager(linearLayoutManager);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    public void onRefresh() {
        // Reloads the stored first-page URL, so the reply replaces the list; the spinner is
        // switched off right after the request is handed to NetworkService, not when the reply
        // arrives.
        isRefreshCalled = true;
        swipeRefreshLayout.setRefreshing(true);
        hitNewsListAPI(url);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void initVariables() {
        // One dialog instance serves every full-screen load: onNetworkCallInitiated shows it and
        // both callbacks dismiss it.
        mProgress = AppDialogs.showProgressDialog(mActivity, false);
        mNewsBeanList = new ArrayList<>();
        // The adapter holds the same list instance, so later changes to mNewsBeanList only need
        // notifyDataSetChanged; assigning a new list object would leave the adapter on the old
        // one.
        adapterCityNews = new AdapterCityNews(this, mActivity, mNewsBeanList);
        // Uses recyclerview_city, so this must run after initViews has found it.
        recyclerview_city.setAdapter(adapterCityNews);

        // The first page asks for 10 stories of every type from offset 0 for the city stored at
        // setup time; later city changes need a new fragment setup.
        url = AppNetworkConstants.NEW_HOME_SCREEN_NEWS + "city=" + AppPreferences.INSTANCE.getCity()+"&story_type=all&limit=10&offset=0";

        hitNewsListAPI(url);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Hit API to get data
     */
    private void hitNewsListAPI(String urls) {
        // Offline, no request is made and no callback runs, so the list and flags stay as they
        // were.
        if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
            LoginRequestBean loginRequestBean = new LoginRequestBean();
            // A GET with an empty LoginRequestBean; the URL itself carries every parameter.
            NetworkService serviceCall = new NetworkService(mActivity.getApplicationContext(), urls, "get", this);
            serviceCall.call(loginRequestBean);
        } else {
            AppDialogs.showInternetAlertDialog(mActivity, R.string.toast_internet_connection_error);
        }
    }

    /**
     * mIsLoading is set before the network check, and mStoryType records the requested story type.
     * Offline, no call is sent, so both paging flags are cleared again and a later scroll retries.
     */
    private void hitViewMoreDataAPI(int offset, int limit, String story_type) {
        mIsLoading = true;
        mStoryType = story_type;
        if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
            LoginRequestBean loginRequestBean = new LoginRequestBean();
            moreurl = "";
            // Rebuilt on each call because offset and limit change, and the reply is recognised by
            // matching this exact string.
            moreurl = AppNetworkConstants.NEW_HOME_SCREEN_NEWS + "city=" + AppPreferences.INSTANCE.getCity()+"&story_type="+story_type+"&limit="+limit+"&offset="+offset;
            NetworkService serviceCall = new NetworkService(mActivity.getApplicationContext(), moreurl, "get", this);
            serviceCall.call(loginRequestBean);
        } else {
            mIsLoading = false;
            isLoadMoreCalled = false;
            AppDialogs.showInternetAlertDialog(mActivity, R.string.toast_internet_connection_error);
        }
    }

    @Override
    public void onNetworkCallInitiated(String tag) {
        // isLoadMoreCalled is set by the scroll listener before the request, so paging shows only
        // the bottom bar.
        if (isLoadMoreCalled) {
            bottomProgressBar.setVisibility(View.VISIBLE);
        } else {
            // Like calls and swipe refreshes run without the blocking dialog.
            if (!tag.equalsIgnoreCase(setFeelingURL) && !isRefreshCalled) {
                mProgress.show();
            }
        }
    }

    @Override
    public void onNetworkCallCompleted(String tag, String responseString) {
        Log.e("CityNewsResponse", "success: " + responseString);
        // Dismissed before routing, so a reply of any kind ends the dialog.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        bottomProgressBar.setVisibility(View.GONE);
        isRefreshCalled = false;
        mIsLoading = false;
        // Paging replies are checked first; before any paging, moreurl is null and
        // equalsIgnoreCase returns false for it.
        if (tag.equalsIgnoreCase(moreurl)) {
            ResHomeNew resHomeNew = ResHomeNew.fromJson(responseString);
            if (resHomeNew != null) {
                if (resHomeNew.status == 200) {
                    if (resHomeNew.data != null) {
                        // An empty page means the feed is exhausted, so scroll paging stops; a
                        // non-200 status leaves isLoadMoreCalled set.
                        if (resHomeNew.data.feed != null && resHomeNew.data.feed.size() > 0) {
                            mNewsBeanList.addAll(resHomeNew.data.feed);
                            adapterCityNews.notifyDataSetChanged();
                            isNeedToViewMore = true;
                        } else {
                            isNeedToViewMore = false;
                        }
                    }
                    isLoadMoreCalled = false;
                }
            }
        } else if (tag.equalsIgnoreCase(url)) {
            ResHomeNew resHomeNew = ResHomeNew.fromJson(responseString);
            if (resHomeNew != null) {
                if (resHomeNew.status == 200) {
                    if (resHomeNew.data != null) {
                        // The list is cleared only when the reply has items, so an empty first
                        // page or refresh keeps the rows already shown.
                        if (resHomeNew.data.feed != null && resHomeNew.data.feed.size() > 0) {
                            mNewsBeanList.clear();
                            mNewsBeanList.addAll(resHomeNew.data.feed);
                            adapterCityNews.notifyDataSetChanged();
                            isNeedToViewMore = true;
                        }
                    }
                } else if (mActivity != null && isAdded()) {
                    // As on the error path, a message only while the fragment is still attached.
                    MessageDialog msg = new MessageDialog(mActivity);
                    msg.setButtonText(getResources().getString(R.string.text_ok));
                    msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
                }
            } else if (mActivity != null && isAdded()) {
                MessageDialog msg = new MessageDialog(mActivity);
                msg.setButtonText(getResources().getString(R.string.text_ok));
                msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
            }
        }else{
            // Any tag matching neither feed URL is treated as a like or dislike reply.
            NewLikeResBean newLikeResBean = NewLikeResBean.fromJson(responseString);
            if (newLikeResBean != null) {
                if (newLikeResBean.status_code.equalsIgnoreCase("200")) {
                    if(newLikeResBean.data != null){
                        // Only a 200 reply carrying data keeps the change made on tap; a 200 reply
                        // without data restores the previous state.
                        Log.e("Like", "Done");
                    }else{
                        if (isLike) {
                            // Example: tapping a liked row with 5 likes shows 4 and "dislike" with
                            // isLike true; a refused reply sets it back to 5 and "like".
                            mNewsBeanList.get(Pos).like = mNewsBeanList.get(Pos).like + 1;
                            mNewsBeanList.get(Pos).default_feeling = "like";
                            adapterCityNews.notifyDataSetChanged();
                        } else {
                            mNewsBeanList.get(Pos).like = mNewsBeanList.get(Pos).like - 1;
                            mNewsBeanList.get(Pos).default_feeling = "dislike";
                            adapterCityNews.notifyDataSetChanged();
                        }
                    }
                }else {
                    // A non-200 status restores the state from before the tap in the same way.
                    if (isLike) {
                        mNewsBeanList.get(Pos).like = mNewsBeanList.get(Pos).like + 1;
                        mNewsBeanList.get(Pos).default_feeling = "like";
                        adapterCityNews.notifyDataSetChanged();
                    } else {
                        mNewsBeanList.get(Pos).like = mNewsBeanList.get(Pos).like - 1;
                        mNewsBeanList.get(Pos).default_feeling = "dislike";
                        adapterCityNews.notifyDataSetChanged();
                    }
                }
            }else {
                // A reply that could not be parsed also restores the state from before the tap.
                if (isLike) {
                    mNewsBeanList.get(Pos).like = mNewsBeanList.get(Pos).like + 1;
                    mNewsBeanList.get(Pos).default_feeling = "like";
                    adapterCityNews.notifyDataSetChanged();
                } else {
                    mNewsBeanList.get(Pos).like = mNewsBeanList.get(Pos).like - 1;
                    mNewsBeanList.get(Pos).default_feeling = "dislike";
                    adapterCityNews.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onNetworkCallError(String tag, String errorMessage) {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        Log.e("Error", "Messege: " + errorMessage);
        bottomProgressBar.setVisibility(View.GONE);
        isRefreshCalled = false;
        mIsLoading = false;
        // A failed like or dislike call undoes the change made on tap, as a refused reply does.
        if (tag.equalsIgnoreCase(setFeelingURL)) {
            mNewsBeanList.get(Pos).like = mNewsBeanList.get(Pos).like + (isLike ? 1 : -1);
            mNewsBeanList.get(Pos).default_feeling = isLike ? "like" : "dislike";
            adapterCityNews.notifyDataSetChanged();
        }
        // The 404 check runs for every request kind, so even a failed like or refresh with that
        // message turns off scroll paging without a dialog.
        if (errorMessage.equalsIgnoreCase("404")) {
            isNeedToViewMore = false;
        }else{
            if (mActivity != null && isAdded()) {
                MessageDialog msg = new MessageDialog(mActivity);
                msg.setButtonText(getResources().getString(R.string.text_ok));
                msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
            }
        }
    }

    /**
     * Opens LoginActivity with request code 1001; onActivityResult takes no action for that code.
     */
    public void startActivityForResult() {
        Intent in = new Intent(mActivity, LoginActivity.class);
        startActivityForResult(in, 1001);
    }

    @Override
    public void onRecyclerItemCommentClick(int position, String newId) {
        // A non-empty SSO id counts as signed in; otherwise a dialog asks the user to log in.
        if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
            Intent in = new Intent(mActivity, CommentsActivity.class);
            in.putExtra("NewsType", mNewsBeanList.get(position).type);
            in.putExtra("StoryId", mNewsBeanList.get(position).id);
            // The comment count is stored as text and parsed to an int here, and the position lets
            // onActivityResult find the row again.
            in.putExtra("comment_count", Integer.parseInt(mNewsBeanList.get(position).comment));
            in.putExtra("position", position);
            startActivityForResult(in, FragHome.GET_COMMENT_REQUEST);
        } else {
            AppDialogs.showBookMarkDialog(mActivity, this, getResources().getString(R.string.are_you_login));
        }
    }

    @Override
    public void onRecyclerItemShareClick(ImageView tv_share, int position, String sharingUrl) {
        // The shared title falls back from title_hn to title, then to "My City".
        AppUtils.shareTextUrl(sharingUrl, mNewsBeanList.get(position).title_hn != null ? mNewsBeanList.get(position).title_hn : (mNewsBeanList.get(position).title != null ? mNewsBeanList.get(position).title : "My City"), mActivity);
    }

    @Override
    public void onRecyclerItemLikeClick(int position, String newsId) {
        if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
            Pos = position;
            // An empty or "dislike" feeling becomes a like; any other value becomes a dislike.
            if (mNewsBeanList.get(position).default_feeling.equalsIgnoreCase("dislike") || mNewsBeanList.get(position).default_feeling.equalsIgnoreCase("")) {
                isLike = false;
                mNewsBeanList.get(Pos).like = mNewsBeanList.get(Pos).like + 1;
                mNewsBeanList.get(Pos).default_feeling = "like";
                adapterCityNews.notifyDataSetChanged();
                // The row is updated before the request, so the screen changes at once and the
                // callbacks only undo it on failure.
                callLikeApi(mNewsBeanList.get(position).type, newsId, "like");
            } else {
                isLike = true;
                mNewsBeanList.get(Pos).like = mNewsBeanList.get(Pos).like - 1;
                mNewsBeanList.get(Pos).default_feeling = "dislike";
                adapterCityNews.notifyDataSetChanged();
                callLikeApi(mNewsBeanList.get(position).type, newsId, "dislike");
            }

        } else {
            AppDialogs.showBookMarkDialog(mActivity, this, getResources().getString(R.string.are_you_login));
        }
    }

    @Override
    public void onRecyclerItemProfileClick(int position, String userId) {

    }

    /**
     * Sends the like or dislike feeling for a news item.
     */
    public void callLikeApi(String type, String newsId, String like) {
        if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
            BookmarkRequestBean bookmarkRequestBean = new BookmarkRequestBean();
            // The feeling, item type and id form the URL path, and the request is a POST with an
            // empty BookmarkRequestBean.
            setFeelingURL = AppNetworkConstants.BASE_LIE_DISLIKE_URL + like + "/" + type + "/" + newsId;
            NetworkService serviceCall = new NetworkService(mActivity.getApplicationContext(), setFeelingURL, "post", this);
            serviceCall.call(bookmarkRequestBean);
        } else {
            // Offline, no callback runs, so the count and feeling already changed in
            // onRecyclerItemLikeClick stay as shown.
            AppDialogs.showInternetAlertDialog(mActivity, R.string.toast_internet_connection_error);
        }
    }

    @Override
    public void onRecyclerItemClick(View view, int position, int type) {
        // Type 5 opens PlayActivity, type 6 opens GalleryNewsActivity and any other type opens
        // NormalNewsActivity; each one receives the row's counts and position under
        // GET_LIKE_REQUEST.
        if (type == 5) {
            if(NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())){
                Intent intentVideo = new Intent(mActivity, PlayActivity.class);
                intentVideo.putExtra("feeling", mNewsBeanList.get(position).default_feeling);
                intentVideo.putExtra("like_count", mNewsBeanList.get(position).like);
                intentVideo.putExtra("detailurl", mNewsBeanList.get(position).detail_url);
                intentVideo.putExtra("newsid", mNewsBeanList.get(position)._id);
                intentVideo.putExtra("comment_count", mNewsBeanList.get(position).comment);
                intentVideo.putExtra("position", position);
                startActivityForResult(intentVideo,FragHome.GET_LIKE_REQUEST);
            }else {
                Toast.makeText(getActivity(),"No Network Connection",Toast.LENGTH_SHORT).show();
            }
        } else if (type == 6) {
            if(NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())){
                Intent intent = new Intent(mActivity, GalleryNewsActivity.class);
                intent.putExtra("detailurl", mNewsBeanList.get(position).detail_url);
                intent.putExtra("newsid", mNewsBeanList.get(position)._id);
                intent.putExtra("like_count", mNewsBeanList.get(position).like);
                // The share text is title_hn and share_url joined by a newline.
                intent.putExtra("share_url", mNewsBeanList.get(position).title_hn+"\n"+mNewsBeanList.get(position).share_url);

                intent.putExtra("location", "fragment");
                intent.putExtra("feeling", mNewsBeanList.get(position).default_feeling);
                intent.putExtra("comment_count", mNewsBeanList.get(position).comment);
                intent.putExtra("position", position);
                startActivityForResult(intent,FragHome.GET_LIKE_REQUEST);
            }else {
                Toast.makeText(getActivity(),"No Network Connection",Toast.LENGTH_SHORT).show();
            }
        } else {
            if(NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())){
                Intent intent = new Intent(mActivity, NormalNewsActivity.class);
                intent.putExtra("like_count", mNewsBeanList.get(position).like);
                intent.putExtra("detailurl", mNewsBeanList.get(position).detail_url);
                intent.putExtra("newsid", mNewsBeanList.get(position)._id);
                intent.putExtra("share_url", mNewsBeanList.get(position).title_hn+"\n"+mNewsBeanList.get(position).share_url);
                intent.putExtra("location", "fragment");
                intent.putExtra("feeling", mNewsBeanList.get(position).default_feeling);
                intent.putExtra("comment_count", mNewsBeanList.get(position).comment);
                intent.putExtra("position", position);
                startActivityForResult(intent,FragHome.GET_LIKE_REQUEST);
            }else {
                Toast.makeText(getActivity(),"No Network Connection",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onRecyclerItemClick(View view, int position, String newsType) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the login screen need no handling here.
        if (requestCode == 1001) {

        } else if (requestCode == FragHome.GET_LIKE_REQUEST) {
            if(resultCode ==FragHome.GET_LIKE_RESULT){
                // The row is found by the returned position, which defaults to 0; likes, feeling
                // and comments are copied back so the list matches the detail screen.
                mNewsBeanList.get(data.getIntExtra("position",0)).like = data.getIntExtra("like_count",0);
                mNewsBeanList.get(data.getIntExtra("position",0)).default_feeling = data.getStringExtra("feeling");
                mNewsBeanList.get(data.getIntExtra("position",0)).comment = data.getStringExtra("comment_count");
                adapterCityNews.notifyDataSetChanged();
            }

        }else if (requestCode == FragHome.GET_COMMENT_REQUEST) {
            if(resultCode ==FragHome.GET_COMMENT_RESULT){
                // Only the comment count comes back from CommentsActivity.
                mNewsBeanList.get(data.getIntExtra("position",0)).comment = data.getStringExtra("comment_count");
                adapterCityNews.notifyDataSetChanged();
            }
        }
    }

}
