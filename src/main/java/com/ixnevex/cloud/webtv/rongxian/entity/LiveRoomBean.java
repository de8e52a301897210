/*
 * Read-only live room record with a numeric room id, plus hit count, live type, logo, title and
 * type as strings.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

/**
 * One live room.
 */
public class LiveRoomBean implements Serializable{
    /**
     * roomId is an int here, while NewsBean and HomeBean.TopNews keep the room id as text, so
     * convert when passing it between them.
     */
    private int roomId;
    private String hitcount;
    private String livetype;
    private String logo;
    private String title;
    private String type;

    public int getRoomId () {
        return roomId;
    }

    public String getHitcount () {
        return hitcount;
    }

    public String getLivetype () {
        return livetype;
    }

    public String getLogo () {
        return logo;
    }

    public String getTitle () {
        return title;
    }

    public String getType () {
        return type;
    }
}
