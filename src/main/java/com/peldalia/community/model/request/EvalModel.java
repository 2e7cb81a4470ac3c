/*
 * Holds one settable key and value pair. It is the item type of both ReportRatingRequestModel and
 * ReportFlowDetailModel, so a change to it affects both.
 */
package com.peldalia.community.model.request;

import java.io.Serializable;

/**
 * Rating item: key and value.
 */
public class EvalModel implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
