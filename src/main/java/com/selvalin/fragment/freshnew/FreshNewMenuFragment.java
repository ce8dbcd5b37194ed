/*
 * Shows an orders page made of a title bar and a fixed TabLayout linked to a ViewPager. The title
 * bar's left icon finishes the host activity, and the right icon is hidden. The pager holds one
 * FreshNewOrderFragment per status label in actType, with tab titles and pages built together so
 * they stay in the same order.
 */
package com.selvalin.fragment.freshnew;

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
import com.selvalin.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */

public class FreshNewMenuFragment extends BaseFragment implements View.OnClickListener {


    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private ImageView iv_right;
    private TabLayout tl_table;
    private ViewPager vp_viewpager;

    /**
     * Tab labels; the label at index i pairs with an order fragment created with argument i+1, so
     * "待支付" gets "1" and "退货" gets "5".
     */
    private String[] actType = new String[]{"待支付", "待发货", "待收货", "已完成", "退货"};

    @Override
    public View initView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_fresh_menu, null);
        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("我的订单");
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.theme_k_menu);
        iv_right.setOnClickListener(this);
        // The right icon gets an image and a listener but is hidden, and onClick has no case for
        // it.
        iv_right.setVisibility(View.GONE);

        tl_table = (TabLayout) view.findViewById(R.id.tl_table);
        vp_viewpager = (ViewPager) view.findViewById(R.id.vp_viewpager);

        initViewPager();
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void initData() {

    }

    private void initViewPager() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // Titles and fragments are added in the same loop so the two lists given to the adapter
        // stay index-aligned.
        for (int i = 0; i < actType.length; i++) {
            titles.add(actType[i]);
            fragments.add(FreshNewOrderFragment.newInstance(""+(i+1)));
        }
        // This uses this fragment's child manager, not the activity's fragment manager.
        FragmentAdapter frgAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, titles);
        vp_viewpager.setAdapter(frgAdapter);
        tl_table.setupWithViewPager(vp_viewpager);//将TabLayout和viewpager关联起来。
        // MODE_FIXED lays out all five tabs across the width instead of making the tab row scroll.
        tl_table.setTabMode(TabLayout.MODE_FIXED);
    }
}
