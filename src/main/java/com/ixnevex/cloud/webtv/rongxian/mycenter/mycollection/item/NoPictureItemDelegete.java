/*
 * Binds a collected news item that has no cover picture into a swipeable list row, and decides
 * which collection items use that row. The multi-type list adapter calls isForViewType to route a
 * NewsCollectionBean here, then calls convert to fill the reused row's views from it. Each bind
 * also wires two taps. The delete button behind the slide menu sends a removal request through
 * CollectionHttpInvoke, and the content area opens a detail activity chosen by the item type.
 */
package com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection.item;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class NoPictureItemDelegete implements ItemViewDelegate<NewsCollectionBean> {
    /**
     * Scratch value for isForViewType. It is reset at the start of every call, so no answer
     * carries over from one item to the next.
     */
    private boolean result;
    private Context context;

    public NoPictureItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_swipe_newslist_nopic;
    }

    @Override
    public boolean isForViewType(NewsCollectionBean item, int position) {
        // The checks are OR'd, so any match makes this the row. For example, type "1" with
        // commonStyle 4 matches even when it has a logo, and type "5" needs videoStyle 4.
        // getType() must be non-null or equalsIgnoreCase throws.
        result = false;
        if (item.getCommonStyle() == 4 && item.getType().equalsIgnoreCase("1")) {
            result = true;
        }
        if (item.getVideoStyle() == 4 && item.getType().equalsIgnoreCase("5")) {
            result = true;

        }
        // Types "1" and "4" also count as picture-less when the logo is empty or equals one of
        // three site roots (a host prefix plus MyConfig.SITE_NAME and a slash).
        // TitleNewsItemDelegete accepts type "4" only when the logo passes none of these tests, so
        // type "4" items are split between the two rows by logo.
        if (item.getType().equalsIgnoreCase("1")||item.getType().equalsIgnoreCase("4")) {
            if (StringUtils.isEmpty(item.getLogo())
                    || item.getLogo().equalsIgnoreCase("http://webtv.i2863.com/" + MyConfig.SITE_NAME + "/")
                    || item.getLogo().equalsIgnoreCase("http://webtv.ccsobey.com/" + MyConfig.SITE_NAME + "/") || item.getLogo().equalsIgnoreCase("http://webtv1.ccsobey.com/" + MyConfig.SITE_NAME + "/")) { //普通新闻无图片的
                result = true;

            }
        }

        return result;
    }

    @Override
    public void convert(ViewHolder holder, NewsCollectionBean bean, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());
        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(bean.getPublishDate()));
        TextView scan = holder.getView(R.id.scan);
        // The hit count shows only when MyConfig.minPlay is non-zero and the count parses to at
        // least minPlay. With minPlay 100, "250" is shown through StringUtils.transformNum and
        // "40" is hidden. A non-numeric count makes parseInt throw, which is only logged, so scan
        // keeps the state the recycled row had.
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
            Log.i("NoPictureItemDelegete", e.getMessage()==null?"空":e.getMessage());
        }
        LinearLayout gather = holder.getView(R.id.gather_layout);
        gather.setVisibility(View.GONE);
        SlideLayout slideLayout = (SlideLayout) holder.getView(R.id.swipe_layout);
        TextView delete = holder.getView(R.id.tv_delete);
        LinearLayout contentLayout = holder.getView(R.id.content_layout);
        slideLayout.setOnStateChangeListener(new MyOnStateChangeListener());
        // Listeners are reattached on every bind, so a recycled row acts on the bean captured here
        // and not on the item it showed before.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast relies on tv_delete being a direct child of the SlideLayout. The menu
                // closes before the item ID goes to CollectionHttpInvoke.delete.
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
                // A null type would throw here. Type "1" puts the ID as "general", "2" as
                // "picture" plus "catalogId", and "5" as "video". A type "4" item routed to this
                // row therefore opens nothing when tapped.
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
