/*
 * Holds the logged-in user as plain fields with getters and setters. Gson writes and reads it by
 * field name, so renaming a field changes its JSON key, and a user saved before the rename would
 * come back with that field null.
 */
package com.peldalia.community.userinfo;

/**
 * The logged-in user: tokens from login plus the profile from getUserInfo. hadV "1" = verified owner.
 */
public class UserInfo {
    private String userId;
    private String ivParam;
    /**
     * Read by UserInfoManager.getToken; when it is null or empty, isLogined is false even though a
     * UserInfo is present.
     */
    private String access_token;
    private String refresh_token;
    private String avatar;
    private String nickName;
    /**
     * The value is kept as a string, so checks must compare it with "1" rather than parse it.
     */
    private String hadV;
    private String customerName;
    /**
     * Every field is a String and stays null until set or filled from JSON.
     */
    private String mobile;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIvParam() {
        return ivParam;
    }

    public void setIvParam(String ivParam) {
        this.ivParam = ivParam;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHadV() {
        return hadV;
    }

    public void setHadV(String hadV) {
        this.hadV = hadV;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
