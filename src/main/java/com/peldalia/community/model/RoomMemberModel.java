/*
 * Holds a member's id, custName and propertyType as read-only strings that stay null unless set by
 * reflection.
 */
package com.peldalia.community.model;

/**
 * Member of a room.
 */
public class RoomMemberModel {

    private String id;
    private String custName;
    private String propertyType;

    public String getId() {
        return id;
    }

    public String getCustName() {
        return custName;
    }

    public String getPropertyType() {
        return propertyType;
    }
}
