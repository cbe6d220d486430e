/*
 * Manages the shared list of selected seats for the native seat grid in SeatMapActivity's static
 * seatArray and enforces a rule against leaving a single empty seat. A seat's row comes from
 * getPrice and its column from getArea, both 1-based, and its index is (row - 1) *
 * pendingSeatCount + (column - 1). The section holds selection state, 0 for free and 10 for
 * selected. A non-empty status marks a paired seat whose partner is the adjacent seat with the
 * same status. selectSeat toggles seats and posts messages to the activity's main handler, and the
 * submit button calls checkAllSeatsContiguous before it proceeds.
 */
package com.jalladex.activity.seatmap;

import android.os.Message;

import com.jalladex.model.SeatInfo;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SeatSelectionManager {
    /**
     * Used only to reach the activity's main handler for change and limit messages.
     */
    private SeatMapActivity activity;
    private boolean isSubmitting;

    public SeatSelectionManager(SeatMapActivity activity) {
        this.activity = activity;
        isSubmitting = false;
    }

    /**
     * Groups the selected seats by row and checks each row with checkRowSeats. The result is true
     * only when every row passes, and an empty selection also gives true.
     */
    public static boolean checkAllSeatsContiguous() {
        boolean success = true;
        List<List<SeatInfo>> list = new ArrayList<List<SeatInfo>>();
        Iterator<SeatInfo> it = SeatMapActivity.selectedSeats.iterator();
        while (it.hasNext()) {
            SeatInfo seat = it.next();
            int price = StringUtils.toInt(seat.getPrice());
            int x = StringUtils.toInt(seat.getArea());
            boolean found = false;
            Iterator<List<SeatInfo>> groupIt = list.iterator();
            while (groupIt.hasNext()) {
                List<SeatInfo> pay = groupIt.next();
                SeatInfo s = pay.get(0);
                int row = StringUtils.toInt(s.getPrice());
                int col = StringUtils.toInt(s.getArea());
                // Here price and x are the row and column. A seat is compared only with the
                // group's current first seat: a lower column than that seat goes to the front,
                // otherwise to the end, so columns 5 then 3 give [3, 5].
                if (price == row) {
                    if (col > x)
                        pay.add(0, seat);
                    else
                        pay.add(seat);
                    found = true;
                    break;
                }
            }
            if (!found) {
                List<SeatInfo> pay = new ArrayList<SeatInfo>();
                pay.add(seat);
                list.add(pay);
            }
        }
        for (List<SeatInfo> s : list) {
            if (!checkRowSeats(s)) {
                success = false;
                break;
            }
        }

        return success;
    }

    /**
     * Checks a block of selected seats running from mSeat0 on the left to mSeat1 on the right. The
     * block passes when either side touches the row edge or a non-free seat, and fails when
     * exactly one free seat sits between the block and a non-free seat or the edge. Example: if
     * columns 2 and 3 are chosen and columns 1 and 4 onward are free, column 1 would be left
     * alone, so the result is false.
     */
    private static boolean checkSideSeatRule(SeatInfo mSeat0, SeatInfo mSeat1) {
        boolean result = true;
        SeatInfo leftSeat = getLeftSeat(mSeat0);
        if (leftSeat == null)
            LogUtil.logDebug("isSeatLeftRightRuleOk", "leftSeat1 -->> true");
        else {
            SeatInfo rightSeat = getRightSeat(mSeat1);
            if (rightSeat == null)
                LogUtil.logDebug("isSeatLeftRightRuleOk", "rightSeat1 -->> true");
            else if (getLeftSeat(leftSeat) == null) {
                LogUtil.logDebug("isSeatLeftRightRuleOk", "leftSeat2 -->> false");
                result = false;
            } else if (getRightSeat(rightSeat) == null) {
                LogUtil.logDebug("isSeatLeftRightRuleOk", "rightSeat2 -->> false");
                result = false;
            } else {
                LogUtil.logDebug("isSeatLeftRightRuleOk", "final -->> true");
            }
        }
        return result;
    }

    /**
     * Splits one row group into runs of consecutive columns and applies the side rule to each run.
     * A single seat is checked as a run of one.
     */
    private static boolean checkRowSeats(List<SeatInfo> seatInfos) {
        boolean result = false;
        if (seatInfos.size() == 1) {
            SeatInfo seat = seatInfos.get(0);
            result = checkSideSeatRule(seat, seat);
            return result;
        }
        List<SeatInfo> tempSeatInfos = new ArrayList<SeatInfo>();
        SeatInfo tempSeat = seatInfos.get(0);
        tempSeatInfos.add(tempSeat);
        StringUtils.toInt(tempSeat.getPrice());
        int x0 = StringUtils.toInt(tempSeat.getArea());
        LogUtil.logError("isRankSeatRuleOk", "seat0:" + tempSeat.getSeatInfo() + " x0:" + x0);
        for (int m = 1; m < seatInfos.size(); m++) {
            SeatInfo seatInfo = seatInfos.get(m);

            int x = StringUtils.toInt(seatInfo.getArea());
            // A seat continues the run only when its column is exactly one more than the previous
            // seat in list order.
            if (x == x0 + 1) {
                tempSeatInfos.add(seatInfo);
                x0 = x;
            } else {
                boolean result2 = checkSideSeatRule(tempSeatInfos.get(0), tempSeatInfos.get(tempSeatInfos.size() - 1));
                if (!result2)
                    return false;
                // A gap of exactly one free column between runs is rejected even when the side
                // rule passed. Example: with columns 1 and 3 chosen, column 1 touches the row edge
                // so the side rule passes, and this check then catches the lone free column 2.
                if ((x == x0 + 2) && (getRightSeat(tempSeatInfos.get(tempSeatInfos.size() - 1)) != null)) {
                    return false;
                }

                // The current seat starts the next run.
                tempSeatInfos.clear();
                tempSeatInfos.add(seatInfo);
                x0 = x;
            }
        }
        // The final run is never closed inside the loop, so it is checked here.
        result = checkSideSeatRule(tempSeatInfos.get(0), tempSeatInfos.get(tempSeatInfos.size() - 1));
        return result;
    }

    /**
     * Message 101 tells the activity that the selection changed.
     */
    private void notifySeatChanged() {
        Message message = new Message();
        message.what = 101;
        activity.mainHandler.sendMessage(message);
    }

    /**
     * Marks the seat as selected by setting its section to 10, then appends it to the shared list.
     */
    private static void addSeat(SeatInfo paramSeatInfo) {
        paramSeatInfo.setSection("10");
        SeatMapActivity.selectedSeats.add(paramSeatInfo);
    }

    /**
     * Matches by the getSeatInfo string rather than by object, removes only the first match and
     * then resets the passed seat's section to 0. If nothing matches, the section is left
     * unchanged.
     */
    private static void removeSeat(SeatInfo paramSeatInfo) {
        for (int m = 0; m < SeatMapActivity.selectedSeats.size(); m++) {
            if (SeatMapActivity.selectedSeats.get(m).getSeatInfo().equals(paramSeatInfo.getSeatInfo())) {
                SeatMapActivity.selectedSeats.remove(m);
                paramSeatInfo.setSection("0");
                return;
            }
        }

    }

    /**
     * Finds the partner of a paired seat by trying the right neighbour first, then the left. A
     * neighbour matches when its status is non-empty and equal to this seat's status. The method
     * returns that seatArray index, or -1. Example: with width 10, the seat in row 2, column 4
     * checks index 14, then index 12.
     */
    private static int findRelatedSeatIndex(SeatInfo mSeat) {
        int y = StringUtils.toInt(mSeat.getPrice()) - 1;
        int x = StringUtils.toInt(mSeat.getArea()) - 1;
        int width = SeatMapActivity.pendingSeatCount;

        // The bounds tests use the row width, so a seat at either end of a row never looks into
        // the next row.
        if (x + 1 < SeatMapActivity.pendingSeatCount) {
            int index = x + 1 + SeatMapActivity.pendingSeatCount * y;
            SeatInfo sitRight = SeatMapActivity.seatArray[index];
            if ((!sitRight.getStatus().equals("")) && (sitRight.getStatus().equals(mSeat.getStatus())))
                return index;
            LogUtil.logDebug("getRelation_sitIndex", "right x:" + x + " y:" + y);
        }
        if (x - 1 >= 0) {
            int index = x - 1 + SeatMapActivity.pendingSeatCount * y;
            SeatInfo sitLeft = SeatMapActivity.seatArray[index];
            if ((!sitLeft.getStatus().equals("")) && (sitLeft.getStatus().equals(mSeat.getStatus()))) {
                return index;
            }

            LogUtil.logDebug("getRelation_sitIndex", "left x:" + x + " y:" + y);
        }
        return -1;
    }

    /**
     * Returns the seat immediately to the left only when it has an empty status and its section
     * parses to 0. A paired or selected neighbour, the row edge or a null argument all give null.
     */
    private static SeatInfo getLeftSeat(SeatInfo mSeat) {
        SeatInfo result = null;
        if (mSeat == null) {
            return result;
        }
        int y = StringUtils.toInt(mSeat.getPrice()) - 1;
        int x = StringUtils.toInt(mSeat.getArea()) - 1;
        int index = y * SeatMapActivity.pendingSeatCount + x;
        if (x - 1 >= 0) {
            index--;
            SeatInfo sitLeft = SeatMapActivity.seatArray[index];
            if (!StringUtils.isNotEmpty(sitLeft.getStatus())) {
                int status = StringUtils.toInt(sitLeft.getSection());
                LogUtil.logDebug("getLeftSeat", "mSeat-->> x:" + x + " y:" + y);
                LogUtil.logDebug("getLeftSeat", "sitLeft-->>status:" + status + " x:" + sitLeft.getArea() + " y:" + sitLeft.getPrice());
                if (status == 0)
                    result = sitLeft;
            }
        }
        return result;
    }

    /**
     * Mirrors getLeftSeat for the seat to the right, with the same conditions for returning null.
     */
    private static SeatInfo getRightSeat(SeatInfo mSeat) {
        SeatInfo result = null;
        if (mSeat == null)
            return result;

        int y = StringUtils.toInt(mSeat.getPrice()) - 1;
        int x = StringUtils.toInt(mSeat.getArea()) - 1;
        int index = y * SeatMapActivity.pendingSeatCount + x;
        LogUtil.logDebug("getRightSeat", "SeatMapActivity.seat_WidthNumber:" + SeatMapActivity.pendingSeatCount);

        if (x + 1 < SeatMapActivity.pendingSeatCount) {
            index++;
            SeatInfo sitRight = SeatMapActivity.seatArray[index];
            if (StringUtils.isNotEmpty(sitRight.getStatus())) {
                LogUtil.logDebug("getRightSeat", "22:" + (StringUtils.isNotEmpty(sitRight.getStatus())));
            } else {
                int status = StringUtils.toInt(sitRight.getSection());
                LogUtil.logDebug("getLeftSeat", "mSeat-->> x:" + x + " y:" + y);
                LogUtil.logDebug("getLeftSeat", "sitRight-->>status:" + status + " x:" + sitRight.getArea() + " y:" + sitRight.getPrice());
                if (status == 0)
                    result = sitRight;
                else
                    LogUtil.logDebug("getRightSeat", "3333333333333:");
            }
        }

        return result;
    }

    /**
     * Toggles one seat: section 0 selects it, section 10 deselects it, and any other section is
     * ignored. A paired seat is selected and released together with the partner that
     * findRelatedSeatIndex locates.
     */
    public final void selectSeat(SeatInfo mSeat) {
        boolean sitFlageCount = true;
        int status = StringUtils.toInt(mSeat.getSection());
        int selectedSeatCount = SeatMapActivity.selectedSeats.size();
        if (status == 0) {
            // a paired seat counts as two
            if (!mSeat.getStatus().equals("")) {
                selectedSeatCount += 2;
                // The limit is four seats. With three already chosen, a paired seat (3 + 2 = 5) is
                // refused while a single seat (3 + 1 = 4) is allowed.
                if (selectedSeatCount > 4)
                    sitFlageCount = false;
            } else
            {
                selectedSeatCount++;
                if (selectedSeatCount > 4) {
                    sitFlageCount = false;
                }
            }

            if (sitFlageCount) {
                if (mSeat.getStatus().equals("")) {
                    addSeat(mSeat);
                    notifySeatChanged();
                } else {
                    addSeat(mSeat);
                    // When a partner is found it is added as well; when none is found, the seat is
                    // added on its own.
                    int index = findRelatedSeatIndex(mSeat);
                    if (index != -1)
                    {
                        SeatInfo sitRelation = SeatMapActivity.seatArray[index];
                        addSeat(sitRelation);
                    }
                    notifySeatChanged();
                }
            } else {
                // Message 100 is posted instead of adding when the count would pass four, and the
                // selection stays unchanged.
                Message message = new Message();
                message.what = 100;
                activity.mainHandler.sendMessage(message);
            }

        } else if (status == 10) {
            if (mSeat.getStatus().equals("")) {
                removeSeat(mSeat);
                notifySeatChanged();
            } else {
                // Deselection mirrors selection: the partner, found again through its status in
                // the grid, is removed too.
                removeSeat(mSeat);
                int index = findRelatedSeatIndex(mSeat);
                if (index != -1) {
                    SeatInfo sitRelation = SeatMapActivity.seatArray[index];
                    removeSeat(sitRelation);
                }
                notifySeatChanged();
            }
        }
    }
}
