// Part of the xUtils stand-in: the request methods.
package com.lidroid.xutils.http.client;

public final class HttpRequest {
    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
