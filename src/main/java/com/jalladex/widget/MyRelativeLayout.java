/*
 * Animates a rocket-launch overlay on top of a RelativeLayout by overriding dispatchDraw: a
 * translucent rectangle, the children clipped below the cloud line, then a ship-head bitmap turned
 * about the Y axis, a ship body, a rocket tail and a cloud. Callers drive each frame by setting
 * the public fields and invalidating, while the static AnimationDurations.offset chooses which
 * sprites appear; at 6 only the children are drawn. The four bitmaps are decoded in init and
 * recycled on detach.
 */
package com.jalladex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.jalladex.R;
import com.jalladex.activity.quickbuy.AnimationDurations;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtils;

import java.io.IOException;
import java.io.InputStream;

public class MyRelativeLayout extends RelativeLayout{

	private String tag = "MyRelativeLayout";
	/**
	 * Starts at 0, so the overlay rectangle is invisible until a caller raises it.
	 */
	public int overlayAlpha = 0x00;
	Paint paint = null;
	private Bitmap shipBitmap = null;
	private Bitmap bodyBitmap = null;
	private Bitmap cloudBitmap = null;
	private Bitmap rocketTailBitmap = null;
	
	private Context context;
	public int rotationY;
	public int bodyAlpha;
	public int tailAlpha;
	public int cloudY;
	public RectF overlayRect;
	/**
	 * 50dp in pixels, added to cloudY to set where the children start to show.
	 */
	private int cloudOffset;
	public int pivotX;
	public int pivotY;
	/**
	 * Screen width divided by 720 and applied to every sprite around its anchor; a 1080 px wide
	 * screen gives 1.5.
	 */
	private float scale;
	private Matrix matrix;
	private Camera camera;
	public int rocketY;
	public int planeAlpha;

	public MyRelativeLayout(Context context, AttributeSet attrs) {
       super(context, attrs);
       this.context=context;
       LogUtil.logDebug(tag, "222222");
      this.init();
	}
	
	public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		LogUtil.logDebug(tag, "333333");
	    this.init();
	}

	private void init(){
		paint = new Paint();
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		scale = ToastUtils.getScreenWidth(context)/720.0f;
		if(shipBitmap == null){
			this.shipBitmap = loadBitmap(R.drawable.ship);
		}
		if(bodyBitmap == null){
			bodyBitmap =  loadBitmap(R.drawable.ship_full);
		}
		if(cloudBitmap == null){
			cloudBitmap =  loadBitmap(R.drawable.rocket_cloud);
			LogUtil.logError(tag, "bitMap_cloud.getWidth:"+cloudBitmap.getWidth());
		}
		if(rocketTailBitmap == null){
			rocketTailBitmap = loadBitmap(R.drawable.rocket_tail);
			LogUtil.logError(tag, "bitMap_rocket_tail.getHeight:"+rocketTailBitmap.getHeight());
		}
		matrix = new Matrix();
		camera = new Camera();
		cloudOffset = ToastUtils.dip2px(context, 50f);
	}
	
	/**
	 * Decodes at full resolution (inSampleSize 1); the finally block closes the stream whether or
	 * not decoding throws, and a close failure is only logged.
	 */
	private Bitmap loadBitmap(int id){
		BitmapFactory.Options opt = new BitmapFactory.Options();  
	    opt.inSampleSize = 1;  
	    //获取资源图片
	    InputStream is = getResources().openRawResource(id);
	    try {
	        return BitmapFactory.decodeStream(is, null, opt);
	    } finally {
	        try {
	            is.close();
	        } catch (IOException e) {
	            LogUtil.logError(tag, "close stream failed:" + e.getMessage());
	        }
	    }
    }
	
	/*
	分段绘制：先绘制遮罩层和遮罩之上的组件，再绘制飞船、尾焰和云
	*/
	@Override
	protected void dispatchDraw(Canvas canvas){
		if(AnimationDurations.offset == 6){
			super.dispatchDraw(canvas);
			return;
		}
		// Paired with the restore after super.dispatchDraw, so the tighter clip for the children
		// does not cover the sprites drawn afterwards.
		canvas.save();
		canvas.clipRect(0, 0, getWidth(), getHeight());
		paint.setAlpha(overlayAlpha);  //每一帧的透明度由此值控制
		canvas.drawRect(overlayRect, paint);
		// Intersects with the bounds clip, so children show only from cloudY + cloudOffset down;
		// with cloudY 300 and an offset of 75 px they start at y 375.
		canvas.clipRect(0, cloudY+cloudOffset, getWidth(), getHeight());
		
		//绘制mask层之上的组件
		paint.setAlpha(255);
		super.dispatchDraw(canvas);
		canvas.restore();
		
		canvas.clipRect(0, 0, getWidth(), getHeight());
		// Offsets up to 3 draw the head and offsets from 3 up draw the body, so at exactly 3 both
		// appear and the head fades by planeAlpha.
		if(AnimationDurations.offset <= 3){
			//绘制飞船首的移动
			canvas.save();
			paint.setAlpha(255);
			matrix = canvas.getMatrix();
			camera.save();
			camera.rotateY(this.rotationY);
			camera.getMatrix(matrix);
			camera.restore();
			// Moving the pivot to the origin before the camera rotation and back after it makes
			// the head turn about (pivotX, pivotY) rather than the canvas corner.
			matrix.preTranslate(-pivotX, - pivotY);
			matrix.postTranslate(pivotX, pivotY);
			canvas.setMatrix(matrix);
			//改动飞船首的透明度
			if(AnimationDurations.offset == 3){
				paint.setAlpha(planeAlpha);
			}
			canvas.scale(scale, scale, pivotX,pivotY);
			canvas.drawBitmap(shipBitmap, pivotX-shipBitmap.getWidth()/2,pivotY-shipBitmap.getHeight()/2,paint);
			canvas.restore();
		}
		paint.setAlpha(255);
		//绘制飞船体
		if(AnimationDurations.offset >= 3){
			canvas.save();
			canvas.scale(scale, scale, pivotX,pivotY);
			paint.setAlpha(bodyAlpha);
			// The body is centred on the pivot and raised 40 units, which the scale turns into 40
			// × scale pixels.
			canvas.drawBitmap(bodyBitmap, pivotX-bodyBitmap.getWidth()/2, pivotY-bodyBitmap.getHeight()/2-40, paint);
			canvas.restore();
		}
		//绘制火箭尾焰
		canvas.save();
		// Scaling about (pivotX, rocketY) keeps the tail's top edge at rocketY while it is centred
		// on pivotX.
		canvas.scale(scale, scale, pivotX,rocketY);
		paint.setAlpha(tailAlpha);
		canvas.drawBitmap(rocketTailBitmap, pivotX - rocketTailBitmap.getWidth()/2, rocketY, paint);
		canvas.restore();
		//绘制云
		canvas.save();
		canvas.scale(scale, scale, pivotX,cloudY);
		// The cloud reuses tailAlpha so it fades with the tail, and its top sits a quarter of its
		// height above cloudY.
		paint.setAlpha(tailAlpha);
		canvas.drawBitmap(cloudBitmap, pivotX - cloudBitmap.getWidth()/2, cloudY - cloudBitmap.getHeight()/4, paint);
		canvas.restore();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		shipBitmap.recycle();
		bodyBitmap.recycle();
		cloudBitmap.recycle();
		rocketTailBitmap.recycle();
		System.gc();
	}
}
