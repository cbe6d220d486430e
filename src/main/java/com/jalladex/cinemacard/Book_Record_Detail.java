/*
 * Shows one member-card booking record, read from the orderDetail Intent extra, with the cinema
 * name and hotline taken from CinemaConfig. Without an Intent, the screen closes at once.
 */
package com.jalladex.cinemacard;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.jalladex.NetworkActiviy;
import com.jalladex.R;
import com.jalladex.cinemacard.model.CinemaCardOrder;
import com.jalladex.cinemacard.model.CinemaConfig;
import com.jalladex.ui.ThemeColors;

/**
 * 会员卡购票记录详细信息界面对应的 Activity
 * 
 * 
 */
public class Book_Record_Detail extends NetworkActiviy {

	private CinemaCardOrder orderDetail;
	private Typeface digitFont;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cinemacard_book_record_detail);

		if (getIntent() != null) {
			digitFont = Typeface.createFromAsset(getAssets(),
					"fonts/DS-DIGII.TTF");

			// The extra must be a CinemaCardOrder; if it is missing, orderDetail is null and the
			// first field read throws.
			orderDetail = (CinemaCardOrder) getIntent().getSerializableExtra(
					"orderDetail");

			((TextView) findViewById(R.id.text_title_moiveName))
					.setText(orderDetail.filmName);
			// Despite its name, movieDate holds the view that shows the cinema name.
			TextView movieDate = (TextView) findViewById(R.id.text_cinemaName);
			movieDate.setText(CinemaConfig.cinemaName);

			((TextView) findViewById(R.id.text_movieDate))
					.setText(orderDetail.showDate);
			// The order's date and time strings are shown as stored, without the trimming done on
			// the confirmation screen.
			TextView movieTime = (TextView) findViewById(R.id.text_movieTime);
			movieTime.setText(orderDetail.showTime);
			movieTime.setTypeface(digitFont);

			TextView hallNameText = (TextView) findViewById(R.id.text_hall);
			hallNameText.setText(orderDetail.hallName);

			TextView hotline = (TextView) findViewById(R.id.text_kefudianhua1);
			hotline.setText(CinemaConfig.hotline);
			// Themes 5 and 6 recolor the hotline, cinema name and hall name.
			if (ThemeColors.theme == 5 || ThemeColors.theme == 6) {
				hotline.setTextColor(ThemeColors.infoColor);
				movieDate.setTextColor(ThemeColors.infoColor);
				hallNameText.setTextColor(ThemeColors.infoColor);
			}

			((TextView) findViewById(R.id.text_seat0))
					.setText(orderDetail.seats);

			((TextView) findViewById(R.id.text_orderIDName))
					.setTextColor(ThemeColors.statusColor);
			// The order ID label, the ID and the status use the status color in every theme.
			TextView orderId = ((TextView) findViewById(R.id.text_orderId));
			orderId.setTextColor(ThemeColors.statusColor);
			orderId
					.setText(orderDetail.orderId);
			TextView orderStatusText = ((TextView) findViewById(R.id.text_orderStatus));
			orderStatusText.setTextColor(ThemeColors.statusColor);
			orderStatusText.setText(orderDetail.orderStatus);
		} else {
			finish();
		}
	}

}
