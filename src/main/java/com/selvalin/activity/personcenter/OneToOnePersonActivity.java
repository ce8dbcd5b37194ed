/*
 * Screen listing the user's own one-to-one courses in three tabs: booking, booked and ended.
 * getWelfareTable builds the tab descriptors locally from actType, giving them ids "1" to "3", and
 * stores them in typeList. initSuccessView then turns typeList into one OneToOnePersonFragment per
 * tab inside a ViewPager linked to a TabLayout. The add button opens OneToOneReleaseActivity. A
 * successful result makes the first tab reload its page.
 */
package com.selvalin.activity.personcenter;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.adapter.FragmentAdapter;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.fresh.WelfareTable;
import com.selvalin.fragment.onetoone.OneToOnePersonFragment;
import com.selvalin.utils.DQUtilOne;

import java.util.ArrayList;
import java.util.List;

/**
 * 自己的发布的一对一课程界面
 */
public class OneToOnePersonActivity extends BaseActivity2 {
    private ImageView iv_left;
    private TextView tv_title_name;
    private ImageView iv_right;
    private TabLayout tl_table;
    private ViewPager vp_viewpager;
    /**
     * Shared between getWelfareTable, which fills it, and initSuccessView, which reads it. It must
     * already be filled when the view is built, or no tabs are created.
     */
    private List<WelfareTable.DataBean.ActiveTypeListBean> typeList = new ArrayList<>();
    private List<Fragment> fragments;
    /**
     * The array order sets both the tab order and the ids. Index 0 becomes id "1" "预约中", and index
     * 2 becomes id "3" "已结束".
     */
    private String[] actType = {"预约中", "预约完成", "已结束"};
    private RelativeLayout rl_titlebar;

    @Override
    public View initSuccessView() {
        //设置沉浸式的系统栏的颜色
        DQUtilOne.setStatusBarSystem(this);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_onetooneperson, null);
        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("我的课程");
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_right.setImageResource(R.drawable.add_group_member);
        iv_right.setOnClickListener(this);
        tl_table = (TabLayout) view.findViewById(R.id.tl_table);
        vp_viewpager = (ViewPager) view.findViewById(R.id.vp_viewpager);
        // If getWelfareTable has not run before this view is built, typeList is still empty and
        // the page shows no tabs or fragments.
        if (typeList != null && typeList.size() != 0) {
            initViewPager(typeList);
        }
        return view;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        //更新用户信息
        UserMessage.updataUserMessage();
        getWelfareTable();
        // The tab data is built synchronously from constants, so success is reported without
        // waiting on any request.
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public void onClickBase(View v) {
        switch (v.getId()) {
            //返回
            case R.id.iv_left:
                finish();
                break;

            //添加课程
            case R.id.iv_right:
                Intent intent = new Intent(this, OneToOneReleaseActivity.class);
                // Request code 100 is the value onActivityResult checks to recognise the return
                // from the release screen.
                startActivityForResult(intent, 100);
                break;
        }

    }

    private void initViewPager(List<WelfareTable.DataBean.ActiveTypeListBean> activeTypeList) {
        if (activeTypeList == null || activeTypeList.size() == 0) {
            return;
        }
        List<String> titles = new ArrayList<>();
        fragments = new ArrayList<>();
        for (int i = 0; i < activeTypeList.size(); i++) {
            titles.add(activeTypeList.get(i).getActiveTypeName());
            String actiId = activeTypeList.get(i).getActiveTypeId();
            // Each fragment receives the tab's id string ("1", "2" or "3") as its filter, and the
            // titles list stays index-aligned with the fragments list for the adapter.
            fragments.add(OneToOnePersonFragment.newInstance(actiId));
        }
        FragmentAdapter frgAdapter = new FragmentAdapter(
                getSupportFragmentManager(), fragments, titles);
        vp_viewpager.setAdapter(frgAdapter);
        tl_table.setupWithViewPager(vp_viewpager);
        // Fixed mode gives all three tabs equal width without scrolling.
        tl_table.setTabMode(TabLayout.MODE_FIXED);
    }

    public void getWelfareTable() {

        List<WelfareTable.DataBean.ActiveTypeListBean> activeTypeList = new ArrayList<>();
        for (int i = 0; i < actType.length; i++) {
            WelfareTable.DataBean.ActiveTypeListBean bean = new WelfareTable.DataBean.ActiveTypeListBean();
            // Ids are 1-based strings, so the loop's i = 0 yields "1".
            bean.setActiveTypeId((i + 1) + "");
            bean.setActiveTypeName(actType[i]);
            activeTypeList.add(bean);
        }
        if (activeTypeList != null && activeTypeList.size() != 0) {
            // Clearing before addAll keeps the three tabs from being appended again if this method
            // runs more than once.
            typeList.clear();
            typeList.addAll(activeTypeList);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新当前页面
        if (requestCode == 100 && resultCode == 101) {
            String isSuccess = data.getStringExtra("isSuccess");
            if ("true".equals(isSuccess)) {
                //当前界面刷新
                OneToOnePersonFragment firstfragment = (OneToOnePersonFragment) fragments.get(0);
                firstfragment.getMyreleaseClass(firstfragment.state, firstfragment.currentPage);
            }
        }

    }

}
