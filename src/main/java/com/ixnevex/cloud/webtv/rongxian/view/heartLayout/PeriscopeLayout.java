/*
 * Each addHeart call adds a new heart ImageView at the bottom centre and animates it up and
 * sideways while it fades out over two seconds. The animation's end action removes the view, so
 * only the hearts still in flight remain children.
 */
package com.ixnevex.cloud.webtv.rongxian.view.heartLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnevex.cloud.webtv.rongxian.R;

import java.util.Random;

/**
 * Floats a heart up from the bottom centre and fades it out, one per addHeart().
 */
public class PeriscopeLayout extends RelativeLayout {

    private final Random random = new Random();

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.periscope_heart);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(heart, lp);
        // The distances use the current size, so before the first layout getHeight() and
        // getWidth() are 0 and the heart only fades in place.
        heart.animate()
                .translationY(-getHeight() * 0.8f)
                .translationX((random.nextFloat() - 0.5f) * getWidth())
                .alpha(0)
                .setDuration(2000)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(heart);
                    }
                })
                .start();
    }
}
