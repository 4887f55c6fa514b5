package com.dorsario.lajinpaida.util;

import java.util.HashMap;
import java.util.Map;

public class SplitUrl {


    /**
     * 取得URL中的资源
     *
     * @param url
     *
     * @return
     */
    public static String UrlPage(String url) {
        // Returns the text before the first "?". With no "?", only a "#" fragment is dropped:
        // "a/b?x=1#f" becomes "a/b", and "a/b#f" becomes "a/b". Blank input gives null, and "a?"
        // gives "a".
        String strPage = null;
        String strURL = url.trim();
        String[] arrSplit = strURL.split("[?]", -1);
        if ( strURL.length() > 0) {
            if ( arrSplit.length <= 1) {
                if (strURL.contains("#")){
                    strURL = strURL.split("#")[0];
                }
                return strURL;
            }
            if ( arrSplit[0] != null) {
                strPage = arrSplit[0];
            }
        }
        return strPage;
    }

    /**
     * 截取URL中的参数
     *
     * @param url
     *
     * @return 参数字符串（“?”之后的部分），没有时为null
     */
    private static String TruncateUrlPage(String url) {
        String strAllParam = null;
        String strTrimmed = url.trim();
        // Takes all the text after the first "?". The fragment is kept, so "p?a=1#f"
        // gives "a=1#f".
        String[] arrSplit = strTrimmed.split("[?]", 2);
        if ( strTrimmed.length() > 1
                && arrSplit.length > 1) {
            if (arrSplit[1] != null) {
                strAllParam = arrSplit[1];
            }
        }
        return strAllParam;
    }

    /**
     * 获取参数名-值对list
     * @param URL
     * @return
     */
    public static Map<String, String> URLRequest(String URL) {
        Map<String, String> mapRequest = new HashMap<>();
        String strUrlParam = TruncateUrlPage(URL);
        if (strUrlParam == null) {
            return mapRequest;
        }
        // 每个键值为一组
        String[] arrSplitParam = strUrlParam.split("[&]");
        for (String strParam : arrSplitParam) {
            // Nothing is URL-decoded. In "a=b=c" the value is "b=c", and a later duplicate key
            // overwrites an earlier one: "x=1&y&x=2" becomes {x=2, y=""}.
            String[] arrSplitEqual = strParam.split("[=]", 2);

            // 解析出键值
            if (arrSplitEqual.length > 1) {
                // 正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else if (!arrSplitEqual[0].isEmpty()) {
                // 只有参数没有值，值记为空串
                mapRequest.put(arrSplitEqual[0], "");
            }
        }
        return mapRequest;
    }

    /**
     * 组合链接
     * @param url
     * @param vMaps  （参数名-参数值对map）
     */
    public static String getOpenUrl(String url, HashMap<String, String> vMaps) {
        if (url == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        String hashStr = null;
        if (url.contains("#")){
            // The fragment is split off first so it does not stick to the last parameter value,
            // and it is re-appended at the end.
            String[] strs = url.split("#");
            url = strs[0];
            hashStr = strs.length > 1 ? strs[1] : null;
        }

        String splitUrl = UrlPage(url);
        sb.append(splitUrl);
        // 截取URL参数
        Map<String, String> mapRequest = URLRequest(url);
        // 把传入的参数加入 mapRequest
        if (vMaps != null && vMaps.size() > 0) {
            for (String vKey : vMaps.keySet()) {
                String vValue = vMaps.get(vKey);
                // Passed values replace query parameters that have the same name.
                mapRequest.put(vKey, vValue);
            }
        }

        // 组合链接参数字符串
        sb.append("?");

        // HashMap order, so parameters may come out in a different order than they went in.
        for (String strRequestKey : mapRequest.keySet()) {
            String strRequestValue = mapRequest.get(strRequestKey);
            sb.append(strRequestKey).append("=").append(strRequestValue).append("&");
        }
        // Drops the trailing "&", or the lone "?" when there are no parameters. Example: "p?a=1#h"
        // with {b=2} gives "p?a=1&b=2#h", with the parameter order able to vary.
        sb.delete(sb.length() - 1, sb.length());
        if (hashStr != null && hashStr.length() > 0) {
            sb.append("#").append(hashStr);
        }
        return sb.toString();
    }
}
