/*
 * Binds one collected video item with video style 2 into the right-picture swipe row of the
 * multi-type list adapter. isForViewType lets the adapter choose this delegate,
 * getItemViewLayoutId supplies the layout, and convert runs on each bind. convert sets the title,
 * publish date, play count and cover image, and attaches two listeners. Delete in the swipe menu
 * closes the menu and hands the item ID to CollectionHttpInvoke.delete, and a tap on the content
 * starts the detail activity that matches the item's type.
 */
package com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.item;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class VideoRightItemDelegete implements ItemViewDelegate<NewsCollectionBean> {
    private Context context;

    public VideoRightItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_swipe_newslist_commonright;
    }

    @Override
    public boolean isForViewType(NewsCollectionBean item, int position) {
        // Only type "5" with video style 2 lands here; styles 0 and 1 go to VideoLeftItemDelegete.
        // NewsCollection.showSuccess copies MyConfig.globalVideo into each video row, so
        // globalVideo 2 sends all of them to this delegate.
        return item.getVideoStyle() == 2 && item.getType().equalsIgnoreCase("5");
    }


    @Override
    public void convert(final ViewHolder holder, final NewsCollectionBean bean, int position) {
        //视频样式标志
        ImageView videoTag = (ImageView) holder.getView(R.id.video_tag);
        // A recycled row may still hold another item's state, so every bind resets visibility and
        // text explicitly.
        videoTag.setVisibility(View.VISIBLE);
        //标题
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(bean.getTitle());
        //发布日期
        TextView date = (TextView) holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(bean.getPublishDate()));
        //播放量
        TextView scan = (TextView) holder.getView(R.id.scan);
        // Hidden when minPlay is 0 or the hit count is empty; otherwise shown only at or above
        // minPlay. With minPlay 1000, "1500" is shown through transformNum and "999" is hidden. If
        // the count isn't a number, parseInt throws, the message is logged, and the view's
        // visibility is not touched on this bind.
        try {
            if (MyConfig.minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(bean.getHitCount())) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (Integer.parseInt(bean.getHitCount()) >= MyConfig.minPlay) {
                        scan.setText(StringUtils.transformNum("" + bean.getHitCount()));
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }

                }
            }
        } catch (Exception e) {
            Log.i("VideoRightItemDelegete", (e.getMessage() == null) ? "空" : e.getMessage());
        }
        //封面图
        DIYImageView cover = (DIYImageView) holder.getView(R.id.cover);
        Glide.with(context)
                .load(bean.getLogo())
                .error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image)
                .into(cover);
        //多图布局
        LinearLayout gatherLayout = (LinearLayout) holder.getView(R.id.gather_layout);
        // Video rows here leave the multi-image strip hidden.
        gatherLayout.setVisibility(View.GONE);

        SlideLayout swipeLayout = (SlideLayout) holder.getView(R.id.swipe_layout);
        TextView delete = (TextView) holder.getView(R.id.tv_delete);
        RelativeLayout contentLayout = (RelativeLayout) holder.getView(R.id.content_layout);
        swipeLayout.setOnStateChangeListener(new MyOnStateChangeListener());

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the delete button sits directly inside the SlideLayout; closing the menu
                // comes before the delete call.
                SlideLayout slideLayout = (SlideLayout) v.getParent();
                slideLayout.closeMenu();
                // The listener is rebuilt on each bind around the final bean, so it acts on the
                // item the row now shows.
                CollectionHttpInvoke.delete(bean.getID(), context);
            }
        });
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent intent = null;
                // Types map to different activities and extra keys, with pictures adding
                // catalogId. Since only type "5" reaches this delegate, the video branch runs and
                // the ID goes under "video".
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
