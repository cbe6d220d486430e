/*
 * Loads the cinema list for the add-card screen and uses it to set whether the chosen cinema needs
 * verification. On success, listing.cinemas is searched for the entry whose id equals
 * activity.cinemaId. That entry's subwayInfo is copied into activity.verifyNeeded, and then the
 * activity refreshes the verification row. Every other outcome just closes the progress dialog.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.model.Cinema;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.request.CardListRequest;

import java.util.ArrayList;

/**
 * 获取影院列表数据
 */
final class CinemaListRequestCallback extends CardListRequest {

    final com.jalladex.activity.myaccount.MyAccountAddCard activity;

    CinemaListRequestCallback(MyAccountAddCard myAccountAddCard,
			HandlerActiviy addCardActivity) {
		super(addCardActivity);
		activity = myAccountAddCard;
	}

	@Override
    public final void onCacheLoaded() {
        onSuccess();
    }

    @Override
    public final void onEmpty() {
        activity.hideProgressDialog();
    }

    @Override
    public final void onError() {
        activity.hideProgressDialog();
    }

    @Override
    public final void onFallback() {
        activity.hideProgressDialog();
    }

    @Override
    public final void onStart() {
        activity.showProgressDialog("数据加载中");
    }

    @Override
    public final void onSuccess() {
        activity.hideProgressDialog();
        ArrayList<Cinema> cinemaList = this.listing.cinemas; //取影院数据
        // A null or empty list skips both the search and updateVerifyVisibility, so verifyNeeded
        // keeps its earlier value.
        if (cinemaList != null && cinemaList.size() > 0) {
            int size = cinemaList.size();
            for (int i = 0; i < size; i++) {
                Cinema cinema = cinemaList.get(i);
                LogUtil.logError(super.tag,
                        (new StringBuilder("cinemaId = ")).append(
                                activity.cinemaId)
                                .append(" cinemaId = ").append(cinema.id)
                                .append(" needed = ").append(
                                        cinema.subwayInfo).toString());
                // The first match wins and ends the loop. For example, with ids "7" and "9" and
                // cinemaId "9", verifyNeeded takes the second cinema's subwayInfo. An entry with
                // an empty id never matches.
                if (cinema != null && StringUtils.isNotEmpty(cinema.id)
                        && cinema.id.equals(activity.cinemaId)) {
                    activity.verifyNeeded = cinema.subwayInfo;
                    break;
                }
            }
            // This runs whenever the list is non-empty, even if no cinema matched and verifyNeeded
            // was left unchanged.
            activity.updateVerifyVisibility();
        }
    }
}
