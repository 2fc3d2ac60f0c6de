/*
 * Shows one sub-category's feed as a paged list, with pull-to-refresh, likes, bookmarks, sharing
 * and detail screens. The first page is requested in initVariables and on refresh; further pages
 * are requested when the nested scroll view reaches its bottom. Every request reports back through
 * the INetworkEvent callbacks. onNetworkCallCompleted works out which request a reply belongs to
 * by comparing the service string with the last URL stored for each request kind. Replies from
 * detail and comment screens come back through onActivityResult and update the matching item in
 * place in the shared mDealsBeanList.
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
import android.widget.Toast;

import com.jalmetro.cityapp.JalmeTroApplication;
import com.jalmetro.cityapp.CommentsActivity;
import com.jalmetro.cityapp.GalleryNewsActivity;
import com.jalmetro.cityapp.MainActivityCityApp;
import com.jalmetro.cityapp.NewUgcdetailActivity;
import com.jalmetro.cityapp.NormalNewsActivity;
import com.jalmetro.cityapp.PlayActivity;
import com.jalmetro.cityapp.ProductDetailsActivity;
import com.jalmetro.cityapp.R;
import com.jalmetro.cityapp.SignUp.LoginActivity;
import com.jalmetro.cityapp.UserProfileActivity;
import com.jalmetro.cityapp.adapter.AdapterMultiviewHome;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.requestbean.BookmarkRequestBean;
import com.jalmetro.cityapp.bean.requestbean.LoginRequestBean;
import com.jalmetro.cityapp.bean.responsebean.BaseResponseBean;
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

public class SubCategoryfragment extends BaseFragment implements
		OnHomeRecyclerViewClickListener, INetworkEvent,
		SwipeRefreshLayout.OnRefreshListener {

	private String TAG = "SubCategoryfragment";
	/**
	 * Page size sent with every feed request. The load-more reply handler ends paging when a page
	 * has fewer than 10 items, so it assumes this stays 10.
	 */
	private int limit = 10;

	// ******************************
	// Variables
	// ******************************

	private String getURLResponse = "", getURLMoreResponse = "";
	/**
	 * Base feed URL read from preferences. It may hold a city placeholder that is replaced for the
	 * categories listed in callNewsDetailsAPI.
	 */
	private String mSubCatUrl;
	private MessageDialog msg;

	/**
	 * True while more pages may exist. It is set when a non-empty page arrives and cleared by a
	 * short or empty page or by a 404.
	 */
	private boolean isNeedToViewMore;

	private Dialog mProgressDialog;
	private LinearLayoutManager linearLayoutManager;
	/**
	 * mIsLoading blocks a second load-more until the current one gets a reply. isLoadMoreCalled
	 * makes onNetworkCallInitiated show the bottom progress bar instead of the full-screen dialog.
	 */
	private boolean mIsLoading, isLoadMoreCalled;
	private String mNewsID = "";
	/**
	 * URL of the last like or dislike call. onNetworkCallInitiated compares against it so that
	 * like calls never open the progress dialog.
	 */
	String setFeelingURL = "";

	// ******************************
	// ArrayList
	// ******************************
	private ArrayList<Feed> mDealsBeanList;

	/**
	 * In-memory copy of the bookmarked IDs from preferences. It is refilled in place after
	 * bookmark replies and in onResume, so the same set object stays in use.
	 */
	private HashSet mBookMarkIDs;
	/**
	 * Set by onRefresh so that the first-page request it sends does not open the full-screen
	 * progress dialog. Each completed or failed call clears it.
	 */
	boolean isRefreshCalled = false;

	// ******************************
	// Widgets
	// ******************************
	private ProgressBar bottomProgressBar;
	private RecyclerView mDealsListView;

	private TextView mNoDataTV;
	public TextView mEventsSubCat;
	private LinearLayout mMainContainerLL;

	// ******************************
	// Adapter
	// ******************************
	 AdapterMultiviewHome mDealsAdapter;

	SwipeRefreshLayout swipeRefreshLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_subcatdata,
				container, false);
		return rootView;
	}

	@Override
	protected void initViews() {
		// Builds the list with a vertical LinearLayoutManager inside a NestedScrollView. The main
		// container stays hidden until the first non-empty page arrives.
		View view = getView();
		JalmeTroApplication.getInstance().trackScreenView("Sub Category Frag");
		mEventsSubCat=(TextView) view.findViewById(R.id.tv_event_subcat);
		mNoDataTV = (TextView) view.findViewById(R.id.tv_no_data);
		mDealsListView = (RecyclerView) view.findViewById(R.id.lv_deal);
		linearLayoutManager = new LinearLayoutManager(mActivity);
		linearLayoutManager.setAutoMeasureEnabled(true);
		mDealsListView.setLayoutManager(linearLayoutManager);
		mMainContainerLL = (LinearLayout) view.findViewById(R.id.ll_maincontaner);
		mMainContainerLL.setVisibility(View.GONE);
		bottomProgressBar = (ProgressBar) view
				.findViewById(R.id.progressBar);
		NestedScrollView nestedScrollView = (NestedScrollView) view
				.findViewById(R.id.nestedscroll);

		// Load the next page once the user scrolls down to the bottom
		nestedScrollView
				.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
					@Override
					public void onScrollChange(NestedScrollView v, int scrollX,
											   int scrollY, int oldScrollX, int oldScrollY) {
						// The last child's measured height minus the viewport height is the
						// largest scroll offset. For example, with a 3000 px child and a 1000 px
						// viewport, paging starts once scrollY reaches 2000. It fires only while
						// scrolling down.
						if (v.getChildAt(v.getChildCount() - 1) != null
								&& scrollY >= (v.getChildAt(v.getChildCount() - 1)
								.getMeasuredHeight() - v.getMeasuredHeight())
								&& scrollY > oldScrollY) {
							if (!mIsLoading && isNeedToViewMore) {
								isLoadMoreCalled = true;
								// The offset is the number of items already shown. After one full
								// page of 10 items, the next request asks for offset 10 and limit
								// 10.
								callMoreNewsDetailsAPI(mDealsBeanList.size(),
										limit);
							}
						}
					}
				});

		swipeRefreshLayout=(SwipeRefreshLayout) view
				 .findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setOnRefreshListener(this);
	}

	@Override
	protected void initVariables() {
		mProgressDialog = AppDialogs.showProgressDialog(mActivity, true);
		msg = new MessageDialog(mActivity);
		mDealsBeanList = new ArrayList<>();
		mBookMarkIDs = AppPreferences.INSTANCE.getAllBookmarkIDs();
		mSubCatUrl=AppPreferences.INSTANCE.getCurrentUrl();
		Log.e("SubCategoryUrl", "URL: "+mSubCatUrl);
		mEventsSubCat.setText(MainActivityCityApp.SUBCAT);
		mDealsAdapter = new AdapterMultiviewHome(this, mActivity,
				mDealsBeanList);

		mDealsListView.setAdapter(mDealsAdapter);

		// Load News Details API
		callNewsDetailsAPI(0, limit);

	}

	@Override
	public void onRefresh() {
		isRefreshCalled = true;
		swipeRefreshLayout.setRefreshing(true);
		// Load News Details API
		callNewsDetailsAPI(0, limit);
		swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onClick(View v) {

		v.getId();

	}
	boolean isLike;
	int Pos;
	/**
	 * Posts to a URL built as the like/dislike base URL, then feeling, type and id joined by
	 * slashes. The request body is an empty BookmarkRequestBean. Any reply that matches no feed or
	 * bookmark URL is treated as this call's reply by the final branch of onNetworkCallCompleted.
	 */
	public void callLikeApi(String type, String id, String feeling) {
		if (NetworkStatus.isNetworkConnected(mActivity
				.getApplicationContext())) {
			setFeelingURL = AppNetworkConstants.BASE_LIE_DISLIKE_URL+feeling+"/"+type+"/"+id;
			NetworkService serviceCall = new NetworkService(
					(mActivity.getApplicationContext()), setFeelingURL,
					"post", this);
			BookmarkRequestBean bookmarkRequestBean = new BookmarkRequestBean();
			serviceCall.call(bookmarkRequestBean);
		} else {
			AppDialogs.showInternetAlertDialog(mActivity,
					R.string.toast_internet_connection_error);
		}

	}

	/**
	 * Builds the first-page URL from mSubCatUrl plus the offset and limit keys from ParserKeys.
	 * The URL is stored in getURLResponse so that the reply can be recognised.
	 */
	private void callNewsDetailsAPI(int offset, int limit) {
		if (NetworkStatus.isNetworkConnected(mActivity
				.getApplicationContext())) {
			LoginRequestBean loginRequestBean = new LoginRequestBean();
			// These categories use URLs with a city placeholder
			if (MainActivityCityApp.SUBCAT.equalsIgnoreCase("City News")||
			MainActivityCityApp.SUBCAT.equalsIgnoreCase("Deals and Discounts")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Market and Malls")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Featured Shops")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Movies")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Cultural Events")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Sports Events")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Other Local Events")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Restaurants")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Bars And Pubs")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Cafes")||

					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Plumber")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Mechanic")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Electrician")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Beauty Saloons")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Gym and Health Club")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Petrol Pump")||

					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Hotels")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("City Attractions")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Airports")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Local Transport")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Outstation Transport")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Bus Terminal")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Railway Station")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Hospitals")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Emergency Contacts")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Govt Offices")||

					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Photos")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Videos")){
				getURLResponse = mSubCatUrl.
						replace("city__name", AppPreferences.INSTANCE.getCity().toLowerCase())
						+ "&" + ParserKeys.offset.toString() + "=" + offset + "&"
						+ ParserKeys.limit.toString() + "=" + limit;


			}
			else{
				// Other categories send mSubCatUrl unchanged, with the offset and limit pairs
				// appended after an ampersand.
				getURLResponse = mSubCatUrl+ "&"
						+ ParserKeys.offset.toString() + "=" + offset + "&"
						+ ParserKeys.limit.toString() + "=" + limit;
			}
			NetworkService serviceCall = new NetworkService(
					(mActivity.getApplicationContext()), getURLResponse,
					"get", this);
			serviceCall.call(loginRequestBean);

		} else {
			AppDialogs.showInternetAlertDialog(mActivity,
					R.string.toast_internet_connection_error);
		}

	}

	/**
	 * Same URL rules as callNewsDetailsAPI, but the URL is stored in getURLMoreResponse. That
	 * stored value is how the reply is routed to the append branch instead of the replace branch.
	 */
	private void callMoreNewsDetailsAPI(int offset, int limit) {
		if (NetworkStatus.isNetworkConnected(mActivity
				.getApplicationContext())) {
			// Cleared in onNetworkCallCompleted and onNetworkCallError; it stays true until one of
			// them gets this call's reply.
			mIsLoading = true;
			LoginRequestBean loginRequestBean = new LoginRequestBean();
			if (MainActivityCityApp.SUBCAT.equalsIgnoreCase("City News")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Deals and Discounts")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Market and Malls")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Featured Shops")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Movies")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Cultural Events")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Sports Events")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Other Local Events")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Restaurants")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Bars And Pubs")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Cafes")||

					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Plumber")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Mechanic")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Electrician")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Beauty Saloons")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Gym and Health Club")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Petrol Pump")||

					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Hotels")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("City Attractions")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Airports")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Local Transport")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Outstation Transport")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Bus Terminal")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Railway Station")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Hospitals")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Emergency Contacts")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Govt Offices")||

					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Photos")||
					MainActivityCityApp.SUBCAT.equalsIgnoreCase("Videos")){
				// The city is lowercased before it is substituted. For the city name "Jalandhar",
				// for example, "city__name" becomes "jalandhar".
				getURLMoreResponse = mSubCatUrl.
                 			replace("city__name",
						AppPreferences.INSTANCE.getCity().toLowerCase())
						+ "&" + ParserKeys.offset.toString() + "=" + offset + "&"
						+ ParserKeys.limit.toString() + "=" + limit;
			}

			else{
				getURLMoreResponse = mSubCatUrl+ "&"
						+ ParserKeys.offset.toString() + "=" + offset + "&"
						+ ParserKeys.limit.toString() + "=" + limit;
			}
			NetworkService serviceCall = new NetworkService(
					(mActivity.getApplicationContext()), getURLMoreResponse,
					"get", this);
			serviceCall.call(loginRequestBean);
		} else {
			AppDialogs.showInternetAlertDialog(mActivity,
					R.string.toast_internet_connection_error);
		}

	}

	@Override
	public void onNetworkCallInitiated(String service) {
		if (isLoadMoreCalled) {
			bottomProgressBar.setVisibility(View.VISIBLE);
		}

		else if (!isRefreshCalled&&!(service.equals(setFeelingURL))) {
			mProgressDialog.show();
		}

		Log.e(TAG, "Service: " + service);
	}

	@Override
	public void onNetworkCallCompleted(String service, String response) {

		// The dialog is dismissed for every reply kind, because onNetworkCallInitiated may have
		// shown it for a first-page or bookmark call.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		// These flags are reset on every completed call, including bookmark and like replies;
		// only the load-more reply ends the pending load-more, so a like reply sends no second one.
		isRefreshCalled = false;
		// Reply routing is tested in order: load-more URL, then first-page URL, then the bookmark
		// and unbookmark constants. Anything else falls through to the like handler.
		if (service.equalsIgnoreCase(getURLMoreResponse)) {
			mIsLoading = false;
		}
		isLoadMoreCalled = false;
		bottomProgressBar.setVisibility(View.GONE);

		Log.e("TAG", "Response: " + response);

		if (service.equalsIgnoreCase(getURLMoreResponse)) {
			// The generic bean is parsed first to read status and message. The full ResHomeNew
			// parse happens only when the message equals "successful".
			BaseResponseBean baseResponseBean = BaseResponseBean
					.fromJson(response);
			if (baseResponseBean != null
					&& baseResponseBean.status == 200) {

				if (baseResponseBean.message.equals("successful")) {
					ResHomeNew responseBean = ResHomeNew.fromJson(response);
					if (responseBean.data != null ) {
						if (responseBean.data.feed != null
								&& responseBean.data.feed.size() > 0) {
							// New items are appended after the existing ones, so positions already
							// handed to detail screens keep pointing at the same items.
							mDealsBeanList.addAll(responseBean.data.feed);
							mDealsAdapter.notifyDataSetChanged();
							isNeedToViewMore = true;

							// A page shorter than the page size means the server has no more. For
							// example, 7 items here stop further scroll-triggered requests.
							if (responseBean.data.feed.size() < 10)
								isNeedToViewMore = false;
						} else {
							isNeedToViewMore = false;
						}
					} else {

						isNeedToViewMore = false;
					}

				} else {
					mDealsAdapter.notifyDataSetChanged();
					isNeedToViewMore = false;
				}

			} else if (baseResponseBean != null
					&& baseResponseBean.status == 404) {
				// No further page: paging ends, and the no-data text is only for an empty list.
				isNeedToViewMore = false;
				if (mDealsBeanList.size() == 0) {
					mNoDataTV.setVisibility(View.VISIBLE);
				}
				msg.setButtonText(getResources().getString(R.string.text_ok));
				msg.show(baseResponseBean.message, getResources().getString(
						R.string.app_name));
			} else {

				msg.setButtonText(getResources().getString(R.string.text_ok));
				msg.show(getResources().getString(R.string.error_somethingwent),
						getResources().getString(R.string.app_name));
			}

		}

		else if (service.equalsIgnoreCase(getURLResponse)) {

			// First-page reply. Only a 200 status with a non-empty feed replaces the list and
			// shows the container. A 200 reply with an empty or missing feed leaves the current
			// list and visibility as they were.
			ResHomeNew responseBean = ResHomeNew.fromJson(response);
			if (responseBean != null
					&& responseBean.status == 200) {

				if (responseBean.data != null) {

					if (responseBean.data.feed != null
							&& responseBean.data.feed.size() > 0) {
						mMainContainerLL.setVisibility(View.VISIBLE);
						mDealsBeanList.clear();
						mDealsBeanList.addAll(responseBean.data.feed);
						mDealsAdapter.notifyDataSetChanged();
						isNeedToViewMore = true;
					}

				}

			} else if (responseBean != null
					&& responseBean.status == 404) {

				// The no-data text is shown on a first-page 404 whether or not the fragment is
				// still attached. Only the dialog, which needs resources, checks isAdded.
				mNoDataTV.setVisibility(View.VISIBLE);
				// A message only while the fragment is still attached: the user may have left.
				if (mActivity != null && isAdded()) {
					msg.setButtonText(getResources().getString(R.string.text_ok));
					msg.show(responseBean.message, getResources().getString(
							R.string.app_name));
				}
			} else if (mActivity != null && isAdded()) {

				msg.setButtonText(getResources().getString(R.string.text_ok));
				msg.show(getResources().getString(R.string.error_somethingwent),
						getResources().getString(R.string.app_name));
			}

		}
		else if (service.equalsIgnoreCase(AppNetworkConstants.BOOKMARK)) {

			LoginResponseParentBean bean = LoginResponseParentBean
					.fromJson(response);

			if (bean != null) {
				// Adds mNewsID to the stored bookmark set and saves it. It then reloads
				// mBookMarkIDs from preferences, so the in-memory copy matches what was saved.
				HashSet<String> hashSet = AppPreferences.INSTANCE
						.getAllBookmarkIDs();
				hashSet.add("" + mNewsID);
				AppPreferences.INSTANCE.setAllBookmarkIDs(hashSet);
				mBookMarkIDs.clear();
				mBookMarkIDs.addAll(AppPreferences.INSTANCE.getAllBookmarkIDs());
				mDealsAdapter.notifyDataSetChanged();
			} else {
				MessageDialog msg = new MessageDialog(mActivity);
				msg.setButtonText(getResources().getString(R.string.text_ok));
				msg.show(getResources().getString(R.string.error_somethingwent),
						getResources().getString(R.string.app_name));
			}

		} else if (service.equalsIgnoreCase(AppNetworkConstants.UNBOOKMARK)) {

			LoginResponseParentBean bean = LoginResponseParentBean
					.fromJson(response);

			if (bean != null) {
				// Mirror of the bookmark branch: removes mNewsID from the stored set, saves it,
				// then reloads the in-memory copy.
				HashSet<String> hashSet = AppPreferences.INSTANCE
						.getAllBookmarkIDs();
				hashSet.remove("" + mNewsID);
				AppPreferences.INSTANCE.setAllBookmarkIDs(hashSet);
				mBookMarkIDs.clear();
				mBookMarkIDs.addAll(AppPreferences.INSTANCE.getAllBookmarkIDs());
				mDealsAdapter.notifyDataSetChanged();
			} else {
				MessageDialog msg = new MessageDialog(mActivity);
				msg.setButtonText(getResources().getString(R.string.text_ok));
				msg.show(getResources().getString(R.string.error_somethingwent),
						getResources().getString(R.string.app_name));
			}

		}else {
			// Like replies are applied to the single position saved in Pos. If a second like tap
			// comes before the first reply, only the latest position is used.
			NewLikeResBean newLikeResBean = NewLikeResBean.fromJson(response);
			if (newLikeResBean != null && newLikeResBean.status_code.equalsIgnoreCase("200")) {
				if (newLikeResBean.data != null) {
					Log.e("Like", "Done");
				} else {
					// onRecyclerItemLikeClick has already changed the count before the call. This
					// branch moves it the other way. For example, a liked item with 5 likes drops
					// to 4 and "dislike" on the tap with isLike true. A 200 reply without data
					// then sets it back to 5 and "like", while a reply with data leaves it at 4.
					if (isLike) {
						mDealsBeanList.get(Pos).like++;
						mDealsBeanList.get(Pos).default_feeling = "like";

						mDealsAdapter.notifyDataSetChanged();
					} else {
						mDealsBeanList.get(Pos).like--;
						mDealsBeanList.get(Pos).default_feeling = "dislike";

						mDealsAdapter.notifyDataSetChanged();
					}

				}
			} else {
				// A parse failure or a status other than 200 reverses the tap in the same way as
				// the no-data branch.
				if (isLike) {
					mDealsBeanList.get(Pos).like++;
					mDealsBeanList.get(Pos).default_feeling = "like";

					mDealsAdapter.notifyDataSetChanged();
				} else {
					mDealsBeanList.get(Pos).like--;
					mDealsBeanList.get(Pos).default_feeling = "dislike";

					mDealsAdapter.notifyDataSetChanged();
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
		if (service.equalsIgnoreCase(getURLMoreResponse)) {
			mIsLoading = false;
		}
		Log.e("Error", "Messege: " + errorMessage);
		if (errorMessage.equalsIgnoreCase("404")) {
			isNeedToViewMore = false;
			if (mDealsBeanList != null && mDealsBeanList.size() == 0) {
				mNoDataTV.setVisibility(View.VISIBLE);
			}
		} else if (mActivity != null && isAdded()) {
			msg.setButtonText(getResources().getString(R.string.text_ok));
			msg.show(getResources().getString(R.string.error_somethingwent),
					getResources().getString(R.string.app_name));
		}

	}

	/**
	 * Opens login with request code 1001. The dialog that asks the user to log in, which gets this
	 * fragment as its argument, is expected to call this.
	 */
	public void startActivityForResult() {

		Intent intent = new Intent(mActivity, LoginActivity.class);
		startActivityForResult(intent, 1001);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// After a successful login, a new adapter is built over the same list and set on the view,
		// so every row is bound again.
		if (requestCode == 1001) {
			if (resultCode == Activity.RESULT_OK) {
				mDealsAdapter = new AdapterMultiviewHome(this, mActivity,
						mDealsBeanList);
				mDealsListView.setAdapter(mDealsAdapter);
			}
		} else if (requestCode == FragHome.GET_LIKE_REQUEST) {
			if (resultCode == FragHome.GET_LIKE_RESULT) {
				// Copies the like count, feeling and comment count sent back by a detail screen
				// into the item at the returned position. If the extra is missing, the position
				// defaults to 0.
				mDealsBeanList.get(data.getIntExtra("position", 0)).like = data
						.getIntExtra("like_count", 0);
				mDealsBeanList.get(data.getIntExtra("position", 0)).default_feeling = data
						.getStringExtra("feeling");
				mDealsBeanList.get(data.getIntExtra("position", 0)).comment = data
						.getStringExtra("comment_count");
				mDealsAdapter.notifyDataSetChanged();
			}

		} else if (requestCode == FragHome.GET_COMMENT_REQUEST) {
			if (resultCode == FragHome.GET_COMMENT_RESULT) {
				mDealsBeanList.get(data.getIntExtra("position", 0)).comment = data
						.getStringExtra("comment_count");
				mDealsAdapter.notifyDataSetChanged();
			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mBookMarkIDs.clear();
		mBookMarkIDs.addAll(AppPreferences.INSTANCE.getAllBookmarkIDs());
		mDealsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRecyclerItemClick(View itemView, int position, String type) {

	}

	@Override
	public void onRecyclerItemClick(View itemView, int position, int type) {
		if (type == 5) {
			if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
				Intent intentVideo = new Intent(mActivity, PlayActivity.class);
				intentVideo.putExtra("feeling", mDealsBeanList.get(position).default_feeling);
				intentVideo.putExtra("like_count", mDealsBeanList.get(position).like);
				intentVideo.putExtra("detailurl", mDealsBeanList.get(position).detail_url);
				intentVideo.putExtra("newsid", mDealsBeanList.get(position)._id);
				intentVideo.putExtra("comment_count", mDealsBeanList.get(position).comment);
				intentVideo.putExtra("position", position);
				startActivityForResult(intentVideo, FragHome.GET_LIKE_REQUEST);
			} else {
				Toast.makeText(getActivity(), "No Network Connection", Toast.LENGTH_SHORT).show();
			}
		} else if (type == 6) {
			if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
				Intent intentt = new Intent(mActivity, GalleryNewsActivity.class);
				intentt.putExtra("detailurl", mDealsBeanList.get(position).detail_url);
				intentt.putExtra("newsid", mDealsBeanList.get(position)._id);
				intentt.putExtra("like_count", mDealsBeanList.get(position).like);
				intentt.putExtra("feeling", mDealsBeanList.get(position).default_feeling);
				intentt.putExtra("share_url", mDealsBeanList.get(position).title_hn + "\n" + mDealsBeanList.get(position).share_url);
				intentt.putExtra("location", "fragment");
				intentt.putExtra("comment_count", mDealsBeanList.get(position).comment);
				intentt.putExtra("position", position);
				startActivityForResult(intentt, FragHome.GET_LIKE_REQUEST);
			} else {
				Toast.makeText(getActivity(), "No Network Connection", Toast.LENGTH_SHORT).show();
			}


		} else if (type == 3 || type == 2 || type == 8 || type == 9 || type == 12 || type == 13 ||
				type == 14 || type == 15 || type == 16 || type == 17 || type == 18 || type == 19 ||
				type == 20 || type == 21 || type == 22 || type == 23 || type == 24 || type == 25 ||
				type == 26 || type == 27 || type == 28 || type == 29 || type == 30 || type == 31 ||
				type == 32 || type == 33) {
			// When offline, this branch and the type 4 branch do nothing, while the other branches
			// show a toast.
			if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
				Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
				intent.putExtra("title", mDealsBeanList.get(position).title);
				intent.putExtra("other", mDealsBeanList.get(position).customData.others);
				intent.putExtra("imageurl", mDealsBeanList.get(position).imageUrl);
				intent.putExtra("browser_url", mDealsBeanList.get(position).url);
				intent.putExtra("newsid", mDealsBeanList.get(position).id);
				intent.putExtra("storytype", mDealsBeanList.get(position).type);
				try {
					// The time shown prefers updated_at and falls back to created_at. If reading
					// the item throws, an empty time is sent.
					if (mDealsBeanList.get(position).updated_at != null) {
						intent.putExtra("time", mDealsBeanList.get(position).updated_at);
					} else {
						intent.putExtra("time", mDealsBeanList.get(position).created_at);
					}
				} catch (Exception e) {
					intent.putExtra("time", "");
					e.printStackTrace();
				}
				intent.putExtra("like_count", mDealsBeanList.get(position).like);
				intent.putExtra("feeling", mDealsBeanList.get(position).default_feeling);
				intent.putExtra("address", mDealsBeanList.get(position).customData.address);
				intent.putExtra("phone", mDealsBeanList.get(position).customData.phone);
				intent.putExtra("discount", mDealsBeanList.get(position).customData.discount);
				intent.putExtra("price", mDealsBeanList.get(position).customData.price);
				intent.putExtra("comment_count", mDealsBeanList.get(position).comment);
				intent.putExtra("share_url", mDealsBeanList.get(position).share_url);
				intent.putExtra("position", position);
				startActivityForResult(intent, FragHome.GET_LIKE_REQUEST);
			}
		} else if (type == 4) {

			if (NetworkStatus.isNetworkConnected(mActivity
					.getApplicationContext())) {
				((JalmeTroApplication) mActivity.getApplicationContext()).setmUGCFeedBean(mDealsBeanList.get(position));
				Intent intent = new Intent(mActivity, NewUgcdetailActivity.class);
				intent.putExtra("feeling", mDealsBeanList.get(position).default_feeling);
				intent.putExtra("like_count", mDealsBeanList.get(position).like);
				intent.putExtra("comment_count",
						mDealsBeanList.get(position).comment);
				intent.putExtra("position", position);
				startActivityForResult(intent, FragHome.GET_LIKE_REQUEST);
			}

		}

		else {
			if (NetworkStatus.isNetworkConnected(mActivity
					.getApplicationContext())) {
				Intent intent = new Intent(mActivity,
						NormalNewsActivity.class);
				intent.putExtra("like_count", mDealsBeanList.get(position).like);
				intent.putExtra("comment_count",
						mDealsBeanList.get(position).comment);
				intent.putExtra("feeling", mDealsBeanList.get(position).default_feeling);
				intent.putExtra("detailurl",
						mDealsBeanList.get(position).detail_url);
				intent.putExtra("newsid", mDealsBeanList.get(position)._id);
				intent.putExtra("share_url", mDealsBeanList.get(position).title_hn + "\n" + mDealsBeanList.get(position).share_url);
				intent.putExtra("location", "fragment");
				intent.putExtra("position", position);
				startActivityForResult(intent, FragHome.GET_LIKE_REQUEST);
			} else {
				Toast.makeText(getActivity(), "No Network Connection", Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	public void onRecyclerItemCommentClick(int position, String id) {

		// A non-empty SSO id counts as logged in. Otherwise the login-prompt dialog is shown.
		if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
			Intent in = new Intent(mActivity,
					CommentsActivity.class);
			in.putExtra("NewsType", mDealsBeanList.get(position).type);
			in.putExtra("StoryId", mDealsBeanList.get(position).id);
			// comment is held as a String, and Integer.parseInt throws NumberFormatException
			// unless it is a plain integer.
			in.putExtra("comment_count",
					Integer.parseInt(mDealsBeanList.get(position).comment));
			in.putExtra("position", position);
			startActivityForResult(in, FragHome.GET_COMMENT_REQUEST);
		} else {
			AppDialogs.showBookMarkDialog(mActivity, this,
					getResources().getString(R.string.are_you_login));
		}
	}

	@Override
	public void onRecyclerItemShareClick(ImageView tv_share, int position,
                                         String share_url) {

		// The share title falls back from title_hn to title, then to the literal "My City" when
		// both are null.
		AppUtils.shareTextUrl(
				share_url,
				mDealsBeanList.get(position).title_hn != null ? mDealsBeanList
						.get(position).title_hn : mDealsBeanList.get(position).title != null ? mDealsBeanList
						.get(position).title : "My City", mActivity);

	}

	@Override
	public void onRecyclerItemLikeClick(int position, String id) {

		if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
			Pos = position;

			// Any feeling other than "dislike" or empty counts as currently liked, so the tap
			// sends "dislike". An empty or "dislike" feeling sends "like". isLike is true on the
			// dislike path, and the reply handler relies on exactly that pairing.
			if (!mDealsBeanList
					.get(position).default_feeling.equalsIgnoreCase("dislike")&&!mDealsBeanList
					.get(position).default_feeling.equalsIgnoreCase("")) {
				isLike = true;
				mDealsBeanList.get(Pos).like--;

				mDealsBeanList.get(Pos).default_feeling = "dislike";
				mDealsAdapter.notifyDataSetChanged();
				callLikeApi(mDealsBeanList
						.get(position).type, id, "dislike");
			} else {
				isLike = false;
				mDealsBeanList.get(Pos).like++;
				mDealsBeanList.get(Pos).default_feeling = "like";
				mDealsAdapter.notifyDataSetChanged();
				callLikeApi(mDealsBeanList
						.get(position).type, id, "like");
			}
		} else {
			AppDialogs.showBookMarkDialog(mActivity, this,
					getResources().getString(R.string.are_you_login));
		}
	}

	@Override
	public void onRecyclerItemProfileClick(int position,String id) {
		Intent in = new Intent(mActivity, UserProfileActivity.class);
		in.putExtra("name", mDealsBeanList.get(position).user_name);
		in.putExtra("image", mDealsBeanList.get(position).user_image);
		startActivity(in);

	}

}
