/*
 * Describes one keeper with twelve string fields, all read-only except isAppraisal. That field has
 * a setter, so an existing object can be updated in place.
 */
package com.peldalia.community.model;

import java.io.Serializable;

/**
 * Property keeper (butler).
 */
public class KeeperModel implements Serializable {

    private String id;
    private String userName;
    private String image;
    private String goldButler;
    private String contactTel;
    /**
     * The value is a string, so any numeric use needs parsing, which throws NumberFormatException
     * on a non-numeric value.
     */
    private String appraisalVal;
    /**
     * This is a string rather than a boolean, so checks on it must be string comparisons, and a
     * null value must be handled.
     */
    private String isAppraisal;
    private String center;
    private String centerPhone;
    /**
     * begTime and endTime are plain strings; nothing here checks their format or their order.
     */
    private String begTime;
    private String endTime;
    private String projectAddr;

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getImage() {
        return image;
    }

    public String getGoldButler() {
        return goldButler;
    }

    public String getContactTel() {
        return contactTel;
    }

    public String getAppraisalVal() {
        return appraisalVal;
    }

    public String getIsAppraisal() {
        return isAppraisal;
    }

    public void setIsAppraisal(String isAppraisal) {
        this.isAppraisal = isAppraisal;
    }

    public String getCenter() {
        return center;
    }

    public String getCenterPhone() {
        return centerPhone;
    }

    public String getBegTime() {
        return begTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getProjectAddr() {
        return projectAddr;
    }
}
