/*
 * Describes a payment channel by its code string and maps that code to an icon resource and a
 * Chinese display label. Both lookups call code.equals, so code must be set before either is
 * called.
 */
package com.jalladex.model;

import java.io.Serializable;

import com.jalladex.R;

/**
 * 支付渠道
 */
public final class PayChannel implements Serializable {
	/** 渠道编号 */
	public String code;
	/** 展示备注文本 */
	public String remark;
	/** 渠道图标 URL */
	public String logoUrl;
	/** 是否启用 */
	public boolean enabled;

	public final int getIconRes() {
		// Unmatched codes keep this default; e.g. "unionPay" yields unionpay while "foo" falls
		// through to alipay_lly.
		int resId = R.mipmap.alipay_lly;

		// leyingWallet assigns the same icon as the default.
		if (code.equals("leyingWallet")) {
			resId = R.mipmap.alipay_lly;
		} else if (code.equals("alipaySecure")) {
			resId = R.mipmap.alipay;
		} else if (code.equals("weiXin")) {
			// weiXin returns at once instead of assigning, with the same effect as the other
			// branches.
			return R.mipmap.wechat;
		} else if (code.equals("alipayWap")) {
			resId = R.mipmap.alipay;
		} else if (code.equals("cmbchina")) {
			resId = R.mipmap.bank_pay;
		} else if (code.equals("unionPay")) {
			resId = R.mipmap.unionpay;
		}

		return resId;
	}

	/**
	 * Returns an empty string for any code outside the six listed.
	 */
	public final String getDisplayName() {
		if (code.equals("leyingWallet")) {
			return "示例钱包";
		}
		if (code.equals("alipaySecure")) {
			return "支付宝支付";
		}
		if (code.equals("weiXin")) {
			return "微信支付";
		}
		if (code.equals("alipayWap")) {
			return "支付宝网页支付";
		}
		if (code.equals("cmbchina")) {
			return "招商银行支付";
		}
		if (code.equals("unionPay")) {
			return "银联在线支付";
		}
		return "";
	}
}
