/*
 * Lets a logged-in teacher fill in and publish a one-to-one course through the release screen.
 * Both time fields are confirmed with their pickers' default values. The subject label comes from
 * a dialog that loads asynchronously. The test then checks the course record the server stored and
 * confirms that the teacher's own course list shows it.
 */
package com.selvalin.wallet;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.activity.personcenter.OneToOnePersonActivity;
import com.selvalin.activity.personcenter.OneToOneReleaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.TeacherModule;

@RunWith(RobolectricTestRunner.class)
public class OneToOneReleaseTest extends WalletTestBase {

    /**
     * Clicking the field opens a picker dialog, which is then the latest dialog; its finish button
     * accepts the picker's current value.
     */
    private static void pickTime(OneToOneReleaseActivity screen, int field) {
        screen.findViewById(field).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
    }

    /** A teacher publishes a one-to-one course with its times and subject label. */
    @Test
    public void publishACourse() {
        startApp();
        login("13800000007", "123456");
        OneToOneReleaseActivity screen = Robolectric.buildActivity(OneToOneReleaseActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_act_name)).setText("小学数学一对一");
        ((EditText) screen.findViewById(R.id.et_act_money_need)).setText("80");
        ((EditText) screen.findViewById(R.id.et_act_describe)).setText("每周两次，一次一小时");
        pickTime(screen, R.id.tv_act_start_time);
        pickTime(screen, R.id.tv_act_end_time);
        TextView type = screen.findViewById(R.id.tv_act_type_id);
        type.performClick();
        // The labels dialog fills its subject container only after loading, so the wait checks
        // that it is showing and that the container exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_subject_contain) != null);
        Dialog labels = ShadowDialog.getLatestDialog();
        // Settling lays out the subject entries before clickText searches them by text.
        settle();
        clickText(labels.findViewById(R.id.ll_subject_contain), "小学数学");
        labels.findViewById(R.id.bt_dialog_confirm).performClick();
        // The type field shows the chosen label as parent/child.
        assertEquals("数学/小学数学", type.getText().toString());
        screen.findViewById(R.id.bt_confirm_sign_up).performClick();
        waitFor(() -> TeacherModule.courses(server.store()).size() == 1);
        TeacherModule.Course course = TeacherModule.courses(server.store()).get(0);
        assertEquals("1007", course.teacherId);
        // professionIds holds the id of the chosen label as sent with the course.
        assertEquals("111", course.professionIds);
        assertEquals("小学数学一对一", course.name);
        // the teacher's own list shows the new class
        OneToOnePersonActivity mine = Robolectric.buildActivity(OneToOnePersonActivity.class).setup().get();
        // firstTabList can be null until the tabs are built, so the test checks for null before
        // counting; four rows includes the new course.
        waitFor(() -> TeacherCoursesTest.firstTabList(mine) != null && TeacherCoursesTest.firstTabList(mine).getAdapter().getItemCount() == 4);
    }
}
