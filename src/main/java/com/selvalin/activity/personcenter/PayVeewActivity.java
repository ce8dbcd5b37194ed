/*
 * Shows a screen with the title "历史简介" and the layout's content. The back arrow closes it, and no
 * data is loaded.
 */
package com.selvalin.activity.personcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;

public class PayVeewActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_right;
    private TextView tv_title_name;
    private ImageView iv_left;

    @Override
    public int intiLayout() {
        return R.layout.activity_pay_view;
    }

    @Override
    public void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("历史简介");
        tv_right = (TextView) findViewById(R.id.tv_right);
        // The right-hand text view is set to empty, so the title bar shows nothing on that side.
        tv_right.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void initData() {

    }
}
