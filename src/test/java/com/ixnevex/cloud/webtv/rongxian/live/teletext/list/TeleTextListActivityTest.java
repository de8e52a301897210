/*
 * Tests the teletext room list. It stubs the scene list reply, opens the screen with a title extra
 * and checks the rows, the request's site id and the intent that a tapped row starts. A second
 * test walks the loading layout through its network-error, empty and data-error states by retrying
 * with new replies.
 */
package com.ixnevex.cloud.webtv.rongxian.live.teletext.list;

import android.content.Intent;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextListBean;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.TeleTextPicActivity;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.j;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.mask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.rowText;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tap;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;

public class TeleTextListActivityTest extends RobolectricCase {
    private TeleTextListActivity activity;

    /**
     * Returns the state shown by the screen's loading layout, for example "content" once rows are
     * bound.
     */
    private String shown() {
        return mask(activity, R.id.layout);
    }

    private void start() {
        // The title extra is shown as the screen title, which is checked below.
        activity = Robolectric.buildActivity(TeleTextListActivity.class, new Intent().putExtra("title", "图文直播间")).setup().get();
    }

    @Test
    public void listShowsRoomsAndOpensTheTappedOne() {
        route("scene/list", j("{'code':200,'data':[{'id':'9','title':'两会直播','hits':'120'},{'id':'12','title':'运动会'}]}"));
        start();
        await(() -> "content".equals(shown()));
        // The site id is sent as a query parameter, fixed at 171 in these tests.
        assertEquals("171", url(request("scene/list")).queryParameter("siteId"));
        assertEquals("图文直播间", text(activity, R.id.title));
        ListView list = (ListView) activity.findViewById(R.id.teletext_list);
        assertEquals("两会直播", rowText(list, 0, R.id.item_live_title));
        // Hits of "120" are shown with a suffix; the second room has no hits field.
        assertEquals("120位小伙伴", rowText(list, 0, R.id.item_live_friends));

        Intent room = tap(list, 1);
        assertEquals(TeleTextPicActivity.class.getName(), room.getComponent().getClassName());
        // Tapping row 1 passes that room's id, 12, as a TeleTextListBean extra named "teletext" to
        // the picture activity.
        assertEquals(12, ((TeleTextListBean) room.getSerializableExtra("teletext")).getId());
    }

    @Test
    public void failedEmptyAndOtherCodeStatesRetry() {
        // An HTTP 500 is shown as the network-error state, which is distinct from the data-error
        // state that a 200 reply with code 500 in its body produces.
        route("scene/list", new MockResponse().setResponseCode(500));
        start();
        await(() -> "网络异常，点击重新加载！".equals(shown()));
        // A code-202 reply with an empty data array gives the empty state.
        retry((LoadingLayout) activity.findViewById(R.id.layout), "scene/list", j("{'code':202,'data':[]}"), "暂无图文直播，点击刷新试试看！");
        retry((LoadingLayout) activity.findViewById(R.id.layout), "scene/list", j("{'code':500}"), "数据异常，点击重新加载！");
    }
}
