/*
 * Binds the back button image and the video player of a ScoopVideoPreviewActivity layout to the
 * activity's fields, and unbind sets both back to null. Either lookup throws with its field name
 * if the id is missing or the view has another type. A second unbind throws because target has
 * been cleared.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevex.cloud.webtv.rongxian.R;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class ScoopVideoPreviewActivity_ViewBinding<T extends ScoopVideoPreviewActivity> implements Unbinder {

  protected T target;

  @UiThread
  public ScoopVideoPreviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.video_back, "field 'back'", ImageView.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", JCVideoPlayerStandard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.videoPlayer = null;

    this.target = null;
  }
}
