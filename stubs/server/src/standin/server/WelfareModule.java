/* Stand-in for the company's community welfare-activity service (AppEducationServerAPI's
   community/active, community/communityHome and community/comActivityConnector endpoints):
   activity types, the banner, activity lists by type and phase, details, sign-up with an SMS code,
   the user's sign-ups, and the organizer's side (publish, cancel, participants, QR check-in).
   Activities and sign-ups are seeded from /standin/welfare.json and kept in store.area("welfare"). */
package standin.server;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WelfareModule implements Module {

    /** One activity. phase: review (waiting for audit), enroll, running, ended. */
    public static class Active {
        public int activeId;
        public String activeName;
        public int activeTypeId;
        public String phase;
        public int isPublish = 2;
        public String auditSummary;
        public boolean banner;
        public String img;
        public int needMoney;
        public int enrollNum;
        public String createUser;
        public String organiseName;
        public int activeType;
        public int score;
        public String enrollStartTime;
        public String enrollEndTime;
        public String startTime;
        public String endTime;
        public String activeAddress;
        public String arriveAddress;
        public String leaderName;
        public String leaderTel;
        public String activeSummary;
        public String laber1;
        public String laber2;
        public String laber3;
        public String laber4;
    }

    /** One sign-up of a user for an activity. */
    public static class Join {
        public int activeId;
        public String userId;
        public String joinName;
        public String telNum;
        public String laber1;
        public String laber2;
        public String laber3;
        public String laber4;
        public boolean arrived;
    }

    private static class Seed {
        List<Map<String, String>> types;
        List<Active> actives;
        List<Join> joins;
    }

    private Store s;

    @Override
    public void register(Router r, Store s) {
        this.s = s;
        Seed seed = Store.seed("welfare.json", new TypeToken<Seed>() { }.getType());
        Map<String, Object> area = s.area("welfare");
        area.put("types", seed.types);
        area.put("actives", seed.actives);
        area.put("joins", seed.joins);
        area.put("lastActiveId", 200);
        r.add("community/active/selectActiveTypeList", req -> types());
        r.add("community/communityHome/activityPic", req -> banner());
        r.add("community/communityHome/getActivityList", req -> list(req, "enroll"));
        r.add("community/active/getHistoryActiveList", req -> list(req, "ended"));
        r.add("community/communityHome/getById", this::detail);
        r.add("community/active/joinActive", this::join);
        r.add("community/communityHome/pageActivityList", this::myJoins);
        r.add("community/active/getActiveList", this::myReleases);
        r.add("community/active/saveActive", this::release);
        r.add("community/comActivityConnector/cancelTheActivity.do", this::cancel);
        r.add("community/comActivityConnector/updateJoinState.do", this::checkIn);
        r.add("community/comActivityConnector/getJoinActivityUserInfo.do", this::people);
    }

    @SuppressWarnings("unchecked")
    public List<Active> actives() {
        return (List<Active>) s.area("welfare").get("actives");
    }

    @SuppressWarnings("unchecked")
    public List<Join> joins() {
        return (List<Join>) s.area("welfare").get("joins");
    }

    private Object types() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("activeTypeList", s.area("welfare").get("types"));
        return data;
    }

    private Object banner() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Active a : actives()) {
            if (a.banner && "enroll".equals(a.phase)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("imgUrl", s.img(a.img));
                m.put("activeId", a.activeId);
                out.add(m);
            }
        }
        return out;
    }

    /** Activities of the phase, of the type (none or "0" means every type), one page. */
    private Object list(Req req, String phase) {
        int type = req.intv("activeTypeId", 0);
        List<Object> rows = new ArrayList<>();
        for (Active a : actives()) {
            if (phase.equals(a.phase) && (type == 0 || a.activeTypeId == type)) {
                rows.add(row(a));
            }
        }
        return page(rows, req);
    }

    private Object detail(Req req) {
        Active a = active(req);
        Map<String, Object> m = row(a);
        m.put("activeType", a.activeType);
        m.put("activeTypeName", typeName(a.activeTypeId));
        m.put("organiseName", a.organiseName);
        m.put("score", a.score);
        m.put("createUser", Integer.parseInt(a.createUser));
        return m;
    }

    private Object join(Req req) {
        User u = user(req.str("userId"));
        Active a = active(req);
        if (!"enroll".equals(a.phase)) {
            throw new Fail("该活动不在报名期");
        }
        String tel = req.str("telNum");
        if (!s.checkSms(tel, req.str("code"), req.str("key"))) {
            throw new Fail("验证码错误");
        }
        if (joinOf(a.activeId, u.userId) != null) {
            throw new Fail("您已报名该活动");
        }
        if (joinsOf(a.activeId).size() >= a.enrollNum) {
            throw new Fail("报名人数已满");
        }
        String[] labels = {a.laber1, a.laber2, a.laber3, a.laber4};
        for (int i = 0; i < 4; i++) {
            if (!blank(labels[i]) && blank(req.str("laber" + (i + 1)))) {
                throw new Fail("请填写" + labels[i]);
            }
        }
        Join j = new Join();
        j.activeId = a.activeId;
        j.userId = u.userId;
        j.joinName = req.str("joinName");
        j.telNum = tel;
        j.laber1 = req.str("laber1");
        j.laber2 = req.str("laber2");
        j.laber3 = req.str("laber3");
        j.laber4 = req.str("laber4");
        joins().add(j);
        s.useSms(tel);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("joinCodePath", joinCode(j));
        return data;
    }

    /** The user's sign-ups with their join codes; activeStatus 1 signed up, 2 running, 3 ended. */
    private Object myJoins(Req req) {
        User u = user(req.str("appUserId"));
        List<Object> rows = new ArrayList<>();
        for (Join j : joins()) {
            if (j.userId.equals(u.userId)) {
                Active a = find(j.activeId);
                Map<String, Object> m = row(a);
                m.put("joinCodePath", joinCode(j));
                m.put("activeStatus", "running".equals(a.phase) ? 2 : "ended".equals(a.phase) ? 3 : 1);
                rows.add(m);
            }
        }
        return page(rows, req);
    }

    /** The organizer's activities by state: 1 waiting for audit, 2 enrolling, 3 running. */
    private Object myReleases(Req req) {
        User u = user(req.str("userId"));
        int state = req.intv("state", 1);
        List<Object> rows = new ArrayList<>();
        for (Active a : actives()) {
            if (a.createUser.equals(u.userId) && stateOf(a) == state) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("activeId", a.activeId);
                m.put("activeName", a.activeName);
                m.put("imgUrl", s.img(a.img));
                m.put("needMoney", a.needMoney);
                m.put("state", state);
                m.put("isPublish", a.isPublish);
                m.put("auditSummary", a.auditSummary);
                m.put("status", state == 2 ? "报名中" : state == 3 ? "进行中" : "审核中");
                m.put("activeCount", joinsOf(a.activeId).size());
                m.put("enrollNum", a.enrollNum);
                m.put("enrollStartTimeStr", a.enrollStartTime);
                m.put("enrollEndTimeStr", a.enrollEndTime);
                m.put("startTimeStr", a.startTime);
                m.put("endTimeStr", a.endTime);
                rows.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("activeList", page(rows, req));
        return data;
    }

    /** A new activity from the multipart form; it waits for the audit. */
    private Object release(Req req) {
        User u = user(req.str("userId"));
        if (u.isPublishActive != 1) {
            throw new Fail("您暂无发布活动权限");
        }
        String[] required = {"activeName", "enrollNum", "needMoney", "enrollStartTimeStr", "enrollEndTimeStr",
                "startTimeStr", "endTimeStr", "activeAddress", "activeTypeId", "activeSummary", "arriveAddress",
                "leaderName", "leaderTel"};
        for (String f : required) {
            if (blank(req.str(f))) {
                throw new Fail("缺少" + f);
            }
        }
        Req.Part pic = req.part("imgUrls");
        if (pic == null || pic.bytes.length == 0) {
            throw new Fail("请上传活动图片");
        }
        int id = (Integer) s.area("welfare").get("lastActiveId") + 1;
        s.area("welfare").put("lastActiveId", id);
        Active a = new Active();
        a.activeId = id;
        a.activeName = req.str("activeName");
        a.activeTypeId = req.intv("activeTypeId", 0);
        a.phase = "review";
        a.isPublish = 1;
        a.img = "welfare-" + id;
        a.needMoney = req.intv("needMoney", 0);
        a.enrollNum = req.intv("enrollNum", 0);
        a.createUser = u.userId;
        a.organiseName = u.userName;
        a.activeType = 1;
        a.enrollStartTime = req.str("enrollStartTimeStr");
        a.enrollEndTime = req.str("enrollEndTimeStr");
        a.startTime = req.str("startTimeStr");
        a.endTime = req.str("endTimeStr");
        a.activeAddress = req.str("activeAddress");
        a.arriveAddress = req.str("arriveAddress");
        a.leaderName = req.str("leaderName");
        a.leaderTel = req.str("leaderTel");
        a.activeSummary = req.str("activeSummary");
        a.laber1 = a.laber2 = a.laber3 = a.laber4 = "";
        actives().add(a);
        return null;
    }

    /** Only the organizer may cancel, and only while the activity waits for its audit. */
    private Object cancel(Req req) {
        Active a = active(req);
        if (!a.createUser.equals(req.str("createUser"))) {
            throw new Fail("只能取消自己发布的活动");
        }
        if (stateOf(a) != 1) {
            throw new Fail("活动已发布,不能取消");
        }
        actives().remove(a);
        return null;
    }

    /** The organizer checks a participant in with the code they scanned. */
    private Object checkIn(Req req) {
        Active a = active(req);
        if (!a.createUser.equals(req.str("createUser"))) {
            throw new Fail("您不是该活动的发布者");
        }
        Join j = joinOf(a.activeId, req.str("appUserId"));
        if (j == null) {
            throw new Fail("该用户未报名此活动");
        }
        if (j.arrived) {
            throw new Fail("该用户已签到");
        }
        j.arrived = true;
        return null;
    }

    /** Participants of the organizer's activity, searched by name or phone, one page. */
    private Object people(Req req) {
        Active a = active(req);
        if (!a.createUser.equals(req.str("createUser"))) {
            throw new Fail("您不是该活动的发布者");
        }
        String search = req.str("participatorMessage");
        List<Join> all = joinsOf(a.activeId);
        int arrived = 0;
        List<Object> rows = new ArrayList<>();
        for (Join j : all) {
            if (j.arrived) {
                arrived++;
            }
            if (blank(search) || j.joinName.contains(search) || j.telNum.contains(search)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("joinName", j.joinName);
                m.put("joinTel", j.telNum);
                m.put("activeId", j.activeId);
                m.put("joinCodePathOn", j.arrived ? 1 : 0);
                rows.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("enrollNum", a.enrollNum);
        data.put("applyOn", all.size());
        data.put("joinOn", arrived);
        data.put("applyEndOn", stateOf(a) == 3 ? 0 : 1);
        data.put("communityAvtiveJoinInfo", page(rows, req));
        return data;
    }

    private int stateOf(Active a) {
        switch (a.phase) {
            case "review":
                return 1;
            case "enroll":
                return 2;
            case "running":
                return 3;
            default:
                return 4;
        }
    }

    private Map<String, Object> row(Active a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("activeId", a.activeId);
        m.put("activeName", a.activeName);
        m.put("imgUrl", s.img(a.img));
        m.put("needMoney", a.needMoney);
        m.put("enrollNum", a.enrollNum);
        m.put("enrollStartTime", a.enrollStartTime);
        m.put("enrollEndTime", a.enrollEndTime);
        m.put("startTime", a.startTime);
        m.put("endTime", a.endTime);
        m.put("activeAddress", a.activeAddress);
        m.put("arriveAddress", a.arriveAddress);
        m.put("leaderName", a.leaderName);
        m.put("leaderTel", a.leaderTel);
        m.put("activeSummary", a.activeSummary);
        m.put("laber1", a.laber1);
        m.put("laber2", a.laber2);
        m.put("laber3", a.laber3);
        m.put("laber4", a.laber4);
        return m;
    }

    /** The join code picture; its content is {"activeId":..,"appUserId":..}, what the organizer scans. */
    private String joinCode(Join j) {
        return s.img("joincode-" + j.activeId + "-" + j.userId);
    }

    private String typeName(int typeId) {
        for (Map<String, String> t : (List<Map<String, String>>) s.area("welfare").get("types")) {
            if (String.valueOf(typeId).equals(t.get("activeTypeId"))) {
                return t.get("activeTypeName");
            }
        }
        return "";
    }

    private Active active(Req req) {
        int id = req.intv("activeId", -1);
        Active a = find(id);
        if (a == null) {
            throw new Fail("活动不存在");
        }
        return a;
    }

    private Active find(int id) {
        for (Active a : actives()) {
            if (a.activeId == id) {
                return a;
            }
        }
        return null;
    }

    private List<Join> joinsOf(int activeId) {
        List<Join> out = new ArrayList<>();
        for (Join j : joins()) {
            if (j.activeId == activeId) {
                out.add(j);
            }
        }
        return out;
    }

    private Join joinOf(int activeId, String userId) {
        for (Join j : joinsOf(activeId)) {
            if (j.userId.equals(userId)) {
                return j;
            }
        }
        return null;
    }

    private User user(String userId) {
        User u = s.user(userId);
        if (u == null) {
            throw new Fail("请先登录");
        }
        return u;
    }

    private static List<Object> page(List<Object> rows, Req req) {
        int from = (req.page() - 1) * req.size();
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + req.size())));
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }
}
