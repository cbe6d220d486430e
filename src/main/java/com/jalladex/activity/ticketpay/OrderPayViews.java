/*
 * Drives the discount section of the order-pay screen and keeps it in step with a single state:
 * idle, member card, coupons or voucher. The constructor looks up the views and shows a row's
 * check mark only when the activity has something for that row. It also saves each label's
 * original colors so restoreRows can bring them back. Every select method calls reset first, which
 * undoes the previous choice on the activity, and then highlights one row, writes the summary,
 * switches the button to the clear icon and sets state.
 */
package com.jalladex.activity.ticketpay;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.model.Coupon;
import com.jalladex.model.Coupon2;
import com.jalladex.model.MemberCard;
import com.jalladex.utils.AppConfig2;
import com.jalladex.utils.StringUtils;

/**
 * 支付方式视图集合
 */
public final class OrderPayViews {
	/**
	 * Values held in state. CouponClickListener treats any value above STATE_IDLE as a discount
	 * that is in effect.
	 */
	public static final int STATE_IDLE	= 0;
	public static final int STATE_CARD	= 1;
	public static final int STATE_COUPON	= 2;
	public static final int STATE_VOUCHER	= 3;
	
	private TextView balanceText;
	private ImageButton clearButton;
	
	private TextView cardLabel;
	protected ImageView cardCheck;
	private ImageView cardIcon;

	private TextView couponLabel;
	protected ImageView couponCheck;
	private ImageView couponIcon;
	
	private TextView walletLabel;
	protected ImageView walletCheck;
	private ImageView walletIcon;
	
	private ColorStateList couponColors;
	private ColorStateList cardColors;
	private ColorStateList walletColors;
	
	public int mode;
	/**
	 * Holds one of the STATE_ constants. Inside this class it is set only by the three select
	 * methods and by reset.
	 */
	public int state;
	private TextView summaryText;

	OrderPayActivity activity;
	
	public OrderPayViews(OrderPayActivity activity) {
		this.activity =activity;
		
		mode = 1;
		summaryText = (TextView) activity.findViewById(R.id.discount_amount);
		balanceText = (TextView) activity.findViewById(R.id.card_balance);
		
		clearButton = (ImageButton) activity.findViewById(R.id.clear_discount_button);
		clearButton.setOnClickListener(new CouponClickListener(this));
		
		couponLabel = (TextView) activity.findViewById(R.id.couponLabel);
		couponIcon = (ImageView) activity.findViewById(R.id.couponIcon);
		couponCheck = (ImageView) activity.findViewById(R.id.couponCheckmark);
		// Each check mark is made visible only when there is something to pick: member card info,
		// at least one coupon, or at least one available voucher.
		if (activity.memberCardInfo != null) {
			couponCheck.setVisibility(View.VISIBLE);
		}
		
		cardLabel = (TextView) activity.findViewById(R.id.cardLabel);
		cardIcon = (ImageView) activity.findViewById(R.id.cardIcon);
		cardCheck = (ImageView) activity.findViewById(R.id.cardCheckmark);
		if (activity.couponList.size() > 0) {
			cardCheck.setVisibility(View.VISIBLE);
		}

		walletLabel = (TextView) activity.findViewById(R.id.walletLabel);
		walletIcon = (ImageView) activity.findViewById(R.id.walletIcon);
		walletCheck = (ImageView) activity.findViewById(R.id.walletCheckmark);
		if (activity.discountCards.size() > 0) {
			// The loop stops at the first available voucher. An empty list, or one with nothing
			// available, leaves the mark untouched.
			for (Coupon2 card : activity.discountCards) {
				if (card.available) {
					walletCheck.setVisibility(View.VISIBLE);
					break;
				}
			}
		}

		// The colors are saved before any greying below. Saving them later would store the
		// disabled color, and restoreRows would then keep rows grey.
		couponColors = couponLabel.getTextColors();
		cardColors = cardLabel.getTextColors();
		walletColors = walletLabel.getTextColors();

		// The same greying rules run again at the end of every reset, so the first look matches
		// the idle state.
		if (!activity.isSeatLocked) {
			resetCouponRow();
		}
		
		if (activity.isFree) {
			resetCardRows();
		}
	}
	
	
	/**
	 * Undoes both highlighting and greying on all three labels and icons. Check mark visibility is
	 * left as it is.
	 */
	private void restoreRows() {
		couponLabel.setTextColor(couponColors);
		couponIcon.setBackgroundResource(R.drawable.coupon);
		cardLabel.setTextColor(cardColors);
		cardIcon.setBackgroundResource(R.drawable.bank_card);
		walletLabel.setTextColor(walletColors);
		walletIcon.setBackgroundResource(R.drawable.money_bag);
	}
	
	private void resetCouponRow() {
		couponLabel.setTextColor(AppConfig2.disabledTextColor);
		couponIcon.setBackgroundResource(R.drawable.coupon);
		couponCheck.setVisibility(View.GONE);
	}
	
	private void resetCardRows() {
		cardLabel.setTextColor(AppConfig2.disabledTextColor); 
		cardIcon.setBackgroundResource(R.drawable.bank_card);
		cardCheck.setVisibility(View.GONE);
		
		walletLabel.setTextColor(AppConfig2.disabledTextColor);
		walletIcon.setBackgroundResource(R.drawable.money_bag);
		walletCheck.setVisibility(View.GONE);
	}   
	
	
	/**
	 * Marks the coupon option as chosen and shows how many coupons are used.
	 */
	protected final void selectCoupons() {
		// reset runs first so that a previous card or voucher is cleared from the activity before
		// the new choice is shown.
		reset();
		cardLabel.setTextColor(AppConfig2.selectedTextColor);
		cardIcon.setBackgroundResource(R.drawable.bank_card_2);
		cardCheck.setVisibility(View.GONE);
		// With two selected coupons the summary reads 使用2张优惠券.
		summaryText.setText("使用" + activity.selectedCoupons.size() + "张优惠券");
		clearButton.setImageResource(R.drawable.discount_clear);
		state = STATE_COUPON;
		if (activity.ticketPayHelper.payAmount == 0) {
			activity.hideCouponPanel();
		}
	}
	
	/**
	 * Applies the chosen member card; a card of type "0" limits payment
	 * to the wallet and shows its balance.
	 */
	protected final void selectCard(MemberCard selCard) {
		reset();
		couponLabel.setTextColor(AppConfig2.selectedTextColor);
		couponIcon.setBackgroundResource(R.drawable.coupon_2);
		couponCheck.setVisibility(View.GONE);
		// The card is kept on the activity until reset sees STATE_CARD and sets it back to null.
		activity.selectedCard = selCard;
		summaryText.setText(activity.selectedCard.cardNumber);
		clearButton.setImageResource(R.drawable.discount_clear);
		state = STATE_CARD;
		
		// cardType must be non-null, because equals is called on it.
		if (activity.selectedCard.cardType.equals("0")) {
			activity.filterPayMethods(null, "leyingWallet");
			balanceText.setText("卡余额:" + StringUtils.trimTrailingZeros(activity.selectedCard.balance));
		} else {
			balanceText.setText("");
			activity.hideCouponPanel();
		}
		
	}


	/**
	 * Marks the chosen voucher as selected and filters the pay methods by it.
	 */
	protected final void selectVoucher(Coupon2 selVoucher) {
		reset();
		// Every voucher with a matching name is flagged, so vouchers that share a name are
		// selected together. reset clears all flags when leaving STATE_VOUCHER.
		for (Coupon2 coupon2 : activity.discountCards) {
			if (selVoucher.name.equals(coupon2.name)) {
				coupon2.selected = true;
			}
		}
		walletLabel.setTextColor(AppConfig2.selectedTextColor);
		walletIcon.setBackgroundResource(R.drawable.money_bag_2);
		walletCheck.setVisibility(View.GONE);
		activity.activityInfo = selVoucher;
		summaryText.setText(selVoucher.name);
		balanceText.setText("");
		clearButton.setImageResource(R.drawable.discount_clear);
		state = STATE_VOUCHER;
		// With nothing left to pay, the panel is hidden instead of narrowing the pay methods to
		// the voucher's list.
		if (activity.ticketPayHelper.payAmount == 0) {
			activity.hideCouponPanel();
		} else {
			activity.filterPayMethods(selVoucher.payMethods, null);
		}
	}
	
	
	/**
	 * Clears the current discount choice and restores the default views.
	 */
	protected final void reset() {
		// Only the choice tied to the current state is undone, so state must still hold the old
		// value here. Selected coupons are not cleared here; CouponClickListener clears them
		// before it calls reset.
		if (state == STATE_CARD) {
			activity.selectedCard = null;
		}
		if (state == STATE_VOUCHER) {
			for (Coupon2 coupon2 : activity.discountCards) {
				coupon2.selected = false;
			}
		}
		summaryText.setText(activity.getString(R.string.selectDiscount));
		balanceText.setText("");
		clearButton.setImageResource(R.drawable.discount_add);
		state = STATE_IDLE;
		// Colors are restored before the greying rules run, so a row disabled by the seat or free
		// rules stays grey.
		restoreRows();
		if (!activity.isSeatLocked) {
			resetCouponRow();
		}
		
		// A free order hides the coupon panel instead of refiltering pay methods. In both cases
		// refreshPayView runs last.
		if (activity.isFree) {
			resetCardRows();
			activity.hideCouponPanel();
		} else {
			activity.filterPayMethods(null, null);
		}
		activity.refreshPayView();
	}
	
	/**
	 * Unflags every coupon in the activity's list. The selectedCoupons collection is left to the
	 * caller.
	 */
	public final void clearCouponChecks() { 
		for (Coupon coupon : activity.couponList) {
			coupon.selected = false;
		}
	}
	
	public final void onClick(View panel) { // handles clicks on the three discount option rows
		switch (panel.getId()) {
		// The coupon row responds only once the seat is locked, matching the greying done by
		// resetCouponRow. The card and wallet rows respond only for orders that are not free.
		// Other ids do nothing.
		case R.id.couponSelectionRow:
			if (activity.isSeatLocked) {
				activity.ticketPayHelper.showDiscountList(1);
			}
			break;
		case R.id.cardSelectionRow:
			if (!activity.isFree) {
				activity.ticketPayHelper.showDiscountList(2);
			}
			break;
		case R.id.walletSelectionRow:
			if (!activity.isFree) {
				activity.ticketPayHelper.showDiscountList(3);
			}
			break;
		}
	}
}
