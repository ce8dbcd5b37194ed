/*
 * Hosts a SuperVideoPlayer that plays a URL given from outside through setPlayUrl, or replays it
 * when iv_play is tapped, and switches the host activity between portrait and landscape.
 * onCreateView inflates the layout, asks for camera and storage permissions, keeps the screen on
 * and installs a callback. That callback's close, switch and back events set the requested
 * orientation and the player's SHRINK or EXPAND page type, always changing the two together. The
 * fragment's resume, pause and destroy events are passed on to the player when it is set.
 */
package com.selvalin.fragment.use;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.selvalin.R;
import com.selvalin.txplay.view.MediaController;
import com.selvalin.txplay.view.SuperVideoPlayer;
import com.selvalin.txplay.view.VodRspData;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放大视频
 */

public class UseVideoLargeHeiFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "NewVodPlayerActivity";
    public SuperVideoPlayer mSuperVideoPlayer;
    public  ImageButton iv_play;
    public String url = "";
    private String fromActivity;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_use_video_large_hei, null);
        checkPermission();
        // The flag is added to the host activity's window, so it holds for that whole window and
        // not only while the player is visible.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mSuperVideoPlayer = (SuperVideoPlayer) view.findViewById(R.id.video_player_item_1);

        /*
         *  设置随着屏幕旋转而隐藏标题栏的下面的状态栏
         */
        mSuperVideoPlayer.setAbsHideToolBar(true);
        iv_play=(ImageButton) view.findViewById(R.id.iv_play);
        iv_play.setOnClickListener(this);

        //监听视频播放事件
        mSuperVideoPlayer.setVideoPlayCallback(new SuperVideoPlayer.VideoPlayCallbackImpl() {
            @Override
            public void onCloseVideo() {
                // Closing destroys the player and hides it, and a later playVideo makes it visible
                // and loads again. The fragment's own onDestroy also calls the player's onDestroy.
                mSuperVideoPlayer.onDestroy();
                mSuperVideoPlayer.setVisibility(View.GONE);
                resetPageToPortrait();
            }

            @Override
            public void onSwitchPageType() {

                // Any requested orientation other than landscape, including portrait or
                // unspecified, switches to landscape with EXPAND; only landscape goes back to
                // portrait with SHRINK.
                if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    mSuperVideoPlayer.setPageType(MediaController.PageType.EXPAND);
                }
            }

            @Override
            public void onPlayFinish() {

            }

            @Override
            public void onLoadVideoInfo(VodRspData _vod) {

            }

            @Override
            public void onBack() {
                //返回键
                if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
                } else {
                    getActivity().finish();
                }
            }

        });

        return view;
    }

    @Override
    public void onClick(View v) {
        // Tapping iv_play runs playVideo again with the URL last stored by setPlayUrl.
        switch (v.getId()){
            case R.id.iv_play:
                playVideo(url);
                break;
        }
    }

    /**
     * 设置视频播放链接
     */
    public void setPlayUrl(String playUrl) {
        // The URL is kept in the field before playing so that a later iv_play tap can replay it.
        this.url= playUrl;
        playVideo(url);
    }

    /**
     * 停止播放视频
     */
    public void stopPlayVideo() {
        mSuperVideoPlayer.stopPlay();
    }

    /**
     * 开始播放视频
     */
    public void reStartPlayVideo(boolean isreset) {
        mSuperVideoPlayer.goOnPlay(isreset);
    }

    /**
     * 直接播放视频
     *
     * @param url
     */
    public void playVideo(String url) {
        // The player is made visible first because onCloseVideo hides it with GONE; loadVideo is
        // called before setPlayUrl hands over the address.
        mSuperVideoPlayer.setVisibility(View.VISIBLE);

        mSuperVideoPlayer.setAutoHideController(true);
        mSuperVideoPlayer.loadVideo();
        mSuperVideoPlayer.setPlayUrl(url);
    }


    private void resetPageToPortrait() {
        // Only a landscape request is undone, so closing in portrait leaves the orientation and
        // page type as they are.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        // Runtime permissions exist from API 23; below that nothing is checked. Only permissions
        // not yet granted are gathered and requested in one call through the host activity, so the
        // result goes to the activity with request code 100. When both are already granted, no
        // request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//运行时权限的处理
            List<String> permissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CAMERA);
            }

            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissionList.size() != 0) {
                ActivityCompat.requestPermissions(getActivity(), permissionList.toArray(new String[permissionList.size()]), 100);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSuperVideoPlayer != null) {
            mSuperVideoPlayer.onDestroy();
        }
    }
}
