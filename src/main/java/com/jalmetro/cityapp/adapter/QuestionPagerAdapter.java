package com.jalmetro.cityapp.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.Questions;
import com.jalmetro.cityapp.fragment.ContentContestFragment;

import java.util.List;

/**
 * A {@link FragmentPagerAdapter} with one {@link ContentContestFragment} per quiz question. The
 * list is the caller's own, so questions added later show after notifyDataSetChanged().
 */
public class QuestionPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private List<Questions> mQuestions;

    public QuestionPagerAdapter(FragmentManager fragmentManager, Context context, List<Questions> questions) {
        super(fragmentManager);
        mContext = context;
        mQuestions = questions;
    }

    @Override
    public Fragment getItem(int position) {
        return ContentContestFragment.newInstance(mQuestions.get(position), mContext);
    }

    @Override
    public int getCount() {
        return mQuestions.size();
    }
}
