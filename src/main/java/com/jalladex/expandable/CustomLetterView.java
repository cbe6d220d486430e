package com.jalladex.expandable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.jalladex.utils.LogUtil;

import java.util.ArrayList;

/**
 * Index bar that jumps to a city group when a letter is touched. The touch lookup and onDraw both
 * use the names from groupNames.
 */
public class CustomLetterView extends View {
	private DisplayMetrics displayMetrics;
	private CityGroupListener listener;
	private ArrayList groupNames;
	private String[] letters = {"热门", "A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	
	public CustomLetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final void setLetterSelectListener(CityGroupListener letterSelectListener){
		this.listener = letterSelectListener;
	}
	
	public final void setData(ArrayList data, DisplayMetrics dm) {
		this.groupNames = data;
		this.displayMetrics = dm;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();
		CityGroupListener _listener = this.listener;
		// Maps the touch height onto the drawn group names. For example, height 540, 27 names and
		// y 100 give 100/540*27 = 5, the sixth drawn name. Touches above or below the view fall
		// outside the range and are ignored.
		int index = groupNames != null ? (int) ((y / getHeight()) * groupNames.size()) : -1;
		switch (action) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				if (_listener != null && groupNames!=null) {
					if(index>=0 && index<groupNames.size()){
						int size = groupNames.size();
						for(int i=0; i<size; i++){
							String groupName = (String)groupNames.get(i);
							// Only a group whose name equals the touched name exactly is reported,
							// and the first match wins.
							if(groupName.equals(groupNames.get(index))){
								_listener.onLetterSelected(i);
								break;
							}
						}
					}
				}
			break;
			default:
				break;
		}
		// Every touch is consumed, so parents never receive touches on the bar.
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(groupNames!=null && !groupNames.isEmpty()){
			Paint paint = new Paint();
			paint.setColor(Color.GRAY);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(12);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			
			int count = groupNames.size();
			float scaledDensity = displayMetrics.density;
			// Horizontal text centre at 13 density-independent units. Text size 12 is in raw
			// pixels.
			float textX = 13 * scaledDensity;
			int width = getWidth();
			// Integer slot height. For example, height 540 with 27 names gives 20, so baselines
			// fall at 20, 40 … 540. An empty list never reaches here.
			int per_height = getHeight()/count;
			LogUtil.logDebug("snow", "width="+width+"    getHeight()="+getHeight());
			for(int i=0; i<count; i++){
				String letter = (String)groupNames.get(i);
				canvas.drawText(letter, textX, (i+1)*per_height, paint);
			}
		}
	}
}
