/*
 * Binds type "2" items whose news type is "3" or "8" into the same left-image layout that
 * CommonLeftItem uses, and also shows the video_tag badge. The rest of the binding matches the
 * common styles: title, date, thresholded view count, one cover and a hidden footer.
 */
package com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete;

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
import com.ixnevex.cloud.webtv.rongxian.entity.GatherNews;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

/**
 * 直播
 */
public class LiveItem implements ItemViewDelegate<GatherNews> {

    /**
     * Used by Glide when loading the cover.
     */
    private Context context;

    public LiveItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        // 布局文件
        return R.layout.item_newslist_commonleft;
    }

    /**
     * There is no style or logo check, so any such item matches here and its logo string is passed
     * to Glide as is.
     */
    @Override
    public boolean isForViewType(GatherNews item, int position) {
        // 哪种情况下显示这个样式
        return item.getType().equalsIgnoreCase("2") && (item.getNews().getType().equalsIgnoreCase("3") || item.getNews().getType().equalsIgnoreCase("8"));
    }

    @Override
    public void convert(ViewHolder holder, final GatherNews gatherNews, int position) {
        // 小按钮
        ImageView logo = holder.getView(R.id.video_tag);
        logo.setVisibility(View.VISIBLE);
        // 标题
        TextView title = holder.getView(R.id.title);
        title.setText(gatherNews.getNews().getTitle());
        // 日期
        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(gatherNews.getNews().getPublishDate()));
        //浏览量
        TextView scan = holder.getView(R.id.scan);
        // The count is shown only when minPlay is non-zero and the parsed hit count reaches it.
        // For example, with minPlay 5 a count of "5" shows and "4" hides. Parse failures are
        // logged under LiveItemDelegete.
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
            Log.i("LiveItemDelegete", e.getMessage() == null ? "空" : e.getMessage());
        }
        // 封面
        DIYImageView cover = holder.getView(R.id.cover);
        Glide.with(context).load(gatherNews.getNews().getLogo()).error(R.drawable.adv_normal_no_image).placeholder(R.drawable.adv_normal_no_image).into(cover);
        //底部包含
        LinearLayout gather = holder.getView(R.id.gather_layout);
        // The footer is hidden for live rows.
        gather.setVisibility(View.GONE);
    }
}
