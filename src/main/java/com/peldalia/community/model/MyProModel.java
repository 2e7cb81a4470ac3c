/*
 * Stores one project as a greenDAO entity keyed by projectId, with a name and begin and end time
 * strings. custList holds MyRoomModel entries in memory only.
 */
package com.peldalia.community.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.util.List;

/**
 * Project holding the user's authenticated rooms; cached locally.
 */
@Entity(generateConstructors = false)
public class MyProModel {

    /**
     * projectId is the entity key. Every stored field has a setter because generateConstructors =
     * false leaves only the default constructor, so the fields must be set one by one.
     */
    @Id
    private String projectId;
    private String projectName;
    private String begTime;
    private String endTime;
    /** Rooms are cached in their own table, so this list is not stored. */
    @Transient
    private List<MyRoomModel> custList;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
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

    /**
     * This returns null unless the list was filled, which only reflection or code in this class
     * can do. A project read back from the database never has it, because the field is transient.
     */
    public List<MyRoomModel> getCustList() {
        return custList;
    }
}
