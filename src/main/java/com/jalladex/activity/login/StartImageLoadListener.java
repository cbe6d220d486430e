/*
 * Callback for the start screen's logo image through the a_2 interface. Both a(Bitmap) and b() end
 * by sending message 101 to the owner's mainHandler, so the screen moves on whether or not the
 * image arrives; a() and c() do nothing.
 */
package com.jalladex.activity.login;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.animation.AlphaAnimation;

import com.b.a.b.f.a_2;
import com.jalladex.utils.LogUtil;

final class StartImageLoadListener implements a_2 {
    final StartScreenActivity owner;

    StartImageLoadListener(StartScreenActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(Bitmap loadedImage) {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(800);
        this.owner.logoView.startAnimation(animation);
        this.owner.logoView.setImageBitmap(loadedImage);
        LogUtil.logError("", "onLoadingComplete");
        // The 1500 ms delay lets the 800 ms fade finish and leaves the logo on screen before 101
        // is handled.
        this.owner.mainHandler.sendEmptyMessageDelayed(101, 1500);
    }

    @Override
    public final void b() {
        LogUtil.logError("", "onLoadingFailed");
        Message message = new Message();
        message.what = 101;
        this.owner.mainHandler.sendMessage(message);
    }

    @Override
    public final void c() {
    }
}
