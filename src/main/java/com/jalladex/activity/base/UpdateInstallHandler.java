/*
 * Handles download status messages for the activity. Code 1 updates the progress bar, the shared
 * AppConfig.progress value and the text. Code 2 launches the package installer for the saved file.
 * Code -1 offers a browser download instead. Codes 2 and -1 both clear the download state and
 * dismiss the update dialog. Other codes are ignored, and so is any message that arrives while the
 * current thread is interrupted.
 */
package com.jalladex.activity.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.jalladex.utils.AppConfig;

import java.io.File;

final class UpdateInstallHandler extends Handler {

	final BaseActivity activity;

	UpdateInstallHandler(BaseActivity baseActivity) {
		activity = baseActivity;
	}

	@Override
	public final void handleMessage(android.os.Message message) {
		if (!Thread.currentThread().isInterrupted()) {
			switch (message.what) {
			case -1:
				BaseActivity.clearDownloadState(activity);
				activity.updateDialog.dismiss();
				(new android.app.AlertDialog.Builder(activity)).setMessage("下载遇到问题,选择 '是' 通过浏览器下载,下载完成后,手动升级.")
						.setPositiveButton("是", new OpenUpdateUrlListener(this))
						.setNegativeButton("否", new IgnoreClickListener(this)).show();
				break;
			case 1:
				activity.progressBar.setProgress(message.arg1);
				AppConfig.progress = message.arg1;
				activity.progressText.setText(new StringBuilder().append("已为您加载了：").append(AppConfig.progress)
						.append("%").toString());
				break;
			case 2:
				BaseActivity.clearDownloadState(activity);
				// The path is rebuilt from the fileName and fileExtension set by
				// UpdateConfirmListener, for example cacheDir/app.apk.
				File update_file = new File(((BaseActivity) activity).cacheDir, activity.fileName + "."
						+ ((BaseActivity) activity).fileExtension);
				Intent in_stall = new Intent("android.intent.action.VIEW");
				Uri contentUri = null;
				// From Android 7, passing a file URI to another app throws
				// FileUriExposedException. So a FileProvider content URI with a read grant is
				// used, with the package name plus ".fileprovider" as its authority.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					contentUri = FileProvider.getUriForFile(activity,
							activity.getApplicationContext().getPackageName() + ".fileprovider", update_file);
					in_stall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				} else {
					contentUri = Uri.fromFile(update_file);
				}
				in_stall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				in_stall.setDataAndType(contentUri, "application/vnd.android.package-archive");
				activity.startActivity(in_stall);
				activity.updateDialog.dismiss();
				break;
			}
		}
		super.handleMessage(message);
	}
}
