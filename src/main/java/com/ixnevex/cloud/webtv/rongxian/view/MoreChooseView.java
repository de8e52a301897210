/*
 * Provides a row for a multiple-choice sign-up option: a label plus a CheckBox inflated from
 * item_signup_itemchoose. The view implements Checkable by passing setChecked, isChecked and
 * toggle to the inner CheckBox. Code that treats the row as a Checkable therefore reads and
 * changes that box directly.
 */
package com.ixnevex.cloud.webtv.rongxian.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;

/**
 * 报名-多选界面
 */
public class MoreChooseView extends FrameLayout implements Checkable{
    private TextView mTextView;
    private CheckBox checkBox;

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public TextView getmTextView() {
        return mTextView;
    }

    public void setmTextView(TextView mTextView) {
        this.mTextView = mTextView;
    }

    /**
     * Replacing the box here changes which CheckBox the Checkable methods act on.
     */
    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public MoreChooseView(Context context){
        super(context);
        // The layout is inflated into this view first, because the findViewById calls below search
        // its children.
        View.inflate(context, R.layout.item_signup_itemchoose,this);

        mTextView = (TextView)findViewById(R.id.sign_up_morechoose_option_tv);
        checkBox = (CheckBox)findViewById(R.id.sign_up_morechoose_cb);
    }

    //设置标题
    public void setText(String text){
        mTextView.setText(text);
    }

    @Override
    public void setChecked(boolean b) {
        checkBox.setChecked(b);
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void toggle() {
        checkBox.toggle();
    }
}
