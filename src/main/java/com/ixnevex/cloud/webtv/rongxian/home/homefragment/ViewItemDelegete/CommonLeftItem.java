/*
 * Binds the left-image row for type "2" items with common style 0 or 1, news type "1" and a usable
 * cover URL. The binding is the same as the large style: title, date, a thresholded view count,
 * one cover and a hidden footer.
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

public class CommonLeftItem implements ItemViewDelegate<GatherNews> {

    /**
     * Used by Glide when loading the cover in convert.
     */
    private Context context;

    public CommonLeftItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        // 布局文件
        return R.layout.item_newslist_commonleft;
    }

    /**
     * The logo test is the same as in CommonLargeItem, and only the style differs: style 0 or 1
     * selects this layout and style 3 selects the large one. An empty logo, or one equal to a bare
     * base URL, falls through to NoPictureItem.
     */
    @Override
    public boolean isForViewType(GatherNews item, int position) {
        // 哪种情况下显示这个样式
        return item.getType().equalsIgnoreCase("2") && ((item.getNews().getCommonStyle() == 0 || item.getNews().getCommonStyle() == 1) && item.getNews().getType().equalsIgnoreCase("1") && StringUtils.isNotEmpty(item.getNews().getLogo()) && !item.getNews().getLogo().equalsIgnoreCase("http://cdn-one.example/" + MyConfig.SITE_NAME + "/") && !item.getNews().getLogo().equalsIgnoreCase("http://cdn-two.example/" + MyConfig.SITE_NAME + "/") && !item.getNews().getLogo().equalsIgnoreCase("http://cdn-three.example/" + MyConfig.SITE_NAME + "/"));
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
        // With minPlay 0 the count is never shown. Otherwise an empty count hides it, and so does
        // a parsed count below minPlay; for example, with minPlay 10 a count of "9" is hidden and
        // "10" is shown. Parse failures are caught and only logged.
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
            Log.i("CommonCardItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }
        // 封面
        DIYImageView cover = holder.getView(R.id.cover);
        // The same normal-size no-image drawable serves as both placeholder and error image.
        Glide.with(context).load(gatherNews.getNews().getLogo()).error(R.drawable.adv_normal_no_image).placeholder(R.drawable.adv_normal_no_image).into(cover);
        //底部包含
        LinearLayout gather = holder.getView(R.id.gather_layout);
        // The footer is hidden for every row of this style.
        gather.setVisibility(View.GONE);
    }
}
