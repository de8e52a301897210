/*
 * Tests the player screen, which takes its stream from whichever intent extra the caller used. A
 * livelist room bean makes it fetch room/getRoom, and a pOtherlive push bean makes it fetch
 * news/commonNews. For every other key, the bean already holds its title and stream URL and plays
 * at once. Failed, refused and stream-less room replies, and an intent with no extra, each produce
 * their own mask message.
 */
package com.ixnevex.cloud.webtv.rongxian.live.other;

import android.content.Intent;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.entity.GeneralInfoBean;
import com.ixnevex.cloud.webtv.rongxian.entity.HomeBean;
import com.ixnevex.cloud.webtv.rongxian.entity.LifeTopBean;
import com.ixnevex.cloud.webtv.rongxian.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsBean;
import com.ixnevex.cloud.webtv.rongxian.entity.PushParametersBean;
import com.ixnevex.cloud.webtv.rongxian.entity.SpecialBean;
import com.ixnevex.cloud.webtv.rongxian.entity.UpToDateNewsBean;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

import java.io.Serializable;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.bean;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.j;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.mask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;

public class OtherLiveActivityTest extends RobolectricCase {
    private OtherLiveActivity activity;

    /**
     * A null key leaves the intent without extras. The built activity is stored in the field for
     * the helpers below.
     */
    private OtherLiveActivity start(String key, Serializable bean) {
        Intent intent = new Intent();
        if (key != null) {
            intent.putExtra(key, bean);
        }
        return activity = Robolectric.buildActivity(OtherLiveActivity.class, intent).setup().get();
    }

    private String shown() {
        return mask(activity, R.id.layout);
    }

    private String playing() {
        // Reads the player's url field, which is the stream the screen handed to the player.
        return ((JCVideoPlayerStandard) activity.findViewById(R.id.video_player)).url;
    }

    private String title() {
        return text(activity, R.id.title);
    }

    @Test
    public void liveListRoomPlaysTheRoomStream() {
        route("room/getRoom", j("{'code':200,'data':{'title':'新闻频道','liveUrl':'http://live.example/tv1.m3u8'}}"));
        start("livelist", bean(LiveRoomBean.class, "{'roomId':7,'livetype':'media','title':'频道'}"));
        await(() -> "content".equals(shown()));
        assertEquals("7", url(request("room/getRoom")).queryParameter("roomId"));
        assertEquals("新闻频道", title());
        assertEquals("http://live.example/tv1.m3u8", playing());
    }

    @Test
    public void everyCallerKeyPlaysItsBeanStream() {
        // Each case is a caller key, a bean and the expected stream. These cases need no request,
        // so content and the URL are checked without waiting. The top and bottom cases use
        // different bean classes with the same stream URL.
        Object[][] cases = {
                {"otherlive", bean(NewsBean.class, "{'Title':'新闻直播','RedirectURL':'http://live.example/a.m3u8'}"), "http://live.example/a.m3u8"},
                {"otherlive", bean(UpToDateNewsBean.class, "{'Title':'节目直播','RedirectURL':'http://live.example/b.m3u8'}"), "http://live.example/b.m3u8"},
                {"tOtherlive", bean(HomeBean.TopNews.class, "{'articleTitle':'头条直播','articleURL':'http://live.example/c.m3u8'}"), "http://live.example/c.m3u8"},
                {"gOtherlive", bean(GeneralInfoBean.ActiveAiticle.class, "{'Title':'相关直播','RedirectURL':'http://live.example/d.m3u8'}"), "http://live.example/d.m3u8"},
                {"top", bean(LifeTopBean.class, "{'Title':'乡镇直播','RedirectURL':'http://live.example/e.m3u8'}"), "http://live.example/e.m3u8"},
                {"bottom", bean(UpToDateNewsBean.class, "{'Title':'乡镇直播','RedirectURL':'http://live.example/e.m3u8'}"), "http://live.example/e.m3u8"},
                {"special", bean(SpecialBean.TopicNews.class, "{'Title':'专题直播','RedirectURL':'http://live.example/f.m3u8'}"), "http://live.example/f.m3u8"}};
        for (Object[] c : cases) {
            start((String) c[0], (Serializable) c[1]);
            assertEquals("content", shown());
            assertEquals((String) c[0], c[2], playing());
        }
        // Only the last case's title is checked, because the field holds the activity started
        // last.
        assertEquals("专题直播", title());

        route("news/commonNews", j("{'code':200,'data':{'Title':'推送直播','playerpath':'http://live.example/p.m3u8'}}"));
        // The push bean's newID 501 becomes the newsId query value, and the reply's playerpath
        // becomes the stream.
        start("pOtherlive", bean(PushParametersBean.class, "{'newID':'501','Type':'3','sectionID':'9'}"));
        await(() -> "content".equals(shown()));
        HttpUrl news = url(request("news/commonNews"));
        assertEquals("501", news.queryParameter("newsId"));
        assertEquals("171", news.queryParameter("siteId"));
        assertEquals("推送直播", title());
        assertEquals("http://live.example/p.m3u8", playing());
    }

    @Test
    public void failedOrRefusedRoomRetriesAndMissingStreamSaysSo() {
        route("room/getRoom", new MockResponse().setResponseCode(500));
        start("livelist", bean(LiveRoomBean.class, "{'roomId':7}"));
        // An HTTP failure, a non-200 code, and a 200 room with no liveUrl each give a different
        // mask text. retry reroutes the response and taps the mask between them.
        await(() -> "网络异常，点击重新加载！".equals(shown()));
        retry((LoadingLayout) activity.findViewById(R.id.layout), "room/getRoom", j("{'code':500,'message':'no'}"), "直播间信息异常，点击重新加载！");
        retry((LoadingLayout) activity.findViewById(R.id.layout), "room/getRoom", j("{'code':200,'data':{'title':'频道'}}"), "暂无直播信号！");

        // With no extra at all, the no-info message shows at once, without any request.
        start(null, null);
        assertEquals("暂无直播信息！", shown());
    }
}
