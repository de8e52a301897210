/*
 * Drives NewsPhotoActivity, the photo gallery opened with picture and catalogId extras. The happy
 * path checks the count and detail requests, the title, time, source and caption, and the page
 * counter. It also covers the tap-to-full-screen toggle and back, collecting, opening the comments
 * and sharing. The failure path checks the mask texts, that comments stay closed, and that an item
 * with no photos still loads. Replies are routed before start(), because setup() sends both
 * requests during creation.
 */
package com.ixnevex.cloud.webtv.rongxian.news.picturenews;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.comment.CommentActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.PhotoCommentBean;
import com.ixnevex.cloud.webtv.rongxian.view.HackyViewPager;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import uk.co.senab.photoview.PhotoView;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.mask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsPhotoActivityTest extends RobolectricCase {
    /**
     * Two photos, each with its own info caption. The reply holds no article id, so every id
     * checked later comes from the picture extra p1.
     */
    private static final String DETAIL = "{\"code\":200,\"data\":{\"Title\":\"图集标题\",\"PublishDate\":\"2017-07-01 09:30:00\",\"ReferName\":\"融县网\","
            + "\"HitCount\":\"8\",\"iscollect\":\"0\",\"content\":[{\"filepath\":\"http://img.example/1.jpg\",\"info\":\"第一张说明\"},"
            + "{\"filepath\":\"http://img.example/2.jpg\",\"info\":\"第二张说明\"}]}}";

    private NewsPhotoActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsPhotoActivity.class)
                .putExtra("picture", "p1").putExtra("catalogId", "c2");
        return Robolectric.buildActivity(NewsPhotoActivity.class, intent).setup().get();
    }

    @Test
    public void pagesWithCaptionsFullScreenCollectCommentAndShare() {
        route("news/NewsCount", "{\"code\":200}");
        route("news/imageNews", DETAIL);
        NewsPhotoActivity activity = start();
        assertEquals("p1", url(request("news/NewsCount")).queryParameter("newsId"));
        RecordedRequest detail = request("news/imageNews");
        assertEquals("p1", url(detail).queryParameter("newsId"));
        View bottom = activity.findViewById(R.id.bottom_layout);
        // The counter reads current/total, starting at 1/2 once the detail is bound; shown text
        // also includes the publish time without seconds.
        await(() -> texts(activity).contains("1/2"));
        String shown = texts(activity);
        assertTrue(shown, shown.contains("图集标题") && shown.contains("2017-07-01 09:30") && shown.contains("融县网") && shown.contains("第一张说明"));

        HackyViewPager pager = (HackyViewPager) activity.findViewById(R.id.hacky_view_page);
        // Switching to the second page updates the counter to 2/2 and the caption at once, without
        // waiting.
        pager.setCurrentItem(1);
        assertTrue(texts(activity).contains("2/2") && texts(activity).contains("第二张说明"));
        // getChildAt(0) is the first page view the pager holds. Tapping its photo hides the bottom
        // bar and switches the window to full screen.
        PhotoView photo = (PhotoView) pager.getChildAt(0);
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertEquals(View.INVISIBLE, bottom.getVisibility());
        int flags = activity.getWindow().getAttributes().flags;
        // Masking both flags checks that FLAG_FULLSCREEN is set and FLAG_FORCE_NOT_FULLSCREEN is
        // cleared, and the reverse after back.
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, flags & (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN));
        // In full screen, back restores the bottom bar and the flags instead of finishing the
        // activity.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, bottom.getVisibility());
        flags = activity.getWindow().getAttributes().flags;
        assertEquals(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, flags & (WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN));
        assertFalse(activity.isFinishing());

        logIn();
        route("App_Config/api", "SUCCESS");
        activity.findViewById(R.id.collect).performClick();
        // Collecting sends collectArticle with the picture extra p1 as articleID.
        RecordedRequest collect = request("App_Config/api");
        assertEquals("collectArticle", url(collect).queryParameter("method"));
        assertEquals("p1", url(collect).queryParameter("articleID"));

        activity.findViewById(R.id.toComment).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("photocomment", comments.getStringExtra("comment"));
        // The comment screen gets a PhotoCommentBean built from the two extras and the loaded
        // title.
        PhotoCommentBean bean = (PhotoCommentBean) comments.getSerializableExtra("photocomment");
        assertEquals("p1", bean.getNewsId());
        assertEquals("c2", bean.getCatalogId());
        assertEquals("图集标题", bean.getTitle());

        route("share/cmsNewsUrl", "{\"code\":200,\"data\":\"http://share.example/p1\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.share).performClick();
        // Sharing fetches the share URL with type 2 and then shows a dialog.
        assertEquals("2", url(request("share/cmsNewsUrl")).queryParameter("type"));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedOrRefusedDetailShowsStateKeepsTheCommentsClosedAndRetryReloadsEvenAnItemWithNoPhotos() {
        route("news/imageNews", new MockResponse().setResponseCode(500));
        NewsPhotoActivity activity = start();
        LoadingLayout layout = (LoadingLayout) activity.findViewById(R.id.loading_layout);
        // HTTP 500 gives the error mask, and the comment button stays blocked while nothing is
        // loaded.
        await(() -> "出错啦！点击重新加载...".equals(mask(layout)));
        activity.findViewById(R.id.toComment).performClick();
        assertEquals("数据加载中，请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A refusal in the body (code 500) turns the retried mask into the no-data text.
        retry(layout, "news/imageNews", "{\"code\":500,\"message\":\"err\"}", "暂无数据...");

        // A detail without a content array still loads in a fresh activity: the counter shows 1/0
        // and the title is displayed.
        route("news/imageNews", "{\"code\":200,\"data\":{\"Title\":\"空图集\",\"PublishDate\":\"2017-07-01 09:30:00\"}}");
        NewsPhotoActivity empty = start();
        await(() -> texts(empty).contains("1/0"));
        assertTrue(texts(empty).contains("空图集"));
    }
}
