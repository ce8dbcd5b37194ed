/*
 * Tests a restaurant's page: its menu fragment, a dish's detail, the cart bar that fills as dishes
 * are added, and paying the cart from the wallet. openRestaurant opens the page as a list row
 * would and waits for the menu, and dishes reaches the menu's RecyclerView inside its fragment.
 * The pay test goes from the cart bar to the buy screen, enters the pay password and checks what
 * is left in the wallet in the server store.
 */
package com.selvalin.kstreet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.activity.kstreet.KStreetBuyFoodClassActivity;
import com.selvalin.activity.kstreet.KStreetDetailActivity;
import com.selvalin.activity.kstreet.KStreetFoodDetailActivity;
import com.selvalin.activity.kstreet.PaySuccessActivity;
import com.selvalin.bean.kstreet.KMainActList;
import com.selvalin.fragment.kstreet.KStreetFoodLeftRightToRightFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** Jobs 11-12: a restaurant's menu, its cart bar and a dish's detail, then paying the cart. */
@RunWith(RobolectricTestRunner.class)
public class KStreetRestaurantTest extends KTestSupport {

    /** The restaurant's page as a list row opens it: its shop bean and shop type 1. */
    static KStreetDetailActivity openRestaurant() {
        // Shop type 1 on the bean and type 1 in the extras make the page show the restaurant's
        // menu.
        KMainActList.DataBean bean = new KMainActList.DataBean();
        bean.setOrganiseId(601);
        bean.setTypeName("江南小馆");
        bean.setShopType(1);
        bean.setOrganisePhone("051380000601");
        KStreetDetailActivity shop = open(KStreetDetailActivity.class,
                new Intent().putExtra("type", 1).putExtra("KMainActList.DataBean", bean));
        waitText(shop, "红烧肉");
        return shop;
    }

    private static RecyclerView dishes(KStreetDetailActivity shop) {
        return (RecyclerView) find(fragmentView(shop, KStreetFoodLeftRightToRightFragment.class), R.id.swipe_target);
    }

    @Test
    public void theMenuShowsACategorysDishesAndADishOpensItsDetail() {
        KStreetDetailActivity shop = openRestaurant();
        assertTrue(shows(shop, "热菜"));
        assertTrue(shows(shop, "清蒸鲈鱼"));
        // The first dish is the one priced 48.00, which its detail must show.
        dishes(shop).getChildAt(0).findViewById(R.id.ll_contain_item).performClick();
        KStreetFoodDetailActivity detail = startNext(shop, KStreetFoodDetailActivity.class);
        waitText(detail, "¥ 48.00");
        assertTrue(shows(detail, "红烧肉"));
    }

    /** A tap on the rooms tab before the menu has come back leaves the page working. */
    @Test
    public void theRoomsTabTappedBeforeTheMenuArrivesKeepsThePage() {
        KMainActList.DataBean bean = new KMainActList.DataBean();
        bean.setOrganiseId(601);
        bean.setShopType(1);
        org.robolectric.android.controller.ActivityController<KStreetDetailActivity> c = org.robolectric.Robolectric.buildActivity(
                KStreetDetailActivity.class, new Intent().putExtra("type", 1).putExtra("KMainActList.DataBean", bean)).create().start();
        find(c.get().findViewById(R.id.fl_contain), R.id.rb_two).performClick();
        c.postCreate(null).resume().visible();
        waitText(c.get(), "红烧肉");
    }

    @Test
    public void addedDishesFillTheCartBarAndPayingFromTheWalletTakesTheirPrice() {
        login("13800000002", "654321");
        server.store().user("1002").myMoney = new BigDecimal("200");
        KStreetDetailActivity shop = openRestaurant();
        dishes(shop).getChildAt(0).findViewById(R.id.ib_add).performClick();
        dishes(shop).getChildAt(1).findViewById(R.id.ib_add).performClick();
        // Two of the first dish at 48.00 and one of the second make 164.00, and the cart badge
        // counts 3 items, not 2 kinds.
        dishes(shop).getChildAt(0).findViewById(R.id.ib_add).performClick();
        waitText(shop, "¥164.00");
        assertEquals(View.VISIBLE, shop.findViewById(R.id.rl_car_contain).getVisibility());
        assertEquals("3", ((TextView) shop.findViewById(R.id.tv_car_num)).getText().toString());

        shop.findViewById(R.id.tv_car_selected).performClick();
        KStreetBuyFoodClassActivity buy = startNext(shop, KStreetBuyFoodClassActivity.class);
        assertTrue(shows(buy, "总金额:¥164.00"));
        buy.findViewById(R.id.cb_purse).performClick();
        buy.findViewById(R.id.tv_to_pay).performClick();
        // The password is typed through the clothes test's helper; 200 less 164.00 leaves 36.00 in
        // the wallet.
        KStreetClothesBuyTest.typePassword("112233");
        // The success screen starts only after the server answers, so the start queue is peeked
        // until it appears.
        waitFor(() -> {
            Intent next = shadowOf(buy).peekNextStartedActivity();
            return next != null && PaySuccessActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals(new BigDecimal("36.00"), server.store().user("1002").myMoney);
    }
}
