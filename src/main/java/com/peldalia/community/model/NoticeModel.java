/*
 * Holds one notice: title, type code and type title, content, start time and view count, all
 * read-only.
 */
package com.peldalia.community.model;

/**
 * Notice.
 */
public class NoticeModel {

    private String id;
    private String title;
    private String annType;
    private String annTypeTitle;
    private String content;
    private String startTime;
    /**
     * view_count keeps its underscored name, so renaming it changes the field name that any
     * reflection-based mapping sees. It reads 0 when unset.
     */
    private int view_count;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAnnType() {
        return annType;
    }

    public String getAnnTypeTitle() {
        return annTypeTitle;
    }

    public String getContent() {
        return content;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getView_count() {
        return view_count;
    }
}
