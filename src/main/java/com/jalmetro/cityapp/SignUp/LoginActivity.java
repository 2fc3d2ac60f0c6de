/*
 * Runs the sign-in screen, which signs a user in with an email and password, a phone number
 * verified by Account Kit, Facebook, or Google, and each of these ends in a request to an SSO
 * endpoint. Every flow fills the shared RequestBean, sets its own pending flag and login type, and
 * hands the bean to a GetRequest or PostRequest task built with this activity, whose answer
 * arrives in onNetworkCallCompleted. That method picks the pending flow and calls SignIn, which
 * has ParseData store the session in AppPreferences and then lets launchApplication choose between
 * returning to the caller, opening the app, opening registration or showing a message. Google
 * takes an extra hop: its sign-in result comes through onActivityResult, and RetrieveTokenTask
 * fetches an OAuth token in the background before the SSO request is sent. When an SSO id is
 * already stored and no epaper save is pending, onCreate skips the form and goes straight to
 * launchApplication.
 */
package com.jalmetro.cityapp.SignUp;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.cityapp.ForgotPasswordActivity;
import com.jalmetro.cityapp.MainActivityCityApp;
import com.jalmetro.cityapp.PrivacyPolicyActivity;
import com.jalmetro.cityapp.R;
import com.jalmetro.cityapp.SelectCityActivity;
import com.jalmetro.cityapp.SignupActivity;
import com.jalmetro.cityapp.SignUp.Network.GetRequest;
import com.jalmetro.cityapp.SignUp.Network.ILoginNetworkEvent;
import com.jalmetro.cityapp.SignUp.Network.PostRequest;
import com.jalmetro.cityapp.SignUp.Network.RequestBean;
import com.jalmetro.cityapp.TermsConditionActivity;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.dialog.AppDialogs;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.io.IOException;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements ILoginNetworkEvent {

    /**
     * Request code for both the Google sign-in intent and the consent intent started by
     * RetrieveTokenTask, so both results land in the Google branch of onActivityResult.
     */
    private static final int RC_SIGN_IN = 0;
    private static final String TAG = "UserRegister";
    LinearLayout alertLinearLayout;
    protected String auEnteredEmail;
    protected String auEnteredPassword;
    ImageView close;
    Button continue_button;
    private CallbackManager fbCallbackManager;
    private Button mFacebookLoginButton, mAccountKitLoginButton, mGplusLoginButton, mAuLoginButton;
    private TextView mTextViewRegisterLink, mTextViewForgetLink, mTextViewSkip, mTextViewTerms;
    private EditText mEditTextPassword, mEditTextEmail;
    /**
     * One bean is shared by every flow. Each flow overwrites client, property, url and
     * sso_request, while fields it does not set, such as email and password, keep whatever an
     * earlier flow left in them.
     */
    private RequestBean mRequestBean;
    private GoogleApiClient googleApiClient;
    private GoogleSignInOptions gso;
    private GoogleSignInClient mGoogleSignInClient;
    private Dialog mProcessDialog;
    private boolean mIntentInProgress;
    private boolean mSignInClicked;
    private ConnectionResult mConnectionResult;
    private RelativeLayout mRelativeLayoutLogin;
    private AUUtils mAUUtils;
    /**
     * Google sign-in task kept across onActivityResult, the consent round trip and
     * onRequestPermissionsResult, so the same account can be read again without a new sign-in
     * intent.
     */
    Task<GoogleSignInAccount> task;
    TextView text;
    private String mStoryUrl = null, mVideoUrl = null;
    private String userSlug = null, type = null;
    /**
     * Marks which flow issued the pending SSO request; onNetworkCallCompleted reads and clears the
     * flag to route the response.
     */
    private boolean auFacebookLogin = false, auGoogleLogin = false, auUserLogin = false, auAccountkitLogin = false;
    /**
     * Account Kit token from the last phone verification, handed to UserRegister when the server
     * answers REGISTER.
     */
    private String accountkitToken = null;
    /**
     * The kind of sign-in pending ("normal", "facebook", "gplus"; none for Account Kit) and the provider
     * token and Facebook id it was made with, stored with the session when it succeeds.
     */
    private String mLoginType = "", mLoginToken, mFacebookId;
    /**
     * Request code for the Account Kit phone screen, tested first in onActivityResult.
     */
    public static int APP_REQUEST_CODE = 99;
    /**
     * Network state from the last check; the Facebook and email buttons refresh it on each tap.
     */
    private boolean netAvailable = false;
    /**
     * Request code matched in onRequestPermissionsResult to resume Google token retrieval.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 0x00000001; // a "unique" request code
    /**
     * Set when RetrieveTokenTask starts a consent screen, so the next result enters the Google
     * branch of onActivityResult whatever its request code; that branch clears it again.
     */
    private boolean mAgainAuthorize = false;
    private boolean epaperFlag=false;
    String sentence = "To make your experience better and serve you in the best possible manner, we require your permission to access your email and social login IDs. Please read and accept our Terms & Conditions and Privacy Policy.";
    boolean auSign = false, fbSign = false, gmailSign = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any layout is set, since a stored SSO id may skip the form entirely.
        String ssoid = AppPreferences.INSTANCE.getSSoId();
        // Extras tell why the screen opened: a story or video slug, a user slug, a type, and
        // whether an epaper save started it. Missing extras leave the strings null and the epaper
        // flag false.
        if (getIntent() != null) {
            mStoryUrl = getIntent().getStringExtra("Slug");
            mVideoUrl = getIntent().getStringExtra("VideoSlug");
            userSlug = getIntent().getStringExtra("UserSlug");
            type = getIntent().getStringExtra("type");
            epaperFlag=getIntent().getBooleanExtra("epaper",false);
        }
        // While an epaper save is pending the form is shown even if an SSO id is stored. With a
        // stored id, launchApplication finishes or moves on when a user id is also stored, and
        // otherwise shows "Not Signed In" as a toast.
        if(ssoid.length() != 0 && !AUGlobals.epaperSaveFlag) { //auto login when there is data in preferences
            launchApplication("Not Signed In");
        }

        else {
            // Created before any Facebook login starts, since the LoginManager callback below is
            // registered with it and onActivityResult forwards every result to it.
            fbCallbackManager = CallbackManager.Factory.create();
            setContentView(R.layout.activity_login);

            mFacebookLoginButton = (Button) findViewById(R.id.btn_fb_login);
            mAccountKitLoginButton = (Button) findViewById(R.id.btn_account_kit_login);
            mGplusLoginButton = (Button) findViewById(R.id.btn_gplus_login);
            mAuLoginButton = (Button) findViewById(R.id.btn_au_login);
            mEditTextPassword = (EditText) findViewById(R.id.edittext_login_password);
            mEditTextEmail = (EditText) findViewById(R.id.edittext_login_email);
            mTextViewRegisterLink = (TextView) findViewById(R.id.textview_link_register);
            mTextViewForgetLink = (TextView) findViewById(R.id.textview_link_forget);
            mTextViewSkip = (TextView) findViewById(R.id.textview_skip);
            mRelativeLayoutLogin = (RelativeLayout) findViewById(R.id.relative_layout_login);
            mTextViewTerms = (TextView) findViewById(R.id.tvTerms);

            mRequestBean = new RequestBean();
            mAUUtils = AUUtils.getInstance();
            // One non-cancelable progress dialog is reused by every flow. Only hideDialog closes
            // it, so each flow's failure path must call hideDialog.
            mProcessDialog = AppDialogs.showProgressDialog(this, false);
            mProcessDialog.setCancelable(false);
            netAvailable = mAUUtils.isNetworkAvailable(this);

            // Google sign-in asks for an ID token for the server client id and for the email; the
            // SSO request itself is later sent with the OAuth token fetched by RetrieveTokenTask.
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.server_client_id))
                    .requestEmail()
                    .build();

            mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

            mGplusLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Network is checked on each tap; without it no dialog is shown and only a
                    // snackbar appears.
                    if(mAUUtils.isNetworkAvailable(LoginActivity.this)) {
                        mGplusLoginButton.setPressed(true);

                        if (mGoogleSignInClient != null) {
                            // A new sign-in reads its own account, not one cached by an earlier try.
                            task = null;
                            // The dialog shown here stays up through token retrieval and is closed
                            // in onNetworkCallCompleted or in a failure path.
                            showDialog();
                            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                            startActivityForResult(signInIntent, RC_SIGN_IN);
                        }
                    } else {
                        mAUUtils.showSnakbar(mRelativeLayoutLogin, "No Internet Connection");
                    }
                }
            });


            mEditTextEmail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (charSequence.length() != 0 && !charSequence.toString().matches("\\+?\\d*")) {
                        mEditTextPassword.setVisibility(View.VISIBLE);
                    } else {
                        mEditTextPassword.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            mFacebookLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mFacebookLoginButton.setPressed(true);
                    netAvailable = mAUUtils.isNetworkAvailable(LoginActivity.this);
                    if (netAvailable) {
                        // Asks for profile and email. The result arrives via onActivityResult,
                        // which passes it to fbCallbackManager and so to the callback registered
                        // below.
                        LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this,
                                Arrays.asList("public_profile", "email"));
                    } else {
                        mAUUtils.showSnakbar(mRelativeLayoutLogin, "No Internet Connection");
                    }
                }
            });

            mAccountKitLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With an empty number, accountKitLogin opens the phone screen with country 91
                    // and an empty initial number.
                    accountKitLogin(view, "");
                }
            });

            LoginManager.getInstance().registerCallback(fbCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    showDialog();
                    auFacebookLogin = true;
                    String accesstoken = loginResult.getAccessToken().getToken();
                    mLoginType = "facebook";
                    // The token and Facebook id are saved with the session only if ParseData
                    // accepts the SSO response.
                    mLoginToken = accesstoken;
                    mFacebookId = loginResult.getAccessToken().getUserId();
                    // The Facebook access token travels in the query string of a GET to the
                    // Facebook SSO URL.
                    String FacebookUrl = AUAPI.FacebookUrl + "?callingpage=cityapp&token=" + accesstoken;
                    if (mRequestBean == null) {
                        mRequestBean = new RequestBean();
                    }
                    mRequestBean.client = AUAPI.sso_client_key;
                    mRequestBean.property = AUAPI.sso_property_key;
                    mRequestBean.url = FacebookUrl;
                    mRequestBean.sso_request = true;
                    // GetRequest is given this activity, so its response comes back through
                    // onNetworkCallCompleted, where auFacebookLogin routes it.
                    GetRequest mGetRequestAsyncTask = new GetRequest(LoginActivity.this);
                    mGetRequestAsyncTask.execute(mRequestBean);
                    // The dialog closes as soon as the request is started, while the request keeps
                    // running in the background.
                    hideDialog();
                }

                @Override
                public void onCancel() {
                    // Cancel and error only log; no flag is set and the screen stays as it was.
                    Log.d("fb login", "cancel");
                }

                @Override
                public void onError(FacebookException e) {
                    Log.d("fb login error", e.toString());
                }
            });

            mAuLoginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    netAvailable = AUUtils.getInstance().isNetworkAvailable(LoginActivity.this);
                    if (netAvailable) {

                        mAuLoginButton.setPressed(true);
                        auEnteredPassword = mEditTextPassword.getText().toString();
                        auEnteredEmail = mEditTextEmail.getText().toString();

                        // Empty input stops here with a toast and sends nothing.
                        if (auEnteredEmail.equals("")) {
                            AUUtils.showThemedToast(LoginActivity.this, "Enter your email or mobile for login",
                                    Toast.LENGTH_LONG, LoginActivity.this.getResources().getColor(R.color.black), LoginActivity.this.getResources().getColor(R.color.white));
                            return;
                        }
                        // At least one digit after an optional plus counts as a phone number.
                        // "+919876543210" goes to Account Kit pre-filled and never needs the
                        // password, while a lone "+" falls through to the email path and asks for
                        // a password.
                        if (auEnteredEmail.matches("\\+?\\d+")) {
                            accountKitLogin(v, auEnteredEmail);

                        } else {
                            if (auEnteredPassword.equals("")) {
                                AUUtils.showThemedToast(LoginActivity.this, "Password must be filled",
                                        Toast.LENGTH_LONG, LoginActivity.this.getResources().getColor(R.color.black), LoginActivity.this.getResources().getColor(R.color.white));
                                return;
                            }


                            // Both values need at least two characters: "a" with "pw" shows the
                            // length toast and sends nothing.
                            if (auEnteredEmail.length() > 1 && auEnteredPassword.length() > 1) {
                                // Flags the normal flow and sets type "normal", so ParseData
                                // stores the entered password with the session.
                                auUserLogin = true;
                                mLoginType = "normal";
                                if (mRequestBean == null) {
                                    mRequestBean = new RequestBean();
                                }
                                mRequestBean.client = AUAPI.sso_client_key;
                                mRequestBean.property = AUAPI.sso_property_key;
                                mRequestBean.email = auEnteredEmail;
                                mRequestBean.password = auEnteredPassword;
                                mRequestBean.url = AUAPI.LoginUrl;
                                mRequestBean.sso_request = true;
                                // Email and password travel in the bean to a PostRequest, while
                                // the token flows use GetRequest with the token in the URL.
                                PostRequest asyntask = new PostRequest(LoginActivity.this);
                                asyntask.execute(mRequestBean);

                            } else {
                                AUUtils.showThemedToast(LoginActivity.this, " Email and password" +
                                        " length must be greater than one", Toast.LENGTH_LONG, LoginActivity.this.getResources().getColor(R.color.black), LoginActivity.this.getResources().getColor(R.color.white));
                            }
                        }
                    } else {
                        mAUUtils.showSnakbar(mRelativeLayoutLogin, "No Internet Connection");
                    }
                }
            });

            mTextViewForgetLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                    startActivity(intent);

                }
            });

            mTextViewSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When opened for a story or video, or for a result, skipping just returns to
                    // the caller. For an epaper save it clears the global flag and returns result
                    // code 1. Otherwise it starts the app fresh at city selection or the main screen.
                    AppPreferences.INSTANCE.setSkipLogin(true);
                    if (mStoryUrl != null || mVideoUrl != null || getCallingActivity() != null) {
                        finish();
                    } else {

                        if (AUGlobals.epaperSaveFlag) {
                            AUGlobals.epaperSaveFlag = false;
                            Intent intent = new Intent();
                            setResult(1, intent);
                            finish();
                        } else {
                            Intent intent;
                            if (AppPreferences.INSTANCE.isCitySelected()) {
                                intent = new Intent(LoginActivity.this, MainActivityCityApp.class);
                            } else {
                                intent = new Intent(LoginActivity.this, SelectCityActivity.class);
                            }
                            // Clearing the top and starting a new task makes the chosen screen the
                            // root, and finish removes this one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }


                }
            });
            mTextViewRegisterLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The register link opens the same Account Kit phone flow as the phone button.
                    accountKitLogin(v, "");
                }
            });
            // Email sign-up answers 1201 with the email, which fills the email field.
            findViewById(R.id.textview_link_signup).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(LoginActivity.this, SignupActivity.class), 1201);
                }
            });

            // Builds the consent line piece by piece. Each span is attached right after its text
            // is appended, so its range is always the last characters of the builder, as many as
            // the text is long.
            SpannableStringBuilder termText = new SpannableStringBuilder();

            final String tnc = "Terms and Conditions";
            final String cookies = "Cookies Policy";
            final String privacy = "Privacy Policy";

            termText.append("By logging in, you agree to our ");
            termText.append(tnc);

            termText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {

                    Intent intent = new Intent(LoginActivity.this, TermsConditionActivity.class);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.icon_color));
                    ds.setUnderlineText(false);
                }
            }, termText.length() - tnc.length(), termText.length(), 0);

            termText.append(", ");
            termText.append(cookies);

            // The Cookies Policy link opens TermsConditionActivity, the same screen as the terms
            // link.
            termText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    Intent intent = new Intent(LoginActivity.this, TermsConditionActivity.class);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.icon_color));
                    ds.setUnderlineText(false);
                }
            }, termText.length() - cookies.length(), termText.length(), 0);

            termText.append(" and ");
            termText.append(privacy);

            termText.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    Intent intent = new Intent(LoginActivity.this, PrivacyPolicyActivity.class);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.icon_color));
                    ds.setUnderlineText(false);
                }
            }, termText.length() - privacy.length(), termText.length(), 0);

            // LinkMovementMethod routes taps to the ClickableSpans; without it the links would not
            // respond.
            mTextViewTerms.setMovementMethod(LinkMovementMethod.getInstance());
            mTextViewTerms.setText(termText, TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (getIntent() != null) {
            // The slug extras are re-read from the intent delivered here, so an instance that is
            // already running picks up the new story, video, user slug and type.
            mStoryUrl = intent.getStringExtra("Slug");
            mVideoUrl = intent.getStringExtra("VideoSlug");
            userSlug = intent.getStringExtra("UserSlug");
            type = intent.getStringExtra("type");
            epaperFlag=getIntent().getBooleanExtra("epaper",false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the Account Kit phone screen for a token response and passes the given number as its
     * initial value.
     */
    public void accountKitLogin(View v, String mobileNo) {

        Intent intent = new Intent(LoginActivity.this, AccountKitActivity.class);
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder =
                new AccountKitConfiguration.AccountKitConfigurationBuilder(
                        LoginType.PHONE,
                        AccountKitActivity.ResponseType.TOKEN);

        PhoneNumberUtil phoneLibInstance = PhoneNumberUtil.getInstance();

        try {

            // Parsing with no default region works only for numbers written with a leading plus
            // and country code: "+919876543210" gives country 91 and national number 9876543210.
            Phonenumber.PhoneNumber phoneNumberProto = phoneLibInstance.parse(mobileNo, "");
            configurationBuilder.setDefaultCountryCode("" + phoneNumberProto.getCountryCode());
            configurationBuilder.setInitialPhoneNumber(new PhoneNumber("" + phoneNumberProto.getCountryCode(), "" + phoneNumberProto.getNationalNumber()));
        } catch (NumberParseException e) {
            // Numbers without a plus, such as "9876543210", and the empty string fail to parse, so
            // country 91 is assumed and the raw text becomes the national number.
            configurationBuilder.setDefaultCountryCode("91");
            configurationBuilder.setInitialPhoneNumber(new PhoneNumber("91", mobileNo));
        }

        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());
        // The verification result comes back to onActivityResult under APP_REQUEST_CODE.
        startActivityForResult(intent, APP_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first, which lets the LoginManager
        // callback fire for Facebook results.
        fbCallbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == APP_REQUEST_CODE) { // confirm that this response matches your request
            // The result carries an AccountKitLoginResult under its result key. An error or a
            // cancel leaves the screen as it is, with no message shown.
            AccountKitLoginResult loginResult = data.getParcelableExtra(AccountKitLoginResult.RESULT_KEY);
            String toastMessage;
            if (loginResult.getError() != null) {
                loginResult.getError().getErrorType().getMessage();

            } else if (loginResult.wasCancelled()) {

            } else {
                // Only an access token continues sign-in, and it is kept in accountkitToken for a
                // possible REGISTER answer; an authorization code ends the flow here.
                if (loginResult.getAccessToken() != null) {
                    toastMessage = "Success:" + loginResult.getAccessToken().getAccountId();
                    accountkitToken = loginResult.getAccessToken().getToken();
                    loginWithAccountKit(accountkitToken);
                } else {
                    toastMessage = String.format("Success:%s...", loginResult.getAuthorizationCode().substring(0, 10));
                }
            }
        } else if (requestCode == RC_SIGN_IN || mAgainAuthorize) {
            mAgainAuthorize = false;
            // The sign-in task is read from the intent only when none is cached. After a
            // consent-screen round trip the first sign-in task is reused; it is cleared when
            // getResult fails or a new sign-in starts.
            if(task == null) {
                task = GoogleSignIn.getSignedInAccountFromIntent(data);
            }

            try {
                // getResult throws ApiException when sign-in failed or was cancelled; on success
                // the token is fetched off the main thread.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                RetrieveTokenTask retrieveTokenTask = new RetrieveTokenTask(account);
                retrieveTokenTask.execute();
            } catch (ApiException e) {
                Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
                task = null;
                hideDialog();
                AUUtils.getInstance().showSnakbar(mRelativeLayoutLogin, "If you are facing problem with Google Sign In, Please Login with mobile number.");
            }
        } else if (resultCode == 1201) {
            // Email sign-up answers with the email, which fills the email field.
            mEditTextEmail.setText(data.getStringExtra("email"));
        }
    }

    /**
     * Sends the Account Kit token to the SSO endpoint in a GET query. mLoginType is emptied, so
     * ParseData stores an empty login type and no provider token, and the dialog stays up until
     * onNetworkCallCompleted hides it.
     */
    private void loginWithAccountKit(String token) {
        showDialog();
        auAccountkitLogin = true;
        mLoginType = "";
        if (mRequestBean == null) {
            mRequestBean = new RequestBean();
        }
        mRequestBean.client = AUAPI.sso_client_key;
        mRequestBean.property = AUAPI.sso_property_key;
        mRequestBean.url = AUAPI.accountkitLoginUrl + "?callingpage=cityapp&access_token=" + token;
        mRequestBean.sso_request = true;
        GetRequest mGetRequestAsyncTask = new GetRequest(LoginActivity.this);
        mGetRequestAsyncTask.execute(mRequestBean);
    }

    @Override
    public void onNetworkCallCompleted(String result) {
        // A null, empty or literal "null" response is a failure, which clears every flag.
        // Otherwise the flag set by the flow that issued the request picks the branch, and it is
        // cleared before parsing. The flags are tested in a fixed order, so only one should be set
        // at a time.
        if (result != null && !result.isEmpty()) {

            // A response that arrives with no flag set matches none of the branches below and is
            // dropped, leaving the dialog as it is.
            if( result.equals("null") )
            {
                auFacebookLogin = auGoogleLogin = auUserLogin = auAccountkitLogin = false;
                hideDialog();
                mAUUtils.showSnakbar(mRelativeLayoutLogin, "Please Try Again.");

            }
            else if(auFacebookLogin)
            {
                // The Facebook dialog was already closed when the request was sent, so only the
                // flag is cleared here.
                auFacebookLogin = false;
                SignIn(result);
            }
            else if(auGoogleLogin)
            {
                hideDialog();
                auGoogleLogin = false;
                SignIn(result);
            }
            else if(auUserLogin)
            {
                hideDialog();
                auUserLogin = false;
                SignIn(result);
            }
            else if(auAccountkitLogin)
            {
                hideDialog();
                auAccountkitLogin =false;
                SignIn(result);
            }

        } else {
            auFacebookLogin = auGoogleLogin = auUserLogin = auAccountkitLogin = false;
            hideDialog();
            mAUUtils.showSnakbar(mRelativeLayoutLogin, "Something Went Wrong");
        }
    }

    private void launchApplication(String signinresult) {

        // getUserId is expected to return non-null text, since its length is read directly.
        String userid = AppPreferences.INSTANCE.getUserId();
        // A stored user id means sign-in succeeded: a caller that started this screen for a result
        // gets RESULT_OK, else the app goes on. A "REGISTER" message sends the user to
        // registration with the Account Kit token, which is null for other flows. Any other text
        // is shown as a toast.
        if (userid.length() > 0 && getCallingActivity() != null) {
            setResult(RESULT_OK);
            finish();
        } else if (userid.length() > 0) {
            Intent intent;
            if (AppPreferences.INSTANCE.isCitySelected()) {
                intent = new Intent(LoginActivity.this, MainActivityCityApp.class);
            } else {
                intent = new Intent(LoginActivity.this, SelectCityActivity.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (signinresult.toString().equals("REGISTER")) {
            Intent intent = new Intent(LoginActivity.this, UserRegister.class);
            intent.putExtra("token", accountkitToken);
            intent.putExtra("account_kit_signup", true);
            startActivity(intent);
        } else {
            AUUtils.showThemedToast(LoginActivity.this, signinresult, Toast.LENGTH_LONG, LoginActivity.this.getResources().getColor(R.color.black), LoginActivity.this.getResources().getColor(R.color.white));
        }
    }

    /**
     * Runs ParseData and hands its message to launchApplication. A null message, from a body that
     * is not valid JSON, ends the flow with nothing shown; any other exception thrown while
     * parsing or launching appears as a "Json error" toast.
     */
    public void SignIn(String result) {
        String parseResult;
        try {
            parseResult = ParseData(result);
            if (parseResult != null) {
                launchApplication(parseResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AUUtils.showThemedToast(LoginActivity.this, "Json error: " + e.getMessage(), Toast.LENGTH_LONG, LoginActivity.this.getResources().getColor(R.color.black), LoginActivity.this.getResources().getColor(R.color.white));
        }
    }

    /**
     * Parses the SSO response, stores the session when it reports success with both an id and a
     * token, and returns the message text. The message is returned whatever the status, so a
     * success answer whose message reads "Login successful" still reaches launchApplication, which
     * goes on because a user id is now stored.
     */
    private String ParseData(String signin_data) {
        String signin_result = null;
        String status = null;
        if (signin_data != null) {
            JSONObject jsondata;
            try {
                jsondata = new JSONObject(signin_data);
                // A missing status_code leaves status null, so the equals below throws
                // NullPointerException, which SignIn catches and shows.
                if (jsondata.has("status_code")) {
                    status = jsondata.getString("status_code");
                }
                // Success needs status_code equal to AUGlobals.statuscode and a data object;
                // anything else skips straight to reading the message.
                if (status.equals(AUGlobals.statuscode) && jsondata.has("data")) {
                    JSONObject user_data = jsondata.getJSONObject("data");
                    if (user_data != null) {
                        String ssoid = null, token = null, user_picture = null, first_name = null, last_name = null, user_id = null, user_email = null;
                        if (user_data.has("id")) {
                            ssoid = user_data.getString("id");
                        }
                        if (user_data.has("token")) {
                            token = user_data.getString("token");
                        }
                        if (user_data.has("user_pic")) {
                            user_picture = user_data.getString("user_pic");
                        }
                        if (user_data.has("first_name")) {
                            first_name = user_data.getString("first_name");
                        }
                        if (user_data.has("last_name")) {
                            last_name = user_data.getString("last_name");
                        }
                        // Only the first entry's email is kept; an empty array, or a first entry
                        // without an email, leaves it null.
                        if (user_data.has("emails")) {
                            JSONArray emailArray = user_data.getJSONArray("emails");
                            if (emailArray.length() > 0 && emailArray.getJSONObject(0).has("email")) {
                                user_email = emailArray.getJSONObject(0).getString("email");
                            }
                        }
                        if (user_data.has("user_id")) {
                            user_id = user_data.getString("user_id");
                        }
                        // The session is written only when both id and token exist; the other
                        // fields may be stored as null.
                        if (ssoid != null && token != null) {
                            AppPreferences.INSTANCE.setSSOId(ssoid);
                            AppPreferences.INSTANCE.setUserId(user_id);
                            AppPreferences.INSTANCE.setAccessToken(token);
                            AppPreferences.INSTANCE.setUserName(first_name);
                            AppPreferences.INSTANCE.setEmail(user_email);
                            AppPreferences.INSTANCE.setUserProfileImage(user_picture);
                            // mLoginType decides what extra is saved: the entered password for
                            // "normal", the Facebook token and id for "facebook", the Google token
                            // for "gplus", and neither for an Account Kit login.
                            AppPreferences.INSTANCE.setLoginType(mLoginType);
                            if (mLoginType.equals("normal")) {
                                AppPreferences.INSTANCE.setPassword(auEnteredPassword);
                            } else if (mLoginType.equals("facebook")) {
                                AppPreferences.INSTANCE.setAccessTokenFB(mLoginToken);
                                AppPreferences.INSTANCE.setFacebookID(mFacebookId);
                            } else if (mLoginType.equals("gplus")) {
                                AppPreferences.INSTANCE.setAccessTokenGplus(mLoginToken);
                            }
                        }
                        // Only when the screen opened for a story are the user id, SSO id and
                        // token also written as cookies into the WebView cookie store for the
                        // site's domain.
                        if (mStoryUrl != null) {
                            CookieManager cookie_manager = CookieManager.getInstance();
                            cookie_manager.setAcceptCookie(true);
                            String cookieStr = "_raidu=" + user_id;
                            String cookieStr2 = "ssoId=" + ssoid;
                            String cookieStr3 = "ssoToken=" + token;
                            String cookiestr4 = "pre_guid=" + ssoid;
                            cookie_manager.setCookie(".citynews.example", cookieStr);
                            cookie_manager.setCookie(".citynews.example", cookieStr3);
                            cookie_manager.setCookie(".citynews.example", cookieStr2);
                            cookie_manager.setCookie(".citynews.example",cookiestr4);
                        }
                    }
                }
                // A present message is returned as is. Without one the fixed fallback text is
                // returned, and launchApplication shows it unless a user id is stored.
                if (jsondata.has("message")) {
                    String info = jsondata.getString("message");
                    if (info != null) {
                        signin_result = info;
                    }
                } else {
                    signin_result = "Something went wrong";
                }

            } catch (JSONException e) {
                // A parse failure leaves signin_result null, which SignIn treats as nothing to do.
                e.printStackTrace();
            }
        }
        return signin_result;
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        if(task != null) {
                            GoogleSignInAccount account = task.getResult(ApiException.class);
                            RetrieveTokenTask retrieveTokenTask = new RetrieveTokenTask(account);
                            retrieveTokenTask.execute();
                        }
                    } catch (ApiException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Any exception from showing is caught and printed, including the one raised when the dialog
     * was never created because onCreate took the auto-login path.
     */
    private void showDialog() {
        try {
            if (!mProcessDialog.isShowing()) {
                mProcessDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing when the dialog is null or already hidden, so failure paths may call it without
     * checking first.
     */
    private void hideDialog() {
        try {
            if (mProcessDialog != null) {
                if (mProcessDialog.isShowing()) {
                    mProcessDialog.dismiss();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Fetches a Google OAuth token for the signed-in account off the main thread, then sends it to
     * the Google SSO endpoint from onPostExecute.
     */
    private class RetrieveTokenTask extends AsyncTask<String, Void, String> {
        private GoogleSignInAccount mGoogleSignInAccount;

        public RetrieveTokenTask(GoogleSignInAccount mGoogleSignInAccount) {
            this.mGoogleSignInAccount = mGoogleSignInAccount;
        }

        @Override
        protected String doInBackground(String... params) {
            String scopes;
            String Token = null;
            // GoogleAuthUtil takes scopes as "oauth2:" followed by the scope URLs.
            scopes = "oauth2:https://www.googleapis.com/auth/plus.login";
            try {
                // getToken blocks on the network, which is why it runs in doInBackground.
                Token = GoogleAuthUtil.getToken(LoginActivity.this, mGoogleSignInAccount.getAccount(),scopes);
            } catch (IOException transientEx) {
                // Network or server error
                Log.e(TAG, transientEx.getMessage());
                hideDialog();
                AUUtils.getInstance().showSnakbar(mRelativeLayoutLogin, "If you are facing problem with Google Sign In, Please Login with mobile number.");
            } catch (UserRecoverableAuthException e) {
                // Recover
                Log.e(TAG, e.getMessage());
                // The consent screen's result returns under RC_SIGN_IN, and the flag plus the
                // cached task make onActivityResult retry with the same account. Token stays null,
                // so onPostExecute sends nothing this time.
                mAgainAuthorize = true;
                startActivityForResult(e.getIntent(), RC_SIGN_IN);
            } catch (GoogleAuthException authEx) {
                Log.e(TAG, authEx.getMessage());
                hideDialog();
                AUUtils.getInstance().showSnakbar(mRelativeLayoutLogin, "If you are facing problem with Google Sign In, Please Login with mobile number.");
            }
            // Null after any caught failure.
            return Token;
        }
        @Override
        protected void onPostExecute(String Token) {
            super.onPostExecute(Token);
            // The SSO response is handled in onNetworkCallCompleted
            if (Token != null) {
                auGoogleLogin = true;
                mLoginType = "gplus";
                mLoginToken = Token;
                // The Google URL passes callingpage=android, while the Facebook and Account Kit
                // URLs pass cityapp.
                String GoogleUrl = AUAPI.GoogleUrl + "?callingpage=android&token=" + Token;
                if (mRequestBean == null) {
                    mRequestBean = new RequestBean();
                }
                mRequestBean.client = AUAPI.sso_client_key;
                mRequestBean.property = AUAPI.sso_property_key;
                mRequestBean.url = GoogleUrl;
                mRequestBean.sso_request = true;
                // The response routes through auGoogleLogin, whose branch closes the dialog shown
                // when the Google button was tapped.
                GetRequest mGetRequestAsyncTask = new GetRequest(LoginActivity.this);
                mGetRequestAsyncTask.execute(mRequestBean);
            }
        }
    }
}
