/* Stand-in for the company's one-to-one teaching service (seed_sys_manage/appOneToOne and
   teacherLive): teachers by course, level and time, a teacher's published time slots, buying
   slots (wallet with the pay password; Alipay and WeChat stay unpaid), the student's classes,
   their rating, and the teacher's own slots by state with cancel and publish/unpublish.
   A slot's status: 1 unsold, 2 sold, 3 rated. Seed data: /standin/one_to_one.json (with its
   teacher's login). */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OneToOneModule implements Module {

    private static final String O2O = "/seed_sys_manage/appOneToOne/";
    private static final String TL = "/seed_sys_manage/teacherLive/";

    private JsonObject seed;
    private Store s;
    /** Slots as kept state, seeded from the file. */
    private final List<Map<String, Object>> classes = new ArrayList<>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();

    @Override
    public void register(Router r, Store s) {
        this.s = s;
        this.seed = Store.seed("one_to_one.json", JsonObject.class);
        List<User> users = new com.google.gson.Gson().fromJson(seed.get("users"), new TypeToken<List<User>>() { }.getType());
        for (User u : users) {
            s.users.putIfAbsent(u.userId, u);
        }
        for (JsonElement e : seed.getAsJsonArray("classes")) {
            JsonObject c = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("oneToOneClassId", c.get("oneToOneClassId").getAsInt());
            m.put("personnelId", c.get("personnelId").getAsInt());
            m.put("oneToOneClassName", c.get("oneToOneClassName").getAsString());
            m.put("startTime", c.get("startTime").getAsString());
            m.put("endTime", c.get("endTime").getAsString());
            m.put("money", c.get("money").getAsDouble());
            m.put("publishState", c.get("publishState").getAsInt());
            m.put("status", 1);
            classes.add(m);
        }
        s.area("oneToOne").put("module", this);
        r.add(O2O + "getFirstProfession", this::firstProfessions);
        r.add(O2O + "getProfession", this::professions);
        r.add(TL + "getSelectData", this::selectData);
        r.add(O2O + "getTeacherList", this::teacherList);
        r.add(O2O + "getTeacherDetail", this::teacherDetail);
        r.add(O2O + "oneToOneClassList", this::slotList);
        r.add(O2O + "creatOrder", this::createOrder);
        r.add(O2O + "appPay", this::pay);
        r.add(O2O + "getMyOneToOne", this::myClasses);
        r.add(O2O + "getOneToOneDetailById", this::classDetail);
        r.add(O2O + "getPersonnelLabels", this::evaluateLabels);
        r.add(O2O + "saveScore", this::saveScore);
        r.add(TL + "pageClass", this::teacherClasses);
        r.add(TL + "cancleClass", this::cancelClass);
        r.add(TL + "onOrLineClass", this::publishClass);
    }

    // ---- courses, levels and times

    private List<JsonObject> professionList() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("professions")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Top-level courses of the domain, each with its children. */
    private Object firstProfessions(Req req) {
        String organiseTypeId = req.str("organiseTypeId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject p : professionList()) {
            if (p.get("parentId").getAsInt() != 0 || !str(p, "organiseTypeId").equals(organiseTypeId)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("professionName", str(p, "professionName"));
            m.put("professionId", p.get("professionId").getAsInt());
            m.put("children", children(p.get("professionId").getAsInt()));
            rows.add(m);
        }
        return Map.of("professionInfoList", rows);
    }

    private List<Map<String, Object>> children(int parentId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject p : professionList()) {
            if (p.get("parentId").getAsInt() == parentId) {
                rows.add(Map.of("professionName", str(p, "professionName"), "professionId", p.get("professionId").getAsInt()));
            }
        }
        return rows;
    }

    /** The children of the chosen course, after 全部 (all, id -1). */
    private Object professions(Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(Map.of("professionName", "全部", "professionId", -1));
        rows.addAll(children(req.intv("professionId", -1)));
        return Map.of("professionInfoList", rows);
    }

    private Object selectData(Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(Map.of("value", "年级", "id", "level", "data", seed.getAsJsonArray("levels")));
        rows.add(Map.of("value", "时间", "id", "time", "data", seed.getAsJsonArray("times")));
        return rows;
    }

    // ---- teachers and their slots

    private List<JsonObject> teachers() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("teachers")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private JsonObject teacher(String personnelId) {
        for (JsonObject t : teachers()) {
            if (str(t, "personnelId").equals(personnelId)) {
                return t;
            }
        }
        throw new Fail("该教师不存在");
    }

    private JsonObject teacherOfUser(String userId) {
        for (JsonObject t : teachers()) {
            if (str(t, "userId").equals(userId)) {
                return t;
            }
        }
        throw new Fail("您还不是一对一教师");
    }

    private List<Map<String, Object>> openSlots(int personnelId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : classes) {
            if (((Integer) c.get("personnelId")) == personnelId && (Integer) c.get("status") == 1 && (Integer) c.get("publishState") == 1) {
                out.add(c);
            }
        }
        return out;
    }

    /** True when the slot starts within the "HH:mm-HH:mm" range of the day. */
    private static boolean inRange(String startTime, String range) {
        String[] r = range.split("-");
        String hm = startTime.substring(11, 16);
        return r.length == 2 && hm.compareTo(r[0].trim()) >= 0 && hm.compareTo(r[1].trim()) <= 0;
    }

    /** Teachers of the course with the level and an open slot within the time of day. */
    private Object teacherList(Req req) {
        String organiseTypeId = req.str("organiseTypeId");
        String professionId = req.str("professionId");
        String level = req.str("teachLevel");
        String time = req.str("teacherTimeStr");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject t : teachers()) {
            if (!str(t, "organiseTypeId").equals(organiseTypeId)) {
                continue;
            }
            if (!blank(professionId) && !str(t, "professionId").equals(professionId)) {
                continue;
            }
            if (!blank(level) && !str(t, "teachLevel").equals(level)) {
                continue;
            }
            List<Map<String, Object>> open = openSlots(t.get("personnelId").getAsInt());
            if (!blank(time) && open.stream().noneMatch(c -> inRange((String) c.get("startTime"), time))) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("oneToOneStatus", open.isEmpty() ? 0 : 1);
            m.put("score", t.get("score").getAsDouble());
            m.put("personnelName", str(t, "personnelName"));
            m.put("personnelId", t.get("personnelId").getAsInt());
            m.put("money", open.isEmpty() ? 0.0 : (Double) open.get(0).get("money"));
            m.put("oneToOneCount", open.size());
            m.put("personnelLabels", str(t, "labels"));
            m.put("personnelIcon", s.img(str(t, "personnelIcon")));
            m.put("professionId", t.get("professionId").getAsInt());
            rows.add(m);
        }
        return Map.of("teacherInfoList", page(rows, req));
    }

    private Object teacherDetail(Req req) {
        JsonObject t = teacher(req.str("personnelId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("oneToOneStatus", openSlots(t.get("personnelId").getAsInt()).isEmpty() ? 0 : 1);
        m.put("personnelName", str(t, "personnelName"));
        m.put("personnelId", t.get("personnelId").getAsInt());
        m.put("personnelDetail", str(t, "personnelDetail"));
        m.put("teachAge", t.get("teachAge").getAsInt());
        m.put("personnelIcon", s.img(str(t, "personnelIcon")));
        m.put("professionId", t.get("professionId").getAsInt());
        m.put("professionName", str(t, "professionName"));
        return Map.of("teacherInfo", m);
    }

    private static String timeStr(Map<String, Object> c) {
        return c.get("startTime") + " - " + ((String) c.get("endTime")).substring(11);
    }

    private Object slotList(Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : openSlots(req.intv("personnelId", -1))) {
            rows.add(Map.of("classTimeStr", timeStr(c), "money", c.get("money"), "oneToOneClassId", c.get("oneToOneClassId")));
        }
        return Map.of("oneToOneClassList", rows);
    }

    // ---- buying slots

    private Map<String, Object> slot(String id) {
        for (Map<String, Object> c : classes) {
            if (String.valueOf(c.get("oneToOneClassId")).equals(id)) {
                return c;
            }
        }
        throw new Fail("课程不存在");
    }

    private Object createOrder(Req req) {
        User u = s.user(req.str("appUserId"));
        if (u == null) {
            throw new Fail("请先登录");
        }
        String ids = req.str("oneToOneClassIds");
        if (blank(ids)) {
            throw new Fail("请选择课程");
        }
        List<Map<String, Object>> chosen = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO;
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Map<String, Object> c = slot(id.trim());
            if ((Integer) c.get("status") != 1 || (Integer) c.get("publishState") != 1) {
                throw new Fail("该时段已被购买");
            }
            chosen.add(c);
            sum = sum.add(BigDecimal.valueOf((Double) c.get("money")));
        }
        String orderNo = "O" + s.newId();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderNo", orderNo);
        order.put("userId", u.userId);
        order.put("payMode", req.str("payMode"));
        order.put("sum", sum);
        order.put("classes", chosen);
        order.put("paid", false);
        orders.put(orderNo, order);
        return Map.of("orderNo", orderNo);
    }

    /** Wallet (3) checks the pay password and the balance and sells the slots; Alipay (2) and WeChat (1) stay unpaid. */
    @SuppressWarnings("unchecked")
    private Object pay(Req req) {
        Map<String, Object> order = orders.get(req.str("orderNo"));
        if (order == null || !order.get("userId").equals(req.str("appUserId"))) {
            throw new Fail("订单不存在");
        }
        if ((Boolean) order.get("paid")) {
            throw new Fail("订单已支付");
        }
        String payMode = (String) order.get("payMode");
        if ("2".equals(payMode)) {
            // The Alipay order string returned here carries no sign or sign_type field, which the
            // Alipay app SDK needs before it will take a payment, so the client cannot complete
            // this order, and the order is never marked paid.
            return "alipay_sdk=standin&out_trade_no=" + order.get("orderNo") + "&total_amount=" + order.get("sum");
        }
        if ("1".equals(payMode)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("appid", "standin");
            m.put("partnerid", "standin");
            m.put("prepayid", "prepay_" + order.get("orderNo"));
            m.put("package", "Sign=WXPay");
            m.put("noncestr", order.get("orderNo"));
            // Unlike real WeChat app-pay parameters, whose timestamp is the current time in
            // seconds and whose sign is computed over the other fields, these are fixed values, so
            // the WeChat SDK cannot complete a payment with them.
            m.put("timestamp", "0");
            m.put("sign", "unsigned");
            return m;
        }
        User u = s.user((String) order.get("userId"));
        if (u.payPassword == null || !u.payPassword.equals(req.str("payPassword"))) {
            throw new Fail("支付密码错误");
        }
        BigDecimal sum = (BigDecimal) order.get("sum");
        if (u.myMoney.compareTo(sum) < 0) {
            throw new Fail("余额不足");
        }
        for (Map<String, Object> c : (List<Map<String, Object>>) order.get("classes")) {
            if ((Integer) c.get("status") != 1) {
                throw new Fail("该时段已被购买");
            }
        }
        WalletModule.pay(s, u.userId, req.str("payPassword"), "3", sum, "购买一对一课程");
        for (Map<String, Object> c : (List<Map<String, Object>>) order.get("classes")) {
            c.put("status", 2);
            c.put("studentId", u.userId);
            c.put("orderNo", order.get("orderNo"));
            c.put("roomId", 70000 + (Integer) c.get("oneToOneClassId") % 10000);
        }
        order.put("paid", true);
        return null;
    }

    // ---- the student's classes

    private Map<String, Object> studentRow(Map<String, Object> c) {
        JsonObject t = teacher(String.valueOf(c.get("personnelId")));
        int status = (Integer) c.get("status");
        // The app's class state: 1 to come (the room may be joined), 2 over (it may be rated), 3 rated.
        boolean over = ((String) c.get("endTime")).compareTo(java.time.LocalDateTime.now().toString().replace('T', ' ')) < 0;
        int state = status == 3 ? 3 : over ? 2 : 1;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("classState", state);
        m.put("classStateStr", state == 1 ? "待上课" : state == 2 ? "已结束" : "已评价");
        m.put("payStatusStr", "已支付");
        m.put("personnelName", str(t, "personnelName"));
        m.put("personnelId", t.get("personnelId").getAsInt());
        m.put("personnelIcon", s.img(str(t, "personnelIcon")));
        m.put("professionName", str(t, "professionName"));
        m.put("professionId", t.get("professionId").getAsInt());
        m.put("teachLevelStr", levelName(str(t, "teachLevel")));
        m.put("classTimeStr", timeStr(c));
        m.put("money", c.get("money"));
        m.put("oneToOneClassId", c.get("oneToOneClassId"));
        m.put("oneToOneClassName", c.get("oneToOneClassName"));
        m.put("roomId", c.get("roomId"));
        m.put("orderNo", c.get("orderNo"));
        return m;
    }

    private String levelName(String id) {
        for (JsonElement e : seed.getAsJsonArray("levels")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject().get("value").getAsString();
            }
        }
        return "";
    }

    private Object myClasses(Req req) {
        String userId = req.str("appUserId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : classes) {
            if (userId != null && userId.equals(c.get("studentId"))) {
                rows.add(studentRow(c));
            }
        }
        return Map.of("oneToOneClassList", page(rows, req));
    }

    private Map<String, Object> ownClass(Req req) {
        Map<String, Object> c = slot(req.str("oneToOneClassId"));
        if (!String.valueOf(c.get("studentId")).equals(req.str("appUserId"))) {
            throw new Fail("订单不存在");
        }
        return c;
    }

    private Object classDetail(Req req) {
        return Map.of("oneToOneDetail", studentRow(ownClass(req)));
    }

    private Object evaluateLabels(Req req) {
        return Map.of("personnelLabels", seed.getAsJsonArray("evaluateLabels"));
    }

    private Object saveScore(Req req) {
        Map<String, Object> c = ownClass(req);
        if ((Integer) c.get("status") != 2) {
            throw new Fail("该课程已评价");
        }
        int score = req.intv("score", 0);
        if (score < 1 || score > 5) {
            throw new Fail("请选择评分");
        }
        c.put("score", score);
        c.put("labelIds", req.str("labelIds"));
        c.put("status", 3);
        return null;
    }

    // ---- the teacher's own slots

    private Object teacherClasses(Req req) {
        JsonObject t = teacherOfUser(req.str("appUserId"));
        String status = req.str("status");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : classes) {
            if (!c.get("personnelId").equals(t.get("personnelId").getAsInt())) {
                continue;
            }
            if (!blank(status) && !status.equals(String.valueOf(c.get("status")))) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("oneToOneClassName", c.get("oneToOneClassName"));
            m.put("startTime", c.get("startTime"));
            m.put("endTime", c.get("endTime"));
            m.put("status", c.get("status"));
            m.put("money", c.get("money"));
            m.put("oneToOneClassId", c.get("oneToOneClassId"));
            m.put("imgUrl", s.img(str(t, "personnelIcon")));
            m.put("personelId", c.get("personnelId"));
            m.put("publishState", c.get("publishState"));
            m.put("oneToOneClassSummary", c.get("oneToOneClassName"));
            User student = s.user((String) c.get("studentId"));
            m.put("appUserName", student == null ? "" : student.nickname);
            m.put("appUserTel", student == null ? "" : student.telNum);
            m.put("roomId", c.get("roomId") == null ? 0 : c.get("roomId"));
            m.put("classTimeStr", timeStr(c));
            m.put("time", "60分钟");
            rows.add(m);
        }
        return page(rows, req);
    }

    /** A course that a one-to-one teacher publishes (TeacherModule) is a new open slot of theirs. */
    static void publish(Store s, TeacherModule.Course course) {
        OneToOneModule m = (OneToOneModule) s.area("oneToOne").get("module");
        for (JsonObject t : m.teachers()) {
            if (str(t, "userId").equals(course.teacherId)) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("oneToOneClassId", Integer.valueOf(s.newId()));
                c.put("personnelId", t.get("personnelId").getAsInt());
                c.put("oneToOneClassName", course.name);
                c.put("startTime", course.startTime);
                c.put("endTime", course.endTime);
                c.put("money", course.money.doubleValue());
                c.put("publishState", 1);
                c.put("status", 1);
                m.classes.add(c);
            }
        }
    }

    private Object cancelClass(Req req) {
        Map<String, Object> c = slot(req.str("oneToOneClassId"));
        if ((Integer) c.get("status") != 1) {
            throw new Fail("已售出的课程不能取消");
        }
        classes.remove(c);
        return null;
    }

    private Object publishClass(Req req) {
        Map<String, Object> c = slot(req.str("oneToOneClassId"));
        if ((Integer) c.get("status") != 1) {
            throw new Fail("已售出的课程不能上下线");
        }
        String state = req.str("publishState");
        if (!"0".equals(state) && !"1".equals(state)) {
            throw new Fail("状态错误");
        }
        c.put("publishState", Integer.valueOf(state));
        return null;
    }

    // ---- helpers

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
