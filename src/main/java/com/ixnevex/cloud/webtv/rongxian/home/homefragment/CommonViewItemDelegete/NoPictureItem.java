/*
 * Text-only delegate for the item_news_no_pic layout. It takes type "1" articles of commonStyle 4,
 * type "5" items of videoStyle 4, and any type "1" or "4" item whose logo is empty or one of three
 * site default URLs. It therefore catches the rows the picture delegates reject. convert fills the
 * title, translated publish date and hit count, and loads no image.
 */
package com.ixnevex.cloud.webtv.rongxian.home.homefragment.CommonViewItemDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class NoPictureItem implements ItemViewDelegate<NewsBean> {

    private Context context;
    /**
     * Scratch flag that every isForViewType call writes and reads only within that same call.
     */
    private boolean result;
    public NoPictureItem(Context context) {
        super();
        this.context = context;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_news_no_pic;
    }

    @Override
    public boolean isForViewType(NewsBean item, int position) {
        // Reset first so that a match from the previous item does not carry over. The three checks
        // only ever set the flag, so they act as an OR: type "1" with commonStyle 2 and an empty
        // logo fails the first two checks and passes the third.
        result = false;
        if (item.getType().equalsIgnoreCase("1") && item.getCommonStyle() == 4) {
            result = true;
        }
        if (item.getVideoStyle() == 4 && item.getType().equalsIgnoreCase("5")) {
            result = true;
        }
        if (item.getType().equalsIgnoreCase("1") || item.getType().equalsIgnoreCase("4")) {
            // logo为空，或者为默认的图片
            if (StringUtils.isEmpty(item.getLogo()) ||
                    item.getLogo().equalsIgnoreCase("http://media-one.example/" + MyConfig.SITE_NAME + "/") ||
                    item.getLogo().equalsIgnoreCase("http://media-two.example/" + MyConfig.SITE_NAME + "/") ||
                    item.getLogo().equalsIgnoreCase("http://media-three.example/" + MyConfig.SITE_NAME + "/")) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void convert(ViewHolder holder, NewsBean activeAiticle, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(activeAiticle.getTitle());
        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(activeAiticle.getPublishDate()));
        TextView scan = holder.getView(R.id.scan_num);
        // Same hit-count rule as the picture rows: the count is hidden when minPlay is 0, or when
        // the count is empty or below minPlay; a non-numeric count is caught and logged.
        try {
            if (MyConfig.minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else if (StringUtils.isEmpty(activeAiticle.getHitCount())) {
                scan.setVisibility(View.GONE);
            } else if (Integer.parseInt(activeAiticle.getHitCount()) >= MyConfig.minPlay) {
                scan.setText(StringUtils.transformNum("" + activeAiticle.getHitCount()));
                scan.setVisibility(View.VISIBLE);
            } else {
                scan.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.i("NoPictureItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }
    }
}
