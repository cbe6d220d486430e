/*
 * Binds OrderTickets to rows of the my_account_order_list_item layout for the account's order
 * list, and turns an order into a saved image. getView fills a recycled row through a view holder
 * kept as the row's tag. It builds the ticket QR bitmap from the two serial numbers with
 * createQrBitmap and wires the bottom buttons, by order status, to the package's click listeners,
 * which reach back through the shared activity field. Saving runs renderOrderToBitmap, which lays
 * out a fresh copy of the row offscreen at screen size, and then saveBitmap, which writes a PNG
 * and asks the media scanner to index it.
 */
package com.jalladex.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.b.f_2;
import com.google.a.c_2;
import com.jalladex.R;
import com.jalladex.activity.myaccount.MyAccountOrderList;
import com.jalladex.model.OrderTickets;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.MoneyFormatter;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;

public final class OrderAdapter extends ArrayAdapter {

	/**
	 * Package-private so the click listeners can reach the screen's mainHandler, startActivity and
	 * transitions; saveBitmap also uses it for resources, the toast and the broadcast.
	 */
	MyAccountOrderList activity;
	private LayoutInflater inflater;
	/**
	 * Backs getCount, getItem and getView; these overrides read this list rather than
	 * ArrayAdapter's own storage.
	 */
	private List<OrderTickets> items;

	protected OrderAdapter() {
		super(null, 0);
	}

	// Renders the order item layout into a screen-sized bitmap
	public static Bitmap renderOrderToBitmap(Activity activity,
			OrderTickets order) {
		// The bitmap takes the screen's width and height, and that same canvas size later becomes
		// an EXACTLY measure spec, so the row is stretched to fill the whole image.
		LogUtil.logDebug("", "width:" + ToastUtils.getScreenWidth(activity));
		LogUtil.logDebug("", "height:" + ToastUtils.getScreenHeight(activity));
		Bitmap myBitmap = Bitmap.createBitmap(ToastUtils.getScreenWidth(activity),
				ToastUtils.getScreenHeight(activity), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(myBitmap);

		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View itemView = inflater.inflate(R.layout.my_account_order_list_item,
				null);

		// The holder here is only a local bag of views for binding; unlike in getView it is not
		// stored as a tag, because the view is drawn once and then dropped.
		DetailViewHolder viewHolder = new DetailViewHolder();

		// The bottom button bar and a second layout are hidden so the saved image shows the ticket
		// without action controls.
		LinearLayout bottomLayout = (LinearLayout) itemView
				.findViewById(R.id.order_detail_bottom_layout);
		RelativeLayout extraLayout = (RelativeLayout) itemView
				.findViewById(2131165716);
		bottomLayout.setVisibility(View.GONE);
		extraLayout.setVisibility(View.GONE);

		viewHolder.orderStatusText = (TextView) itemView
				.findViewById(R.id.my_account_order_list_order_status_text);

		viewHolder.movieNameText = (TextView) itemView
				.findViewById(R.id.order_detail_short_movie_Name_text);

		viewHolder.showtimeText = (TextView) itemView
				.findViewById(R.id.order_detail_show_time);

		viewHolder.seatText = (TextView) itemView
				.findViewById(R.id.order_detail_show_seat);

		viewHolder.priceText = (TextView) itemView
				.findViewById(R.id.oder_detail_price);

		viewHolder.posterImage = (ImageView) itemView
				.findViewById(R.id.my_moives_detail_item_poster);

		viewHolder.qrCodeImage = (ImageView) itemView
				.findViewById(R.id.my_account_item_qr_image);

		viewHolder.showingStatusImage = (ImageView) itemView
				.findViewById(R.id.order_showing_status_image_view);

		viewHolder.goodsButton = (Button) itemView
				.findViewById(R.id.my_account_item_refund_button);

		ImageView imageView = (ImageView) itemView
				.findViewById(R.id.my_account_order_list_goods_image);

		viewHolder.remarkText = (TextView) itemView
				.findViewById(R.id.oder_detail_remark_text);

		viewHolder.feeText = (TextView) itemView
				.findViewById(R.id.oder_detail_day_text);

		viewHolder.cardNumberText = (TextView) itemView
				.findViewById(R.id.order_detail_short_movie_fee_text);

		viewHolder.ticketCodeLayout = (RelativeLayout) itemView
				.findViewById(R.id.my_account_order_item_discount_layout);

		viewHolder.serialNumberText = (TextView) itemView
				.findViewById(R.id.my_account_order_list_ticket_code);

		viewHolder.verifyCodeText = (TextView) itemView
				.findViewById(R.id.order_detail_short_movie_ticket_code);

		// Statuses "1" to "3" set a label here; "4" and unknown values keep the layout's default
		// text, whereas getView also labels "4".
		if (StringUtils.isNotEmpty(order.orderStatus)) {
			if (order.orderStatus.equals("1")) {
				viewHolder.orderStatusText.setText("订单状态:" + "购票成功");

			} else if (order.orderStatus.equals("2")) {
				viewHolder.orderStatusText.setText("订单状态:" + "购票失败");
			} else if (order.orderStatus.equals("3")) {
				viewHolder.orderStatusText.setText("订单状态:" + "待支付");
			}

		}

		viewHolder.movieNameText.setText(order.movieName);
		viewHolder.showtimeText.setText(order.startDate + "  " + order.startTime);
		viewHolder.seatText.setText(order.hallName + "  " + order.seatInfo);
		viewHolder.priceText.setText(order.totalPrice);
		f_2.a().a(order.movieImgUrl, viewHolder.posterImage);
		// FIT_XY stretches the poster to its view in the saved image, while list rows use
		// CENTER_CROP.
		viewHolder.posterImage.setScaleType(ImageView.ScaleType.FIT_XY);

		// The goods button starts visible and is hidden further down when goodsInfo is empty; no
		// listener is set because the image is static.
		viewHolder.goodsButton.setVisibility(View.VISIBLE);
		viewHolder.remarkText.setText(order.remark);
		// The remark string is parsed as an int: a negative number shows the status image, and
		// zero or more hides it.
		int movieType = StringUtils.toInt(order.remark);
		if (movieType < 0) {
			viewHolder.showingStatusImage.setVisibility(View.VISIBLE);
		} else {
			viewHolder.showingStatusImage.setVisibility(View.GONE);
		}
		// The fee line is always shown here, without the feeHidden check that getView uses, and
		// the card number is always blanked.
		viewHolder.feeText.setText("(含手续费" + MoneyFormatter.format(order.totalFee) + "元)");
		viewHolder.cardNumberText.setText("");
		LogUtil.logError("show_serial_number", "" + order.showSerialNumber);
		// The QR payload is serialNumber1 directly followed by serialNumber2. Here it is encoded at
		// 100x100; the list row uses 500x500.
		if (order.showSerialNumber) {
			viewHolder.ticketCodeLayout.setVisibility(View.VISIBLE);
			String ticketNumber = order.serialNumber1;
			viewHolder.serialNumberText.setText("取票序列号:" + order.serialNumber1);
			viewHolder.verifyCodeText.setText("验证码:" + order.serialNumber2);
			// bitmapCode stays null when the joined serials are empty or encoding throws, and then
			// the QR view keeps the layout's own image; a null half joins as the text "null", so
			// the emptiness test passes.
			Bitmap bitmapCode = null;
			try {
				if (StringUtils.isNotEmpty(order.serialNumber1 + order.serialNumber2)) {
					bitmapCode = createQrBitmap(ticketNumber + order.serialNumber2, 100,
							100);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			LogUtil.logError("bitmapCode", String.valueOf(bitmapCode));
			if (bitmapCode != null) {
				LogUtil.logDebug("", "bitmapCode != null");
				viewHolder.qrCodeImage.setImageBitmap(bitmapCode);
				viewHolder.qrCodeImage.setScaleType(ImageView.ScaleType.FIT_XY);
			}
		} else {
			LogUtil.logError("show_serial_number", "false==========");
			viewHolder.ticketCodeLayout.setVisibility(View.GONE);
		}

		LogUtil.logError("show_serial_number", "goods_info=" + order.goodsInfo);
		// An empty goodsInfo hides both the goods button and its image, so neither appears in the
		// saved picture.
		if (StringUtils.isEmpty(order.goodsInfo)) {
			viewHolder.goodsButton.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
		}

		// The drawing cache must be enabled before getDrawingCache is read; measure with EXACTLY
		// specs fixes the row at canvas size, and layout at the origin assigns the bounds the
		// cache is drawn from.
		itemView.setDrawingCacheEnabled(true);

		itemView.measure(View.MeasureSpec.makeMeasureSpec(canvas.getWidth(),
				View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
				canvas.getHeight(), View.MeasureSpec.EXACTLY));

		itemView.layout(0, 0, itemView.getMeasuredWidth(),
				itemView.getMeasuredHeight());
		// The cached row image is drawn at the top-left of the screen-sized bitmap, and that
		// bitmap is what the method returns.
		canvas.drawBitmap(itemView.getDrawingCache(), 0, 0, new Paint());
		return myBitmap;

	}

	/**
	 * Encodes str through qrWriter.a with a "utf-8" hint into a matrix requested at widthPix by
	 * heightPix, then copies it into an ARGB bitmap whose size is read from the matrix. Encoding
	 * failures reach the caller as com.google.a.e, and both callers in this class catch them.
	 */
	public static Bitmap createQrBitmap(String str, int widthPix, int heightPix)
			throws com.google.a.e {
		Hashtable hst = new Hashtable();
		hst.put(com.google.a.b_2.b, "utf-8");
		c_2 qrWriter = new c_2();
		com.google.a.a.b_2 matrix = qrWriter.a(str, com.google.a.a_2.a,
				widthPix, heightPix, hst);
		int width = matrix.a;
		int height = matrix.b;
		// Pixels are stored row by row, so point (x, y) lands at y * width + x; with width 500, x
		// 3 and y 2, that is index 1003.
		int[] pixels = new int[width * height];
		// set modules become black pixels, the rest stays transparent
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.a(x, y))
					pixels[y * width + x] = 0xff000000;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		// setPixels copies the whole array with a stride equal to width, so each array row becomes
		// one bitmap row.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * Positions at or past the end yield null, and a negative position reaches items.get and fails
	 * there.
	 */
	private OrderTickets getItemAt(int position) {
		if (position < getCount()) {
			return items.get(position);
		}
		return null;
	}

	/**
	 * Builds a dialog in the payresultDialog style, offset by x -30 and y 20, full width and as
	 * tall as its content, and shows message in it. An empty message shows nothing. Tapping the
	 * text, the close button or the area outside the dialog closes it.
	 */
	public static void showMessageDialog(Activity activity, String message) {
		if (!StringUtils.isEmpty(message)) {

			Dialog myDialog = new Dialog(activity, R.style.payresultDialog);
			final Window window = myDialog.getWindow();
			WindowManager.LayoutParams params = window.getAttributes();

			params.x = -30;
			params.y = 20;
			window.setAttributes(params);
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			window.setLayout(WindowManager.LayoutParams.FILL_PARENT,
					WindowManager.LayoutParams.WRAP_CONTENT);

			myDialog.setContentView(R.layout.order_getcode_message_dialog);
			myDialog.setCanceledOnTouchOutside(true);
			myDialog.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);

			TextView textView = (TextView) myDialog
					.findViewById(R.id.order_detail_message_text_view);
			textView.setText(message);
			myDialog.setCancelable(true);
			textView.setOnClickListener(new CloseDialogClickListener(myDialog));
			myDialog.findViewById(R.id.order_detail_dialog_close_btn)
					.setOnClickListener(
							new DismissDialogClickListener(myDialog));
			myDialog.show();
		}
	}

	/**
	 * Writes pic as a PNG under the external storage path plus the share_foldername string. It
	 * creates the folder when missing and deletes any older file of the same name first. Write
	 * errors are only printed: the success toast and the media-scanner broadcast still follow
	 * either way.
	 */
	protected final void saveBitmap(String filename, Bitmap pic) {

		String sdcard = activity.getResources().getString(
				R.string.share_foldername);
		String path1 = ToastUtils.getSdcardPath() + sdcard + "/";

		File file = new File(path1);
		if (!file.exists()) {
			file.mkdirs();
		}

		file = new File(path1, filename);

		if (file.exists()) {
			file.delete();
		}
		try {
			FileOutputStream fos = new FileOutputStream(file);
			// PNG is lossless, so the quality value 90 has no effect on the output.
			pic.compress(Bitmap.CompressFormat.PNG, 90, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		ToastUtils.showToast(activity, "保存成功！");
		// ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI asks the system to add the image to the
		// media store so gallery apps can list it.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri uri = Uri.fromFile(new File(path1 + filename));
		intent.setData(uri);
		activity.sendBroadcast(intent);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * Each row's id is just its position, so ids shift when orders are added or removed.
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * A new row is inflated, its views are looked up once, and the holder is stored as the row's
	 * tag; recycled rows reuse that holder. Because rows are reused across orders, each branch
	 * below must set the visibility and listeners it relies on, as the goods button and fee line
	 * do in both of their cases.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		OrderTickets order = getItemAt(position);
		DetailViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_account_order_list_item,
					null);

			viewHolder = new DetailViewHolder();

			viewHolder.orderStatusText = (TextView) convertView
					.findViewById(R.id.my_account_order_list_order_status_text);

			viewHolder.movieNameText = (TextView) convertView
					.findViewById(R.id.order_detail_short_movie_Name_text);

			viewHolder.showtimeText = (TextView) convertView
					.findViewById(R.id.order_detail_show_time);

			viewHolder.seatText = (TextView) convertView
					.findViewById(R.id.order_detail_show_seat);

			viewHolder.priceText = (TextView) convertView
					.findViewById(R.id.oder_detail_price);

			viewHolder.posterImage = (ImageView) convertView
					.findViewById(R.id.my_moives_detail_item_poster);

			viewHolder.qrCodeImage = (ImageView) convertView
					.findViewById(R.id.my_account_item_qr_image);

			viewHolder.showingStatusImage = (ImageView) convertView
					.findViewById(R.id.order_showing_status_image_view);

			viewHolder.goodsButton = (Button) convertView
					.findViewById(R.id.my_account_item_refund_button);

			viewHolder.remarkText = (TextView) convertView
					.findViewById(R.id.oder_detail_remark_text);

			viewHolder.feeText = (TextView) convertView
					.findViewById(R.id.oder_detail_day_text);

			viewHolder.cardNumberText = (TextView) convertView
					.findViewById(R.id.order_detail_short_movie_fee_text);

			viewHolder.ticketCodeLayout = (RelativeLayout) convertView
					.findViewById(R.id.my_account_order_item_discount_layout);

			viewHolder.serialNumberText = (TextView) convertView
					.findViewById(R.id.my_account_order_list_ticket_code);

			viewHolder.verifyCodeText = (TextView) convertView
					.findViewById(R.id.order_detail_short_movie_ticket_code);
			viewHolder.primaryButton = (Button) convertView
					.findViewById(R.id.my_account_order_item_cancel_button);
			viewHolder.secondaryButton = (Button) convertView
					.findViewById(R.id.my_account_order_action_button);

			viewHolder.bottomLayout = (LinearLayout) convertView
					.findViewById(R.id.order_detail_bottom_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DetailViewHolder) convertView.getTag();
		}

		// Status "4" adds a cancelled label on top of the three statuses the saved image handles.
		if (StringUtils.isNotEmpty(order.orderStatus)) {
			if (order.orderStatus.equals("1")) {
				viewHolder.orderStatusText.setText("订单状态:" + "购票成功");

			} else if (order.orderStatus.equals("2")) {
				viewHolder.orderStatusText.setText("订单状态:" + "购票失败");
			} else if (order.orderStatus.equals("3")) {
				viewHolder.orderStatusText.setText("订单状态:" + "待支付");
			} else if (order.orderStatus.equals("4")) {
				viewHolder.orderStatusText.setText("订单状态:" + "已取消");
			}
		}

		viewHolder.movieNameText.setText(order.movieName);
		viewHolder.showtimeText.setText(order.startDate + "  " + order.startTime);
		viewHolder.seatText.setText(order.hallName + "  " + order.seatInfo);
		viewHolder.priceText.setText(order.totalPrice);
		f_2.a().a(order.movieImgUrl, viewHolder.posterImage);
		viewHolder.posterImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

		// The goods button and its dialog appear only when haveGoods is "1".
		if (StringUtils.isNotEmpty(order.haveGoods) && order.haveGoods.equals("1")) {

			viewHolder.goodsButton.setVisibility(View.VISIBLE);

			// A fresh listener bound to this order replaces the one left by the row's earlier
			// order.
			viewHolder.goodsButton
					.setOnClickListener(new GoodsInfoClickListener(this, order));
		} else {

			viewHolder.goodsButton.setVisibility(View.GONE);
		}

		viewHolder.remarkText.setText(order.remark);
		// feeHidden removes the fee line; otherwise totalFee is formatted by MoneyFormatter inside
		// the brackets.
		if (order.feeHidden) {
			viewHolder.feeText.setVisibility(View.GONE);
		} else {
			viewHolder.feeText.setVisibility(View.VISIBLE);
			viewHolder.feeText.setText("(含手续费"
					+ MoneyFormatter.format(order.totalFee) + "元)");
		}

		int movieType = StringUtils.toInt(order.remark);
		if (movieType < 0) {
			viewHolder.showingStatusImage.setVisibility(View.VISIBLE);
		} else {
			viewHolder.showingStatusImage.setVisibility(View.GONE);
		}

		// cardNum gets a label only when it is non-empty; otherwise the text is cleared so a
		// recycled row shows no old number.
		if (StringUtils.isNotEmpty(order.cardNum)) {
			viewHolder.cardNumberText.setText("支付卡号:" + order.cardNum);
		} else {
			viewHolder.cardNumberText.setText("");
		}
		if (order.showSerialNumber) {
			viewHolder.ticketCodeLayout.setVisibility(View.VISIBLE);

			// The visible code joins the two serials with a dash, so "ABC" and "123" give
			// "ABC-123", while the QR payload below has no dash and gives "ABC123". If either
			// serial is empty, this text is not updated.
			if (StringUtils.isNotEmpty(order.serialNumber1)
					&& StringUtils.isNotEmpty(order.serialNumber2)) {
				viewHolder.serialNumberText.setText(order.serialNumber1 + "-"
						+ order.serialNumber2);

			}

			Bitmap bitmapCode = null;
			try {
				// The QR is requested at 500 by 500 and then scaled to its view by FIT_XY.
				if (StringUtils.isNotEmpty(order.serialNumber1 + order.serialNumber2)) {
					bitmapCode = createQrBitmap(order.serialNumber1
							+ order.serialNumber2, 500, 500);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (bitmapCode != null) {
				viewHolder.qrCodeImage.setImageBitmap(bitmapCode);
				viewHolder.qrCodeImage.setScaleType(ImageView.ScaleType.FIT_XY);
			}
		} else {
			viewHolder.ticketCodeLayout.setVisibility(View.GONE);
		}

		// Empty, "4" and "2" hide the bar and both buttons; "1" shows review and save-to-album
		// actions; "3" shows pay and cancel-order labels. Any other status leaves the bar as the
		// recycled row had it.
		if (StringUtils.isEmpty(order.orderStatus) || order.orderStatus.equals("4")) {
			viewHolder.bottomLayout.setVisibility(View.GONE);
			viewHolder.primaryButton.setVisibility(View.GONE);
			viewHolder.secondaryButton.setVisibility(View.GONE);
		} else if (order.orderStatus.equals("1")) {// 购票成功

			viewHolder.bottomLayout.setVisibility(View.VISIBLE);
			viewHolder.secondaryButton.setVisibility(View.VISIBLE);
			viewHolder.secondaryButton.setText("保存到相册");
			viewHolder.primaryButton.setVisibility(View.VISIBLE);

			// commentStatus "1" labels the button for viewing an existing review, and any other
			// value invites a new one. commentStatus is read without a null check, so status "1"
			// orders need it set.
			if (order.commentStatus.equals("1")) {

				viewHolder.primaryButton.setText("我的评价");

			} else {
				viewHolder.primaryButton.setText("立即评价");
			}

			viewHolder.primaryButton
					.setOnClickListener(new CommentClickListener2(this, order));

			// The save button renders this order to an image and writes it through
			// SaveQrClickListener.
			viewHolder.secondaryButton
					.setOnClickListener(new SaveQrClickListener(this, order));

		} else if (order.orderStatus.equals("2")) {// 购票失败
			viewHolder.bottomLayout.setVisibility(View.GONE);
			viewHolder.primaryButton.setVisibility(View.GONE);
			viewHolder.secondaryButton.setVisibility(View.GONE);

		} else if (order.orderStatus.equals("3")) {// 待支付
			viewHolder.bottomLayout.setVisibility(View.VISIBLE);
			viewHolder.primaryButton.setVisibility(View.VISIBLE);

			viewHolder.primaryButton.setText("前去支付");
			viewHolder.secondaryButton.setVisibility(View.VISIBLE);
			viewHolder.secondaryButton.setText("取消订单");

			// Only the primary button gets a listener here; it forwards the order to the
			// activity's handler through CancelOrderClickListener.
			viewHolder.primaryButton
					.setOnClickListener(new CancelOrderClickListener(this, order));

		}
		return convertView;
	}
}
