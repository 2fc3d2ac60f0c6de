/*
 * Picks the user's city before the main screen opens, unless a stored deep-link flag sends the
 * user straight to linked content. The city list is read from the local database; a single entry
 * is picked automatically, otherwise titles are listed using title_hn for the "hi" locale and
 * title for any other. Picking a city writes its formatted slug, title_hn and e-paper code and
 * slug to AppPreferences, marks the city as selected, opens MainActivityCityApp and finishes this
 * screen.
 */
package com.jalmetro.cityapp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.responsebean.CityNameBean;
import com.jalmetro.cityapp.db.DatabaseHelper;
import com.jalmetro.cityapp.dialog.AppDialogs;
import com.jalmetro.cityapp.dialog.MessageDialog;
import com.jalmetro.cityapp.network.constants.AppNetworkConstants;
import com.jalmetro.cityapp.utils.LocaleHelper;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity {
    /**
     * Display title of the tapped row; it stays empty until a tap, and the tv_next handler checks
     * it.
     */
    private String mCity = "";
    /**
     * Always the bean's title field, whatever the display language, so the analytics name and
     * OneSignal tag stay the same across locales.
     */
    private String mCityEnglish = "";
    private String mGcmRegId;
    private ListView mCityLV;
    private DatabaseHelper database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);
        // The deep-link flag is checked first; when it is set, views and the city list are never
        // set up because deepRedirection leaves this screen.
        boolean fromBranch = AppPreferences.INSTANCE.isFromBranch();
        if (fromBranch) {
            deepRedirection(AppPreferences.INSTANCE.getContentId(), AppPreferences.INSTANCE.getContentType());
        } else {
            initViews();
            initVariables();
        }
    }

    private void deepRedirection(String deepContentId, String deepContentType) {
        try {
            // Each branch accepts a long or one-letter type name, case-insensitively; a null or
            // unknown type reaches the final else.
            if ((deepContentType != null) && (deepContentType.equalsIgnoreCase("story")) || (deepContentType != null) && (deepContentType.equalsIgnoreCase("S"))) {
                String url = AppNetworkConstants.GCM_STORYBYID + deepContentId;
                Intent intent = new Intent(this, NormalNewsActivity.class);
                // CLEAR_TASK together with NEW_TASK makes the target the only activity in its
                // task, so back does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("fromwhere", "from_gcm");
                intent.putExtra("gcm_news_url", url);
                startActivity(intent);
                finish();
            } else if ((deepContentType != null) && (deepContentType.equalsIgnoreCase("ugc")) || (deepContentType != null) && (deepContentType.equalsIgnoreCase("L"))) {
                // The ugc/L URL is the content id plus the "?format=true" query on the city-data
                // endpoint.
                String url = AppNetworkConstants.GCM_CITY_DATABYID + deepContentId + "?format=true";
                Intent intent = new Intent(this, ProductDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("fromwhere", "from_gcm");
                intent.putExtra("detailurl", url);
                startActivity(intent);
                finish();
            } else if ((deepContentType != null) && (deepContentType.equalsIgnoreCase("R")) || (deepContentType != null) && (deepContentType.equalsIgnoreCase("others"))) {
                Intent intent = new Intent(this, MainActivityCityApp.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("fromwhere", "from_gcm");
                startActivity(intent);
                finish();
            } else {
                // Fallback sets only NEW_TASK and no "fromwhere" extra, unlike the matched
                // branches.
                Intent intent = new Intent(this, MainActivityCityApp.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            // After an exception the screen stays open with its views and list never set up.
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        mCityLV = (ListView) findViewById(R.id.lv_city);
        // This activity handles the tv_next click in onClick.
        findViewById(R.id.tv_next).setOnClickListener(this);
    }

    @Override
    protected void initVariables() {
        // Code for dynamic city
        database = new DatabaseHelper(this);
        // A null result leaves the list without an adapter or click listener.
        final List<CityNameBean> cityNameBeanList = database.getCityListResponse();
        if (cityNameBeanList != null) {
            // With exactly one city, that city is saved as a tap would save it and main opens.
            if (cityNameBeanList.size() == 1) {
                CityNameBean city = cityNameBeanList.get(0);
                // The slug is capitalised on the first letter only; for example "aBC" is stored as
                // "Abc".
                AppPreferences.INSTANCE.setCity(city.slug.substring(0,1).toUpperCase() + city.slug.substring(1).toLowerCase());
                AppPreferences.INSTANCE.setCityHN(city.title_hn);
                AppPreferences.INSTANCE.setEpaperId(city.epaper_code);
                AppPreferences.INSTANCE.setEpaperSlug(city.epaper_slug);
                AppPreferences.INSTANCE.setCitySelected(true);
                Intent intent = new Intent(SelectCityActivity.this, MainActivityCityApp.class);
                startActivity(intent);
                finish();
                return;
            }
            List<String> cityList = new ArrayList<>();
            if(LocaleHelper.getLanguage(getApplicationContext()).equalsIgnoreCase("hi")){
                for (CityNameBean bean : cityNameBeanList) {
                    cityList.add(bean.title_hn);
                }
            }else {
                for (CityNameBean bean : cityNameBeanList) {
                    cityList.add(bean.title);
                }
            }

            Log.e("city list size ", "" + cityList.size());
            // Rows keep the order of cityNameBeanList, which lets the click handler use the row
            // position as an index into that list.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.spinner_item,cityList);
            mCityLV.setAdapter(adapter);
            mCityLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Static flag in AppDialogs marking that the city was changed.
                    AppDialogs.sIsCityChange = true;
                    mCity = (String) mCityLV.getItemAtPosition(position);

                    mCityEnglish = cityNameBeanList.get(position).title;
                    JalmeTroApplication.getInstance().trackScreenView("Select City " + mCityEnglish);
                    // Pushes a "city" tag with the title to OneSignal.
                    OneSignal.sendTag("city", mCityEnglish);
                    String formattedSlug = cityNameBeanList.get(position).slug.substring(0,1).toUpperCase() + cityNameBeanList.get(position).slug.substring(1).toLowerCase();
                    AppPreferences.INSTANCE.setCity(formattedSlug);
                    AppPreferences.INSTANCE.setCityHN(cityNameBeanList.get(position).title_hn);
                    AppPreferences.INSTANCE.setEpaperId(cityNameBeanList.get(position).epaper_code);
                    AppPreferences.INSTANCE.setEpaperSlug(cityNameBeanList.get(position).epaper_slug);
                    AppPreferences.INSTANCE.setCitySelected(true);
                    Intent intent = new Intent(getApplicationContext(), MainActivityCityApp.class);
                    startActivity(intent);
                    finish();
                }

            });
        }
        // End dynamic city code
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // Proceeds only once a city title has been recorded; otherwise a "please select a
                // city" message is shown.
                if (mCity.equalsIgnoreCase("")) {
                    MessageDialog msg = new MessageDialog(this);
                    msg.setButtonText(getResources().getString(R.string.text_ok));
                    msg.show(getResources().getString(R.string.please_select_a_City),getResources().getString(R.string.app_name));
                }else {
                    Intent intent = new Intent(getApplicationContext(), MainActivityCityApp.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }
}
