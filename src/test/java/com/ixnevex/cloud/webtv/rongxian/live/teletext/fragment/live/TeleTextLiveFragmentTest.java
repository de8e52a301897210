/*
 * Robolectric tests for the live picture-and-text feed inside TeleTextPicActivity, answered by
 * routed mock HTTP replies. live() starts the activity for scene 9 and keeps its controller,
 * activity and list in fields, and row() binds single feed rows so each kind of entry can be
 * inspected without scrolling. The first test walks text, picture, video and audio rows, paging,
 * and leaving the screen; the second covers the retry page after a failed first load and the
 * toast-only failures of load-more.
 */
package com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.RobolectricCase;
import com.ixnevex.cloud.webtv.rongxian.entity.Image;
import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextListBean;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.TeleTextPicActivity;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live.picture.NinegridIconActivity;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.j;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.loadMore;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.mask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.tapMask;
import static com.ixnevex.cloud.webtv.rongxian.ScreenKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeleTextLiveFragmentTest extends RobolectricCase {
    /**
     * Five entries, newest first: type 0 with no, one or three images, type 1 video and type 2
     * audio; id 27 is the last one, so it becomes the load-more cursor.
     */
    private static final String FEED = j("{'code':200,'data':["
            + "{'id':31,'type':'0','author':'13812345678','content':'开幕了','publishtime':'2017-06-02 09:00:00','images':[]},"
            + "{'id':30,'type':'0','content':'一张图','publishtime':'2017-06-02 08:50:00','images':[{'url':'http://img.example/1.png'}]},"
            + "{'id':29,'type':'0','content':'三张图','publishtime':'2017-06-01 18:00:00','images':[{'url':'http://img.example/a.png'},{'url':'http://img.example/b.png'},{'url':'http://img.example/c.png'}]},"
            + "{'id':28,'type':'1','content':'视频','publishtime':'2017-06-01 17:00:00','videoUrl':'http://video.example/v.mp4','videoCover':'http://img.example/cover.png','images':[]},"
            + "{'id':27,'type':'2','content':'录音','publishtime':'2017-06-01 16:00:00','videoUrl':'http://audio.example/a.mp3','audioDuration':'12\\\"','images':[]}]}");
    private ActivityController<TeleTextPicActivity> controller;
    private TeleTextPicActivity activity;
    private RecyclerView list;

    private void live() {
        // live_layout is awaited because the feed's views may only appear after setup returns.
        controller = Robolectric.buildActivity(TeleTextPicActivity.class, new Intent().putExtra("teletext", new TeleTextListBean(9))).setup();
        activity = controller.get();
        await(() -> activity.findViewById(R.id.live_layout) != null);
        list = (RecyclerView) activity.findViewById(R.id.teletext_listview);
    }

    private String shown() {
        return mask(activity, R.id.live_layout);
    }

    private View row(int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder of the position's view type is created and bound directly, so rows the
        // list has not laid out can still be checked; the returned view is not attached to the
        // list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void feedShowsEachKindOfRowOpensPicturesPlaysAudioLoadsMoreAndStopsAudioOnLeaving() {
        route("scene/detail", j("{'code':200,'data':{'id':'9','title':'两会直播','chatroomId':'','hits':'1'}}"));
        route("content/list", FEED);
        live();
        await(() -> "content".equals(shown()) && list.getAdapter().getItemCount() == 5);
        // The first page is requested with contentId 0 for scene 9.
        HttpUrl first = url(request("content/list"));
        assertEquals("9", first.queryParameter("sceneId"));
        assertEquals("0", first.queryParameter("contentId"));

        View text = row(0);
        assertEquals("开幕了", text(text, R.id.item_content));
        // The author's phone is masked to 138****5678, and publishtime 2017-06-02 09:00:00 splits
        // into 09:00 and 06月02日.
        assertEquals("138****5678", text(text, R.id.item_author));
        assertEquals("09:00", text(text, R.id.item_time));
        assertEquals("06月02日", text(text, R.id.item_date));
        // Row 1 shares row 0's date and hides its top_layout, while row 2, dated 06-01, shows its
        // own date.
        assertEquals(View.GONE, row(1).findViewById(R.id.top_layout).getVisibility());
        assertEquals("06月01日", text(row(2), R.id.item_date));

        row(1).findViewById(R.id.item_one_icon).performClick();
        Intent one = shadowOf(activity).getNextStartedActivity();
        assertEquals(NinegridIconActivity.class.getName(), one.getComponent().getClassName());
        // Pages count from 1: the single image opens page 1, and the second grid cell below opens
        // page 2 of 3.
        assertEquals(1, one.getIntExtra("page", 0));
        assertEquals("http://img.example/1.png", ((List<Image>) one.getSerializableExtra("photos")).get(0).getUrl());
        ViewGroup grid = (ViewGroup) row(2).findViewById(R.id.item_ninegrid_icon);
        assertEquals(3, grid.getChildCount());
        grid.getChildAt(1).performClick();
        Intent many = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, many.getIntExtra("page", 0));
        assertEquals(3, ((List<Image>) many.getSerializableExtra("photos")).size());
        NinegridIconActivity photos = Robolectric.buildActivity(NinegridIconActivity.class, many).setup().get();
        assertEquals("2/3", text(photos, R.id.page_size));

        Buffer png = new Buffer();
        // A real 40x20 PNG is served as the cover so the thumbnail check can compare the decoded
        // width.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png.outputStream());
        route("cover.png", new MockResponse().setBody(png));
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) row(3).findViewById(R.id.video_player);
        assertEquals("http://video.example/v.mp4", player.url);
        await(() -> player.thumbImageView.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) player.thumbImageView.getDrawable()).getBitmap().getWidth() == 40);
        assertTrue(player.thumbImageView.getLayoutParams().height != 0);

        // Registers a 12-second duration for the audio URL so the shadow MediaPlayer can prepare
        // and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://audio.example/a.mp3"), new ShadowMediaPlayer.MediaInfo(12000, 0));
        View audio = row(4).findViewById(R.id.radio_button);
        assertEquals("12\"", text(audio, R.id.radio_duration));
        audio.performClick();
        // Advancing the main looper by three seconds moves the playback label; the second tap then
        // stops playback and restores the full 12".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> "3\"".equals(text(audio, R.id.radio_duration)));
        assertTrue(MediaListManager.getIntance().isPlay());
        audio.performClick();
        assertFalse(MediaListManager.getIntance().isPlay());
        assertEquals("12\"", text(audio, R.id.radio_duration));

        route("content/list", j("{'code':200,'data':[{'id':26,'type':'0','content':'更早','publishtime':'2017-06-01 15:00:00','images':[]}]}"));
        loadMore((SmartRefreshLayout) activity.findViewById(R.id.live_refresh));
        await(() -> list.getAdapter().getItemCount() == 6);
        // Load-more sends the id of the oldest loaded entry, 27, as contentId.
        assertEquals("27", last("content/list").queryParameter("contentId"));
        // Code 202 means there is nothing older: a toast appears and the six rows stay.
        route("content/list", j("{'code':202}"));
        loadMore((SmartRefreshLayout) activity.findViewById(R.id.live_refresh));
        await(() -> "没有更多内容了！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, list.getAdapter().getItemCount());

        // Audio is playing when the activity is torn down, and it must have stopped once the
        // looper idles.
        audio.performClick();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(MediaListManager.getIntance().isPlay());
    }

    @Test
    public void failedFirstLoadShowsTheRetryPageAndFailedLoadMoreOnlyAMessage() {
        route("scene/detail", j("{'code':200,'data':{'id':'9','title':'两会直播','chatroomId':''}}"));
        // The first load fails with HTTP 500, which shows the network-error retry page.
        route("content/list", new MockResponse().setResponseCode(500));
        live();
        await(() -> "网络异常，点击重新加载！".equals(shown()));
        // Through retry, code 202 leads to the empty page and code 500 to the data-error page.
        retry((LoadingLayout) activity.findViewById(R.id.live_layout), "content/list", j("{'code':202}"), "暂无任何数据，点击刷新试试看！");
        retry((LoadingLayout) activity.findViewById(R.id.live_layout), "content/list", j("{'code':500}"), "数据异常，点击重新加载！");
        route("content/list", FEED);
        tapMask((LoadingLayout) activity.findViewById(R.id.live_layout));
        await(() -> "content".equals(shown()) && list.getAdapter().getItemCount() == 5);

        // Once content is shown, a failed load-more only toasts and keeps the five rows and the
        // content mask; an HTTP failure and code 500 get different messages.
        route("content/list", new MockResponse().setResponseCode(500));
        loadMore((SmartRefreshLayout) activity.findViewById(R.id.live_refresh));
        await(() -> "网络异常，无法获取更多，稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("content", shown());
        assertEquals(5, list.getAdapter().getItemCount());
        route("content/list", j("{'code':500}"));
        loadMore((SmartRefreshLayout) activity.findViewById(R.id.live_refresh));
        await(() -> "无法获取更多！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("content", shown());
    }
}
