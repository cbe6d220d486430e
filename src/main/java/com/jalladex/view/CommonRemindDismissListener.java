/*
 * A click listener that dismisses the CommonRemindDialog it was built with; CommonRemindDialog
 * attaches it to its confirm button.
 */
package com.jalladex.view;

import android.view.View;

final class CommonRemindDismissListener implements View.OnClickListener {
	final CommonRemindDialog dialog;

	CommonRemindDismissListener(final CommonRemindDialog dialog2) { 
    	this.dialog = dialog2; 
    }
	                                        
	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
	}
}
