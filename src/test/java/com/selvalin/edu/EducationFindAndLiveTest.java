/*
 * Robolectric tests for the education screens: finding organisations on the map and in a list, the
 * introduction and its buttons, the hosts and a chat with one, and the live-stream list with its
 * search, subject filter and wallet purchase. Helpers lay out a RecyclerView so its rows exist,
 * walk from the map to the introduction, and press the password keypad's keys by their labels. The
 * wallet tests set a user's balance directly in the inherited server's store, drive the confirm
 * dialog and keypad, and then read the balance and records back from the store. The chat test also
 * uses IMTestSupport's startApp and asUser to check the message from the receiver's side.
 */
package com.selvalin.edu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.selvalin.MyApplication;
import com.selvalin.TXIM.ChatActivity;
import com.selvalin.im.IMTestSupport;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.selvalin.R;
import com.selvalin.TXLivePlay.LivePlayActivity;
import com.selvalin.activity.edu.EduHostListActivity;
import com.selvalin.activity.edu.EduLiveListActivity;
import com.selvalin.activity.edu.EducationDetailIntroduceActivity;
import com.selvalin.activity.edu.EducationIntroduceActivity;
import com.selvalin.activity.edu.EducationOnListActivity;
import com.selvalin.activity.edu.EducationOnMapActivity;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

/**
 * Education jobs 1-3, 7 and 8: organisations on the map (started as the older home tab starts it)
 * and in a list, an organisation's introduction, its hosts, and its live streams bought with the
 * wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class EducationFindAndLiveTest extends IMTestSupport {

    /** The main thread's name on a phone (ToastUtil checks it) and the position the city selection stores. */
    @Before
    public void phoneAndCity() {
        Thread.currentThread().setName("main");
        SPUtils.putString("positionX", "118.784");
        SPUtils.putString("positionY", "32.041");
    }

    /**
     * Lays out the RecyclerView at 1080 px wide and at most 1920 px high, so that rows within that
     * height get view holders. It returns the row view so callers can pick a child. A row beyond
     * that height has no holder, and the lookup throws a NullPointerException.
     */
    private static View item(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The map shows two markers, and marker 1 is the university. The live tests call this before
     * building the live list directly, so the list is built after the map and the introduction
     * have run.
     */
    private static EducationIntroduceActivity openIntroduce() {
        EducationOnMapActivity map = Robolectric.buildActivity(EducationOnMapActivity.class).setup().get();
        MapView mapView = map.findViewById(R.id.bmapView);
        waitFor(() -> mapView.getChildCount() == 2);
        mapView.getChildAt(1).performClick();
        EducationIntroduceActivity intro = startNext(map, EducationIntroduceActivity.class);
        waitFor(() -> "金陵大学".equals(((TextView) intro.findViewById(R.id.tv_company)).getText().toString()));
        return intro;
    }

    /**
     * The latest popup window is the payment keypad. Each digit is pressed by finding the view
     * whose text is that digit.
     */
    private static void typePassword(String digits) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        for (char c : digits.toCharArray()) {
            clickText(popup.getContentView(), String.valueOf(c));
        }
    }

    /**
     * The matching text is often a label inside a clickable container, so the search walks up
     * through parents until it finds a clickable view. If none is clickable, it clicks the topmost
     * View ancestor. If no view has the text, find returns null and this throws.
     */
    private static void clickText(View root, String text) {
        View v = find(root, text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * A depth-first search that checks a view before its children. Any view that is not VISIBLE is
     * skipped together with its whole subtree, so hidden copies of a label are never matched. The
     * text must match exactly, and the first match in child order wins.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void mapFiltersByRangeAndTypeAndAMarkerOpensTheOrganise() {
        EducationOnMapActivity map = Robolectric.buildActivity(EducationOnMapActivity.class).setup().get();
        MapView mapView = map.findViewById(R.id.bmapView);
        RecyclerView ranges = map.findViewById(R.id.rv_index_model_horizontal);
        RecyclerView types = map.findViewById(R.id.rv_index_model_horizontal2);
        // The types are awaited as well as the markers, because the type panel is clicked by
        // position later.
        waitFor(() -> mapView.getChildCount() == 2 && types.getAdapter().getItemCount() == 2);
        map.findViewById(R.id.tv_position).performClick();
        // A one-kilometre range leaves one marker. Adding the university type, whose only
        // organisation is 1.7 km away, leaves none. Widening the range to two kilometres while the
        // type stays chosen brings that one marker back.
        item(ranges, 0).findViewById(R.id.ll_outline).performClick(); // 一公里
        waitFor(() -> mapView.getChildCount() == 1);
        map.findViewById(R.id.tv_choose).performClick();
        item(types, 0).findViewById(R.id.ll_outline).performClick(); // 大学, 1.7 km away
        waitFor(() -> mapView.getChildCount() == 0);
        map.findViewById(R.id.tv_position).performClick();
        item(ranges, 1).findViewById(R.id.ll_outline).performClick(); // 两公里
        waitFor(() -> mapView.getChildCount() == 1);
        mapView.getChildAt(0).performClick();
        EducationIntroduceActivity intro = startNext(map, EducationIntroduceActivity.class);
        waitFor(() -> "金陵大学".equals(((TextView) intro.findViewById(R.id.tv_company)).getText().toString()));
    }

    @Test
    public void listShowsNearbyOrganisesAndOpensOne() {
        EducationOnMapActivity map = Robolectric.buildActivity(EducationOnMapActivity.class).setup().get();
        // The list is opened without waiting for the markers.
        map.findViewById(R.id.iv_right).performClick();
        EducationOnListActivity list = startNext(map, EducationOnListActivity.class);
        ListView rows = list.findViewById(R.id.lv_edu_list);
        waitFor(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getCount());
        // Row 0 is the English school and row 1 is the university, so clicking row 1 opens the
        // university's introduction.
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("新街口英语培训"));
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        EducationIntroduceActivity intro = startNext(list, EducationIntroduceActivity.class);
        waitFor(() -> "金陵大学".equals(((TextView) intro.findViewById(R.id.tv_company)).getText().toString()));
    }

    @Test
    public void introductionShowsTheLeaderAndItsButtonsOpenTheirScreens() {
        EducationIntroduceActivity intro = openIntroduce();
        assertEquals("陈校长", ((TextView) intro.findViewById(R.id.tv_leader_name)).getText().toString());
        intro.findViewById(R.id.tv_detail).performClick();
        startNext(intro, EducationDetailIntroduceActivity.class);
        // The consultation button's intent is read directly so its extra can be checked.
        // current_organiseId carries the organisation id, 10501.
        intro.findViewById(R.id.bt_consultation).performClick();
        Intent hosts = shadowOf(intro).getNextStartedActivity();
        assertEquals(EduHostListActivity.class.getName(), hosts.getComponent().getClassName());
        assertEquals("10501", hosts.getStringExtra("current_organiseId"));
        intro.findViewById(R.id.bt_start_study).performClick();
        startNext(intro, EduLiveListActivity.class);
    }

    @Test
    public void hostsOfTheOrganiseAreListed() {
        login("13800000001", "123456");
        EducationIntroduceActivity intro = openIntroduce();
        intro.findViewById(R.id.bt_consultation).performClick();
        EduHostListActivity hosts = startNext(intro, EduHostListActivity.class);
        RecyclerView rv = hosts.findViewById(R.id.rv_host_list);
        // The host list is awaited by its count of two, and the title shows the organisation's
        // name.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("金陵大学", ((TextView) hosts.findViewById(R.id.tv_title_name)).getText().toString());
        assertTrue(texts(item(rv, 0)).contains("招生办张老师"));
    }

    @Test
    public void tappingAHostOpensTheChatWithThatHost() {
        login("13800000001", "123456");
        // The chat needs the IM login, so the test waits for haveLoginTIMSuccess before opening
        // any screens.
        startApp();
        waitFor(() -> MyApplication.haveLoginTIMSuccess);
        EducationIntroduceActivity intro = openIntroduce();
        intro.findViewById(R.id.bt_consultation).performClick();
        EduHostListActivity hosts = startNext(intro, EduHostListActivity.class);
        RecyclerView rv = hosts.findViewById(R.id.rv_host_list);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // bt_host_state on host row 0 opens a chat whose screen names that host.
        item(rv, 0).findViewById(R.id.bt_host_state).performClick();
        ChatActivity chat = startNext(hosts, ChatActivity.class);
        settle();
        assertTrue(texts(root(chat)).contains("招生办张老师"));
        ((EditText) chat.findViewById(R.id.chat_message_input)).setText("想咨询招生");
        chat.findViewById(R.id.send_btn).performClick();
        settle();
        // A one-element array lets the lambda store the count, since a lambda cannot assign to a
        // local variable.
        long[] unread = new long[1];
        // Read as user 1003, the conversation with 1001 must hold exactly one unread message,
        // which is the one just sent.
        asUser("1003", () -> unread[0] = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "1001").getUnreadMessageNum());
        assertEquals(1, unread[0]);
    }

    @Test
    public void liveStreamsFilterByKeywordAndProfession() {
        login("13800000002", "654321");
        openIntroduce();
        EduLiveListActivity lives = Robolectric.buildActivity(EduLiveListActivity.class).setup().get();
        RecyclerView rv = lives.findViewById(R.id.rv_education_live_list);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        ((EditText) lives.findViewById(R.id.template_et_search)).setText("公开");
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        ((EditText) lives.findViewById(R.id.template_et_search)).setText("");
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // template_fl_right opens the subject filter. The 数学 subject lists one grade, 高等数学. After
        // settle the stream list still has both rows, so choosing only a subject does not filter
        // the streams.
        lives.findViewById(R.id.template_fl_right).performClick();
        RecyclerView subjects = lives.findViewById(R.id.rv_education_subject);
        waitFor(() -> subjects.getAdapter().getItemCount() == 2);
        assertTrue(texts(item(subjects, 0)).contains("数学"));
        clickText(item(subjects, 0), "数学");
        RecyclerView grades = lives.findViewById(R.id.rv_education_grade);
        waitFor(() -> grades.getAdapter().getItemCount() == 1);
        assertTrue(texts(item(grades, 0)).contains("高等数学"));
        settle();
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void paidStreamIsBoughtWithTheWalletThenPlays() {
        login("13800000002", "654321");
        openIntroduce();
        // The price is 30 and the balance is set to 50, so a successful purchase leaves 20.
        // compareTo is used instead of equals because BigDecimal.equals also compares scale, so 20
        // and 20.00 would differ.
        server.store().user("1002").myMoney = new BigDecimal("50");
        EduLiveListActivity lives = Robolectric.buildActivity(EduLiveListActivity.class).setup().get();
        RecyclerView rv = lives.findViewById(R.id.rv_education_live_list);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertTrue(texts(item(rv, 0)).contains("正在直播")); // 1101 is live, as its player has it
        item(rv, 0).findViewById(R.id.iv_live_icon).performClick();
        assertEquals("30.0元观看该直播", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message)).getText().toString());
        // Confirming the dialog opens the keypad, and the correct password then completes the
        // purchase.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm).performClick();
        typePassword("112233");
        waitFor(() -> new BigDecimal("20").compareTo(server.store().user("1002").myMoney) == 0);
        // The first record that WalletModule.records returns for user 1002 must be the live-stream
        // purchase.
        assertEquals("购买直播", standin.server.WalletModule.records(server.store(), "1002", "3", false).get(0).summary);
        // nextScreen is used because the player is started a second after the pay reply.
        Intent play = nextScreen(lives); // the pay reply posts the player a second later
        assertEquals(LivePlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("1101", play.getStringExtra("streamId"));
    }

    @Test
    public void wrongPayPasswordAndShortBalanceAreRefused() {
        login("13800000002", "654321");
        openIntroduce();
        // The balance is 10, below the price of 30. A wrong password is refused first. The correct
        // one then fails for lack of funds, and the balance stays at 10.
        server.store().user("1002").myMoney = new BigDecimal("10");
        EduLiveListActivity lives = Robolectric.buildActivity(EduLiveListActivity.class).setup().get();
        RecyclerView rv = lives.findViewById(R.id.rv_education_live_list);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        item(rv, 0).findViewById(R.id.iv_live_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm).performClick();
        typePassword("000000");
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        item(rv, 0).findViewById(R.id.iv_live_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_confirm).performClick();
        typePassword("112233");
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, BigDecimal.TEN.compareTo(server.store().user("1002").myMoney));
    }
}
