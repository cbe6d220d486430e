/*
 * Hides a view while the soft keyboard appears open and shows it again afterwards. On each global
 * layout pass it compares the root view's height with the visible window frame.
 */
package com.jalladex.activity.citylist;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CityList cityList;
    private final View watchedView;

    KeyboardVisibilityListener(CityList cityList, View watchedView) {
        this.cityList = cityList;
        this.watchedView = watchedView;
    }

    public final void onGlobalLayout() {
        Rect rect = new Rect();
        watchedView.getWindowVisibleDisplayFrame(rect);

        // For example, a 1920-pixel root with a 1100-pixel visible frame gives 820, above 100, so
        // the view is set GONE (8).
        int heightDiff = watchedView.getRootView().getHeight() -
                (rect.bottom - rect.top);

        // A large difference means the soft keyboard is shown
        if (heightDiff > 100) {
            watchedView.setVisibility(8);
        } else if (cityList.initialized) {
            watchedView.setVisibility(0);
        }
    }
}
