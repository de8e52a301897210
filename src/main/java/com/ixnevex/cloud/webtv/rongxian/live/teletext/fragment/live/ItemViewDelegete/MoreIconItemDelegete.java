/*
 * Binds one teletext live entry of type "0" whose image list does not hold exactly one image into
 * the multi-image row layout. The multi-type adapter asks isForViewType to pick this delegate,
 * then calls convert. Convert fills the publish time, author, collapsible content and a day
 * header, and loads the images into a nine-grid last. The day header reads the shared
 * CacheUitls.liveBeen list at position - 1, so that list must hold the same entries in the same
 * order as the adapter. Tapping a grid image opens NinegridIconActivity with the full list and the
 * tapped page.
 */
package com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live.ItemViewDelegete;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.entity.Image;
import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live.picture.NinegridIconActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.cache.CacheUitls;
import com.ixnevex.cloud.webtv.rongxian.view.NineGridLayout.NineGridImageView;
import com.ixnevex.cloud.webtv.rongxian.view.NineGridLayout.NineGridImageViewAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zly.widget.CollapsedTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MoreIconItemDelegete implements ItemViewDelegate<TeleTextLiveBean> {

    private Context context;

    public MoreIconItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_teletext_live_icon;
    }

    @Override
    public boolean isForViewType(TeleTextLiveBean item, int position) {
        // Type is matched ignoring case. Image counts of zero, two or more all land here, while
        // SingleIconItemDelegete claims exactly one, so every type "0" entry goes to one of the
        // two.
        if (item.getType().equalsIgnoreCase("0")) {//type 0图文
            if (item.getImages().size() == 1) {
                return false;
            }
            return true;
        }
        return false;
    }


    @Override
    public void convert(ViewHolder holder, TeleTextLiveBean teleTextLiveBean, int position) {
        TextView time = (TextView) holder.getView(R.id.item_time);
        time.setText(DateUtils.teleTextDateFormat(teleTextLiveBean.getPublishtime()));

        TextView author = (TextView) holder.getView(R.id.item_author);
        if (StringUtils.isEmpty(teleTextLiveBean.getAuthor())) {
            author.setVisibility(View.GONE);
        } else {
            author.setVisibility(View.VISIBLE);
            author.setText(StringUtils.encodePhoneNum(teleTextLiveBean.getAuthor()));
        }

        CollapsedTextView content = (CollapsedTextView) holder.getView(R.id.item_content);
        if (StringUtils.isEmpty(teleTextLiveBean.getContent())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(teleTextLiveBean.getContent());
        }


        TextView date = (TextView) holder.getView(R.id.item_date);
        LinearLayout dateLayout = (LinearLayout) holder.getView(R.id.top_layout);
        //去掉重复日期
        if (position != 0) {//如果不是第0个，查看日期 仅仅相同隐藏
            // The header is shown only when this entry falls on a different day from the entry
            // just before it in the shared list. For example, two entries from the same day at
            // 09:00 and 15:00 show one header, above whichever comes first in the list.
            if (CacheUitls.liveBeen.size() > 0) {
                if (DateUtils.isSameDay(teleTextLiveBean.getPublishtime(), CacheUitls.liveBeen.get(position - 1).getPublishtime())) {
                    dateLayout.setVisibility(View.GONE);
                } else {
                    dateLayout.setVisibility(View.VISIBLE);
                    date.setText(DateUtils.teleTextFormat(teleTextLiveBean.getPublishtime()));
                }
            } else {//liveBeen为空时隐藏日期
                dateLayout.setVisibility(View.GONE);
            }
        } else {//如果是第0个，直接显示日期
            dateLayout.setVisibility(View.VISIBLE);
            date.setText(DateUtils.teleTextFormat(teleTextLiveBean.getPublishtime()));
        }
        //放在最后加载图片
        NineGridImageView nine = (NineGridImageView) holder.getView(R.id.item_ninegrid_icon);
        if (teleTextLiveBean.getImages() != null) {

            // Two or fewer images use show style 1 and three or more use style 0. For example, 2
            // images give style 1 and 3 give style 0; a null list also gives style 0.
            if (teleTextLiveBean.getImages().size() <= 2) {
                nine.setShowStyle(1);
            } else {
                nine.setShowStyle(0);
            }
        } else {
            nine.setShowStyle(0);
        }
        nine.setMaxSize(9);//最大显示图片数
        // Each callback receives its image or list as an argument, so the adapter keeps no
        // reference to the entry being bound.
        nine.setAdapter(new NineGridImageViewAdapter<Image>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, Image photo) {
                // Each URL is cropped to its cell, with the same no-image drawable shown while
                // loading and on failure.
                Glide.with(context)
                        .load(photo.getUrl())
                        .placeholder(R.drawable.adv_normal_no_image)
                        .centerCrop()
                        .error(R.drawable.adv_normal_no_image)
                        .into(imageView);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<Image> list) {
                Intent intent = new Intent(context, NinegridIconActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("photos", (Serializable) list);
                // The viewer's page is 1-based: tapping the first image (index 0) sends page 1,
                // and the third image sends page 3.
                bundle.putInt("page", index + 1);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }

        });

        nine.setImagesData(initDatas(teleTextLiveBean.getImages()));//加载图片


    }

    /**
     * Copies the entry's image URLs into Image objects in the same order, passing 0 for both
     * remaining Image arguments; an empty input gives an empty list.
     */
    private List<Image> initDatas(List<TeleTextLiveBean.Images> beanList) {
        List<Image> images = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            images.add(new Image(beanList.get(i).getUrl(), 0, 0));
        }
        return images;
    }

}
