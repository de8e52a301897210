/*
 * Checks the live tab inside the home screen: the room list request and its fixed query values,
 * how each livetype becomes a row label, and which screen a tap on each row opens. It also checks
 * the loading-layout states for failure, empty data and a non-200 code. ROOMS holds five rooms,
 * one per case, and LivesListActivityTest reuses it. A refresh that returns an empty list must
 * keep the rooms already shown.
 */
package com.ixnevex.cloud.webtv.rongxian.live;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextListBean;
import com.ixnevex.cloud.webtv.rongxian.home.homeactivity.HomeActivity;
import com.ixnevex.cloud.webtv.rongxian.live.other.OtherLiveActivity;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.TeleTextPicActivity;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.TeleTextVideoActivity;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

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
import static org.junit.Assert.assertTrue;

public class LiveFragmentTest extends RobolectricCase {
    /**
     * Five rooms in this order: media (7), interactive (8), liveNews with type 0 (9), liveNews
     * with type 1 (10), and an empty livetype (11) that no screen accepts. Row indexes in the
     * tests follow this order.
     */
    static final String ROOMS = j("{'code':200,'data':[{'roomId':7,'hitcount':'12','livetype':'media','title':'新闻频道'},"
            + "{'roomId':8,'hitcount':'3','livetype':'interactive','title':'互动间'},"
            + "{'roomId':9,'hitcount':'5','livetype':'liveNews','type':'0','title':'图文'},"
            + "{'roomId':10,'hitcount':'6','livetype':'liveNews','type':'1','title':'视频图文'},"
            + "{'roomId':11,'hitcount':'1','livetype':'','title':'未知'}]}");
    /**
     * Set by startLiveTab. live is the root view of the fragment tagged tab1, which holds the live
     * tab.
     */
    private HomeActivity home;
    private View live;

    private void startLiveTab() {
        // Two tab menus are routed, typeId 0 and typeId 3. The live tab is the second child of
        // home_tabs, and its fragment is tagged tab1.
        route("appConfig/getAppCinfig", j("{'code':200,'data':{'appColor':1,'tabMenus':[{'typeId':0,'name':'首页'},{'typeId':3,'name':'直播间'}]}}"));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The fragment can be added after setup returns, so its tag is awaited before the tab is
        // clicked.
        await(() -> home.getSupportFragmentManager().findFragmentByTag("tab1") != null);
        ((LinearLayout) home.findViewById(R.id.home_tabs)).getChildAt(1).performClick();
        settle();
        live = home.getSupportFragmentManager().findFragmentByTag("tab1").getView();
    }

    private String shown() {
        return mask(live, R.id.loading_layout);
    }

    @Test
    public void liveTabListsRoomsAndOpensEachByLiveType() {
        route("live/list", ROOMS);
        startLiveTab();
        await(() -> "content".equals(shown()));
        HttpUrl req = url(request("live/list"));
        // siteId 171 and tagName rongxian are pinned as the list request's query values.
        assertEquals("171", req.queryParameter("siteId"));
        assertEquals("rongxian", req.queryParameter("tagName"));
        assertEquals("直播间", text(live, R.id.title));

        ListView list = (ListView) live.findViewById(R.id.lives_list);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("新闻频道", rowText(list, 0, R.id.item_live_title));
        // The friends text is the hitcount followed by a fixed suffix, so '12' reads 12位小伙伴. The
        // interactive row hides that view.
        assertEquals("12位小伙伴", rowText(list, 0, R.id.item_live_friends));
        assertEquals("电视直播", rowText(list, 0, R.id.item_live_tagtype));
        assertEquals("互动直播", rowText(list, 1, R.id.item_live_tagtype));
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.item_live_friends).getVisibility());
        assertEquals("图文直播", rowText(list, 2, R.id.item_live_tagtype));

        // tap returns the intent that the row click started. A media row opens OtherLiveActivity
        // with the whole bean, and an interactive row opens RoomActivity with only the room id. A
        // liveNews row opens the picture or the video teletext screen according to its type,
        // carrying a TeleTextListBean whose id is the room id.
        Intent other = tap(list, 0);
        assertEquals(OtherLiveActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(7, ((LiveRoomBean) other.getSerializableExtra("livelist")).getRoomId());
        Intent room = tap(list, 1);
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(8, room.getIntExtra("roomId", 0));
        Intent pic = tap(list, 2);
        assertEquals(TeleTextPicActivity.class.getName(), pic.getComponent().getClassName());
        assertEquals(9, ((TeleTextListBean) pic.getSerializableExtra("teletext")).getId());
        Intent video = tap(list, 3);
        assertEquals(TeleTextVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(10, ((TeleTextListBean) video.getSerializableExtra("teletext")).getId());
        // The empty livetype starts no screen and shows an error toast.
        assertNull(tap(list, 4));
        assertEquals("该直播信息有误，无法进入直播间！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedEmptyAndOtherCodeStatesRetryAndRefresh() {
        route("live/list", new MockResponse().setResponseCode(500));
        startLiveTab();
        await(() -> "出错啦！点击重新加载...".equals(shown()));

        // retry swaps the routed response and taps the mask. An empty data list and a non-200 code
        // each map to their own message.
        retry((LoadingLayout) live.findViewById(R.id.loading_layout), "live/list", j("{'code':200,'data':[]}"), "暂无任何直播内容,点击刷新看看！");
        retry((LoadingLayout) live.findViewById(R.id.loading_layout), "live/list", j("{'code':500,'message':'no'}"), "暂无数据...");

        route("live/list", ROOMS);
        // A pull refresh must send at least one more request and bring back all five rows.
        int before = requests.size();
        ((SmartRefreshLayout) live.findViewById(R.id.livelist_refresh)).autoRefresh();
        await(() -> "content".equals(shown()));
        assertTrue(requests.size() > before);
        assertEquals(5, ((ListView) live.findViewById(R.id.lives_list)).getAdapter().getCount());

        // An empty list on refresh must leave the previous five rows and the content state in
        // place. The await first waits for the extra list request to arrive.
        route("live/list", j("{'code':200,'data':[]}"));
        int asked = count("live/list");
        ((SmartRefreshLayout) live.findViewById(R.id.livelist_refresh)).autoRefresh();
        await(() -> count("live/list") > asked && "content".equals(shown()));
        assertEquals(5, ((ListView) live.findViewById(R.id.lives_list)).getAdapter().getCount());
    }
}
