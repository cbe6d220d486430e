/*
 * Holds a user's name, mobile, email and ID card strings behind plain getters and setters that
 * neither check nor change the value; all four start null.
 */
package com.jalladex.model;

import java.io.Serializable;

/**
 * 用户信息
 */
public final class UserInfo implements Serializable {
	private String name;
	private String mobile;
	private String email;
	private String idCard;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getMobile() {
		return mobile;
	}

	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public final String getEmail() {
		return email;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final String getIdCard() {
		return idCard;
	}

	public final void setIdCard(String idCard) {
		this.idCard = idCard;
	}
}
