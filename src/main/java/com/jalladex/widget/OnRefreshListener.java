/*
 * PullToRefreshView calls this when a pull-up is released past its threshold.
 */
package com.jalladex.widget;

/**
 * 上拉到指定距离后松开时触发
 *
 */
public interface OnRefreshListener {
	public void onRefresh();
}
