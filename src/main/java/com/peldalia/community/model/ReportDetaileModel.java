/*
 * Holds one matter: id and number, type, int state, event type, place, text, images, contact,
 * return-visit details, source string, creation time and a list of ReportFlowModel steps. Only
 * matterId has a setter, so code outside the class can set that one field and no other.
 */
package com.peldalia.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * Repair report or complaint.
 */
public class ReportDetaileModel implements Serializable {

    private String matterId;
    private String matterNo;
    private String matterType;
    /**
     * state is an int and reads 0 when absent, while the other scalar fields are strings and read
     * null.
     */
    private int state;
    private String eventType;
    private String place;
    private String content;
    private List<String> imgs;
    private String contactName;
    private String contactPhone;
    private String returnVisit;
    private String returnVisitBy;
    private String returnVisitByPhone;
    /**
     * The getter mirrors the field's spelling, so renaming one without the other breaks the pair
     * and changes what reflection sees.
     */
    private String sourcString;
    private String createTime;
    /**
     * ReportFlowModel is Serializable down through ReportFlowDetailModel, EvalModel and
     * HelpUserModel. The whole detail can therefore be serialized as one object graph, provided
     * the list instances are serializable.
     */
    private List<ReportFlowModel> flows;

    public String getMatterId() {
        return matterId;
    }

    public String getMatterNo() {
        return matterNo;
    }

    public String getMatterType() {
        return matterType;
    }

    public int getState() {
        return state;
    }

    public String getEventType() {
        return eventType;
    }

    public String getPlace() {
        return place;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getReturnVisit() {
        return returnVisit;
    }

    public String getReturnVisitBy() {
        return returnVisitBy;
    }

    public String getReturnVisitByPhone() {
        return returnVisitByPhone;
    }

    public String getSourcString() {
        return sourcString;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<ReportFlowModel> getFlows() {
        return flows;
    }

    public void setMatterId(String matterId) {
        this.matterId = matterId;
    }
}
