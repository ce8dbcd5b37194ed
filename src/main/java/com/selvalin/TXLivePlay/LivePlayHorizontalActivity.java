/*
 * Plays a live stream in landscape through Tencent's TXLivePlayer, with a chat fragment, a danmaku
 * overlay and a shop-list fragment layered over the video. initData reads the stream URL, share
 * bean and chat group id from the intent, adds both fragments and starts playback. onStart
 * restarts the player and onStop stops it, so playback follows the activity's visibility. A tap on
 * the video container toggles the bottom controller with animations, and a Handler runnable hides
 * it again five seconds after it is shown. The chat fragment calls back through an interface to
 * add danmaku, update the viewer count, open the shop list, toggle danmaku and share.
 */
package com.selvalin.TXLivePlay;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.kstreet.KLiveState;
import com.selvalin.fragment.kstreet.KStreetLiveAboutFragment;
import com.selvalin.fragment.live.LiveChatGroupHorizontalFragment;
import com.selvalin.txplay.util.DensityUtil;
import com.selvalin.txplay.view.DanmuView;
import com.selvalin.txplay.view.MediaController;
import com.selvalin.txplay.view.MediaToolbar;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.ToadtUtils;

import java.util.HashMap;

public class LivePlayHorizontalActivity extends BaseActivity implements View.OnClickListener {

    // UI
    private TXCloudVideoView cloud_video_view;
    /**
     * Shows the loading, paused or ended message over the video; it is hidden only when a start
     * succeeds.
     */
    private TextView tv_end_remind;
    private TextView tv_people_live;
    private TextView tv_close_live;
    private MediaController live_mediacontroller;
    private MediaToolbar live_toolbar;//分享的控制条
    private DanmuView danmaku_view;//弹幕

    /**
     * Opened by the chat fragment's shop callback, and closed by any of the three cancel views or
     * by setShopGone.
     */
    public LinearLayout ll_contain_k_shop_list;
    private TextView tv_cancel_ll;
    private TextView tv_cancel_left;
    private TextView tv_cancel_right;
    private FrameLayout fl_cloudvideoview_content;
    // Video & Render
    private TXLivePlayer mLivePlayer;
    private TXLivePlayConfig mPlayConfig;
    /**
     * Holds the result of the last startPlay and is cleared by stopPlay; onPlayTurn reads it to
     * choose between stopping and starting.
     */
    private boolean mIsPlaying = false;
    /**
     * Read from the "streamId" extra; when null, the play toggle does nothing, onStart does not
     * start playback, and the ended message is shown.
     */
    private String pullUrl;//流地址
    private KLiveState.DataBean dataBean; //更多分享需要使用的数据
    private String roomId;//群聊ID
    /**
     * Defaults to -1 when the intent has no "shopType"; it must be read before
     * initKstreetShopList, which passes it to the shop fragment.
     */
    private int shopType;

    /**
     * Re-applied to the player through setRenderMode on every startPlay, together with the
     * rotation below.
     */
    private int mCurrentRenderMode = 1;//按分辨率适配
    private int mCurrentRenderRotation = 0;//竖屏渲染
    /**
     * While true, showOrHideController leaves the share toolbar's visibility untouched.
     */
    private boolean closeMediaTool = true;//是否不启用分享功能
    /**
     * The video touch listener consumes events only when this is EXPAND; with SHRINK it returns
     * false and the event is not consumed.
     */
    private MediaController.PageType mCurrPageType = MediaController.PageType.SHRINK; //是否全屏的标识

    @Override
    public int intiLayout() {
        return R.layout.activity_tx_live_play_horizontal;
    }

    /**
     * Binds the views and wires their listeners. The auto-hide timer can be posted here because
     * isShowControlling, handler and runnable are field initializers, which run before any method
     * even though they are declared further down.
     */
    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);

        fl_cloudvideoview_content = (FrameLayout) findViewById(R.id.fl_cloudvideoview_content);
        fl_cloudvideoview_content.setOnTouchListener(mOnTouchVideoListener);
        cloud_video_view = (TXCloudVideoView) findViewById(R.id.cloud_video_view);

        //直播结束或者没有直播视频提醒
        tv_end_remind = (TextView) findViewById(R.id.tv_end_remind);
        tv_end_remind.setText("加载中...");

        //隐藏播放按钮
        if (isShowControlling) {
            // Hides the controller five seconds after the screen opens, unless a touch removes the
            // callback first.
            handler.postDelayed(runnable, 5000L);
        }
        live_mediacontroller = (MediaController) findViewById(R.id.controller_live_play);
        live_mediacontroller.hideTimeAndProgress();
        live_mediacontroller.forceLandscapeMode();
        live_mediacontroller.setMediaControl(new MediaController.MediaControlImpl() {

            @Override
            public void onPlayTurn() {
                // Without a stream URL there is nothing to start, so the toggle leaves the
                // controller state unchanged.
                if (pullUrl == null) return;
                if (mIsPlaying) {
                    live_mediacontroller.setPlayState(MediaController.PlayState.PAUSE);
                    tv_end_remind.setVisibility(View.VISIBLE);
                    tv_end_remind.setText("已暂停");
                    // Pausing is a full stop of the player; resuming goes back through startPlay,
                    // which re-applies the view, listener and config.
                    stopPlay();
                } else {
                    live_mediacontroller.setPlayState(MediaController.PlayState.PLAY);
                    mIsPlaying = startPlay(pullUrl);
                    if (mIsPlaying) {
                        tv_end_remind.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onResolutionTurn() {
            }

            @Override
            public void onPageTurn() {
                // Any orientation other than landscape, including an unspecified one, switches to
                // landscape. The next startPlay forces landscape again.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }

            @Override
            public void onProgressTurn(MediaController.ProgressState state, int currentProgress) {
            }

            @Override
            public void alwaysShowController() {

            }
        });

        //分享与弹幕
        live_toolbar = (MediaToolbar) findViewById(R.id.live_toolbar);
        live_toolbar.setMediaControl(new MediaToolbar.MediaToolbarImpl() {
            @Override
            public void onSnapshoot() {

            }

            @Override
            public void onMoreSetting() {
            }

            @Override
            public void onDanmaku(boolean isOpen) {

            }

            @Override
            public void onBack() {
                // Uses the same result code, 112, as the close button in onClick.
                setResult(112);
                finish();
            }
        });

        live_toolbar.udpateTitle("加载中...");

        //弹幕
        danmaku_view = (DanmuView) findViewById(R.id.danmaku_view);
        //关闭直播
        tv_people_live = (TextView) findViewById(R.id.tv_people_live);
        tv_close_live = (TextView) findViewById(R.id.tv_close_live);
        tv_close_live.setOnClickListener(this);

        ll_contain_k_shop_list = (LinearLayout) findViewById(R.id.ll_contain_k_shop_list);
        tv_cancel_ll = (TextView) findViewById(R.id.tv_cancel_ll);
        tv_cancel_left = (TextView) findViewById(R.id.tv_cancel_left);
        tv_cancel_right = (TextView) findViewById(R.id.tv_cancel_right);

        tv_cancel_left.setOnClickListener(this);
        tv_cancel_right.setOnClickListener(this);
        tv_cancel_ll.setOnClickListener(this);
    }


    public void setShopGone() {
        ll_contain_k_shop_list.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // All three cancel views only hide the shop list; the close view returns result 112 and
        // finishes.
        switch (v.getId()) {

            case R.id.tv_cancel_ll:
            case R.id.tv_cancel_left:
            case R.id.tv_cancel_right:
                ll_contain_k_shop_list.setVisibility(View.GONE);
                break;
            case R.id.tv_close_live:
                setResult(112);
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        pullUrl = getIntent().getStringExtra("streamId");// 获取流地址
        // May be null; sharing then shows a failure toast instead of opening the share UI.
        dataBean = (KLiveState.DataBean) getIntent().getSerializableExtra("bean");
        roomId = getIntent().getStringExtra("IMgroupId");

        String goodsId = getIntent().getStringExtra("goodsId");
        shopType = getIntent().getIntExtra("shopType", -1);
        // The goodsId extra is passed in as initKstreetShopList's streamId parameter.
        initKstreetShopList(goodsId);
        initFragment(roomId);

        // 判断是否播放
        if (pullUrl != null) {
            // The same player instance is reused when onStart calls startPlay again.
            mIsPlaying = startPlay(pullUrl); //获取是否播放的状态
            LogUtils.showCurrentClassLog(LivePlayHorizontalActivity.class, pullUrl);
            live_toolbar.udpateTitle("");
            if (mIsPlaying) {
                tv_end_remind.setVisibility(View.GONE);
                live_mediacontroller.setPlayState(MediaController.PlayState.PLAY);
            } else {
                live_mediacontroller.setPlayState(MediaController.PlayState.PAUSE);
            }
        } else {
            // With no URL, the controller's play state is never set and the ended text stays
            // visible.
            live_toolbar.udpateTitle("直播已结束");
            tv_end_remind.setText("直播已结束");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (pullUrl != null) {
            mIsPlaying = startPlay(pullUrl);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        stopPlay();
    }

    //播放点击播放按钮处触发
    private boolean startPlay(String playUrl) {
        boolean isPlaying = false;
        LogUtils.E("playUrl", playUrl);

        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(this);
        }

        mLivePlayer.setPlayerView(cloud_video_view);
        // Both callbacks are empty, so player events and network statistics have no effect on the
        // UI.
        mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {

            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });

        // Turns hardware decoding off, so the player decodes in software.
        mLivePlayer.enableHardwareDecode(false);

        mLivePlayer.setRenderRotation(mCurrentRenderRotation);
        mLivePlayer.setRenderMode(mCurrentRenderMode);
        // Every start requests landscape, so a portrait switch made through onPageTurn reverts
        // whenever playback restarts.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        HashMap<String, String> headers = new HashMap<>();
        // The Referer header is sent with the stream requests through the play config.
        headers.put("Referer", "qcloud.com");

        //开始配置
        if (mPlayConfig == null) {
            mPlayConfig = new TXLivePlayConfig();
        }

        mPlayConfig.setHeaders(headers);
        // Min and max are both 1.0, so the auto-adjusted cache time cannot move away from one
        // second.
        mPlayConfig.setAutoAdjustCacheTime(true);
        mPlayConfig.setMinAutoAdjustCacheTime(1.0f);
        mPlayConfig.setMaxAutoAdjustCacheTime(1.0f);
        mLivePlayer.setConfig(mPlayConfig);

        // 播放类型 0
        int result = mLivePlayer.startPlay(playUrl, 0);
        if (result == 0) {
            isPlaying = true;
            Log.w("video render", "timetrack start play");
        }
        return isPlaying;
    }

    //播放结束
    private void stopPlay() {
        // The null check covers a stop, for example from onStop, that arrives before any start has
        // created the player.
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
        mIsPlaying = false;
    }

    //初始化聊天的地方
    public void initFragment(String rid) {

        final LiveChatGroupHorizontalFragment liveChatGroupFragment = new LiveChatGroupHorizontalFragment();
        liveChatGroupFragment.setHorizontalChatInter(new LiveChatGroupHorizontalFragment.HorizontalChatInter() {
            /*语音的打开或者关闭*/
            @Override
            public void onSpeakingChange(boolean isChangeOpen) {
                // Speaking toggles are forwarded back to the fragment that raised them.
                liveChatGroupFragment.onSpeakingChange(isChangeOpen);
            }
            /*弹幕的打开与关闭*/
            @Override
            public void onBarrageChange(boolean isChangeOpen) {
                setBarrageVisible(isChangeOpen);
            }
            /*分享*/
            @Override
            public void onShareClicked() {
                if (dataBean != null) {
                    // The organise id is turned into a string by concatenation, for example 42
                    // becomes "42", before it is used in the share URL.
                    showShare(dataBean.getOrganiseId() + "", dataBean.getTypeName(), dataBean.getOrganiseIcon(), dataBean.getOrganiseDetail());
                } else {
                    ToadtUtils.show("分享失败");
                }
            }
            /*店铺的点击*/
            @Override
            public void onShopClicked() {
                ll_contain_k_shop_list.setVisibility(View.VISIBLE);
            }
            /*聊天内容*/
            @Override
            public void onSpeakingStr(String speakingStr) {
                danmaku_view.addDanmaku(speakingStr, true);
            }
            /*在线人数*/
            @Override
            public void onUpdataPeople(String CurrentPeople) {
                tv_people_live.setText(CurrentPeople);
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("IMgroupId", rid);
        liveChatGroupFragment.setArguments(bundle);
        // commit() schedules the add rather than running it at once, so the fragment's views exist
        // only after the transaction runs.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, liveChatGroupFragment).commit();
    }

    //控制弹幕的显示与消失
    public void setBarrageVisible(boolean isBarrage) {
        if (isBarrage) {
            danmaku_view.setVisibility(View.VISIBLE);
        } else {
            danmaku_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().invalidate();

            float width = DensityUtil.getWidthInPx(this);
            float height = DensityUtil.getHeightInPx(this);

            fl_cloudvideoview_content.getLayoutParams().height = (int) height;
            fl_cloudvideoview_content.getLayoutParams().width = (int) width;
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            float width = DensityUtil.getWidthInPx(this);
            float height = DensityUtil.dip2px(this, 200);

            fl_cloudvideoview_content.getLayoutParams().height = (int) height;
            fl_cloudvideoview_content.getLayoutParams().width = (int) width;
        }
    }

    /**
     * Records whether the controller was last shown; initView schedules the first auto-hide only
     * while it is true.
     */
    private boolean isShowControlling = true;//记录是否显示播放面板
    /**
     * Created during construction on the main thread, so the posted runnable runs on the UI
     * thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showOrHideController();
        }
    };

    //显示或隐藏播放控制面板
    private void showOrHideController() {
        Animation anim;
        if (live_mediacontroller.getVisibility() == View.VISIBLE) {
            anim = AnimationUtils.loadAnimation(this, R.anim.anim_exit_from_bottom);
            anim.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    live_mediacontroller.setVisibility(View.GONE);
                }
            });
            live_mediacontroller.startAnimation(anim);
            isShowControlling = false;
        } else {
            live_mediacontroller.setVisibility(View.VISIBLE);
            live_mediacontroller.clearAnimation();
            anim = AnimationUtils.loadAnimation(this, R.anim.anim_enter_from_bottom);
            live_mediacontroller.startAnimation(anim);
            isShowControlling = true;
            handler.postDelayed(runnable, 5000L);  //5秒后控制器面板消失
        }

        //显示
        if (!closeMediaTool) {
            if (live_toolbar.getVisibility() == View.VISIBLE) {
                anim = AnimationUtils.loadAnimation(this, R.anim.anim_exit_from_top);
                anim.setAnimationListener(new AnimationImp() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        live_toolbar.setVisibility(View.GONE);
                    }
                });
                live_toolbar.startAnimation(anim);
            } else {

                live_toolbar.setVisibility(View.VISIBLE);
                live_toolbar.clearAnimation();
                anim = AnimationUtils.loadAnimation(this, R.anim.anim_enter_from_top);
                live_toolbar.startAnimation(anim);
            }
        }
    }

    private View.OnTouchListener mOnTouchVideoListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every touch event cancels the pending auto-hide. Only ACTION_DOWN toggles the
            // controller, so a tap that shows it reschedules the hide, and a tap that hides it
            // schedules nothing.
            handler.removeCallbacks(runnable);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    showOrHideController();
                    break;
                }
            }
            return mCurrPageType == MediaController.PageType.EXPAND;
        }
    };


    @Override
    protected void onResume() {
        super.onResume();

        // Resumes only a danmaku view that is prepared and paused, matching the pause in onPause.
        if (danmaku_view != null && danmaku_view.isPrepared() && danmaku_view.isPaused()) {
            danmaku_view.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (danmaku_view != null && danmaku_view.isPrepared()) {
            danmaku_view.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the player, destroys the video view and releases the danmaku view. Setting the
        // danmaku field to null makes the onResume and onPause checks skip it.
        super.onDestroy();

        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
        cloud_video_view.onDestroy();

        if (danmaku_view != null) {
            danmaku_view.release();
            danmaku_view = null;
        }
    }

    /**
     * A no-op listener, so the hide animations only need to override onAnimationEnd.
     */
    private class AnimationImp implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }
    }

    /**
     * Adds the shop fragment into fragment_contain_in_live, using the current shopType and the
     * third argument set to true.
     */
    public void initKstreetShopList(String streamId) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        KStreetLiveAboutFragment inVideoKStreetLiveFragment = KStreetLiveAboutFragment.newInstance(streamId, shopType, true);
        fragmentTransaction.add(R.id.fragment_contain_in_live, inVideoKStreetLiveFragment);
        fragmentTransaction.commit();
    }

    private void showShare(String organiseId, String organiseTypeName, String organiseIcon, String organiseDetail) {
        // The share page URL is built from a fixed prefix followed by the organise id. It is used
        // as both the title link and the content link.
        String url = "http://share.example/seed_sys_manage/wx/shareDetail?param=6_" + organiseId;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(organiseTypeName);//设置标题
        oks.setTitleUrl(url);
        // 分享文本
        oks.setText(organiseDetail);
        // 分享图片地址
        oks.setImageUrl(organiseIcon);
        oks.setUrl(url);
        // 启动分享GUI
        oks.show(this);
    }
}
