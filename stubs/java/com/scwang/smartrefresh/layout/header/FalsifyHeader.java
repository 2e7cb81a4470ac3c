package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

/**
 * Small stand-in for SmartRefreshLayout's (v1) FalsifyHeader, as this app calls it, written from its
 * callers: a refresh header that shows nothing, so a pull still refreshes without a visible header.
 */
public class FalsifyHeader extends View {

    public FalsifyHeader(Context context) {
        super(context);
    }
}
