/*
 * Binds OrderTickets to the same order row layout for a reservation list, showing film, show time,
 * seat, price, poster and a status label. Rows are recycled through a TicketOrderHolder kept as
 * the view's tag. Each bind hides the refund, cancel and action buttons and the discount layout,
 * blanks the remark and fee texts, and sets a fixed notice, so these rows carry no click
 * listeners.
 */
package com.jalladex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.b.f_2;
import com.jalladex.R;
import com.jalladex.model.OrderTickets;
import com.jalladex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class TicketOrderAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	/**
	 * Starts as an empty list, but the constructor replaces it with the caller's list, which is
	 * also passed to ArrayAdapter.
	 */
	private List<OrderTickets> items = new ArrayList<OrderTickets>();
	private Activity activity;

	public TicketOrderAdapter(Activity activity, List<OrderTickets> orders) {
		super(activity, 0, orders);
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		items = orders;
	}

	/**
	 * Returns null once position reaches the count; getView dereferences the result without
	 * checking, so positions must stay below getCount.
	 */
	private OrderTickets getItemAt(int position) {
		if (position < getCount()) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * Ids are positions and shift whenever the list changes.
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		OrderTickets order = getItemAt(position);
		TicketOrderHolder holder;
		// Views are looked up once per inflated row, and the holder stored as the tag spares later
		// binds those lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_account_order_list_item,
					null);

			holder = new TicketOrderHolder();

			holder.orderStatusText = (TextView) convertView
					.findViewById(R.id.my_account_order_list_order_status_text);

			holder.movieNameText = (TextView) convertView
					.findViewById(R.id.order_detail_short_movie_Name_text);

			holder.showtimeText = (TextView) convertView
					.findViewById(R.id.order_detail_show_time);

			holder.seatText = (TextView) convertView
					.findViewById(R.id.order_detail_show_seat);

			holder.priceText = (TextView) convertView
					.findViewById(R.id.oder_detail_price);

			holder.posterImage = (ImageView) convertView
					.findViewById(R.id.my_moives_detail_item_poster);

			holder.qrCodeImage = (ImageView) convertView
					.findViewById(R.id.my_account_item_qr_image);

			holder.refundButton = (Button) convertView
					.findViewById(R.id.my_account_item_refund_button);

			holder.remarkText = (TextView) convertView
					.findViewById(R.id.oder_detail_remark_text);

			holder.dayText = (TextView) convertView
					.findViewById(R.id.oder_detail_day_text);

			holder.feeText = (TextView) convertView
					.findViewById(R.id.order_detail_short_movie_fee_text);

			holder.discountLayout = (RelativeLayout) convertView
					.findViewById(R.id.my_account_order_item_discount_layout);

			holder.ticketCodeLabel = (TextView) convertView
					.findViewById(R.id.my_account_order_list_ticket_code);

			holder.noticeText = (TextView) convertView
					.findViewById(R.id.my_account_item_code_notice);

			holder.ticketCodeText = (TextView) convertView
					.findViewById(R.id.order_detail_short_movie_ticket_code);

			holder.cancelButton = (Button) convertView
					.findViewById(R.id.my_account_order_item_cancel_button);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.my_account_order_action_button);
			convertView.setTag(holder);
		} else {
			holder = (TicketOrderHolder) convertView.getTag();
		}

		// Only statuses "1" and "2" set the status text. Any other value leaves the text
		// blank.
		holder.orderStatusText.setText("");
		if (StringUtils.isNotEmpty(order.orderStatus)) {
			if (order.orderStatus.equals("1")) {
				holder.orderStatusText.setText("订单状态:" + "预定成功");

			} else if (order.orderStatus.equals("2")) {
				holder.orderStatusText.setText("订单状态:" + "预定失败");
			}

		}
		holder.movieNameText.setText(order.movieName);
		holder.showtimeText.setText(order.startDate + "  " + order.startTime);
		holder.seatText.setText(order.hallName + "  " + order.seatInfo);
		holder.priceText.setText(order.totalPrice);
		f_2.a().a(order.movieImgUrl, holder.posterImage);
		holder.posterImage.setScaleType(ImageView.ScaleType.FIT_XY);

		// These resets run for every order, whatever its fields, so these views never carry state
		// from a previous order into a recycled row.
		holder.refundButton.setVisibility(View.GONE);
		holder.remarkText.setText("");
		holder.dayText.setText("");
		holder.feeText.setText("");
		holder.discountLayout.setVisibility(View.GONE);
		holder.cancelButton.setVisibility(View.GONE);
		holder.actionButton.setVisibility(View.GONE);
		// The notice is the same fixed text for every row and does not depend on the order.
		holder.noticeText.setText("影院会员卡用户,请携带影院会员卡提前60分钟取票观影");

		return convertView;
	}
}
