/*
 * Binds news items with outer type "1" and news type "101" whose logo is empty into the text-only
 * row item_newslist_noicon, the counterpart of CatchNewsItemDelegete. convert sets the title, the
 * translated publish date and the source, and shows the view count only when MyConfig.minPlay and
 * the item's hit count allow it.
 */
package com.ixnevex.cloud.webtv.rongxian.program.newslist.ItemViewDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.MixListBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/*
 类型101的新闻 无缩略图的item
 */
public class CatchNoPicItemDelegete  implements ItemViewDelegate<MixListBean>{
    private Context context;

    public CatchNoPicItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_noicon;
    }

    @Override
    public boolean isForViewType(MixListBean item, int position) {
        // This is the exact opposite of the logo test in CatchNewsItemDelegete, so changing one of
        // them means changing both. The news bean is read only once the outer type is "1".
        return item.getType().equalsIgnoreCase("1")&&item.getNewsbean().getType().equalsIgnoreCase("101")&& StringUtils.isEmpty(item.getNewsbean().getLogo());
    }

    @Override
    public void convert(ViewHolder holder, MixListBean mixListBean, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(mixListBean.getNewsbean().getTitle());
        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(mixListBean.getNewsbean().getPublishDate()));
        TextView scan=holder.getView(R.id.scan);
        try{
            // Same rule as the other news rows. A minPlay of 0 or an empty count hides the view,
            // and otherwise the count appears only when it is at least minPlay, so minPlay 10 with
            // "9" hides it and "10" shows it.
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
            // A parse error is logged, and binding continues, so the source line below is still
            // set.
            Log.i("NoPictureItemDelegete",e.getMessage()==null?"空":e.getMessage());
        }
        TextView origin=holder.getView(R.id.gather_txt);
        // A null source falls back to a fixed label.
        origin.setText(mixListBean.getNewsbean().getSource()==null?"未知":mixListBean.getNewsbean().getSource());
    }
}
