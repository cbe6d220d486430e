/*
 * Keeps a HotListViewFlow's selection in step with its adapter: on a data change it stores the
 * index of the adapter item equal to the current child view, then reloads the views.
 */
package com.jalladex.widget;

import android.database.DataSetObserver;
import android.view.View;

final class SelectionDataObserver extends DataSetObserver
{

	final HotListViewFlow flow;

	SelectionDataObserver(HotListViewFlow hotlistviewflow)
	{
		super();
		flow = hotlistviewflow;
	}

	@Override
	public final void onChanged()
	{
		View view = flow.getChildAt(flow.currentChildIndex);
		if (view != null)
		{
			// If there is no current child or no item matches, selectedPosition keeps its old
			// value.
			for (int i = 0; i < flow.adapter.getCount(); i++)
			{
				if (view.equals(flow.adapter.getItem(i)))
				{
					flow.selectedPosition = i;
					break;
				}
			}

		}
		flow.reloadViews();
	}

	@Override
	public final void onInvalidated()
	{
	}
}
