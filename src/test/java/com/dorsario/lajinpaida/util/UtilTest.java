/*
 * Robolectric tests for the URL helper SplitUrl, the AES text helper and the two-press back exit.
 */
package com.dorsario.lajinpaida.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import com.dorsario.lajinpaida.util.secret.CoderUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The helpers: URL merging, AES text, the double back press. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void splitUrlMergesQueryReplacesValuesAndKeepsFragment() {
        HashMap<String, String> client = new HashMap<>();
        client.put("client", "android");
        client.put("a", "9");
        // a=1 is replaced by 9, b=2 kept and client added, with the fragment last; HashMap order
        // isn't fixed, so the query is parsed instead of compared as text.
        String url = SplitUrl.getOpenUrl("http://h/p?a=1&b=2#top", client);
        assertTrue(url, url.startsWith("http://h/p?") && url.endsWith("#top"));
        // Drops the four characters of #top before parsing.
        Map<String, String> query = SplitUrl.URLRequest(url.substring(0, url.length() - 4));
        assertEquals(3, query.size());
        assertEquals("9", query.get("a"));
        assertEquals("2", query.get("b"));
        assertEquals("android", query.get("client"));

        // Null params leave the URL as is, and an "=" or a second "?" inside a value survives.
        assertEquals("http://h/p", SplitUrl.getOpenUrl("http://h/p", null));
        assertEquals("http://h/p?t=YQ==", SplitUrl.getOpenUrl("http://h/p?t=YQ==", null));
        assertEquals("http://h/login?next=/p?id=1", SplitUrl.getOpenUrl("http://h/login?next=/p?id=1", null));
        // An empty pair "=" is skipped without disturbing a=1.
        assertEquals("1", SplitUrl.URLRequest("http://h/p?=&a=1").get("a"));
        assertEquals("http://h/p", SplitUrl.UrlPage("http://h/p#f"));
        assertTrue(SplitUrl.URLRequest("http://h/p").isEmpty());
    }

    @Test
    public void aesRoundTripsAndRefusesPlainText() throws Exception {
        String secret = CoderUtil.encryptAES("{\"user_id\":\"7\"}");
        assertFalse(secret.contains("user_id"));
        assertEquals("{\"user_id\":\"7\"}", CoderUtil.decryptAES(secret));
        try {
            // Plain JSON is not Base64 ciphertext, so decryption throws; any Exception passes.
            CoderUtil.decryptAES("{\"user_id\":\"7\"}");
            fail();
        } catch (Exception expected) {
        }
    }

    @Test
    public void doubleBackClosesOnlyWithinTwoSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DoubleClickExitHelper helper = new DoubleClickExitHelper(activity);
        helper.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // Idling 2100 ms moves Robolectric's clock past the 2000 ms window. The second press then
        // counts as a new first press, and the third, straight after, finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        helper.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(activity.isFinishing());
        helper.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(activity.isFinishing());
    }
}
