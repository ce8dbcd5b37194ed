/*
 * Shows the details of a finished transfer: who received it, the amount, an optional remark and
 * the time. All of these are read as strings from the intent extras "targetUserId", "remake",
 * "money" and "transferTime". The activity closes itself when no recipient id is given.
 */
package com.selvalin.activity.personcenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.UserMessage;
import com.selvalin.uikit.utils.DQTUIKITUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.view.DQTitleBar;

/**
 * 转账详情界面
 */

public class TransferResultActivity extends BaseActivity implements View.OnClickListener {
    private String targetUserId;
    private TextView tv_name;
    private TextView tv_money;
    private LinearLayout ll_remake_contain;
    private TextView tv_remake;
    private DQTitleBar dq_title;
    private String money;
    private String remake;
    private String transferTime;
    private TextView tv_transfer_time;

    @Override
    public int intiLayout() {
        return R.layout.activity_tranfer_result;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        dq_title = (DQTitleBar) findViewById(R.id.dq_title);
        dq_title.initDefault(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, "转账详情");
        // Missing extras come back as null.
        targetUserId = getIntent().getStringExtra("targetUserId");
        remake = getIntent().getStringExtra("remake");
        money = getIntent().getStringExtra("money");
        transferTime = getIntent().getStringExtra("transferTime");

        tv_name = (TextView) findViewById(R.id.tv_name);
        if (TextUtils.isEmpty(targetUserId)) {
            finish();
        }
        String name = DQTUIKITUtil.getName(targetUserId);
        // When UserMessage.userId equals targetUserId, the name prefix is dropped and only "已收款"
        // is shown.
        if (UserMessage.userId.equals(targetUserId)) {
            tv_name.setText("已收款");
        } else {
            // With a recipient other than the current user, the name is prefixed, e.g. "Li" gives
            // "Li已收款".
            tv_name.setText(name + "已收款");
        }

        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_money.setText(money);
        ll_remake_contain = (LinearLayout) findViewById(R.id.ll_remake_contain);
        tv_remake = (TextView) findViewById(R.id.tv_remake);

        // The whole remark row is hidden when the remark is null or empty, rather than showing a
        // blank value.
        if (TextUtils.isEmpty(remake)) {
            ll_remake_contain.setVisibility(View.GONE);
        } else {
            ll_remake_contain.setVisibility(View.VISIBLE);
            tv_remake.setText(remake);
        }
        tv_transfer_time = (TextView) findViewById(R.id.tv_transfer_time);
        // String concatenation turns a missing time into the literal text "null" after the label.
        tv_transfer_time.setText("转账时间:" + transferTime);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
