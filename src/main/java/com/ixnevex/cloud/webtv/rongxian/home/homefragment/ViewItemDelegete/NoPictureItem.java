/*
 * Picks a text-only layout for type "2" items that either ask for style 4 or have no usable cover.
 * It binds the title, the date and a thresholded view count without loading any image. Its logo
 * test is the inverse of the one in CommonLargeItem and CommonLeftItem, so news of type "1" with a
 * missing or bare-base-URL logo lands here.
 */
package com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.GatherNews;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 无图
 */
public class NoPictureItem implements ItemViewDelegate<GatherNews> {

    private Context context;

    public NoPictureItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        // 布局文件
        return R.layout.item_newslist_noicon;
    }

    /**
     * An instance field rather than a local variable; it is reset to false at the start of each
     * isForViewType call, so no earlier answer carries over.
     */
    private boolean result;

    @Override
    public boolean isForViewType(GatherNews item, int position) {
        // 哪种情况下显示这个样式
        result = false;
        // Each of the three checks below can only set result to true, so together they act as an
        // OR. Items whose type is not "2" always return false.
        if (item.getType().equalsIgnoreCase("2")) {
            if (item.getNews().getCommonStyle() == 4 && (item.getNews().getType().equalsIgnoreCase("1"))) {
                result = true;
            }
            // Video style 4 applies only when the news type is "5".
            if (item.getNews().getVideoStyle() == 4 && (item.getNews().getType().equalsIgnoreCase("5"))) {
                result = true;
            }
            // Types "1" and "4" count as pictureless when the logo is empty or equals one of the
            // three bare base URLs. For example, type "1" with common style 0 and logo "" fails
            // CommonLeftItem's test and lands here.
            if (item.getNews().getType().equalsIgnoreCase("1") || item.getNews().getType().equalsIgnoreCase("4"))
                if (StringUtils.isEmpty(item.getNews().getLogo()) || item.getNews().getLogo().equalsIgnoreCase("http://cdn-one.example/" + MyConfig.SITE_NAME + "/") || item.getNews().getLogo().equalsIgnoreCase("http://cdn-two.example/" + MyConfig.SITE_NAME + "/") || item.getNews().getLogo().equalsIgnoreCase("http://cdn-three.example/" + MyConfig.SITE_NAME + "/"))
                    result = true;
            return result;
        } else {
            return result;
        }
    }

    @Override
    public void convert(ViewHolder holder, final GatherNews gatherNews, int position) {
        // 标题
        TextView title = holder.getView(R.id.title);
        title.setText(gatherNews.getNews().getTitle());
        // 日期
        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(gatherNews.getNews().getPublishDate()));
        //浏览量
        TextView scan = holder.getView(R.id.scan);
        // Count rule: minPlay 0 hides it, and an empty count hides it. Otherwise the parsed count
        // must be at least minPlay to show the transformNum text; with minPlay 3, "2" hides and
        // "7" shows.
        try {
            if (MyConfig.minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(gatherNews.getNews().getHitCount())) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (Integer.parseInt(gatherNews.getNews().getHitCount()) >= MyConfig.minPlay) {
                        scan.setText(StringUtils.transformNum("" + gatherNews.getNews().getHitCount()));
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            Log.i("NoPictureItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }
        //底部包含
        LinearLayout gather = holder.getView(R.id.gather_layout);
        // The footer is hidden for text-only rows.
        gather.setVisibility(View.GONE);
    }
}
