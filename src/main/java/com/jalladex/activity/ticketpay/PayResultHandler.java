/*
 * Reacts to the stages of a discount request started from PayBottomDialog and copies the inherited
 * response fields into that dialog and its OrderPayActivity. onStart shows the progress dialog,
 * and each of onSuccess, onEmpty, onError and onFallback hides it again. onSuccess runs up to
 * three separate blocks, depending on whether cardNum, quanCode and promotionId are non-empty.
 * Each block ends by picking a payment mode through the activity's discountSelector. The blocks
 * are not exclusive, so when several fields are present, a later block overrides an earlier one.
 */
package com.jalladex.activity.ticketpay;

import android.view.View;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.BankCard;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.DiscountRequest;

final class PayResultHandler extends DiscountRequest {
    final PayBottomDialog owner;

    PayResultHandler(PayBottomDialog owner, HandlerActiviy activity) {
        super(activity);
        this.owner = owner;
    }

    public final void onStart() {
        owner.activity.showProgressDialog("加载中");
    }

    public final void onSuccess() {
        double payAmount = StringUtils.parseDouble(discountMoney);
        owner.payAmount = payAmount;
        owner.errorMessage = discountDetail;
        owner.cardBalance = StringUtils.parseDouble(totalFee);
        if (StringUtils.isNotEmpty(cardNum)) {
            // The unqualified cardBalance here is the response field, not the owner.cardBalance
            // that was just set from totalFee. When remark is "0", selectWalletPayment later shows
            // startTime as the amount.
            owner.activity.defaultCard.startTime = cardBalance;
            owner.activity.defaultCard.remark = onlyCardPay;
            // Only a showCanUse of exactly "1" makes the card selectable. An empty value or any
            // other value leaves it unselectable.
            if (StringUtils.isNotEmpty(showCanUse)) {
                if (showCanUse.equals("1"))
                    owner.activity.defaultCard.selectable = true;
                else
                    owner.activity.defaultCard.selectable = false;
            } else {
                owner.activity.defaultCard.selectable = false;
            }
            // Any earlier coupon choice is dropped before the wallet decision, whichever way that
            // decision goes.
            owner.activity.selectedGoods.clear();
            owner.activity.discountSelector.deselectCoupons();
            if (owner.activity.defaultCard.selectable) {
                // A pending recharge goes to checkCardRecharge only when remark is not "0". When
                // remark is "0", the dialog is just hidden. For example, rechargeMoney "50" with
                // remark "1" triggers the check. A rechargeMoney of "0" or empty takes the else
                // branch and selects the wallet directly.
                if (StringUtils.isNotEmpty(rechargeMoney) && !rechargeMoney.equals("0")) {
                    if (!owner.activity.defaultCard.remark
                            .equals("0"))
                        PayBottomDialog.checkCardRecharge(owner, cardNum, rechargeMoney);
                } else {
                    owner.verifyPanel.setVisibility(View.GONE);
                    owner.activity.discountSelector.selectWalletPayment(owner.activity.defaultCard);
                    owner.cardEditIcon.setVisibility(View.VISIBLE);
                }
                owner.hide();
            } else {
                owner.verifyPanel.setVisibility(View.VISIBLE);
                owner.cardEditIcon.setVisibility(View.GONE);
                owner.showArrow();
            }

            // This runs after the hide above. It calls showArrow again for a selectable card
            // whenever addDefaultCard is set.
            if (owner.addDefaultCard && owner.activity.defaultCard.selectable)
                owner.showArrow();
        }

        if (StringUtils.isNotEmpty(quanCode)) {
            // For a coupon request, the new coupon goes to the head of promotionList already
            // marked isDefault, so a later pass without a request collects it into selectedGoods.
            // The coupon list is built on first use and only refreshed after that.
            if (owner.isCouponRequest) {
                BankCard card = new BankCard();
                card.cardNo = quanCode;
                card.cardHolder = quanName;
                card.isDefault = true;
                card.hasPassword = true;
                card.bankName = validTime;
                owner.activity.promotionList.add(0, card);
                if (owner.couponAdapter == null)
                    owner.setupCouponList();
                else
                    owner.couponAdapter.notifyDataSetChanged();
                owner.couponInput.setText("");
                owner.activity.selectedCard = null;
            } else {
                // selectedGoods is rebuilt from the isDefault flags before selectCoupons runs,
                // because selectCoupons reads its size for the summary text.
                owner.activity.selectedGoods.clear();
                for (BankCard p : owner.activity.promotionList) {
                    if (p.isDefault)
                        owner.activity.selectedGoods.add(p);
                }
                owner.activity.selectedCard = null;
                owner.activity.discountSelector.selectCoupons();
                owner.hide();
            }
        }

        // Wallet and coupon selections are cleared before selectCard, so the promotion code is
        // left as the only discount.
        if (StringUtils.isNotEmpty(promotionId)) {
            owner.activity.selectedCard = null;
            owner.activity.selectedGoods.clear();
            owner.activity.discountSelector.deselectCoupons();
            owner.hide();
            owner.activity.discountSelector.selectCard(owner.selectedCard);
        }
        owner.activity.hideProgressDialog();
    }

    public final void onEmpty() {
        owner.activity.hideProgressDialog();
        // One specific errorCode is reported in an error dialog. Every other code shows the verify
        // panel again and shows the message as a toast.
        if (errorCode.equals("504524")) {
            owner.activity.showErrorDialog(message);
        } else {
            owner.verifyPanel.setVisibility(View.VISIBLE);
            owner.cardEditIcon.setVisibility(View.GONE);
            ToastUtils.showToast(owner.activity, message);
        }
    }

    public final void onError() {
        ToastUtils.showToast(owner.activity, defaultTip);
        owner.activity.hideProgressDialog();
    }

    public final void onFallback() {
        ToastUtils.showToast(owner.activity, channel);
        owner.activity.hideProgressDialog();
    }
}
