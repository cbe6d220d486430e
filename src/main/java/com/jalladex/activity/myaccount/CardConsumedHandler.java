/*
 * Loads the next page of consumed-card orders when it receives message 1. If the static
 * CardConsumedOrderRequest.haveMore equals "2", it shows the no-more-data state instead.
 */
package com.jalladex.activity.myaccount;

import android.os.Handler;
import android.os.Message;

import com.jalladex.utils.LogUtil;
import com.jalladex.utils.request.CardConsumedOrderRequest;

final class CardConsumedHandler extends Handler {
    final CardConsumedDetails details;

    CardConsumedHandler(CardConsumedDetails cardConsumedDetails) {
        this.details = cardConsumedDetails;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            LogUtil.logError("Card_Consumed_List", CardConsumedOrderRequest.haveMore);
            if (CardConsumedOrderRequest.haveMore.equals("2")) {
                this.details.showNoMoreData();
                return;
            }
            this.details.showLoadingMore();
            // The page is sent as a string built from details.page. Any message code other than 1
            // is ignored.
            this.details.recordLoader.requestCardConsumedOrders(this.details.cardNum, this.details.page + "");
        }
    }
}
