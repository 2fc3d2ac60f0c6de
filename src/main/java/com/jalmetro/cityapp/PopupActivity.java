/*
 * Small chooser screen with a cancel icon and two options, one for filing a complaint and one for
 * reporting news. Either option records an analytics event under the "ugc" category and opens
 * FileComplainActivity, where the boolean extra isReportNews selects the mode (true for news,
 * false for a complaint). The popup then finishes itself so it does not stay in the back stack.
 */
package com.jalmetro.cityapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PopupActivity extends Activity implements View.OnClickListener {

    ImageView button_cancel;
    TextView file_complain, report_news;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup);

        button_cancel = (ImageView) findViewById(R.id.button_cancel);
        file_complain = (TextView) findViewById(R.id.file_complain);
        report_news = (TextView) findViewById(R.id.report_news);

        button_cancel.setOnClickListener(this);
        file_complain.setOnClickListener(this);
        report_news.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:
                onBackPressed();
                break;
            case R.id.file_complain:
                fileComplain();
                break;
            case R.id.report_news:
                reportNews();
                break;
        }
    }

    private void reportNews() {
        JalmeTroApplication.getInstance().trackEvent("ugc", "news", "");
        startActivity(new Intent(this, FileComplainActivity.class)
                .putExtra("isReportNews", true)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // Finishing right after the launch means back from the complaint screen skips this popup.
        finish();
    }

    private void fileComplain() {
        JalmeTroApplication.getInstance().trackEvent("ugc", "complaint", "");
        startActivity(new Intent(this, FileComplainActivity.class)
                .putExtra("isReportNews", false)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
