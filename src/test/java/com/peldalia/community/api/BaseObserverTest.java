/*
 * Drives real RetrofitService calls through a BaseObserver against the stub server and checks how
 * the server's codes reach onSuccess or onFail. call() clears two fields, subscribes, and runs the
 * main looper until a callback has filled one of them, so each call must finish before the next
 * starts. The second test skips Retrofit and sends a bare GET through an OkHttpClient carrying
 * only RequestInterceptor.
 */
package com.peldalia.community.api;

import com.peldalia.community.AppTest;
import com.peldalia.community.config.UrlConfig;
import com.peldalia.community.model.BaseResponse;
import com.peldalia.community.ui.login.LoginActivity;

import org.junit.Test;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;

/** BaseObserver's answers to the server's codes, through RequestInterceptor and the stand-in server. */
public class BaseObserverTest extends AppTest {
    private Object data;
    private NetErrorException error;

    @SuppressWarnings("unchecked")
    private void call(Observable<? extends BaseResponse> request) {
        // Both fields are cleared first so the wait below cannot end on the previous call's
        // result.
        data = null;
        error = null;
        request.compose(RetrofitMannger.schedulersTransformer()).subscribe(new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object d) {
                // A null payload is stored as "" so that a success without data still differs from
                // the null that means no answer yet.
                data = d == null ? "" : d;
            }

            @Override
            public void onFail(NetErrorException e) {
                error = e;
            }

            @Override
            public void onStart(Disposable d) {
            }
        });
        // Idles the main looper until one callback has set its field, failing after five seconds
        // as waitFor does.
        waitFor(() -> data != null || error != null);
    }

    @Test
    public void codesOtherThan200EndInOnFailAnd666AsksForLogin() {
        RetrofitService service = RetrofitMannger.getInstance().getService();
        // A code request for a valid number must succeed, leaving error null.
        call(service.getVerCode("13800000001", "1"));
        assertEquals(null, error);

        // "000000" is never read from the server's sent codes, so the server answers 500 with its
        // message, which reaches onFail as type and text.
        call(service.loginByCode("13800000001", "000000", 0));
        assertEquals(500, error.getErrorType());
        assertEquals("验证码错误", error.getMessage());

        launch(LoginActivity.class);
        // AppTest logs everyone out before each test, so this request carries no session and gets
        // 666; the observer is then expected to ask for LoginActivity, which opened() takes from
        // the queue.
        call(service.getUserInfo());
        assertEquals(666, error.getErrorType());
        opened(LoginActivity.class);
    }

    @Test
    public void aRequestWithoutABodyGoesOutAsPostWithAnEmptyObject() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new RequestInterceptor()).build();
        // A GET with no body; the interceptor is expected to send it as a POST with an empty JSON
        // object, which the server accepts with 200.
        Request get = new Request.Builder().url(UrlConfig.URL + "/app/api/owner/u/genAuthCode?mobile=13800000001&type=1").build();
        try (Response r = client.newCall(get).execute()) {
            assertEquals(200, r.code());
        }
        // The server recorded a six-digit code for the number, so the query parameters survived
        // the rewrite.
        assertEquals(6, server.lastCode("13800000001").length());
    }
}
