/*
 * Inflates the ship_dialog layout and holds its text views for a caller to fill in and wire up;
 * the constructor looks up each view once, and the generic fields alias the same views.
 */
package com.jalladex.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalladex.R;

public final class ShareView {
    public TextView momentsText;
    public TextView weiboText;
    public TextView contentText;
    public TextView closeText;
	public TextView titleText;
	public TextView cancelText;
    public View view;
	public Context context;
	/** The names the prompt dialog (utils.LoadingDialog) reads: the message line, then the two buttons. */
	public View rootView;
	public TextView messageView, firstLineView, cancelButton, secondLineView, confirmButton, thirdLineView;
	public ShareView(Context context){
		// Inflated with no parent, so the root view takes its final layout from whatever it is
		// later attached to.
		this.view = LayoutInflater.from(context).inflate(R.layout.ship_dialog, null);
		this.context = context;
		this.titleText = ((TextView)this.view.findViewById(R.id.tvPopup_oneMax));
		this.contentText = ((TextView)this.view.findViewById(R.id.tv_message));
		this.momentsText = ((TextView)this.view.findViewById(R.id.tv_weChat));
		this.weiboText = ((TextView)this.view.findViewById(R.id.tv_friendCircle));
		this.closeText = ((TextView)this.view.findViewById(R.id.backToOrderList));
		this.cancelText = (TextView) view.findViewById(R.id.tv_cancel);
		rootView = view;
		// These are aliases, not copies: messageView and firstLineView are contentText,
		// cancelButton and secondLineView are cancelText, and confirmButton and thirdLineView are
		// closeText, so text set through any name shows in the same widget.
		messageView = firstLineView = contentText;
		cancelButton = secondLineView = cancelText;
		confirmButton = thirdLineView = closeText;
	}
}
