/*
 * Filters the city list as the search text changes: empty text shows the header row and the full
 * list, other text hides the header and keeps cities whose name contains the text or whose pinyin
 * starts with it; the result is sorted with the list's comparator and pushed to the adapter.
 */
package com.jalladex.activity.citylist;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalladex.model.CityEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class CitySearchWatcher implements TextWatcher {
    final CityList cityList;

    CitySearchWatcher(CityList cityList2) {
        this.cityList = cityList2;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null || s.length() == 0) {
            this.cityList.showHeader = true;
            this.cityList.listView.addHeaderView(this.cityList.headerView);
        } else if (s != null && s.length() > 0) {
            this.cityList.showHeader = false;
            this.cityList.listView.removeHeaderView(this.cityList.headerView);
        }
        String filterString = s.toString();
        List<CityEntity> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterString)) {
            // Empty text reuses cities itself, so the sort below reorders that shared list in
            // place.
            filterDateList = this.cityList.cities;
        } else {
            filterDateList.clear();
            for (CityEntity sortModel : this.cityList.cities) {
                String name = sortModel.name;
                String sortString = sortModel.pinyin;
                // Both tests are case-sensitive: "bei" matches a pinyin starting with "bei" but
                // not one starting with "Bei".
                if (name.indexOf(filterString.toString()) != -1 || sortString.startsWith(filterString.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        Collections.sort(filterDateList, this.cityList.comparator);
        this.cityList.adapter.updateList(filterDateList);
    }
}
