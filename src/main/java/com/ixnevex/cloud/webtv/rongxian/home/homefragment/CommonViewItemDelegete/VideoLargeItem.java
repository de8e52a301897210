/*
 * Fills the large-picture video row (item_video_big) for a NewsBean whose type is "5" and whose
 * video style is 3, as one delegate of a zhy multi-type list adapter. The adapter calls
 * isForViewType to pick this delegate, inflates the layout it names, then calls convert to set
 * title, publish date, an optional play count and the cover image.
 */
package com.ixnevex.cloud.webtv.rongxian.home.homefragment.CommonViewItemDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 视频新闻大图
 */
public class VideoLargeItem implements ItemViewDelegate<NewsBean> {

    /**
     * Used only as the owner of the Glide request in convert.
     */
    private Context context;

    public VideoLargeItem(Context context) {
        this.context = context;
    }



    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_video_big;
    }

    @Override
    public boolean isForViewType(NewsBean item, int position) {
        // Type "5" is compared without regard to case; styles 0 and 1 go to VideoLeftItem and
        // style 2 to VideoRightItem, so each style matches one layout.
        return (item.getType().equalsIgnoreCase("5")&&item.getVideoStyle()==3);
    }

    @Override
    public void convert(ViewHolder holder, NewsBean activeAiticle, int position) {

        TextView title = holder.getView(R.id.title);
        title.setText(activeAiticle.getTitle());

        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(activeAiticle.getPublishDate()));

        TextView scan = holder.getView(R.id.scan_num);
        //设定最小播放量
        try {
            // A minPlay of 0 hides the count outright; otherwise an empty count hides it, and with
            // minPlay 100 a count of "250" is shown while "50" is hidden.
            if (MyConfig.minPlay==0){
                scan.setVisibility(View.GONE);
            }else {
                if (StringUtils.isEmpty(activeAiticle.getHitCount())){
                    //当播放量没有的时候隐藏
                    scan.setVisibility(View.GONE);
                }else {
                    // 如果播放量大于设定值则显示，否则隐藏
                    if (Integer.parseInt(activeAiticle.getHitCount())>=MyConfig.minPlay){
                        scan.setText(StringUtils.transformNum(""+activeAiticle.getHitCount()));
                        scan.setVisibility(View.VISIBLE);
                    }else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
            // A hit count that parseInt cannot read ends up here; only the message is logged, and
            // the row keeps the visibility the count view had before.
            Log.i("VideoLargeItemDelegete",e.getMessage()==null?"空":e.getMessage());
        }

        ImageView cover = holder.getView(R.id.cover);
        // The same drawable is the placeholder while loading and the fallback if the load fails.
        Glide.with(context)
                .load(activeAiticle.getLogo())
                .error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image)
                .into(cover);
    }
}
