/*
 * Stores one room as a greenDAO entity keyed by userightunitId, not by id. Two rooms with the same
 * id but different userightunitId values are therefore kept as separate entities. The class is
 * Serializable, so a room can also be passed whole as one object.
 */
package com.peldalia.community.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * The user's authenticated room; cached locally with its project's id and times.
 */
@Entity(generateConstructors = false)
public class MyRoomModel implements Serializable {

    /**
     * With generateConstructors = false only the default constructor exists, so every stored field
     * keeps a getter and setter pair to be filled one by one.
     */
    @Id
    private String userightunitId;
    private String id;
    private String unitName;
    /** "1" = the default room of its project. */
    private String isDefault;
    /**
     * proId holds its project's id in the room's own row. Rooms can then be matched to a project
     * even though MyProModel's custList is not stored.
     */
    private String proId;
    private String begTime;
    private String endTime;

    public String getUserightunitId() {
        return userightunitId;
    }

    public void setUserightunitId(String userightunitId) {
        this.userightunitId = userightunitId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Compare with "1".equals(getIsDefault()), so that a null value counts as not default instead
     * of throwing NullPointerException.
     */
    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getProId() {
        return proId;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public String getBegTime() {
        return begTime;
    }

    public void setBegTime(String begTime) {
        this.begTime = begTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
