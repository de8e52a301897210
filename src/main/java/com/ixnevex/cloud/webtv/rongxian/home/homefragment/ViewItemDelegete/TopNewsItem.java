/*
 * Binds every row of type "1" into the top-news layout, setting only the article title from the
 * row's top entry. Its check accepts the same rows as TopLeftItem and TopNoPicItem together, so
 * the adapter that registers these delegates decides which one renders a given row.
 */
package com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete;

import android.content.Context;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.entity.GatherNews;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class TopNewsItem implements ItemViewDelegate<GatherNews> {
    private Context context;

    public TopNewsItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_topnews;
    }

    @Override
    public boolean isForViewType(GatherNews item, int position) {
        //置顶新闻
        return item.getType().equalsIgnoreCase("1");
    }

    @Override
    public void convert(ViewHolder holder, GatherNews gatherNews, int position) {
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(gatherNews.getTop().getArticleTitle());
    }

}
