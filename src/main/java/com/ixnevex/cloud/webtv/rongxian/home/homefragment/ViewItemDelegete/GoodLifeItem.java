/*
 * Binds rows whose GatherNews type is "4" into the good-life layout: the title, a tag chosen by
 * catalog ID, the cover, the date and a thresholded view count. Unlike the news delegates, it
 * wires two click handlers. The cover opens ColumnDetaiActivity for this item's title and ID, and
 * the "more" view opens EBusinessActivity. Both listeners capture the final gatherNews, so each
 * bind replaces any listener on a recycled row with one for the current item.
 */
package com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.ebusiness.EBusinessActivity;
import com.ixnevex.cloud.webtv.rongxian.ebusiness.detail.ColumnDetaiActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.GatherNews;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class GoodLifeItem implements ItemViewDelegate<GatherNews> {

    /**
     * Also used to build and start the Intents, so it should be an Activity context, since no
     * FLAG_ACTIVITY_NEW_TASK is added.
     */
    private Context context;

    public GoodLifeItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        // 布局文件
        return R.layout.item_newslist_goodlife;
    }

    /**
     * Only the outer type is checked; the news style, news type and logo are not consulted.
     */
    @Override
    public boolean isForViewType(GatherNews item, int position) {
        // 哪种情况下显示这个样式
        return item.getType().equalsIgnoreCase("4");
    }

    @Override
    public void convert(ViewHolder holder, final GatherNews gatherNews, int position) {
        // 标题
        TextView title = holder.getView(R.id.title);
        title.setText(gatherNews.getNews().getTitle());
        // 标签
        TextView style = holder.getView(R.id.tag);
        String catalog = gatherNews.getNews().getCatalogID();
        // A switch on a null String throws NullPointerException, so null is mapped to "" to reach
        // the default branch.
        if (catalog == null) {
            catalog = "";
        }
        // Only the three listed catalog IDs get a visible tag. Any other ID hides the view, so a
        // recycled row does not keep an old tag.
        switch (catalog) {
            case "9836":
                style.setText("好物");
                style.setVisibility(View.VISIBLE);
                break;
            case "9837":
                style.setText("好玩");
                style.setVisibility(View.VISIBLE);
                break;
            case "9838":
                style.setText("好价");
                style.setVisibility(View.VISIBLE);
                break;
            default:
                style.setVisibility(View.GONE);
                break;
        }
        // 封面
        DIYImageView cover = holder.getView(R.id.cover);
        // Uses the big no-image drawable as placeholder and error image, unlike the other
        // delegates.
        Glide.with(context).load(gatherNews.getNews().getLogo()).error(R.drawable.adv_big_no_image).placeholder(R.drawable.adv_big_no_image).into(cover);
        //栏目封面点击事件
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ColumnDetaiActivity.class);
                Bundle bundle = new Bundle();
                // The extras carry the news title and the news ID under these key names, so
                // renaming a key changes what the detail screen receives.
                bundle.putString("columntitle", gatherNews.getNews().getTitle());
                bundle.putString("columnId", gatherNews.getNews().getID());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        // 更多点击事件
        TextView more = holder.getView(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EBusinessActivity.class);
                context.startActivity(intent);
            }
        });
        // 日期
        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(gatherNews.getNews().getPublishDate()));
        //浏览量
        TextView scan = holder.getView(R.id.scan);
        // The count rule matches the other delegates: minPlay 0 or an empty count hides it;
        // otherwise the parsed count must be at least minPlay. For example, with minPlay 50 a
        // count of "80" shows and "20" hides.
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
    }
}
