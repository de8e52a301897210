/*
 * Finds the title bar, video player and message text of a SmallVideoDetailActivity layout and
 * writes them into the activity's fields, and unbind sets them back to null. A missing id, or a
 * view of another type, makes the constructor throw with the field's name. A second unbind throws
 * because target has already been cleared.
 */
package com.ixnevex.cloud.webtv.rongxian.news.smallvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.view.TitlebarView;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Binds the annotated views of SmallVideoDetailActivity and clears them on unbind.
 */
public class SmallVideoDetailActivity_ViewBinding<T extends SmallVideoDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SmallVideoDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitlebarView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", JCVideoPlayerStandard.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'textMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.videoPlayer = null;
    target.textMessage = null;

    // Clearing target is what lets a repeated unbind be detected.
    this.target = null;
  }
}
