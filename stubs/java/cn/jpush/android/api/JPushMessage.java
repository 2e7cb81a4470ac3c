package cn.jpush.android.api;

/**
 * Small stand-in for JPush's JPushMessage, as this app calls it, written from its callers: the result
 * of an alias or tag operation, 0 meaning success.
 */
public class JPushMessage {

    private final int errorCode;

    public JPushMessage(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
