/*
 * Shows a picture-set news row (news type "2") with title, publish date, optional hit count and up
 * to three thumbnails in a strip. isForViewType needs only outer type "1" and news type "2", with
 * no style or logo check. convert reads the bean's image list and fills as many of the three slots
 * as there are images, from the front. It hides the whole strip when the list is null or empty.
 * Thumbnails load through Glide using the stored Context.
 */
package com.ixnevex.cloud.webtv.rongxian.program.newslist.ItemViewDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.MixListBean;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

import java.util.List;

public class PictureItemDelegete implements ItemViewDelegate<MixListBean> {

    /**
     * Glide context for every thumbnail load in convert.
     */
    private Context context;

    public PictureItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_photo;
    }

    /**
     * 判断该viewType是否符合这个分类规则
     *
     * @param item     rowData
     * @param position position
     * @return true是 false否
     */
    @Override
    public boolean isForViewType(MixListBean item, int position) {
        //图文新闻   图集
        if (item.getType().equalsIgnoreCase("1") && item.getNewsbean().getType().equalsIgnoreCase("2")) { //图集
            // Picture sets are matched on type alone, so a set with no images still gets this
            // layout and convert then hides its image strip.
            return true;
        }
        return false;
    }

    /**
     * 初始化布局中的控件
     *
     * @param holder   ViewHolder
     * @param bean     数据类
     * @param position 当前位置
     */
    @Override
    public void convert(ViewHolder holder, MixListBean bean, int position) {
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(bean.getNewsbean().getTitle());
        TextView date = (TextView) holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(bean.getNewsbean().getPublishDate()));
        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // The counter shows only when minPlay is non-zero and the parsed count reaches it.
            // With minPlay 1000, a hitCount of "999" stays hidden.
            if (MyConfig.minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(bean.getNewsbean().getHitCount())) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (Integer.parseInt(bean.getNewsbean().getHitCount()) >= MyConfig.minPlay) {
                        scan.setText(StringUtils.transformNum("" + bean.getNewsbean().getHitCount()));
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // A non-numeric count is logged and skipped, so the thumbnails below are still bound.
            Log.i("PictureItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }

        LinearLayout imageLayout = (LinearLayout) holder.getView(R.id.image_layout);
        DIYImageView icon_one = (DIYImageView) holder.getView(R.id.cover_one);
        DIYImageView icon_two = (DIYImageView) holder.getView(R.id.cover_two);
        DIYImageView icon_three = (DIYImageView) holder.getView(R.id.cover_three);
        // Each entry's getImageUrlString gives one thumbnail address, and the list size picks one
        // of the branches below.
        List<NewsBean.Images> imgList = bean.getNewsbean().getImagess();
        // The null check comes first, so size() is never called on null. Null and empty lists both
        // fall to the else branch.
        if (null != imgList && imgList.size() > 0) {
            imageLayout.setVisibility(View.VISIBLE);
            // Every branch sets all three slot visibilities because a recycled row may come from a
            // longer list. Unused slots are INVISIBLE rather than GONE, so they keep their space
            // in the strip.
            if (imgList.size() == 1) {
                icon_one.setVisibility(View.VISIBLE);
                icon_two.setVisibility(View.INVISIBLE);
                icon_three.setVisibility(View.INVISIBLE);
                Glide.with(context).load(imgList.get(0).getImageUrlString())
                        .error(R.drawable.adv_normal_no_image)//请求失败显示的图片
                        .placeholder(R.drawable.adv_normal_no_image)//加载中显示的图片
                        .into(icon_one);//请求结果给哪个控件
            } else if (imgList.size() == 2) {
                icon_one.setVisibility(View.VISIBLE);
                icon_two.setVisibility(View.VISIBLE);
                icon_three.setVisibility(View.INVISIBLE);
                Glide.with(context).load(imgList.get(0).getImageUrlString())
                        .error(R.drawable.adv_normal_no_image)//请求失败显示的图片
                        .placeholder(R.drawable.adv_normal_no_image)//加载中显示的图片
                        .into(icon_one);//请求结果给哪个控件
                // With two images, slots one and two load entries 0 and 1, and slot three stays
                // empty.
                Glide.with(context).load(imgList.get(1).getImageUrlString())
                        .error(R.drawable.adv_normal_no_image)//请求失败显示的图片
                        .placeholder(R.drawable.adv_normal_no_image)//加载中显示的图片
                        .into(icon_two);//请求结果给哪个控件
            } else {
                // With three or more images, only entries 0 to 2 are shown. A set of 7 images
                // fills the three slots, and the other 4 are not loaded here.
                icon_one.setVisibility(View.VISIBLE);
                icon_two.setVisibility(View.VISIBLE);
                icon_three.setVisibility(View.VISIBLE);
                Glide.with(context).load(imgList.get(0).getImageUrlString())
                        .error(R.drawable.adv_normal_no_image)//请求失败显示的图片
                        .placeholder(R.drawable.adv_normal_no_image)//加载中显示的图片
                        .into(icon_one);//请求结果给哪个控件
                Glide.with(context).load(imgList.get(1).getImageUrlString())
                        .error(R.drawable.adv_normal_no_image)//请求失败显示的图片
                        .placeholder(R.drawable.adv_normal_no_image)//加载中显示的图片
                        .into(icon_two);//请求结果给哪个控件
                Glide.with(context).load(imgList.get(2).getImageUrlString())
                        .error(R.drawable.adv_normal_no_image)//请求失败显示的图片
                        .placeholder(R.drawable.adv_normal_no_image)//加载中显示的图片
                        .into(icon_three);//请求结果给哪个控件
            }
        } else {
            // With no images the whole strip is removed from the layout.
            imageLayout.setVisibility(View.GONE);
        }

        // gather_layout is not used by picture-set rows and is hidden on every bind.
        LinearLayout gather = (LinearLayout) holder.getView(R.id.gather_layout);
        gather.setVisibility(View.GONE);
    }
}
