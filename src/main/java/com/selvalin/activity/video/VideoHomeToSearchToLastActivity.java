/*
 * Hosts one fragment for a category bean and a live flag, both passed in through the intent.
 * initData reads the two values and then calls initFragment. initFragment chooses
 * SearchToLastLiveFragment when isLive is true and SearchToLastVideoFragment otherwise. It passes
 * the bean in the fragment arguments and adds the fragment to the single container.
 */
package com.selvalin.activity.video;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.video.VideoTyperes;
import com.selvalin.fragment.video.SearchToLastLiveFragment;
import com.selvalin.fragment.video.SearchToLastVideoFragment;
import com.selvalin.utils.DQUtilOne;

/**
 * 视频搜索后一个页面。
 */
public class VideoHomeToSearchToLastActivity extends BaseActivity implements View.OnClickListener  {

    /**
     * 标题栏
     */
    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;

    /**
     * fragment的容器
     */
    private FrameLayout fl_last_page;

    //由上一个页面传入
    private VideoTyperes.DataBean dataBean;
    private boolean isLive;
    @Override
    public int intiLayout() {
        return R.layout.activity_video_home_to_search_to_last;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("课程目录");//课程目录
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");

        fl_last_page = (FrameLayout) findViewById(R.id.fl_last_page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left://返回键
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        //根据传入的值，初始化一个Fragment
        dataBean = getIntent().getParcelableExtra("VideoTyperes.DataBean");
        //是否是直播
        isLive = getIntent().getBooleanExtra("isLive", false);
        if(dataBean==null){
            finish();
        }
        initFragment(dataBean);
    }

    private void initFragment(VideoTyperes.DataBean dataBean){
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        BaseFragment f=null;
        // The branches differ only in fragment class; both fragments get the bean under the same
        // key the previous screens use.
        if(isLive){
            //直播
            f=new SearchToLastLiveFragment();
            //向 Fragment 传参
            Bundle bundle=new Bundle();
            bundle.putParcelable("VideoTyperes.DataBean",dataBean);
            f.setArguments(bundle);
        }else{
            f=new SearchToLastVideoFragment();
            //向 Fragment 传参
            Bundle bundle=new Bundle();
            bundle.putParcelable("VideoTyperes.DataBean",dataBean);
            f.setArguments(bundle);
        }
        // add puts the fragment on top of anything already in fl_last_page instead of replacing
        // it, so each call places another fragment in the container.
        fragmentTransaction.add(R.id.fl_last_page,f);
        fragmentTransaction.commit();


    }
}
