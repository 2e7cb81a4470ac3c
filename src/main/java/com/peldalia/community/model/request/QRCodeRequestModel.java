/*
 * Collects a code request through setters: projectId, userightunitId, int codeType, firmId, int
 * total and days, reasons, and visitor name and phone. There are no getters.
 */
package com.peldalia.community.model.request;

/**
 * Door QR code request.
 */
public class QRCodeRequestModel {

    private String projectId;
    private String userightunitId;
    /**
     * codeType, total and days are ints, so any that are never set stay 0 rather than null. For
     * example, setting only codeType leaves total and days at 0.
     */
    private int codeType;
    private String firmId;
    private int total;
    private int days;
    /**
     * reasons and the visitor strings stay null unless set.
     */
    private String reasons;
    private String visitorName;
    private String visitorPhone;

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setUserightunitId(String userightunitId) {
        this.userightunitId = userightunitId;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public void setFirmId(String firmId) {
        this.firmId = firmId;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setReasons(String reasons) {
        this.reasons = reasons;
    }

    public void setVisitorName(String visitorName) {
        this.visitorName = visitorName;
    }

    public void setVisitorPhone(String visitorPhone) {
        this.visitorPhone = visitorPhone;
    }
}
