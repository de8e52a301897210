/*
 * Binds articles that get a text-only row into item_newslist_noicon, with title, relative date and
 * hit count but no image. isForViewType collects its answer in an instance field through three
 * independent tests. Type "1" with style 4, type "5" with video style 4, and type "1" or "4" whose
 * logo is empty or one of the site-root URLs. That last test is the exact complement of the logo
 * checks in CommonCardItem, CommonLargeItem, CommonLeftItem and TitleNewsItem.
 */
package com.ixnevex.cloud.webtv.rongxian.news.commonnews.ItemViewDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.GeneralInfoBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class NoPictureItem implements ItemViewDelegate<GeneralInfoBean.ActiveAiticle> {
    private Context context;

    public NoPictureItem(Context c) {
        this.context = c;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_noicon;
    }

    @Override
    public boolean isForViewType(GeneralInfoBean.ActiveAiticle item, int position) {
        // The field is reset at the start of every call, so an earlier article's answer never
        // carries into this one.
        result = false;
        // Type "1" style 4 matches whatever the logo is. No other delegate shown accepts style 4.
        if (item.getType().equalsIgnoreCase("1") && item.getCommonStyle() == 4) {
            result = true;
        }
        if (item.getVideoStyle() == 4 && item.getType().equalsIgnoreCase("5")) {
            result = true;
        }

        // Any test may set the flag and none clears it, so the tests combine as a logical OR. For
        // example, a type "1" style 2 article with an empty logo fails the first two tests and
        // matches here.
        if (item.getType().equalsIgnoreCase("1") || item.getType().equalsIgnoreCase("4")) {
            if (StringUtils.isEmpty(item.getLogo())
                    || (item.getLogo().equalsIgnoreCase("http://webtv.newsportal.example/" + MyConfig.SITE_NAME + "/"))
                    || item.getLogo().equalsIgnoreCase("http://webtv.mediacloud.example/" + MyConfig.SITE_NAME + "/")
                    || item.getLogo().equalsIgnoreCase("http://webtv1.mediacloud.example/" + MyConfig.SITE_NAME + "/")) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Written and read only inside isForViewType. It keeps no state between calls because it is
     * reset first.
     */
    private boolean result;

    @Override
    public void convert(ViewHolder holder, GeneralInfoBean.ActiveAiticle activeAiticle, int position) {
        TextView textView = (TextView) holder.getView(R.id.title);
        textView.setText(activeAiticle.getTitle());
        TextView time = (TextView) holder.getView(R.id.publish_date);
        time.setText(DateUtils.mTranslateDate(activeAiticle.getPublishDate()));
        TextView hits_num = (TextView) holder.getView(R.id.scan);
        // Here too, the count shows only for a nonzero minPlay and a parsed count at least that
        // large.
        try {
            if (MyConfig.minPlay == 0) {
                hits_num.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(activeAiticle.getHitCount())) {
                    hits_num.setVisibility(View.GONE);
                } else if (Integer.parseInt(activeAiticle.getHitCount()) >= MyConfig.minPlay) {
                    hits_num.setText(StringUtils.transformNum(activeAiticle.getHitCount() + ""));
                    hits_num.setVisibility(View.VISIBLE);
                } else {
                    hits_num.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // A non-numeric count is logged and the view's visibility is left untouched.
            Log.i("NoPictureItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }

        LinearLayout gather = (LinearLayout) holder.getView(R.id.gather_layout);
        // No cover is bound. Only the gather block is hidden.
        gather.setVisibility(View.GONE);
    }
}
