/*
 * Fills the item_newslist_commonright row for a GatherNews entry of type "2" holding a news item
 * of type "1" with common style 2 and a real logo, as one delegate of a zhy multi-type list
 * adapter. isForViewType turns away logos that are empty or equal to one of three fixed media
 * prefixes, each ending in MyConfig.SITE_NAME and a slash. convert sets title, publish date and a
 * view count gated by MyConfig.minPlay, loads the logo into the cover, and hides the gather area
 * that fetched news rows use.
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

/**
 * desc:非左图片类型布局
 */
public class CommonCardItem implements ItemViewDelegate<GatherNews> {
    /**
     * Used only for the Glide request in convert.
     */
    private Context context;

    public CommonCardItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonright;
    }

    @Override
    public boolean isForViewType(GatherNews item, int position) {
        // Every condition must hold; the last three compare the logo without regard to case
        // against URLs built from MyConfig.SITE_NAME with nothing after the final slash, so a logo
        // equal to such a bare folder URL does not match this layout.
        return item.getType().equalsIgnoreCase("2") && item.getNews().getCommonStyle()==2
                &&item.getNews().getType().equalsIgnoreCase("1")
                && StringUtils.isNotEmpty(item.getNews().getLogo())
                && !item.getNews().getLogo().equalsIgnoreCase("http://media.portal-a.example/"+ MyConfig.SITE_NAME +"/")
                && !item.getNews().getLogo().equalsIgnoreCase("http://media.portal-b.example/"+ MyConfig.SITE_NAME +"/")
                && !item.getNews().getLogo().equalsIgnoreCase("http://media1.portal-b.example/"+ MyConfig.SITE_NAME +"/");
    }

    @Override
    public void convert(ViewHolder holder, GatherNews gatherNews, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(gatherNews.getNews().getTitle());

        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(gatherNews.getNews().getPublishDate()));

        TextView scan = holder.getView(R.id.scan);
        //设定最小播放量
        try {
            // With minPlay 0 the count is always hidden; otherwise an empty count hides it, and
            // with minPlay 300 a count of "300" shows while "299" hides.
            if (MyConfig.minPlay==0){
                scan.setVisibility(View.GONE);
            }else {
                if (StringUtils.isEmpty(gatherNews.getNews().getHitCount())){
                    //当播放量没有的时候隐藏
                    scan.setVisibility(View.GONE);
                }else {
                    // 如果播放量大于设定值则显示，否则隐藏
                    if (Integer.parseInt(gatherNews.getNews().getHitCount())>=MyConfig.minPlay){
                        scan.setText(StringUtils.transformNum(""+gatherNews.getNews().getHitCount()));
                        scan.setVisibility(View.VISIBLE);
                    }else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        }catch (Exception e){
            // A count that is not a whole number lands here; the exception is only logged and the
            // count view keeps its previous visibility.
            Log.i("CommonCardItemDelegete",e.getMessage()==null?"空":e.getMessage());
        }

        DIYImageView cover = holder.getView(R.id.cover);
        // The normal no-image drawable is shown while the logo loads and if the load fails.
        Glide.with(context)
                .load(gatherNews.getNews().getLogo())
                .error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image)
                .into(cover);
        // The layout has a gather area for source text, which this row does not fill, so it is
        // hidden on every bind.
        LinearLayout gather=holder.getView(R.id.gather_layout);
        gather.setVisibility(View.GONE);
    }
}
