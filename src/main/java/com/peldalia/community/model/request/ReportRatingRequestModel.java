/*
 * Collects a rating: matterId, text and EvalModel items. Only matterId can be read back, through
 * getMatterId.
 */
package com.peldalia.community.model.request;

import java.util.List;

/**
 * Rating of a report.
 */
public class ReportRatingRequestModel {

    private String matterId;
    private String content;
    private List<EvalModel> items;

    public String getMatterId() {
        return matterId;
    }

    public void setMatterId(String matterId) {
        this.matterId = matterId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * items is stored by reference, not copied.
     */
    public void setItems(List<EvalModel> items) {
        this.items = items;
    }
}
