/*
 * Shows the order for the chosen show and seats, lets the user add goods, and submits the order.
 * onCreate reads the CinemaMovieShow extra and the optional OrderForm and brand_code extras, binds
 * the views, and fills in the phone number. It shows a first-run tip layer once per app version,
 * then calls refreshOrderView to render the date, seats, prices and fees. Seats are read from the
 * static SeatMapActivity.selectedSeats, which must still hold the selection when the screen
 * renders and submits. The goods picker returns its list through onActivityResult with result code
 * 21, which updates the combined price. submitOrder sends the create-order request, and
 * startOrderPay passes a created order and the show info on to OrderPayActivity.
 */
package com.jalladex.activity.ticketpay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.activity.movies.HomeMoviesListActivity;
import com.jalladex.activity.seatmap.SeatMapActivity;
import com.jalladex.model.CinemaMovieShow;
import com.jalladex.model.LocationInfo;
import com.jalladex.model.OrderTickets;
import com.jalladex.model.SeatInfo;
import com.jalladex.model.Ticket;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.DateUtil;
import com.jalladex.utils.DpUtils;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.http.HttpManager;
import com.jalladex.utils.request.OrderCreateRequest;
import com.jalladex.view.CommonRemindDialog;
import com.jalladex.view.RemindDialogs;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 选择确认订单界面
 */
public class OrderConfirmation extends HandlerActiviy implements View.OnClickListener {

    private TextView ticketCountText;
    private TextView dateText;
    private TextView weekdayText;
    private TextView lunarDateText;
    private TextView hallText;
    EditText phoneInput;
    private Button submitButton;

    private TextView movieNameText;
    private TextView dateTimeText;
    private TextView cinemaNameText;
    private TextView seatInfoText;

    private TextView priceText;
    private TextView serviceFeeText;

    private RelativeLayout tipsLayout;
    private LinearLayout goodsDetailLayout;
    private ImageView goodsArrowIcon;
    private RelativeLayout chooseGoodsLayout;
    private RelativeLayout goodsRow;// 显示已选择购买商品
    private ImageView checkedIcon;
    private ImageView uncheckedIcon;
    private TextView goodsSummaryText;// 总共显示商品总价格
    private TextView goodsHintText;
    private RelativeLayout rootLayout;
    /**
     * Empty unless the intent carries brand_code; it is forwarded unchanged to the pay screen.
     */
    private String brandCode = "";   //品牌Code
    /**
     * 卖品列表
     */
    public ArrayList<Ticket> goodsList;
    /**
     * Taken from the intent in onCreate; refreshOrderView may fill in its today field, and
     * startOrderPay passes this same object on.
     */
    CinemaMovieShow showInfo;
    /**
     * Comma-joined row-and-number labels built in refreshOrderView; submitOrder sends it and
     * startOrderPay splits it on commas to count seats.
     */
    String seatInfo;
    private String dateDisplay;
    /**
     * ticketTotal is set in refreshOrderView and goodsTotal in onActivityResult; their sum becomes
     * the price label once goods are chosen.
     */
    private double ticketTotal, goodsTotal;

    /**
     * 新建订单请求接口
     */
    OrderCreateRequest orderCallback = new OrderConfirmationCallback(this, this);

    private void refreshOrderView() {
        movieNameText.setText(showInfo.movieName);
        String showTime = showInfo.playDate;
        String dateTip = showInfo.startTime;
        DateUtil.isPastMidnight(dateTip);
        DateUtil.toChineseDate(showTime);
        // An empty today is replaced with today in yyyy-MM-dd and written back into showInfo.
        // The show info passed to the pay screen therefore carries it too.
        if (StringUtils.isEmpty(showInfo.today)) {
            showInfo.today = DateUtil.getCurrentDate("yyyy-MM-dd");
        }
        // When no relative day name comes back, the weekday text fills both its own label and the
        // place of the day name in dateDisplay, e.g. showTime + " (" + weekTip + ") " + startTime.
        String dateTag = DateUtil.getRelativeDayName(showTime, showInfo.today);
        String weekTip = DateUtil.getChineseWeekDay(showTime, "yyyy-MM-dd");
        if (StringUtils.isEmpty(dateTag)) {
            LogUtil.logError(weekTip, "得到的不是  今天 明天后天返回null  today=" + weekTip);
            dateDisplay = showTime + " (" + weekTip + ") " + dateTip;
            dateTag = weekTip;
        } else {
            dateDisplay = showTime + " " + dateTag + " (" + weekTip + ") " + dateTip;
        }
        dateText.setText(showTime);
        weekdayText.setText(dateTag);
        lunarDateText.setText("(" + weekTip + ")");
        hallText.setText(dateTip);
        dateTimeText.setText(dateDisplay);
        cinemaNameText.setText(showInfo.cinemaName + " " + showInfo.hallName);
        int seatCount = SeatMapActivity.selectedSeats.size();
        seatInfo = "";
        // Seat labels are row followed by number, joined by commas with none after the last; row
        // "5" with numbers "3" and "4" gives "53,54".
        for (int i = 0; i < seatCount; i++) {
            SeatInfo seat = SeatMapActivity.selectedSeats.get(i);
            seatInfo = seatInfo + seat.getRow() + seat.getNumber();
            if (i < seatCount - 1)
                seatInfo += ",";
        }
        ticketCountText.setText(seatCount + "张 ");
        seatInfoText.setText("(" + seatInfo + ")");

        // ticketTotal is computed through BigDecimal and then float, so it carries float
        // precision; the label instead uses multiplyPrice on the raw string. A price of "35" with
        // 2 seats gives 70 for both. A non-numeric price makes the BigDecimal constructor throw
        // NumberFormatException.
        ticketTotal = new BigDecimal(showInfo.price).floatValue() * seatCount;
        String price = StringUtils.multiplyPrice(showInfo.price, seatCount);
        priceText.setText(price);

        // Only the exact string "1" hides the fee line; null or any other value shows it.
        boolean haveNoFee = showInfo.noServiceFee != null && (showInfo.noServiceFee.equals("1")) ? true : false;
        if (haveNoFee) {
            serviceFeeText.setVisibility(View.GONE);
        } else {
            LogUtil.logError("setCinemaMovieInfo", "ordreconfirmation num = " + seatCount + " =" + showInfo.handFee + " service_price = " + showInfo.servicePrice);
            try {

                double servicePrice = 0.0;
                // A non-numeric servicePrice stays 0.0, so only the handling fee is shown.
                if (StringUtils.isNumeric(showInfo.servicePrice)) {
                    servicePrice = (Float.valueOf(showInfo.servicePrice)).floatValue();
                }
                // With a service price of "3", 2 seats and a handling fee of "2", the text names a
                // handling fee of 4 and a service fee of 6, each multiplied by multiplyPrice.
                if (servicePrice != 0) {
                    serviceFeeText.setText("(含手续费" + StringUtils.multiplyPrice(showInfo.handFee, seatCount) + "元" + ";" + "含服务费" + StringUtils.multiplyPrice(showInfo.servicePrice, seatCount) + "元)");
                } else {
                    serviceFeeText.setText("(含手续费" + StringUtils.multiplyPrice(showInfo.handFee, seatCount) + "元)");
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
                serviceFeeText.setText("(含手续费" + StringUtils.multiplyPrice(showInfo.handFee, seatCount) + "元)");
            }
        }

        // Any value other than "1" hides the whole goods row; the checked icon is set visible in
        // both branches.
        if (showInfo.allowGoods != null && showInfo.allowGoods.equals("1")) {
            goodsRow.setVisibility(View.VISIBLE);
            checkedIcon.setVisibility(View.VISIBLE);
            uncheckedIcon.setVisibility(View.GONE);
        } else {
            goodsRow.setVisibility(View.GONE);
            checkedIcon.setVisibility(View.VISIBLE);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 decodes the watermark at half width and half height, a quarter of the
        // pixels; the finally closes the raw stream even if decoding throws.
        options.inSampleSize = 2;
        InputStream watermarkStream = getResources().openRawResource(R.drawable.background_water_mark);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(watermarkStream, null, options);
        } finally {
            try {
                watermarkStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        rootLayout.setBackgroundDrawable(bitmapDrawable);
    }

    /**
     * 校验手机号并提交新建订单请求
     */
    static void submitOrder(OrderConfirmation confirmation) {
        // An empty phone, or one that fails isMobileNumber, stops with its own toast and sends no
        // request.
        String phone = confirmation.phoneInput.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show(confirmation, confirmation.getString(R.string.order_phone_empty));
        } else if (!StringUtils.isMobileNumber(phone)) {
            ToastUtils.show(confirmation, confirmation.getString(R.string.order_phone_invalid));
        } else {
            String showId = confirmation.showInfo.showId;
            String seatIds = "";
            // Seat ids are joined by commas in the same selectedSeats order used for the labels in
            // seatInfo, so the two lists line up as long as the selection has not changed in
            // between.
            int seatCount = SeatMapActivity.selectedSeats.size();
            for (int i = 0; i < seatCount; i++) {
                SeatInfo seat = SeatMapActivity.selectedSeats.get(i);
                if (i != 0) {
                    seatIds += ",";
                }
                seatIds += seat.getId();
            }
            String seatInfo = confirmation.seatInfo;
            String goodsParam = confirmation.buildGoodsParam();
            // Location is sent as "longitude,latitude" from the static LocationInfo values.
            String location = LocationInfo.longitude + "," + LocationInfo.latitude;
            String clientInfo = HttpManager.getNetworkType(confirmation.context);
            LogUtil.logError(confirmation.TAG + "->orderCreate", "orderEntrance:" + confirmation.state);
            // state comes from the OrderForm extra and is 0 when that extra is absent; it is sent
            // as a string.
            confirmation.orderCallback.createOrder(showId, seatIds, seatInfo, goodsParam, phone, location, clientInfo, "" + confirmation.state);
        }
    }

    /**
     * 显示提示对话框
     */
    static void showMessageDialog(OrderConfirmation confirmation, String message) {
        // Skipped while the activity is finishing, so no dialog is attached to a window that is
        // closing.
        if (!confirmation.isFinishing()) {
            CommonRemindDialog dialog = RemindDialogs.show(confirmation).setButtonTexts(message, "我知道了");
            // Not cancelable, so the confirm button, handled by SeatMapNavListener with both the
            // activity and the dialog, is the only way to close it.
            dialog.setCancelable(false);
            dialog.confirmButton.setOnClickListener(new SeatMapNavListener(confirmation, dialog));
        }
    }

    /**
     * 构建订单中的卖品内容
     * 
     * @return
     */
    final String buildGoodsParam() {
        // Returns "id-count" pairs for items with a positive count, separated by commas; ids 11
        // (count 2) and 12 (count 1) give "11-2,12-1". It returns an empty string when goodsList
        // is null or nothing is chosen.
        String goodsParam = "";
        if (goodsList != null) {
            for (int i = 0; i < goodsList.size(); i++) {
                Ticket goods = goodsList.get(i);
                if (goods.count > 0) {
                    // The length check keeps a comma from appearing before the first pair.
                    if (goodsParam.length() != 0) {
                        goodsParam += ",";
                    }
                    goodsParam += (goods.ticketId + "-" + goods.count);
                }
            }
        }
        return goodsParam;
    }

    /**
     * 购买的卖品清单
     * 
     * @return
     */
    private String buildGoodsNames() {
        // Uses the same filter as buildGoodsParam but produces one "seatNo x count" line per item,
        // separated by newlines; this becomes order.goodsInfo.
        String goodsNames = "";
        if (goodsList != null) {
            for (int i = 0; i < goodsList.size(); i++) {
                Ticket goods = goodsList.get(i);
                if (goods.count > 0) {
                    if (goodsNames.length() != 0) {
                        goodsNames += "\n";
                    }
                    goodsNames += (goods.seatNo + " x " + goods.count);
                }
            }
        }
        return goodsNames;
    }

    /**
     * 跳转到订单支付界面
     */
    protected final void startOrderPay(OrderTickets order) {
        Intent intent = new Intent(this, OrderPayActivity.class);
        // Fills the order returned by the server with show and seat details from this screen
        // before handing it to OrderPayActivity.
        order.movieName = showInfo.movieName;
        order.movieId = showInfo.movieId;
        order.cinemaId = showInfo.cinemaId;
        order.cinemaName = showInfo.cinemaName;
        order.hallName = showInfo.hallName;
        order.startDate = showInfo.playDate;
        order.startTime = showInfo.startTime;
        order.seatInfo = seatInfo;
        order.allowGoods = showInfo.allowGoods;
        try {
            // The per-seat service price is multiplied by the number of comma-separated seat
            // labels; "3" with "53,54" gives 2 seats. An empty seatInfo still splits into one
            // element. On NumberFormatException the unmultiplied string is kept.
            order.servicePrice = StringUtils.multiplyPrice(showInfo.servicePrice, seatInfo.split(",").length);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            order.servicePrice = showInfo.servicePrice;
        }
        LogUtil.logError("gotoOrderPay", " service_price = " + showInfo.servicePrice + " seatInfo = " + seatInfo);
        order.goodsInfo = buildGoodsNames();
        intent.putExtra("OrderTickets", order);
        intent.putExtra("CinemaMovieShow", showInfo);

        // Marks to OrderPayActivity that it was opened right after creating the order.
        intent.putExtra("FromCreateOrder", true);
        intent.putExtra("brand_code", brandCode);
        LogUtil.logError(TAG, " brand_code = " + brandCode);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode; 21 is the value treated here as the goods
        // picker returning.
        switch (resultCode) {
            case 21:// 选择卖品返回
                // A return without a GoodsList extra leaves the earlier selection and prices
                // untouched.
                if (data != null && data.hasExtra("GoodsList")) {
                    goodsList = (ArrayList<Ticket>) data.getSerializableExtra("GoodsList");
                    if (goodsList != null) {
                        int goodscount = 0;
                        double totalMoney = 0.0;
                        // Same counting rule as OrderChooseGoods: only positive counts add up, and
                        // each unit price is parsed from status.
                        for (int i = 0; i < goodsList.size(); i++) {
                            Ticket goods = goodsList.get(i);
                            if (goods.count > 0) {
                                goodscount += goods.count;
                                double unitPrice = StringUtils.parsePrice(goods.status);
                                totalMoney += (goods.count * unitPrice);
                            }
                        }
                        String money = StringUtils.formatPrice(totalMoney);
                        goodsTotal = totalMoney;
                        // With nothing chosen, the details and arrow are hidden and the row uses
                        // the bottom-item background, since no detail block follows it.
                        if (goodscount == 0) {
                            goodsDetailLayout.setVisibility(View.GONE);
                            goodsArrowIcon.setVisibility(View.GONE);
                            goodsRow.setBackgroundResource(R.drawable.layout_item_bottom_background_selector);
                            goodsSummaryText.setText("已选择" + goodscount + "件卖品");
                        } else {
                            goodsDetailLayout.setVisibility(View.VISIBLE);
                            goodsArrowIcon.setVisibility(View.VISIBLE);
                            goodsRow.setBackgroundResource(R.drawable.layout_top_middle_background_selector);
                            // On a screen exactly 480 pixels wide, the summary is set to 13 sp
                            // before the longer text is written.
                            if (DpUtils.screenWidth == 480) {
                                goodsSummaryText.setTextSize(13);
                            }
                            goodsSummaryText.setText("已选择" + goodscount + "件卖品,共" + money + "元");
                        }
                        // The price label becomes goods plus tickets, passed to formatFixed with
                        // 1; 25.5 of goods and 70 of tickets give a sum of 95.5.
                        String price = StringUtils.formatFixed(StringUtils.add(goodsTotal, ticketTotal), 1);
                        priceText.setText(price);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the tip layer is showing, back only hides it; the next press leaves the screen.
        if (tipsLayout.getVisibility() == View.VISIBLE) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // 返回
            case R.id.images_activity_top_back:
                onBackPressed();
                break;
            case R.id.btn_order_confirm_movie:
                intent = new Intent(this, HomeMoviesListActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
            case R.id.btn_order_choose_goods:
                intent = new Intent(this, OrderChooseGoods.class);
                // goodsList may still be null here, in which case OrderChooseGoods loads the list
                // itself for the given cinema.
                intent.putExtra("GoodsList", goodsList);
                intent.putExtra("CinemaId", showInfo.cinemaId);
                // Request code 100; the result is picked up by its result code 21 in
                // onActivityResult.
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.anim_order_choosegoods_in, R.anim.anim_order_choosegoods_out);
                break;
            case R.id.layout_confirm_tips:
                tipsLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ordertab_confirmation);
        TAG = "OrderConfirmation";
        Intent intent = getIntent();
        showInfo = (CinemaMovieShow) intent.getSerializableExtra("CinemaMovieShow");
        // state defaults to 0 when no OrderForm extra is given, and submitOrder sends it with the
        // order.
        if (getIntent().hasExtra("OrderForm")) {
            state = getIntent().getIntExtra("OrderForm", 0);
        } else {
            state = 0;
        }
        if (getIntent().hasExtra("brand_code")) {
            brandCode = getIntent().getStringExtra("brand_code");
        }
        // Dereferences showInfo, so the CinemaMovieShow extra must be present.
        LogUtil.logError(TAG, " brand_code = " + brandCode + " service_price = " + showInfo.servicePrice);

        // 票数
        ticketCountText = (TextView) findViewById(R.id.order_confirm_ticketcount);
        dateText = (TextView) findViewById(R.id.order_confirm_date);
        weekdayText = (TextView) findViewById(R.id.order_confirm_weekday);
        lunarDateText = (TextView) findViewById(R.id.order_confirm_lunar);
        hallText = (TextView) findViewById(R.id.order_confirm_hall);
        rootLayout = (RelativeLayout) findViewById(R.id.layout_confirmation_root);

        chooseGoodsLayout = (RelativeLayout) findViewById(R.id.layout_choose_goods);
        goodsHintText = (TextView) findViewById(R.id.order_choose_goods_hint);

        // 电影名
        movieNameText = (TextView) findViewById(R.id.order_confirm_movie);
        // 电影时间
        dateTimeText = (TextView) findViewById(R.id.order_confirm_showtime);
        // 影院
        cinemaNameText = (TextView) findViewById(R.id.order_confirm_cinema);
        // 座位号
        seatInfoText = (TextView) findViewById(R.id.order_confirm_seat);
        // 价格
        priceText = (TextView) findViewById(R.id.order_confirm_total);
        // 手续费
        serviceFeeText = (TextView) findViewById(R.id.order_confirm_servicefee);
        // 商品列表
        goodsDetailLayout = (LinearLayout) findViewById(R.id.order_goodsdetail);
        goodsArrowIcon = (ImageView) findViewById(R.id.order_goods_detail_arrow);
        // 新商品列表
        goodsRow = (RelativeLayout) findViewById(R.id.btn_order_choose_goods);
        checkedIcon = (ImageView) findViewById(R.id.order_goods_checked_icon);
        uncheckedIcon = (ImageView) findViewById(R.id.order_goods_unchecked_icon);
        goodsSummaryText = (TextView) findViewById(R.id.order_choose_goods_summary);
        // 手机号
        phoneInput = (EditText) findViewById(R.id.order_phone_input);
        // Left padding of 10 pixels, not dp, so the gap varies with screen density.
        phoneInput.setPadding(10, 0, 0, 0);
        submitButton = (Button) findViewById(R.id.btn_confirm_mycompile);
        tipsLayout = (RelativeLayout) findViewById(R.id.layout_confirm_tips);

        submitButton.setOnClickListener(new ConfirmationClickListener(this));

        // The phone number saved from the last payment is only used when LocationInfo.boundMobile
        // is empty.
        String phoneNumber = LeyingTicketApp.getLoginPrefs().getString("SHARE_PAY_PHONE");// 取上次支付手机号
        // A non-empty LocationInfo.boundMobile is put into the phone field in place of the saved
        // number.
        if (StringUtils.isEmpty(LocationInfo.boundMobile)) {
            if (StringUtils.isEmpty(phoneNumber)) {
                phoneInput.setText("");
            } else {
                phoneInput.setText(phoneNumber);
                // Moving the selection to the end puts the cursor after the prefilled number.
                phoneInput.setSelection(phoneNumber.length());
            }
        } else {
            phoneInput.setText(LocationInfo.boundMobile);
            phoneInput.setSelection(LocationInfo.boundMobile.length());
        }
        // The key includes the app version name, so the tip layer appears once per version; only
        // whether the key exists is checked here, not its stored value.
        if (!LeyingTicketApp.getLoginPrefs().contains("SHARE_OrderConfirmation_TIPS" + AppTheme.versionName)) // 是否是首次
        {
            tipsLayout.setVisibility(View.VISIBLE);
            LeyingTicketApp.getLoginPrefs().putBoolean("SHARE_OrderConfirmation_TIPS" + AppTheme.versionName, false);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
        showStatus(Integer.valueOf(R.drawable.status_ticket_select), Integer.valueOf(R.drawable.status_ticket_payment), "确认订单", null);
        // refreshOrderView runs before the goods details are hidden, so the details stay hidden
        // until a goods result with a positive count arrives.
        refreshOrderView();
        goodsDetailLayout.setVisibility(View.GONE);
        goodsArrowIcon.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
