/*
 * Drives the About screen: version label, a share dialog, a call dialog for the number in
 * R.string.call_center, and a hidden debug entry. onCreate attaches SaveImageLongClickListener to
 * the logo's long press and AboutClickListener to the check button; onClick handles the other
 * views through a switch on view id. A click counter on the logo, link and service rows shows the
 * screen width on the 20th click and the height on the 30th. At exactly 30, tapping the title
 * bar's back gesture area turns on logging and opens DebugVersionInfoActivity. getDataPath is a
 * static helper that resolves a content Uri to a path through the media store.
 */
package com.jalladex.activity.myaccount;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.AboutHelper;
import com.jalladex.utils.AppState;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.debug.activity.DebugVersionInfoActivity;

public class MyAccountAbout extends HandlerActiviy implements View.OnClickListener {

	AboutHelper helper;
	private Button actionButton;
	private TextView versionText; // 显示版本号
	/**
	 * Never reset after onCreate, so it keeps counting past 30 and the toasts and the debug entry
	 * react only at those exact counts.
	 */
	private int clickCount; // 点击次数
	private ImageView logoView;
	String phoneNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_about);
		helper = new AboutHelper(this);

		logoView = (ImageView) findViewById(R.id.iv_about_logo);
		findViewById(R.id.ll_linkpage).setOnClickListener(this);
		findViewById(R.id.ll_service).setOnClickListener(this);

		versionText = (TextView) findViewById(R.id.tv_version_code);
		versionText.setText("V" + AppTheme.versionName);

		actionButton = (Button) findViewById(R.id.btn_check_new_version);
		actionButton.setOnClickListener(new AboutClickListener(this));

		logoView.setOnLongClickListener(new SaveImageLongClickListener(this));

		clickCount = 0;
		showMessageText("关于我们");
	}

	void showShareDialog() {
		Dialog dialog = new Dialog(this, R.style.ShareDialog);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Offsets of -30 and 20 pixels shift the dialog from its default position; setLayout then
		// makes it full width with a height that fits its content.
		lp.x = -30;
		lp.y = 20;
		window.setAttributes(lp);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.setContentView(R.layout.dialog_share);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
		// Each of the seven share rows gets its own listener, which receives both this activity
		// and the dialog.
		dialog.findViewById(R.id.ll_share_weixin).setOnClickListener(
				new ShareWeixinClickListener(this, dialog));
		dialog.findViewById(R.id.ll_share_weixin_circle).setOnClickListener(
				new ShareWeixinCircleClickListener(this, dialog));
		dialog.findViewById(R.id.ll_share_sina_weibo).setOnClickListener(
				new ShareSinaWeiboClickListener(this, dialog));
		dialog.findViewById(R.id.ll_share_tencent_weibo).setOnClickListener(
				new ShareTencentWeiboClickListener(this, dialog));
		dialog.findViewById(R.id.ll_share_sms).setOnClickListener(
				new ShareSmsClickListener(this, dialog));
		dialog.findViewById(R.id.ll_share_qq).setOnClickListener(
				new ShareQqClickListener(this, dialog));
		dialog.findViewById(R.id.ll_share_qzone).setOnClickListener(
				new ShareQzoneClickListener(this, dialog));
		dialog.show();
	}

	@Override
	public void onClick(View v) { // onclick操作
		LogUtil.logDebug(TAG, v.getId() + "");
		switch (v.getId()) {
		case R.id.title_bar_left_img:
			finish();
			break;
		case R.id.iv_about_logo:
		case R.id.ll_linkpage:
		case R.id.ll_service:
			clickCount++;
			// Exact equality: the width toast appears only on the 20th click and the height toast
			// only on the 30th. screenWidth and screenHeight are inherited from the base activity.
			if (clickCount == 20) {
				ToastUtils.showToast(this, "屏幕 -->宽:" + screenWidth + "像素 "
						+ " dip:" + ToastUtils.pixelsToDip(this, screenWidth));
			} else if (clickCount == 30) {
				ToastUtils.showToast(this,
						"屏幕 <-高:" + screenHeight + "像素 " + " dip:"
								+ ToastUtils.pixelsToDip(this, screenHeight));
			}
			break;
		case R.id.ll_phone:
			 phoneNumber = getString(R.string.call_center);
			// Reuses the camera picker layout: the camera button and its divider are hidden, and
			// the select-picture button is relabelled to dial the number, leaving dial and cancel.
			View dialogView = getLayoutInflater().inflate(R.layout.dialog_camera, null);
			final Dialog dialog = new Dialog(this, R.style.Theme_Dialog_Alert);
			dialog.setContentView(dialogView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			Window dialogWindow = dialog.getWindow();
			dialogWindow
					.setWindowAnimations(R.style.DialogMyAccountWindowStyle);

			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// 设置框位置
			lp.x = 0;
			// A y offset equal to the display height pushes the dialog toward the bottom of the
			// screen.
			lp.y = getWindowManager().getDefaultDisplay().getHeight(); // 窗,高
			// 框,宽
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

			Button btnCameraPicture = (Button) dialog
					.findViewById(R.id.btn_camera_picture);
			Button btnSelectPic = (Button) dialog
					.findViewById(R.id.btn_select_pic);
			Button btnCancel = (Button) dialog
					.findViewById(R.id.btn_camera_cancel);
			btnSelectPic.setText("拨打:" + phoneNumber);
			dialog.findViewById(R.id.ll_button).setVisibility(View.VISIBLE);
			dialog.findViewById(R.id.tv_vertical_line).setVisibility(
					View.VISIBLE);
			btnSelectPic.setOnClickListener(new DialPhoneClickListener(this,
					dialog));
			btnCancel.setOnClickListener(new DismissDialogClickListener(this,
					dialog));
			btnCameraPicture.setVisibility(View.GONE);
			dialog.findViewById(R.id.horizontal_line_3).setVisibility(
					View.GONE);

			// Applies lp, including the MATCH_PARENT width, before the dialog is shown.
			dialog.onWindowAttributesChanged(lp);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			break;
		case R.id.ly_back_gesture_linner_of_title_bar:
			// The counter must sit at exactly 30; once a 31st counted click happens, this path
			// stays closed for the life of the activity.
			if (clickCount == 30) {
				// The flag is a static on AppState, so logging stays on for the whole process and
				// not just this screen.
				AppState.logEnabled = true;
				LeyingTicketApp.getInstance().showDebugButton(this);
				startActivity(new Intent(this, DebugVersionInfoActivity.class));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Returns null for a null Uri or when the query yields anything other than exactly one row; a
	 * null cursor throws IllegalArgumentException instead. The finally block closes the cursor
	 * even if getColumnIndexOrThrow throws because the DATA column is missing.
	 */
	static String getDataPath(Context context, Uri uri) {
		String img = null;
		if (uri != null) {
			ContentResolver resolver = context.getContentResolver();
			Cursor cursor = resolver.query(uri, null, null, null, null);
			if (cursor == null) {
				throw new IllegalArgumentException("Query on " + uri
						+ " returns null result.");
			}
			try {
				if (cursor.getCount() == 1 && cursor.moveToFirst()) {
					int column = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					img = cursor.getString(column);
				}
			} finally {
				cursor.close();
			}
		}
		return img;
	}
}
