/*
 * Fills item_newslist_commonleft rows with the related articles of a video news item. Each row
 * gets the title, a date passed through DateUtils.mTranslateDate, a hit count formatted by
 * StringUtils.transformNum, and a cover loaded with Glide.
 */
package com.ixnevex.cloud.webtv.rongxian.news.videonews.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.RowAdapter;
import com.ixnevex.cloud.webtv.rongxian.entity.GeneralInfoBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;

/**
 * Rows of the related articles: cover, title, date and views.
 */
public class RelevantNewsAdapter extends RowAdapter<GeneralInfoBean.ActiveAiticle> {

    public RelevantNewsAdapter(Context context) {
        super(context, R.layout.item_newslist_commonleft);
    }

    @Override
    protected void bind(View row, GeneralInfoBean.ActiveAiticle bean) {
        ((TextView) row.findViewById(R.id.title)).setText(bean.getTitle());
        ((TextView) row.findViewById(R.id.publish_date)).setText(DateUtils.mTranslateDate(bean.getPublishDate()));
        ((TextView) row.findViewById(R.id.scan)).setText(StringUtils.transformNum(bean.getHitCount()));
        // The same fallback image is shown while the logo loads and if the load fails, so the
        // cover slot is never left empty during that time.
        Glide.with(context).load(bean.getLogo()).error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image).into((ImageView) row.findViewById(R.id.cover));
    }
}
