/*
 * Tests the comment page of a teletext live room, which the setup opens after stubbing the room
 * details and an empty content list. The first test sends a comment from the bottom bar and then
 * drives the real-time chat client for the room. It checks that only text messages for this room's
 * chatroom id become chat rows. The second test checks that sending needs a login and non-empty
 * text.
 */
package com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.comment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextListBean;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.TeleTextPicActivity;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.TeleTextVideoActivity;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.j;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.mask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.rowText;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.sendComment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeleTextCommentFragmentTest extends RobolectricCase {
    private TeleTextPicActivity activity;
    private ListView chat;

    @Before
    public void setUp() {
        // Cleared first so that a sticky event left by an earlier test cannot reach the new
        // activity.
        EventBus.getDefault().removeAllStickyEvents();
        // The chatroomId given here is the conversation id that the chat-client calls below must
        // match.
        route("scene/detail", j("{'code':200,'data':{'id':'9','title':'两会直播','chatroomId':'room-9','hits':'1'}}"));
        // A list reply with code 202 still lets the layout reach the content state, so the comment
        // list is built without any content items.
        route("content/list", j("{'code':202}"));
        activity = launch(TeleTextVideoActivity.class, new Intent().putExtra("teletext", new TeleTextListBean(9))).get();
        // The comment list lives in a page that may be attached after the layout turns to content,
        // so both conditions are awaited before the list is looked up.
        await(() -> "content".equals(mask(activity, R.id.layout)) && activity.findViewById(R.id.comment_list) != null);
        chat = (ListView) activity.findViewById(R.id.comment_list);
    }

    @Test
    public void textSentFromTheBarReachesTheHandlerAndShowsInTheChat() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.teletext_edit).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.share_btn).getVisibility());
        // The shrink control must sit to the right of the praise counter, with no overlap.
        assertTrue(activity.findViewById(R.id.shrink).getLeft() > activity.findViewById(R.id.praise_num).getRight());
        logIn();
        route("user/decodeUserInfo", "{\"code\":200}");
        sendComment(activity, "大家好");
        // Sending switches the pager to page 1, the page that holds the chat.
        assertEquals(1, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.teletext_vp)).getCurrentItem());
        // The row appears asynchronously, so the count is awaited rather than asserted straight
        // away.
        await(() -> chat.getAdapter().getCount() == 1);
        assertEquals("大家好", rowText(chat, 0, R.id.comment_content));
        assertEquals("小王", rowText(chat, 0, R.id.comment_name));
        // A successful send clears the input box.
        assertEquals("", ((EditText) activity.findViewById(R.id.comment)).getText().toString());

        // Messages pushed through the chat client stand in for other users in the same room.
        AVIMConversation room = AVIMClient.getInstance("13900001111").getConversation("room-9");
        AVIMConversationCallback ignore = new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
            }
        };
        // An image message is sent first and must not add a row, which is why the count below
        // stays at 2.
        room.sendMessage(new AVIMImageMessage(), ignore);
        AVIMTextMessage other = new AVIMTextMessage();
        other.setText("你好");
        room.sendMessage(other, ignore);
        AVIMTextMessage elsewhere = new AVIMTextMessage();
        elsewhere.setText("别的房间");
        // A text sent to room-10 must also be dropped, because the screen follows only room-9.
        AVIMClient.getInstance("13900001111").getConversation("room-10").sendMessage(elsewhere, ignore);
        settle();
        assertEquals(2, chat.getAdapter().getCount());
        assertEquals("你好", rowText(chat, 1, R.id.comment_content));
        // The sender's id is shown masked, with the middle four digits replaced by asterisks.
        assertEquals("139****1111", rowText(chat, 1, R.id.comment_name));
    }

    @Test
    public void sendingNeedsLoginAndText() {
        // With no login, sending opens the login screen and shows the expired-login toast instead
        // of posting.
        sendComment(activity, "大家好");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("尚未登录或登录已失效，请重新登录！", ShadowToast.getTextOfLatestToast());
        logIn();
        route("user/decodeUserInfo", "{\"code\":200}");
        // Once logged in, empty text is refused with a toast, and nothing is posted and no screen
        // opens.
        sendComment(activity, "");
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(0, chat.getAdapter().getCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
