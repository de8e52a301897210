/*
 * The builder remembers the message it was given. When showIntro is on, create() rewrites the
 * dialog's message as that message, a blank line, and then the intro.
 */
package com.ixnevex.cloud.webtv.rongxian.view.dialog;

import android.app.Activity;

/**
 * 版本更新对话框：MyDialog加上可选的更新说明
 */
public class UpDateDialog {

    public static class builder extends MyDialog.builder {
        private String message = "";
        private String intro = "";
        private boolean showIntro;

        public builder(Activity activity) {
            super(activity);
        }

        @Override
        public MyDialog.builder setMessage(String message) {
            this.message = message;
            return super.setMessage(message);
        }

        public builder setIntro(String intro) {
            this.intro = intro;
            return this;
        }

        public builder showIntro(boolean show) {
            showIntro = show;
            return this;
        }

        @Override
        public MyDialog create() {
            if (showIntro) {
                // e.g. the message "v2" and the intro "fixes" become "v2\n\nfixes". With showIntro
                // off, the message stays as set.
                super.setMessage(message + "\n\n" + intro);
            }
            return super.create();
        }
    }
}
