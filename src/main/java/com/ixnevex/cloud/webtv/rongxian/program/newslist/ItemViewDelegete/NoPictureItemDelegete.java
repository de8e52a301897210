/*
 * Shows a text-only news row with title, publish date and optional hit count, and no cover image.
 * isForViewType claims an outer type "1" row when any one of three tests holds: news style 4 with
 * news type "1"; video style 4 with news type "5"; or news type "1" or "4" with an empty logo or
 * one of the three site default addresses. The last test is the inverse of the logo check in the
 * picture delegates, so rows they reject for a missing cover end up here. The result field carries
 * the outcome between those tests within one call.
 */
package com.ixnevex.cloud.webtv.rongxian.program.newslist.ItemViewDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.MixListBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class NoPictureItemDelegete implements ItemViewDelegate<MixListBean> {

    private Context context;

    /**
     * Scratch flag for isForViewType. Each call resets it first, so it holds no meaning between
     * calls.
     */
    private boolean result;

    public NoPictureItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_noicon;
    }

    /**
     * 判断该viewType是否符合这个分类规则
     *
     * @param item     rowData
     * @param position position
     * @return true是 false否
     */
    @Override
    public boolean isForViewType(MixListBean item, int position) {
        // Resetting first keeps a true from the previous row from carrying over. The tests below
        // only ever set it to true, never back to false.
        result = false;
        if (item.getType().equalsIgnoreCase("1")) {
            //无图样式资讯
            if (item.getNewsbean().getCommonStyle() == 4 && item.getNewsbean().getType().equalsIgnoreCase("1")) {
                result = true;
            }
            //视频新闻   无图
            if (item.getNewsbean().getVideoStyle() == 4 && item.getNewsbean().getType().equalsIgnoreCase("5")) {
                result = true;
            }
            //封面为站点默认地址或为空
            if ((item.getNewsbean().getType().equalsIgnoreCase("1") || item.getNewsbean().getType().equalsIgnoreCase("4"))) {
                if (StringUtils.isEmpty(item.getNewsbean().getLogo()) ||
                        item.getNewsbean().getLogo().equalsIgnoreCase("http://webtv.site-one.example/" + MyConfig.SITE_NAME + "/") ||
                        item.getNewsbean().getLogo().equalsIgnoreCase("http://webtv.site-two.example/" + MyConfig.SITE_NAME + "/") ||
                        item.getNewsbean().getLogo().equalsIgnoreCase("http://webtv1.site-two.example/" + MyConfig.SITE_NAME + "/")) {
                    result = true;
                }
            }
            // For outer type "1" this is the OR of the three tests. The else branch returns the
            // false set at the top.
            return result;
        } else {
            return result;
        }
    }

    /**
     * 初始化布局中的控件
     *
     * @param holder   ViewHolder
     * @param bean     数据类
     * @param position 当前位置
     */
    @Override
    public void convert(ViewHolder holder, MixListBean bean, int position) {
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(bean.getNewsbean().getTitle());
        TextView date = (TextView) holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(bean.getNewsbean().getPublishDate()));
        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // minPlay 0 disables the counter. Otherwise, with minPlay 10, a hitCount of "9" hides
            // it and "10" shows transformNum("10").
            if (MyConfig.minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(bean.getNewsbean().getHitCount())) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (Integer.parseInt(bean.getNewsbean().getHitCount()) >= MyConfig.minPlay) {
                        scan.setText(StringUtils.transformNum("" + bean.getNewsbean().getHitCount()));
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // The exception is only logged; the gather step below still runs.
            Log.i("NoPictureItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }
        // This layout has no cover view to fill, so hiding the unused gather block finishes the
        // bind.
        LinearLayout gather = (LinearLayout) holder.getView(R.id.gather_layout);
        gather.setVisibility(View.GONE);
    }
}
