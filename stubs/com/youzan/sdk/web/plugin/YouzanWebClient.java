package com.youzan.sdk.web.plugin;

import android.webkit.WebViewClient;

/**
 * Stand-in for the Youzan shop SDK, which no registry serves: only the members the app calls.
 */
public class YouzanWebClient extends WebViewClient {
}
