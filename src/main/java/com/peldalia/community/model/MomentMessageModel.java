/*
 * Holds one comment: author, text, reply time, the target user's id and nick name, plus forId,
 * forImage and forContent. All fields are read-only strings, set only by reflection or
 * deserialization.
 */
package com.peldalia.community.model;

import java.io.Serializable;

/**
 * Comment on a moment.
 */
public class MomentMessageModel implements Serializable {

    private String id;
    private String forId;
    private String nickName;
    private String headImg;
    private String content;
    /**
     * targetId and targetNickName are null unless set, so code showing the target must handle
     * null.
     */
    private String targetId;
    private String targetNickName;
    /**
     * replayTime is kept as a string; nothing here parses or orders it.
     */
    private String replayTime;
    private String forImage;
    private String forContent;

    public String getId() {
        return id;
    }

    public String getForId() {
        return forId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getContent() {
        return content;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetNickName() {
        return targetNickName;
    }

    public String getReplayTime() {
        return replayTime;
    }

    public String getForImage() {
        return forImage;
    }

    public String getForContent() {
        return forContent;
    }
}
