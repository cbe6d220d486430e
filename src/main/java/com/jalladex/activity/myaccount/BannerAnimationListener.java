/*
 * Drives MyAccountFirstPage's two alternating banner views. At the end of each animation one view
 * is hidden, the shared bannerIndex advances, and handler message 1 is sent after bannerIntervalMs
 * to start the next round.
 */
package com.jalladex.activity.myaccount;

import android.view.animation.Animation;

final class BannerAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final MyAccountFirstPage page;

    BannerAnimationListener(MyAccountFirstPage myaccountfirstpage)
    {
        super();
        page = myaccountfirstpage;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // Hide the two banner views in turn, then schedule the next round
        if(page.bannerIndex % 2 == 0)
            page.bannerFront.setVisibility(4);
        else
            page.bannerBack.setVisibility(8);
        // The index advances after the parity check. Index 0 hides the front (INVISIBLE, 4), 1
        // hides the back (GONE, 8), and 2 hides the front again.
        page.bannerIndex = 1 + page.bannerIndex;
        page.handler.sendEmptyMessageDelayed(1, page.bannerIntervalMs);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }
}
