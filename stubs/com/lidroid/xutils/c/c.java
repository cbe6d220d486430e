// Stand-in for a renamed copy of xUtils HttpHandler: the handle of a download, which the callers stop.
package com.lidroid.xutils.c;

import java.util.concurrent.atomic.AtomicBoolean;

public final class c {
    private final AtomicBoolean cancelled;

    public c(AtomicBoolean cancelled) {
        this.cancelled = cancelled;
    }

    /** cancel: the transfer ends and no further callback comes. */
    public void a() {
        cancelled.set(true);
    }

    /** The callers stop a download with a(), d() and c() in turn; each ends the transfer. */
    public void c() {
        cancelled.set(true);
    }

    /** See c(). */
    public void d() {
        cancelled.set(true);
    }
}
