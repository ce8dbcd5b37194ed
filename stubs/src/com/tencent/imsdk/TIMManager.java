/* Stand-in for the Tencent IM SDK's TIMManager: init, login/logout of one user at a time, message
 * listeners, conversations and offline-push settings, all in this process. Callbacks run synchronously.
 * At login the messages sent to the user while logged out are handed to the message listeners. */
package com.tencent.imsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig;
    private TIMOfflinePushSettings offlinePushSettings;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        if (context == null || config == null) {
            return false;
        }
        sdkConfig = config;
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            callBack.onError(IMServer.ERR_INVALID_PARAM, "identifier and userSig must not be empty");
            return;
        }
        IMServer.loginUser = identifier;
        TIMFriendshipManager.getInstance().cacheProfile(identifier);
        if (userConfig != null && userConfig.getConnectionListener() != null) {
            userConfig.getConnectionListener().onConnected();
        }
        callBack.onSuccess();
        List<TIMMessage> waiting = IMServer.inbox.remove(identifier);
        if (waiting != null && !waiting.isEmpty()) {
            notifyNewMessages(waiting);
        }
    }

    public void logout(TIMCallBack callBack) {
        if (IMServer.loginUser == null) {
            callBack.onError(IMServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        IMServer.loginUser = null;
        callBack.onSuccess();
    }

    /** The identifier of the logged-in user, or null. */
    public String getLoginUser() {
        return IMServer.loginUser;
    }

    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /** The logged-in user's conversations that hold messages and were not deleted. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        String self = IMServer.loginUser;
        if (self == null) {
            return list;
        }
        for (String key : IMServer.history.keySet()) {
            if (IMServer.deleted.getOrDefault(self, java.util.Collections.emptySet()).contains(key)) {
                continue;
            }
            if (key.startsWith("group:")) {
                String groupId = key.substring("group:".length());
                IMServer.Group group = IMServer.groups.get(groupId);
                if (group != null && group.members.containsKey(self)) {
                    list.add(new TIMConversation(TIMConversationType.Group, groupId));
                }
            } else {
                String[] pair = key.substring("c2c:".length()).split("\\|");
                if (pair[0].equals(self)) {
                    list.add(new TIMConversation(TIMConversationType.C2C, pair[1]));
                } else if (pair[1].equals(self)) {
                    list.add(new TIMConversation(TIMConversationType.C2C, pair[0]));
                }
            }
        }
        return list;
    }

    /** Removes a conversation from the logged-in user's list (and its unread count). */
    public boolean deleteConversation(TIMConversationType type, String peer) {
        String self = IMServer.loginUser;
        if (self == null) {
            return false;
        }
        String key = IMServer.key(type, self, peer);
        IMServer.deleted.computeIfAbsent(self, k -> new java.util.HashSet<>()).add(key);
        IMServer.unread.computeIfAbsent(self, k -> new java.util.HashMap<>()).remove(key);
        return true;
    }

    void notifyNewMessages(List<TIMMessage> messages) {
        for (TIMMessageListener listener : new ArrayList<>(messageListeners)) {
            if (listener.onNewMessages(messages)) {
                break;
            }
        }
    }
}
