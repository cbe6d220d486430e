/*
 * Drives the login screen's slideshow. With useImageSwitcher set, each message shows the next
 * image and posts message 1 again after slideIntervalMs, so one message keeps the cycle going;
 * otherwise the message goes to showNextSlide.
 */
package com.jalladex.activity.login;

import android.os.Handler;
import android.os.Message;

import com.jalladex.utils.LogUtil;

final class LoginHandler extends Handler {
    final MyAccountLoginLeying owner;

    LoginHandler(MyAccountLoginLeying owner) {
        this.owner = owner;
    }

    /**
     * When useImageSwitcher is set, every message advances the slideshow, whatever its what value,
     * and never reaches showNextSlide.
     */
    @Override
    public final void handleMessage(Message msg) {
        if (this.owner.useImageSwitcher) {
            LogUtil.logError("", "isUseImageSwitcher : what = " + this.owner.slideIndex);
            // The modulo wraps the index: with three images and slideIndex 4, image 1 is shown, so
            // slideIndex can grow without going out of bounds.
            this.owner.imageSwitcher.setImageResource(this.owner.slideImageIds[this.owner.slideIndex % this.owner.slideImageIds.length]);
            MyAccountLoginLeying myAccountLoginLeying = this.owner;
            int i = myAccountLoginLeying.slideIndex + 1;
            myAccountLoginLeying.slideIndex = i;
            myAccountLoginLeying.slideHandler.sendEmptyMessageDelayed(1, myAccountLoginLeying.slideIntervalMs);
            return;
        }
        MyAccountLoginLeying.showNextSlide(this.owner, msg);
    }
}
