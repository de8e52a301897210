/*
 * Exercises CommonActivity, the article screen opened with a general extra holding the article id.
 * The tests check the startup requests and the rendered article, video player, ads, related list
 * and comments. They then cover liking, collecting, commenting and sharing, and the mask texts and
 * retry when the detail fails. Liking stores a Hawk entry keyed by the article id and unliking
 * removes it. setUp therefore deletes n1, so every test starts without a like. Replies are routed
 * before start(), because setup() requests the detail during creation.
 */
package com.ixnevex.cloud.webtv.rongxian.news.commonnews;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.comment.CommentActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.AdvertiseBean;
import com.ixnevex.cloud.webtv.rongxian.entity.GeneralInfoBean;
import com.ixnevex.cloud.webtv.rongxian.link.LinkActivity;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.news.NewsTestUtil;
import com.ixnevex.cloud.webtv.rongxian.news.picturenews.NewsPhotoActivity;
import com.ixnevex.cloud.webtv.rongxian.news.videonews.NewVideoNewsActivity;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.mask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.sendComment;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tap;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommonActivityTest extends RobolectricCase {
    /**
     * Article n1 in catalog c9 with GoodViewCount 3 and iscollect 0. Its content has a link and a
     * player block between PLAYERCODESTART and PLAYERCODEEND markers. It also has four related
     * entries built by NewsTestUtil.related (a1, a2, a4, a5, with second arguments 1, 2, 4, 5) and
     * one comment.
     */
    static final String DETAIL = "{\"code\":200,\"data\":{\"ID\":\"n1\",\"Title\":\"县城新闻\",\"CatalogID\":\"c9\",\"Writer\":\"融县台\","
            + "\"PublishDate\":\"2017-05-01 10:20:00\",\"HitCount\":\"12\",\"GoodViewCount\":\"3\",\"iscollect\":\"0\",\"Summary\":\"摘要\","
            + "\"Content\":\"<p>正文<a href='http://site.example/x'>链接</a></p><!--PLAYERCODESTART--><video><source src='http://v.example/a.mp4'/>"
            + "<img src=\\\"http://img.example/p.jpg\\\"/></video><!--PLAYERCODEEND-->\","
            + "\"activeArticle\":[" + NewsTestUtil.related("a1", "1") + "," + NewsTestUtil.related("a2", "2") + "," + NewsTestUtil.related("a4", "4") + "," + NewsTestUtil.related("a5", "5") + "],"
            + "\"articleComment\":[{\"commentuser\":\"老李\",\"content\":\"说得好\",\"addtime\":\"2017-05-02\",\"logo\":\"\"}]}}";

    @Before
    public void setUp() throws Exception {
        Hawk.delete("n1");
    }

    private CommonActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class).putExtra("general", "n1");
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

    @Test
    public void showsArticleWithVideoAdsRelatedAndComments() {
        route("news/NewsCount", "{\"code\":200,\"message\":\"ok\"}");
        route("news/commonNews", DETAIL);
        // Two ad groups. The group with position -1 holds ad 7 with a target url, and its tap is
        // checked on the top banner. The group with position 2 holds ad 8, and the bottom banner
        // is expected to be visible.
        route("adv/getBanerAdv", "{\"code\":200,\"data\":[{\"position\":\"-1\",\"advertise\":[{\"id\":7,\"imageUrl\":\"http://img.example/t.jpg\",\"url\":\"http://ad.example/t\"}]},"
                + "{\"position\":\"2\",\"advertise\":[{\"id\":8,\"imageUrl\":\"http://img.example/b.jpg\"}]}]}");
        CommonActivity activity = start();
        assertEquals("n1", url(request("news/NewsCount")).queryParameter("newsId"));
        RecordedRequest detail = request("news/commonNews");
        assertEquals("n1", url(detail).queryParameter("newsId"));
        assertEquals("171", url(detail).queryParameter("siteId"));
        // Ads are requested with the article's CatalogID c9, so this request depends on the detail
        // reply having been read.
        assertEquals("c9", url(request("adv/getBanerAdv")).queryParameter("catalogId"));
        ListView comments = (ListView) activity.findViewById(R.id.comment_lv);
        await(() -> comments.getAdapter().getCount() == 1);
        settle();

        String shown = texts(activity);
        // PublishDate is shown cut to minutes, without the seconds.
        assertTrue(shown, shown.contains("县城新闻") && shown.contains("融县台") && shown.contains("2017-05-01 10:20") && shown.contains("摘要"));
        // The like label is built from GoodViewCount 3.
        assertTrue(shown, shown.contains("3人喜欢"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_player).getVisibility());
        WebView web = (WebView) activity.findViewById(R.id.webview);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The player markup between the PLAYERCODE markers is stripped from the page HTML, and the
        // video is shown in video_player instead.
        assertTrue(html.contains("正文") && !html.contains("PLAYERCODE"));
        // Links inside the article are claimed by the WebViewClient (it returns true) and opened
        // with an ACTION_VIEW intent for the same URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://site.example/x"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://site.example/x", browser.getDataString());

        // The top banner's first child is its pager. Tapping the pager's first page opens
        // LinkActivity with the whole AdvertiseBean, here id 7, as a serializable extra.
        ViewGroup topPager = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.top_adv)).getChildAt(0);
        topPager.getChildAt(0).performClick();
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(7, ((AdvertiseBean) ad.getSerializableExtra("advertise")).getId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_adv).getVisibility());

        // Related rows route by the second argument of NewsTestUtil.related. Type 1 opens
        // CommonActivity, type 2 opens NewsPhotoActivity with a catalogId, type 4 opens
        // LinkActivity with the link url and id, and type 5 opens NewVideoNewsActivity.
        ListView related = (ListView) activity.findViewById(R.id.extend_lv);
        Intent general = tap(related, 0);
        assertEquals(CommonActivity.class.getName(), general.getComponent().getClassName());
        assertEquals("a1", general.getStringExtra("general"));
        Intent photo = tap(related, 1);
        assertEquals(NewsPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("a2", photo.getStringExtra("picture"));
        assertEquals("ca2", photo.getStringExtra("catalogId"));
        Intent link = tap(related, 2);
        assertEquals(LinkActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://link.example/a4", link.getStringExtra("adv"));
        assertEquals("a4", link.getStringExtra("id"));
        Intent video = tap(related, 3);
        assertEquals(NewVideoNewsActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("a5", video.getStringExtra("video"));

        // The more button opens CommentActivity. The comment extra names the key, generalcomment,
        // under which the GeneralInfoBean is passed.
        activity.findViewById(R.id.more).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("generalcomment", list.getStringExtra("comment"));
        assertEquals("n1", ((GeneralInfoBean) list.getSerializableExtra("generalcomment")).getID());
    }

    @Test
    public void likeCollectCommentAndShare() {
        route("news/commonNews", DETAIL);
        CommonActivity activity = start();
        TextView praise = (TextView) activity.findViewById(R.id.praise_num);
        // Waiting for the 3-like label ensures the detail is bound before praise_layout is
        // clicked.
        await(() -> "3人喜欢".contentEquals(praise.getText()));

        // A like goes through App_Config/api with method getGoodViewCount. With a code 0 reply the
        // label moves from 3 to 4 and n1 is stored in Hawk.
        route("App_Config/api", "{\"code\":0}");
        activity.findViewById(R.id.praise_layout).performClick();
        await(() -> "4人喜欢".contentEquals(praise.getText()));
        assertEquals("getGoodViewCount", url(request("App_Config/api")).queryParameter("method"));
        assertTrue(Hawk.contains("n1"));
        // A second click undoes the like: the label returns to 3 and the Hawk key is removed.
        activity.findViewById(R.id.praise_layout).performClick();
        await(() -> "3人喜欢".contentEquals(praise.getText()));
        assertFalse(Hawk.contains("n1"));

        // Collecting without a login starts LoginActivity instead of sending a request.
        activity.findViewById(R.id.collect).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        logIn();
        requests.clear();
        // The collect reply is the plain word SUCCESS rather than JSON. The request carries the
        // user name PHONE and articleID n1.
        route("App_Config/api", "SUCCESS");
        activity.findViewById(R.id.collect).performClick();
        await(() -> "成功收藏".equals(ShadowToast.getTextOfLatestToast()));
        RecordedRequest collect = request("App_Config/api");
        assertEquals("collectArticle", url(collect).queryParameter("method"));
        assertEquals(PHONE, url(collect).queryParameter("userName"));
        assertEquals("n1", url(collect).queryParameter("articleID"));
        // Because iscollect was 0, the first click collected. The second cancels, and the test
        // waits for a cancelcollection broadcast on the application.
        activity.findViewById(R.id.collect).performClick();
        await(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        assertEquals("cancelcollection", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());

        requests.clear();
        route("user/decodeUserInfo", "{\"code\":200}");
        sendComment(activity, "很好的新闻");
        await(() -> "跟帖成功，等待审核!".equals(ShadowToast.getTextOfLatestToast()));
        // The addComment form is URL-encoded and names the article, catalog c9 and catalogType 1;
        // commentUser arrives percent-encoded.
        String form = request("App_Config/api").getBody().readUtf8();
        assertTrue(form, form.contains("method=addComment") && form.contains("articleId=n1") && form.contains("catalogId=c9")
                && form.contains("catalogType=1") && form.contains("commentUser=%E5%B0%8F%E7%8E%8B"));
        // The login check sends the token tok1 as a query parameter to user/decodeUserInfo.
        assertEquals("tok1", url(request("user/decodeUserInfo")).queryParameter("token"));

        route("share/cmsNewsUrl", "{\"code\":200,\"data\":\"http://share.example/n1\"}");
        // The write-storage permission is granted before share_wechat is clicked; the test then
        // expects a chooser whose inner send intent has the fetched share URL in its text.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.share_wechat).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://share.example/n1"));
        // The plain share button shows a dialog rather than starting a chooser.
        activity.findViewById(R.id.share).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedOrRefusedDetailShowsStateKeepsTheCommentsClosedAndRetryReloads() {
        route("news/commonNews", new MockResponse().setResponseCode(500));
        CommonActivity activity = start();
        LoadingLayout layout = (LoadingLayout) activity.findViewById(R.id.load_mask);
        await(() -> "网络异常，数据请求失败！".equals(mask(layout)));
        // While the detail has not loaded, the comment button only shows a toast and starts no
        // activity.
        activity.findViewById(R.id.toComment).performClick();
        assertEquals("数据加载中，请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A body code 500 and a code 200 without data each give their own mask text; only the full
        // DETAIL leads the mask to content.
        retry(layout, "news/commonNews", "{\"code\":500,\"message\":\"err\"}", "数据请求失败！");
        retry(layout, "news/commonNews", "{\"code\":200}", "数据为空！");
        retry(layout, "news/commonNews", DETAIL, "content");
        await(() -> texts(activity).contains("县城新闻"));
    }

    @Test
    public void commentNeedsValidLogin() {
        route("news/commonNews", DETAIL);
        // Even after logIn(), a code 401 from decodeUserInfo counts as an invalid login: posting
        // shows the toast and starts LoginActivity.
        route("user/decodeUserInfo", "{\"code\":401}");
        logIn();
        CommonActivity activity = start();
        await(() -> texts(activity).contains("县城新闻"));
        sendComment(activity, "很好的新闻");
        assertEquals("尚未登录或登录已失效，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
