/*
 * Payment-complete screen built on a plain Activity: onCreate sets the layout and titles, and both
 * the back icon and the confirm button close the screen.
 */
package com.selvalin.activity.freshnew;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.utils.DQUtilOne;

public class FreshNewPaySuccessActivity extends Activity implements View.OnClickListener {


    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private Button bt_confirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        DQUtilOne.setStatusBarSystem(this);

        setContentView(R.layout.activity_fresh_new_pay_success);

        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);


        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        // The title is set in code rather than taken from the layout.
        tv_title_name.setText("支付完成");

        tv_right = (TextView) findViewById(R.id.tv_right);
        // The right-hand title text is blanked so nothing shows there.
        tv_right.setText("");

        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon falls through to the confirm case, so both simply finish the activity.
            case R.id.iv_left:
            case R.id.bt_confirm:
                FreshNewPaySuccessActivity.this.finish();
                break;
        }
    }
}
