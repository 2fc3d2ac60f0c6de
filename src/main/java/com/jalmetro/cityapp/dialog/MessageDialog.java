/*
 * Shows a message dialog that cannot be cancelled, with a title, a message and one button whose
 * text and background colour can be set before showing. show(message, title) fills the views at
 * once if onCreate has already run; otherwise it sets a flag so that onCreate fills them. Pressing
 * the button dismisses the dialog and calls the optional listener. It also finishes a
 * ForgotPasswordActivity or SignupActivity host when that activity's status_code is "200".
 */
package com.jalmetro.cityapp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalmetro.cityapp.ForgotPasswordActivity;
import com.jalmetro.cityapp.R;
import com.jalmetro.cityapp.SignupActivity;
import com.jalmetro.cityapp.interfaces.DialogButtonListener;

public class MessageDialog extends Dialog {

	TextView btnOk;
	TextView tvTitle;

	TextView tvMessage;
	private String message;
	private String buttonText = "OK";
	private String title = "PathOps";
	/**
	 * True when show ran before the views existed, which tells onCreate to apply the title, button
	 * text and colour.
	 */
	private boolean changeView;
	private int colorId = R.color.white;
	private DialogButtonListener buttonListener;
	Context	mContext;

	public MessageDialog(Context context) {
		super(context);
		mContext = context;
	}

	public void show(String message, String title) {
		this.message = message;
		this.title = title;
		// btnOk is assigned only in onCreate, so a non-null value means the views exist and can be
		// updated directly.
		if (btnOk != null) {
			tvMessage.setText(message);
			btnOk.setText(buttonText);
			btnOk.setBackgroundColor(getContext().getResources().getColor(
					colorId));
			tvTitle.setText(title);
		} else {
			changeView = true;
		}
		// The context is cast to Activity. Showing on a finishing or destroyed activity is skipped
		// to avoid a bad window token crash.
		if ( !((Activity)mContext).isFinishing() && !((Activity)mContext).isDestroyed() ){
			show();
		}
		
	}

	public void setColorId(int colorId) {

		this.colorId = colorId;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_message);
		this.setCancelable(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		btnOk = (TextView) findViewById(R.id.btn_ok);
		tvMessage = (TextView) findViewById(R.id.tv_message);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		// The message is set on every create. Title, button text and colour are set only when the
		// flag was raised; otherwise the layout's own values stay.
		tvMessage.setText(message);
		if (changeView) {
			btnOk.setText(buttonText);
			btnOk.setBackgroundColor(getContext().getResources().getColor(
					colorId));
			tvTitle.setText(title);
		}
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (buttonListener != null) {
					buttonListener.onPositiveClick(new Bundle());
				}
				
				// The host is closed only after a successful request, judged by the activity's
				// status_code equal to "200" in any letter case.
				if(mContext instanceof ForgotPasswordActivity){
					if(((ForgotPasswordActivity)mContext).status_code.equalsIgnoreCase("200")){
					((ForgotPasswordActivity)mContext).finish();}
				}else if(mContext instanceof SignupActivity){
					if(((SignupActivity)mContext).status_code.equalsIgnoreCase("200")){
						((SignupActivity)mContext).finish();}
				}
			}

		});
	}

	public void setButtonListener(DialogButtonListener buttonListener) {
		this.buttonListener = buttonListener;
	}

}
