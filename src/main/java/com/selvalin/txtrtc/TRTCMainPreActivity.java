/*
 * Shows the incoming-call screen for a one-to-one or group, video or voice call described by the
 * TRTCVideoBean passed in the intent, loops a ring tone, and closes itself after 40 seconds unless
 * it is answered or declined first. The user signature is fetched asynchronously at start and
 * stored in userSign, and answering needs it before TRTCMainActivity can be launched with the room
 * details. Declining a one-to-one call sends a hang-up custom IM message to the other side.
 * Declining a group call first asks the server to remove the user from the room, and sends that
 * message only when the server replies with result 2. An EventBus subscription closes the screen
 * when a hang-up event arrives, and onDestroy unregisters it, cancels the timeout and releases the
 * player.
 */
package com.selvalin.txtrtc;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.selvalin.MyApplication;
import com.selvalin.R;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.trtc.TRTCExitRoom;
import com.selvalin.bean.trtc.TRTCVideoBean;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemClickListener;
import com.selvalin.modelindex.RvItemDecorationToAll;
import com.selvalin.uikit.component.gatherimage.ShadeImageView;
import com.selvalin.uikit.modules.chat.layout.message.TRTCVoiceCornerAdapter;
import com.selvalin.uikit.modules.chat.layout.message.VoiceModel;
import com.selvalin.uikit.utils.DQTUIKITUtil;
import com.selvalin.uikit.utils.DQTimUtil;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.utils.manager.ManagerAudio;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TRTCMainPreActivity extends Activity implements View.OnClickListener {

    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name, tv_right;
    private String typeStr;
    private RelativeLayout rl_contain_group, rl_contain_head_video, rl_contain_head_voice;
    private ImageView iv_close_group, iv_connect_group, iv_chat_close, iv_chat_connect, iv_video_close, iv_video_connect;
    private RecyclerView smart_recycle_view;
    private ShadeImageView iv_avatar_group,iv_avatar_voice;
    private TextView tv_name_group, tv_des_group, tv_name_voice, tv_des_voice;
    /**
     * Group members shown in the horizontal list; initViewGroup rebuilds it from the bean's
     * comma-separated memberIDs.
     */
    private List<VoiceModel> freshDataSecond = new ArrayList<>();
    private TRTCVoiceCornerAdapter adapterType;
    /**
     * "1" marks a video call; any other value, including null, is treated as voice.
     */
    private String isVideo;
    private ShadeImageView iv_video_avatar;
    private TextView tv_video_name, tv_video_des;
    private AssetManager assetManager;
    /**
     * Ring tone player, created in playRing and released in onDestroy.
     */
    private MediaPlayer player = null;
    /**
     * Main-thread handler that holds the pending 40-second countDownTime timeout.
     */
    private Handler handler = new Handler();
    /**
     * Call description taken from the intent; its getters are called without null checks from
     * onCreate onward.
     */
    private TRTCVideoBean trtcEventBusBean;
    private RelativeLayout rl_video_contain;
    private String roomId;
    /**
     * Stays null until the signature callback succeeds; onJoinRoom refuses to join while it is
     * null.
     */
    private String userSign;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pauses other app audio before the ring starts; musicRequestStart resumes it only on the
        // hang-up paths below.
        ManagerAudio.musicRequestStop();
        MyApplication.trtcROOMCanUse = true;
        // Registered here and unregistered in onDestroy, so trtcEnterRoom receives hang-up events
        // only while this screen exists.
        EventBus.getDefault().register(this);
        DQUtilOne.setStatusBarSystem(this);
        setContentView(R.layout.activity_trtc_main_pre);
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("接听电话");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");
        iv_chat_close = (ImageView) findViewById(R.id.iv_chat_close);
        iv_chat_close.setOnClickListener(this);
        iv_chat_connect = (ImageView) findViewById(R.id.iv_chat_connect);
        iv_chat_connect.setOnClickListener(this);
        // Auto-dismiss: after 40 * 1000 ms = 40 s, countDownTime finishes the activity unless
        // removeRunable cancels it first.
        handler.postDelayed(countDownTime, 40 * 1000);
        roomId = getIntent().getStringExtra("roomId");
        trtcEventBusBean = (TRTCVideoBean) getIntent().getSerializableExtra("TRTCEventBusBean");
        // The bean must be present in the intent, because getIsVideo is called on it directly.
        isVideo = trtcEventBusBean.getIsVideo();
        if ("1".equals(isVideo)) {
            typeStr = "视频通话";
        } else {
            typeStr = "语音通话";
        }
        tv_title_name.setText(typeStr);
        // Overwrites the intent's roomId, so the bean's room ID is the one used for joining and
        // leaving.
        roomId = trtcEventBusBean.getRoomID();
        // The signature request is asynchronous; if the user answers before success runs, userSign
        // is still null and onJoinRoom ends the screen. Errors leave it null.
        DQUtilOne.getUserSignVideo(UserMessage.userId, new DQUtilOne.SuccessOrError() {
            @Override
            public void success(String userSig) {
                userSign = userSig;
            }

            @Override
            public void error(String errorMessage) {

            }
        });
        playRing();
        // rl_contain_group must be looked up before initViewShow, because initViewGroup uses it
        // without finding it again.
        rl_contain_group = (RelativeLayout) findViewById(R.id.rl_contain_group);
        rl_video_contain = (RelativeLayout) findViewById(R.id.rl_video_contain);
        initViewShow();
    }

    /**
     * Picks one of three layouts: C2C video, C2C voice, or the group layout for any non-C2C
     * conversation, with the group text depending on isVideo.
     */
    private void initViewShow() {
        String videoUserId = trtcEventBusBean.getVideoUserId();
        TIMConversationType type = trtcEventBusBean.getType();
        if ("1".equals(isVideo)) {
            //视频
            if (type == TIMConversationType.C2C) {
                initViewVideo(videoUserId);
            } else {
                initViewGroup(true);
            }
        } else {
            //语音
            if (type == TIMConversationType.C2C) {
                initViewVoice(videoUserId);
            } else {
                initViewGroup(false);
            }
        }
    }

    /**
     * Reveals the one-to-one video header and fills in the caller's avatar and name from
     * videoUserId.
     */
    private void initViewVideo(String videoUserId) {
        rl_contain_head_video = (RelativeLayout) findViewById(R.id.rl_contain_head_video);
        rl_contain_head_video.setVisibility(View.VISIBLE);
        iv_video_avatar = (ShadeImageView) findViewById(R.id.iv_video_avatar);
        tv_video_name = (TextView) findViewById(R.id.tv_video_name);
        tv_video_des = (TextView) findViewById(R.id.tv_video_des);
        iv_video_close = (ImageView) findViewById(R.id.iv_video_close);
        iv_video_close.setOnClickListener(this);
        iv_video_connect = (ImageView) findViewById(R.id.iv_video_connect);
        iv_video_connect.setOnClickListener(this);
        String pic = DQTUIKITUtil.getPic(videoUserId);
        String name = DQTUIKITUtil.getName(videoUserId);
        DQPictureUtil.loadPicture(this, pic, iv_video_avatar);
        tv_video_name.setText(name);
    }

    private void initViewVoice(String videoUserId) {
        rl_contain_head_voice = (RelativeLayout) findViewById(R.id.rl_contain_head_voice);
        rl_contain_head_voice.setVisibility(View.VISIBLE);
        iv_avatar_voice = (ShadeImageView) findViewById(R.id.iv_avatar_voice);
        tv_name_voice = (TextView) findViewById(R.id.tv_name_voice);
        tv_des_voice = (TextView) findViewById(R.id.tv_des_voice);
        // The voice layout wires the same iv_video_close and iv_video_connect ids, so its buttons
        // are handled by the video cases in onClick.
        iv_video_close = (ImageView) findViewById(R.id.iv_video_close);
        iv_video_close.setOnClickListener(this);
        iv_video_connect = (ImageView) findViewById(R.id.iv_video_connect);
        iv_video_connect.setOnClickListener(this);
        String pic = DQTUIKITUtil.getPic(videoUserId);
        String name = DQTUIKITUtil.getName(videoUserId);
        DQPictureUtil.loadPicture(this, pic, iv_avatar_voice);
        tv_name_voice.setText(name);
    }

    /**
     * The parameter shadows the String field isVideo and only selects the invitation text.
     */
    private void initViewGroup(boolean isVideo) {
        rl_contain_group.setVisibility(View.VISIBLE);
        if (trtcEventBusBean != null) {
            String memberIDs = trtcEventBusBean.getMemberIDs();
            // A null or empty member list leaves the adapter with no items, but the rest of the
            // layout is still set up.
            if (!TextUtils.isEmpty(memberIDs)) {
                freshDataSecond.clear();
                // Example: "u1" adds one member and "u1,u2" splits into two. String.split drops
                // trailing empty parts, so "u1," also yields one.
                if (!memberIDs.contains(",")) {
                    VoiceModel voiceModel = new VoiceModel();
                    voiceModel.setIdentify(memberIDs);
                    voiceModel.setName(DQTUIKITUtil.getName(memberIDs));
                    voiceModel.setHeadPic(DQTUIKITUtil.getPic(memberIDs));
                    freshDataSecond.add(voiceModel);
                } else {
                    String[] ids = memberIDs.split(",");
                    for (int i = 0; i < ids.length; i++) {
                        String id = ids[i];
                        VoiceModel voiceModel = new VoiceModel();
                        voiceModel.setIdentify(id);
                        voiceModel.setName(DQTUIKITUtil.getName(id));
                        voiceModel.setHeadPic(DQTUIKITUtil.getPic(id));
                        freshDataSecond.add(voiceModel);
                    }
                }
            }
        }
        smart_recycle_view = (RecyclerView) findViewById(R.id.smart_recycle_view);
        smart_recycle_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapterType = new TRTCVoiceCornerAdapter(this, freshDataSecond);
        // Item taps are accepted but do nothing.
        adapterType.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        smart_recycle_view.addItemDecoration(new RvItemDecorationToAll(10));
        smart_recycle_view.setAdapter(adapterType);
        iv_avatar_group = (ShadeImageView) findViewById(R.id.iv_avatar_group);
        tv_name_group = (TextView) findViewById(R.id.tv_name_group);
        tv_des_group = (TextView) findViewById(R.id.tv_des_group);
        iv_close_group = (ImageView) findViewById(R.id.iv_close_group);
        iv_close_group.setOnClickListener(this);
        iv_connect_group = (ImageView) findViewById(R.id.iv_connect_group);
        iv_connect_group.setOnClickListener(this);
        // The inviter's name, avatar and invitation text are filled in only when videoUserId is
        // non-empty; otherwise those views keep their layout defaults.
        if (trtcEventBusBean != null) {
            String videoUserId = trtcEventBusBean.getVideoUserId();
            if (!TextUtils.isEmpty(videoUserId)) {
                String name = DQTUIKITUtil.getName(videoUserId);
                String pic = DQTUIKITUtil.getPic(videoUserId);
                tv_name_group.setText(name);
                DQPictureUtil.loadPicture(this, pic, iv_avatar_group);
                String desStr;
                if (isVideo) {
                    desStr = "邀请您进行视频通话";
                } else {
                    desStr = "邀请您进行语音通话";
                }
                tv_des_group.setText(desStr);
            }
        }
    }

    /**
     * Routes audio to the speaker and loops the asset connect.wav until onDestroy releases the
     * player. On IOException the stack trace is printed, and the field still refers to the
     * MediaPlayer already created, which has not been started.
     */
    private MediaPlayer playRing() {
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setSpeakerphoneOn(true);
            player = new MediaPlayer();
            assetManager = getAssets();
            AssetFileDescriptor fileDescriptor = assetManager.openFd("connect.wav");
            player.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            player.prepare();
            player.setLooping(true);
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return player;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // Back leaves without notifying the caller or the server.
                removeRunable();
                finish();
                MyApplication.trtcROOMCanUse = true;
                break;
            case R.id.iv_chat_close:
            case R.id.iv_video_close:
            case R.id.iv_close_group:
                // Stops the 40-second timeout; the decline paths below finish the screen from
                // their own callbacks.
                removeRunable();
                TIMConversationType type = trtcEventBusBean.getType();
                if (type == TIMConversationType.C2C) {
                    closeTrtcC2C();
                } else if (type == TIMConversationType.Group) {
                    // Group declines go through the server first; see removeTRTCPeople.
                    removeTRTCPeople(UserMessage.userId, roomId);
                }
                MyApplication.trtcROOMCanUse = true;
                break;
            case R.id.iv_chat_connect:
            case R.id.iv_video_connect:
            case R.id.iv_connect_group:
                String[] permision = {
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                };
                // Joining goes ahead only when permissionRequest returns false. Otherwise the
                // screen stays open, the timeout keeps running, and the user must tap connect
                // again after the permission flow.
                boolean b = DQUtilOne.permissionRequest(this, permision);
                if (!b) {
                    removeRunable();
                    // onJoinRoom either starts the call screen or, without a signature, finishes;
                    // this screen is finished in both cases.
                    onJoinRoom(roomId, UserMessage.userId, false);
                    MyApplication.trtcROOMCanUse = true;
                    finish();
                }
                break;
        }
    }

    /**
     * Asks the server to drop userId from the room. A parsed result of 2 also sends the hang-up
     * message through closeTrtcC2C, which finishes once the send completes. Any other result, a
     * missing body or data, or a network failure finishes at once.
     */
    public void removeTRTCPeople(String userId, String roomIdTRTC) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setUserid(userId);
        baseRequestBean.setVideoRoomId(roomIdTRTC);
        RetrofitUtils.create(AppEducationServerAPI.class).removePeopleToTrtc(RetrofitUtils.getRequestBody(baseRequestBean)).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                TRTCExitRoom exitRoom = RetrofitUtils.parseResponse(TRTCExitRoom.class, response);
                if (exitRoom != null) {
                    TRTCExitRoom.DataBean data = exitRoom.getData();
                    if (data != null) {
                        int result = data.getResult();
                        if (result == 2) {
                            closeTrtcC2C();
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                finish();
            }
        });
    }

    /**
     * Timeout body posted in onCreate; it only closes the screen and sends nothing to the caller.
     */
    private Runnable countDownTime = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * Builds the hang-up payload as JSON and sends it as a custom element to the conversation
     * given by the bean's type and identify, so group declines use it too. The payload keys are
     * roomID, videoUserId, hangupId (this user), isHangup "1", isVideo, memberIDs and
     * videoContent.
     */
    private void closeTrtcC2C() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("roomID", trtcEventBusBean.getRoomID());
        hashMap.put("videoUserId", trtcEventBusBean.getVideoUserId());
        hashMap.put("hangupId", UserMessage.userId);
        hashMap.put("isHangup", "1");
        hashMap.put("isVideo", trtcEventBusBean.getIsVideo());
        hashMap.put("memberIDs", trtcEventBusBean.getMemberIDs());
        hashMap.put("videoContent", "已拒绝");
        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);
        TIMMessage TIMMsg = new TIMMessage();
        TIMCustomElem ele = new TIMCustomElem();
        ele.setData(jsonStr.getBytes());
        TIMMsg.addElement(ele);
        DQTimUtil.sendMessage(TIMMsg, trtcEventBusBean.getType(), trtcEventBusBean.getIdentify(), new DQTimUtil.IMMessagCall() {
            @Override
            public void success() {
                // Other audio resumes only when the send succeeds; on error the screen just
                // closes.
                ManagerAudio.musicRequestStart();
                finish();
            }

            @Override
            public void error() {
                finish();
            }
        });
    }

    /**
     * Called by EventBus for any posted TRTCVideoBean. When isHangup is "1" it resumes audio and
     * closes the screen, without comparing the event's room with roomId.
     */
    @Subscribe
    public void trtcEnterRoom(TRTCVideoBean bean) {
        String isHangup = bean.getIsHangup();
        if ("1".equals(isHangup)) {
            ManagerAudio.musicRequestStart();
            finish();
        }
    }

    /**
     * Calling this when no timeout is pending has no effect, so several paths can call it in turn.
     */
    public void removeRunable() {
        handler.removeCallbacks(countDownTime);
    }

    /**
     * isBack is passed through as an extra; the only caller here passes false.
     */
    private void onJoinRoom(String roomId, String userId, boolean isBack) {
        if (userSign == null) {
            ToastUtil.showToast("获取签名有误");
            removeRunable();
            finish();
        } else {
            // Hands the room, user, signature and the whole bean to TRTCMainActivity. isGroup is
            // true only for Group conversations, and content carries the isVideo flag.
            Intent intent = new Intent(this, TRTCMainActivity.class);
            intent.putExtra("roomId", roomId);
            intent.putExtra("userId", userId);
            intent.putExtra("AppScene", 0);
            // TRTC SDKAppID
            intent.putExtra("sdkAppId", 0);
            intent.putExtra("userSig", userSign);
            if (userSign == null) {
                ToastUtil.showToast("签名错误,请重试");
            } else {
                intent.putExtra("isBack", isBack);
                intent.putExtra("chatId", trtcEventBusBean.getIdentify());
                intent.putExtra("isGroup", trtcEventBusBean.getType() == TIMConversationType.Group);
                intent.putExtra("content", trtcEventBusBean.getIsVideo());
                intent.putExtra("TRTCEventBusBean", trtcEventBusBean);
                intent.putExtra("isMainPre", true);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown mirrors onCreate: unregister the subscriber, drop the timeout, and stop the
        // ring by releasing the player. Setting it to null afterwards keeps a later check from
        // releasing it again.
        EventBus.getDefault().unregister(this);
        removeRunable();
        if (player != null) {
            player.release();
            player = null;
        }
        LogUtils.E("testDestory", "trtcmainpredestroy");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the helper reports confirm, the same camera and microphone request is issued again.
        // cancel and through do nothing here, so answering still needs another tap on connect.
        DQUtilOne.permissionResult(this, requestCode, grantResults, new DQUtilOne.PermissionResult() {
            @Override
            public void confirm(String userSig) {
                String[] permision = {
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                };
                DQUtilOne.permissionRequest(TRTCMainPreActivity.this, permision);
            }

            @Override
            public void cancel(String errorMessage) {

            }

            @Override
            public void through() {

            }
        });
    }

}
