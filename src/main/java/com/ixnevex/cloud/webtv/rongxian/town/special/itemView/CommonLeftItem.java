/*
 * Binds type "1" entries with common style 0 or 1 and a usable logo into the
 * item_newslist_commonleft row, drawing the cover through GlideRoundTransform. The list adapter
 * routes an entry here when isForViewType accepts it, inflates the returned layout and calls
 * convert on a recycled holder. LiveItem and TitleNewsItem use the same layout. They differ in
 * which entries they take, and LiveItem also shows the video tag.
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
import com.ixnevex.cloud.webtv.rongxian.utils.ImageLoader.GlideRoundTransform;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

public class CommonLeftItem implements
		ItemViewDelegate<SpecialBean.TopicNews> {

	private Context context;

	public CommonLeftItem(Context context) {
		this.context = context;
	}

	@Override
	public int getItemViewLayoutId() {
		return R.layout.item_newslist_commonleft;
	}

	@Override
	public boolean isForViewType(SpecialBean.TopicNews item, int position) {

		// Styles 0 and 1 both land here, so they render the same way. Style 2 goes to
		// CommonCardItem, style 3 to CommonLargeItem and style 4 to NoPictureItem.
		return item.getType().equalsIgnoreCase("1")
				&& (item.getCommonStyle() == 0 || item.getCommonStyle() == 1) && item.getLogo() != null && !item.getLogo().equalsIgnoreCase("http://media-a.example/"+
						MyConfig.SITE_NAME+"/")&&
				!item.getLogo().equalsIgnoreCase("http://media-b.example/"+
						MyConfig.SITE_NAME+"/")&&
				!item.getLogo().equalsIgnoreCase("http://media-c.example/"+
						MyConfig.SITE_NAME+"/");

	}

	@Override
	public void convert(ViewHolder holder, SpecialBean.TopicNews activeAiticle, int position) {

        TextView title = holder.getView(R.id.title);
        title.setText(activeAiticle.getTitle());

        TextView date = holder.getView(R.id.publish_date);
        date.setText(DateUtils.mTranslateDate(activeAiticle.getPublishDate()));

		TextView scan=holder.getView(R.id.scan);
		// parseInt throws on a count such as "abc". The catch only logs it and leaves the scan
		// view's earlier visibility in place.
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

			Log.i("CommonLeftItemDelegete",e.getMessage()==null?"空":e.getMessage());
		}

        DIYImageView icon = holder.getView(R.id.cover);
        Glide.with(context).load(activeAiticle.getLogo()).error(R.drawable.adv_normal_no_image)
                .bitmapTransform(new GlideRoundTransform(context, 2))
                .placeholder(R.drawable.adv_normal_no_image).into(icon);

        LinearLayout gather=holder.getView(R.id.gather_layout);
		gather.setVisibility(View.GONE);
	}


}
