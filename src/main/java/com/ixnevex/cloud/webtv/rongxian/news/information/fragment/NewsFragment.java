/*
 * Shows one section's news as a pull-to-refresh, paged list, with an optional banner of the first
 * items and ads mixed into the list. When the fragment first becomes visible with no data it asks
 * the presenter for the banner count, and showHead caps that count and requests the first page.
 * setNewsData gives each item its styles and, when a section ID is set, asks for ads; the list
 * itself is then built by setAdvSuccess, by setAdvError, or at once when there is no section.
 * Load-more pages go through setMoreData, which rebuilds the whole mixed list. The list builders
 * share mTmpNews (body items), mixList (display order, used for clicks), mList (adapter data) and
 * the ad cursor index.
 */
package com.ixnevex.cloud.webtv.rongxian.news.information.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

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
import com.ixnevex.cloud.webtv.rongxian.base.ViewPageFragment;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.AdvHomeBean;
import com.ixnevex.cloud.webtv.rongxian.entity.AdvertiseBean;
import com.ixnevex.cloud.webtv.rongxian.entity.MixListBean;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsBean;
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
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.umeng.analytics.MobclickAgent;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NewsFragment extends ViewPageFragment implements NewsFragmentContract.View {

    /**
     * "0" marks the first page; setNewsData checks it to decide whether the banner items must be
     * skipped when styling.
     */
    private String newsId = "0";
    /**
     * Set only through newInstance; when it is empty, setNewsData builds the list without asking
     * for ads.
     */
    private String sectionId;

    @BindView(R.id.news_refresh)
    SmartRefreshLayout mNewsRefresh;
    @BindView(R.id.news_fragment_lv)
    ListView mNewsListView;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;              //加载状态View

    /**
     * The first headNum items, moved out of mTmpNews by initHeader; banner clicks index into it in
     * page order.
     */
    private List<NewsBean> mHeaderList;
    private SimpleBannerView mHeaderBanner;
    private View mNewsHeaderView;
    private NewsFragmentPresenter mPresenter;
    /**
     * Copy of the latest first-page result; it stays null until data arrives, which
     * onFragmentVisibleChange uses to trigger the first load.
     */
    private List<NewsBean> mNewsList;
    private MultiItemTypeAdapter mAdapter;
    /**
     * Items shown in the list body after the banner items are removed; each load-more page is
     * appended here.
     */
    private List<NewsBean> mTmpNews;
    /**
     * News entries tagged "1" and ad entries tagged "2", in display order; the item click handler
     * reads from this list.
     */
    private List<MixListBean> mixList = new ArrayList<>();
    /**
     * The adapter's backing list, refilled from mixList after every build and cleared on
     * pull-to-refresh.
     */
    private List<MixListBean> mList = new ArrayList<>();

    /**
     * Next entry of totalAdv to use for an ad slot; it advances once per slot and is reset on
     * refresh and load-more.
     */
    private int index = 0;
    private ActivityUtils activityUtils;
    /**
     * Banner item count, capped in showHead; 0 means no header is built.
     */
    private int headNum;
    private Bundle bundle;
    private Intent intent;


    /**
     * The section ID is set on the new instance before it is returned, so it is in place before
     * init or any request runs.
     */
    public static NewsFragment newInstance(String sectionId) {
        NewsFragment fragment = new NewsFragment();
        fragment.setSectionId(sectionId);
        return fragment;
    }

    private void setSectionId(String catalogId) {
        this.sectionId = catalogId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is inflated and bound only once and then reused. init still runs on every call,
        // so the adapter and listeners are created again each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_news, container, false);
            ButterKnife.bind(this, rootView);
        }

        init();
        //缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void init() {

        //初始化点播布局样式
        if (MyConfig.globalStyle) {
            // In global style mode entry 0 of styleBeanList is skipped, so pos has one slot fewer.
            // Entries with position 0 leave their slot at 0. Example: positions [a, 3, 0, 7] give
            // pos {3, 0, 7}.
            if (MyConfig.styleBeanList.size() > 0) {
                pos = new int[MyConfig.styleBeanList.size() - 1];
                for (int i = 1; i < MyConfig.styleBeanList.size(); i++) {
                    if (MyConfig.styleBeanList.get(i).getPosition() != 0) {
                        pos[i - 1] = MyConfig.styleBeanList.get(i).getPosition();
                    }
                }
            }
        } else {
            // Non-global mode copies every entry's position, so slot i lines up directly with
            // styleBeanList entry i.
            if (MyConfig.styleBeanList != null) {
                if (MyConfig.styleBeanList.size() > 0) {
                    pos = new int[MyConfig.styleBeanList.size()];
                    for (int i = 0; i < MyConfig.styleBeanList.size(); i++) {
                        pos[i] = MyConfig.styleBeanList.get(i).getPosition();
                    }
                }
            }
        }

        // The adapter is bound to mList. Each MixListBean is drawn by whichever registered
        // delegate claims it, so the news and ad row layouts all share one ListView.
        mAdapter = new MultiItemTypeAdapter<>(getContext(), mList);
        mAdapter.addItemViewDelegate(new AdvCommonItemDelegete(getContext()));
        mAdapter.addItemViewDelegate(new AdvGroupItemDelegete(getContext()));
        mAdapter.addItemViewDelegate(new AdvLargeItemDelegete(getContext()));
        mAdapter.addItemViewDelegate(new CatchNewsItemDelegete(getContext()));
        mAdapter.addItemViewDelegate(new CatchNoPicItemDelegete(getContext()));
        mAdapter.addItemViewDelegate(new CommonCardItemDelegete(getContext()));
        mAdapter.addItemViewDelegate(new CommonLeftItemDelegete(getContext()));
        mAdapter.addItemViewDelegate(new CommonLargeItemDelegete(getContext()));
        mAdapter.addItemViewDelegate(new LiveItemDelegete(getContext()));
        mAdapter.addItemViewDelegate(new NoPictureItemDelegete(getContext()));
        mAdapter.addItemViewDelegate(new PictureItemDelegete(getContext()));
        mAdapter.addItemViewDelegate(new TitleNewsItemDelegete(getContext()));
        mAdapter.addItemViewDelegate(new VideoLargeItemDelegete(getContext()));
        mAdapter.addItemViewDelegate(new VideoLeftItemDelegete(getContext()));
        mAdapter.addItemViewDelegate(new VideoRightItemDelegete(getContext()));
        mNewsListView.setAdapter(mAdapter);

        mPresenter = new NewsFragmentPresenter(this);
        activityUtils = new ActivityUtils(getActivity());
        // Touches on the list are blocked while refreshing or loading, so a tap cannot land while
        // mList and mixList are being rebuilt.
        mNewsRefresh.setEnableLoadmore(true);
        mNewsRefresh.setDragRate(0.6f);
        mNewsRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        mNewsRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        mNewsRefresh.setDisableContentWhenRefresh(true);
        mNewsRefresh.setDisableContentWhenLoading(true);

        mNewsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MixListBean mBean;
                // While the header view is in the list it takes position 0, so positions are
                // shifted back by one to match mixList.
                if (mNewsListView.getHeaderViewsCount() > 0) {
                    mBean = mixList.get(i - 1);
                } else {
                    mBean = mixList.get(i);
                }
                // Type "1" entries carry a NewsBean and open by news type. Any other type is
                // treated as an ad and passed whole to LinkActivity under "advertise".
                if (mBean.getType().equals("1")) {
                    //点击新闻列表
                    opendNewsDeatil(mBean.getNewsbean());
                } else {
                    Intent intent = new Intent(getActivity(), LinkActivity.class);
                    bundle = new Bundle();
                    bundle.putSerializable("advertise", mBean.getAdvbean());
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }

            }
        });

        mNewsRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh resets the page cursor and the ad cursor and empties the visible list
                // before asking for the first page again.
                index = 0;
                newsId = "0";
                mList.clear();
                mAdapter.notifyDataSetChanged();
                mPresenter.getRefreshData(newsId, sectionId);
            }
        });

        mNewsRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The ad cursor restarts because setMoreData rebuilds mixList from all of mTmpNews
                // and hands out ad slots from the first group again.
                index = 0;
                // The ID of the last loaded news item is the cursor for the next page. When
                // mTmpNews holds no data yet, loading more ends without a request.
                if (mTmpNews == null || mTmpNews.isEmpty()) {
                    mNewsRefresh.finishLoadmore();
                    return;
                }
                newsId = mTmpNews.get(mTmpNews.size() - 1).getID();
                //获取更多数据
                mPresenter.getMoreData(newsId, sectionId);
            }
        });

        mLoadingLayout.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry asks for page "0" directly and leaves newsId unchanged.
                mLoadingLayout.showLoading();
                mPresenter.getRefreshData("0", sectionId);
            }
        });
    }

    /**
     * Needs mNewsList to be set. A banner is built only when there are more items than headNum.
     * Example: 10 items with headNum 3 put 3 in the banner and leave 7 in the body. With 3 or
     * fewer items there is no header, and all items stay in the body.
     */
    private void initHeader() {
        mTmpNews = new ArrayList<>();
        mTmpNews.addAll(mNewsList);

        if (mTmpNews.size() > headNum) {
            mHeaderList = new ArrayList<>();
            List<String> titleNames = new ArrayList<>();
            for (int i = 0; i < headNum; i++) {
                // The front item is taken and then removed, so each pass moves the next item into
                // the banner.
                mHeaderList.add(mTmpNews.get(0));
                titleNames.add(mTmpNews.get(0).getTitle());
                mTmpNews.remove(0);
            }

            String[] titleStrings = new String[titleNames.size()];
            titleNames.toArray(titleStrings);

            // inflater布局作为头部，绑定控件
            mNewsHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.header_new_list, null);
            mHeaderBanner = (SimpleBannerView) mNewsHeaderView.findViewById(R.id.news_bannerview);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeaderBanner.getLayoutParams();
            // The banner height is half the screen width in integer pixels, so a 1080-pixel-wide
            // screen gives 540.
            params.height = activityUtils.getScreenWidth() / 2 * 1;
            mHeaderBanner.setLayoutParams(params);

            // With a single banner item, looping is turned off and its title is shown as a text
            // banner.
            if (titleStrings.length == 1) {
                mHeaderBanner.setCanLoop(false);
                mHeaderBanner.setTextBanner(titleStrings[0]);
            }
            // Each page gets its own image holder. Pages turn every 3000 ms, and the titles are
            // passed with the indicator drawables.
            mHeaderBanner.setPages(new SimpleHolderCreator() {
                @Override
                public Object createHolder() {
                    return new BannerImageHolderView();
                }
            }, mHeaderList).startTurning(3000)
                    .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                    .setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, titleStrings);
            mHeaderBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    NewsBean bean = mHeaderList.get(position);
                    opendNewsDeatil(bean);
                }
            });
            // Once added, the header takes list position 0 and shifts every row by one.
            mNewsListView.addHeaderView(mNewsHeaderView);
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Only the first visible moment without data starts the load chain; later visibility
        // changes keep the current list.
        if (isVisible&&mNewsList==null) {
            //加载头布局的数据
            mPresenter.getHeadData(sectionId);
        }
    }

    /**
     * Builds one full-stretch ImageView for each banner page and loads the item's logo into it.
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
            // Glide is given the application context, so the request follows the application's
            // lifecycle rather than this fragment's. The same drawable serves as placeholder and
            // error image.
            Glide.with(context.getApplicationContext()).load(data.getLogo())
                    .error(R.drawable.adv_big_no_image)
                    .placeholder(R.drawable.adv_big_no_image)
                    .into(imageView);
        }
    }

    /**
     * Maps a news type to a target screen and its extras. Unknown types return without navigating.
     * Types "1" and "5" also write the catalog ID into the shared MyConfig.CatalogId.
     */
    private void opendNewsDeatil(NewsBean bean) {

        bundle = new Bundle();
        switch (bean.getType()) {
            case "1":        //普通点播
                MyConfig.CatalogId = bean.getCatalogID();
                intent = new Intent(getActivity(), CommonActivity.class);
                bundle.putString("general", bean.getID());
                break;
            case "2":       //图集
                intent = new Intent(getActivity(), NewsPhotoActivity.class);
                bundle.putString("picture", bean.getID());
                bundle.putString("catalogId", bean.getCatalogID());
                break;
            case "3":        //直播,视频直播
                intent = new Intent(getActivity(), OtherLiveActivity.class);
                bundle.putSerializable("otherlive", bean);
                break;
            case "4":         //三方连接
                intent = new Intent(getActivity(), LinkActivity.class);
                bundle.putString("title", bean.getTitle());
                bundle.putString("adv", bean.getRedirectURL());
                bundle.putString("id", bean.getID());
                break;
            case "5":      //视频点播
                intent = new Intent(getActivity(), NewVideoNewsActivity.class);
                MyConfig.CatalogId = bean.getCatalogID();
                bundle.putString("video", bean.getID());
                break;
            case "6":      //音频直播,图文直播
                intent = new Intent(getActivity(), OtherLiveActivity.class);
                bundle.putSerializable("otherlive", bean);
                break;
            case "7":
                intent = new Intent(getActivity(), LinkActivity.class);
                bundle.putString("adv", bean.getRedirectURL());
                bundle.putString("title", bean.getTitle());
                break;

            case "8":
                intent = new Intent(getActivity(), RoomActivity.class);
                // A room ID is required. Without one a toast is shown and nothing opens; otherwise
                // the ID is parsed and passed as an int.
                if (StringUtils.isNotEmpty(bean.getRoomId())) {
                    bundle.putInt("roomId", Integer.parseInt(bean.getRoomId()));
                } else {
                    Toast.makeText(getActivity(), "该直播间可能已经关闭！", Toast.LENGTH_SHORT).show();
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
        // This is reached only after a case has assigned intent and filled bundle.
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void setNewsData(final List<NewsBean> newsList) {
        //判断是否有头数据
        if (newsId.equalsIgnoreCase("0") && headNum != 0) {
            // On the first page with a banner, styling starts after the banner items, and style
            // positions count from the first body item. Example: with headNum 2 and pos {3}, item
            // 4 checks isExist(2), which matches pos value 3.
            for (int i = headNum; i < newsList.size(); i++) {
                // isExist sets position as a side effect. In global mode one is added, because pos
                // skipped styleBeanList entry 0.
                if (isExist(i - headNum)) {        //判断加载样式在styleBeanList是否存在
                    if (MyConfig.globalStyle) {
                        position++;
                    }
                    newsList.get(i).setCommonStyle(MyConfig.styleBeanList.get(position).getCommonStyle());
                    newsList.get(i).setVideoStyle(MyConfig.styleBeanList.get(position).getVideoStyle());
                } else {
                    // Items whose place has no configured style get the global common and video
                    // styles.
                    newsList.get(i).setCommonStyle(MyConfig.globalCommon);
                    newsList.get(i).setVideoStyle(MyConfig.globalVideo);
                }
            }

        } else {
            for (int j = 0; j < newsList.size(); j++) {
                if (isExist(j)) {        //判断加载样式在styleBeanList是否存在
                    if (MyConfig.globalStyle) {
                        position++;
                    }
                    newsList.get(j).setCommonStyle(MyConfig.styleBeanList.get(position).getCommonStyle());
                    newsList.get(j).setVideoStyle(MyConfig.styleBeanList.get(position).getVideoStyle());
                } else {
                    newsList.get(j).setCommonStyle(MyConfig.globalCommon);
                    newsList.get(j).setVideoStyle(MyConfig.globalVideo);
                }
            }

        }


        // mNewsList is replaced by a copy, so later banner extraction does not change the
        // presenter's list.
        mixList.clear();
        mNewsList = new ArrayList<NewsBean>();
        mNewsList.addAll(newsList);
        // With a section, the list is built only after the ad request answers, through
        // setAdvSuccess or setAdvError; without one it is built here with no ads.
        if (StringUtils.isNotEmpty(sectionId)) {
            mPresenter.getAdvData(sectionId);
        } else {

            // The old header is removed before initHeader may add a new one, so repeated refreshes
            // do not stack headers.
            if (mNewsHeaderView != null) {              //判断headerView是否为空并移除
                mNewsListView.removeHeaderView(mNewsHeaderView);
            }

            mLoadingLayout.showContent();
            if (headNum != 0) {
                initHeader();
            } else {
                mTmpNews = new ArrayList<NewsBean>();
                mTmpNews.addAll(mNewsList);
            }
            for (int i = 0; i < mTmpNews.size(); i++) {
                mixList.add(new MixListBean(mTmpNews.get(i), "1"));

            }
            mList.clear();
            mList.addAll(mixList);
            mAdapter.notifyDataSetChanged();
            mNewsRefresh.finishRefresh();
        }

    }

    @Override
    public void showEmityView() {
        mLoadingLayout.showEmpty();
    }

    @Override
    public void showErrorView() {
        // A tap on this state view runs the retry listener set in init.
        mLoadingLayout.showState("加载错误，点击重试。。");
    }

    @Override
    public void showPre() {
        mLoadingLayout.showLoading();
    }

    /**
     * Styles the new page with indexes counted from 0 within that page, not from the items already
     * loaded.
     */
    @Override
    public void setMoreData(List<NewsBean> newsList) {
        for (int i = 0; i < newsList.size(); i++) {
            if (isExist(i)) {        //判断加载样式在styleBeanList是否存在
                if (MyConfig.globalStyle) {
                    position++;
                }
                newsList.get(i).setCommonStyle(MyConfig.styleBeanList.get(position).getCommonStyle());
                newsList.get(i).setVideoStyle(MyConfig.styleBeanList.get(position).getVideoStyle());
            } else {
                newsList.get(i).setCommonStyle(MyConfig.globalCommon);
                newsList.get(i).setVideoStyle(MyConfig.globalVideo);
            }
        }
        mixList.clear();
        // The page is appended to the body, and the whole mixed list is rebuilt from the start.
        mTmpNews.addAll(newsList);
        for (int i = 0; i < mTmpNews.size(); i++) {
            mixList.add(new MixListBean(mTmpNews.get(i), "1"));
            // An ad slot follows every fourth news item. Each slot takes one random ad from the
            // next group in totalAdv, and slots stop once the groups run out. Example: 10 items
            // and 2 groups give ads after items 4 and 8.
            if ((i + 1) % 4 == 0 && totalAdv.size() > 0) {
                if (index < totalAdv.size()) {
                    advLeftList = totalAdv.get(index).getAdvertise();
                    index++;
                    if (advLeftList.size() > 0) {
                        Random rand = new Random();
                        int rdNum = rand.nextInt(advLeftList.size());
                        // An ad with an empty type is skipped, but its group is still used up
                        // because index already advanced.
                        if (StringUtils.isNotEmpty(advLeftList.get(rdNum).getType())) {
                            mixList.add(new MixListBean(advLeftList.get(rdNum), "2"));
                        }

                    }
                }
            }
        }
        mList.clear();
        mList.addAll(mixList);
        mAdapter.notifyDataSetChanged();
        // The adapter is refreshed before the load-more indicator is closed.
        mNewsRefresh.finishLoadmore();
    }


    @Override
    public void showHead(int num) {
        // The banner count is capped at the configured maximum; for example, 5 with a maximum of 3
        // gives 3.
        if (num <= MyConfig.sectionBannerNum) {
            headNum = num;
        } else {
            headNum = MyConfig.sectionBannerNum;
        }
        // Always requests the first page, whose answer arrives in setNewsData.
        mPresenter.getNewsData("0", sectionId);
    }

    /**
     * Builds the list the same way as setAdvSuccess but without ads. mixList was already cleared
     * in setNewsData before the ad request.
     */
    @Override
    public void setAdvError() {
        if (mNewsHeaderView != null) {              //判断headerView是否为空并移除
            mNewsListView.removeHeaderView(mNewsHeaderView);
        }
        mLoadingLayout.showContent();
        if (headNum != 0) {
            initHeader();
        } else {
            mTmpNews = new ArrayList<NewsBean>();
            mTmpNews.addAll(mNewsList);
        }
        for (int i = 0; i < mTmpNews.size(); i++) {
            mixList.add(new MixListBean(mTmpNews.get(i), "1"));
        }
        mList.clear();
        mList.addAll(mixList);
        mAdapter.notifyDataSetChanged();
        mNewsRefresh.finishRefresh();
    }

    /**
     * advLeftList holds the ad group picked for the current slot. totalAdv holds the groups from
     * the last successful ad request, which setMoreData reuses; it stays empty until then.
     */
    private List<AdvertiseBean> advLeftList = new ArrayList<>();
    private List<AdvHomeBean> totalAdv = new ArrayList<>();

    @Override
    public void setAdvSuccess(List<AdvHomeBean> beanList) {
        // The groups are stored so that later load-more pages can place ads the same way.
        totalAdv = beanList;
        if (mNewsHeaderView != null) {              //判断headerView是否为空并移除
            mNewsListView.removeHeaderView(mNewsHeaderView);
        }
        mLoadingLayout.showContent();
        if (headNum != 0) {
            initHeader();
        } else {
            mTmpNews = new ArrayList<NewsBean>();
            mTmpNews.addAll(mNewsList);
        }
        for (int i = 0; i < mTmpNews.size(); i++) {
            mixList.add(new MixListBean(mTmpNews.get(i), "1"));
            // The same four-item spacing and group-per-slot rule as setMoreData, starting from the
            // current index.
            if ((i + 1) % 4 == 0 && beanList.size() > 0) {
                if (index < beanList.size()) {
                    advLeftList = beanList.get(index).getAdvertise();
                    index++;
                    if (advLeftList.size() > 0) {
                        Random rand = new Random();
                        int rdNum = rand.nextInt(advLeftList.size());
                        if (StringUtils.isNotEmpty(advLeftList.get(rdNum).getType())) {
                            mixList.add(new MixListBean(advLeftList.get(rdNum), "2"));
                        }
                    }
                }
            }
        }

        mList.clear();
        mList.addAll(mixList);

        mAdapter.notifyDataSetChanged();
        mNewsRefresh.finishRefresh();
    }

    /**
     * Left empty; init creates the presenter and passes this view to it.
     */
    @Override
    public void setPresenter(NewsFragmentContract.Presenter presenter) {

    }

    @Override
    public void showMessage(String msg) {
        // Both indicators are finished so that neither a refresh nor a load-more stays spinning
        // after a message.
        mNewsRefresh.finishLoadmore();
        mNewsRefresh.finishRefresh();
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name, so the time on this
        // page is counted.
        MobclickAgent.onPageStart("电商子栏目");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("电商子栏目");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Written by each isExist call: the index of the matching pos slot, or 0 when nothing matches.
     */
    private int position;
    /**
     * Configured style positions, 1-based. It stays null when styleBeanList is empty, or, outside
     * global mode, null.
     */
    private int[] pos;

    /**
     * index is 0-based and pos values are 1-based. Example: pos {3, 0, 7} with index 6 matches
     * slot 2, so position becomes 2. A 0 slot never matches. A null pos raises an exception that
     * is caught, so the result is false.
     */
    private boolean isExist(int index) {
        boolean flag = false;
        position = 0;
        try {

            for (int i = 0; i < pos.length; i++) {
                if (pos[i] == index + 1) {
                    flag = true;
                    position = i;
                    return flag;
                }
            }
        } catch (Exception e) {
        }
        return flag;
    }

}
