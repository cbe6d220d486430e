/*
 * Shows the static messageStack of DebugMessageListActivity in a list, newest entry first. Counts
 * come straight from that shared stack. getView reuses rows through a MessageViewHolder kept as
 * the row's tag and fills four text views per entry.
 */
package com.jalladex.utils.debug.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.utils.debug.activity.DebugMessageListActivity;

/**
 * 调试消息列表的适配器
 */
public final class MessageAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

	/** 构造器 **/
	public MessageAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/** 获取数据总数 **/
	@Override
	public final int getCount() {
		// Reads the shared static stack on every call instead of caching its size.
		return DebugMessageListActivity.messageStack.size();
	}

	/** 获取某一条数据 **/
	@Override
	public final Object getItem(int position) {
		return DebugMessageListActivity.messageStack.get(position);
	}

	/** 获取某一条数据的id **/
	@Override
	public final long getItemId(int position) {
		// Ids are just the row position, so they shift whenever the stack changes.
		return position;
	}

	/** 加载某一条数据的view **/
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		MessageViewHolder holder = null;

		// A null convertView means there is no row to reuse, so one is inflated and its views
		// looked up once; otherwise the holder saved in the tag avoids repeated findViewById.
		if (convertView == null) {
			holder = new MessageViewHolder(this);
			// 加载列表项布局
			convertView = inflater
					.inflate(R.layout.debug_message_list_item, null);
			holder.firstView = (TextView) convertView
					.findViewById(R.id.debug_list_item_first);
			holder.secondView = (TextView) convertView
					.findViewById(R.id.debug_list_item_second);
			holder.thirdView = (TextView) convertView
					.findViewById(R.id.debug_list_item_third);
			holder.fourthView = (TextView) convertView
					.findViewById(R.id.debug_list_item_fourth);
			holder.fifthView = (TextView) convertView
					.findViewById(R.id.debug_list_item_fifth);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		// 设置显示信息，由于消息栈的显示是先进后出的顺序，所以实际对应的列表中的索引为如下值
		final int index = DebugMessageListActivity.messageStack.size() - 1
				- position;
		DebugMessageListActivity.messageStack.get(index).toString();
		holder.firstView.setText(DebugMessageListActivity.messageStack
				.get(index).title);
		holder.secondView.setText(DebugMessageListActivity.messageStack.get(
				index).time);
		holder.thirdView.setText(DebugMessageListActivity.messageStack
				.get(index).place);
		holder.fourthView.setText(DebugMessageListActivity.messageStack.get(
				index).note);
		return convertView;
	}
}
