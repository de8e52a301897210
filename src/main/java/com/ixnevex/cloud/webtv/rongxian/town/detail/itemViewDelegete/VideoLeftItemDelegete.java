/*
 * Renders type "5" video rows with videoStyle 0 or 1 in item_newslist_commonleft, the same layout
 * plain title news uses, with the video badge shown and the gather section hidden. isForViewType
 * does the matching. convert binds the title, publish date, optional view count and cover, using
 * the stored Context only for Glide.
 */
package com.ixnevex.cloud.webtv.rongxian.town.detail.itemViewDelegete;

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
import com.ixnevex.cloud.webtv.rongxian.entity.TownMixBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 左边视频
 */
public class VideoLeftItemDelegete implements ItemViewDelegate<TownMixBean> {

    private Context context;

    public VideoLeftItemDelegete(Context context) {
        this.context=context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(TownMixBean item, int position) {
        if (item.getTag()==0){
            // The parentheses group the two style values so the type "5" test applies to both.
            // Style 2 belongs to the right delegate and style 3 to the large one.
            return (item.getBean().getVideoStyle()==0 || item.getBean().getVideoStyle()==1) && item.getBean().getType().equalsIgnoreCase("5");
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, TownMixBean bean, int position) {
        ImageView tag_video=holder.getView(R.id.video_tag);
        // The plain news delegate also binds this shared left layout, so the badge is switched on
        // for each video bind.
        tag_video.setVisibility(View.VISIBLE);
        TextView title=holder.getView(R.id.title);
        title.setText(bean.getBean().getTitle());
        TextView date=holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(bean.getBean().getPublishDate()));
        TextView scan=holder.getView(R.id.scan);
        try {
            // For example, with minPlay 50, an empty hit count "" is hidden through isEmpty, while
            // "75" shows the formatted value.
            if (MyConfig.minPlay==0){
                scan.setVisibility(View.GONE);
            }else {
                if (StringUtils.isEmpty(bean.getBean().getHitCount())){
                    scan.setVisibility(View.GONE);
                }else {
                    if (Integer.parseInt(bean.getBean().getHitCount())>=MyConfig.minPlay){
                        scan.setText(StringUtils.transformNum(""+bean.getBean().getHitCount()));
                        scan.setVisibility(View.VISIBLE);
                    }else{
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
            Log.i("VideoLeftItemDelegete",e.getMessage()==null?"空":e.getMessage());
        }
        DIYImageView cover=holder.getView(R.id.cover);
        Glide.with(context)
                .load(bean.getBean().getLogo())
                .error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image)
                .into(cover);
        // The gather section is hidden on each bind, as the plain news delegate does with the same
        // layout.
        LinearLayout gather=holder.getView(R.id.gather_layout);
        gather.setVisibility(View.GONE);
    }



}
