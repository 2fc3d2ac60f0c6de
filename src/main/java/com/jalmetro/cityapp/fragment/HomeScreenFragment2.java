/*
 * Hosts a home screen with a bottom navigation bar that swaps tab fragments into the
 * frame_content_home container and tints the selected tab red. initViews loads the Home tab first,
 * looks up the bar's buttons and routes their clicks to onClick. Profile and the "new" action need
 * a non-empty SSO id; without one, a login prompt dialog is shown instead. onActivityResult
 * returns to Home after a successful login (request 1001) or when the profile request ends
 * cancelled or with a logout result. Highlighting always resets the bar first, then tints one
 * button.
 */
package com.jalmetro.cityapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.cityapp.MainActivityCityApp;
import com.jalmetro.cityapp.PopupActivity;
import com.jalmetro.cityapp.R;
import com.jalmetro.cityapp.SignUp.LoginActivity;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.dialog.AppDialogs;

public class HomeScreenFragment2 extends BaseFragment {
    /**
     * Each child is a LinearLayout with an ImageView at index 0 and a TextView at index 1;
     * showHover and setAllItemToDefault cast to those types and fail if the layout differs.
     */
    public LinearLayout navigation_items_parent;

    /**
     * A new instance is created on every tab selection, so these fields only point at the most
     * recently shown fragment of each kind, and no tab state survives switching.
     */
    public FragHome fragHome;
    public FragCityNews fragCityNews;
    public FragProfile fragProfile;
    public FragCitywalls fragCitywalls;

    public LinearLayout button_home, button_citynews, button_citywalls, button_new, button_profile;

    ImageView iv_home, iv_citynews, iv_profile, iv_contests;
    TextView tv_home, tv_citynews, tv_profile, tv_contests;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_homescreen2, container, false);
    }

    @Override
    protected void initViews()
    {
        // getView() is only non-null once onCreateView has returned, so this method must run after
        // it.
        View v = getView();
        fragHome = new FragHome();
        switchFragment(fragHome, "Home");
        navigation_items_parent = (LinearLayout) v.findViewById(R.id.navigation_items_parent);

        button_home = (LinearLayout) v.findViewById(R.id.button_home);
        button_citynews = (LinearLayout) v.findViewById(R.id.button_citynews);
        button_profile = (LinearLayout) v.findViewById(R.id.button_profile);
        button_citywalls = (LinearLayout) v.findViewById(R.id.button_citywall);
        button_new = (LinearLayout) v.findViewById(R.id.button_new);

        button_home.setOnClickListener(this);
        button_citynews.setOnClickListener(this);
        button_profile.setOnClickListener(this);
        button_citywalls.setOnClickListener(this);
        button_new.setOnClickListener(this);

        iv_home = (ImageView) v.findViewById(R.id.iv_home);
        iv_citynews = (ImageView) v.findViewById(R.id.iv_citynews);
        iv_profile = (ImageView) v.findViewById(R.id.iv_profile);
        iv_contests = (ImageView) v.findViewById(R.id.iv_contests);

        tv_home = (TextView) v.findViewById(R.id.tv_home);
        tv_citynews = (TextView) v.findViewById(R.id.tv_citynews);
        tv_profile = (TextView) v.findViewById(R.id.tv_profile);
        tv_contests = (TextView) v.findViewById(R.id.tv_contests);

        // This must come after navigation_items_parent is assigned, because showHover resets every
        // item through it before tinting Home to match the fragment loaded above.
        showHover(button_home);
    }

    @Override
    protected void initVariables() {

    }

    /**
     * replace drops whatever fragment currently fills the frame, and title becomes its tag.
     * Exceptions are printed and swallowed, so callers still update the highlight even if the
     * commit threw.
     */
    public void switchFragment(Fragment fragment, String title){
        try {
            getChildFragmentManager().beginTransaction().replace(R.id.frame_content_home, fragment, title).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The no-argument overload opens login with login_flag 10 under request code 1001, which is
     * the code onActivityResult checks.
     */
    public void startActivityForResult(){
        Intent intent = new Intent(mActivity, LoginActivity.class);
        intent.putExtra("login_flag", 10);
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads Home and shows the success toast; a cancelled login leaves the
        // current tab unchanged.
        if(requestCode == 1001){
            if (resultCode == Activity.RESULT_OK) {
                fragHome = new FragHome();
                showHover(button_home);
                switchFragment(fragHome, "Home");
                Toast.makeText(mActivity, R.string.login_success, Toast.LENGTH_SHORT).show();
            }
        }else if(requestCode == MainActivityCityApp.PROFILE_REQUEST){
            // Both a cancelled profile flow and a logout fall back to Home, so the screen never
            // stays on a profile tab after leaving it this way.
            if(resultCode == Activity.RESULT_CANCELED || resultCode == MainActivityCityApp.RESULT_LOGOUT){
                fragHome = new FragHome();
                switchFragment(fragHome, "Home");
                showHover(button_home);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button_home:
                fragHome = new FragHome();
                switchFragment(fragHome, "Home");
                showHover(button_home);
                break;

            case R.id.button_citynews:
                fragCityNews = new FragCityNews();
                switchFragment(fragCityNews, "City News");
                showHover(button_citynews);
                break;

            case R.id.button_citywall:
                // The static flag is cleared before the citywall fragment is built, so the
                // fragment sees false when it starts.
                MainActivityCityApp.isFromMenu=false;
                fragCitywalls = new FragCitywalls();
                switchFragment(fragCitywalls, "Citywall");
                showHover(button_citywalls);
                break;

            // Unlike the other buttons, this one starts a separate activity and changes neither
            // the shown fragment nor the highlight.
            case R.id.button_new:
                // An empty SSO id counts as signed out; the dialog is given this fragment as its
                // second argument.
                if(AppPreferences.INSTANCE.getSSoId().length() > 0){
                    openStartNewPopUp();
                }else{
                    AppDialogs.showBookMarkDialog(mActivity,this,mActivity.getResources().
                            getString(R.string.are_you_login));
                }
                break;

            case R.id.button_profile:
                if(AppPreferences.INSTANCE.getSSoId().length() > 0){
                    fragProfile = new FragProfile();
                    switchFragment(fragProfile, "Profile");
                    showHover(button_profile);
                }else{
                    AppDialogs.showBookMarkDialog(mActivity,this,mActivity.getResources().
                            getString(R.string.are_you_login));
                }

                break;
        }
    }

    private void openStartNewPopUp() {
        Intent intent =new Intent(mActivity, PopupActivity.class);
        startActivity(intent);
    }

    /**
     * The reset runs first so that only the tapped button ends up red.
     */
    public void showHover(LinearLayout button){
        setAllItemToDefault();
        LinearLayout layout = button;
        ((ImageView)layout.getChildAt(0))
                .setColorFilter( getResources().getColor( R.color.app_header_red ) );
        ((TextView)layout.getChildAt(1)).setTextColor(getResources().getColor(R.color.app_header_red));
    }

    private void setAllItemToDefault() {
        LinearLayout layout;
        // index 2 is skipped; it is not reset like the other navigation items
        for(int i=0; i < navigation_items_parent.getChildCount(); i++){
            if(i == 2)
                continue;
            // For a five-item bar, indexes 0, 1, 3 and 4 get the divider colour here.
            layout = (LinearLayout) navigation_items_parent.getChildAt(i);
            ((ImageView)layout.getChildAt(0))
                    .setColorFilter( getResources().getColor( R.color.divider_color_filter ) );
            ((TextView)layout.getChildAt(1)).setTextColor( getResources().getColor( R.color.divider_color_filter ) );
        }
    }

    @Override
    public void onResume() {
        // Only delegates to the superclass, so resuming keeps whichever tab was last shown.
        super.onResume();
    }


}
