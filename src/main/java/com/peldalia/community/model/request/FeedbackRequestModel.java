/*
 * Collects feedback content, source, userType and an image list through setters only; nothing can
 * be read back except by reflection.
 */
package com.peldalia.community.model.request;

import java.util.List;

/**
 * Feedback request.
 */
public class FeedbackRequestModel {

    private String content;
    private String source;
    private String userType;
    private List<String> imgs;

    public void setContent(String content) {
        this.content = content;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * This stores the caller's list reference, not a copy, so later changes to that list show up
     * here.
     */
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
