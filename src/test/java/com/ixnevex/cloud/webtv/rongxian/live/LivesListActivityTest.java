/*
 * Runs the standalone live list screen, titled from its title extra, against the same five rooms
 * as the live tab. It checks the same request, row text and tap routing. A refresh that returns no
 * rooms must leave the earlier rows showing.
 */
package com.ixnevex.cloud.webtv.rongxian.live;

import android.content.Intent;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextListBean;
import com.ixnevex.cloud.webtv.rongxian.live.other.OtherLiveActivity;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.TeleTextPicActivity;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.TeleTextVideoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.j;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.mask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.rowText;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tap;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LivesListActivityTest extends RobolectricCase {

    @Test
    public void titledListShowsRoomsAndOpensEachByLiveType() {
        route("live/list", LiveFragmentTest.ROOMS);
        LivesListActivity activity = Robolectric.buildActivity(LivesListActivity.class, new Intent().putExtra("title", "直播")).setup().get();
        await(() -> "content".equals(mask(activity, R.id.loading_layout)));
        assertEquals("171", url(request("live/list")).queryParameter("siteId"));
        assertEquals("直播", text(activity, R.id.title));
        ListView list = (ListView) activity.findViewById(R.id.lives_list);
        assertEquals("视频图文", rowText(list, 3, R.id.item_live_title));
        assertEquals("6位小伙伴", rowText(list, 3, R.id.item_live_friends));

        // Expected screens for rows 0 to 3, in ROOMS order. The two teletext rows carry ids 9 and
        // 10, which is 7 + i for i of 2 and 3.
        String[] screens = {OtherLiveActivity.class.getName(), RoomActivity.class.getName(), TeleTextPicActivity.class.getName(), TeleTextVideoActivity.class.getName()};
        for (int i = 0; i < 4; i++) {
            Intent next = tap(list, i);
            assertEquals(screens[i], next.getComponent().getClassName());
            if (i == 0) {
                assertEquals(7, ((LiveRoomBean) next.getSerializableExtra("livelist")).getRoomId());
            } else if (i == 1) {
                assertEquals(8, next.getIntExtra("roomId", 0));
            } else {
                assertEquals(7 + i, ((TeleTextListBean) next.getSerializableExtra("teletext")).getId());
            }
        }
        // Row 4 has an empty livetype, so no screen starts and the error toast shows.
        assertNull(tap(list, 4));
        assertEquals("该直播信息有误，无法进入直播间！", ShadowToast.getTextOfLatestToast());

        route("live/list", j("{'code':200,'data':[]}"));
        ((SmartRefreshLayout) activity.findViewById(R.id.livelist_refresh)).autoRefresh();
        // Waits for the second list request, since the first came on start, before checking that
        // all five rows remain.
        await(() -> count("live/list") == 2 && "content".equals(mask(activity, R.id.loading_layout)));
        assertEquals(5, list.getAdapter().getCount());
    }
}
