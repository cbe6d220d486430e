/*
 * One-shot layout callback: after the next global layout it removes the flow's stored
 * layoutListener, then applies selectedPosition through setSelection.
 */
package com.jalladex.widget;

import android.view.ViewTreeObserver;

final class SelectionOnLayoutListener
	implements ViewTreeObserver.OnGlobalLayoutListener
{

	final HotListViewFlow flow;

	SelectionOnLayoutListener(HotListViewFlow hotlistviewflow)
	{
		super();
		flow = hotlistviewflow;
	}

	@Override
	public final void onGlobalLayout()
	{
		flow.getViewTreeObserver().removeGlobalOnLayoutListener(flow.layoutListener);
		flow.setSelection(flow.selectedPosition);
	}
}
