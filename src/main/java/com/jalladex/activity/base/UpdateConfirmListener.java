/*
 * Confirm-button handler for the update prompt. It takes the file name and extension from
 * LocationInfo.updateUrl, stores them on the activity and opens the download dialog.
 */
package com.jalladex.activity.base;

import android.view.View;

import com.jalladex.model.LocationInfo;
import com.jalladex.utils.ToastUtils;

final class UpdateConfirmListener implements android.view.View.OnClickListener {

	final BaseActivity activity;

	UpdateConfirmListener(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.utilHelper.dismissDialog();

		if (LocationInfo.updateUrl == null || LocationInfo.updateUrl.length() == 0) {
			ToastUtils.show(activity, "升级地址有错误，稍后重试");
			return;
		}

		int pos0 = LocationInfo.updateUrl.lastIndexOf(".");
		activity.fileExtension = LocationInfo.updateUrl.substring(pos0 + 1, LocationInfo.updateUrl.length());

		int pos1 = LocationInfo.updateUrl.lastIndexOf("/");

		// Example: for "dl/app.apk", pos0 is 6 and pos1 is 2, giving extension "apk" and fileName
		// "app". With no dot after the last slash, fileName runs to the end of the URL.
		activity.fileName = LocationInfo.updateUrl.substring(pos1 + 1, pos0 > pos1 ? pos0 : LocationInfo.updateUrl.length());
		activity.showUpdateDialog();

	}
}
