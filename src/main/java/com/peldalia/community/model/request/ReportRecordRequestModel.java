/*
 * Collects query filters: keyWord, int orderType, pageIndex, pageSize and type, plus serviceId and
 * timeType. All fields are write-only.
 */
package com.peldalia.community.model.request;

/**
 * Query of the report records.
 */
public class ReportRecordRequestModel {

    private String keyWord;
    private int orderType;
    /**
     * The int fields default to 0, so a request built without setPageSize carries pageSize 0 and
     * one without setPageIndex carries pageIndex 0.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * The string filters stay null unless set.
     */
    private String serviceId;
    private String timeType;
    private int type;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
