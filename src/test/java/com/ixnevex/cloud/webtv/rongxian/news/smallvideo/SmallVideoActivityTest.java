package com.ixnevex.cloud.webtv.rongxian.news.smallvideo;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.ScreenKit;
import com.ixnevex.cloud.webtv.rongxian.login.AccountTestUtil;
import com.ixnevex.cloud.webtv.rongxian.news.NewsTestUtil;
import com.ixnevex.cloud.webtv.rongxian.news.smallvideo.videocomment.VideoComment;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SmallVideoActivityTest extends RobolectricCase {

    static String videos(String... ids) {
        StringBuilder out = new StringBuilder("{\"code\":200,\"data\":[");
        for (String id : ids) {
            out.append(out.charAt(out.length() - 1) == '[' ? "" : ",").append("{\"id\":\"").append(id).append("\",\"title\":\"小视频")
                    .append(id).append("\",\"duration\":\"00:15\",\"cover\":\"http://img.example/").append(id).append(".jpg\",\"url\":\"http://v.example/")
                    .append(id).append(".mp4\"}");
        }
        return out.append("]}").toString();
    }

    private SmallVideoActivity start(Intent intent) {
        return Robolectric.buildActivity(SmallVideoActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), SmallVideoActivity.class)).setup().get();
    }

    @Test
    public void listsPagesAndOpensTheVideoWithItsComments() {
        route("recommendNews/newNews", videos("701", "702"));
        SmallVideoActivity activity = start(new Intent().putExtra("title", "微视频"));
        assertEquals("微视频", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        RecordedRequest first = request("recommendNews/newNews");
        assertEquals("1", url(first).queryParameter("page"));
        ListView list = (ListView) activity.findViewById(R.id.small_video_lv);
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("小视频701", AccountTestUtil.text(list.getAdapter().getView(0, null, list), R.id.title));

        list.performItemClick(null, 1, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoComment.class.getName(), opened.getComponent().getClassName());
        assertEquals("702", opened.getStringExtra("comment"));

        requests.clear();
        route("recommendNews/newNews", videos("703"));
        list.setSelection(1);
        await(() -> !list.canScrollVertically(1));
        NewsTestUtil.pull(activity.findViewById(R.id.small_video_refresh), -600);
        assertEquals("2", url(request("recommendNews/newNews")).queryParameter("page"));
        await(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void openedFromTheFeedsMoreFailsRefusesAndEmpties() {
        route("recommendNews/newNews", new MockResponse().setResponseCode(500));
        SmallVideoActivity activity = start(new Intent());
        assertEquals("小视频", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        LoadingLayout mask = (LoadingLayout) activity.findViewById(R.id.small_video_loadmask);
        await(() -> "网络异常,点击重新加载！".equals(ScreenKit.mask(mask)));

        route("recommendNews/newNews", "{\"code\":500}");
        ScreenKit.tapMask(mask);
        await(() -> "请求失败，点击重新加载！".equals(ScreenKit.mask(mask)));

        route("recommendNews/newNews", "{\"code\":200,\"data\":[]}");
        ScreenKit.tapMask(mask);
        await(() -> "暂无小视频,点击刷新试试！".equals(ScreenKit.mask(mask)));

        route("recommendNews/newNews", videos("701"));
        ScreenKit.tapMask(mask);
        await(() -> "content".equals(ScreenKit.mask(mask)));
    }
}
