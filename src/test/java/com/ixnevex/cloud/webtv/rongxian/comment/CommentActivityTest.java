/*
 * Tests the comment screen, which loads pages of comments with a cursor, refreshes, loads more and
 * posts new comments. The "comment" extra names which further extra carries the article: a
 * GeneralInfoBean for news or a PhotoCommentBean for photo sets. The list loads with commentID 0;
 * loading more sends the last shown comment's id and appends, while a refresh sends 0 again and
 * replaces the list. Posting is checked through the form body, with catalogType 1 for news and 2
 * for photos, and through the success or failure toast. The last test covers failed and refused
 * list loads and the login prompt.
 */
package com.ixnevex.cloud.webtv.rongxian.comment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.entity.CommentBean;
import com.ixnevex.cloud.webtv.rongxian.entity.GeneralInfoBean;
import com.ixnevex.cloud.webtv.rongxian.entity.PhotoCommentBean;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.j;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.mask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.page;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentActivityTest extends RobolectricCase {

    /**
     * Wraps one comment object per id in a page reply, and uses the id in the user name and
     * content, so comment "12" reads 评论12.
     */
    private static String comments(String... ids) {
        return page(Arrays.stream(ids).map(id -> j("{'commentid':'" + id + "','commentuser':'用户" + id + "','content':'评论" + id
                + "','addtime':'2017-08-01'}")).toArray(String[]::new));
    }

    private CommentActivity startGeneral() {
        GeneralInfoBean bean = new Gson().fromJson("{\"ID\":\"n1\",\"CatalogID\":\"c9\",\"Title\":\"县城新闻\"}", GeneralInfoBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("comment", "generalcomment").putExtra("generalcomment", bean);
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    private static void send(CommentActivity activity, String content) {
        ((EditText) activity.findViewById(R.id.comment_send_ed)).setText(content);
        activity.findViewById(R.id.comment_send_tv).performClick();
    }

    private static String commentAt(ListView list, int position) {
        return ((CommentBean) list.getAdapter().getItem(position)).getContent();
    }

    @Test
    public void listsRefreshesLoadsMoreByCursorAndPosts() {
        route("news/comments", comments("11", "12"));
        CommentActivity activity = startGeneral();
        RecordedRequest first = request("news/comments");
        assertEquals("n1", url(first).queryParameter("newsId"));
        // The first load uses cursor 0, meaning "from the start".
        assertEquals("0", url(first).queryParameter("commentID"));
        TextView count = (TextView) activity.findViewById(R.id.usercomment_count);
        await(() -> "2条".contentEquals(count.getText()));
        ListView list = (ListView) activity.findViewById(R.id.usercomment_lv);
        assertEquals("评论11", commentAt(list, 0));

        requests.clear();
        route("news/comments", comments("13"));
        View refresh = activity.findViewById(R.id.comment_refresh);
        // The negative pull loads more: the request must send the last loaded id, 12, as
        // commentID, and the new comment is appended at index 2, giving a count of 3.
        pull(refresh, -600);
        assertEquals("12", url(request("news/comments")).queryParameter("commentID"));
        await(() -> "3条".contentEquals(count.getText()));
        assertEquals("评论13", commentAt(list, 2));

        requests.clear();
        route("news/comments", comments("21"));
        // The positive pull refreshes: the cursor goes back to 0 and the reply replaces the list,
        // so the count drops to 1.
        pull(refresh, 600);
        assertEquals("0", url(request("news/comments")).queryParameter("commentID"));
        await(() -> "1条".contentEquals(count.getText()));
        assertEquals("评论21", commentAt(list, 0));

        logIn();
        // The posting flow calls decodeUserInfo before addComment, and both are routed before
        // sending.
        route("user/decodeUserInfo", "{\"code\":200}");
        route("App_Config/api", "SUCCESS");
        send(activity, "写得好");
        await(() -> "评论成功，正在审核中...".equals(ShadowToast.getTextOfLatestToast()));
        String form = request("App_Config/api").getBody().readUtf8();
        // The body is checked still URL-encoded, so the content 写得好 appears as its percent-encoded
        // UTF-8 bytes.
        assertTrue(form, form.contains("method=addComment") && form.contains("articleId=n1") && form.contains("catalogId=c9")
                && form.contains("catalogType=1") && form.contains("content=%E5%86%99%E5%BE%97%E5%A5%BD"));
    }

    @Test
    public void photoCommentsPostAsType2AndPostingFailureIsTold() {
        route("news/comments", comments("31"));
        route("user/decodeUserInfo", "{\"code\":200}");
        // The comment API replies with plain text, and FAIL must produce the failure toast.
        route("App_Config/api", "FAIL");
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("comment", "photocomment").putExtra("photocomment", new PhotoCommentBean("p1", "c2", "图集"));
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        assertEquals("p1", url(request("news/comments")).queryParameter("newsId"));
        send(activity, "好看");
        await(() -> "发布评论失败，请稍后重试!".equals(ShadowToast.getTextOfLatestToast()));
        String form = request("App_Config/api").getBody().readUtf8();
        // A photo comment sends the photo set's own ids and catalogType 2 instead of 1.
        assertTrue(form, form.contains("articleId=p1") && form.contains("catalogId=c2") && form.contains("catalogType=2"));
    }

    @Test
    public void failedListRefusedListAndRefusedLogin() {
        route("news/comments", new MockResponse().setResponseCode(500));
        CommentActivity activity = startGeneral();
        await(() -> "加载失败，点击重试".equals(mask(activity, R.id.comment_detail_loadmask)));

        // A 200 reply whose JSON carries code 500 must show the parse-error toast and leave the
        // failed mask in place.
        route("news/comments", "{\"code\":500}");
        CommentActivity refused = startGeneral();
        await(() -> "数据解析出错！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("加载失败，点击重试", mask(refused, R.id.comment_detail_loadmask));

        route("user/decodeUserInfo", "{\"code\":403}");
        // No logIn call is made in this test, and the toast and the LoginActivity start are
        // asserted right after sending, without await.
        send(refused, "写得好");
        assertEquals("尚未登录或登录已失效，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
    }
}
