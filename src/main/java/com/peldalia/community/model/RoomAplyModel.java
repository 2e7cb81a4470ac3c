/*
 * Holds one application record: record id, applicant name, phone and type, room name, and a
 * certificate type and number. All are read-only strings.
 */
package com.peldalia.community.model;

import java.io.Serializable;

/**
 * Application to join a room.
 */
public class RoomAplyModel implements Serializable {

    private String recordId;
    private String applyName;
    private String applyPhone;
    private String applyType;
    private String roomName;
    private String certificateType;
    /**
     * No field here has its format checked. Java serialization of this Serializable class writes
     * every field, certificateNo and applyPhone included.
     */
    private String certificateNo;

    public String getRecordId() {
        return recordId;
    }

    public String getApplyName() {
        return applyName;
    }

    public String getApplyPhone() {
        return applyPhone;
    }

    public String getApplyType() {
        return applyType;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public String getCertificateNo() {
        return certificateNo;
    }
}
