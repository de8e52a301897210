/*
 * Read-only article detail with id, title, body, summary, logo, date, bylines, counts, a collect
 * flag and a player path, all as strings. It also holds lists of related articles and comments.
 * Both list types are non-static inner classes, and the related article has its own nested image
 * list. Only the two style ints of ActiveAiticle can change after creation, through their setters.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Article detail with related articles and comments.
 */
public class GeneralInfoBean implements Serializable{
    /**
     * Field names are capitalised unlike bean style, so a parser that matches by field name needs
     * keys spelled exactly ID, Title, CatalogID and so on.
     */
    private String ID;
    private String Title;
    private String CatalogID;
    private String Content;
    private String Summary;
    private String Logo;
    private String PublishDate;
    private String Writer;
    private String Author;
    private String ReferName;
    /**
     * Both counts are strings; parse them before comparing or adding.
     */
    private String HitCount;
    private String GoodViewCount;
    /**
     * The collect flag is text, so callers compare it as a string rather than test a boolean.
     */
    private String iscollect;
    private String playerpath;
    /**
     * Either list stays null when the data has none, so check before iterating.
     */
    private List<ActiveAiticle> activeArticle;
    private List<ArticleComment> articleComment;

    public String getID () {
        return ID;
    }

    public String getTitle () {
        return Title;
    }

    public String getCatalogID () {
        return CatalogID;
    }

    public String getContent () {
        return Content;
    }

    public String getSummary () {
        return Summary;
    }

    public String getLogo () {
        return Logo;
    }

    public String getPublishDate () {
        return PublishDate;
    }

    public String getWriter () {
        return Writer;
    }

    public String getAuthor () {
        return Author;
    }

    public String getReferName () {
        return ReferName;
    }

    public String getHitCount () {
        return HitCount;
    }

    public String getGoodViewCount () {
        return GoodViewCount;
    }

    public String getIscollect () {
        return iscollect;
    }

    public String getPlayerpath () {
        return playerpath;
    }

    public List<ActiveAiticle> getActiveArticle () {
        return activeArticle;
    }

    public List<ArticleComment> getArticleComment () {
        return articleComment;
    }

    /**
     * Has the same keys as NewsBean minus Source and Link. Its image list uses its own inner
     * Imagess type, not NewsBean.Images, so values cannot be passed between the two without
     * copying.
     */
    public class ActiveAiticle implements Serializable{
        private String ID;
        private String Title;
        private String Type;
        private String Logo;
        private String PublishDate;
        private String HitCount;
        private String CatalogID;
        private String RedirectURL;
        private String RoomId;
        /**
         * Both style fields start at 0 and are the only fields here with setters, so they can be
         * set after parsing; a source that leaves them out keeps the 0.
         */
        private int commonStyle = 0;
        private int videoStyle = 0;
        private List<Imagess> imagess;

        public String getID () {
            return ID;
        }

        public String getTitle () {
            return Title;
        }

        public String getType () {
            return Type;
        }

        public String getLogo () {
            return Logo;
        }

        public String getPublishDate () {
            return PublishDate;
        }

        public String getHitCount () {
            return HitCount;
        }

        public String getCatalogID () {
            return CatalogID;
        }

        public String getRedirectURL () {
            return RedirectURL;
        }

        public String getRoomId () {
            return RoomId;
        }

        public int getCommonStyle () {
            return commonStyle;
        }

        public void setCommonStyle (int commonStyle) {
            this.commonStyle = commonStyle;
        }

        public int getVideoStyle () {
            return videoStyle;
        }

        public void setVideoStyle (int videoStyle) {
            this.videoStyle = videoStyle;
        }

        public List<Imagess> getImagess () {
            return imagess;
        }

        /**
         * Wraps one image address. It is non-static, so each instance refers to its enclosing
         * related article.
         */
        public class Imagess implements Serializable{
            private String imageUrlString;

            public String getImageUrlString () {
                return imageUrlString;
            }
        }
    }

    /**
     * Mirrors CommentBean without the comment id, so its four values can go straight into
     * CommentAdapter.showComment.
     */
    public class ArticleComment implements Serializable{
        private String addtime;
        private String commentuser;
        private String content;
        private String logo;

        public String getAddtime () {
            return addtime;
        }

        public String getCommentuser () {
            return commentuser;
        }

        public String getContent () {
            return content;
        }

        public String getLogo () {
            return logo;
        }
    }
}
