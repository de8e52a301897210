package com.ixnevex.cloud.webtv.rongxian.live;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextListBean;
import com.ixnevex.cloud.webtv.rongxian.live.other.OtherLiveActivity;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.TeleTextPicActivity;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.TeleTextVideoActivity;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.mask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LivesListActivityTest extends RobolectricCase {

    @Test
    public void titledListShowsRoomsAndOpensEachByLiveType() {
        route("live/list", LiveFragmentTest.ROOMS);
        LivesListActivity activity = Robolectric.buildActivity(LivesListActivity.class, new Intent().putExtra("title", "直播")).setup().get();
        await(() -> "content".equals(mask((LoadingLayout) activity.findViewById(R.id.loading_layout))));
        assertEquals("171", url(request("live/list")).queryParameter("siteId"));
        assertEquals("直播", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.lives_list);
        assertEquals("视频图文", LiveFragmentTest.rowText(list, 3, R.id.item_live_title));
        assertEquals("6位小伙伴", LiveFragmentTest.rowText(list, 3, R.id.item_live_friends));

        String[] screens = {OtherLiveActivity.class.getName(), RoomActivity.class.getName(), TeleTextPicActivity.class.getName(), TeleTextVideoActivity.class.getName()};
        for (int i = 0; i < 4; i++) {
            list.performItemClick(null, i, i);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i], next.getComponent().getClassName());
            if (i == 0) {
                assertEquals(7, ((LiveRoomBean) next.getSerializableExtra("livelist")).getRoomId());
            } else if (i == 1) {
                assertEquals(8, next.getIntExtra("roomId", 0));
            } else {
                assertEquals(7 + i, ((TeleTextListBean) next.getSerializableExtra("teletext")).getId());
            }
        }
        list.performItemClick(null, 4, 4);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("该直播信息有误，无法进入直播间！", ShadowToast.getTextOfLatestToast());
    }
}
