/*
 * Shows one zoomable page image loaded from a URL. newInstance puts the URL in the arguments under
 * "path", and onCreate reads it together with a "story" value. onCreateView only finds the
 * TouchImageView. initVariables shows a progress dialog and loads the image with Picasso, and the
 * dialog is dismissed on success, on error, or at once when there is no path. onDestroy clears the
 * image from the view.
 */
package com.jalmetro.cityapp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.jalmetro.cityapp.R;
import com.jalmetro.cityapp.dialog.AppDialogs;
import com.jalmetro.cityapp.widget.TouchImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ContentePaperFragment extends BaseFragment {

    private TouchImageView mNewsIV;
    private Dialog mProgressDialog;
    private RelativeLayout mMainRL;
    private String path, Story;
    private int screenHeight, screenWidth, postion;

    public static ContentePaperFragment newInstance(String imageUrl) {
        ContentePaperFragment f = new ContentePaperFragment();
        Bundle args = new Bundle();
        args.putString("path", imageUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getArguments().getString("path");
        // newInstance sets only "path", so Story is null for fragments built through it; Story is
        // only written to the log below.
        Story = getArguments().getString("story");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_epaper_content,
                container, false);
        mNewsIV = (TouchImageView) rootView.findViewById(R.id.iv_images);
        Log.e("path==>", path + " str " + Story);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initVariables() {
        mProgressDialog = AppDialogs.showProgressDialog(mActivity, true);
        mProgressDialog.show();
        // The dialog shows until the page image has loaded or failed.
        if (path != null) {
            // Picasso fetches the image asynchronously and calls these callbacks on the main
            // thread, so dismissing the dialog from them is done on the UI thread.
            Picasso.with(mActivity).load(path).into(mNewsIV, new Callback() {
                @Override
                public void onSuccess() {
                    mProgressDialog.dismiss();
                }

                @Override
                public void onError() {
                    mProgressDialog.dismiss();
                }
            });
        } else {
            // With no path nothing is loaded, so the dialog is dismissed at once.
            mProgressDialog.dismiss();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mNewsIV != null) {
            // Clearing the drawable lets the view drop its reference to the loaded image when the
            // fragment is destroyed.
            mNewsIV.setImageDrawable(null);
        }

        super.onDestroy();
    }


    @Override
    public void onClick(View view) {

    }


    /**
     * Reads the display's pixel size through the application context's WindowManager into
     * screenWidth and screenHeight.
     */
    private void getHeightWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getActivity()
                .getApplicationContext().getSystemService(
                        Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // These values follow the current orientation; for example, 1080 by 1920 in portrait
        // becomes 1920 by 1080 in landscape.
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }


}
