/*
 * Pairs a timeType code with a timeName label. Both are fixed by the constructor, since there are
 * no setters.
 */
package com.peldalia.community.model;

/**
 * Time range or option choice.
 */
public class ReportTimeModel {

    private String timeType;
    private String timeName;

    public String getTimeType() {
        return timeType;
    }

    public String getTimeName() {
        return timeName;
    }

    /**
     * This is the only constructor, so creating an instance without arguments by reflection fails.
     */
    public ReportTimeModel(String timeType, String timeName) {
        this.timeType = timeType;
        this.timeName = timeName;
    }
}
