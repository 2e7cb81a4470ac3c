/*
 * Rewrites every outgoing request and logs every response body as an OkHttp interceptor.
 * handleRequest replaces all headers with a fixed set of JSON, device, app and token headers and
 * resends the body as a JSON POST, converting form fields to a JSON object; multipart bodies pass
 * through unchanged. handleResponse reads the whole body to a string for logging and rebuilds the
 * response with a fresh body of the same media type.
 */
package com.peldalia.community.api;

import android.text.TextUtils;

import com.peldalia.community.BuildConfig;
import com.peldalia.community.userinfo.UserInfoManager;
import com.peldalia.community.utils.LogUtil;
import com.peldalia.community.utils.OSUtils;
import com.peldalia.community.utils.TimeUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class RequestInterceptor implements Interceptor {
    public final String TAG="RequestInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request = handleRequest(request);
        Response response = chain.proceed(request);
        response = handleResponse(response);
        return response;
    }

    private Request handleRequest(Request request) throws IOException {
        // post(...) makes every request a POST whatever its original method, and headers(...)
        // replaces any headers set on the request before it reached this interceptor.
        request = request.newBuilder()
                .headers(getHeader())
                .post(getBodey(request))
                .build();
        return request;
    }

    private Headers getHeader(){
        Headers.Builder builder = new Headers.Builder();
        builder
                .add("Content-Type","application/json")
                .add("Accept", "application/json")
                .add("Authorization", UserInfoManager.getInstance().getToken())
                .add("dev_no", OSUtils.getSystemModel())
                .add("sys_no", OSUtils.getSystemVersion())
                .add("app_no", BuildConfig.VERSION_CODE + "")
                .add("app_package", BuildConfig.APPLICATION_ID)
                .add("client_type", BuildConfig.PHONE_TYPE)
                .add("timestamp", TimeUtil.convertDate(new Date(), TimeUtil.type12))
                .add("sign", UserInfoManager.getInstance().getToken())
        ;
        return builder.build();
    }

    private Response handleResponse(Response response) throws IOException {
        MediaType mediaType = response.body().contentType();
        // string() consumes and closes the original body, which can be read only once, so a new
        // body built from the same text is attached for later readers.
        String content = response.body().string();
        LogUtil.i(TAG, "Response body:"+content);
        response = response.newBuilder()
                .body(ResponseBody.create(mediaType, content))
                .build();
        return response;
    }

    private RequestBody getBodey(Request request) throws IOException {
        RequestBody oldBody = request.body();

        // Multipart uploads, as built by ApiManager.upLoadFile, keep their own body and boundary.
        if(oldBody instanceof MultipartBody){
            return oldBody;
        }

        Map<String,String> map=new HashMap<>();
        String newParamsStr = "{}";
        if(oldBody instanceof FormBody){
            // Form fields become a flat JSON object; when a name repeats, the later value wins in
            // the map.
            map= formFields((FormBody)oldBody);
            newParamsStr=new Gson().toJson(map);
        }else if(oldBody != null){
            Buffer buffer = new Buffer();
            oldBody.writeTo(buffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = oldBody.contentType();
            // Other bodies are copied out as text in their declared charset, or in UTF-8 when none
            // is declared, and sent unchanged.
            newParamsStr = buffer.readString(contentType != null ? contentType.charset(charset) : charset);
        }
        // An empty raw body is replaced with an empty JSON object, the same value used for a
        // missing body.
        if(TextUtils.isEmpty(newParamsStr)){
            newParamsStr = "{}";
        }
        LogUtil.d(TAG,"request URl:" + request.url());
        LogUtil.d(TAG,"request Param:" + newParamsStr);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), newParamsStr);
    }

    private Map<String, String> formFields(FormBody body){
        Map< String, String > map =new HashMap<String, String>();
        for (int i=0;i<body.size();i++){
            // Fields with a null value are skipped.
            if(body.value(i) != null){
                map.put(body.name(i),body.value(i));
            }
        }
        return map;
    }
}
