/*
 * Fills the text-only row (item_newslist_noicon) for a fetched news entry: a GatherNews of type
 * "2" whose news type is "101" and whose logo is empty, as one delegate of a zhy multi-type list
 * adapter. convert sets title, publish date, the news source with a fallback text and a view count
 * gated by MyConfig.minPlay, and loads no image.
 */
package com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.GatherNews;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * desc: 抓取新闻，无图
 */
public class CatchNoPicItem implements ItemViewDelegate<GatherNews> {

    /**
     * The context is stored but convert never reads it, since this row has no image.
     */
    public CatchNoPicItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_noicon;
    }

    @Override
    public boolean isForViewType(GatherNews item, int position) {
        // Matches the same entries as CatchNewsItem except that the logo must be empty, so no
        // fetched news item matches both.
        return item.getType().equalsIgnoreCase("2") && item.getNews().getType().equalsIgnoreCase("101") &&
                StringUtils.isEmpty(item.getNews().getLogo());
    }

    private Context context;

    @Override
    public void convert(ViewHolder holder, GatherNews gatherNews, int position) {

        TextView title = holder.getView(R.id.title);
        title.setText(gatherNews.getNews().getTitle());
        TextView date;
        date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(gatherNews.getNews().getPublishDate()));

        //抓取新闻来源
        TextView origin = holder.getView(R.id.gather_txt);
        // When the source is null the row shows the fixed text "未知".
        origin.setText(gatherNews.getNews().getSource() == null ? "未知" : gatherNews.getNews().getSource());
        TextView scan;
        //设定最小播放量
        scan = holder.getView(R.id.scan);
        try {
            // The count is hidden when minPlay is 0 or the count is empty; otherwise it is shown
            // only at or above minPlay, so with minPlay 50 a count of "50" shows and "49" hides.
            if (MyConfig.minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(gatherNews.getNews().getHitCount())) {
                    //当播放量没有的时候隐藏
                    scan.setVisibility(View.GONE);
                } else {
                    // 如果播放量大于设定值则显示，否则隐藏
                    if (Integer.parseInt(gatherNews.getNews().getHitCount()) >= MyConfig.minPlay) {
                        scan.setText(StringUtils.transformNum("" + gatherNews.getNews().getHitCount()));
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // A non-numeric hit count makes parseInt throw; the catch logs the message, using "空"
            // if there is none, and leaves the count view unchanged.
            Log.i("CatchNoPicItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }
    }
}
