/*
 * Runs the landscape chat panel of a live stream, tied to one IM group whose id comes from the
 * fragment arguments. initData starts the IM login, and its callback sets haveLoginSuccess and
 * joins the group. That flag gates sending, member polling and the logout done in onDestroyView.
 * Outgoing text goes to the group conversation, incoming text arrives through EventBus, and both
 * pass through addMessageItem, which appends to the list and forwards the text to the host. A
 * Handler loop reports the member count every 10 seconds through HorizontalChatInter.
 */
package com.selvalin.fragment.live;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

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
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.selvalin.MyApplication;
import com.selvalin.R;
import com.selvalin.TXLivePlay.LivePlayHorizontalActivity;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播聊天界面
 * <p>
 * 1.登录 IM
 * 2.加入群组，发送消息
 * 3.退出群组
 * 4.登出 IM
 * <p>
 * 横屏的时候
 */
public class LiveChatGroupHorizontalFragment extends BaseFragment {
    private static final String TAG = "ChatActivity";
    private ChatMessageAdapter mChatMsgAdapter;
    private ArrayList<TextChatMsg> mChatMsgList;
    private ListView mChatListView;
    /**
     * Set in initData from the "IMgroupId" argument; it is the send target, the member-query
     * target and the filter applied to incoming messages.
     */
    private String iMgroupId;
    /**
     * Set to true only in doSuccess and never reset here; until then sending retries the login,
     * polling does nothing and onDestroyView skips the group and IM logout.
     */
    private boolean haveLoginSuccess = false;
    /**
     * Cast in initData, so the host must be a LivePlayHorizontalActivity; addMessageItem relies on
     * its runOnUiThread.
     */
    private LivePlayHorizontalActivity livePlayActivity;
    private DQSendCommendView sendView;
    private CheckBox cb_speaking;
    private CheckBox cb_barrage;
    private ImageView iv_theme_share;
    private ImageView iv_theme_shop;
    private LinearLayout ll_send_contain;

    /**
     * Callbacks to the host for the check boxes, buttons, appended message text and member count;
     * every call site checks for null, so the listener is optional.
     */
    public interface HorizontalChatInter {
        void onSpeakingChange(boolean isChecked);

        void onSpeakingStr(String str);

        void onBarrageChange(boolean isChecked);

        void onShareClicked();

        void onShopClicked();

        /**
         * Receives the computed count already converted to a string.
         */
        void onUpdataPeople(String people);
    }

    private HorizontalChatInter horizontalChatInter;

    public void setHorizontalChatInter(HorizontalChatInter horizontalChatInter) {
        this.horizontalChatInter = horizontalChatInter;
    }

    /**
     * Registers with EventBus here, so onDestroyView must unregister; mChatMsgList is the
     * adapter's backing list and is appended to by addMessageItem.
     */
    @Override
    public View initView() {
        // 注册订阅者
        EventBus.getDefault().register(this);
        View view = View.inflate(baseFragmentActivity, R.layout.fragment_live_chat_group_horizontal, null);
        mChatMsgList = new ArrayList<TextChatMsg>();
        mChatMsgAdapter = new ChatMessageAdapter(getActivity(), mChatMsgList);
        mChatListView = (ListView) view.findViewById(R.id.chat_list_view);
        mChatListView.setAdapter(mChatMsgAdapter);
        sendView = (DQSendCommendView) view.findViewById(R.id.sendView);
        sendView.setHorizontalNoAllScreen();
        sendView.changeTheam();
        // A user not logged into the app is sent to the login screen. A logged-in user whose IM
        // login has not finished triggers a new IM login and the typed text is neither sent nor
        // cleared.
        sendView.setSendEditTextImpl(new DQSendCommendView.SendCommendImpl() {
            @Override
            public void sendCommend(String commend, float score) {
                if (!DQUtilOne.isLogin()) {
                    DQUtilOne.toLogin(getActivity());
                } else {
                    if (!haveLoginSuccess) {
                        IMChatLoginBusiness.getUserSign(UserMessage.userId, getActivity(), MyApplication.imChatMessageCall, isSuccess);
                        ToastUtil.showToast("请稍等,正在进入聊天室");
                        return;
                    }
                    sendMessage(commend);
                    // Clears right after sendMessage returns, before the asynchronous send result
                    // is known, so a failed send still empties the input.
                    sendView.clearEditText();
                }
            }
        });
        cb_speaking = (CheckBox) view.findViewById(R.id.cb_speaking);
        cb_speaking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (horizontalChatInter != null) {
                    horizontalChatInter.onSpeakingChange(isChecked);
                }
            }
        });
        cb_barrage = (CheckBox) view.findViewById(R.id.cb_barrage);
        cb_barrage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (horizontalChatInter != null) {
                    horizontalChatInter.onBarrageChange(isChecked);
                }
            }
        });
        iv_theme_share = (ImageView) view.findViewById(R.id.iv_theme_share);
        iv_theme_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (horizontalChatInter != null) {
                    horizontalChatInter.onShareClicked();
                }
            }
        });
        iv_theme_shop = (ImageView) view.findViewById(R.id.iv_theme_shop);
        iv_theme_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (horizontalChatInter != null) {
                    horizontalChatInter.onShopClicked();
                }
            }
        });
        ll_send_contain = (LinearLayout) view.findViewById(R.id.ll_send_contain);

        //过10秒开始查询群组人数
        handler.postDelayed(runnable, 10000);
        return view;
    }

    /**
     * Hides or shows the message list and send bar together; while hidden, addMessageItem still
     * appends to the adapter.
     */
    public void onSpeakingChange(boolean isChecked) {
        if (isChecked) {
            mChatListView.setVisibility(View.VISIBLE);
            ll_send_contain.setVisibility(View.VISIBLE);
        } else {
            mChatListView.setVisibility(View.GONE);
            ll_send_contain.setVisibility(View.GONE);
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment, so the
     * runnable runs there.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
            freshIMNumber();
            // Rescheduling at the end keeps a fixed 10-second gap after each poll request, even
            // when polling is skipped for lack of login.
            handler.postDelayed(this, 10000);
        }
    };


    @Override
    public void initData() {
        // If the argument is missing, the id is null, and later equals calls on it in onNewMessage
        // would fail.
        iMgroupId = getArguments().getString("IMgroupId");
        LogUtils.showCurrentClassLog(LiveChatGroupHorizontalFragment.class, "iMgroupId = " + iMgroupId);
        livePlayActivity = (LivePlayHorizontalActivity) getActivity();
        // No IM login is attempted when the user id equals "no"; the send path later retries it
        // once the user has logged in.
        if (!"no".equals(UserMessage.userId)) {
            IMChatLoginBusiness.getUserSign(UserMessage.userId, getActivity(), MyApplication.imChatMessageCall, isSuccess);
        }
    }

    /**
     * On failure only a toast is shown and haveLoginSuccess stays false, so the next send attempt
     * calls getUserSign again.
     */
    private IMChatLoginBusiness.LoginIsSuccess isSuccess = new IMChatLoginBusiness.LoginIsSuccess() {
        @Override
        public void success(boolean isSuccess) {
            if (isSuccess) {
                doSuccess();
            } else {
                ToadtUtils.show("登录失败,请重试");
            }
        }
    };

    /**
     * Marshals onto the UI thread because callers include SDK callbacks and EventBus delivery.
     * Each item is stamped with the current time, for example "14:05". Both callers pass LEFT
     * alignment.
     */
    private void addMessageItem(final String userName, final String context, final TextChatMsg.Aligment aligment) {
        livePlayActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A fresh formatter is built per call rather than shared, since SimpleDateFormat
                // is not thread-safe.
                SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm");
                mChatMsgList.add(new TextChatMsg(userName, TIME_FORMAT.format(new Date()), context, aligment));
                mChatMsgAdapter.notifyDataSetChanged();
                mChatListView.post(new Runnable() {

                    @Override
                    public void run() {
                        // Posted so the selection is applied after the list has processed the data
                        // change, keeping the newest row in view.
                        mChatListView.setSelection(mChatMsgList.size() - 1);
                    }
                });
                if (horizontalChatInter != null) {
                    horizontalChatInter.onSpeakingStr(context);
                }
            }
        });
    }


    /**
     * Builds a two-element message: the text element first, then a custom element holding JSON
     * with cmd "CustomTextMsg", the stored user name (default "颐和") and an empty headPic. Any
     * exception while building returns silently without sending.
     */
    private void sendMessage(final String message) {
        TIMMessage timMessage = new TIMMessage();
        // 文字消息 + 自定义消息（用户昵称等信息）

        try {
            String userName = SPUtils.getString("userName", "颐和");
            IMChatMessageCall.CommonJson<IMChatMessageCall.UserInfo> txtHeadMsg = new IMChatMessageCall.CommonJson<IMChatMessageCall.UserInfo>();
            txtHeadMsg.cmd = "CustomTextMsg";
            txtHeadMsg.data = new IMChatMessageCall.UserInfo();
            txtHeadMsg.data.nickName = userName;
            txtHeadMsg.data.headPic = "";
            // The TypeToken carries the generic type so Gson serializes the data field as
            // UserInfo.
            String strCmdMsg = new Gson().toJson(txtHeadMsg, new TypeToken<IMChatMessageCall.CommonJson<IMChatMessageCall.UserInfo>>() {
            }.getType());
            TIMCustomElem customElem = new TIMCustomElem();
            customElem.setData(strCmdMsg.getBytes("UTF-8"));
            TIMTextElem textElem = new TIMTextElem();
            textElem.setText(message);

            timMessage.addElement(textElem);
            timMessage.addElement(customElem);
        } catch (Exception e) {
            return;
        }

        // 发送消息
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, iMgroupId);
        conversation.sendMessage(timMessage, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                // Only a retry toast is shown; nothing is appended to the list.
                ToastUtil.showToast("请重试");
            }

            @Override
            public void onSuccess(final TIMMessage timMessage) {
                // The local echo happens only after the own-profile fetch succeeds; if that fetch
                // fails, the sent text never appears in this list.
                TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess(TIMUserProfile timUserProfile) {
                        // These profile fields are only logged; the echoed name comes from
                        // preferences instead.
                        String faceUrl = timUserProfile.getFaceUrl();
                        String identifier = timUserProfile.getIdentifier();
                        String nickName = timUserProfile.getNickName();
                        LogUtils.showCurrentClassLog(LiveChatGroupHorizontalFragment.class, "faceUrl : " + faceUrl);
                        LogUtils.showCurrentClassLog(LiveChatGroupHorizontalFragment.class, "identifier : " + identifier);
                        LogUtils.showCurrentClassLog(LiveChatGroupHorizontalFragment.class, "nickName : " + nickName);
                        String headPicture = SPUtils.getString("headPicture", ""); // 这是图片
                        addMessageItem(SPUtils.getString("userName", "颐和"), message, TextChatMsg.Aligment.LEFT);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cleanup order: EventBus unregister, stop the timer, then leave the group and log out
        // only if login had succeeded.
        super.onDestroyView();
        // 反注册订阅者
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(runnable);
        if (haveLoginSuccess) {
            IMChatLoginBusiness.logoutGroup(iMgroupId);
            IMChatLoginBusiness.logoutIM(MyApplication.imChatMessageCall, null);
        }
    }

    /*************************************刷新群人内部方法***********************************************/

    /**
     * 刷新群人
     */
    private void freshIMNumber() {
        // Checked on every tick, so the loop keeps running before login and starts reporting once
        // doSuccess has set the flag.
        if (!haveLoginSuccess) {
            return;
        }
        // Fetches the full member list; only its size is used, and the member names are just
        // logged.
        TIMGroupManagerExt.getInstance().getGroupMembers(iMgroupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {
                LogUtils.showCurrentClassLog(LiveChatGroupFragment.class, "  getGroupMembers  onerror----" + s);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                int size = timGroupMemberInfos.size();
                LogUtils.showCurrentClassLog(LiveChatGroupFragment.class, "  size  " + size);
                for (int i = 0; i < timGroupMemberInfos.size(); i++) {
                    String memName = timGroupMemberInfos.get(i).getUser();

                    LogUtils.showCurrentClassLog(LiveChatGroupFragment.class, "  memName  " + memName);
                }
                if (horizontalChatInter != null) {
                    // Reports 43 times the member count as a string; for example, 5 members gives
                    // "215".
                    horizontalChatInter.onUpdataPeople(43 * size + "");
                }
            }
        });
    }


    /**
     * Sets the flag before requesting the group join, so sending and polling are enabled without
     * waiting for the join result.
     */
    private void doSuccess() {
        haveLoginSuccess = true;
        IMChatLoginBusiness.loginGroup(iMgroupId);
    }

    // 接收的广播数据
    @Subscribe
    public boolean onNewMessage(IMMyMessage imMyMessage) {
        LogUtils.showCurrentClassLog(LiveChatGroupFragment.class, "message = " + imMyMessage.sender + "-" + imMyMessage.text);
        String sender = imMyMessage.sender; // 发送人的名字
        String peer = imMyMessage.peer; // 群聊次群组

        // Messages for other groups are ignored, and a null peer simply fails the equals check.
        // Empty text is dropped.
        if (iMgroupId.equals(peer)) {
            if (!TextUtils.isEmpty(imMyMessage.text)) {
                addMessageItem(imMyMessage.sender, imMyMessage.text, TextChatMsg.Aligment.LEFT);
            }
        }

        // Always returns false; the incoming message is added to the list and not otherwise marked
        // as handled.
        return false;
    }
}
