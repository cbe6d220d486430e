/*
 * Login screen with two modes, member-card login and account login, switched by the two tab
 * buttons, plus a quick-buy shortcut by phone number for a seat chosen earlier. A click builds a
 * request task, sets loginState and passes the task to startRequest. onRequestSuccess and
 * onRequestFailed then branch on loginState to start the next step, save credentials to
 * MainActivity.preferences, and finish. Card login is two requests in order: a cinema query (state
 * 2) whose success starts the card login (state 4). The starting mode comes from
 * AppState.memberCardMode, and onResume redraws the matching form each time the screen returns.
 */
package com.jalladex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalladex.MainActivity;
import com.jalladex.NetworkActiviy;
import com.jalladex.R;
import com.jalladex.cinemacard.ChangeCi_List;
import com.jalladex.cinemacard.data.CardInfo;
import com.jalladex.cinemacard.data.CinemaConfig;
import com.jalladex.cinemacard.task.CardLoginTask;
import com.jalladex.cinemacard.task.CardQueryTask;
import com.jalladex.common.AppState;
import com.jalladex.model.AccountInfo;
import com.jalladex.model.HallInfo;
import com.jalladex.network.Messages;
import com.jalladex.network.BuyTicketFlow.LoginRequest;
import com.jalladex.network.BuyTicketFlow.QuickBuyLoginTask;
import com.jalladex.theme.ThemeColors;

/**
 * 登录页面：会员卡登录和账号登录
 */
public class Login extends NetworkActiviy {

	/**
	 * Holds the member card number in card mode and the account user name in account mode; each
	 * show*LoginView method refills it from preferences when the mode is shown.
	 */
	EditText userNameEdit;
	EditText passwordEdit;
	/**
	 * Phone number typed for quick buy; read only by quickBuyByPhone.
	 */
	EditText quickBuyPhoneEdit;
	/**
	 * 登录按钮
	 */
	private Button loginButton;
	/**
	 * 注册按钮
	 */
	private Button registerButton;
	/** 
	 * 忘记密码
	 */
	private Button resetPwdButton;
	/**
	 * 自动登录权限区域
	 */
	private RelativeLayout autoLoginLayout;
	/**
	 * 快速购票区域
	 */
	private RelativeLayout quickBuyLayout;
	/**
	 * 影院更多图标
	 */
	private ImageView cinemaMoreImage;
	private Button quickBuyButton;
	/**
	 * 影院选择区域
	 */
	private RelativeLayout cinemaSelectArea;
	/**
	 * 影院选择
	 */
	private Button selectCinemaButton;
	/**
	 * 自动登录
	 */
	private CheckBox autoLoginCheckBox;
	private RelativeLayout savePwdLayout;
	private CheckBox savePwdCheckBox;
	/**
	 * 当前状态
	 */
	int loginState = 0;
	/**
	 * Request objects for each step. loginState, declared above, starts at 0 and records the step
	 * in flight: 1 account login, 2 cinema query, 3 quick buy, 4 card login; most steps set it to
	 * -1 when they end.
	 */
	QuickBuyLoginTask quickBuyTask;
	private CardLoginTask memeberLoginTask;
	private CardQueryTask memeberQueryTask;
	private LoginRequest loginTask;
	private Button currentTabButton;
	private Button futureTabButton;
	private LinearLayout todayLayout;

	private RelativeLayout phoneNumLayout;
	Button cinemaPhoneButton;
	private RelativeLayout buyTipLayout;
	// 选座页面传入的场次信息
	HallInfo selectHall;
	/**
	 * 登录区域
	 */
	private LinearLayout loginArea;

	/**
	 * Static, so the last quick-buy number stays readable from other classes after this activity
	 * finishes; every quick-buy click overwrites it, valid or not.
	 */
	public static String phoneNumber;
	/**
	 * Loaded once in onCreate from preferences; autoLoginEnabled and savePasswordEnabled decide
	 * whether showLeyingLoginView and showCardLoginView prefill the stored password.
	 */
	private boolean autoLoginEnabled;
	private boolean savePasswordEnabled;
	private boolean cardAutoLoginEnabled;
	/**
	 * Value of the Tab4ToLogin extra, 0 when absent. Any nonzero value hides the quick-buy area
	 * and shows the cinema more icon, and exactly 1 also relabels the tabs.
	 */
	int fromTab4;
	/**
	 * 是否为会员卡登录模式
	 */
	boolean isMemberCard = true;

	/**
	 * 登录方式与所选场次不符时的提示（快速购票）
	 */
	private void showMemberCardSeatDialog() {
		// Shown when quick buy is tapped while the seats belong to member-card mode, since quick
		// buy only runs in account mode; confirming finishes this screen, cancelling only closes
		// the dialog.
		String message = "您选择的是会员卡的场次座位，请使用会员卡登录，或者重新选择"
				+ ThemeColors.brandTitle + "的场次座位？";
		new AlertDialog.Builder(this).setTitle("提示").setMessage(message)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * 输入手机号码快速购票
	 */
	private void quickBuyByPhone() {
		phoneNumber = quickBuyPhoneEdit.getText().toString();
		// Validation is left to Register.isValidPhone; on failure no request is made and
		// loginState is unchanged.
		if (Register.isValidPhone(phoneNumber)) {
			quickBuyTask = new QuickBuyLoginTask(selectHall.getShowId(),
					SelectSeatActivity.getSelectedSeatInfo(), phoneNumber);
			// State 3 makes onRequestSuccess save AppState and open Ticket_Pay with the same
			// selectHall.
			loginState = 3;
			startRequest(quickBuyTask);
			// The global flags mark a quick-buy purchase with no account login; attemptLogin
			// clears quickBuy again for a normal login.
			AppState.quickBuy = true;
			AppState.loggedIn = false;
		} else {
			showTip("请输入正确的手机号");
		}
	}

	/**
	 * 隐藏软键盘
	 */
	private void hideKeyboard() {
		// Both fields are released by window token because either one may hold focus when the tabs
		// are switched.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(userNameEdit.getWindowToken(), 0);
	}

	/**
	 * 登录方式与所选场次一致时直接登录，否则提示
	 */
	private void checkSeatTypeAndLogin() {
		String message;
		// Login only goes ahead when the chosen tab matches AppState.memberCardMode. Example:
		// account tab (isMemberCard false) with card seats (memberCardMode true) gives this first
		// message; card tab with account seats (true against false) falls through to the second
		// message.
		if (isMemberCard != AppState.memberCardMode && !isMemberCard) {
			message = "您选择的是会员卡的场次座位，请使用会员卡登录，或者重新选择"
					+ ThemeColors.brandTitle + "的场次座位？";
		} else {
			// Reached only with the first test false, so this is true exactly when both flags are
			// equal.
			if (isMemberCard == AppState.memberCardMode || !isMemberCard) {
				attemptLogin();
				return;
			}
			message = "您选择的是" + ThemeColors.brandTitle
					+ "的场次座位，请使用" + ThemeColors.accountTitle
					+ "登录，或者重新选择会员卡的场次座位？";
		}
		// Confirm finishes this screen without logging in; cancel keeps it open so the user can
		// switch tabs.
		new AlertDialog.Builder(this).setTitle("提示").setMessage(message)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * 特定账号和密码打开日志输出
	 */
	private void checkDebugSwitch() {
		// Runs before every login click. When the typed name and password equal a fixed pair it
		// turns on AppState.logEnabled, and the login attempt still goes ahead afterwards.
		String userName = userNameEdit.getText().toString().trim();
		String psw = passwordEdit.getText().toString();
		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(psw) && userName.equals("11111111111")
				&& psw.equals("aaaaaa")) {
			showTip("log输出开启！");
			AppState.logEnabled = true;
		}
	}

	/**
	 * 显示会员的登录界面
	 */
	final void showCardLoginView() {
		// Switches the form to member-card mode: the name field gets the last saved card number,
		// and the password only when save-password was stored as on.
		userNameEdit.setHint(R.string.loginmembernamehint);
		userNameEdit.setText(MainActivity.preferences.getString("SHARE_CINEMA_CARDNUM"));
		passwordEdit.setText("");
		passwordEdit.setHint(R.string.loginleyingpasswordhint);

		// Card mode hides the auto-login row, quick buy, the buy tip and register, and shows the
		// save-password row and the cinema picker instead.
		autoLoginLayout.setVisibility(View.GONE);
		savePwdLayout.setVisibility(View.VISIBLE);
		savePwdCheckBox.setChecked(savePasswordEnabled);
		if (savePasswordEnabled) {
			passwordEdit.setText(MainActivity.preferences.getString("SHARE_CINEMA_CARD_PASSWORD"));
		}
		cinemaSelectArea.setVisibility(View.VISIBLE);
		// The button keeps its layout text until a cinema name is set; onResume calls this method
		// again, so the name shows on return from the cinema list.
		if (CinemaConfig.cinemaName != null && !CinemaConfig.cinemaName.equals("")) {
			selectCinemaButton.setText(CinemaConfig.cinemaName);
		}
		quickBuyLayout.setVisibility(View.GONE);
		buyTipLayout.setVisibility(View.GONE);
		registerButton.setVisibility(View.GONE);
		resetPwdButton.setVisibility(View.GONE);
		todayLayout.setBackgroundResource(R.drawable.btn_1001);
		currentTabButton.setTextColor(Color.BLACK);
		futureTabButton.setTextColor(Color.GRAY);

		// The cinema phone row is shown only when both a member id and a cinema phone are
		// non-empty.
		if (CardInfo.memberId != null && CardInfo.memberId.length() > 0 ) {
			if (CinemaConfig.cinemaPhone != null && CinemaConfig.cinemaPhone.length() > 0) {
				phoneNumLayout.setVisibility(View.VISIBLE);
				cinemaPhoneButton.setText(CinemaConfig.cinemaPhone);
			} else {
				phoneNumLayout.setVisibility(View.GONE);
			}
		} else {
				phoneNumLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示账号的登录界面
	 */
	final void showLeyingLoginView() {
		// Switches to account mode. The password is cleared first and refilled from LOGIN_PASSWORD
		// only when auto-login was saved, so no text carries over from card mode.
		userNameEdit.setHint(R.string.loginleyingnamehint);
		userNameEdit.setText(MainActivity.preferences.getString("LOGIN_USERNAME"));
		// Quick buy is offered only when Tab4ToLogin was 0 or absent.
		if (fromTab4 == 0) {
			quickBuyLayout.setVisibility(View.VISIBLE);
			loginArea.setVisibility(View.VISIBLE);
		} else {
			quickBuyLayout.setVisibility(View.GONE);
			loginArea.setVisibility(View.VISIBLE);
		}

		passwordEdit.setText("");
		passwordEdit.setHint(R.string.loginleyingpasswordhint);

		autoLoginLayout.setVisibility(View.VISIBLE);
		autoLoginCheckBox.setChecked(autoLoginEnabled);
		savePwdLayout.setVisibility(View.GONE);
		if (autoLoginEnabled) {
			passwordEdit.setText(MainActivity.preferences.getString("LOGIN_PASSWORD"));
		}
		cinemaSelectArea.setVisibility(View.GONE);
		buyTipLayout.setVisibility(View.VISIBLE);
		registerButton.setVisibility(View.VISIBLE);
		resetPwdButton.setVisibility(View.GONE);
		todayLayout.setBackgroundResource(R.drawable.btn_1002);
		currentTabButton.setTextColor(Color.GRAY);
		futureTabButton.setTextColor(Color.BLACK);

		// Service phone by theme: type 0 uses defaultServicePhone, type 2 partnerServicePhone, and
		// any other type the cinema phone if non-empty; with no cinema phone the row is hidden.
		if (ThemeColors.themeType == 0) {
			phoneNumLayout.setVisibility(View.VISIBLE);
			cinemaPhoneButton.setText(AppState.defaultServicePhone);
		} else if (ThemeColors.themeType == 2) {
			phoneNumLayout.setVisibility(View.VISIBLE);
			cinemaPhoneButton.setText(AppState.partnerServicePhone);
		} else if (AppState.cinemaServicePhone != null && AppState.cinemaServicePhone.length() > 0) {
			if (AppState.cinemaServicePhone != null && AppState.cinemaServicePhone.length() > 0) {
				phoneNumLayout.setVisibility(View.VISIBLE);
				cinemaPhoneButton.setText(AppState.cinemaServicePhone);
			} else {
				phoneNumLayout.setVisibility(View.GONE);
			}
		} else {
			phoneNumLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 登录操作
	 * 支持账号登录和会员卡登录
	 */
	final void attemptLogin() {
		// The name is checked before the password, so only one message shows at a time; lengths
		// are measured before trimming, while the account name is sent trimmed.
		if (userNameEdit.getText().toString().length() == 0
				|| passwordEdit.getText().toString().length() == 0) {
			if (userNameEdit.getText().toString().length() == 0) {
				if (isMemberCard) {
					showMessage("请输入会员卡号");

				} else {
					showMessage("请输入用户名");
				}

			} else if (passwordEdit.getText().toString().length() == 0) {
				showMessage("请输入密码");
			} 
		} else {
			// A normal login cancels any earlier quick-buy flag.
			AppState.quickBuy = false;
			if (isMemberCard) {
				// Card login needs a chosen cinema. The cinema query runs first, and its success
				// in state 2 starts the card login itself.
				if (CinemaConfig.cinemaId != null && CinemaConfig.cinemaId.length() != 0) {
					// 先查询影院信息
					memeberQueryTask = new CardQueryTask(CinemaConfig.cinemaId);
					startRequest(memeberQueryTask);
					loginState = 2;
				} else {
					showTip("请先选择影院");
				}
			} else {
				// 账号登录
				String name = userNameEdit.getText().toString().trim();
				// The password is sent as typed, without trimming, unlike the name.
				String psw = passwordEdit.getText().toString();
				loginTask = new LoginRequest(name, psw);
				startRequest(loginTask);
				loginState = 1;
			}
		}
	}

	@Override
	protected final void onRequestSuccess() {

		// Each case handles the request started for that loginState value. Cases 1, 2 (when the
		// cinema is closed) and 4 set -1 when done, so a later callback falls to default and does
		// nothing.
		switch (loginState) {
		case 1:
			dismissProgress();
			if (loginTask != null) {
				// Shows the server message from Messages whether or not the login succeeded.
				showMessage(Messages.message);
			}
			// On failure the screen stays open showing that message; on success credentials are
			// stored and the screen finishes.
			if (AppState.loggedIn) {


				// 是否是选择座位页面登录
				if (SelectSeatActivity.needLogin) {
					// Clears the seat screen's flag once the login it asked for has succeeded.
					SelectSeatActivity.needLogin = false;
				}

				// 登录方式与选座方式不一致时，之前保存的数据全部无效
				if (isMemberCard != AppState.memberCardMode) {
					// Data saved for one mode is dropped when the user logged in with the other,
					// before memberCardMode is switched to account mode below.
					AppState.clearData();
				}


				// 如果选择自动登录，则保存登录数据。
				if (autoLoginCheckBox.isChecked()) {
					// The session id is stored only when auto-login is checked; otherwise it is
					// blanked.
					MainActivity.preferences.put("LOGIN_AUTO", true);
					MainActivity.preferences.put("SESSION_ID", AccountInfo.sessionId);
				} else {
					MainActivity.preferences.put("LOGIN_AUTO", false);
					MainActivity.preferences.put("SESSION_ID", "");
				}
				String psw = passwordEdit.getText().toString();
				// When the server's AccountInfo.userName is shorter than 11 characters the typed
				// text is saved, otherwise the server's name. Example: a 6-character server name
				// saves what was typed.
				if (AccountInfo.userName.length() < 11) {
					MainActivity.preferences.put("LOGIN_USERNAME", userNameEdit.getText()
							.toString());

				} else {
					MainActivity.preferences.put("LOGIN_USERNAME", AccountInfo.userName);
				}
				// The password is kept only with auto-login; showLeyingLoginView refills the field
				// from this key.
				MainActivity.preferences.put("LOGIN_PASSWORD", autoLoginCheckBox.isChecked() ? psw : "");
				if (autoLoginCheckBox.isChecked()) {
					MainActivity.preferences.put("LOGIN_AUTO", true);
				}
				// onCreate of a later Login reads this flag to choose its starting tab.
				AppState.memberCardMode = false;
				finish();
			}
			loginState = -1;
			break;
		case 2:
			// CinemaConfig.status "0" from the cinema query means online buying is not open at
			// that cinema, so card login is not attempted.
			if (CinemaConfig.status.equals("0"))
			// 影院未开通网购
			{
				dismissProgress();
				Messages.message = "很抱歉，该影院暂时没用开通网购，请选择其他影院。";
				showMessage(Messages.message);
				loginState = -1;
			} else {
				// 查询成功，登录
				String userName = userNameEdit.getText().toString().trim();
				String psw = passwordEdit.getText().toString();
				// The card number is stored in AppState, trimmed, before the card request starts.
				AppState.cardNumber = userName;
				// dismissProgress is not called here; case 4 calls it when the chained card login
				// ends.
				loginState = 4;
				memeberLoginTask = new CardLoginTask(CinemaConfig.cinemaId,
						userName, psw);
				startRequest(memeberLoginTask);

			}
			break;
		case 3:
			dismissProgress();
			// Quick buy moves on without a result check: AppState is saved and the held show is
			// passed to Ticket_Pay. This case does not reset loginState.
			AppState.save(Login.this);
			// 传递场次信息
			Intent intent1 = new Intent(Login.this,
					Ticket_Pay.class);
			intent1.putExtra("selectHall", selectHall);
			startActivity(intent1);
			finish();
			break;
		case 4:
			loginState = -1;
			dismissProgress();
			// CardInfo.status "0" means the card was rejected; nothing is saved and the screen
			// stays open.
			if (CardInfo.status.equals("0")) {
				showMessage("很抱歉，该会员卡验证失败。");
			} else {
				MainActivity.preferences.put("SHARE_CINEMA_CARDNUM", CardInfo.cardNumber);
				// The card password is written as empty unless save-password is checked; the _SAVE
				// flag decides whether showCardLoginView prefills it next time.
				MainActivity.preferences.put("SHARE_CINEMA_CARD_PASSWORD",
						savePwdCheckBox.isChecked() ? CardInfo.cardPassword : "");
				if (savePwdCheckBox.isChecked()) {
					MainActivity.preferences.put("SHARE_CINEMA_CARD_PASSWORD_SAVE", true);
				} else {
					MainActivity.preferences.put("SHARE_CINEMA_CARD_PASSWORD_SAVE", false);
				}
				MainActivity.preferences.put("SHARE_CINEMA_ID",
						CinemaConfig.cinemaId);
				MainActivity.preferences.put("SHARE_CINEMA_NAME",
						CinemaConfig.cinemaName);
				MainActivity.preferences.put(
						"SHARE_CINEMA_PHONE",
						CinemaConfig.cinemaPhone);
				MainActivity.preferences
						.put("SHARE_CINEMA_ADDRESS",
								CinemaConfig.cinemaAddress);

				// Clears the cinema list's login-request flag once card login has succeeded.
				if (ChangeCi_List.loginRequested) {
					ChangeCi_List.loginRequested = false;
				}

				// As in the account case, stored data is dropped when the login mode differs from
				// the seats' mode, and then card mode is set.
				if (isMemberCard != AppState.memberCardMode) {
					AppState.clearData();
				}



				AppState.memberCardMode = true;
				finish();
			}
			break;
		default:
				break;
		}
	}

	@Override
	protected final void onRequestFailed() {
		super.onRequestFailed();
		showMessage(Messages.message);
		// With -1, any later success callback falls to default.
		loginState = -1;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login_leying);

		if (getIntent() != null) {
			// The show passed in from seat selection; quick buy reads its show id, and it is
			// forwarded to Ticket_Pay.
			selectHall = (HallInfo) getIntent().getSerializableExtra(
					"selectHall");
			fromTab4 = getIntent().getIntExtra("Tab4ToLogin", 0);

			// 来源判断：账号登录还是会员卡登录
			isMemberCard = AppState.memberCardMode;

			quickBuyPhoneEdit = (EditText) findViewById(R.id.et_quickbuyphone);
			quickBuyLayout = (RelativeLayout) findViewById(R.id.rl_quickbuy);
			loginArea = (LinearLayout) findViewById(R.id.login_area);
			// 根据主题，设置登录说明的信息
			TextView buyTipText = (TextView) findViewById(R.id.tv_buy_tip);
			// Theme 0 gets its own tip text; themes 2, 5 and 6 also recolour the tip.
			if (ThemeColors.themeType == 0) {
				buyTipText
						.setText(getString(R.string.tv_login_buy_tip_leying));
			} else {
				if (ThemeColors.themeType == 2) {
					buyTipText.setTextColor(Color.BLACK);
				} else if (ThemeColors.themeType == 5
						|| ThemeColors.themeType == 6) {
					buyTipText.setTextColor(ThemeColors.highlightColor);
				}
				buyTipText.setText(getString(R.string.tv_login_buy_tip));
			}
			cinemaMoreImage = (ImageView) findViewById(R.id.img_cinema_more);
			// 账号登录的自动登录
			autoLoginEnabled = MainActivity.preferences.getBoolean("LOGIN_AUTO");
			// 记住密码的设置
			savePasswordEnabled = MainActivity.preferences
					.getBoolean("SHARE_CINEMA_CARD_PASSWORD_SAVE");
			// 会员登录的自动登录
			cardAutoLoginEnabled = MainActivity.preferences
					.getBoolean("SHARE_CINEMA_CARD_LOGIN_AUTO");

			// 当前tab按钮
			todayLayout = (LinearLayout) findViewById(R.id.btn_today_layout);
			// 选择完坐位后 的快速购票按钮
			quickBuyButton = (Button) findViewById(R.id.btn_quickbuy);
			quickBuyButton.setTextColor(ThemeColors.buttonTextColor);

			// 影院电话的layout
			phoneNumLayout = (RelativeLayout) findViewById(R.id.ll_phonenum);
			// 影院选择区域
			cinemaSelectArea = (RelativeLayout) findViewById(R.id.loginselectcinematext_area);

			currentTabButton = (Button) findViewById(R.id.btn_current);
			futureTabButton = (Button) findViewById(R.id.btn_future);

			// Tab4ToLogin 1 relabels the card tab and gives the other tab the account title;
			// otherwise only the account tab takes the brand title.
			if (fromTab4 == 1) {
				currentTabButton.setText(R.string.btn_tab4vip);
				futureTabButton.setText(ThemeColors.accountTitle);
			} else {
				futureTabButton.setText(ThemeColors.brandTitle);
			}

			selectCinemaButton = (Button) findViewById(R.id.btn_loginselectcinema);
			if (ThemeColors.themeType == 2) {
				selectCinemaButton.setTextColor(Color.BLACK);
			} else if (ThemeColors.themeType == 5 || ThemeColors.themeType == 6) {
				selectCinemaButton.setTextColor(ThemeColors.highlightColor);
			}

			buyTipLayout = (RelativeLayout) findViewById(R.id.rl_buy_tip);
			cinemaPhoneButton = (Button) findViewById(R.id.tvuserphonenum);
			if (ThemeColors.themeType == 5 || ThemeColors.themeType == 6) {
				cinemaPhoneButton.setTextColor(ThemeColors.highlightColor);
			}

			userNameEdit = (EditText) findViewById(R.id.loginUserNameEdit);
			passwordEdit = (EditText) findViewById(R.id.loginpwedit);
			loginButton = (Button) findViewById(R.id.buttonlogin);
			loginButton.setTextColor(ThemeColors.loginButtonTextColor);
			registerButton = (Button) findViewById(R.id.buttonregister);
			autoLoginLayout = (RelativeLayout) findViewById(R.id.leyingCheckBox);
			autoLoginCheckBox = (CheckBox) findViewById(R.id.loginauto);
			resetPwdButton = (Button) findViewById(R.id.loginResetPwd);
			resetPwdButton.setVisibility(View.GONE);
			savePwdLayout = (RelativeLayout) findViewById(R.id.cinemaCheckBox);
			savePwdCheckBox = (CheckBox) findViewById(R.id.cinemaSavePwd);

			// Cleared here; onResume refills it through the login view of the current mode.
			userNameEdit.setText("");

			// 快速购票
			quickBuyButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Quick buy is refused for member-card seats, which need card login instead.
					if (AppState.memberCardMode) {
						showMemberCardSeatDialog();
					} else {
						quickBuyByPhone();
					}
				}
			});

			// 当前tab栏 点击
			currentTabButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					hideKeyboard();
					// The tabs change only isMemberCard; AppState.memberCardMode changes only
					// after a successful login.
					isMemberCard = true;
					showCardLoginView();

				}
			});
			// 未来tab 点击
			futureTabButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					hideKeyboard();
					isMemberCard = false;
					showLeyingLoginView();
				}
			});
			// 选择影院
			selectCinemaButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// onResume redraws the card form on return, picking up the current
					// CinemaConfig.cinemaName.
					Intent intent = new Intent(Login.this, ChangeCi_List.class);
					startActivity(intent);
				}
			});

			// 登录按钮
			loginButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The debug check runs first, then the mode check, which may call
					// attemptLogin.
					checkDebugSwitch();
					checkSeatTypeAndLogin();
				}
			});

			// 注册
			registerButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Login.this, Register.class);
					startActivity(intent);
				}
			});

			// 重设密码
			resetPwdButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					hideKeyboard();
				}
			});

			// 拨打影院电话
			cinemaPhoneButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// ACTION_DIAL opens the dialer with the shown number filled in; it does not
					// place the call.
					Intent intentPhone = new Intent(Intent.ACTION_DIAL,
							Uri.parse("tel:" + cinemaPhoneButton.getText().toString()));
					startActivity(intentPhone);
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		// Runs on every return. The form is redrawn for the current mode, which refills the fields
		// from preferences and drops unsaved password text.
		if (fromTab4 == 0) {
			cinemaMoreImage.setVisibility(View.GONE);
		} else {
			cinemaMoreImage.setVisibility(View.VISIBLE);
		}
		if (isMemberCard) {
			showCardLoginView();
		} else {
			showLeyingLoginView();
		}

		// When Register.registerSuccess is set, the flag is reset and this screen closes too.
		if (Register.registerSuccess) {
			Register.registerSuccess = false;
			finish();
		}
		super.onResume();
	}
}
