/*
 * Sends JSON POST requests through one shared AsyncHttpClient; setHttpClient must run before post,
 * or post meets a null client.
 */
package com.dorsario.lajinpaida.api;

import com.dorsario.lajinpaida.manager.AppContext;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

public class ApiHttpClient {
    /**
     * 服务端地址（页面与接口共用），以"/"结尾；系统属性 lajinpaida.url 可指向别的服务端
     */
    public static final String URL = System.getProperty("lajinpaida.url", "http://localhost:8480/");

    private static AsyncHttpClient client;

    public static void setHttpClient(AsyncHttpClient httpClient) {
        client = httpClient;
    }

    /**
     * 以JSON为请求体POST到 URL + method
     */
    public static void post(String method, JSONObject params, AsyncHttpResponseHandler handler)
            throws UnsupportedEncodingException {
        client.post(AppContext.getInstance(), URL + method,
                new StringEntity(params.toString(), "UTF-8"), "application/json", handler);
    }
}
