/*
 * Renders type "5" video rows with videoStyle 2 in the right-cover layout
 * item_newslist_commonright, showing the video badge and hiding the gather section. The adapter
 * selects it through isForViewType. convert then binds the title, formatted publish date, an
 * optional view count and the logo as the cover image, using Glide and the stored Context.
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
 * 右边视频
 */
public class VideoRightItemDelegete implements ItemViewDelegate<TownMixBean> {

    private Context context;


    public VideoRightItemDelegete(Context context) {
        this.context=context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonright;
    }

    @Override
    public boolean isForViewType(TownMixBean item, int position) {
        if (item.getTag()==0){
            // Because && short-circuits, getType is called only once the style is 2; any other
            // style returns false without reading the type.
            return item.getBean().getVideoStyle()==2 && item.getBean().getType().equalsIgnoreCase("5");
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, TownMixBean bean, int position) {
        ImageView tag_video=holder.getView(R.id.video_tag);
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
                    // Hit counts below minPlay are hidden. A non-numeric count throws
                    // NumberFormatException, which the catch logs under this class's name.
                    if (Integer.parseInt(bean.getBean().getHitCount())>=MyConfig.minPlay){
                        scan.setText(StringUtils.transformNum(""+bean.getBean().getHitCount()));
                        scan.setVisibility(View.VISIBLE);
                    }else{
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
            Log.i("VideoRightItemDelegete",e.getMessage()==null?"空":e.getMessage());
        }
        DIYImageView cover=holder.getView(R.id.cover);
        // The logo URL fills the cover, and a single fallback drawable serves as both the
        // placeholder and the error image.
        Glide.with(context)
                .load(bean.getBean().getLogo())
                .error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image)
                .into(cover);
        // The gather section is hidden on each bind, so recycled rows never show it for
        // right-aligned videos.
        LinearLayout gather=holder.getView(R.id.gather_layout);
        gather.setVisibility(View.GONE);
    }

}
