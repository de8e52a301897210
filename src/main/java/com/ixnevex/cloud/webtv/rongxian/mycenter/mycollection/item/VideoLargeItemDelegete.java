/*
 * Binds a collected video item shown in large style (type "5" with videoStyle 3) into a swipeable
 * row with a big cover and a video marker. isForViewType selects these items. convert fills the
 * row, then wires the delete button behind the slide menu and the tap that opens the video detail
 * screen. Videos with videoStyle 4 go to NoPictureItemDelegete instead, so the two checks do not
 * overlap.
 */
package com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.item;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class VideoLargeItemDelegete implements ItemViewDelegate<NewsCollectionBean> {
    private Context context;

    public VideoLargeItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_swipe_newslist_commonlarge;
    }

    @Override
    public boolean isForViewType(NewsCollectionBean item, int position) {
        // Both conditions must hold. A type "5" item with any other videoStyle is left to other
        // delegates, and a null type throws.
        return item.getVideoStyle() == 3 && item.getType().equalsIgnoreCase("5");
    }

    @Override
    public void convert(ViewHolder holder, NewsCollectionBean bean, int position) {
        ImageView videoTag = holder.getView(R.id.video_tag);
        // Set on every bind, so a reused row always shows the video marker.
        videoTag.setVisibility(View.VISIBLE);
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(bean.getPublishDate()));
        TextView scan = holder.getView(R.id.scan);
        try {

            // With MyConfig.minPlay 1000, a hit count of "1500" is shown through
            // StringUtils.transformNum and "999" is hidden. A minPlay of 0 hides it. A count that
            // fails parseInt is only logged, and scan keeps its prior state.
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
            Log.i("VideoLargeItemDelegete", e.getMessage()==null?"空":e.getMessage());
        }
        DIYImageView cover = holder.getView(R.id.cover);
        // The logo is used as the large cover. The no-image drawable shows while loading and on
        // failure.
        Glide.with(context).load(bean.getLogo()).error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image).into(cover);
        SlideLayout slideLayout = (SlideLayout) holder.getView(R.id.swipe_layout);
        TextView delete = holder.getView(R.id.tv_delete);
        RelativeLayout contentLayout = holder.getView(R.id.content_layout);
        slideLayout.setOnStateChangeListener(new MyOnStateChangeListener());
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs tv_delete to be a direct child of the SlideLayout. The menu closes before
                // the item ID goes to CollectionHttpInvoke.delete.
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
                // Items routed here are type "5", so the tap opens NewVideoNewsActivity with the
                // item ID under "video".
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
