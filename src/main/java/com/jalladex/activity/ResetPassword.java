/*
 * Resets a forgotten password by phone in two steps: request an SMS code, then submit the phone,
 * new password and code. Both click handlers check the input before sending. onRequestSuccess
 * tells the code response from the reset response by which request field is non-null. A successful
 * reset marks the user logged out and closes the page.
 */
package com.jalladex.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalladex.NetworkActiviy;
import com.jalladex.R;
import com.jalladex.app.AppState;
import com.jalladex.net.Messages;
import com.jalladex.net.request.ResetCodeRequest;
import com.jalladex.net.request.ResetPasswordRequest;

public class ResetPassword extends NetworkActiviy {
	private Button getCodeButton;
	private Button submitButton;
	public EditText nameInput;
	public EditText confirmPasswordInput;
	private TextView tipText;
	EditText codeInput;
	EditText passwordInput;

	String phone;
	String password;
	String code;

	/**
	 * Set by the two buttons; each is nulled once its success is handled, and onRequestSuccess
	 * checks codeRequest first.
	 */
	ResetCodeRequest codeRequest;
	ResetPasswordRequest resetRequest;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resetpwd);

		nameInput = (EditText) findViewById(R.id.regestername);
		codeInput = (EditText) this.findViewById(R.id.edittextgettextnum);
		getCodeButton = (Button) this.findViewById(R.id.buttongettextnum);
		getCodeButton.setTextColor(com.jalladex.util.ThemeColors.buttonTextColor);
		passwordInput = (EditText) this.findViewById(R.id.registerpw);
		confirmPasswordInput = (EditText) this.findViewById(R.id.registerpwagain);
		submitButton = (Button) this.findViewById(R.id.buttonregist);
		tipText = (TextView) this.findViewById(R.id.texttip);
		// Themes 5 and 6 colour the tip text with the highlight colour.
		if (com.jalladex.util.ThemeColors.appType == 5 || com.jalladex.util.ThemeColors.appType == 6) {
			tipText.setTextColor(com.jalladex.util.ThemeColors.highlightColor);
		}
		
		getCodeButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 发送验证码
				// 检查手机号码
				getCodeButton.requestFocusFromTouch();
				// The code request is sent with "forgetpw" only after the number passes
				// isValidPhone.
				if (isValidPhone(nameInput.getText().toString()) == false) {
					Toast.makeText(ResetPassword.this, "请输入有效手机号码！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				codeRequest = new ResetCodeRequest(nameInput.getText()
						.toString(), "forgetpw");
				sendRequest(codeRequest);
			}
		});

		submitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 重置密码
				// 检查手机号码
				if (isValidPhone(nameInput.getText().toString()) == false) {
					Toast.makeText(ResetPassword.this, "请输入有效手机号码！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// 检查验证码
				code = codeInput.getText().toString();
				if (code == null || code.length() < 1) {
					Toast.makeText(ResetPassword.this, "请输入有效验证码！",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// Passwords must match and be 6 to 16 characters long; both failures show the same
				// toast.
				password = passwordInput.getText().toString();
				String confirmPassword = confirmPasswordInput.getText()
						.toString();
				// 比较密码是否相同
				if (password.equals(confirmPassword) == false
						|| password.length() < 6 || password.length() > 16) {
					Toast.makeText(ResetPassword.this, "密码不一致哦,快去检查一下！",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// 电话
				phone = nameInput.getText().toString();
				resetRequest = new ResetPasswordRequest(phone, password,
						code);
				sendRequest(resetRequest);

			}
		});

	}

	@Override
	protected final void onRequestSuccess() {
		super.onRequestSuccess();
		// Clearing codeRequest after its toast lets the later reset response reach the second
		// branch.
		if (codeRequest != null) {
			// get code success
			Toast.makeText(ResetPassword.this, "消息发送成功，请等待查收短信验证码",
					Toast.LENGTH_SHORT).show();
			codeRequest = null;
		} else if (resetRequest != null) {
			// reset success, user must log in again
			AppState.loggedIn = false;
			// After a reset the user is logged out, so the next login has to use the new password.
			AppState.trackEvent(ResetPassword.this, "LYEventResetPassword",
					"LYEventResetPasswordOK");
			showMessage("密码修改成功，请重新登录");
			resetRequest = null;
			finish();
		}
	}

	@Override
	protected final void onRequestFailed() {
		// Only codeRequest is cleared, then the server message is shown.
		codeRequest = null;
		showMessage(Messages.lastMessage);
		super.onRequestFailed();
	}

	/**
	 * Applies the same rule as Register.isValidPhone: 11 characters, a leading "1", and only
	 * digits.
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
