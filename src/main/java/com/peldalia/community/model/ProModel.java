package com.peldalia.community.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * Project (community); also stored as a recently used project, newest changeTime first.
 */
@Entity(generateConstructors = false)
public class ProModel implements Serializable {

    @Id
    private String projectId;
    private String projectName;
    /** When the project was last chosen (ms). */
    private long changeTime;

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

    public long getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(long changeTime) {
        this.changeTime = changeTime;
    }
}
