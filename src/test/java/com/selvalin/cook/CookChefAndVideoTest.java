/*
 * Builds cook screens directly from the extras their callers put, against the server's seed data
 * for organise type 12. That data covers dish 401's comments, chef 501 with two videos, and video
 * 601 with episodes, dishes, likes and paged comments. openVideo starts video 601 the same way
 * every time, so a second screen sees what the first one changed on the server. Lists fill only
 * after the replies arrive, so each test waits for an adapter before counting rows.
 */
package com.selvalin.cook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalin.AppTestSupport;
import com.selvalin.R;
import com.selvalin.activity.cook.CookCatalogCommonActivity;
import com.selvalin.activity.cook.CookVideoActivity;
import com.selvalin.activity.cook.KitchenDetailActivity;
import com.selvalin.bean.VideoOrganiseTypeVideoidBean;
import com.selvalin.bean.cook.OrgTypeGoodidIsgroup;
import com.selvalin.bean.cook.OrganiseTypeIdPersonnelId;
import com.selvalin.view.ListViewInScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Cook jobs 8-10: a dish's comments, a chef's profile and videos, and a cook video with its
 * episodes, linked dishes, paged comments, like and online count. The screens are started with
 * the extras their callers (CookCatalogDetailActivity, CookListFragment) put.
 */
@RunWith(RobolectricTestRunner.class)
public class CookChefAndVideoTest extends AppTestSupport {

    /**
     * Organise type 12 and video 601, the ids of the seeded cook video.
     */
    private static VideoOrganiseTypeVideoidBean video601() {
        return new VideoOrganiseTypeVideoidBean("12", "601");
    }

    private static CookVideoActivity openVideo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CookVideoActivity.class);
        intent.putExtra("VideoOrganiseTypeVideoidBean", video601());
        intent.putExtra("name", "张师傅");
        return Robolectric.buildActivity(CookVideoActivity.class, intent).setup().get();
    }

    @Test
    public void dishCommentsListsEveryComment() {
        OrgTypeGoodidIsgroup bean = new OrgTypeGoodidIsgroup();
        bean.setOrganiseTypeId("12");
        bean.setGoodsId("401");
        bean.setIsGroup("0");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CookCatalogCommonActivity.class);
        intent.putExtra("OrgTypeGoodidIsgroup", bean);
        CookCatalogCommonActivity a = Robolectric.buildActivity(CookCatalogCommonActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.lv_common);
        waitFor(() -> list.getAdapter() != null);
        // Both seeded comments are listed, and row 0 holds 味道正宗.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row).contains("味道正宗"));
        // the head picture comes from the server, fitted to its 40dp; the placeholder is 24px
        ImageView head = row.findViewById(R.id.civ_head);
        waitFor(() -> ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 40);
    }

    @Test
    public void chefProfileShowsVideosAndOpensOne() {
        OrganiseTypeIdPersonnelId id = new OrganiseTypeIdPersonnelId();
        id.setOrganiseTypeId("12");
        id.setPersonnelId("501");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KitchenDetailActivity.class);
        intent.putExtra("OrganiseTypeIdPersonnelId", id);
        KitchenDetailActivity a = Robolectric.buildActivity(KitchenDetailActivity.class, intent).setup().get();
        ListView videos = a.findViewById(R.id.lv_cook);
        // Waiting for the chef's name as well as the list makes sure the profile reply has been
        // shown, not only the videos.
        waitFor(() -> videos.getAdapter() != null && "张师傅".equals(((TextView) a.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("淮扬菜主厨", ((TextView) a.findViewById(R.id.tv_position)).getText().toString());
        assertEquals(2, videos.getAdapter().getCount());
        // Clicking the first video opens CookVideoActivity, which shows the chef's name as 张师傅主讲.
        videos.performItemClick(videos.getAdapter().getView(0, null, videos), 0, 0);
        CookVideoActivity v = startNext(a, CookVideoActivity.class);
        assertEquals("张师傅主讲", ((TextView) v.findViewById(R.id.tv_video_speack)).getText().toString());
    }

    @Test
    public void videoShowsDetailEpisodesDishesAndOnlineCount() {
        login("13800000001", "123456");
        CookVideoActivity v = openVideo();
        ListView episodes = v.findViewById(R.id.lv_edu_class_list);
        ListView dishes = v.findViewById(R.id.lv_edu_teacher_list);
        // Waits for both lists and for the online count to read 1 before checking the title and
        // the rows.
        waitFor(() -> episodes.getAdapter() != null && dishes.getAdapter() != null
                && "1".equals(((TextView) v.findViewById(R.id.tv_number_online)).getText().toString()));
        assertEquals("宫保鸡丁的做法", ((TextView) v.findViewById(R.id.tv_video_name)).getText().toString());
        assertEquals(2, episodes.getAdapter().getCount());
        assertTrue(texts(dishes.getAdapter().getView(0, null, dishes)).contains("宫保鸡丁"));
    }

    @Test
    public void likeCountsOnceForTheLoggedInUser() {
        login("13800000001", "123456");
        CookVideoActivity v = openVideo();
        TextView likes = v.findViewById(R.id.tv_good_options);
        // The like count starts at 3 and the first like raises it to 4. A new screen for the same
        // user then shows 4, and a second like is refused with 您已经点过赞了, checked without waiting,
        // with the count unchanged.
        waitFor(() -> "3".equals(likes.getText().toString()));
        v.findViewById(R.id.ll_good_option).performClick();
        waitFor(() -> "4".equals(likes.getText().toString()));

        CookVideoActivity again = openVideo();
        TextView likesAgain = again.findViewById(R.id.tv_good_options);
        waitFor(() -> "4".equals(likesAgain.getText().toString()));
        again.findViewById(R.id.ll_good_option).performClick();
        assertEquals("您已经点过赞了", ShadowToast.getTextOfLatestToast());
        assertEquals("4", likesAgain.getText().toString());
    }

    @Test
    public void commentsPageWithoutRepeatingTheFirstPage() {
        CookVideoActivity v = openVideo();
        ListViewInScrollView comments = v.findViewById(R.id.lv_video_common);
        waitFor(() -> ((ListView) v.findViewById(R.id.lv_edu_class_list)).getAdapter() != null);
        // Comments load when play is tapped, 10 to a page. onScrollBottomListener(true) asks for
        // the next page, which adds the remaining 2 for a total of 12, the last being 学会了.
        v.findViewById(R.id.iv_play).performClick();
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 10);
        v.onScrollBottomListener(true);
        waitFor(() -> comments.getAdapter().getCount() == 12);
        // Settling and counting again catches an extra page load that would push the count past
        // 12.
        settle();
        assertEquals(12, comments.getAdapter().getCount());
        assertTrue(texts(comments.getAdapter().getView(11, null, comments)).contains("学会了"));
        // playing again starts the comments over at the first page
        v.findViewById(R.id.iv_play).performClick();
        settle();
        assertEquals(10, comments.getAdapter().getCount());
    }
}
