/*
 * Runs a voice or video call screen. In a video call the local camera is previewed through
 * TXLivePusher, while a voice call hides the video view. Hanging up through the button or back
 * press goes through hangUp only once. A one-to-one call sends the hang-up message at once. A
 * group call first asks the server to remove this user, and sends the message only when the server
 * reports that the last person has left. Every path ends in close, which marks the call room free
 * again, asks for music to start again and finishes. EventBus delivers the peer's hang-up for the
 * same room.
 */
package com.selvalin.txtrtc;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvalin.MyApplication;
import com.selvalin.R;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.trtc.TRTCExitRoom;
import com.selvalin.bean.trtc.TRTCVideoBean;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.uikit.utils.DQTUIKITUtil;
import com.selvalin.uikit.utils.DQTimUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.manager.ManagerAudio;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 视频/语音通话界面 ("content" 为 "1" 时视频): 视频通话时显示本地摄像头画面. 挂断时单聊发送挂断消息
 * (isHangup "1"), 群聊先从房间移除自己, 最后一人离开时再发送挂断消息. 收到本房间的挂断消息时关闭.
 */
public class TRTCMainActivity extends Activity implements View.OnClickListener {
    private String roomId;
    private String chatId;
    private boolean isGroup;
    private String isVideo;
    private TRTCVideoBean trtcVideoBean;
    private TXLivePusher pusher;
    private TXCloudVideoView videoView;
    /**
     * Set when the screen is created, so the reported call length counts from opening the screen.
     */
    private long startTime;
    /**
     * Guards hangUp so repeated taps or back presses while a request or message is still pending
     * do nothing.
     */
    private boolean hangingUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DQUtilOne.setStatusBarSystem(this);
        setContentView(R.layout.activity_trtc_main);
        roomId = getIntent().getStringExtra("roomId");
        chatId = getIntent().getStringExtra("chatId");
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        isVideo = getIntent().getStringExtra("content");
        trtcVideoBean = (TRTCVideoBean) getIntent().getSerializableExtra("TRTCEventBusBean");
        ((TextView) findViewById(R.id.tv_trtc_type)).setText("1".equals(isVideo) ? "视频通话" : "语音通话");
        ((TextView) findViewById(R.id.tv_trtc_peer)).setText(isGroup ? DQTUIKITUtil.getGroupName(chatId) : DQTUIKITUtil.getName(chatId));
        ((TextView) findViewById(R.id.tv_trtc_room)).setText("房间号 : " + roomId);
        videoView = findViewById(R.id.trtc_video_view);
        findViewById(R.id.iv_trtc_hangup).setOnClickListener(this);
        if ("1".equals(isVideo)) {
            pusher = new TXLivePusher(this);
            pusher.startCameraPreview(videoView);
        } else {
            videoView.setVisibility(View.GONE);
        }
        startTime = SystemClock.elapsedRealtime();
        // Music is stopped for the call and restarted in close.
        ManagerAudio.musicRequestStop();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_trtc_hangup) {
            hangUp();
        }
    }

    @Override
    public void onBackPressed() {
        hangUp();
    }

    private void hangUp() {
        // Stays true until the screen finishes; a failed send still ends in close.
        if (hangingUp) {
            return;
        }
        hangingUp = true;
        if (isGroup) {
            leaveGroupRoom();
        } else {
            sendHangupMessage();
        }
    }

    /** 从群通话的房间中移除自己; 最后一人离开时通知成员通话结束 */
    private void leaveGroupRoom() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setUserid(UserMessage.userId);
        baseRequestBean.setVideoRoomId(roomId);
        RetrofitUtils.create(AppEducationServerAPI.class).removePeopleToTrtc(RetrofitUtils.getRequestBody(baseRequestBean)).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                TRTCExitRoom exitRoom = RetrofitUtils.parseResponse(TRTCExitRoom.class, response);
                // A result of 2 means this user was the last one in the room, so the others are
                // told the call is over. Any other result, an unreadable reply or a network
                // failure just leaves the room quietly.
                if (exitRoom != null && exitRoom.getData() != null && exitRoom.getData().getResult() == 2) {
                    sendHangupMessage();
                } else {
                    close();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                close();
            }
        });
    }

    private void sendHangupMessage() {
        // Without the bean from the intent, the message names this user as the video user and the
        // chat id as the member list.
        String videoUserId = trtcVideoBean != null ? trtcVideoBean.getVideoUserId() : UserMessage.userId;
        String memberIDs = trtcVideoBean != null && !TextUtils.isEmpty(trtcVideoBean.getMemberIDs()) ? trtcVideoBean.getMemberIDs() : chatId;
        long seconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        // The length is in whole seconds: 125 s gives "通话时长 02:05", and minutes do not wrap at an
        // hour.
        String content = String.format(Locale.CHINA, "通话时长 %02d:%02d", seconds / 60, seconds % 60);
        // The fifth argument "1" marks this message as a hang-up, the flag that trtcHangup checks
        // on the receiving side.
        String str = DQTimUtil.buildCustomMessage(roomId, videoUserId, memberIDs, UserMessage.userId, "1", isVideo, content);
        // The activity closes whether the send succeeds or fails, so the user is never left on the
        // screen.
        DQTimUtil.sendMessage(DQTimUtil.strToTimmessage(str), isGroup ? TIMConversationType.Group : TIMConversationType.C2C, chatId, new DQTimUtil.IMMessagCall() {
            @Override
            public void success() {
                close();
            }

            @Override
            public void error() {
                close();
            }
        });
    }

    private void close() {
        // Marks the call room as usable again before finishing.
        MyApplication.trtcROOMCanUse = true;
        ManagerAudio.musicRequestStart();
        finish();
    }

    /** 对方挂断或拒绝 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void trtcHangup(TRTCVideoBean bean) {
        // Only hang-ups for this room count, and a screen that is already finishing ignores them.
        // This also ignores the echo of this user's own hang-up, which arrives after close has
        // already run.
        if ("1".equals(bean.getIsHangup()) && TextUtils.equals(bean.getRoomID(), roomId) && !isFinishing()) {
            close();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters on destroy, matching the register in onCreate.
        EventBus.getDefault().unregister(this);
        if (pusher != null) {
            // Only a video call created a pusher, so a voice call has no preview to stop.
            pusher.stopCameraPreview(true);
        }
        videoView.onDestroy();
    }
}
