/*
 * PullToRefreshView calls this when a pull-down is released past its threshold.
 */
package com.jalladex.widget;

/**
 * 下拉到指定距离后松开时触发
 * 
 */
public interface OnLoadMoreListener {
	public void onLoadMore();
}
