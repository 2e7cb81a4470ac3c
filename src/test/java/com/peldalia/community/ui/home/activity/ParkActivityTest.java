/*
 * Checks the parking screen's two tabs: a fixed temporary-parking page in a WebFragment and the
 * server-provided lot page in a ParkFragment. It also checks how each page's WebViewClient treats
 * non-web and web links. The web() helper finds a tab's WebView by fragment class among the
 * activity's fragments, and fails the test when none matches.
 */
package com.peldalia.community.ui.home.activity;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.SlidingTabLayout;
import com.peldalia.community.AppTest;
import com.peldalia.community.R;
import com.peldalia.community.config.UrlConfig;
import com.peldalia.community.ui.home.fragment.ParkFragment;
import com.peldalia.community.ui.web.WebFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ParkActivityTest extends AppTest {
    /**
     * The temporary-parking URL is fixed in the app and loads without the server, as the second
     * test shows after server.stop().
     */
    private static final String TMP = "https://h5.kapark.cn/parking/tmp?iParkID=-1&AppId=YOUR_APP_ID";

    @Test
    public void parkingShowsTheTemporaryParkingPageAndTheServersParkingLotPage() {
        ParkActivity park = openParking();
        SlidingTabLayout tabs = park.findViewById(R.id.tablayout);
        assertEquals("车辆停放", tabs.getTitleView(0).getText().toString());
        assertEquals("停车管理", tabs.getTitleView(1).getText().toString());

        // The fixed tab has already loaded when read, but the lot page's address comes from the
        // server, so that check waits.
        assertEquals(TMP, shadowOf(web(park, WebFragment.class)).getLastLoadedUrl());
        WebView lot = web(park, ParkFragment.class);
        waitFor(() -> (UrlConfig.URL + "/park.html").equals(shadowOf(lot).getLastLoadedUrl()));
    }

    /** Only http(s) links open inside the pages; a failed parking-lot address shows why. */
    @Test
    public void pagesOpenOnlyWebLinksAndAFailedAddressIsShown() {
        ParkActivity park = openParking();
        for (Class<? extends Fragment> page : new Class[]{WebFragment.class, ParkFragment.class}) {
            WebView web = web(park, page);
            // A non-http scheme returns true, so the WebView does not load it.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/business"));
            // a web link opens once: the WebView loads it, or the parking-lot page loads it itself
            boolean loadedItself = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://h5.kapark.cn/pay");
            assertEquals(page == ParkFragment.class, loadedItself);
        }
        assertEquals("https://h5.kapark.cn/pay", shadowOf(web(park, ParkFragment.class)).getLastLoadedUrl());

        server.stop();
        ParkActivity again = launch(ParkActivity.class);
        // When the lot address fails, a toast shows, but the fixed tab still loads its page.
        waitFor(() -> "没有网络".equals(toast()));
        assertEquals(TMP, shadowOf(web(again, WebFragment.class)).getLastLoadedUrl());
    }

    private ParkActivity openParking() {
        click(main("13800000001"), R.id.ly_park);
        // The click starts ParkActivity only after asynchronous work, so the test waits for the
        // intent before following it.
        waitFor(() -> peekNext() != null);
        return follow(ParkActivity.class);
    }

    private static WebView web(ParkActivity park, Class<? extends Fragment> page) {
        for (Fragment f : park.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                // Each page's fragment view holds its WebView under the same id, so the class test
                // decides which page is returned.
                return f.getView().findViewById(R.id.webview);
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }
}
