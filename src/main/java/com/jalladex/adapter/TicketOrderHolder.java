/*
 * Plain holder for the views of one TicketOrderAdapter row, filled once when the row is inflated
 * and read back from the view's tag on reuse.
 */
package com.jalladex.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class TicketOrderHolder {

	TextView ticketCodeLabel;
	TextView ticketCodeText;

	TextView orderStatusText;
	TextView movieNameText;
	Button actionButton;
	Button cancelButton;
	TextView showtimeText;
	TextView seatText;
	TextView priceText;
	TextView feeText;
	ImageView posterImage;
	ImageView qrCodeImage;
	Button refundButton;
	RelativeLayout discountLayout;
	TextView dayText;
	TextView remarkText;
	TextView noticeText;

}
