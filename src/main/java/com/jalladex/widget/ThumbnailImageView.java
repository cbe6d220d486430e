/*
 * Draws a miniature seat map plus a frame marking which part of the linked MySeatMapLayout is on
 * screen. bindSeatMap must run after the view has RelativeLayout params and after
 * ShowSeatMapRequest.maxX/maxY and SeatMapActivity.screenWidth are set; it sizes the cells so the
 * grid fits a third of the screen width. onDraw paints one cell per entry of
 * SeatMapActivity.seatArray, colored by status. It then scales the big map's offset and size into
 * thumbnail pixels to draw the frame. The static viewportChanged flag records whether that frame
 * moved since the previous draw.
 */
package com.jalladex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalladex.R;
import com.jalladex.activity.seatmap.SeatMapActivity;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.request.ShowSeatMapRequest;

public class ThumbnailImageView extends ImageView {
	public int cellSize = 3;
	public int cellGap = 1;
	public int originX = 0;
	public static boolean viewportChanged = false;
	
	public long lastTime;
	private MySeatMapLayout seatMap;
	private int emptyColor =   0xFFABABAB;
	private int selectedColor= 0xFF222222;
	private int highlightColor;
	private int mapSize;
	private int thumbWidth;//缩略图宽
	private int thumbHeight;//缩略图高
	private Context context;
	
	public ThumbnailImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		viewportChanged = false;
		highlightColor = (context.getResources()).getColor(R.color.color_seat_while);
		// Masking the alpha byte to 0x88 makes both colors semi-transparent while keeping their
		// RGB.
		emptyColor &= 0x88FFFFFF;
		selectedColor &= 0x88FFFFFF;
	}

	public final void bindSeatMap(MySeatMapLayout map) {
		cellSize = 3;
		cellGap = 1;
		originX = 0;
		seatMap = map;
		int maxSeatSize =  SeatMapActivity.screenWidth / 3;
		int widthLines = ShowSeatMapRequest.maxY;
		int heightLines = ShowSeatMapRequest.maxX;
		// Example: screenWidth 1080 gives 360 px; with 20 columns each step is 18, the gap
		// (int)7.2 = 7 and the cell 11; a step under 3 gives a gap of 0, which is raised to 1.
		int tempSize = maxSeatSize / widthLines;
		cellGap = (int) (0.4 * tempSize);// 两个位置间的距离等于位置间距的0.4倍
		if (cellGap <= 0) {
			cellGap = 1;
		}
		this.cellSize = tempSize - cellGap;// 位置尺寸

		// 动态设置小地图尺寸
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
		// 宽度与位置对应
		params.width = tempSize * widthLines + 2;
		// 高度与位置对应
		params.height = tempSize * heightLines + 2;
		// The extra 2 px leave a 1 px border on each side, matching the canvas.translate(1, 1) in
		// onDraw.
		this.setLayoutParams(params);
		mapSize = SeatMapActivity.screenWidth;
		thumbWidth = tempSize * widthLines;
		thumbHeight = tempSize * heightLines;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		canvas.translate(1, 1);// move position in the frame
		int cellSpan = cellSize + cellGap;
		// 绘制小色块区域
		int x = originX, y = 0, width = ShowSeatMapRequest.maxY;// 一行最大数量
		int height = ShowSeatMapRequest.maxX;// 列最大数量
		// Rows come from maxX and columns from maxY; seatArray is read row-major, and x restarts
		// at originX on each row.
		for (int i = 0; i < height; ++i, x = originX, y += cellSpan) {
			for (int j = 0; j < width; ++j, x += cellSpan) {
				boolean draw = true;
				// 按座位状态选择颜色，状态小于0不绘制
				int status = StringUtils.toInt(SeatMapActivity.seatArray[i
						* width + j].getStatus());
				// 10 is tested before the general positive case so that it gets the highlight
				// color; negative statuses are skipped and leave a gap.
				if (status == 10) {
					paint.setColor(highlightColor);
				} else if (status == 0) {
					paint.setColor(emptyColor);
				} else if (status > 0) {
					paint.setColor(selectedColor);
				} else if (status < 0) {
					draw = false;
				}
				if(draw){
					// The height y + cellSpan - cellGap equals cellSize, so each cell is square.
					canvas.drawRect(x, y, x + cellSize, y + cellSpan - cellGap,
							paint);
				}
			}
		}
		// 缩略图可视区域边框
		float scale = cellSpan / seatMap.cellPitch;
		// scale converts big-map pixels to thumbnail pixels as the ratio of a thumbnail cell step
		// to the big map's cell pitch.
		int mapX = 0, mapY = 0, mapWidth, mapHeight;
		// 判断x轴可见范围
		if (seatMap.isMapWidthInScreen) {
			mapX = 0;
		} else {
			// A map dragged left has a negative mapX; negating it gives where the visible area
			// starts, e.g. mapX -200 at scale 0.1 puts the frame at x 20.
			mapX = (int) (scale * (-seatMap.mapX));// 获取小地图实际显示范围
		}

		// 判断y轴可见范围
		if (seatMap.isMapHeightInScreen) {
			mapY = 0;
		} else {
			mapY = (int) (scale * (-seatMap.mapY));
		}

		// 如果大图和屏幕一样宽或者高,离开边界1
		if (seatMap.isMapWidthInScreen) {
			mapWidth = this.thumbWidth - 1;
		} else {
			// The view's width divided by seatMap.scale, then multiplied by scale, gives the frame
			// width in thumbnail pixels, capped at the thumbnail width.
			mapWidth = (int) ((float) (scale * seatMap.getWidth()) / (float) seatMap.scale);                                                        
			if (mapWidth > this.thumbWidth) {
				mapWidth = this.thumbWidth;
			}
		}

		if (seatMap.isMapHeightInScreen) {
			mapHeight = thumbHeight - 1;
		} else {
			mapHeight = (int) ((float) (scale * seatMap.getHeight()) / (float) seatMap.scale);
			if (mapHeight > this.thumbHeight) {
				mapHeight = this.thumbHeight;
			}
		}
		if (lastX == mapX && lastY == mapY) {
			viewportChanged = false;
		} else {
			viewportChanged = true;
		}
		// 保存小地图x、y坐标值
		lastX = mapX;
		lastY = mapY;
		// 获取小地图结束位置坐标点
		int endX = mapX + mapWidth;
		int endY = mapY + mapHeight;
		// 设置画笔颜色
		paint.setColor(highlightColor);
		paint.setStrokeWidth(3);// 设置线的宽度
		// 画可视区域边框
		canvas.drawLine(mapX, mapY, endX + 2, mapY, paint);
		canvas.drawLine(endX, mapY, endX, endY + 2, paint);
		canvas.drawLine(endX, endY, mapX, endY, paint);
		canvas.drawLine(mapX, endY + 2, mapX, mapY - 1, paint);
	}

	/**
	 * Frame position from the previous draw; it starts at 0,0, so a first frame at the origin
	 * reports no change.
	 */
	private int lastX = 0;
	private int lastY = 0;
}
