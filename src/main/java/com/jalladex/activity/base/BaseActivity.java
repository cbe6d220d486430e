/*
 * A base activity that sets up a tinted status bar, fills shared statics (preference store, screen
 * size, default theme name) and registers itself with ExitApplication in onCreate. It gives
 * subclasses helpers for a status layout built from tv_text, tv_hintcontent, iv_title, PB_status
 * and RL_status. It can save a bitmap into the public DCIM Camera folder and then broadcast a
 * media scan. It also runs a version-update flow: showUpdateDialog shows a progress dialog and
 * starts UpdateDownloadThread, downloadFile starts at most one download per downloadHandler, and
 * clearDownloadState allows the next one. Messages go to two handlers, uiHandler and
 * messageHandler.
 */
package com.jalladex.activity.base;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.jalladex.R;
import com.jalladex.utils.AppConfig;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.ExitApplication;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.LoadingDialog;
import com.jalladex.utils.SystemBarHelper;
import com.jalladex.utils.ToastUtil;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.storage.PreferenceStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Activity基类
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BaseActivity extends FragmentActivity {

	public String TAG = "BaseActivity";
	/**
	 * These statics are shared by every activity, and each onCreate overwrites them. The
	 * last-created activity's values win, and 320x480 holds only until the first onCreate.
	 */
	public static PreferenceStore appHelper;
	public static int screenWidth = 320;
	public static int screenHeight = 480;
	/**
	 * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 makes
	 * the first press always show the hint.
	 */
	private long lastBackPressTime = 0;
	/**
	 * Holds the application context, not the activity, and stays null until onCreate runs.
	 */
	public Context context;
	/**
	 * progressBar and progressText stay null until showUpdateDialog inflates include_update.
	 */
	ProgressBar progressBar;
	TextView progressText;
	String fileExtension = "";
	String fileName = "";
	/**
	 * Set by downloadFile, which picks external or private storage.
	 */
	String cacheDir;
	Dialog updateDialog = null;
	/**
	 * onDestroy resets this to 0.
	 */
	public int state = 0;
	protected Handler uiHandler = new UpdateDialogHandler(this);

	public static void showMessage(final String pMessage) {
		ToastUtil.showToast(pMessage);
	}

	/**
	 * what identifies the message and arg1 carries the state. The message goes to messageHandler,
	 * not uiHandler.
	 */
	protected final void sendMessageWhat(final int pWhat, final int pState) {
		// 初始化消息，Message.what和Message.arg1为消息的标识
		final Message msg = new Message();
		msg.what = pWhat;
		msg.arg1 = pState;
		messageHandler.sendMessage(msg);

	}

	/**
	 * A null argument leaves its view unchanged, except that a null smalldrawableId hides
	 * iv_title. A non-null Text2ResId also hides iv_title, so passing an icon and hint text
	 * together ends with the icon hidden. Exceptions, such as a view missing from the layout, are
	 * only printed.
	 */
	public final void showStatus(final Integer drawableId, final Integer smalldrawableId, final String Text1ResId, final String Text2ResId) {
		try {
			if (drawableId != null) {
				((ImageView) findViewById(R.id.tv_return)).setImageResource(drawableId);
			}
			if (smalldrawableId != null) {
				findViewById(R.id.iv_title).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.iv_title)).setImageResource(smalldrawableId);
			} else {
				findViewById(R.id.iv_title).setVisibility(View.GONE);
			}

			if (Text1ResId != null) {
				((TextView) findViewById(R.id.tv_text)).setText(Text1ResId);
			}

			if (Text2ResId != null) {
				findViewById(R.id.tv_hintcontent).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_hintcontent)).setText(Text2ResId);
				findViewById(R.id.iv_title).setVisibility(View.GONE);
			} else {
				findViewById(R.id.tv_hintcontent).setVisibility(View.GONE);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public final void showMessageText(final String messageRes) {
		try {
			((TextView) findViewById(R.id.tv_text)).setText(messageRes);
			// INVISIBLE hides the progress bar but keeps its layout space.
			findViewById(R.id.PB_status).setVisibility(View.INVISIBLE);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the bitmap as a PNG to DCIM/Camera/bitName, replacing any file of that name. It reads
	 * context, so it needs onCreate to have run first.
	 */
	public void saveBitmap(final String bitName, final Bitmap mBitmap) {
		LogUtil.logError("saveBitmap", "保存图片 path = "
				+ Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
		final File dirPicture = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

		final String filePath = context.getResources().getString(R.string.app_storageName);
		final StringBuilder builder = new StringBuilder();
		builder.append(ToastUtils.getStorageRootPath()).append(filePath).append("/");

		final String relPath = dirPicture.getAbsolutePath() + "/Camera/";
		final File dirs = new File(relPath);
		// The mkdirs result is not checked; if it fails, opening the stream below throws
		// FileNotFoundException, which shows the failure toast.
		if (!dirs.exists()) {
			dirs.mkdirs();
		}
		final File f = new File(relPath, bitName);
		if (f.exists()) {
			f.delete();
		}
		LogUtil.logError("saveBitmap", " path = " + f);

		try {
			final FileOutputStream out = new FileOutputStream(f);
			// The inner finally closes the stream even when compress or flush throws, and an
			// IOException from close is caught by the outer handler.
			try {
				mBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
			} finally {
				out.close();
			}
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
			ToastUtils.showToast(BaseActivity.this, "保存失败！");
			// A failed save returns before the media-scan broadcast.
			return;
		} catch (final IOException e) {
			e.printStackTrace();
			ToastUtils.showToast(BaseActivity.this, "保存失败！");
			return;
		}
		ToastUtils.showToast(BaseActivity.this, "保存成功！");
		// 保存图片后发送广播通知更新数据库
		final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		// Same path as f, so the scan targets the file just written.
		final Uri uri = Uri.fromFile(new File(relPath + bitName));
		intent.setData(uri);
		BaseActivity.this.sendBroadcast(intent);

	}

	/**
	 * Unlike showStatus, this always shows the hint line and hides iv_title.
	 */
	public final void showTextPair(final String mainRes, final String subRes) {
		try {
			((TextView) findViewById(R.id.tv_text)).setText(mainRes);
			findViewById(R.id.tv_hintcontent).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_hintcontent)).setText(subRes);
			findViewById(R.id.iv_title).setVisibility(View.GONE);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public final void setTopIcon(final int color) {
		try {
			// The value -1 hides the whole RL_status area; any other value is used as a drawable
			// resource id for tv_return.
			if (color == -1) {
				findViewById(R.id.RL_status).setVisibility(View.INVISIBLE);

			} else {
				findViewById(R.id.RL_status).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.tv_return)).setImageResource(color);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public final void showIcon(final int resId) {
		try {
			findViewById(R.id.iv_title).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.iv_title)).setImageResource(resId);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	LoadingDialog utilHelper = null;
	/**
	 * Non-null while a download started by downloadFile is tracked; it blocks a second start until
	 * clearDownloadState clears it.
	 */
	com.lidroid.xutils.c.c downloadHandler = null;

	/** Forgets the finished or cancelled download, so the next downloadFile starts a new one. */
	static void clearDownloadState(final BaseActivity activity) {
		activity.downloadHandler = null;
	}

	/**
	 * 下载文件到缓存目录
	 */
	protected final void downloadFile(final String url) {
		// Uses external storage when mounted, otherwise a folder in the app's private files directory.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// The target file is cacheDir + fileName + "." + fileExtension, so both fields must
			// hold the intended values before this call.
			cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.LEYING365MOVIETICKET/";
		} else {
			cacheDir = getFilesDir().getAbsolutePath() + "/.LEYING365MOVIETICKET/";
		}
		final File checkPath = new File(cacheDir);
		if (!checkPath.exists()) {
			checkPath.mkdirs();
		}
		// A repeat call while downloadHandler is set only recomputes cacheDir and starts nothing.
		if (null == downloadHandler) {
			final com.lidroid.xutils.a_2 httpUtils = new com.lidroid.xutils.a_2();
			downloadHandler = httpUtils.a(com.lidroid.xutils.c.b.d.GET, url, cacheDir + fileName + "." + fileExtension,
					new UpdateDownloadCallback(BaseActivity.this));
		}
	}

	/**
	 * 两次返回键退出
	 */
	protected final void exitOnDoubleBack() {
		// Example: with the last press at 10000 ms, a press at 11500 gives 1500, which is not over
		// 2000, so the app exits. A press at 12500 gives 2500, so the hint shows again and the
		// time resets.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {
			ToastUtils.showToast(this, "再按一次后退出");
			lastBackPressTime = System.currentTimeMillis();
		} else {
			exitApp();
		}
	}

	protected void exitApp() {
		// The ExitApplication singleton is the same one each activity registers with in onCreate.
		ExitApplication.getInstance().exitApp();
	}

	public final void sendEmptyMessage() {
		// obtainMessage leaves what at 0, so uiHandler gets a message with no identifier set.
		final Message msg = uiHandler.obtainMessage();
		uiHandler.sendMessage(msg);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 显示版本更新进度对话框
	 */
	public final void showUpdateDialog() {
		// The progress views are kept in fields so later code can update them while the dialog is
		// open.
		final LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.include_update, null);
		progressBar = (ProgressBar) ll.findViewById(R.id.progress_horizontal);
		progressText = (TextView) ll.findViewById(R.id.tv_progress);
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setView(ll);

		builder.setTitle("版本更新进度提示");
		// A forced update gives only a non-cancelable exit button; otherwise the user can continue
		// in the background or cancel.
		if (AppConfig.forceUpdate) {
			builder.setPositiveButton("退出", new CancelDownloadAndExitListener(this));
			builder.setCancelable(false);
		} else {
			builder.setPositiveButton("后台下载", new StartVersionServiceListener(this));
			builder.setNegativeButton("取消", new CancelDownloadListener(this));
		}

		// The dialog is shown and stored in updateDialog before the download thread starts.
		updateDialog = builder.show();
		new UpdateDownloadThread(this).start();

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SystemBarHelper tintManager = new SystemBarHelper(this);

		tintManager.enableTranslucentStatus();
		tintManager.enableStatusBarTint();

		tintManager.setStatusBarTintDrawable(getResources().getDrawable(R.color.status_bar_status_red));

		context = getApplicationContext();
		appHelper = new PreferenceStore(this);
		screenWidth = ToastUtils.getScreenWidth(context);
		screenHeight = ToastUtils.getScreenHeight(context);
		// The default theme is applied only if no earlier activity has set a theme.
		if (null == AppTheme.themeName) {
			AppTheme.themeName = getString(R.string.cardefault);
		}
		// Registering lets exitApp reach this activity.
		ExitApplication.getInstance().addActivity(this);

	}

	@Override
	public void onDestroy() {
		state = 0;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The pause and resume statistics calls are paired, so each resumed activity is later
		// reported as paused.
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	public BaseActivity() {
		super();
	}

	/**
	 * Like uiHandler, this is created by a field initializer during construction, before onCreate
	 * or any helper can send to it.
	 */
	protected Handler messageHandler = new UpdateInstallHandler(BaseActivity.this);
}
