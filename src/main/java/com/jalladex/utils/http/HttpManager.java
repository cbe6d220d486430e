/*
 * Sends one BaseRequest over HTTP and records each send in a shared debug message list. execute
 * builds a GET or POST from the request's method, URL and post fields, and it attaches a callback
 * that routes the reply back to the same request. It then trims the debug lists to the most recent
 * 20 entries. getNetworkType is a standalone helper that classifies the active connection.
 */
package com.jalladex.utils.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalladex.utils.LogUtil;
import com.jalladex.utils.debug.activity.DebugMessageListActivity;
import com.jalladex.utils.debug.model.MessageRecord;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

public final class HttpManager {
	private HttpUtils client = null;
	private Context context;
	BaseRequest request;
	public int timeout = 30000;
	/**
	 * Shared by all managers; each execute replaces it, and the callback created in the same call
	 * keeps its own reference.
	 */
	static MessageRecord lastMessage;
	
	public HttpManager(Context context, BaseRequest request){
		this.context = context;
		this.request = request;
	}
	
	/**
	 * Type 1 (Wi-Fi) gives "WIFI". For type 0 (mobile), subtypes 1, 2 and 4 give "2G", 13 gives
	 * "4G", and any other subtype gives "3G". No active or available network gives "NULL", and
	 * other types give an empty string.
	 */
	public static String getNetworkType(Context paramContext) {
		ConnectivityManager localConnectivityManager = (ConnectivityManager) paramContext
				.getSystemService("connectivity");
		String str;
		NetworkInfo localNetworkInfo1 = localConnectivityManager
				.getActiveNetworkInfo();
		if ((localNetworkInfo1 == null) || (!localNetworkInfo1.isAvailable())) {
			str = "NULL";
		} else {
			int i = localNetworkInfo1.getType();
			if (i == 1) {
				str = "WIFI";
			} else if (i == 0) {
				// 移动网络按子类型区分 2G/3G/4G
				switch (localNetworkInfo1.getSubtype()) {
				case 1:
				case 4:
				case 2:
					str = "2G";
					break;
				case 13:
					str = "4G";
					break;
				default:
					str = "3G";
					break;
				}
			} else {
				str = "";
			}
		}
		return str;
	}
	
	

	protected final void execute() {
		// Created lazily and reused by later calls on the same manager.
		if(client == null){
			client=new HttpUtils();
		}
		client.a(timeout);  
		client.a();  
		HttpUtils.a.a();
		// Any method other than exactly "GET" is sent as POST.
		boolean isGet = request.method.equals("GET");  
		String url = request.getUrl();
		lastMessage = new MessageRecord();
		lastMessage.content = url;
		if(isGet){  
			client.send(HttpRequest.HttpMethod.GET, request.getUrl(), new GetCallback(HttpManager.this));  
		} else { 
			RequestParams params = new RequestParams(); 
			// An upload sends only the file part; the named post fields and the key pair are not
			// added.
			if(request.hasFile){
				params.addBodyParameter(request.uploadName, request.uploadFile);	
			}else{
				LogUtil.logError("httpThread->POST", "PostName:" + request.getPostName());
				LogUtil.logError("httpThread->POST", "PostString:" + request.getPostValue());
				LogUtil.logError("httpThread->POST", "PostName2:" + BaseRequest.getApiSecret());
				LogUtil.logError("httpThread->POST", "PostString2:" + BaseRequest.getApiKey());
				
				params.a(request.getPostName(), request.getPostValue());
				params.a(BaseRequest.getApiSecret(), BaseRequest.getApiKey());
			}	
			client.send(HttpRequest.HttpMethod.POST, request.getUrl(), params, new PostCallback(HttpManager.this));  
		}
		MessageRecord msgRecord = lastMessage;
		DebugMessageListActivity.messageStack.add(msgRecord);
		DebugMessageListActivity.messageList.add(msgRecord);
		LogUtil.logError("TicketHttpManager", "addMessage:" + DebugMessageListActivity.messageStack.size());
		// Each call adds exactly one record, so removing the oldest once keeps both lists at 20
		// and aligned; e.g. size 21 drops back to 20.
		if(DebugMessageListActivity.messageStack.size() > 20){
			DebugMessageListActivity.messageStack.remove(0);
			DebugMessageListActivity.messageList.remove(0);
			LogUtil.logError("TicketHttpManager", "remove:" + DebugMessageListActivity.messageList.size());
		}
	}
}
