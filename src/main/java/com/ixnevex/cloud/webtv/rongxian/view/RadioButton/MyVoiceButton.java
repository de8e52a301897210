/*
 * Compound view that inflates a voice layout into itself and exposes setters for its text, its
 * background and its icon animation. Callers switch the icon between two animation lists with
 * startAnimation and endAnimation. Each call replaces the drawable and starts the new one, so
 * whichever method ran last decides what is shown.
 */
package com.ixnevex.cloud.webtv.rongxian.view.RadioButton;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;

public class MyVoiceButton extends LinearLayout{

    private ImageView imageViewTag;
    private TextView mContent;
    AnimationDrawable animationDrawable;
    private LinearLayout mLayout;

    public MyVoiceButton(Context context) {
        super(context);
        initView(context);
    }

    public MyVoiceButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyVoiceButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void  initView(Context context){
        // With attachToRoot true, inflate returns this view as the root, so the lookups below
        // search the children it just added.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_voice,this,true);
        imageViewTag = (ImageView) v.findViewById(R.id.voice_tag);
        mContent = (TextView) v.findViewById(R.id.voice_content);
        mLayout = (LinearLayout) v.findViewById(R.id.voice_bg);
    }

    public void setContent(String text){
        mContent.setText(text);
    }

    public void startAnimation(){
        imageViewTag.setImageResource(R.drawable.voicebutton_animlist);
        // The cast requires the resource to inflate to an AnimationDrawable; any other drawable
        // type would throw ClassCastException.
        animationDrawable = (AnimationDrawable)imageViewTag.getDrawable();
        animationDrawable.start();
    }

    public void endAnimation(){
        imageViewTag.setImageResource(R.drawable.voicebutton_animlist_idle);
        // The idle state is itself an animation list and is started as well, rather than being
        // shown as a static frame.
        animationDrawable = (AnimationDrawable)imageViewTag.getDrawable();
        animationDrawable.start();
    }

    /**
     * This overload takes a resource id and does not override View.setBackground; it styles the
     * inner voice_bg layout, not this view.
     */
    public void setBackground(int i){
        mLayout.setBackgroundResource(i);
    }

}
