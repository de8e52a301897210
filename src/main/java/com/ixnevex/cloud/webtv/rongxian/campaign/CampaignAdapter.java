/*
 * Turns a list of CampaignBean into item_activity rows. getView reuses a ViewHolder stored in the
 * row's tag, fills in the title, the poster and a state bar whose look depends on the item's
 * status, and plays an entry animation the first time each position is drawn. The screens set the
 * list through setList and call notifyDataSetChanged afterwards; their click handlers read it back
 * through getList.
 */
package com.ixnevex.cloud.webtv.rongxian.campaign;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.entity.CampaignBean;
import com.ixnevex.cloud.webtv.rongxian.view.ItemActivityStatebar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CampaignAdapter extends BaseAdapter {
    List<CampaignBean> list;
    Context context;
    /**
     * Keyed by position, not by item, and never cleared, so after setList the positions already
     * shown do not animate again. Example: position 0 is drawn for the first time, get returns
     * null, the row animates and 0 maps to false; scrolling back to 0 finds false and skips the
     * animation.
     */
    private Map<Integer, Boolean> isFrist;//添加一个集合用于记录是否是第一次显示。
    /**
     * One Animation instance is shared by all rows.
     */
    private Animation animation;

    public CampaignAdapter(Context context) {
        this.context = context;
        isFrist = new HashMap<Integer, Boolean>();
        animation = AnimationUtils.loadAnimation(context, R.anim.list_anim_one);//加载item动画
    }

    public List<CampaignBean> getList() {
        return list;
    }

    public void setList(List<CampaignBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list, as before the first setList, shows zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A row is inflated only when no recycled view is offered; otherwise the holder stored in
        // the tag is reused, so holder and view always travel together.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity, null);

            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // A null name is shown as empty text, so a recycled row never keeps the previous title.
        vh.itemActivityTitlename.setText(list.get(position).getName() == null ? "" : list.get(position).getName());
        // If the poster fails to load, the login background drawable is shown instead.
        Glide.with(context).load(list.get(position).getPosterUrl()).error(R.drawable.login_bg).into(vh.itemActivityIcon);
        // Status "2" is drawn as active, everything else (including a null status) as
        // offline.
        if ("2".equals(list.get(position).getStatus())) {
            vh.itemActivityIncludeState.isOffLine("" + list.get(position).getJoinNumber(), list.get(position).getSignUpEndTime() == null ? "" : list.get(position).getEndTime(), false);
            vh.itemActivityTitlename.setTextColor(context.getResources().getColor(R.color.global_title));
        } else {
            vh.itemActivityIncludeState.isOffLine("" + list.get(position).getJoinNumber(), list.get(position).getSignUpEndTime() == null ? "" : list.get(position).getEndTime(), true);
            vh.itemActivityTitlename.setTextColor(context.getResources().getColor(R.color.activity_off));
        }
        //判断是否是第一次显示
        if (isFrist.get(position) == null || isFrist.get(position)) {
            //若是第一次显示则进行动画的显示
            convertView.startAnimation(animation);
            //显示动画后，将能否第一次显示至false
            isFrist.put(position, false);
        }
        return convertView;
    }

    /**
     * Holds the three row views that ButterKnife.bind finds in the constructor.
     */
    static
    class ViewHolder {
        @BindView(R.id.item_activity_icon)
        ImageView itemActivityIcon;
        @BindView(R.id.item_activity_titlename)
        TextView itemActivityTitlename;
        @BindView(R.id.item_activity_includeState)
        ItemActivityStatebar itemActivityIncludeState;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
