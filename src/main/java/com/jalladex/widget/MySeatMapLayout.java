/*
 * Draws a zoomable, draggable seat map from the static SeatMapActivity.seatArray, stored row by
 * row with pendingSeatCount seats per row and maxSeatCount rows, plus the text of each selected
 * seat and a fixed row-label strip. initialize(activity) must run before the first draw or touch,
 * because it sets the activity, cell sizes, bitmaps and map size. mapX and mapY are the map's
 * top-left corner in unscaled units and the layers are drawn under canvas.scale(scale), so screen
 * x = (mapX + u) × scale. After each pan or zoom, clampMapPosition bounds the map, the activity's
 * info container is scrolled to follow the map centre, and refreshMap redraws the views.
 */
package com.jalladex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalladex.R;
import com.jalladex.activity.seatmap.SeatMapActivity;
import com.jalladex.model.SeatInfo;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.ShowSeatMapRequest;

import java.util.ArrayList;

/**
 * 自定义的购票流程选座页面view
 * 
 */
public class MySeatMapLayout extends View {

	private String tag = "MyRelativeLayout";
	private String fontFamily = "宋体";

	public float mapX; // 选座背景图片的x坐标
	public float mapY; // 选座背景图片的y坐标
	public float scale; // 对图片进行缩放


	private Paint paint = null;
	private Bitmap seatAvailableBitmap = null; // 可用座位图片
	private Bitmap seatSelectedBitmap = null; // 已选座位图片
	private Bitmap seatUnavailableBitmap = null; // 不可用座位图片
	private Bitmap seatTypeThreeBitmap = null;
	private Bitmap seatTypeFourBitmap = null;
	private Bitmap rowLabelBitmap = null;
	private Bitmap spareBitmap = null;

	private Context context;
	public float cellPitch; // 每个座位在item中的x,y的单位长度,即座位item的宽、高，也就是行距、列距
	private float cellSize; // 用于存放item的宽和高
	public float cellInset; // 座位x和y坐标的偏移量
	private float mapWidth; // 座位图的宽
	private float mapHeight; // 座位图的高
	private float downRawX = 0;
	private float downRawY = 0;
	private float minScale; // view缩放的最小比例
	private float defaultScale; // 默认页面显示的比例
	private float scaleCenterX; // 缩放中心点的x坐标
	private float scaleCenterY; // 缩放中心点的y坐标
	private int textSize; // 座位号文字大小
	/**
	 * 25dp, so minScale is 25dp / 50dp = 0.5 on any density.
	 */
	private float halfSeatSize; // 用于计算最小缩放比例的中间值
	/**
	 * Left padding that keeps seats clear of the row-label strip: margin (8dp) + 16dp + 10 px;
	 * mapWidth adds it on both sides.
	 */
	private int seatOffsetX = 0; // 显示图片的横向偏移量


	/**
	 * Set by clampMapPosition; when a flag is true, dragging along that axis is ignored.
	 */
	public boolean isMapHeightInScreen; // view的高是否比屏幕的高小
	public boolean isMapWidthInScreen; // view的宽是否比屏幕的宽小

	private float margin; // 屏幕左侧，行标签与屏幕左边界的距离
	private float labelX;
	private float wideLabelX;
	public ArrayList<String> seatLabels;
	private SeatMapActivity activity;

	/**
	 * 0 idle, 1 one-finger drag, 2 two-finger pinch.
	 */
	private int touchMode = 0; // 用于判断单点触摸还是多点触摸
	private int downXInt = 0;
	private int downYInt = 0;
	private int secondXInt = 0;
	private int secondYInt = 0;
	private int pinchSpanX;
	private int pinchSpanY;
	/**
	 * Scale when the second finger went down; pinch ratios multiply this, not the current scale,
	 * so zoom does not compound across move events.
	 */
	private float pinchStartScale;
	/**
	 * Stays true until the finger travels more than 10 px from its down point or a second finger
	 * lands.
	 */
	private boolean isClick = true;
	/**
	 * While true, the next tap zooms to defaultScale instead of selecting a seat; that tap or any
	 * pinch clears it.
	 */
	public boolean autoZoomEnabled = true;
	/**
	 * 自定义view初始化时，默认会调用两个参数的构造方法
	 */
	public MySeatMapLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
	}

	/**
	 * Scans one row using ShowSeatMapRequest.maxY as the row length; any seat whose section is 0
	 * or more counts, section -1 marking an empty cell.
	 */
	private static boolean hasSeatInRow(int row) {
		for (int col = 0; col < ShowSeatMapRequest.maxY; col++) {
			SeatInfo seat = SeatMapActivity.seatArray[row * ShowSeatMapRequest.maxY + col];
			if (StringUtils.toInt(seat.getSection()) >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * An axis whose seat count × cellSize × scale fits the view is fixed: horizontally centred,
	 * vertically pinned to the top. Otherwise the coordinate is clamped to [view size / scale −
	 * map size, 0], so the map's near edge never leaves the view's near edge and its far edge
	 * never comes inside the far edge.
	 */
	private void clampMapPosition() {
		if (SeatMapActivity.pendingSeatCount * cellSize * scale <= getWidth()) {
			isMapWidthInScreen = true;
		} else {
			isMapWidthInScreen = false;
		}
		if (SeatMapActivity.maxSeatCount * cellSize * scale <= getHeight()) {
			isMapHeightInScreen = true;
		} else {
			isMapHeightInScreen = false;
		}

		LogUtil.logDebug("translateAnimation", "isMapWidth_inScreen:" + isMapWidthInScreen + " isMapHeight_inScreen:" + isMapHeightInScreen);
		if (isMapWidthInScreen) {
			// With width 1080, scale 0.5 and mapWidth 1000, mapX = 1080 − 500 = 580, so the map
			// spans 290–790 px and its centre lands on 540.
			mapX = getWidth() / (scale * 2) - mapWidth / 2;
		} else {
			if (mapX > 0) {
				mapX = 0;
			} else {
				float min_X = getWidth() / scale - mapWidth;
				if ((mapX < min_X)) {
					mapX = min_X;
				}
			}
		}

		if (isMapHeightInScreen) {
			mapY = 0;
		} else {
			if (mapY > 0) {
				mapY = 0;
			} else {
				float min_Y = getHeight() / scale - mapHeight;
				if (mapY < min_Y) {
					mapY = min_Y;
				}
			}
		}
		LogUtil.logDebug("translateAnimation", "map_x:" + mapX + " map_y:" + mapY);

	}

	private void refreshMap() {
		// This zeroes posterView.lastTime, which scheduleDelayedMessage stamps with the current time.
		activity.posterView.setVisibility(VISIBLE);
		//刷新主view
		activity.posterView.lastTime = 0;
		invalidate();
		//刷新底部信息栏所在的view
		activity.infoContainer.invalidate();
		//刷新海报的view
		activity.posterView.invalidate();
	}

	/**
	 * Records the send time in posterView.lastTime and posts message 102 to the activity's handler
	 * one second later; it runs after every up or cancel.
	 */
	private void scheduleDelayedMessage() {
		activity.posterView.lastTime = System.currentTimeMillis();
		Message message = new Message();
		message.what = 102;
		activity.mainHandler.sendMessageDelayed(message, 1000);
	}

	/**
	 * One label per row of ShowSeatMapRequest.maxX rows; rows holding a seat get consecutive
	 * numbers from 1 and empty rows get "", so rows [seat, empty, seat] become "1", "", "2". The
	 * list is reused and cleared on later calls.
	 */
	public final void buildSeatLabels() {
		if (this.seatLabels == null) {
			this.seatLabels = new ArrayList<String>();
		} else {
			this.seatLabels.clear();
		}
		int labelNumber = 1;
		for (int row = 0; row < ShowSeatMapRequest.maxX; row++) {
			if (hasSeatInRow(row)) {
				this.seatLabels.add(String.valueOf(labelNumber));
				labelNumber++;
			} else {
				this.seatLabels.add("");
			}
		}
	}

	public final void initialize(SeatMapActivity activity) {
		this.activity = activity;
		paint = new Paint();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);

		this.cellPitch = ToastUtils.dip2px(this.context, 50f);//调整座位格子的标准距离
		this.cellSize = ToastUtils.dip2px(this.context, 50f);//座位格子的宽和高，一个正方形

		this.halfSeatSize = ToastUtils.dip2px(this.context, 25f);
		
		this.defaultScale = 1f;

		this.minScale = this.halfSeatSize / this.cellPitch;

		this.scale = this.minScale;
		float seatBmpWidth = ToastUtils.dip2px(this.context, 41f);//座位正方形的宽/高
		// Centres a 41dp seat icon in its 50dp cell: (50 − 41) / 2 = 4.5dp on each side.
		this.cellInset = (this.cellPitch - seatBmpWidth) / 2f;
		// 调整座位大小
		Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_seat_default);
		Matrix matrix = new Matrix();
		// This one matrix, built from the default icon's pixel size, scales all five seat icons.
		float scaleX = seatBmpWidth / bmp.getWidth();
		float scaleY = seatBmpWidth / bmp.getHeight();
		matrix.postScale(scaleX, scaleY);
		LogUtil.logError(tag + " init", "bmp Width:" + bmp.getWidth() + "seatBmpWidth = " + seatBmpWidth);
		this.seatAvailableBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
		LogUtil.logError(tag + " init", " bitMap_Seat_CanSelect bmp Width:" + seatAvailableBitmap.getWidth() + "bitMap_Seat_CanSelect h = " + seatAvailableBitmap.getHeight());

		Bitmap bmp_Seat_Selected = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_seat_current);
		this.seatSelectedBitmap = Bitmap.createBitmap(bmp_Seat_Selected, 0, 0, bmp_Seat_Selected.getWidth(), bmp_Seat_Selected.getHeight(), matrix, true);

		Bitmap bmp_Seat_Sold = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_seat_sold);
		this.seatUnavailableBitmap = Bitmap.createBitmap(bmp_Seat_Sold, 0, 0, bmp_Seat_Sold.getWidth(), bmp_Seat_Sold.getHeight(), matrix, true);

		Bitmap bitMap_Seat_3 = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_seat_type3);
		this.seatTypeThreeBitmap = Bitmap.createBitmap(bitMap_Seat_3, 0, 0, bitMap_Seat_3.getWidth(), bitMap_Seat_3.getHeight(), matrix, true);

		Bitmap bitMap_Seat_4 = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_seat_type4);
		this.seatTypeFourBitmap = Bitmap.createBitmap(bitMap_Seat_4, 0, 0, bitMap_Seat_4.getWidth(), bitMap_Seat_4.getHeight(), matrix, true);

		this.textSize = ToastUtils.dip2px(this.context, 13f);

		this.margin = ToastUtils.dip2px(this.context, 8f);
		this.labelX = this.margin + ToastUtils.dip2px(this.context, 4f);
		this.wideLabelX = this.margin + ToastUtils.dip2px(this.context, 1f);

		// Centres the seat columns on screen at the starting scale, in unscaled units: (screen
		// width − grid width in px) / (2 × scale).
		this.mapX = (SeatMapActivity.screenWidth - this.cellPitch * SeatMapActivity.pendingSeatCount * this.scale) / (scale * 2);
		this.mapY = 0;
		LogUtil.logError(tag + " init", "seatItemWidth:" + this.cellPitch + "seat_WidthNumber = " + SeatMapActivity.pendingSeatCount);
		this.activity.infoContainer.scrollTo(0, 0);
		this.seatOffsetX = (int) (this.margin + ToastUtils.dip2px(this.context, 16f) + 10);
		this.mapWidth = this.cellSize * SeatMapActivity.pendingSeatCount + (this.seatOffsetX) * 2;
		this.mapHeight = this.cellSize * SeatMapActivity.maxSeatCount;
		LogUtil.logError(tag + " init", "map_x:" + this.mapX + "diaplayWidth = " + SeatMapActivity.screenWidth + " mapWidth=" + this.mapWidth + " mapHeight=" + this.mapHeight + "scale=" + this.scale);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		float labelw;
		Typeface typeface;
		int i;
		float stamX;
		String name;
		float seatx;
		float seaty;
		int row;
		float seatpx;
		float seatpy;
		float ww;
		String num;
		String rownum;

		canvas.save();
		canvas.scale(this.scale, this.scale);
		this.paint.setColor(0xffe4e4d7);
		this.paint.setStrokeWidth(6f);

		canvas.drawLine(this.mapX,
						this.mapY + this.mapHeight / 2.0f,
						this.mapX + this.mapWidth,
						this.mapY + this.mapHeight / 2.0f,
						this.paint);

		canvas.drawLine(this.mapX + this.mapWidth / 2.0f,
						this.mapY,
						this.mapX + this.mapWidth / 2.0f,
						this.mapY + this.mapHeight,
						this.paint);
		canvas.restore();

		this.paint.reset();

		canvas.save();
		canvas.scale(this.scale, this.scale);

		for (int cellX = 0; cellX < SeatMapActivity.maxSeatCount; cellX++) {
			for (int cellY = 0; cellY < SeatMapActivity.pendingSeatCount; cellY++) {
				// cellX counts rows and cellY columns, so the row-major index is pendingSeatCount
				// × row + column, x grows with cellY and y with cellX.
				int seatIndex = SeatMapActivity.pendingSeatCount * cellX + cellY;
				SeatInfo seat = SeatMapActivity.seatArray[seatIndex];

				seatx = this.mapX + cellY * this.cellPitch + this.cellInset + this.seatOffsetX;
				seaty = this.mapY + cellX * this.cellPitch + this.cellInset;


				// Section -1 leaves the cell empty, 0 draws the default icon (or the type-3 or
				// type-4 icon when the name parses to 3 or 4), 10 draws the current-seat icon, and
				// any other value draws the sold icon.
				switch (StringUtils.toInt(seat.getSection())) {
					case -1:
						break;

					case 0: {
						int typeCode = StringUtils.toInt(seat.getName());
						if (typeCode == 3) {
							canvas.drawBitmap(this.seatTypeThreeBitmap, seatx, seaty, this.paint);
						} else if (typeCode == 4) {
							canvas.drawBitmap(this.seatTypeFourBitmap, seatx, seaty, this.paint);
						} else {
							canvas.drawBitmap(this.seatAvailableBitmap, seatx, seaty, this.paint);
						}
						break;
					}

					case 10:
						canvas.drawBitmap(this.seatSelectedBitmap, seatx, seaty, this.paint);
						break;

					default:
						canvas.drawBitmap(this.seatUnavailableBitmap, seatx, seaty, this.paint);
						break;

				}

			}
		}
		canvas.restore();

		canvas.save();
		canvas.scale(this.scale, this.scale);

		int size0 = SeatMapActivity.selectedSeats.size();
		for (int scur = 0; scur < size0; scur++) {
			SeatInfo seat = SeatMapActivity.selectedSeats.get(scur);

			// This code reads a selected seat's price as its 1-based row and its area as its
			// 1-based column, so both subtract 1 to match the grid loop.
			row = StringUtils.toInt(seat.getPrice()) - 1;
			int seatCol = StringUtils.toInt(seat.getArea()) - 1;

			seatpx = this.mapX + seatCol * this.cellPitch + this.cellInset + this.seatOffsetX;
			seatpy = this.mapY + row * this.cellPitch + this.cellInset;

			rownum = seat.getRow();
			num = seat.getNumber();

			typeface = Typeface.create(this.fontFamily, 0);
			this.paint.setColor(0xffffffff);
			this.paint.setTypeface(typeface);
			this.paint.setTextSize(this.textSize);

			// Text longer than two characters starts nearer the cell's left edge (0.15 of the
			// pitch instead of 0.21); the row text sits on a baseline at 0.32 of the pitch and the
			// number at 0.58.
			if (rownum.length() > 2) {
				canvas.drawText(rownum, (int)(seatpx + this.cellPitch * 0.15),(int) (seatpy + this.cellPitch * 0.32), this.paint);
			} else {
				canvas.drawText(rownum, (int)(seatpx + this.cellPitch * 0.21),(int) (seatpy + this.cellPitch * 0.32), this.paint);
			}

			if (num.length() > 2) {
				canvas.drawText(num, (int)(seatpx + this.cellPitch * 0.15), (int)(seatpy + this.cellPitch * 0.58), this.paint);
			} else {
				canvas.drawText(num, (int)(seatpx + this.cellPitch * 0.21), (int)(seatpy + this.cellPitch * 0.58), this.paint);
			}
		}

		canvas.restore();
		// Resets the zoom centre to the view centre on every draw, so a pinch zooms about the
		// middle of the view.
		this.scaleCenterX = getWidth() / 2;
		this.scaleCenterY = getHeight() / 2;

		if (this.rowLabelBitmap == null) {
			float labelWidth = ToastUtils.dip2px(this.context, 16f);
			Bitmap labelBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.seat_line_bg);
			Matrix labelMatrix = new Matrix();
			labelMatrix.reset();
			float labelScaleX = labelWidth / labelBitmap.getWidth();
			float labelScaleY = getHeight() / (float) labelBitmap.getHeight();
			labelMatrix.postScale(labelScaleX, labelScaleY);
			this.rowLabelBitmap = Bitmap.createBitmap(labelBitmap, 0, 0, labelBitmap.getWidth(), labelBitmap.getHeight(), labelMatrix, true);
		}

		// Drawn before the scale is applied, so the strip stays at the screen's left edge while
		// the map pans under it.
		canvas.drawBitmap(this.rowLabelBitmap, this.margin, 0, this.paint);

		// 获得画笔
		canvas.save();
		canvas.scale(this.scale, this.scale);

		typeface = Typeface.create(this.fontFamily, Typeface.BOLD);
		this.paint.setColor(0xffffffff);
		this.paint.setTypeface(typeface);
		// Dividing by scale cancels the canvas scale, keeping labels at 0.9 × textSize pixels at
		// any zoom.
		this.paint.setTextSize((this.textSize / this.scale) * 0.9f);

		if (this.seatLabels != null) {
			int trips = this.seatLabels.size();

			for (i = 0; i < trips; i++) {
				// Each label follows the map vertically, centred in its row; its x is divided by
				// scale to stay at a fixed screen position, and labels of two or more characters
				// start 3dp further left.
				stamX = this.mapY + i * this.cellPitch;
				stamX += this.cellPitch * 0.5f;
				name = this.seatLabels.get(i);
				labelw = this.paint.measureText(name);
				ww = rowLabelBitmap.getWidth();
				if (name.length() > 1) {
					canvas.drawText(name, this.wideLabelX / this.scale, stamX, this.paint);
				} else {
					canvas.drawText(name, this.labelX / this.scale, stamX, this.paint);
				}
			}
		}

		canvas.restore();
		LogUtil.logError(tag + " ondraw", "getWidth:" + getWidth() + " getHeight=" + getHeight());
	}

	//用于监听手势对座位图的监听
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int moveX1 = 0;
		int moveY1 = 0;
		int moveX = 0;
		int moveY = 0;
		float oldScale;

		int moveX2;
		int moveY2;
		float span1;
		float span2;
		int fingerNum = event.getPointerCount();

		// The low byte is the masked action: 0 down, 1 up, 2 move, 3 cancel, 5 pointer down, 6
		// pointer up.
		switch (event.getAction() & 0x000000FF) {
			case 0:// 单点触摸
				this.downXInt = (int) event.getX();
				this.downYInt = (int) event.getY(); 
				this.downRawX = event.getRawX();
				this.downRawY = event.getRawY();
				LogUtil.logError("ACTION_DOWN", "event:getX:" + this.downXInt + "  y:" + this.downYInt);
				LogUtil.logError("ACTION_DOWN", "event:dX:" + this.downRawX + "  dY:" + this.downRawY);
				this.touchMode = 1;
				this.isClick = true;
				break;

			case 1:
			// A cancel resets the touch mode but is not handled as a tap.
			case 3:
				this.touchMode = 0;
				// 点击事件
				if(isClick && (event.getAction() & 0x000000FF) == 1){
					int x = (int) event.getX();
					int y = (int) event.getY();
					LogUtil.logError(this.tag + "ACTION_UP", "onTouch x:" + x + "  y:" + y);
					if (this.autoZoomEnabled == true) {
						oldScale = this.scale;
						this.scale = this.defaultScale;

						this.autoZoomEnabled = false;
						this.scaleCenterX = x;
						this.scaleCenterY = y;
						// Keeps the map point under (scaleCenterX, scaleCenterY) fixed: since
						// screen x = (mapX + u) × scale, mapX changes by c(old − new)/(old × new).
						// With old 0.5, new 1 and c 540, mapX falls by 540.
						this.mapX += this.scaleCenterX * (oldScale - this.scale) / (oldScale * this.scale);
						this.mapY += this.scaleCenterY * (oldScale - this.scale) / (oldScale * this.scale);
						LogUtil.logError(this.tag + " action up", "map_x:" + this.mapX + "scaleCenterX = " + this.scaleCenterX + "oldScale=" + oldScale + "scale" + this.scale);
						clampMapPosition();
						// Screen x of the map centre minus the screen centre; scrolling the
						// container by the negative shifts its content with the map, and a centred
						// map gives 0.
						int scrollX = (int) (((this.mapX + this.mapWidth / 2)*scale) - (SeatMapActivity.screenWidth / 2));
						this.activity.infoContainer.scrollTo(-scrollX, 0);
						refreshMap();
						scheduleDelayedMessage();
						// Leaving here skips the hit test and the scheduleDelayedMessage after the
						// tap block, which this branch has already called.
						break;
					}
					// This turns the tap into map units, then a cell. Math.floor keeps xx
					// between -cellPitch and 0 out of column 0.
					float xx = x/scale - mapX - seatOffsetX;
					float yy = y/scale - mapY;
					int piontX = (int) Math.floor(xx/cellPitch);
					int piontY = (int) (yy/cellPitch);
					LogUtil.logError(this.tag + "ACTION_UP", "onTouch piontX:" + piontX + "  piontY:" + piontY+" x="+x);
					float seatOldBackFlag;	
						if(piontX >=0 && piontY >= 0){
							if (piontX < SeatMapActivity.pendingSeatCount && piontY < SeatMapActivity.maxSeatCount) {
								int seatIndex = SeatMapActivity.pendingSeatCount * piontY + piontX;
								SeatInfo seat = SeatMapActivity.seatArray[seatIndex];

								seatOldBackFlag = StringUtils.toInt(seat.getSection());
								// Free (0) and current (10) seats both go to the seat selector,
								// empty cells are ignored, and every other section shows the
								// sold-seat toast.
								switch((int)seatOldBackFlag) {
								case -1:
									
									
									break;
								
								case 0:
									this.activity.seatSelector.selectSeat(seat);
									break;
									
								case 10:
									this.activity.seatSelector.selectSeat(seat);
									break;
								
								default:
									ToastUtils.showToast(this.activity, "灰色座位已售出");
									break;
									
								}
								refreshMap();
							}
						}
					
				}
				scheduleDelayedMessage();
				break;
			case 2:
			
				// Slop is measured on raw coordinates from the original down point, while the pan
				// delta uses view coordinates since the previous move, so panning stays
				// incremental.
				if (this.touchMode == 1) {

					moveX1 = (int) event.getX();
					moveY1 = (int) event.getY();
					moveX1 = moveX1 - this.downXInt;
					moveY1 = moveY1 - this.downYInt;

					moveX = (int) (event.getRawX() - this.downRawX);
					moveY = (int) (event.getRawY() - this.downRawY);
					LogUtil.logError(this.tag + " action move", "moveX1:" + moveX + "moveY1 = " + moveY);
					// A move still within 10 px of the down point breaks out here and so skips the
					// refresh at the end of this case.
					if((Math.abs(moveX) <= 10) && (Math.abs(moveY) <= 10)){
						isClick = true;
						break;
					}else{
						isClick = false;
						if (this.isMapWidthInScreen == false) {
							this.mapX += moveX1 / this.scale;
						}

						if (this.isMapHeightInScreen == false) {
							this.mapY += moveY1 / this.scale;

						}
						this.downXInt = (int) event.getX();
						this.downYInt = (int) event.getY();
						clampMapPosition();
						int moveScrollX = (int) (((this.mapX + this.mapWidth / 2)*scale) - (SeatMapActivity.screenWidth / 2));
						this.activity.infoContainer.scrollTo(-moveScrollX, 0);
					}
					

				} else if (this.touchMode == 2) {
					isClick = false;
					// Each ratio compares the current finger spacing on one axis with the spacing
					// at pointer-down (1 when that spacing was 0). If either grows, the larger
					// ratio zooms in, capped at 1.0; otherwise the smaller zooms out, floored at
					// minScale. Spans 200 → 300 give 1.5, taking a start scale of 0.5 to 0.75.
					if (fingerNum == 2) {
						this.autoZoomEnabled = false;
						this.downXInt = (int) event.getX(0);
						this.downYInt = (int) event.getY(0);
						
						this.secondXInt = (int) event.getX(1);
						this.secondYInt = (int) event.getY(1);
						
						moveX2 = Math.abs(this.secondXInt - this.downXInt);
						moveY2 = Math.abs(this.secondYInt - this.downYInt);
						span1 = this.pinchSpanX == 0 ? 1.0f : ((float) moveX2) / this.pinchSpanX;
						span2 = this.pinchSpanY == 0 ? 1.0f : ((float) moveY2) / this.pinchSpanY;


						oldScale = this.scale;
						if ((span1 > 1.0f) || (span2 > 1.0f)) {
							if (span1 > span2) {
								this.scale = this.pinchStartScale * span1;
								if (this.scale > 1.0f) {
									this.scale = 1.0f;
								}
							} else {
								this.scale = this.pinchStartScale * span2;
								if (this.scale > 1.0f) {
									this.scale = 1.0f;
								}
							}

						} else if (span1 < span2) {
							this.scale = this.pinchStartScale * span1;
							if (this.scale < this.minScale) {
								this.scale = this.minScale;
							}
						} else {
							this.scale = this.pinchStartScale * span2;
							if (this.scale < this.minScale) {
								this.scale = this.minScale;
							}
						}
						this.mapX += this.scaleCenterX * (oldScale - this.scale) / (oldScale * this.scale);
						this.mapY += this.scaleCenterY * (oldScale - this.scale) / (oldScale * this.scale);

						LogUtil.logError(this.tag + " action move", "map_x:" + this.mapX + "scaleCenterX = " + this.scaleCenterX + "oldScale=" + oldScale + "scale" + this.scale);

						this.clampMapPosition();
						int moveScrollX = (int) (((this.mapX + this.mapWidth / 2)*scale) - (SeatMapActivity.screenWidth / 2));
						this.activity.infoContainer.scrollTo(-moveScrollX, 0);
					}
				}
				LogUtil.logError(this.tag + " action move", "drawInvalidate=============+scale=" + this.scale);
			    this.refreshMap();
				break;
			case 5:
				// 多点触摸
				this.touchMode = 2;
				this.downXInt = (int) event.getX(0);
				this.downYInt = (int) event.getY(0);
				this.secondXInt = (int) event.getX(1);
				this.secondYInt = (int) event.getY(1);
				this.pinchSpanX=Math.abs(this.secondXInt - this.downXInt);
				this.pinchSpanY=Math.abs(this.secondYInt - this.downYInt);
				this.pinchStartScale = this.scale;
				isClick = false;
				break;

			// Lifting any finger ends the gesture; the remaining finger does not pan until a new
			// down event.
			case 6:
			case 262:
				this.touchMode = 0;
				isClick = false;
				break;
		}

		return true;
	}
}
