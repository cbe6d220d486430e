/*
 * Signs a user in either with account, password and an optional captcha, or through one of four
 * third-party routes that end by sending a user id and token to t3dLoginRequest. The account route
 * is checked field by field in validateAndLogin before leyingLoginRequest is called. For SinaWeibo
 * and QZone, the platform callbacks store userId and token and then post a message that
 * handleMessage turns into the t3d login. TaoBaoAuthWap returns the same values through
 * onActivityResult, and the WeChat route continues in onResume when UpdateState.wxAuthState is 1.
 * UpdateState.loginType is set when a route starts and is sent as the type string with each
 * t3dLogin call here.
 */
package com.jalladex.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.d.a.b.e.f_2;
import com.d.a.b.g.a_2;
import com.d.a.b.g.c_2;
import com.jalladex.R;
import com.jalladex.activity.HandlerActiviy;
import com.jalladex.activity.TaoBaoAuthWap;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.PasswordEncoder;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.UpdateState;
import com.jalladex.utils.api.LeyingLoginRequest;
import com.jalladex.utils.api.LeyingT3dLoginRequest;
import com.lidroid.xutils.c.b.d_2;

import java.util.HashMap;

public class MyAccountLoginLeying extends HandlerActiviy implements Handler.Callback, View.OnClickListener,
		PlatformActionListener, com.d.a.b.g.b_2 {

	public static boolean loggedIn = false;
	/**
	 * These three fields hold a snapshot of the inputs taken in onPause and written back in
	 * onResume; savedCaptcha is not set in onCreate, so it is still null on the first resume.
	 */
	private String savedAccount;
	private String savedCaptcha;
	private String savedPassword;

	EditText accountInput;
	EditText captchaInput;
	ImageView captchaImage;
	RelativeLayout captchaLayout;
	EditText passwordInput;

	Animation shakeAnimation;
	/**
	 * Set to 8 just before TaoBaoAuthWap is started; 8 is also the result code that brings its
	 * token back.
	 */
	public static int taoBaoResultCode = 0;

	private Button qzoneButton;
	private a_2 wxApi;
	private Button sinaButton;
	private Button taobaoButton;
	private String token;
	private String userId;
	private Button wechatButton;
	private Button forgetButton;
	private Button loginButton;
	private Button registerButton;

	LeyingLoginRequest leyingLoginRequest = new LeyingLoginTask(this, this);
	LeyingT3dLoginRequest t3dLoginRequest = new LeyingLoginSessionTask(this, this);

	/**
	 * 授权第三方平台
	 * 
	 * @param platform
	 *            平台
	 */
	private void authorizePlatform(final Platform platform) {
		try {
			// An already authorised platform has its account removed first, so showUser starts
			// again from an unauthorised state.
			if (platform.isValid()) {
				platform.removeAccount();
			}
			platform.setPlatformActionListener(this);
			platform.SSOSetting(false);
			// The outcome arrives through onComplete, onError or onCancel, because this activity
			// was set as the listener just above.
			platform.showUser(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 有验证码地址时显示验证码图片，否则隐藏验证码区域
	 */
	static void updateCaptchaView(MyAccountLoginLeying activity) {
		// This reads the static LeyingLoginRequest.captchaUrl; an empty url hides the captcha row,
		// and validateAndLogin skips the captcha check while the row is hidden.
		if (StringUtils.isNotEmpty(LeyingLoginRequest.captchaUrl)) {
			activity.captchaLayout.setVisibility(View.VISIBLE);
			com.b.a.b.f_2.a().a(LeyingLoginRequest.captchaUrl, activity.captchaImage);
		} else {
			activity.captchaLayout.setVisibility(View.GONE);
		}
	}

	static void hideSoftKeyboard(MyAccountLoginLeying activity) {
		// "input_method" is the value of Context.INPUT_METHOD_SERVICE; the window token of each of
		// the three fields is passed, so the keyboard closes whichever one has focus.
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
		inputMethodManager.hideSoftInputFromWindow(activity.passwordInput.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(activity.accountInput.getWindowToken(), 0);
		inputMethodManager.hideSoftInputFromWindow(activity.captchaInput.getWindowToken(), 0);
	}

	static void validateAndLogin(MyAccountLoginLeying activity) {
		// Checking stops at the first empty field, which shakes and gets a toast; for example,
		// account "abc" with an empty password shakes only the password box and sends nothing.
		if (activity.accountInput.getText().toString().length() == 0) {
			activity.accountInput.startAnimation(activity.shakeAnimation);
			ToastUtils.showToast(activity, "请输入账号");
		} else if (activity.passwordInput.getText().toString().length() == 0) {
			activity.passwordInput.startAnimation(activity.shakeAnimation);
			ToastUtils.showToast(activity, "请输入密码");
		} else if (activity.captchaLayout.getVisibility() == View.VISIBLE
				&& activity.captchaInput.getText().toString().length() == 0) {
			activity.captchaInput.startAnimation(activity.shakeAnimation);
			ToastUtils.showToast(activity, "请输入水印验证码");
		} else {
			// The password is passed through PasswordEncoder.encode before sending; while the
			// captcha row is hidden, its text is still sent and may be empty.
			activity.leyingLoginRequest.login(activity.accountInput.getText().toString(),
					PasswordEncoder.encode(activity.passwordInput.getText().toString()),
					activity.captchaInput.getText().toString());
		}
	}

	/**
	 * 当前选中的登录方式
	 * 
	 * @param which
	 */
	private void loginThirdParty(int which) {

		// The dialog is shown before branching, so each route has to close it later: through
		// handleMessage, onActivityResult, onResume or the WeChat error branches below.
		this.showProgressDialog("第三方登录中...");
		// Kept in UpdateState so the t3d login sent later can report the route; for example, QZone
		// stores 3 and later sends "3".
		UpdateState.loginType = which;
		Intent intent;
		switch (which) {
		case 1:
			// 调用taobao wap 授权
			intent = new Intent();
			intent.setClass(this, TaoBaoAuthWap.class);
			taoBaoResultCode = 8;
			// Request code 1; a result code of 8 brings token and userId back in onActivityResult.
			startActivityForResult(intent, 1);
			return;

		case 2:
			// 调用微博授权
			authorizePlatform(new SinaWeibo(this));
			return;

		case 3:
			authorizePlatform(new QZone(this));
			return;

		case 4:
			// 调用微信授权
			f_2 req = new f_2();
			req.c = "snsapi_userinfo";
			req.d = "wechat_sdk_demo";

			if (wxApi.a()) {
				try {
					wxApi.a(req);
				} catch (Exception e) {
					dismissProgressDialog();
					ToastUtils.showToast(this, "微信登录暂时有错误");
					e.printStackTrace();
				}
			} else {
				dismissProgressDialog();
				ToastUtils.showToast(this, "请安装微信客户端");
			}

			return;
		}
	}

	@Override
	public final void a(com.d.a.b.d.b_2 resp) {
		int errorCode = resp.a;
		Toast.makeText(this, 0, Toast.LENGTH_LONG).show();
	}

	@Override
	public final void f() {
	}

	@Override
	public boolean handleMessage(Message msg) {
		// arg1 holds the status set by the platform callbacks: 1 from onComplete, 2 from onError
		// and 3 from onCancel; arg2 and obj are not read here.
		switch (msg.arg1) {
		case 1:// 成功
			dismissProgressDialog();
			// onComplete stored userId and token before it posted this message, so both are
			// current at this point.
			this.t3dLoginRequest.t3dLogin(UpdateState.loginType+"" , userId,
					token);
			break;
		case 2:// 失败
			dismissProgressDialog();
			break;
		case 3:// 取消
			dismissProgressDialog();
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		LogUtil.logDebug("", "onActivityResult");
		dismissProgressDialog();
		// Result 8 carries token and userId extras from TaoBaoAuthWap and starts the t3d login;
		// result 4 closes this screen; any other code only dismisses the dialog.
		if (8 == resultCode) {
			this.token = intent.getExtras().getString("token");
			this.userId = intent.getExtras().getString("userId");
			this.t3dLoginRequest.t3dLogin(UpdateState.loginType+""  , this.userId, this.token);
		} else if (8 == resultCode) {
			onBackPressed();
		} else if (4 == resultCode) {
			onBackPressed();
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onBackPressed() {
		// Result 8 is set before finish so the caller receives it; the slide animation has to
		// follow finish to apply to this exit.
		this.setResult(8);
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		// Platform callbacks are forwarded through UIHandler with this activity as the callback,
		// so handleMessage does the dialog and network work.
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = arg1;
		msg.obj = arg0;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onClick(View v) {
		LogUtil.logDebug(this.tag, "" + v.getId());
		switch (v.getId()) {
		case R.id.qzone_login_button:
			loginThirdParty(3);
			break;
		case R.id.sina_login_button:
			loginThirdParty(2);
			break;
		case R.id.taobao_login_button:
			loginThirdParty(1);
			break;
		case R.id.wechat_login_button:
			loginThirdParty(4);
			break;
		case R.id.btn_to_back:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		// These are read before the message is sent because handleMessage uses these fields, not
		// msg.obj.
		this.userId = arg0.getDb().getUserId();
		this.token = arg0.getDb().getToken();
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = arg1;
		msg.obj = arg0;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_myaccount_login_leying);
		wxApi = c_2.a(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.a("YOUR_WECHAT_APP_ID");

		// 晃动动画
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
		savedAccount = "";
		savedPassword = "";
		accountInput = (EditText) findViewById(R.id.input_account_myaccount_login_leying);
		passwordInput = (EditText) findViewById(R.id.input_password_myaccount_login_leying);
		captchaInput = (EditText) findViewById(R.id.myaccount_login_leying_captcha_text);
		loginButton = (Button) findViewById(R.id.btn_login_myaccount_login_leying);
		registerButton = (Button) findViewById(R.id.btn_register_myaccount_login_leying);
		captchaImage = (ImageView) findViewById(R.id.myaccount_login_leying_captcha_image);
		captchaLayout = (RelativeLayout) findViewById(R.id.myaccount_login_leying_captcha);
		forgetButton = (Button) findViewById(R.id.btn_forget_myaccount_login_leying);
		captchaImage.setOnClickListener(new CaptchaClickListener(this));
        
		qzoneButton = (Button) findViewById(R.id.qzone_login_button);
		sinaButton = (Button) findViewById(R.id.sina_login_button);
		taobaoButton = (Button) findViewById(R.id.taobao_login_button);
		wechatButton = (Button) findViewById(R.id.wechat_login_button);

		// The four third-party buttons share onClick, which maps each one to a route number from 1
		// to 4; the login, register and forget buttons get their own listener objects.
		qzoneButton.setOnClickListener(this);
		sinaButton.setOnClickListener(this);
		taobaoButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);

		loginButton.setOnClickListener(new LoginClickListener(this));
		registerButton.setOnClickListener(new RegisterNavigationListener(this));
		forgetButton.setOnClickListener(new ForgetPasswordListener(this));

	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		arg2.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = arg1;
		msg.obj = arg0;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onPause() {
		savedAccount = accountInput.getText().toString();
		savedPassword = passwordInput.getText().toString();
		savedCaptcha = captchaInput.getText().toString();

		super.onPause();
	}

	@Override
	public void onResume() {

		// 恢复之前填写的值
		accountInput.setText(savedAccount);
		passwordInput.setText(savedPassword);
		captchaInput.setText(savedCaptcha);
		super.onResume();

		// State 1 is used only once: it is reset to -1 so a later resume does not send the same
		// code again. Any other state dismisses the progress dialog, which is how returning from
		// another screen closes it.
		if (UpdateState.wxAuthState == 1) {
			UpdateState.wxAuthState = -1;
			// Builds the request that exchanges UpdateState.wxAuthCode for an access token; an
			// AccessTokenCallback bound to this activity is passed along with the GET.
			String mUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
					+ "YOUR_WECHAT_APP_ID"
					+ "&secret="
					+ "YOUR_WECHAT_APP_SECRET"
					+ ("&code=" + UpdateState.wxAuthCode +
					"&grant_type=authorization_code");
			// 只记录地址部分，不记录 secret 和 code
			LogUtil.logDebug("", "mUrl:" + mUrl.substring(0, mUrl.indexOf('?')));
			com.lidroid.xutils.a_2 httpUtils = new com.lidroid.xutils.a_2();
			httpUtils.a(30000);
			httpUtils.a(d_2.GET, mUrl,
					new AccessTokenCallback(this));
		} else {
			this.dismissProgressDialog();
		}
	}
}
