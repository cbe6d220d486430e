/*
 * File download callback that maps each override onto BaseActivity.updateDownloadState: state 1
 * with a percentage, state 2 or -1 with zero.
 */
package com.jalladex.activity;

import java.io.File;

final class DownloadCallback extends com.lidroid.xutils.b.a.d_2<File> {
    final BaseActivity activity;

    DownloadCallback(BaseActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(long total, long current) {
        // Multiplies in long before dividing, so current 500 of total 2000 gives 25; total must be
        // nonzero.
        this.activity.updateDownloadState(1, (int) ((100 * current) / total));
    }

    @Override
    public final void a(com.lidroid.xutils.b.g_2<File> response) {
        this.activity.updateDownloadState(2, 0);
    }

    @Override
    public final void a(String msg) {
        this.activity.updateDownloadState(-1, 0);
    }
}
