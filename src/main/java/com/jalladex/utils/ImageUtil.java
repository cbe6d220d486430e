/*
 * Crops a bitmap to a square and masks it into a circle or a rounded square on a new transparent
 * ARGB_8888 bitmap. Both methods follow the same steps: choose a square source rectangle, clear
 * the canvas, draw an opaque mask shape, then draw the source with SRC_IN so only pixels under the
 * mask survive. A null bitmap returns null.
 */
package com.jalladex.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public final class ImageUtil {
	
	private static String TAG = "AbImageUtil";
    private static final boolean DEBUG = GlobalConfig.debugEnabled;

	public static Bitmap toCircleBitmap(Bitmap bitmap) {  
        float x_res;
        float y_res;
        float x_des;
        float y_des;
        int ab_width;
        int ab_height;
        float radius;//半径  
        
        if (bitmap == null) {  
            return null;  
        }  
		        
		int width = bitmap.getWidth();  
		int height = bitmap.getHeight();
		
        // Portrait or square input takes the top width x width square, so 100x200 uses rows 0-99.
        // Landscape input takes a horizontally centred square: 200x100 gives x_res 50 and y_res
        // 150, a 100-pixel band.
        if (width <= height) {  
        	ab_width = width;
        	// width / 2 is integer division before widening, so an odd side of 101 gives a radius
        	// of 50.0, not 50.5.
        	radius = width / 2;
            
            x_res = 0;
            y_res = width;
            
            x_des = ab_width;
            y_des = width;
    		ab_height = width;

        }else {  
            radius = height / 2;  
            
            x_res = (width - height)/2;
            y_res = width - x_res;
            
            x_des = height;
            y_des = height;
    		ab_height = height;
    		ab_width = height;
        }
        // ARGB_8888 keeps an alpha channel, so the area outside the mask stays transparent.
        Bitmap output = Bitmap.createBitmap(ab_width, ab_height, Bitmap.Config.ARGB_8888);  
		Canvas canvas = new Canvas(output);  

        final Paint paint = new Paint();  
        final Rect src = new Rect((int)x_res, 0, (int)y_res, ab_height);  
        final Rect des = new Rect(0,0,(int)x_des,(int)y_des);  
        final RectF rectF = new RectF(des);  
        
        paint.setAntiAlias(true);  
		// Clears every pixel to fully transparent before the mask is drawn.
		canvas.drawARGB(0, 0, 0, 0);
		
        // Only this colour's alpha matters: it must be opaque so that SRC_IN keeps the bitmap at
        // full strength inside the shape.
        paint.setColor(0xFF424242);//颜色  
        
        //以下有两种方法画圆,drawRounRect和drawCircle  
        canvas.drawCircle(radius,radius, radius, paint);//以drawable资源的中点为圆心,以水平和垂直方向中点的最小值为半径画圆  
        // SRC_IN keeps each incoming bitmap pixel only where the canvas already has alpha, that
        // is, inside the circle. Without it, the whole square would be drawn over the mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//用于下面的drawBitmap
        // src selects the chosen square from the input, and des maps it onto the output square,
        // which is the same size.
        canvas.drawBitmap(bitmap, src, des, paint);//把bitmap的感兴趣的区域绘制在以圆为bounds的矩形画布上  
          
        return output;
    } 
	
	public static Bitmap toRoundedBitmap(Bitmap bitmap) {  
        float x_res;
        float y_res;
        float x_des;
        float y_des;
        int ab_width;
        int ab_height;
        float radius;//半径  
        
        if (bitmap == null) {  
            return null;  
        }  
		        
		int width = bitmap.getWidth();  
		int height = bitmap.getHeight();
		
        // Uses the same square choice as toCircleBitmap: the top square for portrait input and a
        // centred square for landscape input.
        if (width <= height) {  
        	ab_width = width;
        	radius = width / 2;
            
            x_res = 0;
            y_res = width;
            
            x_des = ab_width;
            y_des = width;
    		ab_height = width;
        }else {  
            radius = height / 2;  
            
            x_res = (width - height)/2;
            y_res = width - x_res;
            
            x_des = height;
            y_des = height;
    		ab_height = height;
    		ab_width = height;
        }
        Bitmap output = Bitmap.createBitmap(ab_width, ab_height, Bitmap.Config.ARGB_8888);  
		Canvas canvas = new Canvas(output);  

        final Paint paint = new Paint();  
        final Rect src = new Rect((int)x_res, 0, (int)y_res, ab_height);  
        final Rect des = new Rect(0,0,(int)x_des,(int)y_des);  
        
        // These are the rounded-rectangle bounds. With corner radii of half the side in
        // drawRoundRect, the corners meet, so the mask comes out close to a circle.
        final RectF rectF = new RectF(des);  
        
        paint.setAntiAlias(true);  
		canvas.drawARGB(0, 0, 0, 0);
		
        paint.setColor(0xFF424242);//颜色  
        
        //以下有两种方法画圆,drawRounRect和drawCircle  
        canvas.drawRoundRect(rectF,radius,radius, paint);//圆角矩形 
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//用于下面的drawBitmap
        canvas.drawBitmap(bitmap, src, des, paint);//把bitmap的感兴趣的区域绘制在以圆为bounds的矩形画布上  
          
        return output;
    }  
}
