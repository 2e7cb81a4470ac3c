/*
 * Collects one authentication request through setters. Only userType has a getter; the other six
 * fields can be read back only by reflection.
 */
package com.peldalia.community.model.request;

/**
 * Room authentication request.
 */
public class AuthRequestModel {

    private String userType;
    private String objType;
    private String idType;
    private String idNo;
    private String name;
    private String mobile;
    /**
     * None of the setters checks its input, so null or empty values are stored exactly as given.
     */
    private String roomId;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
