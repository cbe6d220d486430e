/*
 * Toggles the cinema's favorite flag, saves it and gives feedback. Adding sends a stat event,
 * shows a message and plays a pop animation on the favorite icon. Removing shows a message and
 * slides the left and right icons.
 */
package com.jalladex.activity.cinemas;

import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.baidu.mobstat.StatService;
import com.jalladex.R;

final class FavoriteClickListener implements View.OnClickListener {
    private final CinemaDetail detail;

    FavoriteClickListener(final CinemaDetail cinemaDetail) {
        this.detail = cinemaDetail;
    }

    @Override
    public final void onClick(View v) {
        // The flag flips before saving, so saveFavoriteState and the branch below both see the new
        // state.
        this.detail.isFavorite = !this.detail.isFavorite;
        CinemaDetail.saveFavoriteState(this.detail);
        if (this.detail.isFavorite) {
            StatService.onEvent(this.detail.context, "LYCinemaCollect",
                    "LYCinemaCollect");

            CinemaDetail.showMessage("收藏成功");
            AnimationSet outAnimation = (AnimationSet) AnimationUtils.loadAnimation(this.detail, R.anim.favorite_effect);
            this.detail.favoriteIcon.startAnimation(outAnimation);
        } else {
            CinemaDetail.showMessage("取消收藏");
            CinemaDetail.playTranslateAnimation(this.detail, this.detail.leftIcon,
                    this.detail.rightIcon);
        }
    }
}
