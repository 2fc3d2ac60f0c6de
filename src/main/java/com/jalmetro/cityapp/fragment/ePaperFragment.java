/*
 * Shows an e-paper one page image at a time, with a spinner of editions and left and right arrows.
 * initVariables asks the server for the edition list of the e-paper id stored in preferences. The
 * reply fills ePaperBeanList and the spinner's title list in the same order and displays page 1 of
 * the first edition. Each page URL is built from the edition's page-1 image path by swapping the
 * page number into it. imageDisplay runs twice per page: first it starts an ImageAvailability HEAD
 * check, then the check's result calls it again to load the image with Picasso or to step count
 * back. The fields count, isImageExist and isPageChecked carry the state between these two passes
 * and the arrow clicks.
 */
package com.jalmetro.cityapp.fragment;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalmetro.cityapp.JalmeTroApplication;
import com.jalmetro.cityapp.MainActivityCityApp;
import com.jalmetro.cityapp.R;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.requestbean.LoginRequestBean;
import com.jalmetro.cityapp.bean.responsebean.EPaperBean;
import com.jalmetro.cityapp.bean.responsebean.EPaperResponseBean;
import com.jalmetro.cityapp.dialog.AppDialogs;
import com.jalmetro.cityapp.dialog.MessageDialog;
import com.jalmetro.cityapp.interfaces.INetworkEvent;
import com.jalmetro.cityapp.network.NetworkService;
import com.jalmetro.cityapp.network.NetworkStatus;
import com.jalmetro.cityapp.network.constants.AppNetworkConstants;
import com.jalmetro.cityapp.widget.TouchView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ePaperFragment extends BaseFragment implements INetworkEvent {

    private TouchView mEpaperImageview;
    private EPaperResponseBean paperResponseBean;
    /**
     * Edition beans in server order. Index i matches spinner position i because ePaperTypeList is
     * filled from the same data in the same order.
     */
    private List<EPaperBean> ePaperBeanList;
    /**
     * Page-1 image URL of the selected edition. Every other page's URL is derived from it, so it
     * stays the page-1 path while count changes.
     */
    private String mImagepath;
    private String mServerImageURL = "";
    private Dialog mProgressDialog;
    private ImageView mLeftArrowIV, mRightArrowIV;
    private TextView mCountDisplayTv;
    /**
     * One-based number of the page being requested or shown. It is advanced before a page is
     * checked and stepped back if the check fails.
     */
    private int count = 1;
    private String mReplaceStr = "";
    private boolean isLastImage = false;
    /**
     * Answer of the last HEAD check. Because it starts as true, the right arrow is visible on the
     * first pass before any check has answered.
     */
    private boolean isImageExist = true;
    /**
     * True while imageDisplay runs again with the answer of its page's HEAD check.
     */
    private boolean isPageChecked = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_epaper, container, false);
    }

    @Override
    protected void initViews() {
        setHasOptionsMenu(true);
        View view = getView();
        // Google Analytics
        JalmeTroApplication.getInstance().trackScreenView("E Paper");

        mEpaperImageview = (TouchView) view.findViewById(R.id.iv_epaper);
        mLeftArrowIV = (ImageView) view.findViewById(R.id.iv_imageleft);
        mRightArrowIV = (ImageView) view.findViewById(R.id.iv_imageright);
        mCountDisplayTv = (TextView) view.findViewById(R.id.tv_count);

        mLeftArrowIV.setVisibility(View.GONE);
        mLeftArrowIV.setOnClickListener(this);
        mRightArrowIV.setOnClickListener(this);

        mEpaperImageview.setMaxZoom(5);
        ((MainActivityCityApp) mActivity).tv_header_weather.setVisibility(View.GONE);
        ((MainActivityCityApp) mActivity).tv_header_city.setVisibility(View.GONE);

    }

    /**
     * Spinner titles. The adapter created in onCreateOptionsMenu wraps this same list, so titles
     * added later appear after notifyDataSetChanged.
     */
    private List<String> ePaperTypeList = new ArrayList<>();

    @Override
    protected void initVariables() {
        // Created before the request so that onNetworkCallInitiated can show it.
        mProgressDialog = AppDialogs.showProgressDialog(mActivity, true);
        ePaperBeanList = new ArrayList<>();
        callEpaperListAPI();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_epaper, menu);
        MenuItem item = menu.findItem(R.id.spinner);
        final Spinner spinner = (Spinner) MenuItemCompat.getActionView(item);
        adapter = new ArrayAdapter<>(mActivity, R.layout.spinner_item_menu, ePaperTypeList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(
                    AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The title is only logged; the page path comes from ePaperBeanList at the same
                // position.
                String title = spinner.getSelectedItem().toString();
                Log.e("SELECTED ITEM ", "" + title);
                // Choosing an edition restarts at page 1 and makes that edition's image the new
                // page-1 template.
                count = 1;
                mImagepath = ePaperBeanList.get(position).image;
                mProgressDialog.show();
                imageDisplay(mImagepath);

            }


            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    private ArrayAdapter<String> adapter;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

        }
        // Returns true for every item, reporting each selection as handled.
        return true;
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.iv_imageleft:
                    mEpaperImageview.resetZoom();
                    // There is no floor check here. imageDisplay hides the left arrow whenever
                    // count is 1, which keeps this button from taking count below 1.
                    count--;
                    mProgressDialog.show();
                    // page numbers below 10 are zero-padded in the image path
                    if (count >= 10) {
                        mReplaceStr = count + "/hdimage.jpg";
                    } else {
                        mReplaceStr = "0" + count + "/hdimage.jpg";
                    }

                    // For example, count 3 gives "03/hdimage.jpg" and count 12 gives
                    // "12/hdimage.jpg", so ".../01/hdimage.jpg" becomes ".../03/hdimage.jpg". A
                    // path without "01/hdimage.jpg" comes back unchanged.
                    String pathleft = mImagepath.replace("01/hdimage.jpg", mReplaceStr);
                    imageDisplay(pathleft);

                    break;
                case R.id.iv_imageright:
                    mEpaperImageview.resetZoom();
                    mEpaperImageview.setZoom(1.0f);
                    // count advances first, and the second pass of imageDisplay undoes the step
                    // when the page turns out to be missing.
                    count++;
                    mProgressDialog.show();
                    mLeftArrowIV.setVisibility(View.VISIBLE);
                    if (count >= 10) {
                        mReplaceStr = count + "/hdimage.jpg";
                    } else {
                        mReplaceStr = "0" + count + "/hdimage.jpg";
                    }

                    String path = mImagepath.replace("01/hdimage.jpg", mReplaceStr);
                    imageDisplay(path);

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void callEpaperListAPI() {
        if (NetworkStatus.isNetworkConnected(mActivity.getApplicationContext())) {
            LoginRequestBean loginRequestBean = new LoginRequestBean();
            NetworkService serviceCall = null;
            // The edition-list URL is the constant followed by the e-paper id from preferences.
            String epaperUrl = AppNetworkConstants.GET_EPAPER_MAG + AppPreferences.INSTANCE.getEpaperId();
            serviceCall = new NetworkService(mActivity.getApplicationContext(), epaperUrl, "get", this);
            serviceCall.call(loginRequestBean);
        } else {
            AppDialogs.showInternetAlertDialog(mActivity, R.string.toast_internet_connection_error);
        }

    }

    @Override
    public void onNetworkCallInitiated(String service) {
        Log.e("Epaper", "Service: " + service);
        mProgressDialog.show();

    }

    @Override
    public void onNetworkCallCompleted(String service, String response) {
        try {
            Log.e("Epaper", "Response: " + response);
            paperResponseBean = EPaperResponseBean.fromJson(response);

            if (paperResponseBean != null && paperResponseBean.status == 200) {
                if (paperResponseBean.data != null && paperResponseBean.data.size() > 0) {

                    // Beans and titles are appended, not replaced, so a second successful reply
                    // adds to both lists.
                    ePaperBeanList.addAll(paperResponseBean.data);

                    for (EPaperBean bean1 : paperResponseBean.data) {
                        ePaperTypeList.add(bean1.title);
                    }
                    adapter.notifyDataSetChanged();

                    // Page 1 of the first edition is shown right away, without waiting for a
                    // spinner selection.
                    mImagepath = paperResponseBean.data.get(0).image;
                    imageDisplay(mImagepath);

                } else {
                    // Empty data and a non-200 status both close the dialog and show the same
                    // error.
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    MessageDialog msg = new MessageDialog(mActivity);
                    msg.setButtonText("Ok");
                    msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
                }
            } else {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                MessageDialog msg = new MessageDialog(mActivity);
                msg.setButtonText("Ok");
                msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNetworkCallError(String service, String errorMessage) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        // A message only while the fragment is still attached: the user may have left.
        if (mActivity != null && isAdded()) {
            MessageDialog msg = new MessageDialog(mActivity);
            msg.setButtonText("Ok");
            msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
        }

    }

    private void imageDisplay(String path) {
        Log.e("Epaper", "Picasso Path: " + path);
        try {
            // Arrow visibility is set from the last check, before this page is checked and again
            // with its answer.
            if (count == 1) {
                mLeftArrowIV.setVisibility(View.GONE);
            } else {
                mLeftArrowIV.setVisibility(View.VISIBLE);
            }

            if (isImageExist) {
                mRightArrowIV.setVisibility(View.VISIBLE);
            } else {
                mRightArrowIV.setVisibility(View.GONE);
            }


            // The HEAD request runs off the main thread; its answer calls imageDisplay again with
            // isImageExist telling whether this page exists.
            if (count >= 1 && !isPageChecked) {
                new ImageAvailability().execute(path);
                return;
            }
            // Clearing the flag here makes the next call to imageDisplay start a fresh check.
            isPageChecked = false;
            Log.e("image exist ", "" + isImageExist);
            // URLUtil.isValidUrl rejects paths without a recognised scheme, and those go to the
            // else branch just as a failed check does.
            if (URLUtil.isValidUrl(path) && isImageExist) {
                // The placeholder and the error image are the same resource, so a failed download
                // leaves that image in place.
                Picasso.with(getActivity()).load(path).placeholder(R.mipmap.jalmetro768_1255).error(R.mipmap.jalmetro768_1255).into(mEpaperImageview, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        // The counter changes only after a page loads, so it shows the last page
                        // actually displayed rather than the count under check.
                        mCountDisplayTv.setText("" + count);
                        mEpaperImageview.invalidate();
                    }

                    @Override
                    public void onError() {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        // After a download error the right arrow is shown again, and count keeps
                        // the failed page's number.
                        mRightArrowIV.setVisibility(View.VISIBLE);

                    }
                });
            } else {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Reached when the URL is invalid or the HEAD check did not answer 200.
                mRightArrowIV.setVisibility(View.GONE);
                // "next" stepped the count before the page was known: the page shown stays.
                count--;
                // Reset so that the next page's first pass shows the right arrow again before its
                // own check answers.
                isImageExist = true;
            }

        } catch (Exception e) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }

            e.printStackTrace();
            Log.e("", "" + e.getMessage());
        }
    }

    /**
     * Checks whether a page image exists by sending a HEAD request. It returns true only for a 200
     * response. Any exception, including a bad URL, gives false. The answer goes back to
     * imageDisplay for the same path.
     */
    private class ImageAvailability extends AsyncTask<String, Void, Boolean> {
        /**
         * Kept from doInBackground so onPostExecute can pass the same path back to imageDisplay.
         */
        private String path;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean b = false;
            path = params[0];
            try {
                // setFollowRedirects is static and applies to every HttpURLConnection in the
                // process. With it off, a 3xx reply is not followed and so counts as a missing
                // page.
                HttpURLConnection.setFollowRedirects(false);
                HttpURLConnection con =
                        (HttpURLConnection) new URL(params[0]).openConnection();
                con.setRequestMethod("HEAD");
                System.out.println(con.getResponseCode());
                b = (con.getResponseCode() == HttpURLConnection.HTTP_OK);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            isImageExist = result;
            // Set before the call so that imageDisplay takes its loading branch instead of
            // starting another check.
            isPageChecked = true;
            imageDisplay(path);
        }
    }


}
