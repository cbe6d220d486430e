/*
 * Runs the home movie page: an ad carousel at the top, a two-page pager that switches between a
 * hot-movies grid and an upcoming-movies grid, a sticky copy of the tab bar that appears once the
 * list scrolls past the real one, and a city label that opens the city list. The three loader
 * fields are callback objects built with this activity, and results and events come back as
 * handler messages processed in onMessage. The isHotMovie flag is the shared state that decides
 * which tab is highlighted, which loader a pull-to-refresh or city reload hits, and which measured
 * grid height sizes the pager. The static helpers take the activity as an argument instead of
 * using this.
 */
package com.jalladex.activity.movies;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.jalladex.R;
import com.jalladex.activity.HomePageActiviy;
import com.jalladex.activity.citylist.CityList;
import com.jalladex.adapter.MoviesAdPagerAdapter;
import com.jalladex.model.CinemaSelection;
import com.jalladex.model.City;
import com.jalladex.model.LocationInfo;
import com.jalladex.utils.AppConfig;
import com.jalladex.utils.AppState;
import com.jalladex.utils.AppTheme;
import com.jalladex.utils.LogUtil;
import com.jalladex.utils.StringUtils;
import com.jalladex.utils.request.AdLoader;
import com.jalladex.utils.request.HotMoviesLoader;
import com.jalladex.utils.request.UpComingMoviesLoader;
import com.jalladex.view.CommonRemindDialog;
import com.jalladex.view.OnScrollListener;
import com.jalladex.view.RemindDialogs;
import com.jalladex.widget.ChildViewPager;
import com.jalladex.widget.MyGridView;
import com.jalladex.widget.MyViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class HomeMoviesListActivity extends HomePageActiviy implements
        View.OnClickListener, OnScrollListener {

    /**
     * Grid of the second pager page; it comes from upComingMoviesHolder in onCreate.
     */
    MyGridView upComingMoviesGrid;
    HomeMoviesListActivity activity;
    /**
     * Measured pixel height of the upcoming grid plus the list header, set by measureGridHeight
     * for any page other than 0; zero means not yet measured.
     */
    int upComingMoviesHeight = 0;

    /**
     * Fallback pager height used by the two show methods when the measured height is not usable.
     */
    int defaultListHeight = 0;

    /**
     * Last city whose name appears in LocationInfo.errorMessage, found while handling message 3;
     * it stays null when no city name matches.
     */
    City nearbyCity = null;

    MyGridView hotMoviesGrid;
    /**
     * Measured pixel height of the hot grid plus the list header, set by measureGridHeight for
     * page 0.
     */
    int hotMoviesHeight = 0;

    MovieListAdapter hotMoviesAdapter;
    MovieGridAdapter upComingMoviesAdapter;

    PosterGridPanel hotMoviesHolder;
    StillGridPanel upComingMoviesHolder;

    TextView cityText;
    RelativeLayout contentLayout2;
    private ImageView hotIndicator;
    private ImageView upComingIndicator;
    private LinearLayout hotTabLayout;
    private LinearLayout upComingTabLayout;
    ChildViewPager moviesPager;
    private MoviesAdPagerAdapter adAdapter;
    private int headerHeight;
    private int itemRowHeight;
    List<View> pageViews;
    private RelativeLayout adLayout;
    private RelativeLayout emptyAdLayout;
    private ImageView zoomView;
    TextView hotText;
    TextView hotCount;
    private RelativeLayout stickyHeader;
    private RelativeLayout tabContainer;
    TextView stickyHotText;
    TextView stickyHotCount;
    private ImageView stickyUpComingIndicator;
    private ImageView stickyHotIndicator;
    private TextView stickyHotTabText;
    private TextView stickyUpComingTabText;
    private LinearLayout stickyUpComingTabLayout;
    private LinearLayout stickyHotTabLayout;
    private TextView moreButton;
    private ImageView emptyPagerView;
    private MyViewPager adPager;
    /**
     * True while the hot tab is the current page; showHotMovies and showUpComingMovies flip it.
     */
    boolean isHotMovie = true;
    /**
     * Scroll offsets saved when leaving each tab: showUpComingMovies stores the hot offset and
     * showHotMovies stores the upcoming offset.
     */
    int hotScrollY = 0;
    int upComingScrollY = 0;
    /**
     * Set after message 3 has been processed once, whether or not a dialog was shown, so the city
     * prompt is considered at most once per activity instance.
     */
    private boolean cityTipsShown = false;
    /**
     * When false, the ad pager is never looked up and messages 101 and 102 leave the ad area
     * alone.
     */
    private boolean adEnabled = true;
    /**
     * Set by openMovieDetail and cleared in onResume, so the resume right after returning from a
     * detail page skips the data reload.
     */
    public boolean jumpedToDetail = false;

    /**
     * These loaders are callback subclasses given this activity, so their results reach the
     * activity through the shared handler and fields.
     */
    HotMoviesLoader hotMoviesLoader = new MovieListLoadCallback(this, this);
    UpComingMoviesLoader upComingMoviesLoader = new MoviesLoadCallback(this,
            this);

    AdLoader adData = new MoviesRelayCallback(this, this);

    private LinearLayout dotsLayout;

    /**
     * One dot per ad slot, built by initDots; it stays null while no dots exist, which makes
     * setCurrentDot do nothing.
     */
    private ImageView[] dotViews;
    /**
     * Pager position of the selected dot; -1 means none is selected yet, so setCurrentDot has no
     * previous dot to reset.
     */
    private int currentDot = -1;

    /**
     * Replaced in onCreate by the number of item rows that fit on screen plus three.
     */
    private int visibleItemCount = 6;

    /**
     * 吸顶栏是否隐藏
     */
    boolean isHeaderHidden = true;
    private HashMap<String, String> paramMap = new HashMap<String, String>();
    private TextView hotTabText;
    private TextView upComingTabText;

    // 从缩略图放大到列表区域的动画
    static void zoomImageFromThumb(HomeMoviesListActivity activity, View thumbView) {
        // The overlay image view is shown first so it can be animated from the thumbnail's place
        // to the scroll view's area.
        ImageView expandedView = (ImageView) activity.findViewById(R.id.zoomView);
        expandedView.setVisibility(View.VISIBLE);
        expandedView.setBackgroundResource(R.drawable.zoom_image_background);
        Rect startBounds = new Rect();
        Rect finalBounds = new Rect();
        Point globalOffset = new Point();
        // Both rectangles are taken in window coordinates and then shifted by the scroll view's
        // global offset, so the start and end positions share the scroll view's origin.
        thumbView.getGlobalVisibleRect(startBounds);
        activity.findViewById(R.id.scrollView).getGlobalVisibleRect(finalBounds, globalOffset);
        Log.e("thumbView", "startBounds = " + startBounds);
        Log.e("thumbView", "finalBounds = " + finalBounds);
        Log.e("thumbView", "globalOffset = " + globalOffset);
        startBounds.offset(-globalOffset.x, -globalOffset.y);
        finalBounds.offset(-globalOffset.x, -globalOffset.y);
        Log.e("thumbView", "offset=startBounds = " + startBounds);
        Log.e("thumbView", "offset=finalBounds = " + finalBounds);
        float startScale;
        // The start rectangle is widened or heightened to match the end rectangle's aspect ratio,
        // so a single uniform scale maps one onto the other. Example: end 1080x1500 (ratio 0.72)
        // against start 200x300 (ratio 0.667) takes this branch, giving startScale = 300/1500 =
        // 0.2 and deltaWidth = (1080*0.2 - 200)/2 = 8, so the start rectangle grows by 8 px on
        // each side.
        if ((float) finalBounds.width() / finalBounds.height() > (float) startBounds.width() / startBounds.height()) {
            startScale = (float) startBounds.height() / finalBounds.height();
            float deltaWidth = (finalBounds.width() * startScale - startBounds.width()) / 2.0F;
            startBounds.left = (int) (startBounds.left - deltaWidth);
            startBounds.right = (int) (deltaWidth + startBounds.right);
            Log.e("horizontally", "startScale = " + startScale);
        } else {
            // Here the end rectangle is relatively taller, so width decides the scale and the
            // start rectangle is extended by half the height gap on its top and bottom.
            startScale = (float) startBounds.width() / finalBounds.width();
            float deltaHeight = (finalBounds.height() * startScale - startBounds.height()) / 2.0F;
            startBounds.top = (int) (startBounds.top - deltaHeight);
            startBounds.bottom = (int) (deltaHeight + startBounds.bottom);
            Log.e("vertically", "startScale = " + startScale);
        }
        expandedView.setVisibility(View.VISIBLE);
        // A top-left pivot is needed because the X and Y animators move that corner; a centred
        // pivot would move the scaled image away from the animated bounds.
        expandedView.setPivotX(0.0F);
        expandedView.setPivotY(0.0F);
        AnimatorSet set = new AnimatorSet();
        Log.e("AnimatorSet", "startBounds = " + startBounds + " startScale = " + startScale);
        Log.e("AnimatorSet", "finalBounds = " + finalBounds);
        // X, Y and both scales run together for 200 ms with deceleration; the start Y has the
        // status bar height removed, the same height onCreate adds to the content margin on API 19
        // and above.
        set.play(ObjectAnimator.ofFloat(expandedView, View.X, new float[]{startBounds.left, finalBounds.left}))
                .with(ObjectAnimator.ofFloat(expandedView, View.Y,
                        new float[]{startBounds.top - AppConfig.statusBarHeight, finalBounds.top}))
                .with(ObjectAnimator.ofFloat(expandedView, View.SCALE_X, new float[]{startScale, 1.0F}))
                .with(ObjectAnimator.ofFloat(expandedView, View.SCALE_Y, new float[]{startScale, 1.0F}));
        set.setDuration(200L);
        set.setInterpolator(new DecelerateInterpolator());
        set.addListener(new ZoomAnimatorListener(activity));
        set.start();
        // Clicking the enlarged image hands the computed start bounds, scale and thumbnail to
        // ZoomOutClickListener.
        expandedView.setOnClickListener(new ZoomOutClickListener(activity, expandedView, startBounds,
                startScale, thumbView));
    }

    // 按当前城市重新加载影片和广告
    static void reloadForCurrentCity(HomeMoviesListActivity activity) {
        // A missing city id is only logged; the requests below still go out with that id.
        if (AppState.currentUser.id == null) {
            LogUtil.logError(activity.TAG, "AppCommon.myCity.id == null");
        }
        // All three loaders are given the current city id before any load starts, but only the
        // visible tab's loader is told to read its cache and then the network.
        activity.hotMoviesLoader.requestMovies(AppState.currentUser.id);
        activity.upComingMoviesLoader.requestMovies(AppState.currentUser.id);
        activity.adData.requestAds("7", AppState.currentUser.id);
        if (activity.isHotMovie) {
            activity.hotMoviesLoader.requestCacheThenNetwork();
        } else {
            activity.upComingMoviesLoader.requestCacheThenNetwork();
        }
        // The city label is updated last; onResume compares this text with the current city name
        // to decide whether to reload.
        activity.cityText.setText(AppState.currentUser.name);
    }

    static void finishRefresh(HomeMoviesListActivity activity) {
        // Ends the pull-to-refresh animation of the inherited refreshLayout.
        activity.refreshLayout.onRefreshComplete();
    }

    @Override
    public final void onPullRefresh() {
        // A pull refresh goes straight to the network, and only for the tab currently shown.
        if (isHotMovie) {
            hotMoviesLoader.requestNetwork();
        } else {
            upComingMoviesLoader.requestNetwork();
        }
    }

    @Override
    public final void onScroll(int scrollY) {
        // The sticky header is shown once the scroll offset reaches the top of the real tab bar
        // and is laid out at the scroll offset, which keeps it pinned to the top of the visible
        // area. Math.max here always yields scrollY, since the condition already requires scrollY
        // to be at least that top.
        if (isHeaderHidden && scrollY >= tabContainer.getTop()) {
            stickyHeader.setVisibility(View.VISIBLE);
            int top = Math.max(scrollY, tabContainer.getTop());
            stickyHeader.layout(0, top, stickyHeader.getWidth(), top
                    + stickyHeader.getHeight());
            isHeaderHidden = false;
            stickyHeader.findViewById(R.id.hotText);
        }
        if (!isHeaderHidden) {
            // The hide threshold, bottom minus height, equals the tab bar's top, so an offset
            // exactly at the top shows the header in the first block and hides it again here in
            // the same call.
            if (scrollY <= tabContainer.getBottom() - tabContainer.getHeight()) {
                stickyHeader.setVisibility(View.GONE);
                isHeaderHidden = true;
            }
        }
    }

    @Override
    public final void onMessage(Message msg) {
        switch (msg.what) {
            // Message 100 starts the ad load, cache first and then the network.
            case 100:
                adData.requestCacheThenNetwork();
                break;
            case 3:
                // Message 3 compares the located place text with the current city; when it does
                // not contain the current city name, every known city from the database is checked
                // and the last one whose name it contains is offered in a dialog.
                if (cityTipsShown == false) {
                    if (StringUtils.isNotEmpty(LocationInfo.errorMessage)
                            && StringUtils.isNotEmpty(AppState.currentUser.name)) {
                        if (!LocationInfo.errorMessage
                                .contains(AppState.currentUser.name)) {
                            ArrayList<City> cityList = loadCityList(openDatabase());
                            for (int i = 0; i < cityList.size(); i++) {
                                if (LocationInfo.errorMessage.contains(cityList
                                        .get(i).name)) {
                                    nearbyCity = cityList.get(i);
                                }
                            }
                            if (nearbyCity != null) {
                                String content = "当前定位城市是"
                                        + LocationInfo.errorMessage + "，是否切换到"
                                        + nearbyCity.name + "？";
                                CommonRemindDialog dialog = RemindDialogs
                                        .show(this).setAllTexts(
                                                content, "否", "是");
                                // The dialog cannot be dismissed with back; a tap on its message
                                // view goes to CitySelectClickListener with the dialog.
                                dialog.setCancelable(false);
                                dialog.messageView
                                        .setOnClickListener(new CitySelectClickListener(
                                                this, dialog));
                            }
                        }
                    }
                    cityTipsShown = true;
                }
                break;
            // Message 101 builds a fresh ad adapter, the dots and the auto scroll; an empty or
            // null ad list shows the placeholder image instead.
            case 101:

                if (adEnabled) {
                    if (adData.ads == null || adData.ads.size() <= 0) {
                        adPager.setVisibility(View.GONE);
                        emptyPagerView.setVisibility(View.VISIBLE);
                    } else {
                        adAdapter = new MoviesAdPagerAdapter(adData.ads, this,
                                7);
                        adPager.setAdapter(adAdapter);

                        initDots();
                        adPager.setVisibility(View.VISIBLE);
                        // The start position is a multiple of the ad count, for example 4 ads
                        // gives 600, so the position modulo the count is 0 and matches the first
                        // dot that initDots selected.
                        adPager.setCurrentItem(adData.ads.size() * 150);
                        emptyPagerView.setVisibility(View.GONE);
                        currentDot = 0;

                        adPager.setOnPageChangeListener(new MoviesPageChangeListener(this));
                        adPager.startAutoScroll();
                    }
                }

                break;

            // Message 102 refreshes ads in place: it notifies an existing adapter and only creates
            // one when none exists, without rebuilding dots or the page listener.
            case 102:
                LogUtil.logError(TAG, "调用initAd_position2 ");
                if (adEnabled) {
                    if (adData.ads == null || adData.ads.size() <= 0) {
                        adPager.setVisibility(View.GONE);
                        emptyPagerView.setVisibility(View.VISIBLE);
                    } else {
                        adPager.setVisibility(View.VISIBLE);
                        LogUtil.logError(TAG, "设置adapter= citem = "
                                + adPager.getCurrentItem());
                        long startTime = System.currentTimeMillis();
                        emptyPagerView.setVisibility(View.GONE);

                        long endTime = System.currentTimeMillis();
                        LogUtil.logError(TAG, "设置adapter= " + (endTime - startTime)
                                + " isHotMovie = " + isHotMovie);

                        if (adAdapter != null) {
                            adAdapter.notifyDataSetChanged();
                        } else {
                            adPager.setAdapter(new MoviesAdPagerAdapter(
                                    adData.ads, this, 7));
                        }

                    }
                }
                break;
            // Message 103 carries a scroll offset whose string form must parse as an int,
            // otherwise parseInt throws NumberFormatException; it then runs the same sticky header
            // logic as a direct scroll.
            case 103:
                int currentY = Integer.parseInt(msg.obj.toString()) ;
                onScroll(currentY);
                break;
            case 12:
                updateBadges();
                break;
            // Any other message code is passed to the base page's handler.
            default:
                super.onMessage(msg);
                break;
        }
    }

    /**
     * Sets the grid's height to the total of one measured item per group of three, then records it
     * with the list header height for the given page. Example: 7 items measures indices 0, 3 and 6
     * and sums those three heights. A null grid, a null adapter or an empty adapter leaves both
     * the grid and the stored heights unchanged.
     */
    public final void measureGridHeight(GridView moviesGridView, int page) {
        if (moviesGridView != null) {
            ListAdapter adp = moviesGridView.getAdapter();
            if (adp != null && adp.getCount() != 0) {
                int totalHeight = 0;
                for (int i = 0; i < adp.getCount(); i = i + 3) {

                    View listItem = adp.getView(i, null, moviesGridView);
                    // Measuring with 0, 0 means unspecified in both directions, so each item
                    // reports its natural height.
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();

                    LogUtil.logError("gridview",
                            "item h = " + listItem.getMeasuredHeight());
                }

                ViewGroup.LayoutParams params = moviesGridView
                        .getLayoutParams();
                params.height = totalHeight;
                moviesGridView.setLayoutParams(params);

                LogUtil.logError("gridview", "ishot  totalHeight = "
                        + params.height);

                if (page == 0) {
                    hotMoviesHeight = totalHeight
                            + getResources().getDimensionPixelSize(
                            R.dimen.movies_list_header_height);
                } else {
                    upComingMoviesHeight = totalHeight
                            + getResources().getDimensionPixelSize(
                            R.dimen.movies_list_header_height);
                }

                LogUtil.logError("gridview", "hotMoviesHeight = "
                        + hotMoviesHeight + " upComingMoviesHeight="
                        + upComingMoviesHeight);
            }
        }
    }

    /**
     * The selection, the tab kind and the activity's state value, set to 1 in onCreate, go to
     * MovieDetail; the buy bar flag is the same value as the hot flag.
     */
    public final void openMovieDetail(CinemaSelection selection, boolean isHot) {
        Intent intent = new Intent(this, MovieDetail.class);
        intent.putExtra("selectCinemaMovie", selection);
        intent.putExtra("IsHotMovie", isHot);
        intent.putExtra("ShowBuyBar", isHot);
        intent.putExtra("OrderForm", state);
        startActivity(intent);
        // Marked after starting the detail page so the next onResume skips the reload.
        jumpedToDetail = true;
    }

    /**
     * Highlights the hot tab in both the in-list and the sticky tab bars and then sizes the pager
     * to the hot grid's measured height. The pager page is changed only when anim is true, so a
     * caller already on that page can pass false.
     */
    public final void showHotMovies(boolean anim) {
        isHotMovie = true;
        upComingScrollY = scrollView.getScrollY();
        hotIndicator.setVisibility(View.VISIBLE);
        upComingIndicator.setVisibility(View.INVISIBLE);
        hotTabText.setTextColor(AppTheme.colorText);
        upComingTabText.setTextColor(AppTheme.colorPrimary);

        stickyHotIndicator.setVisibility(View.VISIBLE);
        stickyUpComingIndicator.setVisibility(View.INVISIBLE);
        stickyHotTabText.setTextColor(AppTheme.colorText);
        stickyUpComingTabText.setTextColor(AppTheme.colorPrimary);
        if (anim) {
            moviesPager.setCurrentItem(0, true);
        }

        ViewGroup.LayoutParams params = moviesPager.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = hotMoviesHeight;

        // A hot height of 800 px or less, including zero, is replaced by defaultListHeight.
        if (hotMoviesHeight == 0 || hotMoviesHeight <= 800) {
            params.height = defaultListHeight;
        }
        moviesPager.setLayoutParams(params);
    }

    /**
     * Mirrors showHotMovies for the upcoming page; here only a height of exactly zero falls back
     * to defaultListHeight.
     */
    public final void showUpComingMovies(boolean anim) {
        isHotMovie = false;

        hotScrollY = scrollView.getScrollY();

        hotTabText.setTextColor(AppTheme.colorPrimary);
        upComingTabText.setTextColor(AppTheme.colorText);

        hotIndicator.setVisibility(View.INVISIBLE);
        upComingIndicator.setVisibility(View.VISIBLE);

        stickyHotTabText.setTextColor(AppTheme.colorPrimary);
        stickyUpComingTabText.setTextColor(AppTheme.colorText);
        stickyHotIndicator.setVisibility(View.INVISIBLE);
        stickyUpComingIndicator.setVisibility(View.VISIBLE);
        if (anim) {
            moviesPager.setCurrentItem(1, true);
        }

        ViewGroup.LayoutParams params = moviesPager.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = this.upComingMoviesHeight;

        if (upComingMoviesHeight == 0) {
            params.height = defaultListHeight;
        }
        moviesPager.setLayoutParams(params);

    }

    /**
     * Moves the selected dot to the dot position modulo selectedIndex, the value initDots also
     * uses as the dot count, and resets the previous one. Example: with 3 dots, moving from
     * position 6 to 7 selects dot 1 and resets dot 0. When both the new and old positions map to
     * dot 0, the reset is undone so that dot stays selected.
     */
    public final void setCurrentDot(int dot) {

        // With no dots or a zero count the method returns before any modulo, which keeps a
        // division by zero out.
        if (dotViews == null || adData == null || adData.selectedIndex == 0) {
            return;
        }
        dotViews[dot % adData.selectedIndex]
                .setBackgroundResource(R.drawable.ic_dot_select);
        if (currentDot != -1) {
            dotViews[currentDot % adData.selectedIndex]
                    .setBackgroundResource(R.drawable.ic_dot_default);
            if (dot % adData.selectedIndex == 0 && currentDot % adData.selectedIndex == 0) {
                dotViews[currentDot % adData.selectedIndex]
                        .setBackgroundResource(R.drawable.ic_dot_select);
            }
        }
        currentDot = dot;
    }

    @Override
    public void onClick(View button) {
        // The city label opens the city list with a slide animation; every other click goes to the
        // inherited tab handling first.
        if (button.getId() == R.id.cityLayout) {
            startActivity(new Intent(this, CityList.class));
            overridePendingTransition(R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left);
        } else {
            this.onTabClicked(button);
        }
        // The sticky header's tabs reuse the ids tabUpcoming and tabHot, so a tap in either tab
        // bar reaches the same case.
        switch (button.getId()) {
            case R.id.tabUpcoming:
                showUpComingMovies(true);
                break;
            case R.id.tabHot:
                showHotMovies(true);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The API 19 theme is applied before setContentView so the inflated layout picks it up.
        if (Build.VERSION.SDK_INT >= 19) {
            this.setTheme(R.style.AppThemeInto19);
        }

        this.setContentView(R.layout.activity_home_movies_list);

        // 给statusbar框架留空间
        if (Build.VERSION.SDK_INT >= 19) {
            // The system status bar height is read from the platform dimen resource and kept in
            // AppConfig for use by the zoom animation.
            int resourceId = this.getResources().getIdentifier(
                    "status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                AppConfig.statusBarHeight = getResources().getDimensionPixelSize(
                        resourceId);
            }

            // Content and top bar both keep their layout margin and gain the status bar height, so
            // they start below the status bar.
            RelativeLayout.LayoutParams li1 = (RelativeLayout.LayoutParams) findViewById(
                    R.id.content).getLayoutParams();
            LogUtil.logError("defaultTopMargin", li1.topMargin + "");
            li1.setMargins(0, li1.topMargin + AppConfig.statusBarHeight, 0, 0);
            LogUtil.logError("TopMargin", li1.topMargin + "");
            findViewById(R.id.content).setLayoutParams(li1);

            RelativeLayout.LayoutParams li3 = (RelativeLayout.LayoutParams) findViewById(
                    R.id.topBar).getLayoutParams();
            LogUtil.logError("defaultTopMargin", li3.topMargin + "");
            li3.setMargins(0, li3.topMargin + AppConfig.statusBarHeight, 0, 0);
            LogUtil.logError("TopMargin", li3.topMargin + "");
            findViewById(R.id.topBar).setLayoutParams(li3);
        }

        bindRefreshViews();
        // The selected bottom tab and log tag are set before the views are bound; onResume sets
        // the tab again before calling super.
        selectedTab = 1;
        TAG = "HomeMovieList";
        activity = this;
        this.findViews();

        dotsLayout = (LinearLayout) findViewById(R.id.scrollViewDots);

        this.stickyHeader = (RelativeLayout) this.findViewById(R.id.stickyHeader);

        this.tabContainer = (RelativeLayout) this.findViewById(R.id.bottomTabPanel);
        this.hotText = (TextView) this.findViewById(R.id.hotText);
        this.hotCount = (TextView) this.findViewById(R.id.hotCount);
        
        this.upComingIndicator = (ImageView) findViewById(R.id.imageIndicatorUpcoming);
        this.hotIndicator = (ImageView) findViewById(R.id.imageIndicatorHot);
        this.hotTabText = (TextView) findViewById(R.id.textHot);
        this.upComingTabText = (TextView) findViewById(R.id.textUpcoming);

        this.upComingTabLayout = (LinearLayout) this.findViewById(R.id.tabUpcoming);
        this.hotTabLayout = (LinearLayout) this.findViewById(R.id.tabHot);

        // The sticky header holds a copy of the tab bar with the same ids, so these lookups are
        // scoped to stickyHeader to get the copy rather than the in-list views.
        this.stickyUpComingTabLayout = (LinearLayout) this.stickyHeader.findViewById(R.id.tabUpcoming);
        this.stickyHotTabLayout = (LinearLayout) this.stickyHeader.findViewById(R.id.tabHot);
        this.stickyHotText = (TextView) this.stickyHeader.findViewById(R.id.hotText);
        this.stickyHotCount = (TextView) this.stickyHeader.findViewById(R.id.hotCount);

        this.stickyUpComingIndicator = (ImageView) this.stickyHeader.findViewById(R.id.imageIndicatorUpcoming);
        this.stickyHotIndicator = (ImageView) this.stickyHeader.findViewById(R.id.imageIndicatorHot);
        this.stickyHotTabText = (TextView) this.stickyHeader.findViewById(R.id.textHot);
        this.stickyUpComingTabText = (TextView) this.stickyHeader.findViewById(R.id.textUpcoming);

        this.zoomView = (ImageView) this.findViewById(R.id.zoomView);

        emptyAdLayout = (RelativeLayout) findViewById(R.id.emptyAdLayout);
        moreButton = (TextView) findViewById(R.id.emptyAdText);
        adLayout = (RelativeLayout) findViewById(R.id.adView);
        contentLayout2 = (RelativeLayout) findViewById(R.id.contentBarLayout);

        moviesPager = (ChildViewPager) findViewById(R.id.moviesPager);
        pageViews = new ArrayList<View>();
        // The two page holders supply the grids and the root views the pager adapter shows, hot at
        // index 0 and upcoming at index 1, matching setCurrentItem(0) and setCurrentItem(1) in the
        // show methods.
        hotMoviesHolder = new PosterGridPanel(this);
        upComingMoviesHolder = new StillGridPanel(this);

        hotMoviesGrid = hotMoviesHolder.posterGrid;
        upComingMoviesGrid = upComingMoviesHolder.stillGrid;

        pageViews.add(hotMoviesHolder.rootView);
        pageViews.add(upComingMoviesHolder.rootView);

        this.cityText = (TextView) this.findViewById(R.id.cityText);
        emptyPagerView = (ImageView) findViewById(R.id.emptyAdPager);

        if (adEnabled) {
            adPager = (MyViewPager) this.findViewById(R.id.adPager);
        }

        hotTabLayout.setOnClickListener(this);
        upComingTabLayout.setOnClickListener(this);
        this.stickyHotTabLayout.setOnClickListener(this);
        this.stickyUpComingTabLayout.setOnClickListener(this);

        this.stickyHeader.setOnClickListener(this);
        moreButton.setOnClickListener(new MoviesClickListener(this));

        moviesPager.setAdapter(new MoviesPagerAdapter(this));
        moviesPager
                .setOnPageChangeListener(new MoviesTabPageChangeListener(this));

        // Global layout listeners on the pager and the scroll view are attached here so they run
        // once the layout has real sizes.
        moviesPager.getViewTreeObserver().addOnGlobalLayoutListener(new MoviesLayoutListener(this));
        findViewById(R.id.scrollView).getViewTreeObserver().addOnGlobalLayoutListener(new MoviesScrollListener(this));

        headerHeight = (int) this.getResources().getDimension(
                R.dimen.home_page_header_expand_height);

        // One item row is the logo height plus the movie item padding plus the text height; for
        // example a 1920 px screen with 300 px rows gives 6 + 3 = 9 visible items.
        itemRowHeight = (int) (this.getResources().getDimension(
                R.dimen.common_item_logo_height)
                + this.getResources().getDimension(
                R.dimen.common_item_padding_tall_for_movie) + this
                .getResources().getDimension(
                R.dimen.common_item_logo_text_height));
        visibleItemCount = screenHeight / itemRowHeight + 3;

        // Message 14 is posted with a 200 ms delay when the init found a newer or a forced version.
        if (AppConfig.hasNewVersion || AppConfig.forceUpdate) {
            Message msg = new Message();
            msg.what = 14;
            mainHandler.sendMessageDelayed(msg, 200);
        }

        // This activity receives scroll offsets from the scroll view through onScroll.
        scrollView.setOnScrollListener(this);
        state = 1;

        StatService.onEvent(context, "LYEventHot", "LYEventHot");
        this.showProgressDialog("正在努力获取数据");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logError(TAG, "=================onDestroy====================");
    }

    @Override
    public void onResume() {
        // The selected tab is set before super.onResume so the base page sees this page's tab.
        selectedTab = 1;
        super.onResume();
        this.highlightSelectedTab();

        // The zoom overlay is hidden again, because zoomImageFromThumb leaves it visible when a
        // detail page opens.
        findViewById(R.id.zoomView).setVisibility(View.INVISIBLE);

        if (adEnabled) {
            adPager.startAutoScroll();
        }

        if (!AppConfig.forceUpdate) {
            // This reloads only when not returning from a detail page and either the base page
            // asks for a refresh or the city label no longer matches the current city name; on
            // reload both tabs read cache then network.
            if ((this.shouldRefresh()
                    || !this.cityText.getText().toString().equals(AppState.currentUser.name)
                    || jumpedToDetail) && !jumpedToDetail) {
                hotMoviesLoader.requestMovies(AppState.currentUser.id);
                upComingMoviesLoader.requestMovies(AppState.currentUser.id);
                adData.requestAds("7", AppState.currentUser.id);

                hotMoviesLoader.requestCacheThenNetwork();
                upComingMoviesLoader.requestCacheThenNetwork();
            }
            jumpedToDetail = false;

            if (AppState.currentUser != null) {
                cityText.setText(AppState.currentUser.name);
            }

            // Message 11 is sent whenever the stored session id is empty.
            if (!StringUtils.isNotEmpty(LocationInfo.sessionId)) {
                Message msg = new Message();
                msg.what = 11;
                mainHandler.sendMessage(msg);
            }

            LogUtil.logError("", "UserAccount.sessionId:"
                    + LocationInfo.sessionId);
            LogUtil.logError("", "isDiffCityTipsFinish:" + cityTipsShown);

            LogUtil.logError("", "isDiffCityTipsFinish:"
                    + LocationInfo.errorMessage);
            LogUtil.logError("", "AppCommon.myCity.name:"
                    + AppState.currentUser.name);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Auto scroll stops when the page is hidden and restarts in onResume.
        adPager.stopAutoScroll();
        LogUtil.logError(TAG, "=================onStop====================");
    }

    // 广告轮播的指示点，只有一条广告时不显示
    private void initDots() {

        // Old dots are removed first so a repeated ad load does not stack them.
        dotsLayout.removeAllViews();

        // A single ad gets no dots: the method returns with the layout empty and dotViews
        // unchanged.
        if (adData != null && adData.selectedIndex == 1) {
            return;
        }
        dotViews = new ImageView[adData.selectedIndex];
        LogUtil.logError(TAG, "relayCount dats size = " + dotViews.length);

        for (int i = 0; i < adData.selectedIndex; i++) {
            ImageView dot = new ImageView(this);
            dotViews[i] = dot;
            dotViews[i].setEnabled(true);
            // Each dot carries its index as its tag, and the first one starts selected to match
            // currentDot = 0 set by message 101.
            dotViews[i].setTag(Integer.valueOf(i));

            if (i == 0) {
                dotViews[0].setBackgroundResource(R.drawable.ic_dot_select);
            } else {
                dotViews[i].setBackgroundResource(R.drawable.ic_dot_default);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            // A 20 px right margin spaces the dots in the row.
            layoutParams.setMargins(0, 0, 20, 0);
            dot.setLayoutParams(layoutParams);

            dotsLayout.addView(dot);
        }
    }

}
