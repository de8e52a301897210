/*
 * Binds list rows whose type is "3" into the small-video layout. It sets the title, loads the
 * cover through Glide, and wires two taps: one on the cover that opens SmallVideoDetailActivity
 * for this item, and one on the "more" label that opens SmallVideoActivity. The adapter calls
 * isForViewType to choose this delegate, inflates getItemViewLayoutId, and calls convert for each
 * row it binds.
 */
package com.ixnevex.cloud.webtv.rongxian.home.homefragment.ViewItemDelegete;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.entity.GatherNews;
import com.ixnevex.cloud.webtv.rongxian.news.smallvideo.SmallVideoActivity;
import com.ixnevex.cloud.webtv.rongxian.news.smallvideo.SmallVideoDetailActivity;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class SmallVideoItem implements ItemViewDelegate<GatherNews> {
    /**
     * Held for the item's lifetime and used both to start Glide loads and to launch activities
     * from the click listeners.
     */
    private Context context;

    public SmallVideoItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_littlevideo;
    }

    @Override
    public boolean isForViewType(GatherNews item, int position) {
        return item.getType().equalsIgnoreCase("3");
    }

    @Override
    public void convert(ViewHolder holder, final GatherNews gatherNews, int position) {
        TextView title = (TextView) holder.getView(R.id.title);
        title.setText(gatherNews.getNews().getTitle());

        //缩略图
        DIYImageView cover = (DIYImageView) holder.getView(R.id.cover);
        Glide.with(context).load(gatherNews.getNews().getLogo())
                .error(R.drawable.small_video_default_img).placeholder(R.drawable.small_video_default_img)
                .into(cover);
        // Each bind replaces the old listener, and the new one captures the final gatherNews, so a
        // reused cover always opens the row it currently shows.
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SmallVideoDetailActivity.class);
                Bundle bundle = new Bundle();
                // Link, title, ID and logo travel as string extras under these four keys; the
                // detail screen receives nothing else about the item.
                bundle.putString("smallvideo", gatherNews.getNews().getLink());
                bundle.putString("smalltitle", gatherNews.getNews().getTitle());
                bundle.putString("smallid", gatherNews.getNews().getID());
                bundle.putString("smalllogo", gatherNews.getNews().getLogo());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        TextView more = (TextView) holder.getView(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SmallVideoActivity.class);
                context.startActivity(intent);
            }
        });

        RelativeLayout refer_layout = (RelativeLayout) holder.getView(R.id.refer_layout);
        refer_layout.setVisibility(View.GONE);
    }

}
