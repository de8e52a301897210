/*
 * Shows a pull-to-refresh, paged list of scoop items for the source chosen by the "tag" extra, and
 * opens a detail screen when an item is tapped. onCreate builds the presenter, and the presenter's
 * start calls back into init, which wires the list and the refresh layout and then loads the first
 * page. Each request goes through the presenter to the model, and the result comes back through
 * setData, setEmpty, setNoMore or setError. mList and brokeId are shared by those callbacks and by
 * the refresh and loadmore paths.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.ScoopBean;
import com.ixnevex.cloud.webtv.rongxian.scoop.detail.ScoopDetailActivity;
import com.ixnevex.cloud.webtv.rongxian.scoop.itemView.MediaManager;
import com.ixnevex.cloud.webtv.rongxian.scoop.itemView.ScoopNoViewDelegete;
import com.ixnevex.cloud.webtv.rongxian.scoop.itemView.ScoopPhotoViewDelegete;
import com.ixnevex.cloud.webtv.rongxian.scoop.itemView.ScoopRadioViewDelegete;
import com.ixnevex.cloud.webtv.rongxian.scoop.itemView.ScoopVideoViewDelegete;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScoopActivity extends BaseActivity implements ScoopContract.ScoopView {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.layout_mask)
    LoadingLayout layoutMask;
    @BindView(R.id.scoop_list)
    ListView scoopList;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private ScoopContract.ScoopPresenter mPresenter;
    private Intent intent;
    /**
     * Read from the "tag" extra. -1 selects the user's own list, -2 selects the attention list,
     * and any other value is sent as plateId to the general list.
     */
    private int plateId;
    private String title;
    private List<ScoopBean> mList;
    /**
     * Id of the last item of the most recently received page. refresh resets it to 0, and loadmore
     * sends it as the brokeId parameter.
     */
    private int brokeId;
    private MultiItemTypeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoop);
        // From API 19 the status bar is made translucent so the content can draw under it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // From API 23 the layout also extends under the status bar, and the light-status-bar flag
        // asks for dark icons on it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must happen before the presenter starts, because init uses the bound views at
        // once.
        ButterKnife.bind(this);
        // The presenter's constructor creates its model and passes itself in, so results flow
        // model → presenter → this view.
        mPresenter = new ScoopPresenter(this);
        // Both extras are read before start, because init shows title and the first refresh
        // branches on plateId.
        plateId = getIntent().getExtras().getInt("tag");
        title = getIntent().getExtras().getString("title");
        // start calls init synchronously, so the first request is already sent when onCreate
        // returns.
        mPresenter.start();
    }

    @Override
    public void init() {
        // The loading mask stays visible until a callback switches it to content or to the empty
        // view.
        layoutMask.showLoading();
        mList = new ArrayList<>();
        // Registers for refreshMessage events through getMessage; onDestroy unregisters.
        BusFactory.getBus().register(this);
        mTitle.setText(title);
        refresh.setEnableLoadmore(true);
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setDragRate(0.6f);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadmore();
            }
        });
        // The adapter keeps a reference to mList, so setData changes that same list in place and
        // then notifies, rather than replacing it.
        mAdapter = new MultiItemTypeAdapter(ScoopActivity.this, mList);
        // Four delegates are registered, and the multi-type adapter asks each one which items it
        // can render.
        mAdapter.addItemViewDelegate(new ScoopPhotoViewDelegete(ScoopActivity.this, false));
        mAdapter.addItemViewDelegate(new ScoopRadioViewDelegete(ScoopActivity.this, false));
        mAdapter.addItemViewDelegate(new ScoopVideoViewDelegete(ScoopActivity.this, false));
        mAdapter.addItemViewDelegate(new ScoopNoViewDelegete(ScoopActivity.this, false));
        scoopList.setAdapter(mAdapter);
        scoopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The position indexes mList directly because no header view is added to the list.
                // The item's broke news id is passed under "detail".
                bundle.putInt("detail", mList.get(position).getBrokeNews().getId());
                openActivity(ScoopDetailActivity.class, bundle, PendingUtils.PendingType.MOVE);
            }
        });
        // Initial load of the first page, made with isMore false.
        refresh();
    }

    /**
     * Ends both the pull and load-more animations and shows the content layer, so items already
     * loaded stay visible under the toast.
     */
    @Override
    public void setError(String msg) {
        layoutMask.showContent();
        refresh.finishLoadmore();
        refresh.finishRefresh();
        showMessage(msg);
    }

    /**
     * Reached for negative codes: a 202 on load-more or a failed load-more. The list is left
     * unchanged.
     */
    @Override
    public void setNoMore(String msg) {
        layoutMask.showContent();
        refresh.finishLoadmore();
        showMessage(msg);
    }

    /**
     * Shown for a 202 on the first page. Tapping the empty view retries a refresh.
     */
    @Override
    public void setEmpty(String msg) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        layoutMask.showEmpty();
        layoutMask.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    /**
     * When isMore is true the page is appended; when false it replaces the list. brokeId then
     * takes the last incoming item's id. For example, a page with ids 30 down to 21 sets brokeId
     * to 21, and the next loadmore sends "21".
     */
    @Override
    public void setData(List<ScoopBean> beanList, boolean isMore) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        layoutMask.showContent();
        if (isMore) {
            mList.addAll(beanList);
        } else {
            mList.clear();
            mList.addAll(beanList);
        }
        brokeId = beanList.get(beanList.size() - 1).getBrokeNews().getId();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(ScoopContract.ScoopPresenter presenter) {

    }

    @Override
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the current brokeId with isMore true and branches on plateId exactly as refresh does,
     * so a page always continues from the same source.
     */
    private void loadmore() {
        Log.i("@@brokeId", brokeId + "");
        switch (plateId) {
            case -1://我的
                mPresenter.getMine(MyConfig.userName, brokeId + "", true);
                break;
            case -2:// 我的关注
                mPresenter.getAttention(MyConfig.userName, brokeId + "", true);
                break;
            default:
                mPresenter.getData(MyConfig.userName, brokeId + "", plateId + "", true);
                break;
        }


    }

    /**
     * Resetting brokeId to 0 makes the request send "0" with isMore false, so setData replaces the
     * whole list.
     */
    private void refresh() {
        brokeId = 0;
        switch (plateId) {
            case -1://我的
                mPresenter.getMine(MyConfig.userName, brokeId + "", false);
                break;
            case -2:// 我的关注
                mPresenter.getAttention(MyConfig.userName, brokeId + "", false);
                break;
            default:
                mPresenter.getData(MyConfig.userName, brokeId + "", plateId + "", false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when the video player did not handle the back press itself.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops every video. If audio is playing, it is released and its text
        // view's animation stops and goes back to showing the item's audio duration.
        JCVideoPlayer.releaseAllVideos();

        MediaManager me = MediaManager.getIntance();
        if (me.isPlay()) {
            me.release();
            me.getTextView().endAnimation();
            me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
        }
    }
    /**
     * Refreshes on a refreshMessage event, but only on the screen titled "我的关注" (the attention
     * list).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.refreshMessage event) {
        if (null != event && title.equals("我的关注")) {
            refresh();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the first page whenever the activity comes back from being stopped, for example
        // after returning from the detail screen.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in init.
        BusFactory.getBus().unregister(this);
    }
}
