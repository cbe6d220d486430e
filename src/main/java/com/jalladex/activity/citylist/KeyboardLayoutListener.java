/*
 * On each layout pass, compares the root view's height with the visible window frame and hides the
 * given view while the soft keyboard takes up space.
 */
package com.jalladex.activity.citylist;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 检测软键盘的弹起和收回
 */
final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CityList cityList;

    final View view;

    @Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int heightDiff = view.getRootView().getHeight() - (rect.bottom - rect.top);
        // A gap over 100 px counts as the keyboard being up, e.g. a 1920 root with an 1100 visible
        // frame gives 820. When the keyboard is down, the view returns only if hasHeader is set.
        if (heightDiff > 100) {
            view.setVisibility(8);
        } else {
            if (cityList.hasHeader) {
                view.setVisibility(0);
            }
        }
        return;
    }

    KeyboardLayoutListener(CityList paramCityList, View paramWindow) {
        cityList = paramCityList;
        view = paramWindow;
    }
}
