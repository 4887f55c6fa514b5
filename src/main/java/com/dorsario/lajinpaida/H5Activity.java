/*
 * Shows a web page inside a WebView driven by the Youzan SDK bridge, with a title bar whose back
 * and share buttons act through that bridge. The page address arrives in the intent extra named by
 * SIGN_URL. onCreate must run its three steps in order. iniView finds the WebView, initBridge
 * attaches the bridge, client and JavaScript setting to it, and only then does openWebview load
 * the page. Back presses first step back through web history and close the activity only when
 * there is nothing left to go back to.
 */
package com.dorsario.lajinpaida;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsario.lajinpaida.event.ShareEvent;
import com.youzan.sdk.YouzanBridge;
import com.youzan.sdk.web.plugin.YouzanWebClient;

public class H5Activity extends Activity {
    public static final String SIGN_URL = "url";
    private WebView       web;
    private YouzanBridge  bridge;
    private RelativeLayout navigation_yz;
    private TextView       tv_title_yz;
    private ImageView      btn_back_yz;
    private ImageView      btn_share_yz;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_h5);

        iniView();
        // Needs the WebView found by iniView: with web still null, web.setWebViewClient would
        // throw NullPointerException.
        initBridge();
        openWebview();
    }

    private void iniView() {
        navigation_yz = findViewById(R.id.navigation_yz);
        tv_title_yz = findViewById(R.id.tv_title_yz);
        btn_back_yz = findViewById(R.id.btn_back_yz);
        btn_share_yz = findViewById(R.id.btn_share_yz);
        web = findViewById(R.id.webview);
        btn_share_yz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the click in case bridge was never assigned, for example if initBridge
                // threw before setting it.
                if (bridge != null) {
                    bridge.sharePage();
                }
            }
        });
        btn_back_yz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void openWebview() {
        Intent intent = getIntent();
        final String openUrl = intent.getStringExtra(SIGN_URL);
        // A missing or empty extra loads nothing and leaves the WebView blank.
        if (web != null && !TextUtils.isEmpty(openUrl)) {
            web.loadUrl(openUrl);

        }
    }

    private void initBridge() {
        bridge = YouzanBridge.build(H5Activity.this, web).create();
        bridge.add(new ShareEvent());
        web.setWebViewClient(new webViewClient());
        web.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onBackPressed() {
      // When pageGoBack returns true, the bridge moved back one page and the activity stays open.
      // Otherwise, or with no bridge, the default handling finishes the activity.
      if (bridge == null || !bridge.pageGoBack()) {
            super.onBackPressed();
       }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the bridge, which reports whether it treated it as a file meant for
        // the web view.
        if (bridge
                .isReceiveFileForWebView(requestCode, data)) {
            return;
        }
    }

    /**
     * Keeps the title bar in step with the loaded page, and logs each page start under the tag
     * "test_onPageStarted".
     */
    class webViewClient extends YouzanWebClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The Youzan client sees the URL first. Returning true tells the WebView not to load
            // the URL itself.
            super.shouldOverrideUrlLoading(view, url);

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished load, including in-page navigation, so the bar shows the
            // current document's title.
            tv_title_yz.setText(view.getTitle());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.i("test_onPageStarted", url);
        }
    }
}
