/* Stand-in for the company's video and live-class service (AppVideoAPI's seed_sys_manage/videoModule
   and class lists, and AppEducationServerAPI's /education/streaming and /education/liveOrder): the
   profession tree, video groups, live streams of a category, an organisation or a class type,
   home-visit teachers and their labels, and buying a live stream with the wallet and the pay
   password. Seed data: /standin/video.json. */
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

public class VideoModule implements Module {

    private JsonObject seed;
    private Store s;

    @Override
    public void register(Router r, Store s) {
        this.s = s;
        this.seed = Store.seed("video.json", JsonObject.class);
        r.add("/seed_sys_manage/videoModule/getProfession", this::professions);
        r.add("/seed_sys_manage/videoModule/getVideoGroup", this::groups);
        r.add("/seed_sys_manage/videoModule/getOnLine", req -> streams(req, "professionCode"));
        r.add("/seed_sys_manage/liveList.do", req -> streams(req, "classType"));
        r.add("/seed_sys_manage/organiseList.do", this::organisations);
        r.add("/seed_sys_manage/teachingOnline.do", this::homeTeachers);
        r.add("/seed_sys_manage/getLabelList.do", req -> seed.getAsJsonArray("labels"));
        r.add("/education/streaming/getProfessionList", this::orgProfessions);
        r.add("/education/streaming/getCastListByOrgId", this::orgStreams);
        r.add("/education/liveOrder/createOrder", this::createOrder);
        r.add("/education/liveOrder/livePay", this::livePay);
    }

    // ---- professions: parentId "" gives a domain's top level, otherwise the children of that id

    private Object professions(Req req) {
        String parentId = req.str("parentId") == null ? "" : req.str("parentId");
        String organiseTypeId = req.str("organiseTypeId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject p : list("professions")) {
            if (str(p, "parentId").equals(parentId) && (blank(organiseTypeId) || str(p, "organiseTypeId").equals(organiseTypeId))) {
                rows.add(professionRow(p));
            }
        }
        return rows;
    }

    private Map<String, Object> professionRow(JsonObject p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("organiseTypeId", p.get("organiseTypeId").getAsInt());
        m.put("professionId", p.get("professionId").getAsInt());
        m.put("professionCode", str(p, "professionCode"));
        m.put("professionName", str(p, "professionName"));
        m.put("imgUrl", s.img(str(p, "img")));
        return m;
    }

    private Object groups(Req req) {
        String code = req.str("professionCode");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject g : list("groups")) {
            if (!blank(code) && !str(g, "professionCode").startsWith(code)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("videoGroupName", str(g, "videoGroupName"));
            m.put("organiseId", g.get("organiseId").getAsInt());
            m.put("videoGroupIcon", s.img(str(g, "videoGroupIcon")));
            m.put("videoGroupId", g.get("videoGroupId").getAsInt());
            m.put("praiseNum", g.get("praiseNum").getAsInt());
            m.put("professionId", 0);
            m.put("videoGroupSummary", str(g, "videoGroupSummary"));
            rows.add(m);
        }
        return page(rows, req);
    }

    // ---- live streams

    /** Streams of the domain filtered by a profession code prefix, a class type and an organisation. */
    private Object streams(Req req, String by) {
        String organiseTypeId = req.str("organiseTypeId");
        String code = req.str("professionCode");
        String classType = req.str("classType");
        String organiseId = req.str("organiseId");
        String userId = req.str("userId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject st : streams(s)) {
            if (!blank(organiseTypeId) && !str(st, "organiseTypeId").equals(organiseTypeId)) {
                continue;
            }
            if (!blank(code) && !str(st, "professionCode").startsWith(code)) {
                continue;
            }
            if ("classType".equals(by) && !blank(classType) && !str(st, "classType").equals(classType)) {
                continue;
            }
            if (!blank(organiseId) && !str(st, "organiseId").equals(organiseId)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("status", st.get("status").getAsInt());
            m.put("personnelName", str(st, "userName"));
            m.put("professionName", professionName(str(st, "professionCode")));
            m.put("liveStreamingClassId", str(st, "streamClassId"));
            m.put("praiseCount", st.get("praiseCount").getAsInt());
            m.put("liveStreamingId", st.get("streamId").getAsInt());
            m.put("organiseTypeId", st.get("organiseTypeId").getAsInt());
            m.put("moneyNeed", st.get("moneyNeed").getAsDouble());
            m.put("liveStreamingName", str(st, "streamName"));
            m.put("personnelId", st.get("personnelId").getAsInt());
            m.put("startTime", str(st, "startTime"));
            m.put("endTime", str(st, "endTime"));
            m.put("videoIcon", s.img(str(st, "videoIcon")));
            m.put("personnelIcon", s.img("head"));
            m.put("liveStreamingClassName", str(st, "streamClassName"));
            m.put("isPay", paid(userId, st) ? 1 : 0);
            m.put("isAppoint", m.get("isPay"));
            rows.add(m);
        }
        return page(rows, req);
    }

    private String professionName(String code) {
        for (JsonObject p : list("professions")) {
            if (str(p, "professionCode").equals(code)) {
                return str(p, "professionName");
            }
        }
        return "";
    }

    /** A free stream counts as paid. */
    private boolean paid(String userId, JsonObject st) {
        return st.get("moneyNeed").getAsDouble() <= 0 || buyers(str(st, "streamId")).contains(userId);
    }

    @SuppressWarnings("unchecked")
    private Set<String> buyers(String streamId) {
        return (Set<String>) s.area("liveBuyers").computeIfAbsent(streamId, k -> new LinkedHashSet<String>());
    }

    /** The second- and third-level professions of the organisation's streams, then "全部" (all). */
    private Object orgProfessions(Req req) {
        String organiseId = req.str("organiseId");
        Map<String, Map<String, Object>> parents = new LinkedHashMap<>();
        for (JsonObject st : streams(s)) {
            if (!str(st, "organiseId").equals(organiseId) || blank(str(st, "professionId"))) {
                continue;
            }
            JsonObject child = profession(str(st, "professionId"));
            JsonObject parent = profession(str(child, "parentId"));
            Map<String, Object> row = parents.computeIfAbsent(str(parent, "professionId"), k -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("professionName", str(parent, "professionName"));
                m.put("firstCurrent", false);
                m.put("childrenList", new ArrayList<Map<String, Object>>());
                return m;
            });
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> children = (List<Map<String, Object>>) row.get("childrenList");
            boolean known = false;
            for (Map<String, Object> c : children) {
                known |= c.get("professionId").equals(child.get("professionId").getAsInt());
            }
            if (!known) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("professionId", child.get("professionId").getAsInt());
                c.put("professionName", str(child, "professionName"));
                c.put("secondCurrent", false);
                children.add(c);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>(parents.values());
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("professionName", "全部");
        all.put("firstCurrent", false);
        all.put("childrenList", new ArrayList<>());
        rows.add(all);
        return rows;
    }

    private JsonObject profession(String id) {
        for (JsonObject p : list("professions")) {
            if (str(p, "professionId").equals(id)) {
                return p;
            }
        }
        throw new Fail("专业不存在");
    }

    /** The organisation's streams, by a keyword in the name and a third-level profession. */
    private Object orgStreams(Req req) {
        String organiseId = req.str("organiseId");
        String keyWord = req.str("keyWord");
        String professionId = req.str("professionId");
        String userId = req.str("userId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject st : streams(s)) {
            if (!str(st, "organiseId").equals(organiseId)) {
                continue;
            }
            if (!blank(keyWord) && !str(st, "streamName").contains(keyWord)) {
                continue;
            }
            if (!blank(professionId) && !str(st, "professionId").equals(professionId)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("isPay", buyers(str(st, "streamId")).contains(userId) ? 1 : 0);
            m.put("needPay", st.get("moneyNeed").getAsDouble() > 0 ? 1 : 0);
            m.put("moneyNeed", st.get("moneyNeed").getAsDouble());
            m.put("streamId", st.get("streamId").getAsInt());
            m.put("praiseCount", st.get("praiseCount").getAsInt());
            m.put("streamClassId", str(st, "streamClassId"));
            m.put("videoIcon", s.img(str(st, "videoIcon")));
            m.put("userName", str(st, "userName"));
            m.put("streamName", str(st, "streamName"));
            m.put("liveStreamingName", str(st, "streamName"));
            m.put("status", st.get("status").getAsInt());
            m.put("startTime", str(st, "startTime"));
            rows.add(m);
        }
        return page(rows, req);
    }

    // ---- buying a stream

    private JsonObject stream(String streamId) {
        for (JsonObject st : streams(s)) {
            if (str(st, "streamId").equals(streamId)) {
                return st;
            }
        }
        throw new Fail("直播不存在");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> orders() {
        return s.area("liveOrders");
    }

    private Object createOrder(Req req) {
        User u = s.user(req.str("userId"));
        if (u == null) {
            throw new Fail("请先登录");
        }
        JsonObject st = stream(req.str("videoId"));
        if (buyers(str(st, "streamId")).contains(u.userId)) {
            throw new Fail("您已购买过该直播");
        }
        String orderId = s.newId();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", Integer.valueOf(orderId));
        order.put("orderNo", "L" + orderId);
        order.put("factPaySum", new BigDecimal(str(st, "moneyNeed")).setScale(2).toPlainString());
        order.put("userId", u.userId);
        order.put("streamId", str(st, "streamId"));
        order.put("state", "unpaid");
        orders().put(orderId, order);
        Map<String, Object> data = new LinkedHashMap<>(order);
        data.remove("userId");
        data.remove("streamId");
        data.remove("state");
        return data;
    }

    @SuppressWarnings("unchecked")
    private Object livePay(Req req) {
        User u = s.user(req.str("userId"));
        if (u == null) {
            throw new Fail("请先登录");
        }
        Map<String, Object> order = (Map<String, Object>) orders().get(req.str("orderId"));
        if (order == null || !u.userId.equals(order.get("userId"))) {
            throw new Fail("订单不存在");
        }
        if (!"unpaid".equals(order.get("state"))) {
            throw new Fail("订单已支付");
        }
        if (u.payPassword == null || !u.payPassword.equals(req.str("payPassword"))) {
            throw new Fail("支付密码错误");
        }
        BigDecimal sum = new BigDecimal((String) order.get("factPaySum"));
        if (u.myMoney.compareTo(sum) < 0) {
            throw new Fail("余额不足");
        }
        WalletModule.pay(s, u.userId, req.str("payPassword"), "3", sum, "购买直播");
        order.put("state", "paid");
        buyers((String) order.get("streamId")).add(u.userId);
        return null;
    }

    // ---- organisations and home-visit teachers

    private Object organisations(Req req) {
        Map<String, Map<String, Object>> orgs = new LinkedHashMap<>();
        for (JsonObject st : streams(s)) {
            if (!blank(req.str("organiseTypeId")) && !str(st, "organiseTypeId").equals(req.str("organiseTypeId"))) {
                continue;
            }
            orgs.computeIfAbsent(str(st, "organiseId"), k -> {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("organiseName", orgName(k));
                m.put("organise_id", Integer.valueOf(k));
                m.put("organise_type_id", st.get("organiseTypeId").getAsInt());
                return m;
            });
        }
        return new ArrayList<>(orgs.values());
    }

    private String orgName(String organiseId) {
        JsonObject edu = Store.seed("edu.json", JsonObject.class);
        for (JsonElement e : edu.getAsJsonArray("orgs")) {
            if (str(e.getAsJsonObject(), "organiseId").equals(organiseId)) {
                return str(e.getAsJsonObject(), "organiseName");
            }
        }
        return "";
    }

    /** Teachers of the domain with all the chosen labels, from the chosen organisation, within the distance. */
    private Object homeTeachers(Req req) {
        String organiseTypeId = req.str("organiseTypeId");
        String labels = req.str("labels");
        String organiseId = req.str("organiseId");
        String distance = req.str("scopeDistance");
        String px = req.str("positionX");
        String py = req.str("positionY");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject t : list("homeTeachers")) {
            if (!blank(organiseTypeId) && !str(t, "organiseTypeId").equals(organiseTypeId)) {
                continue;
            }
            if (!blank(organiseId) && !str(t, "organiseId").equals(organiseId)) {
                continue;
            }
            if (!blank(labels) && !hasLabels(t, labels)) {
                continue;
            }
            if (!blank(distance) && !blank(px) && !blank(py)) {
                double d = CookModule.distance(Double.parseDouble(px), Double.parseDouble(py),
                        Double.parseDouble(str(t, "positionX")), Double.parseDouble(str(t, "positionY")));
                if (d > Double.parseDouble(distance)) {
                    continue;
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("positionY", str(t, "positionY"));
            m.put("personnelName", str(t, "personnelName"));
            m.put("personnelId", t.get("personnelId").getAsInt());
            m.put("praiseCount", t.get("praiseCount").getAsInt());
            m.put("professionName", str(t, "professionName"));
            m.put("praiseIntegral", t.get("praiseIntegral").getAsInt());
            m.put("personnelDetail", str(t, "personnelDetail"));
            m.put("userId", t.get("userId").getAsInt());
            m.put("personnelIcon", s.img(str(t, "personnelIcon")));
            m.put("positionX", str(t, "positionX"));
            rows.add(m);
        }
        return page(rows, req);
    }

    private static boolean hasLabels(JsonObject t, String labels) {
        Set<String> own = new LinkedHashSet<>();
        for (JsonElement e : t.getAsJsonArray("labels")) {
            own.add(e.getAsString());
        }
        for (String l : labels.split(",")) {
            if (!l.trim().isEmpty() && !own.contains(l.trim())) {
                return false;
            }
        }
        return true;
    }

    // ---- helpers

    /**
     * One set of streams: the seeded ones, then those hosts created (LiveModule.createSession, with
     * their course's kind, profession, class type, host and picture), each with the status its host
     * gave it. LiveModule keeps every session in the "hostStreams" area.
     */
    static List<JsonObject> streams(Store s) {
        Map<String, JsonObject> all = new LinkedHashMap<>();
        for (JsonElement e : Store.<JsonObject>seed("video.json", JsonObject.class).getAsJsonArray("streams")) {
            all.put(str(e.getAsJsonObject(), "streamId"), e.getAsJsonObject());
        }
        for (Map.Entry<String, Object> made : s.area("hostStreams").entrySet()) {
            JsonObject session = new com.google.gson.Gson().toJsonTree(made.getValue()).getAsJsonObject();
            all.computeIfAbsent(made.getKey(), k -> session).add("status", session.get("status"));
        }
        return new ArrayList<>(all.values());
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = seed.getAsJsonArray(name);
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static <T> List<T> page(List<T> rows, Req req) {
        int size = req.size();
        int from = (req.page() - 1) * size;
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }
}
