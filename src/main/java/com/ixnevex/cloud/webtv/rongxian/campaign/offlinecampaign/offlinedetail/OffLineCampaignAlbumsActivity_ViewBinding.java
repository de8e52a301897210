/*
 * Finds the three views the albums screen uses inside the given root view, assigns them to the
 * activity's fields, and clears those fields on unbind. Each lookup is required, so a missing id
 * or a view of the wrong type makes findRequiredViewAsType throw, with the quoted field name in
 * its message.
 */
package com.ixnevex.cloud.webtv.rongxian.campaign.offlinecampaign.offlinedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;

public class OffLineCampaignAlbumsActivity_ViewBinding<T extends OffLineCampaignAlbumsActivity>implements Unbinder{
  protected T target;

  @UiThread
  public OffLineCampaignAlbumsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.offlineAlbumsTitlebar = Utils.findRequiredViewAsType(source, R.id.title, "field 'offlineAlbumsTitlebar'", TextView.class);
    target.offlineAlbumsRec = Utils.findRequiredViewAsType(source, R.id.offline_albums_rec, "field 'offlineAlbumsRec'", RecyclerView.class);
    target.offlineAlbumsLoadmask = Utils.findRequiredViewAsType(source, R.id.offline_albums_loadmask, "field 'offlineAlbumsLoadmask'", LoadingLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding works only once, because the target reference is cleared below and a second call
    // finds it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.offlineAlbumsTitlebar = null;
    target.offlineAlbumsRec = null;
    target.offlineAlbumsLoadmask = null;

    // Dropping the target reference lets the activity be collected and marks this binding as used.
    this.target = null;
  }
}
