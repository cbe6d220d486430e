/*
 * Builds six static d_2 values once, in the static initializer. Each comes from a chain of calls
 * on a new e_2 that ends in d(). The chains differ in the resource ids passed, in whether and
 * where the argumentless a() call appears, and in an extra b_2 argument for circleOptions.
 * clearImageCache calls f_2.a().b() and b() on the app's imageMemoryCache, then requests a garbage
 * collection.
 */
package com.jalladex.utils;

import android.graphics.Bitmap;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;
import com.jalladex.activity.LeyingTicketApp;

public final class ImageOptions {
	
	public static d_2 defaultOptions;
	public static d_2 secondaryOptions;
	public static d_2 thumbnailOptions;
	public static d_2 roundedOptions;
	public static d_2 circleOptions;
	public static d_2 plainOptions;
	
    static {
        // Every chain passes Bitmap.Config.RGB_565, a 16-bit pixel format with no alpha channel.
        defaultOptions = new e_2()
                .b(2131099688)
                .c(2131099688)
                .a().a(2131099688)
                .b().c()
                .d(com.b.a.b.a.e.e)
                .a(Bitmap.Config.RGB_565)
                .d();
        
        secondaryOptions = new e_2()
                .b(2131099687)
                .c(2131099687)
                .a().a(2131099687)
                .b().c()
                .d(com.b.a.b.a.e.e)
                .a(Bitmap.Config.RGB_565)
                .d();
        
        thumbnailOptions = new e_2()
                .b(2131099947)
                .c(2131099947)
                .a().a(2131099947)
                .b().c()
                .d(com.b.a.b.a.e.e)
                .a(Bitmap.Config.RGB_565)
                .d();
        
        roundedOptions = new e_2()
                .b(2131099947)
                .c(2131099947)
                .a(2131099947)
                .a().b().c()
                .d(com.b.a.b.a.e.e)
                .a(Bitmap.Config.RGB_565)
                .d();
        
        circleOptions = new e_2()
                .b(2131099919)
                .c(2131099919)
                .a(2131099919)
                .a().b().c()
                .d(com.b.a.b.a.e.e)
                .a(Bitmap.Config.RGB_565)
                .a(new com.b.a.b.c.b_2())
                .d();
        
        // Passes 0 where the other chains pass a resource id, and has no argumentless a() call.
        plainOptions = new e_2()
                .b(0)
                .c(0)
                .a(0)
                .b().c()
                .d(com.b.a.b.a.e.e)
                .a(Bitmap.Config.RGB_565)
                .d();
    }
    
    public static void clearImageCache() {
    	f_2.a().b();
		LeyingTicketApp.getInstance().imageMemoryCache.b();
		// System.gc() is only a request; the runtime may defer it or ignore it.
		System.gc();
    }
}
