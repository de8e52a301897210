/*
 * Robolectric tests of the program screen, which loads a program's sections and then the latest
 * news of those sections into two grids under a load mask. start passes program id 7 and a title,
 * and shown reads the mask's state so tests can wait for content, error or empty. The first test
 * checks the request parameters, the grids and where each tapped cell leads. The second walks
 * through a failed load, an empty result, a failing news request that hides the news block, and a
 * pull to refresh that brings it back.
 */
package com.ixnevex.cloud.webtv.rongxian.program;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.entity.ProgramBean;
import com.ixnevex.cloud.webtv.rongxian.live.RoomActivity;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.CommonActivity;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.NewsListActivity;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.j;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.mask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.rowText;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tap;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;

public class ProgramActivityTest extends RobolectricCase {
    /**
     * Two news cells: type 1 opens an article and type 8 opens a live room, whose RoomId string
     * arrives as the int extra 88.
     */
    private static final String NEWS = j("{'code':200,'data':[{'ID':'501','Type':'1','Title':'早间新闻','Logo':'http://img.example/1.png'},"
            + "{'ID':'502','Type':'8','Title':'直播间','RoomId':'88'}]}");
    private ProgramActivity activity;

    private void start(String title) {
        Intent intent = new Intent().putExtra("title", title).putExtra("program", "7");
        activity = Robolectric.buildActivity(ProgramActivity.class, intent).setup().get();
    }

    /**
     * Returns the mask state name, such as content or the error text.
     */
    private String shown() {
        return mask(activity, R.id.program_loadmask);
    }

    @Test
    public void programShowsSectionsAndLatestNewsAndOpensThem() {
        route("menuSec/getMenuSecList", j("{'code':200,'data':[{'sectionId':11,'sectionName':'新闻联播'},{'sectionId':12,'sectionName':'民生'}]}"));
        route("news/showNews", NEWS);
        start("容县节目");
        await(() -> "content".equals(shown()));
        HttpUrl sections = url(request("menuSec/getMenuSecList"));
        assertEquals("7", sections.queryParameter("menuId"));
        assertEquals("1", sections.queryParameter("menuType"));
        assertEquals("171", sections.queryParameter("siteId"));
        // Section ids are joined into catalogID. With two sections this gives 11,12, while the
        // one-section case below expects 11, with a trailing comma.
        assertEquals("11,12", url(request("news/showNews")).queryParameter("catalogID"));
        assertEquals("容县节目", text(activity, R.id.title));

        GridView sectionGrid = (GridView) activity.findViewById(R.id.program_gv);
        GridView newsGrid = (GridView) activity.findViewById(R.id.new_info_gv);
        assertEquals("民生", rowText(sectionGrid, 1, R.id.item_program_title));
        assertEquals(2, newsGrid.getAdapter().getCount());

        // Tapping the second section passes its whole ProgramBean to the list screen, so sectionId
        // 12 matches 民生.
        Intent list = tap(sectionGrid, 1);
        assertEquals(NewsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(12, ((ProgramBean) list.getSerializableExtra("programlist")).getSectionId());
        Intent news = tap(newsGrid, 0);
        assertEquals(CommonActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("501", news.getStringExtra("general"));
        Intent room = tap(newsGrid, 1);
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(88, room.getIntExtra("roomId", 0));
    }

    @Test
    public void failedEmptySingleSectionAndNewsErrorThenRefresh() {
        route("menuSec/getMenuSecList", new MockResponse().setResponseCode(500));
        start(null);
        await(() -> "出错啦,点击重新加载！".equals(shown()));
        // A null title extra falls back to 节目.
        assertEquals("节目", text(activity, R.id.title));

        // A non-200 code on retry leaves the mask on 暂无数据, even though data is present.
        retry((LoadingLayout) activity.findViewById(R.id.program_loadmask), "menuSec/getMenuSecList", j("{'code':201,'data':[{'sectionId':11}]}"), "暂无数据");

        route("menuSec/getMenuSecList", j("{'code':200,'data':[{'sectionId':11,'sectionName':'新闻联播'}]}"));
        route("news/showNews", new MockResponse().setResponseCode(500));
        start(null);
        // Waiting on content alone is not enough, since the news request is made only after the
        // sections load.
        await(() -> "content".equals(shown()) && last("news/showNews") != null);
        assertEquals("11,", last("news/showNews").queryParameter("catalogID"));
        // Lets the failing news callback run before the news block's visibility is checked.
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.news_information).getVisibility());

        // With news now answering, a refresh must reload it and show the block again with both
        // cells.
        route("news/showNews", NEWS);
        ((SmartRefreshLayout) activity.findViewById(R.id.program_refresh)).autoRefresh();
        GridView newsGrid = (GridView) activity.findViewById(R.id.new_info_gv);
        await(() -> newsGrid.getAdapter() != null && newsGrid.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.news_information).getVisibility());
    }
}
