/*
 * On a tap, builds a file name from the order, renders the order row to a bitmap and hands both to
 * the adapter's saveBitmap.
 */
package com.jalladex.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.jalladex.model.OrderTickets;
import com.jalladex.utils.FormatUtils;
import com.jalladex.utils.StringUtils;

final class SaveQrClickListener implements View.OnClickListener {

	final OrderAdapter adapter;
	final OrderTickets order;

	SaveQrClickListener(OrderAdapter paramOrderAdapter,
			OrderTickets orderTickets) {
		adapter = paramOrderAdapter;
		order = orderTickets;
	}

	@Override
	public final void onClick(View paramView) {

		// The prefix keeps the first two characters of a film name longer than two characters, so
		// "ABCD" gives "AB"; shorter or empty names use the default.
		String str = "电影";

		if (StringUtils.isNotEmpty(order.movieName)
				&& order.movieName.length() > 2) {
			str = order.movieName.substring(
					0, 2);
		}

		// Colons are stripped from the whole name, so a time such as 12:30 becomes 1230.
		String fileName = (str + "_" + order.hallName + "_"
				+ order.seatInfo + FormatUtils.format(order.orderTime) + ".png")
				.replace(":", "");

		Bitmap pic = OrderAdapter.renderOrderToBitmap(adapter.activity, order);
		adapter.saveBitmap(fileName, pic);

	}
}
