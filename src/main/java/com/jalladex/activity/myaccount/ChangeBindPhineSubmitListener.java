/*
 * Checks the new number typed into phoneEdit and, if the field is not empty, submits the bind
 * request through codeListener. An empty field shows a warning on the input instead.
 */
package com.jalladex.activity.myaccount;

import android.view.View;

import com.jalladex.R;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.StringUtils;

final class ChangeBindPhineSubmitListener implements View.OnClickListener {
    final MyAccountChangeBindPhine phine;

    ChangeBindPhineSubmitListener(MyAccountChangeBindPhine myAccountChangeBindPhine) {
        this.phine = myAccountChangeBindPhine;
    }

    @Override
    public final void onClick(View v) {
        // StringUtils.isEmpty decides what counts as empty, and no format check is made here.
        if (StringUtils.isEmpty(this.phine.phoneEdit.getText().toString())) {
            this.phine.showWarning(this.phine.getString(R.string.tip_input_new_phine), this.phine.phoneEdit);
            return;
        }
        // Sends the current boundMobile with type "2" and the entered number.
        this.phine.codeListener.bindPhone(LocationInfo.boundMobile, "2", this.phine.phoneEdit.getText().toString());
    }
}
