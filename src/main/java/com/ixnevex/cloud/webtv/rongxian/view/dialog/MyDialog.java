/*
 * The builder creates its MyDialog as soon as it is constructed, and every setter writes straight
 * into that dialog. create() therefore returns that same instance, and calling it twice yields one
 * dialog, not two.
 */
package com.ixnevex.cloud.webtv.rongxian.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 提示对话框（标题、内容、确定/取消按钮），由builder创建
 */
public class MyDialog extends AlertDialog {

    public MyDialog(Context context) {
        super(context);
    }

    public static class builder {
        /**
         * One dialog per builder; reusing a builder keeps changing the same dialog.
         */
        private final MyDialog dialog;

        public builder(Context context) {
            dialog = new MyDialog(context);
        }

        public builder setTitle(String title) {
            dialog.setTitle(title);
            return this;
        }

        public builder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public builder setPositiveButton(String text, OnClickListener listener) {
            // Setting a positive button again replaces the earlier one, because AlertDialog keeps
            // one button per slot.
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public builder setNegativeButton(String text, OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public MyDialog create() {
            // Does not show the dialog; the caller still calls show().
            return dialog;
        }
    }
}
