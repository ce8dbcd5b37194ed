/*
 * Sets up an about page: initView binds a title bar, a button, three rows and a rating bar, and
 * registers one shared click handler on the back arrow, the button and the rows. Clicks on
 * ll_target and ll_future show the same coming-soon toast, and the back arrow finishes the
 * activity. initData does nothing.
 */
package com.selvalin.activity.personcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.ToastUtil;

/**
 * 关于我们
 */

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;


    private Button tv_no_login;
    private LinearLayout ll_reset_password, ll_target, ll_future;
    private RatingBar ratingbar;


    @Override
    public int intiLayout() {
        // Layout resource for this screen; each id looked up in initView must exist in it, because
        // every lookup result is used without a null check.
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);

        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("关于我们");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");


        tv_no_login = (Button) findViewById(R.id.tv_no_login);

        tv_no_login.setOnClickListener(this);


        ll_reset_password = (LinearLayout) findViewById(R.id.ll_reset_password);

        ll_reset_password.setOnClickListener(this);
        ll_target = (LinearLayout) findViewById(R.id.ll_target);
        ll_target.setOnClickListener(this);
        ll_future = (LinearLayout) findViewById(R.id.ll_future);
        ll_future.setOnClickListener(this);
        ratingbar = (RatingBar) findViewById(R.id.ratingBar1);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; the two coming-soon rows are separate cases that show the same
        // toast.
        switch (view.getId()) {
            case R.id.ll_target:
                ToastUtil.showToast("敬请期待");
                break;
            case R.id.ll_future:
                ToastUtil.showToast("敬请期待");
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
