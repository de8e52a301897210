/*
 * Links a CampaignAdapter.ViewHolder to its row layout. The constructor looks up the title text,
 * the icon and the state bar by id and assigns them to the holder, and it fails if a view is
 * missing or has the wrong type. unbind() nulls those fields and drops the target, so a second
 * unbind() throws IllegalStateException.
 */
package com.ixnevex.cloud.webtv.rongxian.campaign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.ItemActivityStatebar;

public class CampaignAdapter$ViewHolder_ViewBinding<T extends CampaignAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CampaignAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the view is absent or of another
    // type.
    target.itemActivityTitlename = Utils.findRequiredViewAsType(source, R.id.item_activity_titlename, "field 'itemActivityTitlename'", TextView.class);
    target.itemActivityIcon = Utils.findRequiredViewAsType(source, R.id.item_activity_icon, "field 'itemActivityIcon'", ImageView.class);
    target.itemActivityIncludeState = Utils.findRequiredViewAsType(source, R.id.item_activity_includeState, "field 'itemActivityIncludeState'", ItemActivityStatebar.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemActivityTitlename = null;
    target.itemActivityIcon = null;
    target.itemActivityIncludeState = null;

    this.target = null;
  }
}
