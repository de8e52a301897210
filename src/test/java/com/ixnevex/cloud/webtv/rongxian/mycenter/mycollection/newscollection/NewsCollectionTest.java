/*
 * Tests the collected-news screen, reached the way a user does: start() opens the MyCollection
 * hub, clicks its news entry and builds NewsCollection from the intent the hub fired. The tests
 * cover paging by dragging on the refresh view, opening rows by their Type, swipe-to-delete, and
 * CacheUitls.sets, which holds the rows currently swiped open. setUp resets the static globals
 * these screens read so that no state leaks between tests.
 */
package com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.newscollection;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.MyCollection;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.CommonActivity;
import com.ixnevex.cloud.webtv.rongxian.news.picturenews.NewsPhotoActivity;
import com.ixnevex.cloud.webtv.rongxian.news.videonews.NewVideoNewsActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.cache.CacheUitls;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.drag;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.page;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsCollectionTest extends RobolectricCase {

    /**
     * Builds one collected article; the id also sets the title ("收藏" + id), CatalogID ("c" + id)
     * and logo, so row("a2", "2") yields the CatalogID "ca2" checked when a photo row is opened.
     */
    private static String row(String id, String type) {
        return "{\"ID\":\"" + id + "\",\"Type\":\"" + type + "\",\"Title\":\"收藏" + id + "\",\"CatalogID\":\"c" + id
                + "\",\"Logo\":\"http://img.example/" + id + ".png\",\"PublishDate\":\"2017-05-01 10:00:00\",\"HitCount\":\"5\","
                + "\"imagess\":[{\"imageUrlString\":\"http://img.example/i.png\"}]}";
    }

    @Before
    public void setUp() {
        logIn();
        // MyConfig and CacheUitls hold static state that survives across tests in the same
        // process, so it is reset here; a fresh set makes the swipe counts below start from zero.
        MyConfig.globalCommon = 0;
        MyConfig.globalVideo = 0;
        CacheUitls.sets = new HashSet<>();
    }

    private NewsCollection start() {
        MyCollection hub = Robolectric.buildActivity(MyCollection.class).setup().get();
        assertEquals("我的收藏", text(hub, R.id.title));
        hub.findViewById(R.id.collect_news).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        // visible() attaches the window so the list lays out its child views; getChildAt,
        // getHeight and drag all depend on that layout.
        return Robolectric.buildActivity(NewsCollection.class, intent).setup().visible().get();
    }

    private static ListView list(NewsCollection a) {
        return (ListView) a.findViewById(R.id.newscollection_lv);
    }

    private static Intent open(NewsCollection a, int position) {
        // The position is a child index, not an adapter position, so only rows currently laid out
        // on screen can be opened this way.
        list(a).getChildAt(position).findViewById(R.id.content_layout).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void pagesOpensByTypeAndSwipeDeletes() {
        // Types 1, 2 and 5 are expected to open CommonActivity with the ID under "general",
        // NewsPhotoActivity with the CatalogID under "catalogId", and NewVideoNewsActivity.
        route("app/CollectNews", page(row("a1", "1"), row("a2", "2"), row("a5", "5")));
        NewsCollection activity = start();
        HttpUrl first = url(request("app/CollectNews"));
        assertEquals(PHONE, first.queryParameter("userName"));
        assertEquals("0", first.queryParameter("ID"));
        await(() -> list(activity).getChildCount() == 3);
        assertEquals("我的资讯", text(activity, R.id.title));
        assertTrue(texts(activity).contains("收藏a2"));
        Intent common = open(activity, 0);
        assertEquals(CommonActivity.class.getName(), common.getComponent().getClassName());
        assertEquals("a1", common.getStringExtra("general"));
        Intent photo = open(activity, 1);
        assertEquals(NewsPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("ca2", photo.getStringExtra("catalogId"));
        assertEquals(NewVideoNewsActivity.class.getName(), open(activity, 2).getComponent().getClassName());

        route("app/CollectNews", page(row("b1", "1")));
        requests.clear();
        View refresh = activity.findViewById(R.id.refresh);
        // Dragging from near the bottom of the refresh view to near its top is an upward pull that
        // loads the next page; requests were cleared first, so request() returns this new call,
        // and the list grows from 3 to 4 rows.
        drag(refresh, 100, refresh.getHeight() - 10, 100, 10);
        assertEquals("a5", url(request("app/CollectNews")).queryParameter("ID"));
        await(() -> list(activity).getChildCount() == 4);

        // Deleting first calls App_Config/api and then reloads from the first page, which is why
        // both routes are set before the swipe.
        route("App_Config/api", "{\"result\":\"SUCCESS\"}");
        route("app/CollectNews", page(row("a2", "2")));
        requests.clear();
        View swipe = list(activity).getChildAt(0).findViewById(R.id.swipe_layout);
        // A right-to-left drag opens the first row's swipe layout, and that open row is recorded
        // in CacheUitls.sets.
        drag(swipe, swipe.getWidth() - 5, 10, 5, 10);
        assertEquals(1, CacheUitls.sets.size());
        swipe.findViewById(R.id.tv_delete).performClick();
        HttpUrl delete = url(request("App_Config/api"));
        assertEquals("deleteCollectArticle", delete.queryParameter("method"));
        assertEquals("a1", delete.queryParameter("articleID"));
        assertEquals(PHONE, delete.queryParameter("userName"));
        // After the delete, the list is fetched again from ID "0" and replaced rather than
        // appended, so only the a2 row remains.
        assertEquals("0", url(request("app/CollectNews")).queryParameter("ID"));
        await(() -> list(activity).getChildCount() == 1);
        assertTrue(texts(activity).contains("收藏a2"));
    }

    @Test
    public void scrollingWithTwoRowsSwipedOpenClosesThem() {
        // Fourteen rows make the list tall enough to scroll, which a short list would not do.
        String[] rows = new String[14];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = row("n" + i, "1");
        }
        route("app/CollectNews", page(rows));
        NewsCollection activity = start();
        ListView lv = list(activity);
        await(() -> lv.getChildCount() > 2);
        for (int i = 0; i < 2; i++) {
            View swipe = lv.getChildAt(i).findViewById(R.id.swipe_layout);
            drag(swipe, swipe.getWidth() - 5, 10, 5, 10);
        }
        assertEquals(2, CacheUitls.sets.size());
        // Scrolling is expected to close every swiped-open row, so the set must empty even though
        // two rows were open.
        lv.scrollListBy(40);
        assertTrue(CacheUitls.sets.isEmpty());
    }

    @Test
    public void emptyFailedAndLastPages() {
        // An empty page shows the no-collections text, and a 500 shows the retry text.
        route("app/CollectNews", page());
        NewsCollection empty = start();
        await(() -> texts(empty).contains("暂无任何收藏！"));
        route("app/CollectNews", new MockResponse().setResponseCode(500));
        NewsCollection failed = start();
        await(() -> texts(failed).contains("加载失败，点击重试"));
        route("app/CollectNews", page(row("a1", "1")));
        NewsCollection one = start();
        await(() -> list(one).getChildCount() == 1);
        // With one row shown and an empty next page, loading more only raises the "已经是全部数据了！"
        // toast and leaves the single row in place.
        route("app/CollectNews", page());
        View refresh = one.findViewById(R.id.refresh);
        drag(refresh, 100, refresh.getHeight() - 10, 100, 10);
        await(() -> "已经是全部数据了！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list(one).getChildCount());
    }
}
