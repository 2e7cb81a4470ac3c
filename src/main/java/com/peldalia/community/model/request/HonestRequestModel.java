/*
 * Has the same fields as FeedbackRequestModel plus an int anonymous flag. All fields are
 * write-only through setters.
 */
package com.peldalia.community.model.request;

import java.util.List;

/**
 * Honesty report request.
 */
public class HonestRequestModel {

    private String content;
    private String source;
    private String userType;
    /**
     * anonymous is an int, so it stays 0 unless setAnonymous is called.
     */
    private int anonymous;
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

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    /**
     * This keeps the caller's list reference rather than a copy.
     */
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
