/*
 * Thread that calls BaseActivity.download with AppSession.upgradeUrl, read when run() executes
 * rather than when the thread is built.
 */
package com.jalladex.activity;

import com.jalladex.model.AppSession;

final class DownloadThread extends Thread {
    final BaseActivity activity;

    DownloadThread(BaseActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void run() {
        this.activity.download(AppSession.upgradeUrl);
    }
}
