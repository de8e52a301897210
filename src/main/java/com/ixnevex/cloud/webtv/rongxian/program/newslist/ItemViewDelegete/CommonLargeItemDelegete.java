/*
 * Shows a news row as one large cover picture with title, publish date and an optional hit count.
 * The list adapter asks isForViewType whether this delegate owns a row, inflates the layout from
 * getItemViewLayoutId for it, and then calls convert to fill the views. A row is claimed only when
 * its outer type is "1", its news style is 3, its news type is "1" and its logo is neither empty
 * nor one of three site default addresses built from MyConfig.SITE_NAME. The Context kept at
 * construction is used only for Glide loads.
 */
package com.ixnevex.cloud.webtv.rongxian.program.newslist.ItemViewDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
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

public class CommonLargeItemDelegete implements ItemViewDelegate<MixListBean> {

    /**
     * Passed to Glide.with in convert, which ties each cover request to this context's lifecycle.
     */
    private Context context;

    public CommonLargeItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_commonlarge;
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
        //管理大图资讯
        if (item.getType().equalsIgnoreCase("1")) {
            // All string checks ignore case, and the default-address test compares the whole logo.
            // Only the bare site root counts as missing, so the root followed by an image file
            // name passes and gets this layout.
            if (item.getNewsbean().getCommonStyle() == 3 && item.getNewsbean().getType().equalsIgnoreCase("1")) {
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
            // A minPlay of 0 hides the counter on every row. Otherwise the count must reach
            // minPlay: with minPlay 100, a hitCount of "250" is shown via transformNum and "80" is
            // hidden.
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
            // A hitCount that is not a plain integer makes parseInt throw. The message is only
            // logged, scan is not touched, and the cover load below still runs.
            Log.i("CommonCardItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }

        DIYImageView cover = (DIYImageView) holder.getView(R.id.cover);
        Glide.with(context).load(bean.getNewsbean().getLogo())
                .error(R.drawable.adv_normal_no_image)//请求失败显示的图片
                .placeholder(R.drawable.adv_normal_no_image)//加载中显示的图片
                .into(cover);//请求结果给哪个控件
    }
}
