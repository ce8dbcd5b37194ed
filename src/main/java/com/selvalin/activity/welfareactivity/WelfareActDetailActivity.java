/*
 * Shows the details of one welfare activity, identified by the "activeId" Intent extra.
 * initSuccessView inflates the layout and finds the views, and initData decides the first loading
 * state. A missing id gives ERROR; otherwise the request starts and LOADING is returned, with the
 * final state pushed to the loading pager from the callbacks. A response is converted to
 * WelfareDetail by RetrofitUtils.parseResponse. Only a result with code 1 reaches setUI, which
 * fills the text fields and loads the image.
 */
package com.selvalin.activity.welfareactivity;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.fresh.WelfareDetail;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 活动详情
 */

public class WelfareActDetailActivity extends BaseActivity2 implements View.OnClickListener {


    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private ImageView iv_right;
    private TextView tv_act_name;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_act_des;
    private TextView tv_organise_or_person;
    private TextView tv_organise;
    private TextView tv_location;
    private TextView tv_location_together;
    private TextView tv_enroll_people;
    private TextView tv_welfare;
    private TextView tv_leader;
    private TextView tv_leader_tel;
    private TextView tv_type;
    private TextView tv_welfare_now;
    private ImageView iv_icon;
    private String activeId = null;
    /**
     * Holds the most recently shown activity data. It is assigned only on a code-1 response.
     */
    private WelfareDetail.DataBean data;
    private LinearLayout ll_welfare_now;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // The share icon has no action and is hidden in initSuccessView.
            case R.id.iv_right://分享
                break;
        }
    }

    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(WelfareActDetailActivity.this);
        View view = View.inflate(WelfareActDetailActivity.this, R.layout.activity_welfare_act_detail, null);

        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("活动展示");
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_right.setImageDrawable(getResources().getDrawable(R.drawable.share_comment));
        iv_right.setOnClickListener(this);
        iv_right.setVisibility(View.GONE);

        tv_act_name = (TextView) view.findViewById(R.id.tv_act_name);
        tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
        tv_act_des = (TextView) view.findViewById(R.id.tv_act_des);
        tv_organise_or_person = (TextView) view.findViewById(R.id.tv_organise_or_person);
        tv_organise = (TextView) view.findViewById(R.id.tv_organise);
        tv_location = (TextView) view.findViewById(R.id.tv_location);
        tv_location_together = (TextView) view.findViewById(R.id.tv_location_together);
        tv_enroll_people = (TextView) view.findViewById(R.id.tv_enroll_people);
        tv_welfare = (TextView) view.findViewById(R.id.tv_welfare);
        tv_leader = (TextView) view.findViewById(R.id.tv_leader);
        tv_leader_tel = (TextView) view.findViewById(R.id.tv_leader_tel);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        ll_welfare_now = (LinearLayout) view.findViewById(R.id.ll_welfare_now);
        tv_welfare_now = (TextView) view.findViewById(R.id.tv_welfare_now);
        return view;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        activeId = getIntent().getStringExtra("activeId");
        // Only null is rejected. An empty id still triggers a request.
        if (activeId == null) {
            return LoadingPager.LoadedResult.ERROR;
        } else {
            getActiveDea(activeId);
            return LoadingPager.LoadedResult.LOADING;
        }
    }

    /**
     * 活动数据
     */
    private void getActiveDea(String activeId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();

        baseRequestBean.setActiveId(activeId);
        Call<Object> actDetailCall = RetrofitUtils.create(AppEducationServerAPI.class).welfareActDetail(RetrofitUtils.getRequestBody(baseRequestBean));
        actDetailCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The listener passed to parseResponse forwards whatever result it reports to the
                // loading pager and toasts the accompanying tip message.
                WelfareDetail welfareDetail = RetrofitUtils.parseResponse(WelfareDetail.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        updataUi(getLoadingPager(), result);
                        ToastUtil.showToast(tipMessage);
                    }
                });
                // Non-1 codes change nothing here. Any state change for them comes only through
                // the listener above.
                if (welfareDetail != null) {
                    if (welfareDetail.getCode() == 1) {
                        data = welfareDetail.getData();
                        setUI(data);
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A transport failure sets the pager to its error state without a toast.
                updataUi(getLoadingPager(), LoadingPager.STATE_ERROR);
            }
        });
    }

    private void setUI(WelfareDetail.DataBean data) {
        if (data != null) {
            try {
                tv_act_name.setText(data.getActiveName());
                tv_start_time.setText(data.getStartTime());
                tv_end_time.setText(data.getEndTime());
                // The summary arrives as HTML. It is rendered to plain text and trimmed so that
                // line breaks produced around block tags do not pad the description.
                tv_act_des.setText(Html.fromHtml(data.getActiveSummary()).toString().trim());

                int activeType = data.getActiveType();
                // activeType 1 labels the organiser field as a person (举办人) and hides the score
                // row. Any other value labels it as an organisation (举办机构) and shows the row.
                if (1 == activeType) {
                    tv_organise_or_person.setText("举办人");
                    ll_welfare_now.setVisibility(View.GONE);
                } else {
                    tv_organise_or_person.setText("举办机构");
                    ll_welfare_now.setVisibility(View.VISIBLE);
                }
                // The score is written even when its row is hidden, so the view always holds the
                // latest value.
                tv_welfare_now.setText(data.getScore() + "");
                tv_organise.setText(data.getOrganiseName());
                tv_location_together.setText(data.getArriveAddress());
                tv_location.setText(data.getActiveAddress());

                tv_enroll_people.setText(data.getEnrollNum() + "");
                int needMoney = data.getNeedMoney();

                String moneyString;
                // Zero cost is shown as "免费" and any other amount as its number, e.g. 30 is shown
                // as "30".
                if (needMoney == 0) {
                    moneyString = "免费";
                } else {
                    moneyString = needMoney + "";
                }
                tv_welfare.setText(moneyString);
                tv_leader.setText(data.getLeaderName());
                tv_leader_tel.setText(data.getLeaderTel() + "");
                tv_type.setText(data.getActiveTypeName());

                DQPictureUtil.loadPicture(WelfareActDetailActivity.this, data.getImgUrl(), iv_icon);

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("数据展示有误");
            }
        }
    }
}
