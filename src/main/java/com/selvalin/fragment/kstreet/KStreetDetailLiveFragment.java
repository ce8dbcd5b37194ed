/*
 * Shows a shop's live broadcast inside a fragment. setManualTo reads organiseId and shopType from
 * the arguments and asks the server for the live state. Depending on that state, it either plays
 * the RTMP stream in place with a group chat and scrolling bullet comments, or opens a landscape
 * player activity. Chat messages arrive through EventBus in onNewMessage and leave through
 * sendMessage; both paths end in addMessageItem. A repeating runnable refreshes the member count
 * every ten seconds, and the roomId sentinel "-1" decides whether teardown leaves the IM group.
 */
package com.selvalin.fragment.kstreet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.selvalin.MainActivity;
import com.selvalin.MyApplication;
import com.selvalin.R;
import com.selvalin.TXLivePlay.LivePlayHorizontalActivity;
import com.selvalin.TXonetoone.roomutil.commondef.TextChatMsg;
import com.selvalin.TXonetoone.roomutil.widget.ChatMessageAdapterDQ;
import com.selvalin.activity.kstreet.KStreetDetailActivity;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.kstreet.KLiveState;
import com.selvalin.fragment.live.IMChatLoginBusiness;
import com.selvalin.fragment.live.IMChatMessageCall;
import com.selvalin.fragment.live.IMMyMessage;
import com.selvalin.fragment.live.LiveChatGroupFragment;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.txplay.view.DanmuView;
import com.selvalin.txplay.view.MediaController;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToadtUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DQSendCommendView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KStreetDetailLiveFragment extends Fragment {
    private TXCloudVideoView cloud_video_view;
    private TXLivePlayer mLivePlayer;
    private TXLivePlayConfig mPlayConfig;
    /**
     * Passed unchanged to setRenderMode on every startPlay; no shown code reassigns it.
     */
    private int mCurrentRenderMode = 1;// 默认1
    private int mCurrentRenderRotation = 0;
    private MediaController.PageType mCurrPageType = MediaController.PageType.SHRINK;
    private TextView tv_tip;
    private ListView mChatListView;
    private ChatMessageAdapterDQ mChatMsgAdapter;
    private ArrayList<TextChatMsg> mChatMsgList;
    private DQSendCommendView sendView;
    private KStreetDetailActivity activity;
    private TextView tv_im_people;
    private RelativeLayout chat_layout;
    public LinearLayout ll_contain_list;
    public String pullUrl;
    private ImageView iv_show_shop_list;
    /**
     * Stays "-1" until initLiveRoom stores the group id from the live state; onDestroyView and
     * onDestroy use the sentinel to skip the group and IM logout.
     */
    private String roomId = "-1";
    private Handler handler = new Handler();
    private KLiveState.DataBean liveData;
    /**
     * Zero until a status-2 live state arrives; onActivityResult and onDestroy compare it against
     * 1, the in-place playback type.
     */
    private int liveType;
    private boolean isFirst = true;
    /**
     * Starts from the stored head picture and is replaced by the selfName callback in
     * freshIMNumber; sendMessage shows it beside the user's own echoed messages.
     */
    private String faceurl = SPUtils.getString("headPicture", "");
    private int shopType;
    private String organiseId;
    private LinearLayout ll_send_contain;

    /**
     * Only true triggers a request, and each true call issues another one; the arguments must
     * already be set, as newInstance does, or getArguments() returns null here.
     */
    public void setManualTo(boolean manunalTo) {

        if (manunalTo) {
            organiseId = getArguments().getString("organiseId");
            shopType = getArguments().getInt("shopType");
            getLiveState();
        }
    }

    /**
     * Stores the two keys that setManualTo later reads back from the arguments.
     */
    public static KStreetDetailLiveFragment newInstance(String organiseId, int shopType) {

        KStreetDetailLiveFragment fragment = new KStreetDetailLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("organiseId", organiseId);
        bundle.putInt("shopType", shopType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_k_street_detail_live, null);
        cloud_video_view = (TXCloudVideoView) view.findViewById(R.id.cloud_video_view);
        tv_tip = (TextView) view.findViewById(R.id.tv_tip);
        mChatMsgList = new ArrayList<TextChatMsg>();
        mChatMsgAdapter = new ChatMessageAdapterDQ(getActivity(), mChatMsgList);
        mChatListView = (ListView) view.findViewById(R.id.chat_list_view);
        mChatListView.setAdapter(mChatMsgAdapter);
        // The host must be a KStreetDetailActivity, otherwise this cast throws ClassCastException;
        // the shop-list container and freshUI are reached through it.
        activity = (KStreetDetailActivity) getActivity();
        sendView = (DQSendCommendView) view.findViewById(R.id.sendView);
        sendView.changeTheam();
        // Three cases: a logged-out user is sent to login; a logged-in user without an IM session
        // triggers IM login, whose callback joins roomId, and the typed text stays unsent in the
        // box; only with both sessions is the text sent and the box cleared.
        sendView.setSendEditTextImpl(new DQSendCommendView.SendCommendImpl() {
            @Override
            public void sendCommend(String commentString, float score) {
                if (!DQUtilOne.isLogin()) {
                    DQUtilOne.toLogin(getActivity());
                } else if (DQUtilOne.isLogin() && !MyApplication.haveLoginTIMSuccess) {
                    MainActivity mainActivity = MyApplication.getApplication().getMainActivity();
                    if (mainActivity != null) {
                        mainActivity.loginTencentIM(isSuccessMain);
                    }
                    ToastUtil.showToast("请稍等,正在进入聊天室");
                } else {
                    sendMessage(commentString);
                    sendView.clearEditText();
                }

            }
        });
        tv_im_people = (TextView) view.findViewById(R.id.tv_im_people);
        chat_layout = (RelativeLayout) view.findViewById(R.id.chat_layout);
        ll_contain_list = (LinearLayout) view.findViewById(R.id.ll_contain_list);
        iv_show_shop_list = (ImageView) view.findViewById(R.id.iv_show_shop_list);
        iv_show_shop_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.ll_contain_k_shop_list.setVisibility(View.VISIBLE);

            }
        });
        ll_send_contain=(LinearLayout)view.findViewById(R.id.ll_send_contain);

        danmaku_view = (DanmuView) view.findViewById(R.id.danmaku_view);
        // The same runnable object is removed before posting, so recreating the view keeps a
        // single ten-second refresh loop instead of stacking two.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 10 * 1000);
        return view;
    }

    public void hideAboutShop() {
        ll_contain_list.setVisibility(View.GONE);
    }

    /**
     * Posts organiseId to the live-state endpoint; only a parsed response with code 1 is acted on,
     * and anything else shows the not-live tip.
     */
    private void getLiveState() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseId(organiseId);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kstreetLiveState(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                KLiveState kLiveState = RetrofitUtils.parseResponse(KLiveState.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int state, String message) {

                    }
                });
                if (kLiveState != null && kLiveState.getCode() == 1) {

                    liveData = kLiveState.getData();
                    // Null data or status 1 means not started, status 2 means live, and any other
                    // status shows the tip and also hides the send bar.
                    if (liveData == null || liveData.getStatus() == 1) {
                        tv_tip.setText("暂未开播");
                    } else if (liveData.getStatus() == 2) {
                        liveType = liveData.getLiveType();
                        // Type 1 plays inside this fragment; every other type goes to the
                        // landscape player activity.
                        if (1 == liveType) {
                            initLiveRoom(liveData);
                            // For a user id equal to "mo", the send bar is shown directly, without
                            // EventBus registration or a group join.
                            if ("mo".equals(UserMessage.userId)) {
                                ll_send_contain.setVisibility(View.VISIBLE);
                            } else {
                                // EventBus throws when a subscriber registers twice, so the flag
                                // keeps repeated live-state responses from registering again.
                                if (!haveRegesterBus) {
                                    EventBus.getDefault().register(KStreetDetailLiveFragment.this);
                                    haveRegesterBus = true;
                                }
                                // With a login but no IM session, joining waits for isSuccessMain
                                // and the send bar stays hidden; otherwise the bar is shown and
                                // the group is joined only if IM is ready. A logged-out user
                                // therefore sees the bar, and sending from it leads to login.
                                if (DQUtilOne.isLogin() && !MyApplication.haveLoginTIMSuccess) {
                                    MainActivity mainActivity = MyApplication.getApplication().getMainActivity();
                                    if (mainActivity != null) {
                                        mainActivity.loginTencentIM(isSuccessMain);
                                    }
                                    ToastUtil.showToast("请稍等,正在进入聊天室");
                                } else {
                                    ll_send_contain.setVisibility(View.VISIBLE);
                                    if (MyApplication.haveLoginTIMSuccess) {
                                        IMChatLoginBusiness.loginGroup(roomId);
                                    }
                                }

                            }


                        } else {
                            String liveStreamingUrl = liveData.getLiveStreamingUrl();
                            // This local shadows the field, so after a hand-off the field roomId
                            // remains "-1" and teardown skips the group logout.
                            String roomId = liveData.getRoomId();
                            int liveStreamingId = liveData.getLiveStreamingId();
                            Intent intent = new Intent(getActivity(), LivePlayHorizontalActivity.class);
                            intent.putExtra("streamId", "" + liveStreamingUrl);
                            intent.putExtra("IMgroupId", roomId);
                            intent.putExtra("goodsId", ""+liveStreamingId);
                            intent.putExtra("shopType", shopType);
                            intent.putExtra("bean", liveData);
                            // Request code 111 is matched in onActivityResult together with result
                            // code 112.
                            startActivityForResult(intent, 111);
                        }


                    } else {
                        tv_tip.setText("暂未开播");
                        ll_send_contain.setVisibility(View.GONE);
                    }

                } else {
                    tv_tip.setText("暂未开播");

                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }


    private void initFragShopList(String liveStreamingId) {
        activity.initKstreetShopList(liveStreamingId);
    }

    /**
     * roomId is set before the URL check, so even with an empty stream the group id is known to
     * chat and teardown.
     */
    private void initLiveRoom(KLiveState.DataBean data) {
        roomId = data.getRoomId();
        String liveStreamingUrl = data.getLiveStreamingUrl();

        // A null or empty URL hides the chat layout; a usable URL starts playback and loads the
        // shop list for this stream id.
        if (liveStreamingUrl == null || liveStreamingUrl.length() == 0) {
            chat_layout.setVisibility(View.GONE);
            tv_tip.setText("暂未开播");
        } else {
            chat_layout.setVisibility(View.VISIBLE);
            pullUrl = liveStreamingUrl;
            startPlay(pullUrl);
            String liveStreamingId = "" + data.getLiveStreamingId();
            initFragShopList(liveStreamingId);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 111/112 pair is handled, and freshUI runs only when the fragment is not showing
        // in-place live playback.
        if (requestCode == 111 && resultCode == 112) {
            if(liveType!=1){
                activity.freshUI();
            }
        }
    }

    /**
     * A null URL returns false without touching the player; otherwise the single player instance
     * is reused, rebound to the view and reconfigured on each call. The method returns false when
     * the SDK's startPlay reports a nonzero code.
     */
    public boolean startPlay(String pullUrl) {
        if (pullUrl == null) {
            return false;
        }
        tv_tip.setVisibility(View.INVISIBLE);

        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(getActivity());
        }

        mLivePlayer.setPlayerView(cloud_video_view);
        mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
            }

            @Override
            public void onNetStatus(Bundle status) {

            }
        });

        // Decoding stays in software.
        mLivePlayer.enableHardwareDecode(false);//是否开启硬解
        mLivePlayer.setRenderRotation(mCurrentRenderRotation);//竖屏横屏
        mLivePlayer.setRenderMode(mCurrentRenderMode);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Referer", "qcloud.com");
        // The config object is created once and reused across calls, with its headers replaced
        // each time.
        if (mPlayConfig == null) {
            mPlayConfig = new TXLivePlayConfig();
        }
        mPlayConfig.setHeaders(headers);
        mPlayConfig.setAutoAdjustCacheTime(true);
        // Minimum and maximum are both 1, so auto adjustment has only one cache time to choose.
        mPlayConfig.setMinAutoAdjustCacheTime(1);
        mPlayConfig.setMaxAutoAdjustCacheTime(1);
        mLivePlayer.setConfig(mPlayConfig);

        // Always requested as RTMP live, whatever the URL form.
        int result = mLivePlayer.startPlay(pullUrl, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
        if (result != 0) {
            return false;
        }

        return true;

    }

    public void stopPlay() {
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
    }

    /**
     * Reposts itself every ten seconds; only onDestroy removes it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            freshIMNumber();
            handler.postDelayed(this, 10 * 1000);
        }
    };

    private void freshIMNumber() {
        // Without an IM session, no query is made and the count label keeps its last text.
        if (MyApplication.haveLoginTIMSuccess) {
            IMChatLoginBusiness.freshIMNumber(roomId, new IMChatLoginBusiness.GroupInfo() {
                @Override
                public void groupNumber(int number) {
                    // The member count is multiplied by 43 before display; for example, 5 members
                    // show as 215.
                    tv_im_people.setText((number * 43) + "");

                }

                @Override
                public void selfName(String name, String faceUrl) {
                    faceurl = faceUrl;
                }
            });
        }
    }

    /**
     * The list update runs on the UI thread because IM callbacks may call this from elsewhere. The
     * scroll is posted again so that setSelection runs after the adapter change, landing on the
     * new last row.
     */
    private void addMessageItem(final String headPic, final String userName, final String message, final TextChatMsg.Aligment aligment) {
        LogUtils.E("headPicc", headPic);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stamps the moment of display, for example 14:05.
                SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
                TextChatMsg msg = new TextChatMsg(userName, TIME_FORMAT.format(new Date()), message, aligment);
                msg.setHeadPic(headPic);
                mChatMsgList.add(msg);
                mChatMsgAdapter.notifyDataSetChanged();
                mChatListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mChatListView.setSelection(mChatMsgList.size() - 1);
                    }
                });
            }
        });
        // danmaku_view is nulled in onDestroyView, so messages arriving after the view is gone
        // only reach the list.
        if (danmaku_view != null) {
            danmaku_view.addDanmaku(message, false);
        }
    }

    /**
     * The message carries a text element with the visible content and a custom element with JSON
     * naming the command and the sender's nickname. The nickname falls back to a fixed default
     * when none is stored, and any exception while building the message silently drops it.
     */
    private void sendMessage(final String message) {

        //消息内容为自定义的json形式，里面设置用户图标和用户昵称
        TIMMessage msg = new TIMMessage();
        try {
            String nickUserName = SPUtils.getString("userName", "颐和");
            String commData = "";
            IMChatMessageCall.CommonJson<IMChatMessageCall.UserInfo> commonJson = new IMChatMessageCall.CommonJson<>();
            commonJson.cmd = "CustomTextMsg";
            commonJson.data = new IMChatMessageCall.UserInfo();
            commonJson.data.nickName = nickUserName;
            commonJson.data.headPic = "";
            // 将自定义的消息存入commData;
            commData = new Gson().toJson(commonJson, new TypeToken<IMChatMessageCall.CommonJson<IMChatMessageCall.UserInfo>>() {
            }.getType());
            TIMCustomElem cElem = new TIMCustomElem();
            cElem.setData(commData.getBytes("UTF-8"));  //设置自定义数据

            TIMTextElem textElem = new TIMTextElem();
            textElem.setText(message);//显示的内容
            msg.addElement(textElem);
            msg.addElement(cElem);
        } catch (Exception e) {
            return;
        }
        // Sent to the group conversation keyed by roomId; on success the text is echoed locally
        // with the cached faceurl, and on error only a retry toast appears.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.showToast("请重试");
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                addMessageItem(faceurl, SPUtils.getString("userName", "颐和"), message, TextChatMsg.Aligment.LEFT);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (danmaku_view != null) {
            // Resumes only a prepared view that was paused by onPause.
            if (danmaku_view.isPrepared() && danmaku_view.isPaused()) {
                danmaku_view.resume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (danmaku_view != null && danmaku_view.isPrepared()) {
            danmaku_view.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaves the group and the IM session only when a room was actually set.
        if (!"-1".equals(roomId)) {
            IMChatLoginBusiness.logoutGroup(roomId);
            IMChatLoginBusiness.logoutIM(MyApplication.imChatMessageCall, null);

        }

        if (danmaku_view != null) {
            danmaku_view.release();
            // Clearing the reference makes the null checks in addMessageItem, onResume and onPause
            // skip the released view.
            danmaku_view = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ten-second loop first, so no further refresh reaches a destroyed fragment.
        handler.removeCallbacks(runnable);
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
        cloud_video_view.onDestroy();
        // Unregistering and logging out happen only for in-place playback that received a room id.
        if (liveType == 1 && !roomId.equals("-1")) {
            EventBus.getDefault().unregister(this);
            IMChatLoginBusiness.logoutGroup(roomId);
            IMChatLoginBusiness.logoutIM(MyApplication.imChatMessageCall, null);
        }
    }

    /**
     * Reads roomId when the callback fires, so it joins whatever room the latest live state set.
     */
    private MainActivity.LoginIsSuccessMain isSuccessMain = new MainActivity.LoginIsSuccessMain() {
        @Override
        public void successMain(boolean isSuccess) {
            if (isSuccess) {
                //登录成功后进入房间
                IMChatLoginBusiness.loginGroup(roomId);
            } else {
                ToadtUtils.show("登录失败,请重试");
            }
        }
    };
    private boolean haveRegesterBus = false;
    private DanmuView danmaku_view;

    @Subscribe
    public boolean onNewMessage(IMMyMessage message) {
        LogUtils.showCurrentClassLog(LiveChatGroupFragment.class, "message = " + message.sender + "-" + message.text);
        String peer = message.peer;
        String roomId = this.roomId;
        if (roomId.equals(peer) && !TextUtils.isEmpty(message.text)) {
            addMessageItem(message.faceUrl, message.sender, message.text, TextChatMsg.Aligment.LEFT);
        }

        return false;
    }
}
