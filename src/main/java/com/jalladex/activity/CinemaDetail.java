/*
 * Shows one cinema's details on a pull-to-refresh screen and lets the user favorite it and share
 * it through ShareSDK platforms. onCreate reads the Cinema from the launching intent, binds the
 * views and asks the presenter for cached detail, while onRefreshHook asks for network data. The
 * loaded detail lives in static fields of CinemaDetailInfo, which showCinemaInfo, the share code
 * and the click handlers all read. Favorites persist as a comma-separated id list in login
 * preferences. ShareSDK callbacks post Messages through UIHandler back to handleMessage, which
 * shows toasts and notifications and later cancels those notifications.
 */
package com.jalladex.activity;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.R;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalladex.model.Cinema;
import com.jalladex.model.CinemaDetailInfo;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.api.CinemaDetailRequest;

import java.util.HashMap;

public class CinemaDetail extends PullToRefreshActivity implements Handler.Callback,View.OnClickListener,PlatformActionListener{
    private TextView backButton;
    private TextView titleText;
    Cinema cinema;
    ImageView ratingIcon;//影院的评分图标
    TextView nameText;
    TextView summaryText;
    ImageView favoriteButton;//收藏按钮
    TextView priceText;
    TextView featureText;
    TextView transportText;
    TextView parkingText;
    TextView serviceText;
    TextView facilityText;
    TextView tipsText;
    TextView noticeText2;
    TextView extraText;
    /**
     * True when this cinema's id is in the stored favorites list; refreshFavoriteState sets it,
     * and saveFavoriteState reads it to choose between adding and removing the id.
     */
    boolean favorited;
    /**
     * Holds the comma-separated favorites string most recently read from or written to
     * preferences.
     */
    String favoriteCinemaIds;
    /**
     * Built during field initialization, before onCreate runs; every request is preceded by
     * loadCinemaDetail with the current cinema id.
     */
    private CinemaDetailRequest presenter = new CinemaDetailCallback(this, this);
    @Override
    public final void onRefreshHook() {
    	// This is the pull-to-refresh path: it uses requestNetwork rather than the cache-first
    	// request made in onCreate.
    	presenter.loadCinemaDetail(this.cinema.cinemaId);
    	presenter.requestNetwork();
    }

    /**
     * Set to this activity in onCreate and attached to each Platform in shareToPlatform, so share
     * results come back to onComplete, onError and onCancel.
     */
    PlatformActionListener actionListener;

    // 将加载到的影院详情显示到界面上
    static void showCinemaInfo(CinemaDetail detail) {
        // Reads only CinemaDetailInfo's static fields, so it shows whatever the latest load left
        // there; the activity is passed in explicitly because the method is static.
        detail.nameText.setText(CinemaDetailInfo.cinemaName);
        detail.summaryText.setText(CinemaDetailInfo.description);
        // Installing the listener here replaces any earlier one each time the info is shown again.
        detail.favoriteButton.setOnClickListener(new FavoriteClickListener(detail));
        // Rate levels "1" to "4" each pick their own icon, and any other value or an empty one
        // hides the icon. For example, "3" shows the third branch's drawable, while "5" falls
        // through to GONE.
        if (StringUtils.isNotEmpty(CinemaDetailInfo.rateLevel)) {
            detail.ratingIcon.setVisibility(View.VISIBLE);
            if (CinemaDetailInfo.rateLevel.equals("1")) {
                detail.ratingIcon.setBackgroundResource(2130837968);
            } else if (CinemaDetailInfo.rateLevel.equals("2")) {
                detail.ratingIcon.setBackgroundResource(2130837967);
            } else if (CinemaDetailInfo.rateLevel.equals("3")) {
                detail.ratingIcon.setBackgroundResource(2130837965);
            } else if (CinemaDetailInfo.rateLevel.equals("4")) {
                detail.ratingIcon.setBackgroundResource(2130837924);
            } else {
                detail.ratingIcon.setVisibility(View.GONE);
            }
        } else {
            detail.ratingIcon.setVisibility(View.GONE);
        }
        detail.priceText.setText(CinemaDetailInfo.summary);
        detail.featureText.setText(CinemaDetailInfo.introduction);
        detail.transportText.setText(CinemaDetailInfo.feature);
        detail.parkingText.setText(CinemaDetailInfo.transport);
        detail.serviceText.setText(CinemaDetailInfo.parking);
        detail.facilityText.setText(CinemaDetailInfo.service);
        detail.tipsText.setText(CinemaDetailInfo.facility);
        detail.noticeText2.setText(CinemaDetailInfo.tips);
        detail.extraText.setText(CinemaDetailInfo.extraInfo);
    }

    // platformType: 1微信 2朋友圈 3QQ 4QQ空间 5新浪微博 6腾讯微博 7短信
    static void shareToPlatform(CinemaDetail detail, int platformType) {
        // Common fields are set first, then the switch adds the text and picks the platform. Types
        // 5 and 6 get the description plus the share URL and an attribution suffix, type 7 adds
        // only the URL, and types 2 and 4 also replace the title with the description.
        Platform.ShareParams params = new Platform.ShareParams();
        if (platformType != 2 && platformType != 4) {
            params.setTitle(CinemaDetailInfo.cinemaName);
        }
        params.setTitle(CinemaDetailInfo.cinemaName);
        params.setImageUrl(CinemaDetailInfo.imageUrl);
        // Type 3 gets no url field, but it still receives the title URL set below.
        if (platformType != 3) {
            params.setUrl(CinemaDetailInfo.shareUrl);
        }
        params.setTitleUrl(CinemaDetailInfo.shareUrl);
        params.setSite("示例票务");
        params.setSiteUrl("http://www.ticketsite.example");
        params.setShareType(4);
        Platform platform = null;
        switch (platformType) {
            case 1:
                params.setText(CinemaDetailInfo.description);
                platform = ShareSDK.getPlatform(detail.context, Wechat.NAME);
                break;
            case 2:
                params.setText(CinemaDetailInfo.description);
                params.setTitle(CinemaDetailInfo.description);
                platform = ShareSDK.getPlatform(detail.context, WechatMoments.NAME);
                break;
            case 3:
                params.setText(CinemaDetailInfo.description);
                platform = ShareSDK.getPlatform(detail.context, QQ.NAME);
                break;
            case 4:
                params.setText(CinemaDetailInfo.description);
                platform = ShareSDK.getPlatform(detail.context, QZone.NAME);
                params.setTitle(CinemaDetailInfo.description);
                break;
            case 5:
                params.setText(CinemaDetailInfo.description + "，在线购票：" + CinemaDetailInfo.shareUrl
                        + "（分享自@示例票务）");
                platform = ShareSDK.getPlatform(detail.context, SinaWeibo.NAME);
                break;
            case 6:
                params.setText(CinemaDetailInfo.description + "，在线购票：" + CinemaDetailInfo.shareUrl
                        + "（分享自@示例票务）");
                platform = ShareSDK.getPlatform(detail.context, TencentWeibo.NAME);
                break;
            case 7:
                params.setText(CinemaDetailInfo.description + "，在线购票：" + CinemaDetailInfo.shareUrl);
                platform = ShareSDK.getPlatform(detail.context, ShortMessage.NAME);
                break;
            default:
                break;
        }
        platform.share(params);
        platform.setPlatformActionListener(detail.actionListener);
    }

    // 弹出分享平台选择框
    static void showShareDialog(CinemaDetail detail) {
        // The dialog is stretched to full width with wrapped height, offset by the layout-params x
        // and y, and closes when touched outside.
        Dialog dialog = new Dialog(detail, 2131296304);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = -30;
        lp.y = 20;
        window.setAttributes(lp);
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(2130903207);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setFeatureDrawableAlpha(0, 0);
        // Each of the seven buttons gets its own listener, built with the activity and this
        // dialog.
        dialog.findViewById(2131362708).setOnClickListener(new ShareWechatClickListener(detail, dialog));
        dialog.findViewById(2131362709).setOnClickListener(new ShareMomentsClickListener(detail, dialog));
        dialog.findViewById(2131362710).setOnClickListener(new ShareQQClickListener(detail, dialog));
        dialog.findViewById(2131362711).setOnClickListener(new ShareQZoneClickListener(detail, dialog));
        dialog.findViewById(2131362712).setOnClickListener(new ShareSinaWeiboClickListener(detail, dialog));
        dialog.findViewById(2131362713).setOnClickListener(new ShareTencentWeiboClickListener(detail, dialog));
        dialog.findViewById(2131362714).setOnClickListener(new ShareSmsClickListener(detail, dialog));
        dialog.show();
    }

	/**
	 * Posts a short-lived notification with the given text, then queues a what=3 message so that
	 * handleMessage cancels it two seconds later; any exception is printed and swallowed.
	 */
	private void showNotification(String string) {
		try {
			Context context = getApplicationContext();
			NotificationManager nm = (NotificationManager) context
					.getSystemService("notification");
			// A fixed id means that cancelling first replaces any notification this method posted
			// earlier, and the delayed message cancels by the same id.
			final int notifyId = 165191050;
			nm.cancel(notifyId);
			long when = System.currentTimeMillis();
			Notification notification = new Notification(2130837602, string, when);
			PendingIntent pi = PendingIntent.getActivity(context, 0,
					new Intent(), 0);
			notification.setLatestEventInfo(context, "", string, pi);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(notifyId, notification);

			// 2秒钟后自动取消
			long duration = 2 * 1000;
			if (duration > 0) {
				Message msg = new Message();
				msg.what = 3;
				// The manager and the id travel in the message, so the cancel branch of
				// handleMessage needs no fields.
				msg.obj = nm;
				msg.arg1 = notifyId;
				UIHandler.sendMessageDelayed(msg, duration, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    // 按当前收藏状态更新本地保存的收藏影院列表
    static void saveFavoriteState(CinemaDetail detail) {
        // Preferences are read again before editing, so the change applies to the latest stored
        // list. Favoriting appends the id without checking for an existing entry. For example,
        // stored "12,34" with id "56" favorited gives "12,34,56".
        detail.favoriteCinemaIds = LeyingTicketApp.getLoginPrefs().getString("SHARE_FAVORITES_CINEMAS");
        if (detail.favorited) {
            if (StringUtils.isNullOrEmpty(detail.favoriteCinemaIds)) {
                detail.favoriteCinemaIds = detail.cinema.cinemaId;
            } else {
                detail.favoriteCinemaIds = detail.favoriteCinemaIds + "," + detail.cinema.cinemaId;
            }
        } else {
            // Unfavoriting rebuilds the list without every entry equal to this id. For example,
            // stored "12,34" with id "34" gives "12".
            String[] favCinemas = detail.favoriteCinemaIds.split(",");
            detail.favoriteCinemaIds = "";
            for (int i = 0; i < favCinemas.length; i++) {
                if (!favCinemas[i].equals(detail.cinema.cinemaId)) {
                    if (StringUtils.isNullOrEmpty(detail.favoriteCinemaIds)) {
                        detail.favoriteCinemaIds = favCinemas[i];
                    } else {
                        detail.favoriteCinemaIds = detail.favoriteCinemaIds + "," + favCinemas[i];
                    }
                }
            }
        }
        // The button background follows the saved state, so the icon matches what preferences now
        // hold.
        LeyingTicketApp.getLoginPrefs().putString("SHARE_FAVORITES_CINEMAS", detail.favoriteCinemaIds);
        if (detail.favorited) {
            detail.favoriteButton.setBackgroundResource(2130837995);
        } else {
            detail.favoriteButton.setBackgroundResource(2130837994);
        }
    }

	@Override
    public void onResume() {
        super.onResume();
	}
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(2130903106);
        // The launching intent must carry a Cinema under "cinema", because its id is used just
        // below and by every request.
        cinema = (Cinema)this.getIntent().getSerializableExtra("cinema");
        LogUtil.logDebug("", "cinema ID:"+cinema.cinemaId);
        initRefreshView();  
        // Routes share results back to this activity through the PlatformActionListener methods.
        actionListener = this;
        titleText = (TextView)findViewById(2131362161);
        backButton = (TextView)findViewById(2131362167);
        ratingIcon = (ImageView)findViewById(2131362170);
        nameText = (TextView)findViewById(2131362171);
        summaryText = (TextView)findViewById(2131362172);
        favoriteButton = (ImageView)findViewById(2131362173);
        priceText = (TextView)findViewById(2131362176);
        featureText = (TextView)findViewById(2131362182);
        transportText = (TextView)findViewById(2131362186);
        parkingText = (TextView)findViewById(2131362188);
        serviceText = (TextView)findViewById(2131362190);
        facilityText = (TextView)findViewById(2131362192);
        tipsText = (TextView)findViewById(2131362194);
        noticeText2 = (TextView)findViewById(2131362196);
        extraText = (TextView)findViewById(2131362199);
        titleText.setText("影院详情");
        backButton.setOnClickListener(new CinemaDetailClickListener(this));
        // Loads cached detail first; a later pull-to-refresh goes to the network through
        // onRefreshHook.
        presenter.loadCinemaDetail(this.cinema.cinemaId);
        presenter.requestCacheFirst();

        // Runs after favoriteButton is bound, since it sets that view's background.
        refreshFavoriteState();
        
        // OrderForm defaults to 0 and is forwarded unchanged to the map screen in onClick.
        if(getIntent().hasExtra("OrderForm")){
        	orderForm = getIntent().getIntExtra("OrderForm", 0);
        }else{
        	orderForm = 0;
        }
        
    }
    
    private void showTipDialog(String  tip)
    {
        // Null or empty text shows nothing; otherwise the dialog uses the same full-width
        // placement as the share dialog.
        if(!StringUtils.isNullOrEmpty(tip)){
        	Dialog dialog = new Dialog(this,2131296304); 
        	 Window window = dialog.getWindow();
        	 WindowManager.LayoutParams lp = window.getAttributes();
        	 lp.x = -30;
        	 lp.y = 20;
 	        window.setAttributes(lp);
 	        window.setFlags(
                     WindowManager.LayoutParams.FLAG_FULLSCREEN,
                     WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
 	        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                     WindowManager.LayoutParams.WRAP_CONTENT);
 			  
            dialog.setContentView(2130903205);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setFeatureDrawableAlpha(0, 0);
                    // 提示内容
                    TextView textView = (TextView) dialog
                            .findViewById(2131362704);
                    textView.setText(tip);
                    textView.setClickable(true);
                    // Taps on the text go to a listener built with the activity and this dialog.
                    textView.setOnClickListener(new DismissDialogListener(this,dialog));
            dialog.show();
        }
    }
    
    /**
     * Marks this cinema favorited if its id equals one entry of the stored list. An empty list
     * clears the flag, and a non-empty list without a match leaves the flag at its earlier value.
     */
    private void refreshFavoriteState() {
        favoriteCinemaIds = LeyingTicketApp.getLoginPrefs().getString("SHARE_FAVORITES_CINEMAS");
        if(!StringUtils.isNullOrEmpty(favoriteCinemaIds)){
            String[] favCinemas = favoriteCinemaIds.split(",");
            for(int i=0; i<favCinemas.length; i++){
            	LogUtil.logDebug("", "favCinemas[i]:"+favCinemas[i]);
                if(favCinemas[i].equals(cinema.cinemaId)){
                    favorited = true;
                    break;
                }
            }
        }else{
            favorited = false;
        }
        if(favorited){
            favoriteButton.setBackgroundResource(2130837995);
        }else{
            favoriteButton.setBackgroundResource(2130837994);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
    	// The what field selects the kind of message: 1 shows msg.obj as a toast, 2 reports a
    	// share result whose arg1 was set by onComplete (1), onError (2) or onCancel (3), and 3
    	// cancels the notification queued by showNotification.
    	switch(msg.what) {
		case 1: {
			// 吐司
			Toast.makeText(this, String.valueOf(msg.obj), Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case 2: {
			// 显示通知
			switch (msg.arg1) {
			case 1: {
				// 成功
				int resId = R.getStringRes(this, "share_completed");
				// A non-positive resource id or a null obj skips both the notification and the
				// toast.
				if(resId > 0 && msg.obj != null) {
					Platform platform = (Platform) msg.obj;
					if(platform != null) {
						// A Sina Weibo success skips the notification but still gets the toast.
						if(!"SinaWeibo".equals(platform.getName())) {
							showNotification(this.getString(resId));
						}
						ToastUtils.show(this, "分享成功");
					}
				}
				
			}
				break;
			case 2: {
				// 失败
				String expName = msg.obj.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(expName)
						|| "WechatTimelineNotSupportedException".equals(expName)
						|| "WechatFavoriteNotSupportedException".equals(expName)) 
				{
					int resId = R.getStringRes(this, "wechat_client_inavailable");
					if (resId > 0) {
						showNotification(this.getString(resId));
					}
				} 
				else if ("GooglePlusClientNotExistException".equals(expName)) {
					int resId = R.getStringRes(this,"google_plus_client_inavailable");
					if (resId > 0) {
						showNotification(this.getString(resId));
					}
				} 
				else if ("QQClientNotExistException".equals(expName)) {
					int resId = R.getStringRes(this,"qq_client_inavailable");
					if (resId > 0) {
						showNotification(this.getString(resId));
					}
				} 
				else if ("YixinClientNotExistException".equals(expName)
						|| "YixinTimelineNotSupportedException".equals(expName)) {
					int resId = R.getStringRes(this, "yixin_client_inavailable");
					if (resId > 0) {
						showNotification(this.getString(resId));
					}
				} 
				else {
					int resId = R.getStringRes(this, "share_failed");
					if (resId > 0) {
						showNotification(this.getString(resId));
					}
				}
				ToastUtils.show(this, "分享失败");
			}
				break;
			case 3: {
				// 取消
				int resId = R.getStringRes(this, "share_canceled");
				if(resId > 0) {
					showNotification(this.getString(resId));
				}
				ToastUtils.show(this, "取消成功");
			}
				break;
			}
		}
			break;
		case 3: {
			// 取消Notification
			NotificationManager nm = (NotificationManager) msg.obj;
			if (nm != null) {
				nm.cancel(msg.arg1);
			}
		}
			break;
		}
		return false;
	}
    
    /**
     * 处理各个按钮的点击事件
     */
    @Override
    public void onClick(View p_v) 
    {
    	// Dispatches by view id. Each tip row passes the matching CinemaDetailInfo text to
    	// showTipDialog, which ignores empty text.
    	switch(p_v.getId()) {
        case 2131362159:
        	// 返回
        	finish();
        	break;
        case 2131362169:
        	// 地图
            cinema.latitude = StringUtils.parseDouble(CinemaDetailInfo.latitude);
            cinema.longitude = StringUtils.parseDouble(CinemaDetailInfo.longitude);
            cinema.mapTitle = CinemaDetailInfo.mapTitle;
            cinema.mapAddress = CinemaDetailInfo.mapAddress;
            LogUtil.logDebug("", "cinema.coordinate_lat:"+cinema.latitude);
            LogUtil.logDebug("", "cinema.coordinate_lng:"+cinema.longitude);
            Intent mapIntent = new Intent(this, MapActiviy.class);
            mapIntent.putExtra("OneCinema", cinema);
            mapIntent.putExtra("OrderForm", orderForm);
            startActivity(mapIntent);
            this.overridePendingTransition(2130968590,2130968585); 
        	break;
        case 2131362174:
        	// 拨打电话
            showCallDialog(CinemaDetailInfo.summary);
        	break;
        case 2131362185:
        	// 特色介绍
        	showTipDialog(CinemaDetailInfo.feature);
        	break;
        case 2131362187:
        	// 交通信息
        	showTipDialog(CinemaDetailInfo.transport);
        	break;
        case 2131362189:
        	// 停车信息
        	showTipDialog(CinemaDetailInfo.parking);
        	break;
        case 2131362191:
        	// 服务设施
        	showTipDialog(CinemaDetailInfo.service);
        	break;
        case 2131362193:
        	// 影院设施
        	showTipDialog(CinemaDetailInfo.facility);
        	break;
        case 2131362195:
        	// 温馨提示
        	showTipDialog(CinemaDetailInfo.tips);
        	break;
        default:
        	break;
        }
    }

	@Override
	public void onCancel(Platform platform, int action) {
		// Each ShareSDK callback only packs the outcome into a what=2 message and hands it to
		// UIHandler, so the UI work happens in handleMessage; arg1 3 marks a cancel.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		Message msg = new Message();
		msg.what = 2;
		// arg1 1 marks success, and the platform is sent so handleMessage can check its name.
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		throwable.printStackTrace();
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = action;
		// The throwable goes in obj instead of the platform, because the failure branch reads its
		// class name.
		msg.obj = throwable;
		UIHandler.sendMessage(msg, this);

		ShareSDK.logDemoEvent(4, platform);
	}
}
