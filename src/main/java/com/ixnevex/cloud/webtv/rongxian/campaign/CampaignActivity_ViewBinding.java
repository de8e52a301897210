/*
 * Fills the loading layout, refresh layout, list and title fields of a CampaignActivity from a
 * source view, then clears them in unbind. One binding serves one bind/unbind cycle.
 */
package com.ixnevex.cloud.webtv.rongxian.campaign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the campaign list views.
 */
public class CampaignActivity_ViewBinding<T extends CampaignActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CampaignActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once with the quoted field name if the layout lacks the id or holds a
    // different view type.
    target.campaignLoadLayout = Utils.findRequiredViewAsType(source, R.id.campaign_loadLayout, "field 'campaignLoadLayout'", LoadingLayout.class);
    target.campaignRefresh = Utils.findRequiredViewAsType(source, R.id.campaign_refresh, "field 'campaignRefresh'", SmartRefreshLayout.class);
    target.campaignLv = Utils.findRequiredViewAsType(source, R.id.campaign_lv, "field 'campaignLv'", ListView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.campaignLoadLayout = null;
    target.campaignRefresh = null;
    target.campaignLv = null;
    target.title = null;

    this.target = null;
  }
}
