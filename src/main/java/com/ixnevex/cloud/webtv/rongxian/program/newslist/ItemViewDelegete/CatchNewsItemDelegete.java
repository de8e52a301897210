/*
 * Binds news items with outer type "1" and news type "101" that have a non-empty logo into the
 * left-thumbnail row item_newslist_commonleft. CatchNoPicItemDelegete takes the same type when the
 * logo is empty, so the two delegates split type 101 news by logo. convert fills the title,
 * formatted date and source, shows a view count gated by MyConfig.minPlay, and loads the logo as
 * the cover.
 */
package com.ixnevex.cloud.webtv.rongxian.program.newslist.ItemViewDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.MixListBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/*
 类型101的新闻 左边带缩略图的item
 */
public class CatchNewsItemDelegete  implements ItemViewDelegate<MixListBean>{
    private Context context;

    public CatchNewsItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    @Override
    public boolean isForViewType(MixListBean item, int position) {
        // The news bean is dereferenced only after the outer type matches "1", because &&
        // short-circuits. The logo test must stay the opposite of the one in
        // CatchNoPicItemDelegete.
        return item.getType().equalsIgnoreCase("1")&&item.getNewsbean().getType().equalsIgnoreCase("101")&& StringUtils.isNotEmpty(item.getNewsbean().getLogo());
    }

    @Override
    public void convert(ViewHolder holder, MixListBean mixListBean, int position) {
        ImageView videotag=holder.getView(R.id.video_tag);
        // The video marker in this shared row layout is hidden for every item this delegate binds.
        videotag.setVisibility(View.GONE);
        TextView title = holder.getView(R.id.title);
        title.setText(mixListBean.getNewsbean().getTitle());
        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(mixListBean.getNewsbean().getPublishDate()));
        TextView origin=holder.getView(R.id.gather_txt);
        // A null source shows a fixed fallback label. An empty, non-null source is shown as it is.
        origin.setText(mixListBean.getNewsbean().getSource()==null?"未知":mixListBean.getNewsbean().getSource());
        TextView scan=holder.getView(R.id.scan);
        try{
            // MyConfig.minPlay equal to 0 hides counts entirely, and an empty count is hidden too.
            // Otherwise the count shows only when it reaches minPlay. For example, with minPlay
            // 100 a hitCount of "250" shows the transformNum form of 250, while "50" hides the
            // view.
            if(MyConfig.minPlay==0) {
                scan.setVisibility(View.GONE);
            }else{
                if(StringUtils.isEmpty(mixListBean.getNewsbean().getHitCount())){
                    scan.setVisibility(View.GONE);
                }else{
                    if(Integer.parseInt(mixListBean.getNewsbean().getHitCount())>=MyConfig.minPlay) {
                        scan.setText(StringUtils.transformNum("" +mixListBean.getNewsbean().getHitCount()));
                        scan.setVisibility(View.VISIBLE);
                    }
                    else
                        scan.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){
            // A failure here, such as a non-numeric hit count, is only logged, so the cover image
            // below still loads.
            Log.i("CatchNewsItemDelegete",e.getMessage()==null?"空":e.getMessage());
        }
        DIYImageView cover = holder.getView(R.id.cover);
        // The small no-image drawable is shown while the logo loads and when it fails.
        Glide.with(context).load(mixListBean.getNewsbean().getLogo()).error(R.drawable.adv_normal_no_image).placeholder(R.drawable.adv_normal_no_image).into(cover);
    }
}
