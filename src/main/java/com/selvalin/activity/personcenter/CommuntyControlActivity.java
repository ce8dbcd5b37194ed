/*
 * Community management menu with two entries, one for goods applications and one for community
 * orders. Each entry opens its fresh-new activity when the user is logged in; otherwise it sends
 * the user to the login flow through DQUtilOne. The back arrow finishes the screen.
 */
package com.selvalin.activity.personcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.activity.freshnew.FreshNewCommunityApplyActivity;
import com.selvalin.activity.freshnew.FreshNewCommunityOrderActivity;
import com.selvalin.base.BaseActivity;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;

public class CommuntyControlActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private LinearLayout ll_good_apply;
    private LinearLayout ll_commu_order;


    @Override
    public int intiLayout() {
        return R.layout.activity_community_control;

    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("社区管理");
        tv_right = (TextView) findViewById(R.id.tv_right);
        // The right-hand title text is blanked so that only the title shows.
        tv_right.setText("");

        ll_good_apply = (LinearLayout) findViewById(R.id.ll_good_apply);
        ll_good_apply.setOnClickListener(this);
        ll_commu_order = (LinearLayout) findViewById(R.id.ll_commu_order);
        ll_commu_order.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_good_apply:
                // Login is checked at click time, not at screen start, so a session that ends
                // while this screen is open is caught on the next tap.
                if (DQUtilOne.isLogin()) {
                    IntentUtil.showIntent(this, FreshNewCommunityApplyActivity.class);

                } else {
                    DQUtilOne.toLogin(this);
                }
                break;
            case R.id.ll_commu_order:
                if (DQUtilOne.isLogin()) {
                    IntentUtil.showIntent(this, FreshNewCommunityOrderActivity.class);

                } else {
                    DQUtilOne.toLogin(this);
                }
                break;

        }
    }

    @Override
    public void initData() {

    }
}
