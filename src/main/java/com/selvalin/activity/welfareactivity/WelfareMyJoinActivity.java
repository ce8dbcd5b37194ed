/*
 * Screen listing the user's own welfare activities. It hosts a WelfareMyJoinFragment inside
 * fl_index_contain under a title bar with the right icon hidden, and the back icon finishes it.
 * initData returns SUCCESS without making any request.
 */
package com.selvalin.activity.welfareactivity;

import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.fragment.fresh.WelfareMyJoinFragment;
import com.selvalin.utils.DQUtilOne;

/**
 * 我的公益活动
 */

public class WelfareMyJoinActivity extends BaseActivity2 {

    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private ImageView iv_right;

    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(this);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_welfare_my_join, null);
        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("我的活动");
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_right.setVisibility(View.GONE);
        // The fragment is added every time initSuccessView runs, into the container of the layout
        // inflated just above.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fixed argument "1" is passed to the fragment on every opening of this screen.
        WelfareMyJoinFragment fragment = WelfareMyJoinFragment.newInstance("1");
        fragmentTransaction.add(R.id.fl_index_contain, fragment);
        fragmentTransaction.commit();
        return view;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        // Returns success straight away; this activity itself fetches nothing.
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public void onClickBase(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
