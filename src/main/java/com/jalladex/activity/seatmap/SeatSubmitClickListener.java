/*
 * Click handler for the seat submit button. With at least one seat selected and every row passing
 * the single-gap check, it proceeds through gotoConfirmOrLogin. Otherwise a toast asks the user to
 * pick a seat, or to pick seats without leaving a lone gap.
 */
package com.jalladex.activity.seatmap;

import android.view.View;

import com.jalladex.utils.ToastUtils;

final class SeatSubmitClickListener
        implements View.OnClickListener {
    final SeatMapActivity activity;

    SeatSubmitClickListener(SeatMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (SeatMapActivity.selectedSeats.size() > 0) {
            if (SeatSelectionManager.checkAllSeatsContiguous()) {
                activity.gotoConfirmOrLogin();
            } else {
                ToastUtils.showToast(activity, "请选择连在一起的座位，不要留下单个空位！");
            }
        } else {
            ToastUtils.showToast(activity, "请选择座位");
        }
    }
}
