/*
 * Binds photo-gallery rows, items of type "2", into the item_news_pictures layout, and only the
 * type decides selection. convert fills the title, translated publish date and hit count. It then
 * shows up to three thumbnails from the item's image list, hides the unused slots and loads each
 * shown one with Glide.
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

import java.util.List;

/**
 * 图集
 */
public class PictureItem implements ItemViewDelegate<NewsBean> {

    private Context context;

    public PictureItem(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_news_pictures;
    }

    @Override
    public boolean isForViewType(NewsBean item, int position) {
        // Unlike the article delegates, no logo or style test applies, so a type "2" item is taken
        // even when its image list is empty.
        return item.getType().equalsIgnoreCase("2");
    }

    @Override
    public void convert(ViewHolder holder, NewsBean activeAiticle, int position) {
        TextView title = holder.getView(R.id.item_news_pictures_title);
        title.setText(activeAiticle.getTitle());
        TextView date = holder.getView(R.id.item_news_pictures_publishdate_tv);
        date.setText(DateUtils.mTranslateDate(activeAiticle.getPublishDate()));
        // The count goes into the view with id item_news_pictures_comment but holds the hit count,
        // under the same minPlay rule as the other rows. minPlay 0, an empty count, or a count
        // below minPlay hides it; for example, minPlay 10 hides "9".
        TextView scan = holder.getView(R.id.item_news_pictures_comment);
        try {
            if (MyConfig.minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty(activeAiticle.getHitCount())) {
                scan.setVisibility(View.GONE);
            } else if (Integer.parseInt(activeAiticle.getHitCount()) >= MyConfig.minPlay) {
                scan.setText(StringUtils.transformNum("" + activeAiticle.getHitCount()));
                scan.setVisibility(View.VISIBLE);
            } else {
                scan.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Reached on a non-integer hit count; the visibility then stays as the recycled row
            // last had it, and the image binding below still runs.
            Log.i("PictureItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }
        ImageView icon_one = holder.getView(R.id.item_news_pictures_one);
        ImageView icon_two = holder.getView(R.id.item_news_pictures_two);
        ImageView icon_three = holder.getView(R.id.item_news_pictures_three);
        List<NewsBean.Images> imgList = activeAiticle.getImagess();
        // With a null or empty list, none of the three views is touched, so they keep the
        // visibility and picture from whatever item the row showed before.
        if (imgList != null && imgList.size() > 0) {
            // List size sets how many slots show: 1 image shows only the first view, 2 show the
            // first two, and 3 or more show all three. A list of 5 images loads indexes 0 to 2 and
            // ignores the rest.
            if (imgList.size() == 1) {
                icon_one.setVisibility(View.VISIBLE);
                icon_two.setVisibility(View.GONE);
                icon_three.setVisibility(View.GONE);
                // Each view gets adv_normal_no_image while loading and on failure, and its URL
                // comes from getImageUrlString of the matching list entry.
                Glide.with(context).load(imgList.get(0).getImageUrlString())
                        .error(R.drawable.adv_normal_no_image)
                        .placeholder(R.drawable.adv_normal_no_image)
                        .into(icon_one);
            } else if (imgList.size() == 2) {
                icon_one.setVisibility(View.VISIBLE);
                icon_two.setVisibility(View.VISIBLE);
                icon_three.setVisibility(View.GONE);
                Glide.with(context).load(imgList.get(0).getImageUrlString())
                        .error(R.drawable.adv_normal_no_image)
                        .placeholder(R.drawable.adv_normal_no_image)
                        .into(icon_one);
                Glide.with(context).load(imgList.get(1).getImageUrlString())
                        .error(R.drawable.adv_normal_no_image)
                        .placeholder(R.drawable.adv_normal_no_image)
                        .into(icon_two);
            } else {
                icon_one.setVisibility(View.VISIBLE);
                icon_two.setVisibility(View.VISIBLE);
                icon_three.setVisibility(View.VISIBLE);
                Glide.with(context).load(imgList.get(0).getImageUrlString())
                        .error(R.drawable.adv_normal_no_image)
                        .placeholder(R.drawable.adv_normal_no_image)
                        .into(icon_one);
                Glide.with(context).load(imgList.get(1).getImageUrlString())
                        .error(R.drawable.adv_normal_no_image)
                        .placeholder(R.drawable.adv_normal_no_image)
                        .into(icon_two);
                Glide.with(context).load(imgList.get(2).getImageUrlString())
                        .error(R.drawable.adv_normal_no_image)
                        .placeholder(R.drawable.adv_normal_no_image)
                        .into(icon_three);
            }
        }
    }
}
