/*
 * Popup inflated from popup_scoop_rule, where BasePopupWindow asks these overrides for its content
 * view, the view that animates in and the view that closes the popup on click.
 */
package com.ixnevex.cloud.webtv.rongxian.scoop.popupwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.ixnevex.cloud.webtv.rongxian.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 描述： 报料规则
 */
public class RulePopup extends BasePopupWindow {

    public RulePopup(Activity context) {
        super(context);
    }

    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(1000, 0, 500);
    }

    @Override
    public View getClickToDismissView() {
        // Found in the view from onCreatePopupView, so popup_scoop_rule must contain both
        // rule_close and popup_anima.
        return findViewById(R.id.rule_close);
    }

    @Override
    public View onCreatePopupView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.popup_scoop_rule, null);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }
}
