package com.peldalia.community.userinfo;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.peldalia.community.MainApplication;
import com.peldalia.community.db.DBManager;
import com.peldalia.community.model.CityModel;
import com.peldalia.community.model.ProModel;
import com.peldalia.community.utils.SharedPreferencesUtils;
import com.peldalia.community.utils.StringUtil;

/**
 * The logged-in user and the current project, kept as JSON in SharedPreferences so they survive
 * a restart. Chosen projects and cities also go to the local "used" tables.
 */
public class UserInfoManager {
    private static final String USER_INFO = "USER_INFO";
    private static final String PRO_MODEL = "PRO_MODEL";

    private static UserInfoManager instance;

    private Gson gson = new Gson();
    private UserInfo userInfo;
    private ProModel proModel;

    private UserInfoManager() {
        userInfo = gson.fromJson(read(USER_INFO), UserInfo.class);
        proModel = gson.fromJson(read(PRO_MODEL), ProModel.class);
    }

    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    /**
     * null while logged out.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        save(USER_INFO, gson.toJson(userInfo));
    }

    /**
     * 访问令牌，未登录时为 ""
     */
    public String getToken() {
        return userInfo == null ? "" : StringUtil.getNotNullString(userInfo.getAccess_token());
    }

    public boolean isLogined() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * 退出登录：清除用户与当前项目
     */
    public void loginOut() {
        userInfo = null;
        proModel = null;
        save(USER_INFO, "");
        save(PRO_MODEL, "");
    }

    /**
     * null until a project is chosen.
     */
    public ProModel getProModel() {
        return proModel;
    }

    /**
     * Makes the project current and records it as recently used.
     */
    public void setProModel(ProModel proModel) {
        proModel.setChangeTime(System.currentTimeMillis());
        this.proModel = proModel;
        save(PRO_MODEL, gson.toJson(proModel));
        DBManager.getInstance().getDaoSession().getProModelDao().insertOrReplace(proModel);
    }

    /**
     * 当前项目 id，未选择时为 ""
     */
    public String getProjiectId() {
        return proModel == null ? "" : proModel.getProjectId();
    }

    public String getProjiectName() {
        return proModel == null ? "" : proModel.getProjectName();
    }

    /**
     * Records the city as recently used.
     */
    public void setCity(CityModel cityModel) {
        cityModel.setChangeTime(System.currentTimeMillis());
        DBManager.getInstance().getDaoSession().getCityModelDao().insertOrReplace(cityModel);
    }

    private String read(String key) {
        return (String) SharedPreferencesUtils.getParam(MainApplication.getContext(), key, "");
    }

    private void save(String key, String json) {
        SharedPreferencesUtils.setParam(MainApplication.getContext(), key, json);
    }
}
