/*
 * A bare screen with a title bar whose title and right-hand text are blanked and whose back icon
 * closes it; it loads no data.
 */
package com.selvalin.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.utils.DQUtilOne;

public class A_textActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;

    @Override
    public int intiLayout() {
        return R.layout.activity_a_text;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = findViewById(R.id.tv_title_name);
        tv_title_name.setText("");
        tv_right = findViewById(R.id.tv_right);
        tv_right.setText("");
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only iv_left registers this activity as its click listener, so the back icon is the one
        // case to handle here.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
