/*
 * Compound view holding a title bar, a message list and an input area for one IM conversation.
 * setChatInfo must come first: it resolves the conversation, sets the title, registers the
 * new-message listener and loads the newest page. Until then, loading and sending return at once.
 * Incoming messages for the same conversation are appended on the UI thread and the conversation
 * is marked read. exitChat removes the listener that setChatInfo added.
 */
package com.selvalin.uikit.modules.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.selvalin.R;
import com.selvalin.uikit.base.ITitleBarLayout;
import com.selvalin.uikit.component.TitleBarLayout;
import com.selvalin.uikit.modules.chat.base.ChatInfo;
import com.selvalin.uikit.modules.chat.layout.input.InputLayout;
import com.selvalin.uikit.modules.chat.layout.message.MessageLayout;
import com.selvalin.uikit.modules.message.MessageInfo;
import com.selvalin.uikit.utils.DQTUIKITUtil;
import com.selvalin.uikit.utils.ToastUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 聊天界面: 标题栏, 消息列表, 输入区. 读取会话的历史消息, 发送消息, 收到本会话的新消息时加入列表.
 */
public class ChatLayout extends LinearLayout {
    /**
     * Page size for each history fetch.
     */
    private static final int MESSAGE_COUNT = 100;

    private TitleBarLayout mTitleBar;
    private MessageLayout mMessageLayout;
    private InputLayout mInputLayout;
    private ChatInfo mChatInfo;
    /**
     * Null until setChatInfo runs. While it is null, loadChatMessages and sendMessage return early
     * and the listener's filter ignores every message.
     */
    private TIMConversation mConversation;

    private final TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(final List<TIMMessage> msgs) {
            // post moves the work onto this view's UI thread before the message list is touched.
            post(new Runnable() {
                @Override
                public void run() {
                    for (TIMMessage msg : msgs) {
                        TIMConversation conversation = msg.getConversation();
                        // A message counts only if its conversation has the same type and peer as
                        // this one and carries at least one element. For example, a group message
                        // whose peer equals a C2C peer is still rejected by the type check.
                        if (mConversation != null && conversation != null && conversation.getType() == mConversation.getType()
                                && TextUtils.equals(conversation.getPeer(), mConversation.getPeer()) && msg.getElementCount() > 0) {
                            mMessageLayout.addMessage(new MessageInfo(msg));
                            // Marks the conversation read once for each matching message, as each
                            // one arrives while the chat is open.
                            setRead();
                        }
                    }
                }
            });
            // Returning false lets the SDK pass the same messages on to any other registered
            // listeners.
            return false;
        }
    };

    public ChatLayout(Context context) {
        super(context);
        init();
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Inflates chat_layout straight into this view, which the findViewById calls below then
        // search.
        inflate(getContext(), R.layout.chat_layout, this);
        mTitleBar = findViewById(R.id.chat_title_bar);
        mMessageLayout = findViewById(R.id.chat_message_layout);
        mInputLayout = findViewById(R.id.chat_input_layout);
    }

    /** 默认的设置: 输入区发送的消息发往本会话 */
    public void initDefault() {
        mInputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(MessageInfo msg) {
                ChatLayout.this.sendMessage(msg, false);
            }
        });
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        // The conversation is resolved before the listener is added, so incoming messages are
        // filtered against this peer from the start.
        mConversation = TIMManager.getInstance().getConversation(chatInfo.getType(), chatInfo.getId());
        String title = chatInfo.getChatName();
        if (TextUtils.isEmpty(title)) {
            // An empty chat name is replaced by the group name for group chats and by the user
            // name otherwise.
            title = chatInfo.getType() == TIMConversationType.Group ? DQTUIKITUtil.getGroupName(chatInfo.getId()) : DQTUIKITUtil.getName(chatInfo.getId());
        }
        mTitleBar.setTitle(title, ITitleBarLayout.POSITION.MIDDLE);
        TIMManager.getInstance().addMessageListener(messageListener);
        loadChatMessages(null);
    }

    /** 读取本会话 lastMessage 之前的消息 (为 null 时读取最新的消息) */
    public void loadChatMessages(MessageInfo lastMessage) {
        if (mConversation == null) {
            return;
        }
        // A null anchor asks for the newest page. Otherwise the page ends just before
        // lastMessage's underlying TIMMessage.
        mConversation.getMessage(MESSAGE_COUNT, lastMessage == null ? null : lastMessage.getTIMMessage(), new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("加载消息失败");
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                List<TIMMessage> ordered = new ArrayList<>(timMessages);
                // The SDK returns messages newest first, so reversing gives oldest-first display
                // order.
                Collections.reverse(ordered);
                List<String> senders = new ArrayList<>();
                List<MessageInfo> infos = new ArrayList<>();
                for (TIMMessage message : ordered) {
                    // Collects each sender id once; for example, messages from A, B, A give [A,
                    // B].
                    if (!senders.contains(message.getSender())) {
                        senders.add(message.getSender());
                    }
                    infos.add(new MessageInfo(message));
                }
                // 读取发送者的资料, 名称与头像由此而来
                TIMFriendshipManager.getInstance().getUsersProfile(senders, false, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> profiles) {
                    }
                });
                // Example: with [m5..m8] shown and an older page reversed to [m1..m4], the result
                // is [m1..m8]. A null anchor replaces the list instead.
                if (lastMessage != null) {
                    // the older page goes before the messages already shown
                    infos.addAll(mMessageLayout.getDataSource());
                }
                mMessageLayout.setDataSource(infos);
                // Called after the list is set, so the page just shown is marked read.
                setRead();
            }
        });
    }

    /** 发送消息, 成功后加入列表 */
    public void sendMessage(final MessageInfo message, boolean retry) {
        if (mConversation == null) {
            return;
        }
        mConversation.sendMessage(message.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("发送失败: " + desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // The message joins the list only after the SDK confirms sending. A failure only
                // shows a toast.
                mMessageLayout.addMessage(message);
            }
        });
    }

    /** 离开聊天: 不再接收本会话的新消息 */
    public void exitChat() {
        // Must be called when leaving the chat. Otherwise the listener stays registered with the
        // SDK and keeps posting to this view.
        TIMManager.getInstance().removeMessageListener(messageListener);
    }

    private void setRead() {
        // Passing null marks the conversation read up to its latest message. Both outcomes are
        // ignored.
        mConversation.setReadMessage(null, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
