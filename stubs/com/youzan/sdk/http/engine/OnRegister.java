package com.youzan.sdk.http.engine;

/**
 * Stand-in for the Youzan shop SDK, which no registry serves: only the members the app calls.
 */
public interface OnRegister {
    void onFailed(QueryError queryError);

    void onSuccess();
}
