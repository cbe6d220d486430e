// Stand-in for a renamed copy of xUtils HttpUtils: the same client, with its own method and callback types and a file download.
package com.lidroid.xutils;

import com.lidroid.xutils.c.a.d;
import com.lidroid.xutils.c.c;
import com.lidroid.xutils.c.h;
import com.lidroid.xutils.http.HttpTask;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public final class a_2 extends HttpUtils {
    /** send */
    public void a(com.lidroid.xutils.c.b.d method, String url, final d<String> callBack) {
        HttpTask.send(method.name(), url, null, timeout, new Relay<String>(callBack));
    }

    /** download to target */
    public c a(com.lidroid.xutils.c.b.d method, String url, String target, final d<File> callBack) {
        AtomicBoolean cancelled = new AtomicBoolean();
        HttpTask.download(method.name(), url, new File(target), timeout, cancelled, new Relay<File>(callBack));
        return new c(cancelled);
    }

    private static final class Relay<T> implements HttpTask.Callback<T> {
        private final d<T> callBack;

        Relay(d<T> callBack) {
            this.callBack = callBack;
        }

        public void start() {
            callBack.a();
        }

        public void loading(long total, long current) {
            callBack.a(total, current);
        }

        public void success(T result) {
            // Only the result is kept, not the status code or headers that an xUtils ResponseInfo
            // also carries.
            callBack.a(new h<T>(result));
        }

        public void failure(String msg) {
            callBack.a(msg);
        }
    }
}
