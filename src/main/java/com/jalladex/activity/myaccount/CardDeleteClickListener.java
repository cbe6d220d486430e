/*
 * Deletes the captured card, by number and type, through the owner's card callback and then closes
 * the dialog.
 */
package com.jalladex.activity.myaccount;

import android.content.DialogInterface;

import com.jalladex.model.MemberCard;

/**
 * Listener for user dialog clicks in regards to deleting cards.
 */
final class CardDeleteClickListener implements DialogInterface.OnClickListener {

	private final MemberCard cardInfo;

	final MyAccountCardList owner;

	CardDeleteClickListener(MyAccountCardList owner, MemberCard cardInfo) {
		this.owner = owner;
		this.cardInfo = cardInfo;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.cardCallback.deleteCard(cardInfo.cardNumber, cardInfo.cardType);
		dialog.dismiss();
	}
}
