/*
 * Builds the conversations screen. freshConversation reads the IM SDK's conversation list and
 * turns each conversation with a last message into a ConversationInfo with title, icon, summary,
 * time, unread count and pinned flag. It sorts pinned conversations first, then newest first, and
 * hands the list to ConversationListLayout. Pinned conversations are kept in SharedPreferences as
 * one string set per logged-in user, keyed by type and ID; setConversationTop toggles a
 * conversation there and deleteConversation removes one from the SDK, and both then refresh. A
 * message listener, registered by initDefault and on attach and removed on detach, refreshes the
 * list on the UI thread when new messages arrive.
 */
package com.selvalin.uikit.modules.conversation;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.selvalin.R;
import com.selvalin.uikit.component.TitleBarLayout;
import com.selvalin.uikit.modules.conversation.base.ConversationInfo;
import com.selvalin.uikit.modules.message.MessageInfo;
import com.selvalin.uikit.utils.DQTUIKITUtil;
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
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 会话界面: 标题栏与会话列表. 列表来自 IM 的会话, 置顶的在前, 其余按最后一条消息的时间排列;
 * 收到新消息时刷新.
 */
public class ConversationLayout extends LinearLayout {
    /**
     * Name of the preference file holding the pinned sets, one string set per login user ID.
     */
    private static final String SP_NAME = "conversation_top";

    private TitleBarLayout mTitleBar;
    private ConversationListLayout mConversationList;
    private final TIMMessageListener messageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            // The refresh is posted to this view's message queue, so it runs on the UI thread that
            // owns the list views.
            post(new Runnable() {
                @Override
                public void run() {
                    freshConversation();
                }
            });
            return false;
        }
    };

    public ConversationLayout(Context context) {
        super(context);
        init();
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.conversation_layout, this);
        mTitleBar = findViewById(R.id.conversation_title);
        mConversationList = findViewById(R.id.conversation_list);
    }

    public void initDefault() {
        mTitleBar.getLeftGroup().setVisibility(View.GONE);
        mTitleBar.setRightIcon(R.mipmap.add48);
        TIMManager.getInstance().addMessageListener(messageListener);
        freshConversation();
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public ConversationListLayout getConversationList() {
        return mConversationList;
    }

    /** 重新读取会话列表 */
    public void freshConversation() {
        List<TIMConversation> conversations = TIMManager.getInstance().getConversationList();
        List<String> users = new ArrayList<>();
        for (TIMConversation conversation : conversations) {
            // Only one-to-one peers are collected for the profile request; group conversations are
            // skipped here.
            if (conversation.getType() == TIMConversationType.C2C) {
                users.add(conversation.getPeer());
            }
        }
        if (!users.isEmpty()) {
            // 读取对方的资料, 名称与头像由此而来
            TIMFriendshipManager.getInstance().getUsersProfile(users, false, new TIMValueCallBack<List<TIMUserProfile>>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(List<TIMUserProfile> profiles) {
                }
            });
        }
        Set<String> tops = topIds();
        List<ConversationInfo> list = new ArrayList<>();
        for (TIMConversation conversation : conversations) {
            TIMMessage last = conversation.getLastMsg();
            // A conversation with no last message is left out of the list.
            if (last == null) {
                continue;
            }
            ConversationInfo info = new ConversationInfo();
            String peer = conversation.getPeer();
            boolean group = conversation.getType() == TIMConversationType.Group;
            info.setId(peer);
            info.setGroup(group);
            // Title and icon are looked up in DQTUIKITUtil by group ID or user ID.
            info.setTitle(group ? DQTUIKITUtil.getGroupName(peer) : DQTUIKITUtil.getName(peer));
            info.setIconUrl(group ? DQTUIKITUtil.getGroupHeadPic(peer) : DQTUIKITUtil.getPic(peer));
            info.setLastMessage(new MessageInfo(last).getSummary());
            info.setLastMessageTime(last.timestamp());
            info.setUnRead((int) conversation.getUnreadMessageNum());
            // Pinned state is matched by the typed key, so a user and a group with the same ID are
            // pinned separately.
            info.setTop(tops.contains(key(group, peer)));
            list.add(info);
        }
        // Pinned before unpinned, and within each group larger timestamps first. Example: unpinned
        // times 100 and 200 plus one pinned at 50 give the order 50, 200, 100.
        Collections.sort(list, new Comparator<ConversationInfo>() {
            @Override
            public int compare(ConversationInfo a, ConversationInfo b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getLastMessageTime(), a.getLastMessageTime());
            }
        });
        mConversationList.setDataSource(list);
    }

    /** 置顶或取消置顶 */
    public void setConversationTop(int position, ConversationInfo conversation) {
        Set<String> tops = topIds();
        String key = key(conversation.isGroup(), conversation.getId());
        // Toggles from the state shown, so a pinned conversation is unpinned and an unpinned one
        // is pinned.
        if (conversation.isTop()) {
            tops.remove(key);
        } else {
            tops.add(key);
        }
        // Writes the edited copy from topIds back under the login user; a set returned by
        // getStringSet must not be changed in place.
        prefs().edit().putStringSet(TIMManager.getInstance().getLoginUser(), tops).apply();
        freshConversation();
    }

    /** 删除会话 */
    public void deleteConversation(int position, ConversationInfo conversation) {
        TIMManager.getInstance().deleteConversation(conversation.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C, conversation.getId());
        freshConversation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered while attached and removed on detach, so the listener does not refresh a view
        // that has left the window.
        TIMManager.getInstance().addMessageListener(messageListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TIMManager.getInstance().removeMessageListener(messageListener);
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * With no logged-in user no conversation counts as pinned. The stored set is copied into a new
     * HashSet so callers can modify it.
     */
    private Set<String> topIds() {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            return new HashSet<>();
        }
        return new HashSet<>(prefs().getStringSet(user, new HashSet<String>()));
    }

    /**
     * Example: group "g1" gives "group_g1" and user "u1" gives "c2c_u1".
     */
    private static String key(boolean group, String id) {
        return (group ? "group_" : "c2c_") + id;
    }
}
