/* Stand-in for the Tencent IM SDK's backend: the in-process "server" shared by the stand-in classes.
 * It keeps, in static state for this JVM, the logged-in user, the groups with their members, the
 * message history of every conversation, the messages waiting for users who are not logged in, the
 * unread counts per user and conversation, and the conversations each user deleted from the list.
 * The app's server registers its users' nicknames and faces and its friend relations here, as the
 * company's server does through the IM's server-side API. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;

import com.tencent.imsdk.friendship.TIMFriend;

public final class IMServer {

    public static final int ERR_NOT_LOGGED_IN = 6001;
    public static final int ERR_INVALID_PARAM = 6002;
    public static final int ERR_NOT_FOUND = 6003;
    public static final int ERR_NOT_MEMBER = 6004;

    /** A group: its id, name, face URL and members in joining order. */
    public static final class Group {
        public final String id;
        public String name = "";
        public String faceUrl = "";
        public final Map<String, TIMGroupMemberInfo> members = new LinkedHashMap<>();

        Group(String id) {
            this.id = id;
        }
    }

    static String loginUser;
    public static final Map<String, Group> groups = new HashMap<>();
    /** Messages per conversation key (see {@link #key}). */
    static final Map<String, List<TIMMessage>> history = new HashMap<>();
    /** Messages sent to a user while that user was not logged in, handed over at the next login. */
    static final Map<String, List<TIMMessage>> inbox = new HashMap<>();
    /** Unread message counts per user and conversation key. */
    static final Map<String, Map<String, Integer>> unread = new HashMap<>();
    /** Conversation keys each user has deleted from the list; a new message brings one back. */
    static final Map<String, Set<String>> deleted = new HashMap<>();

    private IMServer() {
    }

    /** The identifier of the logged-in user, or null when nobody is logged in. */
    public static String loginUser() {
        return loginUser;
    }

    /** The app's server sets a user's nickname and face (a new user, or a changed profile). */
    public static void setProfile(String identifier, String nickName, String faceUrl) {
        TIMUserProfile profile = TIMFriendshipManager.getInstance().profileOf(identifier);
        profile.nickName = nickName == null ? "" : nickName;
        profile.faceUrl = faceUrl == null ? "" : faceUrl;
    }

    /** The app's server makes two users friends (its friends imported into the IM). */
    public static void addFriends(String a, String b) {
        TIMFriendshipManager friendship = TIMFriendshipManager.getInstance();
        friendship.friendsOf(a).putIfAbsent(b, new TIMFriend(b, "", friendship.profileOf(b)));
        friendship.friendsOf(b).putIfAbsent(a, new TIMFriend(a, "", friendship.profileOf(a)));
    }

    /** Whether b is on a's friend list, as the app's server checks it. */
    public static boolean isFriend(String a, String b) {
        return TIMFriendshipManager.getInstance().friendsOf(a).containsKey(b);
    }

    /** Conversation key shared by both sides: a group id, or the two C2C parties in sorted order. */
    static String key(TIMConversationType type, String a, String b) {
        if (type == TIMConversationType.Group) {
            return "group:" + b;
        }
        return a.compareTo(b) <= 0 ? "c2c:" + a + "|" + b : "c2c:" + b + "|" + a;
    }

    /** Counts a stored message: unread for every recipient, and shown again in everyone's list. */
    static void stored(String key, String sender, Iterable<String> recipients) {
        for (String user : recipients) {
            deleted.getOrDefault(user, new HashSet<>()).remove(key);
            if (!user.equals(sender)) {
                unread.computeIfAbsent(user, k -> new HashMap<>()).merge(key, 1, Integer::sum);
            }
        }
    }

    /** Hands a message to a recipient: to the listeners now if the recipient is logged in, else to the inbox. */
    static void deliver(String recipient, TIMMessage message) {
        if (recipient.equals(loginUser)) {
            List<TIMMessage> list = new ArrayList<>();
            list.add(message);
            TIMManager.getInstance().notifyNewMessages(list);
        } else {
            inbox.computeIfAbsent(recipient, k -> new ArrayList<>()).add(message);
        }
    }
}
