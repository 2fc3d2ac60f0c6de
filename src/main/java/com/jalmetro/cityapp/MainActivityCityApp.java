package com.jalmetro.cityapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalmetro.cityapp.Epaper.EPaperActivity;
import com.jalmetro.cityapp.adapter.CategorySubCatAdapter;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.requestbean.LoginRequestBean;
import com.jalmetro.cityapp.bean.responsebean.CatSubCatsParentsBean;
import com.jalmetro.cityapp.bean.responsebean.CategoryBean;
import com.jalmetro.cityapp.bean.responsebean.SubCategoryBean;
import com.jalmetro.cityapp.db.DatabaseHelper;
import com.jalmetro.cityapp.db.SavedLeftDrawerData;
import com.jalmetro.cityapp.fragment.FragCitywalls;
import com.jalmetro.cityapp.fragment.HomeScreenFragment2;
import com.jalmetro.cityapp.fragment.JobListFragment;
import com.jalmetro.cityapp.fragment.PrivacyPolicyFragment;
import com.jalmetro.cityapp.fragment.SubCategoryfragment;
import com.jalmetro.cityapp.fragment.TermConditionFragment;
import com.jalmetro.cityapp.fragment.WetherDetailFragment;
import com.jalmetro.cityapp.fragment.ePaperFragment;
import com.jalmetro.cityapp.interfaces.INetworkEvent;
import com.jalmetro.cityapp.network.NetworkService;
import com.jalmetro.cityapp.network.NetworkStatus;
import com.jalmetro.cityapp.network.constants.AppNetworkConstants;
import com.jalmetro.cityapp.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: a header with the menu icon, the city and the weather above the bottom-tab
 * screen, and a side menu of categories (cached in the database, refreshed from the server) whose
 * items open their lists and screens in place of the tabs.
 */
public class MainActivityCityApp extends BaseActivity implements INetworkEvent {

    /**
     * English title of the sub-category chosen in the side menu.
     */
    public static String SUBCAT = "";
    /**
     * True while the city wall is shown from the side menu.
     */
    public static boolean isFromMenu;
    public static final int RESULT_LOGOUT = 1005;
    public static final int PROFILE_REQUEST = 1006;

    public TextView tv_header_city;
    public TextView tv_header_weather;

    private DrawerLayout mDrawerLayout;
    private ExpandableListView mMenuLV;
    private CategorySubCatAdapter mCategoryAdapter;
    private List<CategoryBean> mCategoryList;
    private DatabaseHelper database;
    private String menuUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Signed-in users come here straight from the splash screen, so a pending deep link is
        // taken up here as the city screen does.
        if (AppPreferences.INSTANCE.isFromBranch()
                && deepRedirection(AppPreferences.INSTANCE.getContentId(), AppPreferences.INSTANCE.getContentType())) {
            return;
        }
        setContentView(R.layout.activity_main_city);
        initViews();
        initVariables();
    }

    /**
     * A story or a listing opens its screen in place of this one; any other link is dropped and
     * the main screen stays.
     */
    private boolean deepRedirection(String deepContentId, String deepContentType) {
        Intent intent;
        if ("story".equalsIgnoreCase(deepContentType) || "S".equalsIgnoreCase(deepContentType)) {
            intent = new Intent(this, NormalNewsActivity.class);
            intent.putExtra("gcm_news_url", AppNetworkConstants.GCM_STORYBYID + deepContentId);
        } else if ("ugc".equalsIgnoreCase(deepContentType) || "L".equalsIgnoreCase(deepContentType)) {
            intent = new Intent(this, ProductDetailsActivity.class);
            intent.putExtra("detailurl", AppNetworkConstants.GCM_CITY_DATABYID + deepContentId + "?format=true");
        } else {
            AppPreferences.INSTANCE.setFromBranch(false);
            AppPreferences.INSTANCE.setContentId("");
            AppPreferences.INSTANCE.setContentType("");
            return false;
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fromwhere", "from_gcm");
        startActivity(intent);
        finish();
        return true;
    }

    @Override
    protected void initViews() {
        tv_header_city = (TextView) findViewById(R.id.tv_header_city);
        tv_header_weather = (TextView) findViewById(R.id.tv_header_weather);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mMenuLV = (ExpandableListView) findViewById(R.id.lv_menu);
        findViewById(R.id.iv_header_menu).setOnClickListener(this);
    }

    @Override
    protected void initVariables() {
        tv_header_city.setText(AppUtils.getHeaderName(this));
        JalmeTroApplication.getInstance().trackScreenView("Home " + AppPreferences.INSTANCE.getCity());
        showFragment(new HomeScreenFragment2());

        mCategoryList = new ArrayList<>();
        mCategoryAdapter = new CategorySubCatAdapter(this, mCategoryList);
        mMenuLV.setAdapter(mCategoryAdapter);
        mMenuLV.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A group with sub-categories only expands; the others open what they name.
                if (mCategoryAdapter.getChildrenCount(groupPosition) > 0) {
                    return false;
                }
                CategoryBean bean = mCategoryList.get(groupPosition);
                openMenuItem(bean.type, bean.titles, bean.link);
                return true;
            }
        });
        mMenuLV.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                SubCategoryBean bean = (SubCategoryBean) mCategoryAdapter.getChild(groupPosition, childPosition);
                openMenuItem(bean.type, bean.titles, bean.link);
                return true;
            }
        });

        // The cached menu shows at once; the server's answer then replaces it.
        database = new DatabaseHelper(this);
        try {
            setMenu(database.getLeftMenuDataResponse().menuResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
            menuUrl = AppNetworkConstants.LEFT_MENU + "?city=" + AppPreferences.INSTANCE.getCity().toLowerCase();
            new NetworkService(getApplicationContext(), menuUrl, "get", this).call(new LoginRequestBean());
        }
    }

    /**
     * Shows the categories of a menu answer; false when it holds none.
     */
    private boolean setMenu(String response) {
        CatSubCatsParentsBean bean = CatSubCatsParentsBean.fromJson(response);
        if (bean == null || bean.status != 200 || bean.data == null || bean.data.size() == 0 || bean.data.get(0).items == null) {
            return false;
        }
        mCategoryList.clear();
        mCategoryList.addAll(bean.data.get(0).items);
        mCategoryAdapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Opens a menu item by its type; its link and title are what the lists read.
     */
    private void openMenuItem(String type, String title, String link) {
        mDrawerLayout.closeDrawers();
        AppPreferences.INSTANCE.setCurrentUrl(link);
        SUBCAT = title == null ? "" : title;
        if ("subcat".equalsIgnoreCase(type)) {
            showFragment(new SubCategoryfragment());
        } else if ("jobs".equalsIgnoreCase(type)) {
            showFragment(new JobListFragment());
        } else if ("citywall".equalsIgnoreCase(type)) {
            isFromMenu = true;
            showFragment(new FragCitywalls());
        } else if ("weather".equalsIgnoreCase(type)) {
            showFragment(new WetherDetailFragment());
        } else if ("epaper".equalsIgnoreCase(type)) {
            showFragment(new ePaperFragment());
        } else if ("epaper_reader".equalsIgnoreCase(type)) {
            startActivity(new Intent(this, EPaperActivity.class));
        } else if ("privacy".equalsIgnoreCase(type)) {
            showFragment(new PrivacyPolicyFragment());
        } else if ("terms".equalsIgnoreCase(type)) {
            showFragment(new TermConditionFragment());
        } else if ("city".equalsIgnoreCase(type)) {
            // The city screen opens the main screen anew for the chosen city.
            startActivity(new Intent(this, SelectCityActivity.class));
            finish();
        } else {
            showFragment(new HomeScreenFragment2());
        }
    }

    /**
     * Puts the fragment in the main frame. The e-paper hides the header texts and keeps its
     * editions in the action bar, so the action bar shows only with it.
     */
    private void showFragment(Fragment fragment) {
        tv_header_city.setVisibility(View.VISIBLE);
        tv_header_weather.setVisibility(View.VISIBLE);
        if (fragment instanceof ePaperFragment) {
            getSupportActionBar().show();
        } else {
            getSupportActionBar().hide();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_main, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_header_menu) {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the menu, then leaves a menu screen for the tabs, then leaves the app.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
        } else if (!(getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof HomeScreenFragment2)) {
            showFragment(new HomeScreenFragment2());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onNetworkCallInitiated(String service) {
    }

    @Override
    public void onNetworkCallCompleted(String service, String response) {
        if (service.equalsIgnoreCase(menuUrl) && setMenu(response)) {
            SavedLeftDrawerData savedLeftDrawerData = new SavedLeftDrawerData();
            savedLeftDrawerData.menuResponse = response;
            database.deleteAllLeftMenuResponse();
            database.saveLeftMenuResponse(savedLeftDrawerData);
        }
    }

    /**
     * Without an answer the cached menu stays.
     */
    @Override
    public void onNetworkCallError(String service, String errorMessage) {
    }
}
