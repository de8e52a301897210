/*
 * Renders type "4" news rows that have a usable logo as a single-cover entry in
 * item_newslist_commonleft, the layout the left video delegate also uses. isForViewType filters on
 * tag, type and logo URL. convert then fills the title, publish date, optional view count and
 * cover, and hides the gather section. The stored Context is used only for the Glide load.
 */
package com.ixnevex.cloud.webtv.rongxian.town.detail.itemViewDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.TownMixBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 纯新闻
 */
public class TitleNewsItemDelegete implements ItemViewDelegate<TownMixBean> {

    private Context context;


    public TitleNewsItemDelegete(Context context) {
        this.context=context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(TownMixBean item, int position) {
        // The logo must be non-null and must not equal, ignoring case, any of three prefixes built
        // as host plus SITE_NAME plus a slash. For example, a logo that is only such a prefix,
        // with nothing after the slash, fails the check and the row is not taken here.
        if (item.getTag()==0) {
            // getType must be non-null here, or this check throws.
            return item.getBean().getType().equalsIgnoreCase("4")  &&
                        item.getBean().getLogo() != null &&
                        !item.getBean().getLogo().equalsIgnoreCase("http://media-a.example/" + MyConfig.SITE_NAME+"/") &&
                        !item.getBean().getLogo().equalsIgnoreCase("http://media-b.example/" + MyConfig.SITE_NAME+"/") &&
                        !item.getBean().getLogo().equalsIgnoreCase("http://media-c.example/" + MyConfig.SITE_NAME+"/");
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, TownMixBean bean, int position) {
        TextView title=holder.getView(R.id.title);
        title.setText(bean.getBean().getTitle());
        TextView date=holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(bean.getBean().getPublishDate()));
        TextView scan=holder.getView(R.id.scan);
        try {
            // This follows the same rule as the other news delegates: a minPlay of 0 hides the
            // counter, a parsable count at or above minPlay is shown formatted, and a parse
            // failure is only logged.
            if (MyConfig.minPlay==0){
                scan.setVisibility(View.GONE);
            }else {
                if (StringUtils.isEmpty(bean.getBean().getHitCount())){
                    scan.setVisibility(View.GONE);
                }else {
                    if (Integer.parseInt(bean.getBean().getHitCount())>=MyConfig.minPlay){
                        scan.setText(StringUtils.transformNum(""+bean.getBean().getHitCount()));
                        scan.setVisibility(View.VISIBLE);
                    }else{
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
            Log.i("TitleNewsItemDelegete",e.getMessage()==null?"空":e.getMessage());
        }
        DIYImageView cover=holder.getView(R.id.cover);
        Glide.with(context)
                .load(bean.getBean().getLogo())
                .error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image)
                .into(cover);
        // Plain news rows never show the gather section of the shared layout, so it is hidden on
        // each bind to clear anything a recycled view showed.
        LinearLayout gather=holder.getView(R.id.gather_layout);
        gather.setVisibility(View.GONE);
    }


}
