/*
 * Shape of one scoop record. It holds the main post, its plate, its images and its follow-ups as
 * non-static inner types, and each follow-up pairs its own image list with a TrackRecord. Images
 * is reused at both levels, so post pictures and follow-up pictures share one type. Only the two
 * attention ints at the top can change after creation.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One scoop (reader report) with its plate, pictures and follow-up records.
 */
public class ScoopBean implements Serializable{
    /**
     * The two attention ints are the only top-level fields with setters, so they can be changed in
     * place after parsing. Keep both in step when one is updated.
     */
    private int attention;
    private int isAttention;
    /**
     * brokeNews and brokePlate stay null when absent from the data, so check them before reading.
     */
    private BrokeNews brokeNews;
    private BrokePlate brokePlate;
    /**
     * Both lists stay null when the data has none, so check before iterating.
     */
    private List<Images> images;
    private List<TrackRecords> trackRecords;

    public int getAttention () {
        return attention;
    }

    public void setAttention (int attention) {
        this.attention = attention;
    }

    public int getIsAttention () {
        return isAttention;
    }

    public void setIsAttention (int isAttention) {
        this.isAttention = isAttention;
    }

    public BrokeNews getBrokeNews () {
        return brokeNews;
    }

    public BrokePlate getBrokePlate () {
        return brokePlate;
    }

    public List<Images> getImages () {
        return images;
    }

    public List<TrackRecords> getTrackRecords () {
        return trackRecords;
    }

    /**
     * type: 0 text or photos, 1 video, 2 audio.
     */
    public class BrokeNews implements Serializable{
        private int id;
        private int type;
        private int status;
        /**
         * The anonymity flag is an int, not a boolean, so callers compare it with a number.
         */
        private int isAnonymous;
        private String title;
        private String content;
        private String author;
        private String address;
        private String publishtime;
        private String url;
        private String audioDuration;
        /**
         * coverImgUrl is public and also has a getter, so it can be read or written directly.
         */
        public String coverImgUrl;
        private String creatorAvatar;

        public int getId () {
            return id;
        }

        public int getType () {
            return type;
        }

        public int getStatus () {
            return status;
        }

        public int getIsAnonymous () {
            return isAnonymous;
        }

        public String getTitle () {
            return title;
        }

        public String getContent () {
            return content;
        }

        public String getAuthor () {
            return author;
        }

        public String getAddress () {
            return address;
        }

        public String getPublishtime () {
            return publishtime;
        }

        public String getUrl () {
            return url;
        }

        public String getAudioDuration () {
            return audioDuration;
        }

        public String getCoverImgUrl () {
            return coverImgUrl;
        }

        public String getCreatorAvatar () {
            return creatorAvatar;
        }
    }

    /**
     * Plate of the scoop, given as a numeric id and a name.
     */
    public class BrokePlate implements Serializable{
        private int id;
        private String name;

        public int getId () {
            return id;
        }

        public String getName () {
            return name;
        }
    }

    /**
     * Each instance holds a single url and refers to its enclosing ScoopBean.
     */
    public class Images implements Serializable{
        private String url;

        public String getUrl () {
            return url;
        }
    }

    public class TrackRecords implements Serializable{
        /**
         * A follow-up's images use the outer ScoopBean.Images type, not a type of its own.
         */
        private List<Images> images;
        private TrackRecord trackRecord;

        public List<Images> getImages () {
            return images;
        }

        public TrackRecord getTrackRecord () {
            return trackRecord;
        }

        public class TrackRecord implements Serializable{
            /**
             * author is public and has no getter, so it is read directly, while content and
             * createtime are private with getters.
             */
            public String author;
            private String content;
            private String createtime;

            public String getContent () {
                return content;
            }

            public String getCreatetime () {
                return createtime;
            }
        }
    }
}
