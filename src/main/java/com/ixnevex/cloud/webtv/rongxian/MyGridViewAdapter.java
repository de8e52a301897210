/*
 * Fills grid cells from a list of HomeBean.SecMenus entries, one cell per entry, each inflated
 * from item_home_column with a caption and an icon. getView reuses recycled cells through a
 * ViewHolder kept in the view tag. It then shows or hides the caption and the icon depending on
 * whether the entry's name and image are empty. Images are loaded with Glide through
 * GlideRoundTransform.
 */
package com.ixnevex.cloud.webtv.rongxian;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.entity.HomeBean;
import com.ixnevex.cloud.webtv.rongxian.utils.ImageLoader.GlideRoundTransform;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;

import java.util.List;

public  class MyGridViewAdapter extends BaseAdapter{
    Context context ;
    /**
     * Kept by reference and read on every getCount and getView call, so it must not be null.
     */
    List<HomeBean.SecMenus> list;

    public MyGridViewAdapter(Context context ,List<HomeBean.SecMenus> list){
        this.context = context ;
        this.list = list ;
    }
    @Override
    public int getCount() {
        return list.size();
    }


    /**
     * Returns null for every position; getView reads entries straight from list instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null){
            // Runs only for a fresh cell; the holder is stored in the tag so recycled cells skip
            // the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_column,null);
            viewHolder = new ViewHolder();
            viewHolder.tv = (TextView) convertView.findViewById(R.id.item_home_column_tv);
            viewHolder.iv = (ImageView)convertView.findViewById(R.id.item_home_column_iv);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Both branches set visibility because a recycled cell may still carry the hidden or shown
        // state of an earlier entry.
        if(StringUtils.isEmpty(list.get(position).getMenuName())){
            viewHolder.tv.setVisibility(View.GONE);
        }else {
            viewHolder.tv.setText(list.get(position).getMenuName());
            viewHolder.tv.setVisibility(View.VISIBLE);
        }
        if(StringUtils.isEmpty(list.get(position).getMenuImg())){
            viewHolder.iv.setVisibility(View.GONE);
            // Caption size follows the icon: 15 when the caption stands alone, 11 when an image is
            // shown beside it.
            viewHolder.tv.setTextSize(15);

        }else {
            viewHolder.tv.setTextSize(11);
            viewHolder.iv.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position).getMenuImg()).bitmapTransform(new GlideRoundTransform(context)).into(viewHolder.iv);
        }
            return convertView;
        }
    /**
     * Caches the two child views of one inflated cell.
     */
    class ViewHolder{
        ImageView iv ;
        TextView tv ;

    }


    }
