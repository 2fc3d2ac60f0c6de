/*
 * Shows the replies to one comment passed in through the launching intent, and lets the user post
 * a reply, delete a reply or report one through NetworkService. Each request stores its URL in a
 * field before the call, and onNetworkCallCompleted routes a response by comparing the service
 * string with those fields, so only the most recent URL of each kind is recognised. The replies
 * list is changed in place and the adapter is refreshed after each change. On leaving, the list
 * goes back to the caller with the original position under result code 1010. One progress dialog
 * is shown when a call starts and dismissed on completion or error.
 */
package com.jalmetro.cityapp;

import com.jalmetro.cityapp.SignUp.LoginActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.cityapp.adapter.AdapterReply;
import com.jalmetro.cityapp.apppreferences.AppPreferences;
import com.jalmetro.cityapp.bean.requestbean.newRequestBEan.NewReplyReqBean;
import com.jalmetro.cityapp.bean.requestbean.newRequestBEan.ReqReportCommentBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.CommentInnerData;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewDeleteComResBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewReplyResBean;
import com.jalmetro.cityapp.bean.responsebean.NewResponseBean.NewResReportBean;
import com.jalmetro.cityapp.dialog.AppDialogs;
import com.jalmetro.cityapp.dialog.MessageDialog;
import com.jalmetro.cityapp.interfaces.INetworkEvent;
import com.jalmetro.cityapp.interfaces.OnCommentClickListner;
import com.jalmetro.cityapp.network.NetworkService;
import com.jalmetro.cityapp.network.constants.AppNetworkConstants;

import java.util.ArrayList;

/**
 * Receives the report and delete callbacks for individual replies, and the network callbacks for
 * every request it sends.
 */
public class ReplyActivity extends BaseActivity implements OnCommentClickListner, INetworkEvent {
    ImageView iv_header_left, btn_send;
    TextView tv_header_comments, tv_no_data;
    EditText et_reply;
    RecyclerView recyclerview_reply;
    AdapterReply adapterReply;
    /**
     * Parent comment; its client_id, property_id, linked_to and _id fill every new reply request.
     */
    CommentInnerData commentInnerData;
    private Dialog mProgressDialog;
    /**
     * The same list object as commentInnerData.replies, so every add or remove here also changes
     * that object, and this list is what setBackResult returns.
     */
    ArrayList<CommentInnerData.Replies> listreplies;
    /**
     * These three URLs act as routing keys: a response is matched to its request only by equality
     * with one of them.
     */
    String sendReplyURL = "";
    String deleteCommentURL = "";
    String reportCommentURL = "";
    /**
     * Position of the parent comment in the caller's list, returned unchanged so the caller knows
     * which entry to update.
     */
    int position;
    /**
     * Index of the reply whose delete is pending; the delete response carries no index, so the
     * handler reads it from here.
     */
    int DelPos;
    NewReplyResBean newReplyResBean;
    /**
     * Count shown in the header; it starts from the intent extra and is reset to the list size
     * after each successful add or delete.
     */
    private int numberReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        initViews();
        initVariables();
        JalmeTroApplication.getInstance().trackScreenView("Reply Activity");
    }

    @Override
    protected void initViews() {
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        iv_header_left = (ImageView) findViewById(R.id.iv_header_left);
        btn_send = (ImageView) findViewById(R.id.btn_send);
        et_reply = (EditText) findViewById(R.id.et_reply);
        tv_header_comments = (TextView) findViewById(R.id.tv_header_comments);
        recyclerview_reply = (RecyclerView) findViewById(R.id.recyclerview_reply);
        recyclerview_reply.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initVariables() {
        // Created once and reused for every network call on this screen.
        mProgressDialog = AppDialogs.showProgressDialog(this, true);
        if (getIntent().getExtras() != null) {
            position = getIntent().getIntExtra("position", 0);
            commentInnerData = (CommentInnerData) getIntent().getSerializableExtra("CommentData");
            numberReply = getIntent().getIntExtra("numberReply", 0);
            // Replies come from the deserialized comment, not from a fresh request.
            listreplies = commentInnerData.replies;
            // Launched as "write_reply", the screen opens with the keyboard up, the write button
            // hidden and focus on the input, so the user can type at once.
            if(getIntent().getStringExtra("fromWhere").equals("write_reply")){
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                findViewById(R.id.btn_write_comment).setVisibility(View.GONE);
                et_reply.setFocusable(true);
                et_reply.requestFocus();
            }

        }
        // Singular label for 0 or 1, plural otherwise; for example numberReply 3 gives replies_p
        // followed by " (3)". The response handlers later use reply/replies instead of the _p
        // strings.
        if(numberReply <= 1) {
            tv_header_comments.setText(getResources().getString(R.string.reply_p) + " (" + numberReply + ")");
        }else {
            tv_header_comments.setText(getResources().getString(R.string.replies_p) + " (" + numberReply + ")");
        }
        adapterReply = new AdapterReply(this, listreplies);
        recyclerview_reply.setAdapter(adapterReply);
        // The empty-state text is shown here only when the list starts empty; the network handlers
        // toggle it after later changes.
        if (listreplies.size() == 0) {
            tv_no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1001 is the request code sent by startActivityForResult() below; only a successful
        // sign-in shows the toast, and nothing else changes.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // Returned from a successful sign-in
                Toast.makeText(this, "You can now reply on the comment!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens LoginActivity with login_flag 14; the outcome comes back through onActivityResult
     * under request code 1001.
     */
    public void startActivityForResult() {
        Intent intent = new Intent(ReplyActivity.this, LoginActivity.class);
        intent.putExtra("login_flag", 14);
        startActivityForResult(intent, 1001);
    }

    /**
     * Hides the keyboard before finishing, then returns the same result as the back key.
     */
    public void OnBackClick(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
        setBackResult();
    }

    /**
     * Sends back the parent position and the current replies list; the caller sees the custom
     * result code 1010, not RESULT_OK.
     */
    public void setBackResult(){
        Intent in = new Intent();
        in.putExtra("position", position);
        in.putExtra("returnReply", listreplies);
        setResult(1010, in);
        finish();
    }

    @Override
    public void onBackPressed() {
        setBackResult();
    }

    public void callSendReplyAPI(String story_type) {
        // Endpoint is the base comment URL plus the type the parent comment is linked to; it is
        // kept in the field so the response can be routed.
        sendReplyURL = AppNetworkConstants.BASE_COMMENT_URL + story_type;
        NewReplyReqBean newReplyReqBean = new NewReplyReqBean();
        newReplyReqBean.client = commentInnerData.client_id;
        newReplyReqBean.comment = et_reply.getText().toString();
        newReplyReqBean.property = commentInnerData.property_id;
        newReplyReqBean.comment_type_id = commentInnerData.linked_to.id;
        // parent_id ties the new reply to the parent comment; the other fields copy the parent's
        // client, property and linked item.
        newReplyReqBean.parent_id = commentInnerData._id;

        NetworkService serviceCall = new NetworkService(getApplicationContext(), sendReplyURL, "post", this);
        serviceCall.call(newReplyReqBean);
    }

    public void onClickSubmitReply(View view) {
        // Blank or whitespace-only input is rejected, but accepted text is sent untrimmed.
        if (et_reply.getText().toString().trim().length() > 0) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
            // The request bean reads the text before the field is cleared on the next line. The
            // new reply only shows once the server answers.
            callSendReplyAPI(commentInnerData.linked_to.type);
            et_reply.setText("");
            findViewById(R.id.btn_write_comment).setVisibility(View.VISIBLE);
        }else
            Toast.makeText(this, "Write Something First!", Toast.LENGTH_SHORT).show();
    }

    public void onClickWriteReply(View view) {
        // Only a non-empty SSO id opens the input; otherwise a sign-in prompt dialog is shown
        // instead.
        if (AppPreferences.INSTANCE.getSSoId().length() > 0) {
            findViewById(R.id.btn_write_comment).setVisibility(View.GONE);
            et_reply.setFocusable(true);
            et_reply.requestFocus();
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et_reply,InputMethodManager.SHOW_FORCED);
        }else
            AppDialogs.showBookMarkDialog(this,getResources().getString(R.string.are_you_login));
    }

    // ---- Delete Comment Api
    private void callDeleteCommentApi(int position) {
        // Delete endpoint is the base delete URL plus the reply's _id; the body is an empty reply
        // bean.
        deleteCommentURL = AppNetworkConstants.BASE_COMMENT_DELETE_URL + listreplies.get(position)._id;
        NetworkService serviceCall = new NetworkService(getApplicationContext(), deleteCommentURL, "post", this);
        serviceCall.call(new NewReplyReqBean());
    }

    // ---- Report Comment Api
    private void callReportCommentApi(int position) {
        ReqReportCommentBean reqReportCommentBean = new ReqReportCommentBean();
        // Report URL is a fixed base, so every report response matches it regardless of which
        // reply was reported.
        reportCommentURL = AppNetworkConstants.BASE_COMMENT_REPORT_URL;
        reqReportCommentBean.comment_id = listreplies.get(position)._id;
        reqReportCommentBean.client = "YOUR_COMMENT_CLIENT_ID";
        reqReportCommentBean.property = "YOUR_COMMENT_PROPERTY_ID";
        NetworkService serviceCall = new NetworkService(getApplicationContext(), reportCommentURL, "post", this);
        serviceCall.call(reqReportCommentBean);
    }

    @Override
    public void onCommentReport(int position) {
        callReportCommentApi(position);
    }

    @Override
    public void onCommentDelete(int position) {
        // Stored before the call because the completion handler needs it to remove the right row.
        DelPos = position;
        callDeleteCommentApi(position);
    }

    @Override
    public void onNetworkCallInitiated(String service) {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    @Override
    public void onNetworkCallCompleted(String service, String response) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        Log.e("responseReply", "Response: " + response);
        // Compared case-insensitively with the stored URLs in a fixed order; a service that
        // matches none falls through to the generic error dialog.
        if (service.equalsIgnoreCase(sendReplyURL)) {
            NewReplyResBean newReplyResBean = NewReplyResBean.fromJson(response);
            if (newReplyResBean != null && newReplyResBean.status_code == 200 && newReplyResBean.data != null) {
                // New replies go to index 0 and the list scrolls to the top, so the newest reply
                // appears first.
                listreplies.add(0,newReplyResBean.data);
                adapterReply.notifyDataSetChanged();
                recyclerview_reply.scrollToPosition(0);
                if (listreplies.size() == 0) {
                    tv_no_data.setVisibility(View.VISIBLE);
                }
                else
                    tv_no_data.setVisibility(View.GONE);
                // numberReply is reassigned inside the string; for example 2 replies plus a new
                // one gives size 3 and the plural label with " (3)".
                if(listreplies.size() <= 1) {
                    tv_header_comments.setText(getResources().getString(R.string.reply) + " (" + (numberReply = listreplies.size()) + ")");
                }else {
                    tv_header_comments.setText(getResources().getString(R.string.replies) + " (" + (numberReply = listreplies.size()) + ")");
                }
            }
        } else if (service.equalsIgnoreCase(deleteCommentURL)) {
            NewDeleteComResBean deleteResBean = NewDeleteComResBean.fromJson(response);
            if (deleteResBean != null && deleteResBean.status_code == 200) {
                // Removes by the stored index, so DelPos must still point at the same reply when
                // the response arrives.
                listreplies.remove(DelPos);
                adapterReply.notifyDataSetChanged();
                recyclerview_reply.scrollToPosition(listreplies.size() - 1);
                // After a delete the input is cleared and the write button is shown again.
                et_reply.setText("");
                findViewById(R.id.btn_write_comment).setVisibility(View.VISIBLE);
                if (listreplies.size() == 0) {
                    tv_no_data.setVisibility(View.VISIBLE);
                }
                else
                    tv_no_data.setVisibility(View.GONE);
                if(listreplies.size() <= 1) {
                    tv_header_comments.setText(getResources().getString(R.string.reply) + " (" + (numberReply = listreplies.size()) + ")");
                }else {
                    tv_header_comments.setText(getResources().getString(R.string.replies) + " (" + (numberReply = listreplies.size()) + ")");
                }
            }
        } else if (service.equalsIgnoreCase(reportCommentURL)) {
            NewResReportBean resReportBean = NewResReportBean.fromJson(response);
            // Here status_code is a string compared with "200", while the reply and delete beans
            // compare an int.
            if (resReportBean!=null && resReportBean.status_code.equalsIgnoreCase("200")) {
                MessageDialog msg = new MessageDialog(this);
                msg.setButtonText("" + getString(R.string.text_ok));
                msg.show(getString(R.string.abuse_report_success), getResources().getString(R.string.app_name));
            }else {
                MessageDialog msg = new MessageDialog(this);
                msg.setButtonText("" + getString(R.string.text_ok));
                msg.show("" + getString(R.string.already_reported), getResources().getString(R.string.app_name));
            }
        }else {
            // Reached for a service string that matches none of the three stored URLs.
            MessageDialog msg = new MessageDialog(this);
            msg.setButtonText("" + getString(R.string.text_ok));
            msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
        }
    }

    @Override
    public void onNetworkCallError(String service, String errorMessage) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        MessageDialog msg = new MessageDialog(this);
        msg.setButtonText("" + getString(R.string.text_ok));
        msg.show(getResources().getString(R.string.error_somethingwent), getResources().getString(R.string.app_name));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen leaves the foreground, including the back-key
        // path that skips OnBackClick.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_reply.getWindowToken(), 0);
    }
}
