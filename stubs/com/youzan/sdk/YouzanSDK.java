package com.youzan.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.youzan.sdk.http.engine.OnRegister;
import com.youzan.sdk.http.engine.QueryError;

/**
 * Stand-in for the Youzan shop SDK, which no registry serves: only the members the app calls.
 */
public class YouzanSDK {
    private static String userAgent;
    private static YouzanUser registeredUser;

    public static void init(Context context, String ua) {
        userAgent = ua;
    }

    public static void userLogout(Context context) {
        registeredUser = null;
    }

    /** Answers on the main thread: a user with a user id is registered, any other fails. */
    public static void asyncRegisterUser(final YouzanUser user, final OnRegister callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (user.getUserId() == null || user.getUserId().isEmpty()) {
                    callback.onFailed(new QueryError("user id is empty"));
                } else {
                    registeredUser = user;
                    callback.onSuccess();
                }
            }
        });
    }
}
