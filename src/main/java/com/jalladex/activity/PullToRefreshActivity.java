/*
 * Base activity for screens whose content sits inside a pull-to-refresh scroll view. Subclasses
 * call initRefreshView after setting a layout that contains R.id.refresh_scrollview, and may
 * override onRefreshHook. The scroll view is hidden while loading or showing a notice, and shown
 * again in hideLoading.
 */
package com.jalladex.activity;

import android.os.Bundle;
import android.view.View;

import com.jalladex.utils.http.RequestBase;
import com.jalladex.view.MyScrollView;
import com.jalladex.widget.pulltorefresh.library.PullToRefreshScrollView;

public class PullToRefreshActivity extends HandlerActiviy {
    public PullToRefreshScrollView refreshScrollView;
    public MyScrollView scrollView;

    /**
     * Empty by default; subclasses override it to run their own refresh work.
     */
    public void onRefreshHook() {

    }

    protected final void initRefreshView() {
        initViews();
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refresh_scrollview);
        refreshScrollView.a(new PullToRefreshActivityListener(this));
        // The returned view is cast to MyScrollView, so any other type there throws
        // ClassCastException.
        scrollView = (MyScrollView) refreshScrollView.i();
    }

    public final boolean isRefreshing() {
        return refreshScrollView.n();
    }

    public final void stopRefreshing() {
        refreshScrollView.o();
    }

    public void startRefreshing() {
        refreshScrollView.o();
    }

    /**
     * This and the other visibility overrides use refreshScrollView, so initRefreshView must have
     * run first.
     */
    @Override
    protected final void showLoading() {
        super.showLoading();
        refreshScrollView.setVisibility(View.GONE);
    }

    @Override
    protected final void showNotice(String title, String errorMsg, RequestBase requestBase) {
        super.showNotice(title, errorMsg, requestBase);
        refreshScrollView.setVisibility(View.GONE);
    }


    @Override
    protected final void hideLoading() {
        super.hideLoading();
        refreshScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
