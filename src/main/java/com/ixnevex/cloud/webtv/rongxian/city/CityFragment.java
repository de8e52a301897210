/*
 * Runs the home city tab. It has a grid of top menus and a list of grouped menu items, both loaded
 * through CityPresenter, plus a weather panel filled from AMap location and weather search.
 * onCreateView binds the views. onActivityCreated builds the presenter, the location client and
 * both adapters, asks for location permission and then starts the presenter. The load outcome
 * arrives through showError, showEmpty or showSuccess, and each of these ends the pull-to-refresh
 * animation. Location runs on an interval until a weather result succeeds. It stops when the
 * fragment is hidden or its view is destroyed, and starts again on refresh, on being shown and on
 * the permission result.
 */
package com.ixnevex.cloud.webtv.rongxian.city;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.base.BaseFragment;
import com.ixnevex.cloud.webtv.rongxian.campaign.CampaignActivity;
import com.ixnevex.cloud.webtv.rongxian.ebusiness.EBusinessActivity;
import com.ixnevex.cloud.webtv.rongxian.entity.CityBean;
import com.ixnevex.cloud.webtv.rongxian.link.LinkActivity;
import com.ixnevex.cloud.webtv.rongxian.live.LivesListActivity;
import com.ixnevex.cloud.webtv.rongxian.news.information.InfomationActivity;
import com.ixnevex.cloud.webtv.rongxian.program.ProgramActivity;
import com.ixnevex.cloud.webtv.rongxian.program.newslist.NewsListActivity;
import com.ixnevex.cloud.webtv.rongxian.utils.ActivityUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.DateUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.rongxian.utils.StringUtils;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.ixnevex.cloud.webtv.rongxian.view.MyListView.ListViewUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 主页-城市模块
 */

public class CityFragment extends BaseFragment implements CityContract.CityView{
    @BindView(R.id.city_header_gv)
    GridView cityHeaderGv;
    @BindView(R.id.city_fragment_lv)
    ListView cityFragmentLv;
    @BindView(R.id.city_refresh)
    SmartRefreshLayout cityRefresh;
    @BindView(R.id.city_loadmask)
    LoadingLayout cityLoadmask;

    /**
     * The client and its options are created in onActivityCreated, so these fields are null before
     * that; onHiddenChanged checks for null for this reason.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    @BindView(R.id.location)
    TextView location;
    /**
     * title is read from the arguments and stored. cityName and provinceName are overwritten by
     * every location callback.
     */
    private String title, cityName,provinceName;
    private View view;
    private CityPresenter cityPresenter;
    private CityHeaderAdapter cityHeaderAdapter;
    private CityBodyAdapter cityBodyAdapter;
    /**
     * The lists from the last successful load are kept so the header click listener can look up
     * the tapped menu by its position.
     */
    private List<CityBean.TopMenus> topMenusList;
    private List<CityBean.MenuItems> menuItemsList;
    private Intent intent;
    private Bundle bundle;
    private ActivityUtils activityUtils;
    private WeatherSearchQuery mquery;
    private WeatherSearch mweathersearch;
    @BindView(R.id.current_temperature)
    TextView currentTemperature;
    @BindView(R.id.weather_update_time)
    TextView weatherUpdateTime;
    @BindView(R.id.weather_state)
    TextView weatherState;
    @BindView(R.id.weather_wind)
    TextView weatherWind;
    @BindView(R.id.weather_wind_power)
    TextView weatherWindPower;
    @BindView(R.id.weather_water_power)
    TextView weatherWaterPower;
    @BindView(R.id.weather_layout)
    RelativeLayout weatherLayout;
    private LocalWeatherLive weatherlive;//天气的实时结果 查看天气
    //声明AMapLocationListener 监听事件
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            Log.i("location",aMapLocation.toString());
            cityName = aMapLocation.getCity();          //获取城市
            provinceName = aMapLocation.getProvince();  //获取省份
            if (StringUtils.isNotEmpty(cityName)) {
                // Joins province and city with no separator; for example, a province "A" and a
                // city "B" show as "AB".
                location.setText(provinceName+cityName);

                mquery = new WeatherSearchQuery(cityName, WeatherSearchQuery.WEATHER_TYPE_LIVE);
                //查询实时天气
                mweathersearch = new WeatherSearch(getContext());
                mweathersearch.setOnWeatherSearchListener(new WeatherSearch.OnWeatherSearchListener() {
                    @Override
                    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
                        // Only result code 1000 is treated as a result. Any other code shows a
                        // toast with the code and blanks the panel.
                        if (rCode == 1000) {
                            if (localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {
                                weatherlive = localWeatherLiveResult.getLiveResult();
                                currentTemperature.setText(weatherlive.getTemperature() + "°C");
                                weatherUpdateTime.setText(DateUtils.detailDateTranslate(weatherlive.getReportTime())); //发布时间
                                weatherState.setText(weatherlive.getWeather());//天气现象（汉字）
                                weatherWind.setText(weatherlive.getWindDirection() + "风");//风向
                                weatherWindPower.setText(weatherlive.getWindPower() + "级");//风力
                                weatherWaterPower.setText(weatherlive.getHumidity() + "%");//湿度

                                // Stopping here ends the repeating fixes. Refresh, showing the
                                // fragment again and the permission result start them again.
                                mLocationClient.stopLocation();     //天气数据查询成功以后，停止定位
                            } else {
                                hideWeather();
                            }
                        } else {
                            activityUtils.showToast("err:错误码" + rCode);
                            hideWeather();
                        }
                    }

                    @Override
                    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

                    }
                });
                mweathersearch.setQuery(mquery);
                mweathersearch.searchWeatherAsyn();     //天气查询异步请求


            } else {
                Log.e("@@City", "定位出错");
            }
        }
    };

    /**
     * Puts the title into the arguments, and onCreateView reads it back from there.
     */
    public static CityFragment newInstance(String title) {
        CityFragment fragment = new CityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are null when the fragment is created without newInstance, and title then
        // stays null.
        if (getArguments() != null) {
            title = getArguments().getString("title");
        }

        view = inflater.inflate(R.layout.fragment_city, null);
        // Every @BindView field is null until this bind runs, so no code may touch the views
        // before onCreateView returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        cityPresenter = new CityPresenter(this);
        activityUtils = new ActivityUtils(this);

        //天气定位
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置定位超时时间
        mLocationOption.setHttpTimeOut(15000);
        //设置定位间隔为2秒
        mLocationOption.setInterval(2000);
        //初始化client
        mLocationClient = new AMapLocationClient(getContext().getApplicationContext());
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //设置监听器
        mLocationClient.setLocationListener(mLocationListener);
        /**
         * 监听权限
         * int permission 请求码
         * String 请求的权限
         */
        MPermissionUtils.requestPermissionsResult(this, 1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        //启动定位
                        mLocationClient.startLocation();
                    }
                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(getContext());
                    }
                }
        );

        // Both adapters start empty, and showSuccess fills them later.
        cityHeaderAdapter = new CityHeaderAdapter(getContext());
        cityHeaderGv.setAdapter(cityHeaderAdapter);

        cityBodyAdapter = new CityBodyAdapter(getContext());
        cityFragmentLv.setAdapter(cityBodyAdapter);

        cityRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        cityRefresh.setDragRate(0.6f);

        // Called last so the adapters, the refresh layout and the loading mask used by the result
        // callbacks already exist.
        cityPresenter.start();

    }

    @Override
    public void init() {
        cityLoadmask.showLoading();
        cityPresenter.cityHttpInvoke();
        cityRefresh.setEnableLoadmore(false);
        cityRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                //启动定位
                mLocationClient.startLocation();
                cityPresenter.cityHttpInvoke();
            }
        });
        cityLoadmask.setStateClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cityLoadmask.showLoading();
                cityPresenter.cityHttpInvoke();
            }
        });
    }

    @Override
    public void setPresenter(CityContract.CityPresenter presenter) {

    }

    @Override
    public void showError() {
        // The mask shows a retry message, and a tap on it triggers the click listener set in init.
        cityLoadmask.showState("出错啦，点击重新加载！");
        cityRefresh.finishRefresh();
    }

    @Override
    public void showEmpty() {
        cityLoadmask.showEmpty();
        cityRefresh.finishRefresh();
    }

    @Override
    public void showSuccess(CityBean cityBean) {
        cityRefresh.finishRefresh();
        topMenusList = cityBean.getTopMenus();
        menuItemsList = cityBean.getMenuItems();

        if (cityBean.getTopMenus() != null) {
            cityHeaderGv.setVisibility(View.VISIBLE);
            cityHeaderAdapter.setList(topMenusList);
            // Runs after setList, so the sizing works with the new menus.
            ListViewUtil.calGridViewWidthAndHeigh(4, cityHeaderGv, 60);
            cityHeaderAdapter.notifyDataSetChanged();
        } else {
            cityHeaderGv.setVisibility(View.GONE);
        }
        if (menuItemsList != null) {
            cityFragmentLv.setVisibility(View.VISIBLE);
            cityBodyAdapter.setList(menuItemsList);
            cityBodyAdapter.notifyDataSetChanged();
            // Runs after the adapter has the new groups, because the list's height is set from its
            // children.
            ListViewUtil.setListViewHeightBasedOnChildren(cityFragmentLv);
        } else {
            cityFragmentLv.setVisibility(View.GONE);
        }

        cityLoadmask.showContent();

        cityHeaderGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // For example, type 1 with styleId 1 opens InfomationActivity with menuType 1, the
                // menu name and secondId as menuId. Type 1 with any other style opens
                // ProgramActivity. Type values outside 1 to 6 match no case, and the tap does
                // nothing.
                int type = topMenusList.get(i).getTypeId();//类型  1栏目、2活动、3直播、4外链、5电商、6新闻列表
                int styleId = topMenusList.get(i).getStyleId()/*子类型  1为资讯栏目*/;
                int menuId = topMenusList.get(i).getSecondMenuType();

                switch (type) {
                    case 1:
                        if (styleId == 1) {
                            //此分支为资讯栏目

                            intent = new Intent(getActivity(), InfomationActivity.class);
                            int secId = topMenusList.get(i).getSecondId();
                            intent.putExtra("menuType", 1);
                            intent.putExtra("title", topMenusList.get(i).getMenuName());
                            intent.putExtra("menuId", secId);
                            getActivity().startActivity(intent);
                        } else {
                            //此分支为节目栏目
                            intent = new Intent(getActivity(), ProgramActivity.class);
                            bundle = new Bundle();
                            // Turns the int into a String for the bundle; for example, 7 becomes
                            // "7".
                            bundle.putString("program", menuId + "");
                            intent.putExtras(bundle);


                            getActivity().startActivity(intent);
                        }
                        break;
                    case 2:
                        //活动
                        intent = new Intent(getActivity(), CampaignActivity.class);
                        getActivity().startActivity(intent);
                        break;
                    case 3:
                        //直播
                        intent = new Intent(getActivity(), LivesListActivity.class);
                        intent.putExtra("title", topMenusList.get(i).getMenuName());
                        getActivity().startActivity(intent);
                        break;
                    case 4:
                        //外链
                        intent = new Intent(getActivity(), LinkActivity.class);
                        bundle = new Bundle();
                        bundle.putString("adv", topMenusList.get(i).getUrl());
                        bundle.putString("title", topMenusList.get(i).getMenuName());
                        bundle.putString("id", "");
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                        break;
                    case 5:
                        //电商
                        intent = new Intent(getActivity(), EBusinessActivity.class);
                        getActivity().startActivity(intent);
                        break;
                    case 6:
                        //新闻列表
                        intent = new Intent(getActivity(), NewsListActivity.class);
                        bundle = new Bundle();
                        // The menu is cast to Serializable, so TopMenus must implement it or this
                        // line throws ClassCastException.
                        bundle.putSerializable("city", (Serializable) topMenusList.get(i));
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                }

            }
        });
    }


    @Override
    public void hideWeather() {
        weatherWindPower.setText("---");
        weatherWind.setText("---");
        weatherWaterPower.setText("---");
        weatherUpdateTime.setText("---");
        weatherState.setText("---");
        currentTemperature.setText("---");
    }

    @Override
    public void showMessage(String message) {
        activityUtils.showToast(message);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the result to MPermissionUtils first so the listener registered in
        // onActivityCreated runs. Request code 1 is also the code checkGPSPermission in the body
        // adapter uses, so either request leads to startLocation here; any other code shows the
        // toast and blanks the weather.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            //启动定位
            mLocationClient.startLocation();
        } else {
            activityUtils.showToast("您没有授权定位权限，请在手机设置中授权！");
            hideWeather();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        /********隐藏或展示Fragment的时候控制定位**********/
        if (hidden) {
            if (mLocationClient != null && mLocationClient.isStarted()) {
                mLocationClient.stopLocation();
            }
        } else {
            if (mLocationClient != null && !mLocationClient.isStarted()) {
                //启动定位
                mLocationClient.startLocation();
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Destroys the client before the view goes away. A new client is built only when
        // onActivityCreated runs again.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroyView();
    }


}
