/*
 * Binds a collected picture-set item into a swipeable list row that shows up to three preview
 * images from its image list. convert fills the title, publish date and hit count, and loads the
 * previews with Glide. It then attaches a delete action behind the slide menu and a tap that opens
 * the photo detail screen. The adapter picks this row through isForViewType, which accepts only
 * type "2".
 */
package com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.item;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsCollectionBean;
import com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.CollectionHttpInvoke;
import com.ixnevex.cloud.webtv.rongxian.news.commonnews.CommonActivity;
import com.ixnevex.cloud.webtv.rongxian.news.picturenews.NewsPhotoActivity;
import com.ixnevex.cloud.webtv.rongxian.news.videonews.NewVideoNewsActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.MyListView.SlideLayout;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

import java.util.List;

public class PictureItemDelegete implements ItemViewDelegate<NewsCollectionBean> {
    private Context context;
    public PictureItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_swipe_newslist_pic;
    }

    @Override
    public boolean isForViewType(NewsCollectionBean item, int position) {
        // The match ignores case and needs a non-null type; every other type is left to the other
        // delegates.
        return item.getType().equalsIgnoreCase("2");
    }

    @Override
    public void convert(ViewHolder holder, NewsCollectionBean bean, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(bean.getPublishDate()));
        TextView scan = holder.getView(R.id.scan);
        // The hit count is hidden when MyConfig.minPlay is 0, when the count is empty, or when it
        // is below minPlay. With minPlay 50, "120" is shown in its StringUtils.transformNum form.
        // If parseInt throws, the exception is only logged and scan keeps its earlier state.
        try {

            if (MyConfig.minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty(bean.getHitCount())) {
                scan.setVisibility(View.GONE);
            } else if (Integer.parseInt(bean.getHitCount()) >= MyConfig.minPlay) {
                scan.setText(StringUtils.transformNum("" + bean.getHitCount()));
                scan.setVisibility(View.VISIBLE);
            } else {
                scan.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.i("PictureItemDelegete", e.getMessage()==null?"空":e.getMessage());
        }
        LinearLayout imageLayout = holder.getView(R.id.image_layout);
        DIYImageView icon_one = holder.getView(R.id.cover_one);
        DIYImageView icon_two = holder.getView(R.id.cover_two);
        DIYImageView icon_three = holder.getView(R.id.cover_three);
        // A null or empty list hides the whole image strip. Otherwise the number of images decides
        // how many of the three slots are filled.
        List<NewsCollectionBean.Images> imgList = bean.getImagess();
        if (imgList != null && imgList.size() > 0) {
            imageLayout.setVisibility(View.VISIBLE);
            // Unused slots are INVISIBLE rather than GONE, so they still take up their space in
            // the row next to the shown images.
            if (imgList.size() == 1) {
                icon_one.setVisibility(View.VISIBLE);
                icon_two.setVisibility(View.INVISIBLE);
                icon_three.setVisibility(View.INVISIBLE);
                // The same drawable serves as the placeholder while loading and as the image shown
                // if the load fails.
                Glide.with(context).load(imgList.get(0).getImageUrlString()).error(R.drawable.adv_normal_no_image)
                        .placeholder(R.drawable.adv_normal_no_image).into(icon_one);

            } else if (imgList.size() == 2) {
                icon_one.setVisibility(View.VISIBLE);
                icon_two.setVisibility(View.VISIBLE);
                icon_three.setVisibility(View.INVISIBLE);
                Glide.with(context).load(imgList.get(0).getImageUrlString()).error(R.drawable.adv_normal_no_image)
                        .placeholder(R.drawable.adv_normal_no_image).into(icon_one);
                Glide.with(context).load(imgList.get(1).getImageUrlString()).error(R.drawable.adv_normal_no_image)
                        .placeholder(R.drawable.adv_normal_no_image).into(icon_two);
            } else {
                // Three or more images fill all slots with indices 0 to 2, and any further images
                // are ignored. For example, five images fill cover_one to cover_three with the
                // first three.
                icon_one.setVisibility(View.VISIBLE);
                icon_two.setVisibility(View.VISIBLE);
                icon_three.setVisibility(View.VISIBLE);
                Glide.with(context).load(imgList.get(0).getImageUrlString()).error(R.drawable.adv_normal_no_image)
                        .placeholder(R.drawable.adv_normal_no_image).into(icon_one);
                Glide.with(context).load(imgList.get(1).getImageUrlString()).error(R.drawable.adv_normal_no_image)
                        .placeholder(R.drawable.adv_normal_no_image).into(icon_two);
                Glide.with(context).load(imgList.get(2).getImageUrlString()).error(R.drawable.adv_normal_no_image)
                        .placeholder(R.drawable.adv_normal_no_image).into(icon_three);
            }
        } else {
            imageLayout.setVisibility(View.GONE);
        }
        LinearLayout gather = holder.getView(R.id.gather_layout);
        // The gather area of this layout is always hidden for collection rows.
        gather.setVisibility(View.GONE);
        SlideLayout slideLayout = (SlideLayout) holder.getView(R.id.swipe_layout);
        TextView delete = holder.getView(R.id.tv_delete);
        LinearLayout contentLayout = holder.getView(R.id.content_layout);
        slideLayout.setOnStateChangeListener(new MyOnStateChangeListener());
        // Reattached on each bind, so a recycled row deletes the bean it now shows. The parent
        // cast needs tv_delete to sit directly inside the SlideLayout, and the menu closes before
        // the ID goes to CollectionHttpInvoke.delete.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SlideLayout layout = (SlideLayout) v.getParent();
                layout.closeMenu();
                CollectionHttpInvoke.delete(bean.getID(), context);

            }
        });
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                Bundle bundle = new Bundle();
                // Beans routed here by isForViewType are type "2", so the "2" branch is the one
                // taken. It passes the item ID as "picture" and its catalog ID as "catalogId" to
                // NewsPhotoActivity.
                switch (bean.getType()) {
                    case "1":
                        intent = new Intent(context, CommonActivity.class);
                        bundle.putString("general", bean.getID());
                        break;
                    case "2":
                        intent = new Intent(context, NewsPhotoActivity.class);
                        bundle.putString("picture", bean.getID());
                        bundle.putString("catalogId", bean.getCatalogID());
                        break;

                    case "5":
                        intent = new Intent(context, NewVideoNewsActivity.class);
                        bundle.putString("video", bean.getID());

                        break;
                    default:
                        break;
                }
                intent.putExtras(bundle);

                context.startActivity(intent);
            }
        });
    }
}
