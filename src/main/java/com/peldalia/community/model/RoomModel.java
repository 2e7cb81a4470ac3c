/*
 * Holds a room's id, name and userType, all settable, so a room can be built in code and
 * serialized as a whole.
 */
package com.peldalia.community.model;

import java.io.Serializable;

/**
 * Room of a building.
 */
public class RoomModel implements Serializable {

    /**
     * roomId is null until set, and setRoomId stores any value, including null, without checks.
     */
    private String roomId;
    private String roomName;
    private String userType;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
