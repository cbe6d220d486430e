/*
 * Builds a plain-text summary of the app's build configuration and shows it in an EditText. Most
 * lines come from string resources on the application instance. Resources that act as flags go
 * through StringUtils.isTrue to choose one of two fixed phrases. The last line reads a key from
 * the manifest meta-data.
 */
package com.jalladex.utils.debug.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.EditText;

import com.jalladex.R;
import com.jalladex.activity.LeyingTicketApp;
import com.jalladex.utils.StringUtils;

public class DebugVersionInfoActivity extends Activity {
	
	private EditText infoEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.debug_version_info);
		
		infoEdit = (EditText) findViewById(R.id.version_info);
		
		// Built up by repeated concatenation, and each line ends with the platform line separator.
		String infoString = new String();
		
		// 是否是单独城市
		if (StringUtils.isTrue(LeyingTicketApp.getInstance().getString(R.string.isStandAlone))) {
			infoString += "单独城市" + System.getProperty("line.separator");
			infoString += "城市id:" + LeyingTicketApp.getInstance().getString(R.string.standAloneCityId) + System.getProperty("line.separator");
			infoString += "城市名称:" + LeyingTicketApp.getInstance().getString(R.string.standAloneCityName) + System.getProperty("line.separator");
			infoString += "城市维度:" + LeyingTicketApp.getInstance().getString(R.string.standAloneCityLatitude) + System.getProperty("line.separator");
			infoString += "城市经度:" + LeyingTicketApp.getInstance().getString(R.string.standAloneCityLongitude) + System.getProperty("line.separator");
		} else {
			infoString += "不是单独城市" + System.getProperty("line.separator");
		}
		
		// Group and source are printed raw, whatever their resource value.
		infoString += "Group：" + LeyingTicketApp.getInstance().getString(R.string.groupId) + System.getProperty("line.separator");
		infoString += "Source：" + LeyingTicketApp.getInstance().getString(R.string.source) + System.getProperty("line.separator");
		
		// The share, coupon, header and total-price flags each add exactly one line, with either
		// the shown or the not-shown wording.
		if (StringUtils.isTrue(LeyingTicketApp.getInstance().getString(R.string.isShare))) {
			infoString += "有分享" + System.getProperty("line.separator");
		} else {
			infoString += "没有分享" + System.getProperty("line.separator");
		}
		

		if (StringUtils.isTrue(LeyingTicketApp.getInstance().getString(R.string.ucenter_showCoupon))) {
			infoString += "我的 界面 显示 我的优惠券" + System.getProperty("line.separator");
		} else {
			infoString += "我的 界面 不显示 我的优惠券" + System.getProperty("line.separator");
		}
		
		if (StringUtils.isTrue(LeyingTicketApp.getInstance().getString(R.string.ucenter_showHeader))) {
			infoString += "我的 界面 显示 头像" + System.getProperty("line.separator");;
		} else {
			infoString += "我的 界面 不显示 头像" + System.getProperty("line.separator");;
		}
		
		if (StringUtils.isTrue(LeyingTicketApp.getInstance().getString(R.string.flow_showTotalPrice))) {
			infoString += "选座 界面 显示 总价和服务费" + System.getProperty("line.separator");
		} else {
			infoString += "选座 界面 不显示 总价和服务费" + System.getProperty("line.separator");
		}
		
		// The payment options and the push key are printed as their raw resource strings.
		infoString += "订单确认页 第三方支付：" + LeyingTicketApp.getInstance().getString(R.string.payType_2) + System.getProperty("line.separator");
		infoString += "订单确认页 账户支付：" + LeyingTicketApp.getInstance().getString(R.string.payType_7) + System.getProperty("line.separator");

		infoString += "百度推送Key：" + LeyingTicketApp.getInstance().getString(R.string.baidu_push_key) + System.getProperty("line.separator");
		
		ApplicationInfo info;
		try {
			// GET_META_DATA is needed so that info.metaData is filled. If the package lookup
			// fails, the stack trace is printed and the statistics key line is left out, but the
			// rest of the text still shows.
			info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			infoString += "百度移动统计Key：" + info.metaData.getString("BaiduMobAd_STAT_ID") + System.getProperty("line.separator");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		infoEdit.setText(infoString);
	}

}
