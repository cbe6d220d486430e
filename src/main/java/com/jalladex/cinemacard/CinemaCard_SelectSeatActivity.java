/*
 * Runs the membership-card seat-selection screen and keeps the chosen show, seats, ticket options
 * and limits in static fields that other screens read and change. confirmSeats checks the
 * selection. In booking mode it opens Book_Confirm_Detail. In buy mode it first runs a card check,
 * whose success opens a price dialog. In that dialog, rows for normal, VIP and VIP-discount
 * tickets are shown or hidden by per-group and per-type quota rules. Each network call stores a
 * code in pendingAction before or after sendRequest, and handleResult or handleTaskFinished uses
 * that code to pick the success or failure handling. submitPurchase pairs each selected seat with
 * a selected ticket and sends them as one PHP-serialized description.
 */
package com.jalladex.cinemacard;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.MainActivity;
import com.jalladex.NetworkActiviy;
import com.jalladex.R;
import com.jalladex.activity.CustomDialog;
import com.jalladex.app.AppState;
import com.jalladex.cinemacard.data.CardDetails;
import com.jalladex.cinemacard.data.CardInfo;
import com.jalladex.cinemacard.data.CinemaCardHall;
import com.jalladex.cinemacard.data.CinemaConfig;
import com.jalladex.cinemacard.data.MovieInfo;
import com.jalladex.cinemacard.data.SeatTicket;
import com.jalladex.cinemacard.net.BookTicketTask;
import com.jalladex.cinemacard.net.BuyTicketTask;
import com.jalladex.cinemacard.net.CheckCardTask;
import com.jalladex.cinemacard.net.PayTask;
import com.jalladex.cinemacard.net.ReleaseSeatsTask;
import com.jalladex.cinemacard.net.SeatLayout;
import com.jalladex.model.Seat;
import com.jalladex.text.Messages;
import com.jalladex.util.Logger;
import com.jalladex.util.NumberUtil;

import java.util.ArrayList;

public class CinemaCard_SelectSeatActivity extends NetworkActiviy {
    /**
     * The show, hall and film values below are static defaults that other screens overwrite before
     * this one uses them.
     */
    public static String cinemaId = "21"; // 影院ID
    public static String filmId = "42"; // 电影ID
    public static String cinemaName = "影院"; // 影院名称
    public static String hallName = "5厅"; // 影厅名称
    public static String filmName = "加勒比海盗4"; // 电影名称
    public static String language = "英语"; // 电影语言
    public static String sessionId = ""; // 场次ID
    /**
     * Sent with the payment and purchase requests.
     */
    public static String sessionToken = "";
    public static String memberName = "";
    /**
     * Passed to both the booking and the purchase requests.
     */
    public static String hallCode = "";
    public static String remark = "";
    public static String showDate = "02月01日"; // 场次日期。格式如：01月01日
    public static String showWeekday = "今  周一"; // 场次星期
    public static String showDay = "2012-12-12"; // 场次日期。格式如：2012-12-12
    /**
     * Row-major seat grid with SeatLayout.columnCount seats per row, read by hasSeatInRow.
     */
    public static Seat[] seats;
    public static boolean seatsLocked = false;
    public static ArrayList selectedSeats = new ArrayList(); // 已选择的座位
    /**
     * submitPurchase pairs entry i here with entry i of selectedSeats, so this list needs at least
     * as many entries as there are selected seats.
     */
    public static ArrayList selectedTickets = new ArrayList(); // 已选择的电影票，每一个对应到一个座位

    public static ArrayList removeList = new ArrayList(); // 待移除的电影票
    /**
     * Indexed by ticket type (0 normal, 1 VIP, 2 VIP discount). A non-zero entry marks that type
     * as available, and showPriceDialog takes the highest available type as ticketType.
     */
    public static int ticketCounts[] = new int[3];
    /**
     * Recomputed on a successful card check as the smaller of the hall limit and the per-order cap
     * for the current mode.
     */
    public static int maxTicketsOrder = 6;

    /**
     * Parsed once when the class loads, then refreshed from CinemaConfig.maxOrderTickets after
     * each card check. confirmSeats uses it as the booking-mode seat limit.
     */
    public static int maxTicketsPerOrder = Integer.parseInt(CinemaConfig.maxOrderTickets);

    /**
     * Buy-mode seat limit used by confirmSeats. At its initial 0, any non-empty selection in buy
     * mode is rejected until it is assigned.
     */
    public static int maxTicketsPurchase = 0;
    // 电影票可选择项列表
    public static ArrayList priceItems = new ArrayList();
    public static ArrayList priceItemsCopy = new ArrayList();
    protected CinemaCardHall hallInfo;
    protected MovieInfo showInfo;
    protected Button submitButton;
    protected Button verifyButton;
    protected TextView hintText;
    protected static int selectCode = 0;
    /**
     * Subtracted from the card balance when a purchase succeeds.
     */
    protected static int paidAmount = 0;
    /**
     * These equal the pendingAction codes used for the card check (15) and the purchase (12).
     */
    protected static int checkCardCode = 15;
    protected static int buyTicketCode = 12;
    /**
     * Code of the request in flight: 11 pay, 12 purchase, 13 release, 15 card check, 16 booking,
     * 17 card verification. It is -1 when idle and is reset to -1 as each result is handled.
     */
    protected int pendingAction = -1;
    /**
     * Number of normal tickets the dialog shows as purchasable. isTypeQuotaReached compares it
     * with typeCounts[0].
     */
    public static int normalTicketCount = 0;

    /**
     * Sum of the counts already held by priceItems when the dialog is built; removeSameGroup
     * decrements it per removed ticket.
     */
    int totalTickets = 0;
    /**
     * Highest ticket type currently open for selection. The restore methods lower it to 1 or 0
     * when reopening cheaper types.
     */
    int currentTicketType = 0;
    /**
     * Number of selected tickets per type, same indexing as ticketCounts. Compared against the
     * card quotas to decide when a type is full.
     */
    int typeCounts[] = new int[3];
    /**
     * Highest available type fixed when the dialog opens (-1 when none). isTicketSelectable
     * branches on it.
     */
    private int ticketType = 0;

    /**
     * The price rows are added after the inflated dialog layout's own first two children, hence
     * the offset below.
     */
    ViewGroup priceContainer;

    int priceViewOffset = 2;

    boolean isPriceShown = false;

    /**
     * Only acts when the ticket's group has two or more options and one of them is normal. It then
     * zeroes and shows every normal option in all groups, not just that group, and drops
     * currentTicketType to 0.
     */
    private void resetNormalTickets(SeatTicket seatTicket) {
        if (hasNormalInGroup(seatTicket)) {
            for (int i = 0; i < priceItems.size(); i++) {
                SeatTicket item = (SeatTicket) priceItems.get(i);
                if (item.getType().equals("0")) {
                    currentTicketType = 0;
                    item.setCount("0");
                    logDebug("gggggggg", "1111mLayout.getChildAt:" + i);
                    priceContainer.getChildAt(priceViewOffset + i).setVisibility(View.VISIBLE);
                }
            }
        } else
            return;
    }

    /**
     * For each ticket to remove, deletes every selected ticket with the same group id and type.
     * Each deletion also decrements that type's typeCounts entry and totalTickets, and i--
     * re-checks the slot the deletion shifted into. The static removeList is cleared at the end
     * whatever list was passed, so callers can refill it for the next pass.
     */
    private void removeSameGroup(ArrayList removeLists) {
        if (removeLists.size() == 0)
            return;
        for (int j = 0; j < removeLists.size(); j++) {
            SeatTicket ticket = (SeatTicket) removeLists.get(j);
            for (int i = 0; i < selectedTickets.size(); i++) {
                SeatTicket seatTicket = (SeatTicket) selectedTickets.get(i);
                // 同一组
                if (ticket.getGroupId().equals(seatTicket.getGroupId())) {
                    if (ticket.getType().equals(seatTicket.getType())) {
                        Logger.log("remove same group id item " + seatTicket.getName());
                        int index = selectedTickets.indexOf(seatTicket);
                        typeCounts[NumberUtil.toInt(seatTicket.getType())]--;
                        selectedTickets.remove(index);
                        totalTickets--;
                        i--;
                    }
                }
            }
        }
        removeList.clear();
    }

    // 票种高于当前票种，且该票种已选满可购张数
    boolean isTypeQuotaReached(SeatTicket ticket) {
        if (NumberUtil.toInt(ticket.getType()) > currentTicketType) {
            if (ticket.getType().equals("2")) {
                return (typeCounts[2] + "").equals(CardDetails.vipDiscountQuota);
            } else if (ticket.getType().equals("1")) {
                return (typeCounts[1] + "").equals(CardDetails.vipQuota);
            } else if (ticket.getType().equals("0")) {
                return typeCounts[0] == normalTicketCount;
            }
        }
        return false;
    }

    // 移除已选票中比该票种低的票
    void clearLowerPriceTickets(SeatTicket ticket) {
        removeList.clear();
        int type = NumberUtil.toInt(ticket.getType());
        for (int i = 0; i < selectedTickets.size(); i++) {
            SeatTicket item = (SeatTicket) selectedTickets.get(i);
            if (item.getGroupId().equals(ticket.getGroupId()) && NumberUtil.toInt(item.getType()) < type) {
                Logger.log("remove same group id item " + item.getName());
                removeList.add(item);
            }
        }
        removeSameGroup(removeList);
        for (int i = 0; i < selectedTickets.size(); i++) {
            SeatTicket item = (SeatTicket) selectedTickets.get(i);
            if (NumberUtil.toInt(item.getType()) == 0 && countSameGroup(item) > 1) {
                removeList.add(item);
            }
        }
        removeSameGroup(removeList);
        // The third pass runs for a discount ticket only. When the chosen ticket's group offers
        // three options, every selected VIP ticket is removed, whatever its group. The
        // removeSameGroup call after it returns at once when nothing was collected.
        if (type == 2) {
            for (int i = 0; i < selectedTickets.size(); i++) {
                SeatTicket item = (SeatTicket) selectedTickets.get(i);
                if (NumberUtil.toInt(item.getType()) == 1 && countSameGroup(ticket) == 3) {
                    removeList.add(item);
                }
            }
        }
        removeSameGroup(removeList);
        for (int i = 0; i < selectedTickets.size(); i++) {
            Logger.log("clearBeLowPriceclearBeLowPriceclearBeLowPriceclearBeLowPrice",
                    "SelectSeatArrayList size:" + selectedTickets.size() + " des:"
                            + ((SeatTicket) selectedTickets.get(i)).getName());
        }
    }

    // 根据vip票剩余情况重新开放vip票或普通票
    void restoreLowerTickets(SeatTicket ticket) {
        if (ticketCounts[1] != 0 && typeCounts[1] != Integer.parseInt(CardDetails.vipQuota)) {
            currentTicketType = 1;
        } else {
            currentTicketType = 0;
        }
        if (currentTicketType == 1) {
            for (int i = 0; i < priceItems.size(); i++) {
                SeatTicket item = (SeatTicket) priceItems.get(i);
                if (item.getType().equals("1")) {
                    item.setCount("0");
                    logDebug("gggggggg", "1111mLayout.getChildAt:" + i);
                    priceContainer.getChildAt(priceViewOffset + i).setVisibility(View.VISIBLE);
                }
            }
        } else if (currentTicketType == 0) {
            resetNormalTickets(ticket);
        }
        // In a two-option group that includes a normal ticket, the normal option of that group is
        // also reopened.
        if (hasNormalInGroup(ticket) && countSameGroup(ticket) == 2) {
            resetVipTickets(ticket);
        }
    }

    // 隐藏并清零当前不可选择的票种
    void hideUnselectableTickets() {
        for (int i = 0; i < priceItems.size(); i++) {
            SeatTicket item = (SeatTicket) priceItems.get(i);
            if (!isTicketSelectable(item)) {
                item.setCount("0");
                ((TextView) priceContainer.getChildAt(priceViewOffset + i).findViewById(R.id.priceNumber))
                        .setText("0");
                priceContainer.getChildAt(priceViewOffset + i).setVisibility(View.GONE);
            }
        }
    }

    // 根据vip折扣票剩余情况重新开放vip票和普通票
    void restoreDiscountTickets(SeatTicket ticket) {
        if (!CardDetails.vipDiscountQuota.equals(typeCounts[2] + "")) {
            resetVipTickets(ticket);
        } else if (CardDetails.vipDiscountQuota.equals(typeCounts[2] + "")
                && CardDetails.vipQuota.equals(typeCounts[1] + "")) {
            for (int i = 0; i < priceItems.size(); i++) {
                SeatTicket item = (SeatTicket) priceItems.get(i);
                if (item.getType().equals("1")) {
                    currentTicketType = 1;
                    item.setCount("0");
                    priceContainer.getChildAt(priceViewOffset + i).setVisibility(View.VISIBLE);
                } else if (item.getType().equals("0")) {
                    currentTicketType = 0;
                    item.setCount("0");
                    priceContainer.getChildAt(priceViewOffset + i).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Decides by ticketType, the highest available type. Options of that same type are always
     * selectable. When discount is highest, a lone option needs its own type available, a
     * two-option group's non-normal option needs VIP available and no discount in the group, and
     * in a three-option group VIP opens once the discount quota is full and normal opens once both
     * quotas are full. When VIP is highest, a normal option qualifies only alone in its group with
     * normal tickets available. With ticketType -1 nothing is selectable.
     */
    final boolean isTicketSelectable(SeatTicket ticket) {
        boolean canModify = false;
        if (ticketType == 2) {
            if (ticket.getType().equals(ticketType + "")) {
                canModify = true;
            } else if (countSameGroup(ticket) == 1) {// 只有单票
                if ((ticket.getType().equals("1") && ticketCounts[1] != 0) || (ticket.getType().equals("0") && ticketCounts[0] != 0)) {
                    canModify = true;
                }
            } else if (countSameGroup(ticket) == 2) {
                if (hasNoVipInGroup(ticket)) {
                    if (ticketCounts[1] != 0) {
                        canModify = true;
                    }
                }
            } else if (countSameGroup(ticket) == 3) {
                if (ticket.getType().equals("1")) {
                    if (CardDetails.vipDiscountQuota.equals(typeCounts[2] + "")) {
                        canModify = true;
                    }
                } else if (ticket.getType().equals("0")) {
                    if (CardDetails.vipDiscountQuota.equals(typeCounts[2] + "")) {
                        if (typeCounts[1] == Integer.parseInt(CardDetails.vipQuota))
                            canModify = true;
                    }
                }
            }
        } else if (ticketType == 1) {
            if (ticket.getType().equals(ticketType + "")) {
                canModify = true;
            } else if (ticket.getType().equals("0") && countSameGroup(ticket) == 1) {
                if (ticketCounts[0] != 0) {
                    canModify = true;
                }
            }
        } else if (ticketType == 0) {
            if (ticket.getType().equals(ticketType + "")) {
                canModify = true;
            }
        }
        return canModify;
    }

    /**
     * Reopens with zero count only the normal option of this ticket's own group, and only when the
     * group has two or more options including a normal one.
     */
    private void resetVipTickets(SeatTicket seatTicket) {
        if (hasNormalInGroup(seatTicket)) {
            for (int i = 0; i < priceItems.size(); i++) {
                SeatTicket item = (SeatTicket) priceItems.get(i);
                if (seatTicket.getGroupId().equals(item.getGroupId()) && (item.getType().equals("0"))) {
                    item.setCount("0");
                    priceContainer.getChildAt(priceViewOffset + i).setVisibility(View.VISIBLE);
                }
            }
        } else
            return;
    }

    /**
     * Counts every price option sharing the ticket's group id; an option taken from priceItems
     * counts itself, so a lone option gives 1.
     */
    private static int countSameGroup(SeatTicket seatTicket) {
        int sameGroup = 0;
        for (int i = 0; i < priceItems.size(); i++) {
            SeatTicket item = (SeatTicket) priceItems.get(i);
            if (item.getGroupId().equals(seatTicket.getGroupId())) {
                sameGroup++;

            }
        }
        return sameGroup;
    }

    /**
     * A single-option group always returns false, even when that option is normal.
     */
    static boolean hasNormalInGroup(SeatTicket seatTicket) {
        boolean has = false;
        // 有两个以上，才有判断普通票的意思
        if (countSameGroup(seatTicket) >= 2) {
            for (int i = 0; i < priceItems.size(); i++) {
                SeatTicket item = (SeatTicket) priceItems.get(i);
                if (item.getGroupId().equals(seatTicket.getGroupId())) {
                    if (item.getType().equals("0")) {
                        has = true;
                        break;
                    }
                }
            }
        }
        return has;
    }

    /**
     * Returns true only for a VIP or discount option whose group contains no discount option. A
     * normal option always gives false.
     */
    private static boolean hasNoVipInGroup(SeatTicket seatTicket) {
        boolean has = false;
        // 普通票不可选；组内有vip折扣票时也不可选
        if (!seatTicket.getType().equals("0")) {
            for (int i = 0; i < priceItems.size(); i++) {
                SeatTicket item = (SeatTicket) priceItems.get(i);
                if (item.getGroupId().equals(seatTicket.getGroupId()) && item.getType().equals("2")) {
                    return has;
                }
            }
            return true;
        }
        return has;
    }

    protected static void reloadSeats() {
        AppState.reset();
        backToMain();
    }

    /**
     * Comma-joins the selected seat ids in selection order, e.g. ids 101 and 102 give "101,102";
     * no seats give an empty string.
     */
    private static String joinSeatIds() {
        int len = selectedSeats.size();
        String ids = "";
        for (int i = 0; i < len; i++) {
            Seat seat = (Seat) selectedSeats.get(i);
            ids += seat.getId();
            if (i < len - 1) {
                ids += ",";
            }
        }
        return ids;
    }

    private static String joinSeatNames() {
        int len = selectedSeats.size();
        String names = "";
        for (int i = 0; i < len; i++) {
            Seat seat = (Seat) selectedSeats.get(i);
            names += seat.getName();
            if (i < len - 1) {
                names += ",";
            }
        }
        return names;
    }

    private void showPriceDialog() {
        // The dialog's selectable types are fixed here from the highest non-zero entry of
        // ticketCounts. With an empty priceItems the previous ticketType is kept.
        if (priceItems.size() > 0) {
            if (ticketCounts[2] != 0) {
                ticketType = 2;
            } else if (ticketCounts[1] != 0) {
                ticketType = 1;
            } else if (ticketCounts[0] != 0) {
                ticketType = 0;
            } else
                ticketType = -1;
            logDebug("", "currentTicketType init:" + currentTicketType);
            currentTicketType = ticketType;
        }
        priceContainer = (ViewGroup) getLayoutInflater().inflate(
                R.layout.cinemacard_pricedialog, (ViewGroup) findViewById(R.id.cinemacard_pricelayout));
        totalTickets = 0;
        // Each row is appended in list order, so row i lands at child priceViewOffset + i. The
        // other methods rely on that mapping when they show or hide rows.
        for (int i = 0; i < priceItems.size(); i++) {
            RelativeLayout mLayout = (RelativeLayout) getLayoutInflater().inflate(
                    R.layout.cinemacard_priceselect, null);
            priceContainer.addView(mLayout);
            final SeatTicket priceItem = (SeatTicket) priceItems.get(i);
            if (!isTicketSelectable(priceItem)) {
                priceContainer.getChildAt(priceViewOffset + i).setVisibility(View.GONE);
            }
            ImageView img = (ImageView) mLayout.findViewById(R.id.img_normal);
            if (priceItem.getType().equals("2")) {
                img.setBackgroundResource(R.drawable.ticket_vip_discount);
            } else if (priceItem.getType().equals("1")) {
                img.setBackgroundResource(R.drawable.ticket_vip);
            } else {
                img.setBackgroundResource(R.drawable.ticket_normal);
            }
            TextView title = (TextView) mLayout.findViewById(R.id.priceName);
            title.setText(priceItem.getName());

            TextView money = (TextView) mLayout.findViewById(R.id.priceleyingFee);
            money.setText(priceItem.getPrice() + "元/张");

            TextView num = (TextView) mLayout.findViewById(R.id.priceNumber);
            num.setText(priceItem.getCount()+"");
            // Counts kept from an earlier opening of the dialog are carried into the running
            // total.
            totalTickets += priceItem.getCount();
            ImageButton reduce = (ImageButton) mLayout.findViewById(R.id.priceReduce);
            reduce.setOnTouchListener(new PriceReduceListener(this, num, priceItem));

            ImageButton add = (ImageButton) mLayout.findViewById(R.id.priceAdd);
            add.setOnTouchListener(new PriceAddListener(this, num, priceItem));

        }
        final CustomDialog builder = new CustomDialog(
                this);
        TextView tip = (TextView) priceContainer.findViewById(R.id.tv_tip);
        tip.setText("您选择了" + selectedSeats.size() + "个座位");
        TextView vip_discount = (TextView) priceContainer.findViewById(R.id.tv_vip_discount);

        // Empty or null limits and quotas are stored back as "0". This lets the restore and
        // selectability methods later parse and compare them without special cases.
        if (CinemaConfig.maxTotalTickets == null || CinemaConfig.maxTotalTickets.length() == 0) {
            CinemaConfig.maxTotalTickets = "0";
        }
        if (CardDetails.vipDiscountQuota == null || CardDetails.vipDiscountQuota.length() == 0) {
            CardDetails.vipDiscountQuota = "0";
        }
        if (CardDetails.vipQuota == null || CardDetails.vipQuota.length() == 0) {
            CardDetails.vipQuota = "0";
        }
        int vipDiscountQuantity = NumberUtil.toInt(CardDetails.vipDiscountQuota);// 有多少张vip折扣
        int vipQuantity = NumberUtil.toInt(CardDetails.vipQuota);// 有多少张vip

        NumberUtil.toInt(CinemaConfig.maxTotalTickets);
        vip_discount.setText("可购:" + vipDiscountQuantity + "张");
        ((TextView) priceContainer.findViewById(R.id.tv_vip)).setText("可购:" + vipQuantity + "张");

        ((TextView) priceContainer.findViewById(R.id.tv_normal)).setText("可购:" + normalTicketCount + "张");
        builder.setMessage("您本场最多可选总票数" + CinemaConfig.maxTotalTickets + "张");
        builder.setView(priceContainer);

        DialogConfirmListener confirmListener = new DialogConfirmListener(CinemaCard_SelectSeatActivity.this, builder);
        DialogCancelListener cancelListener = new DialogCancelListener(CinemaCard_SelectSeatActivity.this, builder);
        builder.setPositiveButton("确定", confirmListener);
        builder.setNegativeButton("取消", cancelListener);
        builder.show();
    }

    /**
     * The first argument is sent alongside the static sessionId, and handleResult shows the
     * booking-success dialog under code 16.
     */
    protected final void submitBooking(String session_id, String token) {
        bookTask = new BookTicketTask(CinemaConfig.cinemaCode, CardInfo.cardNumber, joinSeatIds(), sessionId, session_id, token, hallName,
                joinSeatNames(), CinemaConfig.showTime, filmName, hallCode, CardInfo.cardType);
        sendRequest(bookTask);
        pendingAction = 16;
    }

    @Override
    public void handleResult() {

        // Success dispatcher. Each branch first clears pendingAction so a late callback cannot
        // repeat it.
        switch (pendingAction) {
            case 11: // 提交支付
                pendingAction = -1;
                dismissProgress();
                AppState.setCurrent(CinemaCard_SelectSeatActivity.this);
                Intent paymentIntent = new Intent(CinemaCard_SelectSeatActivity.this, Buy_Confirm_Detail.class);
                paymentIntent.putExtra("selectHall", hallInfo);
                startActivity(paymentIntent);
                break;
            case 12: // 会员卡购票
                pendingAction = -1;
                dismissProgress();
                AppState.setCurrent(CinemaCard_SelectSeatActivity.this);
                // The balance is kept as a string, so it is parsed, reduced and stored back, e.g.
                // "100.0" minus 30 becomes "70.0".
                CardInfo.balance = Double.parseDouble(CardInfo.balance) - paidAmount + "";

                Buy_Confirm_Detail.payPending = false;
                final AlertDialog buy_Builder = new AlertDialog.Builder(CinemaCard_SelectSeatActivity.this)
                        .create();
                buy_Builder.show();
                // 界面布局
                buy_Builder.getWindow().setContentView(R.layout.cinemacard_buy_book_ok);
                Button check_agree = (Button) buy_Builder.findViewById(R.id.check_agree);
                TextView title = (TextView) buy_Builder.findViewById(R.id.agreetitle);
                title.setText("支付成功");

                TextView agree_content = (TextView) buy_Builder.findViewById(R.id.agree_content);
                agree_content
                        .setText("\n取票方式：\n\n1，持会员卡到影院会员终端机取票。\n2，持会员卡到影院售票处取票。\n");
                agree_content.setTextSize(18.0f);
                agree_content.setTextColor(Color.WHITE);
                check_agree.setOnClickListener(new PaySuccessClickListener(
                        CinemaCard_SelectSeatActivity.this, buy_Builder));

                buy_Builder.setOnCancelListener(new PaySuccessCancelListener(
                        CinemaCard_SelectSeatActivity.this, buy_Builder));
                break;
            case 13: // 释放座位
                pendingAction = -1;
                dismissProgress();
                break;
            case 14:
                pendingAction = -1;
                dismissProgress();
                break;
            case 15: // 会员卡查询
                pendingAction = -1;
                dismissProgress();
                AppState.setCurrent(CinemaCard_SelectSeatActivity.this);
                // The cap is re-read after the card check and then bounded by the hall's own
                // maximum. For example, a hall maximum of 4 with a cap of 6 gives maxTicketsOrder
                // 4. Buy mode uses maxTicketsPurchase instead.
                maxTicketsPerOrder = NumberUtil.toInt(CinemaConfig.maxOrderTickets);
                if (!AppState.buyMode) {
                    if (Integer.valueOf(hallInfo.getMaxTickets()).intValue() >= maxTicketsPerOrder)
                        maxTicketsOrder = maxTicketsPerOrder;
                    else
                        maxTicketsOrder = Integer.valueOf(hallInfo.getMaxTickets());
                } else {
                    if (Integer.valueOf(hallInfo.getMaxTickets()).intValue() >= maxTicketsPurchase)
                        maxTicketsOrder = maxTicketsPurchase;
                    else
                        maxTicketsOrder = Integer.valueOf(hallInfo.getMaxTickets());
                }
                showPriceDialog();
                break;
            case 16: // 会员卡预订
                pendingAction = -1;
                dismissProgress();
                AppState.setCurrent(CinemaCard_SelectSeatActivity.this);
                Book_Confirm_Detail.isShowing = false;
                final AlertDialog book_Builder = new AlertDialog.Builder(CinemaCard_SelectSeatActivity.this)
                        .create();
                book_Builder.show();
                // 界面布局
                book_Builder.getWindow().setContentView(R.layout.cinemacard_buy_book_ok);
                Button check_book_agree = (Button) book_Builder.findViewById(R.id.check_agree);
                TextView book_title = (TextView) book_Builder.findViewById(R.id.agreetitle);
                book_title.setText("预订成功");

                TextView book_agree_content = (TextView) book_Builder.findViewById(R.id.agree_content);
                book_agree_content
                        .setText("\n提示：\n请务必在电影开场前1小时到售票处取票，否则预订的影票将进行重新售卖！\n");
                book_agree_content.setTextSize(18.0f);
                book_agree_content.setTextColor(Color.WHITE);
                check_book_agree.setOnClickListener(new BookSuccessClickListener(
                        CinemaCard_SelectSeatActivity.this, book_Builder));

                book_Builder.setOnCancelListener(new BookSuccessCancelListener(
                        CinemaCard_SelectSeatActivity.this, book_Builder));
                break;
            case 17: // 会员卡验证
                pendingAction = -1;
                // A verify result of "0" means failure. Any other value saves the card number and
                // password to preferences and replaces the verify button with a pickup hint.
                if (CardInfo.verifyResult.equals("0")) {
                    showToast("很抱歉，该会员卡验证失败。");
                } else {
                    MainActivity.preferences.putString("SHARE_CINEMA_CARDNUM", CardInfo.cardNumber);
                    MainActivity.preferences.putString("SHARE_CINEMA_CARD_PASSWORD", CardInfo.cardPassword);
                    verifyButton.setVisibility(View.INVISIBLE);
                    hintText.setText("请持会员卡到影院前台查询取票！");
                }
                dismissProgress();
                break;

            default:
                break;
        }
    }

    @Override
    protected void handleTaskFinished() {

        // Failure dispatcher: a generic error is always shown first. Each branch then reads the
        // flags of the task stored for that code.
        String errmsg = Messages.requestFailed;
        showError(errmsg);
        switch (pendingAction) {
            case 11:
                pendingAction = -1;
                dismissProgress();
                AppState.setCurrent(CinemaCard_SelectSeatActivity.this);
                // An expired login resets app state and returns to the main screen. An invalid
                // session, checked only for pay and purchase, resets state but stays here.
                if (payTask.loginExpired) {
                    AppState.reset();
                    backToMain();
                } else if (payTask.sessionInvalid) {
                    AppState.reset();
                }
                break;
            case 12:
                pendingAction = -1;
                dismissProgress();
                AppState.setCurrent(CinemaCard_SelectSeatActivity.this);
                if (buyTask.loginExpired) {
                    AppState.reset();
                    backToMain();
                } else if (buyTask.sessionInvalid) {
                    AppState.reset();
                }
                break;
            case 13:
                pendingAction = -1;
                dismissProgress();
                AppState.setCurrent(CinemaCard_SelectSeatActivity.this);
                if (releaseTask.loginExpired) {
                    AppState.reset();
                    backToMain();
                }
                break;
            case 14:
                pendingAction = -1;
                dismissProgress();
                break;
            case 15:
                pendingAction = -1;
                dismissProgress();
                AppState.setCurrent(CinemaCard_SelectSeatActivity.this);
                if (checkCardTask.loginExpired) {
                    AppState.reset();
                    backToMain();
                }
                break;
            case 16:
                pendingAction = -1;
                dismissProgress();
                AppState.setCurrent(CinemaCard_SelectSeatActivity.this);
                if (bookTask.loginExpired) {
                    AppState.reset();
                    backToMain();
                }
                break;
            case 17:
                pendingAction = -1;
                dismissProgress();
                break;
            default:
                break;
        }
    }

    /**
     * The seat ids are joined at call time, so the selection must be final before paying.
     */
    protected final void submitPayment() {
        payTask = new PayTask(sessionId, joinSeatIds(), sessionToken);
        pendingAction = 11;
        sendRequest(payTask);
    }

    /**
     * The seat limit depends on the mode: maxTicketsPerOrder when booking and maxTicketsPurchase
     * when buying.
     */
    protected final void confirmSeats() {
        boolean canBook = true;
        if (selectedSeats.size() == 0) {
            showToast("请选择座位");
            canBook = false;
        } else if (!AppState.buyMode) {
            if (selectedSeats.size() > maxTicketsPerOrder) {
                showToast("抱歉,一次预订不能超过" + maxTicketsPerOrder + "个座位!");
                canBook = false;
            }
        } else {
            if (selectedSeats.size() > maxTicketsPurchase) {
                showToast("抱歉,一次购买不能超过" + maxTicketsPurchase + "个座位!");
                canBook = false;
            }
        }
        if (canBook) {
            // Buying needs a card check first; the price dialog only opens from its success
            // branch, code 15. Booking goes straight to the confirmation screen with the hall
            // info.
            if (AppState.buyMode) {
                totalTickets = 0;
                checkCardTask = new CheckCardTask(CardInfo.cardNumber, sessionId);
                sendRequest(checkCardTask);
                pendingAction = 15;
                return;
            } else {
                AppState.setCurrent(CinemaCard_SelectSeatActivity.this);
                Intent confirmIntent = new Intent(CinemaCard_SelectSeatActivity.this, Book_Confirm_Detail.class);
                confirmIntent.putExtra("selectHall", hallInfo);
                startActivity(confirmIntent);
            }
        }
    }

    protected final void releaseSeats() {
        // Sends the seat ids with the lock flag held by PayTask, which the purchase description
        // also embeds.
        releaseTask = new ReleaseSeatsTask(sessionId, joinSeatIds(), PayTask.lockFlag);
        pendingAction = 13;
        sendRequest(releaseTask);
    }

    /**
     * Scans one row of the row-major grid, e.g. with 10 columns row 2 covers indices 20 to 29. A
     * status of 0 or more counts as a seat, so an all-negative row returns false.
     */
    protected static boolean hasSeatInRow(int currentRow) {
        for (int i = 0; i < SeatLayout.columnCount; i++) {
            int seatIndex = currentRow * SeatLayout.columnCount + i;
            Seat seat = seats[seatIndex];
            if (Integer.valueOf(seat.getStatus()) >= 0) {
                return true;
            }
        }
        return false;

    }

    /**
     * Each field holds the last request started of its kind, so handleTaskFinished can read that
     * request's loginExpired and sessionInvalid flags.
     */
    private BuyTicketTask buyTask;
    private ReleaseSeatsTask releaseTask;
    private CheckCardTask checkCardTask;
    private BookTicketTask bookTask;
    private PayTask payTask;
    private String seatDescription;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected final void submitPurchase() {
        final int selectedSeatsLength = selectedSeats.size();
        String seatInfo = "";
        String[] prices = new String[selectedSeatsLength];

        int ph = 0;
        // 如果购买的总票数大于座位数，就会有数组越界
        for (int i = 0; i < (priceItems.size()); i++) {
            SeatTicket info = (SeatTicket) priceItems.get(i);
            int count = info.getCount();
            for (int j = 0; j < count; j++) {
                prices[ph++] = info.getPrice() + "";
            }
        }
        // Seat i is paired with selected ticket i. Each pair becomes a six-key PHP-serialized
        // array with the ticket id, seat id, lock flag, ticket name, type as is_discount, and a
        // pay_info array of cash and handlfee.
        for (int i = 0; i < selectedSeatsLength; i++) {
            Seat selectedSeat = (Seat) selectedSeats.get(i);
            SeatTicket ticket = (SeatTicket) selectedTickets.get(i);
            // ticket_type's length comes from the name's byte count, because serialized string
            // lengths count bytes. For example, a three-character Chinese name is 9 bytes in UTF-8
            // and gives s:9.
            seatInfo += "i:" + i + ";a:6:{s:2:\"id\";i:" + ticket.getId() + ";s:7:\"seat_id\";i:"
                    + selectedSeat.getId() + ";s:9:\"lock_flag\";s:" + PayTask.lockFlag.length() + ":\""
                    + PayTask.lockFlag + "\";s:11:\"ticket_type\";s:" + ticket.getName().getBytes().length
                    + ":\"" + ticket.getName() + "\";s:11:\"is_discount\";i:" + ticket.getType()
                    + ";s:8:\"pay_info\";a:2:{s:4:\"cash\";d:" + ticket.getPrice() + ";s:8:\"handlfee\";i:"
                    + (CinemaConfig.serviceFee + CinemaConfig.handlingFee) + ";}}";
        }

        // Wraps the entries in an outer array whose element count is the number of selected seats,
        // e.g. "a:2:{i:0;...i:1;...}" for two seats.
        seatDescription = "a:" + selectedSeats.size() + ":{" + seatInfo + "}";
        logDebug("buyTicket_seatdesc", seatDescription);
        buyTask = new BuyTicketTask(filmName, cinemaName, joinSeatNames(), hallCode, sessionId, seatDescription, hallName, sessionToken);
        pendingAction = 12;
        sendRequest(buyTask);
    }
}
