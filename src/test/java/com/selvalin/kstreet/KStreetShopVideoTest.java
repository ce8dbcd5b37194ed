/*
 * Plays the first video of a shop page in the player screen started by that page, then checks its
 * stream URL, comments, posted comment and the goods listed under it. `play` reuses the shop-page
 * helper and waits for an existing comment, so each test starts with the comments already loaded.
 * The last test builds the live goods list directly on the shop page.
 */
package com.selvalin.kstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.selvalin.R;
import com.selvalin.activity.kstreet.KStreetClothesDetailActivity;
import com.selvalin.fragment.kstreet.KStreetDetailProductChothesInVideoFragment;
import com.selvalin.txplay.NewVodPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 7: a shop video playing, its comments, posting one, and the goods under it, in the player
 * screen as the shop page starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class KStreetShopVideoTest extends KTestSupport {

    /**
     * The player is opened from the intent the shop page started, so it gets the extras that page
     * sets.
     */
    private NewVodPlayerActivity play() {
        com.selvalin.activity.kstreet.KStreetDetailActivity shop = KStreetShopPageTest.openShopFromHome(0);
        shop.findViewById(R.id.rb_one).performClick();
        waitText(shop, "春装走秀");
        android.support.v7.widget.RecyclerView videos = (android.support.v7.widget.RecyclerView)
                fragmentView(shop, com.selvalin.fragment.kstreet.KStreetDetailShopFragment.class).findViewById(R.id.swipe_target);
        videos.getChildAt(0).findViewById(R.id.rl_contain_item).performClick();
        Intent intent = shadowOf(shop).getNextStartedActivity();
        NewVodPlayerActivity player = open(NewVodPlayerActivity.class, intent);
        // Waiting for an existing comment ensures the comment reply has arrived before the caller
        // makes its checks.
        waitText(player, "衣服好看");
        return player;
    }

    @Test
    public void aVideoShowsItsCommentsAndTheGoodsUnderIt() {
        NewVodPlayerActivity player = play();
        // The player's URL must end with the video's path, and the server part before it is not
        // checked.
        assertTrue(((com.selvalin.txplay.view.SuperVideoPlayer) player.findViewById(R.id.vv_video)).getPlayUrl().endsWith("/vod/9001.mp4"));
        // With one seeded comment, the header reads (1), and it turns to (2) after a post.
        waitFor(() -> shows(player, "网友评论(1)"));
        waitText(player, "针织开衫");
        android.support.v7.widget.RecyclerView goods = (android.support.v7.widget.RecyclerView)
                find(fragmentView(player, KStreetDetailProductChothesInVideoFragment.class), R.id.swipe_target);
        goods.getChildAt(0).findViewById(R.id.ll_contain_item).performClick();
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(KStreetClothesDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLoggedInUserPostsAComment() {
        // Comments are posted as user 1002, so a login is required before the player opens.
        login("13800000002", "654321");
        NewVodPlayerActivity player = play();
        ((EditText) player.findViewById(R.id.et_video_common_text)).setText("想要同款");
        player.findViewById(R.id.tv_send_commend).performClick();
        waitText(player, "想要同款");
        waitFor(() -> shows(player, "网友评论(2)"));
    }

    /** Job 6, its K-street part: the live goods list that the live tab opens over the stream. */
    @Test
    public void theLiveGoodsListShowsTheStreamsGoods() {
        com.selvalin.activity.kstreet.KStreetDetailActivity shop = KStreetShopPageTest.openShopFromHome(0);
        // Builds the live goods list for shop 3001 directly, without starting a stream.
        shop.initKstreetShopList("3001");
        shop.ll_contain_k_shop_list.setVisibility(android.view.View.VISIBLE);
        // Each poll draws a frame because the list only fills once laid out; both the item name
        // and its price must appear.
        waitFor(() -> {
            frame(shop);
            android.view.View live = shop.findViewById(R.id.fragment_contain_in_live);
            return texts(live).contains("针织开衫") && texts(live).contains("¥199.00");
        });
    }
}
