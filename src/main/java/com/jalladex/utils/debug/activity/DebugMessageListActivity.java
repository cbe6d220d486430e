/*
 * Lists debug message records newest first through MessageListAdapter. Tapping a row opens
 * DebugDetailActivity for it, and the title bar's right button opens DebugVersionInfoActivity.
 */
package com.jalladex.utils.debug.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.debug.adapter.MessageListAdapter;
import com.jalladex.utils.debug.model.MessageRecord;

import java.util.ArrayList;
import java.util.Stack;

public class DebugMessageListActivity extends HandlerActiviy {
	
	/**
	 * Shared process-wide. The adapter draws rows from this stack while the detail screen reads
	 * messageList, so both must hold the same records in the same order for indexes to line up.
	 */
	public static Stack<MessageRecord> messageStack = new Stack<MessageRecord>();
	public static ArrayList<MessageRecord> messageList = new ArrayList<MessageRecord>();
	
	/**
	 * 消息列表组件
	 */
	private ListView listView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.debug_list);
	
		listView = (ListView) findViewById(R.id.debug_list);
		MessageListAdapter adapter = new MessageListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		
		Button button = (Button) findViewById(R.id.title_right_button_start);
		button.setOnClickListener(new VersionInfoClickListener(this));
		
		return;
	}

}
