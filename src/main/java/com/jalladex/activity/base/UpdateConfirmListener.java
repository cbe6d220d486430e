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

		if (LocationInfo.provinceName == null || LocationInfo.provinceName.length() == 0) {
			ToastUtils.show(activity, "升级地址有错误，稍后重试");
			return;
		}

		int pos0 = LocationInfo.provinceName.lastIndexOf(".");
		activity.fileExtension = LocationInfo.provinceName.substring(pos0 + 1, LocationInfo.provinceName.length());

		int pos1 = LocationInfo.provinceName.lastIndexOf("/");

		activity.fileName = LocationInfo.provinceName.substring(pos1 + 1, pos0 > pos1 ? pos0 : LocationInfo.provinceName.length());
		activity.showUpdateDialog();

	}
}
