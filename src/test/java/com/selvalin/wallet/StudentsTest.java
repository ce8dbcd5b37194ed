/*
 * Drives the class-student screens against the server's store. It seeds two students into class
 * 501, logs in and opens ControlUserActivity with a course bean parsed from JSON. It then checks
 * the listed rows, narrows them with typed and then submitted search text, and removes the first
 * student. Through iv_right it reaches SearchUserActivity, filters users there and adds one to the
 * class. Every step waits on the adapter's count or the store's contents, because the screens load
 * their answers asynchronously.
 */
package com.selvalin.wallet;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.selvalin.R;
import com.selvalin.activity.personcenter.stuctrl.ControlUserActivity;
import com.selvalin.activity.personcenter.stuctrl.SearchUserActivity;
import com.selvalin.bean.edu.MyLiveListres;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.server.StudentModule;

@RunWith(RobolectricTestRunner.class)
public class StudentsTest extends WalletTestBase {

    /** A live class's students: listed, one removed, others searched and one added. */
    @Test
    public void listRemoveSearchAdd() {
        // Seeding before startApp means the screen's first load returns these two ids, so a
        // removal later leaves exactly one in the store.
        StudentModule.students(server.store(), "501").addAll(Arrays.asList("1001", "1052"));
        startApp();
        login("13800000051", "123456");
        // Only streamClassId is set, and Gson fills just that field of the bean the screen
        // receives under the extra key below.
        MyLiveListres.DataBean.CourseListBean course = new Gson().fromJson("{\"streamClassId\":501}",
                MyLiveListres.DataBean.CourseListBean.class);
        ControlUserActivity control = Robolectric.buildActivity(ControlUserActivity.class,
                new Intent().putExtra("MyLiveListres.DataBean.CourseListBean", course)).setup().get();
        RecyclerView students = control.findViewById(R.id.swipe_target);
        waitFor(() -> students.getAdapter().getItemCount() == 2);
        // The expected texts come two per row, a name and then a number, in the order the server
        // returned the students.
        assertEquals(Arrays.asList("张小明", "13800000001", "赵店长", "13800000052"), texts(students));
        // a search, typed and then submitted, shows its rows once
        ((EditText) control.findViewById(R.id.et_input)).setText("张");
        // Typing alone already narrows the list to one row, so the submitted search that follows
        // must leave that same single row rather than add it again.
        waitFor(() -> students.getAdapter().getItemCount() == 1);
        control.findViewById(R.id.tv_search).performClick();
        // settle lets the submitted search's answer arrive before the rows are compared.
        settle();
        assertEquals(Arrays.asList("张小明", "13800000001"), texts(students));
        ((EditText) control.findViewById(R.id.et_input)).setText("");
        waitFor(() -> students.getAdapter().getItemCount() == 2);
        students.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add_user).performClick();
        // iv_add_user on this screen's row removes that student; the store is checked before the
        // adapter, so the test covers both the server and the refreshed list.
        waitFor(() -> StudentModule.students(server.store(), "501").size() == 1);
        waitFor(() -> students.getAdapter().getItemCount() == 1);

        control.findViewById(R.id.iv_right).performClick();
        SearchUserActivity search = startNext(control, SearchUserActivity.class);
        RecyclerView found = search.findViewById(R.id.swipe_target);
        // Waiting for the first rows makes the filter below run after the initial load instead of
        // racing it.
        waitFor(() -> found.getAdapter().getItemCount() > 0);
        ((EditText) search.findViewById(R.id.et_input)).setText("李");
        waitFor(() -> texts(found).equals(Arrays.asList("李小红", "13800000002")));
        found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_add_user).performClick();
        // Adding puts user 1002 into class 501, and the added row then leaves the search list,
        // which ends up empty.
        waitFor(() -> StudentModule.students(server.store(), "501").contains("1002"));
        waitFor(() -> found.getAdapter().getItemCount() == 0);
    }
}
