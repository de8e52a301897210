package com.ixnevex.cloud.webtv.rongxian.live;

/**
 * An interactive live room as room/getRoom returns it, and one of its comments from comment/getComment.
 */
public class RoomBean {
    /**
     * Filled by Gson through its fields; only getters are exposed.
     */
    private String title;
    private String liveUrl;

    public String getTitle() {
        return title;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public static class Comment {
        private String nickName;
        private String content;
        /**
         * Kept as the server's string and formatted by DateUtils.mTranslateDate for display.
         */
        private String createtime;

        public String getNickName() {
            return nickName;
        }

        public String getContent() {
            return content;
        }

        public String getCreatetime() {
            return createtime;
        }
    }
}
