/* Stand-in for the Tencent IM SDK's TIMFriendshipManager: user profiles, friend lists and friend
 * requests of all users in this process. A request waits in the target's pending list (result 30539)
 * until the target adds the requester back (or agrees through doResponse), which makes both friends
 * (result 0); a rejected request is dropped. The target is told
 * of a new request by a TIMSNSSystemElem message (sub type 3). Profiles fetched once, and the friends'
 * profiles, are cached locally for queryUserProfile. Nicknames and faces come from the app's server
 * (IMServer.setProfile), as do the friends it holds (IMServer.addFriends). */
package com.tencent.imsdk;

import android.text.TextUtils;

import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendPendencyItem;
import com.tencent.imsdk.friendship.TIMFriendPendencyRequest;
import com.tencent.imsdk.friendship.TIMFriendPendencyResponse;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.imsdk.friendship.TIMFriendResponse;
import com.tencent.imsdk.friendship.TIMFriendResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    /** Pending list type for requests sent to the logged-in user. */
    private static final int PENDENCY_COME_IN = 1;
    /** Pending list type for requests the logged-in user sent. */
    private static final int PENDENCY_SEND_OUT = 2;

    private static final class Request {
        final String from;
        final String to;
        final String wording;
        final String source;
        final String remark;
        final long addTime = System.currentTimeMillis() / 1000;

        Request(String from, TIMFriendRequest request) {
            this.from = from;
            this.to = request.getIdentifier();
            this.wording = request.getAddWording();
            this.source = request.getAddSource();
            this.remark = request.getRemark();
        }
    }

    private final Map<String, TIMUserProfile> profiles = new HashMap<>();
    private final Set<String> cached = new HashSet<>();
    private final Map<String, Map<String, TIMFriend>> friends = new HashMap<>();
    private final List<Request> requests = new ArrayList<>();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    TIMUserProfile profileOf(String identifier) {
        return profiles.computeIfAbsent(identifier, TIMUserProfile::new);
    }

    TIMUserProfile cacheProfile(String identifier) {
        cached.add(identifier);
        return profileOf(identifier);
    }

    Map<String, TIMFriend> friendsOf(String identifier) {
        return friends.computeIfAbsent(identifier, k -> new LinkedHashMap<>());
    }

    /**
     * forceUpdate is ignored, and the profile comes from the in-process map; the SDK fetches from
     * the server when it is true.
     */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        if (IMServer.loginUser == null) {
            callBack.onError(IMServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMUserProfile> result = new ArrayList<>();
        for (String identifier : identifiers) {
            if (!TextUtils.isEmpty(identifier)) {
                result.add(cacheProfile(identifier));
            }
        }
        callBack.onSuccess(result);
    }

    public void getSelfProfile(TIMValueCallBack<TIMUserProfile> callBack) {
        if (IMServer.loginUser == null) {
            callBack.onError(IMServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        callBack.onSuccess(cacheProfile(IMServer.loginUser));
    }

    /** The locally cached profile of a user, or null if it was never fetched and is no friend. */
    public TIMUserProfile queryUserProfile(String identifier) {
        return cached.contains(identifier) || queryFriend(identifier) != null ? profiles.get(identifier) : null;
    }

    /** The logged-in user's friend entry for a user, or null. */
    public TIMFriend queryFriend(String identifier) {
        if (IMServer.loginUser == null) {
            return null;
        }
        return friendsOf(IMServer.loginUser).get(identifier);
    }

    public void getFriendList(TIMValueCallBack<List<TIMFriend>> callBack) {
        if (IMServer.loginUser == null) {
            callBack.onError(IMServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        callBack.onSuccess(new ArrayList<>(friendsOf(IMServer.loginUser).values()));
    }

    /**
     * The callback runs before this method returns, while the SDK answers later, after a round
     * trip to the server. Every request waits for approval here (30539) unless the target already
     * asked first. In the SDK, a target whose allow type accepts anyone is added at once.
     */
    public void addFriend(TIMFriendRequest request, TIMValueCallBack<TIMFriendResult> callBack) {
        String self = IMServer.loginUser;
        if (self == null) {
            callBack.onError(IMServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String target = request.getIdentifier();
        if (TextUtils.isEmpty(target) || target.equals(self)) {
            callBack.onError(IMServer.ERR_INVALID_PARAM, "invalid friend identifier");
            return;
        }
        if (friendsOf(self).containsKey(target)) {
            callBack.onSuccess(new TIMFriendResult(target, 30001, "Err_SNS_FriendAdd_Friend_Exist"));
            return;
        }
        Request reverse = null;
        for (Iterator<Request> it = requests.iterator(); it.hasNext(); ) {
            Request r = it.next();
            if (r.from.equals(self) && r.to.equals(target)) {
                it.remove();
            } else if (r.from.equals(target) && r.to.equals(self)) {
                reverse = r;
                it.remove();
            }
        }
        if (reverse != null) {
            friendsOf(self).put(target, new TIMFriend(target, nonNull(request.getRemark()), profileOf(target)));
            friendsOf(target).put(self, new TIMFriend(self, nonNull(reverse.remark), profileOf(self)));
            callBack.onSuccess(new TIMFriendResult(target, 0, "OK"));
            return;
        }
        Request added = new Request(self, request);
        requests.add(added);
        callBack.onSuccess(new TIMFriendResult(target, 30539, "waiting for the user's approval"));

        TIMMessage notice = new TIMMessage();
        notice.addElement(new TIMSNSSystemElem(TIMSNSSystemElem.TYPE_FRIEND_ADD_REQUEST,
                Collections.singletonList(item(added, PENDENCY_COME_IN))));
        notice.sent(self, TIMConversationType.C2C, target);
        IMServer.deliver(target, notice);
    }

    /** Answers a request the logged-in user received: agree and add back, or reject (drop it). */
    public void doResponse(TIMFriendResponse response, TIMValueCallBack<TIMFriendResult> callBack) {
        String self = IMServer.loginUser;
        if (self == null) {
            callBack.onError(IMServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String from = response.getIdentifier();
        Request found = null;
        for (Request r : requests) {
            if (r.from.equals(from) && r.to.equals(self)) {
                found = r;
            }
        }
        if (found == null) {
            callBack.onError(IMServer.ERR_NOT_FOUND, "no such friend request");
            return;
        }
        if (response.getResponseType() == TIMFriendResponse.TIM_FRIEND_RESPONSE_REJECT) {
            requests.remove(found);
            callBack.onSuccess(new TIMFriendResult(from, 0, "OK"));
            return;
        }
        // Any answer other than reject makes both users friends here. In the SDK, only
        // agree-and-add does that, and a plain agree sets up a one-way relation.
        TIMFriendRequest back = new TIMFriendRequest(from);
        back.setRemark(response.getRemark());
        addFriend(back, callBack);
    }

    public void getPendencyList(TIMFriendPendencyRequest request, TIMValueCallBack<TIMFriendPendencyResponse> callBack) {
        String self = IMServer.loginUser;
        if (self == null) {
            callBack.onError(IMServer.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        int type = request.getTimPendencyGetType();
        List<TIMFriendPendencyItem> items = new ArrayList<>();
        for (Request r : requests) {
            if (request.getNumPerPage() > 0 && items.size() >= request.getNumPerPage()) {
                break;
            }
            if (r.addTime < request.getTimestamp()) {
                continue;
            }
            if (r.to.equals(self) && type != PENDENCY_SEND_OUT) {
                items.add(item(r, PENDENCY_COME_IN));
            } else if (r.from.equals(self) && type != PENDENCY_COME_IN) {
                items.add(item(r, PENDENCY_SEND_OUT));
            }
        }
        callBack.onSuccess(new TIMFriendPendencyResponse(items));
    }

    private static TIMFriendPendencyItem item(Request r, int type) {
        String other = type == PENDENCY_COME_IN ? r.from : r.to;
        return new TIMFriendPendencyItem(other, nonNull(r.wording), nonNull(r.source), r.addTime, type);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
