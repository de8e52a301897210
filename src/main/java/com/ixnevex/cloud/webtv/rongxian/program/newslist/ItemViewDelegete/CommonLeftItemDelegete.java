/*
 * Shows a news row with a cover picture beside the title, plus publish date and an optional hit
 * count, in the shared left-image layout. The adapter calls isForViewType to decide ownership,
 * then inflates getItemViewLayoutId and fills it through convert. This delegate takes outer type
 * "1" rows whose news style is 0 or 1 and whose news type is "1". The logo must be a real address
 * rather than empty or one of the three site default roots. Only the Context is kept, for Glide.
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

public class CommonLeftItemDelegete implements ItemViewDelegate<MixListBean> {

    /**
     * Used by convert as the Glide context for the cover image.
     */
    private Context context;

    public CommonLeftItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonleft;
    }

    /**
     * 判断该viewType是否符合这个分类规则
     *
     * @param item     rowData
     * @param position position
     * @return true是 false否
     */
    @Override
    public boolean isForViewType(MixListBean item, int position) {
        if (item.getType().equalsIgnoreCase("1")) {
            // Styles 0 and 1 both land here, so two style values share one look. Style 3 goes to
            // CommonLargeItemDelegete and style 4 to NoPictureItemDelegete.
            if ((item.getNewsbean().getCommonStyle() == 0 || item.getNewsbean().getCommonStyle() == 1)//管理左图资讯   资讯列表
                    && item.getNewsbean().getType().equalsIgnoreCase("1")) {
                //封面不是站点默认地址且不为空
                if (StringUtils.isNotEmpty(item.getNewsbean().getLogo()) &&
                        !item.getNewsbean().getLogo().equalsIgnoreCase("http://webtv.site-one.example/" + MyConfig.SITE_NAME + "/") &&
                        !item.getNewsbean().getLogo().equalsIgnoreCase("http://webtv.site-two.example/" + MyConfig.SITE_NAME + "/") &&
                        !item.getNewsbean().getLogo().equalsIgnoreCase("http://webtv1.site-two.example/" + MyConfig.SITE_NAME + "/")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 初始化布局中的控件
     *
     * @param holder   ViewHolder
     * @param bean     数据类
     * @param position 当前位置
     */
    @Override
    public void convert(ViewHolder holder, MixListBean bean, int position) {
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(bean.getNewsbean().getTitle());
        TextView date = (TextView) holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(bean.getNewsbean().getPublishDate()));
        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // minPlay 0 disables the counter and an empty count hides it. Otherwise it shows only
            // when the parsed count is at least minPlay, e.g. 1200 against 1000 shows
            // transformNum("1200").
            if (MyConfig.minPlay == 0) {
                scan.setVisibility(View.GONE);
            } else {
                if (StringUtils.isEmpty(bean.getNewsbean().getHitCount())) {
                    scan.setVisibility(View.GONE);
                } else {
                    if (Integer.parseInt(bean.getNewsbean().getHitCount()) >= MyConfig.minPlay) {
                        scan.setText(StringUtils.transformNum("" + bean.getNewsbean().getHitCount()));
                        scan.setVisibility(View.VISIBLE);
                    } else {
                        scan.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Parse failures are logged and swallowed, so the cover and gather steps below still
            // run.
            Log.i("CommonCardItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }
        DIYImageView cover = (DIYImageView) holder.getView(R.id.cover);
        Glide.with(context).load(bean.getNewsbean().getLogo())
                .error(R.drawable.adv_normal_no_image)//请求失败显示的图片
                .placeholder(R.drawable.adv_normal_no_image)//加载中显示的图片
                .into(cover);//请求结果给哪个控件

        // The left-image layout has a gather_layout block that this row type does not use, so it
        // is hidden on every bind.
        LinearLayout gather = (LinearLayout) holder.getView(R.id.gather_layout);
        gather.setVisibility(View.GONE);
    }
}
