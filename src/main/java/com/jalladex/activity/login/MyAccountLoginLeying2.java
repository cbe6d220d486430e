/*
 * Lets the user sign in with an account, a password and, when the server asks for one, a captcha,
 * or through one of four third-party providers chosen by button. Field text is saved in onPause
 * and put back in onResume. Provider logins made through the share SDK report to onComplete,
 * onError or onCancel, which post a Message whose arg1 is 1, 2 or 3 to handleMessage; on success
 * it sends the stored userId and token with GlobalParams.thirdLoginType to thirdPartyLoginTask.
 * The web-page provider returns through onActivityResult. The WeChat flow finishes in onResume,
 * which exchanges GlobalParams.wxAuthCode for a token over HTTP once GlobalParams.wxAuthFlag is 1.
 */
package com.jalladex.activity.login;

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
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.b.a.b.f_2;
import com.jalladex.activity.TaoBaoAuthWap;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.GlobalParams;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.Md5Util;
import com.jalladex.utils.StringUtil;
import com.jalladex.utils.ToastUtil;
import com.jalladex.utils.http.task.LoginTask;
import com.jalladex.utils.http.task.ThirdPartyLoginTask;
import com.mob.tools.utils.UIHandler;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class MyAccountLoginLeying2 extends HandlerActiviy implements Handler.Callback, View.OnClickListener, PlatformActionListener, IWXAPIEventHandler {
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";
	private static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

	RelativeLayout captchaLayout;

	ImageView captchaImage;

	EditText accountInput;
	EditText passwordInput;
	EditText captchaInput;

	private String savedAccount;
	private String savedPassword;
	private String savedCaptcha;

	public static boolean isThirdPartyLogin = false;

	private TextView forgetPasswordText;
	private Button loginButton;
	private Button registerButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(2131230761);
		setContentView(2130903145);

		// The API is registered here, before any button can reach loginByType(4), which calls
		// isWXAppInstalled and sendReq on it.
		wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
		wxApi.registerApp(WX_APP_ID);
		shakeAnimation = AnimationUtils.loadAnimation(this, 2130968593);
		// Account and password start empty, so the first onResume clears those two fields;
		// savedCaptcha is only set once onPause has run.
		savedAccount = "";
		savedPassword = "";

		accountInput = (EditText) findViewById(2131362473);
		passwordInput = (EditText) findViewById(2131362474);
		captchaInput = (EditText) findViewById(2131362475);
		loginButton = (Button) findViewById(2131362479);
		forgetPasswordText = (TextView) findViewById(2131362477);
		captchaImage = (ImageView) findViewById(2131362471);
		captchaLayout = (RelativeLayout) findViewById(2131362369);
		registerButton = (Button) findViewById(2131362478);
		captchaImage.setOnClickListener(new CaptchaClickListener(this));

		qqButton = (Button) findViewById(2131361997);
		sinaButton = (Button) findViewById(2131361996);
		taoBaoButton = (Button) findViewById(2131361998);
		wechatButton = (Button) findViewById(2131361995);
		qqButton.setOnClickListener(this);
		sinaButton.setOnClickListener(this);
		taoBaoButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);

		loginButton.setOnClickListener(new LoginClickListener(this));
		forgetPasswordText.setOnClickListener(new ForgotPasswordClickListener(this));
		registerButton.setOnClickListener(new RegisterClickListener(this));

	}

	@Override
	public void onResume() {
		// Restores the text captured by onPause, so the fields keep their values when another
		// screen, such as a provider's login page, covers this one.
		accountInput.setText(savedAccount);
		passwordInput.setText(savedPassword);
		captchaInput.setText(savedCaptcha);
		super.onResume();
		if (1 == GlobalParams.wxAuthFlag) {
			// The flag is reset before the request is sent, so a later resume does not repeat the
			// code exchange.
			GlobalParams.wxAuthFlag = -1;
			// 获取openid和access_token
			String mUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WX_APP_ID + "&secret=" + WX_APP_SECRET + "&code=" + GlobalParams.wxAuthCode
					+ "&grant_type=authorization_code";
			// The secret is replaced by *** before the URL is logged.
			LogUtil.d("", "mUrl:" + mUrl.replace(WX_APP_SECRET, "***"));
			com.lidroid.xutils.a_2 mHttpUtils = new com.lidroid.xutils.a_2();

			mHttpUtils.a(30000);
			mHttpUtils.a(com.lidroid.xutils.c.b.d.GET, mUrl, new WxAccessTokenCallback(this));
		} else {
			// With no pending WeChat code, returning here clears any progress left by loginByType,
			// for example after the user backs out of an authorization screen.
			dismissProgress();
		}
	}

	@Override
	public void onPause() {
		savedAccount = accountInput.getText().toString();
		savedPassword = passwordInput.getText().toString();
		savedCaptcha = captchaInput.getText().toString();
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Result code 8 is set before finish so the calling screen receives it; the transition
		// call comes after finish to give the closing animation.
		setResult(8);
		finish();
		overridePendingTransition(2130968583, 2130968588);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		LogUtil.d("", "onActivityResult");
		dismissProgress();
		// Only the result code is checked, not requestCode. Code 8 from the web authorization
		// screen carries the "token" and "userId" extras, which go to the third-party login
		// together with the stored type, e.g. type 1 is sent as the string "1".
		if (8 == resultCode) {
			token = intent.getExtras().getString("token");
			userId = intent.getExtras().getString("userId");
			thirdPartyLoginTask.login(GlobalParams.thirdLoginType + "", userId, token);
		} else if (8 == resultCode) {
			onBackPressed();
		} else if (4 == resultCode) {
			onBackPressed();
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	private Button qqButton;
	private Button sinaButton;
	private Button taoBaoButton;
	private Button wechatButton;

	private IWXAPI wxApi;

	/**
	 * Type codes are 1 Taobao, 2 Sina Weibo, 3 QQ, 4 WeChat. The type is kept in
	 * GlobalParams.thirdLoginType because the login request is sent later, from handleMessage or
	 * onActivityResult, not from here. Progress is shown first, and the WeChat branch dismisses it
	 * on each path that fails at once.
	 */
	private void loginByType(int type) {
		showProgress("第三方登录中...");
		GlobalParams.thirdLoginType = type;
		switch (type) {
		case 1: { // 淘宝
			Intent intent = new Intent();
			intent.setClass(this, TaoBaoAuthWap.class);
			authResult = 8;
			// Request code 1 is passed, but onActivityResult decides only on the result code.
			startActivityForResult(intent, 1);
			break;
		}
		case 2: { // 新浪
			SinaWeibo mSinaWeibo = new SinaWeibo(this);
			authorize(mSinaWeibo);
			break;
		}
		case 3: { // qq
			QZone mQZone = new QZone(MyAccountLoginLeying2.this);
			authorize(mQZone);
			break;
		}
		case 4: { // 微信
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo";
			// When the app is missing, a toast is shown and no request is sent; otherwise onResume
			// continues the flow once GlobalParams.wxAuthFlag becomes 1.
			if (wxApi.isWXAppInstalled()) {
				try {
					wxApi.sendReq(req);
				} catch (Exception e) {
					dismissProgress();
					ToastUtil.show(this, "微信登录暂时有错误");
					e.printStackTrace();
				}
			} else {
				dismissProgress();
				ToastUtil.show(this, "请安装微信客户端");

			}
			break;

		}
		}
	}

	public static int authResult = 0;

	// 授权
	private void authorize(Platform plat) {
		try {
			// A stored, still-valid account is removed first, so the user goes through
			// authorization again instead of reusing an old session.
			if (plat.isValid()) {
				plat.removeAccount();
			}
			plat.setPlatformActionListener(this);
			plat.SSOSetting(false);
			// showUser(null) asks for the signed-in user's own profile; its outcome arrives in
			// onComplete, onError or onCancel because this activity was just set as the listener.
			plat.showUser(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 有验证码地址时显示验证码图片，否则隐藏验证码输入区 **/
	static void updateCaptchaView(MyAccountLoginLeying2 leying) {
		if (StringUtil.isNotEmpty(LoginTask.captchaUrl)) {
			leying.captchaLayout.setVisibility(View.VISIBLE);
			f_2.a().a(LoginTask.captchaUrl, leying.captchaImage);
		} else {
			leying.captchaLayout.setVisibility(View.GONE);
		}
	}

	static void hideSoftInput(MyAccountLoginLeying2 leying) {
		// "input_method" is the value of Context.INPUT_METHOD_SERVICE. The keyboard is hidden for
		// the window token of each of the three fields.
		InputMethodManager inputManager = (InputMethodManager) leying.getSystemService("input_method");
		inputManager.hideSoftInputFromWindow(leying.passwordInput.getWindowToken(), 0);
		inputManager.hideSoftInputFromWindow(leying.accountInput.getWindowToken(), 0);
		inputManager.hideSoftInputFromWindow(leying.captchaInput.getWindowToken(), 0);
	}

	/** 校验输入后用账号和MD5后的密码登录 **/
	static void checkAndLogin(MyAccountLoginLeying2 leying) {
		// Checks run in the order account, password, captcha, and only the first empty field is
		// shaken and reported. A captcha is required only while its layout is visible, which
		// updateCaptchaView ties to a non-empty LoginTask.captchaUrl. The password is sent as its
		// MD5 hash, never as plain text.
		if (leying.accountInput.getText().toString().length() == 0) {
			leying.accountInput.startAnimation(leying.shakeAnimation);
			ToastUtil.show(leying, "请输入账号");
		} else if (leying.passwordInput.getText().toString().length() == 0) {
			leying.passwordInput.startAnimation(leying.shakeAnimation);
			ToastUtil.show(leying, "请输入密码");
		} else if (leying.captchaLayout.getVisibility() == View.VISIBLE && leying.captchaInput.getText().toString().length() == 0) {
			leying.captchaInput.startAnimation(leying.shakeAnimation);
			ToastUtil.show(leying, "请输入验证码");
		} else {
			leying.loginTask.login(leying.accountInput.getText().toString(), Md5Util.md5(leying.passwordInput.getText().toString()),
					leying.captchaInput.getText().toString());
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// arg1 is the outcome code set by the listener callbacks: 1 success, 2 error, 3 cancel.
		// Progress is dismissed in all three cases. The method returns false.
		switch (msg.arg1) {
		case 1: { // 成功
			dismissProgress();
			// Uses the userId and token fields that onComplete filled in before posting this
			// message; msg.obj is not read.
			thirdPartyLoginTask.login(GlobalParams.thirdLoginType + "", userId, token);
			break;
		}
		case 2: { // 失败

			dismissProgress();
			break;
		}
		case 3: { // 取消
			dismissProgress();
			break;
		}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		LogUtil.d(tag, v.getId() + "");
		switch (v.getId()) {
		case 2131361995: { // 微信登录
			loginByType(4);
			break;
		}

		case 2131361996: { // 新浪微博登录
			loginByType(2);
			break;
		}
		case 2131361997: { // QQ登录
			loginByType(3);
			break;
		}
		case 2131361998: { // 淘宝登录
			loginByType(1);
			break;
		}
		case 2131362177: { // 返回
			onBackPressed();
			break;
		}
		}
	}

	private String token;
	private String userId;

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
		// The credentials are copied into fields before posting, because handleMessage reads them
		// from the fields.
		userId = platform.getDb().getUserId();
		token = platform.getDb().getToken();
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		// UIHandler passes the message to handleMessage on this activity, so the login call and
		// progress changes run there rather than in this callback.
		UIHandler.sendMessage(msg, this);

	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		int errCode = resp.errCode;
		Toast.makeText(this, 0, Toast.LENGTH_LONG).show();
	}

	Animation shakeAnimation;

	/**
	 * Both tasks are built as fields with this activity as both constructor arguments, so they
	 * exist before onCreate runs.
	 */
	LoginTask loginTask = new AccountLoginTask(this, this);

	ThirdPartyLoginTask thirdPartyLoginTask = new AccountThirdPartyLoginTask(this, this);

}
