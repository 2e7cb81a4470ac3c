/*
 * Holds a tag's id and categroyName, read-only. It must stay Serializable because the Serializable
 * MomentDetailModel and MomentCategoryModel hold lists of it.
 */
package com.peldalia.community.model;

import java.io.Serializable;

/**
 * Moment tag.
 */
public class MomentTagModel implements Serializable {

    private String id;
    private String categroyName;

    public String getId() {
        return id;
    }

    public String getCategroyName() {
        return categroyName;
    }
}
