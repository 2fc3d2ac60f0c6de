/*
 * Shows one quiz question with its options as a list of checkboxes. newInstance stores the
 * question in the arguments, onCreate reads it back, and onCreateView sets the question text and
 * adds one row per option. Tapping an option unchecks every row and checks the tapped one, so only
 * one stays selected. It then reports the question and the option index to the hosting
 * QuizMultipleContestActivity.
 */
package com.jalmetro.cityapp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.cityapp.QuizMultipleContestActivity;
import com.jalmetro.cityapp.R;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.Questions;

public class ContentContestFragment extends Fragment {
	TextView tv_question ;
	LinearLayout parent ;

	private Questions questions;

	
	public static ContentContestFragment newInstance(Questions questions, Context context) {
		ContentContestFragment f = new ContentContestFragment();
		Bundle args = new Bundle();
		// The question travels in the arguments bundle under "que", which lets it survive the
		// fragment being recreated.
		args.putSerializable("que", questions);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		questions = (Questions) getArguments().getSerializable("que") ;
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_contest_content,
				container, false);
	    tv_question = (TextView) rootView.findViewById(R.id.tv_question);
		tv_question.setText(""+questions.title);
		parent = (LinearLayout) rootView.findViewById(R.id.parent);
		inflateOptions(questions);
		return rootView;
	}

	
	private void inflateOptions(final Questions questions) {
		LayoutInflater inflater = LayoutInflater.from(getActivity()) ;
		// Rows are added in option order, so child index i matches options.get(i) and the index
		// sent to the activity. For example, the third row reports 2.
		for(int i = 0 ; i < questions.options.size() ; i++) {
			// Inflated without a parent, so the row root's layout params are ignored and addView
			// gives it the parent's default params.
			View view = inflater.inflate(R.layout.contest_option_data, null, false) ;
			final CheckBox option = (CheckBox) view.findViewById(R.id.option) ;
			option.setText( questions.options.get(i).label);
			final int finalI = i;
			option.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The check state is updated before the activity is told about the choice. The
					// cast needs the host to be a QuizMultipleContestActivity.
					manageOptionCheck(option) ;
					((QuizMultipleContestActivity) getActivity()).updateAnswerSet(questions, finalI);
				}
			});
			parent.addView(view);
		}
	}

	public void manageOptionCheck(CheckBox checkBox) {
		for(int i = 0 ; i < parent.getChildCount() ; i++) {
			// Expects every child of parent to be a LinearLayout whose first child is the option
			// CheckBox, as each inflated row is.
			CheckBox optionCheckBox = (CheckBox) ((LinearLayout)parent.getChildAt(i)).getChildAt(0) ;
			optionCheckBox.setChecked(false);
		}
		checkBox.setChecked(true) ;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
