/*
 * Drives CatchNewsActivity under Robolectric against routed server replies. Each test first routes
 * replies by path, then launches the screen with a catchId extra. It then checks the requests the
 * screen sent, the detail and comments it shows, and the toasts and intents that follow user
 * actions. Replies must be routed before start(), because setup() runs creation, and creation
 * already fetches the detail. Posting needs logIn() plus a user/decodeUserInfo reply, and both the
 * accepted and the refused post are covered.
 */
package com.ixnevex.cloud.webtv.rongxian.news.catchnews;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.entity.VideoCommentDetailBean;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.mask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.sendComment;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CatchNewsActivityTest extends RobolectricCase {
    /**
     * Detail reply with two comments whose newsDetail id matches the catchId extra 501. Its
     * content holds a paragraph and an img, so the test can check the page body and the
     * width="100%" it expects in the rendered HTML.
     */
    static final String DETAIL = "{\"code\":200,\"data\":{\"count\":2,\"newsDetail\":{\"id\":\"501\",\"title\":\"推荐新闻\","
            + "\"content\":\"<p>推荐正文</p><img src='http://img.example/c.jpg'>\",\"cover\":\"http://img.example/c.jpg\"},"
            + "\"comments\":[{\"newsId\":501,\"nickName\":\"甲\",\"content\":\"评论一\",\"time\":\"2017-08-01 10:00:00\"},"
            + "{\"newsId\":501,\"nickName\":\"乙\",\"content\":\"评论二\",\"time\":\"2017-08-01 11:00:00\"}]}}";

    /**
     * Launches with catchId 501 through setup(), so the startup requests have already gone out
     * when this returns.
     */
    private CatchNewsActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatchNewsActivity.class).putExtra("catchId", "501");
        return Robolectric.buildActivity(CatchNewsActivity.class, intent).setup().get();
    }

    /**
     * Reads the text of the comment at a position straight from the list adapter; the cast assumes
     * the adapter holds VideoCommentDetailBean.Comments items.
     */
    private static String comment(ListView list, int position) {
        return ((VideoCommentDetailBean.Comments) list.getAdapter().getItem(position)).getContent();
    }

    @Test
    public void showsDetailWithCommentsPostsAtTopAndRefreshes() {
        route("recommendNews/onClick", "{\"code\":200}");
        route("recommendNews/newsDetailAndCom", DETAIL);
        CatchNewsActivity activity = start();
        // Two startup calls are checked by query parameter: the click count goes out with newsId
        // 501, and the detail carries site id 171.
        assertEquals("501", url(request("recommendNews/onClick")).queryParameter("newsId"));
        assertEquals("171", url(request("recommendNews/newsDetailAndCom")).queryParameter("siteId"));
        ListView comments = (ListView) activity.findViewById(R.id.comment_lv);
        // The detail counts as loaded only once both DETAIL comments are in the adapter.
        await(() -> comments.getAdapter().getCount() == 2);
        assertTrue(texts(activity).contains("推荐新闻"));
        WebView web = (WebView) activity.findViewById(R.id.catch_web);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("推荐正文") && html.contains("width=\"100%\""));
        assertEquals("评论一", comment(comments, 0));

        logIn();
        route("user/decodeUserInfo", "{\"code\":200}");
        route("comment/addCom", "{\"code\":200}");
        sendComment(activity, "我也说两句");
        // A successful post adds the new comment locally at position 0, so the count goes from 2
        // to 3 and the new text comes first.
        await(() -> comments.getAdapter().getCount() == 3);
        assertEquals("发送评论成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("我也说两句", comment(comments, 0));
        String form = request("comment/addCom").getBody().readUtf8();
        // The form sends the article id as newId, not newsId, and userName carries the logged-in
        // PHONE.
        assertTrue(form, form.contains("newId=501") && form.contains("userName=" + PHONE) && form.contains("siteId=171"));

        // Clearing the recorded requests makes the next request() lookup match the refresh's own
        // fetch rather than the one from start.
        requests.clear();
        ((SmartRefreshLayout) activity.findViewById(R.id.catch_refresh)).autoRefresh();
        request("recommendNews/newsDetailAndCom");
        // A refresh rebuilds the list from the DETAIL reply, so the count drops back to 2 and the
        // locally added comment is gone.
        await(() -> comments.getAdapter().getCount() == 2);
    }

    @Test
    public void retryAfterFailedDetailReloadsTheDetail() {
        route("recommendNews/newsDetailAndCom", new MockResponse().setResponseCode(500));
        CatchNewsActivity activity = start();
        LoadingLayout layout = (LoadingLayout) activity.findViewById(R.id.catch_layout);
        await(() -> "网络异常,点击重新加载！".equals(mask(layout)));

        // A body with code 404 counts as a refusal and gives a different mask text than the HTTP
        // 500 failure.
        retry(layout, "recommendNews/newsDetailAndCom", "{\"code\":404}", "暂无任何详情内容,点击刷新试试！");

        requests.clear();
        retry(layout, "recommendNews/newsDetailAndCom", DETAIL, "content");
        assertTrue(texts(activity).contains("推荐新闻"));
        // Retrying reloads only the combined detail call; no separate comment/list request may be
        // sent.
        for (okhttp3.mockwebserver.RecordedRequest r : requests) {
            assertFalse(url(r).encodedPath().endsWith("comment/list"));
        }
    }

    @Test
    public void commentNeedsValidLoginAndCanBeRefused() {
        route("recommendNews/newsDetailAndCom", DETAIL);
        // Without logIn(), and with decodeUserInfo failing, the post is turned away: a toast
        // appears and LoginActivity is started.
        route("user/decodeUserInfo", new MockResponse().setResponseCode(500));
        CatchNewsActivity activity = start();
        await(() -> texts(activity).contains("推荐新闻"));
        sendComment(activity, "我也说两句");
        assertEquals("尚未登录或登录已失效，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        logIn();
        route("user/decodeUserInfo", "{\"code\":200}");
        // After login, code 500 in the addCom body makes the post fail, which shows as the failure
        // toast.
        route("comment/addCom", "{\"code\":500,\"id\":1200}");
        sendComment(activity, "我也说两句");
        await(() -> "发送评论失败！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
