/*
 * Shows a contest passed in the launching Intent under "data": its description fields, and below
 * them one tappable row per option of the first question. Tapping a row stores that option's value
 * in answerSet under the question's id and highlights only that row. Submit refuses to go on until
 * the first question has an answer. It then shows the thank-you text, locks the rows and posts one
 * entry per question in Q_list through NetworkService. The INetworkEvent callbacks drive the
 * progress dialog, close the screen on an accepted submit and otherwise show a generic error
 * dialog.
 */
package com.jalmetro.cityapp;

import com.jalmetro.cityapp.network.constants.AppNetworkConstants;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class QuizSingleContestActivity extends BaseActivity implements INetworkEvent {

    LinearLayout answer_set_linear;
    TextView tv_question, tv_submit, tv_thanks;
    RelativeLayout layout_description;
    TextView contest_title, contest_desc, contest_timing, tv_prize, tv_howto, tv_tnc, tv_total_entries;
    private Dialog mProgressDialog;
    private QuizData quizData;
    private String url = "";
    /**
     * Maps a question id to the chosen option value. It is created in initVariables, before any
     * option row exists that could write to it.
     */
    public HashMap<String, String> answerSet;
    String finalAnswer="";
    /**
     * Holds every question of the contest, although only the first is shown, so the submit sends
     * an entry for each one.
     */
    ArrayList<Questions> Q_list = new ArrayList<>();
    String ansSubmitURL = "";
    String getQuestionURL = "";
    LinearLayout prize_list_layout, tnc_list_layout, howto_list_layout;
    ImageButton toggel_prize, toggel_tnc, toggel_howto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_quiz_single);
        initViews();
        initVariables();
    }

    @Override
    protected void initViews() {

        // Shown when a network call starts and dismissed when it completes or fails.
        mProgressDialog = AppDialogs.showProgressDialog(this, true);
        layout_description = (RelativeLayout) findViewById(R.id.layout_description);
        tv_thanks=(TextView)findViewById(R.id.tv_thanks);
        tv_question = (TextView) findViewById(R.id.tv_question);
        contest_title = (TextView) findViewById(R.id.contest_title);
        contest_desc = (TextView) findViewById(R.id.contest_desc);
        contest_timing = (TextView) findViewById(R.id.contest_timing);
        tv_prize = (TextView) findViewById(R.id.tv_prize);
        tv_howto = (TextView) findViewById(R.id.tv_howto);
        tv_tnc = (TextView) findViewById(R.id.tv_tnc);
        tv_total_entries = (TextView) findViewById(R.id.tv_total_entries);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        // Clicks on submit and on the three toggle buttons go to this activity's onClick.
        tv_submit.setOnClickListener(this);

        answer_set_linear = (LinearLayout) findViewById(R.id.answer_set_linear);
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
    }

    public void OnBackClick(View view) {
        onBackPressed();
    }

    @Override
    protected void initVariables() {
        answerSet = new HashMap<>();
        // Without a "data" extra, nothing is filled in and no option rows are built.
        quizData = (QuizData) getIntent().getSerializableExtra("data");
        if (quizData != null) {
            layout_description.setVisibility(View.VISIBLE);
            // Only the first question is displayed, and the contest must have at least one
            // question or get(0) throws.
            tv_question.setText(quizData.questions.get(0).title);
            Q_list.clear();
            Q_list.addAll(quizData.questions);
            // setupView runs last and builds the option rows for question 0.
            setupView(quizData);
        }
    }

    private void setupView(QuizData quizData) {
        contest_title.setText("" + quizData.name);
        contest_desc.setText("" + quizData.description);
        contest_timing.setText("" + quizData.end_date);
        tv_prize.setText("" + quizData.prize);
        tv_howto.setText("" + quizData.rules);
        // The rows are built only for the first question; every other question in Q_list gets no
        // row.
        inflateOptions(quizData.questions.get(0));
    }

    private void inflateOptions(final Questions questions) {
        // Clearing earlier rows first means a repeat call does not stack a second set of options.
        answer_set_linear.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < questions.options.size(); i++) {
            // Each row is added in option order, so child i of answer_set_linear stands for option
            // i.
            View view = inflater.inflate(R.layout.single_question,null,false);
            final TextView ans_text=(TextView)view.findViewById(R.id.ans_text);

            ans_text.setText(""+questions.options.get(i).label);
            // Copied to a final local so the listener remembers which option its row stands for.
            final int finalI = i;
            ans_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Overwrites any earlier pick for this question, resets every row's
                    // background, then paints the tapped row green. With three options, tapping
                    // the second after the first leaves only the second green.
                    answerSet.put(questions.id.$id,questions.options.get(finalI).value);
                    resetAllViewBg(answer_set_linear);
                    ans_text.setBackgroundColor(Color.GREEN);
                }

            });
            answer_set_linear.addView(view);
        }
    }

    private void resetAllViewBg(LinearLayout answer_set_linear) {
        // Assumes every child is the LinearLayout root of single_question with ans_text as its
        // first child; any other child type would fail the casts.
        for (int i = 0; i < answer_set_linear.getChildCount(); i++) {
            ((TextView)((LinearLayout)answer_set_linear.getChildAt(i)).getChildAt(0)).setBackgroundColor(Color.parseColor("#e8eaf6"));
        }
    }
    private void setAllViewClickableFalse(LinearLayout answer_set_linear) {
        // Uses the same layout assumption as resetAllViewBg. Turning clickable off stops the
        // option listeners from firing, so the pick cannot change after submit.
        for (int i = 0; i < answer_set_linear.getChildCount(); i++) {
            ((TextView)((LinearLayout)answer_set_linear.getChildAt(i)).getChildAt(0)).setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toggel_prize:
                toggelLayoutExpandeCollapse(prize_list_layout, toggel_prize);
                break;
            case R.id.toggel_tnc:
                toggelLayoutExpandeCollapse(tnc_list_layout, toggel_tnc);
                break;
            case R.id.toggel_howto:
                toggelLayoutExpandeCollapse(howto_list_layout, toggel_howto);
                break;
            case R.id.tv_submit:
                {
                    // With nothing chosen there is no answer to send; the user is asked for one.
                    if (answerSet.get(quizData.questions.get(0).id.$id) == null) {
                        Toast.makeText(this, "Please choose an answer first!", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Shows the chosen value.
                    Toast.makeText(this, ""+answerSet.get(quizData.questions.get(0).id.$id), Toast.LENGTH_SHORT).show();
                    // The thank-you text and the locked rows appear before the network reply
                    // arrives, whatever its outcome.
                    tv_thanks.setVisibility(View.VISIBLE);
                    setAllViewClickableFalse(answer_set_linear);
                    callAnswerSubmitApi();
                }
        }
    }

    private void callAnswerSubmitApi() {
        // Stored in ansSubmitURL so that onNetworkCallCompleted can recognise the reply.
        ansSubmitURL = AppNetworkConstants.server("https://widgets.publisher.example") + "/v1/contest-response/create";
        NewAnswerSendReqBean new_bean = new NewAnswerSendReqBean();
        new_bean.contestant_name = AppPreferences.INSTANCE.getUserName();
        new_bean.contestant_email = AppPreferences.INSTANCE.getEmail();
        // The app keeps no age or mobile number of the user, so none is made up.
        new_bean.contestant_age = "";
        new_bean.contestant_mobile = "";
        // quizData is non-null here, because the submit check in onClick already dereferenced it.
        new_bean.contest_slug = quizData.slug;
        new_bean.title = quizData.name;
        new_bean.description = quizData.description;
        String RES = "";
        // One AnswerSetModel per question in Q_list; questions beyond the first never get a pick
        // on this screen, so they carry a null answer.
        for (int i = 0; i < Q_list.size(); i++) {
            AnswerSetModel answerSetModel = new AnswerSetModel(Q_list.get(i).id.$id, answerSet.get(Q_list.get(i).id.$id));
            RES += answerSetModel.toString();
        }
        // Drops the last character of the joined text and wraps the rest in square brackets.
        new_bean.response = "[" + RES.substring(0, RES.length() - 1) + "]";
        NetworkService serviceCall = new NetworkService(getApplicationContext(), ansSubmitURL, "post", this);
        serviceCall.call(new_bean);
    }

    public void callGetQuestionAPI() {
        // Recorded so that onNetworkCallCompleted can match the reply to this GET.
        getQuestionURL = url;
        NewReplyReqBean bean = new NewReplyReqBean();
        NetworkService serviceCall = new NetworkService(getApplicationContext(), getQuestionURL, "get", this);
        serviceCall.call(bean);
    }

    /**
     * to expand collapse respectively multiple layout based on requirement.
     *
     * @param toggel_this_view
     * @param change_this_button
     */
    public void toggelLayoutExpandeCollapse(LinearLayout toggel_this_view, ImageButton change_this_button) {

        // A visible section is hidden and its button rotated back to 0 degrees; a hidden one is
        // shown with the button rotated to 180.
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
    @Override
    public void onNetworkCallInitiated(String service) {
        // Both the fetch and the submit show the same progress dialog.
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    @Override
    public void onNetworkCallCompleted(String service, String response) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        Log.e("responseNormalA", "Response: " + response);
        // Parsed before branching; only the submit branch uses it.
        QueBaseResponseBean submitted = QueBaseResponseBean.fromJson(response);
        // Requests are matched by URL, ignoring case; a refused submit, or a service matching
        // neither URL, shows the generic error dialog.
        if (service.equalsIgnoreCase(getQuestionURL)) {
            NewQueResBean newQueResBean=NewQueResBean.fromJson(response);
            if (newQueResBean != null && newQueResBean.status_code == 200 && newQueResBean.data != null) {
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
        // Any failure shows the generic dialog. The rows stay locked and the thank-you text stays
        // visible, so the user cannot pick again on this screen.
        MessageDialog msg = new MessageDialog(this);
        msg.setButtonText(getString(R.string.text_ok) + "");
        msg.show(getResources().getString(R.string.error_somethingwent), this.getResources().getString(R.string.app_name));
    }
}
