/*
 * Shows the live room's group chat. When a user id is known, it asks IMChatLoginBusiness for a
 * sign-in, and the isSuccess callback then sets haveLoginSuccess, joins the group named by the
 * "IMgroupId" argument and reads the member count. That flag gates sending, the 10-second count
 * refresh, and leaving the group in onDestroyView. Outgoing text is sent to the group conversation
 * as a text element plus a JSON custom element with nickname and avatar, and it is added to the
 * list only after the send succeeds. Incoming IMMyMessage events from EventBus are shown only when
 * their peer equals this group id.
 */
package com.selvalin.fragment.live;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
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
import com.selvalin.MyApplication;
import com.selvalin.R;
import com.selvalin.TXonetoone.roomutil.commondef.TextChatMsg;
import com.selvalin.TXonetoone.roomutil.widget.ChatMessageAdapter;
import com.selvalin.base.BaseFragment;
import com.selvalin.base.UserMessage;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToadtUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DQSendCommendView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播聊天界面(竖屏观看的"聊天"页)
 * <p>
 * 1.登录 IM
 * 2.加入群组(参数 "IMgroupId")，发送消息(文字 + 昵称)，接收消息
 * 3.刷新群人数
 * 4.退出群组
 */
public class LiveChatGroupFragment extends BaseFragment {
    /**
     * The adapter holds this same list instance, so messages are added to it in place; replacing
     * the list object would disconnect the adapter.
     */
    private ArrayList<TextChatMsg> mChatMsgList;
    private ChatMessageAdapter mChatMsgAdapter;
    private ListView mChatListView;
    private TextView tv_group_number;
    private DQSendCommendView sendView;
    private String iMgroupId;
    /**
     * Set to true only in the login callback and never cleared in this class, so a failed login
     * leaves sending and refreshing disabled.
     */
    private boolean haveLoginSuccess = false;

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment,
     * normally the main thread, so the runnable can update tv_group_number.
     */
    private Handler handler = new Handler();
    /**
     * Each run refreshes the count and then re-posts itself 10000 ms later. The chain stops only
     * at removeCallbacks in onDestroyView. Before login, freshIMNumber returns at once, but the
     * chain keeps ticking.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            freshIMNumber();
            handler.postDelayed(this, 10000);
        }
    };

    @Override
    public View initView() {
        // Paired with the unregister in onDestroyView; EventBus throws if the same object
        // registers twice, so these two calls must stay in matching lifecycle steps.
        EventBus.getDefault().register(this);
        View view = View.inflate(baseFragmentActivity, R.layout.fragment_live_chat_group, null);
        mChatMsgList = new ArrayList<TextChatMsg>();
        mChatMsgAdapter = new ChatMessageAdapter(baseFragmentActivity, mChatMsgList);
        mChatListView = (ListView) view.findViewById(R.id.chat_list_view);
        mChatListView.setAdapter(mChatMsgAdapter);
        tv_group_number = (TextView) view.findViewById(R.id.tv_group_number);
        sendView = (DQSendCommendView) view.findViewById(R.id.sendView);
        sendView.changeTheam("说点什么吧");
        // The score argument is ignored, so only the typed text matters here.
        sendView.setSendEditTextImpl(new DQSendCommendView.SendCommendImpl() {
            @Override
            public void sendCommend(String commend, float score) {
                // There are three cases. With no app login, the user goes to the login screen.
                // With an app login but no IM sign-in yet, the sign-in is retried, a wait toast is
                // shown, and the typed text is not sent. Otherwise, the message is sent and the
                // input box cleared.
                if (!DQUtilOne.isLogin()) {
                    DQUtilOne.toLogin(getActivity());
                } else if (!haveLoginSuccess) {
                    IMChatLoginBusiness.getUserSign(UserMessage.userId, getActivity(), MyApplication.imChatMessageCall, isSuccess);
                    ToastUtil.showToast("请稍等,正在进入聊天室");
                } else {
                    sendMessage(commend);
                    sendView.clearEditText();
                }
            }
        });
        // The first count refresh runs 10 s after the view is built; a successful login also
        // refreshes at once.
        handler.postDelayed(runnable, 10000);
        return view;
    }

    @Override
    public void initData() {
        // Needs a non-null arguments Bundle, or getArguments() throws a NullPointerException. If
        // the "IMgroupId" key is missing, the id is null, and onNewMessage then ignores every
        // event.
        iMgroupId = getArguments().getString("IMgroupId");
        LogUtils.showCurrentClassLog(LiveChatGroupFragment.class, "iMgroupId = " + iMgroupId);
        // A userId of "no" is treated as signed out, so the IM sign-in starts here only for a real
        // id.
        if (!"no".equals(UserMessage.userId)) {
            IMChatLoginBusiness.getUserSign(UserMessage.userId, getActivity(), MyApplication.imChatMessageCall, isSuccess);
        }
    }

    /**
     * The same listener serves the first sign-in in initData and any retry from the send box. On
     * success, it joins the group and refreshes the count right away, instead of waiting for the
     * next 10 s tick.
     */
    private IMChatLoginBusiness.LoginIsSuccess isSuccess = new IMChatLoginBusiness.LoginIsSuccess() {
        @Override
        public void success(boolean isSuccess) {
            if (isSuccess) {
                haveLoginSuccess = true;
                IMChatLoginBusiness.loginGroup(iMgroupId);
                freshIMNumber();
            } else {
                ToadtUtils.show("登录失败,请重试");
            }
        }
    };

    private void addMessageItem(final String userName, final String text) {
        // Callbacks can arrive after the fragment is detached; returning here drops the message
        // instead of crashing on a null activity.
        if (getActivity() == null) {
            return;
        }
        // EventBus's default mode and the IM send callback deliver on the poster's thread, so the
        // list and adapter are changed only on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The shown time is the local clock when the line is added, not when the message
                // was sent; a message added at 14:05 shows "14:05".
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                // Every line, including the user's own, is added LEFT-aligned.
                mChatMsgList.add(new TextChatMsg(userName, timeFormat.format(new Date()), text, TextChatMsg.Aligment.LEFT));
                mChatMsgAdapter.notifyDataSetChanged();
                // size() - 1 is never negative here, because an item was just added; this scrolls
                // the list to the newest line.
                mChatListView.setSelection(mChatMsgList.size() - 1);
            }
        });
    }

    /** 文字消息 + 自定义消息(用户昵称) */
    private void sendMessage(final String message) {
        TIMMessage timMessage = new TIMMessage();
        // Falls back to the fixed default name when none is stored, so the nickname is never null.
        final String userName = SPUtils.getString("userName", "颐和");
        try {
            // Builds the JSON envelope {cmd, data:{nickName, headPic}} that rides along as the
            // custom element.
            IMChatMessageCall.CommonJson<IMChatMessageCall.UserInfo> txtHeadMsg = new IMChatMessageCall.CommonJson<IMChatMessageCall.UserInfo>();
            txtHeadMsg.cmd = "CustomTextMsg";
            txtHeadMsg.data = new IMChatMessageCall.UserInfo();
            txtHeadMsg.data.nickName = userName;
            txtHeadMsg.data.headPic = SPUtils.getString("headPicture", "");
            // The TypeToken passes the full generic type, so Gson serializes data as UserInfo.
            String strCmdMsg = new Gson().toJson(txtHeadMsg, new TypeToken<IMChatMessageCall.CommonJson<IMChatMessageCall.UserInfo>>() {
            }.getType());
            TIMCustomElem customElem = new TIMCustomElem();
            // getBytes("UTF-8") declares UnsupportedEncodingException, which is why the build sits
            // in a try; on any exception, the method returns and nothing is sent.
            customElem.setData(strCmdMsg.getBytes("UTF-8"));
            TIMTextElem textElem = new TIMTextElem();
            textElem.setText(message);
            // The text element is added before the custom element, so it sits at index 0 of the
            // message.
            timMessage.addElement(textElem);
            timMessage.addElement(customElem);
        } catch (Exception e) {
            return;
        }
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, iMgroupId);
        conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showToast("请重试");
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // The line is added to the list only on success; on error, only a toast appears
                // and the text is not shown.
                addMessageItem(userName, message);
            }
        });
    }

    /** 刷新群人数 */
    private void freshIMNumber() {
        // Without a completed sign-in, there is no group to query, so both the timer and the login
        // callback stop here.
        if (!haveLoginSuccess) {
            return;
        }
        IMChatLoginBusiness.freshIMNumber(iMgroupId, new IMChatLoginBusiness.GroupInfo() {
            @Override
            public void groupNumber(int number) {
                tv_group_number.setText("在线人数 " + number);
            }

            // The name and avatar from this callback are not needed here, so it is left empty.
            @Override
            public void selfName(String name, String headUrl) {
            }
        });
    }

    @Subscribe
    public void onNewMessage(IMMyMessage imMyMessage) {
        // Keeps an event only if the group id is set, the peer matches it, and the text is
        // non-empty; messages carrying only the custom element are dropped.
        if (iMgroupId != null && iMgroupId.equals(imMyMessage.peer) && !TextUtils.isEmpty(imMyMessage.text)) {
            addMessageItem(imMyMessage.sender, imMyMessage.text);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering stops EventBus from delivering into a destroyed view.
        EventBus.getDefault().unregister(this);
        // Removing the callback ends the self-reposting refresh chain; without it, the runnable
        // would keep running after the view is gone.
        handler.removeCallbacks(runnable);
        // Leaves the group and logs out of IM only if the sign-in had succeeded; the logout passes
        // no callback.
        if (haveLoginSuccess) {
            IMChatLoginBusiness.logoutGroup(iMgroupId);
            IMChatLoginBusiness.logoutIM(MyApplication.imChatMessageCall, null);
        }
    }
}
