/*
 * Adds timed auto-advance to a ViewPager: startAutoScroll queues message 0 on an AutoScrollHandler
 * bound to this pager for 5000 ms later, and stopAutoScroll removes it. A down event removes any
 * queued message and an up event queues a new one, both while intercepting and in onTouchEvent; a
 * cancel during interception also re-queues it.
 */
package com.jalladex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jalladex.utils.LogUtil;

public class MyViewPager extends ViewPager {
	Handler handler;
	Context context;
	Paint paint;
	private final int scrollDelay=5000;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new AutoScrollHandler(MyViewPager.this);
		this.context = context;
		paint = new Paint();
	}

	/**
	 * 开始滚动 
	 */
	public final void startAutoScroll() {
		// Removing first leaves at most one message 0 from this call, so repeated calls restart
		// the 5 s delay rather than adding another.
		handler.removeMessages(0);
		Message msg;
		msg = handler.obtainMessage(0);
		handler.sendMessageDelayed(msg, scrollDelay);
	}

	/**
	 * 停止滚动
	 */
	public final void stopAutoScroll() {
		if (handler != null) {
			handler.removeMessages(0);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		LogUtil.logError("onInterceptTouchEvent", "action = "+event.getAction());
		// getAction() is compared unmasked, so multi-finger actions fall to default and leave the
		// timer alone.
		switch (event.getAction()) {
		// A touch stops the pending scroll. Up or cancel re-arms it.
		case MotionEvent.ACTION_DOWN:
            if (handler != null) {
                handler.removeMessages(0);
            }
            break;
		case MotionEvent.ACTION_CANCEL:
			 if (handler != null) {
	                Message msg2 = handler.obtainMessage(0);
	                handler.sendMessageDelayed(msg2, scrollDelay);
	            }
			break;
		case MotionEvent.ACTION_UP:           
			startAutoScroll();
			break;
		default:
			 break;
		}
		// Interception is still decided by ViewPager; this override only manages the timer.
		return super.onInterceptTouchEvent(event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		LogUtil.logError("onTouchEvent", "action = "+event.getAction());
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
            if (handler != null) {
                handler.removeMessages(0);
            }
            break;
		case MotionEvent.ACTION_UP:
			if (handler != null) {
					Message msg4 = handler.obtainMessage(0);
					handler.sendMessageDelayed(msg4, scrollDelay);
				}
			break;
		default:
			 break;
		}
		return super.onTouchEvent(event);
	}
	
	

}
