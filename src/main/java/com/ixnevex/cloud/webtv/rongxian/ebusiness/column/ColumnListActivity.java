/*
 * Shows a pull-to-refresh, paged list of NewsBean items for one section, with an optional image
 * carousel as the list header. onCreate builds the presenter, and the presenter's start() calls
 * back into init(). init() wires up the UI and asks for the top-item count. Each count reply,
 * through headSuccess or headError, fixes headNum and then requests a page keyed by newsId.
 * showSuccess appends that page to newsBeanList, puts the first headNum items in the carousel and
 * the rest in the list, and stores the last listed item's ID as the next newsId.
 */
package com.ixnevex.cloud.webtv.rongxian.ebusiness.column;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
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
import com.ixnevex.cloud.webtv.rongxian.ebusiness.detail.ColumnDetaiActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsBean;
import com.ixnevex.cloud.webtv.rongxian.utils.ActivityUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ColumnListActivity extends BaseActivity implements ColumnContract.ColumnView {
    @BindView(R.id.title)
    TextView columnTitlebar;
    @BindView(R.id.column_lv)
    ListView columnLv;
    @BindView(R.id.column_refresh)
    SmartRefreshLayout columnRefresh;
    @BindView(R.id.column_layout)
    LoadingLayout columnLayout;

    /**
     * newsId is the paging cursor sent with the list request. "0" asks for the first page, and
     * refresh resets it to "0".
     */
    private String id, mTitle, newsId = "0";
    private ColumnPresenter mPresenter;
    private SimpleBannerView mHeaderBanner;
    private View mHeaderView;
    /**
     * Holds the carousel items so that a carousel click position can be mapped back to its bean.
     */
    private List<NewsBean> mHeadList;
    /**
     * newsBeanList collects every item loaded across pages. newslist is what the adapter and row
     * clicks use: either the same list, or a copy without the carousel items.
     */
    private List<NewsBean> newslist, newsBeanList = new ArrayList<>();
    private ColumnAdapter mAdapter;
    private Bundle mBundle;
    /**
     * Number of leading items shown in the carousel, capped at MyConfig.sectionBannerNum. A value
     * of 0 means no carousel.
     */
    private int headNum;
    private ActivityUtils activityUtils;

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void setPresenter(ColumnContract.ColumnPresenter presenter) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column);
        // 设置状态栏颜色
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));

            // 浅色状态栏，使用深色图标
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);
        mPresenter = new ColumnPresenter(this);
        activityUtils = new ActivityUtils(ColumnListActivity.this);
        mAdapter = new ColumnAdapter(this);
        columnLv.setAdapter(mAdapter);
        // The intent must carry extras with a "lifeId" string, because every request uses it as
        // the section id.
        id = getIntent().getExtras().getString("lifeId");
        mTitle = getTitleName(id);
        // start() calls back into init(), so the presenter, adapter and id must already be set
        // before this line.
        mPresenter.start();
    }

    @Override
    public void init() {
        columnLayout.showLoading();// 加载提示
        columnTitlebar.setText(getTitleName(id));
        columnRefresh.setEnableLoadmore(true);
        columnRefresh.setRefreshHeader(new MaterialHeader(this));
        columnRefresh.setRefreshFooter(new ClassicsFooter(this));
        columnLayout.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                columnLayout.showLoading();
                mPresenter.getLifeHeadNumHttpInvoke(id);
            }
        });

        mHeaderView = LayoutInflater.from(this).inflate(R.layout.header_new_list, null);
        mHeaderBanner = (SimpleBannerView) mHeaderView.findViewById(R.id.news_bannerview);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mHeaderBanner.getLayoutParams(); //取轮播控件当前的布局参数
        // On a screen 1080 pixels wide, the carousel gets 540 pixels of height.
        params.height = 1 * (activityUtils.getScreenWidth() / 2);// 轮播高度设为屏幕宽度的一半
        mHeaderBanner.setLayoutParams(params); //使设置好的布局参数应用到轮播控件

        columnRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh clears the cursor and the collected items, so the next page starts from
                // the beginning and the carousel split is rebuilt.
                newsId = "0";
                newsBeanList.clear();
                mAdapter.notifyDataSetChanged();
                mPresenter.getLifeHeadNumHttpInvoke(id);
            }
        });
        columnRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more keeps newsId and newsBeanList, so the next page is appended after the
                // last listed item.
                mPresenter.getLifeHeadNumHttpInvoke(id);
            }
        });

        columnLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mBundle = new Bundle();
                NewsBean mBean;
                // ListView counts header rows in position. With the carousel at row 0, a tap at
                // position 3 maps to newslist index 2.
                if (columnLv.getHeaderViewsCount() > 0) { // 有头条轮播的情况下
                    mBean = newslist.get(position - 1);
                } else {
                    mBean = newslist.get(position);
                }
                mBundle.putString("columntitle", mBean.getTitle());
                mBundle.putString("columnId", mBean.getID());
                openActivity(ColumnDetaiActivity.class, mBundle, PendingUtils.PendingType.MOVE);
            }
        });
        mPresenter.getLifeHeadNumHttpInvoke(id);
    }

    @Override
    public void headError() {
        // A failed count only drops the carousel; the list is still requested.
        headNum = 0;
        mPresenter.listHttpInvoke(id, newsId);
    }

    @Override
    public void headSuccess(int num) {
        // If sectionBannerNum is 5, a reply of 3 gives headNum 3 and a reply of 8 gives headNum 5.
        if (num <= MyConfig.sectionBannerNum) {
            headNum = num;
        } else {
            headNum = MyConfig.sectionBannerNum;
        }
        mPresenter.listHttpInvoke(id, newsId);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
        // The state message is clickable and retries through the listener set in init().
        columnLayout.showState("数据加载失败，点击重新加载！");
    }

    @Override
    public void showSuccess(List<NewsBean> beanList) {
        columnLayout.showContent();
        // Pages are appended, so the carousel split below is worked out again from all the items
        // loaded so far.
        newsBeanList.addAll(beanList);
        // The header is removed here and only re-added by initHeader when there are enough items.
        // This keeps a stale carousel from showing when headNum is 0.
        if (mHeaderView != null) {
            columnLv.removeHeaderView(mHeaderView);
        }
        if (headNum != 0) {
            initHeader();
        } else {
            newslist = newsBeanList;
            if (newslist != null && newslist.size() != 0) {
                // 取得最后一条的ID
                newsId = newslist.get(newslist.size() - 1).getID();
            } else {
                newsId = "0";
            }
        }
        mAdapter.setList(newslist);
        mAdapter.notifyDataSetChanged();
        // Both finish calls run on every success, so whichever indicator was active stops.
        columnRefresh.finishRefresh();
        columnRefresh.finishLoadmore();
    }

    /**
     * 头部轮播的图片
     */
    private void initHeader() {
        // The carousel needs strictly more items than headNum. With headNum 3 and exactly 3 items,
        // all 3 go to the plain list and no header is added.
        if (newsBeanList.size() > headNum) {
            List<String> sgLogoName;
            mHeadList = new ArrayList<>();
            newslist = new ArrayList<>();
            sgLogoName = new ArrayList<>();
            // 头条轮播图
            for (int i = 0; i < headNum; i++) {
                sgLogoName.add(newsBeanList.get(i).getTitle());
                mHeadList.add(newsBeanList.get(i));
            }
            // 列表图
            for (int i = headNum; i < newsBeanList.size(); i++) {
                newslist.add(newsBeanList.get(i));
            }
            // The array is sized to headNum, so toArray fills it in place; it holds one title per
            // carousel page and is passed to the page indicator.
            String[] listName = new String[headNum];
            sgLogoName.toArray(listName);
            // With a single title, the carousel stops looping and shows that title as text.
            if (listName.length == 1) {
                mHeaderBanner.setCanLoop(false);
                mHeaderBanner.setTextBanner(listName[0]);
            }
            mHeaderBanner.setPages(new SimpleHolderCreator() {
                @Override
                public Object createHolder() {
                    return new BannerImageHolderView();
                }
            }, mHeadList) // 网络数据
                    .startTurning(3000).setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT)// 指示器的方向
                    .setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, listName);  //设置page指示器
            // The header is removed again before it is added, so repeated pages never attach it
            // twice.
            if (mHeaderView != null) {
                columnLv.removeHeaderView(mHeaderView);
            }
            columnLv.addHeaderView(mHeaderView);
        } else {
            // Without a carousel, the list shares newsBeanList itself, so later appends show up in
            // the adapter too.
            newslist = newsBeanList;
        }

        // The cursor is the ID of the last plain-list item, and the next list request continues
        // after it.
        if (newslist != null && newslist.size() != 0) {
            // 取得最后一条的ID
            newsId = newslist.get(newslist.size() - 1).getID();
        } else {
            newsId = "0";
        }
        // The click position indexes mHeadList, which holds the same items in the same order as
        // the carousel pages.
        mHeaderBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                NewsBean mBean = mHeadList.get(position);
                mBundle = new Bundle();
                mBundle.putString("columntitle", mBean.getTitle());
                mBundle.putString("columnId", mBean.getID());
                openActivity(ColumnDetaiActivity.class, mBundle, PendingUtils.PendingType.MOVE);
            }
        });
    }

    /**
     * 广告图的Holder
     */
    class BannerImageHolderView implements com.qinanyu.bannerview.holder.SimpleHolder<NewsBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, NewsBean data) {
            Glide.with(context.getApplicationContext()).load(data.getLogo())
                    .error(R.drawable.adv_big_no_image)
                    .into(imageView);

        }
    }


    /**
     * Maps the three known section ids to titles and stores the result in mTitle. Any other id
     * leaves mTitle unchanged and returns it.
     */
    private String getTitleName(String id) {
        switch (id) {
            case "9836":
                mTitle = "好物";
                break;
            case "9837":
                mTitle = "好玩";
                break;
            case "9838":
                mTitle = "好价";
                break;
        }
        return mTitle;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page name is built from the section title, so onPageStart and onPageEnd
        // pair up under the same name.
        MobclickAgent.onPageStart("电商" + mTitle);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("电商" + mTitle);
        MobclickAgent.onPause(this);
    }
}
