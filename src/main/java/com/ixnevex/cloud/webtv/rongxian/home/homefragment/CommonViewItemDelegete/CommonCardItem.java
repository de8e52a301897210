/*
 * Binds a type "1", commonStyle 2 news item into the item_common_card layout, as one delegate of a
 * multi-type list adapter. The adapter asks isForViewType whether this delegate takes an item,
 * inflates the layout from getItemViewLayoutId, then calls convert to fill the title, publish
 * date, hit count and cover image. The hit count is shown only when MyConfig.minPlay is non-zero
 * and the parsed count reaches it. Glide loads the cover from the item's logo URL.
 */
package com.ixnevex.cloud.webtv.rongxian.home.homefragment.CommonViewItemDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 正常通栏
 */
public class CommonCardItem implements ItemViewDelegate<NewsBean> {

    private Context context;
    /**
     * Keeps the context that each Glide request in convert is built from.
     */
    public CommonCardItem(Context context) {
        super();
        this.context = context;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_common_card;
    }

    @Override
    public boolean isForViewType(NewsBean item, int position) {
        // Takes type "1" with commonStyle 2 and a non-empty logo that is none of the three site
        // placeholder URLs; those cases fall to NoPictureItem. The logo is checked for emptiness
        // before it is compared; a null type throws here.
        return item.getType().equalsIgnoreCase("1") && item.getCommonStyle() == 2 && StringUtils.isNotEmpty(item.getLogo()) &&
                !item.getLogo().equalsIgnoreCase(("http://media-one.example/" + MyConfig.SITE_NAME + "/")) &&
                !item.getLogo().equalsIgnoreCase("http://media-two.example/" + MyConfig.SITE_NAME + "/") &&
                !item.getLogo().equalsIgnoreCase("http://media-three.example/" + MyConfig.SITE_NAME + "/");
    }

    @Override
    public void convert(ViewHolder holder, NewsBean activeAiticle, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(activeAiticle.getTitle());
        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(activeAiticle.getPublishDate()));
        TextView scan = holder.getView(R.id.scan_num);
        try {
            // A minPlay of 0 hides the count for every item. Otherwise, with minPlay 100, a hit
            // count of "250" shows the text from transformNum("250"), while "80" or an empty count
            // hides it.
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
            // A hit count that is not an integer throws NumberFormatException, which lands here;
            // the view's visibility is then left as its previous bind set it.
            Log.i("CommonCardItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }
        ImageView cover = holder.getView(R.id.cover);
        Glide.with(context).load(activeAiticle.getLogo())
                .error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image)
                .into(cover);
    }
}
