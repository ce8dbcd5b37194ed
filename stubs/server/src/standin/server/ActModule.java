/* Stand-in for the company's contest-activity service (AppActServerAPI, activity/activity/*):
   the activity list and banner, an activity's detail with its periods, a period's groups, the
   entries of a period (filtered and paged), an entry's detail, votes, and signing up an entry with
   its video. Seeded from /standin/act.json and kept in store.area("act"). */
package standin.server;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActModule implements Module {

    public static class Period {
        public int periodId;
        public String periodName;
        public String phaseImg;
        public String timeStr;
        public String startTimeStr;
        public String endTimeStr;
        public String periodDetail;
        public boolean voteOpen;
    }

    public static class Activity {
        public int activiId;
        public String activeName;
        public String img;
        public String activeTimes;
        public String areaCode;
        public String areaName;
        public int clickCount;
        public boolean front;
        public boolean signUpOpen;
        public String activeSummary;
        public List<Period> periods;
    }

    public static class Group {
        public int periodId;
        public String groupId;
        public String groupName;
    }

    /** One entry (a sign-up with its video) of a period. */
    public static class Entry {
        public int joinId;
        public int activeId;
        public int periodId;
        public String groupId;
        public String videoName;
        public String video;
        public int praiseNum;
        public String memberId;
        public String joinLinker;
        public String mobile;
        public String linkAddress;
        public String troopsIntroduce;
        public String videoIntroduce;
        public List<String> voters = new ArrayList<>();
    }

    private static class Seed {
        List<Activity> actives;
        List<Group> groups;
        List<Entry> entries;
    }

    private Store s;

    @Override
    public void register(Router r, Store s) {
        this.s = s;
        Seed seed = Store.seed("act.json", new TypeToken<Seed>() { }.getType());
        for (Entry e : seed.entries) {
            if (e.voters == null) {
                e.voters = new ArrayList<>();
            }
        }
        Map<String, Object> area = s.area("act");
        area.put("actives", seed.actives);
        area.put("groups", seed.groups);
        area.put("entries", seed.entries);
        area.put("lastJoinId", 6000);
        r.add("activity/activity/activityList.do", this::list);
        r.add("activity/activity/isFrontActivityList.do", this::front);
        r.add("activity/activity/activityDetail.do", this::detail);
        r.add("activity/activity/periodGroupList.do", this::groups);
        r.add("activity/activity/getJoinList", this::entries);
        r.add("activity/activity/videoDetail", this::entryDetail);
        r.add("activity/activity/praise.do", this::praise);
        r.add("activity/activity/activeJoinAdd.do", this::signUp);
    }

    @SuppressWarnings("unchecked")
    public List<Activity> actives() {
        return (List<Activity>) s.area("act").get("actives");
    }

    @SuppressWarnings("unchecked")
    public List<Entry> entries() {
        return (List<Entry>) s.area("act").get("entries");
    }

    @SuppressWarnings("unchecked")
    private List<Group> groupList() {
        return (List<Group>) s.area("act").get("groups");
    }

    /** Activities of the area (all when empty) whose name holds the search text, one page. */
    private Object list(Req req) {
        String area = req.str("areaCode");
        String search = req.str("serarchText");
        List<Object> rows = new ArrayList<>();
        for (Activity a : actives()) {
            if ((blank(area) || Store.inArea(area, a.areaCode)) && (blank(search) || a.activeName.contains(search))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("activiId", a.activiId);
                m.put("activePic", s.img(a.img));
                m.put("activeName", a.activeName);
                m.put("activeTimes", a.activeTimes);
                m.put("areaName", a.areaName);
                m.put("clickCount", a.clickCount);
                rows.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("activityList", page(rows, req));
        return data;
    }

    private Object front(Req req) {
        String area = req.str("areaCode");
        int count = req.intv("count", 0);
        List<Object> rows = new ArrayList<>();
        for (Activity a : actives()) {
            if (a.front && (blank(area) || Store.inArea(area, a.areaCode)) && (count == 0 || rows.size() < count)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("activePic", s.img(a.img));
                m.put("activiId", a.activiId);
                rows.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isFrontActivityList", rows);
        return data;
    }

    /** Counts the view; joinState is "1" while sign-up is open and the member has no entry yet. */
    private Object detail(Req req) {
        Activity a = activity(req.intv("activeId", -1));
        a.clickCount++;
        String member = req.str("memberId");
        boolean joined = false;
        for (Entry e : entries()) {
            if (e.activeId == a.activiId && e.memberId.equals(member)) {
                joined = true;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("activeName", a.activeName);
        data.put("activeSummary", a.activeSummary);
        data.put("activePic", s.img(a.img));
        data.put("joinState", a.signUpOpen && !joined ? "1" : "0");
        List<Object> periods = new ArrayList<>();
        for (Period p : a.periods) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("periodId", p.periodId);
            m.put("periodName", p.periodName);
            m.put("phaseImg", s.img(p.phaseImg));
            m.put("timeStr", p.timeStr);
            m.put("startTimeStr", p.startTimeStr);
            m.put("endTimeStr", p.endTimeStr);
            m.put("periodDetail", p.periodDetail);
            periods.add(m);
        }
        data.put("activePeriodList", periods);
        return data;
    }

    /** The period's groups, led by a "全部" row when isAll is "1". */
    private Object groups(Req req) {
        int periodId = req.intv("periodId", -1);
        period(periodId);
        List<Object> rows = new ArrayList<>();
        if ("1".equals(req.str("isAll"))) {
            rows.add(group("-1", "全部"));
        }
        for (Group g : groupList()) {
            if (g.periodId == periodId) {
                rows.add(group(g.groupId, g.groupName));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("periodGroupList", rows);
        return data;
    }

    /** Entries of the period, of one group ("-1" or none: all), whose name holds the search text. */
    private Object entries(Req req) {
        int periodId = req.intv("periodId", -1);
        period(periodId);
        int activeId = req.intv("activeId", -1);
        String group = req.str("groupId");
        String search = req.str("searchText");
        List<Object> rows = new ArrayList<>();
        for (Entry e : entries()) {
            if (e.periodId == periodId && (activeId == -1 || e.activeId == activeId)
                    && (blank(group) || "-1".equals(group) || group.equals(e.groupId))
                    && (blank(search) || e.videoName.contains(search))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("joinId", e.joinId);
                m.put("videoUrl", videoUrl(e));
                m.put("videoName", e.videoName);
                m.put("videoPic", s.img(e.video));
                m.put("praiseNum", e.praiseNum);
                rows.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("activeJoinList", page(rows, req));
        return data;
    }

    /** isCan is 1 while the entry's period takes votes. */
    private Object entryDetail(Req req) {
        Entry e = entry(req.intv("joinId", -1));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("videoUrl", videoUrl(e));
        data.put("praiseNum", String.valueOf(e.praiseNum));
        data.put("troopsIntroduce", e.troopsIntroduce);
        data.put("videoIntroduce", e.videoIntroduce);
        data.put("videoName", e.videoName);
        data.put("groupId", Integer.parseInt(e.groupId));
        data.put("videoPic", s.img(e.video));
        data.put("isCan", period(e.periodId).voteOpen ? 1 : 0);
        return data;
    }

    /** One vote per member and entry, while the period takes votes. */
    private Object praise(Req req) {
        Entry e = entry(req.intv("joinId", -1));
        String member = req.str("memberId");
        if (s.user(member) == null) {
            throw new Fail("请先登录");
        }
        if (!period(e.periodId).voteOpen) {
            throw new Fail("投票已结束");
        }
        if (e.voters.contains(member)) {
            throw new Fail("您已为该作品投过票");
        }
        e.voters.add(member);
        e.praiseNum++;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pariseNum", e.praiseNum);
        return data;
    }

    /** A new entry from the sign-up form (query fields) and its video file. */
    private Object signUp(Req req) {
        Activity a = activity(req.intv("activeId", -1));
        if (!a.signUpOpen) {
            throw new Fail("该活动报名已结束");
        }
        String member = req.str("memberId");
        if (s.user(member) == null) {
            throw new Fail("请先登录");
        }
        for (Entry e : entries()) {
            if (e.activeId == a.activiId && e.memberId.equals(member)) {
                throw new Fail("您已报名该活动");
            }
        }
        String[] required = {"videoName", "joinLinker", "mobile", "groupId"};
        for (String f : required) {
            if (blank(req.str(f))) {
                throw new Fail("缺少" + f);
            }
        }
        Req.Part video = req.part("videoFile");
        if (video == null || video.bytes.length == 0) {
            throw new Fail("请上传视频");
        }
        Group group = null;
        for (Group g : groupList()) {
            if (g.groupId.equals(req.str("groupId"))) {
                group = g;
            }
        }
        if (group == null) {
            throw new Fail("分组不存在");
        }
        int id = (Integer) s.area("act").get("lastJoinId") + 1;
        s.area("act").put("lastJoinId", id);
        Entry e = new Entry();
        e.joinId = id;
        e.activeId = a.activiId;
        e.periodId = group.periodId;
        e.groupId = group.groupId;
        e.videoName = req.str("videoName");
        e.video = "entry-" + id;
        e.memberId = member;
        e.joinLinker = req.str("joinLinker");
        e.mobile = req.str("mobile");
        e.linkAddress = req.str("linkAddress");
        e.troopsIntroduce = req.str("troopsIntroduce");
        e.videoIntroduce = req.str("videoIntroduce");
        entries().add(e);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("joinId", id);
        return data;
    }

    private String videoUrl(Entry e) {
        return s.baseUrl + "video/" + e.video + ".mp4";
    }

    private static Map<String, Object> group(String id, String name) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("groupId", id);
        m.put("groupName", name);
        return m;
    }

    private Activity activity(int id) {
        for (Activity a : actives()) {
            if (a.activiId == id) {
                return a;
            }
        }
        throw new Fail("活动不存在");
    }

    private Period period(int periodId) {
        for (Activity a : actives()) {
            for (Period p : a.periods) {
                if (p.periodId == periodId) {
                    return p;
                }
            }
        }
        throw new Fail("活动阶段不存在");
    }

    private Entry entry(int joinId) {
        for (Entry e : entries()) {
            if (e.joinId == joinId) {
                return e;
            }
        }
        throw new Fail("作品不存在");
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
