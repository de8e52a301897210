/*
 * Binds video rows (row type "2", news type "5") whose video style is 3 into the large-image
 * layout. It fills the video badge, title, translated publish date, an optional hit count and a
 * Glide-loaded cover. Styles 0 and 1 go to VideoLeftItem and style 2 to VideoRightItem, so each of
 * these style values has one video layout, and any other style matches none of the three.
 */
package com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.GatherNews;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 大图视频
 */
public class VideoLargeItem implements ItemViewDelegate<GatherNews> {
    private Context context;

    public VideoLargeItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonlarge;
    }

    @Override
    public boolean isForViewType(GatherNews item, int position) {
        //大图视频
        return item.getType().equalsIgnoreCase("2") && item.getNews().getVideoStyle() == 3 && item.getNews().getType().equalsIgnoreCase("5");
    }


    @Override
    public void convert(ViewHolder holder, GatherNews gatherNews, int position) {
        //播放视频标识
        ImageView videoTag = (ImageView) holder.getView(R.id.video_tag);
        // Set to visible on every bind, since every row this delegate accepts is a video.
        videoTag.setVisibility(View.VISIBLE);

        //标题
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(gatherNews.getNews().getTitle());

        //发布日期
        TextView date = (TextView) holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(gatherNews.getNews().getPublishDate()));

        //播放量
        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // This is the same gate the other list rows use. A minimum of 0 hides the count;
            // otherwise an empty count hides it, and a parsed count at or above minPlay shows it.
            // For example, minPlay 50 with "1200" shows transformNum("1200").
            if (MyConfig.minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(gatherNews.getNews().getHitCount())) {
                    scan.setVisibility(View.GONE);
                } else {
                    //当前文章播放量是否 比 要显示的最低播放量大
                    if (Integer.parseInt(gatherNews.getNews().getHitCount()) >= MyConfig.minPlay) {
                        scan.setText(StringUtils.transformNum("" + gatherNews.getNews().getHitCount()));
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Reached when the hit count does not parse as an int, for example "12k" or a value
            // beyond Integer.MAX_VALUE. The label is then left as the reused view had it.
            String errorStr = e.getMessage() == null ? "空" : e.getMessage();
            Log.i("VideoLargeItemDelegete", errorStr);
        }

        //缩略图
        DIYImageView cover = (DIYImageView) holder.getView(R.id.cover);
        Glide.with(context).load(gatherNews.getNews().getLogo())
                .error(R.drawable.adv_normal_no_image).placeholder(R.drawable.adv_normal_no_image)
                .into(cover);

    }

}
