package com.youzan.sdk;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.youzan.sdk.model.goods.GoodsShareModel;
import com.youzan.sdk.web.bridge.IBridgeEnv;
import com.youzan.sdk.web.event.ShareDataEvent;
import com.youzan.sdk.web.plugin.YouzanWebClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Youzan shop SDK, which no registry serves: only the members the app calls.
 */
public class YouzanBridge implements IBridgeEnv {
    private final Activity activity;
    private final WebView webView;
    private final List<ShareDataEvent> shareEvents = new ArrayList<>();
    private YouzanWebClient webClient;

    private YouzanBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /** The builder is the bridge itself: setWebClient, then create. */
    public static YouzanBridge build(Activity activity, WebView webView) {
        return new YouzanBridge(activity, webView);
    }

    public YouzanBridge setWebClient(YouzanWebClient client) {
        webClient = client;
        return this;
    }

    /** Hands the builder's client to the WebView. */
    public YouzanBridge create() {
        if (webClient != null) {
            webView.setWebViewClient(webClient);
        }
        return this;
    }

    public void add(ShareDataEvent event) {
        shareEvents.add(event);
    }

    /** The stand-in shows no top bar of its own. */
    public void hideTopbar(boolean hide) {
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /** Shares the page shown: its title and URL go to every share event added. */
    public void sharePage() {
        GoodsShareModel model = new GoodsShareModel(webView.getTitle(), webView.getTitle(), webView.getUrl(), "");
        for (ShareDataEvent event : shareEvents) {
            event.call(this, model);
        }
    }

    public boolean pageGoBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean isReceiveFileForWebView(int requestCode, Intent data) {
        return false;
    }
}
