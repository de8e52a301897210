/*
 * Lists recommended short videos fetched ten per request, with pull-to-refresh, load-more, and a
 * tap that opens the video's comment screen with its id. Every request goes through load, whose
 * callbacks pass the page number and either data or error text to showResult. showResult ends both
 * refresh animations and, depending on whether the page was the first, shows either the
 * full-screen state or a toast. The page field changes only when rows arrive, so a failed or empty
 * load-more is retried with the same number.
 */
package com.ixnevex.cloud.webtv.rongxian.news.smallvideo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.base.Url;
import com.ixnevex.cloud.webtv.rongxian.entity.VideoCommentDetailBean;
import com.ixnevex.cloud.webtv.rongxian.news.smallvideo.videocomment.VideoComment;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.ixnevex.cloud.webtv.rongxian.utils.GsonCallback;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The small-video list (Url.GET_RECOMMEND_VIDEO, 10 a page); a tap opens the video with its
 * comments in VideoComment.
 */
public class SmallVideoActivity extends BaseActivity {
    /**
     * Backs the adapter directly, and showResult edits it in place before notifying. Replacing the
     * list object would leave the adapter showing the old one.
     */
    private List<VideoCommentDetailBean.NewsDetail> mList = new ArrayList<>();
    private CommonAdapter<VideoCommentDetailBean.NewsDetail> mAdapter;
    private SmartRefreshLayout mRefresh;
    private LoadingLayout mLoadingLayout;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_video);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title)).setText(StringUtils.isEmpty(title) ? "小视频" : title);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.small_video_loadmask);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.small_video_refresh);
        ListView listView = (ListView) findViewById(R.id.small_video_lv);
        // Rows reuse a large news item layout: the duration fills the date slot and the view-count
        // text is cleared.
        mAdapter = new CommonAdapter<VideoCommentDetailBean.NewsDetail>(this, R.layout.item_newslist_commonlarge, mList) {
            @Override
            protected void convert(ViewHolder holder, VideoCommentDetailBean.NewsDetail item, int position) {
                holder.setText(R.id.title, item.getTitle());
                holder.setText(R.id.publish_date, item.getDuration());
                holder.setText(R.id.scan, "");
                Glide.with(SmallVideoActivity.this).load(item.getCover()).error(R.drawable.small_video_default_img)
                        .placeholder(R.drawable.small_video_default_img).into((ImageView) holder.getView(R.id.cover));
            }
        };
        listView.setAdapter(mAdapter);
        // The click position indexes mList directly, which matches because the list view gets no
        // header views here.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            bundle.putString("comment", mList.get(position).getId());
            openActivity(VideoComment.class, bundle, PendingUtils.PendingType.MOVE);
        });
        mRefresh.setRefreshHeader(new MaterialHeader(this));
        mRefresh.setRefreshFooter(new ClassicsFooter(this));
        mRefresh.setOnRefreshListener(refreshlayout -> load(1));
        mRefresh.setOnLoadmoreListener(refreshlayout -> load(page + 1));
        View.OnClickListener reload = v -> {
            mLoadingLayout.showLoading();
            load(1);
        };
        mLoadingLayout.setStateClickListener(reload);
        mLoadingLayout.setEmptyClickListener(reload);
        // Runs the first load with the loading mask shown. The same action also serves retry taps
        // on the state and empty views.
        reload.onClick(null);
    }

    /**
     * siteId is fixed and the page size is 10. p is captured by both callbacks, so the result is
     * routed by the page that was requested and not by the current value of page.
     */
    private void load(final int p) {
        OkHttpUtils.get().url(Url.GET_RECOMMEND_VIDEO)
                .addParams("siteId", "142")
                .addParams("page", p + "")
                .addParams("number", "10")
                .build().execute(new GsonCallback<JsonSmallVideo>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showResult(p, null, "网络异常,点击重新加载！");
            }

            @Override
            public void onResponse(JsonSmallVideo response, int id) {
                // A null body, or any code other than 200, is handled as a failure in the same way
                // as a network error.
                if (response == null || response.code != 200) {
                    showResult(p, null, "请求失败，点击重新加载！");
                } else {
                    showResult(p, response.data, null);
                }
            }
        });
    }

    /**
     * When p is 1, an error or an empty result replaces the screen with the state or empty view.
     * For later pages either case shows only a toast and leaves the list unchanged. For example,
     * if page 2 returns 10 rows after a first page of 10, the list grows to 20 and page becomes 2.
     */
    private void showResult(int p, List<VideoCommentDetailBean.NewsDetail> data, String error) {
        mRefresh.finishRefresh();
        mRefresh.finishLoadmore();
        if (error != null) {
            if (p == 1) {
                mLoadingLayout.showState(error);
            } else {
                showToast(error);
            }
        } else if (data == null || data.isEmpty()) {
            if (p == 1) {
                mLoadingLayout.showEmpty("暂无小视频,点击刷新试试！");
            } else {
                showToast("到底啦！");
            }
        } else {
            if (p == 1) {
                // Only a first-page result clears the list, so a refresh replaces the content
                // while later pages append to it.
                mList.clear();
            }
            mList.addAll(data);
            page = p;
            mLoadingLayout.showContent();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gson fills these two fields by name from the response JSON.
     */
    private static class JsonSmallVideo {
        int code;
        List<VideoCommentDetailBean.NewsDetail> data;
    }
}
