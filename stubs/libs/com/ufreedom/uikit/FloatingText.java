// Stand-in for the ufreedom uikit library's FloatingText: a text (e.g. "+1") that rises and fades above a view.
package com.ufreedom.uikit;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FloatingText {
    private final Activity activity;
    private final TextView textView;

    private FloatingText(FloatingTextBuilder builder) {
        activity = builder.activity;
        textView = new TextView(activity);
        textView.setTextColor(builder.textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.textSize);
        textView.setText(builder.textContent);
        textView.setVisibility(View.INVISIBLE);
    }

    public void attach2Window() {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(textView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void startFloating(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        textView.setX(location[0] + (anchor.getWidth() - textView.getMeasuredWidth()) / 2f);
        textView.setY(location[1] - textView.getMeasuredHeight());
        textView.setTranslationY(0);
        textView.setAlpha(1f);
        textView.setVisibility(View.VISIBLE);
        textView.animate().translationY(-textView.getMeasuredHeight()).alpha(0f).setDuration(800)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        textView.setVisibility(View.INVISIBLE);
                    }
                });
    }

    public static class FloatingTextBuilder {
        private final Activity activity;
        private int textColor;
        private int textSize;
        private String textContent;

        public FloatingTextBuilder(Activity activity) {
            this.activity = activity;
        }

        public FloatingTextBuilder textColor(int color) {
            textColor = color;
            return this;
        }

        public FloatingTextBuilder textSize(int size) {
            textSize = size;
            return this;
        }

        public FloatingTextBuilder textContent(String content) {
            textContent = content;
            return this;
        }

        public FloatingText build() {
            return new FloatingText(this);
        }
    }
}
