/*
 * Opens the detail screen for a tapped row of the card consumption list, reading the row by
 * position from the shared static CardConsumedOrderRequest.cardOrders list. Rows whose id is "1"
 * open as ticket orders. Every other non-null row opens the recharge result screen in read-only
 * details mode, and a null row only shows a toast.
 */
package com.jalladex.activity.myaccount;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalladex.activity.ticketpay.OrderDetails;
import com.jalladex.model.ActivityInfo;
import com.jalladex.model.OrderTickets;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.CardConsumedOrderRequest;

final class CardConsumedDetailsItemClickListener implements AdapterView.OnItemClickListener {
    final CardConsumedDetails details;

    CardConsumedDetailsItemClickListener(CardConsumedDetails activity1) {
        details = activity1;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        ActivityInfo orderInfo;
        // Ignores taps whose position lies past the end of the shared list, so get never runs out
        // of range.
        if (position >= CardConsumedOrderRequest.cardOrders.size()) {
            return;
        }
        orderInfo = CardConsumedOrderRequest.cardOrders.get(position);
        if (orderInfo != null) {
            // Row fields are reused here: startTime carries the order number and endTime the
            // cinema id.
            if (orderInfo.id.equals("1")) {
                OrderTickets order = new OrderTickets();
                order.orderNum = orderInfo.startTime;
                order.cinemaId = orderInfo.endTime;
                Intent intent = new Intent(details, OrderDetails.class);
                intent.putExtra("oderDetails", true);
                intent.putExtra("OrderTickets", order);
                details.startActivity(intent);
            } else {
                // accountDetails=true makes MyAccountRechargeResult show success or failure from
                // orderStatus, taken here from imageUrl, instead of querying the order again.
                Intent intent = new Intent(details, MyAccountRechargeResult.class);
                intent.putExtra("accountDetails", true);
                intent.putExtra("cardNum", details.cardNum);
                intent.putExtra("accountName", "会员卡充值");
                intent.putExtra("orderNum", orderInfo.startTime);
                intent.putExtra("orderStatus", orderInfo.imageUrl);
                intent.putExtra("money", orderInfo.title);
                details.startActivityForResult(intent, 1);
            }
        } else {
            ToastUtils.showToast(details, "暂无信息");
        }
    }
}
