/*
 * Cancel-button handler for the update prompt. It always dismisses the prompt and exits the app
 * only when AppConfig.forceUpdate is set, so an optional update can be skipped.
 */
package com.jalladex.activity.base;

import android.view.View;

import com.jalladex.utils.AppConfig;

final class ExitAppListener implements android.view.View.OnClickListener {

	final BaseActivity activity;

	ExitAppListener(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.utilHelper.dismissDialog();
		if (AppConfig.forceUpdate) {
			activity.exitApp();
		}
	}
}
