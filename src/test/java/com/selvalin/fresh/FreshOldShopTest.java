package com.selvalin.fresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.selvalin.R;

import com.selvalin.activity.fresh.FreshGoodCommonActivity;
import com.selvalin.activity.fresh.FreshGoodDetailActivity;
import com.selvalin.activity.fresh.FreshGoodsListActivity;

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
        Intent intent = new Intent().putExtra("goodsId", "201").putExtra("isGroup", "0");
        FreshGoodCommonActivity comments = Robolectric.buildActivity(FreshGoodCommonActivity.class, intent).setup().get();
        View root = comments.getWindow().getDecorView();
        show(() -> shows(root, "个头大，包装好"));
        assertTrue(texts(root).containsAll(List.of("全部评论", "小明", "很甜，会回购", "小红")));
    }

    private JsonArray cart() {
        return call("/shop/goodsShop/getShoppingCartsByUserId", "appUserId", "1002")
                .getAsJsonObject("data").getAsJsonArray("cartsList");
    }

    /** The user bound store 501 on the community map earlier; login brings the binding back. */
    private void loginBound() {
        call("/shop/bindCommunity/updateUserCommunity", "userId", "1002", "organiseId", "501");
        login("13800000002", "654321");
    }

    /** The older home tab starts the shop with no extras. */
    @Test
    public void oldShopListsCatalogsAndACatalogsGoodsInFourSorts() {
        loginBound();
        com.selvalin.activity.fresh.FreshMainActivity shop = Robolectric.buildActivity(
                com.selvalin.activity.fresh.FreshMainActivity.class, new Intent()).setup().get();
        View root = shop.getWindow().getDecorView();
        show(() -> shows(root, "蔬菜") && shows(root, "红富士苹果"));
        GridView catalogs = shop.findViewById(R.id.gv_fresh);
        catalogs.performItemClick(catalogs.getChildAt(0), 0, 0);
        FreshGoodsListActivity list = startNext(shop, FreshGoodsListActivity.class);
        View listRoot = list.getWindow().getDecorView();
        show(() -> shows(listRoot, "赣南脐橙"));
        assertFalse(shows(listRoot, "有机菠菜"));

        list.findViewById(R.id.rb_three).performClick();
        show(() -> {
            List<String> shown = texts(listRoot);
            return shown.indexOf("赣南脐橙") >= 0 && shown.indexOf("赣南脐橙") < shown.indexOf("红富士苹果");
        });
        ListView goods = list.findViewById(R.id.lv_loading_more);
        goods.getChildAt(0).findViewById(R.id.iv_add).performClick();
        show(() -> cart().size() == 1);
        assertEquals("赣南脐橙", cart().get(0).getAsJsonObject().get("goodsName").getAsString());
    }

    /** The goods lists open the older detail with the goods id and the group flag as strings. */
    @Test
    public void oldDetailShowsTheGoodsAddsItToTheCartAndOpensItsComments() {
        loginBound();
        Intent intent = new Intent().putExtra("goodsId", "201").putExtra("isGroup", "0");
        FreshGoodDetailActivity detail = Robolectric.buildActivity(FreshGoodDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        show(() -> shows(root, "红富士苹果"));
        assertTrue(texts(root).toString(), texts(root).containsAll(List.of("12.50", "新街口社区店", "小明")));
        detail.findViewById(R.id.tv_add_to_shopping_car).performClick();
        show(() -> cart().size() == 1);
        detail.findViewById(R.id.ll_more).performClick();
        startNext(detail, FreshGoodCommonActivity.class);
    }
}
