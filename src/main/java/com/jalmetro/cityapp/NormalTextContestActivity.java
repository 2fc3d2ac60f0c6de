/*
 * Shows one contest passed in through the intent and sends the user's text answer to the server.
 * onCreate calls initViews before initVariables because filling in the contest touches views that
 * initViews looks up. Clicks on the three arrow buttons open or close their sections, tv_action
 * swaps the description panel for the answer panel, and tv_submit posts the answer through
 * NetworkService. NetworkService reports back through the INetworkEvent callbacks, and the
 * completion callback picks its branch by comparing the reported service with the URL saved in a
 * field when the request was made.
 */
package com.jalmetro.cityapp;

import com.jalmetro.cityapp.network.constants.AppNetworkConstants;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.requestbean.newRequestBEan.NewAnswerSendReqBean;
import com.jalmetro.cityapp.bean.requestbean.newRequestBEan.NewReplyReqBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewQueResBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.QueBaseResponseBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.QuizData;
import com.jalmetro.cityapp.dialog.AppDialogs;
import com.jalmetro.cityapp.dialog.MessageDialog;
import com.jalmetro.cityapp.interfaces.INetworkEvent;
import com.jalmetro.cityapp.network.NetworkService;

public class NormalTextContestActivity extends BaseActivity implements INetworkEvent {

    RelativeLayout layout_description, layout_answer;
    TextView tv_header, contest_desc, contest_timing, tv_prize, tv_howto, tv_tnc, tv_total_entries, tv_question, tv_submit;
    LinearLayout prize_list_layout, tnc_list_layout, howto_list_layout;
    ImageButton toggel_prize, toggel_tnc, toggel_howto;
    EditText et_answer;
    TextView tv_action;
    private Dialog mProgressDialog;
    private String url = "";
    String getQuestionURL = "", ansSubmitURL = "";
    private QuizData quizData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_normal_text);
        initViews();
        initVariables();
    }

    @Override
    protected void initViews() {
        // Created once here and reused by every request: onNetworkCallInitiated shows it, and the
        // completion and error callbacks dismiss it.
        mProgressDialog = AppDialogs.showProgressDialog(this, true);
        layout_description = (RelativeLayout) findViewById(R.id.layout_description);
        layout_answer = (RelativeLayout) findViewById(R.id.layout_answer);
        tv_header = (TextView) findViewById(R.id.tv_header);
        contest_desc = (TextView) findViewById(R.id.contest_desc);
        contest_timing = (TextView) findViewById(R.id.tv_timing);
        tv_prize = (TextView) findViewById(R.id.tv_prizes);
        tv_howto = (TextView) findViewById(R.id.tv_how_to);
        tv_tnc = (TextView) findViewById(R.id.tv_tnc);
        tv_total_entries = (TextView) findViewById(R.id.tv_total_entries);
        tv_question = (TextView) findViewById(R.id.tv_question);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        et_answer = (EditText) findViewById(R.id.et_answer);
        tv_action = (TextView) findViewById(R.id.tv_action);
        tv_action.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        prize_list_layout = (LinearLayout) findViewById(R.id.prize_list_layout);
        tnc_list_layout = (LinearLayout) findViewById(R.id.tnc_list_layout);
        howto_list_layout = (LinearLayout) findViewById(R.id.howto_list_layout);
        toggel_prize = (ImageButton) findViewById(R.id.toggel_prize);
        toggel_tnc = (ImageButton) findViewById(R.id.toggel_tnc);
        toggel_howto = (ImageButton) findViewById(R.id.toggel_howto);
        toggel_prize.setOnClickListener(this);
        toggel_tnc.setOnClickListener(this);
        toggel_howto.setOnClickListener(this);
        // Each call flips the section away from the visibility the layout gave it, so the starting
        // state is the opposite of the XML; a visible list starts collapsed with its arrow at 0
        // degrees.
        toggelLayoutExpandeCollapse(prize_list_layout, toggel_prize);
        toggelLayoutExpandeCollapse(howto_list_layout, toggel_howto);
        toggelLayoutExpandeCollapse(tnc_list_layout, toggel_tnc);
    }

    public void OnBackClick(View v) {
        onBackPressed();
    }

    @Override
    protected void initVariables() {
        // Reads the contest stored under the key "data"; when that extra is absent, the
        // description panel is left as the layout set it and no fields are filled.
        quizData = (QuizData) getIntent().getSerializableExtra("data");
        if (quizData != null) {
            layout_description.setVisibility(View.VISIBLE);
            setupView(quizData);
        }
    }

    private void setupView(QuizData quizData) {
        // String concatenation turns a null field into the text "null" instead of throwing, so a
        // missing field shows up as that word.
        tv_header.setText("" + quizData.name);
        contest_desc.setText("" + quizData.description);
        // The end date goes into the timing field as raw text, with no formatting applied.
        contest_timing.setText("" + quizData.end_date);
        tv_prize.setText("" + quizData.prize);
        tv_howto.setText("" + quizData.rules);
    }

    @Override
    public void onClick(View v) {
        // Handles the five views that initViews registered with this listener; other views fall
        // through and do nothing.
        switch (v.getId()) {
            case R.id.toggel_prize:
                toggelLayoutExpandeCollapse(prize_list_layout, toggel_prize);
                break;
            case R.id.toggel_howto:
                toggelLayoutExpandeCollapse(howto_list_layout, toggel_howto);
                break;
            case R.id.toggel_tnc:
                toggelLayoutExpandeCollapse(tnc_list_layout, toggel_tnc);
                break;
            case R.id.tv_action:
                // Only the answer panel stays on screen; nothing shown here brings the description
                // back, and back leaves the activity.
                layout_description.setVisibility(View.GONE);
                layout_answer.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_submit:
                callAnswerSubmitApi();
                break;
        }
    }

    private void callAnswerSubmitApi() {
        // The URL is kept in a field so that onNetworkCallCompleted can tell this reply apart by
        // matching the reported service string against it.
        ansSubmitURL = AppNetworkConstants.server("https://widgets.cityapp.example") + "/v1/contest-response/create";
        NewAnswerSendReqBean newAnswerSendReqBean = new NewAnswerSendReqBean();
        newAnswerSendReqBean.contestant_name = AppPreferences.INSTANCE.getUserName();
        newAnswerSendReqBean.contestant_email = AppPreferences.INSTANCE.getEmail();
        // The app keeps no age or mobile number of the user, so none is made up.
        newAnswerSendReqBean.contestant_age = "";
        newAnswerSendReqBean.contestant_mobile = "";
        // Every contest field is copied from quizData, so a submit relies on the intent having
        // carried a contest.
        newAnswerSendReqBean.contest_slug = quizData.slug;
        newAnswerSendReqBean.title = quizData.name;
        newAnswerSendReqBean.description = quizData.description;
        // Trimming drops leading and trailing spaces, so an answer of only spaces is sent as an
        // empty string; nothing here checks for that.
        newAnswerSendReqBean.response = et_answer.getText().toString().trim();
        // Passing this as the listener routes the start, reply and error of the POST back to the
        // three callbacks below.
        NetworkService serviceCall = new NetworkService(getApplicationContext(), ansSubmitURL, "post", this);
        serviceCall.call(newAnswerSendReqBean);
    }

    public void callGetQuestionAPI() {
        // Saves the request URL in getQuestionURL so the completion callback can route the reply
        // to the question branch.
        getQuestionURL = url;
        NewReplyReqBean newReplyReqBean = new NewReplyReqBean();
        NetworkService serviceCall = new NetworkService(getApplicationContext(), getQuestionURL, "get", this);
        serviceCall.call(newReplyReqBean);
    }

    /**
     * Any state other than VISIBLE, including INVISIBLE, counts as collapsed. Collapsed sections
     * are shown with the arrow turned 180 degrees, and open ones are hidden with the arrow set
     * back to 0.
     */
    public void toggelLayoutExpandeCollapse(LinearLayout toggel_this_view, ImageButton change_this_button) {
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
        // Guarded against null, unlike the dismiss calls, which also check isShowing so that a
        // dialog already closed is not dismissed again.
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
        // Parsed before the branch so the submit case can test its status; if parsing gives null,
        // a submit reply falls to the error dialog.
        QueBaseResponseBean submitted = QueBaseResponseBean.fromJson(response);
        // The question URL is checked first, so a reply is read as a question response whenever
        // its service matches that URL.
        if (service.equalsIgnoreCase(getQuestionURL)) {
            NewQueResBean newQueResBean = NewQueResBean.fromJson(response);
            if (newQueResBean != null && newQueResBean.status_code == 200) {
                if (newQueResBean.data != null) {
                }
            }

        } else if (service.equalsIgnoreCase(ansSubmitURL) && submitted != null && submitted.status_code == 200) {
            // A reply for the submit URL is a success when its body reports status 200.
            Log.e("Response Answer", "Response: " + response);
            Toast.makeText(this, "Thank You For Submitting Your Response!", Toast.LENGTH_SHORT).show();
            // Closes the screen right after the toast, so the user returns to whatever launched
            // the contest.
            finish();
        } else {
            // A refused submit, or a reply whose service matches neither URL, shows the generic
            // error.
            MessageDialog msg = new MessageDialog(this);
            msg.setButtonText("" + getString(R.string.text_ok));
            msg.show(getResources().getString(R.string.error_somethingwent),
                    getResources().getString(R.string.app_name));
        }
    }

    @Override
    public void onNetworkCallError(String service, String errorMessage) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // The same generic dialog is shown whichever request failed, and errorMessage is not
        // displayed.
        MessageDialog msg = new MessageDialog(this);
        msg.setButtonText("" + getString(R.string.text_ok));
        msg.show(getResources().getString(R.string.error_somethingwent),
                getResources().getString(R.string.app_name));
    }
}
