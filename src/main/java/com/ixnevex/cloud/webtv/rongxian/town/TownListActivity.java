/*
 * Shows the same three kinds of town list as a full screen. It takes its title from the "town"
 * extra and its style from the "style" extra, which defaults to 1. onCreate binds the views and
 * creates the presenter, whose start() calls init() to pick the section id, set up refresh, retry
 * and the adapter, and begin the first fetch. Item taps open a detail screen through the base
 * class's openActivity. Unlike the fragment, a special list with a single item skips this screen:
 * its detail opens at once and this activity finishes.
 */
package com.ixnevex.cloud.webtv.rongxian.town;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.TownBean;
import com.ixnevex.cloud.webtv.rongxian.town.detail.TownDetailActivity;
import com.ixnevex.cloud.webtv.rongxian.town.special.SpecialDetailActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

import java.util.List;

/**
 * 乡镇、政务和专题列表
 */

public class TownListActivity extends BaseActivity implements TownContract.TownView {

    private TownPresenter mPresenter;

    @BindView(R.id.title)
    TextView townTitle;
    @BindView(R.id.town_refresh)
    SmartRefreshLayout townRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.town_layout)
    LoadingLayout townLayout;

    private TownRecycleAdapter townRecycleAdapter;
    private TownRecycleGridAdapter townRecycleGridAdapter;
    private TownRecycleSpecialAdapter townRecycleSpecialAdapter;

    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Holds the latest list from setDatas. Click positions from the adapters index into it.
     */
    private List<TownBean> mList;

    private String title;
    private String setionId;
    private Bundle bundle;

    /**
     * 列表类型  1 乡镇  2 政务  其他 专题
     */
    private int mStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_town);
        // From KitKat on, the status bar is translucent. From API 23 on, the content is laid out
        // behind it and the bar uses dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Views must be bound before the presenter is created, because start() runs init()
        // immediately and init() uses them.
        ButterKnife.bind(this);
        mPresenter = new TownPresenter(this);
        mPresenter.start();
    }

    @Override
    public void init() {
        townLayout.showLoading();
        // These are read inside init(), which runs from onCreate through start(). A missing
        // "style" extra gives 1, the town list.
        title = getIntent().getExtras().getString("town");
        mStyle = getIntent().getExtras().getInt("style",1);
        // For example, style 3 or any other value outside 1 and 2 fetches MyConfig.specialId and,
        // if no title was given, shows 专题.
        if (mStyle == 1) {
            setionId = MyConfig.countrysideId;
        } else if (mStyle == 2) {
            setionId = MyConfig.affairsId;
        } else {
            setionId = MyConfig.specialId;
        }

        if (StringUtils.isEmpty(title)) {
            if (mStyle == 1)
                title = "乡镇";
            else if (mStyle == 2)
                title = "政务";
            else
                title = "专题";
        }
        townTitle.setText(title);
        townRefresh.setRefreshHeader(new MaterialHeader(this));
        // A footer is installed, but load-more stays disabled, so only pull-down refresh triggers
        // a fetch. Touches on the content are blocked while a refresh runs.
        townRefresh.setRefreshFooter(new ClassicsFooter(this));
        townRefresh.setDisableContentWhenRefresh(true);
        townRefresh.setEnableLoadmore(false);
        // A refresh fetches again without showing the loading state, so the current list stays
        // visible until the result arrives.
        townRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getDatas(setionId);
            }
        });
        // Tapping the error or the empty state shows loading again and repeats the fetch for the
        // same setionId.
        townLayout.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                townLayout.showLoading();
                mPresenter.getDatas(setionId);
            }
        });
        townLayout.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                townLayout.showLoading();
                mPresenter.getDatas(setionId);
            }
        });
        // Each branch creates only the adapter for mStyle, so setDatas must see the same mStyle to
        // find a non-null adapter.
        if (mStyle == 1) {
            mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setHasFixedSize(true);
            townRecycleAdapter = new TownRecycleAdapter(this);
            mRecyclerView.setAdapter(townRecycleAdapter);
            townRecycleAdapter.setmOnItemClickListener(new TownRecycleAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Passes the tapped item as the "town" extra to TownDetailActivity through the
                    // base class's openActivity with PendingType.MOVE.
                    TownBean bean = mList.get(position);
                    bundle = new Bundle();
                    bundle.putSerializable("town", bean);
                    openActivity(TownDetailActivity.class, bundle, PendingUtils.PendingType.MOVE);
                }
            });
        } else if (mStyle == 2) {
            // The affairs style shows four items per row and opens the same detail screen as
            // towns.
            mLayoutManager = new GridLayoutManager(this, 4);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setHasFixedSize(true);
            townRecycleGridAdapter = new TownRecycleGridAdapter(this);
            mRecyclerView.setAdapter(townRecycleGridAdapter);
            townRecycleGridAdapter.setmOnItemClickListener(new TownRecycleGridAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    TownBean bean = mList.get(position);
                    bundle = new Bundle();
                    bundle.putSerializable("town", bean);
                    openActivity(TownDetailActivity.class, bundle, PendingUtils.PendingType.MOVE);
                }
            });
        } else {
            // Any style other than 1 or 2 uses the special adapter, and its items open
            // SpecialDetailActivity.
            mLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setHasFixedSize(true);
            townRecycleSpecialAdapter = new TownRecycleSpecialAdapter(this);
            mRecyclerView.setAdapter(townRecycleSpecialAdapter);
            townRecycleSpecialAdapter.setmOnItemClickListener(new TownRecycleSpecialAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    TownBean bean = mList.get(position);
                    bundle = new Bundle();
                    bundle.putSerializable("town", bean);
                    openActivity(SpecialDetailActivity.class, bundle, PendingUtils.PendingType.MOVE);
                }
            });
        }
        // The first fetch runs after the adapter is in place, so setDatas can fill it.
        mPresenter.getDatas(setionId);
    }


    @Override
    public void setDatas(List<TownBean> beanList) {
        // Stored first so that click positions resolve against the list now shown.
        mList = beanList;
        townRefresh.finishRefresh();
        if (mStyle == 1) {
            townRecycleAdapter.setList(mList);
            townRecycleAdapter.notifyDataSetChanged();
        } else if (mStyle == 2) {
            townRecycleGridAdapter.setList(mList);
            townRecycleGridAdapter.notifyDataSetChanged();
        } else {
            // If the special list holds exactly one item, its detail opens directly and this
            // activity finishes, so going back skips a one-row list. A list of 1 goes straight to
            // SpecialDetailActivity, while a list of 2 is shown here. Empty lists never arrive
            // here, because the model reports them as empty.
            if (mList.size() == 1) {
                TownBean bean = mList.get(0);
                bundle = new Bundle();
                bundle.putSerializable("town", bean);
                openActivity(SpecialDetailActivity.class, bundle, PendingUtils.PendingType.MOVE);
                finish();
            }else {
                townRecycleSpecialAdapter.setList(mList);
                townRecycleSpecialAdapter.notifyDataSetChanged();
            }
        }
        townLayout.showContent();
    }

    @Override
    public void setError(String msg) {
        // The error and empty states keep the retry listeners from init(), so a tap on either
        // fetches again.
        townRefresh.finishRefresh();
        townLayout.showState(msg);
    }

    @Override
    public void setEmpty(String msg) {
        townRefresh.finishRefresh();
        townLayout.showEmpty(msg);
    }

    @Override
    public void setPresenter(TownContract.TownPresenter presenter) {

    }

    @Override
    public void showMessage(String msg) {

    }

}
