/* Stand-in for the company's video service (AppEducationServerAPI's seed_sys_manage/videoModule
   getTypeList, getVideoBuiedByUser and getLiveBuiedByUser): the categories of bought content and a
   user's bought videos and live streams of a category, from the purchases the live and video
   modules keep (store area "liveBuyers": "video:<videoId>" and "<streamId>"). Categories:
   /standin/bought.json; videos: /standin/live.json; streams: VideoModule.streams. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BoughtModule implements Module {

    private Store s;
    private JsonObject live;

    @Override
    public void register(Router r, Store s) {
        this.s = s;
        this.live = Store.seed("live.json", JsonObject.class);
        JsonArray types = Store.<JsonObject>seed("bought.json", JsonObject.class).getAsJsonArray("types");
        r.add("/seed_sys_manage/videoModule/getTypeList", req -> types);
        r.add("/seed_sys_manage/videoModule/getVideoBuiedByUser", this::videos);
        r.add("/seed_sys_manage/videoModule/getLiveBuiedByUser", this::streams);
    }

    private Object videos(Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : live.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (!bought(req, v, "video:" + v.get("videoId").getAsString())) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("videoId", v.get("videoId").getAsInt());
            m.put("videoGroupId", v.get("videoGroupId").getAsInt());
            m.put("videoName", v.get("videoName").getAsString());
            m.put("videoIcon", s.img(v.get("videoIcon").getAsString()));
            m.put("organiseTypeId", v.get("organiseTypeId").getAsInt());
            m.put("professionCode", v.get("professionCode").getAsString());
            rows.add(m);
        }
        return WalletModule.page(req, rows);
    }

    private Object streams(Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject st : VideoModule.streams(s)) {
            if (!bought(req, st, st.get("streamId").getAsString())) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("streamId", st.get("streamId").getAsInt());
            m.put("liveStreamingName", st.get("streamName").getAsString());
            m.put("videoIcon", s.img(st.get("videoIcon").getAsString()));
            m.put("status", st.get("status").getAsInt());
            m.put("organiseTypeId", st.get("organiseTypeId").getAsInt());
            m.put("organise_id", st.get("organiseId").getAsInt());
            m.put("professionCode", st.get("professionCode").getAsString());
            rows.add(m);
        }
        return WalletModule.page(req, rows);
    }

    /** True when the request's user bought the item and it is of the request's category. */
    @SuppressWarnings("unchecked")
    private boolean bought(Req req, JsonObject item, String key) {
        if (s.user(req.str("userId")) == null) {
            throw new Fail("请先登录");
        }
        Set<String> buyers = (Set<String>) s.area("liveBuyers").get(key);
        return buyers != null && buyers.contains(req.str("userId"))
                && item.get("organiseTypeId").getAsString().equals(req.str("organiseTypeId"));
    }
}
