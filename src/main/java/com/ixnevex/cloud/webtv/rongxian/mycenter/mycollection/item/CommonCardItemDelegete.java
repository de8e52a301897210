/*
 * Renders a collected article of type "1" with common style 2 and a usable logo as a swipeable
 * card row. The list adapter asks isForViewType whether this delegate fits a bean, inflates the
 * layout from getItemViewLayoutId, then calls convert to fill in title, date, hit count and cover.
 * convert also wires two clicks: the delete button revealed by swiping removes the item on the
 * server, and the content area opens the article. The sibling delegates take styles 0, 1 and 3, so
 * the three checks stay disjoint.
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

public class CommonCardItemDelegete implements ItemViewDelegate<NewsCollectionBean> {

    private Context context;

    /**
     * The context loads covers through Glide and starts the detail activities. It is also handed
     * to CollectionHttpInvoke.delete for its toast and broadcast.
     */
    public CommonCardItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_swipe_newslist_commonright;
    }

    @Override
    public boolean isForViewType(NewsCollectionBean item, int position) {
        // The logo must not equal a bare site folder on any of the listed hosts, since such a
        // value points to no image. getType() must be non-null or this throws; an empty logo is
        // rejected before it is compared.
        return item.getType().equalsIgnoreCase("1") &&
                item.getCommonStyle() == 2 &&
                item.getType().equalsIgnoreCase("1") &&
                StringUtils.isNotEmpty(item.getLogo()) &&
                !item.getLogo().equalsIgnoreCase("http://webtv.host-a.example/" + MyConfig.SITE_NAME + "/") &&
                !item.getLogo().equalsIgnoreCase("http://webtv.host-b.example/" + MyConfig.SITE_NAME + "/") &&
                !item.getLogo().equalsIgnoreCase("http://webtv1.host-b.example/" + MyConfig.SITE_NAME + "/");
    }

    @Override
    public void convert(ViewHolder holder, final NewsCollectionBean bean, int position) {
        final TextView title = holder.getView(R.id.title);
        title.setText(bean.getTitle());

        final TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(bean.getPublishDate()));

        TextView scan = holder.getView(R.id.scan);
        //播放数
        try {
            // The count shows only when minPlay is non-zero and the bean's count parses to at
            // least minPlay. With minPlay 100, "250" is shown as formatted by transformNum and
            // "80" is hidden. A non-numeric count throws here and is logged, and the view keeps
            // whatever visibility the recycled row had.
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
            Log.i("CommonCardItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }


        final DIYImageView cover = holder.getView(R.id.cover);
        // isForViewType has already rejected empty and bare-folder logos, so the error drawable
        // covers only URLs that fail to load.
        Glide.with(context).load(bean.getLogo()).error(R.drawable.adv_normal_no_image).placeholder(R.drawable.adv_normal_no_image).into(cover);

        //不显示组图标制
        LinearLayout linearLayout = holder.getView(R.id.gather_layout);
        // Hidden on every bind, so no row, recycled or fresh, shows the group marker.
        linearLayout.setVisibility(View.GONE);

        // A new listener is attached on each bind. It remembers this row when its menu opens and
        // adds the row to CacheUitls.sets.
        SlideLayout slideLayout = (SlideLayout) holder.getView(R.id.swipe_layout);
        TextView delete = holder.getView(R.id.tv_delete);
        RelativeLayout contentLayout = (RelativeLayout) holder.getView(R.id.content_layout);
        // 设置监听
        slideLayout.setOnStateChangeListener(new MyOnStateChangeListener());
        // 删除按钮的点击事件
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 因为父亲是SliedLayout
                SlideLayout parent = (SlideLayout) v.getParent();
                // The menu closes at once. The row leaves the list only if the server reports
                // success and something reacts to the cancelcollection broadcast.
                parent.closeMenu();
                CollectionHttpInvoke.delete(bean.getID(), context);
            }
        });

        // 内容的点击事件
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                Intent intent = null;
                // For beans this delegate accepts, the type is always "1", so only the
                // CommonActivity branch runs; it passes the article ID under "general".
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
