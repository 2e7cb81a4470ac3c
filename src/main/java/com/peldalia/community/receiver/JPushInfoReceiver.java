/*
 * Handles JPush results for alias and tag operations. When either reports error code 6002, it asks
 * JPushManger to set the alias or the tags again. Any other code, success included, gets no
 * further handling.
 */
package com.peldalia.community.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInfoReceiver extends JPushMessageReceiver {

    private static final String TAG = JPushInfoReceiver.class.getSimpleName();

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        switch (jPushMessage.getErrorCode()) {
            case 0: {

            } break;
            case 6002: {
                // Each 6002 result triggers another setAlias call, so a repeated failure repeats
                // the request.
                JPushManger.get().setAlias();
            } break;
        }
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        switch (jPushMessage.getErrorCode()) {
            case 0: {

            } break;
            case 6002: {
                // This mirrors the alias branch, re-issuing setTags on every 6002 result.
                JPushManger.get().setTags();
            } break;
        }
    }
}
