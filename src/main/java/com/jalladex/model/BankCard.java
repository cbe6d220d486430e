/*
 * Serializable record of one bank card; status starts as "1" and both boolean flags start false.
 */
package com.jalladex.model;

import java.io.Serializable;

/**
 * 银行卡信息
 */
public final class BankCard implements Serializable {
	public String bankName;
	public String cardHolder;
	public String cardNo;
	public String cardType;
	public String status = "1";
	public boolean isDefault;
	public boolean hasPassword;
}
