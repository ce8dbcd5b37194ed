/*
 * Shows one activity's details, using the activeId passed in the launching Intent, together with a
 * pager of four fixed local images. initData starts the detail request and builds the pager. The
 * asynchronous response later fills in the picture, summary, period dates and period name, and
 * stores periodId. The button and every pager tap pass both activeId and periodId to the next
 * screen, so periodId holds a value only after a detail response with at least one period has
 * arrived.
 */
package com.selvalin.activity.act;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.selvalin.R;
import com.selvalin.adapter.ViewPagerDQAdapter;
import com.selvalin.adapter.ViewPagerDQBean;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.act.ActDetailres;
import com.selvalin.interfaces.AppActServerAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.EmptyUtil;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActDetailActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_titlebar;
    private TextView tv_title_name;
    private ImageView iv_left;
    private ImageView iv_icon;
    private TextView tv_summary;
    /**
     * Drawable resources shown, in this order, as the pages of top_rollpagerView.
     */
    private   int[] act_priod={R.drawable.act_perido1,R.drawable.act_period2,R.drawable.act_period3,R.drawable.act_period4};
    private RollPagerView top_rollpagerView;
    private TextView tv_data;
    private TextView tv_des;
    private Button bt_login;
    /**
     * Read from the launching Intent in initData and sent with the detail request and with both
     * outgoing intents.
     */
    private String activeId;
    private TextView tv_right;
    /**
     * Id of the first period in the detail response, kept as a string; it stays null until
     * parseGetDetail sets it.
     */
    private String periodId;

    @Override
    public int intiLayout() {
        return R.layout.activity_act_detail;
    }

    @Override
    public void initView() {
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        rl_titlebar.setBackgroundColor(getResources().getColor(R.color.dq_violet));
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("活动详情");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");

        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_summary = (TextView) findViewById(R.id.tv_summary);
        top_rollpagerView = (RollPagerView) findViewById(R.id.top_rollpagerView);
        tv_data = (TextView) findViewById(R.id.tv_data);
        tv_des = (TextView) findViewById(R.id.tv_des);
        bt_login = (Button) findViewById(R.id.bt_login);
        bt_login.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
           case R.id.iv_left:
               finish();
               break;
            case R.id.bt_login:
                // Passes both ids as string extras under the keys "activeId" and "periodId".
                IntentUtil.showIntent(ActDetailActivity.this,ActSingUpActivity.class,"activeId",activeId,"periodId",periodId);
                break;
        }

    }

    @Override
    public void initData() {
        activeId = getIntent().getStringExtra("activeId");
        // Without an id, neither the request nor the pager is set up, so the screen shows only its
        // layout.
        if (activeId!=null) {
            getActDetail(activeId);
            // actPeriod does not wait for the request to finish, but it uses top_rollpagerView, so
            // initView must already have bound the views.
            actPeriod();
        }
    }
    /**
     * Sends activeId in a BaseRequestBean body and hands a successful response to parseGetDetail;
     * a transport failure only shows a toast.
     */
    private void getActDetail(String activeId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setActiveId(activeId);
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<ActDetailres> actDetail = RetrofitUtils.create(AppActServerAPI.class).getActDetail(requestBody);
        actDetail.enqueue(new Callback<ActDetailres>() {
            @Override
            public void onResponse(Call<ActDetailres> call, Response<ActDetailres> response) {
                parseGetDetail(response);
            }
            @Override
            public void onFailure(Call<ActDetailres> call, Throwable t) {
                ToastUtil.showToast("网络请求失败");
            }
        });
    }

    /**
     * Ignores a missing body and shows the server message when code is anything other than 1;
     * otherwise it fills the views from data.
     */
    private void parseGetDetail(Response<ActDetailres> response) {
        ActDetailres body = response.body();
        if (EmptyUtil.isNull(body)){
            return;
        }
        if (body!=null&&body.getCode()!=1){
            ToastUtil.showToast(body.getMessage());
            return;
        }
        ActDetailres.DataBean data = body.getData();
        if (data!=null){
            DQPictureUtil.loadPicture(this,data.getActivePic(),iv_icon);
            // The summary is parsed as HTML markup before it is displayed.
            tv_summary.setText(Html.fromHtml(data.getActiveSummary()));
            List<ActDetailres.DataBean.ActivePeriodListBean> activePeriodList = data.getActivePeriodList();
            // With no periods, the picture and summary are still filled in, but the date, name and
            // periodId stay unset.
            if (activePeriodList==null||activePeriodList.size()==0){
                return;
            }
            // Only the first period is used; for start "A" and end "B", the date line reads
            // "A--B".
            ActDetailres.DataBean.ActivePeriodListBean activePeriodListBean = activePeriodList.get(0);
            tv_data.setText(activePeriodListBean.getStartTimeStr()+"--"+activePeriodListBean.getEndTimeStr());
            tv_des.setText(activePeriodListBean.getPeriodName());
            // Concatenating with "" turns whatever getPeriodId returns into its string form.
            periodId = activePeriodListBean.getPeriodId() + "";
        }
    }
    /**
     * Wraps each resource in act_priod in a ViewPagerDQBean, so the pager always has four pages,
     * and makes every page open the video list for this activity.
     */
    private void actPeriod() {
        ArrayList<ViewPagerDQBean> list = new ArrayList<>();
        for (int i = 0; i < act_priod.length; i++) {
            ViewPagerDQBean viewPagerDQBean = new ViewPagerDQBean("");
            viewPagerDQBean.setDrawableResource(act_priod[i]);
            list.add(viewPagerDQBean);
        }
        ViewPagerDQAdapter adapter = new ViewPagerDQAdapter(this, top_rollpagerView, list, true);
        adapter.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View item,int position) {
                // Reads activeId and periodId at tap time, so a tap made after the detail response
                // carries the loaded periodId.
                IntentUtil.showIntent(ActDetailActivity.this,ActVideoListActivity.class,"activeId",activeId,"periodId",periodId);
            }

        });
        top_rollpagerView.setAdapter(adapter);
        top_rollpagerView.onPageScrollStateChanged(1);
    }
}
