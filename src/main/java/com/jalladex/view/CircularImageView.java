/*
 * Draws the image clipped to an oval inset from the view's edges, then strokes a ring over it.
 * onDraw paints the drawable into an offscreen layer and composites a cached oval mask onto it
 * with DST_IN, so only pixels inside the oval remain. It then restores the layer and draws the
 * border circle on the main canvas. The mask paint is built once, and the mask bitmap is rebuilt
 * only when it is missing, recycled or the wrong size.
 */
package com.jalladex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A {@link ImageView} that masks its drawable to a circle and draws a border ring around it.
 */
public class CircularImageView extends ImageView {
 
	/**
	 * Serves both as the oval's inset (minus 3 pixels) and as the ring's stroke width, in pixels.
	 */
	private int borderWidth = 100;
	private int borderColor = Color.parseColor("#f2f2f2");
	/**
	 * When true, onDraw draws exactly as a plain ImageView would, with no mask or ring.
	 */
	private boolean bypassCircleMask = false;
 
	private Paint maskPaint;
	private Bitmap maskBitmap;
	/**
	 * DST_IN keeps the layer's pixels only where the mask is opaque, scaled by the mask's alpha.
	 */
	private static final Xfermode dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
 
    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
 
    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
 
    @Override
	protected void onDraw(Canvas canvas) {
		if (bypassCircleMask) {
			super.onDraw(canvas);
			return;
		}

		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}

		// Nine-patch drawables are not drawn at all.
		if (drawable instanceof NinePatchDrawable) {
			return;
		}

		if (maskPaint == null) {
			maskPaint = new Paint();
			maskPaint.setFilterBitmap(false);							
			maskPaint.setAntiAlias(true);
			maskPaint.setXfermode(dstInXfermode);
		}

		final int width = getWidth();
		final int height = getHeight();
		// The separate layer confines the DST_IN step to the drawable's pixels; drawing the mask
		// straight onto the canvas would also clear whatever is already painted behind the view
		// outside the oval.
		final int saveCount = canvas.saveLayer(0, 0, width, height, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		// The drawable is stretched to the full view bounds and drawn without the image matrix
		// that ImageView would apply.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);

		// The oval mask is reused while the bitmap is alive and the view keeps its size
		if (maskBitmap == null || maskBitmap.isRecycled()
				|| maskBitmap.getWidth() != width || maskBitmap.getHeight() != height) {
			// The mask takes the view's current size, and a later size change rebuilds it.
			maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			final Canvas maskCanvas = new Canvas(maskBitmap);
			// This local paint hides the field; its default opaque fill gives the mask full alpha
			// inside the oval, which is all DST_IN reads.
			final Paint maskPaint = new Paint();
			maskCanvas.drawOval(new RectF(borderWidth - 3, borderWidth - 3, width - (borderWidth - 3), height - (borderWidth - 3)), maskPaint);
		}

		canvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint);
		canvas.restoreToCount(saveCount);
		
        if (borderWidth != 0) {
        	Paint paintBorder = new Paint();
        	paintBorder.setStyle(Paint.Style.STROKE);
        	paintBorder.setAntiAlias(true);
        	paintBorder.setColor(borderColor);
        	paintBorder.setStrokeWidth(borderWidth);
			// Example: a 400-pixel-wide view with border 100 gives centre 200 and radius 150, so
			// the stroke covers radii 100 to 200; the oval mask ends at radius 103, letting the
			// ring overlap the image by 3 pixels.
			canvas.drawCircle(width >> 1, height >> 1, (width - borderWidth) >> 1, paintBorder);
		}
	}
}
