/*
 * Renders a news row whose bean has type "2" as a picture entry: a title, a formatted publish
 * date, an optional view count and up to three cover images. The multi-type list adapter asks each
 * delegate's isForViewType which one owns a TownMixBean. It inflates that delegate's
 * getItemViewLayoutId and then calls convert to bind the recycled ViewHolder. Only rows with tag 0
 * are taken here, so tag 1 rows go to the tag delegate instead. The Context from the constructor
 * is used only to start Glide image loads.
 */
package com.ixnevex.cloud.webtv.rongxian.town.detail.itemViewDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsBean;
import com.ixnevex.cloud.webtv.rongxian.entity.TownMixBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

import java.util.List;

/**
 * 图片
 */
public class PictureItemDelegete implements ItemViewDelegate<TownMixBean> {
    /**
     * Held for Glide.with in convert and not read anywhere else.
     */
    private Context context;

    public PictureItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_photo;
    }

    @Override
    public boolean isForViewType(TownMixBean item, int position) {
        // Both checks are needed: tag 0 marks a wrapped news bean, and among those, type "2"
        // compared ignoring case selects this layout.
        if (item.getTag() == 0)
            return item.getBean().getType().equalsIgnoreCase("2");
        return false;
    }

    @Override
    public void convert(ViewHolder holder, TownMixBean bean, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getBean().getTitle());
        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(bean.getBean().getPublishDate()));
        TextView scan = holder.getView(R.id.scan);
        try {
            // A minPlay of 0 turns the counter off for every row. Otherwise, with minPlay 100, a
            // hit count of "250" shows the formatted number and "50" hides it.
            if (MyConfig.minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(bean.getBean().getHitCount())) {
                    scan.setVisibility(View.GONE);
                } else {
                    // A count that is not a plain integer, such as "1.2k", makes parseInt throw.
                    // The catch below only logs it, so the scan view keeps whatever visibility the
                    // recycled view already had.
                    if (Integer.parseInt(bean.getBean().getHitCount()) >= MyConfig.minPlay) {
                        scan.setText(StringUtils.transformNum("" + bean.getBean().getHitCount()));
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // A fixed text stands in when the exception has no message, because Android's Log
            // rejects a null message by throwing.
            Log.i("PictureItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }
        LinearLayout imageLayout = holder.getView(R.id.image_layout);
        DIYImageView icon_one = holder.getView(R.id.cover_one);
        DIYImageView icon_two = holder.getView(R.id.cover_two);
        DIYImageView icon_three = holder.getView(R.id.cover_three);
        List<NewsBean.Images> imgList = bean.getBean().getImagess();
        // A null or empty image list hides the whole image strip.
        if (imgList != null && imgList.size() > 0) {
            imageLayout.setVisibility(View.VISIBLE);
            if (imgList.size() == 1) {
                icon_one.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the unused slots taking up their space in the
                // layout.
                icon_two.setVisibility(View.INVISIBLE);
                icon_three.setVisibility(View.INVISIBLE);
                // Each slot shows the same fallback drawable while the image loads and if the load
                // fails.
                Glide.with(context).load(imgList.get(0).getImageUrlString()).error(R.drawable.adv_normal_no_image).placeholder(R.drawable.adv_normal_no_image).into(icon_one);
            } else if (imgList.size() == 2) {
                icon_one.setVisibility(View.VISIBLE);
                icon_two.setVisibility(View.VISIBLE);
                icon_three.setVisibility(View.INVISIBLE);
                Glide.with(context).load(imgList.get(0).getImageUrlString()).error(R.drawable.adv_normal_no_image).placeholder(R.drawable.adv_normal_no_image).into(icon_one);
                Glide.with(context).load(imgList.get(1).getImageUrlString()).error(R.drawable.adv_normal_no_image).placeholder(R.drawable.adv_normal_no_image).into(icon_two);
            } else {
                // With three or more images, only the first three are loaded and any later entries
                // are ignored.
                icon_one.setVisibility(View.VISIBLE);
                icon_two.setVisibility(View.VISIBLE);
                icon_three.setVisibility(View.VISIBLE);
                Glide.with(context).load(imgList.get(0).getImageUrlString()).error(R.drawable.adv_normal_no_image).placeholder(R.drawable.adv_normal_no_image).into(icon_one);
                Glide.with(context).load(imgList.get(1).getImageUrlString()).error(R.drawable.adv_normal_no_image).placeholder(R.drawable.adv_normal_no_image).into(icon_two);
                Glide.with(context).load(imgList.get(2).getImageUrlString()).error(R.drawable.adv_normal_no_image).placeholder(R.drawable.adv_normal_no_image).into(icon_three);
            }
        } else {
            imageLayout.setVisibility(View.GONE);
        }
    }
}
