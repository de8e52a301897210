/*
 * Binds type "2" items whose news type is "2" into the photo layout. It shows up to three images
 * from the news image list alongside the title, the date and a thresholded view count. The list
 * size decides which of three fixed slots are shown and loaded, and anything past the third image
 * is ignored.
 */
package com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.GatherNews;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

import java.util.List;

/**
 * 图集
 */
public class PictureItem implements ItemViewDelegate<GatherNews> {

    /**
     * Used by every Glide request for the image slots.
     */
    private Context context;

    public PictureItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        // 布局文件
        return R.layout.item_newslist_photo;
    }

    /**
     * Matches on the news type alone within outer type "2", with no style or logo check.
     */
    @Override
    public boolean isForViewType(GatherNews item, int position) {
        // 哪种情况下显示这个样式
        return item.getType().equalsIgnoreCase("2") && item.getNews().getType().equalsIgnoreCase("2");
    }

    @Override
    public void convert(ViewHolder holder, GatherNews gatherNews, int position) {
        // 标题
        TextView title = holder.getView(R.id.title);
        title.setText(gatherNews.getNews().getTitle());
        // 日期
        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(gatherNews.getNews().getPublishDate()));
        //浏览量
        TextView scan = holder.getView(R.id.scan);
        // The count is shown when minPlay is non-zero and the parsed hit count reaches it. For
        // example, with minPlay 1000 a count of "1500" shows and "999" hides. A malformed count is
        // caught and logged, and the image binding still runs.
        try {
            if (MyConfig.minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(gatherNews.getNews().getHitCount())) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (Integer.parseInt(gatherNews.getNews().getHitCount()) >= MyConfig.minPlay) {
                        scan.setText(StringUtils.transformNum("" + gatherNews.getNews().getHitCount()));
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Log.i("PictureItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }
        // 图片显示
        LinearLayout imageLayout = holder.getView(R.id.image_layout);
        DIYImageView icon_one = holder.getView(R.id.cover_one);
        DIYImageView icon_two = holder.getView(R.id.cover_two);
        DIYImageView icon_three = holder.getView(R.id.cover_three);
        // The list may be null or empty; both cases hide the whole image row.
        List<NewsBean.Images> imgList = gatherNews.getNews().getImagess();
        if (imgList != null && imgList.size() > 0) {
            imageLayout.setVisibility(View.VISIBLE);
            // With one image, slot one loads it and slots two and three go INVISIBLE. INVISIBLE
            // keeps their space in the row, unlike GONE.
            if (imgList.size() == 1) {
                icon_one.setVisibility(View.VISIBLE);
                icon_two.setVisibility(View.INVISIBLE);
                icon_three.setVisibility(View.INVISIBLE);
                Glide.with(context).load(imgList.get(0).getImageUrlString()).error(R.drawable.adv_normal_no_image).placeholder(R.drawable.adv_normal_no_image).into(icon_one);
            } else if (imgList.size() == 2) {
                icon_one.setVisibility(View.VISIBLE);
                icon_two.setVisibility(View.VISIBLE);
                icon_three.setVisibility(View.INVISIBLE);
                Glide.with(context).load(imgList.get(0).getImageUrlString()).error(R.drawable.adv_normal_no_image).placeholder(R.drawable.adv_normal_no_image).into(icon_one);
                Glide.with(context).load(imgList.get(1).getImageUrlString()).error(R.drawable.adv_normal_no_image).placeholder(R.drawable.adv_normal_no_image).into(icon_two);
            } else {
                icon_one.setVisibility(View.VISIBLE);
                icon_two.setVisibility(View.VISIBLE);
                icon_three.setVisibility(View.VISIBLE);
                Glide.with(context).load(imgList.get(0).getImageUrlString()).error(R.drawable.adv_normal_no_image).placeholder(R.drawable.adv_normal_no_image).into(icon_one);
                Glide.with(context).load(imgList.get(1).getImageUrlString()).error(R.drawable.adv_normal_no_image).placeholder(R.drawable.adv_normal_no_image).into(icon_two);
                Glide.with(context).load(imgList.get(2).getImageUrlString()).error(R.drawable.adv_normal_no_image).placeholder(R.drawable.adv_normal_no_image).into(icon_three);
            }
        } else {
            // GONE removes the image row from the layout when there is nothing to show.
            imageLayout.setVisibility(View.GONE);
        }
        //底部包含
        LinearLayout gather = holder.getView(R.id.gather_layout);
        // The footer is hidden for photo rows.
        gather.setVisibility(View.GONE);
    }
}
