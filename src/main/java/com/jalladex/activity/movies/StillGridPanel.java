/*
 * StatusOverlay that uses the view_stage_overview layout. It looks up still_grid in the inherited
 * rootView and exposes it as stillGrid.
 */
package com.jalladex.activity.movies;

import android.content.Context;

import com.jalladex.R;
import com.jalladex.activity.base.StatusOverlay;
import com.jalladex.widget.MyGridView;

public final class StillGridPanel extends StatusOverlay {

	public MyGridView stillGrid;

	public StillGridPanel(Context context) {
		super(context);
		stillGrid = (MyGridView) rootView.findViewById(R.id.still_grid);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.view_stage_overview;
	}

}
