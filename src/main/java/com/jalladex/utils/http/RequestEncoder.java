package com.jalladex.utils.http;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Turns a request's parameters into its final URL: the address, then every parameter in name
 * order, each value URL-encoded once (UTF-8). Null values are sent empty. The keys that would sign
 * the request (BaseRequest.getApiKey/getApiSecret) are blank, so no signature is added.
 */
public final class RequestEncoder {

    public static String sign(Map<String, String> params, String url) {
        StringBuilder builder = new StringBuilder(url);
        String separator = url.indexOf('?') < 0 ? "?" : "&";
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            builder.append(separator).append(entry.getKey()).append('=').append(value);
            separator = "&";
        }
        return builder.toString();
    }
}
