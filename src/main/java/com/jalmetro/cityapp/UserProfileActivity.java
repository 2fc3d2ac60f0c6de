/*
 * Shows the profile of a user whose name and image arrive as intent extras, and offers account
 * actions: upload, my wall, sharing and rating the app, logging out, and switching the app
 * language. If no extras arrive, the name stays "User Name" and the image stays empty. The image
 * string is turned into a loadable address where possible, or replaced by the default profile
 * icon. The results set here tell the caller how the screen closed: RESULT_OK after a language
 * change, RESULT_CANCELED on back, and RESULT_LOGOUT on logout.
 */
package com.jalmetro.cityapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalmetro.cityapp.SignUp.LoginActivity;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.utils.AppUtils;
import com.jalmetro.cityapp.utils.LocaleHelper;
import com.facebook.accountkit.AccountKit;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.squareup.picasso.Picasso;

public class UserProfileActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Defaults used when the activity starts without extras.
     */
    private String name = "User Name", image = "";
    private ImageView ivImage;
    private TextView tvUserName;
    private TextView tvUploadUGC;
    private TextView tvBookmark;
    private TextView tvMyWall;
    private TextView tvLogout;
    private TextView mShareAppTV;
    private TextView mRateAppTV;
    private RadioButton radioButton_hindi;
    private RadioButton radioButton_english;

    private String mGcmRegId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        JalmeTroApplication.getInstance().trackScreenView("User Profile ");
        initViews();
        initVariables();
    }

    @Override
    protected void initViews() {
        findViewById(R.id.iv_header_left).setOnClickListener(this);

        TextView textHeader = (TextView) findViewById(R.id.tv_header_center);
        textHeader.setText(AppUtils.getHeaderName(getApplicationContext()));
        tvUploadUGC = (TextView) findViewById(R.id.tv_upload_ugc);
        ivImage = (ImageView) findViewById(R.id.iv_profile_pic);
        tvBookmark = (TextView) findViewById(R.id.tv_bookmark);
        tvUserName = (TextView) findViewById(R.id.tv_username);
        tvMyWall = (TextView) findViewById(R.id.tv_mywall);
        tvLogout = (TextView) findViewById(R.id.tv_logout);
        mShareAppTV = (TextView) findViewById(R.id.tv_shareapp);
        mRateAppTV = (TextView) findViewById(R.id.tv_rateapp);
        radioButton_hindi = (RadioButton) findViewById(R.id.radio_hindi);
        radioButton_english = (RadioButton) findViewById(R.id.radio_english);

        tvUploadUGC.setOnClickListener(this);
        tvBookmark.setOnClickListener(this);
        tvMyWall.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        mShareAppTV.setOnClickListener(this);
        mRateAppTV.setOnClickListener(this);

        // The stored language preference picks which radio button starts checked.
        if (AppPreferences.INSTANCE.isEnglish()) {
            radioButton_english.setChecked(true);
        } else {
            radioButton_hindi.setChecked(true);
        }
    }

    @Override
    protected void initVariables() {
        // When extras exist, both values come from them. A missing extra yields null, which the
        // image check below handles.
        if (getIntent().getExtras() != null) {
            name = getIntent().getStringExtra("name");
            image = getIntent().getStringExtra("image");
        }
        tvUserName.setText(name);

        // Null or empty images go straight to the default icon.
        if (image != null && image.length() > 0) {
            // Addresses that start with "http" load only if URLUtil accepts them. Picasso shows
            // the default icon while loading and if loading fails.
            if (image.startsWith("http")) {
                if (URLUtil.isValidUrl(image))
                    Picasso.with(this).load(image).placeholder(R.mipmap.ico_profile_default).error(R.mipmap.ico_profile_default).into(ivImage);
                else
                    ivImage.setImageResource(R.mipmap.ico_profile_default);
            } else if (image.startsWith("//")) {
                // A scheme-relative value starting with "//" gets "https:" in front before it is
                // checked and loaded.
                if (URLUtil.isValidUrl("https:" + image))
                    Picasso.with(this).load("https:" + image).placeholder(R.mipmap.ico_profile_default).error(R.mipmap.ico_profile_default).into(ivImage);
                else
                    ivImage.setImageResource(R.mipmap.ico_profile_default);
            } else {
                // Any other string is still tried as given. It loads only if URLUtil accepts it as
                // valid.
                if (URLUtil.isValidUrl(image))
                    Picasso.with(this).load(image).placeholder(R.mipmap.ico_profile_default).error(R.mipmap.ico_profile_default).into(ivImage);
                else
                    ivImage.setImageResource(R.mipmap.ico_profile_default);

            }
        } else {
            ivImage.setImageResource(R.mipmap.ico_profile_default);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_header_left:
                onBackPressed();
                break;
            case R.id.tv_upload_ugc:
                // Upload opens the popup without closing the profile, unlike the list screen,
                // which closes after opening the same popup.
                startActivity(new Intent(this, PopupActivity.class));
                break;
            case R.id.tv_mywall:
                Intent intent1 = new Intent(getApplicationContext(), UGCMyWallListActivity.class);
                // Opens the list of the user's own posts. The "location" extra is attached for the
                // receiving screen.
                intent1.putExtra("location", "mywall");
                startActivity(intent1);
                break;

            // The user is signed out of the Facebook, Google and Account Kit sessions before
            // preferences are cleared. RESULT_LOGOUT tells the caller that the user logged out,
            // and the sign-in screen opens in a new task, as from the profile tab.
            case R.id.tv_logout:
                LoginManager.getInstance().logOut();
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .build();
                GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(v.getContext(), gso);
                mGoogleSignInClient.signOut();
                AccountKit.logOut();
                AppPreferences.INSTANCE.clearPreferences();
                setResult(MainActivityCityApp.RESULT_LOGOUT);
                startActivity(new Intent(this, LoginActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                finish();
                break;

            case R.id.tv_shareapp:
                AppUtils.shareAppLink(this);
                break;
            case R.id.tv_rateapp:
                // Opens the app's store page through the market scheme, using the package id.
                startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=com.jalmetro.cityapp")));
                break;
            default:
                break;
        }
    }

    /**
     * Bound from the layout rather than in initViews. The locale changes only when the clicked
     * button ends up checked, but the result, finish and stored preference happen on every click.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radio_english:
                if (checked) {
                    LocaleHelper.setLocale(this, "en");
                }
                // finish() only schedules the close, so the preference write after it still runs
                // before the method returns.
                setResult(RESULT_OK);
                finish();
                AppPreferences.INSTANCE.setEnglish(true);
                break;
            case R.id.radio_hindi:
                if (checked) {
                    LocaleHelper.setLocale(this, "hi");
                }
                setResult(RESULT_OK);
                finish();
                AppPreferences.INSTANCE.setEnglish(false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_CANCELED, so the caller can tell it apart from a language
        // change or a logout.
        setResult(RESULT_CANCELED);
        finish();
    }
}
