/*
 * Shows a daily e-paper as swipeable page images, chosen by city edition, supplement and date. A
 * view intent's path can preset the city, type, date and page. GetRequest calls
 * onNetworkCallCompleted with each reply, and the flags allCityData and cityData tell it which
 * reply arrived. The edition menu fills the city spinner. A city selection requests that city's
 * listing for serverDate, and the listing fills the supplement spinner. A supplement selection
 * turns one image URL into a URL per page through pageurl, which feeds the pager, page spinner and
 * thumbnail strip. The link fields are set to null once used, so a link steers only the first
 * load.
 */
package com.jalmetro.cityapp.Epaper;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.cityapp.SignUp.Network.GetRequest;
import com.jalmetro.cityapp.SignUp.Network.ILoginNetworkEvent;
import com.jalmetro.cityapp.SignUp.Network.RequestBean;
import com.jalmetro.cityapp.R;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as its own network listener and date listener, so every GetRequest started here reports
 * back to onNetworkCallCompleted and the date dialog reports to onDateSet.
 */
public class EPaperActivity extends AppCompatActivity implements ILoginNetworkEvent, DatePickerDialog.OnDateSetListener {


    private EPaperViewPager mPager;
    private PagerAdapter pagerAdapter;
    private Spinner epaperCity, epaperSupplement, epaperPageno;
    GetRequest asyntaskGetRequest;
    /**
     * epaperId and cityCode come from the selected city entry. cityUrl is the last city-and-date
     * URL requested, which the city listener compares against to skip a repeat. url holds an image
     * URL of the current supplement, which pageurl uses as a template.
     */
    private String epaperId = null, cityCode = null, url = null, cityUrl = null;
    private int pageCount = 0;
    /**
     * allCityData marks the pending reply as the edition menu and cityData marks it as a city
     * listing. cityFlag lets the supplement listener act on position 0. supplement tells the page
     * listener to leave url alone on the selection that follows a new page adapter.
     */
    private boolean cityFlag = false, supplement = false, allCityData = false, cityData = false;
    /**
     * pagelist holds page labels "1" to "n". listUrl holds one image URL per page, in pager order.
     * supplementMenuList holds the labels shown in the supplement spinner.
     */
    private ArrayList<String> pagelist, supplementMenuList, listUrl;
    private EpaperSession session;
    /**
     * Year, month and day joined by dashes. The date picker and today's default give unpadded
     * parts, for example 2019-3-5, while a link gives padded ones.
     */
    private String serverDate = null;
    /**
     * month is zero-based, as Calendar and DatePickerDialog give it.
     */
    private int day, month, year;
    /**
     * epaperOpenFirstTime makes the first city callback use the position saved in the session.
     */
    private boolean saveFlag = false, epaperOpenFirstTime = true;
    private RequestBean requestBean = new RequestBean();
    /**
     * After the menu reply this holds only the "main" entries, so a city spinner position indexes
     * it directly.
     */
    private ArrayList<MenuEpaper> epaperListArray = new ArrayList<MenuEpaper>();
    private ArrayList<EpaperCityDetailMenu> cityList = new ArrayList<>();
    DatePickerDialog datePickerDialog;
    private TextView tvCity, tvSupplement, tvDate, tvPageNo;
    private TextView tvTotalPages, tvViewAll;
    private LinearLayout rlThumbnail;
    private RecyclerView thumbnailRecycler;
    private ArrayList<String> thumbnailUrlList;
    private ThumbnailAdapter thumbnailAdapter;
    /**
     * shareCity is the selected city's slug and shareDate is in yyyyMMdd form.
     */
    private String shareCity, shareDate;
    /**
     * One-based number of the page on screen, kept in step by the pager, the arrows and the page
     * spinner.
     */
    private int sharePageNo;
    /**
     * Label of the chosen supplement, such as "Main" or "My City", which the share button maps to
     * a path part.
     */
    private String sharetype;
    private OkHttpUtils okHttpUtils = new OkHttpUtils();
    private Bitmap epaperBitmap;
    private Intent appLinkIntent;
    private String appLinkAction = null;
    private Uri appLinkData = null;
    /**
     * Parsed from an opened link. uriType is turned into a lowercase supplement label, and uriPage
     * keeps its zero padding, such as "07".
     */
    String uriCity, uriType, uriDate, uriPage;

    ShimmerFrameLayout shimmer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epaper);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        epaperCity = (Spinner) findViewById(R.id.epapercity);
        epaperSupplement = (Spinner) findViewById(R.id.epapersupplement);
        epaperPageno = (Spinner) findViewById(R.id.page_count);
        RelativeLayout rlBack = (RelativeLayout) findViewById(R.id.rlBack);
        LinearLayout rlCity = (LinearLayout) findViewById(R.id.rlCity);
        tvCity = (TextView) findViewById(R.id.tvCity);
        LinearLayout rlSupplement = (LinearLayout) findViewById(R.id.rlSupplement);
        tvSupplement = (TextView) findViewById(R.id.tvSupplement);
        RelativeLayout rlCalendar = (RelativeLayout) findViewById(R.id.rlCalendar);
        tvDate = (TextView) findViewById(R.id.tvDate);
        RelativeLayout rlShare = (RelativeLayout) findViewById(R.id.rlShare);
        RelativeLayout rlViewAll = (RelativeLayout) findViewById(R.id.rlViewAll);
        rlThumbnail = (LinearLayout) findViewById(R.id.rlThumbnail);
        RelativeLayout rlPrevious = (RelativeLayout) findViewById(R.id.rlPrevious);
        RelativeLayout rlNext = (RelativeLayout) findViewById(R.id.rlNext);
        LinearLayout rlPageNo = (LinearLayout) findViewById(R.id.rlPageNo);
        tvPageNo = (TextView) findViewById(R.id.tvPageNo);
        tvTotalPages = (TextView) findViewById(R.id.tvTotalPages);
        mPager = (EPaperViewPager) findViewById(R.id.pager);
        tvViewAll = (TextView) findViewById(R.id.tvViewAll);
        thumbnailRecycler = (RecyclerView) findViewById(R.id.thumbnailRecycler);
        shimmer = findViewById(R.id.shimmer_view);
        // The shimmer placeholder runs until a supplement's pages have been put into the pager.
        shimmer.setVisibility(View.VISIBLE);
        shimmer.startShimmer();

        thumbnailUrlList = new ArrayList<>();

        if (getIntent() != null) {
            appLinkIntent = getIntent();
            appLinkAction = appLinkIntent.getAction();
            appLinkData = appLinkIntent.getData();


            // Only a view intent that carries a URI is read as a link. Any other launch leaves all
            // the uri fields null.
            if (Intent.ACTION_VIEW.equals(appLinkAction) && appLinkData != null) {

                ArrayList<String> uriSegments = new ArrayList<>();
                uriSegments.addAll(appLinkData.getPathSegments());

                // Four segments read as city/type/date/page. For example,
                // /delhi/my-city/20190305/07.html gives city "delhi", type "my city", date
                // "20190305" and page "07".
                if (uriSegments.size() == 4) {
                    uriCity = uriSegments.get(0);

                    uriType = uriSegments.get(1);

                    // URL type names are mapped to lowercase supplement labels, which are matched
                    // later against lowercased supplementMenuList entries. "compact" becomes
                    // "select", and any other name passes through unchanged.
                    switch (uriType) {
                        case "my-city":
                            uriType = "my city";
                            break;
                        case "compact":
                            uriType = "select";
                            break;
                        case "manoranjan":
                            uriType = "manoranjan";
                            break;
                        case "rupayan":
                            uriType = "rupayan";
                            break;
                    }
                    uriDate = uriSegments.get(2);
                    uriPage = uriSegments.get(3);
                    // The page segment must contain a dot. Only the part before the first dot is
                    // kept, so "07.html" becomes "07".
                    uriPage = uriPage.substring(0, uriPage.indexOf("."));

                } else if (uriSegments.size() == 3) {
                    uriCity = uriSegments.get(0);
                    uriType = "main";
                    uriDate = uriSegments.get(1);
                    uriPage = uriSegments.get(2);
                    uriPage = uriPage.substring(0, uriPage.indexOf("."));
                } else if (uriSegments.size() == 1) {
                    uriCity = uriSegments.get(0);
                    uriType = "main";

                    // Only the city is given: open today's edition at page 1
                    Calendar calendar = Calendar.getInstance();
                    String strDay, strMon, strYear;
                    // Day and month are zero padded so uriDate has the same yyyyMMdd form as a
                    // link date. For example, 5 March 2019 gives "20190305", which the city
                    // listener later slices at fixed offsets.
                    if (calendar.get(Calendar.DATE) < 10) {
                        strDay = "0" + calendar.get(Calendar.DATE);
                    } else {
                        strDay = "" + calendar.get(Calendar.DATE);
                    }
                    int uriMonth = calendar.get(Calendar.MONTH) + 1;
                    if (uriMonth < 10) {
                        strMon = "0" + uriMonth;
                    } else {
                        strMon = "" + uriMonth;
                    }
                    strYear = "" + calendar.get(Calendar.YEAR);
                    uriDate = strYear + strMon + strDay;
                    uriPage = "01";
                } else {
                    Toast.makeText(this, "EPaper does not exist.", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Swipes keep the page label and the share page number one-based, so index 0 is shown as
        // page 1.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                tvPageNo.setText("" + (position + 1));
                sharePageNo = position + 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Today's date is the default edition date and the starting date of the date dialog.
        Calendar calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DATE);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);

        // The device clock must read a year after 2015, the same floor as the date picker's lower
        // limit. Otherwise only a toast shows: nothing is requested and no listeners are attached.
        if (year > 2015) {
            serverDate = year + "-" + (month + 1) + "-" + day;
            shareDate = createShareDate(year, month, day);
            tvDate.setText("" + day);

            // The coach mark shows only while the session has not yet recorded it, and is recorded
            // straight after.
            session = new EpaperSession(this);
            if (!session.Epaper_check()) {
                okHttpUtils.onCoachMark(this);
                session.Epapersession("true");
            }
            // All the click and selection listeners below are attached only when the network is
            // available at creation.
            if (OkHttpUtils.isNetworkAvailable(this)) {

                // Set before the request starts so that onNetworkCallCompleted treats the reply as
                // the edition menu.
                allCityData = true;


                requestBean.url = EPaperConstants.Epaper_main_url;
                asyntaskGetRequest = new GetRequest(this);
                asyntaskGetRequest.execute(requestBean);

                rlBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

                rlCity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                rlSupplement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        epaperSupplement.performClick();
                    }
                });
                // Created once with today's date. The chosen date reaches onDateSet.
                datePickerDialog = new DatePickerDialog(EPaperActivity.this, EPaperActivity.this, year, month, day);
                rlCalendar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Calendar calendar = Calendar.getInstance();
                        // Limits are reset on each open: the upper limit is now, the lower limit
                        // the first day of 2016.
                        datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                        calendar.set(2016, Calendar.JANUARY, 1);
                        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                        datePickerDialog.show();
                    }
                });

                rlShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any exception is swallowed, so the tap does nothing. For example, a
                        // switch on a null sharetype throws before a supplement has been selected.
                        try {

                            // Spaces become dashes and letters are lowercased. For example, "New
                            // Delhi" becomes "new-delhi", and running this again on the stored
                            // result changes nothing.
                            shareCity = shareCity.replace(" ", "-");
                            shareCity = shareCity.toLowerCase();

                            String typePath;
                            // "Main" and unknown labels add no type folder. This gives the
                            // three-segment path that the link parser reads back as "main".
                            switch (sharetype) {
                                case "Main":
                                    typePath = "";
                                    break;
                                case "My City":
                                    typePath = "my-city/";
                                    break;
                                case "Select":
                                    typePath = "compact/";
                                    break;
                                case "Rupayan":
                                    typePath = "rupayan/";
                                    break;
                                case "Manoranjan":
                                    typePath = "manoranjan/";
                                    break;
                                default:
                                    typePath = "";
                                    break;
                            }

                            String sharePage;
                            // Pages below 10 get a leading zero, so page 7 becomes "07" and page
                            // 12 stays "12".
                            if (sharePageNo < 10) {
                                sharePage = "0" + sharePageNo;
                            } else {
                                sharePage = "" + sharePageNo;
                            }

                            // For example, with "new-delhi", "My City", 20190305 and page 7, the
                            // path ends in new-delhi/my-city/20190305/07.html followed by the
                            // query.
                            String shareUrl = EPaperConstants.EPAPER_PUBLIC_URL +
                                    shareCity + "/" + typePath + shareDate
                                    + "/" + sharePage + ".html?format=img&ed_code=" + shareCity;
                            url = pageurl(url, mPager.getCurrentItem() + 1);

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Amar Ujala Hindi News");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                            startActivity(Intent.createChooser(shareIntent, "choose one"));
                        } catch (Exception e) {
                        }
                    }
                });

                rlPrevious.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pager index is zero-based, so index 0 is the first page.
                        // setCurrentItem also fires onPageSelected, which updates the page label.
                        int previousPage = mPager.getCurrentItem();
                        if (previousPage != 0) {
                            previousPage -= 1;

                            mPager.setCurrentItem(previousPage);
                            sharePageNo = previousPage + 1;
                        } else
                            Toast.makeText(EPaperActivity.this, "This is the first page.", Toast.LENGTH_SHORT).show();
                    }
                });

                rlNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Does nothing before any pages are loaded. With 12 pages at index 11, the
                        // next index equals the size of 12, so the toast shows.
                        if (pagelist != null && !pagelist.isEmpty()) {
                            int nextPage = mPager.getCurrentItem();
                            nextPage += 1;
                            if (nextPage != pagelist.size()) {
                                mPager.setCurrentItem(nextPage);
                                sharePageNo = nextPage + 1;
                            } else
                                Toast.makeText(EPaperActivity.this, "This is the last page.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                rlPageNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        epaperPageno.performClick();
                    }
                });

                rlViewAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the thumbnail strip. It opens only when listUrl has pages.
                        if (rlThumbnail.getVisibility() == View.VISIBLE) {
                            rlThumbnail.setVisibility(View.GONE);
                            tvViewAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.four_square, 0, 0, 0);
                        } else if (rlThumbnail.getVisibility() == View.GONE) {
                            if (listUrl != null && !listUrl.isEmpty()) {
                                thumbnailUrlList.clear();
                                for (String s : listUrl) {
                                    // A thumbnail URL is the page URL with "hdimage" swapped for
                                    // "thumb".
                                    String thumbUrl = s.replace("hdimage", "thumb");
                                    thumbnailUrlList.add(thumbUrl);
                                }

                                // A new horizontal layout manager and adapter are made on every
                                // open. The strip scrolls to the zero-based index of the page on
                                // screen.
                                thumbnailRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                                thumbnailAdapter = new ThumbnailAdapter(EPaperActivity.this, thumbnailUrlList);
                                thumbnailRecycler.setAdapter(thumbnailAdapter);
                                if (sharePageNo != 1)
                                    thumbnailRecycler.scrollToPosition(sharePageNo - 1);

                                rlThumbnail.setVisibility(View.VISIBLE);
                                Drawable cancel = getResources().getDrawable(R.drawable.cancel_white);
                                cancel.setBounds(0, 0, 20, 20);
                                tvViewAll.setCompoundDrawablesWithIntrinsicBounds(cancel, null, null, null);
                            }
                        }
                    }
                });

                epaperCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The first callback, fired when the adapter is set, is replaced by the
                        // city position saved in the session.
                        if (epaperOpenFirstTime) {
                            epaperOpenFirstTime = false;
                            position = session.getPosition();
                        }

                        if (uriCity != null && uriDate != null) {
                            // For example, "20190305" becomes serverDate "2019-03-05" with the day
                            // label "05". The slug that matches uriCity picks the position, and
                            // the link city and date are then cleared so they apply once.
                            serverDate = uriDate.substring(0, 4) + "-" + uriDate.substring(4, 6) + "-" + uriDate.substring(6, 8);
                            tvDate.setText(uriDate.substring(6, 8));
                            shareDate = uriDate;

                            for (int i = 0; i < epaperListArray.size(); i++) {
                                String location = epaperListArray.get(i).getSlug().toLowerCase();
                                if (location.equals(uriCity)) {
                                    position = i;
                                    break;
                                }
                            }
                            uriCity = null;
                            uriDate = null;
                        }

                        // Runs after the link check, so a non-empty stored slug that matches an
                        // entry overrides both the saved position and the link city.
                        if (AppPreferences.INSTANCE.getEpaperSlug().length() > 0) {
                            for (int i = 0; i < epaperListArray.size(); i++) {
                                String location = epaperListArray.get(i).getSlug().toLowerCase();
                                if (location.equals(AppPreferences.INSTANCE.getEpaperSlug())) {
                                    position = i;
                                    break;
                                }
                            }
                        }

                        // position indexes epaperListArray, the menu's "main" entries. The saved
                        // position is where the next launch starts.
                        epaperCity.setSelection(position);
                        session.saveCity(position);
                        epaperId = epaperListArray.get(position).getEpaperId();
                        cityCode = epaperListArray.get(position).getEpapercode();
                        tvCity.setText(epaperListArray.get(position).getEpaperlocation());
                        shareCity = epaperListArray.get(position).getSlug();

                        // The spinner reports the selection set above once more. The city and date
                        // already asked for are not asked again, so a link's edition and page stand.
                        if (okHttpUtils.makeUrlByPreviousUrl(epaperId, serverDate).equals(cityUrl)) {
                            return;
                        }
                        // Cleared before the request so that the supplement listener ignores
                        // position 0 until the new listing arrives. onNetworkCallCompleted sets it
                        // again just before the supplement adapter is replaced.
                        cityFlag = false;
                        if (cityCode != null)
                            cityCode = cityCode.toLowerCase();

                        if (epaperId != null) {
                            // cityData marks the coming reply as a city listing. supplement keeps
                            // the page listener from rewriting url on the page selection that the
                            // rebuild fires.
                            cityData = true;
                            supplement = true;
                            cityUrl = okHttpUtils.makeUrlByPreviousUrl(epaperId, serverDate);
                            if (cityUrl != null) {
                                requestBean.url = cityUrl;
                                asyntaskGetRequest = new GetRequest(EPaperActivity.this);
                                asyntaskGetRequest.execute(requestBean);
                            }
                        }
                        // The strip shows the previous edition's thumbnails, so it is closed.
                        if (rlThumbnail.getVisibility() == View.VISIBLE) {
                            rlThumbnail.setVisibility(View.GONE);
                            tvViewAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.four_square, 0, 0, 0);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });


                epaperSupplement.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Each selection builds the pages from the cityList entry at the same
                        // position: its image URL is the template and its count is the number of
                        // pages.
                        epaperSupplement.setSelection(position);

                        // A new list is made each time because the previous page adapter still
                        // holds the old one.
                        pagelist = new ArrayList<>();
                        pagelist.clear();

                        sharetype = supplementMenuList.get(position);

                        switch (position) {
                            case 0:
                                // Position 0 is built only while cityFlag is set, which happens
                                // after a new city listing arrives or after another supplement has
                                // been shown.
                                if (cityFlag) {
                                    String mycityurl = cityList.get(position).getEpaperCityImage();
                                    url = mycityurl;
                                    String count = cityList.get(position).getEpaperCityCount();
                                    // The count must be a decimal integer, or parseInt throws.
                                    pageCount = Integer.parseInt(count);
                                    listUrl = new ArrayList<>();
                                    // For example, a count of "3" gives the labels 1, 2 and 3,
                                    // with image URLs whose page folders are 01, 02 and 03.
                                    for (int k = 1; k <= pageCount; k++) {
                                        String value = String.valueOf(k);
                                        pagelist.add(value);
                                        listUrl.add(pageurl(mycityurl, k));
                                    }
                                    // A new adapter each time restarts the pager at page 0 with
                                    // the new URLs.
                                    pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager(), listUrl);
                                    mPager.setAdapter(pagerAdapter);

                                    ArrayAdapter<String> main = new ArrayAdapter<String>(EPaperActivity.this, R.layout.epaper_spinner_item, pagelist);
                                    epaperPageno.setAdapter(main);

                                    // A link page is one-based, so "07" selects index 6. A page
                                    // beyond the count shows a toast and falls back to the first
                                    // page, and clearing uriPage makes later selections start at
                                    // page 1.
                                    int uriPageNo = 0;
                                    if (uriPage != null) {
                                        uriPageNo = Integer.parseInt(uriPage) - 1;
                                        if (uriPageNo >= pageCount) {
                                            Toast.makeText(EPaperActivity.this, "EPaper does not exist.", Toast.LENGTH_SHORT).show();
                                            uriPageNo = 0;
                                        }
                                        uriPage = null;
                                    }
                                    epaperPageno.setSelection(uriPageNo);
                                    tvPageNo.setText("" + (uriPageNo + 1));
                                    main.notifyDataSetChanged();
                                    // Cleared so that a further position-0 callback does nothing
                                    // until a new listing arrives or another supplement is chosen.
                                    cityFlag = false;
                                    supplement = true;
                                    tvSupplement.setText(supplementMenuList.get(position));
                                    tvTotalPages.setText(" of " + pagelist.size());

                                    thumbnailUrlList.clear();
                                    ArrayList<String> newUrlList = new ArrayList<>();
                                    for (String s : listUrl) {
                                        String thumbUrl = s.replace("hdimage", "thumb");
                                        newUrlList.add(thumbUrl);
                                    }
                                    // The thumbnail list is refreshed in place only once the
                                    // strip's adapter exists. Otherwise the next open builds it
                                    // from listUrl.
                                    if (thumbnailAdapter != null) {
                                        thumbnailUrlList.addAll(newUrlList);
                                        thumbnailAdapter.notifyDataSetChanged();
                                    }
                                    shimmer.stopShimmer();
                                    shimmer.setVisibility(View.GONE);
                                }
                                break;
                            default:
                                String mycityurl = cityList.get(position).getEpaperCityImage();
                                // Set so that choosing position 0 again later rebuilds the main
                                // pages.
                                cityFlag = true;
                                supplement = true;

                                url = mycityurl;
                                String count = cityList.get(position).getEpaperCityCount();
                                pageCount = Integer.parseInt(count);
                                listUrl = new ArrayList<>();
                                for (int k = 1; k <= pageCount; k++) {
                                    String value = String.valueOf(k);
                                    pagelist.add(value);
                                    listUrl.add(pageurl(mycityurl, k));
                                }
                                pagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager(), listUrl);
                                mPager.setAdapter(pagerAdapter);

                                ArrayAdapter<String> mycity = new ArrayAdapter<String>(EPaperActivity.this, R.layout.epaper_spinner_item, pagelist);
                                epaperPageno.setAdapter(mycity);

                                int uriPageNo = 0;
                                if (uriPage != null) {
                                    uriPageNo = Integer.parseInt(uriPage) - 1;
                                    if (uriPageNo >= pageCount) {
                                        Toast.makeText(EPaperActivity.this, "EPaper does not exist.", Toast.LENGTH_SHORT).show();
                                        uriPageNo = 0;
                                    }
                                    uriPage = null;
                                }

                                epaperPageno.setSelection(uriPageNo);
                                tvPageNo.setText("" + (uriPageNo + 1));
                                mycity.notifyDataSetChanged();

                                tvSupplement.setText(supplementMenuList.get(position));
                                tvTotalPages.setText(" of " + pagelist.size());

                                thumbnailUrlList.clear();
                                ArrayList<String> newUrlList = new ArrayList<>();
                                for (String s : listUrl) {
                                    String thumbUrl = s.replace("hdimage", "thumb");
                                    newUrlList.add(thumbUrl);
                                }
                                if (thumbnailAdapter != null) {
                                    thumbnailUrlList.addAll(newUrlList);
                                    thumbnailAdapter.notifyDataSetChanged();
                                }
                                shimmer.stopShimmer();
                                shimmer.setVisibility(View.GONE);
                        }
                        if (rlThumbnail.getVisibility() == View.VISIBLE) {
                            rlThumbnail.setVisibility(View.GONE);
                            tvViewAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.four_square, 0, 0, 0);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                epaperPageno.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Moves the pager to the chosen index. sharePageNo is one-based, so index
                        // 4 gives page 5.
                        epaperPageno.setSelection(position);
                        mPager.setCurrentItem(position);
                        sharePageNo = position + 1;

                        // The selection that follows a new page adapter leaves url as the
                        // supplement's template. Later picks point url at the chosen page.
                        if (!supplement) {
                            url = pageurl(url, position + 1);
                        }
                        supplement = false;
                        if (rlThumbnail.getVisibility() == View.VISIBLE) {
                            rlThumbnail.setVisibility(View.GONE);
                            tvViewAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.four_square, 0, 0, 0);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                try {
                    // Spinner's private mPopup field is read through reflection to size the
                    // drop-downs in pixels: 1000 high for cities and 600 for pages, with an 80
                    // offset. Where the field is missing or is not a ListPopupWindow, the catch
                    // keeps the defaults.
                    Field popup = Spinner.class.getDeclaredField("mPopup");
                    popup.setAccessible(true);

                    // Get private mPopup member variable and try cast to ListPopupWindow
                    ListPopupWindow popupWindow = (ListPopupWindow) popup.get(epaperCity);

                    popupWindow.setHeight(1000);
                    popupWindow.setVerticalOffset(80);
                    ListPopupWindow popupWindow1 = (ListPopupWindow) popup.get(epaperSupplement);
                    popupWindow1.setVerticalOffset(80);
                    ListPopupWindow popupWindow2 = (ListPopupWindow) popup.get(epaperPageno);
                    popupWindow2.setHeight(600);
                } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
                    // silently fail...
                }
            }
        } else {
            Toast.makeText(this, "Please correct date & time", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Builds yyyyMMdd from a zero-based month. For example, (2019, 2, 5) gives "20190305".
     */
    private String createShareDate(int year, int month, int day) {
        String shareDate = "";
        shareDate += year;
        int i = month + 1;
        if (i < 10)
            shareDate += ("0" + i);
        else
            shareDate += i;
        if (day < 10)
            shareDate += ("0" + day);
        else
            shareDate += day;
        return shareDate;
    }

    @Override
    public void onNetworkCallCompleted(String response) {
        // A null or empty reply is ignored. The literal text "null" is treated as a failed call
        // and shows a snackbar.
        if (response != null && !response.isEmpty()) {
            if (response.equals("null")) {
                shimmer.stopShimmer();
                Snackbar.make(shimmer, "Something Went Wrong. Try Again.", Snackbar.LENGTH_LONG).show();
            } else {
                // The flag is cleared first, so a later reply is not read as the menu again.
                if (allCityData) {
                    allCityData = false;
                    try {
                        ArrayList<String> list = new ArrayList<String>();
                        ArrayList<MenuEpaper> mainList = new ArrayList<MenuEpaper>();
                        epaperListArray = EpaperParser.parseEpaperMenu(response);
                        for (int i = 0; i < epaperListArray.size(); i++) {
                            String type = epaperListArray.get(i).getEpapertype();
                            String location = epaperListArray.get(i).getEpaperlocation();
                            // Only "main" entries are listed, and only they are kept, so a spinner
                            // position indexes epaperListArray. A parse error is swallowed and
                            // leaves the city spinner without an adapter.
                            if (type.equals("main")) {

                                list.add(location);
                                mainList.add(epaperListArray.get(i));
                            }
                        }
                        epaperListArray = mainList;

                        ArrayAdapter<String> adapterState = new ArrayAdapter<String>(this, R.layout.epaper_spinner_item, list);
                        adapterState.setDropDownViewResource(R.layout.epaper_spinner_item);

                        // setDropDownWidth needs API 16. The drop-down is given half the screen
                        // width in pixels.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            DisplayMetrics displayMetrics;
                            int width;

                            displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
                            width = displayMetrics.widthPixels;
                            epaperCity.setDropDownWidth(width / 2);
                        }
                        // Setting the adapter fires the city listener, which asks for that city's
                        // listing and continues the loading chain.
                        epaperCity.setAdapter(adapterState);
                    } catch (Exception e) {
                    }

                } else {

                    // A city listing comes either from a city selection or from onDateSet. Both
                    // set cityData before the request.
                    if (cityData) {
                        cityData = false;
                        String stscode = EpaperParser.status(response);

                        // A listing whose status differs from the expected code is treated as no
                        // paper for that date.
                        if (stscode.equals(EPaperConstants.statuscode)) {
                            try {
                                supplementMenuList = new ArrayList<>();
                                // This local list shadows the field. The supplement listener
                                // builds the field when it fires.
                                ArrayList<String> pagelist = new ArrayList<>();
                                cityList = EpaperParser.EpaperCityMenu(response);
                                supplementMenuList.clear();
                                pagelist.clear();
                                // "Main" always comes first. Each title other than "Epaper" is
                                // appended in reply order, and the "Epaper" entry supplies url and
                                // the page count.
                                supplementMenuList.add("Main");
                                int i;
                                for (i = 0; i < cityList.size(); i++) {
                                    String type = cityList.get(i).getEpaperCityTitle();
                                    if (!type.equals("Epaper")) {
                                        supplementMenuList.add(type);
                                    }
                                    if (type.equals("Epaper")) {
                                        url = cityList.get(i).getEpaperCityImage();
                                        String count = cityList.get(i).getEpaperCityCount();
                                        pageCount = Integer.parseInt(count);
                                        for (int k = 1; k <= pageCount; k++) {
                                            String value = String.valueOf(k);
                                            pagelist.add(value);
                                        }
                                    }
                                }
                                ArrayAdapter<String> adapterState = new ArrayAdapter<String>(this, R.layout.epaper_spinner_item, supplementMenuList);
                                adapterState.setDropDownViewResource(R.layout.epaper_spinner_item);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    DisplayMetrics displayMetrics;
                                    int width;

                                    displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
                                    width = displayMetrics.widthPixels;
                                    epaperSupplement.setDropDownWidth(width / 2);
                                }
                                // Set before the adapter is replaced so that the position-0
                                // callback it fires builds the main pages.
                                cityFlag = true;
                                epaperSupplement.setAdapter(adapterState);

                                int supplementPosition = 0;
                                int uriPageNo = 0;
                                // The link type is compared with each lowercased label. For
                                // example, "my city" matches "My City", and no match keeps
                                // position 0.
                                if (uriType != null) {
                                    for (i = 0; i < supplementMenuList.size(); i++) {
                                        String type = supplementMenuList.get(i).toLowerCase();
                                        if (type.equals(uriType)) {
                                            supplementPosition = i;
                                            break;
                                        }
                                    }
                                    uriType = null;
                                }

                                epaperSupplement.setSelection(supplementPosition);

                                tvSupplement.setText(supplementMenuList.get(supplementPosition));

                                // A provisional page list. The supplement listener then replaces
                                // it and applies the link page.
                                ArrayAdapter<String> pageState = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, pagelist);
                                epaperPageno.setAdapter(pageState);
                                epaperPageno.setSelection(uriPageNo);
                                tvPageNo.setText(uriPage);
                                pageState.notifyDataSetChanged();
                            } catch (Exception e) {
                            }
                        } else {
                            Toast.makeText(this, "Today's Epaper Not Found", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    // Replaces the two-digit page folder before "hdimage.jpg" with the given page number
    private String pageurl(String url, int position) {
        // The URL must contain "hdimage.jpg" at least three characters in. A null URL or one of 5
        // characters or fewer yields the text "null".
        StringBuffer result = null;
        if (url != null && url.length() > 5) {
            int j = url.indexOf("hdimage.jpg");
            // Steps back over the two-digit folder and its slash. For example, .../05/hdimage.jpg
            // with position 7 gives .../07/hdimage.jpg, and position 12 gives .../12/hdimage.jpg.
            j = j - 3;
            String halfUrl = url.substring(0, j);
            String var;
            if (position > 9)
                var = String.valueOf(position);
            else {
                String u = "0";
                var = String.valueOf(position);
                var = u.concat(var);
            }
            result = new StringBuffer(halfUrl);
            result.append(var);
            result.append("/" + "hdimage.jpg");
        }
        return String.valueOf(result);
    }

    /**
     * Jumps the pager with a smooth scroll only when the index differs, then closes the thumbnail
     * strip.
     */
    public void setPagerSelection(int position) {
        if (mPager.getCurrentItem() != position) {
            mPager.setCurrentItem(position, true);
        }
        if (rlThumbnail.getVisibility() == View.VISIBLE) {
            rlThumbnail.setVisibility(View.GONE);
            tvViewAll.setCompoundDrawablesWithIntrinsicBounds(R.drawable.four_square, 0, 0, 0);
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int years, int months, int days) {
        day = days;
        month = months;
        year = years;
        // Sets the same flags as a city selection, so the reply rebuilds the supplements and the
        // first page selection leaves url untouched.
        cityData = true;
        cityFlag = false;
        supplement = true;
        serverDate = year + "-" + (month + 1) + "-" + day;
        shareDate = createShareDate(year, month, day);
        RequestBean requestBean = new RequestBean();
        // Builds the request URL from the selected city's epaperId and the unpadded date, for
        // example date=2019-3-5, and stores it as cityUrl.
        StringBuffer resultDate = new StringBuffer(EPaperConstants.Previous_date_url);
        resultDate.append(epaperId);
        resultDate.append("&date=" + serverDate);
        cityUrl = resultDate.toString();

        requestBean.url = cityUrl;
        tvDate.setText("" + day);

        GetRequest asyntask = new GetRequest(EPaperActivity.this);
        asyntask.execute(requestBean);
    }

    /**
     * Creates one EPaperFragment per page, passing the page image URL as the "url" argument. As a
     * state pager adapter, it may destroy fragments for pages that are off screen and recreate
     * them from listUrl.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<String> listUrl;

        public ScreenSlidePagerAdapter(FragmentManager fm, ArrayList<String> listUrl) {
            super(fm);
            this.listUrl = listUrl;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putString("url", listUrl.get(position));
            EPaperFragment fragment = new EPaperFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return listUrl.size();
        }
    }
}
