/*
 * Builds and shows the update prompt for any message it receives. AppConfig.forceUpdate picks the
 * forced or optional wording and the negative button label, and LocationInfo.regionName and
 * LocationInfo.targetCity are inserted into the text. The new prompt replaces the activity's
 * utilHelper. Its confirm button goes to UpdateConfirmListener and its cancel button to
 * ExitAppListener.
 */
package com.jalladex.activity.base;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.jalladex.model.LocationInfo;
import com.jalladex.utils.AppConfig;
import com.jalladex.utils.LoadingDialog;

final class UpdateDialogHandler extends Handler {

	final BaseActivity activity;

	UpdateDialogHandler(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public final void handleMessage(android.os.Message message) {
		BaseActivity baseActivity = activity;
		String message_content = null;
		if (AppConfig.forceUpdate) {
			message_content = new StringBuilder().append("很抱歉，当前版本已被停用。\n请您升级为最新版本（").append(LocationInfo.regionName)
					.append("）。\n描述：\n").append(LocationInfo.targetCity).toString();
		} else {
			message_content = new StringBuilder().append("当前版本还可用，目前最新的版本为：").append(LocationInfo.regionName).append("\n版本描述：\n")
					.append(LocationInfo.targetCity).toString();
		}

		String negative_button = null;
		if (AppConfig.forceUpdate) {
			negative_button = "退出";
		} else {
			negative_button = "暂时忽略";
		}
		baseActivity.utilHelper = new LoadingDialog(baseActivity);
		// A forced prompt can't be closed by touching outside it, so the user must choose between
		// upgrading and exiting.
		if (AppConfig.forceUpdate) {
			LoadingDialog promptDialog = baseActivity.utilHelper;
			if (promptDialog.dialog != null) {
				promptDialog.dialog.setCanceledOnTouchOutside(false);
			}
		}
		baseActivity.utilHelper.dialogView.messageView.setGravity(Gravity.LEFT);
		baseActivity.utilHelper.showThreeLines(message_content, negative_button, "立即升级");
		baseActivity.utilHelper.dialogView.confirmButton.setOnClickListener(new UpdateConfirmListener(baseActivity));
		baseActivity.utilHelper.dialogView.cancelButton.setOnClickListener(new ExitAppListener(baseActivity));
	}
}
