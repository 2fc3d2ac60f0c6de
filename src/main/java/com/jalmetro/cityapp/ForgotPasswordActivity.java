/*
 * Checks an email typed on a password-reset screen and posts it to the forgot-password service,
 * then shows the server's reply in a message dialog. Submit clicks check for an empty field first,
 * then the address format, and only then build and send the request. The network service reports
 * back through the INetworkEvent callbacks. The start callback shows the shared progress dialog,
 * and the completion or error callback dismisses it before showing a dialog. onDestroy dismisses a
 * progress dialog that is still showing.
 */
package com.jalmetro.cityapp;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmetro.cityapp.bean.requestbean.LoginRequestBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.LoginBaseResponseBean;
import com.jalmetro.cityapp.dialog.AppDialogs;
import com.jalmetro.cityapp.dialog.MessageDialog;
import com.jalmetro.cityapp.interfaces.INetworkEvent;
import com.jalmetro.cityapp.network.NetworkService;
import com.jalmetro.cityapp.network.NetworkStatus;
import com.jalmetro.cityapp.network.constants.AppNetworkConstants;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgotPasswordActivity extends BaseActivity implements INetworkEvent {

    /**
     * Holds the status code of the last reply that reported "200"; replies with any other code
     * leave it unchanged.
     */
    public String status_code = "";
    private EditText mEmailET;
    private Dialog mProgressDialog;

    /**
     * <p>Performs OnCreate operation</p>
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        initViews();
        initVariables();

        //Set Tracking Screen
        JalmeTroApplication.getInstance().trackScreenView("Forgot Password");
    }

    /**
     * <p>Initializes instaces of views</p>
     */
    @Override
    protected void initViews() {

        // The back icon and the submit text both send their clicks to this activity's onClick,
        // which tells them apart by view id.
        findViewById(R.id.iv_header_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_header_center)).setText("Forgot Password");
        mEmailET = (EditText) findViewById(R.id.et_email);
        findViewById(R.id.tv_submit).setOnClickListener(this);

    }

    /**
     * <p>Initializes controller variables</p>
     */
    @Override
    protected void initVariables() {
        // One progress dialog is made here and reused for every request; each callback checks it
        // for null before using it.
        mProgressDialog = AppDialogs.showProgressDialog(this, true);

    }

    //for checkimg the email vailditiy

    public boolean isEmailValid(String email) {
        String regExpn =
                "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                        + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(regExpn, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);

        // matches() needs the whole string to fit the pattern; a valid address with trailing text
        // would fail.
        if (matcher.matches())
            return true;
        else
            return false;
    }

    /**
     * <p>Extends onClick to catch different view's click callbacks</p>
     *
     * @param v view on which click listener is added
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_header_left:
                onBackPressed();
                break;

            case R.id.tv_submit:
                // The empty check runs first, so a field with only spaces gets the empty-field
                // error rather than the format error.
                if (mEmailET.getText().toString().trim().length() == 0) {
                    mEmailET.requestFocus();
                    mEmailET.setError(getString(R.string.err_email));
                } else if (!isEmailValid(mEmailET.getText().toString().trim())) {
                    mEmailET.requestFocus();
                    mEmailET.setError(getString(R.string.err_email_valid));

                } else {

                    // Reached only when the trimmed text passed both checks.
                    callForgotPassAPI();
                }
                break;

        }
    }

    /**
     * <p>call Forgot Password API</p>
     */
    private void callForgotPassAPI() {
        // Connectivity is checked before anything is built; when offline only an alert is shown,
        // no request is made and the progress dialog stays hidden.
        if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
            LoginRequestBean RequestBean = new LoginRequestBean();
            // The trimmed text is sent, the same value that passed validation.
            RequestBean.email = mEmailET.getText().toString().trim();
            // Hostname and secret are fixed strings sent with every reset request.
            RequestBean.hostname = "portal.example";
            RequestBean.secret = "YOUR_API_SECRET";
            // Passing this activity as the listener routes the start, completion and error
            // callbacks back to the methods below.
            NetworkService serviceCall = new NetworkService(getApplicationContext(), AppNetworkConstants.FORGOTPASS, "post", this);
            serviceCall.call(RequestBean);
        } else {
            AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
        }

    }

    /**
     * <p>Shows progress when a network call starts</p>
     *
     * @param service service name
     */
    @Override
    public void onNetworkCallInitiated(String service) {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    /**
     * <p>Handles response of network call</p>
     *
     * @param service  service name
     * @param response
     */
    @Override
    public void onNetworkCallCompleted(String service, String response) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }


        Log.e("ResponssForgot==> ", "" + response);
        // Every branch below tests the parsed bean for null; a null bean ends in the last branch
        // with the generic error string.
        LoginBaseResponseBean basebean = LoginBaseResponseBean.fromJson(response);
        // Codes "200", "403" and "422" each show the server's message in the same OK dialog. Only
        // "200" also records status_code. Any other code shows the server message too.
        if (basebean != null && basebean.status_code.equalsIgnoreCase("200")) {
            status_code = basebean.status_code;
            MessageDialog msg = new MessageDialog(this);
            msg.setButtonText(getString(R.string.text_ok));
            msg.show(basebean.message, getResources().getString(R.string.app_name));
        } else if (basebean != null && basebean.status_code.equalsIgnoreCase("403")) {
            MessageDialog msg = new MessageDialog(this);
            msg.setButtonText(getString(R.string.text_ok));
            msg.show(basebean.message, getResources().getString(R.string.app_name));
        } else if (basebean != null && basebean.status_code.equalsIgnoreCase("422")) {
            MessageDialog msg = new MessageDialog(this);
            msg.setButtonText(getString(R.string.text_ok));
            msg.show(basebean.message, getResources().getString(R.string.app_name));
        } else {
            MessageDialog msg = new MessageDialog(this);
            msg.setButtonText(getString(R.string.text_ok));
            // The server message is used when the reply parsed, and the generic error text is used
            // when it did not.
            msg.show(basebean != null ? basebean.message : getResources().getString(R.string.error_somethingwent),
                    getResources().getString(R.string.app_name));

        }

    }

    /**
     * <p>Handles error response of network call</p>
     *
     * @param service      service name
     * @param errorMessage
     */
    @Override
    public void onNetworkCallError(String service, String errorMessage) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // The generic error text is shown in place of errorMessage, whatever the failure was.
        MessageDialog msg = new MessageDialog(this);
        msg.setButtonText(getString(R.string.text_ok));
        msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));

    }

    /**
     * <p>Performs OnDestroy operation</p>
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-showing dialog from outliving the activity's window.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
