/*
 * Shows the details of one report, picked by the int extra "detail", and lets the user follow or
 * unfollow it, share it and play its media. onCreate reads the id and creates the presenter. init
 * builds the header view and asks the presenter for the detail. The presenter answers through the
 * view callbacks. setData fills the header and the list of track records, setError and setEmpty
 * switch the loading mask, and the add and cancel callbacks update the follow icon and count. The
 * shared state is mBean and follows, which the follow callbacks change and post on the event bus.
 * Login and logout broadcasts reload the same detail.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop.detail;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseActivity;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.ScoopBean;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.login.loginUtils.CompareToken;
import com.ixnevex.cloud.webtv.rongxian.scoop.itemView.MediaManager;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.ImageLoader.GlideRoundTransform;
import com.ixnevex.cloud.webtv.rongxian.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.PendingUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.ShareUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.ixnevex.cloud.webtv.rongxian.view.RadioButton.ScoopButton;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Description:爆料详情页面
 */

public class ScoopDetailActivity extends BaseActivity implements ScoopDetailContract.ScoopDetailView {
    /**
     * Created directly in onCreate; setPresenter is empty, so this field is the only reference the
     * view uses.
     */
    private ScoopDetailContract.ScoopDetailPresenter mPresenter;
    @BindView(R.id.layout_mask)
    LoadingLayout layoutMask;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    private View headView;
    /**
     * Report id from the launching Intent; it is sent to the presenter as a decimal string for
     * every load and follow request.
     */
    private int brokeId;
    private IntentFilter intentFilter;
    private MyBraodcastReciver myBraodcastReciver;
    /**
     * Header views, looked up from headView in init; they stay null until init runs, so setData
     * and the follow callbacks depend on init having run first.
     */
    ImageView stateIcon;
    TextView stateText;
    LinearLayout photoLayout;
    LinearLayout resultLayout;
    TextView title;
    TextView author;
    TextView publishDate;
    TextView attentionNum;
    RelativeLayout tagLayout;
    ImageView attentionState;
    TextView summary;
    JCVideoPlayerStandard videoPlayer;
    ScoopButton radioBtn;
    RelativeLayout typeLayout;
    TextView location;
    LinearLayout praise;
    /**
     * Null until the first setData; showSharePop checks for that before building a share link.
     */
    private ScoopBean mBean;
    /**
     * Local follow count, copied from the bean in setData and then moved by one in addSuccess and
     * cancelSuccess instead of reloading.
     */
    private int follows;
    @BindView(R.id.title)
    TextView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoop_detail);
        // On KitKat and above the status bar is made translucent so the layout can draw behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // On Marshmallow and above the layout extends under the status bar and asks for dark
            // status bar icons.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);
        // The launching Intent must carry an extras bundle; getInt returns 0 when the "detail" key
        // is absent.
        brokeId = getIntent().getExtras().getInt("detail");
        mPresenter = new ScoopDetailPresenter(this);
        mPresenter.start();
    }

    @Override
    public void init() {
        // The loading state stays shown until setData, setError or setEmpty replaces it.
        layoutMask.showLoading();
        intentFilter = new IntentFilter();
        myBraodcastReciver = new MyBraodcastReciver();
        intentFilter.addAction("login");
        intentFilter.addAction("cancellogin");
        // Registered here and unregistered in onDestroy, so the two calls form a pair over the
        // activity's life.
        registerReceiver(myBraodcastReciver, intentFilter);
        // Inflated without a parent because setData adds it to the list as a header later.
        headView = LayoutInflater.from(this).inflate(R.layout.item_scoopdetail_head, null);
        title = (TextView) headView.findViewById(R.id.title);
        author = (TextView) headView.findViewById(R.id.author);
        publishDate = (TextView) headView.findViewById(R.id.publish_date);
        attentionNum = (TextView) headView.findViewById(R.id.attention_num);
        tagLayout = (RelativeLayout) headView.findViewById(R.id.tag_layout);
        attentionState = (ImageView) headView.findViewById(R.id.attention_state);
        summary = (TextView) headView.findViewById(R.id.summary);
        videoPlayer = (JCVideoPlayerStandard) headView.findViewById(R.id.video_player);
        radioBtn = (ScoopButton) headView.findViewById(R.id.radio_btn);
        typeLayout = (RelativeLayout) headView.findViewById(R.id.type_layout);
        location = (TextView) headView.findViewById(R.id.location);
        stateIcon = (ImageView) headView.findViewById(R.id.state_icon);
        stateText = (TextView) headView.findViewById(R.id.state_text);
        resultLayout = (LinearLayout) headView.findViewById(R.id.result_layout);
        photoLayout = (LinearLayout) headView.findViewById(R.id.photo_layout);
        praise = (LinearLayout) headView.findViewById(R.id.praise);

        titleBar.setText("报料详情");
        // Both the empty state and the error state retry the same request. MyConfig.userName is
        // read at click time, so a retry uses the current login.
        layoutMask.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getDetail(brokeId + "", MyConfig.userName);
            }
        });
        layoutMask.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getDetail(brokeId + "", MyConfig.userName);
            }
        });
        // First load. The result arrives through setData, setError or setEmpty.
        mPresenter.getDetail(brokeId + "", MyConfig.userName);

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing asks for WRITE_EXTERNAL_STORAGE with request code 1. The answer comes
                // back through onRequestPermissionsResult below, which calls one of the two
                // listener methods.
                MPermissionUtils.requestPermissionsResult(ScoopDetailActivity.this, 1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                showSharePop();
                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(ScoopDetailActivity.this);
                            }
                        });
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to MPermissionUtils so it can run the listener passed with the
        // request.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 加载分享窗口
     */
    public void showSharePop() {
        // mBean is only set by setData, so tapping share before the detail has loaded ends here.
        if (mBean == null) {
            showToast("当前分享异常！");
        } else {
            // The share link is built from the report id, with 2 as the second argument. An empty
            // result stops the share with a toast.
            String mUrl = ShareUtils.getInstance().getScoopShareUrl(mBean.getBrokeNews().getId() + "", 2);
            if (StringUtils.isEmpty(mUrl)) {
                showToast("当前分享链接异常！");
                return;
            }
            // The report title, cover image URL and content text are passed as the share title,
            // image and description.
            ShareUtils.getInstance().doShare(this, mUrl, mBean.getBrokeNews().getTitle(), mBean.getBrokeNews().getCoverImgUrl(), mBean.getBrokeNews().getContent(), new UMShareListener() {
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
                    // getMessage can return null, so a fixed placeholder is logged in that case.
                    Log.i("@@@@@@@@分享失败信息:", throwable.getMessage() == null ? "无" : throwable.getMessage());
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    Log.i("@@@报料分享", "取消了！");
                }
            });
        }
    }

    @Override
    public void setData(final ScoopBean bean) {
        // The header holds all of the report fields. It is added before the adapter is set, once
        // only, so a reload does not add headView again.
        if (listView.getHeaderViewsCount() == 0) listView.addHeaderView(headView);
        layoutMask.showContent();
        mBean = bean;
        //判断标题位置，有则显示，没有则隐藏
        if (StringUtils.isEmpty(mBean.getBrokeNews().getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(mBean.getBrokeNews().getTitle());
        }
        //报料人设置
        if (mBean.getBrokeNews().getIsAnonymous() == 0) {
            author.setText("报料人：" + "匿名用户");
        } else {
            author.setText("报料人：" + mBean.getBrokeNews().getAuthor());
        }
        publishDate.setText(DateUtils.detailDateTranslate(mBean.getBrokeNews().getPublishtime()));
        // The count is kept in follows so the follow callbacks can change it without a reload;
        // transformNum formats it for display.
        follows = mBean.getAttention();
        attentionNum.setText(StringUtils.transformNum(follows + "") + "人关注");
        //判断是否关注
        if (mBean.getIsAttention() == 0) {
            attentionState.setImageResource(R.drawable.scoop_like_off);
            attentionNum.setTextColor(getResources().getColor(R.color.global_refer));
        } else {
            attentionState.setImageResource(R.drawable.scoop_like_on);
            attentionNum.setTextColor(getResources().getColor(R.color.global_base));
        }
        //关注事件
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current icon, not mBean, decides the action. Its constant state is compared
                // with the off drawable, so the off icon sends a follow request and any other icon
                // sends an unfollow request. The failure callbacks reset the icon, so after a
                // failed request the next tap tries the same action again.
                if (attentionState.getDrawable().getCurrent().getConstantState() ==
                        getResources().getDrawable(R.drawable.scoop_like_off).getConstantState()) {
                    // Without a valid token no request is sent; the login screen opens instead.
                    // The "login" broadcast then reloads this detail.
                    if (CompareToken.isTokenValid(ScoopDetailActivity.this)) {
                        mPresenter.addAttention(MyConfig.userName, brokeId + "");
                    } else {
                        openActivity(LoginActivity.class, PendingUtils.PendingType.MOVE);
                    }
                } else {
                    if (CompareToken.isTokenValid(ScoopDetailActivity.this)) {
                        mPresenter.cancelAttention(MyConfig.userName, brokeId + "");
                    } else {
                        openActivity(LoginActivity.class, PendingUtils.PendingType.MOVE);
                    }
                }
            }
        });

        //判断内容位置是否有值
        if (StringUtils.isEmpty(mBean.getBrokeNews().getContent())) {
            summary.setVisibility(View.GONE);
        } else {
            summary.setVisibility(View.VISIBLE);
            summary.setText(mBean.getBrokeNews().getContent());
        }
        //判断类型，渲染数据
        switch (mBean.getBrokeNews().getType()) {
            case 0:
                //图片类型
                videoPlayer.setVisibility(View.GONE);
                radioBtn.setVisibility(View.GONE);
                if (mBean.getImages() != null && mBean.getImages().size() != 0) {
                    photoLayout.setVisibility(View.VISIBLE);
                    // Clears photos from an earlier setData, so a reload after login or logout
                    // does not show each image twice.
                    photoLayout.removeAllViewsInLayout();
                    for (int i = 0; i < mBean.getImages().size(); i++) {
                        final ImageView imageView = new ImageView(ScoopDetailActivity.this);
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Puts a 10 px gap above each photo.
                        param.setMargins(0, 10, 0, 0);
                        photoLayout.addView(imageView, param);
                        // Uses the application context, so Glide ties these loads to the
                        // application's lifetime rather than the activity's.
                        Glide.with(getApplicationContext())
                                .load(mBean.getImages().get(i).getUrl())
                                .asBitmap()
                                .error(R.drawable.adv_big_no_image)
                                .placeholder(R.drawable.adv_big_no_image)
                                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        // The bitmap is loaded at its full size and the view keeps
                                        // its measured width. The height is scaled to match, so
                                        // the aspect ratio is kept. Example: a 1000x500 image in a
                                        // 720 px wide view gets a height of 720*500/1000 = 360.
                                        // Before the view is laid out its width is 0, so the
                                        // inner width of the photo layout is used instead.
                                        int imageWidth = resource.getWidth();
                                        int imageHeight = resource.getHeight();
                                        int width = imageView.getWidth();
                                        if (width == 0) {
                                            width = photoLayout.getWidth() - photoLayout.getPaddingLeft() - photoLayout.getPaddingRight();
                                        }
                                        int height = width * imageHeight / imageWidth;
                                        ViewGroup.LayoutParams para = imageView.getLayoutParams();
                                        para.height = height;
                                        para.width = width;
                                        imageView.setImageBitmap(resource);
                                    }
                                });
                    }
                } else {
                    photoLayout.setVisibility(View.GONE);
                }
                break;
            case 1:
                //视频类型
                photoLayout.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.VISIBLE);
                radioBtn.setVisibility(View.GONE);
                // Hands the clip URL to the player with 0 and a single space as the other two
                // arguments. The cover is loaded separately into the player's thumbnail view.
                videoPlayer.setUp(mBean.getBrokeNews().getUrl(), 0, " ");
                Glide.with(ScoopDetailActivity.this).
                        load(mBean.getBrokeNews().getCoverImgUrl())
                        .bitmapTransform(new GlideRoundTransform(ScoopDetailActivity.this, 1))
                        .error(R.drawable.icon_live_no_img)
                        .placeholder(R.drawable.icon_live_no_img)
                        .into(videoPlayer.thumbImageView);
                break;
            case 2:
                //音频类型
                photoLayout.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.GONE);
                radioBtn.setVisibility(View.VISIBLE);
                // The button first shows the audio duration; progress updates replace that text
                // while the clip plays.
                radioBtn.setContent(mBean.getBrokeNews().getAudioDuration());
                // The bean is stored on the button so the click handler reads the report back from
                // the view.
                radioBtn.setTag(mBean);
                radioBtn.setOnClickListener(new View.OnClickListener() {//点击事件
                    @Override
                    public void onClick(View v) {
                        final ScoopButton voiceButton = (ScoopButton) v;
                        ScoopBean t = (ScoopBean) v.getTag();
                        // Any playing video is stopped before audio starts, so the two never play
                        // together.
                        JCVideoPlayer.releaseAllVideos();
                        final MediaManager me = MediaManager.getIntance();
                        // MediaManager is a shared singleton holding the clip that is playing and
                        // its button. Stopping it ends that button's animation and puts its
                        // duration text back before any new clip starts.
                        if (me.isPlay()) {
                            me.release();
                            me.getTextView().endAnimation();
                            me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
                            // Tapping the clip that is already playing only stops it
                            if (me.getContentBean().getBrokeNews().getId() == t.getBrokeNews().getId()) {
                                return;
                            }
                        }
                        voiceButton.startAnimation();
                        // Records the new report and button so the next tap, the progress listener
                        // and the completion listener can find them.
                        me.setContentBean(t);
                        me.setTextView(voiceButton);
                        me.setOnProgressListener(new MediaManager.OnProgressListener() {
                            @Override
                            public void Onprogress(final ScoopButton te, final String pro) {
                                // Each progress update stores the button and text in fields and
                                // sends message 0. The handler then writes the text on the thread
                                // that created it.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        myVoiceButton = te;
                                        text = pro;
                                        mHandler.sendEmptyMessage(0);
                                    }
                                }).start();
                            }
                        });
                        // Plays the URL of mBean, the same bean stored in the tag. On completion
                        // only the animation stops; the button keeps its last progress text.
                        me.playSound(mBean.getBrokeNews().getUrl(), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                me.getTextView().endAnimation();
                                Log.e("onCompletion", "播放音频");

                            }
                        });

                    }

                });

                break;
        }
        //判断地址，有则显示，无则隐藏
        if (StringUtils.isEmpty(mBean.getBrokeNews().getAddress())) {
            location.setVisibility(View.GONE);
        } else {
            location.setVisibility(View.VISIBLE);
            location.setText(mBean.getBrokeNews().getAddress());
        }

        //判断报料状态
        switch (mBean.getBrokeNews().getStatus()) {
            case 2:
                stateIcon.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
                break;
            case 21:
                //处理中
                stateIcon.setVisibility(View.VISIBLE);
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("处理中");
                stateText.setTextColor(getResources().getColor(R.color.global_base));
                stateIcon.setImageResource(R.drawable.scoop_disposing);
                break;
            case 22:
                //已处理
                stateIcon.setVisibility(View.VISIBLE);
                stateText.setVisibility(View.VISIBLE);
                stateText.setText("已处理");
                stateText.setTextColor(getResources().getColor(R.color.scoop_disposed));
                stateIcon.setImageResource(R.drawable.scoop_disposed);
                break;
            case 23:
                stateIcon.setVisibility(View.GONE);
                stateText.setVisibility(View.GONE);
                break;
        }

        //处理结果
        listView.setAdapter(new CommonAdapter<ScoopBean.TrackRecords>(this, R.layout.item_scoop_detail_result, mBean.getTrackRecords()) {

            @Override
            protected void convert(ViewHolder holder, ScoopBean.TrackRecords item, int position) {
                TextView reply = (TextView) holder.getView(R.id.reply);
                reply.setText("您好，" + item.getTrackRecord().author + "回复：");
                // The reply line is filled in but always hidden, so each row shows only the
                // content, the date and any images.
                reply.setVisibility(View.GONE);
                TextView replyContent = (TextView) holder.getView(R.id.reply_content);
                replyContent.setText(item.getTrackRecord().getContent());
                TextView replyDate = (TextView) holder.getView(R.id.reply_date);
                replyDate.setText(DateUtils.mTranslateDate(item.getTrackRecord().getCreatetime()));
                final LinearLayout imageLayout = (LinearLayout) holder.getView(R.id.result_image);
                // Rows are recycled by the view holder, so images from the record shown in this
                // row before are removed first.
                imageLayout.removeAllViewsInLayout();
                if (item.getImages() != null && item.getImages().size() != 0) {
                    imageLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < item.getImages().size(); i++) {
                        final ImageView imageView = new ImageView(ScoopDetailActivity.this);
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Each result image gets a 10 px gap below it.
                        param.setMargins(0, 0, 0, 10);
                        imageLayout.addView(imageView, param);
                        Glide.with(ScoopDetailActivity.this)
                                .load(item.getImages().get(i).getUrl())
                                .asBitmap()
                                .error(R.drawable.adv_big_no_image)
                                .placeholder(R.drawable.adv_big_no_image)
                                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        // Same scaling as in the header photos: height = view
                                        // width * image height / image width, for example
                                        // 720*500/1000 = 360. Before layout the inner width of
                                        // the image layout is used, as there.
                                        int imageWidth = resource.getWidth();
                                        int imageHeight = resource.getHeight();
                                        int width = imageView.getWidth();
                                        if (width == 0) {
                                            width = imageLayout.getWidth() - imageLayout.getPaddingLeft() - imageLayout.getPaddingRight();
                                        }
                                        int height = width * imageHeight / imageWidth;
                                        ViewGroup.LayoutParams para = imageView.getLayoutParams();
                                        para.height = height;
                                        para.width = width;
                                        imageView.setImageBitmap(resource);
                                    }
                                });
                    }
                } else {
                    imageLayout.setVisibility(View.GONE);
                }
            }
        });
        // The result section shows only when the status is not 2 and there is at least one track
        // record. For example, status 21 with three records shows it; status 21 with none hides
        // it; status 2 hides it whatever the records.
        if (mBean.getBrokeNews().getStatus() != 2) {
            resultLayout.setVisibility(View.VISIBLE);
            if (mBean.getTrackRecords() != null && mBean.getTrackRecords().size() != 0) {
                resultLayout.setVisibility(View.VISIBLE);
            } else {
                resultLayout.setVisibility(View.GONE);
            }
        } else {
            resultLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Built with no Looper argument, so the handler runs on the looper of the thread that builds
     * the activity. Message 0 copies the latest progress text onto the latest button; other codes
     * are ignored.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    myVoiceButton.setContent(text);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Written by each progress thread just before it sends message 0, and read by the handler.
     */
    private ScoopButton myVoiceButton;
    private String text;

    @Override
    public void setError(String msg) {
        // Shows the error state; its click listener from init retries the load.
        layoutMask.showState(msg);
    }

    @Override
    public void setEmpty(String msg) {
        // Shows the empty state; its click listener from init retries the load.
        layoutMask.showEmpty(msg);
    }

    @Override
    public void setPresenter(ScoopDetailContract.ScoopDetailPresenter presenter) {

    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    /**
     * After a follow succeeds, the icon, colour, count and bean are all updated. The bean is
     * posted as a sticky refresh event. Example: 99 followers become 100, and isAttention becomes
     * 1.
     */
    @Override
    public void addSuccess(String msg) {
        showMessage(msg);
        attentionState.setImageResource(R.drawable.scoop_like_on);
        follows++;
        attentionNum.setText(StringUtils.transformNum(follows + "") + "人关注");
        attentionNum.setTextColor(getResources().getColor(R.color.global_base));
        mBean.setIsAttention(1);
        mBean.setAttention(follows);
        BusFactory.getBus().postSticky(new Event.refreshMessage(mBean));
    }

    @Override
    public void addFailure(String msg) {
        // The icon and colour go back to not followed; follows and the bean are left unchanged.
        showMessage(msg);
        attentionState.setImageResource(R.drawable.scoop_like_off);
        attentionNum.setTextColor(getResources().getColor(R.color.global_refer));

    }

    /**
     * Mirror of addSuccess: for example 100 followers become 99, isAttention becomes 0, and the
     * bean is posted again as a sticky refresh event.
     */
    @Override
    public void cancelSuccess(String msg) {
        showMessage(msg);
        attentionState.setImageResource(R.drawable.scoop_like_off);
        follows--;
        attentionNum.setText(StringUtils.transformNum(follows + "") + "人关注");
        attentionNum.setTextColor(getResources().getColor(R.color.global_refer));
        mBean.setIsAttention(0);
        mBean.setAttention(follows);
        BusFactory.getBus().postSticky(new Event.refreshMessage(mBean));
    }

    @Override
    public void cancelFailure(String msg) {
        // The icon and colour go back to followed; follows and the bean are left unchanged.
        showMessage(msg);
        attentionState.setImageResource(R.drawable.scoop_like_on);
        attentionNum.setTextColor(getResources().getColor(R.color.global_base));
    }

    /**
     * Reloads the detail for either action, so the follow state matches the user who is now logged
     * in. The reload runs setData again, which does not add the header a second time.
     */
    class MyBraodcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //通过action区分
            String action = intent.getAction();
            if (action.equals("login")) {//登陆
                mPresenter.getDetail(brokeId + "", MyConfig.userName);
            }
            if (action.equals("cancellogin")) {//登出
                mPresenter.getDetail(brokeId + "", MyConfig.userName);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops both video and audio. Each player starts again only when the
        // user taps it.
        JCVideoPlayer.releaseAllVideos();
        MediaManager.getIntance().release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init.
        unregisterReceiver(myBraodcastReciver);
        // A sticky LoginMessage carrying true is posted on the bus as the screen closes.
        BusFactory.getBus().postSticky(new Event.LoginMessage(true));
    }
}
