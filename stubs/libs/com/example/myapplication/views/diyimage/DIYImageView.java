// Stand-in for the diyimage library's DIYImageView: an ImageView used as an image target.
package com.example.myapplication.views.diyimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DIYImageView extends ImageView {
    public DIYImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
