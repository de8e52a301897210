/*
 * Binds type "1" rows that carry a real cover image into the top-left layout. It sets the article
 * title, shows a video badge for certain article types and loads the cover through Glide. It is
 * the with-image counterpart of TopNoPicItem, which takes the type "1" rows whose image is empty
 * or equals one of the same three site-root URLs.
 */
package com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.GatherNews;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class TopLeftItem implements ItemViewDelegate<GatherNews> {
    private Context context;

    public TopLeftItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_topleft;
    }

    @Override
    public boolean isForViewType(GatherNews item, int position) {
        //没有封面图 在TopNoPicItem中处理 传统布局只显示有图新闻
        return item.getType().equalsIgnoreCase("1") && !item.getTop().getArticleImg().equalsIgnoreCase("http://media-one.example/" + MyConfig.SITE_NAME + "/")
                && !item.getTop().getArticleImg().equalsIgnoreCase("http://media-two.example/" + MyConfig.SITE_NAME + "/")
                && !item.getTop().getArticleImg().equalsIgnoreCase("http://media-three.example/" + MyConfig.SITE_NAME + "/")
                && StringUtils.isNotEmpty(item.getTop().getArticleImg());
    }

    @Override
    public void convert(ViewHolder holder, GatherNews gatherNews, int position) {
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(gatherNews.getTop().getArticleTitle());

        //判断是否是视频
        ImageView videoTag = (ImageView) holder.getView(R.id.video_tag);
        // The badge visibility is set in both branches because the view is reused. Types "3", "5",
        // "8" and "102" show it, and any other type, such as "1", hides it.
        if (gatherNews.getTop().getType().equals("3") || gatherNews.getTop().getType().equals("5") || gatherNews.getTop().getType().equals("8") || gatherNews.getTop().getType().equals("102")) {
            videoTag.setVisibility(View.VISIBLE);
        } else {
            videoTag.setVisibility(View.GONE);
        }

        DIYImageView cover = (DIYImageView) holder.getView(R.id.cover);
        Glide.with(context).load(gatherNews.getTop().getArticleImg())
                .error(R.drawable.adv_normal_no_image).placeholder(R.drawable.adv_normal_no_image)
                .into(cover);

    }
}
