/*
 * Builds the video screen from the intent's extras: the "fromActivity" extra picks which fragment
 * fills the area under the player, and that fragment gets a copy of all the extras as its
 * arguments. In the contest-list case no fragment is shown, and the activity plays the "videoUrl"
 * extra itself. The SuperVideoPlayer callback ties the player's bars to the activity: full screen
 * flips the orientation, closing stops playback and brings back the iv_play overlay, and back
 * finishes the screen. The player's lifecycle methods are forwarded from the activity's own
 * lifecycle.
 */
package com.selvalin.txplay;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.kstreet.KShopVideoList;
import com.selvalin.fragment.kstreet.KStreetDetailVideoPlayFragment;
import com.selvalin.txplay.fragment.VideoFromLiveVideoReviewFragment;
import com.selvalin.txplay.fragment.VideoFromVideoGroupFragment;
import com.selvalin.txplay.util.DensityUtil;
import com.selvalin.txplay.view.MediaController;
import com.selvalin.txplay.view.SuperVideoPlayer;
import com.selvalin.txplay.view.VodRspData;
import com.selvalin.utils.DQUtilOne;

/**
 * The video screen: the player above, and below it the fragment that the "fromActivity" extra
 * chooses (a video group, a live class's replays, a K-street shop video); the intent's extras are
 * its arguments. From the contest list it plays the "videoUrl" extra itself.
 */
public class NewVodPlayerActivity extends BaseActivity {
    /**
     * Assigned in this class only in the contest-list branch of initData. When it stays null,
     * tapping iv_play calls playVideo(null), which returns without doing anything.
     */
    public String url;
    public SuperVideoPlayer mSuperVideoPlayer;
    /**
     * A play overlay. playVideo hides it, and stopping or finishing playback shows it again so the
     * same url can be replayed.
     */
    public ImageView iv_play;
    public LinearLayout ll_contain_k_shop_list;
    /** The K-street shop type of the video: 0 clothes, 1 food, 2 hotel. */
    public int shopType;

    @Override
    public int intiLayout() {
        return R.layout.activity_new_vod_player;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        mSuperVideoPlayer = (SuperVideoPlayer) findViewById(R.id.vv_video);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        ll_contain_k_shop_list = (LinearLayout) findViewById(R.id.ll_contain_k_shop_list);
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(url);
            }
        });
        mSuperVideoPlayer.setVideoPlayCallback(new SuperVideoPlayer.VideoPlayCallbackImpl() {
            @Override
            public void onCloseVideo() {
                stopPlayVideo();
            }

            @Override
            public void onSwitchPageType() {
                // Whether the screen is portrait now decides both the new orientation and the
                // bar's label. From portrait it goes to landscape with EXPAND, and from landscape
                // it goes back to portrait with SHRINK.
                boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mSuperVideoPlayer.setPageType(portrait ? MediaController.PageType.EXPAND : MediaController.PageType.SHRINK);
            }

            @Override
            public void onPlayFinish() {
                // Playback has ended, so the overlay comes back and the next tap restarts url from
                // the beginning.
                iv_play.setVisibility(View.VISIBLE);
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
        String fromActivity = getIntent().getStringExtra("fromActivity");
        // The extras are copied into a new Bundle so the fragment never shares the intent's own
        // Bundle. With no extras, the fragment still gets an empty Bundle rather than null.
        Bundle arguments = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        Fragment fragment = null;
        if ("VideoHomeToSearchToLastActivity".equals(fromActivity)) {
            fragment = new VideoFromVideoGroupFragment();
        } else if ("LivePlayActivity".equals(fromActivity)) {
            fragment = new VideoFromLiveVideoReviewFragment();
        } else if ("KStreetDetailActivity".equals(fromActivity)) {
            KShopVideoList.DataBean.VideoListBean bean = (KShopVideoList.DataBean.VideoListBean)
                    getIntent().getSerializableExtra("KShopVideoList.DataBean.VideoListBean");
            // A missing or non-matching bean leaves shopType at 0, which is the clothes type.
            shopType = bean == null ? 0 : bean.getShopType();
            fragment = new KStreetDetailVideoPlayFragment();
        } else if ("ActVideoListActivity".equals(fromActivity)) {
            // Only this branch starts playback here, and it is also the only branch that creates
            // no fragment.
            url = getIntent().getStringExtra("videoUrl");
            playVideo(url);
            mSuperVideoPlayer.updateUI(getIntent().getStringExtra("videoName"));
        }
        // An unknown or missing "fromActivity" leaves fragment null, so the container stays empty.
        if (fragment != null) {
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_video_container, fragment).commit();
        }
    }

    /** Plays the URL in the player. */
    public void playVideo(String videoUrl) {
        if (videoUrl == null) {
            return;
        }
        // The overlay is hidden before loadVideo resets the player, and setPlayUrl then starts the
        // new video.
        iv_play.setVisibility(View.GONE);
        mSuperVideoPlayer.setVisibility(View.VISIBLE);
        mSuperVideoPlayer.loadVideo();
        mSuperVideoPlayer.setPlayUrl(videoUrl);
    }

    public void stopPlayVideo() {
        mSuperVideoPlayer.stopPlay();
        iv_play.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup.LayoutParams params = mSuperVideoPlayer.getLayoutParams();
        // In landscape the player takes the full display height. Otherwise it is 220dp tall, which
        // comes to 440px at density 2.0 through dip2px.
        params.height = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? (int) DensityUtil.getHeightInPx(this) : DensityUtil.dip2px(this, 220);
        mSuperVideoPlayer.setLayoutParams(params);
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
        // The player is released before super.onDestroy, while the view still exists.
        mSuperVideoPlayer.onDestroy();
        super.onDestroy();
    }
}
