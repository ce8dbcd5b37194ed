/* Stand-in for the company's home-page service (the seed_sys_manage/activityHome banner, the eco
   video list, the top video groups and the jade goods of the welfare action /jade/order/forGoods).
   The banner, the videos and the welfare action's goods come from /standin/home.json; the goods and
   video groups are those of /standin/jade.json and /standin/video.json, so their detail screens
   find them. The home's other sections are served by the welfare, K-street and supermarket
   modules. */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeModule implements Module {

    private JsonObject seed;
    private JsonObject video;
    private JsonObject jade;
    private Store s;

    @Override
    public void register(Router r, Store s) {
        this.s = s;
        this.seed = Store.seed("home.json", JsonObject.class);
        this.video = Store.seed("video.json", JsonObject.class);
        this.jade = Store.seed("jade.json", JsonObject.class);
        r.add("seed_sys_manage/activityHome/activityPic", this::banners);
        r.add("seed_sys_manage/getEcoVideoList", req -> videos());
        r.add("seed_sys_manage/getTopGroupList", this::topGroups);
        r.add("/jade/order/forGoods", this::welfareGoods);
    }

    /** The banners of the request's area, at most "size" of them. */
    private Object banners(Req req) {
        String areaCode = req.str("areaCode");
        int size = req.size();
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (out.size() >= size) {
                break;
            }
            if (areaCode != null && !areaCode.isEmpty() && !Store.inArea(areaCode, str(b, "areaCode"))) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", b.get("id").getAsInt());
            m.put("name", str(b, "name"));
            m.put("type", str(b, "type"));
            m.put("pic", s.img(str(b, "pic")));
            out.add(m);
        }
        return out;
    }

    private Object videos() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("videoName", str(v, "videoName"));
            m.put("coverPath", s.img(str(v, "cover")));
            m.put("videoPath", s.baseUrl + "video/" + str(v, "video") + ".mp4");
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("videoList", list);
        return data;
    }

    /** The video groups of the organise type, most praised first. */
    private Object topGroups(Req req) {
        String type = req.str("organiseTypeId");
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement e : video.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (type == null || type.equals(str(g, "organiseTypeId"))) {
                groups.add(g);
            }
        }
        groups.sort(Comparator.comparingInt((JsonObject g) -> g.get("praiseNum").getAsInt()).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject g : groups.subList(0, Math.min(groups.size(), req.size()))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("organiseTypeId", g.get("organiseTypeId").getAsInt());
            m.put("videoGroupId", g.get("videoGroupId").getAsInt());
            m.put("videoGroupName", str(g, "videoGroupName"));
            m.put("videoGroupIcon", s.img(str(g, "videoGroupIcon")));
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("groupList", list);
        return data;
    }

    /** The jade goods of the welfare action, in the seed's order, exchanged for points. */
    private Object welfareGoods(Req req) {
        Map<Integer, JsonObject> byId = new LinkedHashMap<>();
        for (JsonElement e : jade.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            byId.put(g.get("goodsId").getAsInt(), g);
        }
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("welfareGoodsIds")) {
            JsonObject g = byId.get(e.getAsInt());
            if (g != null) {
                goods.add(g);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject g : page(goods, req)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("goodsId", g.get("goodsId").getAsInt());
            m.put("goodsName", str(g, "goodsName"));
            m.put("imgUrl", s.img(g.getAsJsonArray("pics").get(0).getAsString()));
            m.put("integral", g.get("integral").getAsInt());
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goodsList", list);
        return data;
    }

    private static List<JsonObject> page(List<JsonObject> all, Req req) {
        int size = req.size();
        int from = Math.min(all.size(), (req.page() - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
