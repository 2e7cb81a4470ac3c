/*
 * Holds a banner's image URL and the id of the object it refers to.
 */
package com.peldalia.community.model;

/**
 * Home page banner.
 */
public class BannerModel {
    private String imgUrl;
    private String objectId;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getObjectId() {
        return objectId;
    }
}
