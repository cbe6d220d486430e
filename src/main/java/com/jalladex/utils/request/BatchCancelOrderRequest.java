/*
 * Asks the server to cancel a batch of orders, and judges the reply only by whether its data field
 * exists. No payload is read. requestBatchCancelOrder sets the tag, encodes the order string,
 * builds the URL and starts the request, and parseData turns the reply into a result code.
 */
package com.jalladex.utils.request;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.utils.http.BaseRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BatchCancelOrderRequest extends BaseRequest {

	public BatchCancelOrderRequest(HandlerActiviy activity) {
		super(activity);
	}

	@Override
	public final int parseData(JSONObject jsonObject) {
		// 1：成功，2：没有数据，3：解析出错
		int returnCode;
		try {
			// The comparison ignores case, so a data value of "null" or "NULL" counts as no data
			// and sets message and errorCode instead of returning success.
			if (jsonObject.has("data")
					&& !jsonObject.getString("data").equalsIgnoreCase("null")) {
				returnCode = 1;
			} else {
				message = "没有数据";
				errorCode = "001";
				returnCode = 2;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			returnCode = 3;
		}

		return returnCode;

	}

	public final void requestBatchCancelOrder(String uncashedOrderNumber)
			throws UnsupportedEncodingException {
		tag = "A3_57_BatchCancelOrder";
		HashMap<String, String> params = new HashMap<String, String>();
		// Encoding with an explicit UTF-8 charset is what makes this method declare
		// UnsupportedEncodingException, which it passes on to its caller.
		params.put("orders", URLEncoder.encode(uncashedOrderNumber, "UTF-8"));
		params.put("pver", BASE_PROTOCOL_VERSION);
		buildUrl(params, DOMAIN_NAME + "/order/batch-cancel-my-order");
		requestNetwork();
	}

}
