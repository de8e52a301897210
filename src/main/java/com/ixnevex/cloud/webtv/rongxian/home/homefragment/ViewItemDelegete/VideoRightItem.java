/*
 * Binds video rows (row type "2", news type "5") with video style 2 into the right-image layout.
 * It fills the same fields as the other video delegates: video badge, title, translated date,
 * optional hit count and Glide cover, with the category strip hidden.
 */
package com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * 右图视频
 */
public class VideoRightItem implements ItemViewDelegate<GatherNews> {
    private Context context;

    public VideoRightItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonright;
    }

    @Override
    public boolean isForViewType(GatherNews item, int position) {
        //右图视频
        return item.getType().equalsIgnoreCase("2") && item.getNews().getVideoStyle() == 2 && item.getNews().getType().equalsIgnoreCase("5");
    }

    @Override
    public void convert(final ViewHolder holder, final GatherNews gatherNews, int position) {
        //播放视频标识
        ImageView videoTag = (ImageView) holder.getView(R.id.video_tag);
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
            // Visibility is decided fresh on each bind. A minimum of 0 hides the label, an empty
            // count hides it, and otherwise the count is parsed and compared inclusively: minPlay
            // 500 with "500" shows transformNum("500").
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
            // A NumberFormatException from parseInt, or any other exception in the block, ends
            // here, and the label keeps the state from its previous bind.
            String errorStr = e.getMessage() == null ? "空" : e.getMessage();
            Log.i("VideoRightItemDelegete", errorStr);
        }

        //缩略图
        DIYImageView cover = (DIYImageView) holder.getView(R.id.cover);
        // The placeholder shows while the logo loads, and the same drawable stays in place if the
        // load fails, for example on an unreachable URL.
        Glide.with(context).load(gatherNews.getNews().getLogo())
                .error(R.drawable.adv_normal_no_image).placeholder(R.drawable.adv_normal_no_image)
                .into(cover);

        //分类内容
        LinearLayout gather = (LinearLayout) holder.getView(R.id.gather_layout);
        gather.setVisibility(View.GONE);

    }

}
