/*
 * Shows one offline campaign: its poster, title, time, summary, participant count and address, a
 * sign-up button, up to three album thumbnails and a comment list, with a bottom bar for sending
 * comments and sharing. onCreate binds the views, registers a receiver for "signup" and "login"
 * broadcasts, then asks OffLineCampaignPresenter for the scan, detail, comments and albums. The
 * presenter answers through the OffLineCampaignView callbacks such as showSuccess,
 * showCommentSuccess and showAlbums. init() reads the campaign from the intent extras and stores
 * id and type, which the requests use. detailBean, filled by showSuccess, is the state that the
 * sign-up button, the detail link and sharing read.
 */
package com.ixnevex.cloud.webtv.rongxian.campaign.offlinecampaign;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.campaign.offlinecampaign.offlinedetail.OffLineCampaignAlbumsActivity;
import com.ixnevex.cloud.webtv.rongxian.campaign.offlinecampaign.offlinedetail.OffLineCampaignDetailActivity;
import com.ixnevex.cloud.webtv.rongxian.campaign.signupdetail.SignUpDetailActivity;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.CampaignBean;
import com.ixnevex.cloud.webtv.rongxian.entity.CampaignCommentBean;
import com.ixnevex.cloud.webtv.rongxian.entity.HomeBean;
import com.ixnevex.cloud.webtv.rongxian.entity.OffLineCampaignAlbumsBean;
import com.ixnevex.cloud.webtv.rongxian.entity.OffLineCampaignDetailBean;
import com.ixnevex.cloud.webtv.rongxian.entity.OffLineDetailBean;
import com.ixnevex.cloud.webtv.rongxian.entity.SignUpDetailBean;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.login.loginUtils.CompareToken;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.ImageLoader.GlideCircleTransform;
import com.ixnevex.cloud.webtv.rongxian.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.ShareUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.EditBottomBar;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.ixnevex.cloud.webtv.rongxian.view.MyListView.MyListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OffLineCampaignActivity extends BaseActivity implements OffLineCampaignContract.OffLineCampaignView, View.OnLayoutChangeListener {

    /**
     * Log tag used only by showLog.
     */
    private static final String TAG = "OffLineCampaignActivity";

    @BindView(R.id.campaigndetail_mask)
    LoadingLayout campaigndetailMask;
    private OffLineCampaignPresenter offLineCampaignPresenter;
    @BindView(R.id.campaigndetail_poster)
    ImageView campaigndetailPoster;
    @BindView(R.id.campaigndetail_title)
    TextView campaigndetailTitle;
    @BindView(R.id.campaigndetail_time)
    TextView campaigndetailTime;
    @BindView(R.id.campaigndetail_summary)
    TextView campaigndetailSummary;
    @BindView(R.id.campaigndetail_person)
    TextView campaigndetailPerson;
    @BindView(R.id.campaigndetail_address)
    TextView campaigndetailAddress;
    @BindView(R.id.campaigndetai_signUp)
    TextView campaigndetaiSignUp;
    @BindView(R.id.campaigndetail_album_one)
    ImageView campaigndetailAlbumOne;
    @BindView(R.id.campaigndetail_album_two)
    ImageView campaigndetailAlbumTwo;
    @BindView(R.id.campaigndetail_album_three)
    ImageView campaigndetailAlbumThree;
    @BindView(R.id.campaigndetail_album_ll)
    LinearLayout campaigndetailAlbumLl;
    @BindView(R.id.campagin_detail_comment_lv)
    MyListView campaginDetailCommentLv;
    /**
     * Rebuilt on each click that opens another screen, so one Bundle never carries extras from an
     * earlier click.
     */
    private Bundle bundle;
    /**
     * Set from the "campaign" extra; null means the screen was opened with a HomeBean activity
     * JSON instead.
     */
    private CampaignBean campaignBeanbean;
    private HomeBean.TopNews.ActivityJson activityJson;
    /**
     * Poster URL from the "headimage" extra; showSuccess loads the poster from this, not from
     * detailBean.
     */
    private String headImage;
    /**
     * Null until the first showSuccess; setSignUpBtn, the detail link, the sign-up click and
     * showSharePop all read it.
     */
    private OffLineCampaignDetailBean detailBean;
    /**
     * Backing list for the comment adapter; showCommentSuccess refills this same object and
     * notifies the adapter, so it must not be reassigned.
     */
    private List<CampaignCommentBean> mList;

    @BindView(R.id.offline_editbar)
    EditBottomBar offlineEditbar;
    @BindView(R.id.offline_detail_scroll)
    ScrollView offlineDetailScroll;
    @BindView(R.id.campagin_detail_comment_ll)
    LinearLayout campaginDetailCommentLl;
    @BindView(R.id.campaigndetail_detail_rl)
    RelativeLayout campaigndetailDetailRl;
    @BindView(R.id.campagin_detail_layout)
    RelativeLayout campaginDetailLayout;
    /**
     * Participant count kept as text; showSuccess parses it as a decimal int before comparing it
     * with MyConfig.minLike.
     */
    private String joinNum;
    @BindView(R.id.title)
    TextView campaigndetailTitlebar;
    /**
     * Comment page index; the initial request sends it as "0" and no shown code changes it.
     */
    private int page = 0;
    /**
     * Campaign ID, assigned only in init(); the scan, detail, comment, sign-up and send requests
     * all pass it as a string.
     */
    private int id;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_campaign_detail);

        // On KitKat and later the status bar is made translucent; on M and later the layout also
        // extends under it and uses dark status-bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Must come before any bound view is touched, including those used by init().
        ButterKnife.bind(this);
        intentFilter = new IntentFilter();
        myBraodcastReciver = new MyBraodcastReciver();
        // The receiver reacts only to these two action strings; it is unregistered in onDestroy.
        intentFilter.addAction("signup");
        intentFilter.addAction("login");
        registerReceiver(myBraodcastReciver, intentFilter);

        // The requests below read id and type, which only init() assigns, so init() must have run
        // by this point.
        offLineCampaignPresenter = new OffLineCampaignPresenter(this);
        offLineCampaignPresenter.start();
        //发起扫描
        offLineCampaignPresenter.scanActivity(String.valueOf(id));
        //详情
        offLineCampaignPresenter.detailHttpInvoke(String.valueOf(id));
        //评论
        offLineCampaignPresenter.commentHttpInvoke(String.valueOf(id), String.valueOf(page), String.valueOf(id), type);
        //相册
        offLineCampaignPresenter.albumsHttpInvoke(String.valueOf(id));

    }

    private MyBraodcastReciver myBraodcastReciver;
    private IntentFilter intentFilter;


    /**
     * Expects the intent to carry extras containing either a "campaign" CampaignBean or an
     * "offlinejson" activity JSON; the mask stays in loading state until a presenter callback
     * switches it.
     */
    @Override
    public void init() {

        campaigndetailMask.showLoading();
        campaignBeanbean = (CampaignBean) getIntent().getExtras().getSerializable("campaign");
        activityJson = (HomeBean.TopNews.ActivityJson) getIntent().getExtras().getSerializable("offlinejson");
        headImage = getIntent().getExtras().getString("headimage");

        // In this branch activityJson must be non-null and its ID a decimal string, for example
        // "42" giving id 42; any other text makes Integer.parseInt throw.
        if (campaignBeanbean == null) {
            //来自新闻
            joinNum = activityJson.getJoinNumber();
            type = activityJson.getType();
            campaigndetailTitlebar.setText(activityJson.getName());
            id = Integer.parseInt(activityJson.getID());
        } else {
            // Here the participant count comes from a separate "person" extra rather than from the
            // bean.
            joinNum = getIntent().getExtras().getString("person");

            type = campaignBeanbean.getType();
            id = campaignBeanbean.getID();
            campaigndetailTitlebar.setText(campaignBeanbean.getName());
        }

        // Collect and comment buttons are hidden, so the bar's collection and toComment callbacks
        // below stay empty.
        offlineEditbar.hideCollect(true);
        offlineEditbar.hideComment(true);

        //评论回调
        offlineEditbar.setClickInterface(new EditBottomBar.ClickInterface() {

            //收藏
            @Override
            public void collection(ImageView img) {

            }

            //评论
            @Override
            public void toComment() {

            }

            //发送评论
            @Override
            public void sendMessage() {
                //已登录才可发送
                if (CompareToken.isTokenValid(OffLineCampaignActivity.this)) {
                    // The token is checked on every send; an invalid one sends the user to
                    // LoginActivity instead of posting.
                    String comment = offlineEditbar.getContent();
                    if (StringUtils.isEmpty(comment)) {
                        showToast("评论不能为空！");
                    } else {
                        // The author name is the global MyConfig.nickName; the result comes back
                        // through sendCommentSuccess or sendCommentError.
                        offLineCampaignPresenter.sendComment(MyConfig.nickName, comment, String.valueOf(id), type);
                        hideInput();
                    }
                } else {
                    showToast("尚未登录或登录已失效，请重新登录！");
                    openActivity(LoginActivity.class, PendingUtils.PendingType.MOVE);
                }
            }

            //分享
            @Override
            public void doShare() {
                // Request code 1 matches the check in onRequestPermissionsResult, which also opens
                // the share popup.
                MPermissionUtils.requestPermissionsResult(OffLineCampaignActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                showSharePop();
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(OffLineCampaignActivity.this);
                            }
                        });
            }

            @Override
            public void toEdit(final EditText editText) {

                // Puts the bar into editing state, which onKeyDown checks so that Back leaves
                // editing instead of closing the screen.
                offlineEditbar.initEditState();
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                // Forces the keyboard up now; the focus listener keeps it up while the field is
                // focused and hides it when focus leaves.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {

                        if (hasFocus) {
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                        } else {
                            hideInput();
                        }
                    }
                });

                editText.performClick();

            }
        });

        //评论
        mList = new ArrayList<>();

        // Each row shows a circle-cropped avatar with a default image on load failure, the name
        // passed through StringUtils.encodePhoneNum, the comment text, and showcreatetime
        // formatted by DateUtils.mTranslateDate.
        campaginDetailCommentLv.setAdapter(new CommonAdapter<CampaignCommentBean>(this, R.layout.item_infodetail_usercomment, mList) {
            @Override
            protected void convert(ViewHolder holder, CampaignCommentBean campaignCommentBean, int position) {
                ImageView headIcon = holder.getView(R.id.item_infodetail_usercomment_icon);
                Glide.with(OffLineCampaignActivity.this).load(campaignCommentBean.getLogo())
                        .bitmapTransform(new GlideCircleTransform(OffLineCampaignActivity.this)).error(R.drawable.comment_head_default).into(headIcon);
                TextView name = holder.getView(R.id.item_infodetail_usercomment_username);
                name.setText(StringUtils.encodePhoneNum(campaignCommentBean.getName()));
                TextView comment = holder.getView(R.id.item_infodetail_usercomment_commentcontent);
                comment.setText(campaignCommentBean.getComment());
                TextView date = holder.getView(R.id.item_infodetail_usercomment_commentdate);
                date.setText(DateUtils.mTranslateDate(campaignCommentBean.getShowcreatetime()));
            }
        });

    }


    @Override
    public void showLog(String msg) {
        Log.i(TAG, msg);
    }

    @Override
    public void showError() {

        // Switches the mask from loading to its state view, so the page content stays covered.
        campaigndetailMask.showState();
    }

    @Override
    public void showSuccess(OffLineCampaignDetailBean bean) {
        // Kept for later clicks and sharing; each text field below hides its view when empty and
        // otherwise shows the value.
        detailBean = bean;

        Glide.with(this).load(headImage).error(R.drawable.adv_big_no_image).into(campaigndetailPoster);

        //标题
        if (StringUtils.isEmpty(detailBean.getTitle())) {
            campaigndetailTitle.setVisibility(View.GONE);
        } else {
            campaigndetailTitle.setText(detailBean.getTitle());
        }

        if (StringUtils.isEmpty(detailBean.getDetailsSum())) {
            campaigndetailSummary.setVisibility(View.GONE);
        } else {
            campaigndetailSummary.setText(detailBean.getDetailsSum());
        }

        //时间
        if (StringUtils.isEmpty(detailBean.getTime())) {
            campaigndetailTime.setVisibility(View.GONE);
        } else {
            campaigndetailTime.setText(detailBean.getTime());
        }

        if (StringUtils.isEmpty(joinNum)) {
            campaigndetailPerson.setVisibility(View.GONE);
        } else {
            // The count is shown only at or above MyConfig.minLike: with minLike 10, "7" hides the
            // view and "12" shows it; joinNum must be numeric here.
            if (Integer.parseInt(joinNum) < MyConfig.minLike) {
                campaigndetailPerson.setVisibility(View.GONE);
            } else {
                //参与人数
                campaigndetailPerson.setText(joinNum);
            }
        }

        if (StringUtils.isEmpty(detailBean.getAddress())) {
            campaigndetailAddress.setVisibility(View.GONE);
        } else {
            //地址
            campaigndetailAddress.setText(detailBean.getAddress());
        }


        // Must run after detailBean is assigned, because setSignUpBtn reads its status fields.
        setSignUpBtn();

        //点击活动详情跳转
        campaigndetailDetailRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bundle = new Bundle();
                // Packs time, address, title and the HTML detail into one Serializable bean for
                // the detail screen.
                OffLineDetailBean offLineDetailBean = new OffLineDetailBean(detailBean.getTime(), detailBean.getAddress(), detailBean.getTitle(), detailBean.getActivityDetailsHtml());
                bundle.putSerializable("offlinedetail", offLineDetailBean);
                openActivity(OffLineCampaignDetailActivity.class, bundle, PendingUtils.PendingType.MOVE);
            }
        });

        campaigndetailMask.showContent();

    }

    @Override
    public void showEmpty() {
        campaigndetailMask.showEmpty();
    }

    /**
     * Status "1" defers to signUpStatus: "0" enables "立即报名", "1" shows "已报名", "2" shows "报名已结束",
     * the last two disabled. Any other status shows "活动已结束". An empty signUpStatus only logs, and
     * an unknown non-empty one changes nothing, leaving the button as it was.
     */
    @Override
    public void setSignUpBtn() {
        //活动是否结束
        String status = detailBean.getStatus();
        //报名状态
        String signUpStatus = detailBean.getSignUpStatus();

        if (status.equals("1")) {
            if (!StringUtils.isEmpty(signUpStatus)) {
                if (signUpStatus.equals("0")) {
                    //活动已开始，未报名
                    campaigndetaiSignUp.setText("立即报名");
                    campaigndetaiSignUp.setBackgroundResource(R.drawable.campaigndetail_on);
                    campaigndetaiSignUp.setEnabled(true);
                } else if (signUpStatus.equals("1")) {
                    //已报名
                    campaigndetaiSignUp.setText("已报名");
                    campaigndetaiSignUp.setBackgroundResource(R.drawable.campaigndetail_off);
                    campaigndetaiSignUp.setEnabled(false);
                } else if (signUpStatus.equals("2")){
                    campaigndetaiSignUp.setText("报名已结束");
                    campaigndetaiSignUp.setBackgroundResource(R.drawable.campaigndetail_off);
                    campaigndetaiSignUp.setEnabled(false);
                }
            } else {
                //异常
                Log.i("SignUpStatus", "SignUpStatus为空");
            }

        } else {
            //活动结束
            campaigndetaiSignUp.setText("活动已结束");
            campaigndetaiSignUp.setBackgroundResource(R.drawable.campaigndetail_off);
            campaigndetaiSignUp.setEnabled(false);
        }

        // A disabled view does not dispatch clicks, so this listener only fires in the "立即报名"
        // state or when the button was never disabled.
        campaigndetaiSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CompareToken.isTokenValid(OffLineCampaignActivity.this)) {
                    showToast("尚未登录或登录已失效，请重新登录！");
                    openActivity(LoginActivity.class, PendingUtils.PendingType.MOVE);
                } else {
                    bundle = new Bundle();
                    // Passes the global MyConfig.userName, the campaign id and the server's
                    // sign-up props JSON to the sign-up form.
                    SignUpDetailBean signUpDetailBean = new SignUpDetailBean(MyConfig.userName, String.valueOf(id), detailBean.getSignUpPropsJson());
                    bundle.putSerializable("signupdetail", signUpDetailBean);
                    openActivity(SignUpDetailActivity.class, bundle, PendingUtils.PendingType.MOVE);
                }
            }
        });

    }

    @Override
    public void showCommentSuccess(List<CampaignCommentBean> beanList) {
        // Only the first element decides: if its comment text is empty the whole section is
        // hidden; otherwise the list is replaced with the new page.
        if (StringUtils.isEmpty(beanList.get(0).getComment())) {
            campaginDetailCommentLl.setVisibility(View.GONE);
        } else {
            mList.clear();
            mList.addAll(beanList);
            ((android.widget.BaseAdapter) campaginDetailCommentLv.getAdapter()).notifyDataSetChanged();
            campaginDetailCommentLl.setVisibility(View.VISIBLE);
            // Scrolls near the top after the list grows, so the page does not jump down to the
            // comments.
            offlineDetailScroll.scrollTo(10, 10);
        }
        // Comment results also reveal the content, so the mask can leave loading state before the
        // detail arrives.
        campaigndetailMask.showContent();
    }

    @Override
    public void showCommentError() {
        //暂无评论

        campaginDetailCommentLl.setVisibility(View.GONE);
        campaigndetailMask.showContent();
    }

    @Override
    public void showAlbumsError() {
        //暂无相册
        campaigndetailAlbumLl.setVisibility(View.GONE);
    }

    @Override
    public void showAlbums(final List<OffLineCampaignAlbumsBean> beanList) {
        // Fills slots in order: two items fill the first two thumbnails, three or more fill
        // exactly three, and empty slots keep their layout image.
        if (beanList.size() == 1) {
            Glide.with(this).load(beanList.get(0).getImgUrl()).error(R.drawable.adv_big_no_image).into(campaigndetailAlbumOne);
        } else if (beanList.size() == 2) {
            Glide.with(this).load(beanList.get(0).getImgUrl()).error(R.drawable.adv_big_no_image).into(campaigndetailAlbumOne);
            Glide.with(this).load(beanList.get(1).getImgUrl()).error(R.drawable.adv_big_no_image).into(campaigndetailAlbumTwo);
        } else {
            Glide.with(this).load(beanList.get(0).getImgUrl()).error(R.drawable.adv_big_no_image).into(campaigndetailAlbumOne);
            Glide.with(this).load(beanList.get(1).getImgUrl()).error(R.drawable.adv_big_no_image).into(campaigndetailAlbumTwo);
            Glide.with(this).load(beanList.get(2).getImgUrl()).error(R.drawable.adv_big_no_image).into(campaigndetailAlbumThree);
        }

        campaigndetailAlbumLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bundle = new Bundle();
                // Passes the whole list, not just the three shown; the cast requires the runtime
                // list to be Serializable.
                bundle.putSerializable("albums", (Serializable) beanList);
                openActivity(OffLineCampaignAlbumsActivity.class, bundle, PendingUtils.PendingType.MOVE);
            }
        });
    }

    @Override
    public void sendCommentError() {
        // The input is cleared even on failure, so the typed comment is lost.
        offlineEditbar.clearContent();
        showToast("发送评论失败，请稍后再试！");
    }

    @Override
    public void sendCommentSuccess() {
        offlineEditbar.clearContent();
        // Reloads page "0" so the new comment appears in the refreshed list.
        offLineCampaignPresenter.commentHttpInvoke(String.valueOf(id), "0", String.valueOf(id), type);
        hideInput();
        showToast("发送评论成功！");
    }

    /**
     * Empty because the presenter is created directly in onCreate.
     */
    @Override
    public void setPresenter(OffLineCampaignContract.OffLineCampaignPresenter presenter) {

    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }


    //打开分享
    public void showSharePop() {

        // detailBean is null until the detail request succeeds, so sharing before then only shows
        // a toast.
        if (detailBean == null) {
            showToast("当前分享异常！");
        } else {
            // The link is SHARE_URL plus the activity ID plus ".html": an ID of "35" gives
            // SHARE_URL + "35.html".
            String shareUrl = MyConfig.SHARE_URL + detailBean.getActivityID() + ".html";

            ShareUtils.getInstance().doShare(this, shareUrl, detailBean.getTitle(), detailBean.getHeaderImgUrl(), detailBean.getDetailsSum(), new UMShareListener() {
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
                    // A throwable with no message is logged as "无".
                    Log.i("@@@@@@@@分享失败信息:", throwable.getMessage() == null ? "无" : throwable.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    Log.i("@@@线下活动分享", "取消了！");
                }
            });
        }
    }

    /**
     * Receives the "signup" and "login" actions registered in onCreate while the activity exists.
     */
    class MyBraodcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // After a sign-up elsewhere the button is switched to the registered state locally,
            // without reloading the detail.
            if (action.equals("signup")) {
                campaigndetaiSignUp.setText("已报名");
                campaigndetaiSignUp.setBackgroundResource(R.drawable.campaigndetail_off);
                campaigndetaiSignUp.setEnabled(false);
            }

            // After a login the detail is fetched again, and showSuccess then rebuilds the sign-up
            // button from the new data.
            if (action.equals("login")) {
                offLineCampaignPresenter.detailHttpInvoke(String.valueOf(id));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(myBraodcastReciver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking pairs onPageStart and onResume here with onPageEnd and onPause below under
        // the same page name.
        MobclickAgent.onPageStart("线下活动");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("线下活动");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 is the share request made in doShare; the popup opens once the result arrives,
        // and the result is still passed to super.
        if (requestCode == 1) {
            showSharePop();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://监听返回键
                // Back while the comment bar is editing only resets the bar and consumes the key;
                // otherwise the screen finishes and the event also goes to super.
                if (offlineEditbar.getState() == EditBottomBar.BottomBarState.EDITING) {
                    offlineEditbar.initState();
                    b = true;
                } else {
                    finish();
                }
                break;
        }
        return b ? b : super.onKeyDown(keyCode, event);
    }
}
