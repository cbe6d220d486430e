/*
 * Click handler tied to one MemberCard. It asks the CardListAdapter's activity to show its confirm
 * dialog for that card and ignores the clicked view.
 */
package com.jalladex.adapter;

import android.view.View;

import com.jalladex.model.MemberCard;

final class CardRowListener  implements android.view.View.OnClickListener
{

     CardRowListener(CardListAdapter cardlistadapter, MemberCard card)
     {
          this.owner = cardlistadapter;
          this.card = card;
     }

     @Override
	public void onClick(View view)
     {
          owner.activity.showConfirmDialog(card);
     }

     final private MemberCard card;
     final CardListAdapter owner;
}
