/*
 * Holds the fields of one community activity. All fields have getters and only id has a setter, so
 * every other value stays as it was filled in. The class is Serializable.
 */
package com.peldalia.community.model;

import java.io.Serializable;

/**
 * Community activity.
 */
public class ActiveModel implements Serializable {

    private String id;
    private String title;
    private String startTime;
    private String endTime;
    /**
     * The one numeric field, held as an int; the other fields are all strings.
     */
    private int view_count;
    private String mainPic;
    private String activityStatus;
    private String goType;
    private String webUrl;
    private String content;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getView_count() {
        return view_count;
    }

    public String getMainPic() {
        return mainPic;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public String getGoType() {
        return goType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getContent() {
        return content;
    }

    /**
     * The only setter, so id is the one field that can be changed after the object is filled.
     */
    public void setId(String id) {
        this.id = id;
    }
}
