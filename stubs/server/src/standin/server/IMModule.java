/* Stand-in for the company's IM and video-call service (AppEducationServerAPI's TXLiveVideo,
   getUserTicket and chatRoomController endpoints): user sigs for the IM and the calls, the friend
   relation of two users (seeded in im.json, with more users, and kept by the IM, where the app adds
   friends), an account's phone number, free call room numbers and the members of each call room.
   It registers the users' nicknames and faces with the IM (the in-process IM stand-in), at the
   start and when a profile changes. */
package standin.server;

import com.google.gson.reflect.TypeToken;
import com.tencent.imsdk.IMServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IMModule implements Module {

    /** The seed file: more users, and pairs of user ids who are friends. */
    private static class Seed {
        List<User> users = new ArrayList<>();
        List<List<String>> friends = new ArrayList<>();
    }

    private final Map<String, Set<String>> rooms = new LinkedHashMap<>();
    private int lastRoom = 20000000;

    @Override
    public void register(Router r, Store s) {
        Seed seed = Store.seed("im.json", new TypeToken<Seed>() { }.getType());
        for (User u : seed.users) {
            s.users.putIfAbsent(u.userId, u);
        }
        s.area("im").put("rooms", rooms);
        for (List<String> pair : seed.friends) {
            IMServer.addFriends(pair.get(0), pair.get(1));
        }
        r.add("/seed_sys_manage/appUser/getUserTicket", req -> userTicket(s, req));
        r.add("/seed_sys_manage/TXLiveVideo/getTXUserSign", req -> sig(user(s, req.str("userId")), "trtc"));
        r.add("/seed_sys_manage/chatRoomController/getRandomRoom", req -> newRoom());
        r.add("/seed_sys_manage/TXLiveVideo/verifyFriendCheck", req -> verifyFriend(s, req));
        r.add("/seed_sys_manage/TXLiveVideo/getAppUserInfoByMobile", req -> userInfo(s, req));
        r.add("/seed_sys_manage/TXLiveVideo/addVideoRoomPersonInfo", req -> enterRoom(s, req));
        r.add("/seed_sys_manage/TXLiveVideo/removeVideoRoomUserInfo", req -> exitRoom(req));
    }

    /** Registers every user of the server with the IM; the server calls it once its modules have seeded theirs. */
    static void toIm(Store s) {
        for (User u : s.users.values()) {
            toIm(s, u);
        }
    }

    /** Hands a user's nickname and face to the IM. */
    static void toIm(Store s, User u) {
        IMServer.setProfile(u.userId, u.nickname, s.img(u.headPicture));
    }

    private static User user(Store s, String userId) {
        User u = s.user(userId);
        if (u == null) {
            throw new Fail("用户不存在");
        }
        return u;
    }

    /** A user sig: the user id signed with the service's key (here a hash of both). */
    private static String sig(User u, String service) {
        return service + "." + u.userId + "." + Integer.toHexString((service + ":" + u.userId + ":standin-key").hashCode());
    }

    private Object userTicket(Store s, Req req) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userSig", sig(user(s, req.str("userId")), "im"));
        return data;
    }

    private synchronized String newRoom() {
        String room;
        do {
            room = String.valueOf(++lastRoom);
        } while (rooms.containsKey(room));
        rooms.put(room, new LinkedHashSet<>());
        return room;
    }

    /** relationResult 2 for friends, 1 for two users who are not friends yet. */
    private Object verifyFriend(Store s, Req req) {
        User me = user(s, req.str("userId"));
        User other = user(s, req.str("friendId"));
        if (me.userId.equals(other.userId)) {
            throw new Fail("不能添加自己为好友");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("relationResult", IMServer.isFriend(me.userId, other.userId) ? 2 : 1);
        return data;
    }

    private Object userInfo(Store s, Req req) {
        User u = user(s, req.str("userId"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", u.userId);
        data.put("mobile", u.telNum);
        return data;
    }

    private Object enterRoom(Store s, Req req) {
        User u = user(s, req.str("userid"));
        Set<String> members = rooms.get(req.str("videoRoomId"));
        if (members == null) {
            throw new Fail("房间不存在");
        }
        members.add(u.userId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userCount", members.size());
        return data;
    }

    /** result 2 when the last member has left the room, else 1. */
    private Object exitRoom(Req req) {
        Set<String> members = rooms.get(req.str("videoRoomId"));
        if (members == null) {
            throw new Fail("房间不存在");
        }
        members.remove(req.str("userid"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result", members.isEmpty() ? 2 : 1);
        data.put("userCount", members.size());
        return data;
    }
}
