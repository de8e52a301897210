/*
 * Binds one image-less scoop entry to a list row: avatar and name (or an anonymous placeholder),
 * publish date, address, a tappable title, content, follow count and handling status. The adapter
 * calls isForViewType to choose this delegate, then convert fills the row's views from the bean.
 * Title spans send taps to one of two listeners, which read the bean back from the title view's
 * tag and open either the plate's list screen or the detail screen. Tapping the follow area sends
 * an add or cancel request, and a single LikeState flag, shared by every row this delegate binds,
 * blocks further follow taps until the request ends. On success the bean and views are updated and
 * a sticky refresh event carries the bean to other listeners.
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
import com.ixnevex.cloud.webtv.rongxian.entity.Image;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Paired with another delegate through isForViewType; this one takes only type-0 entries without
 * images.
 */
public class ScoopNoViewDelegete implements ItemViewDelegate<ScoopBean> {

    /**
     * Rebuilt from scratch by each getImageList call.
     */
    private List<Image> imageList;
    /**
     * Holds the bean from the most recent convert call only, so it reflects the last bound row,
     * not any particular visible one.
     */
    private ScoopBean mBean;
    private Context context;
    /**
     * Like likeNum, overwritten on every bind; the follow click handler reads its views from the
     * tapped view's tags instead, so it updates the right row.
     */
    private ImageView likeState;
    private TextView likeNum;
    private int follows;
    private int mPosition;
    private RelativeLayout praise;
    /**
     * When true, titles are shown as "#plate# title" with a tappable plate tag; when false, only
     * the title is shown.
     */
    private boolean isMain;

    public boolean isMain() {
        return isMain;
    }

    public void setMain(boolean main) {
        isMain = main;
    }

    /**
     * Starts as LIKE_OFF, is set to LIKE_ON when a follow tap is accepted, and is reset on login
     * redirect, network error or any response.
     */
    private LikeState state;

    public enum LikeState{//关注请求进行中时为LIKE_ON，防止重复点击
        LIKE_ON,
        LIKE_OFF
    }

    public ScoopNoViewDelegete(Context context, boolean isMain) {
        this.context = context;
        this.isMain = isMain;
        state = LikeState.LIKE_OFF;
    }

    /**
     * Leaves isMain false, so titles render without the plate tag.
     */
    public ScoopNoViewDelegete(Context context) {
        this.context = context;
        state = LikeState.LIKE_OFF;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_scoop_no;
    }

    @Override
    public boolean isForViewType(ScoopBean item, int position) {
        // Chosen only when the news type is 0 and the image list is null or empty.
        return item.getBrokeNews().getType() == 0 && (item.getImages() == null || item.getImages().size() == 0);//无图片
    }

    @Override
    public void convert(ViewHolder holder, final ScoopBean bean, int position) {

        mBean = bean;
        this.mPosition = position;
        CircleImageView headIcon = (CircleImageView) holder.getView(R.id.head_icon);
        TextView nickName = (TextView) holder.getView(R.id.nickname);
        // An isAnonymous value of 0 shows the default head image and the anonymous label, skipping
        // the creator's avatar and name.
        if (mBean.getBrokeNews().getIsAnonymous() == 0) {
            Glide.with(context)
                    .load(R.drawable.scoop_head_default)
                    .into(headIcon);
            nickName.setText("匿名用户");
        } else {
            Glide.with(context)
                    .load(mBean.getBrokeNews().getCreatorAvatar())
                    .error(R.drawable.comment_head_default)
                    .placeholder(R.drawable.comment_head_default)
                    .into(headIcon);
            nickName.setText(mBean.getBrokeNews().getAuthor());
        }

        TextView date = (TextView) holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(mBean.getBrokeNews().getPublishtime()));

        TextView location = (TextView) holder.getView(R.id.location);
        // The address line is hidden, not left blank, so recycled rows never keep an earlier row's
        // text.
        if (StringUtils.isEmpty(bean.getBrokeNews().getAddress())){
            location.setVisibility(View.GONE);
        }else {
            location.setVisibility(View.VISIBLE);
            location.setText(bean.getBrokeNews().getAddress());
        }

        TextView title = (TextView) holder.getView(R.id.title);
        // A transparent highlight stops LinkMovementMethod from painting a colored background
        // behind a tapped span.
        title.setHighlightColor(context.getResources().getColor(R.color.Transparent));
        // The title view is hidden only when both the plate name and the news title are empty; one
        // of them is enough to show it.
        if (!StringUtils.isNotEmpty(mBean.getBrokePlate().getName()) && !StringUtils.isNotEmpty(mBean.getBrokeNews().getTitle())){
            title.setVisibility(View.GONE);
        }else {
            title.setVisibility(View.VISIBLE);
            // The span listeners receive this TextView, so the bean must be attached here for them
            // to read it.
            title.setTag(mBean);
            if (isMain){
                String tagStr =  "#" + mBean.getBrokePlate().getName() + "#";
                String titleStr = mBean.getBrokeNews().getTitle() == null ? "" : mBean.getBrokeNews().getTitle();
                // The tag counts toward a 40-character limit. For example, a tag "#Roads#" (7
                // chars) with a 40-char title gives 47 > 40, so the title is cut to its first 33
                // chars and "..." is appended.
                if (titleStr.length() + tagStr.length() > 40){
                    titleStr = titleStr.substring(0, 40 - tagStr.length());
                    titleStr = titleStr + "...";
                }
                SpannableString styledText = new SpannableString(tagStr + " " + titleStr);

                styledText.setSpan(new TextAppearanceSpan(context, R.style.scoop_tag), 0, tagStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                // The tag span opens the plate list; the title span starts one past the tag so the
                // separating space belongs to neither clickable span.
                styledText.setSpan(new Clickable(clickListener), 0, tagStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                styledText.setSpan(new Clickable(clickListener2), tagStr.length() +1, styledText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                if (StringUtils.isNotEmpty(titleStr)){
                    // The title style starts at the tag's end, so it also covers the space; it is
                    // skipped when the title is empty, leaving only the tag styled.
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.scoop_title), tagStr.length(), styledText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                title.setText(styledText);
                // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the
                // spans are never clicked.
                title.setMovementMethod(LinkMovementMethod.getInstance());
                // Setting the movement method makes the view focusable, so focus is switched off
                // again and the list row keeps its own focus handling.
                title.setFocusable(false);
            }else {
                String mTitle = mBean.getBrokeNews().getTitle() == null ? "" : mBean.getBrokeNews().getTitle();
                // Without the tag, the limit is 35 characters; a 50-char title becomes its first
                // 35 chars plus "...".
                if (mTitle.length() > 35){
                    mTitle = mTitle.substring(0, 35);
                    mTitle = mTitle + "...";
                }
                SpannableString spannableTitle = new SpannableString(mTitle);
                spannableTitle.setSpan(new TextAppearanceSpan(context, R.style.scoop_title), 0, spannableTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableTitle.setSpan(new Clickable(clickListener2), 0, spannableTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                title.setText(spannableTitle);
                title.setMovementMethod(LinkMovementMethod.getInstance());
                title.setFocusable(false);
            }
        }


        TextView summary = (TextView) holder.getView(R.id.summary);
        // Text is set before the empty check; an empty content then just hides the view.
        summary.setText(mBean.getBrokeNews().getContent());
        if (StringUtils.isEmpty(mBean.getBrokeNews().getContent())){
            summary.setVisibility(View.GONE);
        }else {
            summary.setVisibility(View.VISIBLE);
            summary.setText(mBean.getBrokeNews().getContent());
        }

        likeState = (ImageView) holder.getView(R.id.like_state);
        likeNum = (TextView) holder.getView(R.id.like_num);
        // Kept in the field only for the initial label; later changes go through the bean's
        // attention count.
        follows = mBean.getAttention();
        likeNum.setText(StringUtils.transformNum(follows + "") + "人关注");
        // isAttention 0 means not followed: off icon and off color; any other value shows the
        // followed style.
        if (mBean.getIsAttention() == 0){
            likeState.setImageResource(R.drawable.scoop_like_off);
            likeNum.setTextColor(context.getResources().getColor(R.color.scoop_off));
        }else {
            likeState.setImageResource(R.drawable.scoop_like_on);
            likeNum.setTextColor(context.getResources().getColor(R.color.scoop_on));
        }

        praise = (RelativeLayout) holder.getView(R.id.praise);
        // The row's own views and bean ride on the follow area as tags, so the listener acts on
        // the tapped row even after the fields point at a later row.
        praise.setTag(R.id.like_num, likeNum);
        praise.setTag(R.id.like_state, likeState);
        praise.setTag(mBean);
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ImageView btn = (ImageView) view.getTag(R.id.like_state);
                TextView num = (TextView) view.getTag(R.id.like_num);
                ScoopBean bean = (ScoopBean) view.getTag();
                // A tap while a request is running (LIKE_ON) is ignored on every row bound by this
                // delegate, since the flag is shared.
                if (state == LikeState.LIKE_OFF) {
                    state = LikeState.LIKE_ON;
                    if (bean.getIsAttention() == 0){//原状态为未关注
                        // Without a valid token the user is sent to login and the flag is cleared
                        // at once, because no request will reset it.
                        if (CompareToken.isTokenValid(context)) {
                            addAttention(bean.getBrokeNews().getId(), num, btn, bean);
                        }else {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                            state = LikeState.LIKE_OFF;
                        }
                    }else {
                        if (CompareToken.isTokenValid(context)) {
                            cancelAttention(bean.getBrokeNews().getId(), num, btn, bean);
                        }else {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                            state = LikeState.LIKE_OFF;
                        }
                    }
                }
            }
        });

        TextView state_text = (TextView) holder.getView(R.id.state_text);
        ImageView state_icon = (ImageView) holder.getView(R.id.state_icon);
        // Statuses 21 and 22 show the icon and label; 2 and 23 hide both; any other value leaves
        // both views as last set.
        switch (mBean.getBrokeNews().getStatus()) {
            case 21://处理中
                state_icon.setVisibility(View.VISIBLE);
                state_text.setVisibility(View.VISIBLE);
                state_text.setText("处理中");
                state_text.setTextColor(context.getResources().getColor(R.color.global_base));
                state_icon.setImageResource(R.drawable.scoop_disposing);
                break;
            case 22://已处理
                state_icon.setVisibility(View.VISIBLE);
                state_text.setVisibility(View.VISIBLE);
                state_text.setText("已处理");
                state_text.setTextColor(context.getResources().getColor(R.color.scoop_disposed));
                state_icon.setImageResource(R.drawable.scoop_disposed);
                break;
            case 2:
                state_icon.setVisibility(View.GONE);
                state_text.setVisibility(View.GONE);
                break;
            case 23:
                state_icon.setVisibility(View.GONE);
                state_text.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Reached from the plate tag span; passes the plate id as "tag" and its name as "title" to the
     * plate list screen.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // view is the title TextView, whose tag was set to the bean during convert.
            ScoopBean mTag = (ScoopBean) view.getTag();

            Intent intent = new Intent(context, ScoopActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("tag", mTag.getBrokePlate().getId());
            bundle.putString("title", mTag.getBrokePlate().getName());
            intent.putExtras(bundle);
            context.startActivity(intent);

        }
    };

    /**
     * Reached from the title span; opens the detail screen with the news id under "detail".
     */
    private View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            ScoopBean mTag = (ScoopBean) view.getTag();

            Intent intent = new Intent(context, ScoopDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("detail", mTag.getBrokeNews().getId());
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    };

    /**
     * Turns a plain View.OnClickListener into a span click, forwarding the view the span was
     * tapped in.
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
            ds.setUnderlineText(false);//去掉下划线
        }
    }

    /**
     * 关注报料
     */
    private void addAttention(int brokeId, final TextView num, final ImageView btn, final ScoopBean bean) {
        // Sends the current user name and the news id (under the parameter "borkeId") to the
        // follow endpoint; the callbacks update the row's passed-in views, not the shared fields.
        OkHttpUtils.get()
                .url("http://news-api.example/attention/add")
                .addParams("userName", MyConfig.userName)
                .addParams("borkeId", brokeId + "")
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 Log.e("@@报料关注失败", e.getMessage() == null ? "null" : e.getMessage());
                                 Toast.makeText(context, "请检查网络后重试！", Toast.LENGTH_SHORT).show();
                                 state = LikeState.LIKE_OFF;
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.i("@@关注", response);
                                 // Only a response that isCode200 accepts changes anything: the
                                 // count goes up by one, e.g. 12 becomes 13, and isAttention is
                                 // set to 1 before the sticky event carries the updated bean.
                                 if (StringUtils.isCode200(response)){
                                     btn.setImageResource(R.drawable.scoop_like_on);
                                     bean.setAttention(bean.getAttention() + 1);
                                     num.setText(StringUtils.transformNum(bean.getAttention() + "") + "人关注");
                                     num.setTextColor(context.getResources().getColor(R.color.scoop_on));
                                     bean.setIsAttention(1);
                                     BusFactory.getBus().postSticky(new Event.refreshMessage(bean));
                                 }else {
                                     Toast.makeText(context, "关注失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                                 }
                                 // Cleared after both success and failure so the next follow tap
                                 // is accepted again.
                                 state = LikeState.LIKE_OFF;
                             }
                         }

                );
    }

    /**
     * 取消关注
     */
    private void cancelAttention(int brokeId, final TextView num, final ImageView btn, final ScoopBean bean) {
        // Mirrors addAttention against the unsubscribe endpoint, with the same parameters and flag
        // handling.
        OkHttpUtils.get()
                .url("http://news-api.example/attention/unSubscribe")
                .addParams("userName", MyConfig.userName)
                .addParams("borkeId", brokeId + "")
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 Log.e("@@报料取消失败", e.getMessage() == null ? "null" : e.getMessage());
                                 Toast.makeText(context, "请检查网络后重试！", Toast.LENGTH_SHORT).show();
                                 state = LikeState.LIKE_OFF;
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 Log.i("@@取消", response);
                                 if (StringUtils.isCode200(response)){
                                     btn.setImageResource(R.drawable.scoop_like_off);
                                     // Decrements the stored count by one, e.g. 13 becomes 12,
                                     // then switches the icon and color back to the unfollowed
                                     // look and sets isAttention to 0.
                                     bean.setAttention(bean.getAttention() - 1);
                                     num.setText(StringUtils.transformNum(bean.getAttention() + "") + "人关注");
                                     num.setTextColor(context.getResources().getColor(R.color.scoop_off));
                                     bean.setIsAttention(0);
                                     BusFactory.getBus().postSticky(new Event.refreshMessage(bean));
                                 }else {
                                     Toast.makeText(context, "取消失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                                 }
                                 state = LikeState.LIKE_OFF;
                             }
                         }

                );
    }

    /**
     * Copies each image's URL into a new Image with both numeric fields set to 0, replacing the
     * imageList field and returning it.
     */
    private List<Image> getImageList(ScoopBean bean) {
        imageList = new ArrayList<>();
        for (int i = 0; i < bean.getImages().size(); i++) {
            imageList.add(new Image(bean.getImages().get(i).getUrl(), 0, 0));
        }
        return imageList;
    }

}
