/*
 * Tests the scoop feed fragment under Robolectric against canned HTTP responses registered with
 * route, checking both the query parameters of outgoing requests and the rows the list adapter
 * builds. Each test first calls start, which caches the root view and the list. The helpers row,
 * tags, mask and pullUp all read that cached state, so none of them works before start. The tests
 * cover plate tags, photo, plain, audio and video rows, paging by the last post id, follow and
 * unfollow, reloads on login broadcasts, and the empty, end-of-list and failure states.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.ScreenKit;
import com.ixnevex.cloud.webtv.rongxian.entity.ScoopBean;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live.picture.NinegridIconActivity;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.scoop.activity.ScoopActivity;
import com.ixnevex.cloud.webtv.rongxian.scoop.detail.ScoopDetailActivity;
import com.ixnevex.cloud.webtv.rongxian.scoop.itemView.MediaManager;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.page;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tap;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tapMask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class ScoopListFragmentTest extends ScoopCase {
    /**
     * Set only by start: the root view returned by startFeed, from which the list, title, mask and
     * refresh layout are looked up.
     */
    private View view;
    private ListView list;

    private void start() {
        view = startFeed();
        list = (ListView) view.findViewById(R.id.scoop_list);
    }

    /**
     * Passing null as convertView makes the adapter build a row bound to the item at that
     * position. Position 0 is the row holding the plate tags, so posts start at position 1; that
     * is why four posts give a count of 5.
     */
    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private TagFlowLayout tags() {
        return (TagFlowLayout) row(0).findViewById(R.id.tag_layout);
    }

    /**
     * Reads the LoadingLayout state as a string: "content" after a successful load, otherwise the
     * prompt text shown to the user.
     */
    private String mask() {
        return ScreenKit.mask(view, R.id.layout_mask);
    }

    /**
     * Triggers the load-more gesture, then settles so the next-page request and the list update
     * finish before the caller asserts.
     */
    private void pullUp() {
        ScreenKit.pullUp(list, (SmartRefreshLayout) view.findViewById(R.id.scoop_refresh));
        settle();
    }

    @Test
    public void feedShowsPlatesAndFourRowKindsAndOpensDetailPlateAndPictures() {
        // The four posts are ordered so that rows 1 to 4 render as photo (four pictures), plain,
        // audio and video rows, as the checks below confirm.
        route("broke/list", page(scoop(41, 0, 4), scoop(42, 0, 0), scoop(43, 2, 0), scoop(44, 1, 0)));
        start();
        // The plates are requested for site 171. The first page then asks for brokeId 0 and sends
        // no plateId, because "全部" is selected.
        assertEquals("171", url(request("plate/list")).queryParameter("siteId"));
        HttpUrl first = url(request("broke/list"));
        assertEquals("livenews.example", first.host());
        assertEquals(PHONE, first.queryParameter("userName"));
        assertEquals("0", first.queryParameter("brokeId"));
        assertEquals("171", first.queryParameter("siteId"));
        assertNull(first.queryParameter("plateId"));
        assertEquals("报料", text(view, R.id.title));
        assertEquals("content", mask());

        TagFlowLayout tags = tags();
        // The tag row holds "全部" plus one tag per plate, so three children means two plates. The
        // five list items are the tag row plus four posts.
        assertEquals(3, tags.getChildCount());
        assertEquals("全部", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("#交通#", ((TextView) tags.getChildAt(1)).getText().toString());
        assertEquals(5, list.getCount());

        View photo = row(1);
        assertEquals("共4张", text(photo, R.id.photo_tag));
        assertEquals("小李", text(photo, R.id.nickname));
        assertEquals("#交通# 报料41", text(photo, R.id.title));
        assertEquals("5人关注", text(photo, R.id.like_num));
        assertEquals("处理中", text(photo, R.id.state_text));
        photo.findViewById(R.id.image_two_layout).performClick();
        // Tapping the second image slot opens the picture viewer with page 2 and the post's full
        // list of four photos.
        Intent pictures = next();
        assertEquals(NinegridIconActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(2, pictures.getIntExtra("page", 0));
        assertEquals(4, ((List<?>) pictures.getSerializableExtra("photos")).size());

        View plain = row(2);
        assertEquals("匿名用户", text(plain, R.id.nickname));
        assertEquals("内容42", text(plain, R.id.summary));
        TextView title = (TextView) plain.findViewById(R.id.title);
        // The plain row's title carries two clickable spans: the first, over "#交通#", opens that
        // plate's list with tag 5; the second opens the post's detail.
        ClickableSpan[] links = ((Spanned) title.getText()).getSpans(0, title.length(), ClickableSpan.class);
        links[0].onClick(title);
        Intent plate = next();
        assertEquals(ScoopActivity.class.getName(), plate.getComponent().getClassName());
        assertEquals(5, plate.getIntExtra("tag", 0));
        assertEquals("交通", plate.getStringExtra("title"));
        links[1].onClick(title);
        assertEquals(42, next().getIntExtra("detail", 0));

        View audio = row(3);
        assertEquals("12", text(audio, R.id.radio_duration));
        audio.findViewById(R.id.voice_btn).performClick();
        // Playback starts asynchronously, so the test polls MediaManager instead of asserting
        // right after the click.
        await(() -> MediaManager.getIntance().isPlay());
        assertEquals("http://media.example/44", ((JCVideoPlayerStandard) row(4).findViewById(R.id.video_player)).url);

        // A tap on a row opens the detail screen with the post id as the "detail" extra. Here row
        // 4 gives id 44.
        Intent detail = tap(list, 4);
        assertEquals(ScoopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(44, detail.getIntExtra("detail", 0));

        // Picking plate 5 has to stop the audio started above. It also restarts paging at brokeId
        // 0 and replaces the rows, so the count drops to 2 (tag row plus one post).
        route("broke/list", page(scoop(45, 0, 0)));
        tags().getChildAt(1).performClick();
        settle();
        assertFalse(MediaManager.getIntance().isPlay());
        HttpUrl plateList = last("broke/list");
        assertEquals("5", plateList.queryParameter("plateId"));
        assertEquals("0", plateList.queryParameter("brokeId"));
        assertEquals(2, list.getCount());
        assertEquals("报料45", text(row(1), R.id.title));

        // Load-more pages by cursor: brokeId is the id of the last loaded post (45), and the
        // selected plate is kept. New rows are appended, not replaced.
        route("broke/list", page(scoop(46, 0, 0)));
        pullUp();
        HttpUrl more = last("broke/list");
        assertEquals("45", more.queryParameter("brokeId"));
        assertEquals("5", more.queryParameter("plateId"));
        assertEquals(3, list.getCount());
    }

    @Test
    public void postsWithABoardAndNoTitleShowTheBoardAlone() {
        // With the title removed, each of the four row kinds shows only its plate tag followed by
        // one space.
        route("broke/list", page(untitled(scoop(41, 0, 1)), untitled(scoop(42, 0, 0)), untitled(scoop(43, 2, 0)), untitled(scoop(44, 1, 0))));
        start();
        for (int i = 1; i <= 4; i++) {
            assertEquals("#交通# ", text(row(i), R.id.title));
        }
    }

    /**
     * Deletes the first "title":"…", pair including its trailing comma. This only works when the
     * title contains no quote and is not the last field.
     */
    private static String untitled(String scoop) {
        return scoop.replaceFirst("\"title\":\"[^\"]*\",", "");
    }

    @Test
    public void followAndUnfollowChangeTheCountAndReachTheFollowedList() {
        route("broke/list", page(scoop(42, 0, 0)));
        route("broke/attentionList", page(scoop(42, 0, 0)));
        route("attention/add", "{\"code\":200}");
        route("attention/unSubscribe", "{\"code\":200}");
        start();
        // Opens the followed-posts screen (tag -2) alongside the feed. Its request count becomes
        // the baseline for showing that follow and unfollow refresh that screen.
        launch(ScoopActivity.class, new Intent(RuntimeEnvironment.getApplication(), ScoopActivity.class)
                .putExtra("tag", -2).putExtra("title", "我的关注"));
        settle();
        int followedLoads = count("broke/attentionList");

        // Following sends the post id under the parameter name borkeId and checks the login token
        // through user/decodeUserInfo. Once it settles, the count goes from 5 to 6, isAttention
        // becomes 1 and the followed list reloads once.
        row(1).findViewById(R.id.praise).performClick();
        HttpUrl add = url(request("attention/add"));
        assertEquals("news-api.example", add.host());
        assertEquals(PHONE, add.queryParameter("userName"));
        assertEquals("42", add.queryParameter("borkeId"));
        assertEquals("tok1", url(request("user/decodeUserInfo")).queryParameter("token"));
        settle();
        assertEquals("6人关注", text(row(1), R.id.like_num));
        assertEquals(1, ((ScoopBean) list.getItemAtPosition(1)).getIsAttention());
        assertEquals(followedLoads + 1, count("broke/attentionList"));

        // A second tap on the same row unfollows: the count returns to 5 and the followed list
        // reloads again.
        row(1).findViewById(R.id.praise).performClick();
        assertEquals("42", url(request("attention/unSubscribe")).queryParameter("borkeId"));
        settle();
        assertEquals("5人关注", text(row(1), R.id.like_num));
        assertEquals(followedLoads + 2, count("broke/attentionList"));
    }

    @Test
    public void followNeedsLoginAndARefusedFollowKeepsTheCount() {
        route("broke/list", page(scoop(42, 0, 0)));
        // A code-200 HTTP reply whose body says code 500 counts as a refusal: the user gets a
        // toast and the follower count stays the same.
        route("attention/add", "{\"code\":500,\"id\":1200}");
        start();
        row(1).findViewById(R.id.praise).performClick();
        settle();
        assertEquals("关注失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
        assertEquals("5人关注", text(row(1), R.id.like_num));

        // When the token check fails with 401, the app opens login and sends no second
        // attention/add request.
        route("user/decodeUserInfo", "{\"code\":401}");
        row(1).findViewById(R.id.praise).performClick();
        settle();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(1, count("attention/add"));
    }

    @Test
    public void feedReloadsOnLoginAndLogout() {
        route("broke/list", page(scoop(42, 0, 0)));
        start();
        int loads = count("broke/list");
        // The "cancellogin" and "login" broadcasts each reload the feed exactly once. The reload
        // sends userName as empty after logout and as the phone after login.
        logOut();
        home.sendBroadcast(new Intent("cancellogin"));
        settle();
        assertEquals(loads + 1, count("broke/list"));
        assertEquals("", last("broke/list").queryParameter("userName"));
        logIn();
        home.sendBroadcast(new Intent("login"));
        settle();
        assertEquals(loads + 2, count("broke/list"));
        assertEquals(PHONE, last("broke/list").queryParameter("userName"));
    }

    @Test
    public void emptyFeedEmptyPlateEndOfListAndFailures() {
        // A body with code 202 means no posts, so the mask shows the empty prompt. Tapping the
        // mask retries the load.
        route("broke/list", "{\"code\":202}");
        start();
        assertEquals("暂无任何数据，点击刷新试试看！", mask());

        route("broke/list", page(scoop(42, 0, 0)));
        tapMask((LoadingLayout) view.findViewById(R.id.layout_mask));
        settle();
        assertEquals("content", mask());
        assertEquals(2, list.getCount());

        // A 202 reply on load-more only shows the end-of-list toast; the two rows already loaded
        // stay.
        route("broke/list", "{\"code\":202}");
        pullUp();
        assertEquals("没有更多内容了！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getCount());

        // Plate 2 also gets the 202 reply. Unlike the first load, this keeps the content state,
        // shows a toast and leaves only the tag row.
        tags().getChildAt(2).performClick();
        settle();
        assertEquals("该类型暂无内容！", ShadowToast.getTextOfLatestToast());
        assertEquals("content", mask());
        assertEquals(1, list.getCount());

        route("broke/list", page(scoop(42, 0, 0)));
        tags().getChildAt(0).performClick();
        settle();
        assertEquals(2, list.getCount());
        // An HTTP 500 on the reload triggered by the login broadcast shows the network toast and
        // clears the posts, leaving only the tag row.
        route("broke/list", new MockResponse().setResponseCode(500));
        home.sendBroadcast(new Intent("login"));
        settle();
        assertEquals("网络异常，点击重新加载！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getCount());
    }

    @Test
    public void failedPlatesShowARetryState() {
        // When the plate request fails, the feed request is never made. A mask tap retries the
        // plates and then loads the feed; one plate gives two tags.
        route("plate/list", new MockResponse().setResponseCode(500));
        start();
        assertEquals("暂无内容，点击重新加载！", mask());
        assertEquals(0, count("broke/list"));
        route("plate/list", "{\"code\":200,\"data\":[{\"name\":\"交通\",\"id\":5,\"siteId\":171}]}");
        route("broke/list", page(scoop(42, 0, 0)));
        tapMask((LoadingLayout) view.findViewById(R.id.layout_mask));
        settle();
        assertEquals("content", mask());
        assertEquals(2, list.getCount());
        assertEquals(2, tags().getChildCount());
    }
}
