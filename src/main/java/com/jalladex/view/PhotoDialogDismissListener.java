/*
 * A click listener that dismisses the PhotoDialog it was built with; PhotoDialog attaches it to
 * its cancel button.
 */
package com.jalladex.view;

import android.view.View;

final class PhotoDialogDismissListener implements View.OnClickListener{
	final PhotoDialog dialog;
	PhotoDialogDismissListener(final PhotoDialog dialog2) { this.dialog = dialog2; }
	@Override
	public final void onClick(final View v) {
	     dialog.dismiss(); 	  
	}
}
