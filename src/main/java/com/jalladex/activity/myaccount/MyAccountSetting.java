/*
 * Settings screen for push notifications, cache clearing, the update check, and the feedback and
 * about pages. Notification state is stored in the login preferences under SHARE_NOTIFICATION as
 * "1" or "0", kept in step with push registration, and read back in onCreate to set the toggle
 * icon. The clear-cache option opens a LoadingDialog whose confirm and cancel buttons get
 * listeners from this package, while the static clearCaches empties the image and app caches.
 * onResume refreshes the feedback badge and the version text from static flags on AppInitRequest
 * and AppConfig.
 */
package com.jalladex.activity.myaccount;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.jalladex.R;
import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.AppConfig;
import com.jalladex.utils.FileSizeUtil;
import com.jalladex.utils.LoadingDialog;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtil;
import com.jalladex.utils.cache.CacheConfig;
import com.jalladex.utils.request.AppInitRequest;
import com.jalladex.utils.request.CheckUpdateRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * 我的账户 -- 设置
 * 
 */
public class MyAccountSetting extends HandlerActiviy implements View.OnClickListener {
    private ImageView notificationIcon;
    private ImageView settingsBadge;
    private ImageView updateBadge;

    private TextView versionText;
    TextView cacheSizeText;

    /**
     * Mirrors the stored SHARE_NOTIFICATION value, where blank or "0" means off.
     */
    private boolean notificationEnabled;
    
    /**
     * Request object started by the version info button to check for updates.
     */
    private CheckUpdateRequest cacheClearCallback = new UpdateCheckTask(this, this);

    /**
     * Recreated on every clear-cache click and null until the first one.
     */
    LoadingDialog dialog = null;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        LogUtil.logError(TAG, v.getId() + "");
        switch (v.getId()) {
            case R.id.header_back_btn:
                MyAccountSetting.this.finish();
                break;

            case R.id.notification_btn:
            case R.id.notification_icon:
                // Each tap flips the flag, then stores the matching value, starts or stops push
                // work, and swaps the icon.
                notificationEnabled = !notificationEnabled;
                if (notificationEnabled) {
                    notificationIcon.setImageResource(R.drawable.on);
                    LeyingTicketApp.getLoginPrefs().putString(
                            "SHARE_NOTIFICATION", "1");
                    PushManager.startWork(MyAccountSetting.this,
                            0,
                            getString(R.string.push_api_key));
                    ToastUtil.showToast(getString(R.string.notification_open_tip));
                } else {
                    LeyingTicketApp.getLoginPrefs().putString(
                            "SHARE_NOTIFICATION", "0");
                    PushManager.stopWork(MyAccountSetting.this);
                    notificationIcon.setImageResource(R.drawable.off);
                    ToastUtil.showToast(getString(R.string.notification_closed_tip));
                }
                break;

            case R.id.clear_cache_btn:
                dialog = new LoadingDialog(MyAccountSetting.this);
                // Confirm and cancel get separate listeners that hold this activity, and the
                // dialog is shown only after both are attached.
                dialog.dialogView.confirmButton
                .setOnClickListener(new CacheClearClickListener(this));
                dialog.dialogView.cancelButton
                    .setOnClickListener(new CacheStatusClickListener(this));
                dialog.showMessage(getString(R.string.cache_clear_tip));
                break;

            case R.id.version_info_btn:
                cacheClearCallback.checkUpdate();
                break;

            case R.id.feedback_btn:
                startActivity(new Intent(MyAccountSetting.this, MyAccountSuggestion.class));
                break;

            case R.id.about_btn:
                startActivity(new Intent(MyAccountSetting.this, MyAccountAbout.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_account_setting_main);
        notificationIcon = (ImageView) findViewById(R.id.notification_icon);
        settingsBadge = (ImageView) findViewById(R.id.message_setting_badge);
        updateBadge = (ImageView) findViewById(R.id.version_info_badge);
        versionText = (TextView) findViewById(R.id.version_info);
        cacheSizeText = (TextView) findViewById(R.id.cache_size_info);

        String notificationStatus = LeyingTicketApp.getLoginPrefs().getString("SHARE_NOTIFICATION");
        // Only a non-blank value other than "0" counts as enabled, so a blank stored value starts
        // with notifications off.
        notificationEnabled = !StringUtils.isBlank(notificationStatus) && !notificationStatus.equals("0");
        if (StringUtils.isBlank(notificationStatus)) {
            notificationIcon.setImageResource(R.drawable.off);
        } else {
            if (notificationStatus.equals("0")) {
                notificationIcon.setImageResource(R.drawable.off);
            } else {
                notificationIcon.setImageResource(R.drawable.on);
            }
        }
        showMessageText("设置");

        refreshVersionState();
        // The cache size is computed synchronously on the main thread when the screen is created.
        String formattedSize = FileSizeUtil.getFormattedSize(StorageUtils.getCacheDirectory(this, true).getAbsolutePath());
        cacheSizeText.setText(formattedSize);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The feedback badge follows the static AppInitRequest.feedbackUpdated flag and is
        // re-checked on every resume.
        if (AppInitRequest.feedbackUpdated) {
            settingsBadge.setVisibility(View.VISIBLE);
        } else {
            settingsBadge.setVisibility(View.GONE);
        }
        refreshVersionState();
    }

    /**
     * If either static update flag is set, the new-version text and badge appear. If both are
     * false, the up-to-date text appears and the badge is hidden.
     */
    final void refreshVersionState() {
        if (AppConfig.hasUpdate || AppConfig.hasNewVersion) {
            versionText.setText("有新版本");
            updateBadge.setVisibility(View.VISIBLE);
        } else {
            versionText.setText("已经是最新版本");
            updateBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Runnable and Handler from this package, each holding this activity.
     */
    Runnable updateCheckTask = new CacheClearRunnable(this);

    public Handler handler = new CacheClearHandler(this);

    /**
     * Needs no activity instance. It clears the image disk cache, then the memory cache, then
     * CacheConfig.
     */
    public static void clearCaches() {
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
        CacheConfig.clearAll();
    }
}
