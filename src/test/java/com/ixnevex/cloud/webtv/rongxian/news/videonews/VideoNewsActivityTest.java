/*
 * Robolectric tests of the related-videos section of the video news screen. detail wraps the given
 * related items in a commonNews response, and the activity is launched through
 * NewVideoNewsActivityTest.start. Each test waits for the section's views, since they appear only
 * after the response. One test taps every related row and checks which screen each item type
 * opens; the other checks that the section is hidden when the list is empty.
 */
package com.ixnevex.cloud.webtv.rongxian.news.videonews;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.link.LinkActivity;
import com.ixnevex.cloud.webtv.rongxian.news.NewsTestUtil;
import com.ixnevex.cloud.webtv.rongxian.news.catchnews.CatchNewsActivity;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.CommonActivity;
import com.ixnevex.cloud.webtv.rongxian.news.picturenews.NewsPhotoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tap;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class VideoNewsActivityTest extends RobolectricCase {

    /**
     * The caller joins related items with commas, so an empty string gives an empty activeArticle
     * array.
     */
    private static String detail(String related) {
        return "{\"code\":200,\"data\":{\"ID\":\"v1\",\"Title\":\"视频新闻\",\"CatalogID\":\"c3\",\"playerpath\":\"http://v.example/v1.mp4\",\"activeArticle\":[" + related + "]}}";
    }

    @Test
    public void relatedVideosFragmentOpensEachItemsScreen() {
        // Six items of types 1, 2, 4, 5, 8 and 101, one per branch of the tap handling, in that
        // order so list positions 0 to 5 map to them.
        route("news/commonNews", detail(NewsTestUtil.related("a1", "1") + "," + NewsTestUtil.related("a2", "2") + ","
                + NewsTestUtil.related("a4", "4") + "," + NewsTestUtil.related("a5", "5") + "," + NewsTestUtil.related("a8", "8") + ","
                + NewsTestUtil.related("a101", "101")));
        VideoNewsActivity activity = NewVideoNewsActivityTest.start(VideoNewsActivity.class);
        await(() -> activity.findViewById(R.id.videonews_recommend_lv) != null);
        // The related rows go into the recommend list, and the other list view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.video_recommend_listview).getVisibility());
        ListView list = (ListView) activity.findViewById(R.id.videonews_recommend_lv);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("相关a1", text(list.getAdapter().getView(0, null, list), R.id.title));

        Intent general = tap(list, 0);
        assertEquals(CommonActivity.class.getName(), general.getComponent().getClassName());
        assertEquals("a1", general.getStringExtra("general"));
        Intent photo = tap(list, 1);
        assertEquals(NewsPhotoActivity.class.getName(), photo.getComponent().getClassName());
        // The catalog id ca2 comes from the related item built for a2.
        assertEquals("ca2", photo.getStringExtra("catalogId"));
        Intent link = tap(list, 2);
        assertEquals(LinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://link.example/a4", link.getStringExtra("adv"));
        Intent video = tap(list, 3);
        assertEquals(VideoNewsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("a5", video.getStringExtra("video"));
        // Type 8 starts no screen and only shows a toast.
        assertNull(tap(list, 4));
        assertEquals("该直播间可能已经关闭！", ShadowToast.getTextOfLatestToast());
        Intent catchNews = tap(list, 5);
        assertEquals(CatchNewsActivity.class.getName(), catchNews.getComponent().getClassName());
        assertEquals("a101", catchNews.getStringExtra("catchId"));
    }

    @Test
    public void noRelatedVideosHidesTheSection() {
        route("news/commonNews", detail(""));
        VideoNewsActivity activity = NewVideoNewsActivityTest.start(VideoNewsActivity.class);
        // With no related items the wait is on the load mask, because the list view is never
        // there.
        await(() -> activity.findViewById(R.id.videonews_recommend_loadmask) != null);
        assertEquals(View.GONE, activity.findViewById(R.id.expand_layout).getVisibility());
    }
}
