/* Stand-in for the company's live-class student service (AppPersonCenterAPI's existAppUser
   endpoints): the students of each live class, searched by name or phone, added and removed. */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StudentModule implements Module {

    @Override
    public void register(Router r, Store s) {
        r.add("/seed_sys_manage/existAppUser/getExistAppUserList.do", req -> users(req, s, true));
        r.add("/seed_sys_manage/existAppUser/getAppUserList.do", req -> users(req, s, false));
        r.add("/seed_sys_manage/existAppUser/addStudentUser.do", req -> add(req, s));
        r.add("/seed_sys_manage/existAppUser/delStudentUser.do", req -> del(req, s));
    }

    /** The user ids of the class's students, in the order they were added. */
    @SuppressWarnings("unchecked")
    public static List<String> students(Store s, String classId) {
        return (List<String>) s.area("students").computeIfAbsent(classId, k -> new ArrayList<String>());
    }

    /** Students of the class (inClass), or the other users, whose name or phone holds the text. */
    private Object users(Req req, Store s, boolean inClass) {
        String classId = classId(req);
        List<String> students = students(s, classId);
        String text = req.str("searchText") == null ? "" : req.str("searchText");
        List<Map<String, Object>> found = new ArrayList<>();
        for (User u : s.users.values()) {
            if (students.contains(u.userId) != inClass) {
                continue;
            }
            boolean match = (u.userName != null && u.userName.contains(text)) || (u.telNum != null && u.telNum.contains(text));
            if (match) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userId", u.userId);
                row.put("userName", u.userName);
                row.put("telNum", u.telNum);
                found.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("appUserList", WalletModule.page(req, found));
        return data;
    }

    private Object add(Req req, Store s) {
        User u = s.user(req.str("userId"));
        if (u == null) {
            throw new Fail("用户不存在");
        }
        List<String> students = students(s, classId(req));
        if (students.contains(u.userId)) {
            throw new Fail("该学员已添加");
        }
        students.add(u.userId);
        return WalletModule.done("添加成功");
    }

    private Object del(Req req, Store s) {
        if (!students(s, classId(req)).remove(req.str("userId"))) {
            throw new Fail("该学员不在本班");
        }
        return WalletModule.done("删除成功");
    }

    private static String classId(Req req) {
        String id = req.str("liveStreamingClassId");
        if (id == null || id.isEmpty()) {
            throw new Fail("直播课不存在");
        }
        return id;
    }
}
