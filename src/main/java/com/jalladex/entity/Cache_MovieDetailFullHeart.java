package com.jalladex.entity;

/**
 * 电影点全心数据
 * 
 */

public class Cache_MovieDetailFullHeart implements java.io.Serializable {
	/**
	 * Fixed version id; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	public boolean fullHeart;

	/**
	 * @return the fullHeart
	 */
	public boolean isFullHeart() {
		return fullHeart;
	}

	/**
	 * @param fullHeart
	 *            the fullHeart to set
	 */
	public void setFullHeart(boolean fullHeart) {
		this.fullHeart = fullHeart;
	}
}
