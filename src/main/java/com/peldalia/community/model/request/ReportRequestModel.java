/*
 * Collects a new report for submission: eventType, serviceId, timeType, projectId, userightunitId,
 * place, content, contact name and phone, and images. All fields are write-only through setters.
 */
package com.peldalia.community.model.request;

import java.util.List;

/**
 * New repair report or complaint.
 */
public class ReportRequestModel {

    /** "1" personal report, "2" public-area report, "3" complaint. */
    private String eventType;
    /**
     * serviceId is stored as given; nothing here checks that it fits the chosen eventType.
     */
    private String serviceId;
    /** Visit time code of a personal report. */
    private String timeType;
    private String projectId;
    private String userightunitId;
    private String place;
    private String content;
    private String contactName;
    private String contactPhone;
    /**
     * imgs is stored by reference and is null when no images were set.
     */
    private List<String> imgs;

    /**
     * This accepts any string; the codes listed on the field are not enforced here.
     */
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * timeType is stored whatever eventType is, and no setter cross-checks the two.
     */
    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * userightunitId shares its name and type with MyRoomModel's key, and it is stored separately
     * from projectId.
     */
    public void setUserightunitId(String userightunitId) {
        this.userightunitId = userightunitId;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
