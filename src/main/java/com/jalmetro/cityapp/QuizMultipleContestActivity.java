/*
 * Presents a contest passed in the launching Intent under "data". It starts as a description panel
 * with collapsible sections. After the start button it becomes a ViewPager of questions that the
 * user moves through with left and right arrows. Picks land in answerSet through updateAnswerSet,
 * keyed by question id. The submit button, made visible only on the last page, posts one entry per
 * question in Q_list through NetworkService, whose INetworkEvent callbacks drive the progress
 * dialog and tell the two requests apart by URL. initViews must run before initVariables, because
 * the latter writes into the views and into the adapter that initViews creates.
 */
package com.jalmetro.cityapp;

import com.jalmetro.cityapp.network.constants.AppNetworkConstants;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.cityapp.adapter.QuestionPagerAdapter;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.requestbean.newRequestBEan.AnswerSetModel;
import com.jalmetro.cityapp.bean.requestbean.newRequestBEan.NewAnswerSendReqBean;
import com.jalmetro.cityapp.bean.requestbean.newRequestBEan.NewReplyReqBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewQueResBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.QueBaseResponseBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.Questions;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.QuizData;
import com.jalmetro.cityapp.dialog.AppDialogs;
import com.jalmetro.cityapp.dialog.MessageDialog;
import com.jalmetro.cityapp.interfaces.INetworkEvent;
import com.jalmetro.cityapp.network.NetworkService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Listens to its own pager, so the counter, the arrows and the submit button follow swipes as well
 * as arrow taps.
 */
public class QuizMultipleContestActivity extends BaseActivity implements INetworkEvent, ViewPager.OnPageChangeListener {

    ViewPager pager_questions;
    QuestionPagerAdapter questionPagerAdapter;
    RelativeLayout layout_description, layout_quiz;
    TextView contest_title, contest_desc, contest_timing, tv_prize, tv_howto, tv_tnc, tv_total_entries, start_quiz;
    TextView tv_count, tv_submit;
    ImageView iv_imageleft, iv_imageright;
    QuizData quizData;
    /**
     * Maps a question id to the value of the chosen option. updateAnswerSet fills it and
     * callAnswerSubmitApi reads it; a question with no entry reads back as null.
     */
    public HashMap<String, String> answerSet;
    /**
     * Handed to the adapter when it is built, then only refilled in place with clear and addAll,
     * each time followed by notifyDataSetChanged.
     */
    ArrayList<Questions> Q_list = new ArrayList<>();
    LinearLayout prize_list_layout, tnc_list_layout, howto_list_layout;
    ImageButton toggel_prize, toggel_tnc, toggel_howto;
    private Dialog mProgressDialog;
    private String url = "";
    /**
     * These hold the URLs of the last question fetch and the last answer submit;
     * onNetworkCallCompleted compares the service string against them to tell replies apart.
     */
    String getQuestionURL = "";
    String ansSubmitURL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById calls resolve against it.
        setContentView(R.layout.activity_contest_quiz_multiple);
        initViews();
        initVariables();
    }

    @Override
    protected void initViews() {
        answerSet = new HashMap<>();
        // Created once here; it is shown when a network call starts and dismissed when the call
        // completes or fails.
        mProgressDialog = AppDialogs.showProgressDialog(this, true);
        // The adapter is built over Q_list while the list is still empty; initVariables fills it
        // afterwards.
        questionPagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), this, Q_list);
        pager_questions = (ViewPager) findViewById(R.id.pager_questions);
        pager_questions.setAdapter(questionPagerAdapter);
        pager_questions.addOnPageChangeListener(this);
        contest_title = (TextView) findViewById(R.id.contest_title);
        contest_desc = (TextView) findViewById(R.id.contest_desc);
        contest_timing = (TextView) findViewById(R.id.contest_timing);
        tv_prize = (TextView) findViewById(R.id.tv_prize);
        tv_howto = (TextView) findViewById(R.id.tv_howto);
        tv_tnc = (TextView) findViewById(R.id.tv_tnc);
        tv_total_entries = (TextView) findViewById(R.id.tv_total_entries);
        start_quiz = (TextView) findViewById(R.id.tv_start_quiz);
        layout_description = (RelativeLayout) findViewById(R.id.layout_description);
        layout_quiz = (RelativeLayout) findViewById(R.id.layout_quiz);
        // The activity itself receives clicks for the start, toggle, arrow and submit views, and
        // onClick dispatches on the view id.
        start_quiz.setOnClickListener(this);

        //initilize layouts fro expand collapse
        prize_list_layout = (LinearLayout) findViewById(R.id.prize_list_layout);
        tnc_list_layout = (LinearLayout) findViewById(R.id.tnc_list_layout);
        howto_list_layout = (LinearLayout) findViewById(R.id.howto_list_layout);

        //initilize buttons for expand collapse
        toggel_prize = (ImageButton) findViewById(R.id.toggel_prize);
        toggel_tnc = (ImageButton) findViewById(R.id.toggel_tnc);
        toggel_howto = (ImageButton) findViewById(R.id.toggel_howto);

        //setting click listeners
        toggel_prize.setOnClickListener(this);
        toggel_tnc.setOnClickListener(this);
        toggel_howto.setOnClickListener(this);


        iv_imageleft = (ImageView) this.findViewById(R.id.iv_imageleft);
        iv_imageright = (ImageView) this.findViewById(R.id.iv_imageright);
        tv_count = (TextView) this.findViewById(R.id.tv_count);

        // The pager opens on the first question, so there is nothing to go back to yet.
        iv_imageleft.setVisibility(View.GONE);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        iv_imageleft.setOnClickListener(this);
        iv_imageright.setOnClickListener(this);
    }

    public void OnBackClick(View view) {
        onBackPressed();
    }

    @Override
    protected void initVariables() {
        // With no "data" extra, the screen stays as laid out and no questions are loaded.
        quizData = (QuizData) getIntent().getSerializableExtra("data");
        if (quizData != null) {
            layout_description.setVisibility(View.VISIBLE);
            setupView(quizData);
            Q_list.clear();
            Q_list.addAll(quizData.questions);
            questionPagerAdapter.notifyDataSetChanged();
            // A page limit equal to the question count keeps every question page retained by the
            // ViewPager instead of being destroyed when the user pages away.
            pager_questions.setOffscreenPageLimit(Q_list.size());
            pager_questions.setCurrentItem(0);
            // The counter is 1-based: index 0 of 5 questions reads 1/5.
            tv_count.setText((pager_questions.getCurrentItem() + 1) + "/" + Q_list.size());
        }
    }

    /**
     * Concatenating with an empty string turns a null field into the text "null" rather than
     * passing null to setText.
     */
    private void setupView(QuizData quizData) {
        contest_title.setText("" + quizData.name);
        contest_desc.setText("" + quizData.description);
        contest_timing.setText("" + quizData.end_date);
        tv_prize.setText("" + quizData.prize);
        tv_howto.setText("" + quizData.rules);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs for swipes and for the arrows' setCurrentItem calls. With 4 questions, selecting
        // index 3 shows 4/4, hides the right arrow and reveals submit; index 1 shows 2/4 with both
        // arrows and no submit.
        tv_count.setText((position + 1) + "/" + Q_list.size());
        if (position == 0) {
            iv_imageleft.setVisibility(View.GONE);
        } else {
            iv_imageleft.setVisibility(View.VISIBLE);
        }
        if (position == Q_list.size() - 1) {
            iv_imageright.setVisibility(View.GONE);
            tv_submit.setVisibility(View.VISIBLE);
        } else {
            iv_imageright.setVisibility(View.VISIBLE);
            tv_submit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Moves forward one page unless already on the last. Visibility is checked again after
            // the move, so going from index 2 to 3 of 4 hides the right arrow on landing.
            case R.id.iv_imageright: {
                iv_imageleft.setVisibility(View.VISIBLE);
                if (pager_questions.getCurrentItem() == (Q_list.size() - 1)) {
                    iv_imageright.setVisibility(View.GONE);
                } else {
                    iv_imageright.setVisibility(View.VISIBLE);
                    pager_questions.setCurrentItem(pager_questions.getCurrentItem() + 1);
                    if (pager_questions.getCurrentItem() == (Q_list.size() - 1)) {
                        iv_imageright.setVisibility(View.GONE);
                    } else {
                        iv_imageright.setVisibility(View.VISIBLE);
                    }
                }
                tv_count.setText((pager_questions.getCurrentItem() + 1) + "/" + Q_list.size());
            }
            break;

            // Mirrors the right arrow: it steps back one page unless at index 0, and hides the
            // left arrow on reaching index 0.
            case R.id.iv_imageleft: {
                iv_imageright.setVisibility(View.VISIBLE);
                if (pager_questions.getCurrentItem() == 0) {
                    iv_imageleft.setVisibility(View.GONE);
                } else {
                    iv_imageleft.setVisibility(View.VISIBLE);
                    pager_questions.setCurrentItem(pager_questions.getCurrentItem() - 1);
                    if (pager_questions.getCurrentItem() == 0) {
                        iv_imageleft.setVisibility(View.GONE);
                    } else {
                        iv_imageleft.setVisibility(View.VISIBLE);
                    }
                }
                tv_count.setText((pager_questions.getCurrentItem() + 1) + "/" + Q_list.size());
            }
            break;
            case R.id.toggel_prize:
                toggelLayoutExpandeCollapse(prize_list_layout, toggel_prize);
                break;
            case R.id.toggel_tnc:
                toggelLayoutExpandeCollapse(tnc_list_layout, toggel_tnc);
                break;
            case R.id.toggel_howto:
                toggelLayoutExpandeCollapse(howto_list_layout, toggel_howto);
                break;
            // Swaps the description panel for the question pager, which initVariables has already
            // filled.
            case R.id.tv_start_quiz:
                layout_quiz.setVisibility(View.VISIBLE);
                layout_description.setVisibility(View.GONE);
                break;
            // Only onPageSelected makes this button visible, and it does so only on the last page.
            case R.id.tv_submit:
                callAnswerSubmitApi();
                break;
        }
    }

    /**
     * to expand collapse respectively multiple layout based on requirement.
     *
     * @param toggel_this_view
     * @param change_this_button
     */
    public void toggelLayoutExpandeCollapse(LinearLayout toggel_this_view, ImageButton change_this_button) {

        // Flips one section. A visible section is hidden and its button turned back to 0 degrees;
        // a hidden one is shown and its button turned to 180.
        if (toggel_this_view.getVisibility() == View.VISIBLE) {
            toggel_this_view.setVisibility(View.GONE);
            change_this_button.setRotation(0);
        } else {
            toggel_this_view.setVisibility(View.VISIBLE);
            change_this_button.setRotation(180);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    public void callGetQuestionAPI() {
        // The reply is recognised in onNetworkCallCompleted by matching getQuestionURL, so the
        // field is set before the call starts.
        getQuestionURL = url;
        // Sends a GET with an empty request bean; only the question branch of
        // onNetworkCallCompleted handles the reply.
        NewReplyReqBean bean = new NewReplyReqBean();
        NetworkService serviceCall = new NetworkService(getApplicationContext(), getQuestionURL, "get", this);
        serviceCall.call(bean);
    }

    private void callAnswerSubmitApi() {
        // Stored in ansSubmitURL so that onNetworkCallCompleted can recognise the reply to this
        // post.
        ansSubmitURL = AppNetworkConstants.server("https://widgets.publisher.example") + "/v1/contest-response/create";
        NewAnswerSendReqBean new_bean = new NewAnswerSendReqBean();
        new_bean.contestant_name = AppPreferences.INSTANCE.getUserName();
        new_bean.contestant_email = AppPreferences.INSTANCE.getEmail();
        // The app keeps no age or mobile number of the user, so none is made up.
        new_bean.contestant_age = "";
        new_bean.contestant_mobile = "";
        // quizData must be set, which means the activity was started with a "data" extra;
        // otherwise this dereference fails.
        new_bean.contest_slug = quizData.slug;
        new_bean.title = quizData.name;
        new_bean.description = quizData.description;
        String RES = "";
        // Builds the response text by appending each question's AnswerSetModel.toString() in
        // Q_list order; an unanswered question passes null as its answer.
        for (int i = 0; i < Q_list.size(); i++) {
            AnswerSetModel answerSetModel = new AnswerSetModel(Q_list.get(i).id.$id, answerSet.get(Q_list.get(i).id.$id));
            RES += answerSetModel.toString();
        }
        // The last character of the joined text is dropped and the rest is wrapped in brackets.
        // For two questions, the two strings are concatenated, trimmed by one character and
        // enclosed in [ and ].
        new_bean.response = "[" + RES.substring(0, RES.length() - 1) + "]";
        NetworkService serviceCall = new NetworkService(getApplicationContext(), ansSubmitURL, "post", this);
        serviceCall.call(new_bean);
    }

    public void updateAnswerSet(Questions questions, int optionIndex) {
        // Records the pick for one question. optionIndex must be a valid index into questions.options.
        answerSet.put(questions.id.$id, questions.options.get(optionIndex).value);
    }

    @Override
    public void onNetworkCallInitiated(String service) {
        // Both the question fetch and the submit show the same progress dialog.
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    @Override
    public void onNetworkCallCompleted(String service, String response) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        Log.e("responseQA", "Response: " + response);
        // Parsed before branching for the submit check; the question branch parses the same text
        // again as a NewQueResBean.
        QueBaseResponseBean submitted = QueBaseResponseBean.fromJson(response);
        // Responses are told apart by comparing the service string, ignoring case, with the URL
        // each request used. A refused submit, or one matching neither, shows the generic error
        // dialog.
        if (service.equalsIgnoreCase(getQuestionURL)) {
            NewQueResBean newQueResBean = NewQueResBean.fromJson(response);
            // Only a 200 status with data replaces the questions; any other question reply leaves
            // the screen unchanged and shows no dialog.
            if (newQueResBean != null && newQueResBean.status_code == 200 && newQueResBean.data != null) {
                layout_description.setVisibility(View.VISIBLE);
                Q_list.clear();
                Q_list.addAll(newQueResBean.data.questions);
                questionPagerAdapter.notifyDataSetChanged();
                pager_questions.setOffscreenPageLimit(Q_list.size());
                pager_questions.setCurrentItem(0);
                tv_count.setText((pager_questions.getCurrentItem() + 1) + "/" + Q_list.size());
            }
        } else if (service.equalsIgnoreCase(ansSubmitURL) && submitted != null && submitted.status_code == 200) {
            Log.e("Response Answer", "Response: " + response);
            Toast.makeText(this, "Thank You For Submitting Your Response!", Toast.LENGTH_SHORT).show();
            // An accepted submit closes the screen.
            finish();
        } else {
            MessageDialog msg = new MessageDialog(this);
            msg.setButtonText(getString(R.string.text_ok) + "");
            msg.show(getResources().getString(R.string.error_somethingwent), this.getResources().getString(R.string.app_name));
        }
    }

    @Override
    public void onNetworkCallError(String service, String errorMessage) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // Any failure, whatever the service, dismisses the progress dialog and shows the same
        // generic dialog as a refused submit.
        MessageDialog msg = new MessageDialog(this);
        msg.setButtonText(getString(R.string.text_ok) + "");
        msg.show(getResources().getString(R.string.error_somethingwent), this.getResources().getString(R.string.app_name));
    }
}
