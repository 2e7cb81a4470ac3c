/*
 * Shares a web page link to WeChat through ShareSDK, using one lazily created instance reached
 * through getInstance. shareToWechat builds a webpage share parameter set from the title, text,
 * link and image source. It then checks whether the WeChat client is installed, attaches a
 * platform listener and hands the parameters to the WeChat platform.
 */
package com.peldalia.community.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.peldalia.community.R;

import java.util.HashMap;

public class ShareManager {
    private ShareManager(){}

    public static ShareManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is loaded only when getInstance first touches it, so the instance is built
     * lazily and JVM class initialisation guarantees a single instance across threads.
     */
    private static class SingletonHolder{
        private static final ShareManager INSTANCE = new ShareManager();
    }

    public void shareToWechat(Context context, String title, String text, String url, String imgUri, ShareListener listener) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        // With no image URI, the launcher icon is decoded into a bitmap and sent as the thumbnail,
        // so the shared card still carries an image.
        if (TextUtils.isEmpty(imgUri)) {
            sp.setImageData(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        } else {
            sp.setImageUrl(imgUri);
        }
        sp.setUrl(url);
        sp.setText(text);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        if (!wechat.isClientValid()) {
            ToastUtils.showToast("没有安装微信");
        }
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        wechat.share(sp);
    }

    public interface ShareListener {

    }
}
