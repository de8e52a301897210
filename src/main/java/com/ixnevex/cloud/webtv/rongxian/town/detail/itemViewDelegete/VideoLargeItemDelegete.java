/*
 * Renders type "5" video rows with videoStyle 3 in the large-cover layout
 * item_newslist_commonlarge, with the video badge turned on. convert fills the title, publish
 * date, optional view count and the logo as the cover, using the stored Context only for Glide.
 * Unlike the left and right video delegates, it never changes a gather_layout.
 */
package com.ixnevex.cloud.webtv.rongxian.town.detail.itemViewDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.TownMixBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 加粗视频
 */
public class VideoLargeItemDelegete implements ItemViewDelegate<TownMixBean> {

    private Context context;


    public VideoLargeItemDelegete(Context context) {
        this.context=context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonlarge;
    }

    @Override
    public boolean isForViewType(TownMixBean item, int position) {
        if (item.getTag()==0) {
            // videoStyle is tested first. Style 3 goes here, styles 0 and 1 go to the left video
            // delegate and style 2 goes to the right one.
            return item.getBean().getVideoStyle()==3 && item.getBean().getType().equalsIgnoreCase("5");
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, TownMixBean bean, int position) {
        ImageView tag_video=holder.getView(R.id.video_tag);
        // The badge is set visible on each bind, so it shows whatever state the view last had.
        tag_video.setVisibility(View.VISIBLE);
        TextView title=holder.getView(R.id.title);
        title.setText(bean.getBean().getTitle());
        TextView date=holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(bean.getBean().getPublishDate()));
        TextView scan=holder.getView(R.id.scan);
        try {
            if (MyConfig.minPlay==0){
                scan.setVisibility(View.GONE);
            }else {
                if (StringUtils.isEmpty(bean.getBean().getHitCount())){
                    scan.setVisibility(View.GONE);
                }else {
                    // With minPlay 100, a count of "100" shows the counter because the test is >=,
                    // while "99" hides it. A minPlay of 0 hides it before any parsing happens.
                    if (Integer.parseInt(bean.getBean().getHitCount())>=MyConfig.minPlay){
                        scan.setText(StringUtils.transformNum(""+bean.getBean().getHitCount()));
                        scan.setVisibility(View.VISIBLE);
                    }else{
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
            Log.i("VideoLargeItemDelegete",e.getMessage()==null?"空":e.getMessage());
        }
        DIYImageView cover=holder.getView(R.id.cover);
        // The logo string is used as the cover image, with the same fallback drawable shown while
        // loading and after a failure.
        Glide.with(context)
                .load(bean.getBean().getLogo())
                .error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image)
                .into(cover);
    }


}
