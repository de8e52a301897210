/*
 * Binds one teletext live entry of type "0" with exactly one image into a single-image row. After
 * the time, author, content and day-header fields, convert turns the entry's images into an Image
 * list. It loads the first image with Glide as a full-size bitmap and sizes the DIYImageView to
 * match. The day header reads CacheUitls.liveBeen at position - 1, so that list must match the
 * adapter's order. A tap opens NinegridIconActivity on page 1 with the image list.
 */
package com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live.ItemViewDelegete;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.entity.Image;
import com.ixnevex.cloud.webtv.rongxian.entity.TeleTextLiveBean;
import com.ixnevex.cloud.webtv.rongxian.live.teletext.fragment.live.picture.NinegridIconActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.cache.CacheUitls;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zly.widget.CollapsedTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SingleIconItemDelegete implements ItemViewDelegate<TeleTextLiveBean> {

    /**
     * Used by convert for the Glide load and to start the viewer activity.
     */
    private Context context;

    public SingleIconItemDelegete(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_teletext_live_singleicon;
    }

    @Override
    public boolean isForViewType(TeleTextLiveBean item, int position) {
        // Counterpart of the test in MoreIconItemDelegete: only an image count of exactly one
        // lands here.
        if (item.getType().equalsIgnoreCase("0")) {//type 0图文
            if (item.getImages().size() == 1) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, TeleTextLiveBean teleTextLiveBean, int position) {
        TextView time = (TextView) holder.getView(R.id.item_time);
        time.setText(DateUtils.teleTextDateFormat(teleTextLiveBean.getPublishtime()));

        TextView author = (TextView) holder.getView(R.id.item_author);
        if (StringUtils.isEmpty(teleTextLiveBean.getAuthor())) {
            author.setVisibility(View.GONE);
        } else {
            author.setVisibility(View.VISIBLE);
            author.setText(StringUtils.encodePhoneNum(teleTextLiveBean.getAuthor()));
        }

        CollapsedTextView content = (CollapsedTextView) holder.getView(R.id.item_content);
        if (StringUtils.isEmpty(teleTextLiveBean.getContent())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(teleTextLiveBean.getContent());
        }


        TextView date = (TextView) holder.getView(R.id.item_date);
        LinearLayout dateLayout = (LinearLayout) holder.getView(R.id.top_layout);
        //去掉重复日期
        if (position != 0) {//如果不是第0个，查看日期 仅仅相同隐藏
            if (CacheUitls.liveBeen.size() > 0) {
                // A header shows only when this entry's day differs from that of the previous
                // entry in the shared list; position 0 always shows one.
                if (DateUtils.isSameDay(teleTextLiveBean.getPublishtime(), CacheUitls.liveBeen.get(position - 1).getPublishtime())) {
                    dateLayout.setVisibility(View.GONE);
                } else {
                    dateLayout.setVisibility(View.VISIBLE);
                    date.setText(DateUtils.teleTextFormat(teleTextLiveBean.getPublishtime()));
                }
            } else {//liveBeen为空时隐藏日期
                dateLayout.setVisibility(View.GONE);
            }
        } else {//如果是第0个，直接显示日期
            dateLayout.setVisibility(View.VISIBLE);
            date.setText(DateUtils.teleTextFormat(teleTextLiveBean.getPublishtime()));
        }


        //加载图片
        final DIYImageView imageView = (DIYImageView) holder.getView(R.id.item_one_icon);


        // Built once per bind and shared by the Glide load and the click handler. Reading index 0
        // relies on isForViewType having admitted only entries with one image.
        final List<Image> imageList = initDatas(teleTextLiveBean.getImages());

        Glide.with(context)
                .load(imageList.get(0).getUrl())
                .asBitmap()
                .placeholder(R.drawable.adv_big_no_image)
                .error(R.drawable.adv_big_no_image)
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource,
                                                GlideAnimation<? super Bitmap> glideAnimation) {
                        int mBitmapWidth = resource.getWidth();
                        int mBitmapHeight = resource.getHeight();
                        int width = imageView.getWidth();
                        // Before layout the view's width is 0, and 800 is used as the width then.
                        if (width == 0) {
                            width = 800;
                        }
                        int height;
                        // A bitmap narrower than the target keeps its own height, while a wider
                        // one is scaled down to the target width. Example: 1600x900 into width 800
                        // gives height 800*900/1600 = 450, and 400x300 into width 800 keeps height
                        // 300.
                        if (mBitmapWidth < width) {
                            height = mBitmapHeight;
                        } else {
                            height = width * mBitmapHeight / mBitmapWidth;
                        }
                        //获取imageView当前的布局参数
                        ViewGroup.LayoutParams para = imageView.getLayoutParams();
                        //计算缩放比例
                        para.height = height;
                        // Both sizes are written into the existing layout params; the width is set
                        // to the target even when the bitmap is narrower.
                        para.width = width;
                        imageView.setImageBitmap(resource); // 设置图片
                    }
                });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NinegridIconActivity.class);
                Bundle bundle = new Bundle();
                // The whole image list goes as photos, with page 1 as the viewer's first page.
                bundle.putSerializable("photos", (Serializable) imageList);
                bundle.putInt("page", 1);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Copies the entry's image URLs into Image objects in the same order, passing 0 for both
     * remaining Image arguments.
     */
    private List<Image> initDatas(List<TeleTextLiveBean.Images> beanList) {
        List<Image> images = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            images.add(new Image(beanList.get(i).getUrl(), 0, 0));
        }
        return images;
    }


}
