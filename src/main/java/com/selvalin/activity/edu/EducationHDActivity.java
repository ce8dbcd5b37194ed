/*
 * Shows the details of one activity: picture, name, start and end time, description and area.
 * initData picks the data source: a serializable ViewPagerDQBean extra fills the views at once,
 * otherwise three string ids are read from the intent and the detail is fetched from the server.
 * Both paths end in an overloaded setUi that fills the same six views, so the screen looks the
 * same whichever source supplied it. The only click handled is the back arrow, which closes the
 * screen.
 */
package com.selvalin.activity.edu;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.adapter.ViewPagerDQBean;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.personcenter.HomeActDetailres;
import com.selvalin.interfaces.AppHomeAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EducationHDActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private RelativeLayout rl_titlebar;
    private TextView tv_title_name;
    private TextView tv_right;
    private String organiseTypeId;
    private String organiseId;
    private String activeid;
    private ImageView iv_activity_icon;
    private TextView tv_act_name;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_act_des;
    private TextView tv_location;

    @Override
    public int intiLayout() {
        return R.layout.activity_education_hd;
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
        // The right-hand title text is cleared, so the title bar shows nothing on that side.
        tv_right.setText("");

        iv_activity_icon = (ImageView) findViewById(R.id.iv_activity_icon);
        tv_act_name = (TextView) findViewById(R.id.tv_act_name);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_act_des = (TextView) findViewById(R.id.tv_act_des);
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

    /**
     * With a ViewPagerDQBean extra the screen fills from it; the home callers put the activity's
     * ids instead, and the detail is then fetched from the server.
     */
    @Override
    public void initData() {
        // getSerializableExtra returns null when the extra is absent, which sends control to the
        // id-based fetch.
        ViewPagerDQBean viewPagerDQBean = (ViewPagerDQBean) getIntent().getSerializableExtra("ViewPagerDQBean");
        if (viewPagerDQBean != null) {
            setUi(viewPagerDQBean);
        } else {
            activeid = getIntent().getStringExtra("activeId");
            organiseTypeId = getIntent().getStringExtra("organiseTypeId");
            organiseId = getIntent().getStringExtra("organiseId");
            getActiveDea();
        }
    }

    /**
     * Builds the request from organiseTypeId and activeid only; organiseId is read from the intent
     * but not put into this request.
     */
    private void getActiveDea() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        baseRequestBean.setActiveId(activeid);
        Call<HomeActDetailres> homeActDetail = RetrofitUtils.create(AppHomeAPI.class).getHomeActDetail(RetrofitUtils.getRequestBody(baseRequestBean));
        homeActDetail.enqueue(new Callback<HomeActDetailres>() {
            @Override
            public void onResponse(Call<HomeActDetailres> call, Response<HomeActDetailres> response) {
                HomeActDetailres res = response.body();
                if (res != null) {
                    // A code other than 1 shows the server's message and leaves the views empty;
                    // success passes the data part to setUi.
                    if (res.getCode() != 1) {
                        ToastUtil.showToast(res.getMessage());
                    } else {
                        setUi(res.getData());
                    }
                } else {
                    ToastUtil.showToast("活动已结束");
                }
            }

            @Override
            public void onFailure(Call<HomeActDetailres> call, Throwable t) {
                // Transport failures, such as no connection or a timeout, show a fixed retry
                // notice and leave the views empty.
                ToastUtil.showToast("网络异常，请稍后重试");
            }
        });
    }

    /**
     * Both setUi overloads fill the same six views in the same way and differ only in the bean
     * they read from.
     */
    private void setUi(HomeActDetailres.DataBean dataBean) {
        DQPictureUtil.loadPicture(this, dataBean.getActivePic(), iv_activity_icon);
        tv_act_name.setText(dataBean.getActiveName());
        tv_start_time.setText(dataBean.getStartTime());
        tv_end_time.setText(dataBean.getEndTime());
        // fromHtml strips the markup, toString drops the styling spans and trim removes the
        // trailing newlines that block tags add, so "<p>Hi</p>" is shown as "Hi".
        tv_act_des.setText(Html.fromHtml(dataBean.getActiveSummary()).toString().trim());
        tv_location.setText(dataBean.getAreaName());
    }

    private void setUi(ViewPagerDQBean dataBean) {
        DQPictureUtil.loadPicture(this, dataBean.getUrl(), iv_activity_icon);
        tv_act_name.setText(dataBean.getActiveName());
        tv_start_time.setText(dataBean.getStartTime());
        tv_end_time.setText(dataBean.getEndTime());
        tv_act_des.setText(Html.fromHtml(dataBean.getActiveSummary()).toString().trim());
        tv_location.setText(dataBean.getAreaName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
