/*
 * Holds a room name and an integer auth status, both read-only through getters.
 */
package com.peldalia.community.model;

/**
 * Room authentication result.
 */
public class AuthResultModel {

    private String roomName;
    private int authStatus;

    public String getRoomName() {
        return roomName;
    }

    public int getAuthStatus() {
        return authStatus;
    }
}
