/*
 * Drives the row of payment tiles on OrderPayActivity: wallet, coupons and promotion code, with
 * cash as the fallback. payMode holds the current choice: 0 cash, 1 wallet, 2 coupons or 3
 * promotion code. Each select method first calls selectCash, which undoes the old choice, resets
 * the tiles and applies the cinema restrictions again. The select method then styles its own tile
 * and stores the selection on the activity. onClick passes tile taps to the activity's
 * discountHelper, and PayResultHandler calls the select methods with the outcome of a request.
 */
package com.jalladex.activity.ticketpay;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.model.BankCard;
import com.jalladex.model.PaymentRecord;
import com.jalladex.model.ShowSession;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.StringUtils;

public final class PaymentOptionsView {
    public int payMode;
    OrderPayActivity activity;
    protected ImageView walletIcon;
    protected ImageView couponIcon;
    protected ImageView cardIcon;
    public ImageButton toggleButton;
    public TextView mainText;
    private TextView walletTitle;
    private TextView couponTitle;
    private TextView cardTitle;
    private TextView subText;
    private ImageView walletBackground;
    private ImageView couponBackground;
    private ImageView cardBackground;
    public int viewState;

    public PaymentOptionsView(OrderPayActivity activity) {
        this.activity = activity;
        mainText = (TextView) activity.findViewById(R.id.row_title_label);
        subText = (TextView) activity.findViewById(R.id.row_subtitle_label);
        viewState = 1;
        toggleButton = (ImageButton) activity
                .findViewById(R.id.payview_toggle_button);
        toggleButton.setOnClickListener(new PaymentToggleClickListener(this));
        walletTitle = (TextView) activity.findViewById(R.id.wallet_payment_item_label);
        walletBackground = (ImageView) activity.findViewById(R.id.wallet_payment_item_background);
        walletIcon = (ImageView) activity.findViewById(R.id.wallet_payment_item_icon);
        // Marker icons are shown at the start when the matching option already has data: a default
        // card for the wallet, and any promotion for coupons.
        if (this.activity.defaultCard != null)
            walletIcon.setVisibility(View.VISIBLE);
        couponTitle = (TextView) activity.findViewById(R.id.coupon_payment_item_label);
        couponBackground = (ImageView) activity.findViewById(R.id.coupon_payment_item_background);
        couponIcon = (ImageView) activity.findViewById(R.id.coupon_payment_item_icon);
        if (this.activity.promotionList.size() > 0)
            couponIcon.setVisibility(View.VISIBLE);
        cardTitle = (TextView) activity.findViewById(R.id.promotion_code_item_label);
        cardBackground = (ImageView) activity.findViewById(R.id.promotion_code_item_background);
        cardIcon = (ImageView) activity.findViewById(R.id.promotion_code_item_icon);
        // Show the marker when at least one record is already paid
        if (this.activity.seatList.size() > 0)
            for (PaymentRecord s : this.activity.seatList) {
                if (s.paid) {
                    cardIcon.setVisibility(View.VISIBLE);
                    break;
                }
            }
        // The restrictions run last so that they override the icon visibility set above.
        if (!this.activity.cinemaAllowMember)
            greyOutWallet();
        if (this.activity.onlyCinemaCard)
            greyOutCouponTiles();
    }

    /**
     * Greys out the wallet tile. restoreWalletTile restores its colours but never shows the icon again.
     */
    private void greyOutWallet() {
        walletTitle.setTextColor(AppTheme.colorBackground);
        walletBackground.setBackgroundResource(R.drawable.style_ticketpay_orange_background_inactive);
        walletIcon.setVisibility(View.GONE);
    }

    private void restoreWalletTile() {
        walletTitle.setTextColor(AppTheme.colorAccent);
        walletBackground.setBackgroundResource(R.drawable.style_ticketpay_orange_background);
    }

    private void greyOutCouponTiles() {
        couponTitle.setTextColor(AppTheme.colorBackground);
        couponBackground.setBackgroundResource(R.drawable.style_ticketpay_red_background_inactive);
        couponIcon.setVisibility(View.GONE);
        cardTitle.setTextColor(AppTheme.colorBackground);
        cardBackground.setBackgroundResource(R.drawable.style_ticketpay_blue_background_inactive);
        cardIcon.setVisibility(View.GONE);
    }

    /**
     * This sets payMode to 0 directly. The selectedCard and refunded cleanup that selectCash does
     * for modes 1 and 3 therefore does not happen here.
     */
    protected final void disableWallet() {
        payMode = 0;
        walletTitle.setTextColor(AppTheme.colorSecondary);
        walletBackground.setBackgroundResource(R.drawable.style_ticketpay_orange_background_inactive);
    }

    /**
     * selectCash must run first because it reads the old payMode to undo the previous choice and then
     * sets it to 0. That is why payMode = 1 comes last.
     */
    protected final void selectWalletPayment(ShowSession wallet) {
        selectCash();
        walletTitle.setTextColor(AppTheme.colorText);
        walletBackground.setBackgroundResource(R.drawable.style_ticketpay_orange_background_selected);
        // The marker icon stays hidden while the wallet is the selected tile.
        walletIcon.setVisibility(View.GONE);
        restoreCouponTile();
        restoreCardTile();
        activity.selectedCard = wallet;
        mainText.setText(activity.selectedCard.movieName);
        toggleButton.setImageResource(R.drawable.ic_arrow_gray);
        payMode = 1;
        // By this point selectCash has already applied the default filter and refreshed the pay
        // info. This branch then narrows the pay types when remark is "0", and hides the discount
        // panel otherwise. The amount shown comes from startTime, which PayResultHandler fills
        // from the response.
        if (activity.selectedCard.remark.equals("0")) {
            activity.filterPayTypes(null, "leyingWallet");
            subText.setText("金额: "
                    + StringUtils.formatPrice(activity.selectedCard.startTime));
        } else {
            subText.setText("");
            activity.hideDiscountPanel();
        }
    }

    protected final void selectCard(PaymentRecord card) {
        selectCash();
        // Every seat record whose amount equals the card's is flagged, not just the first. selectCash
        // clears these flags when leaving mode 3.
        for (PaymentRecord s : activity.seatList) {
            if (card.amount.equals(s.amount))
                s.refunded = true;
        }
        cardTitle.setTextColor(AppTheme.colorText);
        cardBackground.setBackgroundResource(R.drawable.style_ticketpay_blue_background_selected);
        cardIcon.setVisibility(View.GONE);
        restoreCouponTile();
        restoreWalletTile();
        // The chosen record is stored as selectedActivity, whereas mode 1 uses selectedCard.
        activity.selectedActivity = card;
        mainText.setText(card.amount);
        subText.setText("");
        toggleButton.setImageResource(R.drawable.ic_arrow_gray);
        payMode = 3;
        // With nothing left to pay, the discount panel is hidden. Otherwise the pay types are
        // filtered by the record's remark.
        if (activity.discountHelper.payAmount == 0)
            activity.hideDiscountPanel();
        else
            activity.filterPayTypes(card.remark, null);
    }

    protected final void restoreCouponTile() {
        couponTitle.setTextColor(AppTheme.colorAccent);
        couponBackground.setBackgroundResource(R.drawable.style_ticketpay_red_background);
    }

    protected final void restoreCardTile() {
        cardTitle.setTextColor(AppTheme.colorAccent);
        cardBackground.setBackgroundResource(R.drawable.style_ticketpay_blue_background);
    }

    protected final void selectCoupons() {
        selectCash();
        couponTitle.setTextColor(AppTheme.colorText);
        couponBackground.setBackgroundResource(R.drawable.style_ticketpay_red_background_selected);
        couponIcon.setVisibility(View.GONE);
        restoreCardTile();
        restoreWalletTile();
        // The count comes from selectedGoods, which must be filled before this call. For example,
        // two entries give 使用2张优惠券.
        mainText.setText("使用" + activity.selectedGoods.size() + "张优惠券");
        toggleButton.setImageResource(R.drawable.ic_arrow_gray);
        payMode = 2;
        if (activity.discountHelper.payAmount == 0)
            activity.hideDiscountPanel();
    }

    /**
     * Falls back to cash (mode 0). Mode 1 drops selectedCard and mode 3 clears refunded on every
     * seat record. The tiles return to their unselected look, and the restricted-cinema styling is
     * then applied again.
     */
    protected final void selectCash() {
        if (payMode == 1) {
            activity.selectedCard = null;
        }
        if (payMode == 3) {
            for (PaymentRecord s : activity.seatList) {
                s.refunded = false;
            }
        }
        // The cash text and the yellow arrow mark the unselected state. Each select method swaps
        // in the grey arrow.
        mainText.setText(activity.getString(R.string.payment_cash));
        subText.setText("");
        toggleButton.setImageResource(R.drawable.ic_arrow_yellow);
        payMode = 0;
        restoreWalletTile();
        restoreCouponTile();
        restoreCardTile();
        // Tiles are restored first and greyed afterwards, so the cinema restrictions override the
        // restored look.
        if (!activity.cinemaAllowMember)
            greyOutWallet();
        // A card-only cinema hides the discount panel instead of resetting the pay-type filter.
        if (activity.onlyCinemaCard) {
            greyOutCouponTiles();
            activity.hideDiscountPanel();
        } else {
            activity.filterPayTypes(null, null);
        }
        // This runs last so that the recomputed pay info sees mode 0 and the cleared selections.
        activity.refreshPayInfo();
    }

    public final void deselectCoupons() {
        // Clears isDefault on every promotion entry. PayResultHandler builds selectedGoods from
        // these flags.
        for (BankCard p : activity.promotionList)
            p.isDefault = false;
    }

    /**
     * Coupons are cleared before selectCash, so the refreshPayInfo call inside it runs with no coupon
     * selected.
     */
    public final void clearDiscount() {
        activity.selectedGoods.clear();
        deselectCoupons();
        selectCash();
        restoreCardTile();
        activity.discountHelper.showVerifyRow();
        activity.discountHelper.resetPayView();
    }

    public final void onClick(View view) {
        // The arguments 2 and 3 match the coupon and promotion-code payMode values. A tap is
        // ignored when the cinema restrictions have greyed out that tile.
        switch (view.getId()) {
            case R.id.wallet_payment_item:
                if (activity.cinemaAllowMember)
                    activity.discountHelper.refreshCardInfo();
                break;
            case R.id.coupon_payment_item:
                if (!activity.onlyCinemaCard)
                    activity.discountHelper.show(2);
                break;
            case R.id.promotion_code_item:
                if (!activity.onlyCinemaCard)
                    activity.discountHelper.show(3);
                break;
        }
    }
}
