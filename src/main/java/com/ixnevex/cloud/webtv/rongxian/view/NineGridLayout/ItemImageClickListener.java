/*
 * Declares a callback that receives the context, the clicked image view, its index and the full
 * item list.
 */
package com.ixnevex.cloud.webtv.rongxian.view.NineGridLayout;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * <pre>
 *     desc  : 图片点击事件
 * </pre>
 */

public interface ItemImageClickListener<T> {

    void onItemImageClick(Context context, ImageView imageView, int index, List<T> list);
}
