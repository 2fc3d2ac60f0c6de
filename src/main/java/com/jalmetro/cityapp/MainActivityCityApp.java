package com.jalmetro.cityapp;

import android.os.Bundle;
import android.widget.TextView;

import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.fragment.HomeScreenFragment2;
import com.jalmetro.cityapp.utils.AppUtils;

/**
 * The main screen: a header with the city and the weather above the bottom-tab screen.
 */
public class MainActivityCityApp extends BaseActivity {

    /**
     * English title of the sub-category chosen in the side menu.
     */
    public static String SUBCAT = "";
    /**
     * True while the city wall is shown from the side menu.
     */
    public static boolean isFromMenu;
    public static final int RESULT_LOGOUT = 1005;
    public static final int PROFILE_REQUEST = 1006;

    public TextView tv_header_city;
    public TextView tv_header_weather;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_city);
        initViews();
        initVariables();
    }

    @Override
    protected void initViews() {
        tv_header_city = (TextView) findViewById(R.id.tv_header_city);
        tv_header_weather = (TextView) findViewById(R.id.tv_header_weather);
    }

    @Override
    protected void initVariables() {
        tv_header_city.setText(AppUtils.getHeaderName(this));
        JalmeTroApplication.getInstance().trackScreenView("Home " + AppPreferences.INSTANCE.getCity());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_main, new HomeScreenFragment2(), "HomeScreen").commit();
    }
}
