/*
 * Covers a shop's live streams: the inline live on the shop page and the landscape player it
 * starts for another shop. An in-memory `IMServer` holds the chat groups and their members. The
 * `otherViewerSays` helper briefly logs in as user 1001 to post into a group, then logs back in as
 * the user who was logged in before. The landscape test builds the player from the intent the shop
 * page started for a result. It then drives the chat, barrage, viewer count, share and goods
 * panels, closes the player, and sends its result back to the shop page. The last test points the
 * server URL at a dead port only after the player intent exists, so that only the player's goods
 * request fails.
 */
package com.selvalin.kstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.TXLivePlay.LivePlayHorizontalActivity;
import com.selvalin.activity.kstreet.KStreetClothesDetailActivity;
import com.selvalin.activity.kstreet.KStreetDetailActivity;
import com.selvalin.bean.kstreet.KLiveState;
import com.selvalin.fragment.live.LiveChatGroupHorizontalFragment;
import com.selvalin.utils.RetrofitUtils;
import com.tencent.imsdk.IMServer;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Job 6: a shop's live stream in the landscape player, with its chat, barrage, viewer count, share and goods. */
@RunWith(RobolectricTestRunner.class)
public class KStreetShopLiveTest extends KTestSupport {

    /**
     * Shared IM callback: any error fails the test through an `AssertionError` carrying the IM's
     * description, and success needs no action.
     */
    private static final TIMCallBack OK = new TIMCallBack() {
        @Override
        public void onError(int code, String desc) {
            throw new AssertionError(desc);
        }

        @Override
        public void onSuccess() {
        }
    };

    /** User 1001, on their own phone, joins the room and says something with their nickname. */
    private static void otherViewerSays(String room, String text) {
        // The current IM user is saved so the session can be switched back after posting as the
        // other viewer.
        String back = TIMManager.getInstance().getLoginUser();
        // Logins here use a signature of "im." followed by the user id, and the switch back uses
        // the same scheme.
        TIMManager.getInstance().login("1001", "im.1001", OK);
        TIMGroupManager.getInstance().applyJoinGroup(room, "", OK);
        TIMMessage message = new TIMMessage();
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText(text);
        TIMCustomElem custom = new TIMCustomElem();
        // The custom element carries the sender's nickname in JSON, and the chat shows it as the
        // "小明:" prefix.
        custom.setData("{\"cmd\":\"CustomTextMsg\",\"data\":{\"nickName\":\"小明\",\"headPic\":\"\"}}".getBytes(StandardCharsets.UTF_8));
        message.addElement(textElem);
        message.addElement(custom);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, room).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                throw new AssertionError(desc);
            }

            @Override
            public void onSuccess(TIMMessage m) {
            }
        });
        // Until this re-login, the app's own IM session runs as 1001; without it, later sends
        // would come from the wrong user.
        TIMManager.getInstance().login(back, "im." + back, OK);
        // Runs queued tasks so the message is delivered before the caller waits for it on screen.
        settle();
    }

    /** The inline live of a shop, opened after the app's start has logged in to the IM: its chat joins the room. */
    @Test
    public void theInlineLiveChatJoinsTheRoomWhenTheImIsLoggedIn() {
        login("13800000002", "654321");
        // Starting the app triggers its IM login, and the flag awaited next is set once that login
        // succeeds.
        startApp();
        waitFor(() -> com.selvalin.MyApplication.haveLoginTIMSuccess);
        KStreetDetailActivity shop = KStreetShopPageTest.openShopFromHome(0);
        shop.findViewById(R.id.rb_two).performClick();
        // Membership of 1002 in group room-501 shows the inline chat joined its room before anyone
        // speaks into it.
        waitFor(() -> IMServer.groups.containsKey("room-501") && IMServer.groups.get("room-501").members.containsKey("1002"));
        otherViewerSays("room-501", "新款上了吗");
        waitText(shop, "新款上了吗");
        ((EditText) shop.findViewById(R.id.et_video_common_text)).setText("上了");
        shop.findViewById(R.id.tv_send_commend).performClick();
        waitText(shop, "上了");
    }

    @Test
    public void theShopsLiveOpensInLandscapeWithChatCountShareAndGoods() {
        login("13800000002", "654321");
        // Row 1 of the home list is the shop whose live opens the landscape player rather than an
        // inline live.
        KStreetDetailActivity shop = KStreetShopPageTest.openShopFromHome(1);
        shop.findViewById(R.id.rb_two).performClick();
        // The player is started from an async reply, so the test polls until the start is queued.
        waitFor(() -> shadowOf(shop).peekNextStartedActivity() != null);
        // The intent is kept so the player's result can be sent back to the shop page at the end.
        Intent next = shadowOf(shop).getNextStartedActivityForResult().intent;
        assertEquals(LivePlayHorizontalActivity.class.getName(), next.getComponent().getClassName());
        // The lifecycle is driven step by step so that pause, stop and destroy can be run later,
        // when the IM group should be left.
        ActivityController<LivePlayHorizontalActivity> c = Robolectric.buildActivity(LivePlayHorizontalActivity.class, next);
        c.create().start().postCreate(null).resume().visible();
        LivePlayHorizontalActivity live = c.get();
        // The bean extra carries the shop's name, which sharing uses.
        assertEquals("shared under the shop's name", "青衫男装", ((KLiveState.DataBean) next.getSerializableExtra("bean")).getTypeName());
        assertEquals("playing", View.GONE, live.findViewById(R.id.tv_end_remind).getVisibility());
        // The player joins room-502 on its own, and the other viewer's message would be missed if
        // sent before that join.
        waitFor(() -> IMServer.groups.containsKey("room-502") && IMServer.groups.get("room-502").members.containsKey("1002"));

        otherViewerSays("room-502", "主播好");
        View chat = fragmentView(live, LiveChatGroupHorizontalFragment.class);
        waitText(live, "主播好");
        // The custom element's nickname appears as the chat prefix, and the text also goes to the
        // barrage view.
        assertTrue(texts(chat).contains("小明:"));
        assertTrue("barrage", texts(live.findViewById(R.id.danmaku_view)).contains("主播好"));

        ((EditText) chat.findViewById(R.id.et_video_common_text)).setText("这件衬衫有L码吗");
        chat.findViewById(R.id.tv_send_commend).performClick();
        waitText(live, "这件衬衫有L码吗");
        // The user's own message is prefixed with their nickname, as the other viewer's was.
        assertTrue(texts(chat).contains("李小红:"));

        // Moving the clock 10 seconds lets the player's timed viewer-count refresh run; the count
        // then reads 86.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> "86".equals(((TextView) live.findViewById(R.id.tv_people_live)).getText().toString()));
        ((CheckBox) chat.findViewById(R.id.cb_barrage)).setChecked(false);
        // Unticking the barrage box hides the barrage view at once, with no wait.
        assertEquals(View.GONE, live.findViewById(R.id.danmaku_view).getVisibility());

        chat.findViewById(R.id.iv_theme_share).performClick();
        // The test device has no WeChat installed, so sharing only shows a toast.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        chat.findViewById(R.id.iv_theme_shop).performClick();
        // The shop button opens the live goods list, and the wait covers its reply.
        waitText(live, "商务衬衫");
        RecyclerView goods = (RecyclerView) find(live.findViewById(R.id.fragment_contain_in_live), R.id.swipe_target);
        goods.getChildAt(0).findViewById(R.id.ll_contain_item).performClick();
        Intent detail = shadowOf(live).getNextStartedActivity();
        assertEquals(KStreetClothesDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first live item is 5021, which differs from the 5011 shown on the shop page's own
        // list.
        assertEquals("5021", detail.getStringExtra("merchandiseId"));

        // the shop's own goods list, made after the live's, leaves the live's list with its host
        shop.initKstreetShopList("3001");
        // The container is made visible by hand because the list is drawn only inside a visible
        // container.
        shop.ll_contain_k_shop_list.setVisibility(View.VISIBLE);
        waitFor(() -> {
            frame(shop);
            return texts(shop.findViewById(R.id.fragment_contain_in_live)).contains("针织开衫");
        });
        // A click on a live item hides the player's own list container again, and this shows it
        // still works after the shop built its list.
        live.ll_contain_k_shop_list.setVisibility(View.VISIBLE);
        goods.getChildAt(0).findViewById(R.id.ll_contain_item).performClick();
        assertEquals(View.GONE, live.ll_contain_k_shop_list.getVisibility());

        live.findViewById(R.id.tv_close_live).performClick();
        assertTrue(live.isFinishing());
        // Destroying the player leaves the IM group, and the settle lets that exit reach the
        // group's member map.
        c.pause().stop().destroy();
        settle();
        assertFalse(IMServer.groups.get("room-502").members.containsKey("1002"));
        // Hands the player's result code back to the shop page, as returning to it would, and the
        // shop then switches its tab.
        shadowOf(shop).receiveResult(next, shadowOf(live).getResultCode(), null);
        waitText(shop, "商务衬衫");
        assertTrue(((RadioButton) shop.findViewById(R.id.rb_three)).isChecked());
    }

    @Test
    public void theLivesGoodsShowTheRetryPageWhenTheServerIsUnreachable() {
        login("13800000002", "654321");
        KStreetDetailActivity shop = KStreetShopPageTest.openShopFromHome(1);
        shop.findViewById(R.id.rb_two).performClick();
        waitFor(() -> shadowOf(shop).peekNextStartedActivity() != null);
        Intent next = shadowOf(shop).getNextStartedActivityForResult().intent;
        // The server property is changed after the shop has its intent, so only requests made by
        // the player fail.
        System.setProperty(RetrofitUtils.SERVER_PROPERTY, "http://127.0.0.1:1/");
        LivePlayHorizontalActivity live = Robolectric.buildActivity(LivePlayHorizontalActivity.class, next).setup().get();
        fragmentView(live, LiveChatGroupHorizontalFragment.class).findViewById(R.id.iv_theme_shop).performClick();
        waitFor(() -> {
            frame(live);
            return texts(live.findViewById(R.id.fragment_contain_in_live)).contains("加载失败，点击重试");
        });
        // Restores the test server for the tests that follow.
        System.setProperty(RetrofitUtils.SERVER_PROPERTY, server.baseUrl());
    }
}
