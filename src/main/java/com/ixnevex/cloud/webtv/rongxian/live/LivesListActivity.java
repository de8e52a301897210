/*
 * Shows a pull-to-refresh list of live rooms, tags each row by its live type, and opens the
 * matching screen when a row is tapped. init creates a LivesListPresenter around this activity and
 * asks it for rooms. The presenter reports back through showPro, then setLivesData or
 * getDataFailure, then hidePro. Pull-to-refresh and taps on the loading layout's error or empty
 * state all repeat the same getLivs("171") request. The adapter and the click handler both read
 * mLivesData, which setLivesData refills in place, so list positions and data stay in step.
 */
package com.ixnevex.cloud.webtv.rongxian.live;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.LiveRoomBean;
import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextListBean;
import com.ixnevex.cloud.webtv.rongxian.live.other.OtherLiveActivity;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.TeleTextPicActivity;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.TeleTextVideoActivity;
import com.ixnevex.cloud.webtv.rongxian.mvpDemo.DemoContract;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LivesListActivity extends BaseActivity implements LivesListContract.View {

    @BindView(R.id.title)
    TextView mTitleBar;
    @BindView(R.id.lives_list)
    ListView mLivesList;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.livelist_refresh)
    SmartRefreshLayout livelistRefresh;
    @BindView(R.id.activity_lives_list)
    LinearLayout activityLivesList;

    /**
     * Backing list shared by the adapter and the item click handler; setLivesData refills this
     * same object so the adapter stays attached to it.
     */
    private List<LiveRoomBean> mLivesData = new ArrayList<>();
    private LivesListPresenter mLivesPresenter;
    private CommonAdapter<LiveRoomBean> mAdatapter;
    /**
     * Screen title from the launching intent's "title" extra; init swaps in a default label when
     * StringUtils.isEmpty reports it empty.
     */
    private String title;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lives_list);

        // On API 19 and up the status bar is translucent; on API 23 and up content is laid out
        // behind it and the status bar icons are drawn dark for a light background.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and must precede init, which uses them.
        ButterKnife.bind(this);
        title = getIntent().getExtras().getString("title");
        init();
    }

    private void init() {
        mLivesPresenter = new LivesListPresenter(this);
        if (StringUtils.isEmpty(title)) {
            title = "直播";
        }
        mTitleBar.setText(title);
        mLivesPresenter.getLivs(String.valueOf(171));
        livelistRefresh.setRefreshHeader(new MaterialHeader(this));
        // Only pull-down refresh is used; the request has no paging parameter, so load-more is
        // turned off.
        livelistRefresh.setEnableLoadmore(false);

        // Each row shows the title, the hit count followed by "位小伙伴", and a tag whose text and
        // background come from livetype; for example "camera" gives 移动直播 on item_live_tag_tv2.
        mLivesList.setAdapter(mAdatapter = new CommonAdapter<LiveRoomBean>(this, R.layout.item_live, mLivesData) {
            @Override
            protected void convert(ViewHolder viewHolder, LiveRoomBean item, int position) {
                viewHolder.setText(R.id.item_live_title, item.getTitle());
                viewHolder.setText(R.id.item_live_friends, item.getHitcount() + "位小伙伴");

                TextView tagTe = viewHolder.getView(R.id.item_live_tagtype);
                TextView look = viewHolder.getView(R.id.item_live_friends);
                ImageView bg = viewHolder.getView(R.id.item_live_logo);
                // Rows are recycled, so the count is made visible again here; otherwise a row
                // reused after an interactive room would keep it hidden.
                look.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(item.getLivetype())) {
                    tagTe.setText("未知直播");
                    tagTe.setBackgroundResource(R.drawable.item_live_tag_tv0);
                } else if (item.getLivetype().equals("media")) {
                    tagTe.setText("电视直播");
                    tagTe.setBackgroundResource(R.drawable.item_live_tag_tv);
                } else if (item.getLivetype().equals("camera")) {
                    tagTe.setText("移动直播");
                    tagTe.setBackgroundResource(R.drawable.item_live_tag_tv2);
                } else if (item.getLivetype().equals("interactive")) {
                    tagTe.setText("互动直播");
                    look.setVisibility(View.GONE);
                    tagTe.setBackgroundResource(R.drawable.item_live_tag_tv3);
                } else if (item.getLivetype().equals("audio")) {
                    tagTe.setText("电台直播");
                    tagTe.setBackgroundResource(R.drawable.item_live_tag_tv4);
                } else if (item.getLivetype().equals("liveNews")) {
                    tagTe.setText("图文直播");
                    tagTe.setBackgroundResource(R.drawable.item_live_tag_tv5);
                }
                Glide.with(LivesListActivity.this).load(item.getLogo()).error(R.drawable.icon_live_no_img).into(bg);
            }
        });

        // Tapping the error state set by getDataFailure retries the request, as does tapping the
        // empty state below.
        mLoadingLayout.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLivesPresenter.getLivs(String.valueOf(171));
            }
        });

        mLoadingLayout.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLivesPresenter.getLivs(String.valueOf(171));
            }
        });

        mLivesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index straight into mLivesData because no header rows are added to the
                // list.
                LiveRoomBean item = mLivesData.get(position);
                // Rooms without a livetype cannot be routed, so a toast is shown and nothing
                // opens.
                if (StringUtils.isEmpty(item.getLivetype())) {
                    showToast("该直播信息有误，无法进入直播间！");
                    return;
                }
                if (item.getLivetype().equals("interactive")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("roomId", item.getRoomId());
                    openActivity(RoomActivity.class, bundle, PendingUtils.PendingType.MOVE);
                } else if (item.getLivetype().equals("liveNews")) {
                    // liveNews rooms are wrapped in a TeleTextListBean built from the room id;
                    // type "0" opens the picture screen and any other type opens the video screen.
                    TeleTextListBean teletext = new TeleTextListBean(item.getRoomId());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("teletext", teletext);
                    if (item.getType().equals("0")) {
                        //图片
                        openActivity(TeleTextPicActivity.class, bundle, PendingUtils.PendingType.MOVE);
                    } else {
                        openActivity(TeleTextVideoActivity.class, bundle, PendingUtils.PendingType.MOVE);
                    }
                } else {
                    // media, camera, audio and any other type open OtherLiveActivity with the
                    // whole room bean.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("livelist", item);
                    openActivity(OtherLiveActivity.class, bundle, PendingUtils.PendingType.MOVE);
                }
            }
        });

        livelistRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mLivesPresenter.getLivs(String.valueOf(171));
            }
        });
    }


    @Override
    public void showMessage(String content) {

    }

    @Override
    public void setPresenter(DemoContract.Presenter presenter) {

    }

    @Override
    public void setLivesData(List<LiveRoomBean> livesData) {
        // Stops the refresh spinner for every result, including the first load when no refresh is
        // running.
        livelistRefresh.finishRefresh();
        // An empty result only shows the empty state when nothing is on screen; with rows already
        // shown the old rows stay and are shown again.
        if (livesData.size() == 0 && mLivesData.size() == 0) {
            mLoadingLayout.showEmpty("暂无任何直播内容,点击刷新看看！");
        } else if (livesData.size() != 0) {
            mLoadingLayout.showContent();
            // Cleared and refilled rather than reassigned, because the adapter holds this very
            // list; for example, 3 rows on screen and 5 arriving gives 5 rows.
            mLivesData.clear();
            mLivesData.addAll(livesData);
            mAdatapter.notifyDataSetChanged();
        } else {
            mLoadingLayout.showContent();
        }
    }

    @Override
    public void showPro() {
        // Called from the presenter's onBefore, so the loading view covers the list on every
        // request, pull-to-refresh included.
        mLoadingLayout.showLoading("加载中...");
    }

    @Override
    public void hidePro() {
    }

    @Override
    public void getDataFailure(int status) {
        livelistRefresh.finishRefresh();
        // The presenter sends 0 when the reply parsed but held no data, giving the empty state,
        // and sends 1 on request errors, giving the retryable error state.
        if (status == 0) {
            mLoadingLayout.showEmpty("暂无数据...");
        } else {
            mLoadingLayout.showState("出错啦！点击重新加载...");
        }
    }
}
