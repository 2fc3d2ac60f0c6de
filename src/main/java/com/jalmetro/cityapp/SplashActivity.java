/*
 * Runs the launch sequence: it applies the saved language, downloads the city list into the local
 * database, then checks the installed version against the server before choosing the next screen.
 * The two requests are chained. A stored city list schedules the version check 500 ms later, and
 * the version reply, its failure or being offline calls redirectActivity, which starts one screen
 * and finishes this one. Separately, onStart opens a Branch session and stores any deep-link story
 * type and id in AppPreferences; redirectActivity may overwrite these for notification launches.
 */
package com.jalmetro.cityapp;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import com.jalmetro.cityapp.SignUp.LoginActivity;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.requestbean.LoginRequestBean;
import com.jalmetro.cityapp.bean.responsebean.AppUpdateParentBean;
import com.jalmetro.cityapp.bean.responsebean.CityNameBean;
import com.jalmetro.cityapp.bean.responsebean.CityParentBean;
import com.jalmetro.cityapp.db.DatabaseHelper;
import com.jalmetro.cityapp.dialog.AppDialogs;
import com.jalmetro.cityapp.interfaces.INetworkEvent;
import com.jalmetro.cityapp.network.NetworkService;
import com.jalmetro.cityapp.network.NetworkStatus;
import com.jalmetro.cityapp.network.constants.AppNetworkConstants;
import com.jalmetro.cityapp.utils.LocaleHelper;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements INetworkEvent {
    /**
     * Set when the first instance begins the launch sequence. A later instance brought forward
     * with FLAG_ACTIVITY_REORDER_TO_FRONT then finishes at once instead of repeating it. Being
     * static, it is reset only when the process restarts.
     */
    private static boolean activityStarted;

    /**
     * Created in initVariables before any request is made, so the city-list callback can write to
     * it.
     */
    private DatabaseHelper database;
    /**
     * Application Start here
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initViews();
        initVariables();
    }


    @Override
    public void onStop() {
        super.onStop();

        // Paired with initSession in onStart, so each visible period of this screen gets its own
        // Branch session.
        Branch.getInstance(getApplicationContext()).closeSession();

    }

    @Override
    protected void onStart() {
        super.onStart();

        // initSession receives the intent's data URI and this activity; the listener runs once
        // Branch has resolved the session.
        Branch branch = Branch.getInstance();
        // Branch init: read the deep link target from the referrer extras
        branch.initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error == null) {
                    Log.e("Branch", "Intit Finished");
                    String _storyType = "";
                    String _storyId = "";
                    // A launch from the recents list reuses the old intent, whose extras would
                    // repeat an earlier link, so the referrer is read only for fresh launches.
                    // Every path that does not find a complete link, including this one and a
                    // Branch error, clears all three preferences.
                    if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) {
                        String fromBranch = null;
                        if(getIntent().getExtras()!=null)
                        { fromBranch = getIntent().getExtras().getString("market_referrer");}
                        Log.e("Branch","IntentData: " + fromBranch);
                        if (fromBranch != null) {
                            // The referrer is read as '&'-separated key=value pairs. For example,
                            // "content_type=story&content_id=42" gives type "story" and id "42"; a
                            // key without a value gives "".
                            String[] fromBranchArray = fromBranch.split("&");
                            for (String s : fromBranchArray) {
                                if (s.startsWith("content_type=")) {
                                    _storyType = s.substring("content_type=".length());
                                } else if (s.startsWith("content_id=")) {
                                    _storyId = s.substring("content_id=".length());
                                }
                            }
                            Log.e("Branch","Story Id: " + _storyId);
                            Log.e("Branch","Stoty Type: " + _storyType);
                            // Both values are needed; a referrer carrying only one of them is
                            // treated as having no link.
                            if (_storyId.length() > 0 && _storyType.length() > 0) {
                                AppPreferences.INSTANCE.setFromBranch(true);
                                AppPreferences.INSTANCE.setContentType(_storyType);
                                AppPreferences.INSTANCE.setContentId(_storyId);
                            } else {
                                AppPreferences.INSTANCE.setFromBranch(false);
                                AppPreferences.INSTANCE.setContentType("");
                                AppPreferences.INSTANCE.setContentId("");
                            }
                        } else {
                            AppPreferences.INSTANCE.setFromBranch(false);
                            AppPreferences.INSTANCE.setContentType("");
                            AppPreferences.INSTANCE.setContentId("");
                        }
                    } else {
                        AppPreferences.INSTANCE.setFromBranch(false);
                        AppPreferences.INSTANCE.setContentType("");
                        AppPreferences.INSTANCE.setContentId("");
                    }
                } else {
                    Log.e("Branch", error.getMessage());
                    AppPreferences.INSTANCE.setFromBranch(false);
                    AppPreferences.INSTANCE.setContentType("");
                    AppPreferences.INSTANCE.setContentId("");
                }
            }
        }, this.getIntent().getData(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replacing the stored intent lets later getIntent calls, including those in the Branch
        // listener and redirectActivity, see the newest launch rather than the first one.
        this.setIntent(intent);
    }

    @Override
    protected void initViews() {

    }
    @Override
    protected void initVariables() {
        // Logs the signing-key hash first; the result does not affect the rest of the flow.
        generateKeyHash();
        database = new DatabaseHelper(this);
        // Chooses "en" or "hi" from the saved language flag before any request or redirect.
        if (AppPreferences.INSTANCE.isEnglish()) {
            LocaleHelper.setLocale(this, "en");
        } else {
            LocaleHelper.setLocale(this, "hi");
        }

        /**
         * Application start here
         */
        if (activityStarted && getIntent()!=null && (getIntent().getFlags()& Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)!=0) {
            finish();
        } else {
            activityStarted = true;
            callGetCityNameAPI();
        }
    }
    /*
    * Fetch city list
    * */
    private void callGetCityNameAPI() {
        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
            // An empty request bean serves as the body for this GET.
            LoginRequestBean RequestBean = new LoginRequestBean();
            NetworkService serviceCall = new NetworkService(getApplicationContext(),
                    AppNetworkConstants.GET_CITY_LIST, "get", this);
            serviceCall.call(RequestBean);
        } else {
            // Offline with a city already chosen, the version check is skipped and the user goes
            // straight on to the next screen. With no city yet, only the alert appears and the
            // splash stays open.
            if(AppPreferences.INSTANCE.isCitySelected()){
                redirectActivity();
            }else {
                AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
            }
        }
    }

    private void callCheckAppVersionAPI() {
        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
            LoginRequestBean RequestBean = new LoginRequestBean();
            NetworkService serviceCall = new NetworkService(getApplicationContext(),
                    AppNetworkConstants.API_VERSION_CHECK, "get", this);
            serviceCall.call(RequestBean);
        } else {
            // Offline at this point, the update check is skipped rather than blocking the launch.
            redirectActivity();
        }
    }

    @Override
    public void onNetworkCallInitiated(String service) {
    }

    /*
     * Network response on complete
     * */
    @Override
    public void onNetworkCallCompleted(String service, String response) {
        // Both replies arrive here. The service constant picks the branch, and replies for any
        // other service are ignored.
        if (service.equalsIgnoreCase(AppNetworkConstants.API_VERSION_CHECK)) {
            Log.e("Response===> splash", "" + response);
            AppUpdateParentBean parentBean = AppUpdateParentBean.fromJson(response);
            if (parentBean != null) {
                String status = parentBean.status;
                // A "disable" status turns the update check off and goes straight on.
                if (status.equalsIgnoreCase("disable")) {
                    redirectActivity();
                } else if (parentBean.items != null && parentBean.items.size() > 0) {
                    try {
                        PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        int currentVersionAPP = 0;
                        int minVersionApp = 0;
                        int maxVersionApp = 0;
                        currentVersionAPP = pInfo.versionCode;

                        // The first item's titles field holds the minimum version code and its
                        // link field the maximum; a missing or empty value stays 0.
                        String minVersion = parentBean.items.get(0).titles;
                        String maxVersion = parentBean.items.get(0).link;
                        if (minVersion != null && minVersion.length() > 0) {
                            minVersionApp = Integer.parseInt(minVersion);
                        }
                        if (maxVersion != null && maxVersion.length() > 0) {
                            maxVersionApp = Integer.parseInt(maxVersion);
                        }
                        // With min 10 and max 20: an installed version of 20 or more redirects, 10
                        // to 19 shows the update dialog with false, and below 10 shows it with
                        // true. With both limits left at 0, every installed version redirects.
                        if (currentVersionAPP >= maxVersionApp) {
                            redirectActivity();
                        } else if (currentVersionAPP >= minVersionApp && currentVersionAPP < maxVersionApp) {
                            AppDialogs.showAppUpdtaeDialog(this, false);
                        } else {
                            AppDialogs.showAppUpdtaeDialog(this, true);
                        }

                        Log.e("Response===> splash", "==> " + minVersion + " max==> " + maxVersion + " crnt " + currentVersionAPP);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                redirectActivity();
            }
        } else if ( service.equalsIgnoreCase(AppNetworkConstants.GET_CITY_LIST)){
            CityParentBean parentBean = CityParentBean.fromJson(response);
            Log.e("ParentBean",""+parentBean);
            // The stored list is replaced only after a reply with status 200 and data. Otherwise
            // the old rows are kept and the error rules apply.
            if (parentBean != null && parentBean.status == 200 && parentBean.data!=null) {
                database.deleteCityResponse();
                if(parentBean.data.size()==1){
                    // Only one city: select it automatically
                    database.saveCityDaraResponse(parentBean.data.get(0));
                    // Values are read back from the database after saving, so the stored row and
                    // the selected city come from the same place.
                    List<CityNameBean> cityNameBeanList = database.getCityListResponse();
                    if(cityNameBeanList!=null){
                        // The slug is capitalised for the saved city name, so "jaipur" and
                        // "JAIPUR" both become "Jaipur".
                        String cityVal=cityNameBeanList.get(0).slug.substring(0, 1).toUpperCase()
                                + cityNameBeanList.get(0).slug.substring(1).toLowerCase();
                        AppPreferences.INSTANCE.setCity(cityVal);
                        AppPreferences.INSTANCE.setCityHN(cityNameBeanList.get(0).title_hn);
                        AppPreferences.INSTANCE.setEpaperId(cityNameBeanList.get(0).epaper_code);
                        AppPreferences.INSTANCE.setEpaperSlug(cityNameBeanList.get(0).epaper_slug);
                        AppPreferences.INSTANCE.setCitySelected(true);
                    }
                }else {
                    // With several cities, no city preference changes here. An empty data list
                    // also lands here and saves nothing.
                    for (int i=0;i<parentBean.data.size();i++){
                        database.saveCityDaraResponse(parentBean.data.get(i));
                    }
                }
                Log.e("City list size", "" + parentBean.data.size());
                // The version check, and then the redirect, follow 500 ms after the list is saved.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The Handler built without a looper posts to the looper of the thread
                        // that created it.
                        callCheckAppVersionAPI();
                    }
                }, 500);
            } else {
                // A reply that cannot be parsed or has a status other than 200 is handled like a
                // transport error for GET_CITY_LIST.
                onNetworkCallError(service, response);
            }
        }
    }
    /*
     * Redirect to the next screen
     * */
    public void redirectActivity(){
        int flags = getIntent().getFlags();
        // For a launch from the recents list, a notification marker on the reused intent is
        // removed, so the relaunch is not treated as opening that story again.
        if ((flags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            if (getIntent() != null && getIntent().getStringExtra("fromwhere")!=null && getIntent().getStringExtra("fromwhere").equalsIgnoreCase("from_gcm")) {
                getIntent().removeExtra("fromwhere");
            }
        }
        // Notification launch: the storyType and storyId extras overwrite whatever the Branch
        // listener stored, and the link flag is set.
        if (getIntent() != null && getIntent().getStringExtra("fromwhere")!=null && getIntent().getStringExtra("fromwhere").equalsIgnoreCase("from_gcm")) {
            AppPreferences.INSTANCE.setFromBranch(true);
            AppPreferences.INSTANCE.setContentType(getIntent().getStringExtra("storyType"));
            AppPreferences.INSTANCE.setContentId(getIntent().getStringExtra("storyId"));
            // A user who skipped login or has an SSO id goes to the main screen if a city is
            // chosen, otherwise to city selection; anyone else goes to login with login_flag 2.
            if(AppPreferences.INSTANCE.isSkipLogin() || AppPreferences.INSTANCE.getSSoId().length()>0) {
                if (AppPreferences.INSTANCE.isCitySelected()) {
                    startActivity(new Intent(getApplicationContext(), MainActivityCityApp.class));
                } else {
                    startActivity(new Intent(getApplicationContext(), SelectCityActivity.class));
                }
            }else {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                intent.putExtra("login_flag", 2);
                startActivity(intent);
            }
        } else {
            // Ordinary launch: only an SSO id leads to the main screen; the skip-login and
            // city-selected states are not checked on this path.
            if (AppPreferences.INSTANCE.getSSoId().length()>0 ) {
                startActivity(new Intent(getApplicationContext(), MainActivityCityApp.class));
            } else {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                intent.putExtra("login_flag", 2);
                startActivity(intent);
            }
        }
        // Finishing takes the splash off the back stack, so pressing back on the next screen does
        // not return here.
        finish();
    }
    /**
     * A failed version check goes on, as when offline. A failed city list goes on if a city was
     * chosen earlier; otherwise only the alert is shown.
     */
    @Override
    public void onNetworkCallError(String service, String errorMessage) {
        // The city-selected test applies to any service, so a failed city list with an earlier
        // choice also goes on without the version check.
        if (service.equalsIgnoreCase(AppNetworkConstants.API_VERSION_CHECK) || AppPreferences.INSTANCE.isCitySelected()) {
            redirectActivity();
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.error_somethingwent);
        }
    }
    /**
     * For each signature of this package, logs the Base64 form of its SHA digest; a failed lookup
     * or a missing algorithm is only printed.
     */
    private void generateKeyHash() {
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo("com.jalmetro.cityapp", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:::", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
}
