/*
 * Shows a payment-success screen whose two text fields are filled from String extras of the
 * starting intent: tv_jade_welfare from payIntegral and tv_jade_balance from myIntegral. The back
 * arrow and the confirm button both finish the activity without setting a result.
 */
package com.selvalin.activity.kstreet;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.utils.DQUtilOne;

/**
 * 支付成功 美丽玉化福利详情
 */
public class PaySuccessJadeActivity extends Activity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private RelativeLayout rl_titlebar;
    private Button bt_confirm;
    private TextView tv_jade_balance;
    private TextView tv_jade_welfare;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DQUtilOne.setStatusBarSystem(this);

        setContentView(R.layout.activity_pay_success_jade);
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("支付成功");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(this);
        // JadeBuyClassActivity puts the points paid and the points left.
        tv_jade_welfare = (TextView) findViewById(R.id.tv_jade_welfare);
        // The values are read with getStringExtra, so the caller must put them as Strings. A
        // missing extra, or one of another type, yields null and the field shows no text.
        tv_jade_welfare.setText(getIntent().getStringExtra("payIntegral"));
        tv_jade_balance = (TextView) findViewById(R.id.tv_jade_balance);
        tv_jade_balance.setText(getIntent().getStringExtra("myIntegral"));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
            // Both ids share one case, so either one closes the screen.
            case R.id.bt_confirm:
                finish();
                break;
        }
    }
}
