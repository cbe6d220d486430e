/*
 * Toggles a tapped seat between free (status "0") and selected (status "10"), keeping the
 * activity's static selectedSeats list in step and posting message 101 to its handler after each
 * change. A seat with a non-empty pair flag is chosen or released together with its adjacent
 * partner. A new choice that would take the selection past four seats is refused with message 100.
 */
package com.jalladex.activity.seatmap;

import android.os.Message;

import com.jalladex.model.Seat;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;

public final class SeatSelector {
	private SeatMapActivity activity;
	private boolean locked;

	public SeatSelector(SeatMapActivity activity1) {
		activity = activity1;
		locked = false;
	}
	
	private void notifySeatsChanged() {
		Message msg = new Message();
		msg.what=101;
		activity.handler.sendMessage(msg);
	}
	
	private static void addSeat(Seat seat) {
		seat.setStatus("10");
		SeatMapActivity.selectedSeats.add(seat);
	}
	
	private static void removeSeat(Seat seat) {
		for (int i=0, k=SeatMapActivity.selectedSeats.size(); i<k; i++) {
			if (SeatMapActivity.selectedSeats.get(i).getSeatId().equals(seat.getSeatId())) {
				SeatMapActivity.selectedSeats.remove(i);
				seat.setStatus("0");
				break;
			}
		}
	}
	
	// 查找与该座位成对的相邻座位（右侧优先），没有则返回-1
	private static int findPairedSeatIndex(Seat seat) {
		// Row and column are 1-based; seatArray is row-major with selectedCount seats per row. For
		// row 2, column 3 and selectedCount 10, the right neighbour is index 13 and the left is
		// 11.
		int x = StringUtils.parseInt(seat.getRow())-1;
		int y = StringUtils.parseInt(seat.getColumn())-1;
		Seat oper;
		int index;
		
		// The right neighbour is checked first, so when both sides share the flag the right one
		// wins.
		if (y+1 < SeatMapActivity.selectedCount) {
			index = y+1 + SeatMapActivity.selectedCount*x;
			oper = SeatMapActivity.seatArray[index];
			if (!oper.getPairFlag().equals("") && oper.getPairFlag().equals(seat.getPairFlag()))
				return index;
			else
				LogUtil.logDebug("getRelation_sitIndex", "right x:"+y+" y:"+x);
		}
		
		if (y-1 >=0) {
			index = y-1 + SeatMapActivity.selectedCount*x;
			oper = SeatMapActivity.seatArray[index];
			if (!oper.getPairFlag().equals("") && oper.getPairFlag().equals(seat.getPairFlag()))
				return index;
			else
				LogUtil.logDebug("getRelation_sitIndex", "left x:"+y+" y:"+x);
		}

		return -1;
	}
	
	public final void onSeatClicked(Seat seat) {
		int seatVal = StringUtils.parseInt(seat.getStatus());
		int selCnt;
		
		// Statuses other than 0 and 10 match no case, so the tap does nothing.
		switch (seatVal) {
		case 0:
			selCnt = SeatMapActivity.selectedSeats.size();
			boolean acceptNewSeat;
			
			// A paired seat counts as two even if no partner is found: with three seats chosen,
			// 3+2=5 exceeds four and the tap is refused.
			if (!seat.getPairFlag().equals("")) {
				selCnt += 2;
				acceptNewSeat = selCnt <= 4;
			} else {
				acceptNewSeat = (++selCnt <= 4);
			}
			
			if (acceptNewSeat) {
				if (!seat.getPairFlag().equals("")) {
					SeatSelector.addSeat(seat);
					int oppoIdx = SeatSelector.findPairedSeatIndex(seat);
					if (oppoIdx!=-1) SeatSelector.addSeat(SeatMapActivity.seatArray[oppoIdx]);
					
					notifySeatsChanged();
				} else {
					SeatSelector.addSeat(seat);
					
					notifySeatsChanged();
				}
			} else {
				Message msg = new Message();
				msg.what=100;
				activity.handler.sendMessage(msg);
			}
			break;
			
		case 10:
			if (!seat.getPairFlag().equals("")) {
				SeatSelector.removeSeat(seat);
				int oppoIdx = SeatSelector.findPairedSeatIndex(seat);
				if (oppoIdx!=-1) {
					SeatSelector.removeSeat(SeatMapActivity.seatArray[oppoIdx]);
				}
				
				notifySeatsChanged();
			} else {
				SeatSelector.removeSeat(seat);
				
				notifySeatsChanged();
			}
			break;
		}
	}
}
