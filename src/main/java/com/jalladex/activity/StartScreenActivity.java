/*
 * Splash screen that records the app version, configures push notifications and then routes to the
 * next screen through delayed handler messages. Message 103 fires after 200 ms and clears the file
 * cache: fully on the first run of a version, and only expired entries otherwise. Message 100
 * fires after 1000 ms and picks the next step. It chooses the guide (102) when the guide
 * preference is false, the home list (101) when no splash URL is stored, and otherwise the splash
 * image request (104). Messages 101 and 102 start their target activity and finish this one.
 */
package com.jalladex.activity;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;
import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.StatService;
import com.jalladex.utils.AppConfig2;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.NetworkUtils;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.cache.FileCache;


public class StartScreenActivity extends HandlerActiviy {
    private ImageView splashImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tag = "StartScreenActivity";
        splashImage = (ImageView) findViewById(R.id.starts_image_view);

        // initVersion runs below in onCreate, ahead of both delays, so message 103 builds its
        // cache key from the real version name.
        handler.sendEmptyMessageDelayed(100, 1000);
        initVersion();
        initBaiduPush();
        Message message = new Message();
        message.what = 103;
        handler.sendMessageDelayed(message, 200);
    }

    /**
     * 初始化版本号
     */
    private void initVersion() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            AppConfig2.versionName = packageInfo.versionName;
            LogUtil.logDebug(tag + "-->>" + "initVersion", "Config.Version:" + AppConfig2.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // On this failure AppConfig2.versionName keeps its earlier value, which message 103
            // then uses in its key.
            e.printStackTrace();
        }

    }

    /**
     * 初始化百度推送
     */
    private void initBaiduPush() {
        Resources resource = getResources();
        String pkgName = getPackageName();
        // Push is started here only when a network is available and the setting is not "0"; the
        // block below starts or stops it again from the same setting.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())
                && !"0".equals(LeyingTicketApp.getLoginPrefs().getString("SHARE_NOTIFICATION"))) {
            PushManager.startWork(this, 0, getString(R.string.api_key));
        }
        // Resource IDs are looked up by name, and getIdentifier returns 0 for any name the package
        // lacks.
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                getApplicationContext(),
                resource.getIdentifier("notification_custom_builder", "layout", pkgName),
                resource.getIdentifier("notification_icon", "id", pkgName),
                resource.getIdentifier("notification_title", "id", pkgName),
                resource.getIdentifier("notification_text", "id", pkgName));
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
        cBuilder.setLayoutDrawable(resource.getIdentifier("simple_notification_icon", "drawable", pkgName));
        PushManager.setNotificationBuilder(this, 1, cBuilder);

        // An empty setting is treated as a first launch: "1" is stored and push is started. A
        // value of "0" stops push, and any other value, e.g. "1", starts it.
        String share_notification = LeyingTicketApp.getLoginPrefs().getString("SHARE_NOTIFICATION");
        if (StringUtils.isNullOrEmpty(share_notification)) {
            LeyingTicketApp.getLoginPrefs().putString("SHARE_NOTIFICATION", "1");
            PushManager.startWork(getApplicationContext(), 0,
                    getString(R.string.api_key));
            LogUtil.logDebug("", "BaiduPushBaiduPush222");
        } else {
            if (share_notification.equals("0")) {
                PushManager.stopWork(getApplicationContext());
            } else {
                PushManager.startWork(getApplicationContext(), 0,
                        getString(R.string.api_key));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // locationClient comes from the base activity and is started on every resume, as is the
        // launch event sent to Baidu statistics.
        locationClient.start();
        StatService.onEvent(appContext, "LYAppLaunch", "LYAppLaunch");
    }

    @Override
    public final void handleMessage2(Message msg) {
        switch (msg.what) {
            case 100:// 闪屏二次跳转
                Message message = new Message();
                // Example: with the guide flag true and a stored splash URL, message 104 is sent
                // 1000 ms later. With the flag true and no URL, 101 is sent at once. With the flag
                // false, 102 is sent at once.
                if (LeyingTicketApp.getLoginPrefs().getBoolean("SHARE_GUIDE2.6.1")) {
                    if (StringUtils.isNotEmpty(LeyingTicketApp.getLoginPrefs().getString("SHARE_SPLASH_RUL"))) {
                        message.what = 104;
                    } else {
                        message.what = 101;
                    }
                } else {
                    message.what = 102;
                }
                handler.sendMessageDelayed(message, message.what == 104 ? 1000 : 0);
                break;
            case 101:// 进入到主界面
                Intent homeIntent = new Intent(this, HomeMovieList.class);
                // The no-animation flag plus overridePendingTransition(0, 0) make the switch
                // instant, and finish removes the splash from the back stack.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(homeIntent);
                finish();
                overridePendingTransition(0, 0);
                break;
            case 102:// 跳转导航页
                Intent guideIntent = new Intent(this, Guide.class);
                guideIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(guideIntent);
                finish();
                overridePendingTransition(0, 0);
                break;
            case 103:
                // The flag key is "SHARE_LY_CACHE" plus the version name, so a new version finds
                // no flag, clears the whole cache once and sets the flag. Later launches of that
                // version clear only expired files.
                if (!LeyingTicketApp.getLoginPrefs().getBoolean("SHARE_LY_CACHE" + AppConfig2.versionName)) {
                    FileCache.clearAll();// 清空缓存
                    LeyingTicketApp.getLoginPrefs().putBoolean("SHARE_LY_CACHE" + AppConfig2.versionName, true);
                } else {
                    FileCache.clearExpired();
                }
                break;
            case 104:
                // Message 104 is sent one second late, so the splash image is requested after
                // that delay.
                String url = LeyingTicketApp.getLoginPrefs().getString("SHARE_SPLASH_RUL");
                //异步加载启动页
                d_2 options = new e_2()
                        .a()
                        .b()
                        .d();
                // The URL handed over here was already checked as not empty in case 100 before
                // this message was queued.
                f_2.a().a(url, splashImage, options, new StartScreenImageListener(this),
                        new StartScreenLoadListener(this));
                break;
            default:
                break;
        }
    }

}
