/*
 * Shows campaign album pictures in a RecyclerView, one image per cell. Cells are plain ImageViews
 * built in code. Glide fills each cell when it is bound, and clicks or long presses are passed to
 * an optional listener with the cell's current position.
 */
package com.ixnevex.cloud.webtv.rongxian.campaign.offlinecampaign.offlinedetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.entity.OffLineCampaignAlbumsBean;

import java.util.List;

/**
 * Grid cells of the campaign album, one picture each.
 */
public class AlbumsAdapter extends RecyclerView.Adapter<AlbumsAdapter.AlbumHolder> {
    private Context context;
    private List<OffLineCampaignAlbumsBean> list;
    /**
     * Optional; when null, taps and long presses do nothing.
     */
    private RecycleViewClickListener listener;

    public AlbumsAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<OffLineCampaignAlbumsBean> list) {
        this.list = list;
    }

    public void setRecycleViewClickListener(RecycleViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Converts 110dp to pixels with the screen density, e.g. density 2.0 gives 220 px and 3.0
        // gives 330 px.
        int height = (int) (110 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The padding is in raw pixels, so the gap between pictures gets thinner on denser
        // screens.
        imageView.setPadding(2, 2, 2, 2);
        return new AlbumHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final AlbumHolder holder, int position) {
        // A picture that fails to load shows the adv_big_no_image drawable instead.
        Glide.with(context).load(list.get(position).getImgUrl()).error(R.drawable.adv_big_no_image).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, so it follows inserts and moves. It may
                    // be RecyclerView.NO_POSITION (-1) if the item was just removed.
                    listener.OnItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.OnItemLongClick(v, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so a normal click doesn't also fire
                // after it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the grid may be shown before setList.
        return list == null ? 0 : list.size();
    }

    static class AlbumHolder extends RecyclerView.ViewHolder {
        AlbumHolder(View itemView) {
            super(itemView);
        }
    }

    public interface RecycleViewClickListener {
        void OnItemClick(View v, int position);

        void OnItemLongClick(View v, int position);
    }
}
