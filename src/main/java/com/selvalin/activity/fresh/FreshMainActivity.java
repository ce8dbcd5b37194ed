/*
 * Hosts the community screen: during view setup it applies the system status bar style and adds a
 * new CommunityFragment to the fl_fresh container in one committed transaction, and initData does
 * nothing.
 */
package com.selvalin.activity.fresh;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.fragment.CommunityFragment;
import com.selvalin.utils.DQUtilOne;

/**
 * 描述：生鲜社区主页
 */

public class FreshMainActivity extends BaseActivity {


    @Override
    public int intiLayout() {
        return R.layout.activity_fresh_main;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        initFragment();
    }

    // 加载社区fragment
    private void initFragment() {
        CommunityFragment communityFragment = new CommunityFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The layout must contain fl_fresh; the fragment is added rather than replaced.
        fragmentTransaction.add(R.id.fl_fresh, communityFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void initData() {

    }
}
