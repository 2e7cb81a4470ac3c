/*
 * Shows a web page in a WebView with a progress bar. Its address can come from the URL argument
 * set by newInstance, from each non-empty value the HomeViewModel posts to its park URL LiveData,
 * or from setUrl calls. initView configures the WebView through initWeb before any loadUrl, so the
 * first load already has both clients attached. Page start and finish toggle the progress bar, and
 * onDestroyView detaches both clients.
 */
package com.peldalia.community.ui.home.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.peldalia.community.R;
import com.peldalia.community.base.BaseMvvmFragment;
import com.peldalia.community.ui.home.viewmodel.HomeViewModel;
import com.peldalia.community.utils.ToastUtils;
import com.peldalia.community.utils.WebUtil;

public class ParkFragment extends BaseMvvmFragment<HomeViewModel> {

    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    /**
     * Bundle key for the start address, written by newInstance and read back in initView.
     */
    private final static String URL = "URL";

    public static ParkFragment newInstance(String url) {
        ParkFragment fragment = new ParkFragment();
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
        // The fragment must be created through newInstance; without arguments, getArguments()
        // returns null.
        String url = getArguments().getString(URL);
        initWeb();
        // A null or empty argument, as ParkActivity passes, skips the initial load and leaves the
        // page to the view model.
        if (!TextUtils.isEmpty(url)){
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The observer is registered before getParkUrl is requested, and each non-empty value
        // replaces the current page; observation ends with this fragment's lifecycle.
        mViewModel.getParkUrlLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String url) {
                if (!TextUtils.isEmpty(url)){
                    mWebView.loadUrl(url);
                }
            }
        });

        mViewModel.getParkUrl();
    }

    public void setUrl(String url){
        if (!TextUtils.isEmpty(url)){
            mWebView.loadUrl(url);
        }
    }

    private void initWeb() {
        WebUtil.setWebView(mWebView);
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar takes the 0 to 100 progress value directly, while its visibility is left
                // to the page start and finish callbacks.
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The hit-test result is only used for logging: an empty extra or unknown type is
                // logged with the current and original URLs, which helps trace navigations not
                // tied to a tapped element.
                WebView.HitTestResult hit = view.getHitTestResult();
                if (TextUtils.isEmpty(hit.getExtra()) || hit.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                    Log.e("重定向", "重定向: " + hit.getType() + " && EXTRA（）" + hit.getExtra() + "------");
                    Log.e("重定向", "GetURL: " + view.getUrl() + "\n" +
                            "getOriginalUrl()" + view.getOriginalUrl());
                    Log.d("重定向", "URL: " + url);
                }

                // Only http and https links are loaded, inside this WebView; any other scheme is
                // dropped. Returning true after loadUrl keeps the WebView from loading it again.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);//加载新的url
                    return true;
                }
                return true; //非http(s)链接不加载
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // Any load error shows a toast with the load_fail text, then falls through to the
                // default handling.
                ToastUtils.showBgToast(getResources().getString(R.string.load_fail));
                super.onReceivedError(webView, i, s, s1);
            }

        });
    }

    @Override
    public void onDestroyView() {
        // Both anonymous clients hold references to this fragment; detaching them before
        // super.onDestroyView stops the WebView from calling into a fragment whose views are gone.
        if (mWebView != null) {
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);//webview置空 防止leak
        }
        super.onDestroyView();
    }
}
