/*
 * Each nested class is an IBus event reporting a fixed integer tag from getTag, and the five tags
 * are distinct. Most wrap one payload, set in the constructor and returned by a getter, while
 * refreshVote carries none.
 */
package com.ixnevex.cloud.webtv.rongxian.utils.eventbus;

import android.content.Intent;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.ixnevex.cloud.webtv.rongxian.entity.ScoopBean;

/**
 * Des:事件
 */

public class Event {
    public static class LoginMessage implements IBus.IEvent {
        private boolean isLogin;

        public LoginMessage(boolean isLogin) {
            this.isLogin = isLogin;
        }

        public boolean isLogin() {
            return isLogin;
        }

        @Override
        public int getTag() {
            return 1;
        }
    }


    public static class TeleTextEventMessage implements IBus.IEvent {
        private AVIMTypedMessage msg;

        /**
         * The message is stored as given; getMsg returns that same reference.
         */
        public TeleTextEventMessage(AVIMTypedMessage msg) {
            this.msg = msg;
        }

        public AVIMTypedMessage getMsg() {
            return msg;
        }

        @Override
        public int getTag() {
            return 10;
        }
    }

    /**
     * Signal-only event with tag 4; posting it carries no data.
     */
    public static class refreshVote implements IBus.IEvent {

        @Override
        public int getTag() {
            return 4;
        }
    }

    public static class RecordVideoMessage implements IBus.IEvent {
        private Intent intent;

        /**
         * The Intent is stored as given; getIntent returns that same reference.
         */
        public RecordVideoMessage(Intent intent) {
            this.intent = intent;
        }

        public Intent getIntent() {
            return intent;
        }

        @Override
        public int getTag() {
            return 100;
        }
    }

    public static class refreshMessage implements IBus.IEvent {
        private ScoopBean bean;

        public refreshMessage(ScoopBean bean) {
            this.bean = bean;
        }

        public ScoopBean getBean() {
            return bean;
        }

        @Override
        public int getTag() {
            return 11;
        }
    }
}
