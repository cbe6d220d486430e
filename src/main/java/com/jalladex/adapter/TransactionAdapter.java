/*
 * Lists ActivityInfo records as account transactions in the my_account_transcation_list_item
 * layout. It reads id as the transaction type, title as the amount, imageUrl as the result code
 * and linkUrl as the time. getView recycles rows through a TransactionHolder kept as the view's
 * tag and sets all four texts on every bind.
 */
package com.jalladex.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.model.ActivityInfo;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.DateUtil;
import com.jalladex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class TransactionAdapter extends ArrayAdapter {

	private LayoutInflater inflater;
	private List<ActivityInfo> items = new ArrayList<ActivityInfo>();

	public TransactionAdapter(Activity activity, List<ActivityInfo> items) {
		super(activity, 0, items);
		inflater = LayoutInflater.from(activity);
		this.items = items;
	}

	private ActivityInfo getItemAt(int position) {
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

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		TransactionHolder holder;
		// getItemAt returns null past the end, and the fields below are read without a check, so
		// positions must be below getCount.
		ActivityInfo activityInfo = getItemAt(position);
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.my_account_transcation_list_item, null);
			holder = new TransactionHolder(this);
			holder.typeText = (TextView) convertView
					.findViewById(R.id.my_account_transcation_list_item_type);

			holder.amountText = (TextView) convertView
					.findViewById(R.id.my_account_transcation_list_item_amount);

			holder.resultText = (TextView) convertView
					.findViewById(R.id.my_account_transcation_list_item_content);

			holder.timeText = (TextView) convertView
					.findViewById(R.id.my_account_transcation_list_item_time);

			convertView.setTag(holder);
		} else {
			holder = (TransactionHolder) convertView.getTag();
		}

		// Type "1" is a purchase, shown as a debit in the primary colour. Type "2" is a top-up,
		// shown as a credit in the text colour. Other or empty types blank the type and amount
		// text.
		if (StringUtils.isNotEmpty(activityInfo.id)) {
			if (activityInfo.id.equals("1")) {

				holder.typeText.setText("购票");
				// The amount is title passed through StringUtils.formatAmount, with a minus or
				// plus sign and a yuan sign in front.
				holder.amountText.setText("- ¥"
						+ StringUtils.formatAmount(activityInfo.title));
				holder.amountText.setTextColor(AppTheme.colorPrimary);
			} else if (activityInfo.id.equals("2")) {
				holder.typeText.setText("充值");
				holder.amountText.setText("+ ¥"
						+ StringUtils.formatAmount(activityInfo.title));
				holder.amountText.setTextColor(AppTheme.colorText);
			} else {
				holder.typeText.setText("");
				holder.amountText.setText("");
			}
		} else {
			holder.typeText.setText("");
			holder.amountText.setText("");
		}

		// imageUrl "1" shows a success label and "2" a failure label; any other value, including
		// an empty one, clears the text.
		if (StringUtils.isNotEmpty(activityInfo.imageUrl)) {
			if (activityInfo.imageUrl.equals("1")) {
				holder.resultText.setText("交易成功");

			} else if (activityInfo.imageUrl.equals("2")) {
				holder.resultText.setText("交易失败");
			} else {
				holder.resultText.setText("");
			}
		} else {
			holder.resultText.setText("");
		}

		// linkUrl is reformatted by DateUtil to the yyyy-MM-dd HH:mm pattern, and an empty value
		// clears the time.
		if (StringUtils.isNotEmpty(activityInfo.linkUrl)) {
			holder.timeText.setText(DateUtil.formatDateTime(activityInfo.linkUrl,
					"yyyy-MM-dd HH:mm"));
		} else {
			holder.timeText.setText("");
		}
		return convertView;
	}

}
