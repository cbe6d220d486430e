// Part of the xUtils stand-in: the callback of a request, called on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {
    /** onStart */
    public void a() {
    }

    /** onLoading */
    public void a(long total, long current) {
    }

    /** onSuccess */
    public abstract void a(ResponseInfo<T> responseInfo);

    /** onFailure */
    public abstract void a(String msg);
}
