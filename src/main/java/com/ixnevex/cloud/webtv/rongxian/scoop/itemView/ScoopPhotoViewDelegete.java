/*
 * Binds one photo report item (ScoopBean) into a list row: author, address, date, a clickable
 * title, summary, follow count and button, a status badge and up to three thumbnails. convert
 * fills every view from the bean and stores that bean as the tag of each clickable view, so the
 * listeners read the row's data back from the tapped view rather than from mBean, which only holds
 * the last bound item. Title spans send taps to a plate listing or a detail screen, and thumbnail
 * taps open an image pager. Follow taps pass through one LikeState flag shared by all rows, which
 * addAttention and cancelAttention set back to LIKE_OFF when their request ends.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop.itemView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.Image;
import com.ixnevex.cloud.webtv.rongxian.entity.ScoopBean;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live.picture.NinegridIconActivity;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ScoopPhotoViewDelegete implements ItemViewDelegate<ScoopBean> {
    /**
     * mBean and mPosition are overwritten on every convert call, so after a scroll they describe
     * the most recently bound row, not any particular one.
     */
    private ScoopBean mBean;
    private int mPosition;
    private Context context;
    private List<Image> imageList;
    /**
     * One flag for the whole delegate, not per row: while it is LIKE_ON, follow taps on every row
     * are ignored until the pending request's callback sets it back to LIKE_OFF.
     */
    private LikeState state;
    private int follows;
    /**
     * These three view fields hold the views of the most recently bound row; the praise listener
     * uses the views stored in its own tags instead.
     */
    private RelativeLayout praise;
    private ImageView likeState;
    private TextView likeNum;
    /**
     * Reused by the three thumbnail listeners, each of which replaces both with fresh objects
     * before starting the activity.
     */
    private Intent intent;
    private Bundle bundle;

    public boolean isMain() {
        return isMain;
    }

    public void setMain(boolean main) {
        isMain = main;
    }

    /**
     * When true the title is prefixed with a clickable "#plate#" tag and cut at 40 characters in
     * total; when false only the title is shown, cut at 35.
     */
    private boolean isMain;

    public ScoopPhotoViewDelegete(Context context, boolean isMain) {
        this.context = context;
        this.isMain = isMain;
        state = LikeState.LIKE_OFF;
    }

    /**
     * Leaves isMain at its default of false, so rows use the plain title layout unless setMain is
     * called.
     */
    public ScoopPhotoViewDelegete(Context context) {
        this.context = context;
        state = LikeState.LIKE_OFF;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_scoop_photo;
    }

    @Override
    public boolean isForViewType(ScoopBean item, int position) {
        // Only claims rows whose news type is 0 and that carry at least one image; other rows are
        // left to other delegates.
        return item.getBrokeNews().getType() == 0 && item.getImages() != null && item.getImages().size() > 0;
    }

    @Override
    public void convert(ViewHolder holder, final ScoopBean scoopBean, final int position) {
        mBean = scoopBean;
        mPosition = position;

//        上半部分组件填充
        CircleImageView headIcon = holder.getView(R.id.head_icon);
        TextView nickName = holder.getView(R.id.nickname);
        // An isAnonymous value of 0 shows the default head and a fixed anonymous name; any other
        // value loads the creator's avatar and author name.
        if (mBean.getBrokeNews().getIsAnonymous() == 0) {
            //        匿名
            Glide.with(context).load(R.drawable.scoop_head_default).into(headIcon);
            nickName.setText("匿名用户");
        } else {
//        不匿名
            Glide.with(context)
                    .load(mBean.getBrokeNews().getCreatorAvatar())
                    .error(R.drawable.comment_head_default)
                    .placeholder(R.drawable.comment_head_default)
                    .into(headIcon);
            nickName.setText(mBean.getBrokeNews().getAuthor());
        }

//        地址
        TextView location = holder.getView(R.id.location);
        if (StringUtils.isEmpty(scoopBean.getBrokeNews().getAddress())) {
            location.setVisibility(View.GONE);
        } else {
            location.setVisibility(View.VISIBLE);
            location.setText(scoopBean.getBrokeNews().getAddress());
        }

//        日期
        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(mBean.getBrokeNews().getPublishtime()));

//          title
        TextView title = holder.getView(R.id.title);
        // LinkMovementMethod paints the pressed span with the highlight colour; making it
        // transparent hides that flash on the title.
        title.setHighlightColor(context.getResources().getColor(R.color.Transparent));
        // The title is hidden only when both the plate name and the news title are empty; either
        // one alone keeps it visible.
        if (!StringUtils.isNotEmpty(mBean.getBrokePlate().getName()) && !StringUtils.isNotEmpty(mBean.getBrokeNews().getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            // The clickable spans receive the TextView as their widget, so clickListener and
            // clickListener2 get the bean from this tag.
            title.setTag(mBean);
//        title处理
            if (isMain) {
//                主页
                String tagStr = "#" + mBean.getBrokePlate().getName() + "#";
                String titleStr = mBean.getBrokeNews().getTitle() == null ? "" : mBean.getBrokeNews().getTitle();
                // Example: tag "#News#" (6 chars) and a 50-char title give 56 > 40, so the title
                // keeps its first 34 chars plus "...", and the final text is 6 + 1 space + 37 = 44
                // characters.
                if (titleStr.length() + tagStr.length() > 40) {
                    titleStr = titleStr.substring(0, 40 - tagStr.length());
                    titleStr = titleStr+"...";
                }
                SpannableString styledText = new SpannableString(tagStr + " " + titleStr);
                styledText.setSpan(new TextAppearanceSpan(context, R.style.scoop_tag), 0, tagStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置分类为tag格式
                styledText.setSpan(new Clickable(clickListener), 0, tagStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置点击分类
                // The detail span starts one past the tag to skip the separating space, so tapping
                // the tag and tapping the title go to different screens.
                styledText.setSpan(new Clickable(clickListener2), tagStr.length() + 1, styledText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置点击内容
                if (StringUtils.isNotEmpty(titleStr)) {
                    // The title style starts at tagStr.length(), so it also covers the space; it
                    // is skipped when the title is empty, leaving just the tag and space.
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.scoop_title), tagStr.length(), styledText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置内容文字颜色
                }
                title.setText(styledText);
                title.setMovementMethod(LinkMovementMethod.getInstance());
                // setMovementMethod makes the TextView focusable; turning that off again keeps the
                // row itself able to receive list clicks.
                title.setFocusable(false);
            } else {
//                栏目
                String mTitle = mBean.getBrokeNews().getTitle() == null ? "" : mBean.getBrokeNews().getTitle();
                // Example: a 50-char title becomes its first 35 chars plus "...", 38 in total;
                // titles of 35 or fewer are kept whole.
                if (mTitle.length() > 35) {
                    mTitle = mTitle.substring(0, 35);
                    mTitle = mTitle + "...";
                }
                SpannableString spannableTitle = new SpannableString(mTitle);
                spannableTitle.setSpan(new TextAppearanceSpan(context, R.style.scoop_title), 0, spannableTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置内容文字颜色
                spannableTitle.setSpan(new Clickable(clickListener2), 0, spannableTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置点击内容
                title.setText(spannableTitle);
                title.setMovementMethod(LinkMovementMethod.getInstance());
                title.setFocusable(false);
            }
        }

//        summary
        TextView summary = holder.getView(R.id.summary);
        summary.setText(mBean.getBrokeNews().getContent());
        if (StringUtils.isEmpty(mBean.getBrokeNews().getContent())) {
            summary.setVisibility(View.GONE);
        } else {
            summary.setVisibility(View.VISIBLE);
            summary.setText(mBean.getBrokeNews().getContent());
        }

//        关注
        likeState = holder.getView(R.id.like_state);
        likeNum = holder.getView(R.id.like_num);
        likeState.setTag(R.id.like_num, likeNum);
        likeState.setTag(mBean);

        follows = mBean.getAttention();
        // The count shown comes from the bean's attention value through StringUtils.transformNum
        // with the suffix "人关注"; the callbacks below rewrite it in the same format.
        likeNum.setText(StringUtils.transformNum("" + follows) + "人关注");
        // isAttention 0 means not yet followed: off icon and refer colour; any other value shows
        // the on icon and base colour.
        if (mBean.getIsAttention() == 0) {
            //未关注
            likeState.setImageResource(R.drawable.scoop_like_off);
            likeNum.setTextColor(context.getResources().getColor(R.color.global_refer));
        } else {
            //已关注
            likeState.setImageResource(R.drawable.scoop_like_on);
            likeNum.setTextColor(context.getResources().getColor(R.color.global_base));

        }
        praise = holder.getView(R.id.praise);
        // The listener is created anew on each bind but reads its target views and bean from these
        // tags, so a tap always acts on what this praise view was last bound to.
        praise.setTag(R.id.like_num, likeNum);
        praise.setTag(R.id.like_state, likeState);
        praise.setTag(mBean);
        praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ImageView btn = (ImageView) v.getTag(R.id.like_state);
                final TextView num = (TextView) v.getTag(R.id.like_num);
                final ScoopBean bean = (ScoopBean) v.getTag();
                // Taps arriving while the shared flag is LIKE_ON are dropped, which prevents a
                // second request for any row until the first one finishes.
                if (state == LikeState.LIKE_OFF) {
                    state = LikeState.LIKE_ON;
                    if (bean.getIsAttention() == 0) {
                        // Without a valid token the login screen opens and the flag is reset at
                        // once, since no callback will run to reset it.
                        if (CompareToken.isTokenValid(context)) {
                            addAttention(bean.getBrokeNews().getId(), num, btn, bean);
                        } else {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                            state = LikeState.LIKE_OFF;
                        }
                    } else {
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

//         状态
        TextView state_text = holder.getView(R.id.state_text);
        ImageView state_icon = holder.getView(R.id.state_icon);
        // Each of the four listed status values sets both badge views; 21 and 22 show an icon and
        // label, 2 and 23 hide them, and any other value leaves them as the recycled row had them.
        switch (mBean.getBrokeNews().getStatus()) {
            case 2:
                state_icon.setVisibility(View.GONE);
                state_text.setVisibility(View.GONE);
                break;
            case 21:
//                处理中
                state_icon.setVisibility(View.VISIBLE);
                state_text.setVisibility(View.VISIBLE);
                state_text.setText("处理中");
                state_text.setTextColor(context.getResources().getColor(R.color.global_base));
                state_icon.setImageResource(R.drawable.scoop_disposing);
                break;
            case 22:
//                已处理
                state_icon.setVisibility(View.VISIBLE);
                state_text.setVisibility(View.VISIBLE);
                state_text.setText("已处理");
                state_text.setTextColor(context.getResources().getColor(R.color.scoop_disposed));
                state_icon.setImageResource(R.drawable.scoop_disposed);
                break;
            case 23:
                state_icon.setVisibility(View.GONE);
                state_text.setVisibility(View.GONE);
                break;
        }

//        图片
        LinearLayout image_layout = holder.getView(R.id.image_layout);
        ImageView image_one = holder.getView(R.id.image_one);
        CardView image_one_layout = holder.getView(R.id.image_one_layout);
        image_one_layout.setTag(mBean);
        ImageView image_two = holder.getView(R.id.image_two);
        CardView image_two_layout = holder.getView(R.id.image_two_layout);
        image_two_layout.setTag(mBean);
        ImageView image_three = holder.getView(R.id.image_three);
        CardView image_three_layout = holder.getView(R.id.image_three_layout);
        image_three_layout.setTag(mBean);
        TextView photo_tag = holder.getView(R.id.photo_tag);
        image_one_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each thumbnail passes its 1-based position as "page" along with the full image
                // list, so the pager opens on the tapped picture.
                ScoopBean bean = (ScoopBean) v.getTag();
                intent = new Intent(context, NinegridIconActivity.class);
                bundle = new Bundle();
                bundle.putInt("page", 1);
                bundle.putSerializable("photos", (Serializable) getImageList(bean));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        image_two_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoopBean bean = (ScoopBean) v.getTag();
                intent = new Intent(context, NinegridIconActivity.class);
                bundle = new Bundle();
                bundle.putInt("page", 2);
                bundle.putSerializable("photos", (Serializable) getImageList(bean));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        image_three_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoopBean bean = (ScoopBean) v.getTag();
                intent = new Intent(context, NinegridIconActivity.class);
                bundle = new Bundle();
                bundle.putInt("page", 3);
                bundle.putSerializable("photos", (Serializable) getImageList(bean));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // With one or two images the unused thumbnails are INVISIBLE rather than GONE, so the
        // shown ones keep the same size and position as in a three-image row.
        switch (mBean.getImages().size()) {
            case 0:
                image_layout.setVisibility(View.GONE);
                break;
            case 1:
                image_layout.setVisibility(View.VISIBLE);
                image_one_layout.setVisibility(View.VISIBLE);
                image_two_layout.setVisibility(View.INVISIBLE);
                image_three_layout.setVisibility(View.INVISIBLE);
                photo_tag.setVisibility(View.GONE);
                Glide.with(context)
                        .load(mBean.getImages().get(0).getUrl())
                        .placeholder(R.drawable.adv_normal_no_image)
                        .error(R.drawable.adv_normal_no_image)
                        .into(image_one);
                break;
            case 2:
                image_layout.setVisibility(View.VISIBLE);
                image_one_layout.setVisibility(View.VISIBLE);
                image_two_layout.setVisibility(View.VISIBLE);
                image_three_layout.setVisibility(View.INVISIBLE);
                photo_tag.setVisibility(View.GONE);
                Glide.with(context)
                        .load(mBean.getImages().get(0).getUrl())
                        .placeholder(R.drawable.adv_normal_no_image)
                        .error(R.drawable.adv_normal_no_image)
                        .into(image_one);
                Glide.with(context)
                        .load(mBean.getImages().get(1).getUrl())
                        .placeholder(R.drawable.adv_normal_no_image)
                        .error(R.drawable.adv_normal_no_image)
                        .into(image_two);
                break;
            case 3:
                image_layout.setVisibility(View.VISIBLE);
                image_one_layout.setVisibility(View.VISIBLE);
                image_two_layout.setVisibility(View.VISIBLE);
                image_three_layout.setVisibility(View.VISIBLE);
                photo_tag.setVisibility(View.GONE);
                Glide.with(context)
                        .load(mBean.getImages().get(0).getUrl())
                        .placeholder(R.drawable.adv_normal_no_image)
                        .error(R.drawable.adv_normal_no_image)
                        .into(image_one);
                Glide.with(context)
                        .load(mBean.getImages().get(1).getUrl())
                        .placeholder(R.drawable.adv_normal_no_image)
                        .error(R.drawable.adv_normal_no_image)
                        .into(image_two);
                Glide.with(context)
                        .load(mBean.getImages().get(2).getUrl())
                        .placeholder(R.drawable.adv_normal_no_image)
                        .error(R.drawable.adv_normal_no_image)
                        .into(image_three);
                break;
            // More than three images: the first three are shown and photo_tag gives the total,
            // e.g. five images display "共5张".
            default:
                image_layout.setVisibility(View.VISIBLE);
                image_one_layout.setVisibility(View.VISIBLE);
                image_two_layout.setVisibility(View.VISIBLE);
                image_three_layout.setVisibility(View.VISIBLE);
                photo_tag.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(mBean.getImages().get(0).getUrl())
                        .placeholder(R.drawable.adv_normal_no_image)
                        .error(R.drawable.adv_normal_no_image)
                        .into(image_one);
                Glide.with(context)
                        .load(mBean.getImages().get(1).getUrl())
                        .placeholder(R.drawable.adv_normal_no_image)
                        .error(R.drawable.adv_normal_no_image)
                        .into(image_two);
                Glide.with(context)
                        .load(mBean.getImages().get(2).getUrl())
                        .placeholder(R.drawable.adv_normal_no_image)
                        .error(R.drawable.adv_normal_no_image)
                        .into(image_three);
                photo_tag.setText("共" + mBean.getImages().size() + "张");
                break;
        }

    }

    /**
     * Routes a span tap to a plain View.OnClickListener, passing the TextView as the clicked view.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener mListener) {
            this.mListener = mListener;
        }

        @Override
        public void onClick(View widget) {
            mListener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);

        }
    }

    /**
     * Opens the plate listing, passing the plate id as "tag" and its name as "title"; only the
     * "#plate#" span uses it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
//            栏目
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
     * Opens the detail screen with the news id under "detail"; used by the title span in both main
     * and plate modes.
     */
    private View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
//            详情
            ScoopBean bean = (ScoopBean) v.getTag();
            Intent intent = new Intent(context, ScoopDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("detail", bean.getBrokeNews().getId());
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    };

    public enum LikeState {
        LIKE_ON, LIKE_OFF
    }

    /**
     * Sends a GET with the user name and report id; whatever the outcome, both callbacks set state
     * back to LIKE_OFF so further follow taps are accepted.
     */
    private void addAttention(int brokeId, final TextView num, final ImageView btn, final ScoopBean bean) {
        OkHttpUtils.get().url("http://api.example/attention/add")
                .addParams("userName", MyConfig.userName)
                .addParams("borkeId", brokeId + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // getMessage can return null, and Log.e needs a non-null message, hence
                        // the "null" fallback.
                        Log.e("@@报料关注失败", e.getMessage() == null ? "null" : e.getMessage());
                        Toast.makeText(context, "请检查网络后重试！", Toast.LENGTH_SHORT).show();
                        state = LikeState.LIKE_OFF;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("@@关注", response);
                        // The icon switches to the on drawable whatever the reply says; the count,
                        // colour and isAttention flag change only when StringUtils.isCode200
                        // accepts the response.
                        btn.setImageResource(R.drawable.scoop_like_on);
                        if (StringUtils.isCode200(response)) {
                            // Example: a count of 12 becomes 13 in the bean and the label, and the
                            // updated bean is posted as a sticky refreshMessage event.
                            bean.setAttention(bean.getAttention() + 1);
                            num.setText(StringUtils.transformNum("" + bean.getAttention()) + "人关注");
                            num.setTextColor(context.getResources().getColor(R.color.scoop_on));
                            bean.setIsAttention(1);
                            BusFactory.getBus().postSticky(new Event.refreshMessage(bean));
                        } else {
                            Toast.makeText(context, "关注失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                        }
                        state = LikeState.LIKE_OFF;
                    }
                });
    }

    /**
     * Mirror of addAttention against the unsubscribe endpoint: on success the count drops by one
     * and isAttention becomes 0.
     */
    private void cancelAttention(int brokeId, final TextView num, final ImageView btn, final ScoopBean bean) {
        OkHttpUtils.get().url("http://api.example/attention/unSubscribe")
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
                        // The off icon is set before the reply is checked; the count and flag stay
                        // unchanged when isCode200 rejects it.
                        btn.setImageResource(R.drawable.scoop_like_off);
                        if (StringUtils.isCode200(response)) {
                            // Example: a count of 13 becomes 12, the label is rewritten in the off
                            // colour, and the bean is posted as a sticky refreshMessage event.
                            bean.setAttention(bean.getAttention() - 1);
                            num.setText(StringUtils.transformNum("" + bean.getAttention()) + "人关注");
                            num.setTextColor(context.getResources().getColor(R.color.scoop_off));
                            bean.setIsAttention(0);
                            BusFactory.getBus().postSticky(new Event.refreshMessage(bean));
                        } else {
                            Toast.makeText(context, "取消失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                        }
                        state = LikeState.LIKE_OFF;
                    }
                });
    }

    /**
     * Builds a new list on each call, copying only each image's URL into an Image with both other
     * arguments set to 0, and stores it in the imageList field before returning it.
     */
    private List<Image> getImageList(ScoopBean bean) {
        imageList = new ArrayList<>();
        for (int i = 0; i < bean.getImages().size(); i++) {
            imageList.add(new Image(bean.getImages().get(i).getUrl(), 0, 0));
        }
        return imageList;
    }
}
