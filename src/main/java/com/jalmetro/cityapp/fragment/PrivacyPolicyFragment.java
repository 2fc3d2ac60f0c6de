/*
 * Fetches the privacy policy from a fixed URL and shows its HTML in a JavaScript-enabled WebView.
 * initVariables creates the progress dialog and starts the request. onNetworkCallInitiated shows
 * the dialog, and both completion and error dismiss it. On status 200 the description is loaded
 * into the WebView; other statuses and errors show a generic message while the fragment is
 * attached.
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

public class PrivacyPolicyFragment extends BaseFragment implements INetworkEvent {

    private WebView mWebView;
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
        mWebView = getView().findViewById(R.id.wv_contactus);
        // JavaScript is enabled so scripts in the returned policy HTML can run.
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void initVariables() {
        mProgressDialog = AppDialogs.showProgressDialog(mActivity, true);
        // The dialog must exist before this call, since onNetworkCallInitiated shows it.
        callPrivacyPolicyAPI();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    private void callPrivacyPolicyAPI() {
        if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
            LoginRequestBean loginRequestBean = new LoginRequestBean();
            NetworkService serviceCall = new NetworkService(mActivity.getApplicationContext(), AppNetworkConstants.URL_PRIVACY_POLICY, "get", this);
            serviceCall.call(loginRequestBean);
        } else {
            AppDialogs.showInternetAlertDialog(mActivity, R.string.toast_internet_connection_error);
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
        // Only the policy URL is handled; a response for any other service is ignored apart from
        // closing the dialog.
        if (service.equalsIgnoreCase(AppNetworkConstants.URL_PRIVACY_POLICY)){
            PrivacyParentBean responseBean = PrivacyParentBean.fromJson(response);
            if (responseBean!=null && responseBean.status == 200) {
                if (responseBean.data != null) {
                    // The HTML is loaded with a null base URL, so relative links in it have
                    // nothing to resolve against; a 200 response with null data leaves the view
                    // unchanged.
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
        // Every error shows the same generic message, while the fragment is still attached, and
        // nothing is retried.
        if (mActivity != null && isAdded()) {
            MessageDialog msg = new MessageDialog(mActivity);
            msg.setButtonText("Ok");
            msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
        }


    }
}
