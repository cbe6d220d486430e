/*
 * Moves the city list view to a fixed row when run; SectionSelectListener posts it 200 ms after a
 * side-bar letter is chosen.
 */
package com.jalladex.activity.citylist;

final class ScrollToPositionRunnable implements Runnable {
    final SectionSelectListener parent;
    final int position;
    @Override
    public final void run() {
        parent.cityList.cityListView.setSelection(position);
    }

    ScrollToPositionRunnable(SectionSelectListener paramSectionSelectListener, int paramInt) {
        parent = paramSectionSelectListener;
        position = paramInt;
    }
}
