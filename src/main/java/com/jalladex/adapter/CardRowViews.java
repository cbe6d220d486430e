/*
 * Holds the widgets of one CardListAdapter row together with its owning adapter. Only the owner is
 * set in the constructor; the public layouts and texts are filled in by the caller afterward.
 */
package com.jalladex.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * CardListAdapter 视图集合
 */
public final class CardRowViews {

	public CardRowViews(CardListAdapter owner) {
		this.owner = owner;
	}

	final CardListAdapter owner;
	public RelativeLayout rechargeLayout;
	public RelativeLayout payLayout;
	public RelativeLayout detailLayout;
	public RelativeLayout cardLayout;
	public ImageView statusIcon; //卡状态；
	public TextView numberText;  //卡号
	public TextView nameText;  //卡名称
	public TextView balanceText; //卡积分
	public TextView expiryText;  //卡余额
	public TextView pointsText;
}
