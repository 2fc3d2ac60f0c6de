/*
 * Collects a full name, email and password, checks them on the device, and posts them to the
 * sign-up service; the outcome is shown in a message dialog. initViews must run before onClick can
 * work, since it binds the three fields and the listeners that onClick reads. callRegisterAPI
 * passes this activity to NetworkService as the listener, so onNetworkCallInitiated shows the
 * progress dialog made in initVariables, and the completion or error callback hides it. On
 * success, the entered email goes back to the caller through setResult and the fields are cleared.
 */
package com.jalmetro.cityapp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalmetro.cityapp.bean.requestbean.LoginRequestBean;
import com.jalmetro.cityapp.bean.responsebean.LoginResponseParentBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.LoginBaseResponseBean;
import com.jalmetro.cityapp.dialog.AppDialogs;
import com.jalmetro.cityapp.dialog.MessageDialog;
import com.jalmetro.cityapp.interfaces.INetworkEvent;
import com.jalmetro.cityapp.network.NetworkService;
import com.jalmetro.cityapp.network.NetworkStatus;
import com.jalmetro.cityapp.network.constants.AppNetworkConstants;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignupActivity extends BaseActivity implements INetworkEvent {

	private Dialog mProgressDialog;

	private EditText mFullNameET, mEmailET, mPasswordET;
	/**
	 * Holds "" until a reply passes both status checks in onNetworkCallCompleted, and "200" after
	 * that.
	 */
	public String status_code="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup);
		initViews();
		initVariables();
		JalmeTroApplication.getInstance().trackScreenView("Sign Up");
	}

	@Override
	protected void initViews() {
		// The span offsets below are fixed character positions in this exact text, so the text and
		// the offsets must change together.
		String text = "By logging in, you agree to our Terms & Conditions and the Privacy policy.";
		Spannable spannable = new SpannableString(text);
		// Index 32 is the T of "Terms", and 51 is just past the s of "Conditions" (32 + 18
		// characters), so this link covers "Terms & Conditions". The LinkMovementMethod set below
		// is what makes both spans respond to taps.
		spannable.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				startActivity(new Intent(SignupActivity.this,TermsConditionActivity.class));
			}
		}, 32, 51, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Covers positions 59 to 74 of the 75-character text, from the space before "Privacy"
		// through the y of "policy"; length() - 1 keeps the closing period out of the link.
		spannable.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				startActivity(new Intent(SignupActivity.this,PrivacyPolicyActivity.class));
			}
		}, 59, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		((TextView)findViewById(R.id.privacy_txt)).setText(spannable);

		((TextView)findViewById(R.id.privacy_txt)).setMovementMethod(LinkMovementMethod.getInstance());
		// The header back icon, the register button and the already-registered link all route to
		// this activity's onClick, which switches on the view id.
		findViewById(R.id.iv_header_left).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_header_center)).setText(R.string.sign_up);
		mFullNameET = (EditText) findViewById(R.id.et_fullname);
		mEmailET = (EditText) findViewById(R.id.et_email);
		mPasswordET = (EditText)findViewById(R.id.et_password);
		findViewById(R.id.tv_register).setOnClickListener(this);
		findViewById(R.id.tv_already_register).setOnClickListener(this);

	}

	@Override
	protected void initVariables() {
		// Only built here. It is shown in onNetworkCallInitiated and dismissed in the completion,
		// error and destroy paths, each of which checks it for null first.
		mProgressDialog = AppDialogs.showProgressDialog(this, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_header_left:
				onBackPressed();
				break;
			// Finishing returns to the screen that opened sign-up.
			case R.id.tv_already_register:
				finish();
				break;
			case R.id.tv_register:
				// Checks run in order: name present, email present, email format, password
				// present. The first failure focuses its field, shows the error and stops, so the
				// request is sent only when all four pass. Trimming means input of only spaces
				// counts as empty.
				if(mFullNameET.getText().toString().trim().length() == 0) {
					mFullNameET.requestFocus();
					mFullNameET.setError(getString(R.string.err_name));
				} else if(mEmailET.getText().toString().trim().length() == 0) {
					mEmailET.requestFocus();
					mEmailET.setError(getString(R.string.err_email));
				} else if(!isEmailValid(mEmailET.getText().toString().trim()))
				{
					mEmailET.requestFocus();
					mEmailET.setError(getString(R.string.err_email_valid));
				}

				else if(mPasswordET.getText().toString().trim().length() == 0) {
					mPasswordET.requestFocus();
					mPasswordET.setError(getString(R.string.err_pswd));
				}
					else {
						JalmeTroApplication.getInstance().trackEvent("register", "click", "");
						callRegisterAPI();
				}
			break;
		}
	}

	public boolean isEmailValid(String email) {
		Pattern pattern = Pattern
				.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$", Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	private void callRegisterAPI() {
		// When offline, no request is built and only the connection alert is shown.
		if (NetworkStatus.isNetworkConnected(getApplicationContext())) {
			LoginRequestBean RequestBean = new LoginRequestBean();
			// The trimmed full name fills username, firstname and lastname alike; the split below
			// fills the separate first_name and last_name fields.
			RequestBean.username = mFullNameET.getText().toString().trim();
			RequestBean.firstname = mFullNameET.getText().toString().trim();
			RequestBean.lastname = mFullNameET.getText().toString().trim();
			RequestBean.email=mEmailET.getText().toString().trim();
			RequestBean.password=mPasswordET.getText().toString().trim();
			RequestBean.hostname="news.example";
			RequestBean.secret= "YOUR_SSO_SECRET";

			// First word goes to first_name, the rest (with its leading space) to last_name
			String fullname = mFullNameET.getText().toString().trim();
			// For "Ab Cd Ef", indexOf finds the space at 2, so first_name is "Ab" and last_name is
			// " Cd Ef". Validation guarantees a non-empty trimmed name, so split yields at least
			// one element and one of the two branches always runs; "Ab  Cd" with two spaces also
			// takes the second branch.
			if( fullname.split(" ").length == 1) {
				RequestBean.first_name = fullname;
				RequestBean.last_name = "";
			} else if( fullname.split(" ").length > 1) {
				RequestBean.first_name = fullname.substring(0, fullname.indexOf(" "));
				RequestBean.last_name = fullname.substring(fullname.indexOf(" "));
			}

			// The reply to this POST arrives in onNetworkCallCompleted or onNetworkCallError.
			NetworkService serviceCall = new NetworkService(getApplicationContext(), AppNetworkConstants.LOGIN_SIGNUP_SSO_NEW, "post", this);
			serviceCall.call(RequestBean);

		} else {
			AppDialogs.showInternetAlertDialog(this, R.string.toast_internet_connection_error);
		}
	}

	@Override
	public void onNetworkCallInitiated(String service) {
		if (mProgressDialog != null) {
			mProgressDialog.show();
		}
	}

	@Override
	public void onNetworkCallCompleted(String service, String response) {
		// Dismissed first, so every branch below runs with the spinner hidden.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		Log.e("responssSignUp==> ","Response: " + response);
		// The reply is parsed twice. LoginBaseResponseBean supplies status_code and message for
		// branching, and only a "200" reply is parsed again as LoginResponseParentBean for the
		// success message.
		LoginBaseResponseBean basebean = LoginBaseResponseBean.fromJson(response);
		if (basebean != null && basebean.status_code.equalsIgnoreCase("200")) {
			LoginResponseParentBean bean = LoginResponseParentBean.fromJson(response);
			if (bean != null && bean.status_code.equalsIgnoreCase("200")) {
				status_code=bean.status_code;
				MessageDialog msg = new MessageDialog(this);
				msg.setButtonText(getResources().getString(R.string.text_ok));
				msg.show(bean.message, getResources().getString(R.string.app_name));
				// The intent carries the trimmed email under "email" with result code 1201. The
				// email is read before the fields are cleared below, and the caller receives the
				// result when this activity finishes.
				Intent i=new Intent();
				i.putExtra("email",mEmailET.getText().toString().trim());
				setResult(1201,i);

				mFullNameET.setText("");
				mPasswordET.setText("");
				mEmailET.setText("");

			} else {
				// Reached when the base parse gave 200 but the second parse failed or gave another
				// status; the base message is shown.
				MessageDialog msg = new MessageDialog(this);
				msg.setButtonText(getResources().getString(R.string.text_ok));
				msg.show(basebean.message, getResources().getString(R.string.app_name));
			}
		} else if (basebean != null && basebean.status_code.equalsIgnoreCase("403")) {
			// For 403 and 422, the server's message is shown as it is.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			MessageDialog msg = new MessageDialog(this);
			msg.setButtonText(getResources().getString(R.string.text_ok));
			msg.show(basebean.message, getResources().getString(R.string.app_name));
		} else if (basebean != null && basebean.status_code.equalsIgnoreCase("422")) {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			MessageDialog msg = new MessageDialog(this);
			msg.setButtonText(getResources().getString(R.string.text_ok));
			msg.show(basebean.message, getResources().getString(R.string.app_name));
		} else {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			MessageDialog msg = new MessageDialog(this);
			msg.setButtonText(getResources().getString(R.string.text_ok));
			// Any other status, or a reply that could not be parsed: shows the server message if
			// parsing worked, otherwise the generic error string.
			msg.show(basebean != null ? basebean.message : getResources().getString(R.string.error_somethingwent),
					getResources().getString(R.string.app_name));
		}
	}

	@Override
	public void onNetworkCallError(String service, String errorMessage) {
		// Transport failures show only the generic error; errorMessage is not displayed.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		MessageDialog msg = new MessageDialog(this);
		msg.setButtonText(getResources().getString(R.string.text_ok));
		msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here means the dialog is closed before its window goes away, so Android does
		// not report a leaked window when the activity closes during a request.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}
