/* Stand-in for the company's cook service (AppCookServerAPI, /cook/...): organisations on the map
   and in a list, their introduction, dishes, activities, door services, chefs and chef videos,
   dish comments, and adding dishes to the cart. Seed data: /standin/cook.json. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CookModule implements Module {

    private JsonObject seed;
    private Store s;

    @Override
    public void register(Router r, Store s) {
        this.s = s;
        this.seed = Store.seed("cook.json", JsonObject.class);
        r.add("/cook/organise/getOrgListInMap", req -> orgListInMap(list("orgs"), req));
        r.add("/cook/organise/getOrgListInPage", this::orgListInPage);
        r.add("/cook/organise/getOrgInfoById", this::orgInfo);
        r.add("/cook/organise/getOrgSummaryById", this::orgSummary);
        r.add("/cook/organise/getOrgGoodTypeById", this::goodTypes);
        r.add("/cook/goods/getGoodsList", this::goodsList);
        r.add("/cook/goods/getGoodsInfoById", this::goodsInfo);
        r.add("/cook/goodsComments/getMoreComments", this::moreComments);
        r.add("/cook/goods/getArrivalServiceById", this::doorServices);
        r.add("/cook/organise/getOrgActiveListById", this::activeList);
        r.add("/cook/active/getActiveDetail", this::activeDetail);
        r.add("/cook/active/getActiveGoodsById", req -> activeGoods(req, "goods"));
        r.add("/cook/active/getActiveGoodsGroupById", req -> activeGoods(req, "groupGoods"));
        r.add("/cook/organise/getOrgUserById", this::chefs);
        r.add("/cook/organise/getUserInfoById", this::chefInfo);
        r.add("/cook/video/getVideoGroupListByUser", this::chefVideos);
        r.add("/cook/video/getGroupDetailById", this::videoDetail);
        r.add("/cook/video/getVideoListById", this::videoEpisodes);
        r.add("/cook/video/getGoodsLinkedByVideo", this::videoGoods);
        r.add("/cook/videoClick/createVideoClick", this::videoClick);
    }

    // ---- organisations

    /** Organisations of the chosen type code within the range (metres) of the position, nearest first. */
    static List<JsonObject> orgsNear(List<JsonObject> orgs, Req req) {
        double x = num(req.str("positionX"), 118.78);
        double y = num(req.str("positionY"), 32.04);
        String range = req.str("range");
        String selectType = req.str("selectType");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : orgs) {
            if (!blank(selectType) && !selectType.equals(str(o, "typeCode"))) {
                continue;
            }
            double d = distance(x, y, o.get("x").getAsDouble(), o.get("y").getAsDouble());
            if (!blank(range) && d > num(range, 0)) {
                continue;
            }
            JsonObject c = o.deepCopy();
            c.addProperty("distance", Math.round(d));
            out.add(c);
        }
        out.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
        return out;
    }

    static Object orgListInMap(List<JsonObject> orgs, Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject o : orgsNear(orgs, req)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("x", str(o, "x"));
            m.put("y", str(o, "y"));
            m.put("organiseName", str(o, "organiseName"));
            m.put("organiseTypeId", o.get("organiseTypeId").getAsInt());
            m.put("organiseId", o.get("organiseId").getAsInt());
            rows.add(m);
        }
        return Map.of("organiseList", rows);
    }

    private Object orgListInPage(Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject o : orgsNear(list("orgs"), req)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("organiseTypeId", o.get("organiseTypeId").getAsInt());
            m.put("organiseId", o.get("organiseId").getAsInt());
            m.put("organiseImg", s.img(firstImg(o)));
            m.put("organiseName", str(o, "organiseName"));
            m.put("organiseTel", str(o, "organiseTel"));
            m.put("organiseDistance", o.get("distance").getAsDouble());
            rows.add(m);
        }
        return Map.of("organiseList", page(rows, req));
    }

    private Object orgInfo(Req req) {
        JsonObject o = org(req.str("organiseId"));
        int orgId = o.get("organiseId").getAsInt();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("organiseName", str(o, "organiseName"));
        m.put("organiseDetail", str(o, "organiseDetail"));
        m.put("organiseComment", o.get("organiseComment").getAsInt());
        m.put("chefNum", byOrg("chefs", orgId).size());
        m.put("cookedFoodNum", byOrg("goods", orgId).size());
        List<Map<String, Object>> imgs = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("imgs")) {
            imgs.add(Map.of("imgUrl", s.img(e.getAsString())));
        }
        m.put("imgList", imgs);
        return Map.of("orgInfo", m);
    }

    private Object orgSummary(Req req) {
        JsonObject o = org(req.str("organiseId"));
        return Map.of("orgSummary", Map.of("organiseSummary", str(o, "organiseSummary")));
    }

    // ---- dishes

    private Object goodTypes(Req req) {
        JsonObject o = org(req.str("organiseId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject c : byOrg("catalogs", o.get("organiseId").getAsInt())) {
            rows.add(Map.of("catalogId", c.get("catalogId").getAsInt(), "catalogName", str(c, "catalogName")));
        }
        return Map.of("list", rows);
    }

    /** Dishes of one catalog (isGroup "0"), or the organisation's group dishes (isGroup "1"), paged by 10. */
    private Object goodsList(Req req) {
        JsonObject o = org(req.str("organiseId"));
        boolean group = "1".equals(req.str("isGroup"));
        int catalogId = req.intv("catalogId", -1);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject g : byOrg("goods", o.get("organiseId").getAsInt())) {
            boolean isGroup = g.get("isGroup").getAsInt() == 1;
            if (group ? isGroup : (!isGroup && g.get("catalogId").getAsInt() == catalogId)) {
                rows.add(goodsRow(g));
            }
        }
        return Map.of("list", page(rows, req));
    }

    private Map<String, Object> goodsRow(JsonObject g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("organiseTypeId", 12);
        m.put("goodsId", g.get("goodsId").getAsInt());
        m.put("goodsImg", s.img(str(g, "goodsImg")));
        m.put("goodsName", str(g, "goodsName"));
        m.put("price", str(g, "price"));
        m.put("sellNum", g.get("sellNum").getAsInt());
        return m;
    }

    private Object goodsInfo(Req req) {
        JsonObject g = dishOrService(req.str("goodsId"));
        JsonObject o = org(str(g, "organiseId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("goodsId", g.get("goodsId").getAsInt());
        m.put("organiseId", g.get("organiseId").getAsInt());
        m.put("isGroup", g.get("isGroup").getAsInt());
        m.put("price", str(g, "price"));
        m.put("imgList", List.of(Map.of("imgUrl", s.img(str(g, "goodsImg")))));
        m.put("goodsName", str(g, "goodsName"));
        m.put("score", g.get("score").getAsDouble());
        m.put("organiseName", str(o, "organiseName"));
        m.put("goodsDetail", str(g, "goodsDetail"));
        m.put("goodsImg", s.img(str(g, "goodsImg")));
        List<JsonObject> comments = comments(g.get("goodsId").getAsInt());
        m.put("goodsAppraise", comments.isEmpty() ? Map.of("userName", "") : Map.of("userName", str(comments.get(0), "userName"),
                "headImg", s.img(str(comments.get(0), "headImg")), "appraiseContent", str(comments.get(0), "appraiseContent")));
        return Map.of("goodsInfo", m);
    }

    private Object moreComments(Req req) {
        JsonObject g = goods(req.str("goodsId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject c : comments(g.get("goodsId").getAsInt())) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("headImg", str(c, "headImg") + ".png"); // a file name: the app puts the picture host before it
            m.put("userName", str(c, "userName"));
            m.put("appraiseContent", str(c, "appraiseContent"));
            m.put("praiseNum", c.get("praiseNum").getAsInt());
            rows.add(m);
        }
        return page(rows, req);
    }

    private List<JsonObject> comments(int goodsId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list("goodsComments")) {
            if (c.get("goodsId").getAsInt() == goodsId) {
                out.add(c);
            }
        }
        return out;
    }

    // ---- door services, sorted by the chosen label: 0 seed order, 1 nearest, 2 best score, 3 most praised

    private Object doorServices(Req req) {
        JsonObject o = org(req.str("organiseId"));
        List<JsonObject> rows = byOrg("services", o.get("organiseId").getAsInt());
        String sort = req.str("sort");
        if ("1".equals(sort)) {
            rows.sort(Comparator.comparingDouble(e -> e.get("distance").getAsDouble()));
        } else if ("2".equals(sort)) {
            rows.sort(Comparator.comparingDouble((JsonObject e) -> e.get("score").getAsDouble()).reversed());
        } else if ("3".equals(sort)) {
            rows.sort(Comparator.comparingInt((JsonObject e) -> e.get("praiseNum").getAsInt()).reversed());
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject e : rows) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("organiseTypeId", 12);
            m.put("serviceId", e.get("serviceId").getAsInt());
            m.put("serviceImg", s.img(str(e, "serviceImg")));
            m.put("serviceName", str(e, "serviceName"));
            m.put("praiseNum", e.get("praiseNum").getAsInt());
            m.put("sellNum", e.get("sellNum").getAsInt());
            m.put("score", e.get("score").getAsDouble());
            m.put("price", str(e, "price"));
            out.add(m);
        }
        return Map.of("list", page(out, req));
    }

    // ---- activities

    private Object activeList(Req req) {
        JsonObject o = org(req.str("organiseId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject a : byOrg("actives", o.get("organiseId").getAsInt())) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("activeId", a.get("activeId").getAsInt());
            m.put("activeImg", s.img(str(a, "activeImg")));
            m.put("activeName", str(a, "activeName"));
            m.put("startTime", str(a, "startTime"));
            m.put("endTime", str(a, "endTime"));
            rows.add(m);
        }
        return Map.of("list", page(rows, req));
    }

    private Object activeDetail(Req req) {
        JsonObject a = active(req.str("avtiveId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("activeImg", s.img(str(a, "activeImg")));
        m.put("activeDetail", str(a, "activeDetail"));
        m.put("avtiveName", str(a, "activeName"));
        m.put("startTime", str(a, "startTime"));
        m.put("endTime", str(a, "endTime"));
        return Map.of("activeInfo", m);
    }

    private Object activeGoods(Req req, String which) {
        JsonObject a = active(req.str("avtiveId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement id : a.getAsJsonArray(which)) {
            JsonObject g = goods(id.getAsString());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("organiseTypeId", 12);
            m.put("goodsId", g.get("goodsId").getAsInt());
            m.put("goodsImg", s.img(str(g, "goodsImg")));
            m.put("goodsName", str(g, "goodsName"));
            m.put("price", str(g, "price"));
            rows.add(m);
        }
        return page(rows, req);
    }

    // ---- chefs and their videos

    private Object chefs(Req req) {
        JsonObject o = org(req.str("organiseId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject c : byOrg("chefs", o.get("organiseId").getAsInt())) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("organiseTypeId", 12);
            m.put("personnelId", c.get("personnelId").getAsInt());
            m.put("personnelImg", s.img(str(c, "personnelImg")));
            m.put("personnelName", str(c, "personnelName"));
            m.put("score", c.get("score").getAsDouble());
            m.put("personnelDetail", str(c, "personnelDetail"));
            rows.add(m);
        }
        return Map.of("list", page(rows, req));
    }

    private Object chefInfo(Req req) {
        JsonObject c = find("chefs", "personnelId", req.str("personnelId"), "该厨师不存在");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("personnelPortrait", s.img(str(c, "personnelImg")));
        m.put("personnelName", str(c, "personnelName"));
        m.put("personnelScore", c.get("score").getAsDouble());
        m.put("profession", str(c, "profession"));
        m.put("summary", str(c, "personnelDetail"));
        return Map.of("userInfo", m);
    }

    private Object chefVideos(Req req) {
        String personnelId = req.str("personnelId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject v : list("videos")) {
            if (!str(v, "personnelId").equals(personnelId)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("videoNeed", v.get("videoNeed").getAsDouble());
            m.put("isPay", LiveModule.boughtVideo(s, str(v, "videoId"), req.str("userId")) ? 1 : 0);
            m.put("videoName", str(v, "videoName"));
            m.put("videoScore", (double) likes(v));
            m.put("videoId", v.get("videoId").getAsInt());
            m.put("videoSummary", str(v, "videoSummary"));
            m.put("organiseTypeId", 12);
            m.put("videoIcon", s.img(str(v, "videoIcon")));
            m.put("videoNum", v.getAsJsonArray("episodes").size());
            rows.add(m);
        }
        return Map.of("list", page(rows, req));
    }

    /** A video group, or the group holding the given episode. */
    private JsonObject video(String videoId) {
        for (JsonObject v : list("videos")) {
            if (str(v, "videoId").equals(videoId)) {
                return v;
            }
            for (JsonElement e : v.getAsJsonArray("episodes")) {
                if (str(e.getAsJsonObject(), "videoId").equals(videoId)) {
                    return v;
                }
            }
        }
        throw new Fail("该视频不存在");
    }

    private Object videoDetail(Req req) {
        JsonObject v = video(req.str("videoId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isClick", likers(v).contains(req.str("userId")) ? 1 : 0);
        m.put("viewNum", EduModule.views(s, str(v, "videoId")));
        m.put("videoName", str(v, "videoName"));
        m.put("videoScore", likes(v));
        m.put("organiseTypeId", 12);
        m.put("videoId", v.get("videoId").getAsInt());
        m.put("videoSummary", str(v, "videoSummary"));
        m.put("videoNum", v.getAsJsonArray("episodes").size());
        return m;
    }

    private Object videoEpisodes(Req req) {
        JsonObject v = video(req.str("videoId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : v.getAsJsonArray("episodes")) {
            JsonObject ep = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("organiseTypeId", 12);
            m.put("videoId", ep.get("videoId").getAsInt());
            m.put("videoIcon", s.img(str(ep, "videoIcon")));
            m.put("videoUrl", s.baseUrl + str(ep, "videoUrl").substring(1));
            m.put("videoName", str(ep, "videoName"));
            m.put("videoSummary", str(ep, "videoSummary"));
            rows.add(m);
        }
        return Map.of("list", rows);
    }

    /** The dishes linked to the video. */
    private Object videoGoods(Req req) {
        JsonObject v = video(req.str("videoId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement id : v.getAsJsonArray("goods")) {
            JsonObject g = goods(id.getAsString());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("organiseTypeId", 12);
            m.put("videoId", g.get("goodsId").getAsInt());
            m.put("videoIcon", s.img(str(g, "goodsImg")));
            m.put("videoName", str(g, "goodsName"));
            m.put("videoSummary", "¥" + str(g, "price"));
            rows.add(m);
        }
        return Map.of("list", rows);
    }

    @SuppressWarnings("unchecked")
    private List<String> likers(JsonObject v) {
        return (List<String>) s.area("cook").computeIfAbsent("likes:" + str(v, "videoId"), k -> new ArrayList<String>());
    }

    private int likes(JsonObject v) {
        return v.get("videoScore").getAsInt() + likers(v).size();
    }

    private Object videoClick(Req req) {
        String userId = req.str("userId");
        if (s.user(userId) == null) {
            throw new Fail("请先登录");
        }
        List<String> likers = likers(video(req.str("videoId")));
        if (likers.contains(userId)) {
            throw new Fail("您已经点过赞了");
        }
        likers.add(userId);
        return null;
    }

    // ---- cart

    /** Adds the dish to the user's cook cart; the same dish again raises its count. */
    @SuppressWarnings("unchecked")
    private Object addToCart(Req req) {
        String userId = req.str("userId");
        if (s.user(userId) == null) {
            throw new Fail("请先登录");
        }
        JsonObject g = goods(req.str("goodsId"));
        int num = Math.max(1, req.intv("goodsNum", 1));
        List<Map<String, Object>> cart = (List<Map<String, Object>>) s.area("cart").computeIfAbsent("cook:" + userId, k -> new ArrayList<Map<String, Object>>());
        for (Map<String, Object> line : cart) {
            if (line.get("goodsId").equals(g.get("goodsId").getAsInt())) {
                line.put("buyNum", (Integer) line.get("buyNum") + num);
                return Map.of("result", 1);
            }
        }
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("shoppingId", Integer.valueOf(s.newId()));
        line.put("goodsId", g.get("goodsId").getAsInt());
        line.put("organiseId", g.get("organiseId").getAsInt());
        line.put("isGroup", g.get("isGroup").getAsInt());
        line.put("goodsName", str(g, "goodsName"));
        line.put("goodsImg", str(g, "goodsImg"));
        line.put("goodsPrice", str(g, "price"));
        line.put("buyNum", num);
        cart.add(line);
        return Map.of("result", 1);
    }

    // ---- helpers

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = seed.getAsJsonArray(name);
        for (JsonElement e : a) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private List<JsonObject> byOrg(String name, int organiseId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(name)) {
            if (o.get("organiseId").getAsInt() == organiseId) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject find(String name, String key, String value, String missing) {
        for (JsonObject o : list(name)) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        throw new Fail(missing);
    }

    private JsonObject org(String organiseId) {
        return find("orgs", "organiseId", organiseId, "该机构不存在");
    }

    private JsonObject goods(String goodsId) {
        return find("goods", "goodsId", goodsId, "该商品不存在");
    }

    /**
     * A dish, or a door service in a dish's fields: the door services open the dish detail with
     * their id (the seed keeps the service ids apart from the dish ids).
     */
    private JsonObject dishOrService(String goodsId) {
        for (JsonObject e : list("services")) {
            if (str(e, "serviceId").equals(goodsId)) {
                JsonObject g = e.deepCopy();
                g.addProperty("goodsId", e.get("serviceId").getAsInt());
                g.addProperty("isGroup", 1);
                g.addProperty("goodsName", str(e, "serviceName"));
                g.addProperty("goodsImg", str(e, "serviceImg"));
                g.addProperty("goodsDetail", str(e, "serviceDetail"));
                return g;
            }
        }
        return goods(goodsId);
    }

    private JsonObject active(String activeId) {
        return find("actives", "activeId", activeId, "该活动不存在");
    }

    private static String firstImg(JsonObject o) {
        JsonArray imgs = o.getAsJsonArray("imgs");
        return imgs.size() == 0 ? "cook_org" : imgs.get(0).getAsString();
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

    private static double num(String v, double def) {
        try {
            return blank(v) ? def : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    /** Metres between two longitude/latitude points. */
    static double distance(double lng1, double lat1, double lng2, double lat2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }
}
