/*
 * Sets up process-wide services once per app start. The constructor registers the share platform
 * keys. onCreate then prepares the preference store, installs one shared HTTP client that keeps
 * cookies across launches, routes push notification clicks and starts the Youzan SDK. getInstance
 * returns the object stored in onCreate, so it returns null if called before onCreate.
 */
package com.dorsario.lajinpaida.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dorsario.lajinpaida.MainActivity;
import com.dorsario.lajinpaida.api.ApiHttpClient;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.youzan.sdk.YouzanSDK;

public class AppContext extends Application {
    private static AppContext instance;
    private PushAgent mPushAgent;


    /**
     * Runs before onCreate, so the share keys are in place before any activity can start a share.
     */
    public AppContext() {
        PlatformConfig.setWeixin( "YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET" );
        PlatformConfig.setSinaWeibo( "YOUR_SINA_WEIBO_APP_KEY", "YOUR_SINA_WEIBO_APP_SECRET" );
        PlatformConfig.setQQZone( "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY" );

    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The object is thrown away. The constructor's effect is storing this context in
        // CacheManager's static field, which every CacheManager read and write needs.
        new CacheManager(this);
        AsyncHttpClient client = new AsyncHttpClient();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(this);
        client.setCookieStore(myCookieStore);
        // The timeout is in milliseconds: 30 * 1000 = 30000, so 30 seconds.
        client.setConnectTimeout(30 * 1000);
        ApiHttpClient.setHttpClient(client);

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler(){
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // Opens MainActivity with the message's custom payload under the "message" extra.
                // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application
                // context, not from an activity.
                Intent intent = new Intent();
                intent.putExtra("message", msg.custom);
                intent.setClass(AppContext.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        };
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setNotificationClickHandler(notificationClickHandler);

        YouzanSDK.init(this, "YOUR_YOUZAN_USER_AGENT");
    }

    public static AppContext getInstance() {
        return instance;
    }

}
