/*
 * Shows a picture news item as a swipeable gallery of zoomable photos with a caption panel, and
 * wires the bottom edit bar to share, favourite and comment actions. initView reads the "picture"
 * and "catalogId" extras, then asks the presenter for the view count and the detail. The presenter
 * answers through the NewsPhotoContract.View callbacks. setLivesData builds the pager adapter,
 * fills the caption panel and adds a page listener that keeps the panel in step with the selected
 * photo. Tapping a photo toggles full screen, and the back key leaves full screen before it closes
 * the screen. mPhotoNews and commentBean stay null until the detail arrives, so the share and
 * comment actions check them first.
 */
package com.ixnevex.cloud.webtv.rongxian.news.picturenews;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.qinanyu.bottomlayout.TestBottomLayout;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.comment.CommentActivity;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.PhotoCommentBean;
import com.ixnevex.cloud.webtv.rongxian.entity.PhotoNewsBean;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.mvpDemo.DemoContract;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.PermissionUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.ShareUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.EditBottomBar;
import com.ixnevex.cloud.webtv.rongxian.view.HackyViewPager;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class NewsPhotoActivity extends BaseActivity implements NewsPhotoContract.View {

    /**
     * Pager adapter that makes one zoomable PhotoView per entry of the content list, loading each
     * entry's file path through Glide and showing adv_big_no_image if the load fails.
     */
    class SamplePagerAdapter extends PagerAdapter {

        private final PhotoNewsBean mPhotoNews;

        public SamplePagerAdapter(PhotoNewsBean data) {
            super();
            this.mPhotoNews = data;
        }

        @Override
        public int getCount() {
            // A loaded item with no content list has no pages.
            return mPhotoNews.getContent() == null ? 0 : mPhotoNews.getContent().size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A new PhotoView is built for each page and returned as the page key, which is why
            // isViewFromObject can compare by identity and destroyItem can remove the object
            // directly.
            PhotoView photoView = new PhotoView(container.getContext());
            Glide.with(NewsPhotoActivity.this)
                    .load( mPhotoNews.getContent().get(position).getFilepath())
                    .error(R.drawable.adv_big_no_image)
                    .into(photoView);
            // The tap listener reads and flips isFulllScreen, the same flag onBackPressed uses, so
            // taps and the back key stay consistent about which state the window is in.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if (!isFulllScreen) {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        getWindow().setAttributes(params);
                        // FLAG_FULLSCREEN is set through the attributes and
                        // FLAG_FORCE_NOT_FULLSCREEN, which would override it, is cleared; the
                        // else branch does the reverse, so the two flags always change as a pair.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        // Full screen hides both the caption panel and the toolbar; INVISIBLE
                        // keeps their space in the layout.
                        mBottomLayout.setVisibility(View.INVISIBLE);
                        mNesToolBar.setVisibility(View.INVISIBLE);
                    } else {
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                        getWindow().setAttributes(params);
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        mBottomLayout.setVisibility(View.VISIBLE);
                        mNesToolBar.setVisibility(View.VISIBLE);
                    }
                    // The flag is flipped only after the window has changed, so the next tap takes
                    // the other branch.
                    isFulllScreen = !isFulllScreen;
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    private String id;
    /**
     * True while the window is full screen and the caption panel and toolbar are hidden.
     */
    boolean isFulllScreen = false;
    @BindView(R.id.photo_editbar)
    EditBottomBar photoEditbar;
    /**
     * Looked up with findViewById in initView rather than bound by ButterKnife, so it is null
     * until initView runs.
     */
    private TestBottomLayout mBottomLayout;
    @BindView(R.id.hacky_view_page)
    HackyViewPager mViewPager;
    @BindView(R.id.text_text)
    LinearLayout mNesToolBar;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    private String catalogId;

    private Bundle bundle;

    private NewsPhotoPresenter mNewsPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme id comes from the "cons" preferences and falls back to PhotoBackTheme.
        // setTheme must run before setContentView so the inflated views pick it up.
        SharedPreferences sharedPreferences = getSharedPreferences("cons", this.MODE_PRIVATE);
        //从sp里面获取当前主题的id，如果没有就默认为PhotoBackTheme
        int style = sharedPreferences.getInt("theme", R.style.PhotoBackTheme);
        //设置主题
        setTheme(style);
        setContentView(R.layout.activity_news_photo);
        // Fills the @BindView fields through NewsPhotoActivity_ViewBinding; initView relies on
        // them being set.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        // Requires the starting intent to carry extras. The "picture" value is the news id used
        // for every presenter request and for the share URL.
        id = getIntent().getExtras().getString("picture");
        catalogId = getIntent().getExtras().getString("catalogId");
        mNewsPresenter = new NewsPhotoPresenter(this);
        // The view-count request is sent before the detail request. Neither result is awaited
        // here; the detail arrives later through setLivesData or getDataFailure.
        mNewsPresenter.newsDetailCountHttpInvoke(id);
        mNewsPresenter.getNewsDetail(id);
        mBottomLayout = (TestBottomLayout) findViewById(R.id.bottom_layout);
        // The caption fields start blank and are filled when setLivesData runs.
        mBottomLayout.setTtitle("");
        mBottomLayout.setData("");
        mBottomLayout.setSource("");
        mBottomLayout.setScan("");
        // The click listener on the loading layout's state view re-requests the detail.
        // getDataFailure shows that state for any non-zero status.
        mLoadingLayout.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNewsPresenter.getNewsDetail(id);
            }
        });
        photoEditbar.setClickInterface(new EditBottomBar.ClickInterface() {
            @Override
            public void sendMessage() {

            }

            @Override
            public void doShare() {
                // On API 23 and later, storage write permission is checked at runtime. Without it,
                // PermissionUtils starts the permission request, and this tap does not open the
                // share window.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ActivityCompat.checkSelfPermission(NewsPhotoActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        PermissionUtils.checkSDCardPermission(NewsPhotoActivity.this);
                    } else {
                        showSharePop();
                    }
                } else {
                    showSharePop();
                }
            }

            @Override
            public void collection(ImageView img) {
                // An empty MyConfig.userName is treated as logged out, so the login screen opens
                // instead of sending a request.
                if (StringUtils.isEmpty(MyConfig.userName)) {
                    openActivity(LoginActivity.class, PendingUtils.PendingType.MOVE);
                } else {
                    // Chooses collect or cancel by comparing the icon's current drawable with
                    // collect_off. If the icon shows collect_off, the item is not yet collected
                    // and a collect request is sent; any other drawable sends a cancel request.
                    if (img.getDrawable().getCurrent().getConstantState().equals(getResources().getDrawable(R.drawable.collect_off).getConstantState())) {
                        mNewsPresenter.collectHttpInvoke(id);
                    } else {
                        mNewsPresenter.cancelCollectHttpInvoke(id);
                    }
                }
            }

            @Override
            public void toComment() {
                // commentBean is only set in setLivesData, so the comments open once the detail
                // has loaded.
                if (commentBean == null) {
                    showToast("数据加载中，请稍后再试！");
                    return;
                }
                // toComment and toEdit open CommentActivity with the same bundle: "comment" names
                // the kind of comment and "photocomment" holds the bean built in setLivesData.
                bundle = new Bundle();
                bundle.putString("comment", "photocomment");
                bundle.putSerializable("photocomment", commentBean);
                openActivity(CommentActivity.class, bundle, PendingUtils.PendingType.MOVE);
            }

            @Override
            public void toEdit(EditText editText) {
                if (commentBean == null) {
                    showToast("数据加载中，请稍后再试！");
                    return;
                }
                bundle = new Bundle();
                bundle.putString("comment", "photocomment");
                bundle.putSerializable("photocomment", commentBean);
                openActivity(CommentActivity.class, bundle, PendingUtils.PendingType.MOVE);
            }
        });
    }

    @Override
    public void collectSuccess(String msg) {
        showToast(msg);
        // Switching the icon means the next tap on it compares unequal to collect_off and sends a
        // cancel request.
        photoEditbar.initCollect(true);
    }

    @Override
    public void cancelCollectSuccess() {
        photoEditbar.initCollect(false);
        Intent intent = new Intent();
        // After a successful cancel, a broadcast with the action "cancelcollection" goes to any
        // receiver registered for it.
        intent.setAction("cancelcollection");
        sendBroadcast(intent);
    }


    @Override
    public void collectError(String msg) {
        showToast(msg);
    }

    @Override
    public void cancelCollectError(String msg) {
        showToast(msg);
    }

    private String mUrl;
    /**
     * Null until setLivesData runs. showSharePop checks it before sharing.
     */
    private PhotoNewsBean mPhotoNews;
    private SamplePagerAdapter mAdapter;
    private boolean isCollect;
    private PhotoCommentBean commentBean;

    @Override
    public void setLivesData(final PhotoNewsBean news) {
        // Built first, so the comment actions work as soon as the detail has arrived, even if a
        // later step fails.
        commentBean = new PhotoCommentBean(id, catalogId, news.getTitle());
        mLoadingLayout.showContent();
        mPhotoNews = news;
        // Only the exact string "1" counts as collected; null, empty or any other value leaves the
        // icon in the uncollected state.
        if (StringUtils.isNotEmpty(mPhotoNews.getIscollect()) && mPhotoNews.getIscollect().equals("1")) {
            isCollect = true;
        } else {
            isCollect = false;
        }
        photoEditbar.initCollect(isCollect);
        // A new adapter is created from the loaded bean each time detail data arrives, including
        // after a retry.
        mViewPager.setAdapter(mAdapter = new SamplePagerAdapter(mPhotoNews));
        mBottomLayout.setTtitle(mPhotoNews.getTitle());
        mBottomLayout.setData(DateUtils.detailDateTranslate(mPhotoNews.getPublishDate()));
        mBottomLayout.setSource(mPhotoNews.getReferName());
        // The view count is shown only when MyConfig.minPlay is non-zero and hitCount parses to at
        // least minPlay. For example, with minPlay 100, "250" shows transformNum("250") and "50"
        // shows blank. A non-numeric hitCount throws, is caught and logged, and leaves the scan
        // text as it was.
        try {
            if (MyConfig.minPlay == 0) {
                mBottomLayout.setScan("");
            } else {
                if (StringUtils.isEmpty(mPhotoNews.getHitCount())) {
                    mBottomLayout.setScan("");
                } else {
                    if (Integer.parseInt(mPhotoNews.getHitCount()) >= MyConfig.minPlay) {
                        mBottomLayout.setScan(StringUtils.transformNum("" + mPhotoNews.getHitCount()));
                    } else {
                        mBottomLayout.setScan("");
                    }
                }
            }
        } catch (Exception e) {
            Log.i("CommonCardItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }
        // A null or empty content list shows "1/0".
        mBottomLayout.setPage(1 + "/" + mAdapter.getCount());
        // Shows the first photo's caption only when there is at least one photo; otherwise the
        // content text is left unset.
        if (mPhotoNews.getContent() != null && mPhotoNews.getContent().size() > 0) {
            mBottomLayout.setContent(mPhotoNews.getContent().get(0).getInfo());
        }
        //属性动画
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mBottomLayout.setTtitle(mPhotoNews.getTitle());
                mBottomLayout.setContent(mPhotoNews.getContent().get(position).getInfo());
                mBottomLayout.setPage((position + 1) + "/" + mPhotoNews.getContent().size());
                mBottomLayout.setData(DateUtils.mTranslateDate(mPhotoNews.getPublishDate()));
                mBottomLayout.setSource(mPhotoNews.getReferName());
                // Applies the same view-count rule as setLivesData.
                try {
                    if (MyConfig.minPlay == 0) {
                        mBottomLayout.setScan("");
                    } else {
                        if (StringUtils.isEmpty(mPhotoNews.getHitCount())) {
                            mBottomLayout.setScan("");
                        } else {
                            if (Integer.parseInt(mPhotoNews.getHitCount()) >= MyConfig.minPlay) {
                                mBottomLayout.setScan(StringUtils.transformNum("" + mPhotoNews.getHitCount()));
                            } else {
                                mBottomLayout.setScan("");
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.i("CommonCardItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void showPro() {
        mLoadingLayout.showLoading("加载中...");
    }

    @Override
    public void hidePro() {

    }

    @Override
    public void getDataFailure(int status) {
        // Status 0 means the request found no data and shows the empty view. Any other status
        // shows the clickable error state, whose listener in initView retries the request.
        if (status == 0) {
            mLoadingLayout.showEmpty("暂无数据...");
        } else {
            mLoadingLayout.showState("出错啦！点击重新加载...");
        }
    }

    @Override
    public void setPresenter(DemoContract.Presenter present) {

    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    //分享窗口
    public void showSharePop() {
        // The share URL is built from the news id with type 2. Sharing goes ahead only when the
        // detail has loaded and the URL is non-empty, and each failure gets its own toast.
        mUrl = ShareUtils.getInstance().getShareUrl(id, 2);
        if (mPhotoNews == null) {
            showToast("当前分享异常！");
        } else if (StringUtils.isEmpty(mUrl)) {
            showToast("当前分享链接异常！");
        } else {
            // The shared card uses the news title, logo and summary. The listener reports success
            // or failure by toast and only logs a cancel.
            ShareUtils.getInstance().doShare(NewsPhotoActivity.this,
                    mUrl,
                    mPhotoNews.getTitle(),
                    mPhotoNews.getLogo(),
                    mPhotoNews.getSummary(),
                    new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            showToast("分享成功！");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            showToast("分享失败！");
                            Log.i("@@@@@@@@分享失败信息:", throwable.getMessage() == null ? "无" : throwable.getMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Log.i("@@@图片新闻分享", "取消了！");
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // While full screen, back restores the window flags and the panels, just like the tap
        // listener's else branch, and is consumed. Only outside full screen does it close the
        // screen.
        if (isFulllScreen) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            mBottomLayout.setVisibility(View.VISIBLE);
            mNesToolBar.setVisibility(View.VISIBLE);
            isFulllScreen = !isFulllScreen;
        } else {
            super.onBackPressed();
        }
    }
}
