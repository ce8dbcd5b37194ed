/* Stand-in for the company's live-streaming service (AppEducationServerAPI's /education/streaming
   cast endpoints and live detail, AppLiveAPI's follow, class reviews and replays, the K-street
   community live room, and AppVideoAPI's video groups: their videos, online teachers and
   comments): hosts with their courses and sessions, a session's state from not started (1) to
   live (2) to finished (3), follows, course replays bought with the wallet, video groups' videos
   bought with the wallet. Seed data: /standin/live.json. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiveModule implements Module {

    private static class Seed {
        List<User> users;
    }

    private JsonObject seed;
    private Store s;
    /** Courses by id, sessions by id, hosts by id: seeded, then grown by the hosts. The courses'
        sessions are also in the store's "hostStreams" area, which the viewers' lists read. */
    private final Map<Integer, Map<String, Object>> courses = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> sessions = new LinkedHashMap<>();
    private final Map<Integer, Map<String, Object>> hosts = new LinkedHashMap<>();
    private final List<Map<String, Object>> comments = new ArrayList<>();

    @Override
    public void register(Router r, Store s) {
        this.s = s;
        this.seed = Store.seed("live.json", JsonObject.class);
        for (User u : Store.<Seed>seed("live.json", Seed.class).users) {
            s.users.put(u.userId, u);
        }
        for (JsonObject h : list("hosts")) {
            hosts.put(h.get("hostId").getAsInt(), copy(h));
        }
        for (JsonObject c : list("courses")) {
            courses.put(c.get("streamClassId").getAsInt(), copy(c));
        }
        for (JsonObject st : list("streams")) {
            Map<String, Object> m = copy(st);
            m.put("streamUrl", "rtmp://push.standin/live/" + m.get("streamId"));
            sessions.put(st.get("streamId").getAsInt(), m);
            s.area("hostStreams").put(String.valueOf(m.get("streamId")), m);
        }
        for (JsonObject c : list("comments")) {
            comments.add(copy(c));
        }
        r.add("/seed_sys_manage/streaming/getCastInfoById", this::liveDetail);
        r.add("/seed_sys_manage/videoLive/updateStatus", this::follow);
        r.add("/education/streaming/getMyCastClassList", this::classReviews);
        r.add("/education/streaming/createViewRecord", this::viewRecord);
        r.add("/education/streaming/getCastInfoByUserId", this::hostPage);
        r.add("/education/streaming/creatCastClass", this::createCourse);
        r.add("/education/streaming/createCast", this::createSession);
        r.add("/education/streaming/updateCastStatus", req -> changeStatus(req.str("streamId"), req.str("status")));
        r.add("/community/KJLiveStreaming/createCast", this::openShopLive);
        r.add("/community/KJLiveStreaming/updateCastStatus", req -> changeStatus(req.str("streamId"), req.str("status")));
        r.add("/seed_sys_manage/videoTransmit/getVideoTransmit", this::firstVideo);
        r.add("/seed_sys_manage/videoTransmit/getVideoList", this::groupVideos);
        r.add("/seed_sys_manage/videoTransmit/getOnLinePersonnel", this::onlineTeachers);
        r.add("/seed_sys_manage/videoComment/getComment", this::videoComments);
        r.add("/seed_sys_manage/videoComment/addComment", this::addComment);
        r.add("/education/changeVideo/createOrder", this::createVideoOrder);
        r.add("/education/pocketPay/videoPay", this::payVideoOrder);
        // A course's replays are bought through the live-order endpoints too, with the course id
        // as the videoId; other ids are streams, answered by the video module.
        Route streamOrder = r.find("/education/liveOrder/createOrder");
        Route streamPay = r.find("/education/liveOrder/livePay");
        r.add("/education/liveOrder/createOrder", req -> courses.containsKey(req.intv("videoId", -1))
                ? createOrder(req, "class", course(req.str("videoId")).get("moneyNeed")) : streamOrder.handle(req));
        r.add("/education/liveOrder/livePay", req -> orders().containsKey(req.str("orderId"))
                ? payOrder(req) : streamPay.handle(req));
    }

    // ---- a session as its viewers see it

    private Object liveDetail(Req req) {
        Map<String, Object> st = session(req.str("streamId"));
        Map<String, Object> course = course(String.valueOf(st.get("streamClassId")));
        Map<String, Object> host = host(course);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("pullUrl", num(st.get("status")) == 2 ? "rtmp://live.standin/live/" + st.get("streamId") : null);
        m.put("streamName", st.get("streamName"));
        m.put("IMgroupId", host.get("IMgroupId"));
        m.put("streamClassId", num(course.get("streamClassId")));
        m.put("hostId", num(host.get("hostId")));
        m.put("userName", host.get("hostName"));
        m.put("userImg", s.img((String) host.get("img")));
        m.put("isAttention", followers(course).contains(req.str("userId")) ? 1 : 0);
        m.put("startTime", st.get("startTime"));
        m.put("streamSummary", st.get("streamSummary"));
        m.put("onlineNum", num(st.get("onlineNum")));
        m.put("praiseCount", num(st.get("praiseCount")));
        return m;
    }

    /** followStatus "1" follows the course, "0" unfollows it. */
    private Object follow(Req req) {
        User u = user(req.str("userId"));
        Map<String, Object> course = course(req.str("liveStreamingClassId"));
        Set<String> followers = followers(course);
        if ("1".equals(req.str("followStatus"))) {
            if (!followers.add(u.userId)) {
                throw new Fail("您已订阅该课程");
            }
            return WalletModule.done("订阅成功");
        }
        if (!followers.remove(u.userId)) {
            throw new Fail("您未订阅该课程");
        }
        return WalletModule.done("已取消订阅");
    }

    @SuppressWarnings("unchecked")
    private Set<String> followers(Map<String, Object> course) {
        return (Set<String>) s.area("liveFollows").computeIfAbsent(String.valueOf(course.get("streamClassId")), k -> new LinkedHashSet<String>());
    }

    // ---- a host's courses, their replays and their purchase

    private Object classReviews(Req req) {
        String userId = req.str("appUserId");
        int hostId = req.intv("hostId", -1);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : courses.values()) {
            if (num(c.get("hostId")) != hostId) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("isPay", bought(userId, c) ? 1 : 0);
            m.put("moneyNeed", num(c.get("moneyNeed")));
            m.put("professionName", c.get("professionName"));
            m.put("streamClassId", num(c.get("streamClassId")));
            m.put("streamClassName", c.get("streamClassName"));
            m.put("streamClassSummary", c.get("streamClassSummary"));
            m.put("stremClassIcon", s.img((String) c.get("icon")));
            m.put("viewCount", num(c.get("viewCount")));
            rows.add(m);
        }
        return WalletModule.page(req, rows);
    }

    /** A course's replays for a buyer (or any viewer of a free course); counts the view. */
    private Object viewRecord(Req req) {
        User u = user(req.str("appUserId"));
        Map<String, Object> c = course(req.str("streamId"));
        if (!bought(u.userId, c)) {
            throw new Fail("请先购买该课程");
        }
        c.put("viewCount", num(c.get("viewCount")) + 1);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("professionName", c.get("professionName"));
        m.put("streamClassIcon", s.img((String) c.get("icon")));
        m.put("streamClassId", num(c.get("streamClassId")));
        m.put("streamClassName", c.get("streamClassName"));
        m.put("streamClassSummary", c.get("streamClassSummary"));
        m.put("streamName", c.get("streamClassName"));
        m.put("videoUrl", c.get("videoUrl"));
        return m;
    }

    private boolean bought(String userId, Map<String, Object> course) {
        return num(course.get("moneyNeed")) <= 0 || buyers("class", String.valueOf(course.get("streamClassId"))).contains(userId);
    }

    /** The purchases of videos, which the education and cook modules answer isPay from too. */
    static boolean boughtVideo(Store s, String videoId, String userId) {
        return ((Set<?>) s.area("liveBuyers").getOrDefault("video:" + videoId, Set.of())).contains(userId);
    }

    @SuppressWarnings("unchecked")
    private Set<String> buyers(String kind, String id) {
        return (Set<String>) s.area("liveBuyers").computeIfAbsent(kind + ":" + id, k -> new LinkedHashSet<String>());
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> orders() {
        return s.area("liveClassOrders");
    }

    /** An unpaid order of a course ("class") or a video ("video") for the user. */
    private Object createOrder(Req req, String kind, Object price) {
        User u = user(req.str("userId"));
        String id = req.str("videoId");
        if (buyers(kind, id).contains(u.userId)) {
            throw new Fail("class".equals(kind) ? "您已购买过该课程" : "您已购买过该视频");
        }
        String orderId = s.newId();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", Integer.valueOf(orderId));
        order.put("orderNo", ("class".equals(kind) ? "C" : "V") + orderId);
        order.put("factPaySum", new BigDecimal(String.valueOf(price)).setScale(2).toPlainString());
        Map<String, Object> data = new LinkedHashMap<>(order);
        order.put("userId", u.userId);
        order.put("kind", kind);
        order.put("id", id);
        order.put("state", "unpaid");
        orders().put(orderId, order);
        return data;
    }

    @SuppressWarnings("unchecked")
    private Object payOrder(Req req) {
        User u = user(req.str("userId"));
        Map<String, Object> order = (Map<String, Object>) orders().get(req.str("orderId"));
        if (order == null || !u.userId.equals(order.get("userId"))) {
            throw new Fail("订单不存在");
        }
        if (!"unpaid".equals(order.get("state"))) {
            throw new Fail("订单已支付");
        }
        String kind = (String) order.get("kind");
        WalletModule.pay(s, u.userId, req.str("payPassword"), "3", new BigDecimal((String) order.get("factPaySum")),
                "class".equals(kind) ? "购买直播课程" : "购买视频");
        order.put("state", "paid");
        buyers(kind, (String) order.get("id")).add(u.userId);
        return WalletModule.done("支付成功");
    }

    // ---- the host's own page: courses and their sessions, new courses and sessions, going live

    private Object hostPage(Req req) {
        User u = user(req.str("appUserId"));
        Map<String, Object> host = hosts.get(Integer.valueOf(u.userId));
        if (host == null) {
            throw new Fail("您还没有开通直播");
        }
        List<Map<String, Object>> courseList = new ArrayList<>();
        int sessionCount = 0;
        int followCount = 0;
        for (Map<String, Object> c : courses.values()) {
            if (num(c.get("hostId")) != num(host.get("hostId"))) {
                continue;
            }
            List<Map<String, Object>> castList = new ArrayList<>();
            for (Map<String, Object> st : sessions.values()) {
                if (num(st.get("streamClassId")) == num(c.get("streamClassId"))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("streamUrl", st.get("streamUrl"));
                    row.put("streamId", num(st.get("streamId")));
                    row.put("streamName", st.get("streamName"));
                    row.put("status", num(st.get("status")));
                    row.put("classType", num(c.get("classType")));
                    castList.add(row);
                }
            }
            sessionCount += castList.size();
            followCount += followers(c).size();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("streamClassName", c.get("streamClassName"));
            m.put("streamClassSummary", c.get("streamClassSummary"));
            m.put("streamClassId", num(c.get("streamClassId")));
            m.put("classType", num(c.get("classType")));
            m.put("videoIcon", s.img((String) c.get("icon")));
            m.put("castingNumber", castList.size());
            m.put("castList", castList);
            courseList.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("courseCount", courseList.size());
        data.put("courseList", courseList);
        data.put("attentionCount", followCount);
        data.put("videoNum", sessionCount);
        data.put("imgUrl", s.img((String) host.get("img")));
        data.put("hostName", host.get("hostName"));
        data.put("hostId", num(host.get("hostId")));
        data.put("IMgroupId", host.get("IMgroupId"));
        return data;
    }

    private Object createCourse(Req req) {
        User u = user(req.str("userId"));
        if (u.orgTypeId == null || u.orgTypeId.isEmpty()) {
            throw new Fail("请先获取直播权限");
        }
        if (blank(req.str("streamClassName"))) {
            throw new Fail("请输入课堂名称");
        }
        if (req.part("streamingClassIcon") == null) {
            throw new Fail("请选择直播封面");
        }
        Map<String, Object> host = hosts.computeIfAbsent(Integer.valueOf(u.userId), k -> {
            Map<String, Object> h = new LinkedHashMap<>();
            h.put("hostId", k);
            h.put("hostName", u.userName);
            h.put("img", u.headPicture);
            h.put("IMgroupId", "live" + k);
            return h;
        });
        int id = Integer.parseInt(s.newId());
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("streamClassId", id);
        c.put("hostId", host.get("hostId"));
        c.put("streamClassName", req.str("streamClassName"));
        c.put("streamClassSummary", req.str("streamingClassSummary"));
        c.put("icon", "class_" + id);
        c.put("classType", req.intv("classType", 1));
        c.put("professionName", "");
        c.put("moneyNeed", 0);
        c.put("viewCount", 0);
        c.put("videoUrl", "");
        courses.put(id, c);
        return WalletModule.done("创建成功");
    }

    private Object createSession(Req req) {
        User u = user(req.str("userId"));
        Map<String, Object> c = course(req.str("streamClassId"));
        if (!String.valueOf(c.get("hostId")).equals(u.userId)) {
            throw new Fail("课程不存在");
        }
        if (blank(req.str("streamName"))) {
            throw new Fail("请完善直播课程名");
        }
        String start = req.str("startTime");
        String end = req.str("endTime");
        if (blank(start) || blank(end) || end.compareTo(start) <= 0) {
            throw new Fail("直播结束时间不能在开始时间之前");
        }
        BigDecimal price;
        try {
            price = blank(req.str("moneyNeed")) ? BigDecimal.ZERO : new BigDecimal(req.str("moneyNeed").trim());
        } catch (NumberFormatException e) {
            throw new Fail("请输入正确的价格");
        }
        int id = Integer.parseInt(s.newId());
        Map<String, Object> st = new LinkedHashMap<>();
        st.put("streamId", id);
        st.put("streamClassId", num(c.get("streamClassId")));
        st.put("streamName", req.str("streamName"));
        st.put("streamSummary", req.str("streamSummary"));
        st.put("startTime", start);
        st.put("endTime", end);
        st.put("status", 1);
        st.put("moneyNeed", price);
        st.put("onlineNum", 0);
        st.put("praiseCount", 0);
        st.put("streamUrl", "rtmp://push.standin/live/" + id);
        // as the viewers' lists show it (VideoModule.streams)
        st.put("organiseId", u.organiseId);
        st.put("organiseTypeId", u.orgTypeId);
        st.put("professionId", c.get("professionId"));
        st.put("professionCode", c.get("professionCode"));
        st.put("classType", c.get("classType"));
        st.put("streamClassName", c.get("streamClassName"));
        st.put("userName", host(c).get("hostName"));
        st.put("personnelId", host(c).get("hostId"));
        st.put("videoIcon", c.get("icon"));
        sessions.put(id, st);
        s.area("hostStreams").put(String.valueOf(id), st);
        throw new Fail(1, "创建成功");
    }

    /** A shop owner's own live room: created once, then reused. */
    private Object openShopLive(Req req) {
        User u = user(req.str("appUserId"));
        Map<String, Object> st = null;
        for (Map<String, Object> one : sessions.values()) {
            if (u.userId.equals(one.get("shopOwner"))) {
                st = one;
            }
        }
        if (st == null) {
            int id = Integer.parseInt(s.newId());
            st = new LinkedHashMap<>();
            st.put("streamId", id);
            st.put("shopOwner", u.userId);
            st.put("streamName", u.userName + "的直播间");
            st.put("status", 1);
            st.put("streamUrl", "rtmp://push.standin/live/" + id);
            st.put("IMgroupId", "shop" + u.userId);
            sessions.put(id, st);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("IMgroupId", st.get("IMgroupId"));
        m.put("streamId", num(st.get("streamId")));
        m.put("streamingUrl", st.get("streamUrl"));
        m.put("streamName", st.get("streamName"));
        m.put("status", num(st.get("status")));
        m.put("appUserId", Integer.valueOf(u.userId));
        return m;
    }

    /** "2" is live, "3" finished; a finished session does not go live again. */
    private Object changeStatus(String streamId, String status) {
        Map<String, Object> st = session(streamId);
        if (!"2".equals(status) && !"3".equals(status)) {
            throw new Fail("状态错误");
        }
        if (num(st.get("status")) == 3 && st.get("shopOwner") == null) {
            throw new Fail("该课程已完成直播");
        }
        st.put("status", Integer.valueOf(status));
        return WalletModule.done("2".equals(status) ? "开始直播" : "直播已结束");
    }

    // ---- video groups: the first video, the group's videos, online teachers, comments

    private Object firstVideo(Req req) {
        for (JsonObject v : list("videos")) {
            if (str(v, "videoGroupId").equals(req.str("videoGroupId"))) {
                return video(v, req.str("userId"));
            }
        }
        throw new Fail("该视频组暂无视频");
    }

    private Object groupVideos(Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject v : list("videos")) {
            if (str(v, "videoGroupId").equals(req.str("videoGroupId"))) {
                rows.add(video(v, req.str("userId")));
            }
        }
        return WalletModule.page(req, rows);
    }

    private Map<String, Object> video(JsonObject v, String userId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("videoId", v.get("videoId").getAsInt());
        m.put("videoName", str(v, "videoName"));
        m.put("videoUrl", str(v, "videoUrl"));
        m.put("videoIcon", s.img(str(v, "videoIcon")));
        m.put("moneyNeed", v.get("moneyNeed").getAsDouble());
        m.put("isPay", buyers("video", str(v, "videoId")).contains(userId) ? 1 : 0);
        m.put("organiseTypeId", v.get("organiseTypeId").getAsInt());
        m.put("professionId", v.get("professionId").getAsInt());
        m.put("professionCode", str(v, "professionCode"));
        m.put("praiseCount", v.get("praiseCount").getAsInt());
        m.put("videoSummary", str(v, "videoSummary"));
        m.put("createTime", str(v, "createTime"));
        return m;
    }

    private JsonObject videoById(String videoId) {
        for (JsonObject v : list("videos")) {
            if (str(v, "videoId").equals(videoId)) {
                return v;
            }
        }
        throw new Fail("视频不存在");
    }

    private Object createVideoOrder(Req req) {
        JsonObject v = videoById(req.str("videoId"));
        if (v.get("moneyNeed").getAsDouble() <= 0) {
            throw new Fail("该视频免费");
        }
        return createOrder(req, "video", v.get("moneyNeed").getAsString());
    }

    @SuppressWarnings("unchecked")
    private Object payVideoOrder(Req req) {
        Map<String, Object> order = (Map<String, Object>) orders().get(req.str("orderId"));
        if (order == null || !"video".equals(order.get("kind"))) {
            throw new Fail("订单不存在");
        }
        return payOrder(req);
    }

    private Object onlineTeachers(Req req) {
        String code = req.str("professionCode");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject t : list("teachers")) {
            if (!blank(req.str("organiseTypeId")) && !str(t, "organiseTypeId").equals(req.str("organiseTypeId"))) {
                continue;
            }
            if (!blank(code) && !str(t, "professionCode").startsWith(code)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("personnelId", t.get("personnelId").getAsInt());
            m.put("personnelName", str(t, "personnelName"));
            m.put("personnelIcon", s.img(str(t, "personnelIcon")));
            m.put("personnelDetail", str(t, "personnelDetail"));
            m.put("professionCode", str(t, "professionCode"));
            m.put("professionId", t.get("professionId").getAsInt());
            m.put("userId", t.get("userId").getAsInt());
            rows.add(m);
        }
        return WalletModule.page(req, rows);
    }

    /** The video's comments, newest first. */
    private Object videoComments(Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Map<String, Object> c = comments.get(i);
            if (String.valueOf(num(c.get("videoId"))).equals(req.str("videoId"))) {
                User u = s.user(String.valueOf(c.get("userId")));
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("commentHead", u == null ? null : s.img(u.headPicture));
                m.put("commentName", u == null ? "" : u.userName);
                m.put("score", num(c.get("score")));
                m.put("commentContent", c.get("commentContent"));
                m.put("createTime", c.get("createTime"));
                rows.add(m);
            }
        }
        return WalletModule.page(req, rows);
    }

    /** The commenter's id comes as commentId; the score is 1 to 5 stars. */
    private Object addComment(Req req) {
        User u = user(req.str("commentId"));
        videoById(req.str("videoId"));
        if (blank(req.str("commentContent"))) {
            throw new Fail("请输入评论内容");
        }
        int score = req.intv("score", 0);
        if (score < 1 || score > 5) {
            throw new Fail("请评分");
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("videoId", req.intv("videoId", 0));
        c.put("userId", u.userId);
        c.put("commentContent", req.str("commentContent"));
        c.put("score", score);
        c.put("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        comments.add(c);
        return WalletModule.done("评论成功");
    }

    // ---- helpers

    private User user(String userId) {
        User u = userId == null ? null : s.user(userId);
        if (u == null) {
            throw new Fail("请先登录");
        }
        return u;
    }

    private Map<String, Object> session(String streamId) {
        Map<String, Object> st = streamId == null ? null : sessions.get(parse(streamId));
        if (st == null) {
            throw new Fail("该直播已下架,请观看其他直播");
        }
        return st;
    }

    private Map<String, Object> course(String streamClassId) {
        Map<String, Object> c = streamClassId == null ? null : courses.get(parse(streamClassId));
        if (c == null) {
            throw new Fail("课程不存在");
        }
        return c;
    }

    private Map<String, Object> host(Map<String, Object> course) {
        return hosts.get(num(course.get("hostId")));
    }

    private static Integer parse(String id) {
        try {
            return Integer.valueOf(id.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : o == null ? 0 : (int) Double.parseDouble(o.toString());
    }

    private Map<String, Object> copy(JsonObject o) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonNull()) {
                m.put(e.getKey(), null);
            } else if (v.getAsJsonPrimitive().isNumber()) {
                m.put(e.getKey(), v.getAsNumber().intValue());
            } else {
                m.put(e.getKey(), v.getAsString());
            }
        }
        return m;
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = seed.getAsJsonArray(name);
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }
}
