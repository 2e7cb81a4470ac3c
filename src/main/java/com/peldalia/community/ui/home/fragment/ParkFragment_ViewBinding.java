/*
 * Binds ParkFragment's WebView and progress bar from the fragment's view by ID, failing if either
 * is missing or of the wrong type, and nulls both on unbind.
 */
package com.peldalia.community.ui.home.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldalia.community.R;

public class ParkFragment_ViewBinding implements Unbinder {
  private ParkFragment target;

  public ParkFragment_ViewBinding(ParkFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ParkFragment target = this.target;
    // A repeated unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.progressBar = null;
  }
}
