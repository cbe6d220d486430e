// Stand-in for xUtils HttpUtils: a small HTTP client (GET, url-encoded or multipart POST) on HttpURLConnection.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpTask;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpUtils {
    /** The response cache. */
    public static final ResponseCache a = new ResponseCache();

    int timeout = 15000;

    /** configTimeout, in milliseconds */
    public HttpUtils a(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /** Kept for its callers; this client has no further setting to give. */
    public HttpUtils a() {
        return this;
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, null, callBack);
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
            final RequestCallBack<String> callBack) {
        HttpTask.send(method.name(), url, params, timeout, new HttpTask.Callback<String>() {
            public void start() {
                callBack.a();
            }

            public void loading(long total, long current) {
                callBack.a(total, current);
            }

            public void success(String result) {
                callBack.a(new ResponseInfo<String>(result));
            }

            public void failure(String msg) {
                callBack.a(msg);
            }
        });
    }

    public static final class ResponseCache {
        /** clear: this client stores no responses, so there is nothing to drop. */
        public void a() {
        }
    }
}
