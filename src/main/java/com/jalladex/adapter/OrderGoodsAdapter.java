/*
 * Lists goods that can be added to an order. Each row shows a Ticket's name, price and count, with
 * add and minus buttons and a round photo. The add and minus listeners read the package-visible
 * activity field to call refreshTotals after they change a count and call notifyDataSetChanged,
 * which rebinds the rows.
 */
package com.jalladex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.b.f_2;
import com.jalladex.R;
import com.jalladex.activity.ticketpay.OrderChooseGoods;
import com.jalladex.model.Ticket;
import com.jalladex.utils.StringUtils;

import java.util.ArrayList;

public final class OrderGoodsAdapter extends ArrayAdapter {
	private LayoutInflater inflater;
	private ArrayList<Ticket> goods = new ArrayList<Ticket>();
	OrderChooseGoods activity;

	public OrderGoodsAdapter(OrderChooseGoods aty, ArrayList<Ticket> goods) {
		super(aty, 0);
		this.inflater = LayoutInflater.from(aty);
		this.goods = goods;
		this.activity = aty;
	}

	private Ticket getGoodsAt(int index) {
		// A position at or past the end gives null instead of throwing.
		return index >= getCount() ? null : this.goods.get(index);
	}

	@Override
	public final int getCount() {
		return this.goods.size();
	}

	@Override
	public final Object getItem(int position) {
		return getGoodsAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GoodsHolder holder;
		Ticket goods = getGoodsAt(position);
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.list_item_goods, null);
			holder = new GoodsHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.seat);
			holder.priceView = (TextView) convertView.findViewById(R.id.price);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.subtitle);
			holder.addButton = (ImageButton) convertView
					.findViewById(R.id.add_btn);
			holder.countView = (TextView) convertView
					.findViewById(R.id.goods_count);
			holder.minusButton = (ImageButton) convertView
					.findViewById(R.id.minus_btn);
			holder.imageView = (ImageView) convertView.findViewById(R.id.photo);
			convertView.setTag(holder);
		} else {
			holder = (GoodsHolder) convertView.getTag();
		}
		// Passes the Ticket's validTime, the photo view and a GoodsImageCallback bound to this
		// holder to f_2.a().a.
		f_2.a().a(goods.validTime, holder.imageView,
				new GoodsImageCallback(this, holder));

		holder.countView.setText(new StringBuilder().append(goods.count)
				.toString());

		holder.nameView.setText(goods.seatNo);

		// The price view shows the status field parsed as a double, so "12" shows as "12.0"; the
		// subtitle gets the price string unchanged.
		double priceStr = StringUtils.toDouble(goods.status);
		holder.priceView.setText(String.valueOf(priceStr));
		holder.subtitleView.setText(goods.price);

		// New listeners are attached on every bind, so a recycled row's buttons act on this
		// position's Ticket and not on the one it showed before.
		holder.addButton.setOnClickListener(new GoodsAddListener(this, goods));
		holder.minusButton
				.setOnClickListener(new GoodsRemoveListener(this, goods));

		return convertView;

	}
}
