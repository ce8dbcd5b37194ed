/*
 * Shows the order screen: three tabs over a pager, each page a JadeOrderListFragment for one order
 * status, plus a code overlay that any touch or click hides. initSuccessView inflates the layout,
 * wires the views and builds the pager before returning the view. initData refreshes the user's
 * details and returns SUCCESS. onClickBase handles the back button and hides the overlay.
 */
package com.selvalin.activity.jade;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.adapter.FragmentAdapter;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.fragment.jade.JadeOrderListFragment;
import com.selvalin.utils.DQUtilOne;

import java.util.ArrayList;
import java.util.List;

public class JadeOrderActivity extends BaseActivity2 {

    // 状态栏
    private ImageView iv_left, iv_right;
    private TextView tv_title_name;
    private RelativeLayout rl_titlebar;
    // 分类tab
    private TabLayout tl_table;
    private ViewPager vp_viewpager;
    /**
     * Tab titles in display order. The index plus one is the status passed to each list, so 已下单
     * gets "1", 待收货 gets "2" and 已完成 gets "3".
     */
    private String[] actType = {"已下单", "待收货", "已完成"};

    public ImageView iv_code;
    /**
     * Overlay that holds iv_code; nothing in this class ever makes it visible, only hides it.
     */
    public LinearLayout ll_contain_code;


    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(this);
        // Inflated without a parent; the view is returned to the caller.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_jade_order, null);
        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);

        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        // iv_left, iv_code and ll_contain_code all register this activity as their click listener,
        // and onClickBase switches on the same ids.
        iv_left.setOnClickListener(this);

        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("订单");

        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.theme_k_menu);
        iv_right.setOnClickListener(this);
        // The right icon gets an image but is then set to GONE, so it is neither shown nor
        // clickable.
        iv_right.setVisibility(View.GONE);
        // 分类tab
        tl_table = (TabLayout) view.findViewById(R.id.tl_table);
        vp_viewpager = (ViewPager) view.findViewById(R.id.vp_viewpager);


        iv_code = (ImageView) view.findViewById(R.id.iv_code);
        iv_code.setOnClickListener(this);

        ll_contain_code = (LinearLayout) view.findViewById(R.id.ll_contain_code);
        ll_contain_code.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ll_contain_code.setVisibility(View.GONE);
                // Returning false leaves the touch unconsumed, so the click listener set below
                // still receives it; the first touch hides the overlay in any case.
                return false;
            }
        });
        ll_contain_code.setOnClickListener(this);


        // Called only after tl_table and vp_viewpager have been found, because initViewPager uses
        // both.
        initViewPager();
        return view;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        // 更新用户信息
        UserMessage.updataUserMessage();

        // Returns SUCCESS whatever the user update does.
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public void onClickBase(View v) {
        switch (v.getId()) {
            case R.id.iv_left: {
                finish();
            }
            break;
            case R.id.ll_contain_code: {
                ll_contain_code.setVisibility(View.GONE);
            }
            break;
            case R.id.iv_code: {
                ll_contain_code.setVisibility(View.GONE);
            }
            break;
        }
    }


    // 初始化ViewPager
    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < actType.length; i++) {
            titles.add(actType[i]);
            // For i = 0, 1, 2 the argument is "1", "2" and "3", matching the title added just
            // above.
            fragments.add(JadeOrderListFragment.newInstance((i + 1) + ""));
        }
        FragmentAdapter frgAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        vp_viewpager.setAdapter(frgAdapter);
        tl_table.setupWithViewPager(vp_viewpager);
        // Three tabs always fit, so fixed mode spreads them across the width.
        tl_table.setTabMode(TabLayout.MODE_FIXED);
    }
}
