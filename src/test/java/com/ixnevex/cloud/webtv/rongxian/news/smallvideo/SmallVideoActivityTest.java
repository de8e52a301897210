/*
 * Tests SmallVideoActivity. It loads recommendNews/newNews with a 1-based page parameter, appends
 * the next page when pulled at the bottom, and opens VideoComment with the tapped video's id under
 * "comment". The title comes from the "title" extra, or "小视频" without one. Its load mask shows
 * different texts for a network failure, a non-200 code and empty data, and each can be retried.
 */
package com.ixnevex.cloud.webtv.rongxian.news.smallvideo;

import android.content.Intent;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.news.smallvideo.videocomment.VideoComment;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.j;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.mask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.page;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.pull;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tap;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;

public class SmallVideoActivityTest extends RobolectricCase {

    /**
     * Builds one page body from the given ids, each record written with single quotes, passed
     * through j and then to page.
     */
    private static String videos(String... ids) {
        return page(Arrays.stream(ids).map(id -> j("{'id':'" + id + "','title':'小视频" + id + "','duration':'00:15','cover':'http://img.example/"
                + id + ".jpg','url':'http://v.example/" + id + ".mp4'}")).toArray(String[]::new));
    }

    private SmallVideoActivity start(Intent intent) {
        return Robolectric.buildActivity(SmallVideoActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), SmallVideoActivity.class)).setup().get();
    }

    @Test
    public void listsPagesAndOpensTheVideoWithItsComments() {
        route("recommendNews/newNews", videos("701", "702"));
        SmallVideoActivity activity = start(new Intent().putExtra("title", "微视频"));
        assertEquals("微视频", text(activity, R.id.title));
        RecordedRequest first = request("recommendNews/newNews");
        assertEquals("1", url(first).queryParameter("page"));
        ListView list = (ListView) activity.findViewById(R.id.small_video_lv);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("小视频701", text(list.getAdapter().getView(0, null, list), R.id.title));

        Intent opened = tap(list, 1);
        assertEquals(VideoComment.class.getName(), opened.getComponent().getClassName());
        assertEquals("702", opened.getStringExtra("comment"));

        requests.clear();
        route("recommendNews/newNews", videos("703"));
        // The last row is selected and the test waits until the list cannot scroll down further,
        // so the upward pull counts as loading more.
        list.setSelection(1);
        await(() -> !list.canScrollVertically(1));
        pull(activity.findViewById(R.id.small_video_refresh), -600);
        assertEquals("2", url(request("recommendNews/newNews")).queryParameter("page"));
        await(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void openedFromTheFeedsMoreFailsRefusesAndEmpties() {
        route("recommendNews/newNews", new MockResponse().setResponseCode(500));
        // An intent without "title" comes from the feed's more link, and the screen then falls
        // back to "小视频".
        SmallVideoActivity activity = start(new Intent());
        assertEquals("小视频", text(activity, R.id.title));
        LoadingLayout layout = (LoadingLayout) activity.findViewById(R.id.small_video_loadmask);
        await(() -> "网络异常,点击重新加载！".equals(mask(layout)));

        // A 500 body code, an empty data list and a real page each lead to their own state,
        // checked in turn on the same layout.
        retry(layout, "recommendNews/newNews", "{\"code\":500}", "请求失败，点击重新加载！");
        retry(layout, "recommendNews/newNews", "{\"code\":200,\"data\":[]}", "暂无小视频,点击刷新试试！");
        retry(layout, "recommendNews/newNews", videos("701"), "content");
    }
}
