/*
 * Makes the status bar see-through and places a view of the bar's height at the top of the
 * window's decor view, whose background then shows as the bar colour. Call enableTranslucentStatus
 * and enableStatusBarTint before setStatusBarTintDrawable, which does nothing until the tint view
 * exists.
 */
package com.jalladex.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A translucent status bar with a coloured view drawn behind it (Android 4.4 and later).
 */
public final class SystemBarHelper {

    private final Activity activity;
    private View tintView;

    public SystemBarHelper(Activity activity) {
        this.activity = activity;
    }

    public void enableTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void enableStatusBarTint() {
        // A set tintView means the view was already added, so repeat calls add no second view.
        if (Build.VERSION.SDK_INT < 19 || tintView != null) {
            return;
        }
        int height = 0;
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the system height resource is not found, the view stays 0 pixels high.
        if (resId > 0) {
            height = activity.getResources().getDimensionPixelSize(resId);
        }
        tintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.TOP;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(tintView, params);
    }

    public void setStatusBarTintDrawable(Drawable drawable) {
        if (tintView != null) {
            tintView.setBackgroundDrawable(drawable);
        }
    }
}
