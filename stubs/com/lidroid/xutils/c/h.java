// Stand-in for a renamed copy of xUtils ResponseInfo.
package com.lidroid.xutils.c;

public final class h<T> {
    /** result */
    public final T a;

    public h(T result) {
        this.a = result;
    }
}
