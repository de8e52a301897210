/*
 * Shows rows whose news type is "3" or "8" in the shared left-image layout, marked with a visible
 * video tag. isForViewType needs only outer type "1" and one of those two news types. Unlike the
 * picture delegates it checks neither style nor logo, so such a row lands here even with an empty
 * cover address. convert fills title, date, optional hit count and cover, and hides the unused
 * gather block.
 */
package com.ixnevex.cloud.webtv.rongxian.program.newslist.ItemViewDelegete;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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

public class LiveItemDelegete implements ItemViewDelegate<MixListBean> {

    /**
     * Glide context for the cover load in convert.
     */
    private Context context;

    public LiveItemDelegete(Context context) {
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
            // There is no logo test here. A type "3" or "8" row with a default or empty cover
            // still takes this layout rather than the no-picture one.
            if (item.getNewsbean().getType().equalsIgnoreCase("3") || item.getNewsbean().getType().equalsIgnoreCase("8")) {
                return true;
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
        // video_tag sets these rows apart from other rows that use the same layout, and it is made
        // visible on every bind.
        ImageView logo = (ImageView) holder.getView(R.id.video_tag);
        logo.setVisibility(View.VISIBLE);

        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(bean.getNewsbean().getTitle());
        TextView date = (TextView) holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(bean.getNewsbean().getPublishDate()));
        TextView scan = (TextView) holder.getView(R.id.scan);
        try {
            // The counter is hidden when minPlay is 0 or the count is empty or below minPlay. With
            // minPlay 50, a hitCount of "50" is shown because the test is >=.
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
            // A non-numeric count is only logged; the cover and gather steps still run.
            Log.i("LiveItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }
        DIYImageView cover = (DIYImageView) holder.getView(R.id.cover);
        Glide.with(context).load(bean.getNewsbean().getLogo())
                .error(R.drawable.adv_normal_no_image)//请求失败显示的图片
                .placeholder(R.drawable.adv_normal_no_image)//加载中显示的图片
                .into(cover);//请求结果给哪个控件
        // gather_layout exists in the shared layout but is not used for these rows.
        LinearLayout gather = (LinearLayout) holder.getView(R.id.gather_layout);
        gather.setVisibility(View.GONE);
    }
}
