/*
 * Drives a frame-by-frame animation of up to five phases on a custom relative layout by changing
 * its public drawing fields. The constructor finds the layout, scales the timings to the screen
 * width and sets the start positions. Each step call then moves, rotates and fades the layout for
 * the current phase and invalidates it. Phase and phaseStartTime are static, so all instances
 * share them. Every deadline is measured from phaseStartTime, which this class never sets, so it
 * must be assigned before stepping starts.
 */
package com.jalladex.activity.quickbuy;

import android.graphics.RectF;

import com.jalladex.activity.BaseActivity;
import com.jalladex.utils.ToastUtils;
import com.jalladex.widget.MyRelativeLayout;

public final class QuickBuyAnimator {
	private HomeQuickBuy quickBuy;
	public QuickBuyAnimator(HomeQuickBuy quickBuy) {
		this.quickBuy=quickBuy;
		layout = (MyRelativeLayout) this.quickBuy.findViewById(2131362515);
		phase1Duration=1500;
		screenWidth=ToastUtils.getScreenWidth(quickBuy);
		// 小屏幕按比例缩短各阶段时长
		if(screenWidth<1920){
			// Example: at a width of 1080, phase 1 ends after 1500*1080/1920 = 843 ms, and the
			// later deadlines become 1343, 1643, 2643 and 2943 ms.
			phase1Duration=phase1Duration*screenWidth/1920;
			phase2Duration=phase1Duration+offset1;
			phase3Duration=phase2Duration+offset2;
			phase4Duration=phase3Duration+offset3;
			phase5Duration=phase4Duration+offset4;
		}
		frameCount = 0;

		phase = QuickBuyAnimator.PHASE1;

		layout.bottomY = BaseActivity.screenHeight;
		layout.maskAlpha = 0;
		layout.centerX = BaseActivity.screenWidth / 2;
		layout.centerY = BaseActivity.screenHeight - (int) this.quickBuy.getResources().getDimension(2131230760) / 2;

		layout.rotation = 10;
		layout.fadeOutAlpha = 255;
		layout.fadeInAlpha = 0;
		layout.highlightAlpha = 0;

		layout.bounds = new RectF(0, 0, BaseActivity.screenWidth, BaseActivity.screenHeight);
		// These lines override the bottomY set above and put the edges 50 dp below and 30 dp above
		// centerY.
		layout.bottomY = layout.centerY + ToastUtils.dip2px(this.quickBuy, 50f);
		layout.topY = layout.centerY - ToastUtils.dip2px(this.quickBuy, 30f);
	}

	public static final int PHASE1 = 1;
	public static final int PHASE2 = 2;
	public static final int PHASE3 = 3;
	public static final int PHASE4 = 4;
	public static final int PHASE5 = 5;
	public static final int PHASE6 = 6;

	public static int phase;
	public static long phaseStartTime;

	private int frameCount;
	private MyRelativeLayout layout;
	private int screenWidth;
	private static int offset1=500;
	private static int offset2=300;
	private static int offset3=1000;
	private static int offset4=300;
	/**
	 * Durations are cumulative deadlines from phaseStartTime, not the length of each phase: by
	 * default 1500, 2000, 2300, 3300 and 3600 ms.
	 */
	private static int phase1Duration=1500;
	private static int phase2Duration=phase1Duration+offset1;
	private static int phase3Duration=phase2Duration+offset2;
	private static int phase4Duration=phase3Duration+offset3;
	private static int phase5Duration=phase4Duration+offset4;

	/**
	 * Advances one frame and returns true while the animation runs. Once the phase 5 deadline
	 * passes it returns false without a final invalidate, and it keeps returning false after that.
	 */
	protected final boolean step() {
		long currentTime = System.currentTimeMillis();
		frameCount++;

		if (this.phase == QuickBuyAnimator.PHASE1) {
			layout.centerY -= 4;
			layout.bottomY -= 3;
			layout.topY -= 3;
			// Rotation advances only on even frames, so its speed follows the frame rate, not
			// elapsed time.
			if ((frameCount & 1) == 0) {
				layout.rotation += 30;
			}
			layout.highlightAlpha = 20;
			layout.maskAlpha += 4;
			if (layout.maskAlpha > 200) {
				layout.maskAlpha = 200;
			}

			// switch to next phase
			if (currentTime > QuickBuyAnimator.phaseStartTime + phase1Duration) {
				this.phase = QuickBuyAnimator.PHASE2;
			}

		} else if (this.phase == QuickBuyAnimator.PHASE2) {
			layout.centerY += 1;
			if(screenWidth>1000){
				layout.bottomY -=1;
				layout.topY -=1;
			}

			if ((frameCount & 1) == 0) {
				layout.rotation += 30;
				layout.highlightAlpha += 1;
			}

			// switch to next phase
			if (currentTime > QuickBuyAnimator.phaseStartTime + phase2Duration) {
				this.phase = QuickBuyAnimator.PHASE3;
			}

		} else if (this.phase == QuickBuyAnimator.PHASE3) {
			layout.centerY += 1;

			// Starting from 255, fadeOutAlpha reaches 0 on the sixth phase 3 frame, after 255,
			// 205, 155, 105, 55 and 5. On that same frame fadeInAlpha is clamped to 255.
			layout.fadeOutAlpha -= 50;
			if (layout.fadeOutAlpha < 0) {
				layout.fadeOutAlpha = 0;
			}
			layout.fadeInAlpha += 50;
			if (layout.fadeInAlpha > 255) {
				layout.fadeInAlpha = 255;
			}
			if ((frameCount & 1) == 0) {
				layout.rotation += 15;
			}

			// switch to next phase
			if (currentTime > QuickBuyAnimator.phaseStartTime + phase3Duration) {
				this.phase = QuickBuyAnimator.PHASE4;
				layout.highlightAlpha += 100;
			}
		} else if (this.phase == QuickBuyAnimator.PHASE4) {
			layout.centerY -= 13;
			layout.bottomY -= 11;
			layout.topY -= 12;
			layout.highlightAlpha = 255;

			// switch to next phase
			if (currentTime > QuickBuyAnimator.phaseStartTime + phase4Duration) {
				this.phase = QuickBuyAnimator.PHASE5;
			}
		} else if (this.phase == QuickBuyAnimator.PHASE5) {
			layout.centerY -= 80;
			layout.bottomY -= 80;
			layout.topY -= 80;
			// switch to next phase
			if (currentTime > QuickBuyAnimator.phaseStartTime + phase5Duration) {
				this.phase = QuickBuyAnimator.PHASE6;
				return false;
			}
		} else if (this.phase == QuickBuyAnimator.PHASE6) {
			return false;
		}

		layout.invalidate();
		return true;
	}
}
