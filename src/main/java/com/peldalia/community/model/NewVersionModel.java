/*
 * Holds the latest version's number, name, description text, download URL and an isShowNeighbour
 * string, all read-only.
 */
package com.peldalia.community.model;

/**
 * Latest app version.
 */
public class NewVersionModel {
    /**
     * versionNum reads 0 when never set, while the string fields read null.
     */
    private int versionNum;
    private String versionName;
    private String content;
    private String downloadUrl;
    private String isShowNeighbour;

    public int getVersionNum() {
        return versionNum;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIsShowNeighbour() {
        return isShowNeighbour;
    }
}
