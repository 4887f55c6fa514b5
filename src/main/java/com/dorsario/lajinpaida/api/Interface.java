/*
 * Asks the server for "loadingData" by posting an empty JSON object through ApiHttpClient, with
 * the caller's handler receiving the response; any exception is printed rather than thrown.
 */
package com.dorsario.lajinpaida.api;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

public class Interface {
    public static void loadingData(AsyncHttpResponseHandler handler){
        try {
            JSONObject jsonObject = new JSONObject();

            String mothed="loadingData";
            ApiHttpClient.post(mothed,  jsonObject, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
