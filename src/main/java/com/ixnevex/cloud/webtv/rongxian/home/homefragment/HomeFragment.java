/*
 * Renders the home screen: a list whose header holds a top-story banner, a paged grid of menu
 * shortcuts with page dots and an ad banner, above a news feed. HomePresenter is built with this
 * fragment as its HomeContract.View, whose callback methods render results, route taps to detail
 * activities and start refresh or load-more requests. MyConfig.isGather picks the feed mode: an
 * aggregated feed paged by page and the last item's id, or a common feed held in the static
 * CacheUitls.morelist and paged by CacheUitls.newsId. onActivityCreated must run first, since it
 * creates the views, adapters and presenter everything else uses.
 */
package com.ixnevex.cloud.webtv.rongxian.home.homefragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.qinanyu.bannerview.holder.SimpleHolder;
import com.qinanyu.bannerview.holder.SimpleHolderCreator;
import com.qinanyu.bannerview.listener.OnItemClickListener;
import com.qinanyu.bannerview.view.SimpleBannerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.rongxian.MyGridViewAdapter;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseFragment;
import com.ixnevex.cloud.webtv.rongxian.campaign.CampaignActivity;
import com.ixnevex.cloud.webtv.rongxian.campaign.offlinecampaign.OffLineCampaignActivity;
import com.ixnevex.cloud.webtv.rongxian.campaign.votecampaign.VoteCampaignActivity;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.ebusiness.EBusinessActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.rongxian.entity.AdvertiseBean;
import com.ixnevex.cloud.webtv.rongxian.entity.GatherNews;
import com.ixnevex.cloud.webtv.rongxian.entity.HomeBean;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsBean;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonGather;
import com.ixnevex.cloud.webtv.rongxian.entity.json.JsonNews;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete.AdvCommonItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete.AdvGroupItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete.AdvLargeItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete.CatchNewsItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete.CatchNoPicItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete.CommonCardItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete.CommonLargeItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete.CommonLeftItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete.GoodLifeItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete.LiveItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete.NoPictureItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete.PictureItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete.SmallVideoItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete.TitleNewsItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete.TopLeftItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete.TopNoPicItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete.VideoLargeItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete.VideoLeftItem;
import com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete.VideoRightItem;
import com.ixnevex.cloud.webtv.rongxian.link.LinkActivity;
import com.ixnevex.cloud.webtv.rongxian.live.LivesListActivity;
import com.ixnevex.cloud.webtv.rongxian.live.RoomActivity;
import com.ixnevex.cloud.webtv.rongxian.live.other.OtherLiveActivity;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.list.TeleTextListActivity;
import com.ixnevex.cloud.webtv.rongxian.news.catchnews.CatchNewsActivity;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.CommonActivity;
import com.ixnevex.cloud.webtv.rongxian.news.information.InfomationActivity;
import com.ixnevex.cloud.webtv.rongxian.news.picturenews.NewsPhotoActivity;
import com.ixnevex.cloud.webtv.rongxian.news.smallvideo.SmallVideoActivity;
import com.ixnevex.cloud.webtv.rongxian.news.smallvideo.SmallVideoDetailActivity;
import com.ixnevex.cloud.webtv.rongxian.news.videonews.NewVideoNewsActivity;
import com.ixnevex.cloud.webtv.rongxian.program.ProgramActivity;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.NewsListActivity;
import com.ixnevex.cloud.webtv.rongxian.search.SearchActivity;
import com.ixnevex.cloud.webtv.rongxian.town.TownListActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.ActivityUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.HawkCacheUtil;
import com.ixnevex.cloud.webtv.rongxian.utils.NetWorkUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.cache.CacheUitls;
import com.ixnevex.cloud.webtv.rongxian.view.GridViewPager.GridViewPager;
import com.ixnevex.cloud.webtv.rongxian.view.GridViewPager.GridViewPagerDataAdapter;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.ixnevex.cloud.webtv.rongxian.view.dialog.MyDialog;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the state for both feed modes side by side; addHeader attaches only the adapter of the
 * current mode, so the fields of the other mode play no part in what the list draws.
 */
public class HomeFragment extends BaseFragment implements HomeContract.View{
    private View view;
    private final String TAG = "HomeFragment";
    /**
     * The feed list; row 0 is the header view that addHeader inserts, so the item click handlers
     * subtract one to index their data list.
     */
    @BindView(R.id.home_fragment_lv)
    ListView homeFragmentLv;
    @BindView(R.id.home_loading_mask)
    LoadingLayout homeLoadingMask;
    @BindView(R.id.home_refresh)
    SmartRefreshLayout homeRefresh;
    @BindView(R.id.home_search)
    ImageView homeSearch;
    @BindView(R.id.home_title)
    TextView homeTitle;
    @BindView(R.id.home_titlebar_rl)
    RelativeLayout homeTitlebarRl;
    @BindView(R.id.home_to_top)
    ImageView homeToTop;
    /**
     * Adapter for the common mode, backed by commomList; new common news shows up only after
     * commomList is changed and this adapter is notified.
     */
    private MultiItemTypeAdapter homeAdapter;
    /**
     * Header row inflated on its own in onActivityCreated and inserted by addHeader; a refresh
     * removes it first so it is not stacked twice.
     */
    private View homeHeaderView;
    private SimpleBannerView homeBannerview;
    private GridViewPager homeColumnGvp;
    private SimpleBannerView homeAdvertisementBanner;
    /**
     * Grid shape of each menu page, 5 columns by 1 row; the menu click handler builds the flat
     * index from columns alone, which is right while each page holds exactly one row.
     */
    private int columns = 5;
    private int rows = 1;
    private List<HomeBean.SecMenus> mSecMenusList;
    /**
     * Shared by all click handlers; each launch builds a fresh Intent, so only the values of the
     * latest tap are in use.
     */
    private Intent intent;
    private Bundle bundle;
    /**
     * Page dots, one per grid page, built in showSecMenus and recoloured by setIndicator; stays
     * null until a menu with images has been shown.
     */
    private ImageView[] imgs;
    private LinearLayout homePoints;
    private HomePresenter mPresenter;


    /**
     * Cursor for the aggregated feed: the id of the last loaded item, set by getGatherId and sent
     * with page to gatherNewsHttpInvoke; it is 0 until a non-empty page arrives, which
     * showListError checks.
     */
    private int id = 0;
    /**
     * Aggregated page number, starting at 1: refresh resets it to 1, load more increments it
     * before the request, and gatherError or an empty page steps it back so the same page is asked
     * for again.
     */
    private int page = 1;
    /**
     * Every aggregated item loaded so far; the item click handler reads rows from it, while mList
     * below is the copy the adapter draws.
     */
    private List<GatherNews> gatherNewsList = new ArrayList<>();
    /**
     * Backing list of mAdapter, refilled from gatherNewsList after each aggregated page.
     */
    private List<GatherNews> mList = new ArrayList<>();
    private JsonGather mBean;

    private MultiItemTypeAdapter mAdapter;
    /**
     * Inflated only to reach lifeImg, whose height addHeader derives from its width.
     */
    private View lifeView;
    private ImageView lifeImg;

    /**
     * Last visible position recorded when scrolling settles; reused on the next idle state when
     * the list has no first child.
     */
    private int lastNum;

    /**
     * Backing list of homeAdapter: a copy of CacheUitls.morelist with the global styles applied to
     * types 1 and 5.
     */
    List<NewsBean> commomList = new ArrayList<>();
    private ActivityUtils activityUtils;

    /**
     * True only while a finger drags the list, so onScroll reacts to drags and ignores flings.
     */
    private boolean scrollFlag = false;
    /**
     * First visible row seen at the last direction change; compared with the current one to tell
     * scrolling down from scrolling up.
     */
    private int lastVisibleItemPosition = 0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, null);
        // Fills the @BindView fields from the inflated layout; every later method expects them to
        // be set.
        ButterKnife.bind(this, view);
        return view;
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    private boolean[] haveMsg;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Header and life views are inflated without a parent so the header can be added to the
        // list later; their children are looked up by hand because ButterKnife bound only the
        // fragment layout.
        homeHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_home_header, null);
        homeBannerview = (SimpleBannerView) homeHeaderView.findViewById(R.id.home_bannerview);
        homeColumnGvp = (GridViewPager) homeHeaderView.findViewById(R.id.home_column_gvp);
        homePoints = (LinearLayout) homeHeaderView.findViewById(R.id.home_points);
        homeAdvertisementBanner = (SimpleBannerView) homeHeaderView.findViewById(R.id.home_advertisement_banner);
        lifeView = LayoutInflater.from(getContext()).inflate(R.layout.item_home_life, null);
        lifeImg = (ImageView) lifeView.findViewById(R.id.home_life_icon);

        //-----------上拉刷新-----------//
        homeRefresh.setEnableLoadmore(true);
        // A drag rate of 0.6 moves the pull less than the finger; the banner page listener raises
        // it to 1.0 while a page is dragged and sets 0.6 again afterwards.
        homeRefresh.setDragRate(0.6f);
        homeRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        homeRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        homeRefresh.setDisableContentWhenRefresh(true);
        // The presenter gets this fragment as its view, so its results come back through the
        // HomeContract.View methods below.
        mPresenter = new HomePresenter(this, getContext());
        activityUtils = new ActivityUtils(this);
        // Both adapters exist from here on, but addHeader attaches only the one for the current
        // mode and registers its item delegates.
        homeAdapter = new MultiItemTypeAdapter(getContext(), commomList);
        mAdapter = new MultiItemTypeAdapter(getContext(), mList);
        homeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

        haveMsg = new boolean[]{false, false, false};
        //-----------listener---------//
        homeLoadingMask.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeLoadingMask.showLoading();
                mPresenter.homeHttpInvoke();
            }
        });
        // The mask stays on loading until a callback switches it to content or to an error state.
        homeLoadingMask.showLoading();
        mPresenter.start();
    }

    /**
     * With a network it requests fresh home data; offline it calls setHeader straight away with no
     * request.
     */
    @Override
    public void checkNetWork() {
        if (NetWorkUtils.isNetworkAvailable(getContext())) {
            mPresenter.homeHttpInvoke();
        } else {
            mPresenter.setHeader();
        }
    }

    /**
     * 脚本信息获取成功后显示header
     */

    @Override
    public void showSuccess(){
        mPresenter.setHeader();
    }



    @Override
    public void showError() {
        // Cached data under the Hawk key home means the screen can still be built, so only a toast
        // is shown before setHeader; without it the mask shows a tappable error state that
        // retries.
        if (Hawk.contains("home")) {
            activityUtils.showToast("网络异常，数据更新失败！");
            mPresenter.setHeader();
        }else {
            homeLoadingMask.showState("出错啦，点击重新加载！");
        }
        // Both finish calls run in either branch so neither the refresh header nor the load-more
        // footer keeps spinning.
        homeRefresh.finishRefresh();
        homeRefresh.finishLoadmore();
    }


    /**
     * Besides the title, this installs the refresh, load-more, item click, to-top and scroll
     * listeners, so none of them react before it has run; the advertisement request is started
     * first.
     */
    @Override
    public void setTitleBar() {
        mPresenter.advHttpInvoke();
        Typeface fontFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/FZXKJW_0.ttf");
        homeTitle.setTypeface(fontFace);
        homeTitle.setText(MyConfig.appName);

        // The mode decides which listeners are installed: the aggregated branch pages by page and
        // id and reads gatherNewsList, the common branch pages by CacheUitls.newsId and reads
        // CacheUitls.morelist.
        if (MyConfig.isGather) {
            //--------定义头条新闻是否被聚合----------//
            homeRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    if (NetWorkUtils.isNetworkAvailable(getActivity())) {
                        // Back to page 1, where showNews replaces the list instead of appending;
                        // the header and dots are removed because addHeader and showSecMenus add
                        // them again.
                        page = 1;
                        homeFragmentLv.removeHeaderView(homeHeaderView);
                        homePoints.removeAllViews();
                        mPresenter.start();
                    } else {
                        homeRefresh.finishRefresh();
                        // Offline, the spinner stops at once and the activity is passed to
                        // mPresenter.setNetWork.
                        mPresenter.setNetWork(getActivity());
                    }
                }
            });
            homeRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    if (NetWorkUtils.isNetworkAvailable(getActivity())) {
                        // Advanced before the request; gatherError or an empty page undoes this
                        // step, so page keeps matching what is actually loaded.
                        page++;
                        mPresenter.gatherNewsHttpInvoke(id, page);
                    } else {
                        homeRefresh.finishLoadmore();
                        mPresenter.setNetWork(getActivity());
                    }
                }
            });
            homeFragmentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    bundle = new Bundle();
                    // Header rows sit before the data, so taps on them are ignored.
                    if (position < homeFragmentLv.getHeaderViewsCount()) {
                        return;
                    }
                    // With the one header from addHeader, row n maps to item n minus one; row 3,
                    // for example, is gatherNewsList index 2.
                    GatherNews bean = gatherNewsList.get(position - 1);
                    if (StringUtils.isNotEmpty(bean.getType())) {
                        // The type string is parsed as a number, so a non-numeric type throws here
                        // rather than reaching the log branch.
                        int type = Integer.parseInt(bean.getType());
                        // Type 1 carries a top story, type 2 a news item and type 5 an
                        // advertisement; each branch reads only the matching field of the item.
                        if (type == 1) {
                            HomeBean.TopNews top = bean.getTop();
                            bannerSkip(top);
                        } else if (type == 2) {
                            NewsBean newsBean = bean.getNews();
                            newsSkip(newsBean);
                        } else if (type == 3 || type == 4) {
                            // no detail page for these types
                        } else if (type == 5) {
                            AdvertiseBean advBean = bean.getAdv();
                            intent = new Intent(getActivity(), LinkActivity.class);
                            bundle = new Bundle();
                            bundle.putSerializable("advertise", advBean);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        } else {
                            Log.e("@@@类型出错", bean.getType());
                        }
                    }
                }
            });
        } else {
            homeRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    if (NetWorkUtils.isNetworkAvailable(getActivity())) {
                        // The common refresh keeps no page counter; load more is driven by
                        // CacheUitls.newsId, which showNews() resets from the cached list.
                        homeFragmentLv.removeHeaderView(homeHeaderView);
                        homePoints.removeAllViewsInLayout();
                        mPresenter.start();
                    } else {
                        homeRefresh.finishRefresh();
                        mPresenter.setNetWork(getActivity());
                    }
                }
            });
            homeRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    if (NetWorkUtils.isNetworkAvailable(getActivity())) {
                        // Asks for items after the last loaded id; loadmoreSuccess appends them
                        // and moves newsId forward.
                        mPresenter.loadMore(CacheUitls.newsId);
                    } else {
                        homeRefresh.finishLoadmore();
                        mPresenter.setNetWork(getActivity());
                    }
                }
            });
            homeFragmentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    bundle = new Bundle();
                    if (position < homeFragmentLv.getHeaderViewsCount()) {
                        return;
                    }
                    // Reads the static CacheUitls.morelist, the list commomList is copied from, so
                    // the row and the item match while both are refreshed together.
                    NewsBean bean = CacheUitls.morelist.get(position - 1);
                    if (StringUtils.isNotEmpty(bean.getType())) {
                        // Types outside the listed cases return without launching; each case fills
                        // the shared intent and bundle, and the launch happens once after the
                        // switch.
                        switch (bean.getType()) {
                            case "1":
                                // Common and video news also store their catalog id in the static
                                // MyConfig.CatalogId before the launch.
                                MyConfig.CatalogId = bean.getCatalogID();
                                intent = new Intent(getActivity(), CommonActivity.class);
                                bundle.putString("general", bean.getID());
                                break;
                            case "2":
                                intent = new Intent(getActivity(), NewsPhotoActivity.class);
                                bundle.putString("picture", bean.getID());
                                bundle.putString("catalogId", bean.getCatalogID());
                                break;
                            case "3":
                                intent = new Intent(getActivity(), OtherLiveActivity.class);
                                bundle.putSerializable("otherlive", bean);
                                break;
                            case "4":
                                intent = new Intent(getActivity(), LinkActivity.class);
                                bundle.putString("adv", bean.getRedirectURL());
                                bundle.putString("title", bean.getTitle());
                                bundle.putString("id", bean.getID());
                                break;
                            case "5":
                                intent = new Intent(getActivity(), NewVideoNewsActivity.class);
                                MyConfig.CatalogId = bean.getCatalogID();
                                bundle.putString("video", bean.getID());
                                break;
                            case "8":
                                intent = new Intent(getActivity(), RoomActivity.class);
                                // The room id is passed as an int; an empty id shows a toast and
                                // returns before anything is launched.
                                if (StringUtils.isNotEmpty(bean.getRoomId())) {
                                    bundle.putInt("roomId", Integer.parseInt(bean.getRoomId()));
                                } else {
                                    showToast("该直播间可能已经关闭！");
                                    return;
                                }
                                break;
                            case "101":
                                intent = new Intent(getActivity(), CatchNewsActivity.class);
                                bundle.putString("catchId", bean.getID());
                                break;
                            default:
                                return;
                        }
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    }
                }
            });
        }
        // Scrolls back to the first row and hides the button at once instead of waiting for the
        // scroll listener.
        homeToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setListViewPos(0);
                homeToTop.setVisibility(View.GONE);

            }
        });

        // The to-top button is driven from two sides: onScrollStateChanged checks when the list
        // settles, and onScroll tracks direction during finger drags.
        homeFragmentLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        try {
                            // getChildAt takes an index among the children on screen while lastNum
                            // is an adapter position, so the lookup is null once the position
                            // passes the child count; with 8 children on screen and last visible
                            // position 20 the button appears, with positions 0 to 7 it is left as
                            // it was.
                            View mView = homeFragmentLv.getChildAt(0);
                            if (mView != null) {
                                lastNum = homeFragmentLv.getLastVisiblePosition();
                                View lastView = homeFragmentLv.getChildAt(lastNum);
                                if (lastView == null) {
                                    homeToTop.setVisibility(View.VISIBLE);
                                }
                            } else {
                                View lastView = homeFragmentLv.getChildAt(lastNum);
                                if (lastView == null) {
                                    homeToTop.setVisibility(View.VISIBLE);
                                }
                            }

                        } catch (Exception e) {
                            homeToTop.setVisibility(View.GONE);
                        }
                        // Whatever the checks above chose, the button is hidden while the first
                        // row is visible.
                        if (homeFragmentLv.getFirstVisiblePosition() == 0) {
                            homeToTop.setVisibility(View.GONE);
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;

                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only finger drags count, and only when ActivityUtils reports the list's bottom
                // at or below the screen height.
                if (scrollFlag) {
                    if (ActivityUtils.getScreenViewBottomHeight(homeFragmentLv) >= activityUtils.getScreenHeight()) {
                        // A larger first visible row means scrolling down and shows the button, a
                        // smaller one hides it, and an equal one returns early without updating
                        // the recorded position.
                        if (firstVisibleItem > lastVisibleItemPosition) {
                            homeToTop.setVisibility(View.VISIBLE);
                        } else if (firstVisibleItem < lastVisibleItemPosition) {
                            homeToTop.setVisibility(View.GONE);
                        } else {
                            return;
                        }
                        lastVisibleItemPosition = firstVisibleItem;
                    }
                }
            }
        });
    }

    /**
     * A successful list response stops the refresh spinner and calls setNews before the content is
     * shown.
     */
    @Override
    public void showListSuccess() {
        homeRefresh.finishRefresh();
        mPresenter.setNews();
        homeLoadingMask.showContent();
    }

    @Override
    public void showListError() {
        // With no aggregated item loaded yet (id is 0) setNews still runs; otherwise the items
        // already on screen are kept.
        if(id == 0){
            mPresenter.setNews();
        }
        homeRefresh.finishRefresh();
        homeLoadingMask.showContent();
        activityUtils.showToast("数据获取失败，请重新尝试！");
    }

    @Override
    public void gatherError(String msg){
        // A failed later page undoes the increment from onLoadmore, so page 3 failing sets page
        // back to 2 and the next pull asks for 3 again; a failed first page calls setNews instead.
        if(page>1){
            page--;
        }else {
            mPresenter.setNews();
        }
        homeRefresh.finishRefresh();
        homeRefresh.finishLoadmore();
        homeLoadingMask.showContent();
        activityUtils.showToast(msg);
    }

    /**
     * Stops both spinners because the same callback serves refresh and load more, then merges the
     * page through showNews(JsonGather).
     */
    @Override
    public void gatherSuccess(JsonGather bean) {
        homeRefresh.finishRefresh();
        homeRefresh.finishLoadmore();
        showNews(bean);
        homeLoadingMask.showContent();
    }

    @Override
    public void showBanner(final List<HomeBean.TopNews> topNewsList) {

        homeBannerview.setVisibility(View.VISIBLE);
        //-----------Banner-------------//
        homeBannerview.setNestParent(homeRefresh);
        // Titles are collected in list order so the indicator titles line up with the pages.
        List<String> titleNames = new ArrayList<String>();
        for (int i = 0; i < topNewsList.size(); i++) {
            titleNames.add(topNewsList.get(i).getArticleTitle());
        }
        String[] titleStrings = new String[titleNames.size()];
        titleNames.toArray(titleStrings);
        // A single story is shown as a fixed text banner with looping off.
        if(topNewsList.size() == 1){
            homeBannerview.setTextBanner(titleStrings[0]);
            homeBannerview.setCanLoop(false);
        }
        // Pages come from topNewsList, each drawn by a BannerImageHolderView, and turn on their
        // own with an interval of 3000.
        homeBannerview.setPages(new SimpleHolderCreator<BannerImageHolderView>() {
            @Override
            public BannerImageHolderView createHolder() {
                return new BannerImageHolderView();
            }
        }, topNewsList).startTurning(3000)
                .setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, titleStrings)
                .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        homeBannerview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click position indexes topNewsList directly, the same list given to
                // setPages.
                HomeBean.TopNews bean = topNewsList.get(position);
                bannerSkip(bean);
            }
        });
        // 滑动改变刷新样式
        homeBannerview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager.SCROLL_STATE_DRAGGING: while a banner page is dragged the
                // pull rate rises to 1.0, and every other state sets the 0.6 from
                // onActivityCreated again.
                if (state == 1) {
                    homeRefresh.setDragRate(1.0f);
                } else {
                    homeRefresh.setDragRate(0.6f);
                }
            }
        });
        homeBannerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Disabling the refresh layout during a move keeps a sideways swipe on the
                        // banner from starting a pull; up or cancel turns it back on.
                        homeRefresh.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        homeRefresh.setEnabled(true);
                        break;
                }
                // Returning false leaves the event to the banner, so its paging and clicks still
                // work.
                return false;
            }
        });
    }

    @Override
    public void hideBanner() {
        homeBannerview.setVisibility(View.GONE);
    }

    @Override
    public void showSecMenus(List<HomeBean.SecMenus> secMenusList) {
        homeColumnGvp.setVisibility(View.VISIBLE);
        homeColumnGvp.setNestParent(homeRefresh);
        // Kept in a field because the grid click handler and the dot check read it after this
        // method returns.
        mSecMenusList = secMenusList;

        homeColumnGvp.setGridViewPagerDataAdapter(new GridViewPagerDataAdapter(mSecMenusList, rows, columns) {
            @Override
            public BaseAdapter getGridViewAdapter(List currentList, int pageIndex) {
                // Each grid page gets its own MyGridViewAdapter over that page's part of the menu
                // list.
                return new MyGridViewAdapter(getContext(), currentList);
            }

            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id, int pageIndex) {
                // Flat index into mSecMenusList: with 5 columns, item 2 on the page with pageIndex
                // 3 is 5 * 3 + 2 = 17.
                int mPosition = columns * pageIndex + position;

                int typeId = mSecMenusList.get(mPosition).getTypeId();
                int styleId = mSecMenusList.get(mPosition).getStyleId();
                int menuId = mSecMenusList.get(mPosition).getSecondId();
                // typeId picks the target screen and unknown values do nothing; type 2 sends no
                // extras, every other case builds a fresh bundle.
                switch (typeId) {
                    //新闻和要闻
                    case 1:
                        // Type 1 with style 1 opens the information screen with an int menu id;
                        // any other style opens the program screen with the id as a string.
                        if (styleId == 1) {
                            bundle = new Bundle();
                            intent = new Intent(getActivity(), InfomationActivity.class);
                            int secId = mSecMenusList.get(mPosition).getSecondId();
                            bundle.putInt("menuType", 1);
                            bundle.putString("title", mSecMenusList.get(mPosition).getMenuName());
                            bundle.putInt("menuId", secId);
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        } else {
                            intent = new Intent(getActivity(), ProgramActivity.class);
                            bundle = new Bundle();
                            bundle.putString("title", mSecMenusList.get(mPosition).getMenuName());
                            bundle.putString("program", menuId + "");
                            intent.putExtras(bundle);
                            getActivity().startActivity(intent);
                        }
                        break;
                    //活动
                    case 2:
                        intent = new Intent(getActivity(), CampaignActivity.class);
                        getActivity().startActivity(intent);
                        break;
                    //直播
                    case 3:
                        intent = new Intent(getActivity(), LivesListActivity.class);
                        bundle = new Bundle();
                        bundle.putString("title", mSecMenusList.get(mPosition).getMenuName());
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        break;
                    //连接
                    case 4:
                        intent = new Intent(getActivity(), LinkActivity.class);
                        bundle = new Bundle();
                        bundle.putSerializable("link", mSecMenusList.get(mPosition));
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        break;
                    //电商
                    case 5:
                        intent = new Intent(getActivity(), EBusinessActivity.class);
                        bundle = new Bundle();
                        bundle.putString("title", mSecMenusList.get(mPosition).getMenuName());
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        break;
                    //新闻列表
                    case 6:
                        intent = new Intent(getActivity(), NewsListActivity.class);
                        bundle = new Bundle();
                        bundle.putSerializable("home", mSecMenusList.get(mPosition));
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        break;
                    // Type 7 launches the same screen with the same extra as type 5.
                    case 7:
                        intent = new Intent(getActivity(), EBusinessActivity.class);
                        bundle = new Bundle();
                        bundle.putString("title", mSecMenusList.get(mPosition).getMenuName());
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        break;
                    //小视频
                    case 8:
                        intent = new Intent(getActivity(), SmallVideoActivity.class);
                        bundle = new Bundle();
                        bundle.putString("title", mSecMenusList.get(mPosition).getMenuName());
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        break;
                    //乡镇
                    case 9:
                        // The town screen also receives the style id of the menu entry.
                        intent = new Intent(getActivity(), TownListActivity.class);
                        bundle = new Bundle();
                        bundle.putString("town", mSecMenusList.get(mPosition).getMenuName());
                        bundle.putInt("style", mSecMenusList.get(mPosition).getStyleId());
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        break;
                    //图文直播
                    case 10:
                        intent = new Intent(getActivity(), TeleTextListActivity.class);
                        bundle = new Bundle();
                        bundle.putString("title", mSecMenusList.get(mPosition).getMenuName());
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });

        //判断有没有配图，有小圆点显示当前位置,没有隐藏
        if (StringUtils.isEmpty(mSecMenusList.get(0).getMenuImg())) {
            homePoints.setVisibility(View.GONE);
        } else {
            try {
                // One dot per grid page, the first one on; fewer than two pages leaves the dots
                // hidden, and three pages give three dots.
                imgs = new ImageView[homeColumnGvp.getPageCount()];
                if (imgs.length < 2) {
                    homePoints.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < homeColumnGvp.getPageCount(); i++) {
                        imgs[i] = new ImageView(getActivity());
                        if (i == 0) {
                            imgs[i].setImageResource(R.drawable.fragment_home_column_on);
                        } else {
                            imgs[i].setImageResource(R.drawable.fragment_home_column_off);
                        }
                        // setPadding takes raw pixels, so the gap between dots does not scale with
                        // screen density.
                        imgs[i].setPadding(5, 0, 5, 0);
                        homePoints.addView(imgs[i]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each page change recolours the dots through setIndicator, which ignores the call when no
        // dots were built.
        homeColumnGvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void hideSecMenus() {
        homeColumnGvp.setVisibility(View.GONE);
    }

    @Override
    public void showAdvs(final List<AdvHomeBean> advsList) {
        // Local list that shadows the field mList: it flattens every AdvHomeBean's advertise
        // entries into one list, and the click listener captures it, so click positions index this
        // flattened list.
        final List<AdvertiseBean> mList = new ArrayList<>();
        for (int i = 0; i < advsList.size(); i++) {
            mList.addAll(advsList.get(i).getAdvertise());
        }
        // Zero ads hide the banner, one ad shows it without looping, two or more let it loop.
        if(mList.size() == 0){
            homeAdvertisementBanner.setVisibility(View.GONE);
        }else  if(mList.size() == 1){
            homeAdvertisementBanner.setVisibility(View.VISIBLE);
            homeAdvertisementBanner.setCanLoop(false);
        }else {
            homeAdvertisementBanner.setVisibility(View.VISIBLE);
            homeAdvertisementBanner.setCanLoop(true);
        }

        // Ad pages turn on their own with an interval of 4000 and change through the fade
        // transformer below.
        homeAdvertisementBanner.setPages(new SimpleHolderCreator<AdvsImageHolderView>() {
            @Override
            public AdvsImageHolderView createHolder() {
                return new AdvsImageHolderView();
            }
        }, mList).startTurning(4000).setPointViewVisible(false).canTouchScroll(false).setPageTransformer(new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Neighbouring pages stay in place and cross-fade: a translationX of minus width
                // times position cancels the pager's own slide, and alpha falls linearly to
                // MIN_ALPHA; at position -0.25 a page is shifted right by a quarter width and
                // drawn at alpha 0.75.
                int pageWidth =  page.getWidth();
                // Pages wholly off either side are drawn at MIN_ALPHA.
                if ( position < -1) { // [-Infinity,-1)
                    page.setAlpha(MIN_ALPHA);
                } else if ( position <= 1) { // [-1,1]
                    if ( position < 0 ) {
                        page.setTranslationX(-pageWidth*position);
                    }
                    else {
                        page.setTranslationX(pageWidth);
                        page.setTranslationX(-pageWidth*position);
                    }
                    // 淡出淡入
                    float alphaFactor = Math.max(MIN_ALPHA, 1 - Math.abs(position));
                    page.setAlpha(alphaFactor);
                } else { // (1,+Infinity]
                    page.setAlpha(MIN_ALPHA);
                }
            }
        }).hideBannerText(true);

        homeAdvertisementBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Every ad opens LinkActivity with the whole AdvertiseBean as a serializable
                // extra.
                intent = new Intent(getActivity(), LinkActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("advertise", mList.get(position));
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });
    }
    /**
     * Alpha floor for the ad transformer; at 0 a page fades out completely.
     */
    private static final float MIN_ALPHA = 0.0F;

    @Override
    public void hideAdvs() {
        homeAdvertisementBanner.setVisibility(View.GONE);
    }

    /**
     * Merges one aggregated page into the feed: page 1 replaces gatherNewsList, later pages append
     * to it, then mList is refilled and mAdapter notified.
     */
    @Override
    public void showNews(JsonGather bean) {

        mBean = bean;
        List<GatherNews> beanList = mBean.getData();
        // Only type 2 items carry a NewsBean, so only they receive the global common and video
        // styles.
        for (int i = 0; i < beanList.size(); i++) {
            if (beanList.get(i).getType().equalsIgnoreCase("2")) {
                beanList.get(i).getNews().setCommonStyle(MyConfig.globalCommon);
                beanList.get(i).getNews().setVideoStyle(MyConfig.globalVideo);
            }
        }
        homeLoadingMask.showContent();
        // An empty page leaves the list alone and steps page back, so the next load more asks for
        // the same page again.
        if (bean.getData().size() != 0) {
            List<GatherNews> beanlist = bean.getData();
            if(beanlist.size() == 0){
                id = 0;
            }else {
                // The cursor moves to the last item of this page.
                getGatherId(beanlist);
            }
            if (page == 1) {
                gatherNewsList.clear();
                gatherNewsList = beanlist;
            } else {
                gatherNewsList.addAll(beanlist);
            }
            // mAdapter was built over mList, so that list is refilled in place rather than
            // replaced.
            mList.clear();
            mList.addAll(gatherNewsList);
            mAdapter.notifyDataSetChanged();
        } else {
            if (page > 1) {
                page--;
            }
        }
    }

    /**
     * Builds the common feed from the Hawk cache entry news instead of from a response object;
     * without that entry it only shows a toast.
     */
    @Override
    public void showNews() {
        homeLoadingMask.showContent();
        if (Hawk.contains("news")) {
            // The cached JSON text is parsed with Gson into JsonNews, and its data list becomes
            // the static CacheUitls.morelist that the item click handler reads.
            JsonNews jsonNews = new Gson().fromJson(HawkCacheUtil.getInstance().getCache("news"), JsonNews.class);
            CacheUitls.morelist = jsonNews.getData();
            // newsId is the numeric ID of the last item and serves as the loadMore cursor; a last
            // item with ID 5021 gives 5021, and an empty list resets it to 0.
            if(CacheUitls.morelist.size() == 0){
                CacheUitls.newsId = 0;
            }else {
                CacheUitls.newsId = Integer.parseInt(CacheUitls.morelist.get(CacheUitls.morelist.size() - 1).getID());
            }
            commomList.clear();
            commomList.addAll(CacheUitls.morelist);
            // Only types 1 and 5 take the global common and video styles.
            for (int i = 0; i < commomList.size(); i++) {
                if (commomList.get(i).getType().equalsIgnoreCase("1") || commomList.get(i).getType().equalsIgnoreCase("5")) {
                    commomList.get(i).setCommonStyle(MyConfig.globalCommon);
                    commomList.get(i).setVideoStyle(MyConfig.globalVideo);
                }
            }
            homeAdapter.notifyDataSetChanged();
        } else {
            activityUtils.showToast("数据获取失败，请尝试手动刷新！");
        }
    }


    @Override
    public void showToast(String msg) {
        activityUtils.showToast(msg);
    }


    /**
     * Shows whatever the list already holds and asks the user to refresh by hand.
     */
    @Override
    public void showErrorNews() {
        homeLoadingMask.showContent();
        activityUtils.showToast("数据出错,请尝试手动刷新！");
    }

    /**
     * The header goes in before the adapter is set; on older Android versions ListView rejects
     * addHeaderView once an adapter is set.
     */
    @Override
    public void addHeader() {
        homeFragmentLv.addHeaderView(homeHeaderView);
        // The delegate set must cover the item types of the chosen feed; MultiItemTypeAdapter
        // gives each item to a delegate that reports it can show it.
        if (MyConfig.isGather) {
            mAdapter.addItemViewDelegate(new AdvCommonItem(getContext()));
            mAdapter.addItemViewDelegate(new AdvLargeItem(getContext()));
            mAdapter.addItemViewDelegate(new AdvGroupItem(getContext()));
            mAdapter.addItemViewDelegate(new CatchNewsItem(getContext()));
            mAdapter.addItemViewDelegate(new CatchNoPicItem(getContext()));
            mAdapter.addItemViewDelegate(new CommonLeftItem(getContext()));
            mAdapter.addItemViewDelegate(new CommonLargeItem(getContext()));
            mAdapter.addItemViewDelegate(new CommonCardItem(getContext()));
            mAdapter.addItemViewDelegate(new GoodLifeItem(getContext()));
            mAdapter.addItemViewDelegate(new LiveItem(getContext()));
            mAdapter.addItemViewDelegate(new NoPictureItem(getContext()));
            mAdapter.addItemViewDelegate(new PictureItem(getContext()));
            mAdapter.addItemViewDelegate(new SmallVideoItem(getContext()));
            mAdapter.addItemViewDelegate(new TitleNewsItem(getContext()));
            mAdapter.addItemViewDelegate(new TopLeftItem(getContext()));
            mAdapter.addItemViewDelegate(new TopNoPicItem(getContext()));
            mAdapter.addItemViewDelegate(new VideoLeftItem(getContext()));
            mAdapter.addItemViewDelegate(new VideoLargeItem(getContext()));
            mAdapter.addItemViewDelegate(new VideoRightItem(getContext()));
            homeFragmentLv.setAdapter(mAdapter);
        } else {
            // The common mode uses the same-named classes from the CommonViewItemDelegete package,
            // so their names are written out in full.
            homeAdapter.addItemViewDelegate(new com.ixnevex.cloud.webtv.rongxian.home.homefragment.CommonViewItemDelegete.CommonCardItem(getContext()));
            homeAdapter.addItemViewDelegate(new com.ixnevex.cloud.webtv.rongxian.home.homefragment.CommonViewItemDelegete.CommonLeftItem(getContext()));
            homeAdapter.addItemViewDelegate(new com.ixnevex.cloud.webtv.rongxian.home.homefragment.CommonViewItemDelegete.CommonLargeItem(getContext()));
            homeAdapter.addItemViewDelegate(new com.ixnevex.cloud.webtv.rongxian.home.homefragment.CommonViewItemDelegete.LiveItem(getContext()));
            homeAdapter.addItemViewDelegate(new com.ixnevex.cloud.webtv.rongxian.home.homefragment.CommonViewItemDelegete.NoPictureItem(getContext()));
            homeAdapter.addItemViewDelegate(new com.ixnevex.cloud.webtv.rongxian.home.homefragment.CommonViewItemDelegete.PictureItem(getContext()));
            homeAdapter.addItemViewDelegate(new com.ixnevex.cloud.webtv.rongxian.home.homefragment.CommonViewItemDelegete.TitleNewsItem(getContext()));
            homeAdapter.addItemViewDelegate(new com.ixnevex.cloud.webtv.rongxian.home.homefragment.CommonViewItemDelegete.VideoRightItem(getContext()));
            homeAdapter.addItemViewDelegate(new com.ixnevex.cloud.webtv.rongxian.home.homefragment.CommonViewItemDelegete.VideoLeftItem(getContext()));
            homeAdapter.addItemViewDelegate(new com.ixnevex.cloud.webtv.rongxian.home.homefragment.CommonViewItemDelegete.VideoLargeItem(getContext()));
            homeFragmentLv.setAdapter(homeAdapter);
        }
        // lifeImg height keeps a 40:71 ratio to its measured width, with the integer division done
        // first: a width of 710 gives 710 / 71 * 40 = 400, a width of 700 gives 9 * 40 = 360, and
        // an unmeasured view with width 0 gets height 0.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lifeImg.getLayoutParams();
        params.height = lifeImg.getMeasuredWidth() / 71 * 40;
        lifeImg.setLayoutParams(params);
    }

    /**
     * Appends a page of common news; a null or empty list only stops the footer.
     */
    @Override
    public void loadmoreSuccess(List<NewsBean> list) {
        homeRefresh.finishLoadmore();
        if (list != null && list.size() > 0) {
            // When addAll reports a change, newsId moves to the last new item's ID and commomList
            // is rebuilt from the whole morelist; when it reports none, the user is told
            // everything is loaded.
            if (CacheUitls.morelist.addAll(list)) {
                CacheUitls.newsId = Integer.parseInt(list.get(list.size() - 1).getID());
                commomList.clear();
                commomList.addAll(CacheUitls.morelist);
                for (int i = 0; i < commomList.size(); i++) {
                    if (commomList.get(i).getType().equalsIgnoreCase("1") || commomList.get(i).getType().equalsIgnoreCase("5")) {
                        commomList.get(i).setCommonStyle(MyConfig.globalCommon);
                        commomList.get(i).setVideoStyle(MyConfig.globalVideo);
                    }
                }
                homeAdapter.notifyDataSetChanged();
            } else {
                activityUtils.showToast("已经是全部数据了！");
            }
        }
    }

    @Override
    public void loadmoreError() {
        homeRefresh.finishLoadmore();
        activityUtils.showToast("数据获取失败，请重新试试看！");
    }

    /**
     * Asks before leaving the app: yes dismisses the dialog and opens the system settings screen,
     * no only dismisses it.
     */
    @Override
    public void setNetWork() {
        MyDialog.builder builder1 = new MyDialog.builder(getActivity());
        builder1.setTitle("提示").setMessage("是否去设置网络？");
        builder1.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = new Intent(Settings.ACTION_SETTINGS); //系统设置页面，用于设置网络
                startActivity(intent);
            }
        });
        builder1.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder1.create().show();
    }

    /**
     * Shown when there is no network and nothing cached; tapping the state retries through the
     * mask's click handler.
     */
    @Override
    public void EmptyCache() {
        homeLoadingMask.showState("离线数据为空！设置网络后重新加载！");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Banner page holder: createView makes the ImageView and keeps it in a field, and UpdateUI
     * loads the story image into that same view, so each holder serves one page.
     */
    class BannerImageHolderView implements SimpleHolder<HomeBean.TopNews> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, HomeBean.TopNews data) {

            // Glide gets the application context, so the load follows the application's lifecycle
            // instead of the activity's; a failed load shows the no-image drawable.
            Glide.with(context.getApplicationContext()).load(data.getArticleImg()).error(R.drawable.adv_big_no_image).into(imageView);
        }
    }

    /**
     * Same pattern for ads, with the fallback drawable shown both while loading and on error.
     */
    class AdvsImageHolderView implements SimpleHolder<AdvertiseBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, AdvertiseBean data) {

            // An exception while starting the load is logged instead of thrown; a null message is
            // logged as a fixed text.
            try {
                Glide.with(context.getApplicationContext()).
                        load(data.getImageUrl())
                        .error(R.drawable.adv_group_no_img)
                        .placeholder(R.drawable.adv_group_no_img)
                        .into(imageView);

            } catch (Exception e) {
                Log.e("@@@@@@@不能再子线程中使用Glide", e.getMessage() == null ? "无" : e.getMessage());
            }
        }
    }

    /**
     * position is the grid page index, which equals the dot index because the dots are built one
     * per page in order; that dot is switched on and every other one off.
     */
    private void setIndicator(int position) {
        // imgs is null when the dots were never built, and holds null entries when they were not
        // filled. In those cases there is nothing to update.
        if (imgs == null) {
            return;
        }
        for (int i = 0; i < imgs.length; i++) {
            if (imgs[i] == null) {
                continue;
            }
            if (i == position) {
                imgs[i].setImageResource(R.drawable.fragment_home_column_on);
            } else {
                imgs[i].setImageResource(R.drawable.fragment_home_column_off);
            }
        }
    }

    /**
     * Left empty: the fragment creates its own presenter in onActivityCreated.
     */
    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
    }

    /**
     * Messages go only to the log, never to the screen.
     */
    @Override
    public void showMessage(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Sets the aggregated cursor from the last item of a page: an advertisement (type 5) gives its
     * ad id, any other type its news ID parsed as an int, so a page ending in a news item with ID
     * 880 sets id to 880.
     */
    private void getGatherId(List<GatherNews> beanList) {
        if (beanList.get(beanList.size() - 1).getType().equals("5")) {
            id = beanList.get(beanList.size() - 1).getAdv().getId();
        } else {
            id = Integer.parseInt(beanList.get(beanList.size() - 1).getNews().getID());
        }
    }

    /**
     * Opens the detail screen for a top story by its type string; an empty type does nothing, and
     * types not listed, such as 6, return without a launch.
     */
    private void bannerSkip(HomeBean.TopNews bean) {
        String status = bean.getType();
        // The shared bundle field is replaced so extras from an earlier tap cannot carry over.
        bundle = new Bundle();
        if (StringUtils.isNotEmpty(status)) {
            switch (status) {
                case "0"://活动
                    HomeBean.TopNews.ActivityJson activityJson = bean.getActivityJson();
                    // A type 0 story with no activity ID opens the campaign list; with an ID,
                    // activity type 1 opens the vote screen and any other the offline screen, both
                    // with the join count.
                    if (StringUtils.isEmpty(activityJson.getID())) {
                        intent = new Intent(getActivity(), CampaignActivity.class);
                    } else {
                        if (activityJson.getType().equals("1")) {
                            intent = new Intent(getActivity(), VoteCampaignActivity.class);
                            bundle.putString("person", activityJson.JoinNumber);
                            bundle.putSerializable("votejson", activityJson);
                        } else {
                            intent = new Intent(getActivity(), OffLineCampaignActivity.class);
                            bundle.putSerializable("offlinejson", activityJson);
                            bundle.putString("person", activityJson.JoinNumber);
                            bundle.putString("headimage", bean.getArticleImg());
                        }
                    }
                    break;
                case "1"://普通新闻
                    intent = new Intent(getActivity(), CommonActivity.class);
                    bundle.putString("general", bean.getArticleID());
                    break;
                case "2"://图说新闻
                    intent = new Intent(getActivity(), NewsPhotoActivity.class);
                    bundle.putString("picture", bean.getArticleID());
                    bundle.putString("catalogId", bean.getCatalogID());
                    break;
                case "3"://实地直播
                    intent = new Intent(getActivity(), OtherLiveActivity.class);
                    bundle.putSerializable("tOtherlive", bean);
                    break;
                case "4"://链接
                    intent = new Intent(getActivity(), LinkActivity.class);
                    bundle.putString("title", bean.getArticleTitle());
                    bundle.putString("adv", bean.getArticleURL());
                    bundle.putString("id", bean.getArticleID());
                    break;
                case "5"://视频新闻
                    intent = new Intent(getActivity(), NewVideoNewsActivity.class);
                    bundle.putString("video", bean.getArticleID());
                    break;
                // Type 7 opens the same link screen as type 4 but sends no id extra.
                case "7"://外链新闻
                    intent = new Intent(getActivity(), LinkActivity.class);
                    bundle.putString("title", bean.getArticleTitle());
                    bundle.putString("adv", bean.getArticleURL());
                    break;
                case "8"://直播间
                    intent = new Intent(getActivity(), RoomActivity.class);
                    if (StringUtils.isNotEmpty(bean.getRoomId())) {
                        bundle.putInt("roomId", Integer.parseInt(bean.getRoomId()));
                    } else {
                        showToast("该直播间可能已经关闭！");
                        return;
                    }
                    break;
                case "101"://融媒体
                    intent = new Intent(getActivity(), CatchNewsActivity.class);
                    bundle.putString("catchId", bean.getArticleID());
                    break;
                // Type 102 sends the video URL, title, id and image as four string extras.
                case "102"://小视频
                    intent = new Intent(getActivity(), SmallVideoDetailActivity.class);
                    bundle.putString("smallvideo",bean.getArticleURL());
                    bundle.putString("smalltitle",bean.getArticleTitle());
                    bundle.putString("smallid",bean.getArticleID());
                    bundle.putString("smalllogo",bean.getArticleImg());
                    break;
                default:
                    return;
            }
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Same routing as bannerSkip for a NewsBean, reading that bean's own fields; it has no type 0
     * or 7, its link case sends no id, and common and video news also set MyConfig.CatalogId.
     */
    private void newsSkip(NewsBean bean) {
        bundle = new Bundle();
        if (StringUtils.isNotEmpty(bean.getType())) {
            switch (bean.getType()) {
                case "1"://普通新闻
                    MyConfig.CatalogId = bean.getCatalogID();
                    intent = new Intent(getActivity(), CommonActivity.class);
                    bundle.putString("general", bean.getID());
                    break;
                case "2"://图说新闻
                    intent = new Intent(getActivity(), NewsPhotoActivity.class);
                    bundle.putString("picture", bean.getID());
                    bundle.putString("catalogId", bean.getCatalogID());
                    break;
                case "3"://实地直播
                    intent = new Intent(getActivity(), OtherLiveActivity.class);
                    bundle.putSerializable("otherlive", bean);
                    break;
                case "4"://链接
                    intent = new Intent(getActivity(), LinkActivity.class);
                    bundle.putString("adv", bean.getRedirectURL());
                    bundle.putString("title", bean.getTitle());
                    break;
                case "5"://视频新闻
                    intent = new Intent(getActivity(), NewVideoNewsActivity.class);
                    MyConfig.CatalogId = bean.getCatalogID();
                    bundle.putString("video", bean.getID());
                    break;
                case "8"://直播间
                    intent = new Intent(getActivity(), RoomActivity.class);
                    if (StringUtils.isNotEmpty(bean.getRoomId())) {
                        bundle.putInt("roomId", Integer.parseInt(bean.getRoomId()));
                    } else {
                        showToast("该直播间可能已经关闭！");
                        return;
                    }
                    break;
                case "101"://融媒体
                    intent = new Intent(getActivity(), CatchNewsActivity.class);
                    bundle.putString("catchId", bean.getID());
                    break;
                case "102"://小视频
                    intent = new Intent(getActivity(), SmallVideoDetailActivity.class);
                    bundle.putString("smallvideo",bean.getLink());
                    bundle.putString("smalltitle",bean.getTitle());
                    bundle.putString("smallid",bean.getID());
                    bundle.putString("smalllogo",bean.getLogo());
                    break;
                default:
                    return;
            }
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 设置显示在listView的第几个。
     *
     * @param pos
     */
    private void setListViewPos(int pos) {
        if (Build.VERSION.SDK_INT >= 8) {
            // 2.2以上的版本用smoothScrollToPosition()方法让ListView上滑
            homeFragmentLv.smoothScrollToPosition(pos);
        } else {
            // 2.2以下的版本用setSelection()方法让其上滑
            homeFragmentLv.setSelection(pos);
        }
    }
}
