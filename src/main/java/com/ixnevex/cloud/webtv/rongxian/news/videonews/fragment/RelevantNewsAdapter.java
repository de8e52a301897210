package com.ixnevex.cloud.webtv.rongxian.news.videonews.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.entity.GeneralInfoBean;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the related articles: cover, title, date and views.
 */
public class RelevantNewsAdapter extends BaseAdapter {
    private Context mContext;
    private List<GeneralInfoBean.ActiveAiticle> mList = new ArrayList<>();

    public RelevantNewsAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<GeneralInfoBean.ActiveAiticle> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_newslist_commonleft, parent, false);
        }
        GeneralInfoBean.ActiveAiticle bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.publish_date)).setText(DateUtils.mTranslateDate(bean.getPublishDate()));
        ((TextView) convertView.findViewById(R.id.scan)).setText(StringUtils.transformNum(bean.getHitCount()));
        Glide.with(mContext).load(bean.getLogo()).error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image).into((ImageView) convertView.findViewById(R.id.cover));
        return convertView;
    }
}
