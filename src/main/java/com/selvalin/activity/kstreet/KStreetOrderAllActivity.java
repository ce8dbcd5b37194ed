/*
 * Builds three order views at once and uses three radio buttons to show exactly one of the
 * containers rl_one, rl_two and rl_three. The views are a four-tab pager of
 * KStreetChothesOrderFragment lists, a two-tab pager holding a food fragment and a room fragment,
 * and a KStreetOrderHotelFragment added directly into rl_three. After setup, changeOrderTab only
 * toggles visibility and never rebuilds a view. The starting container comes from the shopType
 * intent extra. An overlay, ll_contain_code, is hidden by any tab change and by a touch or click
 * on it or on iv_code, and its fields are public.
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.adapter.FragmentAdapter;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.fragment.kstreet.KStreetChothesOrderFragment;
import com.selvalin.fragment.kstreet.KStreetOrderFoodFragment;
import com.selvalin.fragment.kstreet.KStreetOrderFoodRoomFragment;
import com.selvalin.fragment.kstreet.KStreetOrderHotelFragment;
import com.selvalin.utils.DQUtilOne;

import java.util.ArrayList;
import java.util.List;

public class KStreetOrderAllActivity extends BaseActivity2 {

    private RelativeLayout rl_titlebar;

    private ImageView iv_left;

    private TextView tv_title_name;

    private ImageView iv_right;

    private TabLayout tl_table;

    private TabLayout tl_table_two;

    private ViewPager vp_viewpager;

    private ViewPager vp_viewpager_two;

    private RadioButton rb_one;

    private RadioButton rb_two;

    private RadioButton rb_three;

    private RelativeLayout rl_one;

    private RelativeLayout rl_two;

    private RelativeLayout rl_three;


    /**
     * Four status titles for the first pager; tab i gets status string i+1, so the statuses run
     * from "1" to "4".
     */
    private String[] actType = {"待支付", "已下单", "待自取", "已完成"};
    /**
     * Titles for the second pager, matched by position to the food fragment and then the room
     * fragment added in initViewPagerFood.
     */
    private String[] actTypeFood = {"美食订单", "包间订单"};

    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(this);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_k_street_order_all, null);
        rl_titlebar = (RelativeLayout)view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView)view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView)view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("订单列表");
        iv_right = (ImageView)view.findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.theme_k_menu);
        iv_right.setOnClickListener(this);
        iv_right.setVisibility(View.GONE);
        tl_table = (TabLayout)view.findViewById(R.id.tl_table);
        tl_table_two = (TabLayout)view.findViewById(R.id.tl_table_two);
        vp_viewpager = (ViewPager)view.findViewById(R.id.vp_viewpager);
        vp_viewpager_two = (ViewPager)view.findViewById(R.id.vp_viewpager_two);

        iv_code = (ImageView)view.findViewById(R.id.iv_code);
        iv_code.setOnClickListener(this);
        ll_contain_code = (LinearLayout)view.findViewById(R.id.ll_contain_code);
        // Any touch hides the overlay. Returning false leaves the event unconsumed, so the click
        // listener set next still fires.
        ll_contain_code.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ll_contain_code.setVisibility(View.GONE);
                return false;
            }
        });
        ll_contain_code.setOnClickListener(this);



        initViewPager();

        initViewPagerFood();
        // The hotel list has no tabs, so its fragment is added by container id straight into
        // rl_three; the rl_three field assigned below is not needed for this.
        getSupportFragmentManager().beginTransaction().add(R.id.rl_three, KStreetOrderHotelFragment.newInstance()).commit();

        rb_one = (RadioButton)view. findViewById(R.id.rb_one);
        rb_two = (RadioButton)view. findViewById(R.id.rb_two);
        rb_three = (RadioButton)view. findViewById(R.id.rb_three);

        rb_one.setOnClickListener(this);
        rb_two.setOnClickListener(this);
        rb_three.setOnClickListener(this);

        // These must be found before the shopType check below, because changeOrderTab sets their
        // visibility.
        rl_one = (RelativeLayout)view.findViewById(R.id.rl_one);
        rl_two = (RelativeLayout)view.findViewById(R.id.rl_two);
        rl_three = (RelativeLayout)view.findViewById(R.id.rl_three);

        // shopType picks the starting container: "2" shows rl_three, "1" shows rl_two, and
        // anything else, including a missing extra (null), shows rl_one. setChecked keeps the
        // checked button in line with the visible container.
        shopType = getIntent().getStringExtra("shopType");
        if("2".equals(shopType)){
            changeOrderTab(rb_three);
            rb_three.setChecked(true);
        }else if("1".equals(shopType)){
            changeOrderTab(rb_two);
            rb_two.setChecked(true);
        } else {
            changeOrderTab(rb_one);
            rb_one.setChecked(true);
        }

        return view;
    }

    /**
     * Holds the shopType intent extra read in initSuccessView.
     */
    private String shopType;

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
            // Each radio button switches the visible container through changeOrderTab.
            case R.id.rb_one:
                changeOrderTab(rb_one);
                break;
            case R.id.rb_two:
                changeOrderTab(rb_two);
                break;
            case R.id.rb_three:
                changeOrderTab(rb_three);
                break;
            // Clicking either the overlay itself or iv_code hides the overlay.
            case R.id.ll_contain_code:
                ll_contain_code.setVisibility(View.GONE);
                break;
            case R.id.iv_code:
                ll_contain_code.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Hides the overlay, then uses the given view's id to make one container visible and the other
     * two gone. A view with any other id changes only the overlay.
     */
    public void changeOrderTab(View view) {
        ll_contain_code.setVisibility(View.GONE);
        switch (view.getId()){
            case R.id.rb_one:
                rl_one.setVisibility(View.VISIBLE);
                rl_two.setVisibility(View.GONE);
                rl_three.setVisibility(View.GONE);
                break;
            case R.id.rb_two:
                rl_one.setVisibility(View.GONE);
                rl_two.setVisibility(View.VISIBLE);
                rl_three.setVisibility(View.GONE);
                break;
            case R.id.rb_three:
                rl_one.setVisibility(View.GONE);
                rl_two.setVisibility(View.GONE);
                rl_three.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initViewPager() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < actType.length; i++) {
            titles.add(actType[i]);
            // ""+(i+1) makes 1-based status strings: index 0 becomes "1" and index 3 becomes "4".
            fragments.add(KStreetChothesOrderFragment.newInstance(""+(i+1)));
        }

        // Both pagers use the same support FragmentManager, each through its own adapter.
        FragmentAdapter frgAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        vp_viewpager.setAdapter(frgAdapter);
        tl_table.setupWithViewPager(vp_viewpager);
        tl_table.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * Titles come from actTypeFood, but the fragments are added by hand, so their order must match
     * the titles: food first, room second.
     */
    private void initViewPagerFood() {
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < actTypeFood.length; i++) {
            titles.add(actTypeFood[i]);
        }
        fragments.add(KStreetOrderFoodFragment.newInstance());
        fragments.add(KStreetOrderFoodRoomFragment.newInstance());

        FragmentAdapter frgAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        vp_viewpager_two.setAdapter(frgAdapter);
        tl_table_two.setupWithViewPager(vp_viewpager_two);
        tl_table_two.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * Public, so code outside this activity can reach the overlay views.
     */
    public ImageView iv_code;

    public LinearLayout ll_contain_code;
}
