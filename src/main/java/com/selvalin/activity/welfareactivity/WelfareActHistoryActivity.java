/*
 * Shows past welfare activities with one tab per activity type. initData refreshes user data
 * through UserMessage, starts the type request and returns SUCCESS immediately, so the page
 * appears before any tabs exist. A parsed response with a non-empty type list replaces typeList,
 * and initViewPager builds one WelfareHistoryFragment per type, titled with the type name. It then
 * attaches the pager to the TabLayout. onClickBase handles the title-bar ids: back closes the
 * screen and the hidden right icon does nothing.
 */
package com.selvalin.activity.welfareactivity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvalin.R;
import com.selvalin.adapter.FragmentAdapter;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.fresh.WelfareTable;
import com.selvalin.fragment.fresh.WelfareHistoryFragment;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 往期活动
 */

public class WelfareActHistoryActivity extends BaseActivity2 {


    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private ImageView iv_right;
    private TabLayout tl_table;
    private ViewPager vp_viewpager;
    /**
     * Holds the latest non-empty type list. It is cleared and refilled on each usable response,
     * then passed to initViewPager.
     */
    private List<WelfareTable.DataBean.ActiveTypeListBean> typeList = new ArrayList<>();

    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(WelfareActHistoryActivity.this);
        View view = LayoutInflater.from(WelfareActHistoryActivity.this).inflate(R.layout.activity_welfare_history, null);

        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("往期活动");
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.history_act);
        iv_right.setVisibility(View.GONE);
        iv_right.setOnClickListener(this);

        tl_table = (TabLayout) view.findViewById(R.id.tl_table);
        vp_viewpager = (ViewPager) view.findViewById(R.id.vp_viewpager);
        return view;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        UserMessage.updataUserMessage();
        getWelfareTable();
        // SUCCESS is returned before the request completes. If it fails, the only sign is a toast
        // and the pager stays without tabs.
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public void onClickBase(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                break;
        }
    }

    /**
     * 获取福利活动分类
     */
    public void getWelfareTable() {
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).welfareTable();
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The state listener is empty, so parse problems give no feedback here. A null
                // result simply leaves the screen as it was.
                WelfareTable welfareTable = RetrofitUtils.parseResponse(WelfareTable.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                    }
                });
                if (welfareTable != null) {
                    WelfareTable.DataBean data = welfareTable.getData();
                    // These early returns leave typeList and any existing tabs untouched.
                    if (data == null) return;
                    List<WelfareTable.DataBean.ActiveTypeListBean> activeTypeList = data.getActiveTypeList();
                    if (activeTypeList == null || activeTypeList.size() == 0) return;
                    typeList.clear();
                    typeList.addAll(activeTypeList);
                    initViewPager(typeList);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Toast.makeText(WelfareActHistoryActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initViewPager(List<WelfareTable.DataBean.ActiveTypeListBean> activeTypeList) {
        if (activeTypeList == null || activeTypeList.size() == 0) return;
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < activeTypeList.size(); i++) {
            titles.add(activeTypeList.get(i).getActiveTypeName());
            String actiId = activeTypeList.get(i).getActiveTypeId();
            // Non-empty ids are parsed as doubles and truncated to int text, so "3.0" becomes "3"
            // and "3.7" also becomes "3". An empty id is passed to the fragment unchanged. A
            // non-numeric or null id throws from Double.valueOf.
            if (!("".equals(actiId))) {
                double activeTypeId = Double.valueOf(actiId);
                int id = (int) activeTypeId;
                actiId = id + "";
            }
            fragments.add(WelfareHistoryFragment.newInstance(actiId));
        }
        // Each call builds a new adapter and replaces the one the pager had. Tab order follows the
        // order of the type list.
        FragmentAdapter frgAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        vp_viewpager.setAdapter(frgAdapter);
        tl_table.setupWithViewPager(vp_viewpager);//将TabLayout和ViewPager绑定起来
        // Scrollable mode lets the tab row scroll horizontally when there are more types than fit
        // across the screen.
        tl_table.setTabMode(TabLayout.MODE_SCROLLABLE);//设置tablayout的模式
    }
}
