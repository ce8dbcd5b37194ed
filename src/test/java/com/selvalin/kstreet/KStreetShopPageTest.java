/*
 * Opens a shop page from the home list the way a tap would, then checks its header, video list,
 * dial dialog, map link and goods list. The static `openShopFromHome` helper is also used by the
 * live and video tests, so the index it takes counts shop rows, not list children.
 */
package com.selvalin.kstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.selvalin.R;
import com.selvalin.activity.kstreet.KStreetClothesDetailActivity;
import com.selvalin.activity.kstreet.KStreetDetailActivity;
import com.selvalin.activity.video.OnMapToDoorActivity;
import com.selvalin.bean.kstreet.KMainActList;
import com.selvalin.txplay.NewVodPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 5, 8: a shop's page (header, videos, dialling, the map) and a clothes shop's goods and reviews. */
@RunWith(RobolectricTestRunner.class)
public class KStreetShopPageTest extends KTestSupport {

    /** The shop page as the home list opens it: the row's shop bean and its shop type. */
    static KStreetDetailActivity openShopFromHome(int row) {
        // Opening the page through the home list passes the row's shop bean and type as the app
        // does, instead of as hand-built extras.
        com.selvalin.activity.kstreet.KStreetMainActivity home = KStreetHomeTest.openHome();
        RecyclerView list = home.findViewById(R.id.swipe_target);
        // Shop rows begin at the list's third child, so row 0 is child 2.
        list.getChildAt(2 + row).findViewById(R.id.ll_contain_item).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // `open` draws a first frame before replies run, as a phone would.
        return open(KStreetDetailActivity.class, next);
    }

    @Test
    public void theShopTabShowsTheHeaderAndVideosAndDialsAfterConfirming() {
        KStreetDetailActivity shop = openShopFromHome(0);
        // The first radio button shows the shop tab with its header and video list.
        shop.findViewById(R.id.rb_one).performClick();
        waitText(shop, "春装走秀");
        assertTrue(shows(shop, "锦绣服饰"));
        assertTrue(shows(shop, "直播视频(2)"));

        shop.findViewById(R.id.iv_tel).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        // Dialling happens only after the confirm button in the tip dialog is tapped.
        tip.findViewById(R.id.bt_dialog_confirm).performClick();
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:051380000501", dial.getDataString());

        shop.findViewById(R.id.iv_address).performClick();
        Intent map = shadowOf(shop).getNextStartedActivity();
        assertEquals(OnMapToDoorActivity.class.getName(), map.getComponent().getClassName());
        // The map screen gets the whole shop bean, and its `positionX` is checked.
        assertEquals("121.18", ((KMainActList.DataBean) map.getSerializableExtra("KMainActList.DataBean")).getPositionX());

        RecyclerView videos = (RecyclerView) fragmentView(shop, com.selvalin.fragment.kstreet.KStreetDetailShopFragment.class).findViewById(R.id.swipe_target);
        videos.getChildAt(0).findViewById(R.id.rl_contain_item).performClick();
        Intent play = shadowOf(shop).getNextStartedActivity();
        assertEquals(NewVodPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player is told which screen started it through the `fromActivity` extra.
        assertEquals("KStreetDetailActivity", play.getStringExtra("fromActivity"));
    }

    @Test
    public void aClothesShopListsItsGoodsWhichOpenTheirDetail() {
        KStreetDetailActivity shop = openShopFromHome(0);
        // The goods pane shows without any tab tap, so the wait only covers its reply.
        waitText(shop, "针织开衫");
        RecyclerView goods = (RecyclerView) find(shop.findViewById(R.id.fl_contain), R.id.swipe_target);
        goods.getChildAt(0).findViewById(R.id.ll_contain_item).performClick();
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(KStreetClothesDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5011", next.getStringExtra("merchandiseId"));
    }
}
