/*
 * Drives the older shop screens under Robolectric against the test server and checks both what the
 * screens show and what the server holds afterwards. Screens are built from intents, `show` waits
 * until replies have been drawn, and taps are followed by `startNext` to pick up the screen each
 * tap asked to open. The cart tests first call `loginBound`, so user 1002 is logged in and bound
 * to store 501 before any screen loads. `cart()` and `number()` then read the server's cart and
 * the first cart row's count, so a tap is checked on both sides.
 */
package com.selvalin.fresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.selvalin.R;

import com.selvalin.activity.fresh.FreshGoodCommonActivity;
import com.selvalin.activity.fresh.FreshGoodDetailActivity;
import com.selvalin.activity.fresh.FreshGoodsListActivity;
import com.selvalin.activity.personcenter.CookToFreshPayActivity;
import com.selvalin.activity.personcenter.ShoppingCartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The older shop: its home, a catalog's goods, the goods detail and all comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FreshOldShopTest extends FreshTestSupport {

    /** The older goods detail opens all comments with the goods id and the group flag as strings. */
    @Test
    public void allCommentsOfAGoodsAreListed() {
        // Both extras are strings ("201", "0"), not numbers, matching how the older detail screen
        // opens this one.
        Intent intent = new Intent().putExtra("goodsId", "201").putExtra("isGroup", "0");
        FreshGoodCommonActivity comments = Robolectric.buildActivity(FreshGoodCommonActivity.class, intent).setup().get();
        View root = comments.getWindow().getDecorView();
        // Waiting for one comment text shows the reply has been drawn; only then can the
        // `containsAll` check below pass.
        show(() -> shows(root, "个头大，包装好"));
        assertTrue(texts(root).containsAll(List.of("全部评论", "小明", "很甜，会回购", "小红")));
    }

    /**
     * User 1002's cart as the server holds it, taken from `data.list`; tests read it to prove a
     * tap reached the server and not just the screen.
     */
    private JsonArray cart() {
        return call("/shop/cart/getGoodsInCart", "userId", "1002").getAsJsonObject("data").getAsJsonArray("list");
    }

    /**
     * Count text of the first row in the cart list; the row must already be laid out, or
     * `getChildAt(0)` is null.
     */
    private static String number(ListView lines) {
        return ((TextView) lines.getChildAt(0).findViewById(R.id.tv_number)).getText().toString();
    }

    /** The user bound store 501 on the community map earlier; login brings the binding back. */
    private void loginBound() {
        // The binding has to exist on the server before login, since login is what brings it back.
        call("/shop/bindCommunity/updateUserCommunity", "userId", "1002", "organiseId", "501");
        login("13800000002", "654321");
    }

    /** The older home tab starts the shop with no extras. */
    @Test
    public void oldShopListsCatalogsAndACatalogsGoodsInFourSorts() {
        loginBound();
        // Named in full to use the `FreshMainActivity` from the `fresh` package, the older shop.
        com.selvalin.activity.fresh.FreshMainActivity shop = Robolectric.buildActivity(
                com.selvalin.activity.fresh.FreshMainActivity.class, new Intent()).setup().get();
        View root = shop.getWindow().getDecorView();
        // Waits for both a catalog name and a goods name, so the grid and the goods have both
        // loaded.
        show(() -> shows(root, "蔬菜") && shows(root, "红富士苹果"));
        GridView catalogs = shop.findViewById(R.id.gv_fresh);
        // Opening the first catalog should list only its goods: "赣南脐橙" appears and "有机菠菜" does
        // not.
        catalogs.performItemClick(catalogs.getChildAt(0), 0, 0);
        FreshGoodsListActivity list = startNext(shop, FreshGoodsListActivity.class);
        View listRoot = list.getWindow().getDecorView();
        show(() -> shows(listRoot, "赣南脐橙"));
        assertFalse(shows(listRoot, "有机菠菜"));

        // Each tap on `rb_three` flips the order: the first puts "红富士苹果" before "赣南脐橙", the second
        // swaps them. The `>= 0` test is needed because `indexOf` gives -1 for a missing text,
        // which would pass the `<` check on its own.
        list.findViewById(R.id.rb_three).performClick();
        show(() -> texts(listRoot).indexOf("红富士苹果") >= 0 && texts(listRoot).indexOf("红富士苹果") < texts(listRoot).indexOf("赣南脐橙"));
        list.findViewById(R.id.rb_three).performClick();
        show(() -> {
            List<String> shown = texts(listRoot);
            return shown.indexOf("赣南脐橙") >= 0 && shown.indexOf("赣南脐橙") < shown.indexOf("红富士苹果");
        });
        // After the second sort "赣南脐橙" is the first row, so its add button should leave exactly
        // one cart line holding it.
        ListView goods = list.findViewById(R.id.lv_loading_more);
        goods.getChildAt(0).findViewById(R.id.iv_add).performClick();
        show(() -> cart().size() == 1);
        assertTrue(cart().toString().contains("赣南脐橙"));
    }

    /** The goods lists open the older detail with the goods id and the group flag as strings. */
    @Test
    public void oldDetailShowsTheGoodsAddsItToTheCartAndOpensItsComments() {
        loginBound();
        Intent intent = new Intent().putExtra("goodsId", "201").putExtra("isGroup", "0");
        FreshGoodDetailActivity detail = Robolectric.buildActivity(FreshGoodDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        show(() -> shows(root, "红富士苹果"));
        // Passes the shown texts as the message, so a failure prints everything the screen held.
        assertTrue(texts(root).toString(), texts(root).containsAll(List.of("12.50", "新街口社区店", "小明", "很甜，会回购", "2026-12-01 10:00")));
        // The add button only posts to the server, so the test waits for the server cart to reach
        // one line.
        detail.findViewById(R.id.tv_add_to_shopping_car).performClick();
        show(() -> cart().size() == 1);
        // `iv_right` opens the shopping cart.
        detail.findViewById(R.id.iv_right).performClick();
        ListView lines = startNext(detail, ShoppingCartActivity.class).findViewById(R.id.lv_shopping_cart);
        show(() -> lines.getChildCount() == 1 && shows(lines, "红富士苹果"));
        // Plus and then minus; each wait checks both the row's count and the server's `buyNum`, so
        // screen and server must agree after every tap.
        lines.getChildAt(0).findViewById(R.id.iv_add).performClick();
        show(() -> number(lines).equals("2") && cart().toString().contains("\"buyNum\":2"));
        lines.getChildAt(0).findViewById(R.id.iv_reduce).performClick();
        show(() -> number(lines).equals("1") && cart().toString().contains("\"buyNum\":1"));
        // Waits until some start is queued before `startNext` checks that it is the pay screen.
        detail.findViewById(R.id.tv_buy).performClick();
        show(() -> shadowOf(detail).peekNextStartedActivity() != null);
        startNext(detail, CookToFreshPayActivity.class);
        // `ll_more` opens the full comments list.
        detail.findViewById(R.id.ll_more).performClick();
        startNext(detail, FreshGoodCommonActivity.class);
    }
}
