/*
 * Base for API calls: a subclass fills query parameters and calls buildUrl, which adds the shared
 * source, city, group, version and session parameters and stores the signed URL. One of the three
 * request methods then picks a cache mode, and sendRequest either serves the cached copy or has
 * this request's HttpManager send the call. A reply comes back through handleResponse, which maps
 * parseStatus's 1, 2 or 3 to onSuccess, onEmpty or onFallback. A transport failure goes through
 * handleFailure, which in cache mode 2 may fall back to the cache. Subclasses both load the cached
 * copy and report success by overriding shouldUseCache.
 */
package com.jalladex.utils.http;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.AppState;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.FormatUtils;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.cache.CacheConfig;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi") public abstract class BaseRequest {
	
	/**
	 * Set only by the HandlerActiviy constructor; the FragmentActivity constructor leaves it null,
	 * and sendRequest checks it before copying the URL.
	 */
	public HandlerActiviy handlerActivity;
	
	/**
	 * Set only by the FragmentActivity constructor; it stays null for requests built from a
	 * HandlerActiviy.
	 */
	public FragmentActivity activity;
public String message = "";
public String errorCode = "";
public String loadingText = "加载中";
public String tip = "";
protected String tag = "Request";
protected String url;
public String protocolVersion = "1.0";
public String clientVersion = "1.1";
public String apiVersion = "3.1";
protected static String baseUrl = "http://mobile2.api.example";
protected static String DOMAIN_NAME = baseUrl;
public String BASE_PROTOCOL_VERSION = protocolVersion;
private HttpManager manager;
protected RequestEncoder encoder;
public String method = "GET";
/**
 * handleResponse resets this to 0 after onSuccess unless onSuccess itself set it to -1, so -1
 * survives a successful reply.
 */
public int state = 0;
/**
 * Null until setCacheTime runs; while null, cached modes go straight to the network and getCache
 * and saveCache do nothing.
 */
protected CacheConfig cache;
/**
 * 0 is network only, 1 is cache then network, 2 is network then cache. The request methods set it,
 * and handleFailure reads it again when the call fails.
 */
public int cacheMode;
private int cacheExpire = 0;
private int cacheTime = 0;
protected String uploadName;
protected File uploadFile;
protected boolean hasFile = false;
/**
 * Copied into tip at the start of every failure, before onError runs.
 */
public static String defaultTip;
public static String channel;
public static String appId;
/**
 * groupId and sourceId are sent as "group" and "source" on every URL that buildUrl signs.
 */
public static String groupId = "0";
public static String sourceId = "105001";

	/**
	 * A null activity is only logged; the HttpManager is still created with it as its context.
	 */
	public BaseRequest(FragmentActivity oactivity){
		activity = oactivity;
		if(activity == null){
			LogUtil.logError(tag, "fragmentActiviy == null  fragmentActiviy == null  fragmentActiviy == null  fragmentActiviy == null");
		}
		// Runs on every construction, so subclasses that build URLs from baseUrl see the latest
		// property or manifest value.
		readBaseUrl();
		this.manager = new HttpManager(activity, this);
		this.encoder = new RequestEncoder();
	}
	
	public BaseRequest(HandlerActiviy oactivity){
		handlerActivity = oactivity;
		if(handlerActivity == null){
			LogUtil.logError(tag, "networkActiviy == null  networkActiviy == null  networkActiviy == null  networkActiviy == null");
		}
		readBaseUrl();
		this.manager = new HttpManager(handlerActivity, this);
		this.encoder = new RequestEncoder();
	}
	
	/**
	 * Mode 0 always executes. Mode 1 or 2 executes when no cache is configured or the cache state
	 * is 0, 2 or 3. On state 1 it serves the cache only if shouldUseCache returns true; e.g. mode
	 * 1, state 1, shouldUseCache false results in a network call.
	 */
	private void sendRequest(int cacheMode)  { 
		 String netType = "Req_Network";
		 if(cacheMode == 1){
				netType = "Req_CacheNetwork";
		 }else if(cacheMode == 2){
			 netType = "Req_CacheNetworkCache";
		 }
		 // Kept in the field so handleFailure can log which mode the failed call used.
		 this.netType = netType;
	     LogUtil.logError(tag + " netYype:" + netType, "Url:" + this.url);
	        
	     if(AppState.logEnabled){
	    	 // With logging on, the URL is copied to the clipboard for HandlerActiviy requests on
	    	 // API 11 and later, except for advert list URLs.
	    	 if(handlerActivity != null && !(this.url.contains("/advert/list")) && (Build.VERSION.SDK_INT >= 11)){
	    		 ((ClipboardManager)handlerActivity.getSystemService("clipboard")).setText(url);
	    	 }
	     }	
	     
	     // cacheMode 为 0 时直接请求网络；否则缓存可用且取到缓存时只使用缓存，其余情况请求网络
	     if(cacheMode == 0){
	    	 this.manager.execute();
	     }else{
	    	 if(this.cache == null){
	    		 this.manager.execute();
	    	 }else{ 		  
	    		 // The cache key comes from the signed URL, so buildUrl must have run before any
	    		 // request method.
	    		 int status = cache.getCacheState(FormatUtils.toCacheKey(url));
	    		 String cacheStatusType = "Cache_Null";
	    		 if(status == 2){
	    			 cacheStatusType = "Cache_Refresh";
	    		 }else if(status == 3){
	    			 cacheStatusType = "Cache_Expired";
	    		 }else if(status == 1){
	    			 cacheStatusType = "Cache_Available";
	    		 }
	    		 LogUtil.logError(tag + " netYype:" + netType, "cacheStatusType:" + cacheStatusType);
	    		 LogUtil.logError("Cachekey:" + FormatUtils.toCacheKey(url), this.cache.describeTimes(FormatUtils.toCacheKey(url)));
	             if ((status == 0) || (status == 2) || (status == 3)){ // 缓存不可用||刷新缓存||缓存过期，直接进行请求
	            	 LogUtil.logError(tag, "无缓存，缓存无效，缓存刷新：" + "url = " + this.url); 
	            	 this.manager.execute(); 
	             }else if(shouldUseCache()){ // 缓存可用 → 取缓存
	            	 onCacheLoaded();
	             }else{ // 未取到缓存 → 请求网络
	            	 this.manager.execute(); 
	             }
	    	 }
	     }
	}
	
	/**
	 * Written on every send and read only by handleFailure's log line.
	 */
	private String netType; // 请求的状态信息

	/**
	 * The base URL is the manifest meta-data "leying.baseUrl"; the system property of that name
	 * overrides it. DOMAIN_NAME is the same URL under the name some requests use.
	 */
	private static void readBaseUrl() {
		String url = System.getProperty("leying.baseUrl");
		if (url == null) {
			try {
				Context context = LeyingTicketApp.getInstance();
				Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA).metaData;
				// metaData is null when the manifest declares none, which leaves url null.
				url = meta == null ? null : meta.getString("leying.baseUrl");
			} catch (Exception e) {
				// Any lookup failure is only printed; url stays null, and the current baseUrl is
				// kept.
				e.printStackTrace();
			}
		}
		// When neither source gives a value, baseUrl keeps its last value, which starts as the
		// default literal.
		if (url != null) {
			baseUrl = url;
			DOMAIN_NAME = url;
		}
	}
	
	/**
	 * Both this and getApiSecret return an empty string; HttpManager adds the pair to every POST
	 * that has no upload file.
	 */
	public static String getApiKey(){
		return "";
	} 

	public static String getApiSecret(){
		return "";
	}
	
	/**
	 * Any other value from parseStatus triggers no callback; e.g. a subclass parseData returning 0
	 * leaves the reply unhandled.
	 */
	protected final void handleResponse(String response){
		int resultStatus = parseStatus(response);
		
		switch (resultStatus) {
		case 1: // 成功解析实体数据
			onSuccess();
			if(state != -1){
				state = 0;
			}
			break;
		case 2: // 解析成功，无数据
			onEmpty();
			break;
		case 3: // 解析失败
			onFallback();
			break;
			
		}
	}
	
	protected final void handleFailure(String exceptionMessgae){
			// tip is set first so that onError, or onCacheLoaded, sees the default text.
			tip = defaultTip;
			
			LogUtil.logError(tag + "-->>connectFailureFinal " +  netType, exceptionMessgae);
			// Only mode 2 falls back to the cache; failures in modes 0 and 1 go straight to
			// onError.
			if(cacheMode == 2){
				int status = 0;
				// If no cache was configured, cache is null and the resulting exception is caught
				// here, so the status becomes 0 and onError runs.
				try{
			    	  status = cache.getCacheState(FormatUtils.toCacheKey(url));
				 }catch(Exception exception1){
			    	   status = 0;
					   exception1.printStackTrace();
				}
				if(status == 0 || status == 3){ // 缓存不可用||缓存过期，直接弹出错误信息
					 onError();
				 }else if(shouldUseCache()){ // 缓存可用 ,cacheMode 2时也使用缓存
					 onCacheLoaded();
				 }else{
					 onError();
				 }
			 }else{
			     onError();
			 }
	}
	
	public void onStart(){
		
	}
	
	public abstract void onSuccess();
	
	public void onEmpty(){
		
	}
	
	public void onError() {
		
	}
	
	/**
	 * Parse failures (status 3) surface like network errors unless a subclass overrides this.
	 */
	public void onFallback(){
		onError();
	}

	public void onCacheLoaded() {
		
	}
	
	/**
	 * With this default, state 1 never serves the cache and always leads to a network call;
	 * overrides load getCache into their own fields and return true.
	 */
	public boolean shouldUseCache(){
		return false;
	}

	public final Object getCache() {
		// Returns null when setCacheTime was never called; otherwise the object stored under the
		// current URL's key.
		return cache == null ? null : CacheConfig.loadCache(FormatUtils.toCacheKey(url));
	}
	
	/**
	 * Only the first call creates the CacheConfig; later calls update the two int fields but not
	 * the existing config.
	 */
	public final void setCacheTime(int expiredTime, int refreshTime) {
		this.cacheTime = expiredTime;
		this.cacheExpire = refreshTime;
		if (this.cache == null) {
			this.cache = new CacheConfig(expiredTime, refreshTime);
		}
	}
	
	public final void saveCache(Object json) {
		if (this.cache != null) {
			// Stores under the key of the current signed URL, so it matches what getCache and
			// sendRequest look up for the same URL.
			CacheConfig.saveCache(FormatUtils.toCacheKey(this.url), json);
		}
	}
	
	public final String getUrl(){
		return this.url;
	}
	
	public abstract int parseData(JSONObject joso);
	
	public String getPostValue(){
		return "";
	}

	public String getPostName() {
		return "";
	}

	/**
	 * The result starts at 3. Status "0" gives 2 after reading msg and errcode. Status "1" returns
	 * parseData's value, and any other status, or a JSON error, stays 3. E.g.
	 * {"status":"0","msg":"x"} with no errcode sets message, then getString throws, so the result
	 * is 3 and onFallback runs.
	 */
	public int parseStatus(String json) {
		int result = 3;
		try {
			LogUtil.logError(tag + "->json", json);
			JSONObject jobj = new JSONObject(json);
			String statuso = jobj.getString("status");
			if (statuso.equalsIgnoreCase("0")) {
				message = jobj.getString("msg");
				errorCode = jobj.getString("errcode");
				if (StringUtils.isNotEmpty(errorCode)) {
					// For this error code, the cached session and location fields are blanked and
					// the empty session is written to the login prefs. The next buildUrl therefore
					// sends an empty session_id.
					if(errorCode.equals("504524")){
						 //使缓存的 session_id失效 
						 LocationInfo.districtName = "0";
						 LocationInfo.streetName = "0";
						 LocationInfo.poiId = "";
						 LocationInfo.sessionId ="";
						 LocationInfo.boundMobile = "";
						 
						 LeyingTicketApp.getLoginPrefs().putString("SESSION_ID", LocationInfo.sessionId); 
					} 
				 }
				result = 2;

			} else if(statuso.equalsIgnoreCase("1")) {
				result = parseData(jobj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * Writes into the caller's map. A missing user gives an empty city_id and a null session gives
	 * an empty session_id. The signed result becomes the URL that both the cache key and
	 * HttpManager read.
	 */
	protected void buildUrl(Map<String, String> params, String url){
		params.put("source", sourceId);
		if(AppState.currentUser == null) {
			params.put("city_id", "");
		}else {
			params.put("city_id", AppState.currentUser.id);	
		}
		params.put("group", groupId);
		params.put("ver", AppTheme.versionName);
		if(LocationInfo.sessionId == null) {
			params.put("session_id", "");
		}else {
			params.put("session_id", LocationInfo.sessionId);
		}
		this.url = RequestEncoder.sign(params, url);
	}

	public final void requestNetwork(){
		cacheMode = 0;
		sendRequest(cacheMode);
		LogUtil.logError(tag, "url = " + url);
	}
	
	/**
	 * Mode 1: the cache can answer before the network; failures never fall back to the cache.
	 */
	public final void requestCacheThenNetwork(){
		cacheMode = 1;
		sendRequest(cacheMode);
	}
	
	/**
	 * Mode 2 starts the same way as mode 1 in sendRequest, but handleFailure may serve the cache
	 * after a failed call.
	 */
	public final void requestNetworkThenCache(){
		cacheMode = 2;
		sendRequest(cacheMode);
	}
	
}
