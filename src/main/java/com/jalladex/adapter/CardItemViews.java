/*
 * Field-only holder for the widgets of one card list row, with no logic. Its fields are
 * package-private, so only code in this package can set them.
 */
package com.jalladex.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 列表条目视图集合
 */
public final class CardItemViews {
	RelativeLayout cardLayout;
	ImageView statusIcon;

	ImageView typeIcon;
	ImageView badgeIcon;
	TextView nameText; 
	TextView numberText;
	Button rechargeButton;
	
	TextView expiryText;
	TextView pointsText;

	TextView levelText;
	TextView balanceText;
	TextView amountText;

	TextView tagText;
	TextView hintText;
	TextView noteText;

	Button leftButton;
	Button rightButton;
}
