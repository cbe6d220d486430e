/*
 * Handles the reply to a member-card discount query sent from PayBottomDialog and applies it to
 * the dialog and its OrderPayActivity, using fields the DiscountRequest base fills in. onStart
 * shows a progress dialog and each outcome method hides it. onSuccess runs three independent
 * blocks, each triggered by its own non-empty reply field (cardNum, quanCode, promotionId), so one
 * reply can drive more than one of them. onEmpty, onError and onFallback report the failure
 * through an error dialog or a toast.
 */
package com.jalladex.activity.ticketpay;

import android.view.View;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.BankCard;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.DiscountRequest;
import com.jalladex.view.CommonRemindDialog;
import com.jalladex.view.RemindDialogs;

final class CardBindCallback extends DiscountRequest {

	/**
	 * Owner of this callback; every outcome method changes its fields and views and those of its
	 * activity.
	 */
	final PayBottomDialog dialog;

	CardBindCallback(final PayBottomDialog dialog, HandlerActiviy activity) {
		super(activity);
		this.dialog = dialog;
	}
	
	@Override
	public void onStart() {
		this.dialog.activity.showProgressDialog("加载中");
	}


	@Override
	public void onSuccess() {
		// payAmount and errorMessage are overwritten on every success, whichever of the blocks
		// below then runs.
		double price = StringUtils.toDouble(this.discountMoney);
		this.dialog.payAmount = price;
		this.dialog.errorMessage = this.discountDetail;

		this.dialog.cardBalance = StringUtils.toDouble(this.totalFee);

		if (StringUtils.isNotEmpty(this.cardNum)) {

			this.dialog.activity.defaultCard.startTime = this.cardBalance;
			this.dialog.activity.defaultCard.remark = this.onlyCardPay;
			// selectable is true only when showCanUse is exactly "1"; an empty or any other value
			// leaves the card unusable.
			if (StringUtils.isNotEmpty(this.showCanUse))
				if ( this.showCanUse.equals("1")){
					this.dialog.activity.defaultCard.selectable = true;
				}
				else{
					this.dialog.activity.defaultCard.selectable = false;
				}
			else{
				this.dialog.activity.defaultCard.selectable = false;
			}
			// Choosing the card discards any chosen coupons, so the two discounts are never
			// applied together.
			this.dialog.activity.selectedGoods.clear();
			this.dialog.activity.discountSelector.deselectCoupons();
			if (this.dialog.activity.defaultCard.selectable) {
				// A rechargeMoney that is non-empty and not "0" means the balance is short; the
				// recharge prompt then appears only if remark (copied from onlyCardPay above) is
				// not "0". With rechargeMoney "0" the else branch enables card payment instead.
				if (StringUtils.isNotEmpty(this.rechargeMoney)&& !this.rechargeMoney.equals("0"))
				{
						// balance is too low: offer to recharge the card
						if (!this.dialog.activity.defaultCard.remark
								.equals("0")) {

							CommonRemindDialog remindDialog = RemindDialogs.show(this.dialog.activity)
									.setAllTexts(
											"矮油,会员卡余额不足，请前往会员卡中心充值或选用其他支付方式！", "取消", "前去充值");
							remindDialog.messageView.setOnClickListener(new RechargeClickListener(
									this.dialog, remindDialog, this.cardNum,
									this.rechargeMoney));
						}
				} else {
					// No top-up needed: a card just added as default from the card list is
					// selected for wallet payment right away, any other card needs its password
					// first.
					this.dialog.verifyPanel.setVisibility(View.GONE);
					this.dialog.cardEditIcon.setVisibility(View.GONE);
					if (this.dialog.addDefaultCard) {
						this.dialog.activity.discountSelector
								.selectWalletPayment(this.dialog.activity.defaultCard);
						this.dialog.showArrow();
					} else {
						this.dialog.showVerifyRow();
					}
				}
			} else {
				// Card not usable: verification is reset and the password panel shown; showArrow
				// sees that panel visible and hides the edit icon too.
				this.dialog.verified = false;
				this.dialog.passwordView.setText("");
				this.dialog.verifyPanel.setVisibility(View.VISIBLE);
				this.dialog.showArrow();
				this.dialog.cardEditIcon.setVisibility(View.GONE);
			}
		}


		if (StringUtils.isNotEmpty(this.quanCode)) {

			// isCouponRequest is true for a typed code (CouponSubmitListener) and false for
			// confirming checked coupons (SelectionConfirmListener).
			if (this.dialog.isCouponRequest) {
				// The returned coupon is stored in a BankCard with its fields reused: cardNo holds
				// the code, cardHolder the name, bankName the valid time; it goes first in the
				// list, already checked.
				BankCard localBankCard2 = new BankCard();
				localBankCard2.cardNo = this.quanCode;
				localBankCard2.cardHolder = this.quanName;
				localBankCard2.isDefault = true;
				localBankCard2.hasPassword = true;
				localBankCard2.bankName = this.validTime;
				this.dialog.activity.promotionList.add(0, localBankCard2);
				if (this.dialog.couponAdapter == null)
					this.dialog.setupCouponList();
				else
					this.dialog.couponAdapter.notifyDataSetChanged();
				this.dialog.couponInput.setText("");
				this.dialog.activity.selectedCard = null;
				
				
			} else {
				// selectedGoods is rebuilt from the checked entries before the coupons are applied
				// and the sheet closed.
				this.dialog.activity.selectedGoods.clear();
				for (BankCard localBankCard1 : this.dialog.activity.promotionList) {
					if (localBankCard1.isDefault)
						this.dialog.activity.selectedGoods.add(localBankCard1);
				}
				this.dialog.activity.selectedCard = null;
				this.dialog.activity.discountSelector.selectCoupons();
				this.dialog.hide();
			}
		}

		// A promotionId means the gift record chosen in CardItemClickListener was accepted;
		// coupons and the selected card are cleared before it is applied.
		if (StringUtils.isNotEmpty(this.promotionId)) {
			this.dialog.activity.selectedCard = null;
			this.dialog.activity.selectedGoods.clear();
			this.dialog.activity.discountSelector.deselectCoupons();
			this.dialog.hide();
			this.dialog.activity.discountSelector.selectCard(this.dialog.selectedCard);
		}

		this.dialog.activity.hideProgressDialog();
	}

	@Override
	public void onEmpty() {
		this.dialog.activity.hideProgressDialog();
		// Error code "504524" gets an error dialog and returns before the card panel is touched;
		// any other empty reply resets verification like the unusable-card branch above.
		if (this.errorCode.equals("504524")) {
			this.dialog.activity.showErrorDialog(this.message);
			return;
		}
		this.dialog.verifyPanel.setVisibility(View.VISIBLE);
		ToastUtils.show(this.dialog.activity, message);
		this.dialog.verified = false;
		this.dialog.passwordView.setText("");
		this.dialog.showArrow();
		this.dialog.cardEditIcon.setVisibility(View.GONE);
	}

	@Override
	public void onError() {
		ToastUtils.show(this.dialog.activity, this.defaultTip);
		this.dialog.activity.hideProgressDialog();
	}

	@Override
	public void onFallback() {
		// The fallback text shown is the base class's channel field.
		ToastUtils.show(this.dialog.activity, this.channel);
		this.dialog.activity.hideProgressDialog();
	}

}
