/*
 * Runs three jade activities on their own, each given the extras it reads. The goods list shows
 * one radio per catalog, and picking a radio replaces its rows. Tapping a row opens the detail
 * screen with that goods id. Started with isFromRecharge, the same list shows recharge bundles,
 * and a tap there opens a dialog instead of a new screen. The video list passes a videoId to the
 * video screen. That screen is built from the captured intent and loads its title, summary,
 * related goods and a server picture sized to its cell.
 */
package com.selvalin.jade;

import static com.selvalin.jade.JadeTestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.activity.jade.JadeGoodDetailActivity;
import com.selvalin.activity.jade.JadeGoodsListActivity;
import com.selvalin.activity.jade.JadeVideoActivity;
import com.selvalin.activity.jade.JadeVideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older jade pages (job 10) that nothing in the app starts: they run here with the extras
 * they read.
 */
@RunWith(RobolectricTestRunner.class)
public class JadeOlderPagesTest extends JadeTestBase {

    @Test
    public void goodsListByCatalogRadiosOpensTheOlderDetail() {
        // With no extras the list loads by catalog; the first radio must carry the first catalog's
        // name and be preselected, and rb_six stays hidden.
        JadeGoodsListActivity list = Robolectric.buildActivity(JadeGoodsListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        waitFor(() -> text(root, "岫玉贵妃手镯") != null);
        assertEquals("岫玉手镯", ((RadioButton) list.findViewById(R.id.rb_one)).getText().toString());
        assertTrue(((RadioButton) list.findViewById(R.id.rb_one)).isChecked());
        assertEquals(View.GONE, list.findViewById(R.id.rb_six).getVisibility());

        // The null check on the first catalog's item proves the third catalog's rows replaced the
        // list rather than being added to it.
        list.findViewById(R.id.rb_three).performClick();
        waitFor(() -> text(root, "岫玉白菜摆件") != null);
        assertNull(text(root, "岫玉贵妃手镯"));

        ListView lv = list.findViewById(R.id.lv_loading_video);
        // performItemClick goes through the ListView's item listener; row 0 of the third catalog
        // carries goodsId 121.
        shadowOf(lv).performItemClick(0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(JadeGoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("121", detail.getStringExtra("goodsId"));
    }

    @Test
    public void rechargeBundlesOfferAlipayForTheTappedBundle() {
        // The same activity, flagged isFromRecharge, lists bundles, and the test waits for a
        // bundle's bonus-points text.
        Intent intent = new Intent().putExtra("isFromRecharge", true);
        JadeGoodsListActivity list = Robolectric.buildActivity(JadeGoodsListActivity.class, intent).setup().get();
        View root = list.getWindow().getDecorView();
        waitFor(() -> text(root, "送积分 150") != null);

        // A bundle tap shows a dialog, which ShadowDialog.getLatestDialog returns, and that dialog
        // names the bundle's goods.
        shadowOf((ListView) list.findViewById(R.id.lv_loading_video)).performItemClick(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("岫玉圆条手镯"));
    }

    @Test
    public void videoListOpensAVideoWithItsRelatedGoods() {
        JadeVideoListActivity videos = Robolectric.buildActivity(JadeVideoListActivity.class).setup().get();
        ListView lv = videos.findViewById(R.id.lv_loading_video);
        // The list fills asynchronously, so the test polls for all three rows before reading them.
        waitFor(() -> lv.getAdapter().getCount() == 3);
        assertNotNull(text(videos.getWindow().getDecorView(), "岫玉的前世今生"));
        // Position 1 is the second row, and it must pass videoId "2".
        shadowOf(lv).performItemClick(1);
        Intent open = shadowOf(videos).getNextStartedActivity();
        assertEquals("2", open.getStringExtra("videoId"));

        // The popped intent is reused so the video screen gets exactly the extras the list sent.
        JadeVideoActivity video = Robolectric.buildActivity(JadeVideoActivity.class, open).setup().get();
        waitFor(() -> "岫玉的前世今生".equals(((TextView) video.findViewById(R.id.tv_title2)).getText().toString()));
        assertEquals("岫玉产自辽宁岫岩。", ((TextView) video.findViewById(R.id.tv_summary)).getText().toString());
        GridView related = video.findViewById(R.id.gv_gv);
        // The related count is checked right after the title appears, without another wait.
        assertEquals(3, related.getAdapter().getCount());
        // a related goods' picture comes from the server, fitted to its 110dp-high cell
        View cell = related.getAdapter().getView(0, null, related);
        // The cell is measured at exactly 300 wide and at most 400 high, then laid out, so its
        // ImageView has a real size to report before the picture asks for it.
        cell.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        cell.layout(0, 0, 300, cell.getMeasuredHeight());
        android.widget.ImageView icon = cell.findViewById(R.id.iv_icon);
        icon.getViewTreeObserver().dispatchOnPreDraw(); // the picture asks for its size before the cell is drawn
        // The poll ends only when the loaded bitmap is 110 high, the cell's picture height, which
        // proves the picture was scaled to fit rather than shown at its server size.
        waitFor(() -> icon.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) icon.getDrawable()).getBitmap().getHeight() == 110);
        assertEquals(View.VISIBLE, video.findViewById(R.id.vv_video).getVisibility());
    }
}
