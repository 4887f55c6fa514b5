/*
 * Robolectric tests that start MainActivity as Android would, then drive it the way the page and
 * WebView would. They call the JavaScript object registered as "Android" and the WebViewClient
 * directly, then check the last URL loaded, dialogs, toasts, stored values and view visibility. A
 * StubServer, started once for the class on the port from ApiHttpClient.URL, serves the startup
 * data and splash image. JUnit builds a new instance per test, so the field initialisers give each
 * test a fresh activity. Later work is waited for by idling the main looper.
 */
package com.dorsario.lajinpaida;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsario.lajinpaida.api.ApiHttpClient;
import com.dorsario.lajinpaida.manager.AppContext;
import com.dorsario.lajinpaida.manager.CacheManager;
import com.dorsario.lajinpaida.util.secret.CoderUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.StubServer;

/** MainActivity, started as Android starts it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The home page is the server root with client=android.
     */
    private static final String HOME = ApiHttpClient.URL + "?client=android";
    private static final int PORT = Integer.parseInt(ApiHttpClient.URL.replaceAll(".*:(\\d+)/$", "$1"));
    /**
     * The shop address the tests expect; it uses PORT because the copied startup data has ":8480/"
     * rewritten to the port in use.
     */
    private static final String SHOP = "http://shop.localhost:" + PORT + "/";
    /**
     * Plain profile JSON; tests encrypt it with CoderUtil before handing it to the bridge, as the
     * app stores it encrypted.
     */
    private static final String USER = "{\"user_id\":\"7\",\"gender\":\"1\",\"nick_name\":\"li\"}";

    @BeforeClass
    public static void startServer() throws Exception {
        // Fixtures are copied to a temporary folder so loadingData can be rewritten for the port
        // without changing the originals; the splash image is copied unchanged.
        Path data = Paths.get("stubs/server/data");
        Path folder = Files.createTempDirectory("server");
        Files.copy(data.resolve("appstart.png"), folder.resolve("appstart.png"));
        Files.writeString(folder.resolve("loadingData"),
                Files.readString(data.resolve("loadingData")).replace(":8480/", ":" + PORT + "/"));
        StubServer.start(PORT, folder);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Checks first, then runs up to 200 rounds of a 25 ms sleep plus a looper idle, about 5
        // seconds; the final assert fails the test if the condition never held.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.call());
    }

    private static void idle() {
        // Robolectric's main looper runs queued tasks only when told, so anything the activity
        // posts to the main thread waits for this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() runs create, start and resume and makes the window visible, as a launch would.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final WebView webView = activity.findViewById(R.id.webview);
    private final ShadowWebView web = shadowOf(webView);
    /**
     * The object added to the WebView under the name "Android"; the cast fails setup if the
     * activity registers another type.
     */
    private final MainActivity.Android js = (MainActivity.Android) web.getJavascriptInterface("Android");
    /**
     * The same for the client; webViewClient is MainActivity's own nested client class.
     */
    private final MainActivity.webViewClient client = (MainActivity.webViewClient) web.getWebViewClient();

    @Before
    public void homePageStarted() {
        // Each test begins as if loading of the home page had just started.
        client.onPageStarted(webView, HOME, null);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void awaitStartupData() throws Exception {
        // The splash view turning visible is the sign that the startup data came back from the
        // server.
        await(() -> view(R.id.iv_appstart).getVisibility() == View.VISIBLE);
    }

    @Test
    public void startLoadsHomeWithBridgeClientAndPush() {
        // The manifest's application class is AppContext, and the first load is HOME with
        // client=android.
        assertTrue(activity.getApplication() instanceof AppContext);
        assertEquals(HOME, web.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNotNull(js);
        assertNotNull(client);
        // The push click handler is installed during startup.
        assertNotNull(PushAgent.getInstance(activity).getNotificationClickHandler());
        // Every share, shop-bar and sign-in button has a listener.
        for (int id : new int[]{R.id.btn_share, R.id.btn_back_yz, R.id.btn_share_yz, R.id.auth_weibo, R.id.auth_qq, R.id.auth_weixin}) {
            assertTrue(view(id).hasOnClickListeners());
        }
    }

    @Test
    public void startUpDataShowsSplashThenShareBarOnListedLinks() throws Exception {
        awaitStartupData();
        // The splash image arrives after the data, so its drawable is awaited on its own.
        await(() -> ((ImageView) view(R.id.iv_appstart)).getDrawable() != null);
        // Advances the looper's virtual clock by one second, enough for the splash's delayed hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, view(R.id.iv_appstart).getVisibility());

        // A finished share page shows the share bar and asks the page to run its shareApp()
        // through a javascript: URL.
        client.onPageFinished(webView, ApiHttpClient.URL + "share/3?client=android");
        assertEquals(View.VISIBLE, view(R.id.navigation).getVisibility());
        assertEquals("javascript:shareApp()", web.getLastLoadedUrl());
        // Starting another page hides the bar again.
        client.onPageStarted(webView, ApiHttpClient.URL + "news?client=android", null);
        assertEquals(View.GONE, view(R.id.navigation).getVisibility());
    }

    @Test
    public void shareFromPageAndButtonOpensPanelAndPickToasts() {
        // Share data sent by the page is kept for the share button; the panel's title shows which
        // data was used.
        js.jsFunShareCallBack("{\"title\":\"T1\",\"content\":\"c\",\"url\":\"u\",\"logo\":\"l\"}");
        view(R.id.btn_share).performClick();
        assertEquals("T1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // openAndroidShare reaches the screen through the main looper, hence the idle.
        js.openAndroidShare("{\"title\":\"T2\",\"content\":\"c\",\"url\":\"u\",\"logo\":\"l\"}");
        idle();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("T2", shadowOf(panel).getTitle().toString());
        // Item 3 is WEIXIN in the panel's list; the stubbed share SDK reports success at once, and
        // the toast names the platform by its enum name.
        shadowOf(panel).clickOnItem(3);
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());

        // JSON lacking content, url and logo ends in the generic error toast.
        js.openAndroidShare("{\"title\":\"T3\"}");
        assertEquals("系统异常，请稍候再试!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thirdPartySignInHandsEncryptedProfileToPage() throws Exception {
        int[] buttons = {R.id.auth_weixin, R.id.auth_qq, R.id.auth_weibo};
        String[] types = {"wx", "qq", "wb"};
        // Each button signs in through the stubbed SDK, whose profile carries a uid; the page then
        // receives the profile encrypted in thirdLogin('...').
        for (int i = 0; i < buttons.length; i++) {
            view(buttons[i]).performClick();
            idle();
            String url = web.getLastLoadedUrl();
            assertTrue(url, url.startsWith("javascript:thirdLogin('"));
            // 23 is the length of javascript:thirdLogin(' and length − 2 drops the closing '),
            // leaving the Base64 text to decrypt.
            JSONObject profile = new JSONObject(CoderUtil.decryptAES(url.substring(23, url.length() - 2)));
            assertEquals(types[i], profile.getString("thirdType"));
            assertTrue(profile.has("uid"));
        }
    }

    @Test
    public void signInPanelShownAndHiddenByPageAndPageStart() {
        View auth = view(R.id.auth);
        // Show and hide both arrive through the looper, and a page start also hides the panel.
        js.jsFunShowThirdLoginCallBack(null);
        idle();
        assertEquals(View.VISIBLE, auth.getVisibility());
        js.jsFunHideThirdLoginCallBack(null);
        idle();
        assertEquals(View.GONE, auth.getVisibility());
        js.jsFunShowThirdLoginCallBack(null);
        idle();
        client.onPageStarted(webView, HOME, null);
        assertEquals(View.GONE, auth.getVisibility());
    }

    @Test
    public void signInFromPageIsStoredAndHomePageLogsInOnce() throws Exception {
        String loginData = CoderUtil.encryptAES(USER);
        // The encrypted text is stored as given under LGOIN_DATA.
        js.jsFunLoginSusCallBack(loginData);
        assertEquals(loginData, CacheManager.getStringValue(CacheManager.LGOIN_DATA, null));

        // With a stored login, a finished home page calls lgi with that text and a device JSON.
        // indexOf("','") + 3 is where that JSON starts, and length − 2 drops the closing ').
        client.onPageFinished(webView, HOME);
        String url = web.getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:lgi('" + loginData + "','{"));
        JSONObject device = new JSONObject(url.substring(url.indexOf("','") + 3, url.length() - 2));
        assertEquals(UmengRegistrar.getRegistrationId(activity), device.getString("token"));

        // After an unrelated load, a second finish of HOME loads nothing new, so lgi is not called
        // again.
        webView.loadUrl("about:blank");
        client.onPageFinished(webView, HOME);
        assertEquals("about:blank", web.getLastLoadedUrl());
    }

    @Test
    public void shopOpensForStoredUserOnlyAndNotAfterSignOut() throws Exception {
        // Startup data must have arrived before the shop can open, so the test waits for it.
        awaitStartupData();
        js.jsFunLoginSusCallBack(CoderUtil.encryptAES(USER));
        idle();
        // The id matches the stored user_id "7", so the shop loads.
        js.openAndroidYzShopping("7");
        idle();
        assertEquals(SHOP, web.getLastLoadedUrl());
        client.onPageStarted(webView, SHOP, null);
        // A sign-out reported while the shop page is current leaves the stored login in place.
        js.jsFunLoginLogOutCallBack(null);
        assertNotNull(CacheManager.getStringValue(CacheManager.LGOIN_DATA, null));
        client.onPageStarted(webView, HOME, null);

        // Back on HOME, an id other than the stored one is refused with the error toast.
        js.openAndroidYzShopping("8");
        assertEquals("系统异常，请稍候再试!", ShadowToast.getTextOfLatestToast());

        // Clearing toasts makes the next check see only a new one.
        ShadowToast.reset();
        // A sign-out on HOME clears the stored login, after which even id 7 is refused.
        js.jsFunLoginLogOutCallBack(null);
        assertNull(CacheManager.getStringValue(CacheManager.LGOIN_DATA, null));
        js.openAndroidYzShopping("7");
        assertEquals("系统异常，请稍候再试!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksGetClientParameterAppLinkLeavesAndShopBarFollowsSite() {
        // Links to the server are taken over (true) and reloaded with client=android added; an
        // encoded %26 stays inside its value.
        assertTrue(client.shouldOverrideUrlLoading(webView, ApiHttpClient.URL + "news/1"));
        assertEquals(ApiHttpClient.URL + "news/1?client=android", web.getLastLoadedUrl());
        client.shouldOverrideUrlLoading(webView, ApiHttpClient.URL + "search?q=a%26b");
        String search = web.getLastLoadedUrl();
        assertTrue(search, search.contains("q=a%26b") && search.contains("client=android"));

        String last = ApiHttpClient.URL + "news/2?client=android";
        // A link that already carries client=android is loaded as given.
        client.shouldOverrideUrlLoading(webView, last);
        String appLink = "http://a.app.qq.com/o/simple.jsp?pkgname=x";
        // The app-store link goes out as an ACTION_VIEW intent, and the WebView stays on the
        // previous page.
        assertTrue(client.shouldOverrideUrlLoading(webView, appLink));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(appLink, view.getDataString());
        assertEquals(last, web.getLastLoadedUrl());

        web.pushEntryToHistory("http://other.site/page");
        // A page off the server's site shows the shop bar with the page title; finishing HOME
        // hides it.
        client.onPageFinished(webView, "http://other.site/page");
        assertEquals(View.VISIBLE, view(R.id.navigation_yz).getVisibility());
        assertEquals(webView.getTitle(), ((TextView) view(R.id.tv_title_yz)).getText().toString());
        client.onPageFinished(webView, HOME);
        assertEquals(View.GONE, view(R.id.navigation_yz).getVisibility());
    }

    @Test
    public void loginPageGetsDeviceData() throws Exception {
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The shadow TelephonyManager supplies the device ID the page should receive.
        shadowOf(phone).setDeviceId("860000000000001");
        client.onPageFinished(webView, ApiHttpClient.URL + "login?client=android");
        String url = web.getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:initLogin('"));
        // 22 is the length of javascript:initLogin(' and length − 2 drops the closing ').
        JSONObject device = new JSONObject(url.substring(22, url.length() - 2));
        assertEquals("860000000000001", device.getString("imei"));
        assertEquals("andriod", device.getString("mobilesystem"));
        // version is the manifest's versionCode, 1 here.
        assertEquals(1, device.getInt("version"));
        assertEquals(UmengRegistrar.getRegistrationId(activity), device.getString("token"));
    }

    @Test
    public void shopBarBackGoesBackAndShareOpensPanelWithPage() {
        // Two entries put the WebView on another site; the panel's title is what the WebView
        // reports as title, here the pushed URL.
        web.pushEntryToHistory(HOME);
        web.pushEntryToHistory("http://other.site/goods");
        view(R.id.btn_share_yz).performClick();
        assertEquals("http://other.site/goods", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The shop bar's back button steps back to HOME.
        view(R.id.btn_back_yz).performClick();
        assertEquals(HOME, webView.getUrl());
    }

    @Test
    public void backKeyGoesBackOffHomeAndTwoPressesOnHomeClose() {
        // Off the home page, back goes back in history and is consumed; on HOME the first press
        // only toasts and the second closes the screen.
        web.pushEntryToHistory(HOME);
        web.pushEntryToHistory(ApiHttpClient.URL + "news?client=android");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(HOME, webView.getUrl());
        assertFalse(activity.isFinishing());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushTapReachesRunningScreen() throws Exception {
        // Tapping a push whose custom field holds a URL starts the main screen from the
        // application context, and singleTask hands the intent to a running instance.
        UMessage msg = new UMessage();
        msg.custom = ApiHttpClient.URL + "notice/9?client=android";
        PushAgent.getInstance(activity).getNotificationClickHandler()
                .dealWithCustomAction(activity.getApplication(), msg);
        Intent tap = shadowOf(activity.getApplication()).getNextStartedActivity();
        ActivityInfo info = activity.getPackageManager().getActivityInfo(tap.getComponent(), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
        // newIntent delivers the tap to the running activity, which loads the pushed URL.
        controller.newIntent(tap);
        assertEquals(msg.custom, web.getLastLoadedUrl());
        // Two back presses then close the screen.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
