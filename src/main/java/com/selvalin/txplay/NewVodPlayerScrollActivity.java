/*
 * Shows a contest entry's video with the entry's details in a scrolling fragment below it. The
 * fragment always gets a copy of every intent extra as its arguments. Playback starts only when
 * something calls playVideo, since initData starts no video itself. The player's lifecycle follows
 * the activity's lifecycle.
 */
package com.selvalin.txplay;

import android.os.Bundle;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.txplay.fragment.VideoFromActVideoNewFragment;
import com.selvalin.txplay.view.SuperVideoPlayer;
import com.selvalin.txplay.view.VodRspData;
import com.selvalin.utils.DQUtilOne;

/**
 * A contest entry's video: the player above and, scrolling below it, the entry's details and vote
 * (VideoFromActVideoNewFragment, with the joinId and periodId extras as its arguments).
 */
public class NewVodPlayerScrollActivity extends BaseActivity {
    public SuperVideoPlayer mSuperVideoPlayer;

    @Override
    public int intiLayout() {
        return R.layout.activity_new_vod_player_scroll;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.vv_video);
        mSuperVideoPlayer.setVideoPlayCallback(new SuperVideoPlayer.VideoPlayCallbackImpl() {
            @Override
            public void onCloseVideo() {
                // Stops playback only; this screen has no overlay to bring back.
                mSuperVideoPlayer.stopPlay();
            }

            // Left empty, so the player's full-screen button does nothing on this screen.
            @Override
            public void onSwitchPageType() {
            }

            @Override
            public void onPlayFinish() {
            }

            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onLoadVideoInfo(VodRspData data) {
            }
        });
    }

    @Override
    public void initData() {
        // The extras are copied so the fragment gets its own Bundle, and an empty one when the
        // intent has none.
        Bundle arguments = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        VideoFromActVideoNewFragment fragment = new VideoFromActVideoNewFragment();
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_video_container, fragment).commit();
    }

    /**
     * Unlike the other player screen, this one has no overlay to hide. A null URL does nothing,
     * and otherwise loadVideo resets the player before setPlayUrl starts it.
     */
    public void playVideo(String videoUrl) {
        if (videoUrl == null) {
            return;
        }
        mSuperVideoPlayer.loadVideo();
        mSuperVideoPlayer.setPlayUrl(videoUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSuperVideoPlayer.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSuperVideoPlayer.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity is torn down.
        mSuperVideoPlayer.onDestroy();
        super.onDestroy();
    }
}
