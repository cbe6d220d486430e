/*
 * Drives a bottom sheet on OrderPayActivity with three tabs: member card (1), coupon (2) and gift
 * (3). The constructor finds every view in the activity's layout and builds three request
 * callbacks that share this object: verifyCallback checks the card password, while couponCallback
 * and bindCallback query discounts. show animates the sheet in and switches tab; each tab method
 * rebuilds its panel from activity state (defaultCard, promotionList, selectedGoods, seatList).
 * Results from the card list screen come back through onActivityResult, which works out whether
 * the card changed and queries again, and the activity's clicks on sheet views are handled by
 * onClick.
 */
package com.jalladex.activity.ticketpay;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.myaccount.MyAccountCardList;
import com.jalladex.adapter.CouponAdapter;
import com.jalladex.adapter.VoucherAdapter;
import com.jalladex.model.BankCard;
import com.jalladex.model.PaymentRecord;
import com.jalladex.model.ShowSession;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.CardVerifyRequest;
import com.jalladex.utils.request.DiscountRequest;
import com.jalladex.view.CommonRemindDialog;
import com.jalladex.view.RemindDialogs;

public final class PayBottomDialog {
	/**
	 * Tab that show reopens when passed 0: 1 card, 2 coupon, 3 gift.
	 */
	public int currentTab = 1;
	OrderPayActivity activity;
	private LinearLayout bottomLayout;
	private ImageView backdrop;
	private TextView cardTabLabel;
	private ImageView cardTabIcon;
	private RelativeLayout cardPanel;
	private RelativeLayout cardInfoPanel;
	private TextView cardNameText;
	private TextView cardNumberText;
	private TextView cardSerialText;
	private Button changeCardButton;
	private RelativeLayout noCardPanel;
	private TextView noCardHint;
	ImageView cardEditIcon;
	RelativeLayout verifyPanel;
	private TextView cardBalanceText;
	/**
	 * Filled from the discount reply's totalFee by CardBindCallback.
	 */
	public double cardBalance;
	private TextView pointsText;
	TextView passwordView;
	private Button verifyButton;
	private TextView couponTabLabel;
	private ImageView couponTabIcon;
	private RelativeLayout couponPanel;
	private Button couponAddButton;
	EditText couponInput;
	private ListView couponList;
	VoucherAdapter couponAdapter;
	private Button confirmCouponButton;
	private TextView giftTabLabel;
	private ImageView giftTabIcon;
	private RelativeLayout giftPanel;
	private ListView giftList;
	CouponAdapter cardAdapter;
	/**
	 * Gift record chosen in the gift list; CardBindCallback applies it when the reply carries a
	 * promotion id.
	 */
	PaymentRecord selectedCard;
	private TextView emptyGiftHint;
	private TextView titleText;
	/**
	 * True when the card list reported a newly added default card, which skips the password step.
	 */
	boolean addDefaultCard;
	/**
	 * Card password accepted; set by VerifyPasswordCallback and by onActivityResult, cleared by
	 * resetPayView and failed replies.
	 */
	public boolean verified;
	/**
	 * Tells CardBindCallback whether a coupon reply comes from a typed code (true) or from
	 * confirming checked coupons (false).
	 */
	boolean isCouponRequest;
	public double payAmount;
	public String errorMessage;
	public CardVerifyRequest verifyCallback;
	DiscountRequest couponCallback;
	private DiscountRequest bindCallback;

	/**
	 * The callbacks get the activity directly, since this.activity is only set after they are
	 * built. Every view is looked up on the activity, so its content layout must already be set.
	 */
	public PayBottomDialog(OrderPayActivity paramOrderPayActivity) {
		currentTab = 1;
		addDefaultCard = false;
		verified = false;
		this.verifyCallback = new VerifyPasswordCallback(this, paramOrderPayActivity);
		this.couponCallback = new PayResultHandler(this, paramOrderPayActivity);
		this.bindCallback = new CardBindCallback(this, paramOrderPayActivity);
		this.activity = paramOrderPayActivity;
		this.bottomLayout = (LinearLayout) this.activity.findViewById(2131165705);
		this.backdrop = ((ImageView) this.activity.findViewById(2131165358));
		this.cardTabLabel = ((TextView) this.activity.findViewById(2131165892));
		this.cardTabIcon = ((ImageView) this.activity.findViewById(2131165433));
		this.cardPanel = ((RelativeLayout) this.activity.findViewById(2131165289));
		this.cardInfoPanel = ((RelativeLayout) this.activity
				.findViewById(2131165667));
		this.cardNameText = ((TextView) this.activity.findViewById(2131165843));
		this.cardNumberText = ((TextView) this.activity
				.findViewById(2131165845));
		this.cardSerialText = ((TextView) this.activity
				.findViewById(2131165844));
		this.changeCardButton = ((Button) this.activity
				.findViewById(2131165228));
		this.noCardPanel = ((RelativeLayout) this.activity
				.findViewById(2131165668));
		this.noCardHint = ((TextView) this.activity.findViewById(2131165842));
		this.cardEditIcon = ((ImageView) this.activity
				.findViewById(2131165383));
		this.verifyPanel = ((RelativeLayout) this.activity
				.findViewById(2131165802));
		this.cardBalanceText = ((TextView) this.activity
				.findViewById(2131165949));
		this.pointsText = ((TextView) this.activity.findViewById(2131166032));
		this.passwordView = ((TextView) this.activity
				.findViewById(2131165305));
		this.verifyButton = ((Button) this.activity.findViewById(2131165226));
		// The verify button and the edit icon report clicks to the activity as their listener, not
		// to this object.
		this.verifyButton.setOnClickListener(this.activity);
		this.cardEditIcon.setOnClickListener(this.activity);
		this.couponTabLabel = ((TextView) this.activity
				.findViewById(2131165893));
		this.couponTabIcon = ((ImageView) this.activity
				.findViewById(2131165434));
		this.couponPanel = ((RelativeLayout) this.activity
				.findViewById(2131165290));
		this.couponAddButton = ((Button) this.activity
				.findViewById(2131165229));
		this.couponInput = ((EditText) this.activity
				.findViewById(2131165303));
		this.couponList = ((ListView) this.activity
				.findViewById(2131165624));
		this.confirmCouponButton = ((Button) this.activity
				.findViewById(2131165255));
		this.giftTabLabel = ((TextView) this.activity
				.findViewById(2131165898));
		this.giftTabIcon = ((ImageView) this.activity
				.findViewById(2131165437));
		this.giftPanel = ((RelativeLayout) this.activity
				.findViewById(2131165293));
		this.giftList = ((ListView) this.activity.findViewById(2131165625));
		this.emptyGiftHint = ((TextView) this.activity
				.findViewById(2131165866));
		this.titleText = ((TextView) this.activity.findViewById(2131165895));
	}

	/**
	 * The card panel's content depends first on cinemaAllowMember, then on whether a default card
	 * exists.
	 */
	private void showCardTab() {
		this.currentTab = 1;
		this.activity.discountSelector.walletIcon.setVisibility(8);
		this.cardTabLabel.setTextColor(AppTheme.colorText);
		this.cardTabIcon.setVisibility(0);
		this.titleText.setText(this.activity.getString(2131362005));
		this.couponTabLabel.setTextColor(AppTheme.colorPrimary);
		this.giftTabLabel.setTextColor(AppTheme.colorPrimary);
		this.couponTabIcon.setVisibility(8);
		this.giftTabIcon.setVisibility(8);
		this.cardPanel.setVisibility(0);
		this.couponPanel.setVisibility(8);
		this.giftPanel.setVisibility(8);
		if (this.activity.cinemaAllowMember) {
			if (this.activity.defaultCard == null) {
				this.cardInfoPanel.setVisibility(8);
				this.changeCardButton.setVisibility(8);
				this.noCardPanel.setVisibility(0);
			} else {
				this.cardInfoPanel.setVisibility(0);
				this.changeCardButton.setVisibility(0);
				this.noCardPanel.setVisibility(8);
				// Card fields are reused: status holds the name, movieName the serial (also sent
				// as the card id in queries), showId the number, startTime the balance and price
				// the points.
				this.cardNameText.setText(this.activity.defaultCard.status);
				this.cardSerialText.setText("NO. "
						+ this.activity.defaultCard.movieName);
				this.cardNumberText.setText(this.activity.defaultCard.showId);
				this.cardBalanceText.setText(StringUtils
						.formatBalance(this.activity.defaultCard.startTime));
				this.pointsText.setText("积分: "
						+ StringUtils.formatPoints(this.activity.defaultCard.price));
				this.changeCardButton.setOnClickListener(new CardListOpenListener(this));
			}
			this.noCardHint.setVisibility(8);
			if (this.activity.defaultCard == null)
				showArrow();
			else
				showVerifyRow();
			// A visible verify panel overrides the choice above: password row hidden and no edit
			// icon.
			if (this.verifyPanel.getVisibility() == 0) {
				showArrow();
				this.cardEditIcon.setVisibility(8);
			}
		} else {
			LogUtil.logError("------","影院未开通会员卡购票=======================");
			this.passwordView.setVisibility(8);
			this.verifyButton.setVisibility(8);
			this.changeCardButton.setVisibility(8);
			this.cardInfoPanel.setVisibility(8);
			this.noCardPanel.setVisibility(8);
			this.noCardHint.setVisibility(0);
		}
	}

	/**
	 * Request code 4464 is the one onActivityResult matches; the extras pass the show, whether a
	 * card is set, and the current card.
	 */
	final void openCardList() {
		Intent localIntent = new Intent(this.activity, MyAccountCardList.class);
		localIntent
				.putExtra("Form_TicketPay", this.activity.cinemaMovieShow);
		localIntent.putExtra("Form_TicketPay_NoCard",
				this.activity.defaultCard == null);
		localIntent.putExtra("Form_TicketPay_DefaultCard",
				this.activity.defaultCard);
		this.activity.startActivityForResult(localIntent, 4464);
	}

	/**
	 * Offers to recharge the card when its balance is short of the order.
	 */
	static void checkCardRecharge(PayBottomDialog dialog, String cardNum, String rechargeMoney) {
		CommonRemindDialog remindDialog = RemindDialogs.show(dialog.activity).setAllTexts(
				"矮油,会员卡余额不足，请前往会员卡中心充值或选用其他支付方式！", "取消", "前去充值");
		remindDialog.messageView.setOnClickListener(new RechargeClickListener(dialog, remindDialog, cardNum, rechargeMoney));
	}

	/**
	 * Each promotion is checked only if its cardNo is in selectedGoods, so toggles left
	 * unconfirmed earlier are dropped on reopening. With promotionList A, B, C and selectedGoods
	 * B, only B ends up checked. Nothing here runs when onlyCinemaCard is set.
	 */
	private void showCouponTab() {
		this.currentTab = 2;
		this.activity.discountSelector.couponIcon.setVisibility(8);
		this.couponTabLabel.setTextColor(AppTheme.colorText);
		this.couponTabIcon.setVisibility(0);
		this.titleText.setText(this.activity.getString(2131362006));
		this.cardTabLabel.setTextColor(AppTheme.colorPrimary);
		this.giftTabLabel.setTextColor(AppTheme.colorPrimary);
		this.cardTabIcon.setVisibility(8);
		this.giftTabIcon.setVisibility(8);
		this.cardPanel.setVisibility(8);
		this.couponPanel.setVisibility(0);
		this.giftPanel.setVisibility(8);
		if (!this.activity.onlyCinemaCard ) {
			if (this.activity.promotionList != null
					&& this.activity.promotionList.size() > 0) {
				for (BankCard localBankCard1 : this.activity.promotionList) {
					localBankCard1.isDefault = false;
					for (BankCard localBankCard2 : this.activity.selectedGoods) {
						if (localBankCard1.cardNo.equals(localBankCard2.cardNo)) {
							localBankCard1.isDefault = true;
							break;
						}
					}
				}
				if (this.couponAdapter == null)
					setupCouponList();
				else
					this.couponAdapter.notifyDataSetChanged();
			}
			// New listeners are attached every time the tab is shown.
			this.couponAddButton.setOnClickListener(new CouponSubmitListener(this));
			this.confirmCouponButton.setOnClickListener(new SelectionConfirmListener(this));
		}
	}

	/**
	 * The adapter wraps promotionList itself, so additions to that list appear after
	 * notifyDataSetChanged.
	 */
	final void setupCouponList() {
		this.couponAdapter = new VoucherAdapter(this.activity,
				this.activity.promotionList);
		this.couponList.setAdapter(this.couponAdapter);
		this.couponList.setOnItemClickListener(new ItemToggleListener(this));
	}

	/**
	 * The gift adapter and its click listener are created on first display only; later displays
	 * just redraw. A null or empty seatList shows the empty hint instead.
	 */
	private void showGiftTab() {
		this.currentTab = 3;
		this.activity.discountSelector.cardIcon.setVisibility(8);
		this.giftTabLabel.setTextColor(AppTheme.colorText);
		this.giftTabIcon.setVisibility(0);
		this.titleText.setText(this.activity.getString(2131362007));
		this.cardTabLabel.setTextColor(AppTheme.colorPrimary);
		this.couponTabLabel.setTextColor(AppTheme.colorPrimary);
		this.cardTabIcon.setVisibility(8);
		this.couponTabIcon.setVisibility(8);
		this.cardPanel.setVisibility(8);
		this.couponPanel.setVisibility(8);
		this.giftPanel.setVisibility(0);
		if (!this.activity.onlyCinemaCard ) {
			if (this.activity.seatList == null
					|| this.activity.seatList.size() <= 0) {
				this.emptyGiftHint.setVisibility(0);
			} else {
				this.emptyGiftHint.setVisibility(8);
				if (this.cardAdapter == null) {
					this.cardAdapter = new CouponAdapter(this.activity,
							this.activity.seatList);
					this.giftList.setAdapter(this.cardAdapter);
					this.giftList
							.setOnItemClickListener(new CardItemClickListener(this));
				} else {
					this.cardAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * Returns to cash payment and requires the password again; onClick calls it for the card edit
	 * icon.
	 */
	public final void resetPayView() {
		showVerifyRow();
		this.cardEditIcon.setVisibility(8);
		this.verified = false;
		this.addDefaultCard = false;
		this.activity.discountSelector.selectCash();
		this.activity.discountSelector.restoreCardTile();
		this.activity.popupLayout.setVisibility(View.VISIBLE);
		this.activity.refreshPayInfo();
		this.activity.discountSelector.mainText.setText(this.activity
				.getString(2131361997));
		this.activity.discountSelector.toggleButton
				.setImageResource(2131100007);
	}
	/**
	 * Tracks visibility for isShowing, which CardItemClickListener checks before handling taps.
	 */
	private boolean showing;
	public final void show(int aTab) {
		this.bottomLayout.setVisibility(View.VISIBLE);
		this.backdrop.setVisibility(View.VISIBLE);
		Animation realBottomShowAnim = AnimationUtils.loadAnimation(activity, R.anim.pay_sheet_show);
		this.bottomLayout.setAnimation(realBottomShowAnim);
		Animation realBackdrpShowAnim = AnimationUtils.loadAnimation(activity, R.anim.pay_sheet_backdrop_show);
		this.backdrop.setAnimation(realBackdrpShowAnim);
		showing = true;
		// 0 reopens the last tab; any value other than 1, 2 or 3 shows the sheet without switching
		// tab.
		if( 0 == aTab ) aTab = currentTab;
		if (aTab == 1) {
			showCardTab();
		} else if (aTab == 2) {
			showCouponTab();
		} else if (aTab == 3) {
			showGiftTab();
		}
	}

	/**
	 * Only card list results (request 4464) carrying Transfer_Card are handled, in four cases: no
	 * card returned, first card, same card as before (matched on both movieName and showId), or a
	 * different card.
	 */
	public final void onActivityResult(int aRequestCode, int aResultCode, Intent aData){
		LogUtil.logError("PayBottomDialog->onActivityResult", "requestCode:" + aRequestCode + "  resultCode:" + aResultCode);
		if( 4464 == aRequestCode && null != aData){
			if( aData.hasExtra("Transfer_Card"))
			{
				addDefaultCard = aData.getBooleanExtra("isAddDefault", false);
				ShowSession cinemaCard = (ShowSession)aData.getSerializableExtra("Transfer_Card");
				LogUtil.logError("PayBottomDialog->onActivityResult", "isAddDefault:" + addDefaultCard + " cinemaCard = " + cinemaCard);
				// A newly added default card counts as already verified.
				if (addDefaultCard)
					this.verified = true;
				if ( null == cinemaCard ){//没有会员卡
					// cinemaCard is null here, so the default card is cleared and payment falls
					// back to cash.
					this.activity.defaultCard = cinemaCard;
					this.activity.selectedCard = null;
					this.cardEditIcon.setVisibility(View.INVISIBLE);
					this.activity.discountSelector.selectCash();
					showCardTab();
				}
				else if (this.activity.defaultCard == null) {
					LogUtil.logError("bottom dialog", "之前没有卡的时候，默认会员卡是null" + this.activity.defaultCard);
					this.activity.defaultCard = cinemaCard;
					showCardTab();
					// The reply goes to CardBindCallback, which decides whether the card is usable
					// or needs a recharge.
					this.bindCallback.queryDiscount(this.activity.order.orderNum,
							"", this.activity.defaultCard.movieName, "");
				} else if (this.activity.defaultCard.movieName
						.equals(cinemaCard.movieName)
						&& this.activity.defaultCard.showId
								.equals(cinemaCard.showId)) {
					LogUtil.logError("bottom dialog", "还是原来那张卡.  可以解绑然后在添加");
					if (this.addDefaultCard) {
						showArrow();
					}
				} else {
					LogUtil.logError("bottom dialog", "选择其他的卡");
					this.activity.defaultCard = cinemaCard;
					this.verified = this.addDefaultCard;
					this.activity.selectedCard = null;
					this.cardEditIcon.setVisibility(View.INVISIBLE);
					this.activity.discountSelector.selectCash();
					showCardTab();
					this.bindCallback.queryDiscount(this.activity.order.orderNum,
							"", this.activity.defaultCard.movieName, "");
				}
			}
		}
	}
	
	public final boolean isShowing() {
		return showing;
	}
	public final void hide() {
		// The keyboard is closed through the coupon input's window token before the sheet goes
		// away.
		if(((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive())
			((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(couponInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
		Animation realBottomShowAnim = AnimationUtils.loadAnimation(activity, R.anim.pay_sheet_hide);
		this.bottomLayout.setAnimation(realBottomShowAnim);
		Animation realBackdrpShowAnim = AnimationUtils.loadAnimation(activity, R.anim.pay_sheet_backdrop_hide);
		this.backdrop.setAnimation(realBackdrpShowAnim);
		this.bottomLayout.setVisibility(View.GONE);
		this.backdrop.setVisibility(View.GONE);
		showing = false;
	}

	/**
	 * Hides password entry; the edit icon stays visible only while the verify panel is hidden.
	 */
	public final void showArrow() {
		this.passwordView.setVisibility(View.GONE);
		this.verifyButton.setVisibility(View.GONE);
		this.cardEditIcon.setVisibility(View.VISIBLE);
		if (this.verifyPanel.getVisibility() == View.VISIBLE) {
			this.cardEditIcon.setVisibility(View.GONE);
		}
	}

	public final void showVerifyRow() {
		this.passwordView.setVisibility(View.VISIBLE);
		this.verifyButton.setVisibility(View.VISIBLE);
		this.cardEditIcon.setVisibility(View.GONE);
	}

	/**
	 * Opens the card tab with the verify panel hidden; an unverified card gets the password row
	 * and a fresh discount query, a verified one gets the arrow.
	 */
	public final void refreshCardInfo() {
		this.verifyPanel.setVisibility(View.GONE);
		show(1);
		LogUtil.logError("getCardInfo", this.activity.defaultCard + "isVerify = " + verified);
		if (this.activity.defaultCard != null) {
			if (!this.verified) {
				this.cardEditIcon.setVisibility(View.INVISIBLE);
				showVerifyRow();
				this.show(1);
				this.bindCallback.queryDiscount(
							this.activity.order.orderNum, "",
							this.activity.defaultCard.movieName, "");
			}
			else
				showArrow();
		}
	}

	public final void onClick(View aView) {
		switch (aView.getId()) {
		// This id is the verify button's: it needs a card and a non-blank password, and the field
		// is cleared once the request is sent.
		case 2131165226:
			if (this.activity.defaultCard == null)
				return;
			if (StringUtils.isBlank(this.passwordView.getText().toString())) {
				ToastUtils.show(this.activity, "请输入密码");
				return;
			}
			this.verifyCallback.verifyCard(this.activity.order.cinemaId,
					this.activity.defaultCard.movieName, this.passwordView
							.getText().toString());
			this.passwordView.setText("");
			break;
		case 2131165294:
			showCardTab();
			break;
		case 2131165295:
			// Coupon and gift tabs stay closed while onlyCinemaCard is set.
			if (!this.activity.onlyCinemaCard)
				showCouponTab();
			break;
		case 2131165296:
			if(!this.activity.onlyCinemaCard)
				showGiftTab();
			break;
		// This id is the no-card panel's.
		case 2131165668:
		case 2131165803:
			openCardList();
			break;
		// This id is the card edit icon's.
		case 2131165383:
			resetPayView();
			break;
		case 2131165356:
		// This id is the backdrop's; hide runs only if the sheet is showing.
		case 2131165358:
			if(showing)
				hide();
			break;
		default:
			break;
		}
	}
}
