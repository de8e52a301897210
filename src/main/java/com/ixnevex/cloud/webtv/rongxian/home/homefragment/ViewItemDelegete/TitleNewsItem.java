/*
 * Binds rows of type "2" whose news type is "4" and whose logo is a real image into the left-image
 * layout. It fills the title, a translated publish date, an optional hit-count label and a
 * Glide-loaded cover, and hides the category strip. The hit-count label shows only when a minimum
 * is configured and the count reaches it.
 */
package com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.GatherNews;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class TitleNewsItem implements ItemViewDelegate<GatherNews> {
    private Context context;

    public TitleNewsItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    /**
     * The logo must not be empty and must differ from each of the three site-root URLs. An empty
     * or null logo is rejected before any of the URL comparisons run.
     */
    @Override
    public boolean isForViewType(GatherNews item, int position) {
        //文字新闻 有图 过滤默认图片
        return item.getType().equalsIgnoreCase("2") && item.getNews().getType().equalsIgnoreCase("4") && StringUtils.isNotEmpty(item.getNews().getLogo()) && !item.getNews().getLogo().equalsIgnoreCase("http://media-one.example/" + MyConfig.SITE_NAME + "/")
                && !item.getNews().getLogo().equalsIgnoreCase("http://media-two.example/" + MyConfig.SITE_NAME + "/")
                && !item.getNews().getLogo().equalsIgnoreCase("http://media-three.example/" + MyConfig.SITE_NAME + "/");

    }

    @Override
    public void convert(ViewHolder holder, GatherNews gatherNews, int position) {
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(gatherNews.getNews().getTitle());

        //发布日期
        TextView date = (TextView) holder.getView(R.id.publish_date);
        // The raw publish date goes through DateUtils.mTranslateDate before display, so the field
        // is never shown as it arrives.
        date.setText(DateUtils.mTranslateDate(gatherNews.getNews().getPublishDate()));

        //播放量
        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // A configured minimum of 0 turns the count off for every row without reading the hit
            // count at all.
            if (MyConfig.minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(gatherNews.getNews().getHitCount())) {
                    scan.setVisibility(View.GONE);
                } else {
                    //当前文章播放量是否 比 要显示的最低播放量大
                    if (Integer.parseInt(gatherNews.getNews().getHitCount()) >= MyConfig.minPlay) {
                        scan.setText(StringUtils.transformNum("" + gatherNews.getNews().getHitCount()));
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            String errorStr = e.getMessage() == null ? "空" : e.getMessage();
            Log.i("TitleNewsItemDelegete", errorStr);
        }

        //缩略图
        DIYImageView cover = (DIYImageView) holder.getView(R.id.cover);
        Glide.with(context).load(gatherNews.getNews().getLogo())
                .error(R.drawable.adv_normal_no_image).placeholder(R.drawable.adv_normal_no_image)
                .into(cover);

        //分类内容
        LinearLayout gather = (LinearLayout) holder.getView(R.id.gather_layout);
        // Hidden on every bind because this row never fills the category strip.
        gather.setVisibility(View.GONE);

    }
}
