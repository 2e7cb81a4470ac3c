/*
 * Shows one web page whose address comes from the fragment's arguments. newInstance stores the
 * address under the URL key, initView gives the WebView its settings and two clients, and initData
 * loads the address. Both clients write to progressBar, which the binding fills, so they must be
 * attached after binding. onDestroyView takes the clients off again.
 */
package com.peldalia.community.ui.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmFragment;
import com.peldalia.community.utils.ToastUtils;
import com.peldalia.community.utils.WebUtil;

/**
 * 网页：加载给定地址，http(s) 链接在本页内打开
 */
public class WebFragment extends BaseMvvmFragment {

    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    private final static String URL = "URL";

    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        WebUtil.setWebView(mWebView);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 and fills the bar in step with the page load.
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            // Returning false lets the WebView open http(s) links itself, inside this page; any
            // other scheme, such as "tel:123", returns true and is dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 非http(s)链接不加载
                return !(url.startsWith("http://") || url.startsWith("https://"));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bar shows from the start of each page load until onPageFinished hides it.
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // One toast is shown for each error the WebView reports.
                ToastUtils.showBgToast(getResources().getString(R.string.load_fail));
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String url = getArguments().getString(URL);
        // With no address or an empty one, nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            // The anonymous clients reference this fragment through progressBar and getResources,
            // so clearing them drops the WebView's hold on it.
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);//webview置空 防止leak
        }
        super.onDestroyView();
    }
}
