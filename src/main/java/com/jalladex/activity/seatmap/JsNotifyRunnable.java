/*
 * Handles one action string from the seat map page through JSNotify: it logs the string, has the
 * owner parse it, and acts on the returned code. Code 1 posts the owner's seatOrder to the
 * activity's main handler as message 122, and codes 2 and 3 show the back dialog.
 */
package com.jalladex.activity.seatmap;

import android.os.Message;

import com.jalladex.utils.LogUtil;
import com.jalladex.utils.http.BaseRequest;

/**
 * Handles an action string sent from the seat map page through {@link JSNotify}.
 */
final class JsNotifyRunnable implements Runnable {

    final JSNotify jsNotify;
    final String action;

    JsNotifyRunnable(JSNotify jsNotify, String action) {
        this.jsNotify = jsNotify;
        this.action = action;
    }

    @Override public final void run() {
        LogUtil.logError("JSNotify", "str:" + this.action);
        // Only codes 1, 2 and 3 do anything; any other result is dropped after the log line above.
        switch(this.jsNotify.owner.parseResponse(this.action)) {
            case 1:
                Message msgSelectSeat = new Message();
                msgSelectSeat.what = 122;
                msgSelectSeat.obj = jsNotify.owner.seatOrder;
                jsNotify.owner.activity.mainHandler.sendMessage(msgSelectSeat);
                break;
            case 2:
                jsNotify.owner.activity.showBackDialog(jsNotify.owner.message);
                break;
            case 3:
                // Code 3 shows the back dialog with the static BaseRequest.channel instead of the
                // owner's message.
                jsNotify.owner.activity.showBackDialog(BaseRequest.channel);
                break;
            default:
                break;
        }
    }
}
