/*
 * Fills the city screen's body list, where each row is one menu group: a title plus a grid of that
 * group's items, drawn by the inner CityAdapter. getView builds a fresh CityAdapter for every row
 * it binds and then sets a click listener on the row's grid. A tapped item opens LinkActivity when
 * its section id is 0 and NewsListActivity otherwise. Items whose name contains the ride-hailing
 * word also need fine location permission; without it, checkGPSPermission asks for permission
 * instead of opening the link. The list must be supplied through setList before the hosting list
 * view can show anything.
 */
package com.ixnevex.cloud.webtv.rongxian.city;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.entity.CityBean;
import com.ixnevex.cloud.webtv.rongxian.link.LinkActivity;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.NewsListActivity;
import com.ixnevex.cloud.webtv.rongxian.view.MyListView.ListViewUtil;

import java.util.List;

public class CityBodyAdapter extends BaseAdapter {
    private Context context;
    /**
     * Menu groups shown by the list; it stays null until setList, and getCount then reports 0.
     */
    private List<CityBean.MenuItems> list;
    /**
     * cityAdapter and tlist are shared by all rows and are overwritten on each getView, so after
     * binding they hold the last row bound, not any particular row.
     */
    private CityAdapter cityAdapter;
    private List<CityBean.MenuItems.MenuItem> tlist;
    /**
     * Reused on every click, and each click overwrites them with a new Intent and Bundle.
     */
    private Intent intent;
    private Bundle bundle;


    /**
     * Takes no data; the caller must call setList and then notifyDataSetChanged for rows to
     * appear.
     */
    public CityBodyAdapter(Context context) {
        this.context = context;

    }


    public List<CityBean.MenuItems> getList() {
        return list;
    }

    public void setList(List<CityBean.MenuItems> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself as an Integer, not the group, and returns null for any
        // position at or past getCount.
        return i >= getCount() ? null : i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHodler vh;
        if (view == null) {
            vh = new ViewHodler();
            view = LayoutInflater.from(context).inflate(R.layout.fragment_city_body, null);
            vh.tv = view.findViewById(R.id.item_city_title);
            vh.gv = view.findViewById(R.id.item_city_gv);
            view.setTag(vh);

        } else {
            vh = (ViewHodler) view.getTag();
        }
        if (list != null) {
            vh.tv.setVisibility(View.VISIBLE);
            vh.gv.setVisibility(View.VISIBLE);
            vh.tv.setText(list.get(i).getGroupName());
            // Each bind wraps the group at position i in a new CityAdapter, so a recycled row
            // always shows its current group's items.
            tlist = list.get(i).getMenuItems();
            cityAdapter = new CityAdapter(context, tlist);


        } else {
            vh.tv.setVisibility(View.GONE);
            vh.gv.setVisibility(View.GONE);
        }
        vh.gv.setAdapter(cityAdapter);
        ListViewUtil.calGridViewWidthAndHeigh(4, vh.gv, 70);

        // The listener is replaced on every bind, so a recycled grid never keeps the listener from
        // its previous row.
        vh.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the list from the grid's own adapter rather than the shared tlist field,
                // because tlist holds the last row bound and could belong to a different group.
                CityAdapter adapter = (CityAdapter) adapterView.getAdapter();
                List<CityBean.MenuItems.MenuItem> curList = adapter.getDataList();
                //0代表是外链
                if (curList.get(i).getItemSectionId() == 0) {
                    //打车类外链需要定位权限
                    if (curList.get(i).getItemName().indexOf("打车") != -1) {
                        // Without permission, the tap only triggers the permission request and
                        // nothing opens, so the user has to tap again after granting.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            intent = new Intent(context, LinkActivity.class);
                            bundle = new Bundle();
                            bundle.putSerializable("city", curList.get(i));
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            //申请定位权限
                            checkGPSPermission();
                        }

                    } else {
                        intent = new Intent(context, LinkActivity.class);
                        bundle = new Bundle();
                        bundle.putSerializable("city", curList.get(i));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }


                } else {

                    intent = new Intent(context, NewsListActivity.class);
                    bundle = new Bundle();
                    // Uses the key "itemcity" here, while the link branches above use "city", so
                    // each target activity reads the item under its own key.
                    bundle.putSerializable("itemcity", curList.get(i));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });


        return view;

    }

    /**
     * Checks fine location again and, if it is missing, requests fine and coarse location with
     * request code 1. It casts the context to Activity, so the adapter must be built with an
     * Activity context or this throws ClassCastException.
     */
    private void checkGPSPermission() {

        int hasLocationPermission = ContextCompat.checkSelfPermission(this.context,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);

        }

    }


    /**
     * Grid adapter for one group's items; each item cell shows a name and an icon.
     */
    class CityAdapter extends BaseAdapter {
        Context context;
        List<CityBean.MenuItems.MenuItem> dataList;

        public List<CityBean.MenuItems.MenuItem> getDataList() {
            return dataList;
        }

        public void setDataList(List<CityBean.MenuItems.MenuItem> dataList) {
            this.dataList = dataList;
        }

        public CityAdapter(Context context, List<CityBean.MenuItems.MenuItem> dataList) {
            this.context = context;
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            // A null item list gives an empty grid rather than an exception.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int i) {
            return i >= getCount() ? null : i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ItemViewHodler ivh;
            if (view == null) {
                ivh = new ItemViewHodler();
                view = LayoutInflater.from(context).inflate(R.layout.item_city_gridview_typetwo, null);
                ivh.tv = view.findViewById(R.id.item_city_nametwo);
                ivh.iv = view.findViewById(R.id.item_city_irontwo);
                view.setTag(ivh);
            } else {
                ivh = (ItemViewHodler) view.getTag();
            }
            ivh.tv.setText(dataList.get(i).getItemName());
            // Glide loads the image asynchronously and shows the no-image drawable both while it
            // loads and if the load fails, so a missing or bad URL still fills the cell.
            Glide.with(context).load(dataList.get(i).getItemImg()).error(R.drawable.adv_normal_no_image)
                    .placeholder(R.drawable.adv_normal_no_image)
                    .into(ivh.iv);


            return view;
        }

        class ItemViewHodler {
            TextView tv;
            ImageView iv;
        }


    }


    /**
     * Holds the row's title and grid so getView can rebind them without searching the view tree
     * again.
     */
    class ViewHodler {

        TextView tv;
        GridView gv;
    }
}
