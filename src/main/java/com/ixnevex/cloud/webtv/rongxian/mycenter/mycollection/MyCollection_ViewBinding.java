/*
 * Looks up the title and the three collection entries in the given view tree, stores them in the
 * target's fields, and sends clicks on the three entries to the target's onClick. unbind reverses
 * this: it clears the fields, removes the listeners and drops the target. unbind may be called
 * only once.
 */
package com.ixnevex.cloud.webtv.rongxian.mycenter.mycollection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;

/**
 * Binds the collection hub views and routes their clicks to onClick.
 */
public class MyCollection_ViewBinding<T extends MyCollection> implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws IllegalStateException.
   */
  protected T target;

  /**
   * The entry views are also kept here, so unbind can remove their listeners after the target's
   * fields have been cleared.
   */
  private View viewCollectNews;

  private View viewCollectShop;

  private View viewCollectGroup;

  @UiThread
  public MyCollection_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted string names the field in that error.
    target.collectionTitlebar = Utils.findRequiredViewAsType(source, R.id.title, "field 'collectionTitlebar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collect_news, "field 'collectNews' and method 'onClick'");
    target.collectNews = Utils.castView(view, R.id.collect_news, "field 'collectNews'", TextView.class);
    viewCollectNews = view;
    // A debounced listener, so a burst of quick taps reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_shop, "field 'collectShop' and method 'onClick'");
    target.collectShop = Utils.castView(view, R.id.collect_shop, "field 'collectShop'", TextView.class);
    viewCollectShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_group, "field 'collectGroup' and method 'onClick'");
    target.collectGroup = Utils.castView(view, R.id.collect_group, "field 'collectGroup'", TextView.class);
    viewCollectGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.collectionTitlebar = null;
    target.collectNews = null;
    target.collectShop = null;
    target.collectGroup = null;

    // Removing the listeners matters because each anonymous listener captures target, so the views
    // would otherwise keep it reachable.
    viewCollectNews.setOnClickListener(null);
    viewCollectNews = null;
    viewCollectShop.setOnClickListener(null);
    viewCollectShop = null;
    viewCollectGroup.setOnClickListener(null);
    viewCollectGroup = null;

    this.target = null;
  }
}
