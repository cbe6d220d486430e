/*
 * Drives a seat-picking screen for one showing: it fills a strip of show times, loads the chosen
 * hall's seat map into a pinch-zoomable grid, and toggles seats under a per-order cap. Control
 * runs from onCreate, which sends a hall-list request with state set to stateTimes, through
 * onRequestSuccess, which branches on the inherited state field. Choosing a time in selectHall
 * sets state to stateSeats and requests that hall's seats. Touches on the grid flow through
 * onTouch, which either resizes the grid or, on a still tap, calls onSeatClick. That updates the
 * shared seats array and selectedSeats list and signals seatHandler.
 */
package com.jalladex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.FloatMath;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.adapter.SeatGridAdapter;
import com.jalladex.adapter.ShowTimeAdapter;
import com.jalladex.common.AppState;
import com.jalladex.model.HallInfo;
import com.jalladex.model.PriceInfo;
import com.jalladex.model.Seat;
import com.jalladex.model.SeatLockResult;
import com.jalladex.net.request.HallListRequest;
import com.jalladex.net.request.SeatInfoRequest;
import com.jalladex.net.request.SeatLockRequest;
import com.jalladex.theme.ThemeColors;
import com.jalladex.widget.CustomScrollView;

import java.util.ArrayList;

public class SelectSeat_Smallmap extends SelectSeatActivity implements View.OnTouchListener {
	public static ArrayList seatList = new ArrayList();
	CustomScrollView seatScrollView;
	RelativeLayout smallMapLayout;
	private HorizontalScrollView imageScrollView;
	RelativeLayout.LayoutParams scrollParams;
	LinearLayout seatLineLayout;
	RelativeLayout noSelectLayout;
	AbsoluteLayout.LayoutParams seatLineParams;
	GridView seatGrid;
	GridView timeGrid;
	private ShowTimeAdapter dateAdapter;
	private LinearLayout.LayoutParams seatGridParams;
	private LinearLayout.LayoutParams timeGridParams;
	private TextView dateText;
	private TextView weekText;
	SeatGridAdapter seatAdapter;
	private HallListRequest pageRequest;
	SeatInfoRequest seatInfoRequest;
	TextView priceText;
	TextView priceOldText;
	protected LayoutInflater inflater;
	TextView seatInfoTexts[];
	private ImageView zoomButton;
	// 0: 空闲, 1: 拖动, 2: 缩放
	private int touchMode = 0;
	/**
	 * Finger distance recorded at ACTION_POINTER_DOWN; each pinch move measures its growth against
	 * this value.
	 */
	private float startSpan = 1;
	int downPosition = 0;
	/**
	 * Scroll offsets saved at ACTION_DOWN and compared with the ones read at ACTION_UP to tell a
	 * tap from a drag.
	 */
	private int downScrollX = 0;
	private int downScrollY = 0;
	private int upScrollX = 0;
	private int upScrollY = 0;
	/**
	 * Item size threshold: after a seat load, a grid whose item height is at most this value
	 * starts the background seat loader.
	 */
	int smallSeatSize = 48;
	int seatSize = 32;
	/**
	 * Bounds applied by resizeSeats to every zoomed item width, in the same units as the adapter's
	 * item width.
	 */
	private int maxGridWidth = 72;
	private int minGridWidth = 24;
	int gridWidth = 0;
	/**
	 * Item width captured when a pinch starts or ends; zoom gaps are added to it rather than to
	 * the current width.
	 */
	private int zoomBaseWidth = 0;
	boolean pendingScroll = false;
	boolean seatLoading = false;
	/**
	 * Values stored in the inherited state field so onRequestSuccess knows which request has just
	 * finished.
	 */
	private int stateTimes = 0;
	int stateSeats = 1;
	int selectedTimeIndex = 0;
	/**
	 * Number of show-time cells that fit across the screen; computed in onCreate and used to pad
	 * hallList.
	 */
	private int listSlots = 4;
	/**
	 * One placeholder instance, added repeatedly to pad hallList up to listSlots entries.
	 */
	private HallInfo emptyHall = new HallInfo();
	ArrayList<HallInfo> hallList = new ArrayList<HallInfo>();
	public Handler seatHandler = new SmallmapSeatChangeHandler(this);
	protected Handler timeHandler = new SmallmapHallListHandler(this);

	// 计算手势方法
	private static float spacing(MotionEvent event) {
		// Needs at least two pointers, because it reads index 1; returns the straight-line
		// distance between the first two fingers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * 前后一包情侣座，一个座选中，另一个也默认选中
	 * 
	 * @param position
	 * @param select
	 */
	private void syncPairedSeat(int position, boolean select) {
		// Looks at the next seat first, then the previous one. A selected next partner, or a next
		// partner found and removed from selectedSeats, returns early. Otherwise the previous seat
		// is checked too. The grid child at the partner's position must exist for the image
		// update.
		final Seat seat = seats[position];
		if (position + 1 < seats.length) {
			final Seat nextSeat = seats[position + 1];
			// 后一个和当前是两个情侣座
			if (!nextSeat.getPairId().equals("")
					&& nextSeat.getPairId().equals(seat.getPairId())) {
				ImageView seatImg = (ImageView) seatGrid.getChildAt(position + 1);
				if (select) {
					seatImg.setImageResource(R.drawable.seatselect);
					seats[position + 1].setStatus("10");
					// The partner is added here, so together with the seat added in onSeatClick, a
					// selected pair takes two entries in selectedSeats.
					selectedSeats.add(nextSeat);
					return;
				} else {
					// 3是代表情侣座
					if (Integer.valueOf(nextSeat.getType()) == 3) {
						seatImg.setImageResource(R.drawable.seatlove);
					} else {
						seatImg.setImageResource(R.drawable.seat);
					}
					seats[position + 1].setStatus("0");
					// 从选中座位中去掉
					for (int i = 0; i < selectedSeats.size(); i++) {
						// Seats are matched by name, not by reference, so only the first entry
						// with that name is removed.
						if (((Seat) selectedSeats.get(i)).getName().equals(nextSeat.getName())) {
							selectedSeats.remove(i);
							return;
						}
					}
				}
			}
		} // 没有下一个座位，没办法操作
		if (position - 1 >= 0) {
			final Seat preSeat = seats[position - 1];
			// 前一个和当前是两个情侣座
			if (!preSeat.getPairId().equals("")
					&& preSeat.getPairId().equals(seat.getPairId())) {
				ImageView seatImg = (ImageView) seatGrid.getChildAt(position - 1);
				if (select) {
					seatImg.setImageResource(R.drawable.seatselect);
					seats[position - 1].setStatus("10");
					selectedSeats.add(preSeat);
				} else {
					// 3是代表情侣座
					if (Integer.valueOf(preSeat.getType()) == 3) {
						seatImg.setImageResource(R.drawable.seatlove);
					} else {
						seatImg.setImageResource(R.drawable.seat);
					}
					seats[position - 1].setStatus("0");
					// 从选中座位中去掉
					for (int i = 0; i < selectedSeats.size(); i++) {
						if (((Seat) selectedSeats.get(i)).getName().equals(preSeat.getName())) {
							selectedSeats.remove(i);
							break;
						}
					}
				}
			}
		} // 没有前一个座位，没办法操作
	}

	// 把选中的座位滚动到视图中间
	void scrollToSeat(int position) {
		// Maps the index to grid coordinates and centres them. For example, with 20 columns,
		// position 45 is column 5, row 2. With 32-wide items in a 320-wide view, scrollX = 5*32 -
		// 160 = 0.
		scrollParams = (RelativeLayout.LayoutParams) seatScrollView.getLayoutParams();
		int scrollX = position % columnCount * seatAdapter.getItemWidth()
				- seatScrollView.getWidth() / 2;
		int scrollY = position / columnCount * seatAdapter.getItemHeight()
				- seatScrollView.getHeight() / 2;
		seatScrollView.scrollTo(scrollX, scrollY);
		log("selectsmallmap", "pointSeat:" + position);
		log("selectsmallmap", "seat_WidthNumber:" + columnCount);
		log("selectsmallmap", "seat_adapter.getSeat_ItemW():" + seatAdapter.getItemWidth());
		log("w", "w:" + scrollX);
		log("selectsmallmap", "eat_scrollView.getWidth():" + seatScrollView.getWidth());
		// Clearing the flag marks the requested scroll as done.
		pendingScroll = false;
	}

	void resizeSeats(int gap) {
		if (seatAdapter != null) {
			// Rebuilds a fresh adapter and layout on every call, so each pinch move event redraws
			// the whole grid at the new size.
			AppState.zoomGap = gap;
			// Grows from the item width at the start of the pinch, so each move event replaces the
			// previous size. The result is clamped to 24..72, for example 60 + 20 = 80 becomes 72.
			gridWidth = zoomBaseWidth + AppState.zoomGap;
			if (gridWidth > maxGridWidth) {
				gridWidth = maxGridWidth;
			} else if (gridWidth < minGridWidth) {
				gridWidth = minGridWidth;
			}
			log("lelectLarge", "gridWidth:" + gridWidth);
			seatAdapter = new SeatGridAdapter(SelectSeat_Smallmap.this, seats,
					gridWidth, gridWidth);
			seatAdapter.setItemWidth(gridWidth);
			seatAdapter.setItemHeight(gridWidth);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					columnCount * seatAdapter.getItemWidth(), rowCount * seatAdapter.getItemHeight());
			seatGrid.setLayoutParams(layoutParams);
			seatGrid.setNumColumns(columnCount);
			seatGrid.setAdapter(seatAdapter);
			seatGrid.invalidate();
			seatGridParams = (LinearLayout.LayoutParams) seatGrid
					.getLayoutParams();
			// Kept in step with the adapter size, because buildSeatNumbers copies
			// seatGridParams.height into the row-label column.
			seatGridParams.width = columnCount * gridWidth;
			seatGridParams.height = rowCount * gridWidth;
			buildSeatNumbers();
		}
	}

	// 刷新已选座位信息和价格
	void refreshSelectedSeatInfo() {
		// Runs after each selection change. It shows the placeholder panel when nothing is picked
		// and writes seat names into the first maxSeatCount labels, blanking the rest.
		int size = selectedSeats.size();
		if (size == 0) {
			noSelectLayout.setVisibility(View.VISIBLE);
		} else {
			noSelectLayout.setVisibility(View.GONE);
		}
		for (int i = 0; i < maxSeatCount; i++) {
			if (i >= size) {
				seatInfoTexts[i].setText("");
			} else {
				Seat seat = (Seat) selectedSeats.get(i);
				seatInfoTexts[i].setText(seat.getName());
			}
		}
		// Totals are only recalculated when requiredTicketCount is 0. They use the first price
		// entry times the seat count, so 3 seats at a price of 40 give 120.
		if (requiredTicketCount == 0) {
			totalPrice = Integer.valueOf(((PriceInfo) ticketPrices.get(0)).getPrice())
					* selectedSeats.size();
			totalPayPrice = Integer.valueOf(((PriceInfo) payPrices.get(0)).getPrice())
					* selectedSeats.size();
			unitPayPrice = ((PriceInfo) payPrices.get(0)).getPrice();
		}
	}

	// 切换场次并请求该场次的座位信息
	void selectHall(int index) {
		// Switches to another showing, discards any current selection, and asks the server for
		// that hall's seat map.
		AppState.onEvent(this, "LYEventSeat", "LYEventSeatPlays");
		gridWidth = 0;
		// Halls without a start time are ignored, so tapping such a cell changes nothing.
		if (hallList.get(index).getStartTime() != null) {
			noSelectLayout.setVisibility(View.VISIBLE);
			seatInfoTexts[0].setText("");
			seatInfoTexts[1].setText("");
			seatInfoTexts[2].setText("");
			seatInfoTexts[3].setText("");
			seatInfoTexts[4].setText("");
			seatInfoTexts[5].setText("");
			selectedTimeIndex = index;
			selectedSeats.clear();
			currentHall = hallList.get(index);
			// Only time cells that currently have a view are restyled; getChildAt returns null for
			// cells not laid out.
			for (int i = 0; i < timeGrid.getCount(); i++) {
				View child = timeGrid.getChildAt(i);
				if (child != null) {
					if (i == index) {
						child.setBackgroundResource(R.drawable.btn_1004_s);
					} else {
						child.setBackgroundResource(R.drawable.btn_1004);
					}
				}
			}
			TextView text_movieLanguage0 = (TextView) findViewById(R.id.text_movieLanguage0);
			text_movieLanguage0.setText("[" + currentHall.getLanguage() + "]");
			priceText = (TextView) findViewById(R.id.tv_price);
			if (ThemeColors.themeId == 5 || ThemeColors.themeId == 6) {
				text_movieLanguage0.setTextColor(Color.WHITE);
				priceText.setTextColor(ThemeColors.highlightColor);
			}
			priceOldText = (TextView) findViewById(R.id.tv_price2);
			priceOldText.setText("\u00a5" + currentHall.getOriginalPrice());
			priceOldText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			priceText.setText("\u00a5" + currentHall.getPrice());
			TextView timeText = (TextView) findViewById(R.id.tv_time);
			// 结束时间 = 开始时间 + 片长
			String startTime = currentHall.getStartTime();
			int duration = currentHall.getDuration();
			String[] parts = startTime.split(":");
			int hour = Integer.valueOf(parts[0]);
			int minute = Integer.valueOf(parts[1]);
			int endHour = (minute + duration) / 60 + hour;
			if (endHour >= 24) {
				endHour -= 24;
			}
			int endMinute = (minute + duration) % 60;
			String hourText = endHour < 10 ? "0" + endHour : "" + endHour;
			String minuteText = endMinute < 10 ? "0" + endMinute : "" + endMinute;
			timeText.setText("结束:" + hourText + ":" + minuteText);
			// The map and grid are cleared before the request, so the old hall's seats are not
			// shown while the new ones load.
			smallMapLayout.setVisibility(View.GONE);
			seatGrid.setAdapter(null);
			seatInfoRequest = new SeatInfoRequest(currentHall.getId());
			// state must be set before sendRequest so onRequestSuccess takes the seat branch when
			// the reply arrives.
			state = stateSeats;
			sendRequest(seatInfoRequest);
		}
	}

	/**
	 * Toggles the seat under a tap. Status 0 seats are selected if the cap allows, status 10 seats
	 * are released, and other statuses are left alone. Both paths send message 1 to seatHandler.
	 */
	private void onSeatClick(int item) {
		if (item >= 0) {
			log("smallSeat", "position:" + item);
			final Seat seat = seats[item];
			if (seatGrid == null) {
				log("smallSeat", "gv_seat==null");
				seatAdapter = new SeatGridAdapter(
						SelectSeat_Smallmap.this, seats, smallSeatSize,
						smallSeatSize);
				seatAdapter.setItemWidth(smallSeatSize);
				seatAdapter.setItemHeight(smallSeatSize);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						columnCount * seatAdapter.getItemWidth(), rowCount * seatAdapter.getItemHeight());
				seatGrid.setLayoutParams(layoutParams);
				seatGrid.setNumColumns(columnCount);
				seatGrid.setAdapter(seatAdapter);
			}
			log("seatLarge", "SeatArray:" + seats.length);

			// 0 为可选, 10 为已选
			int state = Integer.valueOf(seat.getStatus());
			int currentSize = selectedSeats.size();
			if (Integer.valueOf(state) == 0) {
				// Selection only proceeds if the tapped cell has a view in the grid, since its
				// image is changed directly.
				if (seatGrid != null
						&& seatGrid.getChildAt(item) != null) {
					ImageView seatImg = (ImageView) seatGrid.getChildAt(item);
					boolean isAdd = false;
					// A paired seat counts as two toward the cap of maxSeatCount. With a cap of 6
					// and 5 already selected, a pair makes 7 and is refused.
					if (!seat.getPairId().equals("")) {
						currentSize += 2;
						if (currentSize <= maxSeatCount) {
							isAdd = true;
						}
					} else {
						currentSize++;
						if (currentSize <= maxSeatCount) {
							isAdd = true;
						}
					}
					if (isAdd) {
						seatImg.setImageResource(R.drawable.seatselect);
						// The status string is written back into the shared seats array, so later
						// taps and syncPairedSeat see the seat as selected.
						seats[item].setStatus("10");
						selectedSeats.add(seat);
						if (!seat.getPairId().equals("")) {
							syncPairedSeat(item, true);
						}
						Message msg3 = new Message();
						msg3.what = 1;
						seatHandler.sendMessage(msg3);
					} else {
						showToast("抱歉,一次购买不能超过" + maxSeatCount + "个座位!");
					}
				}
			} else if (state == 10) {
				ImageView seatImg = (ImageView) seatGrid.getChildAt(item);
				// A seat of type 3 gets the love-seat image back; other types get the plain seat
				// image.
				if (Integer.valueOf(seat.getType()) == 3) {
					seatImg.setImageResource(R.drawable.seatlove);
				} else {
					if (seatImg != null) {
						seatImg.setImageResource(R.drawable.seat);
					}
				}
				seat.setStatus("0");
				if (!seat.getPairId().equals("")) {
					syncPairedSeat(item, false);
				}
				// 从选中座位中去掉
				for (int i = 0; i < selectedSeats.size(); i++) {
					if (((Seat) selectedSeats.get(i)).getName().equals(seat.getName())) {
						selectedSeats.remove(i);
						break;
					}
				}
				Message msg3 = new Message();
				msg3.what = 1;
				seatHandler.sendMessage(msg3);

			}
		}
	}

	/**
	 * Sizes the grid for a new seat map and wires seat taps. With no seats, it leaves seatAdapter
	 * null, and onRequestSuccess then skips the loader.
	 */
	private void initSeatGrid() {
		int width = seatSize;
		int height = seatSize;
		// Keeps the smaller of seatSize and its dip2px conversion for each side.
		if (width >= AppState.dip2px(this,
				seatSize)) {
			width = AppState.dip2px(this,
					seatSize);
		}
		if (height >= AppState.dip2px(this,
				seatSize)) {
			height = AppState.dip2px(this,
					seatSize);
		}
		// 选择正方形
		if (width < height) {
			height = width;
		}

		seatAdapter = null;
		if (seats != null && seats.length != 0) {
			// Cells are given one less than the computed size, for example 31 for 32, while the
			// grid's own size still uses the full width and height.
			seatAdapter = new SeatGridAdapter(
					SelectSeat_Smallmap.this, seats, width - 1, height - 1);

			seatGridParams = (LinearLayout.LayoutParams) seatGrid
					.getLayoutParams();
			seatGridParams.width = width * columnCount;
			seatGridParams.height = rowCount * height;
			seatGrid.setNumColumns(columnCount);
			seatGrid.setAdapter(seatAdapter);
			seatGrid.setHorizontalSpacing(0);
			seatGrid.setOnItemClickListener(new SmallmapSeatItemClickListener(this));
			// 标记排数
			buildSeatNumbers();
		}

	}

	/**
	 * Fills the column beside the grid with one label per row, each as tall as a grid item, so
	 * labels line up with seat rows.
	 */
	private void buildSeatNumbers() {
		int seatLineTextSize = 33;

		// Text shrinks for small cells. Items 39 or taller use size 33; a 31-high item gives 25.
		if (seatAdapter.getItemHeight() < 39) {
			seatLineTextSize = seatAdapter.getItemHeight() - 6;
		}

		// 宽度
		seatLineParams = (AbsoluteLayout.LayoutParams) seatLineLayout
				.getLayoutParams();
		seatLineParams.height = seatGridParams.height;
		seatLineParams.width = AppState.dip2px(this, seatAdapter
				.getItemHeight() * 2);
		int seatLinePosition = 1;
		seatLineLayout.removeAllViews();
		for (int i = 0; i < rowCount; i++) {
			TextView line = new TextView(this);
			line.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, seatAdapter.getItemHeight()));

			// The counter only advances on rows where hasAvailableSeat returns true, so rows that
			// fail it show a blank label and use no number.
			if (hasAvailableSeat(i)) {
				line.setText(seatLinePosition + "");
				seatLinePosition++;
			} else {
				line.setText("");
			}
			line.setTextColor(Color.WHITE);
			line.setTextSize(AppState.px2sp(this, seatLineTextSize));
			line.setGravity(Gravity.TOP);
			seatLineLayout.addView(line);
		}
		seatLineLayout.setLayoutParams(seatLineParams);
	}

	@Override
	public final void onRequestSuccess() {
		if (state == stateTimes) {
			// Copies the first list of halls into hallList, then pads it back to listSlots
			// placeholders so the strip keeps at least as many cells as fit on screen.
			if (HallListRequest.hallLists.size() > 0) {
				ArrayList halls = (ArrayList) HallListRequest.hallLists
						.get(0);
				hallList.clear();
				for (int i = 0, size = halls.size(); i < size; i++) {
					hallList.add((HallInfo) halls.get(i));
				}

				int realHallSize = hallList.size();// 真实场次数量
				for (int i = 0; i < listSlots - realHallSize; i++) {
					hallList.add(emptyHall);
				}
				dateAdapter.setHalls(hallList);
				// 所有的场次
				timeGridParams.width = dateAdapter.getCount()
						* dateAdapter.getItemWidth();
				timeGrid.setNumColumns(dateAdapter.getCount());
				timeGrid.setAdapter(dateAdapter);
				Message message = new Message();
				message.what = 0;
				timeHandler.sendMessage(message);
			}
		} else if (state == stateSeats) {
			smallMapLayout.setVisibility(View.VISIBLE);
			// state is reset to -1 so that no later callback is mistaken for another seat reply.
			state = -1;
			dismissProgress();

			// Re-highlights the chosen time cell, which assumes its view exists at this index.
			timeGrid.getChildAt(selectedTimeIndex).setBackgroundResource(
					R.drawable.btn_1004_s);

			// 最大只能选6个座
			if (Integer.valueOf(currentHall.getMaxSeats()) >= 6) {
				maxSeatCount = 6;
			} else {
				maxSeatCount = Integer.valueOf(currentHall.getMaxSeats());
			}

			// 座位
			columnCount = SeatInfoRequest.columns;
			rowCount = SeatInfoRequest.rows;
			initSeatGrid();
			// seatLoading is set before the thread starts, so the flag is already raised when
			// SmallmapSeatLoadRunnable begins.
			if (seatAdapter != null && seatAdapter.getItemHeight() <= smallSeatSize) {
				seatLoading = true;
				new Thread(new SmallmapSeatLoadRunnable(this)).start();
			}
		} else if (state == 11) {
			dismissProgress();

			// A completed order skips payment; otherwise the payment screen opens with the current
			// hall passed as an extra.
			if (orderResult.completed) {
				finishWithoutPayment();
			} else {
				AppState.preparePayment(SelectSeat_Smallmap.this);
				Intent intent = new Intent(SelectSeat_Smallmap.this, Ticket_Pay.class);
				intent.putExtra("selectHall", currentHall);
				startActivity(intent);
			}
		} else if (state == 13) {
			dismissProgress();
			boolean fullRefund = refundResult.completed;
		} else if (state == 20) {
			dismissProgress();
		}
	}

	@Override
	protected final void onRequestFailed() {
		// State 1 is the stateSeats value. After a failed seat request it clears state, restores
		// the chosen cell's highlight, and hides the map before the parent handling runs.
		if (state == 1) {
			state = -1;
			timeGrid.getChildAt(selectedTimeIndex).setBackgroundResource(
					R.drawable.btn_1004_s);
			smallMapLayout.setVisibility(View.GONE);
		}
		super.onRequestFailed();
	}

	@Override
	public void onBackPressed() {
		AppState.onEvent(this, "LYEventSeat", "LYEventSeatBack");
		super.onBackPressed();
	}
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectseat_smallmap);
		// Resets shared static flags and results at screen start, so data left from an earlier
		// visit is not reused.
		SeatLockRequest.lockResult = new SeatLockResult();

		AppState.reloadSeatStatus = false;
		AppState.reloadUserInfo = false;
		seats = null;
		AppState.orderSubmitted = false;
		inflater = getLayoutInflater();
		// Remembers needLogin at start; onResume compares against it to notice a change made while
		// the screen was hidden.
		returnToLogin = needLogin;
		seatInfoTexts = new TextView[6];
		seatInfoTexts[0] = (TextView) findViewById(R.id.selectseatinfo0);
		seatInfoTexts[1] = (TextView) findViewById(R.id.selectseatinfo1);
		seatInfoTexts[2] = (TextView) findViewById(R.id.selectseatinfo2);
		seatInfoTexts[3] = (TextView) findViewById(R.id.selectseatinfo3);
		seatInfoTexts[4] = (TextView) findViewById(R.id.selectseatinfo4);
		seatInfoTexts[5] = (TextView) findViewById(R.id.selectseatinfo5);

		if (ThemeColors.themeId == 5 || ThemeColors.themeId == 6) {
			seatInfoTexts[0].setTextColor(ThemeColors.highlightColor);
			seatInfoTexts[1].setTextColor(ThemeColors.highlightColor);
			seatInfoTexts[2].setTextColor(ThemeColors.highlightColor);
			seatInfoTexts[3].setTextColor(ThemeColors.highlightColor);
			seatInfoTexts[4].setTextColor(ThemeColors.highlightColor);
			seatInfoTexts[5].setTextColor(ThemeColors.highlightColor);

			TextView noselect_seat_info1 = (TextView) findViewById(R.id.noselect_seat_info1);
			TextView noselect_seat_info2 = (TextView) findViewById(R.id.noselect_seat_info2);
			noselect_seat_info1.setTextColor(ThemeColors.highlightColor);
			noselect_seat_info2.setTextColor(ThemeColors.highlightColor);
		}

		seatScrollView = (CustomScrollView) this
				.findViewById(R.id.seat_scrollView);
		smallMapLayout = (RelativeLayout) this
				.findViewById(R.id.seat_samllmap_rel);
		imageScrollView = (HorizontalScrollView) this
				.findViewById(R.id.scrollImageView);

		timeGrid = (GridView) findViewById(R.id.gv_movieTime);
		// The time grid's params are held so the strip width can be reset whenever the hall list
		// changes.
		timeGridParams = (LinearLayout.LayoutParams) timeGrid.getLayoutParams();
		seatLineLayout = (LinearLayout) this.findViewById(R.id.seatline);
		seatGrid = (GridView) this.findViewById(R.id.seat_gridview);
		// Both the map container and the seat grid feed onTouch, which consumes every event it
		// receives.
		smallMapLayout.setOnTouchListener(this);
		seatGrid.setOnTouchListener(this);
		submitButton = (Button) findViewById(R.id.btn_buyTicket);
		submitButton.setTextColor(ThemeColors.buttonTextColor);
		submitButton.setOnClickListener(new SmallmapBuyClickListener(this));

		dateText = (TextView) findViewById(R.id.text_movieDate);
		weekText = (TextView) findViewById(R.id.text_movieWeek);
		dateText.setText(dateLabel);
		weekText.setText(weekLabel);

		noSelectLayout = (RelativeLayout) findViewById(R.id.rl_noselect_seat_info);

		zoomButton = (ImageView) findViewById(R.id.img_zoom);
		zoomButton.setOnClickListener(new SmallmapZoomClickListener(this));

		requiredTicketCount = 0;
		TextView title = (TextView) this.findViewById(R.id.text_title);
		title.setText(promoCode);
		TextView text_movieName = (TextView) this
				.findViewById(R.id.text_movieName);
		text_movieName.setText(couponCode);
		TextView text_movieLanguage0 = (TextView) this
				.findViewById(R.id.text_movieLanguage0);
		text_movieLanguage0.setText("     ");
		// 计算出能放置的最大场次数量
		int width = AppState.dip2px(this,
				ShowTimeAdapter.itemWidth);
		int listWidth = AppState.screenWidth - AppState.dip2px(this, 85.0F);
		// Ceiling division gives the number of time cells needed to fill the space. For example, a
		// 400-wide area with 120-wide cells gives 3 + 1 = 4.
		listSlots = listWidth % width == 0 ? listWidth / width : listWidth
				/ width + 1;
		pageRequest = new HallListRequest(pageCode + "", pageId + "");
		// 初始化空场次列表
		for (int i = 0; i < listSlots; i++) {
			hallList.add(emptyHall);
		}
		seats = null;
		dateAdapter = null;
		dateAdapter = new ShowTimeAdapter(this, hallList);

		timeGridParams.width = dateAdapter.getCount() * dateAdapter.getItemWidth();
		timeGrid.setNumColumns(dateAdapter.getCount());
		timeGrid.setAdapter(dateAdapter);
		timeGrid.setOnItemClickListener(new SmallmapShowTimeClickListener(this));

		// state must be set before sendRequest so onRequestSuccess handles the reply as a hall
		// list.
		state = stateTimes;
		sendRequest(pageRequest);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both flags are lowered when the screen is torn down.
		pendingScroll = false;
		seatLoading = false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads seat status first; user info is reloaded only when no seat reload is pending.
		if (AppState.reloadSeatStatus) {
			loadSeatStatus();
		} else if (AppState.reloadUserInfo) {
			loadUserInfo();
		}
		// A change in needLogin since the last check means the login step has finished, so the
		// purchase is resubmitted.
		if (returnToLogin != needLogin) {
			returnToLogin = needLogin;
			submitBuy();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Counts active pointers, since the zoom branch only acts when exactly two fingers are
		// down.
		int pointCount = event.getPointerCount();

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Records the scroll offsets and the grid cell under the finger; ACTION_UP later
			// decides whether this cell was tapped.
			downScrollX = seatScrollView.getScrollX();
			downScrollY = seatScrollView.getScrollY();
			int downslocationX = (int) event.getX();
			int downLocationY = (int) event.getY();
			downPosition = seatGrid.pointToPosition(downslocationX,
					downLocationY);
			log("seatLarge", "dropPosition:" + downPosition);
			log("seatLarge", "dropPosition:x:" + downslocationX + "y:"
					+ downLocationY);
			touchMode = 1;
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case 262:
			// When a finger lifts, zoom mode ends and scrolling is re-enabled. The current width
			// becomes the new base, and resizeSeats(0) settles the grid at that width clamped to
			// bounds.
			touchMode = 0;
			seatScrollView.setFocusable(true);
			seatScrollView.setEnabled(true);
			if (seatAdapter != null) {
				zoomBaseWidth = seatAdapter.getItemWidth();
			}
			AppState.zoomGap = 0;
			resizeSeats(AppState.zoomGap);
			log("large", "MotionEvent.ACTION_POINTER_UP");
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// The scroll view is disabled during a pinch so two-finger moves resize the grid
			// instead of scrolling it.
			seatScrollView.setFocusable(false);
			seatScrollView.setEnabled(false);
			startSpan = spacing(event);
			if (seatAdapter != null) {
				zoomBaseWidth = seatAdapter.getItemWidth();
			}
			log("large", "mode = ZOOM");
			touchMode = 2;
			break;

		case MotionEvent.ACTION_MOVE:
			log("large", "MotionEvent.ACTION_MOVE");
			if (touchMode == 1) {

			} else if (touchMode == 2 && pointCount == 2) {
				log("large", "MotionEvent.ACTION_MOVE mode = ZOOM");
				float span = spacing(event);
				// Distances of 10 or less are ignored. Otherwise every 7 units of growth add 1 to
				// the width, so spreading by 140 adds 20 and pinching in by 70 subtracts 10.
				if (span > 10f) {
					final int change = (int) (span - startSpan);
					final int gap = change / 7;
					AppState.zoomGap = gap;
					resizeSeats(AppState.zoomGap);
				}
			}

			break;

		case MotionEvent.ACTION_UP:

			log("seatLarge", "MotionEvent.ACTION_UP");
			// Read before touchMode is cleared; after a pinch the mode is no longer 1, so lifting
			// the last finger never toggles a seat.
			boolean tapped = touchMode == 1;
			touchMode = 0;
			upScrollX = seatScrollView.getScrollX();
			upScrollY = seatScrollView.getScrollY();
			// A touch counts as a tap only if no pinch took place and the scroll offsets did not
			// change between down and up. Dragging the map therefore never toggles a seat.
			if (tapped && upScrollX == downScrollX && upScrollY == downScrollY) {
				onSeatClick(downPosition);
			}
			log("seatLarge", "dropPosition3:");
			break;
		case MotionEvent.ACTION_CANCEL:

			break;
		}
		// Returning true consumes every event, so neither the grid nor the map container runs its
		// own touch handling.
		return true;
	}
}
