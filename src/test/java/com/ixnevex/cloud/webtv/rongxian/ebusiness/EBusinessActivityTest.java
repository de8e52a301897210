/*
 * Drives the e-commerce menu, its column list and the column detail screen under Robolectric, with
 * a canned reply routed for each request path. Each test routes replies before it builds the
 * activity, because the first requests are read right after setup. It then checks the query
 * parameters of the recorded requests. It waits on the loading mask or on adapter counts before it
 * checks views and the intents that taps start. The helpers build a news page, open a column from
 * the menu, start a column list for a lifeId, and tap a row that must open the detail screen.
 */
package com.ixnevex.cloud.webtv.rongxian.ebusiness;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.ebusiness.column.ColumnListActivity;
import com.ixnevex.cloud.webtv.rongxian.ebusiness.detail.ColumnDetaiActivity;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.drag;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.j;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.mask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.page;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.pressBack;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tap;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tapMask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EBusinessActivityTest extends RobolectricCase {

    /**
     * Builds one page item per id, in the order given. Each item's title is 商品 plus the id, its
     * logo URL is built from the id, and it has a fixed publish date. For example, news("n1",
     * "n2") gives two items titled 商品n1 and 商品n2.
     */
    static String news(String... ids) {
        return page(Arrays.stream(ids).map(id -> j("{'ID':'" + id + "','Title':'商品" + id + "','Logo':'http://img.example/" + id
                + ".jpg','PublishDate':'2017-05-01 10:00:00'}")).toArray(String[]::new));
    }

    /**
     * Clicks the given menu row and returns the intent it started. getNextStartedActivity removes
     * that intent from the queue, so consecutive calls each see only the intent from their own
     * click.
     */
    private static Intent openColumn(Activity ebusiness, int row) {
        ebusiness.findViewById(row).performClick();
        return shadowOf(ebusiness).getNextStartedActivity();
    }

    /**
     * Starts the column list directly with a lifeId extra, skipping the menu. Setup runs the
     * lifecycle and sends the first requests, so replies must be routed before calling this.
     */
    private ColumnListActivity startColumn(String lifeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnListActivity.class).putExtra("lifeId", lifeId);
        return Robolectric.buildActivity(ColumnListActivity.class, intent).setup().get();
    }

    /**
     * Positions are adapter positions and include any header. With the banner header, position 2
     * is the third adapter slot. The assertion fails any tap that does not open
     * ColumnDetaiActivity.
     */
    private static Intent tapRow(ColumnListActivity activity, int position) {
        Intent intent = tap((ListView) activity.findViewById(R.id.column_lv), position);
        assertEquals(ColumnDetaiActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void columnsOpenTheirListsWithBannerAndPagesAndRowsOpenTheDetail() {
        Intent menu = new Intent(RuntimeEnvironment.getApplication(), EBusinessActivity.class).putExtra("title", "电商");
        Activity ebusiness = Robolectric.buildActivity(EBusinessActivity.class, menu).setup().get();
        assertEquals("电商", text(ebusiness, R.id.title));
        // The goods and price rows carry lifeIds 9836 and 9838. The fun row's lifeId shows up
        // below as catalogID and InnerCode 9837.
        assertEquals("9836", openColumn(ebusiness, R.id.ebusiness_goods).getStringExtra("lifeId"));
        assertEquals("9838", openColumn(ebusiness, R.id.ebusiness_price).getStringExtra("lifeId"));
        Intent fun = openColumn(ebusiness, R.id.ebusiness_fun);
        assertEquals(ColumnListActivity.class.getName(), fun.getComponent().getClassName());

        // A returnMeg of 1 on the top-article query leads to a banner header. Later, a failed
        // query or a returnMeg of 0 leaves the list with no header.
        route("App_Config/api", "{\"returnMeg\":\"1\"}");
        route("app/homeNews", news("n1", "n2", "n3"));
        ColumnListActivity column = Robolectric.buildActivity(ColumnListActivity.class, fun).setup().get();
        RecordedRequest head = request("App_Config/api");
        assertEquals("queryTopArticle", url(head).queryParameter("method"));
        assertEquals("9837", url(head).queryParameter("catalogID"));
        RecordedRequest list = request("app/homeNews");
        assertEquals("9837", url(list).queryParameter("InnerCode"));
        // ID 0 asks for the first page. Load-more requests send the last shown ID instead.
        assertEquals("0", url(list).queryParameter("ID"));
        assertEquals("171", url(list).queryParameter("siteId"));
        await(() -> "content".equals(mask(column, R.id.column_layout)));
        assertEquals("好玩", text(column, R.id.title));
        ListView rows = (ListView) column.findViewById(R.id.column_lv);
        // The first item n1 goes into the banner, not the rows. The adapter therefore counts 1
        // header plus n2 and n3, giving 3, and position 1 is n2.
        assertEquals(1, rows.getHeaderViewsCount());
        assertEquals(3, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("商品n2", text(row, R.id.item_column_title));
        Intent detail = tapRow(column, 2);
        assertEquals("n3", detail.getStringExtra("columnId"));
        assertEquals("商品n3", detail.getStringExtra("columntitle"));
        // The banner's first child is its pager. Pages appear only after the async load, so the
        // test waits before clicking page 0, which holds n1.
        ViewGroup pager = (ViewGroup) ((ViewGroup) column.findViewById(R.id.news_bannerview)).getChildAt(0);
        await(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        assertEquals("n1", shadowOf(column).getNextStartedActivity().getStringExtra("columnId"));

        route("app/homeNews", news("n4"));
        // Clearing the recorded requests makes last() see only the load-more request.
        requests.clear();
        // Dragging upward from y=600 to y=50 pulls the list's end and triggers loading the next
        // page.
        drag(column.findViewById(R.id.column_refresh), 100, 600, 100, 50);
        await(() -> last("app/homeNews") != null && rows.getAdapter().getCount() == 4);
        // The cursor is the ID of the last row, n3. Appending n4 grows the count from 3 to 4, so
        // n4 is at position 3.
        assertEquals("n3", last("app/homeNews").queryParameter("ID"));
        assertEquals("n4", tapRow(column, 3).getStringExtra("columnId"));
    }

    @Test
    public void tapsStayRightAfterAReloadThatDropsTheBannerAndFailuresShowTheirState() {
        route("App_Config/api", "{\"returnMeg\":\"1\"}");
        route("app/homeNews", news("n1", "n2", "n3"));
        ColumnListActivity column = startColumn("9836");
        ListView rows = (ListView) column.findViewById(R.id.column_lv);
        await(() -> rows.getHeaderViewsCount() == 1);
        SmartRefreshLayout refresh = (SmartRefreshLayout) column.findViewById(R.id.column_refresh);

        // With the top-article query failing, a reload drops the banner header. All three items
        // become rows, so n1 moves to position 0.
        route("App_Config/api", new MockResponse().setResponseCode(500));
        requests.clear();
        refresh.autoRefresh();
        await(() -> last("app/homeNews") != null && rows.getHeaderViewsCount() == 0 && rows.getAdapter().getCount() == 3);
        // A pull-to-refresh starts again from the first page (ID 0) rather than from the last ID.
        assertEquals("0", last("app/homeNews").queryParameter("ID"));
        assertEquals("n1", tapRow(column, 0).getStringExtra("columnId"));
        assertEquals("n3", tapRow(column, 2).getStringExtra("columnId"));

        // A failed list request swaps the content for the reload-on-tap error mask and shows a
        // network toast.
        route("app/homeNews", new MockResponse().setResponseCode(500));
        refresh.autoRefresh();
        await(() -> "数据加载失败，点击重新加载！".equals(mask(column, R.id.column_layout)));
        assertEquals("网络出错！", ShadowToast.getTextOfLatestToast());

        // A code other than 200 is treated as a data error and shown in a toast. The tap on the
        // mask below sends the retry.
        route("app/homeNews", "{\"code\":201,\"message\":\"无数据\"}");
        tapMask((LoadingLayout) column.findViewById(R.id.column_layout));
        await(() -> "数据获取异常！".equals(ShadowToast.getTextOfLatestToast()));

        // With returnMeg 0 no banner header is added, so the single item n5 sits at position 0.
        route("App_Config/api", "{\"returnMeg\":\"0\"}");
        retry((LoadingLayout) column.findViewById(R.id.column_layout), "app/homeNews", news("n5"), "content");
        assertEquals("n5", tapRow(column, 0).getStringExtra("columnId"));
    }

    @Test
    public void detailCountsTheClickShowsTheCleanedArticleBacksThroughHistoryAndShares() {
        // The detail screen sends two requests on open: a click count and the article fetch, both
        // keyed by newsId from the columnId extra.
        route("news/NewsCount", "{\"code\":200,\"message\":\"ok\"}");
        route("news/shopNewsDetail", j("{'code':200,'data':{'Title':'好物推荐','PublishDate':'2017-05-01 10:00:00','Summary':'实惠','Author':'小李','Writer':'李编辑',"
                + "'ReferName':'融县台','Logo':'http://img.example/l.jpg','Content':'<p onclick=\\\"x()\\\">正文<img src=\\\"http://img.example/p.jpg\\\"></p>"
                + "<!--PLAYERCODESTART--><video src=\\\"http://v.example/a.mp4\\\"></video><!--PLAYERCODEEND-->'}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnDetaiActivity.class).putExtra("columntitle", "好物推荐").putExtra("columnId", "n2");
        ColumnDetaiActivity detail = Robolectric.buildActivity(ColumnDetaiActivity.class, intent).setup().get();
        RecordedRequest count = request("news/NewsCount");
        assertEquals("n2", url(count).queryParameter("newsId"));
        assertEquals("n2", url(request("news/shopNewsDetail")).queryParameter("newsId"));
        await(() -> "content".equals(mask(detail, R.id.column_detail_layout)));
        assertEquals("好物推荐", text(detail, R.id.column_detail_title));
        // The publish date is cut to its date part, from 2017-05-01 10:00:00 to 2017-05-01. The
        // author view shows Writer, not Author.
        assertEquals("2017-05-01", text(detail, R.id.column_detail_publishdate));
        assertEquals("李编辑", text(detail, R.id.column_detail_author));
        assertEquals("融县台", text(detail, R.id.column_detail_publishhouse));
        WebView web = (WebView) detail.findViewById(R.id.column_detail_webview);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The article HTML keeps its text and sizes images with width="100%". It strips onclick
        // attributes and removes everything between the player start and end markers, which is why
        // a.mp4 is gone.
        assertTrue(html, html.contains("正文") && html.contains("width=\"100%\"") && !html.contains("onclick") && !html.contains("a.mp4"));

        // While the web view has history, back goes back a page inside it and the activity stays
        // open.
        shadowOf(web).setCanGoBack(true);
        pressBack(detail);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(detail.isFinishing());

        route("share/cmsNewsUrl", "{\"code\":200,\"data\":\"http://share.example/n2\"}");
        // Storage permission is granted up front so the share click reaches the share-URL request
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.share_btn).performClick();
        assertEquals("5", url(request("share/cmsNewsUrl")).queryParameter("type"));
        // The first dialog item opens a chooser. Its wrapped intent's EXTRA_TEXT ends with the URL
        // returned by the share request.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("http://share.example/n2"));

        // With no web history left, back finishes the activity.
        shadowOf(web).setCanGoBack(false);
        pressBack(detail);
        assertTrue(detail.isFinishing());
    }

    /**
     * A player start marker with no end marker must not drop the article: the text before the
     * marker still reaches the web view.
     */
    @Test
    public void detailWithAPlayerStartAndNoEndStillShowsTheArticle() {
        route("news/shopNewsDetail", j("{'code':200,'data':{'Title':'好物推荐','PublishDate':'2017-05-01 10:00:00','Writer':'李编辑',"
                + "'Content':'<p>正文</p><!--PLAYERCODESTART--><video></video>'}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnDetaiActivity.class).putExtra("columntitle", "好物推荐").putExtra("columnId", "n3");
        ColumnDetaiActivity detail = Robolectric.buildActivity(ColumnDetaiActivity.class, intent).setup().get();
        await(() -> "content".equals(mask(detail, R.id.column_detail_layout)));
        String html = shadowOf((WebView) detail.findViewById(R.id.column_detail_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("正文"));
    }

    /**
     * A server error and a refused article (code 404) both leave the reload-on-tap error mask. The
     * refusal's toast puts the server message in front of a fixed suffix.
     */
    @Test
    public void failedOrRefusedDetailShowsTheStateAndRetries() {
        route("news/shopNewsDetail", new MockResponse().setResponseCode(500));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnDetaiActivity.class).putExtra("columntitle", "好物推荐").putExtra("columnId", "n2");
        ColumnDetaiActivity detail = Robolectric.buildActivity(ColumnDetaiActivity.class, intent).setup().get();
        await(() -> "数据获取异常，点击重新加载！".equals(mask(detail, R.id.column_detail_layout)));
        assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());

        route("news/shopNewsDetail", "{\"code\":404,\"message\":\"已下架\"}");
        tapMask((LoadingLayout) detail.findViewById(R.id.column_detail_layout));
        await(() -> "已下架,数据出错！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("数据获取异常，点击重新加载！", mask(detail, R.id.column_detail_layout));
    }
}
