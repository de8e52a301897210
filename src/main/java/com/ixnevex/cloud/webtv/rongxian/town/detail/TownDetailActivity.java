/*
 * Shows one town's page: a banner of top items, a horizontal strip of the town's sections, and a
 * list of recent news grouped by section. Loading runs as a chain through the presenter. init
 * requests the sections, and setMid joins their ids into mSections and asks for the top items.
 * Both setTop and setTopError then ask for the bottom news with that same string, and setBottom
 * flattens the result into header rows and news rows. If the sections call fails, the chain stops
 * and an empty or error state is shown, and clicking that state starts the chain again. Taps on
 * banner pages, sections, headers and news rows open other screens through bannerSkip, newsSkip or
 * NewsListActivity.
 */
package com.ixnevex.cloud.webtv.rongxian.town.detail;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.qinanyu.bannerview.holder.SimpleHolder;
import com.qinanyu.bannerview.holder.SimpleHolderCreator;
import com.qinanyu.bannerview.view.SimpleBannerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.LifeTopBean;
import com.ixnevex.cloud.webtv.rongxian.entity.TownBean;
import com.ixnevex.cloud.webtv.rongxian.entity.TownDetailBottomBean;
import com.ixnevex.cloud.webtv.rongxian.entity.TownMixBean;
import com.ixnevex.cloud.webtv.rongxian.entity.UpToDateNewsBean;
import com.ixnevex.cloud.webtv.rongxian.link.LinkActivity;
import com.ixnevex.cloud.webtv.rongxian.live.RoomActivity;
import com.ixnevex.cloud.webtv.rongxian.live.other.OtherLiveActivity;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.CommonActivity;
import com.ixnevex.cloud.webtv.rongxian.news.picturenews.NewsPhotoActivity;
import com.ixnevex.cloud.webtv.rongxian.news.videonews.NewVideoNewsActivity;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.NewsListActivity;
import com.ixnevex.cloud.webtv.rongxian.town.detail.itemViewDelegete.CommonCardItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.town.detail.itemViewDelegete.CommonLargeItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.town.detail.itemViewDelegete.CommonLeftItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.town.detail.itemViewDelegete.LiveItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.town.detail.itemViewDelegete.NoPictureItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.town.detail.itemViewDelegete.PictureItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.town.detail.itemViewDelegete.TagItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.town.detail.itemViewDelegete.TitleNewsItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.town.detail.itemViewDelegete.VideoLargeItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.town.detail.itemViewDelegete.VideoLeftItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.town.detail.itemViewDelegete.VideoRightItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of TownDetailContract; the presenter calls back into init, setMid, setTop,
 * setBottom and their error variants to move the page through its loading chain.
 */
public class TownDetailActivity extends BaseActivity implements TownDetailContract.TownDetailView {

    @BindView(R.id.collapsing_layout)
    CollapsingToolbarLayout collapsingLayout;
    @BindView(R.id.banner_town_detail)
    SimpleBannerView mBannerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.refresh_town_detail)
    SmartRefreshLayout refreshTownDetail;
    @BindView(R.id.layout_town_detail)
    LoadingLayout layoutTownDetail;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.listView)
    ListView listView;
    /**
     * Adapter for the horizontal section strip, built over mMiddleList.
     */
    private CommonAdapter commonAdapter;
    private TownDetailContract.TownDetailPresenter mPresenter;
    /**
     * Shared bundle for navigation extras; every navigation path assigns a fresh Bundle before
     * filling it, so extras from an earlier tap are not carried over.
     */
    private Bundle bundle;
    private List<LifeTopBean> mTopList;//顶部轮播数据
    private List<TownBean> mMiddleList;//中部栏目数据
    private List<TownMixBean> mBottomList;//最新新闻数据
    /**
     * Adapter for the bottom ListView, built over mBottomList, which setBottom refills in place.
     */
    private MultiItemTypeAdapter mAdapter;
    /**
     * Town passed in by the launching intent; its id is the key for every sections request.
     */
    private TownBean mBean;
    /**
     * Comma-separated ids of the current sections; setMid builds it and it is passed to both
     * getTop and getBottom. It starts empty and is cleared by pull-to-refresh before refetching.
     */
    private String mSections = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_town_detail);
        // The light status bar flag needs API 23, so dark icons on the white bar are requested
        // only there; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take
        // effect.
        if (Build.VERSION.SDK_INT >= 23) {// API>=23时设置状态栏
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);// 由窗口绘制系统栏背景
            window.setStatusBarColor(getResources().getColor(android.R.color.white));// 状态栏设置为白色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// API>=23状态栏字体变深
        }
        // Binding must follow setContentView so the annotated views exist, and must come before
        // the presenter so its callbacks find them bound.
        ButterKnife.bind(this);
        // The presenter is given this view directly and kept in mPresenter, so setPresenter has
        // nothing to store.
        mPresenter = new TownDetailPresenter(this);
        mPresenter.start();
    }

    @Override
    public void init() {
        // The loading state stays until a presenter callback switches it to content, empty or
        // error.
        layoutTownDetail.showLoading();
        // Requires the intent extras to hold a TownBean under "town"; if they are absent,
        // getExtras or mBean is null and init fails.
        mBean = (TownBean) getIntent().getExtras().getSerializable("town");
        String mTitle = mBean.getName();
        // Falls back to a fixed title when StringUtils.isEmpty reports the town name empty.
        if (StringUtils.isEmpty(mTitle)) {
            mTitle = "乡镇";
        }
        title.setText(mTitle);

        mMiddleList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each section cell shows only the section name; clicks are wired further down through
        // setOnItemClickListener.
        commonAdapter = new CommonAdapter<TownBean>(this, R.layout.item_town_middle, mMiddleList) {
            @Override
            protected void convert(ViewHolder holder, TownBean townBean, int position) {
                TextView txt = holder.getView(R.id.title);
                txt.setText(townBean.getName());
            }
        };
        recyclerView.setAdapter(commonAdapter);

        //smartRefreshLayout加载设置
        refreshTownDetail.setRefreshHeader(new MaterialHeader(this));
        // Content is disabled while refreshing, so the lists cannot be tapped while mMiddleList
        // and mBottomList are being replaced; load-more is off because only pull-down refresh is
        // used.
        refreshTownDetail.setDisableContentWhenRefresh(true);
        refreshTownDetail.setEnableLoadmore(false);

        //listView设置
        mBottomList = new ArrayList<>();
        // One delegate per row layout; the zhy MultiItemTypeAdapter picks, for each TownMixBean,
        // the registered delegate that accepts it, so a new row kind needs a delegate added here.
        mAdapter = new MultiItemTypeAdapter(this, mBottomList);
        mAdapter.addItemViewDelegate(new CommonCardItemDelegete(this));
        mAdapter.addItemViewDelegate(new CommonLargeItemDelegete(this));
        mAdapter.addItemViewDelegate(new CommonLeftItemDelegete(this));
        mAdapter.addItemViewDelegate(new LiveItemDelegete(this));
        mAdapter.addItemViewDelegate(new NoPictureItemDelegete(this));
        mAdapter.addItemViewDelegate(new PictureItemDelegete(this));
        mAdapter.addItemViewDelegate(new TitleNewsItemDelegete(this));
        mAdapter.addItemViewDelegate(new VideoLargeItemDelegete(this));
        mAdapter.addItemViewDelegate(new VideoLeftItemDelegete(this));
        mAdapter.addItemViewDelegate(new VideoRightItemDelegete(this));
        mAdapter.addItemViewDelegate(new TagItemDelegete());
        listView.setAdapter(mAdapter);
        // Starts the load chain at the sections step; the listeners below only react to user
        // input, so attaching them after the request is harmless.
        mPresenter.getMiddle(mBean.getId());

        // Both the error-state click and the empty-state click retry from the sections step,
        // because the top and bottom requests depend on the section ids it produces.
        layoutTownDetail.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutTownDetail.showLoading();
                mPresenter.getMiddle(mBean.getId());
            }
        });
        layoutTownDetail.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutTownDetail.showLoading();
                mPresenter.getMiddle(mBean.getId());
            }
        });


        // A tapped section is sent on to NewsListActivity under the same "town" key that this
        // screen reads in init.
        commonAdapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                bundle = new Bundle();
                bundle.putSerializable("town", mMiddleList.get(position));
                openActivity(NewsListActivity.class, bundle, PendingUtils.PendingType.MOVE);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        refreshTownDetail.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing first matters because setMid appends to mSections; without it, a
                // refresh over sections 3 and 7 would send "3,73,7".
                mSections = "";
                mPresenter.getMiddle(mBean.getId());
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tag 0 rows are the news items built by setBottom; any other tag is a section
                // header row.
                if (mBottomList.get(position).getTag() == 0) {
                    newsSkip(mBottomList.get(position).getBean());
                } else {
                    bundle = new Bundle();
                    // Looks for the section whose name equals the header's catalog name. With
                    // duplicate names, the last match wins; with no match, the bundle stays empty
                    // and NewsListActivity still opens.
                    for (int i = 0; i < mMiddleList.size(); i++){
                        if (mBottomList.get(position).getCatalogName().equals(mMiddleList.get(i).getName())){
                            bundle.putSerializable("town", mMiddleList.get(i));
                        }
                    }
                    openActivity(NewsListActivity.class, bundle, PendingUtils.PendingType.MOVE);
                }
            }
        });
    }

    /**
     * A failed or empty banner collapses the header area but still moves on to the bottom news, so
     * the news list loads whether or not the banner does. A message of "0" means no data and is
     * only logged; any other text is shown as a toast.
     */
    @Override
    public void setTopError(String msg) {
        layoutTownDetail.showContent();
        mBannerView.setVisibility(View.GONE);
        collapsingLayout.setVisibility(View.GONE);
        if (msg.equalsIgnoreCase("0")) {
            Log.i("@@乡镇详情", "暂无顶部轮播！");
        } else {
            showToast(msg);
        }
        mPresenter.getBottom(mSections);
    }

    /**
     * Makes the header visible again, because a setTopError on an earlier load may have hidden it,
     * then collects one indicator title per top item in list order.
     */
    @Override
    public void setTop(List<LifeTopBean> beanList) {
        layoutTownDetail.showContent();
        collapsingLayout.setVisibility(View.VISIBLE);
        mBannerView.setVisibility(View.VISIBLE);
        mTopList = beanList;
        List<String> titleNames = new ArrayList<>();
        for (int i = 0; i < mTopList.size(); i++) {
            titleNames.add(mTopList.get(i).getTitle());
        }
        String[] titleStrings = new String[titleNames.size()];
        titleNames.toArray(titleStrings);
        // With exactly one page, looping is turned off and that page's title is shown as the
        // banner text.
        if (titleStrings.length == 1) {
            mBannerView.setCanLoop(false);
            mBannerView.setTextBanner(titleStrings[0]);
        }
        // Pages are built by BannerImageHolderView from mTopList and turn automatically every
        // 3000; the indicator uses the off and on drawables together with the same titleStrings,
        // aligned to the right.
        mBannerView.setPages(new SimpleHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerImageHolderView();
            }
        }, mTopList).setNestParent(refreshTownDetail).startTurning(3000).setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, titleStrings).setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        mBannerView.setOnItemClickListener(new com.qinanyu.bannerview.listener.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // position indexes mTopList, the same list that was handed to setPages.
                LifeTopBean bean = mTopList.get(position);
                bannerSkip(bean);
            }
        });
        // The bottom request is sent only after the banner is set up, matching the error path so
        // that either outcome continues the chain.
        mPresenter.getBottom(mSections);
    }

    @Override
    public void setMid(List<TownBean> beanList) {
        refreshTownDetail.finishRefresh();
        mMiddleList.clear();
        mMiddleList.addAll(beanList);
        for (int i = 0; i < mMiddleList.size(); i++) {
            if (i == mMiddleList.size() - 1) {
                mSections += mMiddleList.get(i).getId();
            } else {
                mSections += mMiddleList.get(i).getId() + ",";
            }
        }
        Log.i("@@@顶部", mSections);
        mPresenter.getTop(mSections);
    }

    /**
     * The chain stops here and neither top nor bottom is requested. A message of "0" shows the
     * empty state and any other message shows the error state; both can be clicked to retry.
     */
    @Override
    public void setMidError(String msg) {
        refreshTownDetail.finishRefresh();
        if (msg.equalsIgnoreCase("0")) {
            layoutTownDetail.showEmpty("暂无任何内容，点击刷新试试看！");
        } else {
            layoutTownDetail.showState(msg);
        }
    }

    /**
     * Flattens each catalog into a header row (tag 1, with the catalog name) followed by one row
     * per news item (tag 0). For example, catalog A with two items and catalog B with one give
     * five rows: A, a1, a2, B, b1. The rows are built in a local list and then swapped into
     * mBottomList, so the adapter is notified once with the complete result.
     */
    @Override
    public void setBottom(List<TownDetailBottomBean> beanList) {
        List<TownMixBean> mixBeanList = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++){
            mixBeanList.add(new TownMixBean(1, beanList.get(i).getCatalogName()));
            for (int j = 0; j < beanList.get(i).getNews().size(); j++){
                mixBeanList.add(new TownMixBean(0, beanList.get(i).getNews().get(j)));
            }
        }
        mBottomList.clear();
        mBottomList.addAll(mixBeanList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * As with the other errors, "0" means nothing to show and is only logged; the list keeps
     * whatever rows it already had.
     */
    @Override
    public void setBottomError(String msg) {
        if (msg.equalsIgnoreCase("0")) {
            Log.i("@@乡镇详情", "暂无最新新闻");
        } else {
            showToast(msg);
        }
    }

    /**
     * Maps a banner item's type code to a target screen with its extras. Types "4" and "7" both
     * open the link screen with the title and redirect URL. A null or empty type, or any code not
     * listed (such as "6"), opens nothing.
     */
    private void bannerSkip(LifeTopBean bean){
        String status = bean.getType();
        bundle = new Bundle();
        if (StringUtils.isNotEmpty(status)) {
            switch (status) {

                case "1": {
                    //常规新闻
                    bundle.putString("general", bean.getID());
                    openActivity(CommonActivity.class, bundle, PendingUtils.PendingType.MOVE);
                    break;
                }
                case "2": {
                    //图片新闻
                    bundle.putString("picture", bean.getID());
                    bundle.putString("catalogId", bean.getCatalogID());
                    openActivity(NewsPhotoActivity.class, bundle, PendingUtils.PendingType.MOVE);
                    break;
                }
                case "3": {
                    //生活栏目直播类型
                    bundle.putSerializable("top", bean);
                    openActivity(OtherLiveActivity.class, bundle, PendingUtils.PendingType.MOVE);
                    break;
                }
                case "4": {
                    //连接地址
                    bundle.putString("title", bean.getTitle());
                    bundle.putString("adv", bean.getRedirectURL());
                    openActivity(LinkActivity.class, bundle, PendingUtils.PendingType.MOVE);
                    break;
                }
                case "5": {
                    //视频新闻
                    bundle.putString("video", bean.getID());
                    openActivity(NewVideoNewsActivity.class, bundle, PendingUtils.PendingType.MOVE);
                    break;
                }
                case "7": {
                    //连接地址
                    bundle.putString("title", bean.getTitle());
                    bundle.putString("adv", bean.getRedirectURL());
                    openActivity(LinkActivity.class, bundle, PendingUtils.PendingType.MOVE);
                    break;
                }
                // The ID is parsed to an int for the room extra, so it must be numeric; an empty
                // ID shows a closed-room toast instead of opening the room.
                case "8": {
                    //直播
                    if (StringUtils.isNotEmpty(bean.getID())) {
                        bundle.putInt("roomId", Integer.parseInt(bean.getID()));
                        openActivity(RoomActivity.class, bundle, PendingUtils.PendingType.MOVE);
                    } else {
                        showToast("该直播间可能已经关闭！");
                    }
                    break;
                }
            }
        }
    }

    /**
     * Same dispatch as bannerSkip but for list items, with three differences: type "3" passes the
     * bean under "bottom", type "4" also passes the item id, and type "8" reads getRoomId rather
     * than getID.
     */
    private void newsSkip(UpToDateNewsBean bean) {
        String status = bean.getType();
        bundle = new Bundle();
        if (StringUtils.isNotEmpty(status)) {
            switch (status) {

                case "1": {
                    //常规新闻
                    bundle.putString("general", bean.getID());
                    openActivity(CommonActivity.class, bundle, PendingUtils.PendingType.MOVE);
                    break;
                }
                case "2": {
                    //图片新闻
                    bundle.putString("picture", bean.getID());
                    bundle.putString("catalogId", bean.getCatalogID());
                    openActivity(NewsPhotoActivity.class, bundle, PendingUtils.PendingType.MOVE);
                    break;
                }
                case "3": {
                    //生活栏目直播类型
                    bundle.putSerializable("bottom", bean);
                    openActivity(OtherLiveActivity.class, bundle, PendingUtils.PendingType.MOVE);
                    break;
                }
                case "4": {
                    //连接地址
                    bundle.putString("title", bean.getTitle());
                    bundle.putString("adv", bean.getRedirectURL());
                    bundle.putString("id", bean.getID());
                    openActivity(LinkActivity.class, bundle, PendingUtils.PendingType.MOVE);
                    break;
                }
                case "5": {
                    //视频新闻
                    bundle.putString("video", bean.getID());
                    openActivity(NewVideoNewsActivity.class, bundle, PendingUtils.PendingType.MOVE);
                    break;
                }

                case "7": {
                    //连接地址
                    bundle.putString("title", bean.getTitle());
                    bundle.putString("adv", bean.getRedirectURL());
                    openActivity(LinkActivity.class, bundle, PendingUtils.PendingType.MOVE);
                    break;
                }
                case "8": {
                    //直播
                    if (StringUtils.isNotEmpty(bean.getRoomId())) {
                        bundle.putInt("roomId", Integer.parseInt(bean.getRoomId()));
                        openActivity(RoomActivity.class, bundle, PendingUtils.PendingType.MOVE);
                    } else {
                        showToast("该直播间可能已经关闭！");
                    }
                    break;
                }
            }
        }
    }

    /**
     * Left empty because onCreate constructs the presenter and keeps it itself.
     */
    @Override
    public void setPresenter(TownDetailContract.TownDetailPresenter presenter) {

    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * Banner page holder: createView makes the ImageView and stores it in the field that UpdateUI
     * later loads into, so createView must run before UpdateUI on the same holder.
     */
    class BannerImageHolderView implements SimpleHolder<LifeTopBean> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);

            // FIT_XY stretches the image to fill the page regardless of its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, LifeTopBean data) {

            // Glide is bound to the application context, so the load is not tied to this
            // activity's lifecycle; the same no-image drawable is shown while loading and when the
            // load fails.
            Glide.with(context.getApplicationContext())
                    .load(data.getLogo())
                    .error(R.drawable.adv_big_no_image)
                    .placeholder(R.drawable.adv_big_no_image)
                    .into(imageView);

        }
    }

}
