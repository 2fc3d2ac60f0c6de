/*
 * Builds the profile screen: it shows the stored user name and profile picture, marks the current
 * language, and handles taps for language, logout, the user's own wall, sharing, rating and
 * upload. initViews registers this fragment as the click listener of each control, so every tap
 * goes through the single onClick switch on view id. Picking a language writes the choice to
 * AppPreferences and restarts MainActivityCityApp in a fresh task. Logout signs out of each login
 * provider before clearing preferences.
 */
package com.jalmetro.cityapp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalmetro.cityapp.JalmeTroApplication;
import com.jalmetro.cityapp.MainActivityCityApp;
import com.jalmetro.cityapp.PopupActivity;
import com.jalmetro.cityapp.R;
import com.jalmetro.cityapp.SignUp.LoginActivity;
import com.jalmetro.cityapp.UGCMyWallListActivity;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.utils.AppUtils;
import com.jalmetro.cityapp.utils.LocaleHelper;
import com.facebook.accountkit.AccountKit;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.squareup.picasso.Picasso;

public class FragProfile extends BaseFragment {

    private ImageView ivImage;

    private RadioButton radioButton_hindi, radioButton_english;
    private String mGcmRegId;
    private TextView tvBookmark, tvUserName, tvMyWall, tvLogout, mShareAppTV, mRateAppTV;
    private TextView tvUploadUGC;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        JalmeTroApplication.getInstance().trackScreenView("User Profile ");
        return inflater.inflate(R.layout.frag_profile, container, false);
    }

    @Override
    protected void initViews() {
        View view = getView();

        JalmeTroApplication.getInstance().trackScreenView("Profile Screen");
        tvUploadUGC = (TextView) view.findViewById(R.id.tv_upload_ugc);
        ivImage = (ImageView) view.findViewById(R.id.iv_profile_pic);
        tvBookmark = (TextView) view.findViewById(R.id.tv_bookmark);
        tvUserName = (TextView) view.findViewById(R.id.tv_username);
        tvMyWall = (TextView) view.findViewById(R.id.tv_mywall);
        tvLogout = (TextView) view.findViewById(R.id.tv_logout);
        mShareAppTV = (TextView) view.findViewById(R.id.tv_shareapp);
        mRateAppTV = (TextView) view.findViewById(R.id.tv_rateapp);
        radioButton_hindi = (RadioButton) view.findViewById(R.id.radio_hindi);
        radioButton_english = (RadioButton) view.findViewById(R.id.radio_english);
        radioButton_english.setOnClickListener(this);
        radioButton_hindi.setOnClickListener(this);
        tvUploadUGC.setOnClickListener(this);
        tvBookmark.setOnClickListener(this);
        tvMyWall.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        mShareAppTV.setOnClickListener(this);
        mRateAppTV.setOnClickListener(this);
        tvUserName.setText(AppPreferences.INSTANCE.getUserName());
        // The stored picture value takes one of three routes: http values load directly,
        // protocol-relative values get an https: prefix, and anything else is still tried as a
        // URL. A value that fails URLUtil.isValidUrl gets the default icon, and Picasso shows the
        // same icon while loading and on error.
        if (AppPreferences.INSTANCE.getUserProfileImage().startsWith("http")) {
            if (URLUtil.isValidUrl(AppPreferences.INSTANCE.getUserProfileImage())) {
                Picasso.with(mActivity).load(AppPreferences.INSTANCE.getUserProfileImage()).placeholder(R.mipmap.ico_profile_default).error(R.mipmap.ico_profile_default).into(ivImage);
            } else {
                ivImage.setImageResource(R.mipmap.ico_profile_default);
            }
        } else if (AppPreferences.INSTANCE.getUserProfileImage().startsWith("//")) {
            // Protocol-relative URL: load it over https
            if (URLUtil.isValidUrl("https:" + AppPreferences.INSTANCE.getUserProfileImage())) {
                Picasso.with(mActivity).load("https:" + AppPreferences.INSTANCE.getUserProfileImage()).placeholder(R.mipmap.ico_profile_default).error(R.mipmap.ico_profile_default).into(ivImage);
            } else {
                ivImage.setImageResource(R.mipmap.ico_profile_default);
            }

        } else {
            if (URLUtil.isValidUrl(AppPreferences.INSTANCE.getUserProfileImage())) {
                Picasso.with(mActivity).load(AppPreferences.INSTANCE.getUserProfileImage()).placeholder(R.mipmap.ico_profile_default).error(R.mipmap.ico_profile_default).into(ivImage);
            } else {
                ivImage.setImageResource(R.mipmap.ico_profile_default);
            }

        }


        // Exactly one radio button is checked from the stored language flag; Hindi is checked
        // whenever isEnglish is false.
        if (AppPreferences.INSTANCE.isEnglish()) {
            radioButton_english.setChecked(true);
        } else {
            radioButton_hindi.setChecked(true);
        }
    }

    @Override
    protected void initVariables() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.radio_english:
                JalmeTroApplication.getInstance().trackEvent("profile", "select language", "english");
                // The locale changes only when the button ends up checked, but the preference
                // write and restart run on every tap, including a tap on the language already
                // selected.
                if (((RadioButton) v).isChecked()) {
                    LocaleHelper.setLocale(mActivity, "en");
                }
                AppPreferences.INSTANCE.setEnglish(true);
                // The clear-task and new-task flags start MainActivityCityApp as the root of a new
                // task, and finishAffinity closes the remaining activities, so the app comes back
                // up from MainActivityCityApp after the change.
                Intent intent2 = new Intent(mActivity, MainActivityCityApp.class);
                intent2.setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent2);

                mActivity.finishAffinity();
                break;

            case R.id.radio_hindi:
                JalmeTroApplication.getInstance().trackEvent("profile", "select language", "hindi");
                // Same sequence as the English case, with locale code hi and the stored flag set
                // to false.
                if (((RadioButton) v).isChecked()) {
                    LocaleHelper.setLocale(mActivity, "hi");
                }
                AppPreferences.INSTANCE.setEnglish(false);

                Intent intent = new Intent(mActivity, MainActivityCityApp.class);
                intent.setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
                mActivity.finishAffinity();
                break;

            case R.id.tv_logout:
                // Signs out of Facebook login, Google Sign-In (built with default sign-in options
                // plus email) and Account Kit, then clears all stored preferences.
                LoginManager.getInstance().logOut();
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .build();
                GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(v.getContext(), gso);
                mGoogleSignInClient.signOut();
                AccountKit.logOut();
                AppPreferences.INSTANCE.clearPreferences();
                // These flags make LoginActivity the root of a new task and clear the back stack,
                // so Back does not return to the profile.
                Intent int1 = new Intent(v.getContext(), LoginActivity.class);
                int1.setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(int1);
                break;

            case R.id.tv_mywall:

                Intent intent1 = new Intent(mActivity, UGCMyWallListActivity.class);
                // The list screen is opened with the location extra set to mywall.
                intent1.putExtra("location", "mywall");
                startActivity(intent1);
                break;

            case R.id.tv_shareapp:
                JalmeTroApplication.getInstance().trackEvent("profile", "share app", "click");
                AppUtils.shareAppLink(mActivity);
                break;

            case R.id.tv_rateapp:
                JalmeTroApplication.getInstance().trackEvent("profile", "rate app", "click");
                // Opens the store listing for package com.jalmetro.cityapp through the market:
                // scheme.
                Intent intent11 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.jalmetro.cityapp"));
                startActivity(intent11);
                break;


            case R.id.tv_upload_ugc:

                // Opens PopupActivity with no extras.
                Intent pop = new Intent(mActivity, PopupActivity.class);
                startActivity(pop);

                break;

        }
    }
}
