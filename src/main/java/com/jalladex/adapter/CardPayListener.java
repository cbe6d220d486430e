/*
 * Click handler that sends its stored MemberCard to the owning adapter's activity through
 * cardListener.onCardClick. The clicked view is ignored.
 */
package com.jalladex.adapter;

import android.view.View;

import com.jalladex.model.MemberCard;

final class CardPayListener implements View.OnClickListener {

	final CardListAdapter owner;

	CardPayListener(CardListAdapter owner, MemberCard card) {
		this.owner = owner;
		this.card = card;
	}

	@Override
	public final void onClick(View view) {
		this.owner.activity.cardListener.onCardClick(card);
	}

	private final MemberCard card;
}
