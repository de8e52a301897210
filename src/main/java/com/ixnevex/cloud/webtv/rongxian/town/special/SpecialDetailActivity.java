/*
 * Shows a town's special topic: a list header holding a one-image banner and a flow of section
 * tags, above a list of sections. onCreate reads the serialized town from the intent and creates
 * and starts the presenter. init, the view's setup callback, wires the views and requests the
 * middle data by the town id. setMid joins the section ids into mSections, builds the tag titles,
 * attaches the header and requests the bottom list with that string. setBottom then hands both the
 * sections and the titles to the adapter. Pull-to-refresh detaches the header and clears mSections
 * before repeating the middle request.
 */
package com.ixnevex.cloud.webtv.rongxian.town.special;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.qinanyu.bannerview.holder.SimpleHolderCreator;
import com.qinanyu.bannerview.view.SimpleBannerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.SpecialBean;
import com.ixnevex.cloud.webtv.rongxian.entity.TownBean;
import com.ixnevex.cloud.webtv.rongxian.utils.ActivityUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SpecialDetailActivity extends BaseActivity implements SpecialContract.SpecialView {
    private SpecialContract.SpecialPresenter mPresenter;
    /**
     * True only while a finger drags the list; onScroll changes the to-top button only then.
     */
    private boolean scrollFlag = false;
    /**
     * First visible position seen at the last direction change, compared in onScroll to tell
     * scroll direction.
     */
    private int lastVisibleItemPosition = 0;
    private SpecialListAdapter mAdapter;
    private View mHeader;
    private ActivityUtils activityUtils;
    private TagFlowLayout specialFlowLayout;
    private List<String> titleList;
    /**
     * Comma-joined ids of the middle items, appended to in setMid and sent as the bottom request's
     * argument.
     */
    private String mSections = "";
    /**
     * Town from the intent; its id drives every middle request, and it is the banner's only page.
     */
    private TownBean mBean;
    private String mTitle;

    @BindView(R.id.title)
    TextView specialTitlebar;
    @BindView(R.id.special_list)
    ListView specialList;
    @BindView(R.id.special_fresh)
    SmartRefreshLayout specialFresh;
    @BindView(R.id.special_layout)
    LoadingLayout specialLayout;
    @BindView(R.id.home_to_top)
    ImageView homeToTop;
    private SimpleBannerView specialBanner;
    /**
     * Banner pages; init adds only mBean, so the banner shows a single image.
     */
    private List<TownBean> picList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_detail);
        // From KitKat on, the status bar is made translucent so the layout can sit beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // From M on, content is laid out under the status bar, and status bar icons are drawn dark
        // for a light background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must come before the presenter starts, since init uses the bound views.
        ButterKnife.bind(this);
        // The intent must carry a TownBean under "town"; if it has no extras at all, getExtras()
        // returns null and this line throws.
        mBean = (TownBean) getIntent().getExtras().getSerializable("town");
        mPresenter = new SpecialPresenter(this);
        mPresenter.start();
    }

    @Override
    public void init() {
        specialLayout.showLoading();
        activityUtils = new ActivityUtils(this);
        if (StringUtils.isEmpty(mBean.getName())) {
            mTitle = "";
        } else {
            mTitle = mBean.getName();
        }
        specialTitlebar.setText(mTitle);
        // Inflated once with no parent; the same header view is attached in setMid and detached on
        // refresh.
        mHeader = LayoutInflater.from(this).inflate(R.layout.item_special_header, null);
        specialFlowLayout = (TagFlowLayout) mHeader.findViewById(R.id.special_flowlayout);//顶部标签FLOW
        specialBanner = (SimpleBannerView) mHeader.findViewById(R.id.special_banner);
        specialFresh.setRefreshHeader(new MaterialHeader(this));
        specialFresh.setDisableContentWhenRefresh(true);//是否在外面刷新时不允许操作内容
        specialFresh.setEnableLoadmore(false);
        mAdapter = new SpecialListAdapter(this);
        specialList.setAdapter(mAdapter);

        // Position 0 is the header when it is attached, so a tap returns to the very top and hides
        // the button.
        homeToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                specialList.setSelection(0);
                homeToTop.setVisibility(View.GONE);
            }
        });

        specialList.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastNum;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Only a finger drag turns tracking on; a fling turns it off, so direction
                    // changes during a fling leave the button as it is.
                    case SCROLL_STATE_TOUCH_SCROLL:
                        scrollFlag = true;
                        break;
                    case SCROLL_STATE_FLING:
                        scrollFlag = false;
                        break;
                    // getChildAt takes an index among the visible children, while lastNum is an
                    // adapter position. For example, with rows 5–9 on screen there are five
                    // children, getChildAt(9) returns null and the button shows. With rows 0–4 on
                    // screen, getChildAt(4) exists and the button is left alone.
                    case SCROLL_STATE_IDLE:
                        scrollFlag = false;
                        // 停止滚动时根据可见项决定是否显示置顶按钮
                        try {
                            View mView = specialList.getChildAt(0);
                            if (mView != null) {
                                lastNum = specialList.getLastVisiblePosition();
                                Log.i("@@@", "" + lastNum);
                                View lastView = specialList.getChildAt(lastNum);
                                if (lastView == null) {
                                    homeToTop.setVisibility(View.VISIBLE);
                                }
                            } else {
                                View lastView = specialList.getChildAt(lastNum);
                                if (lastView == null) {
                                    homeToTop.setVisibility(View.VISIBLE);
                                }
                            }

                        } catch (Exception e) {
                            homeToTop.setVisibility(View.GONE);
                        }
                        // Whatever the checks above decided, the button is hidden when the first
                        // row is at the top.
                        if ((specialList.getFirstVisiblePosition() == 0)) {
                            homeToTop.setVisibility(View.GONE);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollFlag) {
                    //当前界面最后一个可见尾部距离屏幕顶部的距离
                    if (ActivityUtils.getScreenViewBottomHeight(specialList) >= activityUtils.getScreenHeight()) {
                        if (firstVisibleItem > lastVisibleItemPosition) {
                            // scrolling to bottom
                            homeToTop.setVisibility(View.VISIBLE);
                            lastVisibleItemPosition = firstVisibleItem;
                        } else if (firstVisibleItem < lastVisibleItemPosition) {
                            // scrolling to top
                            homeToTop.setVisibility(View.GONE);
                            lastVisibleItemPosition = firstVisibleItem;
                        }
                    }
                }
            }
        });

        //获取到二级数据
        mPresenter.getMiddle(mBean.getId());

        // Taps on the error state and on the empty state both show the loader and repeat the
        // middle request.
        specialLayout.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                specialLayout.showLoading();
                mPresenter.getMiddle(mBean.getId());
            }
        });

        specialLayout.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                specialLayout.showLoading();
                mPresenter.getMiddle(mBean.getId());
            }
        });

        specialFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // setMid adds the header again, so it is taken off first. mSections is reset
                // because setMid appends to it.
                if (mHeader != null) {
                    specialList.removeHeaderView(mHeader);
                }
                mSections = "";
                mPresenter.getMiddle(mBean.getId());
            }
        });

        //广告
        picList.add(mBean);
        // The banner does not loop, hides its titles and shows its page indicator at the right.
        specialBanner.setPages(new SimpleHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new BannerImageHolderView();
                    }
                }, picList)
                .setBannerBackground(R.color.Transparent)  //Banner区域的背景
                .hideBannerTitle(true) //隐藏banner标题
                .setCanLoop(false)
                .hideBannerTitle(true)
                .setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, null)
                .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }

    //动态加载FLOW
    @Override
    public void setMid(List<TownBean> beanList) {
        // Ends the pull-to-refresh spinner, whether or not a refresh started the request.
        specialFresh.finishRefresh();
        // Appends ids without a trailing comma: ids 3, 7 and 9 give "3,7,9". An empty list leaves
        // mSections as it was.
        for (int i = 0; i < beanList.size(); i++) {
            if (i == (beanList.size() - 1)) {
                mSections += beanList.get(i).getId();
            } else {
                mSections += beanList.get(i).getId() + ",";
            }
        }

        // Rebuilt on each call in beanList order. setBottom passes it to the adapter, so setBottom
        // relies on setMid having run first.
        titleList = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            titleList.add(beanList.get(i).getName());
        }

        specialFlowLayout.setAdapter(new TagAdapter<String>(titleList) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                // The flow layout is passed as parent without attaching, so the tag layout's
                // params apply.
                TextView tv = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_special_grid, specialFlowLayout, false);
                tv.setText(titleList.get(position));
                return tv;
            }
        });

        specialFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The header occupies list position 0, so the tag at index i selects row i + 1;
                // tag 0 selects row 1.
                specialList.setSelection(position + 1);
                return true;
            }
        });

        Log.i("@@@专题顶部", mSections);
        // The header is attached once the tags are built; the bottom request then uses the
        // finished mSections.
        specialList.addHeaderView(mHeader);
        mPresenter.getBottom(mSections);
    }

    @Override
    public void setMidError(String msg) {
        specialFresh.finishRefresh();
        //消息为"0"时作为无内容处理
        if (msg.equalsIgnoreCase("0")) {
            specialLayout.showEmpty("暂无任何内容，点击刷新试试看！");
        } else {
            specialLayout.showState(msg);
        }
    }

    @Override
    public void setBottom(List<SpecialBean> beanList) {
        // Swaps the loader for the list and gives the adapter the sections together with the tag
        // titles from setMid.
        specialLayout.showContent();
        mAdapter.setmList(beanList);
        mAdapter.setTitleList(titleList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setBottomError(String msg) {
        // A bottom failure shows the content and only toasts, so the header tags stay usable.
        specialLayout.showContent();
        // Same "0" convention as setMidError, but reported only as a toast.
        if (msg.equalsIgnoreCase("0")) {
            showToast("暂无内容,下拉刷新看看！");
        } else {
            showToast(msg);
        }
    }

    @Override
    public void setPresenter(SpecialContract.SpecialPresenter presenter) {

    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * Banner page holder: createView makes one ImageView per page, and UpdateUI fills it.
     */
    class BannerImageHolderView implements com.qinanyu.bannerview.holder.SimpleHolder<TownBean> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches the logo to fill the whole banner area.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, TownBean data) {
            // Glide is bound to the application context, so the load follows the application's
            // lifecycle rather than the activity's. Placeholder and error use the same drawable.
            Glide.with(context.getApplicationContext()).load(data.getLogo()).error(R.drawable.adv_big_no_image).placeholder(R.drawable.adv_big_no_image).into(imageView);
        }
    }
}
