/*
 * Finds the six views the detail screen uses inside the given root view, assigns them to the
 * activity's fields, and clears them all on unbind. Each lookup is required, so a missing id or a
 * view of the wrong type makes findRequiredViewAsType throw, with the quoted field name in its
 * message. The WebView field is cleared here but not destroyed.
 */
package com.ixnevex.cloud.webtv.rongxian.campaign.offlinecampaign.offlinedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

public class OffLineCampaignDetailActivity_ViewBinding<T extends OffLineCampaignDetailActivity>implements Unbinder{
  protected T target;

  @UiThread
  public OffLineCampaignDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.offlineDetailTitlebar = Utils.findRequiredViewAsType(source, R.id.title, "field 'offlineDetailTitlebar'", TextView.class);
    target.offlineDetailTitle = Utils.findRequiredViewAsType(source, R.id.offline_detail_title, "field 'offlineDetailTitle'", TextView.class);
    target.offlineDetailTime = Utils.findRequiredViewAsType(source, R.id.offline_detail_time, "field 'offlineDetailTime'", TextView.class);
    target.offlineDetailLocation = Utils.findRequiredViewAsType(source, R.id.offline_detail_location, "field 'offlineDetailLocation'", TextView.class);
    target.offlineDetailWeb = Utils.findRequiredViewAsType(source, R.id.offline_detail_web, "field 'offlineDetailWeb'", WebView.class);
    target.offlineDetailLoadmask = Utils.findRequiredViewAsType(source, R.id.offline_detail_loadmask, "field 'offlineDetailLoadmask'", LoadingLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works only once, because the target reference is set to null at the end and a
    // second call would find it missing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.offlineDetailTitlebar = null;
    target.offlineDetailTitle = null;
    target.offlineDetailTime = null;
    target.offlineDetailLocation = null;
    target.offlineDetailWeb = null;
    target.offlineDetailLoadmask = null;

    // Dropping the target last lets the activity be collected once its view fields have been
    // cleared.
    this.target = null;
  }
}
