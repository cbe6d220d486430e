/*
 * Login host screen. It places UserLoginFragment into fragmentContainer and runs a background
 * slideshow of four drawables behind it. On API 19+ it reads the platform status bar height,
 * stores it in AppConfig.statusBarHeight for other screens, and moves top_layout down by that
 * amount. The slideshow starts when message 1 is posted to LoginHandler after slideIntervalMs.
 * showNextSlide takes the slide index from the message's what, fades firstImage and secondImage,
 * and attaches SlideAnimationListener to the fade-in. It also implements the WeChat SDK event
 * handler: onReq is empty and onResp only shows a toast.
 */
package com.jalladex.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.jalladex.activity.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.AppConfig;
import com.jalladex.utils.ImageOptions;
import com.jalladex.utils.LogUtil;
import com.b.a.b.f_2;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

@SuppressLint("ResourceAsColor")
public class MyAccountLoginLeying extends HandlerActiviy implements View.OnClickListener,
	ViewSwitcher.ViewFactory ,IWXAPIEventHandler{

	public UserLoginFragment loginFragment;
	public UserRegisterFragment registerFragment;
	public UserForgetPwdFragment forgetPwdFragment;

	RelativeLayout fragmentContainer;

	ImageSwitcher imageSwitcher;
	ImageView firstImage;
	ImageView secondImage;

	public static boolean isRunning=false;
	boolean useImageSwitcher = true;

	/**
	 * Four drawable ids, and showNextSlide indexes them modulo 4, so any message what maps into
	 * range.
	 */
	public int[] slideImageIds = { R.drawable.index_six_guideflag, 
			R.drawable.index_five_guideflag, R.drawable.index_four_guideflag,
			R.drawable.index_three_guideflag };
	int slideIndex = 0;
	/**
	 * showNextSlide uses slideIntervalMs - fadeDurationMs, which is 5000 - 4800 = 200 ms, as the
	 * length of each fade.
	 */
	int slideIntervalMs = 5000;
	int fadeDurationMs = 4800;
	
	Handler slideHandler = new LoginHandler(this);
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.logError(TAG, "login leying onactivityresult-------");
		super.onActivityResult(requestCode, resultCode, data);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(android.os.Build.VERSION.SDK_INT >= 19){
			setTheme(R.style.AppTheme_Translucent);
		}
		setContentView(R.layout.lyt_start_screen);
		fragmentContainer = (RelativeLayout) findViewById(R.id.fragmentContainer);

		firstImage = (ImageView) findViewById(R.id.firstImage);
		secondImage = (ImageView) findViewById(R.id.secondImage);
		
		
		// useImageSwitcher starts true, so this branch runs as initialised. The else path passes
		// the same fourth drawable URI and firstImage to f_2.a().a instead.
		if (useImageSwitcher) {
			// imageSwitcher
			LogUtil.logError("", "isUseImageSwitcher : what = " + slideIndex);
			imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);
			imageSwitcher.setFactory(this);
			imageSwitcher.setImageResource(slideImageIds[3]);
			imageSwitcher.setInAnimation(this,
					R.anim.anim_loadingopts_fadein);
			imageSwitcher.setOutAnimation(this,
					R.anim.anim_loadingopts_fadeout);			
		} else {
			f_2.a().a("drawable://" + slideImageIds[3], firstImage,ImageOptions.plainOptions);
		}
		
		LogUtil.logError("", "isUseImageSwitcher : what = " + slideIndex);
		// All three fragments are built here, but only the login fragment is placed in the
		// container; the other two are held in public fields.
		loginFragment = new UserLoginFragment(this);
		registerFragment = new UserRegisterFragment(this);
		forgetPwdFragment = new UserForgetPwdFragment(this);

		this.getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragmentContainer, loginFragment).commit();

		// First slideshow tick is message 1 after 5000 ms; onDestroy removes any pending message
		// 1.
		slideHandler.sendEmptyMessageDelayed(1, slideIntervalMs);
		
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			int usb = 0;
			int resuslt = getResources().getIdentifier(
					"status_bar_height", "dimen", "android");
			if (resuslt > 0) {
				usb = getResources().getDimensionPixelSize(resuslt);
				// Stored only when the dimen exists; MyAccountLeyingRegister reads this field for
				// its own top margin.
				AppConfig.statusBarHeight =usb;
			}
			LogUtil.logError("", "status_bar_height = " + usb);
			RelativeLayout.LayoutParams mParams = null;
			int defaultTopMargin = 0;
	
			mParams = (RelativeLayout.LayoutParams) findViewById(R.id.top_layout)
					.getLayoutParams();
			defaultTopMargin = mParams.topMargin;
			LogUtil.logError("defaultTopMargin",
					defaultTopMargin + "");
			// Same += pattern as the register screen: a topMargin of 0 with a 72 px status bar
			// becomes 72.
			mParams.setMargins(0, mParams.topMargin += AppConfig.statusBarHeight, 0, 0);
			LogUtil.logError("TopMargin", mParams.topMargin
					+ "");
			findViewById(R.id.top_layout)
					.setLayoutParams(mParams); 
		}
		// A tap on the body container goes to HideKeyboardListener, which receives this activity.
		findViewById(R.id.loginBodyContainer).setOnClickListener(
				new HideKeyboardListener(this)); 
	}

	// Cross-fades between the two background images and shows the next slide.
	static void showNextSlide(MyAccountLoginLeying leying, Message message) {
		LogUtil.logError(leying.TAG, "msg.what = " + message.what);
		// The message's what becomes the index, so what 5 gives slideIndex 5 and slideImageIds[5 %
		// 4], which is index_five_guideflag.
		leying.slideIndex = message.what;
		AlphaAnimation fadeIn;
		// Which image gets the new slide depends only on firstImage's visibility. If it is
		// visible, firstImage fades out and secondImage is shown, loaded and faded in; otherwise
		// the two roles are swapped.
		if (leying.firstImage.getVisibility() == View.VISIBLE) {
			AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
			fadeOut.setDuration(leying.slideIntervalMs - leying.fadeDurationMs);
			leying.firstImage.startAnimation(fadeOut);
			leying.secondImage.setVisibility(View.VISIBLE);
			f_2.a().a("drawable://" + leying.slideImageIds[leying.slideIndex % 4],
					leying.secondImage, ImageOptions.plainOptions);
			fadeIn = new AlphaAnimation(0.0f, 1.0f);
			fadeIn.setDuration(leying.slideIntervalMs - leying.fadeDurationMs);
			leying.secondImage.startAnimation(fadeIn);
		} else {
			AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
			fadeOut.setDuration(leying.slideIntervalMs - leying.fadeDurationMs);
			leying.secondImage.startAnimation(fadeOut);
			leying.firstImage.setVisibility(View.VISIBLE);
			f_2.a().a("drawable://" + leying.slideImageIds[leying.slideIndex % 4],
					leying.firstImage, ImageOptions.plainOptions);
			fadeIn = new AlphaAnimation(0.0f, 1.0f);
			fadeIn.setDuration(leying.slideIntervalMs - leying.fadeDurationMs);
			leying.firstImage.startAnimation(fadeIn);
		}
		// Only the fade-in carries SlideAnimationListener; the fade-out animations have no
		// listener.
		fadeIn.setAnimationListener(new SlideAnimationListener(leying));
	}

	@Override
	public View makeView() {
		LogUtil.logError(TAG," ========= ");
		ImageView i = new ImageView(this);
		i.setScaleType(ImageView.ScaleType.FIT_XY);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		return i;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.registerBackButton:
			this.finish();
			this.overridePendingTransition(R.anim.slidein_alpha,
					R.anim.slideout_down);
			break;
		default:
			break;
		}

		return;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onDestroy() {
		LogUtil.logError(TAG, "loginleying---------------------");
		super.onDestroy();
		// removeMessages(1) drops a pending slide tick, so the handler does not run showNextSlide
		// against a destroyed activity.
		if (this.slideHandler != null) {
			this.imageSwitcher.removeAllViews();
			this.slideHandler.removeMessages(1);
		}
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			this.overridePendingTransition(R.anim.slidein_alpha,
					R.anim.slideout_down);
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, msg);
			break;
		}
		return ret;
	}

	@Override
	public void onBackPressed() {
		// Result code 8 is set before finishing so that the starting activity's onActivityResult
		// receives it.
		this.setResult(8);
		this.finish();
		this.overridePendingTransition(R.anim.slidein_alpha,
				R.anim.slideout_down);
	}
	
	/**
	 * Without the super call nothing is written to outState, so fragment state is not saved and
	 * onCreate builds new fragments after recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onReq(BaseReq arg0) {
		// 微信回调
		
	}

	@Override
	public void onResp(BaseResp arg0) {
		// 微信回调
		Toast.makeText(this, 0, Toast.LENGTH_LONG).show();
	}

}
