package com.peldalia.community.receiver;

import android.text.TextUtils;

import com.peldalia.community.MainApplication;
import com.peldalia.community.userinfo.UserInfoManager;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * Binds this device's push registration to the logged-in user: the alias is the user id, the tag
 * the current project id. Results come back in JPushInfoReceiver.
 */
public class JPushManger {
    private static final int SEQUENCE_ALIAS = 1;
    private static final int SEQUENCE_TAGS = 2;

    public static JPushManger get() {
        return JPushManger.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final JPushManger INSTANCE = new JPushManger();
    }

    private JPushManger() {
    }

    public void setAliasAndTags() {
        setAlias();
        setTags();
    }

    public void setAlias() {
        JPushInterface.setAlias(MainApplication.getContext(), SEQUENCE_ALIAS,
                UserInfoManager.getInstance().getUserInfo().getUserId());
    }

    /**
     * No project chosen yet sets an empty tag set (JPush rejects an empty tag).
     */
    public void setTags() {
        Set<String> tags = new HashSet<>();
        String proId = UserInfoManager.getInstance().getProjiectId();
        if (!TextUtils.isEmpty(proId)) {
            tags.add(proId);
        }
        JPushInterface.setTags(MainApplication.getContext(), SEQUENCE_TAGS, tags);
    }
}
