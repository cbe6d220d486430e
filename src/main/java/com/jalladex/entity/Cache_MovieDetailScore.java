package com.jalladex.entity;

/**
 * 电影页评分数据
 * 
 */

public class Cache_MovieDetailScore implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Primitive int, so a score that was never set reads as 0.
	 */
	public int myScore;

	/**
	 * @return the myScore
	 */
	public int getMyScore() {
		return myScore;
	}

	/**
	 * @param myScore
	 *            the myScore to set
	 */
	public void setMyScore(int myScore) {
		this.myScore = myScore;
	}
}
