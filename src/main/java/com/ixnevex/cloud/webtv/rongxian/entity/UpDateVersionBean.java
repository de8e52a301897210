/*
 * Describes the newest app release as read-only strings: version code and name, the download url,
 * and two intro texts. The version code is a string, so it must be parsed before it can be
 * compared with an installed number.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

/**
 * Latest app version info.
 */
public class UpDateVersionBean implements Serializable{
    private String versioncode;
    private String versionname;
    private String url;
    private String bugintro;
    private String downloadintro;

    public String getVersioncode () {
        return versioncode;
    }

    public String getVersionname () {
        return versionname;
    }

    public String getUrl () {
        return url;
    }

    public String getBugintro () {
        return bugintro;
    }

    public String getDownloadintro () {
        return downloadintro;
    }
}
