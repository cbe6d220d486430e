/*
 * Builds the brand-grouped cinema list for MyAccountCardCinemaList from the listing held by
 * cinemaLoader. On success each brand collects its matching card-enabled cinemas into the static
 * cinemaGroups, and brands left with none are removed. The result is shown in an expandable list
 * with every group open. Group taps are consumed, and child taps return the chosen cinema. A
 * cached load runs the same success path.
 */
package com.jalladex.activity.myaccount;

import com.jalladex.R;
import com.jalladex.activity.base.HandlerActiviy;
import com.jalladex.adapter.CinemaListAdapter2;
import com.jalladex.model.Cinema;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.ToastUtils;
import com.jalladex.utils.request.CardListRequest;

import java.util.ArrayList;

final class CardCinemaListCallback extends CardListRequest {
    final MyAccountCardCinemaList list;

    CardCinemaListCallback(MyAccountCardCinemaList myAccountCardCinemaList, HandlerActiviy baseActivity) {
        super(baseActivity);
        this.list = myAccountCardCinemaList;
    }

    @Override
    public final void onStart() {
        this.list.showLoading();
    }

    @Override
    public final void onSuccess() {
        // After this assignment cinemas refers to the same list object as listing.brands, so the
        // removals below also change the loader's brand list.
        this.list.cinemas = this.list.cinemaLoader.listing.brands;
        // Each brand gets the cinemas whose city (brand code) matches its code and whose cinemaCard is "1". Index i
        // of cinemaGroups belongs to index i of cinemas.
        for (int i = 0; i < this.list.cinemas.size(); i++) {
            ArrayList<Cinema> tmpCinemas = new ArrayList<>();
            for (int j = 0; j < this.list.cinemaLoader.listing.cinemas.size(); j++) {
                if (this.list.cinemaLoader.listing.cinemas.get(j).city.equals(this.list.cinemas.get(i).code) && this.list.cinemaLoader.listing.cinemas.get(j).cinemaCard.equals("1")) {
                    tmpCinemas.add(this.list.cinemaLoader.listing.cinemas.get(j));
                }
            }
            MyAccountCardCinemaList.cinemaGroups.add(tmpCinemas);
        }
        // drop brands that have no enabled card
        for (int i2 = 0; i2 < this.list.cinemas.size(); i2++) {
            if (MyAccountCardCinemaList.cinemaGroups.get(i2).size() == 0) {
                MyAccountCardCinemaList.cinemaGroups.remove(i2);
                this.list.cinemas.remove(i2);
                i2--;
            }
        }
        LogUtil.logDebug("", "brandList:" + this.list.cinemas.size());
        if (this.list.cinemaAdapter == null) {
            this.list.cinemaAdapter = new CinemaListAdapter2(this.list, this.list.cinemas, MyAccountCardCinemaList.cinemaGroups);
            this.list.cinemaListView.setAdapter(this.list.cinemaAdapter);
        }
        this.list.cinemaAdapter.notifyDataSetChanged();
        // Every group is expanded here. Because the group click listener returns true, the groups
        // stay open.
        for (int i2 = 0; i2 < this.list.cinemaAdapter.getGroupCount(); i2++) {
            this.list.cinemaListView.expandGroup(i2);
        }
        this.list.cinemaListView.setOnGroupClickListener(new CinemaGroupClickListener(this));
        this.list.cinemaListView.setOnChildClickListener(new CinemaChildClickListener(this));
        // If no brand survives the filtering, the no-card message is shown instead of the list.
        if (this.list.cinemas.size() == 0) {
            this.list.showErrorView(this.list.getString(R.string.card_null), "", this);
        } else {
            this.list.hideLoading();
        }
    }

    @Override
    public final void onError() {
        this.list.showErrorView(this.tip, this.appId, this);
    }

    @Override
    public final void onEmpty() {
        // If nothing is displayed yet, the message fills the error view. Otherwise it is only
        // toasted over the current list.
        if (this.list.cinemas.size() == 0) {
            this.list.showErrorView(this.message, this.appId, this);
        } else {
            ToastUtils.show(this.list, this.message);
        }
    }

    @Override
    public final void onCacheLoaded() {
        onSuccess();
    }

    @Override
    public final void onFallback() {
        this.list.showErrorView(this.channel, this.appId, this);
    }
}
