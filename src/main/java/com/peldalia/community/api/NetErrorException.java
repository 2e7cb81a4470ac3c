/*
 * Turns network and server failures into one IOException with an int type and a display message.
 * handleException maps a Throwable to a type by its class, and the constructor taking a message
 * and a type also carries server result codes, as BaseObserver passes them. getMessage returns the
 * stored message when present, otherwise a fixed text chosen by type.
 */
package com.peldalia.community.api;

import android.text.TextUtils;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class NetErrorException extends IOException {

    /**
     * Defaults to ConnectExceptionError, so the message-and-cause constructor, which sets neither
     * type nor mErrorMessage, reports the no-network text from getMessage.
     */
    private int mErrorType = ConnectExceptionError;//网络错误类型
    private String mErrorMessage;
    private Throwable exception;

    public static final int UNOKE = -1;
    public static final int PARSE_ERROR = 0;//解析异常
    public static final int Unknown_Host_Error = 1;
    public static final int OTHER = -99;
    public static final int SocketTimeoutError = 6;
    public static final int ConnectExceptionError = 7;
    public static final int HttpException = 8;

    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * errorType may be any server code here, such as 666; codes outside the constants fall to the
     * generic fallback text in getMessage when the message is empty.
     */
    public NetErrorException(String message,int errorType){
        super(message);
        mErrorType = errorType;
        mErrorMessage = message;
    }

    public NetErrorException(String message, Throwable cause){
        super(message,cause);
    }

    /**
     * Leaves mErrorMessage null, so getMessage always picks its text from errorType.
     */
    public NetErrorException(Throwable throwable, int errorType) {
        this.exception = throwable;
        this.mErrorType = errorType;
    }

    @Override
    public String getMessage() {
        if(!TextUtils.isEmpty(mErrorMessage))
            return mErrorMessage;

        String strErrorMsg = "";
        // Example: type 1 with no stored message gives the unknown-host text; type 666 with an
        // empty server message matches no case and returns the generic text.
        switch (mErrorType) {
            case UNOKE:
                strErrorMsg = "未知错误";
                break;
            case PARSE_ERROR:
                strErrorMsg = "数据解析异常";
                break;
            case Unknown_Host_Error:
                strErrorMsg = "无法连接到服务器";
                break;
            case OTHER:
                // mErrorMessage is always empty when this case is reached, so OTHER ends in the
                // generic text below.
                strErrorMsg = mErrorMessage;
                break;
            case SocketTimeoutError:
                strErrorMsg = "连接超时";
                break;
            case ConnectExceptionError:
                strErrorMsg = "没有网络";
                break;
            case HttpException:
                // handleException pairs this type with a retrofit HttpException, whose HTTP status
                // code is appended to the text.
                strErrorMsg = "网络错误 错误码：" + ((HttpException) exception).code();
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(strErrorMsg)){
            return strErrorMsg;
        }
        return "未知错误";
    }

    public int getErrorType(){
        return mErrorType;
    }

    public Throwable getException() {
        return exception;
    }

    public static NetErrorException handleException(Throwable e){
        if(null == e){
            // A null throwable still gives a result, typed UNOKE and with no cause.
            return new NetErrorException(e, UNOKE);
        }

        // An existing NetErrorException is returned as is, keeping its type and message.
        if(e instanceof NetErrorException)
            return (NetErrorException)e;

        if (e instanceof HttpException) {
            return new NetErrorException(e, HttpException);
        } else if (e instanceof UnknownHostException) {
            return new NetErrorException(e, Unknown_Host_Error);
        } else if (e instanceof JSONException
                || e instanceof JsonParseException){
            return new NetErrorException(e, PARSE_ERROR);
        } else if (e instanceof SocketTimeoutException) {
            return new NetErrorException(e, SocketTimeoutError);
        } else if(e instanceof ConnectException){
            return new NetErrorException(e, ConnectExceptionError);
        } else {
            return new NetErrorException(e, UNOKE);
        }
    }
}
