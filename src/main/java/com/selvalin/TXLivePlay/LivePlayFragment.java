/*
 * Plays a Tencent live stream into a cloud video view and ties playback to the fragment lifecycle.
 * initView inflates the layout and shows a loading hint. onStart starts pullUrl when it is set,
 * and onStop stops the player. startPlay creates the player and its config only once, then applies
 * the view, listener, rotation, render mode, headers and cache settings on every call. getUserSign
 * asks the AppEducationServerAPI service for a user signature, and on a success code
 * internalInitializeRTCRoom fills a login record. The inner listener class logs each room callback
 * by name.
 */
package com.selvalin.TXLivePlay;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.selvalin.R;
import com.selvalin.TXonetoone.roomutil.commondef.LoginInfo;
import com.selvalin.TXonetoone.roomutil.commondef.PusherInfo;
import com.selvalin.base.BaseFragment;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.edu.TIMSignRes;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.liveroom.ILiveRoomListener;
import com.selvalin.txplay.view.MediaController;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LivePlayFragment extends BaseFragment {

    /**
     * Created lazily in startPlay and kept after onStop, so each later onStart reuses the same
     * player instance.
     */
    private TXLivePlayer mLivePlayer;

    private TXCloudVideoView cloud_video_view;

    /**
     * Created once like the player; its headers and cache settings are written again on every
     * startPlay.
     */
    private TXLivePlayConfig mPlayConfig;

    private String pullUrl;

    /**
     * Handed to setRenderMode on every startPlay.
     */
    private int mCurrentRenderMode = 1;
    /**
     * Handed to setRenderRotation on every startPlay.
     */
    private int mCurrentRenderRotation = 0;

    private MediaController.PageType mCurrPageType = MediaController.PageType.SHRINK;

    private TextView tv_end_remind;

    @Override
    public View initView() {
        // Inflated with a null root, so no parent layout params are applied at inflation time.
        View view = View.inflate(baseFragmentActivity, R.layout.fragment_live_play, null);
        cloud_video_view = (TXCloudVideoView) view.findViewById(R.id.cloud_video_view);
        tv_end_remind = (TextView) view.findViewById(R.id.tv_end_remind);
        // Sets the loading hint before any stream has started.
        tv_end_remind.setText("加载中...");
        return view;
    }

    @Override
    public void initData() {
    }


    /**
     * Returns true only when the SDK's startPlay returns 0; any other result code yields false.
     */
    private boolean startPlay(String playUrl) {
        boolean bPlaying = false;
        // The null check keeps one player per fragment, while the view and listener below are set
        // again on each call.
        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(getActivity());
        }
        //显示视频界面
        mLivePlayer.setPlayerView(cloud_video_view);
        //设置监听器
        mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int i, Bundle bundle) {

            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });

        //设置硬件解码，如果设置为false则为软件解码
        mLivePlayer.enableHardwareDecode(false);

        //设置播放预览界面的旋转角度
        mLivePlayer.setRenderRotation(mCurrentRenderRotation);
        //设置填充模式
        mLivePlayer.setRenderMode(mCurrentRenderMode);
        //设置请求头
        HashMap<String, String> headers = new HashMap<>();
        // Applied to the stream request through setHeaders on the config below.
        headers.put("Referer", "qcloud.com");

        if (mPlayConfig == null) {
            mPlayConfig = new TXLivePlayConfig();
        }
        mPlayConfig.setHeaders(headers);
        // 自动调整缓存时间，最小和最大均为1秒
        mPlayConfig.setAutoAdjustCacheTime(true);
        // With equal minimum and maximum, automatic adjustment has no range to move in, so the
        // cache stays at 1 second.
        mPlayConfig.setMinAutoAdjustCacheTime(1);
        mPlayConfig.setMaxAutoAdjustCacheTime(1);

        // The config is applied before startPlay so that the headers and cache settings take
        // effect for this start.
        mLivePlayer.setConfig(mPlayConfig);


        // A result of 0 is the only value treated as success below.
        int result = mLivePlayer.startPlay(playUrl, 0);

        if (result == 0) {
            Log.w("video render", "timetrack start play");
            bPlaying = true;
        }
        return bPlaying;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without pullUrl nothing starts, and the view keeps showing the loading hint.
        if (pullUrl != null) {
            startPlay(pullUrl);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart: playback is torn down whenever the fragment stops and is started
        // again when it becomes visible.
        stopPlay();
    }

    private void stopPlay() {
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
    }

    /**
     * Sends userId in a BaseRequestBean body asynchronously; the callback runs later and passes
     * the signature to internalInitializeRTCRoom only on success.
     */
    private void getUserSign(String userId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setUserId(userId);
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<TIMSignRes> userTIMSign = RetrofitUtils.create(AppEducationServerAPI.class).getUserTIMSign(requestBody);
        userTIMSign.enqueue(new Callback<TIMSignRes>() {
            @Override
            public void onResponse(Call<TIMSignRes> call, Response<TIMSignRes> response) {
                TIMSignRes timSignRes = response.body();
                // Retrofit returns a null body for unsuccessful HTTP responses, and these get a
                // generic toast.
                if (timSignRes == null) {
                    ToastUtil.showToastNoMessage();
                    return;
                }
                // Only code 1 counts as success; any other code shows the server's message.
                if (timSignRes.getCode() != 1) {
                    ToastUtil.showToast(timSignRes.getMessage());
                    return;
                }
                // Reached only with code 1, where the signature is read from the data payload.
                String userSig = timSignRes.getData().getUserSig();
                internalInitializeRTCRoom(userSig);
            }

            @Override
            public void onFailure(Call<TIMSignRes> call, Throwable t) {

            }
        });
    }

    /**
     * Builds a LoginInfo from the signature, the shared UserMessage.userId and the stored user
     * name, which defaults to "no" when SPUtils has no value.
     */
    private void internalInitializeRTCRoom(String userSig) {
        LoginInfo info = new LoginInfo();
        info.sdkAppID = 0L;
        info.userID = UserMessage.userId;
        info.userSig = userSig;
        info.accType = "YOUR_ACC_TYPE";
        info.userName = SPUtils.getString("userName", "no");
        info.userAvatar = "avatar";
    }


    /**
     * Each callback writes its own name to the log through LogUtils, tagged with the outer class;
     * onError has an empty body.
     */
    public class MyLiveRoomListener implements ILiveRoomListener {

        @Override
        public void onGetPusherList(List<PusherInfo> list) {
            LogUtils.showCurrentClassLog(LivePlayFragment.class, "onGetPusherList");
        }

        @Override
        public void onPusherJoin(PusherInfo pusherInfo) {
            LogUtils.showCurrentClassLog(LivePlayFragment.class, "onPusherJoin");
        }

        @Override
        public void onPusherQuit(PusherInfo pusherInfo) {
            LogUtils.showCurrentClassLog(LivePlayFragment.class, "onPusherQuit");
        }

        @Override
        public void onRecvJoinPusherRequest(String userID, String userName, String userAvatar) {
            LogUtils.showCurrentClassLog(LivePlayFragment.class, "onRecvJoinPusherRequest");
        }

        @Override
        public void onKickOut() {
            LogUtils.showCurrentClassLog(LivePlayFragment.class, "onKickOut");
        }

        @Override
        public void onRecvPKRequest(String user, String name, String avatar, String streamID) {
            LogUtils.showCurrentClassLog(LivePlayFragment.class, "onRecvPKRequest");
        }

        @Override
        public void onRecvPKFinishRequest(String userID) {
            LogUtils.showCurrentClassLog(LivePlayFragment.class, "onRecvPKFinishRequest");
        }

        @Override
        public void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String content) {
            LogUtils.showCurrentClassLog(LivePlayFragment.class, "onRecvRoomTextMsg");
        }

        @Override
        public void onRecvRoomCustomMsg(String roomID,
                                        String userID,
                                        String userName,
                                        String userAvatar,
                                        String cmd,
                                        String message) {
            LogUtils.showCurrentClassLog(LivePlayFragment.class, "onRecvRoomCustomMsg");
        }

        @Override
        public void onError(final int errorCode, final String errorMsg) {
        }

        @Override
        public void onDebugLog(String log) {
            LogUtils.showCurrentClassLog(LivePlayFragment.class, "onDebugLog");
        }

        /**
         * Room closure is only logged here; playback is stopped only by onStop.
         */
        @Override
        public void onRoomClosed(String roomID) {
            LogUtils.showCurrentClassLog(LivePlayFragment.class, "onRoomClosed");
        }
    }
}
