package com.youzan.sdk.http.engine;

/**
 * Stand-in for the Youzan shop SDK, which no registry serves: only the members the app calls.
 */
public class QueryError {
    private final String msg;

    public QueryError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
