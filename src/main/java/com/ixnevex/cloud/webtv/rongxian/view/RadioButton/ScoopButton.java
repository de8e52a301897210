/*
 * Display-only compound view for a voice clip that inflates a button layout into itself and
 * switches between a playing look and an idle look. No playback happens here. Callers must call
 * startAnimation when playback begins and endAnimation when it stops, and they set the duration
 * text through setContent.
 */
package com.ixnevex.cloud.webtv.rongxian.view.RadioButton;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.rongxian.R;

public class ScoopButton extends RelativeLayout{

    private View view;
    AnimationDrawable animationDrawable;
    private ImageView mAnimaView,mPlayerBtn;
    private TextView mPlayerDuration;

    public ScoopButton(Context context) {
        super(context);
        initView(context);
    }

    public ScoopButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScoopButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        view = LayoutInflater.from(context).inflate(R.layout.view_scoop_btn,this,true);
        mAnimaView = (ImageView) view.findViewById(R.id.scoop_radio_anima);
        mPlayerBtn = (ImageView) view.findViewById(R.id.radio_player_state);
        mPlayerDuration = (TextView) view.findViewById(R.id.radio_duration);
    }

    public void startAnimation(){
        // The state icon shows the stop image while the start animation runs, so the two views
        // change together.
        mPlayerBtn.setImageResource(R.drawable.radio_player_stop);
        mAnimaView.setImageResource(R.drawable.scoop_voice_start);
        animationDrawable = (AnimationDrawable)mAnimaView.getDrawable();
        animationDrawable.start();
    }

    public void endAnimation(){
        // Restores the play icon and plays the end animation, which reverses what startAnimation
        // set.
        mPlayerBtn.setImageResource(R.drawable.radio_player_btn);
        mAnimaView.setImageResource(R.drawable.scoop_voice_end);
        // The cast requires an animation-list drawable; any other drawable type would throw
        // ClassCastException.
        animationDrawable = (AnimationDrawable)mAnimaView.getDrawable();
        animationDrawable.start();
    }

    public void setContent(String text){
        // The label is set exactly as given; no time formatting happens here.
        mPlayerDuration.setText(text);
    }
}
