package com.jalladex.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat Pay result screen: the WeChat SDK opens it (it must sit at <package>.wxapi and be
 * exported) with the pay response. A paid response sets weiXinPayStatus to 1; the paying screen
 * reads it in onResume and resets it to 0.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	public static int weiXinPayStatus = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == 0) {
			weiXinPayStatus = 1;
		}
		finish();
	}
}
