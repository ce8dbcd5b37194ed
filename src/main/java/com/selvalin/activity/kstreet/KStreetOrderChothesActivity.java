/*
 * Shows K-street clothes orders as four status tabs, each a KStreetChothesOrderFragment created
 * with a status string from "1" to "4". initSuccessView wires the title bar and the
 * ll_contain_code overlay, then builds the pager. initData only refreshes the shared user data.
 * The overlay is hidden by a touch on it, a click on it or a click on iv_code, and both overlay
 * fields are public.
 */
package com.selvalin.activity.kstreet;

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
import com.selvalin.fragment.kstreet.KStreetChothesOrderFragment;
import com.selvalin.utils.DQUtilOne;

import java.util.ArrayList;
import java.util.List;

public class KStreetOrderChothesActivity extends BaseActivity2 {

    private RelativeLayout rl_titlebar;

    private ImageView iv_left;

    private TextView tv_title_name;

    private ImageView iv_right;

    private TabLayout tl_table;

    private ViewPager vp_viewpager;

    /**
     * The title order fixes each fragment's status: index i gets i+1.
     */
    private String[] actType = {"待支付", "已下单", "待自取", "已完成"};
    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(this);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_k_street_clothes_order, null);
        rl_titlebar = (RelativeLayout)view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView)view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView)view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("我的订单");
        iv_right = (ImageView)view.findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.theme_k_menu);
        iv_right.setOnClickListener(this);
        iv_right.setVisibility(View.GONE);
        tl_table = (TabLayout)view.findViewById(R.id.tl_table);
        vp_viewpager = (ViewPager)view.findViewById(R.id.vp_viewpager);
        iv_code = (ImageView)view.findViewById(R.id.iv_code);
        iv_code.setOnClickListener(this);
        ll_contain_code = (LinearLayout)view.findViewById(R.id.ll_contain_code);
        // A touch hides the overlay at once. Returning false leaves the event to the view, so the
        // click listener set below still runs and sets GONE again.
        ll_contain_code.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ll_contain_code.setVisibility(View.GONE);
                return false;
            }
        });
        ll_contain_code.setOnClickListener(this);
        initViewPager();

        return view;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        // Refreshes the shared user data; nothing else is loaded here, and the result is always
        // SUCCESS.
        UserMessage.updataUserMessage();
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public void onClickBase(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            // Clicking either the overlay or iv_code hides the overlay.
            case R.id.ll_contain_code:
                ll_contain_code.setVisibility(View.GONE);
                break;
            case R.id.iv_code:
                ll_contain_code.setVisibility(View.GONE);
                break;
        }

    }

    private void initViewPager() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < actType.length; i++) {
            titles.add(actType[i]);
            // ""+(i+1) gives "1" for the first tab and "4" for the last.
            fragments.add(KStreetChothesOrderFragment.newInstance(""+(i+1)));
        }

        // Titles and fragments are built in the same loop, so index i of each list belongs to the
        // same tab.
        FragmentAdapter frgAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        vp_viewpager.setAdapter(frgAdapter);
        tl_table.setupWithViewPager(vp_viewpager);
        // MODE_FIXED keeps all four tabs on screen at once instead of scrolling.
        tl_table.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * Public, so code outside this activity can reach the overlay views.
     */
    public ImageView iv_code;

    public LinearLayout ll_contain_code;
}
