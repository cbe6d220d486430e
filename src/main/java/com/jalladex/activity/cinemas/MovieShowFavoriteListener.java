/*
 * Favorite button handler for a cinema's show list. It flips isFavorite, calls toggleFavorite with
 * the new state already held, then gives feedback. Adding shows a toast, plays the favorite_effect
 * animation on the button and records a LYCMCollect stats event. Removing shows a toast and runs
 * playSwitchAnimation on the left and right buttons.
 */
package com.jalladex.activity.cinemas;

import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.baidu.mobstat.StatService;
import com.jalladex.R;
import com.jalladex.utils.ToastUtils;

final class MovieShowFavoriteListener implements View.OnClickListener {
    private final CinemaMovieShowList list;

    MovieShowFavoriteListener(final CinemaMovieShowList cinemaMovieShowList) {
        this.list = cinemaMovieShowList;
    }

    @Override
    public final void onClick(View v) {
        // The flag is flipped before toggleFavorite runs, and the branch below tests the flipped
        // value.
        this.list.isFavorite = !this.list.isFavorite;
        CinemaMovieShowList.toggleFavorite(this.list);
        if (this.list.isFavorite) {
            ToastUtils.showToast(this.list, "收藏成功");
            AnimationSet outAnimation = (AnimationSet) AnimationUtils.loadAnimation(this.list,
                    R.anim.favorite_effect);
            this.list.favoriteButton.startAnimation(outAnimation);
            StatService.onEvent(this.list.context,
                    "LYCMCollect", "LYCMCollect");
        } else {
            ToastUtils.showToast(this.list, "取消收藏");
            CinemaMovieShowList.playSwitchAnimation(this.list,
                    this.list.leftButton,
                    this.list.rightButton);
        }
    }
}
