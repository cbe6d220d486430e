/*
 * A RelativeLayout kept square by measuring it with its measured width as both the width and the
 * height spec, so the height follows the width.
 */
package com.jalladex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 1:1 正方形布局
 * 
 */
public class SquareLayout extends RelativeLayout {

	public SquareLayout(Context context) {
		super(context);
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
				getDefaultSize(0, heightMeasureSpec));
		int childWidthSize = getMeasuredWidth();
		getMeasuredHeight();
		widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize,
				View.MeasureSpec.EXACTLY);
		// Passing the width spec twice makes it square: a parent offering 300 by 500 yields 300 by
		// 300, since super.onMeasure sets the final measured size and replaces the preliminary
		// one.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
