/*
 * Shows the user's own published welfare activities as a row of tabs over a ViewPager: one fixed
 * tab followed by one list tab per activity status. getWelfareTable (run from initData) fills
 * typeList from the local actType array. initSuccessView passes typeList to initViewPager, which
 * builds the tabs, but only if typeList already has entries at that moment. startRelease and
 * onActivityResult form a round trip: a result of 100 for request 99 makes every status list
 * reload from page 1. initJoinInfo shows an overlay panel holding a participant-list fragment, and
 * any of the four cancel views hides it again.
 */
package com.selvalin.activity.welfareactivity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.adapter.FragmentAdapter;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.fresh.WelfareTable;
import com.selvalin.fragment.fresh.WelfareMyReleaseFragment;
import com.selvalin.fragment.fresh.WelfareOnclickFragment;
import com.selvalin.fragment.fresh.WelfareUserComeFragment;
import com.selvalin.utils.DQUtilOne;

import java.util.ArrayList;
import java.util.List;

/**
 * des:福利活动页
 */
public class WelfareMyReleaseActivity extends BaseActivity2 {

    private RelativeLayout rl_titlebar;
    private ImageView iv_left,iv_right;
    private TextView tv_title_name;
    private TabLayout tl_table;
    private ViewPager vp_viewpager;
    /**
     * Filled only by getWelfareTable, which clears it before adding, so running it twice leaves
     * three entries rather than six.
     */
    private List<WelfareTable.DataBean.ActiveTypeListBean> typeList = new ArrayList<>();
    /**
     * Holds the pages in tab order and stays null until initViewPager has run; onActivityResult
     * checks for null before using it.
     */
    private List<Fragment> tabFragments;


    /**
     * Overlay panel: initJoinInfo makes it visible and onClickBase hides it, so it toggles without
     * the fragment inside it being removed.
     */
    public LinearLayout ll_contain_k_shop_list;
    private TextView tv_cancel_ll,tv_cancel_left,tv_cancel_right,tv_cancel_bottom;
    private FrameLayout fragment_contain_in_newvod;
    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(this);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_welfare__my_release, null);
        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("发布活动");
        iv_right=(ImageView) view.findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.welfare_person);
        iv_right.setOnClickListener(this);
        // The right-hand title icon gets its image and click listener but starts hidden, and no
        // code here makes it visible.
        iv_right.setVisibility(View.GONE);

        tl_table=(TabLayout)view.findViewById(R.id.tl_table);
        vp_viewpager=(ViewPager)view.findViewById(R.id.vp_viewpager);
        // Tabs are only created if typeList is already filled when the view is built; if it is
        // empty the pager gets no adapter and shows nothing.
        if(typeList!=null&&typeList.size()!=0){
            initViewPager(typeList);
        }

        ll_contain_k_shop_list=(LinearLayout)view.findViewById(R.id.ll_contain_k_shop_list);
        tv_cancel_ll=(TextView)view.findViewById(R.id.tv_cancel_ll);
        tv_cancel_left=(TextView)view.findViewById(R.id.tv_cancel_left);
        tv_cancel_right=(TextView)view.findViewById(R.id.tv_cancel_right);
        tv_cancel_bottom=(TextView)view.findViewById(R.id.tv_cancel_bottom);
        tv_cancel_left.setOnClickListener(this);
        tv_cancel_right.setOnClickListener(this);
        tv_cancel_ll.setOnClickListener(this);
        tv_cancel_bottom.setOnClickListener(this);

        fragment_contain_in_newvod=(FrameLayout)view.findViewById(R.id.fragment_contain_in_newvod);
        return view;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        UserMessage.updataUserMessage();
        // Runs synchronously and fills typeList from actType, so SUCCESS is returned without any
        // network call for the tab list.
        getWelfareTable();
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public void onClickBase(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // All four cancel views share one action: hiding the overlay panel opened by
            // initJoinInfo.
            case R.id.tv_cancel_ll:
            case R.id.tv_cancel_left:
            case R.id.tv_cancel_right:
            case R.id.tv_cancel_bottom:
                ll_contain_k_shop_list.setVisibility(View.GONE);
                break;
            default:
        }
    }

    /**
     * Status names in tab order; the position of each name plus one becomes the activeTypeId that
     * getWelfareTable gives it.
     */
    private String[] actType = {"待审核","报名期","活动开始"};
    /**
     * Builds one WelfareMyReleaseFragment per status type, keyed by its id, and puts the fixed
     * "新活动" tab at index 0 in front of them. With three status types this gives four tabs, and the
     * list fragments sit at indices 1 to 3.
     */
    private void initViewPager(List<WelfareTable.DataBean.ActiveTypeListBean> activeTypeList) {
        if(activeTypeList==null||activeTypeList.size()==0){
            return;
        }
        List<String> titles=new ArrayList<>();
        List<Fragment> fragments=new ArrayList<>();
        for(int i=0;i<activeTypeList.size();i++){
            titles.add(activeTypeList.get(i).getActiveTypeName());
            String actiId = activeTypeList.get(i).getActiveTypeId();
            fragments.add(WelfareMyReleaseFragment.newInstance(actiId));
        }
        WelfareOnclickFragment onclickFragment = new WelfareOnclickFragment();
        // tabFragments is replaced here rather than appended to, so the result refresh in
        // onActivityResult only sees the pages of the current adapter.
        List<String> tabTitles=new ArrayList<>();tabFragments = new ArrayList<>();
        tabTitles.add("新活动");
        tabTitles.addAll(titles);
        tabFragments.add(onclickFragment);
        tabFragments.addAll(fragments);
        FragmentAdapter frgAdapter=new FragmentAdapter(getSupportFragmentManager(),tabFragments,tabTitles);
        vp_viewpager.setAdapter(frgAdapter);
        tl_table.setupWithViewPager(vp_viewpager);
        // Fixed mode divides the width evenly across all tabs rather than scrolling; with four
        // tabs each gets a quarter.
        tl_table.setTabMode(TabLayout.MODE_FIXED);
    }


    public void getWelfareTable(){
        // Tabs are built locally from actType; ids are 1-based
        List<WelfareTable.DataBean.ActiveTypeListBean> activeTypeList = new ArrayList<>();
        for(int i=0;i<actType.length;i++){
            WelfareTable.DataBean.ActiveTypeListBean bean = new WelfareTable.DataBean.ActiveTypeListBean();
            // Ids come from the position: index 0 gives "1", index 2 gives "3". This is the string
            // each list fragment receives.
            bean.setActiveTypeId((i+1)+"");
            bean.setActiveTypeName(actType[i]);
            activeTypeList.add(bean);
        }
        if(activeTypeList==null||activeTypeList.size()==0){
            return;
        }
        typeList.clear();
        typeList.addAll(activeTypeList);
    }

    public void startRelease(){
        Intent intent = new Intent(this,WelfareActReleaseActivity.class);
        // Request code 99 is the one onActivityResult matches; the publish screen must return
        // result 100 to trigger a refresh.
        startActivityForResult(intent,99);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==99){
            if(resultCode==100){
                if(tabFragments!=null){
                    for(int i=0;i<tabFragments.size();i++){
                        Fragment fragment = tabFragments.get(i);
                        // Only the status list pages are refreshed; the fixed first tab is skipped
                        // by this type check.
                        if(fragment instanceof WelfareMyReleaseFragment){
                            WelfareMyReleaseFragment releaseFragment = (WelfareMyReleaseFragment) fragment;
                            // A page whose state has not been set yet is skipped; otherwise it is
                            // reloaded from page 1 with its current state.
                            if(releaseFragment.state!=null){
                                releaseFragment.getWelfareMyReleaseAct(releaseFragment.state,1);
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Opens the participant panel for one activity. Replacing the container's fragment means only
     * the latest activity's list stays attached.
     */
    public void initJoinInfo(String activeId) {
        if(ll_contain_k_shop_list!=null){
            ll_contain_k_shop_list.setVisibility(View.VISIBLE);
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        WelfareUserComeFragment inVideoFragment = WelfareUserComeFragment.newInstance(activeId);
        fragmentTransaction.replace(R.id.fragment_contain_in_newvod,inVideoFragment);
        // commit() is asynchronous, so the new fragment is attached after this method returns, not
        // immediately.
        fragmentTransaction.commit();
    }
}
