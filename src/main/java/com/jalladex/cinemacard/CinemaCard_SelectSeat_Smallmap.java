/*
 * Drives the seat-selection screen for a chosen cinema showtime. It moves the showtime picked
 * earlier to the front of the list, shows all showtimes in a horizontal grid, and on a pick loads
 * that hall's seat layout. handleResult then sizes the seat GridView and the row-number column
 * from the loaded seats. Touches on the map either toggle the seat under a tap or pinch-zoom the
 * grid by rebuilding its adapter at a new cell size. Choices live in the seats array, where status
 * "0" is selectable and "10" selected, and in the inherited selectedSeats list. Seats that share a
 * non-empty group code are chosen and released together with their neighbour.
 */
package com.jalladex.cinemacard;

import android.graphics.Color;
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
import com.jalladex.cinemacard.adapter.MovieTimeAdapter;
import com.jalladex.cinemacard.data.CinemaCardData;
import com.jalladex.cinemacard.data.SeatLayout;
import com.jalladex.cinemacard.model.CinemaCardHall;
import com.jalladex.cinemacard.model.CinemaConfig;
import com.jalladex.cinemacard.model.MovieInfo;
import com.jalladex.common.AppState;
import com.jalladex.model.Seat;
import com.jalladex.theme.ThemeColors;
import com.jalladex.widget.CustomScrollView;

import java.text.ParseException;
import java.util.ArrayList;

public class CinemaCard_SelectSeat_Smallmap extends CinemaCard_SelectSeatActivity implements View.OnTouchListener {
	/**
	 * Shared by every instance. onDestroy clears it only while it still holds this activity's
	 * inflater, so a value set by a newer instance is kept.
	 */
	protected static LayoutInflater inflater;

	public static ArrayList pendingSeats = new ArrayList();

	/**
	 * Layout params of the row-number column. buildRowLabels resizes them to match the grid
	 * height.
	 */
	AbsoluteLayout.LayoutParams seatLineParams;

	RelativeLayout.LayoutParams scrollParams;

	private ImageView zoomImage;

	GridView seatGrid;

	GridView showtimeGrid;

	SeatGridAdapter seatAdapter;

	private MovieTimeAdapter movieTimeAdapter;

	private LinearLayout.LayoutParams seatGridParams;

	private LinearLayout.LayoutParams showtimeGridParams;

	LinearLayout seatLine;

	private HorizontalScrollView scrollImage;

	SeatLayout seatLayout;

	private TextView dateText, weekText;

	TextView priceLabel;

	TextView priceValue;

	RelativeLayout noSelectInfoLayout;

	TextView noSelectInfoText;

	TextView selectInfoText;

	CustomScrollView seatScrollView;

	RelativeLayout seatSmallmapLayout;

	// 0: none, 1: drag, 2: zoom
	private int mode = 0;

	/**
	 * Finger distance in pixels at the last zoom step. It advances by seatScale*7 after each step,
	 * so movement below 7 px carries over to the next step.
	 */
	private float oldSpacing = 1.0F;

	/**
	 * Grid position under the last ACTION_DOWN. It is -1 once a second finger goes down, or when
	 * pointToPosition finds no cell and returns AdapterView.INVALID_POSITION.
	 */
	int dropPosition = 0;

	/**
	 * Scroll offsets of seatScrollView taken at down and at up. Equal pairs mean the gesture did
	 * not scroll the map.
	 */
	private int downScrollX = 0, upScrollX = 0, downScrollY = 0, upScrollY = 0;

	/**
	 * Cell-size threshold. handleResult starts the loading runnable when the adapter's item height
	 * is at or below it.
	 */
	int smallSeatSize = 48;

	int defaultSeatSize = 32;

	/**
	 * Upper bound, in pixels, for the cell size that zoomSeats computes; minSeatSize is the lower
	 * bound.
	 */
	private int maxSeatSize = 72;

	private int minSeatSize = 24;

	/**
	 * Current zoomed cell size. It is set to 0 whenever a new showtime is chosen.
	 */
	int seatSize = 0;

	boolean isScrolling = false;

	/**
	 * Set true just before the SeatLoadingRunnable thread starts, and cleared in onDestroy.
	 */
	boolean loadingSeats = false;

	private int seatMargin = 20;

	/**
	 * Index into hallList and movieInfos of the showtime on screen. It is also the showtimeGrid
	 * child that gets the highlighted background.
	 */
	int showtimeIndex = 0;

	/**
	 * Showtimes in display order, with the one picked earlier at index 0. movieInfos is kept
	 * parallel to it by index.
	 */
	ArrayList hallList = new ArrayList();

	/**
	 * Working copy used only in onCreate, where the picked showtime is moved to the front before
	 * hallList is filled.
	 */
	private ArrayList hallCopies = new ArrayList();

	ArrayList movieInfos = new ArrayList();

	/**
	 * onCreate posts a what=0 message here once the showtime grid is filled.
	 */
	protected Handler handler = new SmallmapHandler(this);

	public Handler updateHandler = new SeatSelectionHandler(this);

	/**
	 * Id plus trailing space of the seat that toggleSeat last released. updateSelectedSeatText
	 * cuts it from the text once and then resets it to empty.
	 */
	String removedSeatLabel = "";

	private static float spacing(MotionEvent event) { // 两指触摸屏幕时计算两指之间的距离
		// Reads pointers 0 and 1, so at least two must be down. Callers use it only on
		// ACTION_POINTER_DOWN and on moves with exactly two pointers. For fingers at (0,0) and
		// (30,40) the result is 50.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Applies the same select or release to the neighbour that shares the dropped seat's non-empty
	 * group code. The next index is checked first, then the previous one. On select, a matching
	 * next seat gets the selected image, status "10" and a place in selectedSeats, and the method
	 * returns without looking at the previous seat. On release, the next seat returns to status
	 * "0" and its id is removed from the list and from selectInfoText; that return skips the
	 * previous seat only when the id was found in the list.
	 */
	private void selectAdjacentSeat(final int dropPosition, boolean isSelected) {
		Seat dropSeat = seats[dropPosition];
		if (dropPosition + 1 < seats.length) {
			int dpNext = dropPosition + 1;
			Seat seatNext = seats[dpNext];
			if (!seatNext.getGroupCode().equals("")
					&& seatNext.getGroupCode().equals(dropSeat.getGroupCode())) {
				ImageView ivSeatTemp = (ImageView) seatGrid
						.getChildAt(dpNext);
				if (isSelected) {
					ivSeatTemp.setImageResource(R.drawable.seatselect);
					seats[dpNext].setStatus("10");
					selectedSeats.add(seatNext);
					return;
				} else {
					// Seat type 3 gets the love-seat image back; any other type gets the plain
					// seat image.
					if (Integer.valueOf(seatNext.getSeatType()) == 3) {
						ivSeatTemp.setImageResource(R.drawable.seatlove);
					} else {
						ivSeatTemp.setImageResource(R.drawable.seat);
					}
					seats[dpNext].setStatus("0");
					for (int j = 0; j < selectedSeats.size(); j++) {
						Seat st = (Seat) selectedSeats.get(j);
						if (st.getSeatId().equals(seatNext.getSeatId())) {
							selectedSeats.remove(j);
							// String.replace removes every occurrence of "id " in the shown text,
							// not just the first.
							selectInfoText.setText(selectInfoText.getText().toString().replace(seatNext.getSeatId() + " ", ""));
							return;
						}
					}
				}
			}
		}
		// Reached when there is no grouped next seat, or on release when the next seat was not in
		// selectedSeats.
		if (dropPosition - 1 >= 0) {
			int dpPre = dropPosition - 1;
			Seat seatPre = seats[dpPre];
			if (!seatPre.getGroupCode().equals("")
					&& seatPre.getGroupCode().equals(dropSeat.getGroupCode())) {
				ImageView ivSeatTemp = (ImageView) seatGrid
						.getChildAt(dpPre);
				if (!isSelected) {
					if (Integer.valueOf(seatPre.getSeatType()) == 3) {
						ivSeatTemp.setImageResource(R.drawable.seatlove);
					} else {
						ivSeatTemp.setImageResource(R.drawable.seat);
					}
					seats[dpPre].setStatus("0");
					for (int j = 0; j < selectedSeats.size(); j++) {
						Seat st = (Seat) selectedSeats.get(j);
						if (st.getSeatId().equals(seatPre.getSeatId())) {
							selectedSeats.remove(j);
							selectInfoText.setText(selectInfoText.getText().toString().replace(seatPre.getSeatId() + " ", ""));
							break;
						}
					}
				} else {
					ivSeatTemp.setImageResource(R.drawable.seatselect);
					seats[dpPre].setStatus("10");
					selectedSeats.add(seatPre);
				}

			}
		}

	}

	// Switches to the showtime at the given index and starts loading its seat layout
	static void selectShowtime(CinemaCard_SelectSeat_Smallmap smallmap, int index) {
		smallmap.seatSize = 0;
		// A hall with no start time is ignored: nothing is reset and no layout is loaded.
		if (((CinemaCardHall) smallmap.hallList.get(index)).getStartTime() != null) {
			smallmap.noSelectInfoLayout.setVisibility(View.VISIBLE);
			smallmap.selectInfoText.setText("");
			smallmap.showtimeIndex = index;
			// Clearing the shared selection here keeps seats chosen under another showtime from
			// carrying over.
			selectedSeats.clear();
			smallmap.selectedHall = (CinemaCardHall) smallmap.hallList.get(index);
			showTime = smallmap.selectedHall.getStartTime();
			smallmap.selectedMovieInfo = (MovieInfo) smallmap.movieInfos.get(index);
			selectedHallId = smallmap.selectedHall.getHallId();
			selectedShowId = smallmap.selectedHall.getShowId();
			// Highlights only the tapped showtime. Children that are not laid out return null and
			// are skipped.
			for (int i = 0; i < smallmap.showtimeGrid.getCount(); i++) {
				View child = smallmap.showtimeGrid.getChildAt(i);
				if (child != null) {
					if (i == index) {
						child.setBackgroundResource(R.drawable.btn_1004_s);
					} else {
						child.setBackgroundResource(R.drawable.btn_1004);
					}
				}
			}
			TextView titleText = (TextView) smallmap.findViewById(R.id.text_title);
			TextView movieNameText = (TextView) smallmap.findViewById(R.id.text_movieName);
			TextView languageText = (TextView) smallmap.findViewById(R.id.text_movieLanguage0);
			selectedMovieName = CinemaConfig.movieName;
			movieLanguage = smallmap.selectedHall.getLanguage();
			titleText.setText(smallmap.selectedMovieInfo.getTitle());
			movieNameText.setText(CinemaConfig.movieName);
			showTitle = smallmap.selectedMovieInfo.getTitle();
			languageText.setText(" " + movieLanguage);
			showDetail = smallmap.selectedMovieInfo.getDetail();
			smallmap.priceLabel = (TextView) smallmap.findViewById(R.id.tv_price);
			smallmap.priceValue = (TextView) smallmap.findViewById(R.id.tv_price2);
			TextView infoText1 = (TextView) smallmap.findViewById(R.id.noselect_seat_info1);
			TextView infoText2 = (TextView) smallmap.findViewById(R.id.noselect_seat_info2);
			if (ThemeColors.themeId == 5 || ThemeColors.themeId == 6) {
				languageText.setTextColor(Color.WHITE);
				smallmap.priceLabel.setTextColor(ThemeColors.highlightColor);
				infoText1.setTextColor(ThemeColors.highlightColor);
				infoText2.setTextColor(ThemeColors.highlightColor);
			}
			// A non-null discount other than "0" replaces the list price. Price "45" with discount
			// "35" shows ¥35; with discount "0" it shows ¥45.
			ticketPrice = "" + (smallmap.selectedHall.getDiscountPrice() != null
					&& !smallmap.selectedHall.getDiscountPrice().equals("0")
					? smallmap.selectedHall.getDiscountPrice()
					: smallmap.selectedHall.getPrice());
			smallmap.priceValue.setText("¥" + ticketPrice);
			smallmap.priceLabel.setText("原价:");
			TextView timeText = (TextView) smallmap.findViewById(R.id.tv_time);
			// Keeps the last 8 characters of the end time, then the label drops their last 3. An
			// end time ending in "21:30:00" reads "结束: 21:30". The end time must be at least 8
			// characters long, or substring throws.
			String endTime = smallmap.selectedHall.getEndTime().substring(
					smallmap.selectedHall.getEndTime().length() - 8,
					smallmap.selectedHall.getEndTime().length());
			if (endTime != null && endTime.length() > 4) {
				timeText.setText("结束: " + endTime.substring(0, endTime.length() - 3));
			}
			// The old map is hidden and its adapter and layout dropped before any booking check. A
			// rejected showtime therefore leaves an empty map, not the previous hall's seats.
			smallmap.seatSmallmapLayout.setVisibility(View.GONE);
			smallmap.seatGrid.setAdapter(null);
			smallmap.seatLayout = null;
			// Reservation mode checks the hall's allowReserve flag and then reserveLimitMinutes;
			// buy mode checks only purchaseLimitMinutes. Each rejection shows a toast and returns
			// before loading. A ParseException from the time check is printed, and loading goes
			// ahead.
			if (!AppState.isBuyMode) {
				try {
					if (smallmap.selectedHall.getAllowReserve().equals("0")) {
						smallmap.showToast("很抱歉，该场次不允许预订。");
						return;
					}
					if (!AppState.isBookable(smallmap.selectedHall.getStartTime(), CinemaConfig.reserveLimitMinutes)) {
						smallmap.showToast("很抱歉，该影片开场前"
								+ CinemaConfig.reserveLimitMinutes + "分钟不允许预订。");
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				try {
					if (!AppState.isBookable(smallmap.selectedHall.getStartTime(), CinemaConfig.purchaseLimitMinutes)) {
						smallmap.showToast("很抱歉，该影片开场前"
								+ CinemaConfig.purchaseLimitMinutes + "分钟不允许购买。");
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			smallmap.seatLayout = new SeatLayout(selectedCinemaId, selectedHallId, selectedShowId);
			// pendingAction 1 marks a seat-layout load in flight. handleResult and
			// handleTaskFinished act on it and reset it to -1.
			smallmap.pendingAction = 1;
			smallmap.loadSeatLayout(smallmap.seatLayout);
			return;
		}
	}

	/**
	 * Stores the step in AppState.seatScale and takes the new cell size as the current adapter's
	 * item width plus that step, clamped to 24..72. Width 40 with step 3 gives 43; width 70 with
	 * step 5 gives 75, clamped to 72. Steps add up, because the rebuilt adapter's width becomes
	 * the next base. The grid is resized to columns and rows times the cell size, and the row
	 * labels are rebuilt. With no adapter yet, nothing happens.
	 */
	private void zoomSeats(int newSize) {
		if (seatAdapter != null) {
			AppState.seatScale = newSize;
			seatSize = seatAdapter.getItemWidth() + AppState.seatScale;
			if (seatSize > maxSeatSize) {
				seatSize = maxSeatSize;
			} else if (seatSize < minSeatSize) {
				seatSize = minSeatSize;
			}
			logDebug("lelectLarge", "gridWidth:" + seatSize);
			seatAdapter = new SeatGridAdapter(this, seats, seatSize, seatSize);
			seatAdapter.setItemWidth(seatSize);
			seatAdapter.setItemHeight(seatSize);
			int totalWidth = seatColumns * seatAdapter.getItemWidth();
			int totalHeight = seatRows * seatAdapter.getItemHeight();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					totalWidth, totalHeight);
			seatGrid.setLayoutParams(params);
			seatGrid.setNumColumns(seatColumns);
			seatGrid.setAdapter(seatAdapter);
			seatGrid.invalidate();
			// The size is written again onto the params the grid now holds, because buildRowLabels
			// reads their height for the label column.
			seatGridParams = (LinearLayout.LayoutParams) seatGrid
					.getLayoutParams();
			seatGridParams.width = seatColumns * seatSize;
			seatGridParams.height = seatRows * seatSize;
			buildRowLabels();
		}
	}

	// Scrolls the seat map so that the seat at the given position is centered
	static void scrollToSeat(CinemaCard_SelectSeat_Smallmap smallmap, int position) {
		smallmap.scrollParams = (RelativeLayout.LayoutParams) smallmap.seatScrollView.getLayoutParams();
		int scrollX = position % seatColumns * smallmap.seatAdapter.getItemWidth()
				- smallmap.seatScrollView.getWidth() / 2;
		int scrollY = position / seatColumns * smallmap.seatAdapter.getItemHeight()
				- smallmap.seatScrollView.getHeight() / 2;
		smallmap.seatScrollView.scrollTo(0, scrollY);
		smallmap.seatScrollView.scrollTo(scrollX, scrollY);
		logDebug("selectsmallmap", "pointSeat:" + position);
		logDebug("selectsmallmap", "seat_WidthNumber:" + seatColumns);
		logDebug("selectsmallmap", "seat_adapter.getSeat_ItemW():" + smallmap.seatAdapter.getItemWidth());
		logDebug("w", "w:" + scrollX);
		logDebug("selectsmallmap", "eat_scrollView.getWidth():" + smallmap.seatScrollView.getWidth());
		// Clears the scrolling flag once the jump is done.
		smallmap.isScrolling = false;
	}

	/**
	 * Negative positions, from a touch outside any cell or after a second finger, are ignored. A
	 * status-0 seat is selected only if the count after adding it stays within the limit for the
	 * current mode. A grouped seat counts as two: with a limit of 4 and three already chosen, a
	 * grouped seat is refused (5 > 4) but a single seat is allowed. Status 10 releases the seat
	 * and its group neighbour. Any other status is left unchanged. Integer.valueOf throws on a
	 * non-numeric status.
	 */
	private void toggleSeat(int position) {
		if (position >= 0) {
			logDebug("smallSeat", "position:" + position);
			Seat seat = seats[position];
			if (seatGrid == null) {
				logDebug("smallSeat", "gv_seat==null");
				seatAdapter = new SeatGridAdapter(this, seats, smallSeatSize,
						smallSeatSize);
				seatAdapter.setItemWidth(smallSeatSize);
				seatAdapter.setItemHeight(smallSeatSize);
				int totalWidth = seatColumns * seatAdapter.getItemWidth();
				int totalHeight = seatRows * seatAdapter.getItemHeight();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						totalWidth, totalHeight);
				seatGrid.setLayoutParams(params);
				seatGrid.setNumColumns(seatColumns);
				seatGrid.setAdapter(seatAdapter);
			}
			logDebug("seatLarge", "SeatArray:" + seats.length);
			int seatTempStatus = Integer.valueOf(seat.getStatus());

			int selectedCount = selectedSeats.size();
			if (Integer.valueOf(seatTempStatus) == 0) {
				// Selecting needs the cell view so its image can change. If that child is missing,
				// the tap is dropped.
				if (seatGrid != null && seatGrid.getChildAt(position) != null) {
					ImageView ivSeat = (ImageView) seatGrid.getChildAt(position);
					boolean isTicketsEnough = true;
					if (!AppState.isBuyMode) {
						if (!seat.getGroupCode().equals("")) {
							selectedCount += 2;
							if (selectedCount <= maxTicketsPerOrder) {
								isTicketsEnough = true;
							} else {
								isTicketsEnough = false;
							}
						} else {
							selectedCount++;
							if (selectedCount <= maxTicketsPerOrder) {
								isTicketsEnough = true;
							} else {
								isTicketsEnough = false;
							}
						}

					} else {
						if (!seat.getGroupCode().equals("")) {
							selectedCount += 2;
							if (selectedCount <= maxTicketsPurchase) {
								isTicketsEnough = true;
							} else {
								isTicketsEnough = false;
							}
						} else {

							selectedCount++;
							if (selectedCount <= maxTicketsPurchase) {
								isTicketsEnough = true;
							} else {
								isTicketsEnough = false;
							}
						}
					}
					if (isTicketsEnough) {
						ivSeat.setImageResource(R.drawable.seatselect);
						seats[position].setStatus("10");
						selectedSeats.add(seat);
						if (!seat.getGroupCode().equals("")) {
							selectAdjacentSeat(position, true);

						}

						// After each change the method posts what=1 to updateHandler.
						Message message = new Message();
						message.what = 1;
						updateHandler.sendMessage(message);
					} else {
						if (!AppState.isBuyMode){
							showToast("抱歉,一次预订不能超过" + maxTicketsPerOrder + "个座位!");
						}else{
							showToast("抱歉,一次购买不能超过" + maxTicketsPurchase + "个座位!");
						}
					}

				}
			} else if (seatTempStatus == 10) {
				// On release the status is reset even when the cell view is missing; only the
				// image update is skipped.
				ImageView ivSeat = (ImageView) seatGrid.getChildAt(position);
				if (ivSeat != null && Integer.valueOf(seat.getSeatType()) == 3) {
					ivSeat.setImageResource(R.drawable.seatlove);
				} else if (ivSeat != null) {
					ivSeat.setImageResource(R.drawable.seat);
				}
				seats[position].setStatus("0");
				if (!seat.getGroupCode().equals("")) {
					selectAdjacentSeat(position, false);
				}
				for (int j = 0; j < selectedSeats.size(); j++) {
					Seat st = (Seat) selectedSeats.get(j);
					if (st.getSeatId().equals(seat.getSeatId())) {

						// Recorded before removal, so updateSelectedSeatText cuts exactly this id
						// from the text instead of rebuilding it.
						removedSeatLabel = st.getSeatId() + " ";
						selectedSeats.remove(j);
						break;
					}
				}
				Message message = new Message();
				message.what = 1;
				updateHandler.sendMessage(message);
				return;
			}
		}

	}

	// Refreshes the text listing the selected seats
	static void updateSelectedSeatText(CinemaCard_SelectSeat_Smallmap smallmap) {
		CharSequence text = smallmap.selectInfoText.getText();
		int size = selectedSeats.size();
		if (size == 0) {
			smallmap.noSelectInfoLayout.setVisibility(View.VISIBLE);
			smallmap.noSelectInfoText.setText("每单最多选择" + maxTicketsPerOrder + "个座位");
		} else {
			smallmap.noSelectInfoLayout.setVisibility(View.GONE);
		}
		// A pending removed label is cut out of the current text and then cleared, so the next
		// refresh rebuilds the list.
		if (smallmap.removedSeatLabel != null && smallmap.removedSeatLabel.length() > 0) {
			String remaining = ((String) smallmap.selectInfoText.getText()).replace(smallmap.removedSeatLabel, "");
			smallmap.selectInfoText.setText(remaining);
			smallmap.removedSeatLabel = "";
		} else {
			// Each pass appends one id, so the text lists the selected seats within maxSeatLabels.
			text = "";
			// When the list is empty nothing is written, so the label keeps its old content.
			// Otherwise the last write holds every appended id.
			for (int i = 0; i < maxSeatLabels; i++) {
				if (i < size) {
					Seat seat = (Seat) selectedSeats.get(i);
					text = text + seat.getSeatId() + " ";
					smallmap.selectInfoText.setText(text);
				}
			}
		}
	}

	/**
	 * Static entry for callers that hold the activity, giving them access to the private
	 * zoomSeats.
	 */
	static void applyZoom(CinemaCard_SelectSeat_Smallmap smallmap, int newSize) {
		smallmap.zoomSeats(newSize);
	}

	/**
	 * Clears seat info and the shared seat state. The map is hidden only when a layout load was
	 * pending, and pendingAction is cleared in every case.
	 */
	private void resetSmallMap() {
		resetSeatInfo();
		AppState.resetSeatState(this);
		if (pendingAction == 1) {
			seatSmallmapLayout.setVisibility(View.GONE);
		}
		pendingAction = -1;
	}

	/**
	 * Rebuilds the row-number column beside the grid: one label per row, each as tall as a cell.
	 * Only rows that hasSeatInRow reports get a number, so empty rows show a blank label and the
	 * numbering continues past them. If rows 0, 1 and 3 have seats and row 2 does not, the labels
	 * read 1, 2, blank, 3. The font size is the cell height minus 6 below 39, otherwise 33. The
	 * column height comes from seatGridParams, which must be set first.
	 */
	private void buildRowLabels() {
		int fontSize = 0;
		if (seatAdapter.getItemHeight() < 39) {
			fontSize = seatAdapter.getItemHeight() - 6;

		} else {
			fontSize = 33;
		}

		seatLineParams = (AbsoluteLayout.LayoutParams) seatLine
				.getLayoutParams();
		seatLineParams.height = seatGridParams.height;

		// The width is dpToPx of twice the cell height.
		seatLineParams.width = AppState.dpToPx(this, seatAdapter.getItemHeight() * 2);

		int rowNumber = 1;
		seatLine.removeAllViews();
		for (int i = 0; i < seatRows ; i++) {
			TextView label = new TextView(this);
			LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, seatAdapter.getItemHeight());
			label.setLayoutParams(labelParams);

			if (hasSeatInRow(i)) {
				label.setText(rowNumber + "");
				rowNumber++;
			} else {
				label.setText("");
			}

			label.setTextColor(Color.WHITE);
			label.setTextSize(AppState.spToPx(this, fontSize));
			label.setGravity(Gravity.TOP);
			seatLine.addView(label);
		}
		seatLine.setLayoutParams(seatLineParams);
	}

	@Override
	public final void handleResult() {

		if (pendingAction == 0) {

			pendingAction = -1;
		} else if (pendingAction == 1) {
			seatSmallmapLayout.setVisibility(View.VISIBLE);
			pendingAction = -1;
			seatColumns = SeatLayout.columnCount;
			seatRows = SeatLayout.rowCount;
			showtimeGrid.getChildAt(this.showtimeIndex).setBackgroundResource(
					R.drawable.btn_1004_s);

			int gridWidth = defaultSeatSize;
			int gridHeight = defaultSeatSize;

			if (gridWidth >= AppState.dpToPx(this, defaultSeatSize)) {
				gridWidth = AppState.dpToPx(this, defaultSeatSize);
			}

			if (gridHeight >= AppState.dpToPx(this, defaultSeatSize)) {
				gridHeight = AppState.dpToPx(this, defaultSeatSize);
			}
			if (gridWidth < gridHeight){
				gridHeight = gridWidth;
			}

			seatAdapter = null;
			if (seats != null && seats.length != 0) {

				seatAdapter = new SeatGridAdapter(this, seats, gridWidth - 1,
						gridHeight - 1);

				seatGridParams = (LinearLayout.LayoutParams) seatGrid
						.getLayoutParams();
				seatGridParams.width = gridWidth * seatColumns;
				seatGridParams.height = gridHeight * seatRows;

				seatGrid.setNumColumns(seatColumns);
				seatGrid.setAdapter(seatAdapter);
				seatGrid.setHorizontalSpacing(0);
				seatGrid.setOnItemClickListener(new SeatItemClickListener(this));
				buildRowLabels();
			}
			if (seatAdapter != null && seatAdapter.getItemHeight() <= smallSeatSize) {
				loadingSeats = true;
				new Thread(new SeatLoadingRunnable(this)).start();

			}
			noSelectInfoText.setText("每单最多选择" + maxTicketsPerOrder + "个座位");
			resetSeatInfo();

		}
		super.handleResult();
	}

	@Override
	protected final void handleTaskFinished() {
		if (pendingAction == 1) {
			if (seatLayout.isOk) {
				resetSmallMap();
				reloadSeats();
			} else if (seatLayout.isFailed) {
				resetSmallMap();
				AppState.clearLock();
			} else {
				showtimeGrid.getChildAt(this.showtimeIndex)
						.setBackgroundResource(R.drawable.btn_1004_s);
			}
			pendingAction = -1;
		}
		super.handleTaskFinished();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppState.needReload = false;
		seats = null;

		priceItems.clear();
		tempTickets.clear();
		inflater = getLayoutInflater();
		setContentView(R.layout.cinemacard_selectseat_smallmap);

		CinemaCardHall hallData = new CinemaCardHall();
		// Copies every passed showtime, then moves the one at AppState.selectedShowtimeIndex to
		// the front. With [A, B, C] and index 2 the order becomes [C, A, B]. An index out of range
		// matches no iteration, so the order is kept.
		int lenth = ChangeCi_List.selectedShowtimes.size();
		for (int i = 0; i < lenth; ++i) {
			hallData = (CinemaCardHall) ChangeCi_List.selectedShowtimes.get(i);
			this.hallCopies.add((CinemaCardHall) hallData);
		}
		for (int i = 0; i < lenth; i++) {
			if (AppState.selectedShowtimeIndex == i) {
				hallData = (CinemaCardHall) ChangeCi_List.selectedShowtimes
						.get(i);
				this.hallCopies.remove(AppState.selectedShowtimeIndex);
				this.hallCopies.add(0, hallData);
			}
		}

		selectInfoText = (TextView) findViewById(R.id.selectseatinfo0);
		if (ThemeColors.themeId == 5 || ThemeColors.themeId == 6) {
			selectInfoText.setTextColor(ThemeColors.highlightColor);
		}

		seatScrollView = (CustomScrollView) findViewById(R.id.seat_scrollView);
		seatSmallmapLayout = (RelativeLayout) findViewById(R.id.seat_samllmap_rel);
		scrollImage = (HorizontalScrollView) findViewById(R.id.scrollImageView);
		showtimeGrid = (GridView) findViewById(R.id.gv_movieTime);
		showtimeGridParams = (LinearLayout.LayoutParams) showtimeGrid
				.getLayoutParams();

		seatLine = (LinearLayout) findViewById(R.id.seatline);
		seatGrid = (GridView) findViewById(R.id.seat_gridview);

		seatSmallmapLayout.setOnTouchListener(this);
		seatGrid.setOnTouchListener(this);

		submitButton = (Button) findViewById(R.id.btn_buyTicket);
		submitButton.setTextColor(ThemeColors.buttonTextColor);
		submitButton.setOnClickListener(new BuyTicketClickListener(this));
		dateText = (TextView) findViewById(R.id.text_movieDate);
		weekText = (TextView) findViewById(R.id.text_movieWeek);
		dateText.setText(showDate);
		weekText.setText(showWeekday);

		noSelectInfoLayout = (RelativeLayout) findViewById(R.id.rl_noselect_seat_info);
		noSelectInfoText = (TextView) findViewById(R.id.noselect_seat_info2);
		if (ThemeColors.themeId == 5 || ThemeColors.themeId == 6) {
			((TextView) findViewById(R.id.noselect_seat_info1))
					.setTextColor(ThemeColors.highlightColor);
			noSelectInfoText.setTextColor(ThemeColors.highlightColor);
		}
		zoomImage = (ImageView) findViewById(R.id.img_zoom);
		zoomImage.setOnClickListener(new ZoomClickListener(this));
		selectCode = 0;
		showtimeIndex = 0;
		seats = null;
		movieTimeAdapter = null;
		// The adapter is built on hallList while hallList is still empty, then given the filled
		// list through setHalls and attached again below. The grid width is the showtime count
		// times the item width.
		movieTimeAdapter = new MovieTimeAdapter(this, hallList, ChangeCi_List.cinemaId);
		showtimeGridParams.width = movieTimeAdapter.getCount() * movieTimeAdapter.getItemWidth();
		showtimeGrid.setNumColumns(movieTimeAdapter.getCount());
		showtimeGrid.setAdapter(movieTimeAdapter);
		showtimeGrid.setOnItemClickListener(new ShowtimeItemClickListener(this));

		ArrayList halls = this.hallCopies;
		ArrayList movies = CinemaCardData.movieInfoList;

		hallList.clear();
		movieInfos.clear();
		for (int i = 0; i < lenth; i++) {
			hallList.add((CinemaCardHall) halls.get(i));
		}
		// Movie info is copied and reordered like the halls, and movieInfoList must hold at least
		// as many entries as the showtime list.
		for (int i = 0; i < lenth; i++) {
			movieInfos.add((MovieInfo) movies.get(i));
		}
		if (AppState.selectedShowtimeIndex >= 0 && AppState.selectedShowtimeIndex < lenth) {
			movieInfos.add(0, movieInfos.remove(AppState.selectedShowtimeIndex));
		}
		movieTimeAdapter.setHalls(hallList);
		showtimeGridParams.width = movieTimeAdapter.getCount() * movieTimeAdapter.getItemWidth();
		showtimeGrid.setNumColumns(movieTimeAdapter.getCount());
		showtimeGrid.setAdapter(movieTimeAdapter);
		// The what=0 message is queued only after both lists are filled.
		Message message = new Message();
		message.what = 0;
		handler.sendMessage(message);

		// Reservation mode relabels the submit button; buy mode keeps the layout's text.
		if(!AppState.isBuyMode){
			submitButton.setText("在线预订");
		}
	}

	@Override
	public void onDestroy() {
		isScrolling = false;
		loadingSeats = false;
		if (inflater == getLayoutInflater()) {
			inflater = null;
		}
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// When AppState.needReload was set while the screen was away, held seats are released.
		// onCreate starts with it false.
		if (AppState.needReload) {
			this.releaseSeats();
		}

		AppState.markResumed(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int pointerCount = event.getPointerCount();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:// 单点触摸事件
			downScrollX = seatScrollView.getScrollX();
			downScrollY = seatScrollView.getScrollY();
			int x = (int) event.getX();
			int y = (int) event.getY();
			dropPosition = seatGrid.pointToPosition(x, y);
			logDebug("seatLarge", "dropPosition:" + dropPosition);
			logDebug("seatLarge", "dropPosition:x:" + x + "y:" + y);
			mode = 1;
			break;
		case MotionEvent.ACTION_UP:
			logDebug("seatLarge", "MotionEvent.ACTION_UP");
			mode = 0;
			upScrollX = seatScrollView.getScrollX();
			upScrollY = seatScrollView.getScrollY();
			// A touch counts as a tap only if no second finger went down and the scroll position
			// did not change between down and up. The seat toggled is the one under the down point.
			if (upScrollX == downScrollX && upScrollY == downScrollY) {
				toggleSeat(dropPosition);
			}
			logDebug("seatLarge", "dropPosition3:");
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case 262:
			mode = 0;
			AppState.seatScale = 0;
			zoomSeats(AppState.seatScale);
			logDebug("large", "MotionEvent.ACTION_POINTER_UP");
			break;
		case MotionEvent.ACTION_POINTER_DOWN: // 双点触摸事件
			oldSpacing = spacing(event);
			dropPosition = -1;
			logDebug("large", "mode = ZOOM");
			mode = 2;
			break;
		case MotionEvent.ACTION_MOVE:
			logDebug("large", "MotionEvent.ACTION_MOVE");
			// Only moves in zoom mode with exactly two pointers resize the grid.
			if (mode == 2 && pointerCount == 2) {
				logDebug("large", "MotionEvent.ACTION_MOVE mode = ZOOM");
				float newSpacing = spacing(event);
				// Distances of 10 px or less are skipped.
				if (newSpacing > 10f) {
					// Each 7 px change in finger distance is one size step. Old 100 and new 122
					// give step 3, and oldSpacing becomes 121, so the extra 1 px counts toward the
					// next step. Shrinking gives negative steps; the division truncates toward
					// zero, so -20 px gives -2.
					AppState.seatScale = (int) (newSpacing - oldSpacing) / 7;
					zoomSeats(AppState.seatScale);
					oldSpacing += AppState.seatScale * 7;
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

}
