/*
 * Robolectric tests for H5Activity and the two share callback screens. H5Activity loads the URL
 * from its SIGN_URL extra into a WebView under a bar with title, share and back buttons.
 */
package com.dorsario.lajinpaida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorsario.lajinpaida.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/** The H5 screen and the share callback screens. */
@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    private H5Activity start(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
                .putExtra(H5Activity.SIGN_URL, url);
        // setup() runs the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get();
    }

    @Test
    public void pageLoadsWithTitleShareAndBackThroughHistory() {
        H5Activity activity = start("http://shop.site/goods/1");
        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView web = shadowOf(webView);
        assertEquals("http://shop.site/goods/1", web.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // Two history entries let the back button step back; onPageFinished is called by hand
        // because Robolectric loads no page.
        web.pushEntryToHistory("http://shop.site/goods/1");
        web.pushEntryToHistory("http://shop.site/goods/2");
        web.getWebViewClient().onPageFinished(webView, "http://shop.site/goods/2");
        assertEquals(webView.getTitle(), ((TextView) activity.findViewById(R.id.tv_title_yz)).getText().toString());

        activity.findViewById(R.id.btn_share_yz).performClick();
        // The share panel is titled with the content title, so this shows the share used the
        // page's title.
        assertEquals(webView.getTitle(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Back steps to the first entry without closing; with no history left, onBackPressed
        // finishes the screen.
        activity.findViewById(R.id.btn_back_yz).performClick();
        assertEquals("http://shop.site/goods/1", webView.getUrl());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyUrlLeavesPageBlank() {
        WebView webView = start("").findViewById(R.id.webview);
        // An empty URL is never passed to loadUrl, so the shadow records nothing.
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void shareCallbackScreensAreRegisteredAndClose() throws Exception {
        for (Class<? extends Activity> screen : new Class[]{WBShareActivity.class, WXEntryActivity.class}) {
            // Each callback screen must be exported in the manifest, and it finishes during setup.
            assertTrue(RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), screen), 0).exported);
            assertTrue(Robolectric.buildActivity(screen).setup().get().isFinishing());
        }
    }
}
