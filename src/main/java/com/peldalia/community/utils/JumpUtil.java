package com.peldalia.community.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.peldalia.community.MainActivity;
import com.peldalia.community.config.UrlConfig;
import com.peldalia.community.model.ActiveModel;
import com.peldalia.community.model.BannerModel;
import com.peldalia.community.model.MessageModel;
import com.peldalia.community.model.ReportDetaileModel;
import com.peldalia.community.ui.active.activity.ActiveDetailActivity;
import com.peldalia.community.ui.keeper.adtivity.KeeperMessageDetailActivity;
import com.peldalia.community.ui.message.activity.MessageDetailActivity;
import com.peldalia.community.ui.report.activity.ReportDeatilActivity;
import com.peldalia.community.ui.room.activity.AuthResultActivity;

/**
 * Navigation shared by several screens.
 */
public class JumpUtil {

    /**
     * A context that is not an activity gets a new task, as Android requires.
     */
    public static void StartActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Brings the running instance of this activity back to the top, closing the screens opened
     * above it.
     */
    public static void ClearTop(Activity activity) {
        Intent intent = new Intent(activity, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static void GoHome(Context context) {
        MainActivity.GoHome(context);
    }

    /**
     * Opens the dialler with the number filled in; the user places the call.
     */
    public static void CallPhone(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    //用户协议
    public static void AgreementClick(Context context) {
        openPage(context, "/agreement.html");
    }

    //隐私条款
    public static void PolicyClick(Context context) {
        openPage(context, "/policy.html");
    }

    //在线帮助
    public static void GoToHelp(Context context) {
        openPage(context, "/help.html");
    }

    /**
     * The page at path on the app's server, shown by the phone's browser.
     */
    private static void openPage(Context context, String path) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UrlConfig.URL + path)));
    }

    public static void ActiveClick(Context context, ActiveModel model) {
        ActiveDetailActivity.StartActivity(context, model);
    }

    /**
     * A banner opens the activity it points to; a banner without one opens nothing.
     */
    public static void BannerClick(Context context, BannerModel model) {
        if (!TextUtils.isEmpty(model.getObjectId())) {
            ActiveModel active = new ActiveModel();
            active.setId(model.getObjectId());
            ActiveDetailActivity.StartActivity(context, active);
        }
    }

    /**
     * Opens what the message is about, by the same objectType groups as the message list's icons:
     * 2, 3 and 8 (property) a report, 9 to 11 a room authentication record, 12 a keeper
     * guest-book message; any other (system) message opens its own detail page.
     */
    public static void MessageClick(Context context, MessageModel model) {
        String objectId = model.getObjectId();
        switch (model.getObjectType()) {
            case 2:
            case 3:
            case 8:
                ReportDetaileModel report = new ReportDetaileModel();
                report.setMatterId(objectId);
                ReportDeatilActivity.StartActivity(context, report);
                break;
            case 9:
            case 10:
            case 11:
                AuthResultActivity.StartActivity(context, objectId);
                break;
            case 12:
                KeeperMessageDetailActivity.StartActivity(context, objectId);
                break;
            default:
                MessageDetailActivity.StartActivity(context, model);
        }
    }

    /**
     * A push carries the message it announces as JSON, in the shape of the message list's items.
     */
    public static void pushMessageClick(Context context, String json) {
        MessageClick(context, new Gson().fromJson(json, MessageModel.class));
    }
}
