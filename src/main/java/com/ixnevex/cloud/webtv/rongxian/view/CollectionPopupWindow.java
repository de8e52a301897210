/*
 * Builds a full-screen popup for an article, holding a collect button and a five-step seek bar for
 * text size. fontSize maps bar positions 0 to 4 onto 75, 100, 125, 150 and 200 percent, and
 * getProgress maps a percent back to a position. Each bar change writes MyConfig.mFontSize and
 * calls MoreInterface.changeFont. Releasing the thumb stores the size in Hawk under "fontsize".
 * Both the bar listener and the collect click call moreInterface directly, so setMoreInterface has
 * to be called before the user touches either one.
 */
package com.ixnevex.cloud.webtv.rongxian.view;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.ixnevex.cloud.webtv.rongxian.R;
import com.ixnevex.cloud.webtv.rongxian.config.MyConfig;

/**
 *文章详情popwindow
 */

public class CollectionPopupWindow{
    private Context mContext;
    /**
     * Screen height and width in pixels, read once in the constructor and used by show to stretch
     * the popup over the whole screen.
     */
    private int mHeight;
    private int mScreenWidth;
    private TextView collection;
    private SeekBar changeFontSize;
    private RelativeLayout outLayout;
    private TextView expFont;
    private PopupWindow mMoreWindow = null;
    private View attachView;
    /**
     * Current bar position; it starts from the stored font size and follows every change.
     */
    private int lastProgress=0;

    public CollectionPopupWindow(Context context, View view) {
        super();
        // For example, a stored MyConfig.mFontSize of 125 gives position 2.
        lastProgress=getProgress(MyConfig.mFontSize);
        this.mContext = context;
        this.attachView = view;

        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.more_popwindow, null);
        collection = (TextView) contentView.findViewById(R.id.more_collect);
        changeFontSize=(SeekBar) contentView.findViewById(R.id.more_fontsize_sb);
        expFont=(TextView) contentView.findViewById(R.id.more_font);
        outLayout=(RelativeLayout) contentView.findViewById(R.id.more_background);

        expFont.setText(MyConfig.mFontSize+"%");

        // The window is created with only a content view and no size; show gives it the screen's
        // dimensions.
        mMoreWindow = new PopupWindow(contentView);

        // Tapping the background layout outside the panel closes the popup.
        outLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMoreWindow();
            }
        });

        // The initial position is set before the change listener is attached, so building the
        // popup does not fire changeFont.
        changeFontSize.setProgress(lastProgress);
        collection.setOnClickListener(new MoreClickListener());

        changeFontSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBar.setProgress(progress);
                lastProgress=progress;
                expFont.setText(fontSize(progress)+"%");
                // For example, dragging to position 3 stores 150 in MyConfig.mFontSize before the
                // host is asked to re-render.
                MyConfig.mFontSize=fontSize(progress);
                moreInterface.changeFont();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The size is persisted only when a drag ends, so intermediate positions during a
                // drag are not written to storage.
                Hawk.put("fontsize", MyConfig.mFontSize);
            }
        });

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        mHeight = dm.heightPixels;
        mScreenWidth = dm.widthPixels;
    }

    /**
     * Opening a popup that is already showing does nothing. Otherwise it is anchored at the bottom
     * of attachView's window and then resized to the screen size captured in the constructor.
     */
    public void show() {
        if (!mMoreWindow.isShowing()) {
            mMoreWindow
                    .showAtLocation(attachView, Gravity.BOTTOM, 0, 0);
            mMoreWindow.update(0, 0, mScreenWidth, mHeight);
        }
    }

    public void hideMoreWindow() {
        if (mMoreWindow.isShowing()) {
            mMoreWindow.dismiss();
        }
    }

    public void setMoreInterface(MoreInterface moreInterface) {
        this.moreInterface = moreInterface;
    }

    private MoreInterface moreInterface;

    public interface MoreInterface {
        void collected();

        void changeFont();
    }

    public class MoreClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            moreInterface.collected();
        }
    }

    /**
     * Any index outside 0 to 4 yields 0.
     */
    public int fontSize(int index)
    {
        int nowSize=0;

        switch (index){
            case 0 :
                nowSize=75;
                break;

            case 1 :
                nowSize=100;
                break;

            case 2 :
                nowSize=125;
                break;

            case 3 :
                nowSize=150;
                break;

            case 4 :
                nowSize=200;
                break;
        }

        return nowSize;
    }

    /**
     * A size outside the five known values maps to position 0, the 75 percent step; for example,
     * 110 gives 0.
     */
    public int getProgress(int size)
    {
        int nowProgress=0;

        switch (size){
            case 75 :
                nowProgress=0;
                break;

            case 100 :
                nowProgress=1;
                break;

            case 125 :
                nowProgress=2;
                break;

            case 150 :
                nowProgress=3;
                break;

            case 200 :
                nowProgress=4;
                break;
        }

        return nowProgress;
    }

    /**
     * Only the exact string "1" shows the grey "collected" label; null or any other value shows
     * the dark "collect" label.
     */
    public void isCollect(String collect)
    {
        if (collect!=null&&collect.equals("1")){
            collection.setText("已收藏");
            collection.setTextColor(Color.parseColor("#a3a1a1"));
        }else {
            collection.setText("收藏");
            collection.setTextColor(Color.parseColor("#333030"));
        }
    }
}
