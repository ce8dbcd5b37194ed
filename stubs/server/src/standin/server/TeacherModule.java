/* Stand-in for the company's teacher service (AppEducationServerAPI's teacherLive endpoints used
   to publish a one-to-one course): the subject labels (seeded from /standin/teacher.json) and the
   courses teachers publish (a one-to-one teacher's course is also a new slot of OneToOneModule's). */
package standin.server;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TeacherModule implements Module {

    /** A subject label; parents (no parentId) group the labels a course is tagged with. */
    public static class Profession {
        public int professionId;
        public Integer parentId;
        public String professionName;
    }

    /** A published one-to-one course. */
    public static class Course {
        public String teacherId;
        public String name;
        public BigDecimal money;
        public String startTime;
        public String endTime;
        public String summary;
        public String professionIds;
    }

    /** The organisation types whose users teach. */
    static final List<String> TEACHERS = List.of("10", "56", "57", "58");

    private List<Profession> professions;

    @Override
    public void register(Router r, Store s) {
        professions = Store.seed("teacher.json", new TypeToken<List<Profession>>() { }.getType());
        r.add("/seed_sys_manage/teacherLive/getParentProfession", req -> parents());
        r.add("/seed_sys_manage/teacherLive/getProfessions", req -> children(req));
        r.add("/seed_sys_manage/teacherLive/insertData", req -> publish(s, req));
    }

    @SuppressWarnings("unchecked")
    public static List<Course> courses(Store s) {
        synchronized (s) {
            return (List<Course>) s.area("teacher").computeIfAbsent("courses", k -> new ArrayList<Course>());
        }
    }

    private List<Profession> under(Integer parent) {
        List<Profession> out = new ArrayList<>();
        for (Profession p : professions) {
            if (parent == null ? p.parentId == null : parent.equals(p.parentId)) {
                out.add(p);
            }
        }
        return out;
    }

    private static Map<String, Object> view(Profession p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("professionId", p.professionId);
        m.put("professionName", p.professionName);
        return m;
    }

    private Object parents() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Profession p : under(null)) {
            out.add(view(p));
        }
        return out;
    }

    /** The groups under the chosen parent, each with its labels. */
    private Object children(Req req) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Profession group : under(req.intv("professionId", -1))) {
            Map<String, Object> m = view(group);
            List<Map<String, Object>> labels = new ArrayList<>();
            for (Profession label : under(group.professionId)) {
                labels.add(view(label));
            }
            m.put("data", labels);
            out.add(m);
        }
        return out;
    }

    private Object publish(Store s, Req req) {
        User u = s.user(req.str("appUserId"));
        if (u == null) {
            throw new Fail("请先登录");
        }
        if (!TEACHERS.contains(u.orgTypeId)) {
            throw new Fail("只有老师可以发布课程");
        }
        String ids = req.str("professionIds");
        if (ids == null || ids.isEmpty()) {
            throw new Fail("请选择课程类型");
        }
        for (String id : ids.split(",")) {
            boolean known = false;
            for (Profession p : professions) {
                known |= String.valueOf(p.professionId).equals(id.trim());
            }
            if (!known) {
                throw new Fail("课程类型不存在");
            }
        }
        Course c = new Course();
        c.teacherId = u.userId;
        c.name = req.str("oneToOneClassName");
        c.money = WalletModule.amount(req.str("money") == null ? "" : req.str("money"));
        c.startTime = req.str("startTime");
        c.endTime = req.str("endTime");
        c.summary = req.str("oneToOneClassSummary");
        c.professionIds = ids;
        if (c.money.signum() < 0) {
            throw new Fail("请正确填写课程费用");
        }
        if (c.startTime == null || c.endTime == null || c.startTime.compareTo(c.endTime) > 0) {
            throw new Fail("结束时间不能早于开始时间");
        }
        courses(s).add(c);
        OneToOneModule.publish(s, c);
        return WalletModule.done("发布成功");
    }
}
