/*
 * Binds one teletext live entry of type "1", a video, into a row with a JCVideoPlayerStandard.
 * After the time, author, content and day-header fields, convert sets up the player with the
 * entry's video URL. It then loads the cover with Glide into the player's thumbnail and scales the
 * thumbnail to the cover's aspect ratio. It also installs a player user-action listener that, on
 * event type 0, releases any audio clip held by MediaListManager and resets its button.
 */
package com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live.ItemViewDelegete;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live.MediaListManager;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.cache.CacheUitls;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zly.widget.CollapsedTextView;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class VideoItemDelegete implements ItemViewDelegate<TeleTextLiveBean> {

    private Context context;

    public VideoItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_teletext_live_video;
    }

    @Override
    public boolean isForViewType(TeleTextLiveBean item, int position) {
        // Type is matched ignoring case; this is the only delegate shown that takes type "1".
        return item.getType().equalsIgnoreCase("1");//type 1视频
    }

    @Override
    public void convert(ViewHolder holder, TeleTextLiveBean teleTextLiveBean, int position) {


        TextView time = (TextView) holder.getView(R.id.item_time);
        time.setText(DateUtils.teleTextDateFormat(teleTextLiveBean.getPublishtime()));

        TextView author = (TextView) holder.getView(R.id.item_author);
        if (StringUtils.isEmpty(teleTextLiveBean.getAuthor())) {
            author.setVisibility(View.GONE);
        } else {
            author.setVisibility(View.VISIBLE);
            author.setText(StringUtils.encodePhoneNum(teleTextLiveBean.getAuthor()));
        }

        CollapsedTextView content = (CollapsedTextView) holder.getView(R.id.item_content);
        if (StringUtils.isEmpty(teleTextLiveBean.getContent())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(teleTextLiveBean.getContent());
        }


        TextView date = (TextView) holder.getView(R.id.item_date);
        LinearLayout dateLayout = (LinearLayout) holder.getView(R.id.top_layout);
        //去掉重复日期
        if (position != 0) {//如果不是第0个，查看日期 仅仅相同隐藏
            if (CacheUitls.liveBeen.size() > 0) {
                // The header shows only when this entry's day differs from that of the previous
                // entry in CacheUitls.liveBeen; position 0 always shows one.
                if (DateUtils.isSameDay(teleTextLiveBean.getPublishtime(), CacheUitls.liveBeen.get(position - 1).getPublishtime())) {
                    dateLayout.setVisibility(View.GONE);
                } else {
                    dateLayout.setVisibility(View.VISIBLE);
                    date.setText(DateUtils.teleTextFormat(teleTextLiveBean.getPublishtime()));
                }
            } else {
                dateLayout.setVisibility(View.GONE);
            }
        } else {//如果是第0个，直接显示日期
            dateLayout.setVisibility(View.VISIBLE);
            date.setText(DateUtils.teleTextFormat(teleTextLiveBean.getPublishtime()));
        }

        //加载视频
        final JCVideoPlayerStandard player = (JCVideoPlayerStandard) holder.getView(R.id.video_player);
        player.setUp(teleTextLiveBean.getVideoUrl(), 1, " ");
        Glide.with(context)
                .load(teleTextLiveBean.getVideoCover())
                .asBitmap()
                .error(R.drawable.adv_big_no_image)
                .placeholder(R.drawable.adv_big_no_image)
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource,
                                                GlideAnimation<? super Bitmap> glideAnimation) {
                        int mBitmapWidth = resource.getWidth();
                        int mBitmapHeight = resource.getHeight();
                        int width = player.thumbImageView.getWidth();
                        // The cover is scaled to the thumbnail's current width. Before the
                        // thumbnail is laid out that width is 0, so its size is left as it is.
                        int height = width * mBitmapHeight / mBitmapWidth;
                        //获取imageView当前的布局参数
                        ViewGroup.LayoutParams para = player.thumbImageView.getLayoutParams();
                        //计算缩放比例
                        if (width > 0) {
                            para.height = height;
                            para.width = width;
                        }
                        // The bitmap is set whether or not the thumbnail size was changed.
                        player.thumbImageView.setImageBitmap(resource); // 设置背景
                    }
                });

        //视频播放的时候 录音要释放
        JCVideoPlayerStandard.setJcUserAction(new JCUserAction() {
            @Override
            public void onEvent(int type, String url, int screen, Object... objects) {
                // Only event type 0 is acted on. When audio is playing it is released and its
                // button reset to the duration text, the same steps RadioItemDelegete takes on
                // bind.
                if (type == 0) {

                    MediaListManager me = MediaListManager.getIntance();
                    if (me.isPlay()) {
                        me.release();
                        me.getTextView().endAnimation();
                        me.getTextView().setContent(me.getContentBean().getAudioDuration());
                    }
                }
            }
        });
    }
}
