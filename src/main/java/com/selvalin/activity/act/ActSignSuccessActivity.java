/*
 * Confirmation screen shown after signing up for an activity, offering two ways onward. onCreate
 * reads activeId and periodId from the launching intent. The confirm button opens
 * WelfareMainActivity with the extra "second" set to true, the vote button opens
 * ActVideoListActivity with both ids, and the back arrow only closes. Every one of these three
 * actions finishes this screen.
 */
package com.selvalin.activity.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.activity.welfareactivity.WelfareMainActivity;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;

public class ActSignSuccessActivity extends Activity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private RelativeLayout rl_titlebar;
    private Button bt_confirm;
    private Button bt_confirm_to_vote;
    private String activeId;
    private String periodId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is a plain Activity, so the status bar and layout are set up here directly.
        DQUtilOne.setStatusBarSystem(this);
        setContentView(R.layout.activity_act_sign_success);
        rl_titlebar = findViewById(R.id.rl_titlebar);
        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = findViewById(R.id.tv_title_name);
        tv_title_name.setText("报名成功");
        tv_right = findViewById(R.id.tv_right);
        tv_right.setText("");

        bt_confirm = findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(this);
        bt_confirm_to_vote = findViewById(R.id.bt_confirm_to_vote);
        bt_confirm_to_vote.setOnClickListener(this);
        activeId = getIntent().getStringExtra("activeId");
        periodId = getIntent().getStringExtra("periodId");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_confirm:
                Intent intent = new Intent(this, WelfareMainActivity.class);
                intent.putExtra("second", true);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so going back from the opened
                // screen does not return here.
                finish();
                break;
            case R.id.bt_confirm_to_vote:
                // Concatenating "" turns a missing periodId into the text "null", while activeId
                // is passed as received.
                IntentUtil.showIntent(this, ActVideoListActivity.class, "periodId", periodId + "", "activeId", activeId);
                finish();
                break;
        }
    }
}
