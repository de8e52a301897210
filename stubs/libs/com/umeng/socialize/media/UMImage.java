// Stand-in for umeng social share's UMImage: a share thumbnail (a plain text share carries none).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    /**
     * Both arguments are ignored, while the SDK loads this image.
     */
    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
