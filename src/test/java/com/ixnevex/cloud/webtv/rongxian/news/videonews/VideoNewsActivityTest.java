package com.ixnevex.cloud.webtv.rongxian.news.videonews;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.link.LinkActivity;
import com.ixnevex.cloud.webtv.rongxian.login.AccountTestUtil;
import com.ixnevex.cloud.webtv.rongxian.news.NewsTestUtil;
import com.ixnevex.cloud.webtv.rongxian.news.catchnews.CatchNewsActivity;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.CommonActivity;
import com.ixnevex.cloud.webtv.rongxian.news.picturenews.NewsPhotoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class VideoNewsActivityTest extends RobolectricCase {

    private static String detail(String related) {
        return "{\"code\":200,\"data\":{\"ID\":\"v1\",\"Title\":\"视频新闻\",\"CatalogID\":\"c3\",\"playerpath\":\"http://v.example/v1.mp4\",\"activeArticle\":[" + related + "]}}";
    }

    private static Intent tap(VideoNewsActivity activity, ListView list, int position) {
        list.performItemClick(null, position, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void relatedVideosFragmentOpensEachItemsScreen() {
        route("news/commonNews", detail(NewsTestUtil.related("a1", "1") + "," + NewsTestUtil.related("a2", "2") + ","
                + NewsTestUtil.related("a4", "4") + "," + NewsTestUtil.related("a5", "5") + "," + NewsTestUtil.related("a8", "8") + ","
                + NewsTestUtil.related("a101", "101")));
        VideoNewsActivity activity = NewVideoNewsActivityTest.start(VideoNewsActivity.class);
        await(() -> activity.findViewById(R.id.videonews_recommend_lv) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.video_recommend_listview).getVisibility());
        ListView list = (ListView) activity.findViewById(R.id.videonews_recommend_lv);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("相关a1", AccountTestUtil.text(list.getAdapter().getView(0, null, list), R.id.title));

        Intent general = tap(activity, list, 0);
        assertEquals(CommonActivity.class.getName(), general.getComponent().getClassName());
        assertEquals("a1", general.getStringExtra("general"));
        Intent photo = tap(activity, list, 1);
        assertEquals(NewsPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("ca2", photo.getStringExtra("catalogId"));
        Intent link = tap(activity, list, 2);
        assertEquals(LinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://link.example/a4", link.getStringExtra("adv"));
        Intent video = tap(activity, list, 3);
        assertEquals(VideoNewsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("a5", video.getStringExtra("video"));
        assertNull(tap(activity, list, 4));
        assertEquals("该直播间可能已经关闭！", ShadowToast.getTextOfLatestToast());
        Intent catchNews = tap(activity, list, 5);
        assertEquals(CatchNewsActivity.class.getName(), catchNews.getComponent().getClassName());
        assertEquals("a101", catchNews.getStringExtra("catchId"));
    }

    @Test
    public void noRelatedVideosHidesTheSection() {
        route("news/commonNews", detail(""));
        VideoNewsActivity activity = NewVideoNewsActivityTest.start(VideoNewsActivity.class);
        await(() -> activity.findViewById(R.id.videonews_recommend_loadmask) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.expand_layout).getVisibility());
    }
}
