/*
 * Shows the user's collected news in a pull-to-refresh list that pages by the ID of the last
 * loaded row. onCreate registers a receiver for the "cancelcollection" broadcast and starts
 * NewsCollectionPresenter. init sets up the refresh layout and a multi-type adapter with nine row
 * delegates, then asks for the first page with "0". The presenter answers through showSuccess,
 * showEmpty or showError; each stops the refresh and load-more animations, and the ID field
 * decides whether rows are replaced or appended. The shared CacheUitls.sets of open swipe menus is
 * closed on scroll and replaced when a collection is cancelled.
 */
package com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.newscollection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mabeijianxi.smallvideorecord2.Log;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsCollectionBean;
import com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.item.CommonCardItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.item.CommonLargeItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.item.CommonLeftItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.item.NoPictureItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.item.PictureItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.item.TitleNewsItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.item.VideoLargeItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.item.VideoLeftItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.item.VideoRightItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.utils.cache.CacheUitls;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.ixnevex.cloud.webtv.rongxian.view.MyListView.SlideLayout;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class NewsCollection extends BaseActivity implements NewsCollectionContract.NewsCollectionView {

    @BindView(R.id.title)
    TextView newscollectionTitlebar;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.newscollection_lv)
    ListView newscollectionLv;
    @BindView(R.id.newscollection_loadmask)
    LoadingLayout newscollectionLoadmask;

    private NewsCollectionPresenter newsCollectionPresenter;
    private NewsCollectionAdapter newsCollectionAdapter;
    private MultiItemTypeAdapter mAdapter;
    private Bundle bundle;
    private Intent intent;
    /**
     * "0" on a refresh; load-more sets it to the last shown row's ID.
     */
    private String ID = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newscollect);

        // From KitKat the status bar is translucent; from Marshmallow the layout also extends
        // under it, and the light flag gives dark status icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);
        //接收取消收藏的广播
        intentFilter = new IntentFilter();
        myBraodcastReciver = new MyBraodcastReciver();
        intentFilter.addAction("cancelcollection");
        registerReceiver(myBraodcastReciver, intentFilter);
        newsCollectionAdapter = new NewsCollectionAdapter(this);
        newscollectionLv.setAdapter(newsCollectionAdapter);
        // Created after ButterKnife.bind, because the view callbacks below all use the bound
        // fields.
        newsCollectionPresenter = new NewsCollectionPresenter(this);
        newsCollectionPresenter.start();
    }

    @Override
    public void init() {
        newscollectionLoadmask.showLoading();
        newscollectionTitlebar.setText("我的资讯");

        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        // The header follows the finger at 0.7 of the drag distance.
        refresh.setDragRate(0.7f);
        refresh.setEnableLoadmore(true);
        mBeanList = new ArrayList<>();
        // The adapter keeps this same list object, so showSuccess edits it in place before
        // notifyDataSetChanged. For each row the adapter asks the delegates' isForViewType; for
        // example, a type "5" row with video style 2 gets VideoRightItemDelegete.
        mAdapter = new MultiItemTypeAdapter(this, mBeanList);
        mAdapter.addItemViewDelegate(new CommonCardItemDelegete(this));
        mAdapter.addItemViewDelegate(new CommonLargeItemDelegete(this));
        mAdapter.addItemViewDelegate(new CommonLeftItemDelegete(this));
        mAdapter.addItemViewDelegate(new NoPictureItemDelegete(this));
        mAdapter.addItemViewDelegate(new PictureItemDelegete(this));
        mAdapter.addItemViewDelegate(new TitleNewsItemDelegete(this));
        mAdapter.addItemViewDelegate(new VideoLargeItemDelegete(this));
        mAdapter.addItemViewDelegate(new VideoLeftItemDelegete(this));
        mAdapter.addItemViewDelegate(new VideoRightItemDelegete(this));
        newscollectionLv.setAdapter(mAdapter);

       //加载收藏
        newsCollectionPresenter.collectHttpInvoke("0");

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting the cursor to "0" makes showSuccess replace the rows and makes
                // showError show the state mask.
                ID = "0";
                newsCollectionPresenter.collectHttpInvoke(ID);
            }
        });
        refresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more sends the last row's ID as the cursor. On an empty list it falls back
                // to "0", which then behaves as a fresh load.
                ID = mBeanList.isEmpty() ? "0" : mBeanList.get(mBeanList.size() - 1).getID();
                newsCollectionPresenter.collectHttpInvoke(ID);
            }
        });
        newscollectionLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Closes every open swipe menu when the list scrolls, then empties the set.
                if (CacheUitls.sets.size() > 0) {
                    for (SlideLayout s : CacheUitls.sets) {
                        if (s != null) {
                            s.closeMenu();
                        }
                    }
                    CacheUitls.sets.clear();
                }
            }
        });
    }

    @Override
    public void setPresenter(NewsCollectionContract.NewsCollectionPresenter presenter) {
    }

    @Override
    public void showError() {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        // An ID of "0" means the first page failed, so the full-screen state view appears. During
        // load-more a failure is treated as the end of the data and only a toast is shown.
        if (ID.equals("0")) {
            newscollectionLoadmask.showState();
        } else {
            showToast("已经是全部数据了！");
        }
    }

    @Override
    public void showSuccess(List<NewsCollectionBean> beanList) {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        newscollectionLoadmask.showContent();
        for (int i = 0; i < beanList.size(); i++) {
            // Types "1" and "5" get their styles from MyConfig.globalCommon and globalVideo, so
            // the app-wide setting, not the server value, picks their delegate. Other types keep
            // their own styles.
            if (beanList.get(i).getType().equalsIgnoreCase("1") || beanList.get(i).getType().equalsIgnoreCase("5")){
                beanList.get(i).setCommonStyle(MyConfig.globalCommon);
                beanList.get(i).setVideoStyle(MyConfig.globalVideo);
            }
        }
        // "0" means a first load or a refresh, so old rows are dropped; any other ID appends the
        // page after them.
        if (ID.equals("0")) {
            mBeanList.clear();
            mBeanList.addAll(beanList);
        } else {
            mBeanList.addAll(beanList);
        }
        Log.e("@@@", "" + (++i));
        mAdapter.notifyDataSetChanged();
    }

    int i = 0;

    @Override
    public void showEmpty() {
        refresh.finishLoadmore();
        refresh.finishRefresh();
        // Unlike showError, this does not check ID and always shows the empty mask.
        newscollectionLoadmask.showEmpty("暂无任何收藏！");
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * Created in init(); showSuccess and the load-more listener both read it.
     */
    private List<NewsCollectionBean> mBeanList;


    private MyBraodcastReciver myBraodcastReciver;


    class MyBraodcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cancelcollection")) {
                // A new set drops the references to the swipe menus of rows about to be rebound,
                // and then the list reloads from the first page.
                CacheUitls.sets = new HashSet<>();
                ID = "0";
                newsCollectionPresenter.collectHttpInvoke(ID);
            }
        }
    }

    private IntentFilter intentFilter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(myBraodcastReciver);
    }
}
