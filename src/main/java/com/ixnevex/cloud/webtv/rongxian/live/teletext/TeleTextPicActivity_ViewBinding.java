/*
 * Looks up the twenty views of the teletext picture room layout by id. Each view is checked
 * against its field's class and assigned to the activity. On unbind every one of those fields is
 * set back to null, so the activity keeps no references to the old views.
 */
package com.ixnevex.cloud.webtv.rongxian.live.teletext;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.EditBottomBar;
import com.ixnevex.cloud.webtv.rongxian.view.LoadingLayout;
import com.ixnevex.cloud.webtv.rongxian.view.heartLayout.PeriscopeLayout;

/**
 * The binding is generic in T, so a subclass of the activity reuses the same field assignments.
 */
public class TeleTextPicActivity_ViewBinding<T extends TeleTextPicActivity> implements Unbinder {

  /**
   * The target is held only between construction and unbind; null here marks the binding as
   * already cleared.
   */
  protected T target;

  /**
   * This must run on the UI thread. source must be the inflated view tree that holds every id
   * below.
   */
  @UiThread
  public TeleTextPicActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or its view has another class, and the error names
    // the field. The layout must therefore supply all twenty ids with matching classes.
    target.advIcon = Utils.findRequiredViewAsType(source, R.id.adv_icon, "field 'advIcon'", ImageView.class);
    target.advClose = Utils.findRequiredViewAsType(source, R.id.adv_close, "field 'advClose'", ImageView.class);
    target.shrink = Utils.findRequiredViewAsType(source, R.id.shrink, "field 'shrink'", ImageView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'shareBtn'", ImageView.class);
    // heartLayout must be the custom PeriscopeLayout, and editbar below the custom EditBottomBar;
    // a different class in the layout fails here.
    target.heartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'heartLayout'", PeriscopeLayout.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.praiseNum = Utils.findRequiredViewAsType(source, R.id.praise_num, "field 'praiseNum'", TextView.class);
    target.personNum = Utils.findRequiredViewAsType(source, R.id.person_num, "field 'personNum'", TextView.class);
    target.heartView = Utils.findRequiredViewAsType(source, R.id.heart_view, "field 'heartView'", RelativeLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.teletextVp = Utils.findRequiredViewAsType(source, R.id.teletext_vp, "field 'teletextVp'", ViewPager.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    // This field's name differs from its id: editbar is bound to teletext_edit.
    target.editbar = Utils.findRequiredViewAsType(source, R.id.teletext_edit, "field 'editbar'", EditBottomBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.teletextAdvLayout = Utils.findRequiredViewAsType(source, R.id.teletext_adv_layout, "field 'teletextAdvLayout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LoadingLayout.class);
    target.memberSendGood = Utils.findRequiredViewAsType(source, R.id.member_send_good, "field 'memberSendGood'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbind, any code touching these fields sees null.
    target.advIcon = null;
    target.advClose = null;
    target.shrink = null;
    target.shareBtn = null;
    target.heartLayout = null;
    target.imageview = null;
    target.praiseNum = null;
    target.personNum = null;
    target.heartView = null;
    target.coordinatorLayout = null;
    target.teletextVp = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.editbar = null;
    target.tabLayout = null;
    target.teletextAdvLayout = null;
    target.toolbar = null;
    target.rootLayout = null;
    target.layout = null;
    target.memberSendGood = null;

    // target is cleared last, after the fields, so the repeat check above fires on the next call.
    this.target = null;
  }
}
