/*
 * Shows the course catalogue for one category bean passed in by the home screen, using two
 * fragment containers. initData reads the bean and closes the screen if it is absent. It then
 * fills the upper container and the lower container in that order. Both methods choose fragment
 * classes by the bean's organise type and pass the bean on in the fragment arguments.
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
import com.selvalin.fragment.video.VideoSearchUpEduFragment;
import com.selvalin.fragment.video.VideoSearchUpNoEduFragmentdown;
import com.selvalin.fragment.video.VideoSearchUpNoEduFragmentupBackup;
import com.selvalin.utils.DQUtilOne;

/**
 * 视频首页的后一个页面 查询页面。
 */
public class VideoHomeToSearchActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;

    /**
     * 布局文件中的两个FrameLayout
     */
    private FrameLayout fl_video;
    private FrameLayout fl_live;
    @Override
    public int intiLayout() {
        return R.layout.activity_video_home_to_search;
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

        fl_video = (FrameLayout) findViewById(R.id.fl_video);
        fl_live = (FrameLayout) findViewById(R.id.fl_live);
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
        //获取传入的数据
        VideoTyperes.DataBean dataBean = getIntent().getParcelableExtra("VideoTyperes.DataBean");
        // Without a bean neither fragment can be built, so the screen closes and returns before
        // any transaction starts.
        if(dataBean==null){
            finish();
            return;
        }
        initFragmentUp(dataBean);
        initFragmentDown(dataBean);
    }
    //初始化上方的Fragment
    private void initFragmentUp(VideoTyperes.DataBean dataBean){
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        BaseFragment f=null;
        // Organise type 10 uses the education fragment in both containers, distinguished only by
        // isLive: false here, true in the lower one; other types use separate upper and lower
        // fragment classes and get no isLive flag.
        if(dataBean.getOrganiseTypeId()==10){
            //教育
            f=new VideoSearchUpEduFragment();
            //向 Fragment 传参
            Bundle bundle=new Bundle();
            bundle.putParcelable("VideoTyperes.DataBean",dataBean);
            bundle.putBoolean("isLive",false);
            f.setArguments(bundle);
        }else{
            //不是教育
            f=new VideoSearchUpNoEduFragmentupBackup();
            //向 Fragment 传参
            Bundle bundle=new Bundle();
            bundle.putParcelable("VideoTyperes.DataBean",dataBean);
            f.setArguments(bundle);
        }
        // replace removes any fragment already in the container first, so a second call swaps
        // rather than stacks; each method commits its own transaction.
        fragmentTransaction.replace(R.id.fl_video,f);
        fragmentTransaction.commit();
    }

    //初始化下方的Fragment
    private void initFragmentDown(VideoTyperes.DataBean dataBean){
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        BaseFragment f=null;
        if(dataBean.getOrganiseTypeId()==10){
            //教育
            f=new VideoSearchUpEduFragment();
            //向 Fragment 传参
            Bundle bundle=new Bundle();
            bundle.putParcelable("VideoTyperes.DataBean",dataBean);
            // The flag set to true here is the only argument difference from the copy placed in
            // the upper container.
            bundle.putBoolean("isLive",true);
            f.setArguments(bundle);
        }else{
            //不是教育
            f=new VideoSearchUpNoEduFragmentdown();
            //向 Fragment 传参
            Bundle bundle=new Bundle();
            bundle.putParcelable("VideoTyperes.DataBean",dataBean);
            f.setArguments(bundle);
        }
        fragmentTransaction.replace(R.id.fl_live,f);
        fragmentTransaction.commit();
    }
}
