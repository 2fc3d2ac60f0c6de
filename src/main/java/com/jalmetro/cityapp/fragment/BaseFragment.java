package com.jalmetro.cityapp.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base class for fragments: keeps the host activity in mActivity and calls initViews() and then
 * initVariables() once the fragment's view exists.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initVariables();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    protected abstract void initViews();

    protected abstract void initVariables();

    /**
     * Opens the sign-in screen for a result; fragments that ask to log in override it.
     */
    public void startActivityForResult() {
    }

    @Override
    public void onClick(View v) {
    }
}
