/*
 * Binds type "1" rows that have no usable image into the no-picture layout, showing only the
 * article title.
 */
package com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete;

import android.content.Context;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.GatherNews;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class TopNoPicItem implements ItemViewDelegate<GatherNews> {
    private Context context;

    public TopNoPicItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_topnopic;
    }

    @Override
    public boolean isForViewType(GatherNews item, int position) {
        //无图新闻
        return item.getType().equalsIgnoreCase("1") && (item.getTop().getArticleImg().equalsIgnoreCase("http://media-one.example/" + MyConfig.SITE_NAME + "/")
                || item.getTop().getArticleImg().equalsIgnoreCase("http://media-two.example/" + MyConfig.SITE_NAME + "/")
                || item.getTop().getArticleImg().equalsIgnoreCase("http://media-three.example/" + MyConfig.SITE_NAME + "/")
                || StringUtils.isEmpty(item.getTop().getArticleImg()));
    }

    @Override
    public void convert(ViewHolder holder, GatherNews gatherNews, int position) {
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(gatherNews.getTop().getArticleTitle());
    }

}
