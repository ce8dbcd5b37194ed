package com.selvalin.fresh;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selvalin.activity.fresh.FreshGoodCommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The older shop's screens that run on their own here. */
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
}
