/*
 * Drives the host-side live screens end to end under Robolectric against the in-process server and
 * IM set up by LiveTestBase. It covers the host's list page with its counts and rows, creating a
 * course whose cover is required, and creating a session with start and end time wheels. It also
 * covers a viewer buying that session from the big-class list, and broadcasting with chat, mute
 * and end. The hostPage, list, pickTime and bigClassRow helpers rebuild screens after each change,
 * so assertions read fresh server data. The last test calls the server's createCast endpoint
 * directly through post to read the room's state before and after the pusher ends.
 */
package com.selvalin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.TXIM.CreateSubjectActivity;
import com.selvalin.TXIM.MyLiveListActivity;
import com.selvalin.TXIM.activity.CreateLiveActivity;
import com.selvalin.TXLivePlay.LivePlayActivity;
import com.selvalin.TXLivePlay.LivePullActivity;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

/** Jobs 7 to 10: a host's live page, a new course with its cover, a new session, and broadcasting it. */
@RunWith(RobolectricTestRunner.class)
public class HostLiveTest extends LiveTestBase {

    /**
     * A fresh folder per test holds the cover picture, and JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder pictures = new TemporaryFolder();

    @After
    public void clearPick() {
        // The pick-folder setting is a JVM-wide system property, so it is cleared after every
        // test. This keeps a later test from seeing a folder that JUnit has already deleted.
        System.clearProperty("selvalin.pick.dir");
    }

    /**
     * Builds a new MyLiveListActivity through its full setup lifecycle and lets pending work
     * settle, so each call shows the server's current data. Tests call it again after creating
     * something instead of reusing an old page.
     */
    private MyLiveListActivity hostPage() {
        MyLiveListActivity page = Robolectric.buildActivity(MyLiveListActivity.class).setup().get();
        settle();
        return page;
    }

    private static RecyclerView list(MyLiveListActivity page) {
        return page.findViewById(R.id.rv_live_subject);
    }

    @Test
    public void showsTheHostsStatsCoursesAndSessions() {
        loginAndStart("13800000061", "123456");
        MyLiveListActivity page = hostPage();
        assertTrue(texts(page(page)).contains("赵老师"));
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_host_subject)).getText().toString());
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_host_praise)).getText().toString());
        java.util.List<String> rows = rows(list(page));
        // The index checks pin the row order: each course is followed by its sessions before the
        // next course starts. So 微积分 precedes 微积分直播课, which precedes 线性代数.
        assertTrue(rows.indexOf("微积分") < rows.indexOf("微积分直播课"));
        assertTrue(rows.indexOf("微积分直播课") < rows.indexOf("线性代数"));
        assertTrue(rows.contains("线性代数公开课"));
    }

    @Test
    public void createsACourseWithACover() throws Exception {
        // Writes a four-byte file named cover.png into the temporary folder, so the folder holds
        // one picture file when the selector opens.
        try (FileOutputStream out = new FileOutputStream(new File(pictures.getRoot(), "cover.png"))) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        // Set before anything is started, so every later step of this test sees the folder path.
        System.setProperty("selvalin.pick.dir", pictures.getRoot().getPath());
        loginAndStart("13800000061", "123456");
        MyLiveListActivity page = hostPage();
        page.findViewById(R.id.bt_create_subject).performClick();
        CreateSubjectActivity create = startNext(page, CreateSubjectActivity.class);
        ((EditText) create.findViewById(R.id.et_subject_name)).setText("概率论");
        ((EditText) create.findViewById(R.id.et_subject_describe)).setText("随机事件与概率");
        // A name and a description without a cover must be refused first, which shows the cover is
        // required.
        create.findViewById(R.id.bt_create).performClick();
        assertEquals("请选择直播封面", ShadowToast.getTextOfLatestToast());

        create.findViewById(R.id.iv_subject_icon).performClick();
        // The cover click starts the selector for a result. Its intent is taken from the shadow
        // and used to build a real MultiImageSelectorActivity, whose result code and data are then
        // handed back to the create page as the system would on return.
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        Activity selector = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        shadowOf(create).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        // Resets the double-click guard so the second create click, made right after the first, is
        // not ignored.
        afterASecond();
        create.findViewById(R.id.bt_create).performClick();
        settle();
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        // Idles the main looper one second so the delayed finish that follows the success toast
        // can run.
        pass(1000);
        assertTrue(create.isFinishing());
        // A new host page is built because the old page's list was loaded before the course
        // existed.
        assertTrue(rows(list(hostPage())).contains("概率论"));
    }

    /**
     * Opens the time dialog behind the view with this id, optionally moves its first wheel forward
     * by addYears, and confirms with tv_finish. NumberPicker.setValue does not notify the change
     * listener, so the listener is called by hand with the old and new values, as a scroll would.
     * With addYears 0 the wheels keep their initial values.
     */
    private static void pickTime(CreateLiveActivity create, int id, int addYears) {
        create.findViewById(id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup wheels = dialog.findViewById(R.id.timepicker);
        if (addYears > 0) {
            NumberPicker year = (NumberPicker) wheels.getChildAt(0);
            int now = year.getValue();
            year.setValue(now + addYears);
            shadowOf(year).getOnValueChangeListener().onValueChange(year, now, now + addYears);
        }
        dialog.findViewById(R.id.tv_finish).performClick();
    }

    @Test
    public void addsASessionInTheFutureToACourse() throws Exception {
        loginAndStart("13800000061", "123456");
        MyLiveListActivity page = hostPage();
        // Lays the list out once so its rows exist as child views before clickText searches them
        // for 新建课时.
        rows(list(page));
        clickText(list(page), "新建课时");
        CreateLiveActivity create = startNext(page, CreateLiveActivity.class);
        ((EditText) create.findViewById(R.id.et_cast_name)).setText("第二章导数");
        ((EditText) create.findViewById(R.id.et_cast_money)).setText("25");
        // The start is one year ahead and the end stays at the dialog's initial time. So the end
        // falls before the start and the create click must be rejected.
        pickTime(create, R.id.ll_start_time, 1);
        pickTime(create, R.id.ll_end_time, 0);
        create.findViewById(R.id.bt_create).performClick();
        assertEquals("直播结束时间不能在开始时间之前", ShadowToast.getTextOfLatestToast());

        // Moving the end two years ahead puts it one year after the start, which lets creation
        // succeed.
        pickTime(create, R.id.ll_end_time, 2);
        afterASecond();
        create.findViewById(R.id.bt_create).performClick();
        settle();
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        // The start label must begin with the current year plus one, the value the first pickTime
        // call moved the wheel to.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1);
        assertTrue(((TextView) create.findViewById(R.id.tv_start_time)).getText().toString().startsWith(year));
        assertTrue(rows(list(hostPage())).contains("第二章导数"));
        // the new session is in a viewer's big-class list, not started, and ordered at the price typed
        login("13800000002", "654321");
        // The viewer's login finishes asynchronously. Waiting for the stored userId to become 1002
        // makes the later requests run as the viewer rather than the host.
        waitFor(() -> "1002".equals(com.selvalin.utils.SPUtils.getString("userId", "no")));
        // A credit of 40 and the typed price of 25 give the expected balance 40 − 25 = 15 after
        // buying.
        credit("1002", "40");
        View row = bigClassRow("第二章导数");
        assertTrue(texts(row).contains("未开始直播"));
        row.findViewById(R.id.iv_live_icon).performClick();
        typePassword("112233");
        // compareTo is used instead of equals because BigDecimal.equals also compares scale, so 15
        // and 15.00 would not be equal.
        waitFor(() -> new java.math.BigDecimal("15").compareTo(balance("1002")) == 0);
        // bought: the list no longer asks to pay, and the row opens the player
        row = bigClassRow("第二章导数");
        assertTrue(texts(row).contains("免"));
        row.findViewById(R.id.iv_live_icon).performClick();
        assertEquals(LivePlayActivity.class.getName(), nextScreen((Activity) row.getContext()).getComponent().getClassName());
    }

    /** The row showing this session in the big class's 理工 list, as VideoHomeActivity opens it. */
    private static View bigClassRow(String session) {
        // Opens the big-class screen with these extras and waits until its index list holds
        // exactly two entries before using it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.selvalin.activity.video.VideoOnlineBigClassActivity.class)
                .putExtra("organiseTypeId", "10").putExtra("classType", "1");
        Activity big = Robolectric.buildActivity(com.selvalin.activity.video.VideoOnlineBigClassActivity.class, intent).setup().get();
        RecyclerView index = big.findViewById(R.id.rv_index);
        waitFor(() -> index.getAdapter() != null && index.getAdapter().getItemCount() == 2);
        settle(); // the first profession's list arrives before another is chosen
        // Lays out the index so the 理工 entry exists as a view that clickText can find.
        layout(index);
        clickText(index, "理工");
        // The session list lives in the fragment placed in fl_index_contain, and its swipe_target
        // view is the RecyclerView holding the rows.
        RecyclerView lives = ((android.support.v4.app.FragmentActivity) big).getSupportFragmentManager()
                .findFragmentById(R.id.fl_index_contain).getView().findViewById(R.id.swipe_target);
        // Waits until the session appears in the laid-out rows, then returns the first child whose
        // texts contain it. If no child does, an AssertionError naming the session is thrown.
        waitFor(() -> rows(lives).contains(session));
        for (int i = 0; i < lives.getChildCount(); i++) {
            if (texts(lives.getChildAt(i)).contains(session)) {
                return lives.getChildAt(i);
            }
        }
        throw new AssertionError(session);
    }

    @Test
    public void broadcastsASessionWithChatMuteAndEnd() {
        // Robolectric reports permissions as denied until they are granted on the shadow
        // application. So the phone-state permission is granted before the pusher page starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        // The viewer joins the room's group first, so the room already has a member other than the
        // host.
        asUser("1002", () -> joinGroup("live1061"));
        loginAndStart("13800000061", "123456");
        MyLiveListActivity page = hostPage();
        // Lays out the host list so the session row can be found by its title.
        rows(list(page));
        clickText(list(page), "线性代数公开课");
        LivePullActivity pull = startNext(page, LivePullActivity.class);
        settle();
        // the session is live: a viewer's detail now has the stream, and the viewers' list says so
        assertEquals(View.GONE, openLive("1102").findViewById(R.id.tv_end_remind).getVisibility());
        assertTrue(texts(bigClassRow("线性代数公开课")).contains("正在直播"));

        // A viewer message followed by ten idle seconds lets the page's timers run before the
        // member count is read.
        asUser("1002", () -> sendText("live1061", "ignored"));
        pass(10000);
        // 2 * 43 is computed before the string concatenation, so the expected text is 86人.
        assertEquals(2 * 43 + "人", ((TextView) pull.findViewById(R.id.tv_group_number)).getText().toString());

        clickText(page(pull), "静音");
        // Muting asks for confirmation in a dialog, and clicking bt_dialog_confirm on the latest
        // dialog accepts it. Ending the broadcast works the same way below.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm).performClick();
        assertTrue(texts(page(pull)).contains("已静音"));

        ((EditText) pull.findViewById(R.id.et_edit_text)).setText("开始上课");
        clickText(page(pull), "发送");
        ListView chat = pull.findViewById(R.id.chat_list_view);
        // The chat ListView creates row views only when laid out, so layout runs before its texts
        // are read.
        layout(chat);
        assertTrue(texts(chat).contains("开始上课"));

        clickText(page(pull), "结束直播");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm).performClick();
        settle();
        assertTrue(pull.isFinishing());
        // After the broadcast ends, a viewer opening the same stream gets the ended notice.
        LivePlayActivity viewer = openLive("1102");
        assertEquals("直播已结束", ((TextView) viewer.findViewById(R.id.tv_end_remind)).getText().toString());
        assertFalse(rows(list(hostPage())).isEmpty());
    }

    /**
     * Posts a JSON body to the in-process server and returns only the data object of the reply.
     * Gson reads numbers into a raw Map as Double, which is why callers cast values to Number. An
     * error status makes getInputStream throw IOException, which fails the test.
     */
    @SuppressWarnings("unchecked")
    private java.util.Map<String, Object> post(String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        String answer = new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        return (java.util.Map<String, Object>) new com.google.gson.Gson().fromJson(answer, java.util.Map.class).get("data");
    }

    @Test
    public void aShopOwnerBroadcastsFromTheMeTabsClothesLive() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        loginAndStart("13800000001", "123456");
        // the room the Me tab opens (its createLive), handed to the pusher as the Me tab does
        java.util.Map<String, Object> room = post("community/KJLiveStreaming/createCast", "{\"appUserId\":\"1001\"}");
        com.selvalin.bean.kstreet.LiveParameterBean bean = new com.selvalin.bean.kstreet.LiveParameterBean();
        // streamId arrives as a Gson Double, so intValue converts it to the int the bean takes.
        bean.setStreamId(((Number) room.get("streamId")).intValue());
        bean.setStreamUrl((String) room.get("streamingUrl"));
        bean.setiMgroupId((String) room.get("IMgroupId"));
        bean.setFromClass(1);
        LivePullActivity pull = Robolectric.buildActivity(LivePullActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LivePullActivity.class).putExtra("LiveParameterBean", bean)).setup().get();
        settle();
        // Calling createCast again for the same user reads back the room's state. It must report 2
        // while the pusher page is open, and 3 once the broadcast has ended, as the final check
        // shows.
        assertEquals(2, ((Number) post("community/KJLiveStreaming/createCast", "{\"appUserId\":\"1001\"}").get("status")).intValue());
        // Setting up the pusher page has put the shop owner into the shop1001 IM group.
        assertTrue(com.tencent.imsdk.IMServer.groups.get("shop1001").members.containsKey("1001"));
        clickText(page(pull), "结束直播");
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm).performClick();
        settle();
        assertTrue(pull.isFinishing());
        assertEquals(3, ((Number) post("community/KJLiveStreaming/createCast", "{\"appUserId\":\"1001\"}").get("status")).intValue());
    }
}
