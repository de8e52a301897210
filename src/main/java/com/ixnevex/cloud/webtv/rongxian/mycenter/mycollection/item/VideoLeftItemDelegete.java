/*
 * Binds one collected video item whose video style is 0 or 1 into the left-picture swipe row of
 * the multi-type list adapter. The adapter picks this delegate through isForViewType, inflates the
 * layout from getItemViewLayoutId, and calls convert on every bind. convert fills the title, date,
 * play count and cover, and sets two click listeners. The swipe menu's delete button closes the
 * menu and passes the item's ID to CollectionHttpInvoke.delete, while a tap on the content area
 * opens a detail screen chosen by the item's type.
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

public class VideoLeftItemDelegete implements ItemViewDelegate<NewsCollectionBean> {
    private Context context;

    public VideoLeftItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_swipe_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(NewsCollectionBean item, int position) {
        // Matches only type "5" rows with video style 0 or 1; style 2 goes to
        // VideoRightItemDelegete. NewsCollection.showSuccess first sets videoStyle from
        // MyConfig.globalVideo, so with globalVideo 0, for example, every video row is routed
        // here.
        return (item.getVideoStyle() == 0 || item.getVideoStyle() == 1) && item.getType().equalsIgnoreCase("5");
    }

    @Override
    public void convert(final ViewHolder holder, final NewsCollectionBean bean, int position) {

        //视频样式标志
        ImageView videoTag = (ImageView) holder.getView(R.id.video_tag);
        // Views are recycled, so each bind sets the tag, the texts and the visibilities again
        // rather than relying on the layout defaults.
        videoTag.setVisibility(View.VISIBLE);
        //标题
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(bean.getTitle());
        //发布日期
        TextView date = (TextView) holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(bean.getPublishDate()));
        //播放量
        TextView scan = (TextView) holder.getView(R.id.scan);
        // The count shows only if minPlay is non-zero and the hit count parses to at least
        // minPlay. With minPlay 100, "250" is formatted and shown, and "50" is hidden. A
        // non-numeric count makes parseInt throw; the exception is only logged, and no visibility
        // is set on that bind.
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
            Log.i("VideoLeftItemDelegete", (e.getMessage() == null) ? "空" : e.getMessage());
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
        // This video row keeps the layout's multi-image strip hidden.
        gatherLayout.setVisibility(View.GONE);


        SlideLayout swipeLayout = (SlideLayout) holder.getView(R.id.swipe_layout);
        TextView delete = (TextView) holder.getView(R.id.tv_delete);
        RelativeLayout contentLayout = (RelativeLayout) holder.getView(R.id.content_layout);
        swipeLayout.setOnStateChangeListener(new MyOnStateChangeListener());

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the delete button to be a direct child of the SlideLayout; the
                // menu is closed before the request goes out.
                SlideLayout slideLayout = (SlideLayout) v.getParent();
                slideLayout.closeMenu();
                // bean is final and captured, and the listener is replaced on every bind, so a
                // recycled row deletes the item it currently shows.
                CollectionHttpInvoke.delete(bean.getID(), context);
            }
        });
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent intent = null;
                // Each type sends its ID under its own key, and pictures also pass catalogId.
                // Because isForViewType accepts only type "5", this delegate opens
                // NewVideoNewsActivity with the ID under "video".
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
