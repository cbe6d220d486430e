/*
 * Lists orders for the membership card given in the "card_num" extra. The request is made in
 * onResume, so the list is fetched again every time the screen returns to the foreground;
 * CardBookListCallback receives this activity.
 */
package com.jalladex.activity.myaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.adapter.TicketOrderAdapter;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.request.CardBookListRequest;

public class MyAccountCardBookList extends HandlerActiviy implements
		android.view.View.OnClickListener {
	/*
	 * 定义控件
	 */
	ListView bookListView;
	private String cardNum;
	private CardBookListRequest cardBookRequest = new CardBookListCallback(
			this, this);
	/*
	 * 适配器
	 */
	TicketOrderAdapter bookAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_book);

		cardNum = getIntent().getStringExtra("card_num");
		bookListView = (ListView) findViewById(R.id.lv_book);
		bindViews();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		/*
		 * 标题栏监听
		 */
		LogUtil.logDebug(TAG, v.getId()+"");
		switch (v.getId()) {
		case R.id.title_bar_left_img:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		// Called before super.onResume; cardNum is null if the extra was absent.
		cardBookRequest.requestCardBookList(cardNum);
		super.onResume();
	}

}
