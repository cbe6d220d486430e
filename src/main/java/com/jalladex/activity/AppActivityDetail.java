/*
 * Shows a promotion's web page in a WebView and lets the user share that promotion to social
 * platforms. onCreate reads the promotion entity, the page URL and a push flag from the launching
 * Intent. initWebView then appends session parameters and loads the page, which calls back through
 * the JSNotify bridge; those calls are posted to the activity's main-thread handler.
 * showShareDialog wires seven buttons to share(), and ShareSDK's listener callbacks become
 * messages that handleMessage turns into toasts on the UI thread. Back and home either finish the
 * activity or, for a page opened from a push, go through exitToHome.
 */
package com.jalladex.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.ActivityEntity;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.ExitApplication;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.mob.tools.utils.R;
import com.mob.tools.utils.UIHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AppActivityDetail extends HandlerActiviy implements Handler.Callback, View.OnClickListener, PlatformActionListener {
    /**
     * Filled by parseWebSeatMap from the page's seat JSON; being static, these values are shared
     * by all instances and outlive this activity.
     */
    public static String groupId;
    public static String playId;
    public static String cinemaId;
    public static String movieId;
    public static String movieName;
    public static String cinemaName;
    /**
     * Promotion taken from the Intent extra "ActivityEntity"; its name, URL and image URL feed the
     * title bar and every share.
     */
    ActivityEntity activityEntity;
	/**
	 * Toast text shown when the seat JSON cannot be parsed.
	 */
	private String errorText = "暂时有错误";
	/**
	 * Created while the activity is constructed, so it posts to the main thread; JSNotify hands
	 * its work to this handler because bridge calls arrive on a WebView thread.
	 */
	Handler handler = new Handler();
	private String wapUrl;
	private WebView webView;
	private ImageButton backButton;
	/**
	 * True only when the Intent carried "fromPush" as true; it decides whether back and home go
	 * through exitToHome.
	 */
	boolean fromPush = false;
	/**
	 * Set to this activity in onCreate and registered on the platform in share(), so ShareSDK
	 * results come back to onComplete, onError and onCancel.
	 */
	PlatformActionListener shareListener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(com.jalladex.R.layout.activity_app_detail);
    	
    	TAG = "WebSeatMap";
        webView=(WebView) findViewById(com.jalladex.R.id.wap);
        if (this.getIntent()!=null) {
			// Precondition: the extra must hold an ActivityEntity, since its promotionName is set
			// as the title below.
			this.activityEntity =(ActivityEntity)getIntent().getSerializableExtra("ActivityEntity");
	        this.wapUrl=getIntent().getStringExtra("WapUrl");
	        if (getIntent().hasExtra("fromPush")) {
				fromPush = getIntent().getBooleanExtra("fromPush", false);
			}else {
				fromPush = false;
			}
	        shareListener = this;
	        backButton = (ImageButton)findViewById(com.jalladex.R.id.back_btn);
	      backButton.setOnClickListener(new ActivityDetailClickListener(this));
	      TextView movieTitle= (TextView)findViewById(com.jalladex.R.id.ratingdetail_movienametxt);
	      movieTitle.setText(activityEntity.promotionName);
	        // Must come after wapUrl is read, because initWebView builds the request from it.
	        initWebView();
		}else {
			finish();
		}
    }
	    
    
    /**
     * 初始化webview
     */
    @SuppressWarnings("deprecation")
	private void initWebView(){
    	// Works on a local copy, so wapUrl stays the bare URL and a later call from
    	// onActivityResult appends fresh parameters instead of stacking them.
    	String url = this.wapUrl;
    	LogUtil.logError("", "getIntent->url:" + url);
    	webView.setWebViewClient(new DetailWebViewClient(this));
    	WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);		//设置为false不提示保存密码  
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);  
        webSettings.setBuiltInZoomControls(false);  
        // LOAD_NO_CACHE makes every load go to the network rather than to cached responses.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON); // 支持插件
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染的优先级
        showProgressDialog("页面奋力加载中...");
        // Both branches add session_id and type=2; with no session, the parameter is sent with an
        // empty value. The separator depends on whether a '?' is already present: "page" becomes
        // "page?session_id=abc&type=2", while "page?id=5" becomes
        // "page?id=5&session_id=abc&type=2".
        if(StringUtils.isEmpty(LocationInfo.sessionId)){
        	if (url.lastIndexOf("?")==-1) {
				url =url+"?session_id=&type=2";
			}else {
				url =url+"&session_id=&type=2";
			}
        }else {
        	if (url.lastIndexOf("?")==-1) {
        		url =url+"?session_id="+LocationInfo.sessionId+"&type=2";
        	}else {
        		url =url+"&session_id="+LocationInfo.sessionId+"&type=2";
        	}
        }
        String ua = webSettings.getUserAgentString();
        LogUtil.logError(TAG,"getUserAgentString:"+ua);
        // The server sees the normal WebView agent followed by an app token and
        // AppTheme.versionName.
        webSettings.setUserAgentString(ua+" ExampleTickets/" + AppTheme.versionName);
        LogUtil.logError(TAG, "getUserAgentString:"+webSettings.getUserAgentString());
        // the session id is left out of the log
        LogUtil.logError("", "WebView->url:" + this.wapUrl);
        // Exposes JSNotify to page scripts as the global "promo", so the page can call
        // promo.action(json) and promo.login(p); this depends on JavaScript being enabled above.
        webView.addJavascriptInterface(new JSNotify(this), "promo");
       
       webView.setVisibility(View.VISIBLE);
       webView.setWebChromeClient(new ActivityDetailChromeClient(this));
        // Loading comes last so the client, bridge and user agent are all in place before the
        // first request.
        webView.loadUrl(url);

    }

    /**
     * 显示分享对话框
     */
    void showShareDialog() {
    	// Builds the share sheet from fixed numeric style, layout and view values; each of the
    	// seven buttons gets a listener holding both this activity and the dialog.
    	Dialog dialog = new Dialog(this, 2131427337);
    	Window window = dialog.getWindow();
    	WindowManager.LayoutParams attributes = window.getAttributes();
    	// Window offsets of 30 px left and 20 px down from the default position; the layout call
    	// below then widens the window to full screen width with content height.
    	attributes.x = -30;
    	attributes.y = 20;
    	window.setAttributes(attributes);
    	window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    	window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    	dialog.setContentView(2131230853);
    	dialog.setCanceledOnTouchOutside(true);
    	dialog.setFeatureDrawableAlpha(0, 0);
    	dialog.findViewById(2131165607).setOnClickListener(new ShareWechatClickListener(this, dialog));
    	dialog.findViewById(2131165608).setOnClickListener(new ShareMomentsClickListener(this, dialog));
    	dialog.findViewById(2131165568).setOnClickListener(new ShareQQClickListener(this, dialog));
    	dialog.findViewById(2131165573).setOnClickListener(new ShareQZoneClickListener(this, dialog));
    	dialog.findViewById(2131165606).setOnClickListener(new ShareSinaWeiboClickListener(this, dialog));
    	dialog.findViewById(2131165569).setOnClickListener(new ShareTencentWeiboClickListener(this, dialog));
    	dialog.findViewById(2131165592).setOnClickListener(new ShareSmsClickListener(this, dialog));
    	dialog.show();
    }

    /**
     * 分享到指定平台
     * @param type 1微信 2朋友圈 3QQ 4QQ空间 5新浪微博 6腾讯微博 7短信
     */
    void share(int type) {
    	// Each type picks one platform, and types 5, 6 and 7 also append the promotion URL to the
    	// text. For promotionName "Sale" and type 7, the text becomes "Sale,活动地址：" followed by
    	// promotionUrl, while the title stays "Sale". Precondition: type is 1 to 7, since platform
    	// is used unconditionally at the end.
    	Platform.ShareParams params = new Platform.ShareParams();
    	String title = activityEntity.promotionName;
    	String text = activityEntity.promotionName;
    	Platform platform = null;
    	switch (type) {
		case 1:
			platform = ShareSDK.getPlatform(context, Wechat.NAME);
			break;
		case 2:
			platform = ShareSDK.getPlatform(context, WechatMoments.NAME);
			break;
		case 3:
			platform = ShareSDK.getPlatform(context, QQ.NAME);
			break;
		case 4:
			platform = ShareSDK.getPlatform(context, QZone.NAME);
			break;
		case 5:
			text = text + ",活动地址：" + activityEntity.promotionUrl + "（分享自@ExampleTickets）";
			platform = ShareSDK.getPlatform(context, SinaWeibo.NAME);
			break;
		case 6:
			text = text + ",活动地址：" + activityEntity.promotionUrl + "（分享自@ExampleTickets）";
			platform = ShareSDK.getPlatform(context, TencentWeibo.NAME);
			break;
		case 7:
			text = text + ",活动地址：" + activityEntity.promotionUrl;
			platform = ShareSDK.getPlatform(context, ShortMessage.NAME);
			break;
		default:
			break;
		}
    	params.setText(text);
    	params.setTitle(title);
    	params.setImageUrl(activityEntity.promotionImgUrl);
    	// Only the QQ type (3) skips setUrl; the title URL below is still set for every type.
    	if (type != 3) {
    		params.setUrl(activityEntity.promotionUrl);
    	}
    	params.setTitleUrl(activityEntity.promotionUrl);
    	params.setSite("ExampleTickets");
    	params.setSiteUrl("http://www.exampletickets.example");
    	params.setShareType(4);
    	// The outcome is reported through shareListener, whose callbacks forward messages to
    	// handleMessage.
    	platform.share(params);
    	platform.setPlatformActionListener(shareListener);
    }

	void exitToHome() {
		// With more than one tracked activity, finishing returns to the one beneath. With one or
		// none, the home list is started first, with no transition animation, so that finishing
		// does not leave the app empty.
		int size = ExitApplication.getInstance().getActivityCount();
		LogUtil.logError("isFromPush", "size = "+size);
		if (size>1) {
			finish();
		}else {
			Intent intent = new Intent(this, HomeActivityList.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
		}
	}
	  /**
     * 解析web发来的选座信息
     * @param json
     * @return
     */
    final boolean parseWebSeatMap(String json) {
    	// Expects JSON with movie_id, cinema_id, group_id, play_id, movie_name and cinema_name.
    	// getString throws if any key is missing, which skips openShowTarget, shows errorText in a
    	// toast and returns false. Keys are assigned in order, so a missing later key leaves the
    	// earlier static fields already overwritten. An object with all six keys sets every field
    	// and returns true.
    	boolean isSuccess = false;
    	try {
        	LogUtil.logDebug("WebSeatMap json->", json);
    		JSONObject jsonObject = new JSONObject(json);
    		movieId = jsonObject.getString("movie_id");
    		cinemaId = jsonObject.getString("cinema_id");
    		groupId = jsonObject.getString("group_id");
			playId = jsonObject.getString("play_id");
			movieName = jsonObject.getString("movie_name");
			cinemaName = jsonObject.getString("cinema_name");
             // isSuccess turns true only after this call returns without a JSONException.
             this.openShowTarget(false, movieId, movieName, cinemaId, cinemaName, playId, groupId);
			isSuccess = true;
         } catch (JSONException e) {
        	 Toast.makeText(AppActivityDetail.this, errorText, Toast.LENGTH_LONG).show();
             e.printStackTrace();
         }
    	return isSuccess;
    }
    /**
     * Calls a public no-argument WebView method by name through reflection. If the method does not
     * exist or the call fails, the exception is ignored and nothing happens, so callers need no
     * version check; it also does nothing when webView is null.
     */
    private void invokeWebViewMethod(String name) {
        WebView webView = this.webView;
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(name);
				method.invoke(webView);
            } catch (NoSuchMethodException ex) {
            } catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
            }
    	 }
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// The WebView is detached from its parent before destroy(), since a WebView should be
    	// removed from the view system before it is destroyed.
    	ViewGroup parent = (ViewGroup)webView.getParent();
    	if (parent!=null) {
    		parent.removeView(webView);
		}
    	webView.removeAllViews();
        webView.destroy();
        LogUtil.logError("onDestroy", "--------------------");
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers is process-wide and pauses JavaScript timers in every WebView, so it must
        // stay paired with resumeTimers in onResume.
        webView.pauseTimers();
        if (isFinishing()) {
        	
        }
        invokeWebViewMethod("onPause");
    }
    
    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
        invokeWebViewMethod("onResume");
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	// Result code 8 reloads the page through initWebView, which rebuilds the URL from wapUrl
    	// with the current LocationInfo.sessionId; other codes leave the page as it is.
    	if (resultCode==8) {
    		LogUtil.logError("","onActivityResult");
    		initWebView();
		}
    	super.onActivityResult(requestCode, resultCode, intent);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// From a push, the back key is consumed here after exitToHome; otherwise the activity
			// finishes and the key still goes on to super.onKeyDown.
			if (fromPush) {
				exitToHome();
				return true;
			}else{
				finish();
			}
			break;
		default:
			break;
		}
        return super.onKeyDown(keyCode, event);
    }
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
			// Only the toolbar home id is handled; the back button has its own
			// ActivityDetailClickListener, set in onCreate.
			if (id==com.jalladex.R.id.tool_bar_home) {
				if (fromPush) {
					exitToHome();
				}else {
					finish();
				}
		}
	}
    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the UI thread for the messages built in onComplete, onError and onCancel. For
        // what 2, arg1 carries the outcome (1 done, 2 failed, 3 cancelled) and arg2 the action.
        // What 1 toasts obj as text, and what 3 cancels the notification with id arg1 when obj is
        // a NotificationManager. Returns false in every case.
        switch (msg.what) {
            case 1:
                Toast.makeText(this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                break;
            case 3: {
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                	nm.cancel(msg.arg1);
                }
            } break;
            case 2: {
                switch (msg.arg1) {
                    case 1: {
                        // 成功
                        int resId = R.getStringRes(this, "share_completed");
                        // The success toast appears only if the "share_completed" string resource
                        // exists and a platform was passed.
                        if (resId > 0 && msg.obj != null) {
                            Platform plat = (Platform) msg.obj;
                            if (plat != null) {
                                if (!"SinaWeibo".equals(plat.getName())) {
                                    String url = getString(resId);
                                }
                                ToastUtils.show(this, "分享成功");
                            }
                        }
                    } break;
                    case 2: {
                        // 失败
                        String expName = msg.obj.getClass().getSimpleName();
                        if ("WechatClientNotExistException".equals(expName)
								|| "WechatTimelineNotSupportedException".equals(expName)
								|| "WechatFavoriteNotSupportedException".equals(expName)) {
                            int resId = R.getStringRes(this, "wechat_client_inavailable");
                            if (resId > 0) {
                                this.getString(resId);
                            }
                        } else if ("GooglePlusClientNotExistException".equals(expName)) {
                            int resId = R.getStringRes(this, "google_plus_client_inavailable");
                            if (resId > 0) {
                                this.getString(resId);
                            }
                        } else if ("QQClientNotExistException".equals(expName)) {
                            int resId = R.getStringRes(this, "qq_client_inavailable");
                            if (resId > 0) {
                                this.getString(resId);
                            }
                        } else if ("YixinClientNotExistException".equals(expName)
								|| "YixinTimelineNotSupportedException".equals(expName)) {
                            int resId = R.getStringRes(this, "yixin_client_inavailable");
                            if (resId > 0) {
                                this.getString(resId);
                            }
                        } else {
                            int resId = R.getStringRes(this, "share_failed");
                            if (resId > 0) {
                                this.getString(resId);
                            }
                        }
                        ToastUtils.show(this, "分享失败");
                    } break;
                    case 3: {
                        // 取消
                        int resId = R.getStringRes(this, "share_canceled");
                        if (resId > 0) {
                            this.getString(resId);
                        }
                        // The cancel toast is shown whether or not the resource exists.
                        ToastUtils.show(this, "分享取消");
                    } break;
                }
            } break;
        }
        return false;
    }
	@Override
	public void onCancel(Platform platform, int action) {
		// Instead of touching views, each ShareSDK callback packs its result into a message that
		// UIHandler delivers to handleMessage.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> responseMap) {
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = action;
		// Here obj is the Throwable rather than the platform; handleMessage relies on this to pick
		// the failure branch.
		msg.obj = t;
		UIHandler.sendMessage(msg, this);
		ShareSDK.logDemoEvent(4, platform);
	}

/**
 * js通信
 *
 */
public static class JSNotify {
  /**
   * Bridge object exposed to page scripts; it keeps the activity so that each call can be posted
   * to the activity's handler.
   */
  final AppActivityDetail activity;
  public JSNotify(AppActivityDetail activity){
      this.activity = activity;
  }
  
  @JavascriptInterface
  public void action(String json){
      // The raw JSON is handed to JSNotifyStringRunnable through the main-thread handler rather
      // than acted on from the bridge thread.
      activity.handler.post(new JSNotifyStringRunnable(this, json));
  }
  
  @JavascriptInterface
  public void login(String p){
      // The argument p is not forwarded; only a JSNotifyLoginRunnable is posted.
      activity.handler.post(new JSNotifyLoginRunnable(this));
  }

}
}
