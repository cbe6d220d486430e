/*
 * Turns a JSON body containing access_token and openid into a loginT3d call on the fragment's
 * thirdPartyLoginCallback, passing AppConfig.thirdPartyLoginType converted to a string. The
 * String-argument override hides the progress dialog and shows an error toast, and the two
 * remaining overrides are empty.
 */
package com.jalladex.activity.login;

import android.util.Log;

import com.jalladex.utils.AppConfig;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtils;
import com.lidroid.xutils.c.a.d;
import com.lidroid.xutils.c.h;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginTokenCallback extends d<String> {
	final UserLoginFragment fragment;

	LoginTokenCallback(UserLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(h<String> responseInfo) {
		String json = responseInfo.a;
		Log.d("", "json received");
		try {
			// A body that is not JSON, or that lacks access_token, lands in the catch, which
			// hides the dialog and shows an error toast.
			JSONObject jsonObj = new JSONObject(json);
			String token = jsonObj.getString("access_token");
			LogUtil.logError("", "token received");
			// openid is read while the call's arguments are evaluated, so a body that has a token
			// but no openid also ends in the catch before loginT3d runs.
			fragment.thirdPartyLoginCallback.loginT3d("" + AppConfig.thirdPartyLoginType, jsonObj.getString("openid"), token);
		} catch (JSONException e) {
			fragment.activity.hideProgressDialog();
			ToastUtils.show(fragment.activity, "有错误");
			e.printStackTrace();
		}
	}

	@Override
	public void a(long total, long current) {

	}

	@Override
	public void a(String error) {
		fragment.activity.hideProgressDialog();
		ToastUtils.show(fragment.activity, "有错误");
	}

	@Override
	public void a() {

	}
}
