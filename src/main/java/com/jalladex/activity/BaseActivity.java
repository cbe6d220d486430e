/*
 * Shared base for the app's activities. On creation it stores the application context, a new
 * PreferencesStore and the screen size in fields, sets the app name if unset, and registers with
 * ExitApplication so exitApp can close it. It adds a double-back exit check, toast and PNG-save
 * helpers, and a version-update flow: showVersionDialog offers the upgrade,
 * showUpdateProgressDialog shows progress and starts UpdateUrlThread, and downloadFile starts at
 * most one download through the downloadTask field. sendMessageToHandler and notifyProgressHandler
 * post to messageHandler and progressHandler, and StatService is told of each pause and resume.
 */
package com.jalladex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.jalladex.entity.UserSession;
import com.jalladex.utils.AppConfig2;
import com.jalladex.utils.ExitApplication;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.UpdateState;
import com.jalladex.utils.storage.PreferencesStore;
import com.jalladex.widget.CustomDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BaseActivity extends Activity {

    /**
     * Static, so each activity's onCreate replaces the instance that every activity sees.
     */
    public static PreferencesStore imageLoader;
    /**
     * These defaults hold only until the first onCreate measures the real screen.
     */
    public static int screenWidth = 320;
    public static int screenHeight = 480;
    
    public Context appContext;
    public String tag = "BaseActivity";
    
    /**
     * Time in milliseconds of the last back press; starting at 0 makes the first press always show
     * the toast, since the gap exceeds 2000.
     */
    private long lastBackTime = 0;

    public int pendingCount = 0;

    /**
     * Lets another class reset downloadTask; until it is null again, the check in downloadFile
     * ignores further download requests.
     */
    static void clearDownloadTask(BaseActivity activity) {
        activity.downloadTask = null;
    }

    protected final void handleBackPress() {
        // Listen for when user hit Back and leave app
        if (System.currentTimeMillis() - lastBackTime > 2000) {
            // Example: a press at 10000 ms stores 10000; a press at 11500 gives a gap of 1500, not
            // over 2000, so exitApp runs, while a press at 12500 shows the toast again and
            // restarts the window.
            ToastUtils.showMessage(this, "再按一次后退出");
            lastBackTime = System.currentTimeMillis();
        } else {
            exitApp();
        }
    }

    /**
     * The parameter hides the field of the same name; the code goes in what and the count in arg1
     * for the UpdateHandler.
     */
    protected final void sendMessageToHandler(int ErrorCode, int pendingCount) {
        Message m = new Message();
        m.what = ErrorCode;
        m.arg1 = pendingCount;
        messageHandler.sendMessage(m);
    }

    /**
     * Toast消息
     * @param msg
     */
    public final void showToast(String msg){
        ToastUtils.showMessage(this, msg);
    }

    /**
     * Writes the bitmap as PNG to the storage root plus a folder name from a string resource,
     * replacing any file of the same name; on an exception it prints the trace and returns with no
     * toast and no scan broadcast.
     */
    public void saveBitmap(String name, Bitmap bitmap) {
        String folder = appContext.getResources().getString(2131099776);
        String fileFolder = ToastUtils.getStorageRoot() + folder + "/";
        File f = new File(fileFolder);
        if (!f.exists())
            f.mkdirs();
        File fileTemp = new File(fileFolder, name);
        if (fileTemp.exists())
            fileTemp.delete();

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(fileTemp);
            // PNG is lossless, so Android ignores the quality value here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        ToastUtils.showMessage(this, "保存成功！");
        // notify Gallery to scan the file
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Same path as fileTemp, rebuilt for the scanner broadcast.
        File f1 = new File(fileFolder + name);
        Uri contentUri = Uri.fromFile(f1);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void exitApp() {
        ExitApplication.getInstance().exit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (Context) getApplicationContext();
        imageLoader = new PreferencesStore(this);

        // requestWindowFeature must run before content is set, so subclasses need to call
        // super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        screenWidth = ToastUtils.getScreenWidth(appContext);
        screenHeight = ToastUtils.getScreenHeight(appContext);
        
        //Sets appName
        if(AppConfig2.appName == null)
            AppConfig2.appName = getString(2131099781);

        // Registering here is what lets exitApp close this activity along with the others.
        ExitApplication.getInstance().addActivity(this);
    }

    
    String downloadDir;

    /**
     * Callers set both names before downloadFile; for example "app" and "apk" give the target
     * downloadDir + "app.apk".
     */
    String fileExtension = "";
    String fileName = "";

    com.lidroid.xutils.c.c_2 downloadTask = null;

    protected final void downloadFile(String url) {
        File file = null;

        // Uses external storage when mounted; otherwise it builds a path under the data directory.
        boolean isSDCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (isSDCardExist) {
            downloadDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/.REELMARKMOVIETICKET/";
        } else {
            downloadDir = Environment.getDataDirectory().getAbsolutePath()
                    + "/data/.REELMARKMOVIETICKET/";
        }

        file = new File(downloadDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        // A task already held makes this call do nothing; the callback receives this activity.
        if(downloadTask==null){
            downloadTask = new com.lidroid.xutils.a_2().a(
                    url,
                    downloadDir + fileName + "." + fileExtension,
            new UpdateDownloadCallback(this)
            );
        }
    }

    protected Handler progressHandler = new BaseActivityHandler(this);
    ProgressBar progressBar;
    TextView progressText;
    CustomDialog customDialog;

    /**
     * The message carries no code or arguments, so BaseActivityHandler is only told that progress
     * changed.
     */
    public final void notifyProgressHandler() {
        Message message = progressHandler.obtainMessage();
        progressHandler.sendMessage(message);
    }

    protected final void showUpdateProgressDialog() {

        LayoutInflater inflater = LayoutInflater.from(this);
        // The bar and text views are kept in fields so code outside this method can update them.
        LinearLayout layout = (LinearLayout) inflater.inflate(
                2130903113, null);
        progressBar = (ProgressBar) layout
                .findViewById(2131362266);
        progressText = (TextView) layout
                .findViewById(2131362265);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);

        builder.setTitle("版本更新进度提示");
        // For a forced update the only button is exit and the dialog can't be cancelled; otherwise
        // it offers background download or cancel.
        if (UpdateState.forceUpdate) {
            builder.setPositiveButton("退出",new ClearCacheConfirmListener(this));
            builder.setCancelable(false);
        } else {
            builder.setNegativeButton("后台下载", new StartVersionServiceListener(this));
            builder.setPositiveButton("取消", new ClearCacheListener(this));
        }

        updateDialog = builder.show();

        // The thread starts only after the dialog is showing.
        new UpdateUrlThread(this).start();
    }

    Dialog updateDialog = null;

    protected final void showVersionDialog() {

        String message = null;
        String rightText = "取消";
        // Both messages read the version name and description from UserSession, so they must be
        // filled before this is called.
        if (UpdateState.forceUpdate) {
            message = "很抱歉，当前版本已被停用。\n请您升级为最新版本（" + UserSession.versionName
                    + "）。\n描述：\n" + UserSession.versionDescription;
            rightText = "退出";
        } else {
            message = "当前版本还可用，目前最新的版本为：" + UserSession.versionName + "\n版本描述：\n"
                    + UserSession.versionDescription;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);

        builder.setTitle("提示");

        builder.setNegativeButton(rightText, new UpdateCheckClickListener(this));
        builder.setPositiveButton("升级", new UpdateUrlClickListener(this));
        if (UpdateState.forceUpdate) {
            builder.setCancelable(false);
        }
        builder.show();
    }

    protected Handler messageHandler = new UpdateHandler(this);

    @Override
    public void onDestroy() {
        // Resets the pending count before the activity is torn down.
        pendingCount = 0;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // StatService needs each onPause matched by an onResume call from the same activity.
        StatService.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
