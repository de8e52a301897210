/*
 * Tests the interactive room screen opened with roomId 8. The screen loads the room for its title
 * and stream URL, lists its comments, and posts a new comment only for a logged-in user with
 * non-empty text. setUp routes one room and one comment, so start can await the content state and
 * a first row. After a successful post the comment list is fetched again and the input is cleared.
 */
package com.ixnevex.cloud.webtv.rongxian.live;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.j;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.mask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.rowText;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RoomActivityTest extends RobolectricCase {
    /**
     * Set by start; send and the assertions read views from it.
     */
    private RoomActivity activity;

    @Before
    public void setUp() {
        route("room/getRoom", j("{'code':200,'data':{'title':'互动间','liveUrl':'http://live.example/room8.m3u8'}}"));
        route("comment/getComment", j("{'code':200,'data':[{'nickName':'小李','content':'第一条','createtime':'2017-06-01 10:30:00'}]}"));
    }

    private ListView start() {
        activity = Robolectric.buildActivity(RoomActivity.class, new Intent().putExtra("roomId", 8)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.comment_list);
        // Room and comments load separately, so this waits for both the content mask and a first
        // comment row.
        await(() -> "content".equals(mask(activity, R.id.layout)) && list.getAdapter().getCount() > 0);
        return list;
    }

    private void send(String text) {
        ((EditText) activity.findViewById(R.id.room_edit)).setText(text);
        activity.findViewById(R.id.room_send).performClick();
    }

    @Test
    public void roomPlaysItsStreamListsCommentsAndSendsOneWhenLoggedIn() {
        logIn();
        // When a user is logged in, sending also calls user/decodeUserInfo, which is routed here
        // to succeed.
        route("user/decodeUserInfo", "{\"code\":200}");
        route("comment/addCom", j("{'code':200}"));
        ListView list = start();
        assertEquals("8", url(request("room/getRoom")).queryParameter("roomId"));
        assertEquals("8", url(request("comment/getComment")).queryParameter("roomId"));
        assertEquals("互动间", text(activity, R.id.title));
        assertEquals("http://live.example/room8.m3u8", ((JCVideoPlayerStandard) activity.findViewById(R.id.video_player)).url);
        assertEquals("第一条", rowText(list, 0, R.id.comment_content));

        // The comment list is rerouted to two entries before sending, so the reload after a post
        // must grow the list to two rows.
        route("comment/getComment", j("{'code':200,'data':[{'nickName':'小李','content':'第一条','createtime':'2017-06-01 10:30:00'},"
                + "{'nickName':'小王','content':'你好','createtime':'2017-06-01 10:31:00'}]}"));
        send("你好");
        RecordedRequest sent = request("comment/addCom");
        String body = sent.getBody().readUtf8();
        // The post body is form-encoded: roomId, userName set to the logged-in phone, and content
        // percent-encoded as UTF-8.
        assertTrue(body, body.contains("roomId=8") && body.contains("userName=" + PHONE) && body.contains("content=%E4%BD%A0%E5%A5%BD"));
        await(() -> list.getAdapter().getCount() == 2);
        assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) activity.findViewById(R.id.room_edit)).getText().toString());
    }

    @Test
    public void sendingNeedsLoginAndTextAndReportsARefusal() {
        start();
        send("你好");
        // Without a login, sending opens the login screen with a toast and posts nothing.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("尚未登录或登录已失效，请重新登录！", ShadowToast.getTextOfLatestToast());

        logIn();
        route("user/decodeUserInfo", "{\"code\":200}");
        // Empty text is rejected with a toast. A reply with code 500 and an HTTP 500 each give a
        // different toast, and neither starts another screen.
        send("");
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        route("comment/addCom", j("{'code':500}"));
        send("你好");
        await(() -> "发送失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
        route("comment/addCom", new MockResponse().setResponseCode(500));
        send("你好");
        await(() -> "网络异常，发送失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
