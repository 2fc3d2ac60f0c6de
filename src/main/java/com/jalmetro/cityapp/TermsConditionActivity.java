/*
 * Shows the terms and conditions, fetched as HTML from the URL_TERM_CONDITION service, in a
 * WebView with JavaScript enabled. initVariables builds the progress dialog before starting the
 * request, and this order matters because onNetworkCallInitiated shows the dialog without a null
 * check. The completion and error callbacks hide the dialog, then either load the HTML or show the
 * generic error dialog.
 */
package com.jalmetro.cityapp;

import android.annotation.SuppressLint;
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

public class TermsConditionActivity extends BaseActivity
        implements INetworkEvent {

    private WebView mWebView;
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        initViews();
        initVariables();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        mWebView = (WebView) findViewById(R.id.wv_contactus);
        // JavaScript is enabled so scripts in the returned HTML can run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        ((ImageView)findViewById(R.id.iv_header_left)).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_header_center)).setText("Terms and Conditions");
    }

    @Override
    protected void initVariables() {
        mProgressDialog = AppDialogs.showProgressDialog(this, true);
        callTermConditionAPI();
    }

    /**
     * onClick
     *
     * @param v view
     */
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
     * Fetch the terms and conditions text
     */
    private void callTermConditionAPI() {
        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
            LoginRequestBean loginRequestBean = new LoginRequestBean();
            // A GET with an empty request bean; this activity receives the callbacks.
            NetworkService serviceCall = new NetworkService(getApplicationContext(), AppNetworkConstants.URL_TERM_CONDITION
                    , "get", this);
            serviceCall.call(loginRequestBean);
        } else {
            // Offline, the page stays blank behind the alert, and no retry is scheduled here.
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }
    }

    /**
     * Network call started
     */
    @Override
    public void onNetworkCallInitiated(String service) {
        mProgressDialog.show();
    }

    /**
     * Network response on complete
     */
    @Override
    public void onNetworkCallCompleted(String service, String response) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Replies for other services are ignored, although the dialog has already been hidden
        // above.
        if (service.equalsIgnoreCase(AppNetworkConstants.URL_TERM_CONDITION)) {
            PrivacyParentBean responseBean = PrivacyParentBean.fromJson(response);
            if (responseBean != null && responseBean.status == 200) {

                if (responseBean.data != null) {
                    // With a null base URL, relative links in the HTML have nothing to resolve
                    // against, and clearCache(true) also empties the disk cache. A 200 reply with
                    // null data leaves the page blank and shows no message.
                    mWebView.loadDataWithBaseURL(null, responseBean.data.description, "text/html", "UTF-8", null);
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
        // Transport errors show the same generic message as a reply whose status is not 200.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        MessageDialog msg = new MessageDialog(this);
        msg.setButtonText("Ok");
        msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
    }
}
