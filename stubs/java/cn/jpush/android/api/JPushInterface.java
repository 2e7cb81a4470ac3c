package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Small stand-in for JPush's JPushInterface, as this app calls it, written from its callers. There is
 * no push service here: it answers each call, as the real service does, with a broadcast that the app's
 * JPushMessageReceiver gets (error code 0), carrying the alias or tags set.
 */
public class JPushInterface {

    /** The action of the app's JPushMessageReceiver filter. */
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    /** Extras of that broadcast: which operation ("alias" or "tags") and its error code. */
    public static final String EXTRA_OPERATOR = "operator";
    public static final String EXTRA_ERROR_CODE = "errorCode";

    public static void setAlias(Context context, int sequence, String alias) {
        sendResult(context, "alias", alias);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        sendResult(context, "tags", new HashSet<>(tags));
    }

    /** The value set goes in the extra named by the operation. */
    private static void sendResult(Context context, String operator, Serializable value) {
        context.sendBroadcast(new Intent(ACTION_RECEIVE_MESSAGE)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_OPERATOR, operator)
                .putExtra(operator, value)
                .putExtra(EXTRA_ERROR_CODE, 0));
    }
}
