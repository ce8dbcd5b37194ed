/*
 * Shopping-information screen with a back button and two rows. Each row checks DQUtilOne.isLogin
 * at click time and either opens its target screen or hands off to DQUtilOne.toLogin. All clicks
 * go through one onClick switch registered in initView.
 */
package com.selvalin.activity.personcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.activity.freshnew.FreshNewCartActivity;
import com.selvalin.activity.freshnew.FreshNewOrderActivity;
import com.selvalin.base.BaseActivity;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;

public class ShoppingMessageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private LinearLayout ll_reset_password;
    private LinearLayout ll_reset_telephone;

    @Override
    public int intiLayout() {
        return R.layout.activity_shopping_message;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("购物信息");
        tv_right = (TextView) findViewById(R.id.tv_right);
        // The right-hand title slot is left blank on this screen.
        tv_right.setText("");

        // Despite these ids, ll_reset_password opens FreshNewCartActivity and ll_reset_telephone
        // opens FreshNewOrderActivity in onClick.
        ll_reset_password = (LinearLayout) findViewById(R.id.ll_reset_password);
        ll_reset_password.setOnClickListener(this);
        ll_reset_telephone = (LinearLayout) findViewById(R.id.ll_reset_telephone);
        ll_reset_telephone.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // The login check runs on every tap rather than once at setup, so a user who logs in and
        // comes back is let through without the screen being rebuilt.
        switch (v.getId()) {
            case R.id.ll_reset_password:
                if (DQUtilOne.isLogin()) {
                    IntentUtil.showIntent(ShoppingMessageActivity.this, FreshNewCartActivity.class);
                } else {
                    DQUtilOne.toLogin(this);
                }
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_reset_telephone:
                if (DQUtilOne.isLogin()) {
                    IntentUtil.showIntent(ShoppingMessageActivity.this, FreshNewOrderActivity.class);
                } else {
                    DQUtilOne.toLogin(this);
                }
                break;
        }
    }
}
