/*
 * Reduces the library's success callback for a JSON object reply to onSuccess(JSONObject),
 * dropping status code and headers; replies of other JSON shapes don't reach it.
 */
package com.dorsario.lajinpaida.api;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 服务端返回JSON对象时交给 onSuccess(JSONObject)
 */
public abstract class CommonJsonHttpResponseHandler extends JsonHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        onSuccess(response);
    }

    public abstract void onSuccess(JSONObject response);
}
