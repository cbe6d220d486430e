/*
 * Static helpers that create a CommonRemindDialog, show it and return it so the caller can fill in
 * its text.
 */
package com.jalladex.view;

import android.content.Context;
import android.view.View;

public final class RemindDialogs {
    public static CommonRemindDialog show(
            final Context context) {
        final CommonRemindDialog dialog = create(context);
        dialog.show();
        return dialog;
    }

    public static CommonRemindDialog showWithHints(
            final Context context) {
        final CommonRemindDialog dialog = create(context);
        // show() runs onCreate, which binds hintView and subHintView; touching them before this
        // call would throw NullPointerException.
        dialog.show();
        dialog.hintView.setVisibility(View.VISIBLE);
        dialog.subHintView.setVisibility(View.VISIBLE);
        return dialog;
    }

    private static CommonRemindDialog create(final Context context) {
        return new CommonRemindDialog(context);
    }

}
