/*
 * Registers an account by phone number in two steps: request an SMS code, then submit the phone,
 * password and code. Input checks run in the click handlers before anything is sent. The
 * "QUICKBUYFAIL" intent extra picks the second step: 7 sends a QuickRegisterRequest and anything
 * else a GetCodeRequest. onRequestSuccess decides what to do from whichever request field is
 * non-null. A successful registration fills the static AccountInfo, saves the login in
 * MainActivity.settings, sets registerSuccess and closes the page.
 */
package com.jalladex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalladex.MainActivity;
import com.jalladex.NetworkActiviy;
import com.jalladex.R;
import com.jalladex.app.AppState;
import com.jalladex.net.Messages;
import com.jalladex.net.request.GetCodeRequest;
import com.jalladex.net.request.QuickRegisterRequest;
import com.jalladex.net.request.RegisterRequest;
import com.jalladex.user.AccountInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class Register extends NetworkActiviy {
	private Button getCodeButton;
	private Button registerButton;
	private Button agreementButton;
	// 手机号码注册
	Button phoneButton;
	private RelativeLayout phoneLayout;
	public EditText nameInput;
	public EditText confirmPasswordInput;
	EditText codeInput;
	EditText passwordInput;
	CheckBox agreeCheckBox;

	boolean agreed;

	String phone;
	String password;
	String code;
	/**
	 * Read from the "QUICKBUYFAIL" extra, default 0; only 7 selects the quick registration
	 * request.
	 */
	int failCode;

	/**
	 * The get-code button fills codeRequest (a RegisterRequest with "legal") and the register
	 * button fills registerRequest (a GetCodeRequest) or quickRegisterRequest; each is nulled once
	 * its success is handled.
	 */
	RegisterRequest codeRequest;
	GetCodeRequest registerRequest;
	AlertDialog agreeDialog;
	QuickRegisterRequest quickRegisterRequest;
	/**
	 * Static so other screens can read it after this page closes; reset to false on each create
	 * and set to true by either successful registration.
	 */
	public static boolean registerSuccess = false;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		Intent intent = getIntent();
		// All view setup and listeners sit inside this check, so none of them run when getIntent()
		// returns null.
		if (intent != null) {
			failCode = intent.getIntExtra("QUICKBUYFAIL", 0);
		
			// 默认同意会员注册服务协议
			agreed = true;
		
			registerSuccess = false;

			// view initialize
			nameInput = (EditText) findViewById(R.id.regestername);
			codeInput = (EditText) this.findViewById(R.id.edittextgettextnum);
			getCodeButton = (Button) this.findViewById(R.id.buttongettextnum);
			getCodeButton.setTextColor(com.jalladex.util.ThemeColors.buttonTextColor);
			passwordInput = (EditText) this.findViewById(R.id.registerpw);
			confirmPasswordInput = (EditText) this
					.findViewById(R.id.registerpwagain);
			registerButton = (Button) this.findViewById(R.id.buttonregist);
			agreementButton = (Button) this
					.findViewById(R.id.buttonServiceAgreement);
			agreeCheckBox = (CheckBox) this.findViewById(R.id.checkBox_agree);
			agreeCheckBox.setChecked(agreed);

			phoneLayout = (RelativeLayout) this.findViewById(R.id.ll_phonenum);
			phoneButton = (Button) this.findViewById(R.id.tvuserphonenum);
			// The hotline row shows defaultHotline for appType 0 and partnerHotline for appType 2;
			// any other app type shows channelHotline when it is non-empty and hides the row
			// otherwise.
			if (com.jalladex.util.ThemeColors.appType == 5
					|| com.jalladex.util.ThemeColors.appType == 6) {
				phoneButton.setTextColor(com.jalladex.util.ThemeColors.highlightColor);
			}
			if (com.jalladex.util.ThemeColors.appType == 0) {
				phoneLayout.setVisibility(View.VISIBLE);
				phoneButton.setText(AppState.defaultHotline);

			} else if (com.jalladex.util.ThemeColors.appType == 2) {
				phoneLayout.setVisibility(View.VISIBLE);
				phoneButton.setText(AppState.partnerHotline);
			} else if (AppState.channelHotline != null
					&& AppState.channelHotline.length() > 0) {
				if (AppState.channelHotline != null
						&& AppState.channelHotline.length() > 0) {
					phoneLayout.setVisibility(View.VISIBLE);
					phoneButton.setText(AppState.channelHotline);
				} else {
					phoneLayout.setVisibility(View.GONE);
				}
			} else {
				phoneLayout.setVisibility(View.GONE);
			}

			getCodeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 发送验证码
					// 检查手机号码
					getCodeButton.requestFocusFromTouch();
					// The focus moves to the button first, then an invalid number stops here with
					// a toast and no request is sent.
					if (Register.isValidPhone(nameInput.getText().toString()) == false) {
						Toast.makeText(Register.this, "请输入有效手机号码！",
								Toast.LENGTH_SHORT).show();
						return;
					}

					// The code is sent to the number as typed; the number is checked again when
					// registering, since it may have been edited in between.
					codeRequest = new RegisterRequest(nameInput.getText()
							.toString(), "legal");
					sendRequest(codeRequest);
				}
			});

			registerButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 确定注册
					// 检查手机号码
					if (Register.isValidPhone(nameInput.getText().toString()) == false) {
						Toast.makeText(Register.this, "请输入有效手机号码！",
								Toast.LENGTH_SHORT).show();
						return;
					}

					// 检查验证码
					code = codeInput.getText().toString();
					if (code == null || code.length() < 1) {
						Toast.makeText(Register.this, "请输入有效验证码！",
								Toast.LENGTH_SHORT).show();
						return;
					}

					password = passwordInput.getText().toString();
					// Passwords must match and be 6 to 16 characters long; "12345" typed twice
					// still gets the mismatch toast, because both failures share one message.
					String confirmPassword = confirmPasswordInput.getText()
							.toString();
					// 比较密码是否相同
					if (password.equals(confirmPassword) == false || password.length() < 6 || password.length() > 16) {
						Toast.makeText(Register.this, "密码不一致哦,快去检查一下！",
								Toast.LENGTH_SHORT).show();
						return;
					}
					// The checkbox starts checked, because agreed is true, and is checked again
					// when the agreement dialog is accepted.
					if (agreeCheckBox.isChecked() == false) {
						Toast.makeText(Register.this, "请先同意服务协议！",
								Toast.LENGTH_SHORT).show();
						return;
					}
					// 电话
					phone = nameInput.getText().toString();
					// failCode 7 sends the quick request and any other value the normal one; both
					// carry the same phone, password and code.
					if (failCode == 7) { // quick buy vcode
						quickRegisterRequest = new QuickRegisterRequest(phone,
								password, code);
						sendRequest(quickRegisterRequest);
					} else { // normal register
						// 会员注册
						registerRequest = new GetCodeRequest(phone, password, code);
						sendRequest(registerRequest);
					}
				}
			});

			agreementButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 弹出会员服务协议对话框
					showAgreementDialog();
				}
			});

			phoneButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 拨打客服电话
					Intent dialIntent = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + phoneButton.getText().toString()));
					// ACTION_DIAL opens the dialer with the hotline filled in; the user still
					// places the call.
					startActivity(dialIntent);
				}
			});
		}
	}

	/**
	 * The dialog is shown before its window content is set, so the findViewById calls after it
	 * find the agree layout's views. Accept ticks the checkbox; disagree only closes the dialog
	 * and leaves the checkbox as it was.
	 */
	private void showAgreementDialog() {
		agreeDialog = new AlertDialog.Builder(this).create();
		agreeDialog.show();
		agreeDialog.getWindow().setContentView(R.layout.agree);
		Button acceptButton = (Button) agreeDialog.findViewById(R.id.check_agree);
		((TextView) agreeDialog.findViewById(R.id.agreetitle))
				.setText(getString(R.string.app_name) + "服务协议");
		TextView agreeContent = (TextView) agreeDialog.findViewById(R.id.agree_content);
		loadAgreement(agreeContent);
		agreeContent.setTextColor(Color.WHITE);
		acceptButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				agreeDialog.dismiss();
				agreed = true;
				agreeCheckBox.setChecked(agreed);
			}
		});
		((Button) agreeDialog.findViewById(R.id.check_disagree))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						agreeDialog.dismiss();
					}
				});
	}

	@Override
	protected final void onRequestSuccess() {
		super.onRequestSuccess();
		// The checks run in field order, so a pending code request is handled before either
		// registration request.
		if (codeRequest != null) {
			// get code success
			Toast.makeText(Register.this, "消息发送成功，请等待查收短信验证码",
					Toast.LENGTH_SHORT).show();
			// Nulling it lets the next success fall through to the registration branches.
			codeRequest = null;
		} else if (registerRequest != null) {
			// register success
			AppState.loggedIn = true;
			// A new normal account starts with zero balance, tickets and orders and empty names.
			AccountInfo.userName = phone;
			AccountInfo.balance = "0";
			AccountInfo.ticketCount = "0";
			AccountInfo.orderCount = "0";
			AccountInfo.realName = "";
			AccountInfo.nickName = "";
			registerSuccess = true;

			AppState.trackEvent(Register.this, "LYEventRegister", "LYEventRegisterOk");
			// hide input method
			InputMethodManager input = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			input.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
			input.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
			input.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);

			// The password from the field and the phone from the name field are saved under
			// LOGIN_USERNAME and LOGIN_PASSWORD.
			String savedPassword = passwordInput.getText().toString();
			MainActivity.settings.save("LOGIN_USERNAME", nameInput
					.getText().toString());
			MainActivity.settings.save("LOGIN_PASSWORD", savedPassword);
			showMessage("注册成功");
			registerRequest = null;
			finish();
		} else if (quickRegisterRequest != null) {
			// register success
			AppState.loggedIn = true;
			AccountInfo.userName = phone;
			// A quick registration comes with one ticket and one order, and its balance is taken
			// from SelectSeatActivity.wapPrice; refreshUserState then runs before the page closes.
			AccountInfo.balance = SelectSeatActivity.wapPrice + "";
			AccountInfo.ticketCount = "1";
			AccountInfo.orderCount = "1";
			AccountInfo.realName = "";
			AccountInfo.nickName = "";
			registerSuccess = true;

			AppState.trackEvent(Register.this, "LYEventRegister", "LYEventRegisterOk");

			// hide input method
			InputMethodManager input = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			input.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
			input.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
			input.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
			MainActivity.settings.save("LOGIN_USERNAME",
					phone);
			MainActivity.settings.save("LOGIN_PASSWORD",
					password);
			AppState.refreshUserState();
			showMessage("注册成功,请到账户查询余额");
			quickRegisterRequest = null;
			finish();
		}
	}

	@Override
	protected final void onRequestFailed() {
		// Only codeRequest is cleared before the server message is shown; the registration request
		// fields keep their values.
		codeRequest = null;
		showMessage(Messages.lastMessage);
		super.onRequestFailed();
	}

	/**
	 * Reads R.raw.readme in 1024-byte chunks into a buffer and decodes it to text; any exception
	 * leaves the agreement text empty.
	 */
	private void loadAgreement(TextView view) {
		String serviceString = "";
		try {
			InputStream inputStream = getResources().openRawResource(
					R.raw.readme);
			byte[] readbyte = new byte[1024];
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			while (true) {
				int zz = inputStream.read(readbyte);
				if (zz == -1)
					break;
				byteOut.write(readbyte, 0, zz);
			}

			serviceString = new String(byteOut.toByteArray(), "UTF_8");
			byteOut.close();
			inputStream.close();
		} catch (Exception g) {
			serviceString = "";
		}

		view.setText(serviceString);
	}

	/**
	 * Accepts exactly 11 characters that start with "1" and are all digits: "12345678901" passes,
	 * and a 10-character "1234567890" fails on length. A null argument throws on length().
	 */
	public static boolean isValidPhone(String phone) {
		if (phone.length() != 11) {
			return false;
		}
		if (!phone.startsWith("1")) {
			return false;
		}

		boolean res = true;
		for (int i = 0; i < phone.length(); i++) {
			if (Character.isDigit(phone.charAt(i)) == false) {
				res = false;
				break;
			}
		}

		return res;
	}
}
