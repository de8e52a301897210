/*
 * Binds card-style news, meaning outer type "1", commonStyle 2 and news type "1", into the
 * right-thumbnail row item_newslist_commonright, but only when the logo is a real image address.
 * convert sets the title, the translated date and a view count gated by MyConfig.minPlay, loads
 * the logo as the cover, and hides the source block that this layout holds.
 */
package com.ixnevex.cloud.webtv.rongxian.program.newslist.ItemViewDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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
 类型1 卡片式样式 右边带缩略图
 */
public class CommonCardItemDelegete implements ItemViewDelegate<MixListBean> {
    private Context context;

    public CommonCardItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonright;
    }

    /**
     * Besides the logo checks, an item needs outer type "1", commonStyle 2 and news type "1". The
     * news bean is touched only once the outer type matches, because && short-circuits.
     */
    @Override
    public boolean isForViewType(MixListBean item, int position) {

        // Excludes logos that equal a bare site-root address on any of the three hosts, as well as
        // empty or null logos, so this card is only used when there is a real image.
        return item.getType().equalsIgnoreCase("1")&&item.getNewsbean().getCommonStyle()==2&&item.getNewsbean().getType().equalsIgnoreCase("1")&&StringUtils.isNotEmpty(item.getNewsbean().getLogo()) && !item.getNewsbean().getLogo().equalsIgnoreCase("http://webtv.newsportal.example/"+MyConfig.SITE_NAME+"/") && !item.getNewsbean().getLogo().equalsIgnoreCase("http://webtv.mediacloud.example/"+MyConfig.SITE_NAME+"/") &&!item.getNewsbean().getLogo().equalsIgnoreCase("http://webtv1.mediacloud.example/"+MyConfig.SITE_NAME+"/");
    }

    @Override
    public void convert(ViewHolder holder, MixListBean mixListBean, int position) {
        TextView title = holder.getView(R.id.title);
        title.setText(mixListBean.getNewsbean().getTitle());
        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(mixListBean.getNewsbean().getPublishDate()));
        TextView scan=holder.getView(R.id.scan);
        try{
            // minPlay 0 or an empty hit count hides the count. A count at or above minPlay is
            // shown in transformNum form, so minPlay 50 with "1200" shows it and "30" hides it.
            if(MyConfig.minPlay==0){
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
            // A non-numeric count is only logged, so the cover and source-block steps below still
            // run.
            Log.i("CommonCardItemDelegete",e.getMessage()==null?"空":e.getMessage());
        }
        DIYImageView cover = holder.getView(R.id.cover);
        // Loading through the application context ties the Glide request to the app's lifetime
        // rather than to the hosting screen.
        Glide.with(context.getApplicationContext()).load(mixListBean.getNewsbean().getLogo()).error(R.drawable.adv_normal_no_image).placeholder(R.drawable.adv_normal_no_image).into(cover);
        LinearLayout gather=holder.getView(R.id.gather_layout);
        // Card rows never show the source block, so it is always hidden.
        gather.setVisibility(View.GONE);
    }
}
