/*
 * Renders type "2" entries as a gallery row, item_newslist_photo, showing up to three images taken
 * from the entry's image list. After the shared title, date and hit count steps, convert picks one
 * of three branches by list size. Each image it shows is loaded through Glide with the same
 * placeholder and error drawable. A null or empty list hides the whole image strip instead, and
 * the gather layout is hidden last, as in the other delegates.
 */
package com.ixnevex.cloud.webtv.rongxian.town.special.itemView;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.myapplication.views.diyimage.DIYImageView;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;
import com.ixnevex.cloud.webtv.rongxian.entity.SpecialBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

import java.util.List;

public class PictureItem implements
        ItemViewDelegate<SpecialBean.TopicNews> {

    private Context context;

    public PictureItem(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_newslist_photo;
    }

    @Override
    public boolean isForViewType(SpecialBean.TopicNews item, int position) {

        // Matches on type alone, with no logo check; the pictures come from getImagess rather than
        // getLogo.
        return item.getType().equalsIgnoreCase("2");
    }

    @Override
    public void convert(ViewHolder holder, SpecialBean.TopicNews activeAiticle, int position) {
        TextView title = holder.getView(R.id.title);
    	title.setText(activeAiticle.getTitle());

        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(activeAiticle.getPublishDate()));

        TextView scan=holder.getView(R.id.scan);
        // An empty count never reaches parseInt. A non-numeric one throws inside the try and is
        // only logged, leaving the scan view as it was.
        try {

            if (MyConfig.minPlay==0){
                scan.setVisibility(View.GONE);
            }else {

                if (StringUtils.isEmpty(activeAiticle.getHitCount())){
                    scan.setVisibility(View.GONE);
                }else {

                    if (Integer.parseInt(activeAiticle.getHitCount())>=MyConfig.minPlay){

                        scan.setText(StringUtils.transformNum(""+activeAiticle.getHitCount()));
                        scan.setVisibility(View.VISIBLE);
                    }else {
                        scan.setVisibility(View.GONE);

                    }
                }
            }


        }catch (Exception e){

            Log.i("PictureItemDelegete",e.getMessage()==null?"空":e.getMessage());
        }

        LinearLayout imageLayout=holder.getView(R.id.image_layout);

        //文章图集模板，最多加载3张
        DIYImageView icon_one = holder.getView(R.id.cover_one);
        DIYImageView icon_two = holder.getView(R.id.cover_two);
        DIYImageView icon_three = holder.getView(R.id.cover_three);


        List<SpecialBean.TopicNews.Imagess>imgList=activeAiticle.getImagess();

        // Both checks are needed: a null list would throw on size(), and an empty list would reach
        // the last branch, where get(0) throws.
        if (imgList!=null&&imgList.size()>0){
            // Made visible again because a recycled row may have had it hidden by an earlier entry
            // with no images.
            imageLayout.setVisibility(View.VISIBLE);
            if (imgList.size()==1){
                //只加载左边那个
                icon_one.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the empty slots taking up space, so the single
                // image stays in the left slot.
                icon_two.setVisibility(View.INVISIBLE);
                icon_three.setVisibility(View.INVISIBLE);


                Glide.with(context).load(imgList.get(0).getImageUrlString()).error(R.drawable.adv_normal_no_image)
                        .placeholder(R.drawable.adv_normal_no_image).into(icon_one);
            }else if (imgList.size()==2){

                icon_one.setVisibility(View.VISIBLE);
                icon_two.setVisibility(View.VISIBLE);
                icon_three.setVisibility(View.INVISIBLE);

                Glide.with(context).load(imgList.get(0).getImageUrlString()).error(R.drawable.adv_normal_no_image)
                        .placeholder(R.drawable.adv_normal_no_image).into(icon_one);

                Glide.with(context).load(imgList.get(1).getImageUrlString()).error(R.drawable.adv_normal_no_image)
                        .placeholder(R.drawable.adv_normal_no_image).into(icon_two);
            }else {
                //三张全部加载
                icon_one.setVisibility(View.VISIBLE);
                icon_two.setVisibility(View.VISIBLE);
                icon_three.setVisibility(View.VISIBLE);
                Glide.with(context).load(imgList.get(0).getImageUrlString()).error(R.drawable.adv_normal_no_image)
                        .placeholder(R.drawable.adv_normal_no_image).into(icon_one);

                Glide.with(context).load(imgList.get(1).getImageUrlString()).error(R.drawable.adv_normal_no_image)
                        .placeholder(R.drawable.adv_normal_no_image).into(icon_two);


                // Lists longer than three also reach this branch. Only indices 0, 1 and 2 are
                // loaded, so a list of five shows its first three images.
                Glide.with(context).load(imgList.get(2).getImageUrlString()).error(R.drawable.adv_normal_no_image)
                        .placeholder(R.drawable.adv_normal_no_image).into(icon_three);
            }



        }else {
            // Hiding the container is enough here, since every branch that shows it sets the
            // visibility of all three image views itself.
            imageLayout.setVisibility(View.GONE);
        }

        LinearLayout gather=holder.getView(R.id.gather_layout);
        gather.setVisibility(View.GONE);
    }
}
