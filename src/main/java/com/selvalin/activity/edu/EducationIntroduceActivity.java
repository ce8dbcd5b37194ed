/*
 * Shows one education organisation's profile. initData takes an organise type and id bean from the
 * launching intent, or a fixed fallback pair, and posts it to the education server. parsData then
 * fills the title, name, icon, leader photo and HTML descriptions from the response. The fields
 * requestBean, organiseName and eduPic are set during loading and read later by onClick, which
 * passes them to the detail and consultation screens. The views must be bound before a response
 * arrives, because parsData writes straight into them.
 */
package com.selvalin.activity.edu;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.EducationIntroduceResponseBean;
import com.selvalin.bean.OrganiseTypeIdAndOrganiseIdBean;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//教育介绍

public class EducationIntroduceActivity extends BaseActivity implements View.OnClickListener{

    private FrameLayout fl_edu_pic;
    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private ImageView iv_right;
    private TextView tv_company;
    private TextView tv_company_detail;
    private ImageView iv_edu_leader;
    private TextView tv_leader_name;
    private TextView tv_leader_desc;
    private ImageView iv_edu_icon;
    private Button bt_consultation;
    private Button bt_start_study;
    private TextView tv_detail;
    /**
     * Set in initData, so it is non-null once loading has started; the same object is both the
     * request payload and the extra forwarded to the detail screen.
     */
    private OrganiseTypeIdAndOrganiseIdBean requestBean;
    /**
     * Stays null until a response is parsed; the consultation button passes whatever value is
     * current at tap time.
     */
    private String organiseName;
    /**
     * Replaced by the organisation icon URL in parsData, which may make it null; onClick forwards
     * it only when it is non-null and non-empty.
     */
    private String eduPic ="";


    @Override
    public int intiLayout() {
        return R.layout.activity_education_instroduce;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        fl_edu_pic = (FrameLayout) findViewById(R.id.fl_edu_pic);
        fl_edu_pic.setOnClickListener(this);
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        // Placeholder title, overwritten with the organisation name once the response is parsed.
        tv_title_name.setText("大学");
        iv_right = (ImageView) findViewById(R.id.iv_right);
        // INVISIBLE rather than GONE keeps the view's space in the title bar layout.
        iv_right.setVisibility(View.INVISIBLE);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_company_detail = (TextView) findViewById(R.id.tv_company_detail);
        iv_edu_leader = (ImageView) findViewById(R.id.iv_edu_leader);
        tv_leader_name = (TextView) findViewById(R.id.tv_leader_name);
        tv_leader_desc = (TextView) findViewById(R.id.tv_leader_desc);
        iv_edu_icon = (ImageView) findViewById(R.id.iv_edu_icon);
        bt_consultation = (Button) findViewById(R.id.bt_consultation);
        bt_consultation.setOnClickListener(this);
        bt_start_study = (Button) findViewById(R.id.bt_start_study);
        bt_start_study.setOnClickListener(this);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_detail.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_detail:  //查看详细介绍
                // Taps that come before initData has set the bean do nothing.
                if (requestBean!=null){
                    Intent intent = new Intent(this,EducationDetailIntroduceActivity.class);
                    intent.putExtra("OrganiseTypeIdAndOrganiseIdBean",requestBean);
                    // The icon extra is left out, rather than sent empty, while no icon has been
                    // loaded.
                    if (eduPic!=null&&eduPic.length()!=0){
                        intent.putExtra("eduPic",eduPic);
                    }
                    startActivity(intent);
                }
                break;

            case R.id.bt_consultation:     //咨询
                Intent intent = new Intent(this,EduHostListActivity.class);
                // The organise id comes from the incoming or fallback bean, not from the server
                // response.
                intent.putExtra("current_organiseId",requestBean.getOrganiseId());
                intent.putExtra("current_organise_name",organiseName);
                startActivity(intent);
                break;
            case R.id.bt_start_study:  //开始学习
                IntentUtil.showIntent(this,EduLiveListActivity.class);
                break;
        }
    }



    @Override
    public void initData() {
        Intent intent = getIntent();
        requestBean = intent.getParcelableExtra("OrganiseTypeIdAndOrganiseIdBean");
        if (requestBean==null){
            // Fallback used when the screen is opened without the extra, so the request always
            // carries a type and id pair.
            requestBean = new OrganiseTypeIdAndOrganiseIdBean("10","12502047");
        }
        RequestBody body = RetrofitUtils.getRequestBody(requestBean);
        Call<EducationIntroduceResponseBean> costCar = RetrofitUtils.
                create(AppEducationServerAPI.class).getEducation(body);
        // The call runs asynchronously; Retrofit on Android delivers callbacks on the main thread,
        // so parsData may update views directly.
        costCar.enqueue(new Callback<EducationIntroduceResponseBean>() {
            @Override
            public void onResponse(Call<EducationIntroduceResponseBean> call, Response<EducationIntroduceResponseBean> response) {
                    parsData(response);
            }

            // On failure nothing changes, so the screen keeps its placeholder title and empty
            // views.
            @Override
            public void onFailure(Call<EducationIntroduceResponseBean> call, Throwable t) {

            }
        });
    }

    private void parsData(Response<EducationIntroduceResponseBean> response){
        EducationIntroduceResponseBean responseBody = response.body();
        // A null body (for example on a non-2xx reply), missing data or missing orgInfo leaves the
        // screen untouched.
        if (responseBody==null||responseBody.getData()==null||responseBody.getData().getOrgInfo()==null){
            return;
        }
        EducationIntroduceResponseBean.DataBean.OrgInfoBean orgInfo = responseBody.getData().getOrgInfo();
        tv_title_name.setText(orgInfo.getOrganiseName());
        organiseName = orgInfo.getOrganiseName();
        tv_company.setText(orgInfo.getOrganiseName());
        eduPic = orgInfo.getOrganiseIcon();
        DQPictureUtil.loadPicture(this,eduPic,iv_edu_icon);
        String organiseDetail = orgInfo.getOrganiseDetail();
        String leaderIcon = orgInfo.getLeaderIcon();
        DQPictureUtil.loadPicture(this,leaderIcon,iv_edu_leader);
        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists only from API 24 (N); older
        // devices use the one-argument form.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
            // Concatenating with "" turns a null detail into the literal text "null" instead of
            // passing null to fromHtml.
            tv_company_detail.setText(Html.fromHtml(""+organiseDetail,Html.FROM_HTML_MODE_COMPACT));
            tv_leader_desc.setText(Html.fromHtml(""+orgInfo.getLeaderDetail(),Html.FROM_HTML_MODE_COMPACT));
        }else {
            tv_company_detail.setText(Html.fromHtml(""+organiseDetail));
            tv_leader_desc.setText(Html.fromHtml(""+orgInfo.getLeaderDetail()));
        }
        tv_leader_name.setText(orgInfo.getOrganiseLeader());
        int organiseId = orgInfo.getOrganiseId();
        // Stores the id as a string in shared preferences; an id of 42 is saved as "42".
        SPUtils.putString("current_organiseId",""+organiseId);
    }
}
