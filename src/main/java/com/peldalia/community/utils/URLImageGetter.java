/*
 * Supplies images for Html text by returning a placeholder drawable at once and filling it
 * asynchronously through GlideUtil. When the bitmap arrives, the placeholder gets its bounds and
 * the real drawable. The TextView's text is then set again so the layout is measured with the
 * image size. Until then the placeholder has empty bounds and takes up no space.
 */
package com.peldalia.community.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

public class URLImageGetter implements Html.ImageGetter {

    private TextView textView;
    private Context context;

    public URLImageGetter(Context context, TextView textView) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        final URLDrawable urlDrawable = new URLDrawable();
        // Numeric width and height query parameters are read; a missing one counts as 0.
        String width = getValueByName(source, "width"), height = getValueByName(source, "height");
        // Integer.valueOf throws NumberFormatException for a non-numeric value, and that exception
        // propagates out of getDrawable.
        int imgWidth = TextUtils.isEmpty(width) ? 0 : Integer.valueOf(width);
        int imgHeight = TextUtils.isEmpty(height) ? 0 : Integer.valueOf(height);
        GlideUtil.loadImageBitmap(context, source, new GlideUtil.GlideUtilBitmapCallback() {
            @Override
            public void onGetBitmap(Bitmap res) {
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), res);
                // Both drawables take the bitmap's own pixel size as bounds, so the image is laid
                // out at that size.
                drawable.setBounds(0, 0, res.getWidth(), res.getHeight());
                urlDrawable.setBounds(0, 0, res.getWidth(), res.getHeight());
                urlDrawable.setDrawable(drawable);
                // re-set the text so the TextView re-measures with the loaded image
                textView.invalidate();
                textView.setText(textView.getText());
            }
        });
        return urlDrawable;
    }

    /**
     * Delegates drawing to the loaded drawable; before the load completes, draw does nothing.
     */
    private static final class URLDrawable extends BitmapDrawable {
        private Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }
    }

    /**
     * Returns the value of the first pair containing name, or an empty string. With no question
     * mark, indexOf gives -1 and the whole URL is treated as the query. For
     * "?width=300&height=200" and name height, the second pair matches and "200" is returned.
     */
    public static String getValueByName(String url, String name) {
        String result = "";
        int index = url.indexOf("?");
        String query = url.substring(index + 1);
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            if (pair.contains(name)) {
                result = pair.replace(name + "=", "");
                break;
            }
        }
        return result;
    }
}
