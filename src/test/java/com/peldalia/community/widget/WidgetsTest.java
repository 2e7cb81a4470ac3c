/*
 * Builds the shared views in code, without their activities, and checks the state each one shows:
 * the error page, the title of an item row, and the drawable for an image address.
 */
package com.peldalia.community.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.peldalia.community.R;
import com.peldalia.community.utils.URLImageGetter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The shared views built in code: the page states, the item row, the rich text's images. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aPageInTheErrorStateShowsTheNetworkError() {
        // Both hooks are left empty, so the page holds only what showPage itself sets up.
        LoadingPage page = new LoadingPage(app) {
            @Override
            protected void initView() {
            }

            @Override
            protected void retryRequestData() {
            }
        };
        page.showPage(LoadingPage.STATE_ERROR);
        // The error view is taken to be the child left visible after showPage. If several children
        // are visible, the last one wins.
        View shown = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getVisibility() == View.VISIBLE) shown = page.getChildAt(i);
        }
        assertEquals(app.getString(R.string.empty_net), ((TextView) shown.findViewById(R.id.tv_empty_des)).getText().toString());
    }

    @Test
    public void anItemRowMadeInCodeTakesItsTitle() {
        MyItemView item = new MyItemView(app);
        item.setTv_title("设置");
        assertEquals("设置", ((TextView) item.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void anImageWithoutItsSizeInTheAddressStillGetsADrawable() {
        // The address carries no size, and the test only asks that a drawable come back straight
        // away.
        assertNotNull(new URLImageGetter(app, new TextView(app)).getDrawable("http://127.0.0.1:9/a.png"));
    }
}
