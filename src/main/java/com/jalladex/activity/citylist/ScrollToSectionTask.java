/*
 * Runnable posted by LetterSelectListener that jumps the city ListView to a stored row position,
 * already shifted for the header row.
 */
package com.jalladex.activity.citylist;

final class ScrollToSectionTask implements Runnable {
    final LetterSelectListener listener;
    private final int position;

    ScrollToSectionTask(LetterSelectListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    public final void run() {
        listener.cityList.listView.setSelection(position);
    }
}
