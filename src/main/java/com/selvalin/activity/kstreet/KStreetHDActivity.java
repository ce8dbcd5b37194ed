/*
 * Shows the details of one event passed in as a ViewPagerDQBean under the intent extra
 * "ViewPagerDQBean". initView binds the title bar and the detail views, and initData then either
 * fills them through setUi or, when the extra is absent, shows a toast and closes the screen two
 * seconds later. Only the back arrow is handled in onClick.
 */
package com.selvalin.activity.kstreet;

import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.adapter.ViewPagerDQBean;
import com.selvalin.base.BaseActivity;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.ToastUtil;

public class KStreetHDActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private ImageView iv_activity_icon;
    private TextView tv_act_name;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_act_des;
    private TextView tv_organise;
    private TextView tv_location;

    @Override
    public int intiLayout() {
        return R.layout.activity_k_street_hd;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("活动展示");
        tv_right = (TextView) findViewById(R.id.tv_right);
        // Clears the right-hand title text so nothing shows beside the title.
        tv_right.setText("");
        iv_activity_icon = (ImageView) findViewById(R.id.iv_activity_icon);
        tv_act_name = (TextView) findViewById(R.id.tv_act_name);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_act_des = (TextView) findViewById(R.id.tv_act_des);
        tv_organise = (TextView) findViewById(R.id.tv_organise);
        tv_organise.setOnClickListener(this);
        tv_location = (TextView) findViewById(R.id.tv_location);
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
        // A missing extra gives null here, which the branch below handles.
        ViewPagerDQBean dqBean = (ViewPagerDQBean) getIntent().getSerializableExtra("ViewPagerDQBean");
        if (dqBean != null) {
            setUi(dqBean);
        } else {
            ToastUtil.showToast("活动信息有误");
            // The Handler posts to the looper of the thread that creates it, and the two-second
            // delay lets the error toast be seen before finish closes the screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2 * 1000);
        }
    }

    private void setUi(ViewPagerDQBean dqBean) {
        // The picture is loaded from the bean's url straight into the event icon view.
        DQPictureUtil.loadPicture(this, dqBean.getUrl(), iv_activity_icon);
        tv_act_name.setText(dqBean.getActiveName());
        tv_start_time.setText(dqBean.getStartTime());
        tv_end_time.setText(dqBean.getEndTime());
        // Html.fromHtml turns the HTML summary into text, toString drops the styling spans, and
        // trim removes the blank lines left at the ends, e.g. a summary of "<p>Hi</p>" becomes
        // "Hi".
        tv_act_des.setText(Html.fromHtml(dqBean.getActiveSummary()).toString().trim());
        tv_organise.setText(dqBean.getTypeName());
        tv_location.setText(dqBean.getAddress());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
