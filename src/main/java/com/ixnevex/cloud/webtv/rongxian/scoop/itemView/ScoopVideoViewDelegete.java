/*
 * Binds list rows of the video type for a multi-type list adapter: convert fills the avatar, name,
 * date, address, title, summary, follow count, processing status and a video player from one
 * ScoopBean. The title becomes spannable text whose clickable parts open either the plate list
 * (ScoopActivity) or the item detail (ScoopDetailActivity); the #plate# tag is shown only when
 * isMain is true. Tapping the follow area sends an add or unsubscribe request through OkHttpUtils,
 * and its callbacks update the bean and that row's views, then post a sticky refresh event. One
 * LikeState field, shared by every row this instance binds, blocks new follow taps while a request
 * is pending.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop.itemView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.ScoopBean;
import com.ixnevex.cloud.webtv.rongxian.login.LoginActivity;
import com.ixnevex.cloud.webtv.rongxian.login.loginUtils.CompareToken;
import com.ixnevex.cloud.webtv.rongxian.scoop.activity.ScoopActivity;
import com.ixnevex.cloud.webtv.rongxian.scoop.detail.ScoopDetailActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.rongxian.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.rongxian.view.CircleImageView;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import okhttp3.Call;

/**
 * 曝料三级列表的视频型元素适配器
 */
public class ScoopVideoViewDelegete implements ItemViewDelegate<ScoopBean> {

    private Context context;
    /**
     * When true, convert prefixes the title with a clickable #plate# tag; when false, only the
     * title is shown, cut to 35 characters.
     */
    private boolean isMain;
    /**
     * mBean, likeState, likeNum and praise are reassigned on every convert call, so they point at
     * the last bound row; click handling for a row reads its bean and views from view tags
     * instead.
     */
    private ScoopBean mBean;
    private ImageView likeState;
    private TextView likeNum;
    /**
     * Busy flag for follow taps: LIKE_ON while a request is in flight, LIKE_OFF otherwise. A
     * single value covers every row, so a pending request in one row makes taps in all rows do
     * nothing until its callback resets the flag.
     */
    private LikeState state;
    /**
     * Holds the attention count of the last bound bean; it is only used to build the follow label.
     */
    private int follows;
    private int mPosition;
    private RelativeLayout praise;

    public enum LikeState {
        LIKE_ON, LIKE_OFF
    }

    public ScoopVideoViewDelegete(Context context, boolean isMain) {
        this.context = context;
        this.isMain = isMain;
        this.state=LikeState.LIKE_OFF;
    }

    /**
     * isMain keeps its default of false, so rows use the title-only layout unless setMain(true) is
     * called.
     */
    public ScoopVideoViewDelegete(Context context) {
        this.context = context;
        this.state=LikeState.LIKE_OFF;
    }

    public boolean isMain() {
        return isMain;
    }

    public void setMain(boolean main) {
        isMain = main;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_scoop_video;
    }

    @Override
    public boolean isForViewType(ScoopBean item, int position) {
        // This delegate claims only the items whose brokeNews type equals 1.
        return item.getBrokeNews().getType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, ScoopBean scoopBean, final int position) {
        mBean=scoopBean;
        //头像
        CircleImageView headIcon = holder.getView(R.id.head_icon);
        TextView nickName = holder.getView(R.id.nickname);
        // An isAnonymous value of 0 shows the default avatar and the anonymous label. Any other
        // value loads the creator avatar, using the default comment head as placeholder and on
        // error, and shows the author name.
        if (mBean.getBrokeNews().getIsAnonymous() == 0) {
            Glide.with(context).load(R.drawable.scoop_head_default).into(headIcon);
            nickName.setText("匿名用户");
        } else {
            Glide.with(context)
                    .load(mBean.getBrokeNews().getCreatorAvatar())
                    .error(R.drawable.comment_head_default)
                    .placeholder(R.drawable.comment_head_default)
                    .into(headIcon);
            nickName.setText(mBean.getBrokeNews().getAuthor());
        }

        //发布日期
        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(mBean.getBrokeNews().getPublishtime()));

        //位置
        TextView location = holder.getView(R.id.location);
        // Visibility is set in both branches because a recycled row may still carry the previous
        // item's state.
        if (StringUtils.isEmpty(scoopBean.getBrokeNews().getAddress())) {
            location.setVisibility(View.GONE);
        } else {
            location.setVisibility(View.VISIBLE);
            location.setText(scoopBean.getBrokeNews().getAddress());
        }

        //标题
        TextView title = holder.getView(R.id.title);
        // A transparent highlight keeps a tapped span from being tinted.
        title.setHighlightColor(context.getResources().getColor(R.color.Transparent));
        //如果没有标题，则隐藏
        if (!StringUtils.isNotEmpty(mBean.getBrokePlate().getName()) && !StringUtils.isNotEmpty(mBean.getBrokeNews().getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setTag(mBean);

            if (isMain) {       //如果是曝料的 主页，使用SpannableString
                String tagStr = "#" + mBean.getBrokePlate().getName() + "#";
                String titleStr = mBean.getBrokeNews().getTitle() == null ? "" : mBean.getBrokeNews().getTitle();
                // The tag and the title together are capped at 40 characters before the ellipsis.
                // For example, a 4-character tag with a 50-character title gives 54, which is over
                // 40, so the title is cut to 36 characters and "..." is appended.
                if ((titleStr.length() + tagStr.length()) > 40) {
                    titleStr = titleStr.substring(0, 40 - tagStr.length());
                    titleStr = titleStr + "...";
                }

                // Layout: tag, one space, title. With a 4-character tag and a 2-character title
                // the length is 7: the tag style and plate click cover 0 to 4, and the detail
                // click covers 5 to 7, after the space.
                SpannableString styledText = new SpannableString(tagStr + " " + titleStr);
                styledText.setSpan(new TextAppearanceSpan(context, R.style.scoop_tag), 0, tagStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                styledText.setSpan(new Clickable(clickListener), 0, tagStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                styledText.setSpan(new Clickable(clickListener2), tagStr.length() + 1, styledText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                // The title style starts at the space; it is applied only when there is title text
                // to style.
                if (StringUtils.isNotEmpty(titleStr)) {
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.scoop_title), tagStr.length(), styledText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                title.setText(styledText);
                // ClickableSpan only receives taps when the TextView has a LinkMovementMethod.
                title.setMovementMethod(LinkMovementMethod.getInstance());
                // setMovementMethod makes the view focusable, so focusability is switched off
                // again afterwards.
                title.setFocusable(false);
            } else {        //否则只显示标题，不带板块标签
                //标题
                String mTitle = mBean.getBrokeNews().getTitle() == null ? "" : mBean.getBrokeNews().getTitle();
                // Titles over 35 characters are cut to 35 and given "...". For example, 50
                // characters become 35 plus the ellipsis.
                if (mTitle.length() > 35) {
                    mTitle = mTitle.substring(0, 35);
                    mTitle = mTitle + "...";
                }
                SpannableString spannableTitle = new SpannableString(mTitle);
                //指定可点击文本的样式
                spannableTitle.setSpan(new TextAppearanceSpan(context, R.style.scoop_title), 0, spannableTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                //指定可点击文本的事件
                spannableTitle.setSpan(new Clickable(clickListener2), 0, spannableTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                title.setText(spannableTitle);
                title.setMovementMethod(LinkMovementMethod.getInstance());
                title.setFocusable(false);
            }
        }

        //摘要
        TextView summary = holder.getView(R.id.summary);
        summary.setText(mBean.getBrokeNews().getContent());
        if (StringUtils.isEmpty(mBean.getBrokeNews().getContent())) {
            summary.setVisibility(View.GONE);
        } else {
            summary.setVisibility(View.VISIBLE);
            summary.setText(mBean.getBrokeNews().getContent());
        }

        likeState = holder.getView(R.id.like_state);
        likeNum = holder.getView(R.id.like_num);
        // The count TextView is stored under the like_num key and the bean as the plain tag, so
        // the icon carries its own row's data.
        likeState.setTag(R.id.like_num, likeNum);
        likeState.setTag(mBean);
        follows = mBean.getAttention();
        likeNum.setText(StringUtils.transformNum(follows + "") + "人关注");
        // An isAttention of 0 means the current user does not follow the item, which shows the off
        // icon and color; any other value shows the on state.
        if (mBean.getIsAttention() == 0) { //未被当前用户关注
            likeState.setImageResource(R.drawable.scoop_like_off);
            likeNum.setTextColor(context.getResources().getColor(R.color.scoop_off));
        } else {
            likeState.setImageResource(R.drawable.scoop_like_on);
            likeNum.setTextColor(context.getResources().getColor(R.color.scoop_on));
        }
        //关注
        praise = holder.getView(R.id.praise);
        // The praise view carries this row's icon, count view and bean as tags, so the click
        // handler updates the row that was tapped and not the fields, which hold the last bound
        // row.
        praise.setTag(R.id.like_num, likeNum);
        praise.setTag(R.id.like_state, likeState);
        praise.setTag(mBean);
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView btn = (ImageView) v.getTag(R.id.like_state);
                TextView num = (TextView) v.getTag(R.id.like_num);
                ScoopBean bean = (ScoopBean) v.getTag();
                // The flag is set before any request is sent, so repeated taps are ignored until a
                // callback or a login redirect sets it back to LIKE_OFF.
                if (state == LikeState.LIKE_OFF) {
                    state = LikeState.LIKE_ON;
                    if (bean.getIsAttention() == 0) {   //未关注
                        // With an invalid token, the login screen opens and the flag is released
                        // at once, since no request will reset it.
                        if (CompareToken.isTokenValid(context)) {
                            addAttention(bean.getBrokeNews().getId(), num, btn, bean);
                        } else {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                            state = LikeState.LIKE_OFF;
                        }
                    } else {  //已关注
                        if (CompareToken.isTokenValid(context)) {
                            cancelAttention(bean.getBrokeNews().getId(), num, btn, bean);
                        } else {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                            state = LikeState.LIKE_OFF;
                        }
                    }
                }
            }
        });

        //曝料状态
        TextView state_text = holder.getView(R.id.state_text);
        ImageView state_icon = holder.getView(R.id.state_icon);
        // Status 21 shows the processing label and icon, 22 the processed label and icon in their
        // own colors, and 2 or 23 hide both views.
        switch (mBean.getBrokeNews().getStatus()) {
            case 21:
                state_icon.setVisibility(View.VISIBLE);
                state_text.setVisibility(View.VISIBLE);
                state_text.setText("处理中");
                state_text.setTextColor(context.getResources().getColor(R.color.global_base));
                state_icon.setImageResource(R.drawable.scoop_disposing);
                break;
            case 22:
                state_icon.setVisibility(View.VISIBLE);
                state_text.setVisibility(View.VISIBLE);
                state_text.setText("已处理");
                state_text.setTextColor(context.getResources().getColor(R.color.scoop_disposed));
                state_icon.setImageResource(R.drawable.scoop_disposed);
                break;
            case 2:
            case 23:
                state_icon.setVisibility(View.GONE);
                state_text.setVisibility(View.GONE);
                break;
        }

        //视频播放器
        JCVideoPlayerStandard videoPlayer = holder.getView(R.id.video_player);
        // The video player is set up with the item URL and a blank title string.
        videoPlayer.setUp(mBean.getBrokeNews().getUrl(), 1, " ");
        // The cover image is loaded into the player's thumbnail, with the no-image drawable as
        // placeholder and on error.
        Glide.with(context).load(mBean.getBrokeNews().coverImgUrl).error(R.drawable.icon_live_no_img).placeholder(R.drawable.icon_live_no_img).into(videoPlayer.thumbImageView);

        //开始播放视频时，停止正在播放的音频
        JCVideoPlayerStandard.setJcUserAction(new JCUserAction() {
            @Override
            public void onEvent(int type, String url, int screen, Object... objects) {
                // On event type 0, if MediaManager reports audio playing, the audio is released,
                // the text view animation stops and the text resets to the duration of the playing
                // bean's audio. The listener is installed through a static setter on every bind.
                if (type == 0) {
                    MediaManager me=MediaManager.getIntance();
                    if (me.isPlay()) {
                        me.release();
                        me.getTextView().endAnimation();
                        me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
                    }
                }
            }
        });
    }

    /**
     * Opens the plate list for the bean tagged on the title view, passing the plate id as "tag"
     * and its name as "title".
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ScoopBean bean = (ScoopBean) v.getTag();
            Intent intent = new Intent(context, ScoopActivity.class);
            Bundle bundle = new Bundle();

            bundle.putInt("tag", bean.getBrokePlate().getId());
            bundle.putString("title", bean.getBrokePlate().getName());

            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    };
    /**
     * Opens the detail screen for the tagged bean, passing the news id under "detail".
     */
    private View.OnClickListener clickListener2 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ScoopBean bean = (ScoopBean) v.getTag();
            Intent intent = new Intent(context, ScoopDetailActivity.class);
            Bundle bundle = new Bundle();

            bundle.putInt("detail", bean.getBrokeNews().getId());

            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    };

    /**
     * Sends span taps to a View.OnClickListener, so the same listeners serve both title layouts.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The super call is skipped, so the span gets neither the link color nor an underline,
            // and the TextAppearanceSpan styles decide how the text looks.
            ds.setUnderlineText(false);
        }
    }

    /**
     * Sends a GET request with MyConfig.userName and the news id as borkeId. Both callbacks end by
     * setting state back to LIKE_OFF, which lets the next follow tap through.
     */
    private void addAttention(int brokeId, final TextView num, final ImageView btn, final ScoopBean bean) {
        OkHttpUtils
                .get()
                .url("http://livenewsapi.example/attention/add")
                .addParams("userName", MyConfig.userName)
                .addParams("borkeId", brokeId + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("@@报料关注失败", (e.getMessage() == null ? "null" : e.getMessage()));
                        Toast.makeText(context, "请检查网络后重试！", Toast.LENGTH_SHORT).show();
                        // On a network error the count and the bean stay unchanged; only a toast
                        // is shown.
                        state = LikeState.LIKE_OFF;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("@@关注", response);
                        btn.setImageResource(R.drawable.scoop_like_on);
                        // Only a response that StringUtils.isCode200 accepts raises the count by
                        // one, switches the label color and marks the bean as followed.
                        if (StringUtils.isCode200(response)) {
                            bean.setAttention(bean.getAttention() + 1);
                            num.setText(StringUtils.transformNum(bean.getAttention() + "") + "人关注");
                            num.setTextColor(context.getResources().getColor(R.color.scoop_on));
                            bean.setIsAttention(1);
                            // A sticky event with the updated bean is posted on the shared bus, so
                            // subscribers registered later still receive it.
                            BusFactory.getBus().postSticky(new Event.refreshMessage(bean));
                        } else {
                            Toast.makeText(context, "关注失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                        }
                        state = LikeState.LIKE_OFF;
                    }
                });
    }

    /**
     * Mirrors addAttention against the unSubscribe endpoint. On success it lowers the count by
     * one, sets isAttention to 0 and uses the off color.
     */
    private void cancelAttention(int brokeId, final TextView num, final ImageView btn, final ScoopBean bean) {
        OkHttpUtils
                .get()
                .url("http://livenewsapi.example/attention/unSubscribe")
                .addParams("userName", MyConfig.userName)
                .addParams("borkeId", brokeId + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("@@报料取消失败", (e.getMessage() == null ? "null" : e.getMessage()));
                        Toast.makeText(context, "请检查网络后重试！", Toast.LENGTH_SHORT).show();
                        state = LikeState.LIKE_OFF;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("@@取消", response);
                        btn.setImageResource(R.drawable.scoop_like_off);
                        if (StringUtils.isCode200(response)) {
                            // For example, a count of 12 becomes 11 before transformNum builds the
                            // label.
                            bean.setAttention(bean.getAttention() - 1);
                            num.setText(StringUtils.transformNum(bean.getAttention() + "") + "人关注");
                            num.setTextColor(context.getResources().getColor(R.color.scoop_off));
                            bean.setIsAttention(0);
                            // A sticky refresh event is posted, as for a follow, so other
                            // subscribers can update the same bean.
                            BusFactory.getBus().postSticky(new Event.refreshMessage(bean));
                        } else {
                            Toast.makeText(context, "取消失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                        }
                        state = LikeState.LIKE_OFF;
                    }
                });
    }
}
