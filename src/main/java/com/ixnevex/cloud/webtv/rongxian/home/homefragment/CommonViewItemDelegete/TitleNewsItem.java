/*
 * Binds image-and-text articles into the item_home_normalnews layout shared with LiveItem. These
 * are items of type "4" whose logo is non-empty and not one of three site default URLs.
 * NoPictureItem takes type "4" items with an empty or default logo. convert hides the video badge,
 * fills the title, date and hit count under the minPlay threshold, and loads the logo with Glide.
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

//图文新闻的
public class TitleNewsItem implements ItemViewDelegate<NewsBean> {

    private Context context;

    public TitleNewsItem(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_home_normalnews;
    }

    @Override
    public boolean isForViewType(NewsBean item, int position) {
        // Type "4" with a real logo; placeholder or empty logos go to NoPictureItem. A null type
        // throws.
        return item.getType().equalsIgnoreCase("4") && StringUtils.isNotEmpty(item.getLogo()) && !item.getLogo().equalsIgnoreCase(("http://media-one.example/" + MyConfig.SITE_NAME + "/")) &&
                !item.getLogo().equalsIgnoreCase("http://media-two.example/" + MyConfig.SITE_NAME + "/") &&
                !item.getLogo().equalsIgnoreCase("http://media-three.example/" + MyConfig.SITE_NAME + "/");
    }

    @Override
    public void convert(ViewHolder holder, NewsBean activeAiticle, int position) {
        ImageView logo = holder.getView(R.id.item_video_logo);
        // LiveItem shows this badge in the same layout, so it is hidden explicitly on each bind
        // for articles.
        logo.setVisibility(View.GONE);
        TextView title = holder.getView(R.id.item_news_hottitle_tv);
        title.setText(activeAiticle.getTitle());
        TextView date = holder.getView(R.id.item_news_publishdate_tv);
        date.setText(DateUtils.mTranslateDate(activeAiticle.getPublishDate()));
        TextView scan = holder.getView(R.id.item_news_scan);
        try {
            // A minPlay of 0 turns hit counts off for every row. Otherwise a count shows only when
            // it parses and reaches minPlay; for example, minPlay 1000 shows "1500" through
            // transformNum and hides "999".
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
            Log.i("TitleNewsItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }
        ImageView cover = holder.getView(R.id.item_news_iv);
        // isForViewType has already checked the logo, so a non-empty, non-default URL reaches
        // Glide; adv_normal_no_image covers loading and failure.
        Glide.with(context).load(activeAiticle.getLogo())
                .error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image)
                .into(cover);
    }
}
