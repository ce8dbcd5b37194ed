/*
 * Runs a one-to-one or group chat screen built on ChatLayout and adds voice and video call
 * invitations to it, plus money transfers in one-to-one chats. A call first needs a user
 * signature, which is requested when the view is created. A call then gets a room id from
 * DQUtilOne, sends a JSON custom message describing the call (members, room, caller, hang-up
 * state, call kind) and opens TRTCMainActivity. Group calls first pick members in
 * ChoosePeopleActivity and register each member with the server through Retrofit. Transfers start
 * in TransferAccountActivity and come back through onActivityResult as a custom message.
 * CustomMessageDraw renders both kinds of message, and fields such as videoTYpe, chooseIds,
 * roomIdTRTC, userSign and the two beans carry state between these asynchronous steps.
 */
package com.selvalin.txtui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.selvalin.MyApplication;
import com.selvalin.R;
import com.selvalin.activity.personcenter.TransferAccountActivity;
import com.selvalin.activity.personcenter.TransferResultActivity;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.trtc.TRTCEnterRoom;
import com.selvalin.bean.trtc.TRTCTransferBean;
import com.selvalin.bean.trtc.TRTCVideoBean;
import com.selvalin.common.MyRequest;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.txtrtc.TRTCMainActivity;
import com.selvalin.txtui.contact.FriendProfileActivity;
import com.selvalin.txtui.menu.AddMoreDetailActivity;
import com.selvalin.txtui.menu.ChoosePeopleActivity;
import com.selvalin.uikit.base.BaseFragment;
import com.selvalin.uikit.component.TitleBarLayout;
import com.selvalin.uikit.modules.chat.ChatLayout;
import com.selvalin.uikit.modules.chat.base.ChatInfo;
import com.selvalin.uikit.modules.chat.layout.input.InputLayout;
import com.selvalin.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.selvalin.uikit.modules.chat.layout.message.MessageLayout;
import com.selvalin.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.selvalin.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.selvalin.uikit.modules.message.MessageInfo;
import com.selvalin.uikit.modules.message.MessageInfoUtil;
import com.selvalin.uikit.utils.DQTUIKITUtil;
import com.selvalin.utils.DQPermissionUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.DQUtilResource;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatFragment extends BaseFragment {

    /**
     * Passed unchanged as the "sdkAppId" extra by both room-joining methods.
     */
    private static final int SDK_APP_ID = 0;//TRTC SDKAppID

    private View mBaseView;
    private ChatLayout mChatLayout;
    private MessageLayout messageLayout;
    private CustomMessageDraw customMessageDraw;
    private TitleBarLayout mTitleBar;
    /**
     * Bean parsed back from the invitation JSON that sendCustomMessageEnter sends, then tagged
     * with conversation type and id; onJoinRoom hands it to the call activity.
     */
    private TRTCVideoBean messageBean;
    /**
     * Comma-separated member ids returned by the group member picker; replaced on every successful
     * pick, and sendCustomMessageEnter may append the current user's id to it.
     */
    private String chooseIds = "";
    /**
     * Counterpart of messageBean for rejoining from a tapped call card; it is kept apart so a
     * rejoin does not overwrite the bean of a call started from the input bar.
     */
    private TRTCVideoBean messageBean2;


    private ChatInfo mChatInfo;
    private String chatInfoId;

    /**
     * Cached from mChatInfo in onCreateView; decides C2C versus group behaviour for calls,
     * transfers and the title bar.
     */
    private TIMConversationType chatInfoType;
    /**
     * Filled asynchronously by successOrErrorSign after onCreateView requests it; stays null until
     * then, and both join methods refuse to open a call while it is null.
     */
    private String userSign = null;
    /**
     * Last room id received or rejoined; overwritten by both invitation senders.
     */
    private String roomIdTRTC;//返回的房间id

    /**
     * Reloads the message list, passing null to loadChatMessages; onResume posts it with a 500 ms
     * delay.
     */
    private Runnable runnableUpdataMessage = new Runnable() {
        @Override
        public void run() {
            mChatLayout.loadChatMessages(null);
        }
    };
    /**
     * Throttle flag: cleared when a call is started and set back by runnable 3000 ms later, so a
     * second tap within 3 s only shows a toast.
     */
    private boolean canSendTRTC = true;
    /**
     * One handler for both delayed runnables; onDestroy removes all of its pending callbacks so
     * neither runs after the fragment is destroyed.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            canSendTRTC = true;
        }
    };
    /**
     * Stores the signature for later room joins; on failure only a toast is shown and userSign
     * stays null.
     */
    private final DQUtilOne.SuccessOrError successOrErrorSign = new DQUtilOne.SuccessOrError() {
        @Override
        public void success(String userSig) {
            userSign = userSig;
        }

        @Override
        public void error(String errorMessage) {
            ToastUtil.showToast(errorMessage);
        }
    };
    /**
     * Call kind, "1" for video and "2" for voice; set just before clickSelfIcon and sent both as
     * the isVideo field and as the "content" extra.
     */
    private String videoTYpe = "1";

    /**
     * Called once a room id arrives. Order matters: sendCustomMessageEnter builds messageBean
     * before onJoinRoom attaches it to the intent, so swapping the two calls would pass the
     * previous bean or null.
     */
    private DQUtilOne.SuccessOrError successOrErrorRoom = new DQUtilOne.SuccessOrError() {
        @Override
        public void success(String roomId) {
            roomIdTRTC = roomId;
            sendCustomMessageEnter(roomIdTRTC);
            onJoinRoom(roomIdTRTC, UserMessage.userId);
        }

        @Override
        public void error(String errorMessage) {
            ToastUtil.showToast(errorMessage);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The fragment's arguments must carry a ChatInfo under "chatInfo"; without it no view is
        // returned and nothing else is set up.
        mChatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
        if (mChatInfo == null) {
            return null;
        }
        chatInfoType = mChatInfo.getType();
        chatInfoId = mChatInfo.getId();
        mBaseView = inflater.inflate(R.layout.chat_fragment, container, false);

        initView();
        // Falls back to "no" when no user id is stored; the signature arrives later through
        // successOrErrorSign.
        String userId = SPUtils.getString("userId", "no");
        DQUtilOne.getUserSignVideo(userId, successOrErrorSign);
        return mBaseView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so messages reload each time the screen comes back into view.
        handler.postDelayed(runnableUpdataMessage,500);
    }

    private void initView() {
        mChatLayout = mBaseView.findViewById(R.id.chat_layout);
        // 单聊组聊默认布局
        mChatLayout.initDefault();
        InputLayout inputLayout = mChatLayout.getInputLayout();
        // Turns off video recording in the input bar; calls are started through the ChatAdd
        // callbacks below.
        inputLayout.disableVideoRecordAction(true);
        inputLayout.setBackgroundColor(DQUtilResource.getColor(R.color.white));
        inputLayout.setChatAdd(new InputLayout.ChatAdd() {
            @Override
            public void startVideoTETC() {
                // Asks for camera, microphone and storage access; the call only proceeds when
                // permissionRequest returns false, otherwise the user has to tap again.
                String[] permision = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                        "android.permission.WRITE_EXTERNAL_STORAGE"};
                boolean b = DQPermissionUtil.permissionRequest(getActivity(), permision);
                if (!b) {

                    // Taps within the 3 s throttle window show a toast and start nothing.
                    if (!canSendTRTC) {
                        ToastUtil.showToast("请勿频繁操作");
                    } else {
                        videoTYpe = "1";
                        clickSelfIcon();
                        canSendTRTC = false;
                        // Re-enables calling 3000 ms after this start.
                        handler.postDelayed(runnable, 3000);
                    }
                }
            }

            @Override
            public void startVoiceTRTC() {
                String[] permision = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                        "android.permission.WRITE_EXTERNAL_STORAGE"};
                boolean b = DQPermissionUtil.permissionRequest(getActivity(), permision);
                if (!b) {
                    if (!canSendTRTC) {
                        ToastUtil.showToast("请勿频繁操作");
                    } else {
                        videoTYpe = "2";
                        clickSelfIcon();
                        canSendTRTC = false;
                        handler.postDelayed(runnable, 3000);
                    }
                }
            }

            @Override
            public void inputVoicePermi() {
                String[] permision = {"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};
                DQPermissionUtil.permissionRequest(getActivity(), permision);
            }
        });
        // The transfer entry is added only for one-to-one chats.
        if (chatInfoType == TIMConversationType.C2C) {
            initTransferAccount(inputLayout);//转账入口
        }

        mChatLayout.setChatInfo(mChatInfo);
        messageLayout = mChatLayout.getMessageLayout();
        customMessageDraw = new CustomMessageDraw();
        // Custom messages in this chat are drawn by CustomMessageDraw.
        messageLayout.setOnCustomMessageDrawListener(customMessageDraw);
        mTitleBar = mChatLayout.getTitleBar();
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The right icon is shown in every chat, but only one-to-one chats get a click handler for
        // it.
        mTitleBar.setRightIcon(R.mipmap.white_point);
        if (mChatInfo.getType() == TIMConversationType.C2C) {//设置点击事件
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到个人详情或者个人设置，陌生人与好友不同
                    //若不是好友跳转设置
                    toFriendProfile(chatInfoId, getActivity(), mChatInfo);
                }
            });
        }

        MessageLayout messageLayout = mChatLayout.getMessageLayout();
        messageLayout.setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // 实际的item位置应该减去1
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // Messages without an underlying IM message have no sender, so nothing opens.
                if (messageInfo == null || messageInfo.getTIMMessage() == null) {
                    return;
                }
                final ChatInfo info = new ChatInfo();
                // The ChatInfo carries only the sender id, which FriendProfileActivity receives if
                // the sender is a friend.
                info.setId(messageInfo.getTIMMessage().getSender());
                //若不是好友跳转设置
                toFriendProfile(messageInfo.getTIMMessage().getSender(), getActivity(), info);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On confirm, re-requests a wider set of four permissions; cancel and through do nothing.
        DQPermissionUtil.permissionResult(getActivity(), requestCode, grantResults, new DQPermissionUtil.PermissionResult() {
            @Override
            public void confirm(String sign) {
                String[] permision = {"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO"};
                DQPermissionUtil.permissionRequest(getActivity(), permision);
            }

            @Override
            public void cancel(String sign) {

            }

            @Override
            public void through() {

            }
        });
    }

    /**
     * 跳转到详情页面
     */
    //若不是好友跳转设置
    private void toFriendProfile(String friendId, Context context, ChatInfo chatInfo) {
        // Friend status is checked asynchronously: friends open FriendProfileActivity with the
        // ChatInfo, and everyone else opens AddMoreDetailActivity with only the id. Only the
        // friend branch adds FLAG_ACTIVITY_NEW_TASK.
        DQTUIKITUtil.isFriend(friendId, new DQTUIKITUtil.IsFriend() {
            @Override
            public void isFriend(boolean isFriend) {
                if (isFriend) {
                    Intent intent = new Intent(context, FriendProfileActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content", chatInfo);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, AddMoreDetailActivity.class);
                    intent.putExtra("userId", friendId);
                    context.startActivity(intent);
                }

            }
        });
    }

    /**
     * 加入转账入口
     */
    private void initTransferAccount(InputLayout inputLayout) {
        // Adds a transfer button to the input bar's more panel; request code 202 is matched in
        // onActivityResult together with result code 302.
        InputMoreActionUnit action = new InputMoreActionUnit();
        action.setIconResId(R.drawable.ic_more_transfer);
        action.setTitleId(R.string.transfer);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TransferAccountActivity.class);
                intent.putExtra("targetUserId", chatInfoId);
                startActivityForResult(intent, 202);
            }
        });
        inputLayout.addAction(action);
    }

    private void clickSelfIcon() {
        // One-to-one chats fetch a room id straight away. Group chats first open the member picker
        // with type 2 and the group id, and the room is requested only after onActivityResult gets
        // REQUESTONE and RESULTONE.
        if (chatInfoType == TIMConversationType.C2C) {//单聊创建直接直接进入房间
            DQUtilOne.getTRTCRoomName(successOrErrorRoom);
        } else {//群聊需要选择成员之后创建房间
            //获取选择之后的成员id信息，返回过来之后就创建房间、

            Intent intent = new Intent(getActivity(), ChoosePeopleActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("groupId", mChatInfo.getId());
            startActivityForResult(intent, MyRequest.REQUESTONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 组装并发送视频邀请消息
     */
    public void sendCustomMessageEnter(String roomId) {
        // Builds the invitation payload. In a group, with chooseIds "a,b" and current user "c",
        // chooseIds becomes "a,b,c" and addTRTCPeople runs for a, b and c. If "c" is already
        // listed, the string is left as it is.
        roomIdTRTC = roomId;
        HashMap<String, String> hashMap = new HashMap<>();
        //拿到当前会话的类型与id
        if (chatInfoType == TIMConversationType.C2C) {
            hashMap.put("memberIDs", chatInfoId);
        } else {
            // With no members picked, a toast appears and no message is sent; the caller still
            // goes on to onJoinRoom afterwards.
            if (TextUtils.isEmpty(chooseIds)) {
                ToastUtil.showToast("请选择聊天对象");
                return;
            }
            if (!Arrays.asList(chooseIds.split(",")).contains(UserMessage.userId)) {
                // Mutates the chooseIds field itself, so the saved list includes the initiator.
                chooseIds += "," + UserMessage.userId;
            }
            hashMap.put("memberIDs", chooseIds);//群聊中获取的成员id信息进行上传，方便返回的时候识别

            // Each member gets its own server request; the requests are not awaited before the
            // message is sent.
            String[] split = chooseIds.split(",");
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                addTRTCPeople(s, roomId);
            }
        }
        hashMap.put("roomID", roomId);//房间的id信息
        hashMap.put("videoUserId", UserMessage.userId);//发起者的id
        hashMap.put("hangupId", "");//挂断的用户id
        // "2" marks a fresh invitation; CustomMessageDraw builds a card only when isHangup is "1",
        // so this message gets no custom card from it.
        hashMap.put("isHangup", "2");//判断視頻狀態
        hashMap.put("isVideo", videoTYpe);
        hashMap.put("videoContent", UserMessage.userId + "邀请你聊天");

        // The map is serialized once. The same JSON is both parsed into messageBean and sent as
        // the message, so the bean matches the payload. Type and identify are set only on the bean
        // after serialization, so they are not in the sent JSON.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);
        messageBean = gson.fromJson(jsonStr, TRTCVideoBean.class);
        messageBean.setType(chatInfoType);//类型
        messageBean.setIdentify(chatInfoId);//转发的id
        MessageInfo info = MessageInfoUtil.buildCustomMessage(jsonStr);

        mChatLayout.sendMessage(info, false);
    }

    /**
     * Same payload as sendCustomMessageEnter, but the members and call kind come from a tapped
     * call card. The initiator's id is appended to the parameter copy only, so chooseIds is
     * untouched, and the parsed bean goes to messageBean2.
     */
    public void sendCustomMessageEnterOnClickItem(String roomId, String chooseIdsOnitem, String videoTYpe) {
        roomIdTRTC = roomId;
        HashMap<String, String> hashMap = new HashMap<>();
        //拿到当前会话的类型与id
        if (chatInfoType == TIMConversationType.C2C) {
            hashMap.put("memberIDs", chatInfoId);
        } else {
            // An empty member list shows a toast and sends nothing; onJoinRoomOnitemClick is still
            // called by the card's click handler.
            if (TextUtils.isEmpty(chooseIdsOnitem)) {
                ToastUtil.showToast("请选择聊天对象");
                return;
            }
            if (!Arrays.asList(chooseIdsOnitem.split(",")).contains(UserMessage.userId)) {
                chooseIdsOnitem += "," + UserMessage.userId;
            }
            hashMap.put("memberIDs", chooseIdsOnitem);//群聊中获取的成员id信息进行上传，方便返回的时候识别

            String[] split = chooseIdsOnitem.split(",");
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                addTRTCPeople(s, roomId);
            }
        }

        hashMap.put("roomID", roomId);//房间的id信息
        hashMap.put("videoUserId", UserMessage.userId);//发起者的id
        hashMap.put("hangupId", "");//挂断的用户id
        hashMap.put("isHangup", "2");//判断視頻狀態
        hashMap.put("isVideo", videoTYpe);
        hashMap.put("videoContent", UserMessage.userId + "邀请你聊天");

        Gson gson = new Gson();
        String jsonStr = gson.toJson(hashMap);
        messageBean2 = gson.fromJson(jsonStr, TRTCVideoBean.class);
        messageBean2.setType(chatInfoType);//类型
        messageBean2.setIdentify(chatInfoId);//转发的id
        MessageInfo info = MessageInfoUtil.buildCustomMessage(jsonStr);

        mChatLayout.sendMessage(info, false);
    }

    /**
     * Posts one user id and room id to addPeopleToTrtc. The response is only used to log the
     * room's user count, and failures are ignored. The roomIdTRTC parameter shadows the field of
     * the same name.
     */
    public void addTRTCPeople(String userId, final String roomIdTRTC) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setUserid(userId);
        baseRequestBean.setVideoRoomId(roomIdTRTC);
        AppEducationServerAPI appEducationServerAPI = RetrofitUtils.create(AppEducationServerAPI.class);
        Call<Object> call = appEducationServerAPI.addPeopleToTrtc(RetrofitUtils.getRequestBody(baseRequestBean));

        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                // A null parse result or missing data block skips the log.
                TRTCEnterRoom parseResponse = RetrofitUtils.parseResponse(TRTCEnterRoom.class, response);
                if (parseResponse != null) {

                    TRTCEnterRoom.DataBean data = parseResponse.getData();
                    if (data != null) {
                        int userCount = data.getUserCount();
                        LogUtils.showCurrentClassLog(ChatFragment.class, "userCount : " + userCount);
                    }

                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    //用于处理点击之后返回的信息
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A member pick replaces chooseIds and then requests a room id; an empty pick shows a
        // toast and no room is requested.
        if (requestCode == MyRequest.REQUESTONE && resultCode == MyRequest.RESULTONE) {//选择群成员框
            String chooseId = data.getStringExtra("MYREQUESTTAGONE");
            if (!TextUtils.isEmpty(chooseId)) {
                chooseIds = chooseId;
                DQUtilOne.getTRTCRoomName(successOrErrorRoom);
            } else {
                ToastUtil.showToast("请选择聊天对象");
            }
        }
        // A completed transfer returns amount, remark and time; a message is sent only when the
        // amount is non-empty, and the remark and time may be null.
        if (requestCode == 202 && resultCode == 302) {//转账成功返回的数据
            String transferMoney = data.getStringExtra("transferMoney");
            String remake = data.getStringExtra("remake");
            String transferTime = data.getStringExtra("transferTime");//转账时间
            if (!TextUtils.isEmpty(transferMoney)) {
                sendCustomTransferMessage(transferMoney, remake, transferTime);
            }
        }

    }

    /**
     * Sends the transfer as a custom message with a fixed description string; in group chats
     * nothing is sent.
     */
    public void sendCustomTransferMessage(String tranferMoney, String remake, String tranferTime) {
        if (chatInfoType == TIMConversationType.C2C) {//转账只能单聊
            MessageInfo info = MessageInfoUtil.buildCustomMessage(getTrtcCustomTransferMessage(tranferMoney, remake, tranferTime), "转账");

            mChatLayout.sendMessage(info, false);
        }
    }

    /**
     * Builds the transfer JSON. isTransfer "1" is what CustomMessageDraw checks;
     * transferNameUserId is the chat partner (the payee) and transferAppUserId the current user
     * (the payer). transferName is looked up from the partner's id.
     */
    private String getTrtcCustomTransferMessage(String transferMoney, String tranferRemake, String transferTime) {
        String name = DQTUIKITUtil.getName(chatInfoId);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("transferPrice", transferMoney);
        hashMap.put("transferName", name);
        hashMap.put("transferRemark", tranferRemake);
        hashMap.put("isTransfer", "1");
        hashMap.put("transferTimeStr", transferTime);
        hashMap.put("transferNameUserId", chatInfoId);
        hashMap.put("transferAppUserId", UserMessage.userId);
        Gson gson = new Gson();
        String s = gson.toJson(hashMap);
        LogUtils.showCurrentClassLog(ChatFragment.class, s);
        return s;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback, including both runnables.
        handler.removeCallbacksAndMessages(null);
        // Leaves the chat session held by the layout.
        mChatLayout.exitChat();
    }


    //传输信息进入群聊与单聊
    private void onJoinRoom(String roomId, String userId) {

        // Builds the call intent with room, user, signature, chat id, group flag and call kind;
        // AppScene is always 0 here.
        Intent intent = new Intent(getActivity(), TRTCMainActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("userId", userId);
        intent.putExtra("AppScene", 0);
        intent.putExtra("sdkAppId", SDK_APP_ID);
        intent.putExtra("userSig", userSign);
        intent.putExtra("chatId", chatInfoId);
        intent.putExtra("isGroup", chatInfoType == TIMConversationType.Group);//是否是群聊
        intent.putExtra("content", videoTYpe);
        // A missing signature stops the join with a toast, but the invitation has already been
        // sent by then.
        if (userSign == null) {
            ToastUtil.showToast("签名错误,请重试");
        } else {
            intent.putExtra("TRTCEventBusBean", messageBean);
            startActivity(intent);
        }
    }

    /**
     * Same as onJoinRoom but takes the call kind from the tapped card and attaches messageBean2.
     */
    private void onJoinRoomOnitemClick(String roomId, String userId, String videoType) {

        Intent intent = new Intent(getActivity(), TRTCMainActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("userId", userId);
        intent.putExtra("AppScene", 0);
        intent.putExtra("sdkAppId", SDK_APP_ID);
        intent.putExtra("userSig", userSign);
        intent.putExtra("chatId", chatInfoId);
        intent.putExtra("isGroup", chatInfoType == TIMConversationType.Group);//是否是群聊
        intent.putExtra("content", videoType);
        if (userSign == null) {
            ToastUtil.showToast("签名错误,请重试");
        } else {
            intent.putExtra("TRTCEventBusBean", messageBean2);
            startActivity(intent);
        }
    }

    /**
     * Draws custom messages by testing the raw JSON text for marker keys: "videoUserId" means a
     * call message and "isTransfer" means a transfer. Anything else gets no view from this
     * listener.
     */
    public class CustomMessageDraw extends Object implements IOnCustomMessageDrawListener, Serializable {
        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo info) {
            // Assumes the first element of every custom message is a TIMCustomElem and decodes its
            // bytes with the platform default charset.
            TIMCustomElem elem = (TIMCustomElem) info.getTIMMessage().getElement(0);
            String customMessageData = new String(elem.getData());
            if (customMessageData != null) {
                if (customMessageData.contains("videoUserId")) {
                    // A substring test on the whole JSON text, so the id matching inside any field
                    // counts; messages that do not match get no view here.
                    if (customMessageData.contains(UserMessage.userId)) {
                        // The bubble drawables and header visibility are set on the whole message
                        // layout, not on this one message.
                        messageLayout.setLeftBubbleSingle(getActivity().getResources().getDrawable(R.drawable.shape_translate_abs));
                        messageLayout.setRightBubbleSingle(getActivity().getResources().getDrawable(R.drawable.shape_translate_abs));
                        messageLayout.setHideHeader(false);
                        Gson gson = new Gson();
                        TRTCVideoBean videoBean = gson.fromJson(customMessageData, TRTCVideoBean.class);
                        if (videoBean != null) {
                            String isHangup = videoBean.getIsHangup();//视频已经挂断
                            // Only hung-up calls ("1") get a card; other states add no content
                            // view.
                            if ("1".equals(isHangup)) {
                                View view = LayoutInflater.from(MyApplication.getApplication()).inflate(R.layout.trtc_video_close, null, false);
                                TextView tv_video_contain = (TextView) view.findViewById(R.id.tv_video_contain);
                                String videoContent = videoBean.getVideoContent();
                                tv_video_contain.setText(videoContent);
                                ImageView iv_icon_left = (ImageView) view.findViewById(R.id.iv_icon_left);
                                ImageView iv_icon_right = (ImageView) view.findViewById(R.id.iv_icon_right);
                                String hangupId = videoBean.getHangupId();//挂断的用户id
                                String isVideo = videoBean.getIsVideo();//是否是视频
                                // isVideo "1" picks video icons; any other value picks voice
                                // icons.
                                if ("1".equals(isVideo)) {
                                    iv_icon_left.setImageResource(R.mipmap.trtc_icon_video);
                                    iv_icon_right.setImageResource(R.mipmap.trtc_icon_video);
                                } else {
                                    iv_icon_left.setImageResource(R.mipmap.trtc_icon_voice);
                                    iv_icon_right.setImageResource(R.mipmap.trtc_icon_voice);
                                }
                                boolean self = info.isSelf();
                                // Hides the left icon for own messages and the right icon for
                                // others, so one icon sits on the sender's side.
                                if (self) {
                                    iv_icon_left.setVisibility(View.GONE);
                                } else {
                                    iv_icon_right.setVisibility(View.GONE);
                                }

                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Tapping a finished call re-sends an invitation for the
                                        // same room and members, then joins that room.
                                        String roomID = videoBean.getRoomID();
                                        String isVideo = videoBean.getIsVideo();
                                        sendCustomMessageEnterOnClickItem(roomID, videoBean.getMemberIDs(), isVideo);
                                        onJoinRoomOnitemClick(roomID, UserMessage.userId, isVideo);
                                    }
                                });
                                parent.addMessageContentView(view);
                            }
                        }
                    }
                } else if (customMessageData.contains("isTransfer")) {
                    if (customMessageData.contains(UserMessage.userId)) {
                        messageLayout.setLeftBubbleSingle(getActivity().getResources().getDrawable(R.drawable.shape_translate_abs));
                        messageLayout.setRightBubbleSingle(getActivity().getResources().getDrawable(R.drawable.shape_translate_abs));
                        messageLayout.setHideHeader(true);
                        Gson gson = new Gson();
                        TRTCTransferBean trtcTransferBean = gson.fromJson(customMessageData, TRTCTransferBean.class);
                        if (trtcTransferBean != null) {
                            // Only isTransfer "1" builds a transfer card.
                            if ("1".equals(trtcTransferBean.getIsTransfer())) {
                                View view = LayoutInflater.from(MyApplication.getApplication()).inflate(R.layout.trtc_custom_transfer_message, null, false);
                                RelativeLayout rl_contain_view = (RelativeLayout) view.findViewById(R.id.rl_contain_view);
                                TextView tv_to_people = (TextView) view.findViewById(R.id.tv_to_people);

                                // The payee sees a left background with the received text; the
                                // payer sees a right background with the payee's name.
                                if (UserMessage.userId.equals(trtcTransferBean.getTransferNameUserId())) {//当前人是收款人
                                    rl_contain_view.setBackgroundResource(R.mipmap.transfer_bg_left);
                                    tv_to_people.setText("已收款");

                                } else {
                                    rl_contain_view.setBackgroundResource(R.mipmap.transfer_bg_right);
                                    tv_to_people.setText("转账给" + trtcTransferBean.getTransferName());

                                }
                                TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
                                // Shows the amount followed by a currency suffix.
                                tv_text.setText(trtcTransferBean.getTransferPrice() + "元");

                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the transfer result screen with the payee id,
                                        // remark, amount and time taken from the message.
                                        Intent intent = new Intent(getActivity(), TransferResultActivity.class);
                                        intent.putExtra("targetUserId", trtcTransferBean.getTransferNameUserId());
                                        intent.putExtra("remake", trtcTransferBean.getTransferRemark());
                                        intent.putExtra("money", trtcTransferBean.getTransferPrice());
                                        intent.putExtra("transferTime", trtcTransferBean.getTransferTimeStr());

                                        startActivity(intent);
                                    }
                                });
                                parent.addMessageContentView(view);
                            }
                        }
                    }
                }
            }
        }
    }

}
