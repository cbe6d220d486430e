/*
 * Lists the user's membership cards and lets them add one, either standalone or opened from ticket
 * payment through the "Form_TicketPay" extra. Card queries use movieShow.movieId, which is empty
 * outside the payment flow; the three view helpers switch between the add prompt, the list, or
 * neither. Adding goes through MyAccountAddCard with request code 1, and a result code of 2
 * records the new card number and queries again. With a movie id, onBackPressed returns
 * cinemaCardDefault with result code 4464 and whether it is the newly added card.
 */
package com.jalladex.activity.myaccount;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.adapter.CardListAdapter;
import com.jalladex.model.CinemaMovieShow;
import com.jalladex.model.ShowSession;
import com.jalladex.utils.AppConfig;
import com.jalladex.utils.LoadingDialog;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.request.CardListRequest2;
import com.jalladex.utils.request.CardUnbindRequest;
import com.jalladex.utils.request.SetDefaultCardRequest;

public class MyAccountCardList extends HandlerActiviy implements
		android.view.View.OnClickListener {

	// ------------------------定义控件------------------------//
	RelativeLayout addCardLayout;
	TextView addText;
	ListView cardListView;

	// ------------------------适配器------------------------//
	CardListAdapter cardAdapter;

	// ------------------------加载器------------------------//
	CardListRequest2 cardRefresh = new CardListCallback(this, this);
	public SetDefaultCardRequest cardLoader = new CardListPayCallback(this,
			this);
	CardUnbindRequest cardFetch = new CardListRechargeCallback(this, this);

	// ------------------------声明其它变量------------------------//
	boolean fromTicketPay;
	boolean hasTicketPay; // 从ticketpay 界面传来
	private ShowSession defaultCard;
	ShowSession cinemaCardDefault;
	CinemaMovieShow movieShow;
	/**
	 * Static and public, so every instance shares one value and other classes can read it.
	 */
	public static int listState = 0;
	boolean cardAdded;
	/**
	 * Stays empty until MyAccountAddCard returns a "cardnum"; onBackPressed compares it with
	 * cinemaCardDefault.movieName.
	 */
	private String newCardNum = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_card_list);
		addCardLayout = (RelativeLayout) findViewById(R.id.rlt_add_membership_card_of_card_list);
		addText = (TextView) findViewById(R.id.tv_text_of_add_card_button);
		cardListView = (ListView) findViewById(R.id.lv_membership_card_list);

		addText.setOnClickListener(new CardListClickListener(this));
		cardListView.setItemsCanFocus(false);
		bindViews();
		if (getIntent().hasExtra("Form_TicketPay")) {
			hasTicketPay = true;
			movieShow = (CinemaMovieShow) getIntent().getSerializableExtra(
					"Form_TicketPay");
			cardAdded = getIntent().getBooleanExtra("Form_TicketPay_NoCard",
					false);
			// If "Form_TicketPay_NoCard" is true, the add screen opens at once; otherwise a
			// default card is read from the extras and its movieName is logged.
			if (cardAdded) {
				Intent intent = new Intent(this, MyAccountAddCard.class);
				intent.putExtra("movieShow", movieShow);
				startActivityForResult(intent, 1);
			} else {
				defaultCard = (ShowSession) getIntent().getSerializableExtra(
						"Form_TicketPay_DefaultCard");
				LogUtil.logError("cardlist",
						"carddefaultfrompay = " + defaultCard.movieName);
			}
		} else {
			hasTicketPay = false;
			// A blank movieShow keeps later movieShow.movieId reads non-null, so queries and
			// onBackPressed see an empty id.
			movieShow = new CinemaMovieShow();
			movieShow.cinemaId = "";
			movieShow.cinemaName = "";
			movieShow.movieId = "";
		}
		LogUtil.logError("", "MyAccountCardList onResume");
		cardRefresh.queryCardList(movieShow.movieId);

	}

	// 无卡：显示添加入口，隐藏列表
	void showAddCardView() {
		addText.setText("添加");
		addCardLayout.setVisibility(View.VISIBLE);
		cardListView.setVisibility(View.GONE);
	}

	boolean isTopActivity() {
		// Takes the first running task's top activity and matches on a substring, so any class
		// whose name contains "MyAccountCardList" counts as top.
		ComponentName topActivity = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningTasks(1).get(0).topActivity;
		LogUtil.logDebug("MyAccountCardList", "isTopActivity = " + topActivity.getClassName());
		boolean isTop;
		if (topActivity.getClassName().contains("MyAccountCardList")) {
			isTop = true;
		} else {
			isTop = false;
		}
		LogUtil.logDebug("MyAccountCardList", "isTop = " + isTop);
		return isTop;
	}

	// 有卡：隐藏添加入口，显示列表
	void showCardListView() {
		addText.setText("添加");
		addCardLayout.setVisibility(View.GONE);
		cardListView.setVisibility(View.VISIBLE);
	}

	void hideAllViews() {
		addText.setText("");
		addCardLayout.setVisibility(View.GONE);
		cardListView.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		// Only the payment flow, where the movie id is non-empty, sets a result; otherwise the
		// screen just finishes.
		if(StringUtils.isNotEmpty(movieShow.movieId)){
			Intent result = new Intent();
			result.putExtra("Transfer_Card", cinemaCardDefault);
			if(cinemaCardDefault==null){
				result.putExtra("isAddDefault", false);
				LogUtil.logError("onBackPressed", "cinemaCardDefault == null");
			}else{
				// Example: if the add screen returned cardnum "A" and cinemaCardDefault.movieName
				// is "A", isAddDefault is true; a default card that differs from the added one
				// gives false.
				if(cinemaCardDefault.movieName.equals(newCardNum)){
					result.putExtra("isAddDefault", true);
				}else{
					result.putExtra("isAddDefault", false);					
				}
				LogUtil.logError("onBackPressed", "cinemaCardDefault:"+cinemaCardDefault.movieName+" newcardadd "+newCardNum+" == "+cinemaCardDefault.movieName.equals(newCardNum));
			}
			// Result code 4464 goes out with the Transfer_Card extra, which is null when no
			// default card was recorded.
			setResult(4464, result);
		}
		finish();
	}

	final void openAddCard() {
		Intent intent = new Intent(this, MyAccountAddCard.class);
		intent.putExtra("movieShow", movieShow);
		startActivityForResult(intent, 1);
		overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	@Override
	public void onClick(View v) {
		LogUtil.logDebug(TAG, v.getId()+"");
		switch (v.getId()) {
		case R.id.title_bar_left_img:
			onBackPressed();
			break;
		case R.id.rlt_add_membership_card_of_card_list:
		case R.id.iv_add_membership_card_of_card_list:
			openAddCard();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a LoadingDialog showing R.string.membership_update; the confirm listener receives the
	 * card along with the dialog, and cancel gets only the dialog.
	 */
	public final void showCardDialog(ShowSession card) {
		LoadingDialog dialog = new LoadingDialog(this);
		dialog.showMessage(getString(R.string.membership_update));
		dialog.dialogView.cancelButton
				.setOnClickListener(new CardListDialogClickListener(this,
						dialog));
		dialog.dialogView.confirmButton
				.setOnClickListener(new CardListBuyClickListener(this, dialog,
						card));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 2) {
			// newCardNum keeps its earlier value when the result has no "cardnum" extra.
			if(data!=null && data.hasExtra("cardnum"))
				newCardNum = data.getStringExtra("cardnum");
			LogUtil.logError("ADD_CARD_OK", "添加卡成功获取卡列表  cardnum = "+newCardNum);
			// Queries again with the same movie id so the added card shows in the list.
			cardRefresh.queryCardList(movieShow.movieId);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// The static flag is cleared before the query, so each time it is set it causes exactly
		// one reload here.
		if (AppConfig.refreshCardList) {
			AppConfig.refreshCardList = false;
			cardRefresh.queryCardList(movieShow.movieId);
		}
	}
}
