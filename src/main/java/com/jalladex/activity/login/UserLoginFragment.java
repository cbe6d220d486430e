/*
 * Login screen offering password login and four third-party logins. Password login runs through
 * LoginButtonClickListener to loginCallback. QQ zone, Weibo and WeChat authorize through ShareSDK
 * platforms; their onComplete, onError and onCancel post messages with arg1 set to 1, 2 or 3 to
 * handleMessage. On success handleMessage calls loginT3d with the stored userId and token. Taobao
 * instead opens TaoBaoAuthWap and returns through onActivityResult. onPause and onResume save and
 * restore the form text, and onResume also finishes a pending WeChat code exchange.
 */
package com.jalladex.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.jalladex.R;
import com.jalladex.activity.TaoBaoAuthWap;
import com.jalladex.activity.base.BaseFragment;
import com.jalladex.activity.citylist.ClearEditText;
import com.jalladex.utils.AppConfig;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.PasswordLoginRequest;
import com.jalladex.utils.request.T3dLoginRequest;
import com.mob.tools.utils.UIHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

@SuppressLint("NewApi")
public class UserLoginFragment extends BaseFragment implements Handler.Callback,
		View.OnClickListener, PlatformActionListener {
	public MyAccountLoginLeying activity;


	public LinearLayout contentLayout;
	// 账号登录表单
	public EditText accountInput;
	public RelativeLayout accountLayout;
	public EditText passwordInput;
	public RelativeLayout passwordLayout;
	public Button loginButton;
	public RelativeLayout extraLayout;
	public LinearLayout thirdPartyLayout;

	public LinearLayout socialLayout;
	public ImageView logoImage;
	public LinearLayout registerLayout;
	public Button registerButton;
	public RelativeLayout captchaLayout;

	public TextView forgetPwdText;

	public EditText captchaInput;
	public ImageView captchaImage;
	private String savedAccount;
	private String savedPassword;
	private String savedCaptcha;
	/**
	 * activity is null here, so both callbacks hold null until initViews rebuilds them from the
	 * host activity.
	 */
	public UserLoginFragment() {
		loginCallback = new LoginCallback(this, activity);
		thirdPartyLoginCallback = new LoginCallback2(this, activity);
	}

	public UserLoginFragment(MyAccountLoginLeying activity) {
		// The callbacks get the constructor argument directly, before the field is assigned.
		loginCallback = new LoginCallback(this, activity);
		thirdPartyLoginCallback = new LoginCallback2(this, activity);
		this.activity = activity;
	}

	private String logTag = "loginView";

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_user_login;
	}

	Animation shakeAnimation;

	@Override
	protected final void initViews() {
		// The callbacks must be rebuilt before any listener below can trigger a request.
		if (activity == null) {
			activity = (MyAccountLoginLeying) getActivity();
			loginCallback = new LoginCallback(this, activity);
			thirdPartyLoginCallback = new LoginCallback2(this, activity);
		}
		// The field is typed EditText, but the layout view is cast to ClearEditText.
		passwordInput = (ClearEditText) rootView
				.findViewById(R.id.login_password_input);
		passwordLayout = (RelativeLayout) rootView
				.findViewById(R.id.password_layout);
		accountInput = (ClearEditText) rootView.findViewById(R.id.account_input);
		accountLayout = (RelativeLayout) rootView
				.findViewById(R.id.account_layout);
		contentLayout = (LinearLayout) rootView
				.findViewById(R.id.header_layout);

		loginButton = (Button) rootView.findViewById(R.id.login_button);
		extraLayout = (RelativeLayout) rootView
				.findViewById(R.id.extra_layout);

		socialLayout = (LinearLayout) rootView
				.findViewById(R.id.social_layout);
		logoImage = (ImageView) rootView.findViewById(R.id.logo_image);
		thirdPartyLayout = (LinearLayout) rootView
				.findViewById(R.id.third_party_layout);
		registerLayout = (LinearLayout) rootView
				.findViewById(R.id.register_layout);
		registerButton = (Button) rootView.findViewById(R.id.register_button);
		captchaLayout = (RelativeLayout) rootView
				.findViewById(R.id.captcha_layout);
		forgetPwdText = (TextView) rootView.findViewById(R.id.forget_pwd_text);
		captchaInput = (EditText) rootView.findViewById(R.id.captcha_input);
		captchaImage = (ImageView) rootView.findViewById(R.id.captcha_image);

		// The WeChat API handle is created and the app registered each time the views are built,
		// before any WeChat login can start.
		wxApi = WXAPIFactory.createWXAPI(activity,
				"YOUR_WECHAT_APP_ID", true);
		LogUtil.logError("", "如果重新加载fragment api = " + wxApi);
		if (wxApi != null) {
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
		}

		shakeAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.shake_animation);
		// Account and password restart empty with each view creation, because onResume writes
		// these values back into the inputs. savedCaptcha is not reset here.
		savedAccount = "";
		savedPassword = "";
		// Tapping the captcha image resubmits the login without validation.
		captchaImage.setOnClickListener(new LoginAccountClickListener(this));
		qzoneButton = (Button) rootView.findViewById(R.id.quick_btn_qq);
		weiboButton = (Button) rootView.findViewById(R.id.quick_btn_weibo);
		taobaoButton = (Button) rootView.findViewById(R.id.quick_btn_taob);
		wechatButton = (Button) rootView.findViewById(R.id.quick_btn_wehcat);
		qzoneButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		taobaoButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);
		loginButton.setOnClickListener(new LoginButtonClickListener(this));

		forgetPwdText.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	};

	private Button qzoneButton;
	private Button weiboButton;
	private Button taobaoButton;
	private Button wechatButton;

	/**
	 * Request objects whose callbacks drive the dialog, toasts and navigation for password and
	 * third-party login.
	 */
	PasswordLoginRequest loginCallback;
	T3dLoginRequest thirdPartyLoginCallback;

	/**
	 * userId and token are written by onComplete or onActivityResult and read when loginT3d is
	 * called.
	 */
	private String userId;
	/**
	 * Static, so it survives fragment recreation; LoginCallback.onSuccess sets it back to false.
	 */
	public static boolean thirdPartyLogin = false;
	/**
	 * Set to 8 when Taobao auth is launched.
	 */
	public static int taoBaoRequestCode;

	/**
	 * Runs on the UI thread via UIHandler with the arg1 codes posted by the platform listeners: 1
	 * completes the login, while 2 and 3 only hide the dialog. Other codes are ignored, and it
	 * returns false.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		LogUtil.logError(logTag, "msg.arg1=" + msg.arg1);
		switch (msg.arg1) {
		case 1: {
			// 成功
			activity.hideProgressDialog();
			// The int login type becomes a string, for example QQ zone gives "3".
			thirdPartyLoginCallback.loginT3d(AppConfig.thirdPartyLoginType + "", userId, token);
			break;
		}
		case 2: {
			// 失败
			activity.hideProgressDialog();
			break;
		}
		case 3: {
			// 取消
			activity.hideProgressDialog();
			break;
		}
		}
		return false;
	}

	private String token;
	private IWXAPI wxApi;

	/**
	 * resultCode 8 reads token and userId from the extras and logs in, and 4 closes the screen.
	 * Any other code only hides the progress dialog.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.logError("", "onActivityResult" + data);
		activity.hideProgressDialog();
		if (8 == resultCode) {
			token = data.getExtras().getString("token");
			userId = data.getExtras().getString("userId");
			thirdPartyLoginCallback.loginT3d(AppConfig.thirdPartyLoginType + "", userId, token);
		} else if (8 == resultCode) {
			activity.onBackPressed();
		} else if (4 == resultCode) {
			activity.onBackPressed();
		}
	}

	@Override
	public void onCancel(Platform plat, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onClick(View v) {
		FragmentTransaction ft;
		LogUtil.logDebug(logTag, "" + v.getId());
		switch (v.getId()) {
		case R.id.forget_pwd_text:
			ft = getFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.anim.forward_in, R.anim.forward_out,
					R.anim.backward_in, R.anim.backward_out);
			// Forgot-password is added to the back stack, so back returns to this login screen.
			ft.replace(R.id.fragmentContainer, activity.forgetPwdFragment)
					.addToBackStack(null).commit();
			break;
		case R.id.quick_btn_qq:
			// Type codes are 3 for QQ zone, 2 for Weibo, 1 for Taobao and 4 for WeChat. They match
			// the cases in startThirdPartyLogin.
			startThirdPartyLogin(3);
			break;
		case R.id.quick_btn_weibo:
			startThirdPartyLogin(2);
			break;
		case R.id.quick_btn_taob:
			startThirdPartyLogin(1);
			break;
		case R.id.quick_btn_wehcat:
			startThirdPartyLogin(4);
			break;
		case 2131165717:
			activity.onBackPressed();
			break;
		case R.id.register_button:
			ft = getFragmentManager().beginTransaction();
			// Register enters with the backward animations, the reverse of the forgot-password
			// transition.
			ft.setCustomAnimations(R.anim.backward_in, R.anim.backward_out,
					R.anim.forward_in, R.anim.forward_out);
			ft.replace(R.id.fragmentContainer, activity.registerFragment)
					.addToBackStack(null).commit();
		// The register case has no break, but default only breaks, so the fall-through changes
		// nothing.
		default:
			break;
		}
	}

	/**
	 * Shows a progress dialog first. It is hidden later by handleMessage, onError,
	 * onActivityResult or onResume, depending on which path finishes the attempt.
	 */
	private void startThirdPartyLogin(final int thirdPartyType){
		activity.showProgressDialog("第三方登录中...");
		// Stored globally so that handleMessage and onActivityResult can pass the same type to
		// loginT3d.
		AppConfig.thirdPartyLoginType = thirdPartyType;
		switch (thirdPartyType) {
		case 3: {
			QZone qzone = new QZone(activity);
			authorizePlatform(qzone);
			break;
		}
		case 2: {
			SinaWeibo weibo = new SinaWeibo(activity);
			authorizePlatform(weibo);
			break;
		}
		case 1: {
			Intent intent = new Intent();
			intent.setClass(activity, TaoBaoAuthWap.class);
			taoBaoRequestCode = 8;
			// The activity is started with request code 1, while taoBaoRequestCode records 8.
			// onActivityResult branches on resultCode only.
			startActivityForResult(intent, 1);
			break;
		}
		case 4: {
			Wechat wechat = new Wechat(activity);
			authorizePlatform(wechat);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// userId and token are captured before posting, so handleMessage reads values from this
		// platform's database.
		userId = platform.getDb().getUserId();
		token = platform.getDb().getToken();

		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		LogUtil.logError(logTag, "plat = " + platform + " action = " + action
				+ " t = " + t.toString());
		// A missing WeChat client is handled here directly, with a toast, instead of through the
		// error message to handleMessage.
		if (t instanceof WechatClientNotExistException) {
			activity.hideProgressDialog();
			ToastUtils.show(activity, "请检查微信版本或者安装微信");
		} else {
			Message msg = new Message();
			msg.arg1 = 2;
			msg.arg2 = action;
			msg.obj = platform;
			UIHandler.sendMessage(msg, this);
		}
	}

	/** 授权客户端回调 */
	private void authorizePlatform(Platform plat) {
		try {
			// Removing a stored account first makes showUser run a fresh authorization instead of
			// reusing an old token.
			if (plat.isValid()) {
				plat.removeAccount();
			}
			plat.setPlatformActionListener(this);
			plat.SSOSetting(false);
			// showUser requests the user's info. Its result arrives at onComplete, onError or
			// onCancel on this listener.
			plat.showUser(null);
		} catch (Exception e) {
			// Exceptions are only printed; no message is posted, so the dialog is not hidden on
			// this path.
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Form text is saved on pause and written back in onResume, so it survives leaving the
		// fragment and coming back.
		savedAccount = accountInput.getText().toString();
		savedPassword = passwordInput.getText().toString();
		savedCaptcha = captchaInput.getText().toString();
	}

	@Override
	public void onResume() {
		super.onResume();
		accountInput.setText(savedAccount);
		passwordInput.setText(savedPassword);
		captchaInput.setText(savedCaptcha);
		LogUtil.logError("", "t3dWeiXinStatus = " + AppConfig.t3dWeiXinStatus);
		// Status 1 triggers a single code exchange. It is reset to -1 first so a later resume does
		// not repeat the request.
		if (AppConfig.t3dWeiXinStatus == 1) {
			AppConfig.t3dWeiXinStatus = -1;
			// Builds the OAuth access_token request from the app id, the secret and the code
			// stored in AppConfig.weiXinCode.
			String mUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
					+ "YOUR_WECHAT_APP_ID"
					+ "&secret="
					+ "YOUR_WECHAT_APP_SECRET"
					+ "&code="
					+ AppConfig.weiXinCode
					+ "&grant_type=authorization_code";
			// the query holds the app secret and the auth code, so it is not logged
			LogUtil.logError("", "mUrl:" + mUrl.substring(0, mUrl.indexOf('?')));
			// 构造 HttpUtils 对象
			com.lidroid.xutils.a_2 httpUtils = new com.lidroid.xutils.a_2();
			httpUtils.a(30000);//超时
			// The GET response is handled by LoginTokenCallback with this fragment as its owner.
			httpUtils.a(com.lidroid.xutils.c.b.d.GET, mUrl,
					new LoginTokenCallback(this));
		} else {
			// With no pending WeChat exchange, any dialog left from a third-party attempt is
			// hidden when the screen returns.
			activity.hideProgressDialog();
		}


	}

}
