/*
 * Shows a list of TownBean rows, each with a name and a Glide-loaded logo, and reports taps to an
 * optional listener. The row layout is chosen by the constructor: the public one uses item_town,
 * and the protected one lets the grid and special subclasses pass their own. setList only swaps
 * the reference, so callers must notify the adapter themselves after changing the data.
 */
package com.ixnevex.cloud.webtv.rongxian.town;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.entity.TownBean;

import java.util.List;

/**
 * List of towns: logo and name per row; the grid and special lists differ only in row layout.
 */
public class TownRecycleAdapter extends RecyclerView.Adapter<TownRecycleAdapter.ViewHolder> {
    private Context context;
    private int layoutId;
    private List<TownBean> list;
    private OnItemClickListener mOnItemClickListener;

    public TownRecycleAdapter(Context context) {
        this(context, R.layout.item_town);
    }

    /**
     * Any layout passed here must contain item_town_name and item_town_logo, which ViewHolder
     * looks up.
     */
    protected TownRecycleAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setList(List<TownBean> list) {
        this.list = list;
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        TownBean bean = list.get(position);
        holder.name.setText(bean.getName());
        // The same drawable serves as the placeholder while loading and as the error image when
        // loading fails.
        Glide.with(context).load(bean.getLogo()).error(R.drawable.adv_normal_no_image)
                .placeholder(R.drawable.adv_normal_no_image).into(holder.logo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after the rows are bound; a
                // null listener ignores taps.
                if (mOnItemClickListener != null) {
                    // The position is read at click time rather than captured at bind, so it stays
                    // right after items move, but it can be RecyclerView.NO_POSITION (-1) for a
                    // row being removed.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as zero rows rather than throwing.
        return list == null ? 0 : list.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView logo;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_town_name);
            logo = (ImageView) itemView.findViewById(R.id.item_town_logo);
        }
    }
}
