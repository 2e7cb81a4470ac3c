/*
 * Collects a new post: a list of project ids, cirId, classId, content and an image list, all
 * write-only.
 */
package com.peldalia.community.model.request;

import java.util.List;

/**
 * New moment.
 */
public class MomentPostRequestModel {

    /**
     * Because this is a list, one post can carry several project ids. Both lists are stored by
     * reference and stay null if never set.
     */
    private List<String> projectIdList;
    private String cirId;
    private String classId;
    private String content;
    private List<String> imgList;

    public void setProjectIdList(List<String> projectIdList) {
        this.projectIdList = projectIdList;
    }

    public void setCirId(String cirId) {
        this.cirId = cirId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }
}
