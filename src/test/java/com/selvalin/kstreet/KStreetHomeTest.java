/*
 * Tests the K-street home screen, opened the way the home tab opens it: the position stored in
 * preferences first, then the activity, then a wait for the first shop of the area. The home list
 * is read by row, with the banner at row 0, the category tabs at row 1 and shop rows from row 2.
 * Tests tap these rows and follow the started intent into the next screen.
 */
package com.selvalin.kstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.selvalin.R;
import com.selvalin.activity.kstreet.KStreetDetailActivity;
import com.selvalin.activity.kstreet.KStreetHDActivity;
import com.selvalin.activity.kstreet.KStreetMainActivity;
import com.selvalin.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 1: the K-street home, started as the home tab starts it (area and position in preferences). */
@RunWith(RobolectricTestRunner.class)
public class KStreetHomeTest extends KTestSupport {

    /**
     * Shared with the other K-street tests, which reach the catalog from here; it returns only
     * once the first shop name is on screen.
     */
    static KStreetMainActivity openHome() {
        // The coordinates go in before the activity starts, so its first load already has them;
        // the other-area check in the next test depends on this.
        SPUtils.putString("positionX", "121.18");
        SPUtils.putString("positionY", "31.89");
        KStreetMainActivity home = open(KStreetMainActivity.class, null);
        waitText(home, "锦绣服饰");
        return home;
    }

    @Test
    public void homeShowsCategoriesBannerAndTheFirstCategorysShopsOfTheArea() {
        KStreetMainActivity home = openHome();
        frame(home);
        List<String> shown = texts(home.getWindow().getDecorView());
        assertTrue(shown.contains("服饰"));
        assertTrue(shown.contains("美食"));
        assertTrue(shown.contains("青衫男装"));
        // Only the first category's shops belong on the home at first, and only those of the area.
        assertFalse("other category", shown.contains("江南小馆"));
        assertFalse("other area", shown.contains("南通服饰城"));
    }

    /** The categories can arrive before the list has made its banner row. */
    @Test
    public void categoriesArrivingBeforeTheListIsDrawn() {
        // Built without visible(), so the window is not yet laid out when settle lets the category
        // data arrive; calling visible() afterwards must still end with the shop list.
        org.robolectric.android.controller.ActivityController<KStreetMainActivity> c =
                Robolectric.buildActivity(KStreetMainActivity.class).create().start().resume();
        settle();
        c.visible();
        waitText(c.get(), "锦绣服饰");
    }

    @Test
    public void aCategoryTabReloadsTheListAndABannerOpensItsDetail() {
        KStreetMainActivity home = openHome();
        RecyclerView list = home.findViewById(R.id.swipe_target);
        RecyclerView tabs = list.getChildAt(1).findViewById(R.id.rv_video_horizontal);
        // The second tab reloads the list with that category's shops; the second wait covers old
        // rows still being on screen.
        tabs.getChildAt(1).findViewById(R.id.ll_contain).performClick();
        waitText(home, "江南小馆");
        waitFor(() -> !shows(home, "锦绣服饰"));

        // After the reload, row 0 is still the banner; its picture starts the activity page, whose
        // text must then show.
        find(list.getChildAt(0), R.id.iv_loop).performClick();
        KStreetHDActivity hd = startNext(home, KStreetHDActivity.class);
        waitFor(() -> texts(hd.getWindow().getDecorView()).contains("包间八折"));
    }

    @Test
    public void aShopRowOpensTheShopPage() {
        KStreetMainActivity home = openHome();
        RecyclerView list = home.findViewById(R.id.swipe_target);
        list.getChildAt(2).findViewById(R.id.ll_contain_item).performClick();
        KStreetDetailActivity shop = startNext(home, KStreetDetailActivity.class);
        waitText(shop, "碎花连衣裙");
    }

}
