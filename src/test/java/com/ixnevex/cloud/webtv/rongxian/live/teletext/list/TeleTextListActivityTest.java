package com.ixnevex.cloud.webtv.rongxian.live.teletext.list;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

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
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tapMask;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TeleTextListActivityTest extends RobolectricCase {
    private TeleTextListActivity activity;

    private String shown() {
        return mask((LoadingLayout) activity.findViewById(R.id.layout));
    }

    private void start() {
        activity = Robolectric.buildActivity(TeleTextListActivity.class, new Intent().putExtra("title", "图文直播间")).setup().get();
    }

    @Test
    public void listShowsRoomsAndOpensTheTappedOne() {
        route("scene/list", j("{'code':200,'data':[{'id':'9','title':'两会直播','hits':'120'},{'id':'12','title':'运动会'}]}"));
        start();
        await(() -> "content".equals(shown()));
        assertEquals("171", url(request("scene/list")).queryParameter("siteId"));
        assertEquals("图文直播间", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.teletext_list);
        assertEquals("两会直播", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_live_title)).getText().toString());
        assertEquals("120位小伙伴", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_live_friends)).getText().toString());

        list.performItemClick(null, 1, 1);
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeleTextPicActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(12, ((TeleTextListBean) room.getSerializableExtra("teletext")).getId());
    }

    @Test
    public void failedEmptyAndOtherCodeStatesRetry() {
        route("scene/list", new MockResponse().setResponseCode(500));
        start();
        await(() -> "网络异常，点击重新加载！".equals(shown()));
        route("scene/list", j("{'code':202,'data':[]}"));
        tapMask((LoadingLayout) activity.findViewById(R.id.layout));
        await(() -> "暂无图文直播，点击刷新试试看！".equals(shown()));
        route("scene/list", j("{'code':500}"));
        tapMask((LoadingLayout) activity.findViewById(R.id.layout));
        await(() -> "数据异常，点击重新加载！".equals(shown()));
    }
}
