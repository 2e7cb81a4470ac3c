/*
 * Holds one message: title, content, creation time string, read status, and an object type and id.
 * Only readStatus can change after creation, through setReadStatus.
 */
package com.peldalia.community.model;

import java.io.Serializable;

/**
 * System message.
 */
public class MessageModel implements Serializable {

    private String id;
    private String msgTitle;
    private String msgContent;
    private String createTimeString;
    private String readStatus;
    /**
     * objectType is an int, so it reads 0 when never set, while the string fields read null.
     */
    private int objectType;
    private String objectId;

    public String getId() {
        return id;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public int getObjectType() {
        return objectType;
    }

    public String getObjectId() {
        return objectId;
    }
}
