package com.youzan.sdk.web.bridge;

import android.app.Activity;

/**
 * Stand-in for the Youzan shop SDK, which no registry serves: only the members the app calls.
 */
public interface IBridgeEnv {
    Activity getActivity();
}
