/*
 * Hosts OnetooneMyclassFragment under a title bar that reads 我的订单 and has its right icon hidden.
 * initSuccessView inflates the layout and adds the fragment into fl_index_contain. initData reads
 * organiseTypeId from the Intent. The fragment receives the field's value at the moment
 * initSuccessView runs.
 */
package com.selvalin.activity.video;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.fragment.video.OnetooneMyclassFragment;
import com.selvalin.utils.DQUtilOne;

public class OnetooneMyclassActivity extends BaseActivity2 {

    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private ImageView iv_right;
    private String organiseTypeId;

    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(this);
        // The reused layout must contain fl_index_contain, which the fragment transaction below
        // targets.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_welfare_my_join, null);
        rl_titlebar = (RelativeLayout)view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView)view. findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView)view. findViewById(R.id.tv_title_name);
        tv_title_name.setText("我的订单");
        iv_right = (ImageView)view. findViewById(R.id.iv_right);
        iv_right.setVisibility(View.GONE);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // newInstance takes organiseTypeId as it stands now; it holds the Intent extra only if
        // initData has already run.
        OnetooneMyclassFragment fragment = OnetooneMyclassFragment.newInstance(organiseTypeId);
        fragmentTransaction.add(R.id.fl_index_contain,fragment);
        fragmentTransaction.commit();
        return view;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        organiseTypeId = getIntent().getStringExtra("organiseTypeId");
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public void onClickBase(View v) {
        // Only the back icon is handled; it closes the screen.
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
