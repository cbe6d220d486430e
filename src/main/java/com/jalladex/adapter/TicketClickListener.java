/*
 * Forwards a tap on a ticket row's action button to the adapter's Handler unless select mode is
 * on. The Message has what set to 100 and carries the button's OrderTickets tag as obj.
 */
package com.jalladex.adapter;

import android.os.Message;
import android.view.View;

import com.jalladex.model.OrderTickets;

final class TicketClickListener implements View.OnClickListener {
    final TicketListAdapter adapter;

    TicketClickListener(TicketListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // clicks are ignored while the list is in select mode
        if (!this.adapter.selectMode) {
            Message message = new Message();
            message.what = 100;
            // TicketListAdapter sets this tag to the row's ticket just before attaching the
            // listener.
            message.obj = (OrderTickets) v.getTag();
            this.adapter.handler.sendMessage(message);
        }
    }
}
