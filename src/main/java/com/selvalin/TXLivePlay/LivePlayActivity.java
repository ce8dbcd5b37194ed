/*
 * Plays a live RTMP stream into a Tencent cloud video view and shows a three-tab panel (chat,
 * anchor, course review) under it. initData reads the stream id and sends an asynchronous detail
 * request. parseLiveDetail then stores the pull URL, builds the tab fragments and calls startPlay,
 * while onStart and onStop restart and stop playback as the page is shown and hidden. The play
 * button, the media controller callbacks and the lifecycle methods share pullUrl and mIsPlaying,
 * and stopPlay always resets mIsPlaying to false. A Handler runnable and a touch listener on the
 * video frame toggle the controller and toolbar with slide animations, and onConfigurationChanged
 * resizes that frame for landscape or portrait.
 */
package com.selvalin.TXLivePlay;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.selvalin.R;
import com.selvalin.adapter.live.RVLiveOutLineAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.edu.LiveDetailres;
import com.selvalin.bean.edu.StringMessage;
import com.selvalin.fragment.live.LiveAnchorMessageFragment;
import com.selvalin.fragment.live.LiveChatGroupFragment;
import com.selvalin.fragment.live.LiveClassReviewFragment;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.txplay.util.DensityUtil;
import com.selvalin.txplay.view.MediaController;
import com.selvalin.txplay.view.MediaToolbar;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 直播 观看
 */
public class LivePlayActivity extends BaseActivity implements View.OnClickListener {

    private Button bt_start_or_stop;
    /**
     * Null until the first startPlay creates it; later calls reuse it. Until then the rotation and
     * render mode buttons do nothing.
     */
    private TXLivePlayer mLivePlayer;
    /**
     * Created once in startPlay, and its headers and cache settings are applied again on every
     * start.
     */
    private TXLivePlayConfig mPlayConfig;
    /**
     * True only after startPlay returned true. Both play toggles read it to choose between
     * starting and stopping.
     */
    private boolean mIsPlaying = false;
    /**
     * Null until a detail response carries a URL. Every start path checks it first, so the toggles
     * and onStart do nothing before the response arrives.
     */
    private String pullUrl;
    private FrameLayout fl_cloudvideoview_content;
    private TXCloudVideoView cloud_video_view;
    private TextView tv_end_remind;
    private MediaController live_mediacontroller;
    private MediaToolbar live_toolbar;
    /**
     * Tab labels in the same order as liveFragment. Only the first is flagged current, which
     * matches currentIndex 0 and the chat fragment that initFragment adds first.
     */
    private StringMessage[] outineArr = {new StringMessage("聊天", true), new StringMessage("主播", false), new StringMessage("课程回顾", false)};
    /**
     * Filled from outineArr in initView. A clicked grid position is used directly as an index into
     * liveFragment.
     */
    private List<StringMessage> outline = new ArrayList<>();
    private RecyclerView rv_index;

    /**
     * Null until a successful detail response with data. While it is null, changeFragment shows a
     * toast instead of switching.
     */
    private BaseFragment[] liveFragment;
    /**
     * Index of the fragment now shown in fl_container; it starts at 0.
     */
    private int currentIndex = 0;

    private Button mBtnRenderRotation;
    private Button mBtnRenderMode;
    /**
     * Render mode and rotation are kept here so that each startPlay applies them to the player
     * again. The two buttons flip each one between its two values.
     */
    private int mCurrentRenderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
    private int mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
    //播放页面类型
    private MediaController.PageType mCurrPageType = MediaController.PageType.SHRINK;
    /**
     * Starts true so initView schedules the first auto-hide; showOrHideController keeps it in step
     * with the controller.
     */
    private boolean isShowControlling = true;

    @Override
    public int intiLayout() {
        return R.layout.activity_tx_live_play;
    }

    public TXCloudVideoView getCloudVideoView() {
        return cloud_video_view;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        bt_start_or_stop = findViewById(R.id.bt_start_or_stop);
        bt_start_or_stop.setOnClickListener(this);
        fl_cloudvideoview_content = findViewById(R.id.fl_cloudvideoview_content);
        fl_cloudvideoview_content.setOnTouchListener(mOnTouchVideoListener);
        cloud_video_view = findViewById(R.id.cloud_video_view);
        tv_end_remind = findViewById(R.id.tv_end_remind);
        tv_end_remind.setText("加载中...");
        //显示五秒钟隐藏标题
        if (isShowControlling) {
            // After 5000 ms the runnable calls showOrHideController. If the controller is still
            // visible then, it and the toolbar slide out.
            handler.postDelayed(runnable, 5000);
        }
        //创建mediacontroller
        live_mediacontroller = findViewById(R.id.controller_live_play);
        live_mediacontroller.hideTimeAndProgress();
        live_mediacontroller.setMediaControl(new MediaController.MediaControlImpl() {
            @Override
            public void onPlayTurn() {
                // Nothing happens before the detail response has set pullUrl. When playing, this
                // stops the stream and shows the paused text over the video. Otherwise it starts
                // the stream and hides that text only if startPlay succeeded.
                if (pullUrl != null) {
                    //开始或暂停播放
                    if (mIsPlaying) {
                        live_mediacontroller.setPlayState(MediaController.PlayState.PAUSE);
                        tv_end_remind.setVisibility(View.VISIBLE);
                        tv_end_remind.setText("已暂停");
                        stopPlay();
                    } else {
                        live_mediacontroller.setPlayState(MediaController.PlayState.PLAY);
                        mIsPlaying = startPlay(pullUrl);
                        if (mIsPlaying) {
                            tv_end_remind.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onPageTurn() {
                // Any requested orientation other than landscape, including unspecified, switches
                // the page to landscape. Landscape switches back to portrait.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }

            @Override
            public void onResolutionTurn() {

            }

            @Override
            public void alwaysShowController() {

            }

            @Override
            public void onProgressTurn(MediaController.ProgressState state, int progress) {

            }
        });
        live_toolbar = findViewById(R.id.live_toolbar);
        live_toolbar.setMediaControl(new MediaToolbar.MediaToolbarImpl() {
            @Override
            public void onSnapshoot() {

            }

            @Override
            public void onBack() {
                // In landscape, back first returns the page to portrait. Only in any other
                // orientation does it close the activity.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
            }

            @Override
            public void onDanmaku(boolean isDisplay) {

            }

            @Override
            public void onMoreSetting() {

            }
        });
        live_toolbar.udpateTitle("加载中...");
        //设置文字提示
        for (int i = 0; i < outineArr.length; i++) {
            outline.add(outineArr[i]);
        }
        rv_index = findViewById(R.id.rv_outline);
        rv_index.setLayoutManager(new GridLayoutManager(this, 3));
        final RVLiveOutLineAdapter liveIndexAdapter = new RVLiveOutLineAdapter(this, outline);
        //设置监听，点击了哪个条目，就替换成相应的 fragment
        liveIndexAdapter.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Exactly one entry stays current. For example, clicking position 2 clears entries
                // 0 and 1, sets entry 2, calls changeFragment(2), and then redraws the whole grid.
                for (int i = 0; i < outline.size(); i++) {
                    if (position == i) {
                        outline.get(position).setCurrent(true);
                        changeFragment(i);
                    } else {
                        outline.get(i).setCurrent(false);
                    }
                }
                liveIndexAdapter.notifyDataSetChanged();
            }
        });
        rv_index.setAdapter(liveIndexAdapter);
        //旋转按钮
        mBtnRenderRotation = findViewById(R.id.btnOrientation);
        mBtnRenderRotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only once a player exists. The new rotation is applied at once and is also
                // stored, so the next startPlay keeps it.
                if (mLivePlayer != null) {
                    if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_PORTRAIT) {
                        mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_LANDSCAPE;
                    } else if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_LANDSCAPE) {
                        mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
                    }
                    mLivePlayer.setRenderRotation(mCurrentRenderRotation);
                }
            }
        });
        //显示模式也就是充满屏幕或显示全部
        mBtnRenderMode = findViewById(R.id.btnRenderMode);
        mBtnRenderMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLivePlayer != null) {
                    // Switches between ADJUST_RESOLUTION and FULL_FILL_SCREEN. Like rotation, the
                    // stored value survives a stop and a later start.
                    if (mCurrentRenderMode == TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION) {
                        mCurrentRenderMode = TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN;
                    } else if (mCurrentRenderMode == TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN) {
                        mCurrentRenderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
                    }
                    mLivePlayer.setRenderMode(mCurrentRenderMode);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        //手动 控制开关状态
        switch (view.getId()) {
            case R.id.bt_start_or_stop:
                // Starts only when not playing and a URL is known; otherwise it stops. This path
                // sets neither the controller's play state nor the overlay text.
                if (!mIsPlaying) {
                    //开始
                    if (pullUrl != null) {
                        mIsPlaying = startPlay(pullUrl);
                    }
                } else {
                    stopPlay();
                }
                break;
        }
    }


    @Override
    public void initData() {
        // If the extra is absent, streamId is null and is passed into the request unchanged.
        String streamId = getIntent().getStringExtra("streamId");
        //请求数据
        getLiveDetail(streamId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On first launch pullUrl is still null, so playback waits for the detail response. After
        // an onStop, this starts the same stream again.
        if (pullUrl != null) {
            mIsPlaying = startPlay(pullUrl);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the stream and clears mIsPlaying whenever the page leaves the screen.
        stopPlay();
    }

    private void getLiveDetail(String streamId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        //获取用户id
        String userId = SPUtils.getString("userId", "no");
        // The "no" default means no stored user id. Then only a toast is shown, no request is
        // sent, and the page keeps its loading text.
        if ("no".equals(userId)) {
            ToastUtil.showToast("请先登录");
        } else {
            baseRequestBean.setUserId(userId);
            //机构标识	10	机构标识写死
            baseRequestBean.setOrganiseTypeId("10");
            //直播场id
            baseRequestBean.setStreamId(streamId);
            //转成对应的 requestBody
            RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
            //设置对应请求
            Call<LiveDetailres> liveDetail = RetrofitUtils.create(AppEducationServerAPI.class).getLiveDetail(requestBody);
            //采用的异步网络请求
            liveDetail.enqueue(new retrofit2.Callback<LiveDetailres>() {
                @Override
                public void onResponse(Call<LiveDetailres> call, Response<LiveDetailres> response) {
                    // A reply that comes after the page is closed starts no player.
                    if (isDestroyed()) {
                        return;
                    }
                    //解析data
                    parseLiveDetail(response);
                }

                @Override
                public void onFailure(Call<LiveDetailres> call, Throwable t) {
                    // On a network failure only a toast appears; the title and overlay keep their
                    // loading text and no retry is made.
                    ToastUtil.showToast("请重试");
                }
            });

        }
    }

    /**
     * 解析响应体，返回直播基本信息
     */
    private void parseLiveDetail(Response<LiveDetailres> response) {
        final LiveDetailres body = response.body();
        // A missing body and a code other than 1 both end in the same "ended" title and overlay
        // text. A code of 1 with null data changes nothing on screen.
        if (body == null) {
            ToastUtil.showToastNoMessage();
            live_toolbar.udpateTitle("直播已结束");
            tv_end_remind.setText("直播已结束");
        } else {
            if (body.getCode() != 1) {
                ToastUtil.showToast(body.getMessage());
                live_toolbar.udpateTitle("直播已结束");
                tv_end_remind.setText("直播已结束");
            } else {
                LiveDetailres.DataBean data = body.getData();
                if (data != null) {
                    //初始化fragment数据
                    initFragment(data);
                    pullUrl = data.getPullUrl();
                    if (pullUrl != null) {
                        //开启直播
                        mIsPlaying = startPlay(pullUrl);
                        // The stream name replaces the loading title whether or not the start
                        // succeeded. The controller's state follows the start result.
                        live_toolbar.udpateTitle(data.getStreamName());
                        if (mIsPlaying) {
                            tv_end_remind.setVisibility(View.GONE);
                            live_mediacontroller.setPlayState(MediaController.PlayState.PLAY);
                        } else {
                            live_mediacontroller.setPlayState(MediaController.PlayState.PAUSE);
                        }
                    } else {
                        live_toolbar.udpateTitle("直播已结束");
                        tv_end_remind.setText("直播已结束");
                    }

                }
            }
        }
    }


    /**
     * 开始 展示 直播
     */
    private boolean startPlay(String playUrl) {
        LogUtils.E("playUrl", playUrl);
        // The player is kept across stops. The view, listener, decoding, rotation, mode and config
        // are all set again on every call, so each start uses the current fields.
        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(this);
        }

        mLivePlayer.setPlayerView(cloud_video_view);
        mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int i, Bundle bundle) {

            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });

        //关闭硬件解码
        mLivePlayer.enableHardwareDecode(false);
        //渲染角度
        mLivePlayer.setRenderRotation(mCurrentRenderRotation);
        //渲染模式
        mLivePlayer.setRenderMode(mCurrentRenderMode);
        HashMap<String, String> headers = new HashMap<>();
        // This Referer header is sent with the stream request through the play config.
        headers.put("Referer", "qcloud.com");
        if (mPlayConfig == null) {
            mPlayConfig = new TXLivePlayConfig();
        }
        mPlayConfig.setHeaders(headers);
        //自动调整缓存
        mPlayConfig.setAutoAdjustCacheTime(true);
        //最小缓存
        mPlayConfig.setMinAutoAdjustCacheTime(1.0f);
        //最大缓存
        mPlayConfig.setMaxAutoAdjustCacheTime(1.0f);
        mLivePlayer.setConfig(mPlayConfig);
        // A return of 0 means the SDK accepted the RTMP start and this method returns true. Any
        // other value returns false, and callers keep the paused state.
        int result = mLivePlayer.startPlay(playUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
        if (result == 0) {
            Log.w("video render", "timetrack start play");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 停止播放直播
     */
    private void stopPlay() {
        if (mLivePlayer != null) {
            // Only stops the player; the instance stays for reuse by startPlay. The flag is
            // cleared even when no player exists.
            mLivePlayer.stopPlay(true);
        }
        mIsPlaying = false;
    }

    /**
     * 初始化三个fragment
     */
    public void initFragment(final LiveDetailres.DataBean dataBean) {
        //获取IMgroupId
        String IMgroupId = dataBean.getIMgroupId();
        //聊天
        LiveChatGroupFragment liveChatGroupFragment = new LiveChatGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putString("IMgroupId", IMgroupId);
        liveChatGroupFragment.setArguments(bundle);
        //添加传递参数，传递 DataBean 讲师信息
        LiveAnchorMessageFragment liveAnchorMessageFragment = new LiveAnchorMessageFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putParcelable("LiveDetailres.DataBean", dataBean);
        liveAnchorMessageFragment.setArguments(bundle1);
        //课程回顾
        String streamClassId = dataBean.getStreamClassId() + "";
        String HostId = dataBean.getHostId() + "";
        LiveClassReviewFragment liveClassReviewFragment = new LiveClassReviewFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("streamClassId", streamClassId);
        bundle2.putString("hostId", HostId);
        liveClassReviewFragment.setArguments(bundle2);
        // Array order must match the tab labels in outineArr, because grid positions index this
        // array.
        liveFragment = new BaseFragment[]{liveChatGroupFragment, liveAnchorMessageFragment, liveClassReviewFragment};
        // The chat fragment is added here directly because currentIndex is already 0.
        // changeFragment(0) therefore returns without starting a transaction.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, liveChatGroupFragment).commit();
        changeFragment(0);
    }

    /**
     * 切换到指定位置的fragment
     */
    public void changeFragment(int index) {
        // Choosing the tab already shown does nothing. For example, going from index 0 to 2 hides
        // fragment 0, adds fragment 2 to fl_container on its first visit (or just shows it later),
        // commits, and sets currentIndex to 2. Fragments are hidden rather than removed, so each
        // one keeps its state between switches.
        if (currentIndex != index) {
            if (liveFragment == null) {
                ToastUtil.showToast("该直播已下架,请观看其他直播");
            } else {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.hide(liveFragment[currentIndex]);
                if (!liveFragment[index].isAdded()) {
                    fragmentTransaction.add(R.id.fl_container, liveFragment[index]).show(liveFragment[index]);
                } else {
                    fragmentTransaction.show(liveFragment[index]);
                }
                fragmentTransaction.commit();
                currentIndex = index;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横屏
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape hides the status bar with the full-screen flag, then sizes the video frame
            // to the screen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().invalidate();
            // The frame width comes from getWidthInPx and its
            // height from getHeightInPx, so the video fills the whole landscape screen.
            float width = DensityUtil.getWidthInPx(this);
            float height = DensityUtil.getHeightInPx(this);
            fl_cloudvideoview_content.getLayoutParams().height = (int) height;
            fl_cloudvideoview_content.getLayoutParams().width = (int) width;
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            // Portrait clears the full-screen flag through the window attributes and drops
            // FLAG_LAYOUT_NO_LIMITS. The frame then takes the full width and a 200dp height.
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
     * Created while the activity is being constructed on the main thread, so the runnable runs on
     * the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * A delayed controller toggle. It is posted from initView and each time the controller is
     * shown, and removed on every touch of the video frame.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showOrHideController();
        }
    };

    /**
     * 触摸事件
     */
    private View.OnTouchListener mOnTouchVideoListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // The pending toggle is removed first so it cannot undo a touch toggle a moment later.
            // Only ACTION_DOWN toggles, so one tap toggles once even though move and up events
            // follow.
            handler.removeCallbacks(runnable);
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    showOrHideController();
                    break;
            }
            // The touch is consumed only when the page type is EXPAND; in SHRINK it returns false.
            if (mCurrPageType == MediaController.PageType.EXPAND) {
                return true;
            }
            return false;
        }
    };

    /**
     * 显示或者隐藏控制栏和标题栏
     */
    private void showOrHideController() {
        // The controller's visibility decides its direction. The exit animation sets GONE only
        // when it ends, so the bar stays drawn while it slides out.
        if (live_mediacontroller.getVisibility() == View.VISIBLE) {
            Animation exitAnnim = AnimationUtils.loadAnimation(this, R.anim.anim_exit_from_bottom);
            exitAnnim.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    live_mediacontroller.setVisibility(View.GONE);
                }
            });
            live_mediacontroller.startAnimation(exitAnnim);
            isShowControlling = false;
        } else {
            // The view is made visible before its enter animation starts. Any animation still
            // attached is cleared first.
            live_mediacontroller.setVisibility(View.VISIBLE);
            live_mediacontroller.clearAnimation();
            Animation enterAnim = AnimationUtils.loadAnimation(this, R.anim.anim_enter_from_bottom);
            live_mediacontroller.startAnimation(enterAnim);
            isShowControlling = true;
            // Each show schedules a new auto-hide five seconds later.
            handler.postDelayed(runnable, 5000);
        }

        // The toolbar decides its direction from its own visibility, not from the controller's.
        if (live_toolbar.getVisibility() == View.VISIBLE) {
            Animation exitAnnim = AnimationUtils.loadAnimation(this, R.anim.anim_exit_from_top);
            exitAnnim.setAnimationListener(new AnimationImp() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    live_toolbar.setVisibility(View.GONE);
                }
            });
            live_toolbar.startAnimation(exitAnnim);
        } else {
            live_toolbar.setVisibility(View.VISIBLE);
            live_toolbar.clearAnimation();
            Animation enterAnim = AnimationUtils.loadAnimation(this, R.anim.anim_enter_from_top);
            live_toolbar.startAnimation(enterAnim);
        }
    }

    /**
     * An empty listener, so the exit animations above override only onAnimationEnd.
     */
    private class AnimationImp implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player exists only after a start attempt, so the stop is guarded. The cloud view is
        // released afterwards.
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
        cloud_video_view.onDestroy();

    }
}
