/*
 * Binds photo articles, those of type "2", into item_newslist_photo, showing the title, relative
 * date, hit count and up to three thumbnails taken from the article's image list. The adapter
 * chooses the delegate with isForViewType, inflates the layout and calls convert. convert decides
 * how many of the three fixed image slots to show from the list size and starts one Glide load per
 * shown slot, using the stored Context.
 */
package com.ixnevex.cloud.webtv.rongxian.news.commonnews.ItemViewDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.GeneralInfoBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

import java.util.List;

public class PictureItem implements ItemViewDelegate<GeneralInfoBean.ActiveAiticle> {
    private Context context;

    public PictureItem(Context c) {
        this.context = c;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_photo;
    }

    @Override
    public boolean isForViewType(GeneralInfoBean.ActiveAiticle item, int position) {
        // Only the type code is checked. Whether the article has any images is decided later, in
        // convert.
        return item.getType().equalsIgnoreCase("2");
    }

    @Override
    public void convert(ViewHolder holder, GeneralInfoBean.ActiveAiticle activeAiticle, int position) {
        TextView textView = (TextView) holder.getView(R.id.title);
        textView.setText(activeAiticle.getTitle());
        TextView time = (TextView) holder.getView(R.id.publish_date);
        time.setText(DateUtils.mTranslateDate(activeAiticle.getPublishDate()));
        TextView hits_num = (TextView) holder.getView(R.id.scan);
        // Same threshold rule as the other delegates. With minPlay 20, for example, "20" and above
        // are shown and lower counts are hidden.
        try {
            if (MyConfig.minPlay == 0) {
                hits_num.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(activeAiticle.getHitCount())) {
                    hits_num.setVisibility(View.GONE);
                } else if (Integer.parseInt(activeAiticle.getHitCount()) >= MyConfig.minPlay) {
                    hits_num.setText(StringUtils.transformNum(activeAiticle.getHitCount() + ""));
                    hits_num.setVisibility(View.VISIBLE);
                } else {
                    hits_num.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // A count that fails to parse is logged here, and the view keeps its previous
            // visibility.
            Log.i("PictureItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }

        LinearLayout imageLayout = (LinearLayout) holder.getView(R.id.image_layout);
        DIYImageView icon_one = (DIYImageView) holder.getView(R.id.cover_one);
        DIYImageView icon_two = (DIYImageView) holder.getView(R.id.cover_two);
        DIYImageView icon_three = (DIYImageView) holder.getView(R.id.cover_three);

        // A null or empty list hides the whole image row below, so the item collapses to text
        // only.
        List<GeneralInfoBean.ActiveAiticle.Imagess> imgList = activeAiticle.getImagess();
        if (imgList != null && imgList.size() > 0) {
            imageLayout.setVisibility(View.VISIBLE);
            // With one image, slots two and three are set INVISIBLE rather than GONE, so they keep
            // their space and the first thumbnail stays the same width as in a three-image row.
            if (imgList.size() == 1) {
                icon_one.setVisibility(View.VISIBLE);
                icon_two.setVisibility(View.INVISIBLE);
                icon_three.setVisibility(View.INVISIBLE);
                Glide.with(context)
                        .load(imgList.get(0).getImageUrlString())
                        .error(R.drawable.adv_normal_no_image)
                        .placeholder(R.drawable.adv_normal_no_image)
                        .into(icon_one);
            } else if (imgList.size() == 2) {
                // With two images, only the third slot is kept as empty space.
                icon_one.setVisibility(View.VISIBLE);
                icon_two.setVisibility(View.VISIBLE);
                icon_three.setVisibility(View.INVISIBLE);
                Glide.with(context)
                        .load(imgList.get(0).getImageUrlString())
                        .error(R.drawable.adv_normal_no_image)
                        .placeholder(R.drawable.adv_normal_no_image)
                        .into(icon_one);
                Glide.with(context)
                        .load(imgList.get(1).getImageUrlString())
                        .error(R.drawable.adv_normal_no_image)
                        .placeholder(R.drawable.adv_normal_no_image)
                        .into(icon_two);
            } else {
                // Reached for any size of three or more, and only the first three images are used.
                // For example, a list of five fills the slots from indexes 0, 1 and 2 and ignores
                // indexes 3 and 4.
                icon_one.setVisibility(View.VISIBLE);
                icon_two.setVisibility(View.VISIBLE);
                icon_three.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(imgList.get(0).getImageUrlString())
                        .error(R.drawable.adv_normal_no_image)
                        .placeholder(R.drawable.adv_normal_no_image)
                        .into(icon_one);
                Glide.with(context)
                        .load(imgList.get(1).getImageUrlString())
                        .error(R.drawable.adv_normal_no_image)
                        .placeholder(R.drawable.adv_normal_no_image)
                        .into(icon_two);
                Glide.with(context)
                        .load(imgList.get(2).getImageUrlString())
                        .error(R.drawable.adv_normal_no_image)
                        .placeholder(R.drawable.adv_normal_no_image)
                        .into(icon_three);
            }
        } else {
            // The layout is hidden, but the three slots keep their earlier visibility and images.
            // Any later bind with images sets all three again.
            imageLayout.setVisibility(View.GONE);
        }

        LinearLayout gather = (LinearLayout) holder.getView(R.id.gather_layout);
        // The gather block is always hidden for photo rows.
        gather.setVisibility(View.GONE);
    }
}
