/*
 * Shows one message record in detail. It reads an index from the "position" extra, looks that
 * record up in the static DebugMessageListActivity.messageList, and fills the title, time, content
 * and remark views. The soft keyboard is kept hidden so the editable content and remark fields can
 * be read without it popping up.
 */
package com.jalladex.utils.debug.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;

public class DebugDetailActivity extends HandlerActiviy {
	
	/**
	 * 标题组件
	 */
	private TextView titleView = null;
	
	/**
	 * 时间组件
	 */
	private TextView timeView = null;
	
	/**
	 * 内容组件
	 */
	private EditText contentEdit = null;
	
	/**
	 * 备注组件
	 */
	private EditText remarkEdit = null;
	
	/**
	 * 提示组件
	 */
	private TextView hintView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.debug_detail);
		
		Intent intent = getIntent();
		// Defaults to 0 when the extra is missing; MessageItemClickListener sends an index already
		// reversed from the row number.
		int position = intent.getIntExtra("position", 0);
		
		
		titleView = (TextView) findViewById(R.id.debug_item_title);
	    timeView = (TextView) findViewById(R.id.debug_item_time);
	    contentEdit = (EditText) findViewById(R.id.debug_item_content);
	    remarkEdit = (EditText) findViewById(R.id.debug_item_remark);
	    hintView = (TextView) findViewById(R.id.debug_item_hint);
	    
	    // Hides any open keyboard for both fields, then sets the window mode so the keyboard stays
	    // hidden when the screen gains focus.
	    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
	    imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
	    imm.hideSoftInputFromWindow(remarkEdit.getWindowToken(), 0);
	    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    
	    // The index must lie within messageList, or get throws IndexOutOfBoundsException.
	    titleView.setText(DebugMessageListActivity.messageList.get(position).title);
	    timeView.setText(DebugMessageListActivity.messageList.get(position).time);
	    contentEdit.setText(DebugMessageListActivity.messageList.get(position).content);
	    remarkEdit.setText(DebugMessageListActivity.messageList.get(position).remark);
	    
	    return;
	}
}
