/*
 * Connects the adapter's row holder to the views of one inflated row, then releases them again.
 * The constructor looks up each of the seven ids in the row view and stores the cast result in the
 * matching holder field. unbind clears those fields.
 */
package com.ixnevex.cloud.webtv.rongxian.town.special;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;

public class SpecialListAdapter$ViewHolder_ViewBinding<T extends SpecialListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SpecialListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the row or its
    // view is not of the given class.
    target.itemTitlename = Utils.findRequiredViewAsType(source, R.id.item_titlename, "field 'itemTitlename'", TextView.class);
    target.itemCurrent = Utils.findRequiredViewAsType(source, R.id.item_current, "field 'itemCurrent'", TextView.class);
    target.itemTotal = Utils.findRequiredViewAsType(source, R.id.item_total, "field 'itemTotal'", TextView.class);
    target.itemTag = Utils.findRequiredViewAsType(source, R.id.item_tag, "field 'itemTag'", LinearLayout.class);
    target.itemMore = Utils.findRequiredViewAsType(source, R.id.item_more, "field 'itemMore'", TextView.class);
    target.itemTitleLayout = Utils.findRequiredViewAsType(source, R.id.item_title_layout, "field 'itemTitleLayout'", RelativeLayout.class);
    target.itemSpecialList = Utils.findRequiredViewAsType(source, R.id.item_special_list, "field 'itemSpecialList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTitlename = null;
    target.itemCurrent = null;
    target.itemTotal = null;
    target.itemTag = null;
    target.itemMore = null;
    target.itemTitleLayout = null;
    target.itemSpecialList = null;

    this.target = null;
  }
}
