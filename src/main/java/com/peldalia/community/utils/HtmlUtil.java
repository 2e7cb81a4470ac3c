package com.peldalia.community.utils;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

public class HtmlUtil {

    /**
     * Rich text from the server's HTML; images are left out.
     */
    public static Spanned getHtmlString(String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
