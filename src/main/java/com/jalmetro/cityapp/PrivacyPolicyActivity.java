/*
 * Fetches the privacy policy from the server and renders its HTML in a WebView. onCreate calls
 * initViews first so that mWebView exists before initVariables creates the progress dialog and
 * starts the request. The reply arrives in onNetworkCallCompleted, which loads the HTML into the
 * view, or shows the generic error dialog when the status is not 200.
 */
package com.jalmetro.cityapp;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.cityapp.bean.requestbean.LoginRequestBean;
import com.jalmetro.cityapp.bean.responsebean.PrivacyParentBean;
import com.jalmetro.cityapp.dialog.AppDialogs;
import com.jalmetro.cityapp.dialog.MessageDialog;
import com.jalmetro.cityapp.interfaces.INetworkEvent;
import com.jalmetro.cityapp.network.NetworkService;
import com.jalmetro.cityapp.network.NetworkStatus;
import com.jalmetro.cityapp.network.constants.AppNetworkConstants;

public class PrivacyPolicyActivity extends BaseActivity implements INetworkEvent {
    private WebView mWebView;
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        initViews();
        initVariables();
    }

    @Override
    protected void initViews() {
        mWebView = (WebView) findViewById(R.id.wv_contactus);
        mWebView.getSettings().setJavaScriptEnabled(true);
        ((ImageView) findViewById(R.id.iv_header_left)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_header_center)).setText("Privacy Policy");
    }

    @Override
    protected void initVariables() {
        // Has to exist before the request starts, because onNetworkCallInitiated calls show() on
        // it with no null check.
        mProgressDialog = AppDialogs.showProgressDialog(this, true);
        callPrivacyPolicyAPI();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_left:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Call API for privacy policy
     */
    private void callPrivacyPolicyAPI() {
        // With no connection, only an alert appears and no request is made, so the progress dialog
        // is never shown and the WebView stays empty.
        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
            LoginRequestBean loginRequestBean = new LoginRequestBean();
            NetworkService serviceCall = new NetworkService(getApplicationContext(), AppNetworkConstants.URL_PRIVACY_POLICY, "get", this);
            serviceCall.call(loginRequestBean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    @Override
    public void onNetworkCallInitiated(String service) {
        mProgressDialog.show();
    }

    @Override
    public void onNetworkCallCompleted(String service, String response) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Replies for any other service are ignored without a dialog.
        if (service.equalsIgnoreCase(AppNetworkConstants.URL_PRIVACY_POLICY)) {
            PrivacyParentBean responseBean = PrivacyParentBean.fromJson(response);
            // A 200 reply with null data loads nothing and shows no error, while a null bean or
            // any other status shows the error dialog.
            if (responseBean != null && responseBean.status == 200) {
                if (responseBean.data != null) {
                    // A null base URL makes the page load as about:blank, so relative links and
                    // resources in the HTML have no site to resolve against.
                    mWebView.loadDataWithBaseURL(null, responseBean.data.description, "text/html", "UTF-8", null);
                    // Passing true clears the disk cache as well as the memory cache; this runs
                    // right after the load is started.
                    mWebView.clearCache(true);
                }
            } else {
                MessageDialog msg = new MessageDialog(this);
                msg.setButtonText("Ok");
                msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
            }
        }
    }

    @Override
    public void onNetworkCallError(String service, String errorMessage) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Shown for any failed request, and errorMessage itself is not displayed.
        MessageDialog msg = new MessageDialog(this);
        msg.setButtonText("Ok");
        msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
    }
}
