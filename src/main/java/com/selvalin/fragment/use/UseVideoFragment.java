/*
 * Wraps a SuperVideoPlayer in a fragment that plays a given URL, toggles between portrait and
 * landscape, and follows the fragment's lifecycle. onCreateView requests camera and storage
 * permissions when missing, keeps the screen on, hides the player's top toolbar and wires the play
 * button and player callbacks. The host starts playback through setPlayUrl, or the play button
 * replays the last URL. onResume, onPause and onDestroy forward to the player so it pauses and
 * releases along with the fragment.
 */
package com.selvalin.fragment.use;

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

public class UseVideoFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "NewVodPlayerActivity";
    /**
     * Last URL given to setPlayUrl; the play button replays it, and it starts as an empty string.
     */
    public String url = "";
    public ImageButton iv_play;
    public SuperVideoPlayer mSuperVideoPlayer;
    private String fromActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_use_video, null);
        checkPermission();
        // Keeps the display from sleeping while this fragment's activity is shown.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mSuperVideoPlayer = (SuperVideoPlayer) view.findViewById(R.id.video_player_item_1);
        //隐藏顶部工具栏
        mSuperVideoPlayer.setAbsHideToolBar(true);
        iv_play = (ImageButton) view.findViewById(R.id.iv_play);
        iv_play.setOnClickListener(this);
        //播放器事件回调
        mSuperVideoPlayer.setVideoPlayCallback(new SuperVideoPlayer.VideoPlayCallbackImpl() {
            @Override
            public void onCloseVideo() {
                mSuperVideoPlayer.onDestroy();
                mSuperVideoPlayer.setVisibility(View.GONE);
                resetPageToPortrait();
            }

            @Override
            public void onSwitchPageType() {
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
            public void onLoadVideoInfo(VodRspData vodRspData) {

            }

            @Override
            public void onBack() {
                //返回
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
        switch (v.getId()) {
            case R.id.iv_play:
                // Replays the stored URL, which stays the empty string if setPlayUrl was never
                // called.
                playVideo(url);
                break;
        }
    }

    /**
     * Stores the URL and starts playing right away, so the view must already be created.
     */
    public void setPlayUrl(String playUrl) {
        this.url = playUrl;
        playVideo(this.url);
    }

    public void stopPlayVideo() {
        mSuperVideoPlayer.stopPlay();
    }

    /**
     * Passes the flag straight to the player's goOnPlay.
     */
    public void reStartPlayVideo(boolean isPlay) {
        mSuperVideoPlayer.goOnPlay(isPlay);
    }

    /**
     * Makes the player visible, enables auto-hiding controls, prepares the player with loadVideo
     * and then hands it the URL.
     */
    public void playVideo(String url) {
        mSuperVideoPlayer.setVisibility(View.VISIBLE);
        mSuperVideoPlayer.setAutoHideController(true);
        mSuperVideoPlayer.loadVideo();
        mSuperVideoPlayer.setPlayUrl(url);
    }


    /**
     * Does nothing when the activity is already in portrait.
     */
    private void resetPageToPortrait() {
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mSuperVideoPlayer.setPageType(MediaController.PageType.SHRINK);
        }
    }


    /**
     * On API 23 and above, collects only the permissions not yet granted and requests them in one
     * call with request code 100; nothing is requested when both are granted or on older versions.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<String>();
            if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(getActivity(),
                    android.Manifest.permission.CAMERA))
                permissions.add(android.Manifest.permission.CAMERA);
            if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(getActivity(),
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(getActivity(),
                        permissions.toArray(new String[0]),
                        100);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player exists only after onCreateView, so lifecycle calls before that are skipped.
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
        // Releases the player when the fragment is destroyed; closing the video from its controls
        // also calls onDestroy earlier.
        super.onDestroy();
        if (mSuperVideoPlayer != null)
            mSuperVideoPlayer.onDestroy();
    }
}
