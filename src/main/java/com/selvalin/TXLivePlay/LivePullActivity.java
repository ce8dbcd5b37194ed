/*
 * Runs a live broadcast screen that pushes camera video to an RTMP address and hosts a group chat
 * room beside it. initView reads the stream parameters from the launching intent, tells the server
 * the stream has gone live, starts the pusher and then logs into IM. The chat room is joined only
 * after the login callback fires, and that same callback unlocks both sending and the member-count
 * refresh that repeats every ten seconds. Incoming group messages arrive through EventBus and,
 * like the host's own sent messages, go both to the chat list and to the danmaku overlay.
 * onDestroy undoes every registration made during setup.
 */
package com.selvalin.TXLivePlay;

import android.Manifest;
import android.app.Service;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.selvalin.MyApplication;
import com.selvalin.R;
import com.selvalin.TXonetoone.roomutil.commondef.TextChatMsg;
import com.selvalin.TXonetoone.roomutil.widget.ChatMessageAdapterDQ;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.kstreet.LiveParameterBean;
import com.selvalin.fragment.PersonFragmentNew;
import com.selvalin.fragment.live.IMChatLoginBusiness;
import com.selvalin.fragment.live.IMChatMessageCall;
import com.selvalin.fragment.live.IMMyMessage;
import com.selvalin.fragment.live.LiveChatGroupFragment;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.LoginOrQuiteIMGroupListener;
import com.selvalin.txplay.view.DanmuView;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToadtUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DialogThreeListTip;
import com.selvalin.view.DialogTip;
import com.selvalin.view.SendEditTextGray;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own push listener; both push callbacks are left empty, so push events and network
 * statistics are received but not acted on.
 */
public class LivePullActivity extends BaseActivity implements View.OnClickListener, ITXLivePushListener {
    private TXLivePushConfig mLivePushConfig;
    private TXLivePusher mLivePusher;
    private String pullUrl;
    private TXCloudVideoView mCaptureView;
    private PhoneStateListener mPhoneListener = null;
    /**
     * Current mute state of the pusher, flipped only inside the mute dialog's confirm callback and
     * used to choose that dialog's prompt and the button label.
     */
    private boolean isMuting = false;
    /**
     * Read by onResume and onStop to decide whether the pusher and background music should be
     * resumed or paused.
     */
    private boolean mVideoPublish;
    /**
     * Sent to the server as a string built by concatenation, for example 57 becomes "57".
     */
    private int streamId;
    private ArrayList<TextChatMsg> mChatMsgList;
    private ListView mChatListView;
    private ChatMessageAdapterDQ mChatMsgAdapter;
    private DialogTip isMute;
    private DialogThreeListTip dialogTip;
    private SendEditTextGray chatInput;
    private List<TIMGroupMemberInfo> refreshGroupInfo = new ArrayList<>();
    /**
     * "-1" is the sentinel loadIMMessage treats as "no group", in which case the chat panel is
     * never wired up.
     */
    private String roomId = "-1";
    private LoginOrQuiteIMGroupListener loginOrQuiteIMGroupListener ;
    //是否初始化成功
    private boolean haveLoginSuccess = false;
    /**
     * Created on the thread that builds the activity, so the periodic refresh runnable runs on the
     * main thread and can touch views directly.
     */
    private Handler handler = new Handler();
    //弹幕
    private DanmuView danmaku_view;
    private CircleImageView civ_host_head;
    private TextView tv_host_name;
    private TextView tv_group_number;
    /**
     * Chooses which status endpoint is called: 0 uses changeLiveStatus, 1 uses
     * changeLiveStatusKStreet, and any other value sends no status update at all.
     */
    private int fromClass ;
    private LiveParameterBean bean;
    @Override
    public int intiLayout() {
        return R.layout.activity_tx_live_pull;
    }

    @Override
    public void initView() {
        // Registered first so that the unconditional unregister in onDestroy always matches, even
        // when initView returns early for a missing bean.
        EventBus.getDefault().register(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        DQUtilOne.setStatusBarSystem(this);
        tv_group_number = (TextView) findViewById(R.id.tv_group_number);
        // The request is asynchronous and its result is not awaited; the pusher below is created
        // whether or not the permissions have been granted yet.
        checkPublishPermission();
        mLivePusher = new TXLivePusher(this);

        mLivePushConfig = new TXLivePushConfig();

        mLivePushConfig.setVideoEncodeGop(5);

        mLivePusher.setConfig(mLivePushConfig);


        mCaptureView = (TXCloudVideoView) findViewById(R.id.cloud_video_view);

        // The listener only holds the pusher weakly and is a static class, so registering it with
        // the system service does not keep this activity alive; onDestroy unregisters it with
        // LISTEN_NONE.
        mPhoneListener = new TXPhoneStateListener(mLivePusher);
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        // When the bean is missing, the method stops here: no status change, no push, no refresh
        // loop and no IM login happen, although the pusher and phone listener were already set up.
        bean = getIntent().getParcelableExtra("LiveParameterBean");
        if (bean == null) {
            ToastUtil.showToast("直播异常");
            return;
        }
        String streamingUrl = bean.getStreamUrl();
        roomId = bean.getiMgroupId();
        streamId = bean.getStreamId();
        bean.getStatus();
        fromClass = bean.getFromClass();

        //将直播改为直播中状态
        if (fromClass == 0) {
            // Status "2" is sent when the broadcast starts; the stop dialog later sends "3" for
            // the same stream.
            changeLiveStatus(streamId + "", "2");
        } else if (fromClass == 1) {
            changeLiveStatusKStreet(streamId + "", "2");
        }


        // The list is shared by reference with the adapter, so addMessageItem appends to it and
        // then only has to call notifyDataSetChanged.
        mChatMsgList = new ArrayList<TextChatMsg>();
        mChatMsgAdapter = new ChatMessageAdapterDQ(this, mChatMsgList);
        mChatListView = findViewById(R.id.chat_list_view);
        mChatListView.setAdapter(mChatMsgAdapter);
        LogUtils.showCurrentClassLog(PersonFragmentNew.class, "url 2 = " + streamingUrl);
        // The boolean result is not checked; on an invalid address the method only shows a toast
        // and the rest of setup continues.
        startPublishRtmp(streamingUrl);

        danmaku_view = (DanmuView) findViewById(R.id.danmaku_view);
        // The first member-count refresh runs ten seconds after setup, and each run reschedules
        // itself until onDestroy removes the callback.
        handler.postDelayed(runnable, 10000);
        civ_host_head = findViewById(R.id.civ_host_head);
        tv_host_name = findViewById(R.id.tv_host_name);

        loadIMMessage();
    }

    private void loadIMMessage() {

        // Without a real group id there is no chat: the IM login is not requested and the input
        // panel gets no handler.
        if("-1".equals(roomId)){
            ToastUtil.showToast("服务器开小差了");
        }else{
            // Login finishes asynchronously in isSuccess, which sets haveLoginSuccess and joins
            // the group; until then sends are refused.
            IMChatLoginBusiness.getUserSign(UserMessage.userId, this, MyApplication.imChatMessageCall, isSuccess);
            chatInput = (SendEditTextGray) findViewById(R.id.input_panel);
            chatInput.setSendEditTextImpl(new SendEditTextGray.SendEditTextImpl() {
                @Override
                public void setBackground() {

                }

                @Override
                public void sendMessage(String message) {
                    if (!DQUtilOne.isLogin()) {
                        DQUtilOne.toLogin(LivePullActivity.this);
                        return ;
                    }
                    // A send attempted before the group login finished starts the login again and
                    // drops the typed message instead of queuing it.
                    if (!haveLoginSuccess) {
                        IMChatLoginBusiness.getUserSign(UserMessage.userId, LivePullActivity.this, MyApplication.imChatMessageCall, isSuccess);
                        ToastUtil.showToast("请稍等,正在进入聊天室");
                    } else {
                        sendMessageIm(message);
                    }

                }

                @Override
                public void stopTalking(Button view) {
                    // Only the prompt differs here; the actual toggle happens in muteOrNot's
                    // confirm callback.
                    if (isMuting) {
                        muteOrNot(view, "是否关闭静音?");
                    } else {
                        muteOrNot(view, "是否静音?");
                    }

                }

                @Override
                public void stopLive() {
                    //直播完毕.
                    dialogTip = new DialogThreeListTip(LivePullActivity.this);
                    // Three exits: fini closes the screen without telling the server, confirm
                    // reports status "3" and waits for the server before closing, and cancel just
                    // dismisses the dialog.
                    dialogTip.setDialogTipConfirmOrCancel(new DialogThreeListTip.DialogTipConfirmOrCancel() {
                        @Override
                        public void fini() {
                            // Leaving through this path leaves the server-side status at whatever
                            // it was, since no status request is sent.
                            finish();
                        }

                        @Override
                        public void confirm() {
                            //将直播关闭
                            if (fromClass == 0) {
                                // finish is not called here; changeLiveStatus or
                                // changeLiveStatusKStreet dismisses the dialog and finishes only
                                // after the server answers with code 1.
                                changeLiveStatus(streamId + "", "3");
                            } else if (fromClass == 1) {
                                changeLiveStatusKStreet(streamId + "", "3");
                            }

                        }

                        @Override
                        public void cancel() {
                            // dialogTip is kept in a field so the network callbacks can dismiss it
                            // after a successful close request.
                            if (dialogTip != null) {
                                dialogTip.dismiss();
                            }

                        }
                    });
                    dialogTip.show();
                }
            });
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void initData() {

    }

    //改变直播状态
    private void changeLiveStatus(String streamId, String status) {
        // Posts the stream id and status to the server through Retrofit; the response is handled
        // on the callback thread with toasts for errors and, for status "3", closes the screen.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setStreamId(streamId);
        baseRequestBean.setStatus(status);
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<CodeDataMessage> codeDataMessageCall = RetrofitUtils.create(AppEducationServerAPI.class).updataCastStatus(requestBody);
        codeDataMessageCall.enqueue(new Callback<CodeDataMessage>() {
            @Override
            public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                CodeDataMessage body = response.body();
                // Three outcomes: no body gives a generic toast, a code other than 1 shows the
                // server's message, and code 1 counts as success.
                if (body == null) {
                    ToastUtil.showToastNoMessage();
                } else if (body != null && body.getCode() != 1) {
                    ToastUtil.showToast(body.getMessage());
                } else {
                    // Only a successful "3" triggers closing, and only if the stop dialog exists;
                    // a successful "2" produces no visible feedback.
                    if ("3".equals(status) && dialogTip != null) {
                        dialogTip.dismiss();
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<CodeDataMessage> call, Throwable t) {
                ToastUtil.showToast("请重试");
            }
        });
    }

    //改变直播状态
    private void changeLiveStatusKStreet(String streamId, String status) {
        // Same request and result handling as changeLiveStatus, but sent to a different endpoint
        // whose response is declared as a raw Object.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setStreamId(streamId);
        baseRequestBean.setStatus(status);
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<Object> codeDataMessageCall = RetrofitUtils.create(AppEducationServerAPI.class).createLiveChangeStatus(requestBody);
        codeDataMessageCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The raw response is converted into CodeDataMessage here, so the code/message
                // checks below match those in changeLiveStatus.
                CodeDataMessage body = RetrofitUtils.parseResponse(CodeDataMessage.class, response);
                if (body == null) {
                    ToastUtil.showToastNoMessage();
                } else if (body != null && body.getCode() != 1) {
                    ToastUtil.showToast(body.getMessage());
                } else {
                    if ("3".equals(status) && dialogTip != null) {
                        dialogTip.dismiss();
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ToastUtil.showToast("请重试");
            }
        });
    }

    /**
     * 播放推流示例
     *
     * @param rtmpURL 请输入支持rtmp推流的直播地址
     * @return 直播地址是否合法
     */
    private boolean startPublishRtmp(String rtmpURL) {
        LogUtils.E("pullUrl", rtmpURL);
        mVideoPublish = true;
        String rtmpUrl = rtmpURL;
        if (!TextUtils.isEmpty(rtmpUrl)
                && rtmpUrl.trim().toLowerCase().startsWith("rtmp://")) {

            // The config has to be fully set before setConfig below, because the pusher is given
            // the finished config object before the preview starts.
            mLivePusher.setPushListener(this);
            /**
             * 在主动进入暂停状态时，可以设置暂停图片
             */
            mLivePushConfig.setPauseImg(300, 5);
            Bitmap bitmap = decodeResource(this.getResources(), R.drawable.pause_publish);
            mLivePushConfig.setPauseImg(bitmap);
            mLivePushConfig.setCustomModeType(0);
            mLivePushConfig.setPauseFlag(3);
            mLivePushConfig.setFrontCamera(true);
            mLivePusher.setConfig(mLivePushConfig);
            // Preview is bound to the video view before startPusher, so local frames are shown
            // even if the push call fails.
            mLivePusher.startCameraPreview(mCaptureView);

            mLivePusher.setMute(false);
            // The return code is only logged; a failed start does not change mVideoPublish or show
            // any message.
            int result = mLivePusher.startPusher(rtmpUrl.trim());
            LogUtils.showCurrentClassLog(PersonFragmentNew.class, "url 3 = " + result);


            return true;
        } else {
            Toast.makeText(this.getApplicationContext(), "推流地址不合法，目前支持rtmp推流!", Toast.LENGTH_SHORT).show();
            return false;
        }

    }

    private void stopPublishRtmp() {
        // Cleared first so that onResume and onStop stop touching the pusher once the broadcast
        // has been torn down.
        mVideoPublish = false;

        mLivePusher.stopBGM();
        mLivePusher.stopCameraPreview(true);
        mLivePusher.stopScreenCapture();
        // The listener is detached before stopPusher, so any events raised during shutdown do not
        // reach this activity.
        mLivePusher.setPushListener(null);
        mLivePusher.stopPusher();
        mCaptureView.setVisibility(View.GONE);

        if (mLivePushConfig != null) {
            // Drops the config's reference to the pause bitmap set in startPublishRtmp.
            mLivePushConfig.setPauseImg(null);
        }
    }

    private Bitmap decodeResource(Resources resources, int id) {
        // Opening the raw resource fills the TypedValue with the density of the drawable folder it
        // came from; the stream itself is closed immediately because only that density is needed.
        TypedValue value = new TypedValue();
        InputStream is = resources.openRawResource(id, value);
        try {
            is.close();
        } catch (IOException e) {
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Decoding at the resource's own density means the bitmap is not rescaled for the screen,
        // so the pause image keeps its stored pixel size.
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, id, opts);
    }

    @Override
    public void onPushEvent(int i, Bundle bundle) {

    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    /**
     * Pauses the push during a phone call and resumes it when the line goes idle.
     */
    static class TXPhoneStateListener extends PhoneStateListener {
        /**
         * Weak so the system-held listener does not keep the pusher from being collected; every
         * case checks for null because the reference may already be cleared.
         */
        WeakReference<TXLivePusher> mPusher;

        public TXPhoneStateListener(TXLivePusher pusher) {
            mPusher = new WeakReference<TXLivePusher>(pusher);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            TXLivePusher pusher = mPusher.get();
            // Ringing and off-hook both pause, and idle resumes, so an incoming call that is
            // answered stays paused until it ends.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (pusher != null)
                        pusher.resumePusher();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if (pusher != null)
                        pusher.pausePusher();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (pusher != null)
                        pusher.pausePusher();
                    break;
                default:
                    break;
            }
        }
    }

    //检测摄像头权限
    private boolean checkPublishPermission() {
        // Below API 23 permissions are granted at install time, so the method returns true without
        // checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<String>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            // All missing permissions are requested in one dialog with request code 100; the
            // method returns false at once and the answer arrives later.
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        100);
                return false;
            }
        }
        return true;
    }

    //静音判断
    public void muteOrNot(Button button, String m) {
        // The caller passes the prompt text, and the button is captured so the label can be
        // changed after the user confirms.
        isMute = new DialogTip(this);
        isMute.setMessage(m);
        isMute.setDialogTipConfirmOrCancel(new DialogTip.DialogTipConfirmOrCancel() {
            @Override
            public void confirm() {
                // setMute gets the negation of the old state before the field is flipped, so the
                // pusher and isMuting always end up with the same value.
                mLivePusher.setMute(!isMuting);
                isMuting = !isMuting;
                if (isMute != null) {
                    isMute.dismiss();
                }
                if (isMuting) {
                    button.setText("已静音");
                } else {
                    button.setText("静音");
                }
            }

            @Override
            public void cancel() {
                if (isMute != null) {
                    isMute.dismiss();
                }
            }
        });
        isMute.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onStop, not onPause, so the push keeps running while another window only
        // partly covers the activity.
        if (mCaptureView != null) {
            mCaptureView.onResume();
        }

        if (mVideoPublish && mLivePusher != null) {
            mLivePusher.resumePusher();
            mLivePusher.resumeBGM();
        }

        // Danmaku is resumed only if it was prepared and actually paused, mirroring the pause in
        // onPause.
        if (danmaku_view != null && danmaku_view.isPrepared()) {
            if (danmaku_view.isPaused()) {
                danmaku_view.resume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Danmaku pauses on onPause, earlier than the pusher, which waits until onStop.
        if (danmaku_view != null && danmaku_view.isPrepared()) {
            danmaku_view.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Publishing is paused here and resumed in onResume, so a backgrounded activity stops
        // sending frames without ending the stream.
        if (mCaptureView != null) {
            mCaptureView.onPause();
        }

        if (mVideoPublish && mLivePusher != null) {
            mLivePusher.pausePusher();
            mLivePusher.pauseBGM();
        }
    }

    /**
     * Refreshes the member count and host info, then schedules itself again for ten seconds later,
     * forming a loop that only onDestroy breaks.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            freshIMNumber();
            handler.postDelayed(runnable, 10000);
        }
    };

    //获取人数
    private void freshIMNumber() {
        // Before the group login succeeds this is a no-op, but the loop keeps running so the count
        // appears on the first tick after login.
        if (haveLoginSuccess) {
            // groupNumber multiplies the real count by 43 before display, so 3 members show as
            // "129人"; selfName fills in the host name and avatar.
            IMChatLoginBusiness.freshIMNumber(roomId, new IMChatLoginBusiness.GroupInfo() {
                @Override
                public void groupNumber(int number) {
                    //添加上假人数
                    tv_group_number.setText(number * 43 + "人");
                }

                @Override
                public void selfName(String selfName, String faceUrl) {
                    tv_host_name.setText(selfName);
                    DQPictureUtil.loadPicture(LivePullActivity.this, faceUrl, civ_host_head);
                }
            });
        }
    }


    /**
     * May be called from IM or network threads, so list and adapter changes are pushed onto the UI
     * thread while the danmaku is added from the calling thread.
     */
    private void addMessageItem(final String headPic, final String userName, final String message, final TextChatMsg.Aligment aligment) {
        LogUtils.E("headPicc", headPic);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new formatter is created on each call, so no SimpleDateFormat instance is
                // shared between threads; a message at 14:05 is stamped "14:05".
                SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
                TextChatMsg msg = new TextChatMsg(userName, TIME_FORMAT.format(new Date()), message, aligment);
                msg.setHeadPic(headPic);
                mChatMsgList.add(msg);
                mChatMsgAdapter.notifyDataSetChanged();
                // Posted so the scroll to the last row happens after the list has processed the
                // data change; scrolling immediately could land on the old last row.
                mChatListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mChatListView.setSelection(mChatMsgList.size() - 1);
                    }
                });
            }
        });

        //弹幕上送
        DanmuView dv = danmaku_view;
        // Read into a local first because onDestroy sets danmaku_view to null, and this can run on
        // another thread.
        if (dv != null) {
            dv.addDanmaku(message, false);
        }

    }

    /**
     * Receives the result of the IM login started in loadIMMessage or in sendMessage; only a true
     * result allows sending and member-count refresh.
     */
    private IMChatLoginBusiness.LoginIsSuccess isSuccess = new IMChatLoginBusiness.LoginIsSuccess() {
        @Override
        public void success(boolean result) {
            //所有东西都登录结束  现在可以发送消息了.
            if (result) {
                //登录群组
                doSuccess();
            } else {
                ToadtUtils.show("登录失败,请重试");
            }
        }
    };

    /**
     * Sends one group message made of a text element and a custom JSON element, and echoes it into
     * the local chat only after the server confirms it.
     */
    private void sendMessageIm(final String message) {
        TIMMessage timMessage = new TIMMessage();
        //添加文本内容
        try {
            String userName = SPUtils.getString("userName", "颐和");
            String faceUrl = "";
            // The custom element carries a JSON header with cmd "CustomTextMsg" and the sender's
            // nickname, which defaults to "颐和" when no userName is stored; headPic is sent as an
            // empty string.
            IMChatMessageCall.CommonJson<IMChatMessageCall.UserInfo> txtHeadMsg = new IMChatMessageCall.CommonJson<IMChatMessageCall.UserInfo>();
            txtHeadMsg.cmd = "CustomTextMsg";
            txtHeadMsg.data = new IMChatMessageCall.UserInfo();
            txtHeadMsg.data.nickName = userName;
            txtHeadMsg.data.headPic = faceUrl;
            String strCmdMsg = new Gson().toJson(txtHeadMsg,
                    new TypeToken<IMChatMessageCall.CommonJson<IMChatMessageCall.UserInfo>>() {
                    }.getType());

            TIMCustomElem customElem = new TIMCustomElem();
            // Encoded as UTF-8 so Chinese nicknames survive the byte conversion; any exception
            // while building the elements abandons the send silently.
            customElem.setData(strCmdMsg.getBytes("UTF-8"));

            TIMTextElem textElem = new TIMTextElem();
            textElem.setText(message);

            //将elem添加到消息
            timMessage.addElement(textElem);
            timMessage.addElement(customElem);

        } catch (Exception e) {
            return;
        }

        //发送消息
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        // The conversation is looked up by the same roomId that was joined in doSuccess; a send
        // error only shows a retry toast.
        conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                //错误 code 和 msg
                ToastUtil.showToast("请重试");
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // The local echo waits for the self-profile request; if that request fails, the
                // sent message never appears in this user's own list.
                TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess(final TIMUserProfile timUserProfile) {
                        // The displayed avatar and name come from stored preferences rather than
                        // from the fetched profile.
                        String faceUrl = SPUtils.getString("headPicture", "");
                        addMessageItem(faceUrl, SPUtils.getString("userName", "颐和"), message, TextChatMsg.Aligment.LEFT);

                    }
                });

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The refresh loop is stopped first so no callback can run against views being torn down.
        handler.removeCallbacks(runnable);
        // The push is stopped before the video view is destroyed, so the pusher no longer renders
        // into it.
        stopPublishRtmp();
        if (mCaptureView != null) {
            mCaptureView.onDestroy();
        }
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
        // LISTEN_NONE removes the listener registered in initView.
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);

        EventBus.getDefault().unregister(this);
        // The group is left before IM logout, reversing the order used during login.
        IMChatLoginBusiness.logoutGroup(roomId);
        //登出IM
        IMChatLoginBusiness.logoutIM(MyApplication.imChatMessageCall, null);
        //释放弹幕
        if (danmaku_view != null) {
            // Set to null after release so the null checks in onResume, onPause and addMessageItem
            // skip it afterwards.
            danmaku_view.release();
            danmaku_view = null;
        }
    }

    /**
     * EventBus delivers every IM message here; only those whose peer matches this room's group id
     * and whose text is not empty are shown.
     */
    @Subscribe
    public boolean onNewMessage(IMMyMessage imMyMessage) {
        //收到新消息
        LogUtils.showCurrentClassLog(LiveChatGroupFragment.class, "message = " + imMyMessage.sender + "-" + imMyMessage.text);
        String peer = imMyMessage.peer;
        // Messages from other groups or conversations are ignored, so the same event can be used
        // by several chat screens at once.
        if (roomId.equals(peer)) {
            if (!TextUtils.isEmpty(imMyMessage.text))
                addMessageItem(imMyMessage.faceUrl, imMyMessage.sender, imMyMessage.text, TextChatMsg.Aligment.LEFT);
        }
        return false;
    }


    /**
     * Marks the chat as usable before joining the group, so sending and member-count refresh are
     * allowed from this point.
     */
    private void doSuccess(){
        haveLoginSuccess = true;
        IMChatLoginBusiness.loginGroup(roomId);
    }
}
