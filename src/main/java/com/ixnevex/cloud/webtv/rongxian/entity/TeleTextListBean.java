package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

/**
 * The room a teletext screen opens.
 */
public class TeleTextListBean implements Serializable{
    private int id;

    /**
     * The room id is set only here; there is no setter.
     */
    public TeleTextListBean (int id) {
        this.id = id;
    }

    public int getId () {
        return id;
    }
}
