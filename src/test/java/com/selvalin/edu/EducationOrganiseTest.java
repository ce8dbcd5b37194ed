/*
 * Robolectric tests for the education organisation screens, each opened directly with the extras
 * its callers put: the detail tabs, a teacher, a course with its catalogue, related courses,
 * comments and likes, a home-page event, and two static pages. Tests wait until the server's
 * replies have filled the views, then assert on texts and list counts. The comment and like tests
 * log in first. They check the results on screen, and in one case also in the server's store, and
 * a second screen for the same course shows that a like was kept. A teacher unknown to the server
 * and a comment without stars show how the screens treat missing or refused input.
 */
package com.selvalin.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvalin.AppTestSupport;
import com.selvalin.R;
import com.selvalin.activity.edu.EducationDetailIntroduceActivity;
import com.selvalin.activity.edu.EducationHDActivity;
import com.selvalin.activity.edu.EducationTeacherActivity;
import com.selvalin.activity.edu.EducationVideoActivity;
import com.selvalin.activity.edu.IntegrallActivity;
import com.selvalin.activity.edu.ShareActivity;
import com.selvalin.bean.EducationIntroduceTeacherResponseBean;
import com.selvalin.bean.OrganiseTypeIdAndOrganiseIdBean;
import com.selvalin.bean.VideoOrganiseTypeVideoidBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * Education jobs 4-6, 9 and 10: an organisation's detail tabs, a teacher, a course with its
 * comments, a home-page event and the static pages. The screens are started with the extras their
 * callers (EducationIntroduceActivity, the home tab's event list) put.
 */
@RunWith(RobolectricTestRunner.class)
public class EducationOrganiseTest extends AppTestSupport {

    /** ToastUtil shows toasts only from the thread named "main", as the UI thread is on a phone. */
    @Before
    public void nameTheUiThread() {
        Thread.currentThread().setName("main");
    }

    private static EducationDetailIntroduceActivity openDetail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EducationDetailIntroduceActivity.class);
        // Organise type 10 with organisation 10501 is the university used by all the detail tests.
        intent.putExtra("OrganiseTypeIdAndOrganiseIdBean", new OrganiseTypeIdAndOrganiseIdBean("10", "10501"));
        return Robolectric.buildActivity(EducationDetailIntroduceActivity.class, intent).setup().get();
    }

    private static EducationVideoActivity openCourse() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EducationVideoActivity.class);
        // Course 801 is opened with the teacher's name as a separate extra.
        intent.putExtra("VideoOrganiseTypeVideoidBean", new VideoOrganiseTypeVideoidBean("10", "801"));
        intent.putExtra("teacherName", "李教授");
        return Robolectric.buildActivity(EducationVideoActivity.class, intent).setup().get();
    }

    @Test
    public void organiseDetailShowsDevelopmentClassesAndTeachers() {
        EducationDetailIntroduceActivity a = openDetail();
        ListView classes = a.findViewById(R.id.lv_edu_class_list);
        ListView teachers = a.findViewById(R.id.lv_edu_teacher_list);
        // The adapters and the development text are awaited first. The tab clicks after that are
        // asserted without waiting, because the lists already hold their rows.
        waitFor(() -> classes.getAdapter() != null && teachers.getAdapter() != null
                && ((TextView) a.findViewById(R.id.tv_edu_dev)).getText().length() > 0);
        assertEquals("金陵大学", ((TextView) a.findViewById(R.id.tv_company)).getText().toString());
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_courses)).getText().length() > 0);
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_courses)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tv_edu_dev)).getText().toString().contains("1902年建校"));
        a.findViewById(R.id.rb_class_list).performClick();
        assertEquals(View.VISIBLE, classes.getVisibility());
        assertEquals(2, classes.getAdapter().getCount());
        a.findViewById(R.id.rb_teacher_list).performClick();
        assertEquals(2, teachers.getAdapter().getCount());
        assertTrue(texts(teachers.getAdapter().getView(0, null, teachers)).contains("李教授"));
    }

    @Test
    public void teacherShowsProfileAndCourses() {
        EducationDetailIntroduceActivity a = openDetail();
        ListView teachers = a.findViewById(R.id.lv_edu_teacher_list);
        waitFor(() -> teachers.getAdapter() != null);
        a.findViewById(R.id.rb_teacher_list).performClick();
        // Teacher row 0 is 李教授. The teacher screen shows that name and the one course they teach.
        teachers.performItemClick(teachers.getAdapter().getView(0, null, teachers), 0, 0);
        EducationTeacherActivity t = startNext(a, EducationTeacherActivity.class);
        ListView courses = t.findViewById(R.id.lv_teacher_class);
        waitFor(() -> courses.getAdapter() != null && ((TextView) t.findViewById(R.id.tv_teacher_name)).getText().length() > 0);
        assertEquals("李教授", ((TextView) t.findViewById(R.id.tv_teacher_name)).getText().toString());
        assertEquals(1, courses.getAdapter().getCount());
        assertTrue(texts(courses.getAdapter().getView(0, null, courses)).contains("人工智能导论"));
    }

    @Test
    public void aTeacherTheServerNoLongerHasLeavesTheScreenEmpty() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EducationTeacherActivity.class);
        // Gson builds the nested bean from JSON with only organiseTypeId and teacherId set.
        // Teacher 999 is not known to the server.
        intent.putExtra("EducationIntroduceTeacherResponseBean.DataBean.ListBean", new Gson().fromJson(
                "{\"organiseTypeId\":10,\"teacherId\":999}", EducationIntroduceTeacherResponseBean.DataBean.ListBean.class));
        EducationTeacherActivity t = Robolectric.buildActivity(EducationTeacherActivity.class, intent).setup().get();
        ListView courses = t.findViewById(R.id.lv_teacher_class);
        waitFor(() -> courses.getAdapter() != null);
        // settle() lets any late reply arrive, so the empty name and zero courses are checked
        // after the replies have been handled, not before.
        settle();
        assertEquals("", ((TextView) t.findViewById(R.id.tv_teacher_name)).getText().toString());
        assertEquals(0, courses.getAdapter().getCount());
    }

    @Test
    public void courseShowsInfoCatalogueRelatedCommentsAndOnlineCount() {
        login("13800000001", "123456");
        EducationVideoActivity v = openCourse();
        ListView catalogue = v.findViewById(R.id.lv_edu_class_list);
        ListView related = v.findViewById(R.id.lv_edu_teacher_list);
        ListView comments = v.findViewById(R.id.lv_video_common);
        waitFor(() -> catalogue.getAdapter() != null && related.getAdapter() != null
                && "1".equals(((TextView) v.findViewById(R.id.tv_number_online)).getText().toString()));
        // The comments load only after iv_play is clicked. The online count of 1 is the logged-in
        // viewer.
        v.findViewById(R.id.iv_play).performClick();
        waitFor(() -> comments.getAdapter().getCount() == 2);
        assertEquals("人工智能导论", ((TextView) v.findViewById(R.id.tv_video_name)).getText().toString());
        assertEquals(2, catalogue.getAdapter().getCount());
        assertTrue(texts(related.getAdapter().getView(0, null, related)).contains("高等数学(上)"));
        assertTrue(texts(comments.getAdapter().getView(0, null, comments)).contains("例子很多"));
    }

    @Test
    public void postedCommentWithStarsIsKeptAndShown() {
        login("13800000001", "123456");
        EducationVideoActivity v = openCourse();
        ListView comments = v.findViewById(R.id.lv_video_common);
        waitFor(() -> ((ListView) v.findViewById(R.id.lv_edu_class_list)).getAdapter() != null);
        v.findViewById(R.id.iv_play).performClick();
        waitFor(() -> comments.getAdapter().getCount() == 2);
        ((RatingBar) v.findViewById(R.id.ratingBar1)).setRating(4);
        ((EditText) v.findViewById(R.id.et_video_common_text)).setText("讲得好");
        v.findViewById(R.id.iv_video_common_send).performClick();
        waitFor(() -> comments.getAdapter().getCount() == 3);
        List<String> first = texts(comments.getAdapter().getView(0, null, comments));
        assertTrue(first.toString(), first.contains("讲得好"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> kept = (List<Map<String, Object>>) server.store().area("videoComments").get("801");
        // assertEquals(Object, Object) boxes 4.0 as a Double, so the stored score must be a
        // Double. An Integer 4 would fail.
        assertEquals(4.0, kept.get(0).get("score"));
    }

    @Test
    public void commentWithoutStarsIsNotSent() {
        login("13800000001", "123456");
        EducationVideoActivity v = openCourse();
        ListView comments = v.findViewById(R.id.lv_video_common);
        waitFor(() -> ((ListView) v.findViewById(R.id.lv_edu_class_list)).getAdapter() != null);
        v.findViewById(R.id.iv_play).performClick();
        waitFor(() -> comments.getAdapter().getCount() == 2);
        ((RatingBar) v.findViewById(R.id.ratingBar1)).setRating(0);
        ((EditText) v.findViewById(R.id.et_video_common_text)).setText("讲得好");
        v.findViewById(R.id.iv_video_common_send).performClick();
        // The toast is asserted right after the click with no wait. settle() then confirms that no
        // comment was added.
        assertEquals("请选择评价星级", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(2, comments.getAdapter().getCount());
    }

    @Test
    public void likeRaisesTheCountOnce() {
        login("13800000001", "123456");
        EducationVideoActivity v = openCourse();
        TextView likes = v.findViewById(R.id.tv_good_options);
        waitFor(() -> "10".equals(likes.getText().toString()));
        v.findViewById(R.id.ll_good_option).performClick();
        waitFor(() -> "11".equals(likes.getText().toString()));

        // A second screen for the same course shows 11, so the like is kept by the server and not
        // only on the first screen. Liking again is refused with a toast, which is asserted right
        // after the click.
        EducationVideoActivity again = openCourse();
        TextView likesAgain = again.findViewById(R.id.tv_good_options);
        waitFor(() -> "11".equals(likesAgain.getText().toString()));
        again.findViewById(R.id.ll_good_option).performClick();
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeEventDetailLoadsFromTheIdsItsCallersPut() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EducationHDActivity.class);
        // The event screen takes its three ids as separate string extras, not as a bean.
        intent.putExtra("activeId", "901");
        intent.putExtra("organiseTypeId", "10");
        intent.putExtra("organiseId", "10501");
        EducationHDActivity a = Robolectric.buildActivity(EducationHDActivity.class, intent).setup().get();
        TextView name = a.findViewById(R.id.tv_act_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("开放日", name.getText().toString());
        assertEquals("鼓楼区", ((TextView) a.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void staticPagesShowTheirPictures() {
        // Neither page waits for a reply. The 智能 page shows one picture, and the 共享 page's first
        // picture row holds an ImageView with the id iv_type_icon.
        IntegrallActivity integral = Robolectric.buildActivity(IntegrallActivity.class).setup().get();
        assertEquals("智能", ((TextView) integral.findViewById(R.id.tv_title_name)).getText().toString());
        assertEquals(1, ((LinearLayout) integral.findViewById(R.id.ll_contain_pic)).getChildCount());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals("共享", ((TextView) share.findViewById(R.id.tv_title_name)).getText().toString());
        LinearLayout pics = share.findViewById(R.id.ll_contain_pic);
        assertTrue(pics.getChildAt(0).findViewById(R.id.iv_type_icon) instanceof ImageView);
    }
}
