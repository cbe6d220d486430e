/*
 * StatusOverlay that uses the view_stage_overview2 layout. It looks up poster_grid in the
 * inherited rootView and exposes it as posterGrid.
 */
package com.jalladex.activity.movies;

import android.content.Context;

import com.jalladex.R;
import com.jalladex.activity.base.StatusOverlay;
import com.jalladex.widget.MyGridView;

public final class PosterGridPanel extends StatusOverlay {

	public MyGridView posterGrid;

	public PosterGridPanel(Context context) {
		super(context);
		posterGrid = (MyGridView) rootView.findViewById(R.id.poster_grid);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.view_stage_overview2;
	}

}
