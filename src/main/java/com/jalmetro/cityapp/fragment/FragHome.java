/*
 * Drives the home screen: a horizontal strip of stories, a vertical local feed that grows as the
 * user scrolls to the bottom, a banner pager with indicator dots, and the weather shown in the
 * host activity's header. Every request goes through NetworkService with this fragment as the
 * callback. Each reply is routed in onNetworkCallCompleted by comparing its service string with
 * the URL field last built for that kind of call, so a URL field must be set before its call is
 * sent. Taps on list items open detail screens for a result, and onActivityResult writes the
 * returned like and comment counts back into the list item at the returned position. Likes are
 * applied to the list at once and reversed when the server reply does not confirm them.
 */
package com.jalmetro.cityapp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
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
import android.widget.Toast;

import com.jalmetro.cityapp.JalmeTroApplication;
import com.jalmetro.cityapp.CommentsActivity;
import com.jalmetro.cityapp.GalleryNewsActivity;
import com.jalmetro.cityapp.MainActivityCityApp;
import com.jalmetro.cityapp.NewUgcdetailActivity;
import com.jalmetro.cityapp.NormalImageContestActivity;
import com.jalmetro.cityapp.NormalNewsActivity;
import com.jalmetro.cityapp.NormalTextContestActivity;
import com.jalmetro.cityapp.PlayActivity;
import com.jalmetro.cityapp.ProductDetailsActivity;
import com.jalmetro.cityapp.QuizMultipleContestActivity;
import com.jalmetro.cityapp.QuizSingleContestActivity;
import com.jalmetro.cityapp.R;
import com.jalmetro.cityapp.SignUp.LoginActivity;
import com.jalmetro.cityapp.UserProfileActivity;
import com.jalmetro.cityapp.adapter.AdapterHomeBannerPager;
import com.jalmetro.cityapp.adapter.AdapterHomeStrip;
import com.jalmetro.cityapp.adapter.AdapterMultiviewHome;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.requestbean.BookmarkRequestBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.BannerItems;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.Feed;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewHomeUtilityRes;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewLikeResBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewQueResBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.QueBaseResponseBean;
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
 * Acts as the listener for its own network calls, for both list adapters' item clicks, for banner
 * page changes and for pull to refresh, so all those callbacks share the fields below.
 */
public class FragHome extends BaseFragment implements INetworkEvent,OnHomeRecyclerViewClickListener, ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Request code for detail screens opened from the vertical feed; their result is written back
     * into feedList.
     */
    public static final int GET_LIKE_REQUEST = 199;
    /**
     * Request code for detail screens opened from the horizontal strip; onActivityResult uses it
     * to pick feedList2 as the list to update.
     */
    public static final int GET_STRIP_LIKE_REQUEST = 198;
    /**
     * Result code a detail screen must return for its like, feeling and comment extras to be
     * copied back; any other result code leaves the lists untouched.
     */
    public static final int GET_LIKE_RESULT = 299;
    /**
     * Request code for the comments screen; only the comment count of a feedList item is updated
     * from it, and only when the screen returns GET_COMMENT_RESULT.
     */
    public static final int GET_COMMENT_REQUEST = 399;
    public static final int GET_COMMENT_RESULT = 499;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * recyclerview_home shows feedList vertically, recyclerview2_home shows feedList2 as a
     * horizontal strip.
     */
    RecyclerView recyclerview_home,recyclerview2_home;
    LinearLayoutManager layoutManager,layoutManager2;
    AdapterMultiviewHome adapterMultiviewHome;
    AdapterHomeStrip adapter2;

    /**
     * Index in feedList of the item whose like was last toggled, read by the like reply handler to
     * find the item to change.
     */
    int Pos;
    /**
     * Each URL field holds the URL of the latest call of its kind and is the key that routes a
     * reply in onNetworkCallCompleted, where replies are matched ignoring case.
     */
    String new_home_screen_news_url = "";
    String new_home_local_data_url = "";

    ViewPager banner_pager;
    private LinearLayout pager_indicator_layout;
    AdapterHomeBannerPager adapterHomeBannerPager;

    private ProgressBar bottomProgressBar;
    /**
     * feedList backs the vertical feed and grows page by page; feedList2 backs the strip and is
     * replaced whole by each non-empty reply.
     */
    ArrayList<Feed> feedList,feedList2;
    ArrayList<BannerItems> list_banner_items;


    /**
     * One indicator ImageView per banner, rebuilt by setUiPageViewController; dotsCount holds the
     * adapter count at that time.
     */
    ImageView[] dots;
    int dotsCount;
    /**
     * True once a scroll to the bottom has asked for another page; while set, any starting call
     * shows the bottom progress bar instead of the dialog. It is cleared only on a 200 reply to
     * the first-page local feed request.
     */
    private boolean isLoadMoreCalled;

    /**
     * True while a next-page request is in flight, so further scroll events at the bottom do not
     * send it again; cleared by every reply and error.
     */
    private boolean mIsLoading;
    String utility_url = "";
    private Dialog mProgressDialog;
    /**
     * Set after a non-empty feed page arrives and cleared by an empty next page or a "404" error,
     * so scrolling stops asking for pages once the server has no more.
     */
    private boolean isNeedToViewMore;
    String new_more_home_screen_news_url = "";
    /**
     * Set during pull to refresh so the blocking progress dialog stays hidden for the refresh
     * calls; cleared by any reply or error.
     */
    boolean isRefreshCalled =false;

    /**
     * Holds the opposite of the change made by the last like tap: false after a like was added,
     * true after one was removed. The like reply handler applies the change matching this flag,
     * which reverses the tap.
     */
    boolean isLike;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frag_home, container, false);
    }

    @Override
    protected void initViews() {
        // Reports the screen to the application's analytics each time the views are set up.
        JalmeTroApplication.getInstance().trackScreenView("Home Feed Listing");
        swipeRefreshLayout = getView().findViewById(R.id.swipe_refresh_layout);

        // The lists are created here and afterwards only cleared, refilled or appended to, never
        // reassigned, so the instances handed to the adapters below stay the ones this fragment
        // updates.
        list_banner_items = new ArrayList<>();
        feedList = new ArrayList<>();
        feedList2 = new ArrayList<>();

        bottomProgressBar = getView().findViewById(R.id.progressBar);
        recyclerview_home = getView().findViewById(R.id.recyclerview_home);
        recyclerview2_home = getView().findViewById(R.id.recyclerview2_home);

        layoutManager = new LinearLayoutManager(mActivity);
        // Auto measure lets the list take the height of its content inside the NestedScrollView,
        // which does the actual scrolling.
        layoutManager.setAutoMeasureEnabled(true);

        layoutManager2 = new LinearLayoutManager(mActivity);
        layoutManager2.setAutoMeasureEnabled(true);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);


        recyclerview_home.setLayoutManager(layoutManager);
        adapterMultiviewHome = new AdapterMultiviewHome(this,mActivity, feedList);
        recyclerview_home.setAdapter(adapterMultiviewHome);

        recyclerview2_home.setLayoutManager(layoutManager2);
        adapter2 = new AdapterHomeStrip(this,mActivity, feedList2);
        recyclerview2_home.setAdapter(adapter2);


        // The outer NestedScrollView scrolls both lists, so the end of the vertical feed is
        // detected from its scroll position rather than from the RecyclerView.
        NestedScrollView scrollView = getView().findViewById(R.id.nestedscroll);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The last child is the scrolled content; a scroll view without children never
                // asks for more.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // The bottom is reached when scrollY covers the content height minus the
                    // visible height, and only while scrolling down. Example: content 3000 px tall
                    // in a 1000 px view triggers at scrollY 2000 or more, while scrolling back up
                    // from there does not.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {
                        //code to fetch more data for endless scrolling
                        if (!mIsLoading&&isNeedToViewMore) {
                            // Marks this as a load-more call so onNetworkCallInitiated shows the
                            // bottom bar rather than the dialog.
                            isLoadMoreCalled = true;

                            // The offset is the number of items already held, so with 20 items
                            // loaded the call asks for up to 20 more starting at offset 20, of the
                            // same local data type.
                            hitMoreHomeNewsFeedAPI(AppPreferences.INSTANCE.getCity().toLowerCase(),"alllocaldata", "", 20, feedList.size());
                        }
                    }
                }
            }
        });


        // The banner pager shows list_banner_items; its dots live in pager_indicator_layout and
        // follow the current page through onPageSelected.
        pager_indicator_layout = getView().findViewById(R.id.viewPagerCountDots);
        banner_pager = getView().findViewById(R.id.banner_pager);
        adapterHomeBannerPager = new AdapterHomeBannerPager(this,mActivity,list_banner_items);
        banner_pager.setAdapter(adapterHomeBannerPager);
        banner_pager.addOnPageChangeListener(this);


        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initVariables() {
        // The dialog is created before any call is made because onNetworkCallInitiated shows it
        // and the reply and error handlers dismiss it.
        mProgressDialog = AppDialogs.showProgressDialog(mActivity, true);

        // Three requests go out together: the strip, the first feed page and the utility data;
        // their replies may arrive in any order and are told apart by URL.
        fetchNews();
        hitUtilityAPI(AppPreferences.INSTANCE.getCity().toLowerCase());
    }


    public void fetchNews() {
        // Both first-page calls use the lowercase city from preferences and offset 0: the strip
        // asks for 15 items by story_type, the feed for 20 by type.
        hitHomeNewsAPI(AppPreferences.INSTANCE.getCity().toLowerCase(),"all","",15,0);
        hitHomeLocalFeedAPI(AppPreferences.INSTANCE.getCity().toLowerCase(),"alllocaldata","",20,0);
    }

    /**
     * Banner taps need a signed-in user, judged by a non-empty SSO id; otherwise a dialog asks the
     * user to log in.
     */
    public void onViewPagerItemClick(int position) {

      if (AppPreferences.INSTANCE.getSSoId().length() > 0) {

          // A banner with an empty others field is treated as a contest and its link fetched as
          // the contest detail URL; any other banner only shows a toast.
          if (list_banner_items.get(position).others.equals("")){
              callContestDetailApi(list_banner_items.get(position).link);

          }else{
              Toast.makeText(mActivity, "Webview Opening in development!", Toast.LENGTH_SHORT).show();
          }

        } else {
            AppDialogs.showBookMarkDialog(mActivity, this, getResources().getString(R.string.are_you_login));
        }
    }

    String contestDetailUrl = "";
    /**
     * Fetches the contest at the given link; the reply is recognised by contestDetailUrl and opens
     * the matching contest screen.
     */
    private void callContestDetailApi(String link) {
        if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {

            contestDetailUrl = link;
            NetworkService serviceCall = new NetworkService(mActivity.getApplicationContext(),contestDetailUrl, "get", this);
            serviceCall.call(new BookmarkRequestBean());
        } else {
            AppDialogs.showInternetAlertDialog(mActivity, R.string.toast_internet_connection_error);
        }
    }

    @Override
    public void onClick(View view) {


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // The flag keeps the progress dialog hidden for both reload calls; the utility data, and
        // with it the banners and weather, is not reloaded here.
        isRefreshCalled = true;
        swipeRefreshLayout.setRefreshing(true);
        fetchNews();
        swipeRefreshLayout.setRefreshing(false);
    }


    /**
     * Opens the login screen with login_flag 11 under request code 1001; onActivityResult then
     * tells the user by toast whether liking is now possible.
     */
    public void startActivityForResult() {
        Intent intent = new Intent(mActivity, LoginActivity.class);
        intent.putExtra("login_flag", 11);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the login request sent by startActivityForResult(); OK and cancel each give a
        // toast, other result codes give nothing.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(mActivity, R.string.you_can_now_like, Toast.LENGTH_SHORT).show();
            }

            if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(mActivity, R.string.you_need_to_login, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == GET_LIKE_REQUEST || requestCode == GET_STRIP_LIKE_REQUEST) {
            // Copies the like count, feeling and comment count returned by the detail screen back
            // into the list it was opened from (feedList2 for the strip). A missing "position"
            // extra falls back to 0.
            if (resultCode == GET_LIKE_RESULT) {
                ArrayList<Feed> list = requestCode == GET_STRIP_LIKE_REQUEST ? feedList2 : feedList;
                list.get(data.getIntExtra("position", 0)).like = data.getIntExtra("like_count", 0);
                list.get(data.getIntExtra("position", 0)).default_feeling = (data.getStringExtra("feeling"));
                list.get(data.getIntExtra("position", 0)).comment = (data.getStringExtra("comment_count"));
                adapterMultiviewHome.notifyDataSetChanged();
            }
        } else if (requestCode == GET_COMMENT_REQUEST) {
            if (resultCode == GET_COMMENT_RESULT) {
                // Only the comment count changes; the comments screen returns it as a string
                // extra.
                feedList.get(data.getIntExtra("position", 0)).comment = (data.getStringExtra("comment_count"));
                adapterMultiviewHome.notifyDataSetChanged();
            }
        }
    }


    /**
     * Loads the banners and weather for the city; its reply fills the banner pager and sets the
     * header weather text and icon.
     */
    public void hitUtilityAPI(String city) {

        if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {

            // The city is appended straight to the utility endpoint, and the URL is kept so the
            // reply can be recognised.
            utility_url = AppNetworkConstants.HOME_UTILITY_API + city;
            NetworkService serviceCall = new NetworkService(mActivity.getApplicationContext(),utility_url, "get", this);
            serviceCall.call(new BookmarkRequestBean());
        } else {
            AppDialogs.showInternetAlertDialog(mActivity, R.string.toast_internet_connection_error);
        }
    }

    public void hitHomeNewsAPI(String city,String type,String story_cat,int limit,int offset) {

        if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
            // Example: city "abc", type "all", limit 15, offset 0 gives NEW_HOME_SCREEN_NEWS
            // followed by city=abc&story_type=all&limit=15&offset=0.
            new_home_screen_news_url = AppNetworkConstants.NEW_HOME_SCREEN_NEWS+"city="+city+"&story_type="+type+"&limit="+limit+"&offset="+offset;
            NetworkService serviceCall = new NetworkService(mActivity.getApplicationContext(),new_home_screen_news_url, "get", this);
            serviceCall.call(new BookmarkRequestBean());
        } else {
            AppDialogs.showInternetAlertDialog(mActivity, R.string.toast_internet_connection_error);
        }
    }



    public void hitHomeLocalFeedAPI(String city,String type,String story_cat,int limit,int offset) {

        if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {

            // Same endpoint as the strip but with a type parameter instead of story_type, so the
            // two URLs differ and their replies are routed apart.
            new_home_local_data_url = AppNetworkConstants.NEW_HOME_SCREEN_NEWS+"city="+city+"&type="+type+"&limit="+limit+"&offset="+offset;
             Log.d("url",new_home_local_data_url);
            NetworkService serviceCall = new NetworkService(mActivity.getApplicationContext(),new_home_local_data_url, "get", this);
            serviceCall.call(new BookmarkRequestBean());
        } else {
            AppDialogs.showInternetAlertDialog(mActivity, R.string.toast_internet_connection_error);
        }
    }


    public void hitMoreHomeNewsFeedAPI(String city,String type,String story_cat,int limit,int offset) {

        // Set before the connectivity check, and cleared again when offline, as no call is sent.
        mIsLoading = true;

        // The next-page URL has its own field so its reply appends to feedList instead of
        // replacing it; the scroll listener only calls this once feedList holds items, so the
        // offset is never 0 and the URL differs from the first-page one.
        if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
            new_more_home_screen_news_url = AppNetworkConstants.NEW_HOME_SCREEN_NEWS+"city="+city+"&type="+type+"&limit="+limit+"&offset="+offset;
            NetworkService serviceCall = new NetworkService(mActivity.getApplicationContext(),new_more_home_screen_news_url, "get", this);
            serviceCall.call(new BookmarkRequestBean());
        } else {
            mIsLoading = false;
            AppDialogs.showInternetAlertDialog(mActivity, R.string.toast_internet_connection_error);
        }
    }


    String setFeelingURL = "";

    public void callLikeApi(String type, String id, String feeling) {

        if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
            // Base, feeling, type and id are joined as base followed by like/story/42 for a like
            // on story 42. No branch of onNetworkCallCompleted tests this field, so its reply
            // falls through to the final like handler.
            setFeelingURL = AppNetworkConstants.BASE_LIE_DISLIKE_URL+ feeling +"/"+ type +"/"+ id;
            NetworkService serviceCall = new NetworkService(mActivity.getApplicationContext(),setFeelingURL, "post", this);
            serviceCall.call(new BookmarkRequestBean());
        } else {
            AppDialogs.showInternetAlertDialog(mActivity, R.string.toast_internet_connection_error);
        }
    }

    //Setting up ViewPager Indicator Dots & Text to respective selected viewPager adapter slides/elements
    private void setUiPageViewController() {

        // One dot per banner in the adapter; the caller removes the old dots first, so the layout
        // holds only this set.
        dotsCount = adapterHomeBannerPager.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(mActivity);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_circular_shape));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: 5 on each side, 10 between neighbouring dots.
            params.setMargins(5, 0, 5, 0);

            pager_indicator_layout.addView(dots[i], params);
        }

        // The first dot is selected; without banners there is no dot.
        if (dotsCount > 0) {
            dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_circular_shape));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        // Resets every dot, then marks the selected one; moving to page 2 of 4 leaves only dots[2]
        // selected.
        for (int i = 0; i < adapterHomeBannerPager.getCount(); i++) {
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_circular_shape));
        }
        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selected_circular_shape));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onNetworkCallInitiated(String service) {

        // Load-more calls show only the bottom bar. Otherwise the blocking dialog appears for feed
        // and contest calls, but not for like or utility calls or during a refresh.
        if (isLoadMoreCalled)
            bottomProgressBar.setVisibility(View.VISIBLE);
        else if (!service.equalsIgnoreCase(setFeelingURL) && !service.equalsIgnoreCase(utility_url) && !isRefreshCalled) {
            mProgressDialog.show();
        }

    }

    @Override
    public void onNetworkCallCompleted(String service, String response) {

        // Cleanup common to every reply: the dialog and bottom bar are hidden and the refresh and
        // in-flight flags cleared before the reply is routed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        bottomProgressBar.setVisibility(View.GONE);

        Log.e("ResponseHomeNew", "Response: " + response);
        isRefreshCalled =false;
        mIsLoading = false;

        // Strip reply: the strip is replaced only when the feed is non-empty, so an empty feed
        // keeps the items already shown.
        if (service.equalsIgnoreCase(new_home_screen_news_url)) {

            ResHomeNew resHomeNew = ResHomeNew.fromJson(response);
            if (resHomeNew != null && resHomeNew.status == 200) {
                if (resHomeNew.data != null) {
                    if (resHomeNew.data.feed != null && resHomeNew.data.feed.size()>0){

                        feedList2.clear();
                        feedList2.addAll(resHomeNew.data.feed);

                        adapter2.notifyDataSetChanged();
                    }
                }
            } else if (mActivity != null && isAdded()) {
                // As on the error path, a message only while the fragment is still attached.
                final MessageDialog msg = new MessageDialog(mActivity);
                msg.setButtonText("" + getResources().getString(R.string.text_ok));
                msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
            }
        } else if (service.equalsIgnoreCase(new_home_local_data_url)) {

            ResHomeNew resHomeNew = ResHomeNew.fromJson(response);
            if (resHomeNew != null && resHomeNew.status == 200) {
                if (resHomeNew.data != null) {
                    if (resHomeNew.data.feed != null && resHomeNew.data.feed.size()>0){

                        // A first-page feed reply replaces the whole list, which is how a pull to
                        // refresh drops the pages appended before it, and it allows paging to
                        // start.
                        feedList.clear();
                        feedList.addAll(resHomeNew.data.feed);


                            adapterMultiviewHome.notifyDataSetChanged();

                        isNeedToViewMore = true;

                    }


                }

                // Cleared on any 200 reply to this request, even one without data, so later calls
                // show the dialog again.
                isLoadMoreCalled = false;



            } else if (mActivity != null && isAdded()) {
                final MessageDialog msg = new MessageDialog(mActivity);
                msg.setButtonText("" + getResources().getString(R.string.text_ok));
                msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
            }
        } else if (service.equalsIgnoreCase(new_more_home_screen_news_url)) {

            ResHomeNew resHomeNew = ResHomeNew.fromJson(response);
            if (resHomeNew != null && resHomeNew.status == 200) {
                if (resHomeNew.data != null) {
                    if (resHomeNew.data.feed != null && resHomeNew.data.feed.size()>0){

                        // A next page is appended after the existing items; an empty page turns
                        // paging off so the scroll listener stops asking.
                        feedList.addAll(resHomeNew.data.feed);
                        adapterMultiviewHome.notifyDataSetChanged();

                        isNeedToViewMore = true;
                    } else {
                        isNeedToViewMore = false;
                    }
                } else {
                    final MessageDialog msg = new MessageDialog(mActivity);
                    msg.setButtonText("" + getResources().getString(R.string.text_ok));
                    msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
                }
            } else {
                final MessageDialog msg = new MessageDialog(mActivity);
                msg.setButtonText("" + getResources().getString(R.string.text_ok));
                msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
            }
        } else if (service.equalsIgnoreCase(utility_url)) {

            NewHomeUtilityRes newHomeUtilityRes = NewHomeUtilityRes.fromJson(response);
            if (newHomeUtilityRes != null && newHomeUtilityRes.status == 200) {

                if (newHomeUtilityRes.data != null) {
                    if (newHomeUtilityRes.data.banner != null && newHomeUtilityRes.data.banner.items != null) {
                        // Old dots are removed first because setUiPageViewController adds a new
                        // set; without this each utility reply would add more dots.
                        pager_indicator_layout.removeAllViews();
                        list_banner_items.clear();
                        list_banner_items.addAll(newHomeUtilityRes.data.banner.items);
                        adapterHomeBannerPager.notifyDataSetChanged();
                        setUiPageViewController();
                    }

                    // The weather is kept on the application object and shown in the host
                    // activity's header, so the host must be a MainActivityCityApp for these
                    // casts.
                    if (newHomeUtilityRes.data.weather != null) {
                        ((JalmeTroApplication) mActivity.getApplicationContext()).setmWeatherBean(newHomeUtilityRes.data.weather);


                        if (newHomeUtilityRes.data.weather.text != null)
                            ((MainActivityCityApp) mActivity).tv_header_weather.setText(newHomeUtilityRes.data.weather.text + " | " + AppUtils.fahrenheitToCelsius(Double.parseDouble(newHomeUtilityRes.data.weather.temperature)) + "°C");
                        else
                            ((MainActivityCityApp) mActivity).tv_header_weather.setText("Sunny");

                        // The icon follows the first matching word in this order: storms, cloudy,
                        // sunny, rain; "Cloudy with Showers" gets the cloudy icon. Any other text
                        // gets the sunny icon, and so does null text, which throws here and is
                        // caught below.
                        try {
                            if (newHomeUtilityRes.data.weather.text.contains("Thunderstorms") || newHomeUtilityRes.data.weather.text.contains("Storms")) {
                                ((MainActivityCityApp) mActivity).tv_header_weather.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.icon_storm), null, null, null);
                            } else if (newHomeUtilityRes.data.weather.text.contains("Cloudy")) {
                                ((MainActivityCityApp) mActivity).tv_header_weather.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.icon_cloudy), null, null, null);
                            } else if (newHomeUtilityRes.data.weather.text.contains("Sunny")) {
                                ((MainActivityCityApp) mActivity).tv_header_weather.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.icon_sunny), null, null, null);
                            } else if (newHomeUtilityRes.data.weather.text.contains("Showers") ||newHomeUtilityRes.data.weather.text.contains("Rainy") ||newHomeUtilityRes.data.weather.text.contains("Rain")) {
                                ((MainActivityCityApp) mActivity).tv_header_weather.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.icon_rainy), null, null, null);
                            } else {
                                ((MainActivityCityApp) mActivity).tv_header_weather.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.icon_sunny), null, null, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ((MainActivityCityApp) mActivity).tv_header_weather.setCompoundDrawablesWithIntrinsicBounds(mActivity.getResources().getDrawable(R.drawable.icon_sunny), null, null, null);
                        }
                    }


                } else {
                    final MessageDialog msg = new MessageDialog(mActivity);
                    msg.setButtonText("" + getResources().getString(R.string.text_ok));
                    msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
                }
            } else {
                final MessageDialog msg = new MessageDialog(mActivity);
                msg.setButtonText("" + getResources().getString(R.string.text_ok));
                msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
            }


        }else if (service.equalsIgnoreCase(contestDetailUrl)) {

            // The reply is parsed once as the base bean to read status_code, then again as
            // NewQueResBean for the contest data.
            QueBaseResponseBean queBaseResponseBean = QueBaseResponseBean.fromJson(response);

                if (queBaseResponseBean != null && queBaseResponseBean.status_code == 200) {

                    NewQueResBean newQueResBean = NewQueResBean.fromJson(response);


                    if (newQueResBean != null && newQueResBean.data != null) {

                        // An mcq contest opens the single-question screen for exactly one question
                        // and the multi-question screen for more; with no questions nothing opens.
                        // Other contests are chosen by response_type: image and text have screens,
                        // video opens none.
                        if (newQueResBean.data.type.equals("mcq")) {

                            if (newQueResBean.data.questions != null && newQueResBean.data.questions.size() == 1) {
                                startActivity(
                                        new Intent(mActivity, QuizSingleContestActivity.class)
                                                .putExtra("data", newQueResBean.data));

                            } else if (newQueResBean.data.questions != null && newQueResBean.data.questions.size() > 1) {

                                startActivity(
                                        new Intent(mActivity, QuizMultipleContestActivity.class)
                                                .putExtra("data", newQueResBean.data));
                            }
                        } else if (newQueResBean.data.response_type.equals("image")) {

                            startActivity(
                                    new Intent(mActivity, NormalImageContestActivity.class)
                                            .putExtra("data", newQueResBean.data));

                        } else if (newQueResBean.data.response_type.equals("text")) {

                            startActivity(
                                    new Intent(mActivity, NormalTextContestActivity.class)
                                            .putExtra("data", newQueResBean.data));

                        } else if (newQueResBean.data.response_type.equals("video")) {

                        }

                    } else {
                        final MessageDialog msg = new MessageDialog(mActivity);
                        msg.setButtonText("" + getResources().getString(R.string.text_ok));
                        msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
                    }
                } else if (queBaseResponseBean != null && queBaseResponseBean.status_code == 404) {

                    // A 404 status tells the user there is no data instead of showing the generic
                    // error.
                    final MessageDialog msg = new MessageDialog(mActivity);
                    msg.setButtonText("" + getResources().getString(R.string.text_ok));
                    msg.show(getResources().getString(R.string.no_data), getResources().getString(R.string.app_name));
                } else {
                    final MessageDialog msg = new MessageDialog(mActivity);
                    msg.setButtonText("" + getResources().getString(R.string.text_ok));
                    msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
                }

       }else {
            // Any reply whose URL matches none of the fields above is handled here as a like
            // reply.
            NewLikeResBean newLikeResBean = NewLikeResBean.fromJson(response);
            Log.e("LikeResponse", "LikeResponse: " + response);
            // Here status_code is a string compared with "200". A 200 reply with data keeps the
            // change made on tap; a 200 reply without data, or any other status, applies the
            // change recorded in isLike to feedList at Pos, which reverses the tap.
            if (newLikeResBean != null && newLikeResBean.status_code.equalsIgnoreCase("200")){
                if (newLikeResBean.data != null) {
                    Log.e("Like", "Done");
                }else {
                    if (isLike){
                        feedList.get(Pos).like++;
                        feedList.get(Pos).default_feeling = "like";
                        adapterMultiviewHome.notifyDataSetChanged();
                    }else {
                        feedList.get(Pos).like--;
                        feedList.get(Pos).default_feeling = "dislike";
                        adapterMultiviewHome.notifyDataSetChanged();
                    }
                }
            }else {
                if (isLike){

                    feedList.get(Pos).like++;
                    feedList.get(Pos).default_feeling = "like";
                    adapterMultiviewHome.notifyDataSetChanged();
                }else {

                    feedList.get(Pos).like--;
                    feedList.get(Pos).default_feeling = "dislike";
                    adapterMultiviewHome.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onNetworkCallError(String service, String errorMessage) {

        // Error handling repeats the reply cleanup, so a failed call does not leave the dialog,
        // the bottom bar or the in-flight flag behind.
        Log.e("Error","Messege: "+errorMessage);
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        bottomProgressBar.setVisibility(View.GONE);
        isRefreshCalled =false;
        mIsLoading = false;
        // An error message of "404" is read as the end of the feed and only stops paging, with no
        // dialog; other errors show a generic message while the fragment is attached.
        if (errorMessage.equalsIgnoreCase("404")) {
            isNeedToViewMore = false;
        }else if (mActivity != null && isAdded()) {


            final MessageDialog msg = new MessageDialog(mActivity);
            msg.setButtonText(getResources().getString(R.string.text_ok));
            msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
        }

    }

    @Override
    public void onRecyclerItemClick(View itemView, int position, String type) {



        // Strip taps read from feedList2 and are chosen by the item's string type: video,
        // photo-gallery, and the story screen for everything else.
        if(type.equals("video")){
            if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
                Intent intentVideo = new Intent(mActivity, PlayActivity.class);

                intentVideo.putExtra("feeling", feedList2.get(position).default_feeling);
                intentVideo.putExtra("like_count", feedList2.get(position).like);
                intentVideo.putExtra("detailurl", feedList2.get(position).detail_url);
                // Video and gallery screens get the id field as newsid, while the story screens
                // get _id.
                intentVideo.putExtra("newsid", feedList2.get(position).id);
                intentVideo.putExtra("comment_count", feedList2.get(position).comment);
                intentVideo.putExtra("position", (position));


                // Every detail screen of the strip is started with GET_STRIP_LIKE_REQUEST, so its
                // result updates the strip item's like and comment counts.
                startActivityForResult(intentVideo, GET_STRIP_LIKE_REQUEST);

            } else {
                Toast.makeText(getActivity(), "No Network Connection", Toast.LENGTH_SHORT).show();
            }

        }
        else if(type.equals("photo-gallery")){
            // Besides the counts, the gallery screen gets a share text made of title_hn, a newline
            // and share_url.
            if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
                Intent intentt = new Intent(mActivity, GalleryNewsActivity.class);
                intentt.putExtra("detailurl", feedList2.get(position).detail_url);
                intentt.putExtra("newsid", feedList2.get(position).id);
                intentt.putExtra("like_count", feedList2.get(position).like);
                intentt.putExtra("feeling", feedList2.get(position).default_feeling);
                intentt.putExtra("share_url", (feedList2.get(position).title_hn) + "\n" + feedList2.get(position).share_url);
                intentt.putExtra("location", "fragment");
                intentt.putExtra("comment_count", (feedList2.get(position).comment));
                intentt.putExtra("position", (position));
                startActivityForResult(intentt, GET_STRIP_LIKE_REQUEST);
            } else {
                Toast.makeText(getActivity(), "No Network Connection", Toast.LENGTH_SHORT).show();
            }
        }
        else if(type.equals("feature-story")||type.equals("story") ){
            if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
                Intent intent = new Intent(mActivity, NormalNewsActivity.class);

                intent.putExtra("like_count", feedList2.get(position).like);
                intent.putExtra("comment_count", (feedList2.get(position).comment));
                intent.putExtra("feeling", feedList2.get(position).default_feeling);
                intent.putExtra("detailurl", feedList2.get(position).detail_url);
                intent.putExtra("newsid", feedList2.get(position)._id);
                intent.putExtra("share_url", (feedList2.get(position).title_hn) + "\n" + feedList2.get(position).share_url);
                intent.putExtra("location", "fragment");
                intent.putExtra("position", (position));
                startActivityForResult(intent, GET_STRIP_LIKE_REQUEST);
            } else {
                Toast.makeText(getActivity(), R.string.toast_internet_connection_error, Toast.LENGTH_SHORT).show();
            }
        }


        else{
            // Any other string type opens the story screen with the same extras as story and
            // feature-story.
            if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
                Intent intent = new Intent(mActivity, NormalNewsActivity.class);

                intent.putExtra("like_count", feedList2.get(position).like);
                intent.putExtra("comment_count", (feedList2.get(position).comment));
                intent.putExtra("feeling", feedList2.get(position).default_feeling);
                intent.putExtra("detailurl", feedList2.get(position).detail_url);
                intent.putExtra("newsid", feedList2.get(position)._id);
                intent.putExtra("share_url", (feedList2.get(position).title_hn) + "\n" + feedList2.get(position).share_url);
                intent.putExtra("location", "fragment");
                intent.putExtra("position", (position));
                startActivityForResult(intent, GET_STRIP_LIKE_REQUEST);
            } else {
                Toast.makeText(getActivity(), R.string.toast_internet_connection_error, Toast.LENGTH_SHORT).show();
            }
        }

    }








    /**
     * Feed taps read from feedList and are chosen by a numeric view type: 5 video, 6 gallery, 2,
     * 3, 8, 9 and 12 to 33 product details, 4 user content, and 0, 1 or any other value a news
     * story.
     */
    @Override
    public void onRecyclerItemClick(View itemView, int position, int type) {

        if(type == 5){
            if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
                Intent intentVideo = new Intent(mActivity, PlayActivity.class);

                intentVideo.putExtra("feeling", feedList.get(position).default_feeling);
                intentVideo.putExtra("like_count", feedList.get(position).like);
                intentVideo.putExtra("detailurl", feedList.get(position).detail_url);
                intentVideo.putExtra("newsid", feedList.get(position).id);
                intentVideo.putExtra("comment_count", feedList.get(position).comment);
                intentVideo.putExtra("position", (position));

                startActivityForResult(intentVideo, GET_LIKE_REQUEST);

            } else {
                Toast.makeText(getActivity(), "No Network Connection", Toast.LENGTH_SHORT).show();
            }

        }

        else if(type == 6){
            if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
                Intent intentt = new Intent(mActivity, GalleryNewsActivity.class);
                intentt.putExtra("detailurl", feedList.get(position).detail_url);
                intentt.putExtra("newsid", feedList.get(position).id);
                intentt.putExtra("like_count", feedList.get(position).like);
                intentt.putExtra("feeling", feedList.get(position).default_feeling);
                intentt.putExtra("share_url", (feedList.get(position).title_hn) + "\n" + feedList.get(position).share_url);
                intentt.putExtra("location", "fragment");
                intentt.putExtra("comment_count", (feedList.get(position).comment));
                intentt.putExtra("position", (position));
                startActivityForResult(intentt, GET_LIKE_REQUEST);
            } else {
                Toast.makeText(getActivity(), "No Network Connection", Toast.LENGTH_SHORT).show();
            }
        }

        else if((type == 3)||(type == 2)||(type == 8) || (type == 9)||(type == 12) || (type == 13)||(type == 14) ||
                (type == 15)||(type == 16) || (type == 17))
        {
            // The product and user-content branches have no offline message: without a connection
            // the tap does nothing.
            if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
                Intent intent4 = new Intent(getActivity(), ProductDetailsActivity.class);
                intent4.putExtra("title", feedList.get(position).title);
                // Product items must carry customData, since several of its fields are read for
                // the extras.
                intent4.putExtra("other", feedList.get(position).customData.others);
                intent4.putExtra("imageurl", feedList.get(position).imageUrl);
                intent4.putExtra("browser_url", feedList.get(position).url);
                intent4.putExtra("newsid", feedList.get(position).id);
                intent4.putExtra("storytype", (feedList.get(position).type));

                // The time extra is updated_at when set, else created_at; if reading either
                // throws, an empty time is sent.
                try {
                    if (feedList.get(position).updated_at != null)
                        intent4.putExtra("time", feedList.get(position).updated_at);
                    else
                        intent4.putExtra("time", feedList.get(position).created_at);
                } catch (Exception e) {
                    intent4.putExtra("time", "");
                    e.printStackTrace();
                }

                intent4.putExtra("address", feedList.get(position).customData.address);
                intent4.putExtra("phone", feedList.get(position).customData.phone);
                intent4.putExtra("discount", feedList.get(position).customData.discount);
                intent4.putExtra("price", feedList.get(position).customData.price);
                intent4.putExtra("share_url", feedList.get(position).share_url);
                intent4.putExtra("comment_count", (feedList.get(position).comment));
                intent4.putExtra("like_count", feedList.get(position).like);
                intent4.putExtra("feeling", feedList.get(position).default_feeling);
                intent4.putExtra("position", (position));
                startActivityForResult(intent4, GET_LIKE_REQUEST);
            }
        }

        else if(type == 18||type == 19 || type == 20 || type == 21||type == 22 || type == 23||type == 24 ||
                type == 25||type == 26 || type == 27||type == 28||type == 29 || type == 30||type == 31 ||
                type == 32||type == 33
        ){
            // Same extras as the branch above; the two differ only in the view types they cover.
            if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
                Intent intent4 = new Intent(getActivity(), ProductDetailsActivity.class);
                intent4.putExtra("title", feedList.get(position).title);
                intent4.putExtra("other", feedList.get(position).customData.others);
                intent4.putExtra("imageurl", feedList.get(position).imageUrl);
                intent4.putExtra("browser_url", feedList.get(position).url);
                intent4.putExtra("newsid", feedList.get(position).id);
                intent4.putExtra("storytype", (feedList.get(position).type));

                try {
                    if (feedList.get(position).updated_at != null)
                        intent4.putExtra("time", feedList.get(position).updated_at);
                    else
                        intent4.putExtra("time", feedList.get(position).created_at);
                } catch (Exception e) {
                    intent4.putExtra("time", "");
                    e.printStackTrace();
                }

                intent4.putExtra("address", feedList.get(position).customData.address);
                intent4.putExtra("phone", feedList.get(position).customData.phone);
                intent4.putExtra("discount", feedList.get(position).customData.discount);
                intent4.putExtra("price", feedList.get(position).customData.price);
                intent4.putExtra("share_url", feedList.get(position).share_url);
                intent4.putExtra("comment_count", (feedList.get(position).comment));
                intent4.putExtra("like_count", feedList.get(position).like);
                intent4.putExtra("feeling", feedList.get(position).default_feeling);
                intent4.putExtra("position", (position));
                startActivityForResult(intent4, GET_LIKE_REQUEST);
            }
        }

        else if(type == 4){
            // The whole feed item is stored on the application object for the user-content screen,
            // which receives only the feeling, the counts and the position as extras.
            if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
                ((JalmeTroApplication) mActivity.getApplicationContext()).setmUGCFeedBean(feedList.get(position));
                Intent intent = new Intent(mActivity, NewUgcdetailActivity.class);

                intent.putExtra("feeling", feedList.get(position).default_feeling);
                intent.putExtra("like_count", feedList.get(position).like);
                intent.putExtra("comment_count", (feedList.get(position).comment));
                intent.putExtra("position", (position));
                startActivityForResult(intent, GET_LIKE_REQUEST);

            }
        }
        else if(type == 1||type == 0||type == 0 ){

                // Types 0 and 1 take the same path as the final else branch.
                if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
                    Intent intent = new Intent(mActivity, NormalNewsActivity.class);

                    intent.putExtra("like_count", feedList.get(position).like);
                    intent.putExtra("comment_count", (feedList.get(position).comment));
                    intent.putExtra("feeling", feedList.get(position).default_feeling);
                    intent.putExtra("detailurl", feedList.get(position).detail_url);
                    intent.putExtra("newsid", feedList.get(position)._id);
                    intent.putExtra("share_url", (feedList.get(position).title_hn) + "\n" + feedList.get(position).share_url);
                    intent.putExtra("location", "fragment");
                    intent.putExtra("position", (position));
                    startActivityForResult(intent, GET_LIKE_REQUEST);
                } else {
                    Toast.makeText(getActivity(), R.string.toast_internet_connection_error, Toast.LENGTH_SHORT).show();
                }


        }

        else{

            // Any view type not listed above opens the news story screen with the same extras as
            // types 0 and 1.
            if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
                Intent intent = new Intent(mActivity, NormalNewsActivity.class);

                intent.putExtra("like_count", feedList.get(position).like);
                intent.putExtra("comment_count", (feedList.get(position).comment));
                intent.putExtra("feeling", feedList.get(position).default_feeling);
                intent.putExtra("detailurl", feedList.get(position).detail_url);
                intent.putExtra("newsid", feedList.get(position)._id);
                intent.putExtra("share_url", (feedList.get(position).title_hn) + "\n" + feedList.get(position).share_url);
                intent.putExtra("location", "fragment");
                intent.putExtra("position", (position));
                startActivityForResult(intent, GET_LIKE_REQUEST);
            } else {
                Toast.makeText(getActivity(), R.string.toast_internet_connection_error, Toast.LENGTH_SHORT).show();
            }
        }



    }


    /**
     * Comments need a signed-in user; the result updates the comment count at this position
     * through GET_COMMENT_REQUEST.
     */
    @Override
    public void onRecyclerItemCommentClick(int position, String id) {

        if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
            Intent in = new Intent(mActivity, CommentsActivity.class);
            in.putExtra("NewsType",feedList.get(position).type);
            in.putExtra("StoryId",feedList.get(position).id);
            // The comment count is held as a string and sent as an int, so it must hold a decimal
            // number or parseInt throws.
            in.putExtra("comment_count", Integer.parseInt(feedList.get(position).comment));
            in.putExtra("position", (position));
            startActivityForResult(in, GET_COMMENT_REQUEST);
        } else {
            AppDialogs.showBookMarkDialog(mActivity, this, getResources().getString(R.string.are_you_login));
        }





    }

    @Override
    public void onRecyclerItemShareClick(ImageView tv_share,int position, String share_url) {

        // The share title falls back from title_hn to title to "My City".
        AppUtils.shareTextUrl(share_url,(feedList.get(position).title_hn != null ? feedList.get(position).title_hn : feedList.get(position).title != null ? feedList.get(position).title : "My City" ), mActivity);

    }

    @Override
    public void onRecyclerItemLikeClick(int position, String id) {

        // The like is applied to the list before the server answers: an item whose feeling is
        // dislike or empty gains a like, any other loses one. isLike is set to the opposite change
        // so the reply handler can reverse it.
        if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
            Pos = position;
             if (feedList.get(position).default_feeling.equalsIgnoreCase("dislike") || feedList.get(position).default_feeling.equalsIgnoreCase("")){
                 isLike = false;
                 feedList.get(Pos).like++;
                 feedList.get(Pos).default_feeling = "like";
                 adapterMultiviewHome.notifyDataSetChanged();

                callLikeApi(feedList.get(position).type, id, "like");
            }else {
                 isLike = true;
                 feedList.get(Pos).like--;
                 feedList.get(Pos).default_feeling = "dislike";
                 adapterMultiviewHome.notifyDataSetChanged();
                 callLikeApi(feedList.get(position).type, id, "dislike");
             }

        } else {
            AppDialogs.showBookMarkDialog(mActivity,this,getResources().getString(R.string.are_you_login));
        }
    }

    /**
     * Opens the poster's profile with name and image; unlike likes and comments it needs no
     * sign-in.
     */
    @Override
    public void onRecyclerItemProfileClick(int position, String id) {

        Intent in=new Intent(mActivity, UserProfileActivity.class);
        in.putExtra("name",feedList.get(position).user_name);
        in.putExtra("image",feedList.get(position).user_image);
        startActivity(in);

    }
}
