/*
 * Moves the bound pager forward one page on each message, then posts itself again after 5000 ms
 * for as long as the pager's handler field is non-null.
 */
package com.jalladex.widget;

import android.os.Handler;
import android.os.Message;

final class AutoScrollHandler extends Handler
{
	final MyViewPager pager;

	AutoScrollHandler(MyViewPager myviewpager)
	{
		super();
		pager = myviewpager;
	}

	@Override
	public final void handleMessage(Message message)
	{
		pager.setCurrentItem(1 + pager.getCurrentItem(), true);
		if (pager.handler != null)
		{
			sendMessageDelayed(pager.handler.obtainMessage(0), 5000L);
		}
	}
}
