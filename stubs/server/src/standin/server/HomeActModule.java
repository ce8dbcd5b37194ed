/* Stand-in for the company's home-page service (AppHomeAPI's seed_sys_manage/activityHome/
   pageActivityList): the "more activities" of a type (10 education, 12 cook, 15 contests) in an
   area, paged. Which activity shows in which area: /standin/home_act.json; their pictures and
   summaries are those of the activities the detail screens load (edu.json homeActives, cook.json
   actives, act.json actives). */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeActModule implements Module {

    private Store s;
    private JsonObject seed;
    private final Map<String, JsonObject> details = new LinkedHashMap<>();

    @Override
    public void register(Router r, Store s) {
        this.s = s;
        this.seed = Store.seed("home_act.json", JsonObject.class);
        keep("10", Store.seed("edu.json", JsonObject.class), "homeActives", "activeId", "activePic", "activeSummary");
        keep("12", Store.seed("cook.json", JsonObject.class), "actives", "activeId", "activeImg", "activeDetail");
        keep("15", Store.seed("act.json", JsonObject.class), "actives", "activiId", "img", "activeSummary");
        r.add("/seed_sys_manage/activityHome/pageActivityList", this::list);
    }

    /** Keeps each activity of the source as {pic, summary} under "type:id". */
    private void keep(String type, JsonObject source, String name, String idKey, String picKey, String summaryKey) {
        for (JsonElement e : source.getAsJsonArray(name)) {
            JsonObject a = e.getAsJsonObject();
            JsonObject d = new JsonObject();
            d.addProperty("pic", a.get(picKey).getAsString());
            d.addProperty("summary", a.get(summaryKey).getAsString());
            details.put(type + ":" + a.get(idKey).getAsString(), d);
        }
    }

    private Object list(Req req) {
        String type = req.str("organiseTypeId");
        String areaCode = req.str("areaCode");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("actives")) {
            JsonObject a = e.getAsJsonObject();
            if (!a.get("organiseTypeId").getAsString().equals(type) || !Store.inArea(areaCode, a.get("areaCode").getAsString())) {
                continue;
            }
            JsonObject d = details.get(type + ":" + a.get("activeId").getAsString());
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("organiseTypeId", a.get("organiseTypeId").getAsInt());
            m.put("organiseId", a.get("organiseId").getAsInt());
            m.put("activeId", a.get("activeId").getAsInt());
            m.put("activePic", s.img(d.get("pic").getAsString()));
            m.put("activeSummary", d.get("summary").getAsString());
            rows.add(m);
        }
        return WalletModule.page(req, rows);
    }
}
