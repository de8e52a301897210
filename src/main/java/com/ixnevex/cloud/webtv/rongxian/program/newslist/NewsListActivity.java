/*
 * Shows one catalog's news list in a pull-to-refresh ListView, with an optional image banner
 * header and ads placed between news rows. Whichever Serializable extra is present, checked in a
 * fixed order, supplies the catalog id used for every request. Each load runs as a chain of
 * presenter callbacks. getHeadNum ends in headSuccess or headError, which request news with the
 * current newsId cursor. loadContent then assigns row styles, appends to newsBeanList and requests
 * ads, and advSuccess or advError splits off banner items, advances newsId, merges news and ads
 * into mList and refreshes the adapter. Refresh restarts the chain from the first page, while
 * load-more keeps the accumulated list and cursor.
 */
package com.ixnevex.cloud.webtv.rongxian.program.newslist;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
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
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.rongxian.entity.AdvertiseBean;
import com.ixnevex.cloud.webtv.rongxian.entity.CityBean;
import com.ixnevex.cloud.webtv.rongxian.entity.HomeBean;
import com.ixnevex.cloud.webtv.rongxian.entity.MixListBean;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsBean;
import com.ixnevex.cloud.webtv.rongxian.entity.ProgramBean;
import com.ixnevex.cloud.webtv.rongxian.entity.SpecialBean;
import com.ixnevex.cloud.webtv.rongxian.entity.TownBean;
import com.ixnevex.cloud.webtv.rongxian.entity.VoteCampaignCatalogBean;
import com.ixnevex.cloud.webtv.rongxian.link.LinkActivity;
import com.ixnevex.cloud.webtv.rongxian.live.RoomActivity;
import com.ixnevex.cloud.webtv.rongxian.live.other.OtherLiveActivity;
import com.ixnevex.cloud.webtv.rongxian.news.catchnews.CatchNewsActivity;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.CommonActivity;
import com.ixnevex.cloud.webtv.rongxian.news.picturenews.NewsPhotoActivity;
import com.ixnevex.cloud.webtv.rongxian.news.videonews.NewVideoNewsActivity;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.ItemViewDelegete.AdvCommonItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.ItemViewDelegete.AdvGroupItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.ItemViewDelegete.AdvLargeItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.ItemViewDelegete.CatchNewsItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.ItemViewDelegete.CatchNoPicItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.ItemViewDelegete.CommonCardItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.ItemViewDelegete.CommonLargeItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.ItemViewDelegete.CommonLeftItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.ItemViewDelegete.LiveItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.ItemViewDelegete.NoPictureItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.ItemViewDelegete.PictureItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.ItemViewDelegete.TitleNewsItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.ItemViewDelegete.VideoLargeItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.ItemViewDelegete.VideoLeftItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.ItemViewDelegete.VideoRightItemDelegete;
import com.ixnevex.cloud.webtv.rongxian.utils.ActivityUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NewsListActivity extends BaseActivity implements NewsListContract.NewsListView {

    @BindView(R.id.newslist_lv)
    ListView mListView;
    @BindView(R.id.newslist_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.newslist_loadmask)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.title)
    TextView mTitleText;

    /**
     * Rebuilt on each click, so extras from an earlier click never carry into the next launch.
     */
    private Bundle mBundle;
    /**
     * Rows shown below the banner: the part of newsBeanList after the first headNum items, or all
     * of it when no banner is built; its last item drives the next newsId.
     */
    private List<NewsBean> newslist;
    /**
     * Fallback source, used when none of the other six extras is present, so it must be set in
     * that case.
     */
    private HomeBean.SecMenus mSecMenus;
    /**
     * Untyped adapter over mList; each registered delegate renders the MixListBean rows it
     * matches.
     */
    private MultiItemTypeAdapter mAdapter;
    /**
     * Paging cursor sent with each news request: for catalog ids of 1000000 and above it is a page
     * number starting at 1, otherwise the ID of the last news item shown, starting at 0.
     */
    private int newsId = 0;
    private String mTitle;
    private NewsListPresenter mPresenter;
    private CityBean.TopMenus mCityBean;
    private CityBean.MenuItems.MenuItem mItemCityBean;
    /**
     * Every news item fetched since the last refresh, banner items included; load-more appends to
     * it and refresh replaces it.
     */
    private List<NewsBean> newsBeanList = new ArrayList<>();
    /**
     * Numeric catalog id kept as text; it is passed to Integer.parseInt repeatedly, so a
     * non-numeric value throws NumberFormatException.
     */
    private String catalogId;
    /**
     * Number of leading news items that go to the banner, capped at MyConfig.sectionBannerNum; 0
     * means no banner.
     */
    private int headNum = 0;
    /**
     * Staging list of news rows (type "1") and ad rows (type "2"), rebuilt on each load and then
     * copied into mList.
     */
    private List<MixListBean> mixList = new ArrayList<>();
    private List<AdvertiseBean> advLeftList = new ArrayList<>();
    /**
     * The list the adapter reads; it only changes by clear plus addAll, followed by
     * notifyDataSetChanged.
     */
    private List<MixListBean> mList = new ArrayList<>();
    private ActivityUtils activityUtils;
    private ProgramBean mProgramBean;
    private VoteCampaignCatalogBean vBean;
    private TownBean mTBean;
    /**
     * News items shown as banner pages; banner clicks index into it by page position.
     */
    private List<NewsBean> mHeadList;
    private View mNewsHeaderView;
    private SpecialBean sBean;
    private SimpleBannerView mHeaderBanner;
    /**
     * 1-based row positions that get a configured style, filled by init from
     * MyConfig.styleBeanList; it stays empty until then, so no row matches.
     */
    private int[] pos = new int[0];
    /**
     * Index into MyConfig.styleBeanList, written by isExist as a side effect and read right after
     * it in loadContent.
     */
    private int position;

    /**
     * Sets up views, adapter and refresh behavior, reads the extras, then starts the first load by
     * asking for the banner count.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newslist);
        // Translucent status bar from API 19; from API 23 the light status bar flag also switches
        // the status icons to dark.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            // 设置状态栏的状态
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Binding must come before any use of the annotated views below.
        ButterKnife.bind(this);

        activityUtils = new ActivityUtils(this);

        // Delegates are registered once here; a new row style needs its delegate added here as
        // well.
        mAdapter = new MultiItemTypeAdapter<>(this, mList);
        mAdapter.addItemViewDelegate(new AdvCommonItemDelegete(this));
        mAdapter.addItemViewDelegate(new AdvGroupItemDelegete(this));
        mAdapter.addItemViewDelegate(new AdvLargeItemDelegete(this));
        mAdapter.addItemViewDelegate(new CatchNewsItemDelegete(this));
        mAdapter.addItemViewDelegate(new CatchNoPicItemDelegete(this));
        mAdapter.addItemViewDelegate(new CommonCardItemDelegete(this));
        mAdapter.addItemViewDelegate(new CommonLeftItemDelegete(this));
        mAdapter.addItemViewDelegate(new CommonLargeItemDelegete(this));
        mAdapter.addItemViewDelegate(new LiveItemDelegete(this));
        mAdapter.addItemViewDelegate(new NoPictureItemDelegete(this));
        mAdapter.addItemViewDelegate(new PictureItemDelegete(this));
        mAdapter.addItemViewDelegate(new TitleNewsItemDelegete(this));
        mAdapter.addItemViewDelegate(new VideoLargeItemDelegete(this));
        mAdapter.addItemViewDelegate(new VideoLeftItemDelegete(this));
        mAdapter.addItemViewDelegate(new VideoRightItemDelegete(this));

        mListView.setAdapter(mAdapter);

        mRefreshLayout.setRefreshHeader(new MaterialHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setEnableLoadmore(true);
        // Disabling content during refresh and load-more blocks taps on rows while mList is about
        // to be replaced.
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setDisableContentWhenLoading(true);

        // getExtras is dereferenced directly, so the activity must be started with a bundle; a
        // missing key just yields null.
        mTitle = getIntent().getExtras().getString("title");
        sBean = (SpecialBean) getIntent().getExtras().getSerializable("special");
        mSecMenus = (HomeBean.SecMenus) getIntent().getExtras().getSerializable("home");
        mProgramBean = (ProgramBean) getIntent().getExtras().getSerializable("programlist");
        vBean = (VoteCampaignCatalogBean) getIntent().getExtras().getSerializable("vote");
        mCityBean = (CityBean.TopMenus) getIntent().getExtras().getSerializable("city");
        mTBean = (TownBean) getIntent().getExtras().getSerializable("town");
        mItemCityBean = (CityBean.MenuItems.MenuItem) getIntent().getExtras().getSerializable("itemcity");

        mPresenter = new NewsListPresenter(this);
        mPresenter.start();

        // The first non-null source wins, in the order vote, city, program, city item, town,
        // special, home menu. The same order is repeated in init, both refresh listeners,
        // headSuccess and headError, so all of them must change together when a source is added.
        if (vBean != null) {
            catalogId = vBean.getId() + "";
            // The cursor is set before getHeadNum so the first news request asks for the first
            // page.
            setNewsId(catalogId);
            mPresenter.getHeadNum(vBean.getId());
        } else if (mCityBean != null) {
            catalogId = mCityBean.getSecondId() + "";
            setNewsId(catalogId);
            mPresenter.getHeadNum(mCityBean.getUrl());
        } else if (mProgramBean != null) {
            catalogId = mProgramBean.getSectionId() + "";
            setNewsId(catalogId);
            mPresenter.getHeadNum(String.valueOf(mProgramBean.getSectionId()));
        } else if (mItemCityBean != null) {
            catalogId = mItemCityBean.getItemSectionId() + "";
            setNewsId(catalogId);
            mPresenter.getHeadNum(String.valueOf(mItemCityBean.getItemSectionId()));
        } else if (mTBean != null) {
            catalogId = mTBean.getId();
            setNewsId(catalogId);
            mPresenter.getHeadNum(mTBean.getId());
        } else if (sBean != null) {
            catalogId = sBean.getSection();
            setNewsId(catalogId);
            mPresenter.getHeadNum(catalogId);
        } else {
            catalogId = mSecMenus.getUrl() + "";
            setNewsId(catalogId);
            mPresenter.getHeadNum(mSecMenus.getUrl());
        }
    }

    /**
     * Computes style slots, sets the title, installs the refresh, load-more and row-click
     * listeners, and prepares the banner header view, which only initHeader attaches to the list.
     */
    @Override
    public void init() {
        //获取应该显示第几套新闻样式的position
        if (MyConfig.globalStyle) {
            if (MyConfig.styleBeanList.size() > 0) {
                pos = new int[MyConfig.styleBeanList.size() - 1];
                for (int i = 1; i < MyConfig.styleBeanList.size(); i++) {
                    if (MyConfig.styleBeanList.get(i).getPosition() != 0) {
                        pos[i - 1] = MyConfig.styleBeanList.get(i).getPosition();
                    }
                }
            }
        } else {
            // Without globalStyle, pos[k] maps straight to styleBeanList[k].
            pos = new int[MyConfig.styleBeanList.size()];
            for (int i = 0; i < MyConfig.styleBeanList.size(); i++) {
                pos[i] = MyConfig.styleBeanList.get(i).getPosition();
            }
        }

        mLoadingLayout.showLoading();

        if (vBean != null) {
            mTitleText.setText(vBean.getCatalogname());
        } else if (mCityBean != null) {
            mTitleText.setText(mCityBean.getMenuName());
        } else if (mProgramBean != null) {
            // A null section name falls back to the default title.
            mTitleText.setText(mProgramBean.getSectionName() == null ? "新闻" : mProgramBean.getSectionName());
        } else if (mItemCityBean != null) {
            mTitleText.setText(mItemCityBean.getItemName());
        } else if (mTBean != null) {
            mTitleText.setText(mTBean.getName());
        } else if (sBean != null) {
            if (StringUtils.isEmpty(mTitle)) {
                mTitleText.setText("");
            } else {
                mTitleText.setText(mTitle);
            }
        } else {
            mTitleText.setText(mSecMenus.getMenuName());
        }

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets the ad group pointer, returns the cursor to the first page and
                // drops all accumulated items before restarting the chain.
                index = 0;
                if (Integer.parseInt(catalogId) >= 1000000) {
                    newsId = 1;
                } else {
                    newsId = 0;
                }
                newsBeanList = new ArrayList<>();
                mixList = new ArrayList<>();
                if (vBean != null) {
                    mPresenter.getHeadNum(vBean.getId());
                } else if (mCityBean != null) {
                    mPresenter.getHeadNum(mCityBean.getUrl());
                } else if (mProgramBean != null) {
                    mPresenter.getHeadNum(String.valueOf(mProgramBean.getSectionId()));
                } else if (mItemCityBean != null) {
                    mPresenter.getHeadNum(String.valueOf(mItemCityBean.getItemSectionId()));
                } else if (mTBean != null) {
                    mPresenter.getHeadNum(mTBean.getId());
                } else if (sBean != null) {
                    mPresenter.getHeadNum(sBean.getSection());
                } else {
                    mPresenter.getHeadNum(mSecMenus.getUrl());
                }
            }
        });

        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more keeps newsBeanList and the cursor advanced by the last load, so the
                // next page is appended; the banner count is fetched again and the whole list is
                // rebuilt.
                index = 0;
                if (vBean != null) {
                    mPresenter.getHeadNum(vBean.getId());
                } else if (mCityBean != null) {
                    mPresenter.getHeadNum(mCityBean.getUrl());
                } else if (mProgramBean != null) {
                    mPresenter.getHeadNum(String.valueOf(mProgramBean.getSectionId()));
                } else if (mItemCityBean != null) {
                    mPresenter.getHeadNum(String.valueOf(mItemCityBean.getItemSectionId()));
                } else if (mTBean != null) {
                    mPresenter.getHeadNum(mTBean.getId());
                } else if (sBean != null) {
                    mPresenter.getHeadNum(sBean.getSection());
                } else {
                    mPresenter.getHeadNum(mSecMenus.getUrl());
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mBundle = new Bundle();
                MixListBean bean = null;
                // When the banner header is attached, the ListView counts the header view as
                // position 0, so row positions are shifted down by one.
                if (mListView.getHeaderViewsCount() > 0) {
                    bean = mList.get(position - 1);
                } else {
                    bean = mList.get(position);
                }
                // Type "1" rows wrap a NewsBean; any other row wraps an AdvertiseBean and opens as
                // a link.
                if (bean.getType().equals("1")) {
                    NewsBean newsBean = bean.getNewsbean();
                    // A news type with no case here leaves the click with no effect.
                    switch (newsBean.getType()) {
                        case "1":
                            // 普通新闻
                            MyConfig.CatalogId = newsBean.getCatalogID();
                            mBundle.putString("general", newsBean.getID());
                            openActivity(CommonActivity.class, mBundle, PendingUtils.PendingType.MOVE);
                            break;
                        case "2":
                            // 图集新闻
                            mBundle.putString("picture", newsBean.getID());
                            mBundle.putString("catalogId", newsBean.getCatalogID());
                            openActivity(NewsPhotoActivity.class, mBundle, PendingUtils.PendingType.MOVE);
                            break;
                        case "3":
                            // 联网直播
                            mBundle.putSerializable("otherlive", newsBean);
                            openActivity(OtherLiveActivity.class, mBundle, PendingUtils.PendingType.MOVE);
                            break;
                        case "4":
                            // 链接
                            mBundle.putString("adv", newsBean.getRedirectURL());
                            mBundle.putString("title", newsBean.getTitle());
                            mBundle.putString("id", newsBean.getID());
                            openActivity(LinkActivity.class, mBundle, PendingUtils.PendingType.MOVE);
                            break;
                        case "5":
                            // 视频新闻
                            MyConfig.CatalogId = newsBean.getCatalogID();
                            mBundle.putString("video", newsBean.getID());
                            openActivity(NewVideoNewsActivity.class, mBundle, PendingUtils.PendingType.MOVE);
                            break;
                        case "8":
                            //直播
                            if (StringUtils.isNotEmpty(newsBean.getRoomId())) {
                                // The room id is sent as an int, so a non-numeric room id throws
                                // NumberFormatException here.
                                mBundle.putInt("roomId", Integer.parseInt(newsBean.getRoomId()));
                                openActivity(RoomActivity.class, mBundle, PendingUtils.PendingType.MOVE);
                            } else {
                                showToast("该直播间可能已经关闭！");
                            }
                            break;
                        case "101":
                            mBundle.putString("catchId", newsBean.getID());
                            openActivity(CatchNewsActivity.class, mBundle, PendingUtils.PendingType.MOVE);
                            break;
                    }
                } else {
                    AdvertiseBean advBean = bean.getAdvbean();
                    mBundle = new Bundle();
                    mBundle.putSerializable("advertise", advBean);
                    openActivity(LinkActivity.class, mBundle, PendingUtils.PendingType.MOVE);
                }
            }
        });

        // 设置头部轮播
        mNewsHeaderView = LayoutInflater.from(this).inflate(R.layout.header_new_list, null);
        mHeaderBanner = (SimpleBannerView) mNewsHeaderView.findViewById(R.id.news_bannerview);
        // 轮播高度为屏幕宽度的一半
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeaderBanner.getLayoutParams();
        // For example, a 1080-pixel-wide screen gives a 540-pixel banner.
        params.height = activityUtils.getScreenWidth() / 2 * 1;
        mHeaderBanner.setLayoutParams(params);
    }

    @Override
    public void showEmpty() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        mLoadingLayout.showEmpty();
    }

    @Override
    public void showError() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        mLoadingLayout.showState("获取新闻列表失败，请尝试手动刷新！");
    }

    @Override
    public void loadContent(List<NewsBean> beanList) {
        // 首页请求且配置了头部轮播时，样式位置从轮播之后开始计算
        if ((newsId == 0 || newsId == 1) && headNum != 0) {
            for (int i = headNum; i < beanList.size(); i++) {
                if (isExist(i - headNum)) {
                    // isExist has just set position to the matching pos slot; with globalStyle
                    // that slot is one less than the styleBeanList index, so it is shifted up by
                    // one.
                    if (MyConfig.globalStyle) {
                        position++;
                    }
                    beanList.get(i).setCommonStyle(MyConfig.styleBeanList.get(position).getCommonStyle());
                    beanList.get(i).setVideoStyle(MyConfig.styleBeanList.get(position).getVideoStyle());
                } else {
                    // Rows without a configured slot get the global common and video styles.
                    beanList.get(i).setCommonStyle(MyConfig.globalCommon);
                    beanList.get(i).setVideoStyle(MyConfig.globalVideo);
                }
            }
        } else {
            // On later pages every item is checked from index 0, so the style slots repeat on each
            // page.
            for (int i = 0; i < beanList.size(); i++) {
                if (isExist(i)) {
                    if (MyConfig.globalStyle) {
                        position++;
                    }
                    beanList.get(i).setCommonStyle(MyConfig.styleBeanList.get(position).getCommonStyle());
                    beanList.get(i).setVideoStyle(MyConfig.styleBeanList.get(position).getVideoStyle());
                } else {
                    beanList.get(i).setCommonStyle(MyConfig.globalCommon);
                    beanList.get(i).setVideoStyle(MyConfig.globalVideo);
                }
            }
        }

        // Clears ad rows from the previous build; the ad callbacks refill it from the accumulated
        // news.
        mixList = new ArrayList<>();
        newsBeanList.addAll(beanList);
        mPresenter.getAdvHttpInvoke(catalogId);
    }

    @Override
    public void noMoreLoad() {
        mRefreshLayout.finishLoadmore();
    }

    @Override
    public void headSuccess(int num) {
        if (num <= MyConfig.sectionBannerNum) {
            headNum = num;
        } else {
            headNum = MyConfig.sectionBannerNum;
        }
        if (vBean != null) {
            mPresenter.newsHttpInvoke(vBean.getId(), newsId + "");
        } else if (mCityBean != null) {
            mPresenter.newsHttpInvoke(mCityBean.getUrl(), newsId + "");
        } else if (mProgramBean != null) {
            mPresenter.newsHttpInvoke(String.valueOf(mProgramBean.getSectionId()), newsId + "");
        } else if (mItemCityBean != null) {
            mPresenter.newsHttpInvoke(String.valueOf(mItemCityBean.getItemSectionId()), newsId + "");
        } else if (mTBean != null) {
            mPresenter.newsHttpInvoke(mTBean.getId(), newsId + "");
        } else if (sBean != null) {
            mPresenter.newsHttpInvoke(sBean.getSection(), newsId + "");
        } else {
            mPresenter.newsHttpInvoke(mSecMenus.getUrl(), newsId + "");
        }
    }

    @Override
    public void headError() {
        // Without a banner count the list still loads, only without a banner.
        headNum = 0;
        if (vBean != null) {
            mPresenter.newsHttpInvoke(vBean.getId(), newsId + "");
        } else if (mCityBean != null) {
            mPresenter.newsHttpInvoke(mCityBean.getUrl(), newsId + "");
        } else if (mProgramBean != null) {
            mPresenter.newsHttpInvoke(String.valueOf(mProgramBean.getSectionId()), newsId + "");
        } else if (mItemCityBean != null) {
            mPresenter.newsHttpInvoke(String.valueOf(mItemCityBean.getItemSectionId()), newsId + "");
        } else if (mTBean != null) {
            mPresenter.newsHttpInvoke(mTBean.getId(), newsId + "");
        } else if (sBean != null) {
            mPresenter.newsHttpInvoke(sBean.getSection(), newsId + "");
        } else {
            mPresenter.newsHttpInvoke(mSecMenus.getUrl(), newsId + "");
        }
    }

    /**
     * Index of the next ad group used by advSuccess; refresh and load-more reset it to 0 so each
     * rebuild starts at the first group.
     */
    private int index = 0;

    /**
     * 广告失败数据处理
     */
    @Override
    public void advError() {
        if (mNewsHeaderView != null) {
            mListView.removeHeaderView(mNewsHeaderView);
        }

        if (headNum != 0) {
            initHeader();
        } else {
            // Without a banner every fetched item is a row, and the cursor advances from the last
            // one: a page counter increments, otherwise the last item's ID becomes newsId, e.g. a
            // last ID of "5210" gives 5210.
            newslist = newsBeanList;
            // An empty list resets the cursor to the first page.
            if (newslist == null || newslist.size() == 0) {
                if (Integer.parseInt(catalogId) >= 1000000) {
                    newsId = 1;
                } else {
                    newsId = 0;
                }
            } else {
                if (Integer.parseInt(catalogId) >= 1000000) {
                    newsId++;
                } else {
                    newsId = Integer.parseInt(newslist.get(newslist.size() - 1).getID());
                }
            }
        }

        for (int i = 0; i < newslist.size(); i++) {
            mixList.add(new MixListBean(newslist.get(i), "1"));
        }

        // mList is replaced as a whole, so the adapter sees the full accumulated list after every
        // load.
        mList.clear();
        mList.addAll(mixList);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        mLoadingLayout.showContent();
    }

    /**
     * 广告成功数据处理
     */
    @Override
    public void advSuccess(List<AdvHomeBean> beanList) {
        if (mNewsHeaderView != null) {
            mListView.removeHeaderView(mNewsHeaderView);
        }
        if (headNum != 0) {
            initHeader();
        } else {
            newslist = newsBeanList;
            if (newslist == null || newslist.size() == 0) {
                if (Integer.parseInt(catalogId) >= 1000000) {
                    newsId = 1;
                } else {
                    newsId = 0;
                }
            } else {
                if (Integer.parseInt(catalogId) >= 1000000) {
                    newsId++;
                } else {
                    newsId = Integer.parseInt(newslist.get(newslist.size() - 1).getID());
                }
            }
        }

        for (int i = 0; i < newslist.size(); i++) {
            mixList.add(new MixListBean(newslist.get(i), "1"));
            // After every fourth news row (i = 3, 7, 11 and so on) one ad from the next group is
            // inserted while groups remain; e.g. 10 rows and 3 groups give ads after rows 4 and 8,
            // from groups 0 and 1.
            if ((i + 1) % 4 == 0 && beanList.size() > 0 && index < beanList.size()) {
                advLeftList = beanList.get(index).getAdvertise();
                index++;
                int rdNum;
                // 随机取一条广告，类型不为空才加入列表
                if (advLeftList.size() > 0) {
                    // The ad is picked at random within its group, so a rebuild can show a
                    // different ad in the same slot. An ad with an empty type is not added and
                    // that slot gets no ad.
                    Random random = new Random();
                    rdNum = random.nextInt(advLeftList.size());
                    if (StringUtils.isNotEmpty(advLeftList.get(rdNum).getType())) {
                        mixList.add(new MixListBean(advLeftList.get(rdNum), "2"));
                    }
                }
            }
        }

        mList.clear();
        mList.addAll(mixList);
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        mLoadingLayout.showContent();
    }

    /**
     * Left empty; the presenter is created directly in onCreate.
     */
    @Override
    public void setPresenter(NewsListContract.NewsListPresenter presenter) {

    }

    @Override
    public void showMessage(String msg) {
        // Presenter messages are shown as a toast.
        showToast(msg);
    }

    /**
     * Splits newsBeanList into banner pages and rows, fills the banner, advances the newsId cursor
     * and installs the banner click handler.
     */
    private void initHeader() {
        // The banner is built only if at least one row remains below it; otherwise every item
        // becomes a row and no header is added.
        if (newsBeanList.size() > headNum) {
            mHeadList = new ArrayList<>();
            newslist = new ArrayList<>();
            List<String> titleNames = new ArrayList<String>();
            for (int i = 0; i < headNum; i++) {
                titleNames.add(newsBeanList.get(i).getTitle());
                mHeadList.add(newsBeanList.get(i));
            }
            for (int i = headNum; i < newsBeanList.size(); i++) {
                newslist.add(newsBeanList.get(i));
            }
            String[] titleStrings = new String[headNum];
            titleNames.toArray(titleStrings);
            // A single page turns looping off and uses the text banner mode.
            if (titleStrings.length == 1) {
                mHeaderBanner.setCanLoop(false);
                mHeaderBanner.setTextBanner(titleStrings[0]);
            }
            // Pages turn every 3000 ms, and the titles are passed along with the indicator images.
            mHeaderBanner.setPages(new SimpleHolderCreator() {
                @Override
                public Object createHolder() {
                    return new BannerImageHolderView();
                }
            }, mHeadList).startTurning(3000).setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                    .setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, titleStrings);
            // Removing before adding keeps a single header instance in the list.
            if (mNewsHeaderView != null) {
                mListView.removeHeaderView(mNewsHeaderView);
            }
            mListView.addHeaderView(mNewsHeaderView);
        } else {
            newslist = newsBeanList;
        }

        // The cursor comes from the rows below the banner, not from the banner items, so with
        // headNum 3 and 10 items the ID of item 10 becomes newsId.
        if (newslist == null || newslist.size() == 0) {
            if (Integer.parseInt(catalogId) >= 1000000) {
                newsId = 1;
            } else {
                newsId = 0;
            }
        } else {
            if (Integer.parseInt(catalogId) >= 1000000) {
                newsId++;
            } else {
                newsId = Integer.parseInt(newslist.get(newslist.size() - 1).getID());
            }
        }
        // Banner clicks use the page position as an index into mHeadList; an empty type does
        // nothing, and unlike list rows there is no case for "101".
        mHeaderBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mBundle = new Bundle();
                NewsBean bean = mHeadList.get(position);
                if (StringUtils.isNotEmpty(bean.getType())) {
                    switch (bean.getType()) {
                        case "1":
                            // 普通新闻
                            MyConfig.CatalogId = bean.getCatalogID();
                            mBundle.putString("general", bean.getID());
                            openActivity(CommonActivity.class, mBundle, PendingUtils.PendingType.MOVE);
                            break;
                        case "2":
                            // 图集新闻
                            mBundle.putString("picture", bean.getID());
                            mBundle.putString("catalogId", bean.getCatalogID());
                            openActivity(NewsPhotoActivity.class, mBundle, PendingUtils.PendingType.MOVE);
                            break;
                        case "3":
                            // 联网直播
                            mBundle.putSerializable("otherlive", bean);
                            openActivity(OtherLiveActivity.class, mBundle, PendingUtils.PendingType.MOVE);
                            break;
                        case "4":
                            // 链接
                            mBundle.putString("adv", bean.getRedirectURL());
                            mBundle.putString("title", bean.getTitle());
                            mBundle.putString("id", bean.getID());
                            openActivity(LinkActivity.class, mBundle, PendingUtils.PendingType.MOVE);
                            break;
                        case "5":
                            // 视频新闻
                            MyConfig.CatalogId = bean.getCatalogID();
                            mBundle.putString("video", bean.getID());
                            openActivity(NewVideoNewsActivity.class, mBundle, PendingUtils.PendingType.MOVE);
                            break;
                        case "8":
                            //直播
                            if (StringUtils.isNotEmpty(bean.getRoomId())) {
                                mBundle.putInt("roomId", Integer.parseInt(bean.getRoomId()));
                                openActivity(RoomActivity.class, mBundle, PendingUtils.PendingType.MOVE);
                            } else {
                                showToast("该直播间可能已经关闭！");
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * One banner page: createView makes a stretched ImageView, and UpdateUI loads the item's logo
     * into it through Glide with the application context, showing a placeholder drawable on error.
     */
    class BannerImageHolderView implements SimpleHolder<NewsBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, NewsBean data) {

            Glide.with(context.getApplicationContext()).load(data.getLogo()).
                    error(R.drawable.adv_big_no_image).into(imageView);


        }
    }

    /**
     * Sets the first-page cursor: catalog ids of 1000000 and above page from 1, smaller ones use
     * an ID cursor starting at 0. A non-numeric id throws NumberFormatException.
     */
    private void setNewsId(String catalogId) {
        if (Integer.parseInt(catalogId) >= 1000000) {
            newsId = 1;
        } else {
            newsId = 0;
        }
    }

    /**
     * Returns whether the 0-based row index has a configured style slot and stores that slot in
     * position, or 0 when none matches; e.g. with pos = {3, 7}, index 6 matches slot 1 and index 4
     * matches nothing.
     */
    private boolean isExist(int index) {
        boolean isExist = false;
        position = 0;
        // The first matching slot wins, so duplicate positions in the config resolve to the
        // earlier entry.
        for (int i = 0; i < pos.length; i++) {
            if (pos[i] == index + 1) {
                isExist = true;
                position = i;
                break;
            }
        }
        return isExist;
    }
}
