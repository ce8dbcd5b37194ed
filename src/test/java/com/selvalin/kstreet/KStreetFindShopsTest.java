/*
 * Drives the shop-finding screens through their views under Robolectric: the catalog opened from
 * the home's category tabs, the search screen with its hot picks, results and history, and a
 * promotion's picture page. Each test taps real views, then either reads the next started intent
 * or waits for texts to appear in or vanish from the screen. Intents are checked by their target
 * class and extras rather than launched, except where startNext carries the flow into the
 * following screen.
 */
package com.selvalin.kstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.selvalin.R;
import com.selvalin.activity.kstreet.KSearchActivity;
import com.selvalin.activity.kstreet.KStreetAllPicActivity;
import com.selvalin.activity.kstreet.KStreetCatalogActivity;
import com.selvalin.activity.kstreet.KStreetClothesDetailActivity;
import com.selvalin.activity.kstreet.KStreetDetailActivity;
import com.selvalin.activity.kstreet.KStreetMainActivity;
import com.selvalin.bean.kstreet.KMainActList;
import com.selvalin.utils.SPUtils;
import com.selvalin.view.DQFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 2-4: shops by the side category list, search, and a promotion's pictures. */
@RunWith(RobolectricTestRunner.class)
public class KStreetFindShopsTest extends KTestSupport {

    @Test
    public void theCatalogTabListsAllShopsOfTheAreaAndASideCategoryFiltersThem() {
        KStreetMainActivity home = KStreetHomeTest.openHome();
        // The home list's second row holds the horizontal category tabs; the fourth tab starts the
        // catalog screen instead of reloading the list.
        RecyclerView tabs = ((RecyclerView) home.findViewById(R.id.swipe_target)).getChildAt(1).findViewById(R.id.rv_video_horizontal);
        tabs.getChildAt(3).findViewById(R.id.ll_contain).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The catalog is built from the very intent the home tried to start, so it sees the same
        // extras a real launch would.
        KStreetCatalogActivity catalog = open(KStreetCatalogActivity.class, next);
        waitText(catalog, "海门大酒店");
        assertTrue(shows(catalog, "锦绣服饰"));
        // The catalog keeps to the area set by openHome, so a shop of another area must not show.
        assertFalse("other area", shows(catalog, "南通服饰城"));

        RecyclerView side = catalog.findViewById(R.id.rv_vertical_index);
        // Picking the second side category narrows the list: a new shop comes in and the clothes
        // shop shown before must drop out; the second check waits because old rows can stay until
        // the reload lands.
        side.getChildAt(1).findViewById(R.id.ll_index_model_vertical).performClick();
        waitText(catalog, "江南小馆");
        waitFor(() -> !shows(catalog, "锦绣服饰"));
    }

    @Test
    public void searchShowsHotPicksFindsGoodsAndShopsAndKeepsTheHistory() {
        KSearchActivity search = open(KSearchActivity.class, null);
        waitText(search, "碎花连衣裙");
        assertTrue(shows(search, "锦绣服饰"));

        EditText input = search.findViewById(R.id.et_input);
        // A one-character query matches the shirt and leaves out the dress from the hot picks; the
        // tap on search also saves the query as history in preferences.
        input.setText("衬");
        search.findViewById(R.id.tv_search).performClick();
        waitText(search, "商务衬衫");
        assertFalse(shows(search, "碎花连衣裙"));
        assertEquals("衬", SPUtils.getString("search_history", ""));

        RecyclerView results = search.findViewById(R.id.swipe_target);
        results.getChildAt(0).findViewById(R.id.ll_contain_item).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(KStreetClothesDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5021", next.getStringExtra("merchandiseId"));

        // Emptying the input brings the history back, and the saved query must appear as a single
        // chip.
        input.setText("");
        waitText(search, "衬");
        assertEquals(1, ((DQFlowLayout) search.findViewById(R.id.flowLayoutSingleView_history)).getChildCount());
    }

    @Test
    public void aHotShopOpensItsShopPage() {
        KSearchActivity search = open(KSearchActivity.class, null);
        waitText(search, "锦绣服饰");
        DQFlowLayout hot = search.findViewById(R.id.flowLayoutSingleView);
        hot.getChildAt(0).performClick();
        // Peeking leaves the intent queued, so the waiting does not consume the intent that the
        // next line takes and checks.
        waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(KStreetDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("锦绣服饰", ((KMainActList.DataBean) next.getSerializableExtra("KMainActList.DataBean")).getTypeName());
    }

    @Test
    public void aPromotionShowsItsPicturesAndJoiningOpensTheShop() {
        Intent intent = new Intent().putExtra("activeId", "92");
        KStreetAllPicActivity pic = open(KStreetAllPicActivity.class, intent);
        // Promotion 92 has one picture; waiting for that one child shows the page has loaded
        // before join is tapped.
        waitFor(() -> ((android.view.ViewGroup) pic.findViewById(R.id.ll_contain_pic)).getChildCount() == 1);
        pic.findViewById(R.id.bt_join).performClick();
        KStreetDetailActivity shop = startNext(pic, KStreetDetailActivity.class);
        frame(shop);
        // The shop opened by join shows its fourth tab, and tapping that tab must bring up a text
        // the menu alone does not show.
        assertEquals(View.VISIBLE, shop.findViewById(R.id.rb_four).getVisibility());
        waitText(shop, "红烧肉");
        shop.findViewById(R.id.rb_four).performClick();
        waitText(shop, "菜很地道");
    }
}
