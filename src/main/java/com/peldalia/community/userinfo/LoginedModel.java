package com.peldalia.community.userinfo;

/**
 * Answer of loginByCode: the user's id and tokens. isFirstLogin "1" means a new account.
 */
public class LoginedModel {
    private String userId;
    private String ivParam;
    private String accessToken;
    private String refreshToken;
    private String isFirstLogin;

    public String getUserId() {
        return userId;
    }

    public String getIvParam() {
        return ivParam;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getIsFirstLogin() {
        return isFirstLogin;
    }
}
