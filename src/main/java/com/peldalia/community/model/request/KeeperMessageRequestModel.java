/*
 * Collects a message's content, projectId, stewardId and image list through setters; none of them
 * has a getter.
 */
package com.peldalia.community.model.request;

import java.util.List;

/**
 * Message to the keeper.
 */
public class KeeperMessageRequestModel {

    private String content;
    private String projectId;
    private String stewardId;
    private List<String> imgs;

    public void setContent(String content) {
        this.content = content;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setStewardId(String stewardId) {
        this.stewardId = stewardId;
    }

    /**
     * The list is stored by reference, so changes the caller makes to it afterwards are seen here.
     */
    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }
}
