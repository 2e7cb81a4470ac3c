/*
 * Holds one message: sender name, head icon, text, time string, project name, image list and a
 * nested ReplyModel. Every field is read-only, so it can be set only by reflection or Java
 * deserialization.
 */
package com.peldalia.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * Message left to the keeper, with its reply.
 */
public class KeeperMessageModel implements Serializable {

    private String name;
    private String headIcon;
    private String content;
    /**
     * The time is kept as a string, so nothing here parses or orders it.
     */
    private String time;
    private String projectName;
    private List<String> imgs;
    /**
     * This is null unless set, and getReply returns that null unchanged.
     */
    private ReplyModel reply;

    public String getName() {
        return name;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getProjectName() {
        return projectName;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public ReplyModel getReply() {
        return reply;
    }

    /**
     * This class must stay Serializable, because the Serializable outer class holds it in a
     * non-transient field. Otherwise serializing a message with a reply throws
     * NotSerializableException.
     */
    public static class ReplyModel implements Serializable {

        private String userName;
        private String content;

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }
    }
}
