/*
 * Looks up the city screen's views in a root view, stores them in the fragment's fields, and
 * clears them again on unbind. The constructor fills every field in one pass, so the fragment can
 * use its list, refresh layout, loading mask, header grid and weather text views only after
 * construction. unbind sets the same twelve fields to null and drops the target, so a second
 * unbind call fails.
 */
package com.ixnevex.cloud.webtv.rongxian.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

public class CityFragment_ViewBinding<T extends CityFragment> implements Unbinder {
  /**
   * Set only between construction and unbind; null here marks the binding as already cleared.
   */
  protected T target;

  @UiThread
  public CityFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. ButterKnife
    // puts the quoted field description in the exception it raises when a required view is absent,
    // so a layout missing any of these ids fails here rather than later.
    target.cityFragmentLv = Utils.findRequiredViewAsType(source, R.id.city_fragment_lv, "field 'cityFragmentLv'", ListView.class);
    target.cityRefresh = Utils.findRequiredViewAsType(source, R.id.city_refresh, "field 'cityRefresh'", SmartRefreshLayout.class);
    target.cityLoadmask = Utils.findRequiredViewAsType(source, R.id.city_loadmask, "field 'cityLoadmask'", LoadingLayout.class);
    target.cityHeaderGv = Utils.findRequiredViewAsType(source, R.id.city_header_gv, "field 'cityHeaderGv'", GridView.class);
    target.currentTemperature = Utils.findRequiredViewAsType(source, R.id.current_temperature, "field 'currentTemperature'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.weatherLayout = Utils.findRequiredViewAsType(source, R.id.weather_layout, "field 'weatherLayout'", RelativeLayout.class);
    target.weatherState = Utils.findRequiredViewAsType(source, R.id.weather_state, "field 'weatherState'", TextView.class);
    target.weatherWindPower = Utils.findRequiredViewAsType(source, R.id.weather_wind_power, "field 'weatherWindPower'", TextView.class);
    target.weatherWind = Utils.findRequiredViewAsType(source, R.id.weather_wind, "field 'weatherWind'", TextView.class);
    target.weatherWaterPower = Utils.findRequiredViewAsType(source, R.id.weather_water_power, "field 'weatherWaterPower'", TextView.class);
    target.weatherUpdateTime = Utils.findRequiredViewAsType(source, R.id.weather_update_time, "field 'weatherUpdateTime'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Guards against unbinding twice: after the first call target is null, so a repeat throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding on to views it no longer shows.
    target.cityFragmentLv = null;
    target.cityRefresh = null;
    target.cityLoadmask = null;
    target.cityHeaderGv = null;
    target.currentTemperature = null;
    target.location = null;
    target.weatherLayout = null;
    target.weatherState = null;
    target.weatherWindPower = null;
    target.weatherWind = null;
    target.weatherWaterPower = null;
    target.weatherUpdateTime = null;

    this.target = null;
  }
}
