/*
 * Checkout screen for a ticket order: it reads the order and show from the launching intent, lists
 * payment channels, runs a seat-lock countdown and submits payment through payRequest. The
 * discount mode in discountSelector.payMode drives two methods: refreshPayInfo derives payPrice
 * and handFee for display, and ticketPay turns the same selection into request parameters. The
 * modes are 1 for member card, 2 for coupons, 3 for activity and anything else for a plain
 * channel. In modes 1 to 3, ticketPay relies on the payPrice that refreshPayInfo last stored.
 * Channel selection, countdown ticks and payment success go through mainHandler messages handled
 * in onMessage: 100 selects a channel, 101 updates the countdown and 88 opens the order details.
 */
package com.jalladex.activity.ticketpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.activity.seatmap.SeatMapActivity;
import com.jalladex.adapter.PaymentAdapter;
import com.jalladex.model.BankCard;
import com.jalladex.model.CinemaMovieShow;
import com.jalladex.model.LocationInfo;
import com.jalladex.model.OrderTickets;
import com.jalladex.model.PayChannel;
import com.jalladex.model.PaymentRecord;
import com.jalladex.model.ShowSession;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.DateUtil;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.PayHelper;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.TicketOrderPayRequest;
import com.jalladex.view.CommonRemindDialog;
import com.jalladex.view.RemindDialogs;
import com.jalladex.widget.ListViewForScrollView;
import com.jalladex.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Iterator;

public class OrderPayActivity extends HandlerActiviy implements View.OnClickListener {

    public RelativeLayout popupLayout;
    protected double totalPrice;
    protected double totalFee;
    protected double payPrice;
    protected double handFee;
    public ShowSession defaultCard;
    public ArrayList<BankCard> promotionList;
    public ArrayList<PaymentRecord> seatList;
    public ShowSession selectedCard;
    public ArrayList<BankCard> selectedGoods;
    public PaymentRecord selectedActivity;
    PayHelper payManager;
    /**
     * Full channel list: either six built-in channels or a shallow clone of AppTheme.cachedOrders.
     */
    private ArrayList<PayChannel> allPayTypes;
    /**
     * This list is handed to payTypeAdapter, and filterPayTypes refills it in place rather than
     * replacing it.
     */
    private ArrayList<PayChannel> shownPayTypes;
    private ListViewForScrollView payTypeList;
    private PaymentAdapter payTypeAdapter;
    IWXAPI wxApi;
    PayChannel selectedPayType;
    private ImageView payIcon;
    protected OrderTickets order;
    private TextView payTypeText;
    private TextView payPriceText;
    private TextView handFeeText;
    private TextView subtitleText;
    private Button confirmButton;
    /**
     * serverTime and orderCreateTime come from the order; onCreate treats their difference as
     * seconds of the lock already used.
     */
    private long serverTime;
    private long orderCreateTime;
    /**
     * Time of the latest countdown tick in device milliseconds; each accepted 101 message moves it
     * forward.
     */
    private long lockStartTime;
    /**
     * Lock length in minutes; it stays at 15 when order.lockTime is not an integer.
     */
    private int lockMinutes = 15;
    /**
     * Device-clock deadline computed in onCreate; the remaining time is lockEndTime minus the
     * latest tick.
     */
    private long lockEndTime;
    private TextView countdownText;
    boolean fromOrderFlow;
    private TextView walletBalanceText;
    /**
     * Gate for countdown ticks: set just before the timer thread starts, and cleared on expiry, on
     * payment success (88) and in onDestroy.
     */
    boolean countingDown;
    /**
     * Created with this activity as both owner and handler host; its callbacks show and hide the
     * progress dialog and post message 88 on success.
     */
    TicketOrderPayRequest payRequest = new PayOrderCallback(this, this);
    protected CinemaMovieShow cinemaMovieShow;
    public boolean cinemaAllowMember;
    public boolean onlyCinemaCard;
    public PaymentOptionsView discountSelector;
    public PayBottomDialog discountHelper;
    /**
     * Service fee as text; a non-empty, non-zero value adds the service-fee part in
     * updateHandFeeText.
     */
    protected String servicePrice = "0";
    public String brandCode = "";

    // Builds the payment parameters for the selected discount mode and submits the order
    static void ticketPay(OrderPayActivity activity) {
        String cardNum;
        String payType;
        String couponIds;
        String activityId;
        // In mode 1, a remark of "0" pairs the card with the selected channel. Any other remark
        // pays from the card alone, so selectedCard.startTime parsed as a number must cover
        // payPrice, or a toast ends the call without submitting.
        if (activity.discountSelector.payMode == 1) {
            if (activity.selectedCard.remark.equals("0")) {
                payType = activity.selectedPayType.code;
            } else {
                if (StringUtils.parseDouble(activity.selectedCard.startTime) < activity.payPrice) {
                    ToastUtils.show(activity, "您的会员卡余额不足！");
                    return;
                }
                payType = "";
            }
            // The card number sent is selectedCard.movieName; the coupon and activity fields stay
            // empty.
            cardNum = activity.selectedCard.movieName;
            LogUtil.logError("orderpay",
                    "ticketPay方法  cardnum = " + activity.selectedCard.movieName + " defaultnum = " + activity.defaultCard.movieName);
            couponIds = "";
            activityId = "";
        } else if (activity.discountSelector.payMode == 2) {
            couponIds = "";
            // Coupon card numbers are joined with commas, e.g. cardNo values A and B give "A,B";
            // an empty selection gives "".
            for (int i = 0; i < activity.selectedGoods.size(); i++) {
                BankCard coupon = activity.selectedGoods.get(i);
                couponIds = i == 0 ? couponIds + coupon.cardNo : couponIds + "," + coupon.cardNo;
            }
            // When coupons cover the whole price (payPrice 0), no channel code is sent.
            if (activity.payPrice != 0.0) {
                payType = activity.selectedPayType.code;
                activityId = "";
                cardNum = "";
            } else {
                payType = "";
                activityId = "";
                cardNum = "";
            }
        } else if (activity.discountSelector.payMode == 3) {
            // Mode 3 sends selectedActivity.orderNo as the activity id, and sends a channel only
            // when something remains to pay.
            activityId = activity.selectedActivity.orderNo;
            if (activity.payPrice == 0.0) {
                payType = "";
                cardNum = "";
                couponIds = "";
            } else {
                payType = activity.selectedPayType.code;
                cardNum = "";
                couponIds = "";
            }
        } else {
            // With no discount mode on a cinema-card-only order, the dialog's card info is
            // refreshed and nothing is submitted.
            if (activity.onlyCinemaCard) {
                activity.discountHelper.refreshCardInfo();
                return;
            }
            payType = activity.selectedPayType.code;
            // Plain mode pays the full totalPrice, whatever refreshPayInfo last stored.
            activity.payPrice = activity.totalPrice;
            cardNum = "";
            couponIds = "";
            activityId = "";
        }
        // A wallet payment needs LocationInfo.locType, parsed as a balance, to reach payPrice;
        // otherwise a recharge prompt replaces the request. The empty payType used for card-only
        // or fully discounted payments never meets this check.
        if (payType.equals("leyingWallet") && StringUtils.parseDouble(LocationInfo.locType) < activity.payPrice) {
            CommonRemindDialog remindDialog = RemindDialogs.show(activity)
                    .setAllTexts("矮油,余额不足,赶快充值啦！", "取消", "前去充值");
            remindDialog.setCancelable(false);
            remindDialog.messageView.setOnClickListener(new RechargeDialogClickListener(activity, remindDialog));
        } else {
            // The amount is formatted by StringUtils.formatAmount with argument 1, and the server
            // reply arrives in PayOrderCallback.
            activity.payRequest.payOrder(activity.order.orderNum, activityId, cardNum, couponIds, payType,
                    StringUtils.formatAmount("" + activity.payPrice, 1));
            // From here on the branches only record StatService events keyed by mode and channel;
            // they do not change the request already sent.
            if (StringUtils.isNotEmpty(activity.order.goodsInfo)) {
                StatService.onEvent(activity.context, "LYCreatSale", "LYCreatSale");
                LogUtil.logDebug("ticketPay", "BaiDuEnent -> LYCreatSale");
            }
            if (activity.discountSelector.payMode == 1) {
                if (activity.selectedCard.remark.equals("0")) {
                    if (payType.equals("alipaySecure")) {
                        StatService.onEvent(activity.context, "LYCreatDiscountCardAli", "LYCreatDiscountCardAli");
                    } else if (payType.equals("alipayWap")) {
                        StatService.onEvent(activity.context, "LYCreatDiscountCardAliWeb", "LYCreatDiscountCardAliWeb");
                    } else if (payType.equals("cmbchina")) {
                        StatService.onEvent(activity.context, "LYCreatDiscountCardBank", "LYCreatDiscountCardBank");
                    } else if (payType.equals("unionPay")) {
                        StatService.onEvent(activity.context, "LYCreatDiscountCardUnionpay", "LYCreatDiscountCardUnionpay");
                    }
                } else {
                    StatService.onEvent(activity.context, "LYCreatRechargeCard", "LYCreatRechargeCard");
                }
            } else if (activity.discountSelector.payMode == 2) {
                if (activity.payPrice != 0.0) {
                    if (payType.equals("alipaySecure")) {
                        StatService.onEvent(activity.context, "LYPayCpAli", "LYPayCpAli");
                    } else if (payType.equals("alipayWap")) {
                        StatService.onEvent(activity.context, "LYPayCpAliWeb", "LYPayCpAliWeb");
                    } else if (payType.equals("cmbchina")) {
                        StatService.onEvent(activity.context, "LYPayCpBank", "LYPayCpBank");
                    } else if (payType.equals("unionPay")) {
                        StatService.onEvent(activity.context, "LYPayCpUnionpay", "LYPayCpUnionpay");
                    } else if (payType.equals("leyingWallet")) {
                        StatService.onEvent(activity.context, "LYPayCpWallet", "LYPayCpWallet");
                    }
                } else {
                    StatService.onEvent(activity.context, "LYPayCopons", "LYPayCopons");
                }
            } else if (activity.discountSelector.payMode == 3) {
                if (activity.payPrice != 0.0) {
                    if (payType.equals("alipaySecure")) {
                        StatService.onEvent(activity.context, "LYPayActiveAli", "LYPayActiveAli");
                    } else if (payType.equals("alipayWap")) {
                        StatService.onEvent(activity.context, "LYPayActiveAliWeb", "LYPayActiveAliWeb");
                    } else if (payType.equals("cmbchina")) {
                        StatService.onEvent(activity.context, "LYPayActiveBank", "LYPayActiveBank");
                    } else if (payType.equals("unionPay")) {
                        StatService.onEvent(activity.context, "LYPayActiveUnionpay", "LYPayActiveUnionpay");
                    } else if (payType.equals("leyingWallet")) {
                        StatService.onEvent(activity.context, "LYPayActiveWallet", "LYPayActiveWallet");
                    }
                }
            } else if (!activity.onlyCinemaCard && !payType.equals("alipaySecure") && !payType.equals("alipayWap")
                    && !payType.equals("cmbchina") && !payType.equals("unionPay") && !payType.equals("leyingWallet")) {
                payType.equals("weiXin");
            }
        }
    }

    /**
     * Writes the fee line: always the handling fee, plus the service fee when servicePrice is
     * non-empty and non-zero and page is 1 or any value other than 2 or 3. For example,
     * servicePrice "3" with page 1 shows both fees, while page 2 shows only handFee.
     */
    private void updateHandFeeText(int page) {
        LogUtil.logError("setHandFee", "type = " + page + " service_price = " + servicePrice);
        handFeeText.setText("(含手续费" + StringUtils.formatAmount(handFee + "", 1) + "元)");
        if (StringUtils.isNotEmpty(servicePrice)) {
            // A zero service price keeps the fee-only text set just above.
            if (Float.valueOf(servicePrice).floatValue() == 0) {
                return;
            }
            switch (page) {
                case 1:
                    handFeeText.setText("(含手续费" + StringUtils.formatAmount(handFee + "", 1) + "元;含服务费"
                            + StringUtils.formatAmount(servicePrice, 1) + "元)");
                    break;
                case 2:
                    break;
                case 3:
                    break;
                default:
                    handFeeText.setText("(含手续费" + StringUtils.formatAmount(handFee + "", 1) + "元;含服务费"
                            + StringUtils.formatAmount(servicePrice, 1) + "元)");
                    break;
            }
        }
    }

    /**
     * Hides the channel popup and recomputes the displayed price; onCreate calls it for card-only
     * orders.
     */
    public final void hideDiscountPanel() {
        popupLayout.setVisibility(View.GONE);
        refreshPayInfo();
    }

    /**
     * Posts message 100 so that channel selection runs on the handler; i is a position in
     * payTypeAdapter, not in allPayTypes.
     */
    public final void requestSelectPayType(int i) {
        Message mes = new Message();
        mes.what = 100;
        mes.obj = i;
        this.mainHandler.sendMessage(mes);
    }

    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
            // On payment success, the card number returned by payRequest (or empty) and handFee as
            // totalFee are stored on the order before it goes to OrderDetails; this screen is not
            // finished here.
            case 88:
                // Clearing countingDown stops further countdown updates and the expiry dialog.
                this.countingDown = false;
                if (StringUtils.isNotEmpty(this.payRequest.cardNum)) {
                    this.order.cardNum = this.payRequest.cardNum;
                } else {
                    this.order.cardNum = "";
                }
                LogUtil.logError("orderpayactivity", "num = " + order.orderNum + " cinema_id = " + order.cinemaId);
                Intent intent = new Intent(this, OrderDetails.class);
                order.totalFee = StringUtils.formatAmount(handFee + "", 1);
                intent.putExtra("OrderTickets", order);
                intent.putExtra("server_today", cinemaMovieShow.today);
                intent.putExtra("oderPay", true);
                startActivity(intent);
                return;
            case 100:
                // Enables only the entry at position pos and makes it selectedPayType; a position
                // outside the adapter enables none and keeps the previous selection.
                int it = this.payTypeAdapter.getCount();
                int pos = Integer.parseInt(msg.obj.toString());
                for (int i = 0; i < it; i++) {
                    PayChannel entry = this.payTypeAdapter.getEntry(i);
                    if (i == pos) {
                        entry.enabled = true;
                        this.selectedPayType = entry;
                    } else {
                        entry.enabled = false;
                    }
                }
                this.payTypeAdapter.notifyDataSetChanged();
                refreshPayInfo();
                return;
            case 101:
                // Countdown tick, ignored once countingDown is false or when the clock reads
                // earlier than the last tick.
                long currentTime = System.currentTimeMillis();
                if (currentTime >= this.lockStartTime && this.countingDown) {
                    this.lockStartTime = currentTime;
                    // Remaining whole seconds until lockEndTime.
                    int diffSec = (int) (this.lockEndTime - this.lockStartTime) / 1000;
                    // At expiry the count stops at 00:00 and a non-cancelable dialog offers only
                    // CloseClickListener; clearing countingDown keeps the dialog from appearing
                    // twice.
                    if (diffSec <= 0) {
                        diffSec = 0;
                        this.countingDown = false;
                        if (!isFinishing()) {
                            CommonRemindDialog remindDialog = RemindDialogs.show(this)
                                    .setTitleAndMessage(getString(R.string.order_too_long_time), "确定");
                            remindDialog.setCancelable(false);
                            remindDialog.messageView.setOnClickListener(new CloseClickListener(this));
                        }
                    }
                    String dm = "";
                    String ds = "";
                    // Formats the time as mm:ss with zero padding, e.g. 125 seconds gives "02:05";
                    // minutes above 99 print with three digits.
                    int min = diffSec / 60;
                    int sec = diffSec % 60;
                    if (min < 10) {
                        dm = "0" + min;
                    } else {
                        dm = String.valueOf(min);
                    }
                    if (sec < 10) {
                        ds = ":0" + sec;
                    } else {
                        ds = ":" + sec;
                    }
                    dm += ds;
                    this.countdownText.setText(dm);
                }
                return;
            default:
                return;
        }
    }

    /**
     * Derives payPrice and handFee from the current mode and updates the summary views; modes 1 to
     * 3 take the amounts from discountHelper, and plain mode takes them from the order totals.
     */
    public final void refreshPayInfo() {
        this.payTypeText.setVisibility(View.VISIBLE);
        this.subtitleText.setVisibility(View.VISIBLE);
        this.walletBalanceText.setVisibility(View.GONE);

        // In card mode, a remark of "0" shows the card plus the channel name, otherwise the card
        // alone; handFee comes from discountHelper.cardBalance.
        if (this.discountSelector.payMode == 1) {
            this.payPrice = this.discountHelper.payAmount;
            if (this.selectedCard.remark.equals("0")) {
                this.payIcon.setBackgroundResource(R.drawable.member);
                this.payTypeText.setText("会员卡支付+" + this.selectedPayType.getDisplayName());
            } else {
                this.payIcon.setBackgroundResource(R.drawable.icon_card);
                this.payTypeText.setText("会员卡支付");
            }
            this.subtitleText.setText(this.discountHelper.errorMessage);
            this.handFee = this.discountHelper.cardBalance;
            this.handFeeText.setVisibility(View.VISIBLE);
            updateHandFeeText(1);
        } else if (this.discountSelector.payMode == 2) {
            this.payPrice = this.discountHelper.payAmount;
            this.subtitleText.setText(this.discountHelper.errorMessage);
            this.payIcon.setBackgroundResource(R.drawable.payment_icon_youhui);
            // Coupon mode names the channel only when the coupons leave something to pay.
            if (payPrice == 0) {
                this.payTypeText.setText("优惠券");
            } else {
                this.payTypeText.setText("优惠券+" + this.selectedPayType.getDisplayName());
            }
            this.handFee = this.discountHelper.cardBalance;
            this.handFeeText.setVisibility(View.VISIBLE);
            updateHandFeeText(2);
        } else if (this.discountSelector.payMode == 3) {
            this.payPrice = this.discountHelper.payAmount;
            // An activity with nothing left to pay shows a fixed icon; otherwise the selected
            // channel's icon and name are shown.
            if (payPrice == 0) {
                this.payTypeText.setText("活动");
                this.payIcon.setBackgroundResource(R.drawable.sel_icon);
            } else {
                this.payTypeText.setText("活动+" + this.selectedPayType.getDisplayName());
                this.payIcon.setBackgroundResource(this.selectedPayType.getIconRes());
            }
            this.subtitleText.setText(this.discountHelper.errorMessage);
            this.handFee = this.discountHelper.cardBalance;
            this.handFeeText.setVisibility(View.VISIBLE);
            updateHandFeeText(3);
        } else {
            // Plain mode; when no channel is selected yet, as on the first call from onCreate
            // before filterPayTypes, a default icon is shown.
            this.payPrice = this.totalPrice;
            if (this.selectedPayType != null) {
                if (this.onlyCinemaCard) {
                    this.payIcon.setBackgroundResource(R.drawable.cinema_member_balance);
                    this.payTypeText.setText("");
                    this.handFeeText.setVisibility(View.GONE);
                } else {
                    this.payIcon.setBackgroundResource(this.selectedPayType.getIconRes());
                    this.payTypeText.setText(this.selectedPayType.getDisplayName());
                    this.handFeeText.setVisibility(View.VISIBLE);
                }
            } else {
                this.payIcon.setBackgroundResource(R.drawable.select_payment_icon_default);
                this.handFeeText.setVisibility(View.VISIBLE);
            }
            this.subtitleText.setText("");
            this.handFee = this.totalFee;
            updateHandFeeText(-1);
            // Plain mode hides the type and subtitle lines and shows the channel name, or the
            // wallet label when none is selected, in walletBalanceText instead.
            this.payTypeText.setVisibility(View.GONE);
            this.subtitleText.setVisibility(View.GONE);
            this.walletBalanceText.setVisibility(View.VISIBLE);
            if (this.selectedPayType != null) {
                this.walletBalanceText.setText(this.selectedPayType.getDisplayName());
            } else {
                this.walletBalanceText.setText("乐影钱包");
            }
        }
        // The displayed price uses the same formatting as the amount ticketPay sends.
        this.payPriceText.setText(StringUtils.formatAmount(this.payPrice + "", 1));
    }

    /**
     * Refills shownPayTypes from allPayTypes and selects the first entry. A non-empty type keeps
     * only the first channel with that code; otherwise every channel is kept except those whose
     * code equals a non-blank key. For example, (null, "weiXin") on the built-in list leaves five
     * channels.
     */
    public final void filterPayTypes(String type, String key) {
        this.popupLayout.setVisibility(View.VISIBLE);
        boolean findSpecificType = StringUtils.isNotEmpty(type);
        this.shownPayTypes.clear();
        Iterator<PayChannel> iterator = this.allPayTypes.iterator();
        while (iterator.hasNext()) {
            PayChannel entry = iterator.next();
            if (!findSpecificType) {
                if (StringUtils.isBlank(key)) {
                    this.shownPayTypes.add(entry);
                } else if (!key.equals(entry.code)) {
                    this.shownPayTypes.add(entry);
                }
            } else if (type.equals(entry.code)) {
                this.shownPayTypes.add(entry);
                break;
            }
        }
        // With no match, no selection message is posted and selectedPayType keeps its previous
        // value, although the popup is already visible.
        if (this.shownPayTypes.size() > 0) {
            requestSelectPayType(0);
        }
    }

    protected final void openSeatMap() {
        Intent intent = new Intent(this, SeatMapActivity.class);
        intent.putExtra("CinemaMovieShow", this.cinemaMovieShow);
        startActivity(intent);
    }

    /**
     * Builds the confirmation text from the order: cinema, date (with the weekday when DateUtil
     * returns one), time, hall, seats and movie. It then shows a non-cancelable dialog whose
     * button is handled by DialogConfirmClickListener.
     */
    protected final void confirmPay() {
        String week = DateUtil.getChineseWeekDay(order.startDate, "yyyy-MM-dd");
        String msg = "您确认购买" + order.cinemaName + "\n";
        if (StringUtils.isBlank(week)) {
            msg = msg + order.startDate + " " + order.startTime;
        } else {
            msg = msg + order.startDate + "(" + week + ")" + order.startTime;
        }
        msg += " " + order.hallName + " " + order.seatInfo + "的《" + order.movieName + "》么？";

        CommonRemindDialog remindDialog = RemindDialogs.show(this).setAllTexts(
                msg, "再想一想", "确认支付");
        remindDialog.setCancelable(false);
        remindDialog.messageView.setOnClickListener(new DialogConfirmClickListener(this, remindDialog));
    }

    protected final void showErrorDialog(String message) {
        // The dialog is skipped while the activity is finishing; otherwise it is non-cancelable
        // and handled by DialogRetryClickListener.
        if (!isFinishing()) {
            CommonRemindDialog remindDialog = RemindDialogs.show(this).setTitle(message);
            remindDialog.setCancelable(false);
            remindDialog.messageView.setOnClickListener(new DialogRetryClickListener(this, remindDialog));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to both helpers, in this order, without filtering by request
        // code.
        payManager.handleActivityResult(requestCode, resultCode, data);
        discountHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the discount dialog; otherwise it asks for confirmation, which
        // BackClickListener handles.
        if (discountHelper.isShowing()) {
            discountHelper.hide();
        } else {
            CommonRemindDialog remindDialog =RemindDialogs.show(this).setTitle(getString(R.string.tips_back_to_information));
            remindDialog.messageView.setOnClickListener(new BackClickListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        // While the discount dialog is showing it takes every click; otherwise clicks other than
        // header back go to discountSelector.
        if (discountHelper.isShowing()) {
            discountHelper.onClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.header_back:
                onBackPressed();
                break;

            default:
                discountSelector.onClick(v);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.order_pay_order);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
        wxApi.registerApp("YOUR_WEIXIN_APP_ID");
        // The OrderTickets and CinemaMovieShow extras are both dereferenced right away, and the
        // show's cinemaId is overwritten with the order's.
        order = (OrderTickets) getIntent().getSerializableExtra("OrderTickets");
        cinemaMovieShow = ((CinemaMovieShow) getIntent().getSerializableExtra("CinemaMovieShow"));
        cinemaMovieShow.cinemaId = order.cinemaId;
        fromOrderFlow = getIntent().hasExtra("FromCreateOrder") || getIntent().hasExtra("FromSeatMap");
        Intent inte = getIntent();
        if (inte.hasExtra("brand_code"))
            brandCode = inte.getStringExtra("brand_code");
        LogUtil.logError(TAG, " brand_code = " + brandCode + " seat_info = " + order.seatInfo);

        // Discount sources and member-card flags are copied from the order for the helpers created
        // below.
        seatList = order.promotions;
        cinemaAllowMember = order.allowMember;
        onlyCinemaCard = order.memberOnly;
        defaultCard = order.memberCard;
        promotionList = order.coupons;
        selectedGoods = new ArrayList<BankCard>();

        totalPrice = StringUtils.parseDouble(order.totalPrice);
        totalFee = StringUtils.parseDouble(order.totalFee);
        serverTime = order.serverTime;
        orderCreateTime = order.orderCreateTime;
        servicePrice = order.servicePrice;
        try {
            this.lockMinutes = Integer.valueOf(order.lockTime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            this.lockMinutes = 15;
        }

        // The deadline is the device clock plus the lock minus the time already used, in seconds:
        // lockMinutes 15 and usedTime 120 give lockEndTime = now + 780000 ms.
        lockStartTime = System.currentTimeMillis();
        long usedTime = serverTime - orderCreateTime;
        lockEndTime = lockStartTime + (lockMinutes * 60 - usedTime) * 1000L;
        LogUtil.logError("", "serverTime = " + serverTime + " orderCreateTime = " + orderCreateTime + " usedTime = " + usedTime + " lock_time = " + lockMinutes
                + " overTime = " + lockEndTime);

        shownPayTypes = new ArrayList<PayChannel>();

        // Without cached channels, six built-in channels are created, with the wallet first and
        // enabled; logoUrl holds the display name.
        if (AppTheme.cachedOrders == null) {
            allPayTypes = new ArrayList<PayChannel>();

            PayChannel ePos = new PayChannel();
            ePos.code = "leyingWallet";
            ePos.logoUrl = ePos.getDisplayName();
            ePos.enabled = true;
            allPayTypes.add(ePos);

            PayChannel aliPaySecure = new PayChannel();
            aliPaySecure.code = "alipaySecure";
            aliPaySecure.logoUrl = aliPaySecure.getDisplayName();
            allPayTypes.add(aliPaySecure);

            PayChannel aliPayWap = new PayChannel();
            aliPayWap.code = "alipayWap";
            aliPayWap.logoUrl = aliPayWap.getDisplayName();
            allPayTypes.add(aliPayWap);

            PayChannel eBank = new PayChannel();
            eBank.code = "cmbchina";
            eBank.logoUrl = eBank.getDisplayName();
            allPayTypes.add(eBank);

            PayChannel eCashPay = new PayChannel();
            eCashPay.code = "unionPay";
            eCashPay.logoUrl = eCashPay.getDisplayName();
            allPayTypes.add(eCashPay);

            PayChannel weiXin = new PayChannel();
            weiXin.code = "weiXin";
            weiXin.logoUrl = weiXin.getDisplayName();
            allPayTypes.add(weiXin);
        } else {
            // clone copies only the list, so the wallet label change below also modifies the
            // cached PayChannel objects.
            allPayTypes = (ArrayList<PayChannel>) AppTheme.cachedOrders.clone();
        }
        // The first wallet channel's label gets the balance from LocationInfo.locType appended.
        for (int i = 0; i < allPayTypes.size(); i++) {
            PayChannel channel = allPayTypes.get(i);
            if (channel.code.equals("leyingWallet")) {
                channel.logoUrl = channel.getDisplayName() + "  余额:" + StringUtils.formatBalance(LocationInfo.locType) + "元";
                break;
            }
        }

        // These helpers must exist before refreshPayInfo, which reads discountSelector.payMode and
        // discountHelper.
        discountHelper = new PayBottomDialog(this);
        discountSelector = new PaymentOptionsView(this);
        payManager = new PayHelper(this);

        countdownText = (TextView) findViewById(R.id.countdown_text);
        payIcon = (ImageView) this.findViewById(R.id.payment_icon);
        payTypeText = (TextView) findViewById(R.id.payment_text);
        walletBalanceText = (TextView) findViewById(R.id.wallet_balance_text);
        payPriceText = (TextView) findViewById(R.id.payment_price_text);
        handFeeText = (TextView) findViewById(R.id.hand_fee_text);
        subtitleText = (TextView) findViewById(R.id.subtitle_text);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new PayClickListener(this));
        popupLayout = (RelativeLayout) findViewById(R.id.value_deduction_layout);
        payTypeList = (ListViewForScrollView) findViewById(R.id.lv_nested_scroll_payment);
        // The adapter wraps shownPayTypes, which stays empty until filterPayTypes runs below.
        payTypeAdapter = new PaymentAdapter(this, this.shownPayTypes);
        payTypeList.setAdapter(payTypeAdapter);
        payTypeList.setOnItemClickListener(new OrderPayItemClickListener(this));
        refreshPayInfo();
        // countingDown is set before the timer thread starts so that the first ticks are
        // processed.
        countingDown = true;
        new Thread(new TimerTickRunnable(this)).start();
        // Shows every channel and posts the selection of position 0.
        filterPayTypes(null, null);
        // A freshly created order (under 60 seconds used) gets a reminder of the auto-cancel time,
        // built from lockMinutes.
        if (usedTime < 60 && !isFinishing()) {
            RemindDialogs.show(this).setButtonTexts(getString(R.string.order_auto_cancel_minutes1) + lockMinutes + getString(R.string.order_auto_cancel_minutes2), "我知道了");
        }
        if (onlyCinemaCard) {//只能使用影院会员卡购票
            hideDiscountPanel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag that countdown ticks check, so no later tick updates the view or opens
        // the expiry dialog.
        this.countingDown = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // WXPayEntryActivity.weiXinPayStatus 1 means a WeChat payment finished while this screen
        // was away; resetting it makes message 88 post only once.
        if (WXPayEntryActivity.weiXinPayStatus == 1) {
            Message msg = new Message();
            msg.what = 88;
            mainHandler.sendMessage(msg);
            WXPayEntryActivity.weiXinPayStatus = 0;
        }
        // Posts ScrollToTopRunnable 200 ms after each resume.
        mainHandler.postDelayed(new ScrollToTopRunnable(this), 200);
    }
}
