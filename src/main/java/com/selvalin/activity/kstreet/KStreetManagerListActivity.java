/*
 * Shows the K-street manager's orders as two swipeable tabs, each backed by its own
 * KStreetManagerListFragment created with a status string of "1" or "2". initSuccessView inflates
 * the layout, sends clicks from the back icon, search text and scan icon to onClickBase, and then
 * builds the pager through initViewPager. The search text and the scan icon both open
 * KStreetManagerSerchActivity. The fragment list is kept in a field so that onResume can ask every
 * list to reload when the user comes back to this screen.
 */
package com.selvalin.activity.kstreet;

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
import com.selvalin.fragment.kstreet.KStreetManagerListFragment;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class KStreetManagerListActivity extends BaseActivity2 {

    public static final int REQ_PERM_CAMERA = 100;

    private RelativeLayout rl_titlebar;

    private ImageView iv_left;

    private TextView tv_title_name;

    private ImageView iv_right;

    private TabLayout tl_table;

    private ViewPager vp_viewpager;

    private TextView tv_serch;

    private ImageView iv_scan;

    /**
     * Counts onResume calls; zero marks the first resume, which onResume treats differently from
     * every later one.
     */
    private int count = 0;

    /**
     * Tab titles; their order decides each fragment's status, because index i is passed as status
     * i+1.
     */
    private String[] actType = {"待取件", "已完成"};
    private List<Fragment> fragments;

    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(this);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_k_street_manager_list, null);
        rl_titlebar = (RelativeLayout)view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView)view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView)view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("K街订单");
        iv_right = (ImageView)view.findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.theme_k_menu);
        iv_right.setOnClickListener(this);
        iv_right.setVisibility(View.GONE);

        tl_table = (TabLayout)view.findViewById(R.id.tl_table);
        vp_viewpager = (ViewPager)view.findViewById(R.id.vp_viewpager);

        tv_serch = (TextView)view.findViewById(R.id.tv_serch);
        tv_serch.setOnClickListener(this);

        iv_scan = (ImageView)view.findViewById(R.id.iv_scan);
        iv_scan.setOnClickListener(this);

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
            case R.id.tv_serch:
                IntentUtil.showIntent(this,KStreetManagerSerchActivity.class);
                break;
            // The scan icon opens the same search screen as the search text; this activity does
            // not start a scanner itself.
            case R.id.iv_scan:
                IntentUtil.showIntent(this,KStreetManagerSerchActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped. On each later resume, such as returning from the search
        // screen, every list fragment is passed its own state and currentPage fields back into
        // getManagerClothesOrder.
        if(count !=0) {
            if(fragments!= null && fragments.size() !=0){
                for (int i = 0; i < fragments.size(); i++) {
                    Fragment fragment = fragments.get(i);
                    if(fragment instanceof KStreetManagerListFragment){
                        KStreetManagerListFragment listFragment = (KStreetManagerListFragment) fragment;
                        listFragment.getManagerClothesOrder(listFragment.state,listFragment.currentPage);
                    }
                }
            }
        }
        // Incremented after the check, so only the very first resume sees zero.
        count++;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 100 with RESULT_OK; the scanned text is read from the
        // qr_scan_result extra and shown as a toast.
        if (requestCode == REQ_PERM_CAMERA && resultCode == RESULT_OK) {
            //扫描二维码回传
            String scanResult = data.getExtras().getString("qr_scan_result");
            ToastUtil.showToast(scanResult);
        }
    }

    private void initViewPager() {
        List<String> titles = new ArrayList<>();
        fragments = new ArrayList<>();
        for (int i = 0; i < actType.length; i++) {
            titles.add(actType[i]);
            // Status strings are 1-based: tab 0 gets "1" and tab 1 gets "2".
            fragments.add(KStreetManagerListFragment.newInstance(""+(i+1)));
        }

        // Titles and fragments are built in the same loop as parallel lists, so index i of each
        // list belongs to the same tab.
        FragmentAdapter frgAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        vp_viewpager.setAdapter(frgAdapter);
        tl_table.setupWithViewPager(vp_viewpager);
        // MODE_FIXED keeps both tabs on screen at once instead of letting them scroll.
        tl_table.setTabMode(TabLayout.MODE_FIXED);
    }
}
