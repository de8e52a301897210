/*
 * Tests VideoComment, the small-video comment screen opened with a comment extra holding the video
 * id. It loads the video detail and first comments from recommendNews/newsDetailAndCom and pages
 * further comments from comment/list ten at a time. The detail and the comments each have their
 * own loading mask, and each fails and retries on its own. Posting needs a valid login. A
 * successful post reloads the comments, raises the shown total and scrolls to the comment block.
 */
package com.ixnevex.cloud.webtv.rongxian.news.smallvideo.videocomment;

import android.content.Intent;
import android.widget.ListView;
import android.widget.ScrollView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.news.smallvideo.SmallVideoDetailActivity;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.mask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.pull;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.sendComment;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tapMask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoCommentTest extends RobolectricCase {

    /**
     * Builds a JSON array of count comments numbered from the given start. For example, (1, 2)
     * yields nickName 网友1 with content 评论1, then 网友2 with 评论2, while a count of 0 yields [].
     */
    private static String comments(int from, int count) {
        StringBuilder out = new StringBuilder("[");
        for (int i = from; i < from + count; i++) {
            out.append(i == from ? "" : ",").append("{\"newsId\":701,\"nickName\":\"网友").append(i).append("\",\"content\":\"评论").append(i).append("\"}");
        }
        return out.append("]").toString();
    }

    /**
     * Detail reply whose count field is always 12, however many comments it carries, so the shown
     * total and the list size can differ.
     */
    private static String detail(int comments) {
        return "{\"code\":200,\"data\":{\"count\":12,\"newsDetail\":{\"id\":\"701\",\"title\":\"小视频701\",\"url\":\"http://v.example/701.mp4\","
                + "\"cover\":\"http://img.example/701.jpg\",\"duration\":\"00:15\"},\"comments\":" + comments(1, comments) + "}}";
    }

    private VideoComment start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoComment.class).putExtra("comment", "701");
        return Robolectric.buildActivity(VideoComment.class, intent).setup().get();
    }

    @Test
    public void showsTheVideoPagesCommentsPostsAndOpensThePlayer() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        route("recommendNews/newsDetailAndCom", detail(10));
        VideoComment activity = start();
        RecordedRequest detail = request("recommendNews/newsDetailAndCom");
        assertEquals("701", url(detail).queryParameter("newsId"));
        // This screen sends site id 142, unlike the 171 the news screens use.
        assertEquals("142", url(detail).queryParameter("siteId"));
        ListView list = (ListView) activity.findViewById(R.id.comment_lv);
        await(() -> list.getAdapter().getCount() == 10);
        String shown = texts(activity);
        // The shown total comes from count 12 rather than from the ten comments delivered, and the
        // duration 00:15 is shown as given.
        assertTrue(shown, shown.contains("小视频701") && shown.contains("00:15") && shown.contains("12条"));

        // Tapping the cover opens SmallVideoDetailActivity with the detail's video URL, id and
        // title.
        activity.findViewById(R.id.item_icon).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmallVideoDetailActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://v.example/701.mp4", player.getStringExtra("smallvideo"));
        assertEquals("701", player.getStringExtra("smallid"));
        assertEquals("小视频701", player.getStringExtra("smalltitle"));

        logIn();
        route("user/decodeUserInfo", "{\"code\":200}");
        route("comment/addCom", "{\"code\":200}");
        // After a successful post the screen refetches comment/list, so this reply (comments 0 to
        // 9) replaces the list and 评论0 is first.
        route("comment/list", "{\"code\":200,\"data\":" + comments(0, 10) + "}");
        sendComment(activity, "好看");
        await(() -> "评论0".equals(text(list.getAdapter().getView(0, null, list), R.id.content)));
        assertEquals("发送评论成功！", ShadowToast.getTextOfLatestToast());
        String form = request("comment/addCom").getBody().readUtf8();
        assertTrue(form, form.contains("newId=701") && form.contains("content=%E5%A5%BD%E7%9C%8B") && form.contains("siteId=142"));
        // The total goes from 12 to 13, and once layout settles the scroll view stands at the top
        // of comment_layout_location.
        assertEquals("13条", text(activity, R.id.usercomment_count));
        ScrollView scroll = (ScrollView) activity.findViewById(R.id.mScroll);
        settle();
        assertEquals(activity.findViewById(R.id.comment_layout_location).getTop(), scroll.getScrollY());

        requests.clear();
        route("comment/list", "{\"code\":200,\"data\":" + comments(20, 2) + "}");
        // Scrolling to the end of the content first lets the upward pulls on comment_refresh
        // trigger loading more.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight() - scroll.getHeight());
        pull(activity.findViewById(R.id.comment_refresh), -20);
        pull(activity.findViewById(R.id.comment_refresh), -600);
        // Load-more asks for page 2 with 10 per page for news 701, and the two new comments bring
        // the list from 10 to 12.
        RecordedRequest more = request("comment/list");
        assertEquals("2", url(more).queryParameter("page"));
        assertEquals("10", url(more).queryParameter("number"));
        assertEquals("701", url(more).queryParameter("newsId"));
        await(() -> list.getAdapter().getCount() == 12);
    }

    @Test
    public void failedDetailAndCommentsRetryAndPostingNeedsLoginAndCanBeRefused() {
        route("recommendNews/newsDetailAndCom", new MockResponse().setResponseCode(500));
        VideoComment activity = start();
        LoadingLayout detailMask = (LoadingLayout) activity.findViewById(R.id.detail_layout);
        await(() -> "网络异常,点击重新加载！".equals(mask(detailMask)));
        // The retried detail carries no comments, so the detail loads while the comment mask stays
        // on its empty text.
        route("recommendNews/newsDetailAndCom", detail(0));
        tapMask(detailMask);
        LoadingLayout commentMask = (LoadingLayout) activity.findViewById(R.id.comment_layout);
        await(() -> mask(commentMask).contains("暂无任何评论，点击重新加载！"));

        requests.clear();
        route("comment/list", new MockResponse().setResponseCode(500));
        // Retrying the comment mask starts again from page 1.
        tapMask(commentMask);
        assertEquals("1", url(request("comment/list")).queryParameter("page"));
        await(() -> "网络异常,点击重新加载！".equals(mask(commentMask)));
        route("comment/list", "{\"code\":200,\"data\":" + comments(1, 1) + "}");
        tapMask(commentMask);
        ListView list = (ListView) activity.findViewById(R.id.comment_lv);
        // A one-comment reply fills the list and switches the comment mask to content.
        await(() -> list.getAdapter().getCount() == 1 && "content".equals(mask(commentMask)));

        // Without login and with code 401 from decodeUserInfo, the post shows the login toast and
        // starts LoginActivity.
        route("user/decodeUserInfo", "{\"code\":401}");
        sendComment(activity, "好看");
        assertEquals("尚未登录或登录已失效，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        logIn();
        route("user/decodeUserInfo", "{\"code\":200}");
        // After login, code 500 in the addCom body ends in the failure toast.
        route("comment/addCom", "{\"code\":500,\"id\":1200}");
        sendComment(activity, "好看");
        await(() -> "发送评论失败！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
