/* Stand-in for the company's education service (AppEducationServerAPI's /education/... and the
   shared organisation types, video views and home activity detail): organisations on the map and
   in a list, their introduction, detail, teachers and courses, course videos with comments,
   likes and the online count, an organisation's hosts. Seed data: /standin/edu.json. */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EduModule implements Module {

    private JsonObject seed;
    private Store s;

    @Override
    public void register(Router r, Store s) {
        this.s = s;
        this.seed = Store.seed("edu.json", JsonObject.class);
        r.add("/seed_sys_manage/frontOrgType/getTypeListByParent", this::types);
        r.add("/education/orgType/getOrgListInMap", req -> CookModule.orgListInMap(list("orgs"), req));
        r.add("/education/orgType/getOrgListInPage", this::orgListInPage);
        r.add("/education/orgType/getOrgInfoById", this::orgInfo);
        r.add("/education/orgType/getOrgDetailById", this::orgDetail);
        r.add("/education/orgType/getOrgSummaryById", this::orgSummary);
        r.add("/education/orgType/getOrgUserListById", this::orgTeachers);
        r.add("/education/video/getOrgVideoGroupById", this::orgCourses);
        r.add("/education/orgType/getOrgUserInfoById", this::teacherInfo);
        r.add("/education/video/getVideoGroupByTeacher", this::teacherCourses);
        r.add("/education/video/getVideoGroupDetailByGroupId", this::courseDetail);
        r.add("/education/video/getVideoListByGroupId", this::courseEpisodes);
        r.add("/education/video/getGroupsLinkedById", this::courseRelated);
        r.add("/education/video/getCommentsByVideoId", this::comments);
        r.add("/education/videoComments/createComments", this::createComment);
        r.add("/education/videoClick/createVideoClick", this::courseClick);
        r.add("/seed_sys_manage/videoView/addViewRecord", this::addViewRecord);
        r.add("/education/orgFrontUser/getHostListByOrgId", this::hosts);
        r.add("/seed_sys_manage/activityHome/getActivityDetail", this::homeActiveDetail);
    }

    // ---- organisation types (education "10", cook "12")

    private Object types(Req req) {
        JsonArray a = seed.getAsJsonObject("types").getAsJsonArray(req.str("type"));
        if (a == null) {
            throw new Fail("暂无分类");
        }
        return a;
    }

    // ---- organisations

    private Object orgListInPage(Req req) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject o : CookModule.orgsNear(list("orgs"), req)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("organiseTypeId", o.get("organiseTypeId").getAsInt());
            m.put("organiseId", o.get("organiseId").getAsInt());
            m.put("organiseImg", s.img(str(o, "organiseIcon")));
            m.put("organiseName", str(o, "organiseName"));
            m.put("organiseTel", str(o, "organisePhone"));
            m.put("organiseDistance", o.get("distance").getAsDouble());
            rows.add(m);
        }
        return Map.of("organiseList", page(rows, req));
    }

    private Object orgInfo(Req req) {
        JsonObject o = org(req.str("organiseId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("organisePhone", str(o, "organisePhone"));
        m.put("organiseIcon", s.img(str(o, "organiseIcon")));
        m.put("organiseTypeId", o.get("organiseTypeId").getAsInt());
        m.put("organiseDetail", str(o, "organiseDetail"));
        m.put("leaderPhone", str(o, "leaderPhone"));
        m.put("organiseName", str(o, "organiseName"));
        m.put("organiseId", o.get("organiseId").getAsInt());
        m.put("organiseLeader", str(o, "organiseLeader"));
        m.put("leaderDetail", str(o, "leaderDetail"));
        m.put("leaderIcon", s.img(str(o, "leaderIcon")));
        return Map.of("orgInfo", m);
    }

    private Object orgDetail(Req req) {
        JsonObject o = org(req.str("organiseId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("oragniseName", str(o, "organiseName"));
        m.put("organiseDetail", str(o, "organiseDetail"));
        m.put("videoUrl", s.baseUrl + str(o, "videoUrl").substring(1));
        m.put("praiseCount", o.get("praiseCount").getAsInt());
        m.put("teachers", byOrg("teachers", o.get("organiseId").getAsInt()).size());
        m.put("courses", byOrg("videoGroups", o.get("organiseId").getAsInt()).size());
        return Map.of("orgDetail", m);
    }

    private Object orgSummary(Req req) {
        JsonObject o = org(req.str("organiseId"));
        return Map.of("orgDetail", Map.of("organiseSummary", str(o, "organiseSummary")));
    }

    private Map<String, Object> teacherRow(JsonObject t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("organiseTypeId", 10);
        m.put("teacherId", t.get("teacherId").getAsInt());
        m.put("teacherPortrait", s.img(str(t, "teacherPortrait")));
        m.put("teacherName", str(t, "teacherName"));
        m.put("teacherScore", t.get("teacherScore").getAsDouble());
        m.put("profession", str(t, "profession"));
        m.put("summary", str(t, "summary"));
        return m;
    }

    private Object orgTeachers(Req req) {
        JsonObject o = org(req.str("organiseId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject t : byOrg("teachers", o.get("organiseId").getAsInt())) {
            rows.add(teacherRow(t));
        }
        return Map.of("list", page(rows, req));
    }

    private Map<String, Object> courseRow(JsonObject v, String userId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("organiseTypeId", 10);
        m.put("videoId", v.get("videoId").getAsInt());
        m.put("teacher", str(teacher(str(v, "teacherId")), "teacherName"));
        m.put("videoIcon", s.img(str(v, "videoIcon")));
        m.put("videoSummary", str(v, "videoSummary"));
        m.put("videoName", str(v, "videoName"));
        m.put("videoNeed", v.get("videoNeed").getAsDouble());
        m.put("videoScore", (double) likes(v));
        m.put("isPay", LiveModule.boughtVideo(s, str(v, "videoId"), userId) ? 1 : 0);
        m.put("videoNum", v.getAsJsonArray("episodes").size());
        return m;
    }

    private Object orgCourses(Req req) {
        JsonObject o = org(req.str("organiseId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject v : byOrg("videoGroups", o.get("organiseId").getAsInt())) {
            rows.add(courseRow(v, req.str("userId")));
        }
        return Map.of("list", page(rows, req));
    }

    // ---- teachers

    private Object teacherInfo(Req req) {
        return Map.of("orgUserInfo", teacherRow(teacher(req.str("teacherId"))));
    }

    private Object teacherCourses(Req req) {
        String teacherId = req.str("teacherId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject v : list("videoGroups")) {
            if (str(v, "teacherId").equals(teacherId)) {
                rows.add(courseRow(v, req.str("userId")));
            }
        }
        return Map.of("list", page(rows, req));
    }

    // ---- courses

    /** A course, or the course holding the given episode. */
    private JsonObject course(String videoId) {
        for (JsonObject v : list("videoGroups")) {
            if (str(v, "videoId").equals(videoId)) {
                return v;
            }
            for (JsonElement e : v.getAsJsonArray("episodes")) {
                if (str(e.getAsJsonObject(), "videoId").equals(videoId)) {
                    return v;
                }
            }
        }
        throw new Fail("该课程不存在");
    }

    private Object courseDetail(Req req) {
        JsonObject v = course(req.str("videoId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("videoName", str(v, "videoName"));
        m.put("videoSummary", str(v, "videoSummary"));
        m.put("viewNum", v.get("viewNum").getAsInt() + views(s, str(v, "videoId")));
        m.put("videoScore", likes(v));
        m.put("isClick", likers(str(v, "videoId")).contains(req.str("userId")) ? 1 : 0);
        return Map.of("videoInfo", m);
    }

    private Object courseEpisodes(Req req) {
        JsonObject v = course(req.str("videoId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : v.getAsJsonArray("episodes")) {
            JsonObject ep = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("organiseTypeId", 10);
            m.put("videoId", ep.get("videoId").getAsInt());
            m.put("videoIcon", s.img(str(ep, "videoIcon")));
            m.put("videoUrl", s.baseUrl + str(ep, "videoUrl").substring(1));
            m.put("videoName", str(ep, "videoName"));
            m.put("videoSummary", str(ep, "videoSummary"));
            rows.add(m);
        }
        return Map.of("list", rows);
    }

    private Object courseRelated(Req req) {
        JsonObject v = course(req.str("videoId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement id : v.getAsJsonArray("related")) {
            rows.add(courseRow(course(id.getAsString()), req.str("userId")));
        }
        return Map.of("list", rows);
    }

    // ---- comments on a video (course or cook video), newest first, 10 a page

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> commentsOf(String videoId) {
        Map<String, Object> area = s.area("videoComments");
        if (area.isEmpty()) {
            for (JsonObject c : list("videoComments")) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userIcon", s.img(str(c, "userIcon")));
                m.put("userName", str(c, "userName"));
                m.put("score", c.get("score").getAsDouble());
                m.put("summary", str(c, "summary"));
                m.put("date", str(c, "date"));
                ((List<Map<String, Object>>) area.computeIfAbsent(str(c, "videoId"), k -> new ArrayList<>())).add(0, m);
            }
        }
        return (List<Map<String, Object>>) area.computeIfAbsent(videoId, k -> new ArrayList<>());
    }

    private Object comments(Req req) {
        return Map.of("list", page(commentsOf(req.str("videoId")), req));
    }

    private Object createComment(Req req) {
        User u = s.user(req.str("commentUser"));
        if (u == null) {
            throw new Fail("请先登录");
        }
        String content = req.str("commentContent");
        if (blank(content)) {
            throw new Fail("评论内容不能为空");
        }
        int stars = req.intv("praiseNum", 0);
        if (stars < 1 || stars > 5) {
            throw new Fail("请选择评价星级");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userIcon", s.img(u.headPicture));
        m.put("userName", u.nickname);
        m.put("score", (double) stars);
        m.put("summary", content);
        m.put("date", java.time.LocalDate.now().toString());
        commentsOf(req.str("videoId")).add(0, m);
        return null;
    }

    // ---- likes and views

    @SuppressWarnings("unchecked")
    private List<String> likers(String videoId) {
        return (List<String>) s.area("eduLikes").computeIfAbsent(videoId, k -> new ArrayList<String>());
    }

    private int likes(JsonObject v) {
        return v.get("videoScore").getAsInt() + likers(str(v, "videoId")).size();
    }

    private Object courseClick(Req req) {
        String userId = req.str("userId");
        if (s.user(userId) == null) {
            throw new Fail("请先登录");
        }
        List<String> likers = likers(str(course(req.str("videoId")), "videoId"));
        if (likers.contains(userId)) {
            throw new Fail("您已经点过赞了");
        }
        likers.add(userId);
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Set<String> viewers(Store s, String videoId) {
        return (Set<String>) s.area("videoViews").computeIfAbsent(videoId, k -> new LinkedHashSet<String>());
    }

    /** How many users have watched the video (any of the ids the app sends for it). */
    static int views(Store s, String videoId) {
        return viewers(s, videoId).size();
    }

    /** Records that the user watches the video; answers how many are watching it. */
    private Object addViewRecord(Req req) {
        String videoId = req.str("videoId");
        if (blank(videoId)) {
            throw new Fail("视频不存在");
        }
        Set<String> viewers = viewers(s, videoId);
        viewers.add(req.str("userId"));
        return String.valueOf(viewers.size());
    }

    // ---- hosts of an organisation

    private Object hosts(Req req) {
        JsonObject o = org(req.str("organiseId"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject h : byOrg("hosts", o.get("organiseId").getAsInt())) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("imgUrl", s.img(str(h, "imgUrl")));
            m.put("userName", str(h, "userName"));
            m.put("personnelDetail", str(h, "personnelDetail"));
            m.put("professionName", str(h, "professionName"));
            m.put("userId", h.get("userId").getAsInt());
            rows.add(m);
        }
        return page(rows, req);
    }

    // ---- a home-page activity

    private Object homeActiveDetail(Req req) {
        JsonObject a = find("homeActives", "activeId", req.str("activeId"), "活动已结束");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("activePic", s.img(str(a, "activePic")));
        m.put("activeName", str(a, "activeName"));
        m.put("startTime", str(a, "startTime"));
        m.put("endTime", str(a, "endTime"));
        m.put("activeSummary", str(a, "activeSummary"));
        m.put("areaName", str(a, "areaName"));
        return m;
    }

    // ---- helpers

    private List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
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

    private JsonObject teacher(String teacherId) {
        return find("teachers", "teacherId", teacherId, "该教师不存在");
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
}
