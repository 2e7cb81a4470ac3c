/*
 * Shows one community activity. The caller passes an ActiveModel through StartActivity, initView
 * reads it back from the intent, and initData asks ActiveViewModel for the full detail by its id.
 * When the detail LiveData fires, the fetched model replaces the passed one. setData then fills
 * the title, time range, view count, cover image and status badge, prepares the WebView, and loads
 * either an external URL or wrapped rich-text HTML. showError turns one error type into a
 * not-found empty page, and onDestroy detaches the WebView clients.
 */
package com.peldalia.community.ui.active.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.peldalia.community.R;
import com.peldalia.community.api.NetErrorException;
import com.peldalia.community.base.BaseMvvmActivity;
import com.peldalia.community.model.ActiveModel;
import com.peldalia.community.ui.active.viewmodel.ActiveViewModel;
import com.peldalia.community.userinfo.UserInfoManager;
import com.peldalia.community.utils.GlideUtil;
import com.peldalia.community.utils.StringUtil;
import com.peldalia.community.utils.TimeUtil;
import com.peldalia.community.utils.ToastUtils;
import com.peldalia.community.utils.WebUtil;
import com.peldalia.community.widget.EmptyView;

public class ActiveDetailActivity extends BaseMvvmActivity<ActiveViewModel> {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.tv_address_and_count)
    TextView tv_address_and_count;
    @BindView(R.id.img_active)
    ImageView img_active;

    /**
     * Intent extra key shared by StartActivity and initView; both must use the same key or the
     * model comes back null.
     */
    private static String PARAM1 = "param1";

    private ActiveModel model;

    /**
     * The model travels as a Serializable extra, matching the getSerializableExtra cast in
     * initView, so ActiveModel must stay Serializable.
     */
    public static void StartActivity(Context context, ActiveModel model) {
        Intent intent = new Intent(context, ActiveDetailActivity.class);
        intent.putExtra(PARAM1, model);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.detail));
        model = (ActiveModel) getIntent().getSerializableExtra(PARAM1);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The observer is registered before the request is sent so the response is not missed.
        // Each emission replaces the model field, which setData reads from.
        mViewModel.getDetailLiveData().observe(this, new Observer<ActiveModel>() {
            @Override
            public void onChanged(ActiveModel model) {
                ActiveDetailActivity.this.model = model;
                setData();
            }
        });
        // Without a model from the intent no request is made, and the views keep their layout
        // defaults.
        if (null != model) {
            mViewModel.getActiveDetail(model.getId());
        }
    }

    private void setData() {
        tv_title.setText(model.getTitle());
        // Both ends are formatted with TimeUtil.type8 and joined as start, the localized "to"
        // string, then end, with two spaces on each side.
        String startTime = TimeUtil.convertDate(model.getStartTime(), TimeUtil.type8);
        String endTime = TimeUtil.convertDate(model.getEndTime(), TimeUtil.type8);
        tv_time.setText(startTime + "  " + getString(R.string.to) + "  " + endTime);
        // The location part is the current user's project name, made non-null by StringUtil,
        // followed by the browse label and the view count.
        tv_address_and_count.setText(StringUtil.getNotNullString(UserInfoManager.getInstance().getProjiectName()) + "  " + getString(R.string.browse) + " " + model.getView_count());
        GlideUtil.loadRoundImage(this, model.getMainPic(), img_active, R.mipmap.ic_def_active, 3);

        // Status codes are compared as strings: 1 and 3 share the grey style, and 2 uses blue text
        // and border. Any other value leaves tv_state as the layout defines it.
        switch (model.getActivityStatus()) {
            case "1":
                tv_state.setText(getString(R.string.no_start));
                tv_state.setBackgroundResource(R.drawable.rect_radius_2_white_stroke_gray);
                tv_state.setTextColor(ContextCompat.getColor(this, R.color.def_text_gray));
                break;

            case "2":
                tv_state.setText(getString(R.string.progress));
                tv_state.setTextColor(ContextCompat.getColor(this, R.color.def_text_blue));
                tv_state.setBackgroundResource(R.drawable.rect_radius_2_white_stroke_blue);
                break;

            case "3":
                tv_state.setText(getString(R.string.ended));
                tv_state.setBackgroundResource(R.drawable.rect_radius_2_white_stroke_gray);
                tv_state.setTextColor(ContextCompat.getColor(this, R.color.def_text_gray));
                break;
        }

        // initWeb runs on every detail update, re-applying the WebView settings and installing new
        // clients before any content is loaded.
        initWeb();

        //去向类型
        //1:外链地址 2:富文本
        if ("1".equals(model.getGoType())) {
            if (!TextUtils.isEmpty(model.getWebUrl())) {
                mWebView.loadUrl(model.getWebUrl());
            }
        } else if ("2".equals(model.getGoType())) {
            // Rich text is wrapped by getHtmlData and loaded with a null base URL, so relative
            // links in the content have no base to resolve against.
            if (!TextUtils.isEmpty(model.getContent())) {
                // 展示富文本网页
                mWebView.loadDataWithBaseURL(null, getHtmlData(model.getContent()), "text/html", "utf-8", null);
            }
        }
    }

    @Override
    protected void showError(NetErrorException exception) {
        // Error type 5004 replaces the page with an EmptyView in the not-found style; every other
        // error goes to the base class handling.
        if (exception.getErrorType() == 5004) {
            EmptyView emptyView = new EmptyView(this);
            emptyView.setType(EmptyView.EMPTY_TYPE_NOT_FIND);
            setEmpty(emptyView);
            showEmpty();
        } else {
            super.showError(exception);
        }
    }

    @Override
    protected void onDestroy() {
        // The clients are detached before destruction so that the anonymous clients, which refer
        // to this activity, receive no further callbacks.
        mWebView.setWebViewClient(null);
        mWebView.setWebChromeClient(null);
        super.onDestroy();
    }

    private void initWeb() {
        WebUtil.setWebView(mWebView);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The hit test is used only for logging. The redirect messages are written only
                // when the result has no extra and its type is UNKNOWN_TYPE.
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                if (!TextUtils.isEmpty(hitTestResult.getExtra()) || hitTestResult.getType() != WebView.HitTestResult.UNKNOWN_TYPE) {
                } else {
                    Log.e("重定向", "重定向: " + hitTestResult.getType() + " && EXTRA（）" + hitTestResult.getExtra() + "------");
                    Log.e("重定向", "GetURL: " + view.getUrl() + "\n" + "getOriginalUrl()" + view.getOriginalUrl());
                    Log.d("重定向", "URL: " + url);
                }
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return false;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Each error reported through this callback shows the load-failed toast before the
                // default handling runs.
                ToastUtils.showBgToast(getResources().getString(R.string.load_fail));
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

    }

    /**
     * Wraps an HTML fragment in a page whose viewport matches the device width with zoom disabled
     * and whose images are capped at 100% width. For example, "<p>Hi</p>" becomes head +
     * "<p>Hi</p>" + "</body></html>". The body is inserted without escaping.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                "initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}" +
                "</style></head>" +
                "<body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_active_detail;
    }
}
