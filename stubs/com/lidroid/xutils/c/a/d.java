// Stand-in for a renamed copy of xUtils RequestCallBack, called on the main thread.
package com.lidroid.xutils.c.a;

import com.lidroid.xutils.c.h;

public abstract class d<T> {
    /** onStart */
    public void a() {
    }

    /** onLoading */
    public void a(long total, long current) {
    }

    /** onSuccess */
    public abstract void a(h<T> responseInfo);

    /** onFailure */
    public abstract void a(String msg);
}
