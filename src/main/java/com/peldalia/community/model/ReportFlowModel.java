/*
 * Holds one step's logType, processTime string and descJo detail. It is the element type of
 * ReportDetaileModel's flows list.
 */
package com.peldalia.community.model;

import java.io.Serializable;

/**
 * Step in the progress of a report.
 */
public class ReportFlowModel implements Serializable {

    private String logType;
    private String processTime;
    /**
     * descJo is null unless set, and getDescJo passes that null through.
     */
    private ReportFlowDetailModel descJo;

    public String getLogType() {
        return logType;
    }

    public String getProcessTime() {
        return processTime;
    }

    public ReportFlowDetailModel getDescJo() {
        return descJo;
    }
}
