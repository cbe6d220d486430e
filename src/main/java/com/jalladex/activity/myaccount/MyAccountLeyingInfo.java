/*
 * Shows the signed-in user's account details from the static LocationInfo fields and lets the user
 * change the avatar, gender and birthday, or open the nickname, recharge, password and phone
 * screens. Changing the avatar runs in steps: a click on the avatar row checks the camera
 * permission, then a bottom dialog offers the camera (takePhoto) or the gallery (pickFromGallery).
 * Either result goes through cropImage, and the crop result is shown rounded and uploaded as type
 * "1" through infoPresenter. A birthday chosen in onDateSet is sent as type "4". onResume calls
 * pageHelper.fetchUserInfo on every resume. The static helpers take the activity as a parameter so
 * the listener and task classes built here can call back into it.
 */
package com.jalladex.activity.myaccount;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.b.f_2;
import com.jalladex.R;
import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.activity.login.MyAccountLoginLeying;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.LoadingDialog;
import com.jalladex.utils.ImageUtil;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.MoneyFormatter;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtil;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.LogoutRequest;
import com.jalladex.utils.request.UpdateUserInfoRequest;
import com.jalladex.utils.request.UserInfoRequest;
import com.jalladex.view.PhotoDialog;
import com.jalladex.view.pickview.BirthdayPickDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyAccountLeyingInfo extends HandlerActiviy implements
		DatePickerDialog.OnDateSetListener, View.OnClickListener {
	// 界面控件
	private Button confirmButton;
	ImageView avatarView;
	TextView nicknameText;
	TextView genderText;
	TextView birthdayText;
	TextView walletText;
	TextView phoneText;

	/**
	 * Records which edit was started: 0 for the avatar, 2 for gender and 3 for birthday, set just
	 * before the matching dialog opens.
	 */
	int pendingAction = -1;
	Bitmap avatarBitmap;
	/**
	 * Added to 1 to form the second argument of the avatar upload.
	 */
	int imageIndex = 0;
	/**
	 * Request codes shared by startActivityForResult and onActivityResult; REQUEST_IMAGE_CAPTURE
	 * is also the camera permission request code matched in onRequestPermissionsResult.
	 */
	final static int REQUEST_IMAGE_CAPTURE = 1;
	final static int REQUEST_IMAGE_SELECT = 2;
	final static int REQUEST_IMAGE_CROP = 3;
	/**
	 * Holds the last name made by createImageFileName for a camera shot; it is static, so every
	 * instance shares it.
	 */
	static String imageFileName = "";
	/**
	 * Folder on external storage for camera shots and cropped images; takePhoto creates it when it
	 * does not exist, and cropImage writes its output here.
	 */
	File cacheDir2 = new File(Environment.getExternalStorageDirectory(),"/Android/data/com.jalladex/cache");
	/**
	 * Set by takePhoto so the capture result can rebuild the URI of the file the camera wrote to.
	 */
	File imageFile = null;
	/**
	 * Set by cropImage to the file the crop is asked to write, and used as the fallback source
	 * when the crop result carries no URI.
	 */
	Uri cropOutputUri = null;
	
	UpdateUserInfoRequest infoPresenter = new InfoUpdateTask(this, this);
	protected UserInfoRequest pageHelper = new LeyingInfoRefreshTask(this, this);
	LogoutRequest logoutRequest = new LogoutTask(this, this);

	// 退出登录后清除本地用户信息
	static void clearLoginInfo() {
		// Resets the login-related static fields and also writes the empty session id under
		// "SESSION_ID", so the stored session is emptied as well as the one in memory.
		LocationInfo.lastCityId = null;
		LocationInfo.userToken = null;
		LocationInfo.poiId = null;
		LocationInfo.districtName = null;
		LocationInfo.sessionId = "";
		LeyingTicketApp.getLoginPrefs().putString("SESSION_ID", LocationInfo.sessionId);
	}

	/**
	 * 调用系统裁剪图片
	 */
	private void cropImage(Uri choosedImgUri) {

		// Asks the system crop activity for a square crop (aspect 1:1) scaled to 150 by 150
		// pixels. The result comes back to onActivityResult under REQUEST_IMAGE_CROP.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(choosedImgUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		
		// Each crop gets a fresh time-stamped file in cacheDir2, and its URI is kept in
		// cropOutputUri before the activity starts.
		String name = MyAccountLeyingInfo.createImageFileName();

		Uri uri = Uri.fromFile(new File(cacheDir2, name));
		cropOutputUri = uri;

		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// This replaces the earlier "return-data" true, so the cropped image is expected in the
		// EXTRA_OUTPUT file and not as a bitmap inside the result Intent.
		intent.putExtra("return-data", false);
		intent.putExtra("noFaceDetection", true);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivityForResult(intent, REQUEST_IMAGE_CROP);
	}

	static void showLogoutDialog(MyAccountLeyingInfo info) {
		// Builds a confirm/cancel dialog whose two listeners both get this activity and the
		// dialog, then shows the message from the given string resource.
		LoadingDialog dialog = new LoadingDialog(info);
		dialog.dialogView.confirmButton.setOnClickListener(new LogoutConfirmListener(info, dialog));
		dialog.dialogView.cancelButton.setOnClickListener(new LogoutCancelListener(info, dialog));
		dialog.showMessage(info.getString(2131362051));
	}

	/**
	 * Builds a full-width dialog anchored to the bottom of the screen that offers the camera, the
	 * gallery or cancel. The camera button uses CancelDialogListener and the gallery button uses
	 * LeyingInfoConfirmListener.
	 */
	private void showImageSourceDialog() {
		final View viewContent = this.getLayoutInflater().inflate(
				R.layout.dialog_register_bottom, null);

		/* 创建Dialog */
		Dialog dialog = new Dialog(this, R.style.dialog_bottom_full);
		dialog.setContentView(viewContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_anim); // 添加动画
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// A y offset equal to the display height, with a bottom dialog style, keeps the window at
		// the screen's lower edge.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		Button takePhotoButton = (Button) dialog
				.findViewById(R.id.dialog_register_bottom_takephoto_bt);
		Button fromGalleryButton = (Button) dialog
				.findViewById(R.id.dialog_register_bottom_select_bt);
		Button cancelButton = (Button) dialog
				.findViewById(R.id.dialog_register_bottom_cancel_bt);
		TextView title = (TextView) dialog
				.findViewById(R.id.dialog_register_bottom_title);
		title.setText("选择图片上传方式");
		takePhotoButton.setText("拍照");
		fromGalleryButton.setText("从相册中选择");

		takePhotoButton.setOnClickListener(new CancelDialogListener(this, dialog));
		fromGalleryButton.setOnClickListener(new LeyingInfoConfirmListener(
				this, dialog));
		cancelButton.setOnClickListener(new LeyingInfoDismissListener(this,
				dialog));
		// 设置显示位置
		dialog.onWindowAttributesChanged(wl);
		// 设置点击外围取消
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	static String createImageFileName() {
		// The quoted 'IMG' is literal text, then comes an underscore, the date and the time to the
		// second, and ".jpg". Two calls within the same second return the same name.
		Date d = new Date(System.currentTimeMillis());
		SimpleDateFormat df = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");// 设置名称
		return df.format(d) + ".jpg";
	}

	/**
	 * Starts the camera to write a full-size photo into a new file in cacheDir2. Any exception is
	 * only printed, so the camera is then not started and imageFile may still be set.
	 */
	static void takePhoto(MyAccountLeyingInfo info) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra("camerasensortype", 2);
		intent.putExtra("autofocus", true);
		intent.putExtra("fullScreen", false);
		intent.putExtra("showActionIcons", false);
		try {
			if (!info.cacheDir2.exists()) {
				info.cacheDir2.mkdirs();
			}
			imageFileName = createImageFileName();
			info.imageFile = new File(info.cacheDir2, imageFileName);
			LogUtil.logError(info.TAG, info.imageFile.toString());
			Uri outputUri;
			if (Build.VERSION.SDK_INT >= 24) {
				outputUri = FileProvider.getUriForFile(info, info.getApplicationContext().getPackageName() + ".fileprovider", info.imageFile);
			} else {
				outputUri = Uri.fromFile(info.imageFile);
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
			info.startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void pickFromGallery(MyAccountLeyingInfo info) {
		// The chosen image's URI comes back in data.getData(), which the REQUEST_IMAGE_SELECT
		// branch passes to cropImage.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		info.startActivityForResult(intent, REQUEST_IMAGE_SELECT);
	}

	static void showUserInfo(MyAccountLeyingInfo info) {
		// The remote avatar is loaded only while no bitmap is held, so a bitmap set by the crop
		// result is not replaced when the info is shown again.
		if (info.avatarBitmap == null) {
			f_2.a().a(LocationInfo.poiId, info.avatarView, new AvatarLoadingListener(info));
			info.avatarView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		if (StringUtils.isNotEmpty(LocationInfo.boundMobile)) {
			// boundMobile is used as the bound phone number here.
			String phone = LocationInfo.boundMobile;
			// 隐藏手机号中间四位
			String maskedPhone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
			info.phoneText.setText(maskedPhone);
		} else {
			info.phoneText.setText("");
		}
		info.nicknameText.setText(LocationInfo.targetAddress);
		info.birthdayText.setText(LocationInfo.zipCode);
		// The amount from LocationInfo.locType is formatted by MoneyFormatter and framed as "小鹿钱包:
		// …元".
		info.walletText.setText("小鹿钱包: " + MoneyFormatter.format(LocationInfo.locType) + "元");
		// Empty maps to blank, "1" to 男 and "2" to 女; any other value leaves the text as it was.
		if (StringUtils.isEmpty(LocationInfo.gender)) {
			info.genderText.setText("");
		} else if (LocationInfo.gender.equals("1")) {
			info.genderText.setText("男");
		} else if (LocationInfo.gender.equals("2")) {
			info.genderText.setText("女");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_IMAGE_CAPTURE: {
			// A cancelled camera, or a capture with no target file recorded, ends here with no
			// crop.
			if (resultCode != RESULT_OK || imageFile == null) {
				break;
			}
			Uri capturedImageUri = null;
			// The URI is rebuilt from imageFile with the same rule takePhoto used, because the
			// camera result does not return it.
			if (Build.VERSION.SDK_INT >= 24) {  
	            capturedImageUri = FileProvider.getUriForFile(MyAccountLeyingInfo.this, getApplicationContext().getPackageName() + ".fileprovider", imageFile);
	        } else {
	        	capturedImageUri = Uri.fromFile(imageFile);
	        }
			LogUtil.logError("onActivityResult", capturedImageUri.toString());
			cropImage(capturedImageUri);
			break;
		}

		case REQUEST_IMAGE_SELECT: {

			// data is null when the user leaves the gallery without choosing, and then nothing is
			// cropped.
			if (null != data) {
				Uri imageUri = data.getData();
				cropImage(imageUri);
			}
			break;
		}
		// The cropped image is read back from data.getData(), or from the EXTRA_OUTPUT file when no
		// URI comes back, and shown rounded. It is then uploaded as Base64 PNG.
		case REQUEST_IMAGE_CROP: {
			if (resultCode == RESULT_OK) {
				if (null != data) data.getExtras();
				LogUtil.logError("onActivityResult", "--->>> Const.REQUEST_CODE.IMAGE_CROP");
				// Starts from the file requested in cropImage; a URI returned by the crop activity
				// takes precedence over it.
				Uri mResultPath = cropOutputUri;
				if(null != data && null != data.getData()){
					LogUtil.logDebug("onActivityResult", "--->>> IMAGE_CROP   data != null && data.getData() != null");
					mResultPath = data.getData();
				}
				if (null == mResultPath) {
					break;
				}
				LogUtil.logError("onActivityResult", "--->>> IMAGE_CROP  mAvatarView:"+mResultPath.toString());
				// Shows the cropped image at once; the rounded bitmap set a few lines below
				// replaces it once decoding succeeds.
				avatarView.setImageURI(mResultPath);
				try {
					Bitmap roundBitmap = null;
					Bitmap ll = MediaStore.Images.Media
							.getBitmap(this.getContentResolver(), mResultPath);
					if (null != ll) {
						avatarBitmap = ll;
						roundBitmap = ImageUtil.toRoundedBitmap(avatarBitmap);
						avatarView.setImageBitmap(roundBitmap);
					}

					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// PNG is lossless, so the quality value 100 has no effect on the bytes; the
					// raw bitmap is encoded, not the rounded copy.
					ll.compress(Bitmap.CompressFormat.PNG, 100, baos);
					try {
						baos.flush();
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					byte[] imageBuffer = baos.toByteArray();
					String baseImage = Base64.encodeToString(imageBuffer, Base64.DEFAULT);// 将图片编码
						
					// Type "1" marks an avatar change; with imageIndex at its initial 0 the second
					// argument is "1", and the third is the Base64 PNG text.
					infoPresenter.updateUserInfo(
							"1",
							String.valueOf(imageIndex + 1), baseImage);

				} catch (IOException e) {
					e.printStackTrace();
					ToastUtils.showToast(this, "头像读取失败，请重试");
				}
			}
			break;
		}
		default:
			break;
		}
		// The superclass gets every result, including the request codes handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		LogUtil.logDebug(TAG, "" + v.getId());
		switch (v.getId()) {
		case R.id.background_treeview_back_rl: {
			finish();
		}
			break;
		case R.id.myaccount_leying_info_avatar_rl: {
			// While MyAccountLoginLeying.isRunning is true, avatar changes are refused with the
			// server-busy toast.
			if (MyAccountLoginLeying.isRunning) {
				ToastUtils.showToast(this, getString(R.string.server_busy));
				return;
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// When the permission is missing, the request goes out and the method returns.
				// onRequestPermissionsResult then opens the source dialog once access is granted.
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
						  != PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)){
					ActivityCompat.requestPermissions
					 		(this, new String[]{Manifest.permission.CAMERA},
							REQUEST_IMAGE_CAPTURE);
					return;
				}
			}
			pendingAction = 0;
			this.showImageSourceDialog();
		}
			break;
		case R.id.myaccount_leying_info_nickname_layout: {
			if (MyAccountLoginLeying.isRunning) {
				// Nickname changes are refused under the same isRunning flag, with the message
				// from the given string resource.
				ToastUtils.showToast(this, getString(2131362047));
				return;
			}
			Intent i = new Intent(this, MyAccountChangeNickname.class);
			startActivity(i);
		}
			break;
		case R.id.myaccount_gender: {
			// The photo dialog is reused for gender: albumButton is labelled 男 and takePhotoButton
			// 女, and cancel reloads the info.
			pendingAction = 2;
			final PhotoDialog dialog = new PhotoDialog(this);
			dialog.show();
			dialog.albumButton.setText("男");
			dialog.takePhotoButton.setText("女");
			dialog.cancelButton
					.setOnClickListener(new DialogRefreshListener(this, dialog));
			dialog.albumButton
					.setOnClickListener(new MaleSelectListener(this, dialog));
			dialog.takePhotoButton.setOnClickListener(new FemaleSelectListener(
					this, dialog));
		}
			break;
		case R.id.myaccount_birth: {
			pendingAction = 3;
			// The birthday now shown is passed in as the picker's starting value.
			String value = birthdayText.getText().toString();
			BirthdayPickDialog dlg = new BirthdayPickDialog(this, value,
					new BirthdayPickListener(this));
			dlg.show(this);
		}
			break;
		case R.id.myaccount_leying_info_add_card_layout: {
			Intent newCardIntent = new Intent(this,
					MyAccountRecharge.class);
			// "CardRecharge" false tells MyAccountRecharge this entry comes from the add-card row.
			newCardIntent.putExtra("CardRecharge", false);
			startActivity(newCardIntent);
		}
			break;
		case R.id.myaccount_leying_info_reset_layout: {
			Intent intent = new Intent(this,
					MyAccountChangeLeyingPW.class);
			startActivity(intent);
		}
			break;
		case R.id.myaccount_tel_rl: {
			// With a bound number the change-binding screen opens; otherwise the bind-new-number
			// screen opens.
			if (StringUtils.isNotEmpty(LocationInfo.boundMobile)) {
				Intent phoneIntent = new Intent(this,
						MyAccountChangeBindPhine.class);
				startActivity(phoneIntent);
			} else {
				Intent intent = new Intent(this,
						MyAccountBindNewPhine.class);
				startActivity(intent);
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.myaccount_leying_info_layout);
		// Clears any avatar bitmap, so showUserInfo loads the remote avatar on first display.
		this.avatarBitmap = null;
		this.confirmButton = (Button) this
				.findViewById(R.id.background_treeview_right_bt);
		this.avatarView = (ImageView) this
				.findViewById(R.id.myaccount_leying_info_avatar);
		this.nicknameText = (TextView) this
				.findViewById(R.id.myaccount_leying_info_nickname);
		this.genderText = (TextView) this.findViewById(2131165984);
		this.birthdayText = (TextView) this.findViewById(2131165940);
		this.walletText = (TextView) this
				.findViewById(R.id.myaccount_leying_info_arrearage);
		this.phoneText = (TextView) this
				.findViewById(R.id.myaccount_leying_info_tel);

		// The reset layout is hidden while MyAccountLoginLeying.isRunning is true.
		if (MyAccountLoginLeying.isRunning) {
			((RelativeLayout) this
					.findViewById(R.id.myaccount_leying_info_reset_layout))
					.setVisibility(View.GONE);
		}

		confirmButton.setOnClickListener(new LeyingInfoClickListener(this));

		super.showMessageText("我的账户");
	}

	private int selectedYear;
	private int selectedMonth;
	private int selectedDay;
	String birthday;
	String gender;

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		boolean flage = false;
		Calendar ca = Calendar.getInstance();
		int mYear = ca.get(Calendar.YEAR);
		int mMonth = ca.get(Calendar.MONTH) + 1;
		int mDay = ca.get(Calendar.DAY_OF_MONTH);

		selectedYear = year;
		// DatePicker months are zero-based, so 1 is added; for example year 1990, monthOfYear 4
		// and day 7 give "1990-05-07" after zero padding.
		selectedMonth = monthOfYear + 1;
		selectedDay = dayOfMonth;
		LogUtil.logDebug("", "mYear:" + selectedYear);
		LogUtil.logDebug("", "mMonth:" + selectedMonth);
		LogUtil.logDebug("", "mDayOfMonth:" + selectedDay);
		String m = ((selectedMonth <= 9) ? "0" + selectedMonth : "" + selectedMonth);
		String d = ((dayOfMonth <= 9) ? "0" + dayOfMonth : "" + dayOfMonth);
		birthday = selectedYear + "-" + m + "-" + d;
		// A future date is rejected by comparing year, then month, then day with today; each case
		// shows its own toast and stops the upload.
		if (selectedYear > mYear) {
			flage = true;
			ToastUtils.showToast(this, getString(R.string.error_after_year));
		} else if (selectedYear == mYear && selectedMonth > mMonth) {
			flage = true;
			ToastUtils.showToast(this, getString(R.string.error_after_month));
		} else if (selectedYear == mYear && selectedMonth == mMonth
				&& selectedDay > mDay) {
			flage = true;
			ToastUtils.showToast(this, getString(R.string.error_after));
		}
		// Only a valid date that differs from the stored LocationInfo.zipCode is sent, as type "4"
		// with no image.
		if (!flage && !birthday.equals(LocationInfo.zipCode)) {
			infoPresenter.updateUserInfo(
					"4", birthday, null);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		if(requestCode == REQUEST_IMAGE_CAPTURE){
			// An empty result array, which comes back when the request is interrupted, counts as a
			// denial.
			if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				ToastUtil.showToast("您拒绝了应用使用相机的权限");
			} else{
				pendingAction = 0;
				MyAccountLeyingInfo.this.showImageSourceDialog();
			}
			
		}
	}

	@Override
	public void onResume() {
		 // Reloads the user info each time the screen comes back into view, for example after
		 // returning from the nickname or phone screens.
		 this.pageHelper.fetchUserInfo();
		super.onResume();
	}
}
