/*
 * Shows its picture through two matrices. baseMatrix fits the drawable, centred, into the view and
 * is rebuilt whenever the size or the drawable changes. drawMatrix holds the accumulated pinch
 * zoom around each gesture's focus point. The image matrix is base followed by draw. The scale
 * field tracks the total zoom, and while it is above the minimum the view keeps the gesture from
 * its parent.
 */
package com.jalladex.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose picture is fitted to the view and can be zoomed with two fingers, between
 * getMinScale() and four times that.
 */
public class PhotoView extends ImageView {
	private static final float MIN_SCALE = 1f;
	private static final float MAX_SCALE = 4f;

	private final Matrix baseMatrix = new Matrix();
	private final Matrix drawMatrix = new Matrix();
	private final ScaleGestureDetector scaleDetector;
	private float scale = MIN_SCALE;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The MATRIX scale type is required for setImageMatrix to take effect.
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The pinch result is clamped: at scale 3.5 with a factor of 1.5 the target 5.25
				// becomes 4.
				float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
				applyScale(target, detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	public float getMinScale() {
		return MIN_SCALE;
	}

	public void setScale(float scale) {
		applyScale(scale, getWidth() / 2f, getHeight() / 2f);
	}

	private void applyScale(float target, float focusX, float focusY) {
		// drawMatrix is scaled by the ratio to the current zoom, not the absolute value: going
		// from 2 to 3 applies a factor of 1.5.
		float factor = target / scale;
		scale = target;
		if (scale == MIN_SCALE) {
			// At the minimum the zoom matrix is reset rather than scaled, which brings the picture
			// back exactly to its fitted position.
			drawMatrix.reset();
		} else {
			drawMatrix.postScale(factor, factor, focusX, focusY);
		}
		update();
	}

	private void update() {
		if (drawMatrix == null) {
			return;
		}
		// Works on a copy so the stored fit stays unchanged. postConcat applies the zoom in view
		// coordinates, after fitting.
		Matrix m = new Matrix(baseMatrix);
		m.postConcat(drawMatrix);
		setImageMatrix(m);
	}

	private void fit() {
		if (baseMatrix == null) {
			// called by ImageView's constructor before this class is set up
			return;
		}
		Drawable d = getDrawable();
		baseMatrix.reset();
		// With no drawable, an unmeasured view or an unknown intrinsic size (reported as -1), the
		// base matrix stays identity.
		if (d != null && getWidth() > 0 && getHeight() > 0
				&& d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			// CENTER keeps the aspect ratio. A 200x100 image in a 400x400 view is scaled 2x to
			// 400x200 and shifted down by 100.
			baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		update();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// While zoomed in, the parent (such as a ViewPager) is told not to take the following
		// touch events.
		if (scale > MIN_SCALE && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// Claiming ACTION_DOWN keeps the rest of the gesture coming to this view, so the detector
		// sees the second finger.
		return super.onTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN
				|| event.getPointerCount() > 1 || scale > MIN_SCALE;
	}
}
