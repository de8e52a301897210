/*
 * Binds a collected title news item (type "4") that carries a real cover logo into a swipeable
 * row, with the cover image beside the title. isForViewType selects these items, and convert fills
 * the title, publish date, hit count and cover. convert also wires the slide-out delete button and
 * the content tap. The tap resolves detail screens only for types "1", "2" and "5", so for the
 * type "4" items this row accepts it starts nothing.
 */
package com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.item;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

public class TitleNewsItemDelegete implements ItemViewDelegate<NewsCollectionBean> {
    private Context context;

    public TitleNewsItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_swipe_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(NewsCollectionBean item, int position) {
        // Accepts type "4" only when the logo is non-empty and equals none of the three site roots
        // (a host prefix plus MyConfig.SITE_NAME and a slash). NoPictureItemDelegete takes the
        // type "4" items that fail this test, so the two rows split type "4" items by their logo.
        return item.getType().equalsIgnoreCase("4") //4代表标题新闻
                && StringUtils.isNotEmpty(item.getLogo())
                && !item.getLogo().equalsIgnoreCase("http://webtv.i2863.com/" + MyConfig.SITE_NAME + "/")
                && !item.getLogo().equalsIgnoreCase("http://webtv.ccsobey.com/" + MyConfig.SITE_NAME + "/") && !
                item.getLogo().equalsIgnoreCase("http://webtv1.ccsobey.com/" + MyConfig.SITE_NAME + "/");
    }

    @Override
    public void convert(ViewHolder holder, NewsCollectionBean bean, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(bean.getPublishDate()));
        TextView scan = holder.getView(R.id.scan);
        // A count is displayed only when MyConfig.minPlay is non-zero and the count is at or above
        // it. A count that does not parse is only logged, which leaves scan as the recycled row
        // had it.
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
            Log.i("TitleNewsItemDelegete", e.getMessage()==null?"空":e.getMessage());
        }
        DIYImageView cover = holder.getView(R.id.cover);
        // The logo that passed isForViewType is loaded as the cover. The shared no-image drawable
        // shows while loading and on failure.
        Glide.with(context).load(bean.getLogo()).error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image).into(cover);
        LinearLayout gather = holder.getView(R.id.gather_layout);
        gather.setVisibility(View.GONE);
        SlideLayout slideLayout = (SlideLayout) holder.getView(R.id.swipe_layout);
        TextView delete = holder.getView(R.id.tv_delete);
        // content_layout is a RelativeLayout in this row's layout, unlike the LinearLayout in the
        // no-picture and picture rows, so the requested type must match the layout or the
        // assignment fails with a ClassCastException.
        RelativeLayout contentLayout = holder.getView(R.id.content_layout);
        slideLayout.setOnStateChangeListener(new MyOnStateChangeListener());
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast assumes tv_delete sits directly in the SlideLayout. The menu closes
                // first, then the ID captured at this bind is sent for deletion.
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
                // A type "4" bean matches no case, so intent stays null and the check below
                // ignores the tap.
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
                // no detail page for other types
                if (intent == null) {
                    return;
                }
                intent.putExtras(bundle);

                context.startActivity(intent);

            }
        });
    }
}
