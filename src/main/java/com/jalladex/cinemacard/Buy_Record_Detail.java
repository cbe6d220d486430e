/*
 * Shows the details of one past ticket purchase. The CinemaCardOrder passed under the
 * "orderDetail" extra supplies the film, date, time, hall, price, balance, seats, ticket types,
 * order id and status, while the cinema name and service phone come from the static CinemaConfig.
 * Theme types 5 and 6 recolor selected labels, and with no intent the screen just finishes.
 */
package com.jalladex.cinemacard;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.jalladex.NetworkActiviy;
import com.jalladex.R;
import com.jalladex.cinemacard.bean.CinemaCardOrder;
import com.jalladex.cinemacard.bean.CinemaConfig;
import com.jalladex.theme.ThemeColors;

/**
 * 购票记录详情界面
 */
public class Buy_Record_Detail extends NetworkActiviy {
    private CinemaCardOrder orderDetail;
    private Typeface digitFont;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cinemacard_buy_record_detail);
		if(getIntent() != null){
			digitFont = Typeface.createFromAsset(getAssets(), "fonts/DS-DIGII.TTF");
			// The caller must put a CinemaCardOrder under "orderDetail", because its fields are
			// read directly below with no null check.
			orderDetail = (CinemaCardOrder)getIntent().getSerializableExtra("orderDetail");
			
			//电影名
			TextView filmNameText = (TextView) findViewById(R.id.text_title_moiveName);
			filmNameText.setText(orderDetail.movieName);
            
			//影院名
			TextView cinemaNameText = (TextView) findViewById(R.id.text_cinemaName);
			cinemaNameText.setText(CinemaConfig.cinemaName);
			
			//日期
			TextView movieDateText = (TextView) findViewById(R.id.text_movieDate);
            movieDateText.setText(orderDetail.showDate);
            
            //时间
            TextView movieTimeText = (TextView) findViewById(R.id.text_movieTime);
            // The digital-style asset font is applied only to the show time.
            movieTimeText.setTypeface(digitFont);
            movieTimeText.setText(orderDetail.showTime);
            
            //厅号
            TextView hallText = (TextView) findViewById(R.id.text_hall);
			hallText.setText(orderDetail.hallName);
			
			//总价
			 TextView ticketMoneyText = (TextView) findViewById(R.id.text_ticket_money);
			 ticketMoneyText.setText("\u00A5" + orderDetail.totalPrice);
			 
			//余额
			 TextView ticketText = (TextView) findViewById(R.id.text_ticket_yu_e_money);
			 // The empty-string prefix forces string concatenation, so the balance is shown as
			 // text followed by 元 whatever its type.
			 ticketText.setText(""+orderDetail.balance+"元");
			//座位名
			 TextView seatText = (TextView) findViewById(R.id.text_seat0);
			 seatText.setText(orderDetail.seats);
			 //票种
			 TextView priceText = (TextView) findViewById(R.id.text_ticketType0);
			 priceText.setText(orderDetail.ticketTypes);
			//订单号
            TextView orderId = (TextView) findViewById(R.id.text_orderIDName);
            // The order id and status take ThemeColors.orderInfoColor for every theme type.
            orderId.setTextColor(ThemeColors.orderInfoColor);
            orderId.setText("订单号:" + orderDetail.orderId);
            
          //订单状态
            TextView istrulyPay = (TextView) findViewById(R.id.text_orderStatus);
           
            istrulyPay.setTextColor(ThemeColors.orderInfoColor);
            istrulyPay.setText(orderDetail.orderStatus);
          //客服电话
            TextView movieNumber = (TextView) findViewById(R.id.text_kefudianhua1);
            movieNumber.setText(CinemaConfig.servicePhone);
            
            
          //主题色
            if(ThemeColors.themeType == 5 || ThemeColors.themeType == 6)
             {
            	 cinemaNameText.setTextColor(ThemeColors.themeTextColor);
             	  hallText.setTextColor(ThemeColors.themeTextColor);
             	  ticketText.setTextColor(ThemeColors.themeTextColor);
             	  movieNumber.setTextColor(ThemeColors.themeTextColor);
             	  
             }
		}else {
			finish();
		}
	}
}
