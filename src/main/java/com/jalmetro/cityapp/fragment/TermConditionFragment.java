/*
 * Fetches the terms-and-conditions text from the server and shows it as HTML in a WebView.
 * initViews finds the WebView and turns on JavaScript for it. initVariables then creates the
 * progress dialog and starts the request, so the dialog exists before onNetworkCallInitiated shows
 * it. The network callbacks close that dialog and either load the returned description or show a
 * generic error dialog.
 */
package com.jalmetro.cityapp.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalmetro.cityapp.R;
import com.jalmetro.cityapp.bean.requestbean.LoginRequestBean;
import com.jalmetro.cityapp.bean.responsebean.PrivacyParentBean;
import com.jalmetro.cityapp.dialog.AppDialogs;
import com.jalmetro.cityapp.dialog.MessageDialog;
import com.jalmetro.cityapp.interfaces.INetworkEvent;
import com.jalmetro.cityapp.network.NetworkService;
import com.jalmetro.cityapp.network.NetworkStatus;
import com.jalmetro.cityapp.network.constants.AppNetworkConstants;

public class TermConditionFragment extends BaseFragment implements INetworkEvent {
    /**
     * Set in initViews and written to when the reply arrives, so a reply has to be handled after
     * initViews has run.
     */
    private WebView mWebView;

    /**
     * onNetworkCallInitiated calls show on this without a null check, so it must be created before
     * the request starts.
     */
    private Dialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_privacy, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setHasOptionsMenu(true);
        // getView is non-null only after onCreateView has returned the inflated layout, so this
        // lookup depends on initViews running after it.
        mWebView = (WebView) getView().findViewById(R.id.wv_contactus);
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void initVariables() {
        // Created before callTermConditionAPI because that request's initiation callback shows
        // this dialog.
        mProgressDialog = AppDialogs.showProgressDialog(mActivity, true);
        callTermConditionAPI();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    private void callTermConditionAPI() {
        if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
            // A new LoginRequestBean with no fields set serves as the request object for this GET.
            LoginRequestBean loginRequestBean = new LoginRequestBean();
            // The URL constant is also the service name handed back to the callbacks, which is how
            // onNetworkCallCompleted recognises this reply.
            NetworkService serviceCall = new NetworkService(mActivity.getApplicationContext(), AppNetworkConstants.URL_TERM_CONDITION, "get", this);
            serviceCall.call(loginRequestBean);
        } else {
            // When offline no request starts, so the progress dialog created in initVariables is
            // never shown.
            AppDialogs.showInternetAlertDialog(mActivity, R.string.toast_internet_connection_error);
        }
    }

    @Override
    public void onNetworkCallInitiated(String service) {
        mProgressDialog.show();
    }

    @Override
    public void onNetworkCallCompleted(String service, String response) {
        // The dialog is closed first so it goes away on every reply, whichever branch follows.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        // A reply for any other service is ignored and shows no message.
        if (service.equalsIgnoreCase(AppNetworkConstants.URL_TERM_CONDITION)) {
            PrivacyParentBean responseBean = PrivacyParentBean.fromJson(response);
            // A 200 status with null data loads nothing and shows no error. A non-200 status or an
            // unparsable body shows the error dialog while the fragment is attached.
            if (responseBean != null && responseBean.status == 200) {
                if (responseBean.data != null) {
                    // The description is loaded as a UTF-8 HTML string with no base URL.
                    mWebView.loadDataWithBaseURL(null, responseBean.data.description, "text/html", "UTF-8", null);
                    mWebView.clearCache(true);
                }
            } else if (mActivity != null && isAdded()) {
                MessageDialog msg = new MessageDialog(mActivity);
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
        // A message only while the fragment is still attached.
        if (mActivity != null && isAdded()) {
            MessageDialog msg = new MessageDialog(mActivity);
            msg.setButtonText("Ok");
            msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
        }

    }
}
