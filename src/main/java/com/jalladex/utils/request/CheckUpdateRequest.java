/*
 * Asks the server about a newer app version and stores the answer in shared static fields. Update
 * flags go to AppConfig, and the version, description and download URL go to LocationInfo fields.
 * checkUpdate signs the URL with the protocol version and always goes straight to the network.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.AppConfig;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.http.BaseRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CheckUpdateRequest extends BaseRequest{
	
	public CheckUpdateRequest(HandlerActiviy oactivity){
		super(oactivity);
	}
	
	@Override
	public final int parseData(JSONObject joso){
		int result = 1;
		try {
			// A missing data key or the literal "null" gives result 2 with a local message, so
			// onEmpty runs.
			if (joso.has("data") && !joso.getString("data").equalsIgnoreCase("null")) {
				String dataStr = joso.getString("data");
				JSONObject oJsonObject = new JSONObject(dataStr);
				// 检查版本更新
				if(oJsonObject.has("current_version_status")){
					// get returns the raw value, so only the string "0" matches; any other value,
					// including a numeric 0, marks an update.
					if(oJsonObject.get("current_version_status").equals("0")){  //当前已是最新版本
						AppConfig.noUpdate = true;
					}else{
						AppConfig.hasUpdate = true;
						AppConfig.noUpdate = false;
					}
				}
				if(oJsonObject.has("version")) {
					LocationInfo.regionName= oJsonObject.getString("version"); // 存放版本号
				}
				if(oJsonObject.has("desc")) {
					LocationInfo.targetCity = oJsonObject.getString("desc"); //存放更新描述
				}
				// Cleared first so a URL from an earlier check cannot survive a reply without
				// "url".
				LocationInfo.updateUrl = null;
				if(oJsonObject.has("url")) {
					LocationInfo.updateUrl = oJsonObject.getString("url");// 存放更新路径
				}
				// A missing or empty URL clears both flags, overriding the status read above.
				if(StringUtils.isEmpty(LocationInfo.updateUrl)){
					AppConfig.hasUpdate = false;
					AppConfig.noUpdate = false;
				}
			} else {
				message = "没有数据";
				errorCode = "001";
				result = 2;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = 3;
		}
		return result;
	}
	
	public final void checkUpdate(){
		tag = "A3_2_CheckUpdate";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pver", protocolVersion);
		this.buildUrl(params, baseUrl + "/app/update");
		this.requestNetwork();
	}
}
