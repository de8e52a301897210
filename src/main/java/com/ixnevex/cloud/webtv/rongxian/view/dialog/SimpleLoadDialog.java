/*
 * At most one loading dialog is kept in a static field. create() dismisses and forgets the
 * previous dialog, then builds a new one holding a spinner and a text. The tagged overload adds a
 * cancel listener that cancels the OkHttpUtils requests carrying that tag.
 */
package com.ixnevex.cloud.webtv.rongxian.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 简单加载框；同一时间只保留一个，取消时可取消绑定的网络请求
 */
public class SimpleLoadDialog {
    /**
     * Holds the most recent dialog, and so its context, until dismiss() clears it.
     */
    private static Dialog dialog;

    public static Dialog create(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, not dp.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        layout.addView(text);
        // Runs before the field is replaced, so the previous dialog is closed before it is
        // forgotten.
        dismiss();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Outside touches are ignored, but the back key still cancels the dialog, which is what
        // fires the tag-cancelling listener.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static Dialog create(Context context, final Object httpTag) {
        Dialog d = create(context);
        // onCancel fires on a cancel, not on a plain dismiss(), so SimpleLoadDialog.dismiss()
        // leaves the tagged requests running.
        d.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                OkHttpUtils.getInstance().cancelTag(httpTag);
            }
        });
        return d;
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next create() starts fresh.
        dialog = null;
    }
}
