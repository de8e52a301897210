/*
 * Fills each e-business column row from a NewsBean. The title shows as given, the publish date
 * goes through DateUtils.mTranslateDate first, and Glide loads the logo as the cover.
 */
package com.ixnevex.cloud.webtv.rongxian.ebusiness.column;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.RowAdapter;
import com.ixnevex.cloud.webtv.rongxian.entity.NewsBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;

/**
 * Rows of an e-business column: cover, title and date.
 */
public class ColumnAdapter extends RowAdapter<NewsBean> {

    public ColumnAdapter(Context context) {
        super(context, R.layout.item_column);
    }

    @Override
    protected void bind(View row, NewsBean bean) {
        ((TextView) row.findViewById(R.id.item_column_title)).setText(bean.getTitle());
        ((TextView) row.findViewById(R.id.item_column_date)).setText(DateUtils.mTranslateDate(bean.getPublishDate()));
        // No placeholder is set, so the cover stays empty while it loads; a failed load shows the
        // no-image picture.
        Glide.with(context).load(bean.getLogo()).error(R.drawable.adv_normal_no_image).into((ImageView) row.findViewById(R.id.item_column_cover));
    }
}
