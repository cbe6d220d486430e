/*
 * Wraps a scrolling child (AdapterView or ScrollView) between a header and a footer and turns
 * over-scroll drags into refresh gestures. init adds the header as child 0 with a top margin of
 * minus its height, which hides it. onFinishInflate appends the footer last and locates the
 * content child. onInterceptTouchEvent takes a drag only when the content is at its top (pull
 * down) or bottom (pull up). onTouchEvent then moves the header's top margin, the one offset all
 * pull state is read from. On release it either pins the margin and calls the matching listener or
 * snaps it back. Callers end a load with onHeaderRefreshComplete or onFooterRefreshComplete.
 */
package com.jalladex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalladex.R;

public class PullToRefreshView extends LinearLayout {
	/** 没有刷新 */
	public static final int REFRESH_STATUS_MIDDLE = 2;
	/** 拉动距离已足够，松开即刷新 */
	public static final int REFRESH_STATUS_RELEASE_TO_REFRESH = 3;
	/** 正在刷新数据 */
	public static final int REFRESH_STATUS_REFRESHING = 4;
	 /**是否支持下拉刷新*/
	private boolean isSupportPullDown = true;
	 /**是否支持上拉刷新*/
	private boolean isSupportPullUp = true;
	/** 上次触摸的Y坐标 */
	private int lastMotionY;
	/** 是否正在滑动 */
	private boolean isScrolling;
	/** 下拉头 */
	private View headerView;
	/** 脚布局 */
	private View footerView;
	/** 内部的AdapterView(ListView或GridView) */
	private AdapterView<?> adapterView;
	/** 内部的ScrollView */
	private ScrollView scrollView;
	/** 下拉头的高度 */
	private int headerHeight;
	/** 脚布局的高度 */
	private int footerHeight;
	/** 脚布局的状态控制主要是中部“点击查看更多”“正在加载”“没有更多了” */
	private TextView footerTextView;
	/**
	 * Made visible only when a pull-up load starts; onFooterRefreshComplete hides it again.
	 */
	private ProgressBar footerProgressBar;
	/** 布局加载器 */
	private LayoutInflater inflater;
	/** 头部状态(初始状态，松开刷新，正在刷新) */
	private int headerState ;
	/** 脚部状态(初始状态，松开刷新，正在刷新) */
	private int footerState;
	/** 拉动方向：1为下拉，0为上拉 */
	private int pullDirection;
	/** 向上翻滚的动画 */
	private RotateAnimation flipAnimation;
	/** 向下翻滚的动画 */
	private RotateAnimation reverseFlipAnimation;
	/** 上拉加载时的监听 */
	private OnRefreshListener onRefreshListener;
	/** 下拉刷新时的监听 */
	private OnLoadMoreListener onLoadMoreListener;
	/** 上次移动后未计入topMargin的小数部分 */
	private float pendingMarginDelta;
	
	public PullToRefreshView(Context context) {
		super(context);
		// init runs in the constructor, before any XML children are added, which is what makes the
		// header child 0.
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context,attrs);
		init();
	}
	
	/**
	 * 设置当前刷新头的高度
	 * @param distanceY
	 */
	private int moveHeader(int distanceY) {
		// Adds 30% of the finger travel to the header's top margin and returns the resulting
		// margin, which onTouchEvent compares against its thresholds.
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		float m = 0.3f;
		// Casting to int would drop a fraction of a pixel on each small move, so the remainder is
		// kept in pendingMarginDelta and added next time: two 5 px moves give 1.5 each, so the
		// margin grows by 1, then by 2, with 0.5 carried in between.
		float topMargin = lp.topMargin + distanceY * m + pendingMarginDelta;
		int returnTopMargin;
		// During a pull-up, downward movement is ignored once the margin is back at -headerHeight
		// or above, so the offset can't pass its hidden position; the carry is left untouched.
		if (distanceY > 0 && pullDirection == 0
				 && Math.abs(lp.topMargin) <= headerHeight) {
			returnTopMargin =  lp.topMargin;
		}else if (distanceY < 0 && pullDirection == 1
				&& lp.topMargin <= -headerHeight) {
			// During a pull-down, upward movement is ignored once the margin reaches
			// -headerHeight, so the header can't be pushed above its hidden position.
			returnTopMargin =  lp.topMargin;
		}else{
			// The int cast truncates toward zero, so on negative margins the carry is negative
			// too: -51.5 becomes -51 with -0.5 carried.
			lp.topMargin = (int) topMargin;
			pendingMarginDelta = topMargin - lp.topMargin;
			headerView.setLayoutParams(lp);
			invalidate();
			returnTopMargin =  lp.topMargin;
		}
		return returnTopMargin;
	}

	/**
	 * 测量子view的大小
	 * @param child
	 */
	private static void measureView(View child) {
		// Measures a view before any layout pass, so its height can be read straight after
		// inflation.
		ViewGroup.LayoutParams p = child.getLayoutParams();
		// A view inflated without layout params is measured as full width and wrap-content height.
		if (p == null) {
			p = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 means UNSPECIFIED with size 0, so no real parent size bounds the
		// width.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive height in the params is used exactly; 0 and the negative wrap/match constants
		// fall through to UNSPECIFIED, so the view reports its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 设置刷新头的topMargin
	 * @param topMargin
	 */
	private void setHeaderTopMargin(int topMargin) {
		// Sets the margin outright, unlike moveHeader, which adds damped deltas; used to pin the
		// header or snap it back to fixed offsets.
		LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
		lp.topMargin = topMargin;
		headerView.setLayoutParams(lp);
		invalidate();
	}

	/**
	 * 初始化Pull 
	 */
	private void init() {
		// Two 250 ms linear half-turns about the view's center, one in each direction;
		// setFillAfter keeps the final angle after the animation ends.
		flipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);

		reverseFlipAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(250);
		reverseFlipAnimation.setFillAfter(true);

		inflater = LayoutInflater.from(getContext());
		// Inflated with attachToRoot false so the XML root's params apply but the view isn't added
		// yet; it is added below with an explicit height.
		headerView = inflater.inflate(R.layout.pull_to_refresh_header, this, false);

		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, headerHeight);
		// With a 60 px header the margin starts at -60, fully above the top edge; both complete
		// methods and every snap-back restore this resting offset.
		lp.topMargin = -headerHeight;
		addView(headerView, lp);
	}

	/**
	 * 获得内部的AdapterView或ScrollView
	 */
	private void initContentView() {
		int childCount = getChildCount();
		// Three children are expected: the header, the XML content and the footer.
		if(childCount < 3){
			Log.e("PullToRefreshView", "子view的个数小于3----------------");
		}
		// The last child is the footer just added by onFinishInflate, so the loop stops before it;
		// if several children match, the last one found wins.
		for (int i = 0; i < childCount - 1; i++) {
			View view = getChildAt(i);
			
			if (view instanceof AdapterView<?>) {
				adapterView = (AdapterView<?>) view;
			}
			
			if (view instanceof ScrollView) {
				scrollView = (ScrollView) view;
			}
		}
		
		// With neither found, onInterceptTouchEvent never intercepts, so no pull can start.
		if(adapterView == null &&  scrollView == null){
			Log.e("PullToRefreshView", "view为空-------------------");
		}
	}
	
	/** 下拉刷新完成，隐藏刷新头 */
	public final void onHeaderRefreshComplete() {
		setHeaderTopMargin(-headerHeight);
		// Leaving REFRESHING lets onInterceptTouchEvent take new drags again.
		headerState = REFRESH_STATUS_MIDDLE;
	}
	/**
	 * 上拉加载时的监听
	 * @param listener
	 */
	public final void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	/**
	 * 下拉刷新时的监听
	 * @param listener
	 */
	public final void setOnLoadMoreListener(OnLoadMoreListener listener) {
		onLoadMoreListener = listener;
	}
	
	/**
	 * 手动设置当前上拉状态
	 * <p/>
	 * isSupportPullUp = true 上拉支持  false 上拉不支持
	 * @param isSupportPullUp
	 */
	public final void setSupportPullUp(boolean isSupportPullUp) {
		this.isSupportPullUp = isSupportPullUp;
	}

	/**
	 * 刷新数据后，更新数据显示
	 */
	public final void onFooterRefreshComplete() {
		// The header margin is the offset for both pulls, so resetting it to -headerHeight also
		// undoes the pull-up offset.
		setHeaderTopMargin(-headerHeight);
		footerTextView.setText(getContext().getString(R.string.pull_to_refresh_pull_label_currency));

		footerProgressBar.setVisibility(View.GONE);
		// Leaving REFRESHING re-enables interception.
		footerState = REFRESH_STATUS_MIDDLE;
	}
	
	/**
	 * 获取刷新status
	 * @return
	 */
	public final int getHeaderState() {
		return headerState;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Inflated after super.onFinishInflate, once the XML children exist, so the footer becomes
		// the last child.
		footerView = inflater.inflate(R.layout.pull_to_refresh_footer, this, false);

		footerTextView = (TextView) footerView.findViewById(R.id.pulldown_footer_text);
		footerProgressBar = (ProgressBar) footerView.findViewById(R.id.progressBar);

		measureView(footerView);
		// footerHeight sets how far past the hidden offset a pull-up must go to trigger.
		footerHeight = footerView.getMeasuredHeight();

		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, footerHeight);
		addView(footerView, lp);

		// Must run after addView so that the child count includes the footer, which its loop
		// skips.
		initContentView();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int distanceY;
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y; both this method and onTouchEvent measure their deltas against it.
                lastMotionY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // lastMotionY isn't advanced here, so distanceY is the total travel since
                // ACTION_DOWN, and its sign picks pull-down or pull-up.
                distanceY = (int) ev.getRawY() - lastMotionY;
                // 如果正在刷新或者已经开始加载更多不作任何拦截处理，让自己view继续处理
                if (!(headerState == REFRESH_STATUS_REFRESHING || footerState == REFRESH_STATUS_REFRESHING))
                {
                    if (adapterView != null)
                    {
                        // 如果是下拉滑动移动，那么拦截并让父view接手处理
                        if (distanceY > 0)
                        {
                        	if (!isSupportPullDown) {
                        		return false;
                        	}
                        	// An empty adapter view has no child 0, so nothing is intercepted.
                        	View child = adapterView.getChildAt(0);
							if (null == child) {
								return false;
							}
                            // 子view(ListView or GridView)滚动到最顶端
                        	if (adapterView.getFirstVisiblePosition() == 0
                					&& child.getTop() == 0) {
                				// The pullDirection chosen here tells onTouchEvent which way later
                				// moves drive the header.
                				pullDirection = 1;
                				return true;
                			}
                        	int top = child.getTop();
                			int padding = adapterView.getPaddingTop();
                			// This second test accepts a first row whose top lies within 11 px of
                			// the top padding: padding 10 with top 0 passes (difference 10).
                			if (adapterView.getFirstVisiblePosition() == 0
                					&& Math.abs(top - padding) <= 11) {// 允许少量误差
                				pullDirection = 1;
                				return true;
                			}
                        }
                        else if(distanceY < 0)
                        {
                        	if (!isSupportPullUp) {
                        		return false;
                        	}
                        	// This is the last row laid out, not the last adapter item, so a
                        	// pull-up also needs the last position visible and that row's bottom
                        	// at or above this container's height.
                        	View lastChild = adapterView.getChildAt(adapterView.getChildCount() - 1);
							if (null == lastChild) {
								return false;
							}
                            // 子view(ListView or GridView)滚动到最底部
                        	if(lastChild.getBottom() <= getHeight()
        							&& adapterView.getLastVisiblePosition() == adapterView.getCount() - 1)
        					{
        						pullDirection = 0;
        						return true;
        					}
                        }
                    }
                    // Checked independently of the adapter-view branch, which returns only on a
                    // match.
                    if (scrollView != null) {
                        // 如果是下拉滑动移动，那么拦截并让父view接手处理
                        if (distanceY > 0 && scrollView.getScrollY() == 0)
                        {
                        	// ScrollView滚动到头
        					pullDirection = 1;
        					return true;
                        }
                        else if(distanceY < 0 && scrollView.getChildAt(0).getMeasuredHeight() <= getHeight() + scrollView.getScrollY())
                        {
                        	// ScrollView滚动到底
        					pullDirection = 0;
        					// Bottom test example: content 1500 px tall, this view 800 px high and
        					// scrollY 700 gives 1500 <= 1500, so the pull-up is taken.
        					return true;
                        }
                    }
                }
        }
		// ACTION_UP, ACTION_CANCEL and moves that match neither edge all end here and leave the
		// events to the child.
		return false;
	}

	/**
	 * 处理触屏事件传递
	 */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // 如果自己view正在处理正在滑动不做处理直接返回true
        if (isScrolling)
        {
            return true;
        }
        int distanceY;
        switch (event.getAction())
        {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release, the header margin alone decides the outcome.
                LayoutParams lp   = (LayoutParams) headerView.getLayoutParams();
                int          topMargin = lp.topMargin;
                if (pullDirection == 1)
                {
                    // A pull-down triggers once the header is fully shown, margin 0 or more; the
                    // header is pinned at 0 while onLoadMore runs.
                    if (topMargin >= 0)
                    {
                        headerState = REFRESH_STATUS_REFRESHING;
                        setHeaderTopMargin(0);// 保持下拉头在原来点
                        if (onLoadMoreListener != null)
                            onLoadMoreListener.onLoadMore();
                    }
                    else
                    {
                        // 反弹隐藏头
                        setHeaderTopMargin(-headerHeight);
                    }
                }
                else if (pullDirection == 0)
                {
                    // A pull-up triggers once the margin is a full footer height past the hidden
                    // offset: with a 60 px header and a 50 px footer it needs -110 or less, and
                    // the margin is then held at exactly -110.
                    if (Math.abs(topMargin) >= (headerHeight + footerHeight))
                    {
                        footerState = REFRESH_STATUS_REFRESHING;
                        setHeaderTopMargin(-(headerHeight + footerHeight));// 保持脚布局显示
                        footerProgressBar.setVisibility(View.VISIBLE);
                        footerTextView.setText(getContext().getString(R.string.pull_to_refresh_refreshing_label_currency));
                        if (onRefreshListener != null)
                        {
                            onRefreshListener.onRefresh();
                        }
                    }
                    else
                    {
                        // 反弹隐藏头
                        setHeaderTopMargin(-headerHeight);
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // lastMotionY is advanced at the end of each move, so distanceY is the step since
                // the previous event; only the first step after interception spans back to
                // ACTION_DOWN.
                distanceY = (int) event.getRawY() - lastMotionY;
                // 移动位置>0为下拉，反之上拉
                if (pullDirection == 1)
                {
                    Log.i("PullToRefreshView", " pull down!parent view move!");
                    // headerState becomes RELEASE_TO_REFRESH once the margin reaches 0 and MIDDLE
                    // while it lies between -headerHeight and 0; the state check avoids re-setting
                    // it on every move.
                    topMargin = moveHeader(distanceY);
                    if (topMargin >= 0 && headerState != REFRESH_STATUS_RELEASE_TO_REFRESH)
                    {
                        headerState = REFRESH_STATUS_RELEASE_TO_REFRESH;
                    }
                    else if(topMargin < 0 && topMargin > -headerHeight)
                    {
                        headerState = REFRESH_STATUS_MIDDLE;
                    }
                }
                else if (pullDirection == 0)
                {
                    Log.i("PullToRefreshView", "pull up!parent view move!");
                    topMargin = moveHeader(distanceY);
                    // The release text is set only when the threshold is crossed; below it, the
                    // pull text and MIDDLE state are re-applied on every move.
                    if(Math.abs(topMargin) >= (headerHeight + footerHeight) && footerState != REFRESH_STATUS_RELEASE_TO_REFRESH)
                    {
                    	footerTextView.setText(getContext().getString(R.string.pull_to_refresh_release_label_currency));
                        footerState = REFRESH_STATUS_RELEASE_TO_REFRESH;
                    }
                    else if(Math.abs(topMargin) < (headerHeight + footerHeight))
                    {
                        footerTextView.setText(R.string.pull_to_refresh_pull_label_currency);
                        footerState = REFRESH_STATUS_MIDDLE;
                    }
                }
                lastMotionY = (int)event.getRawY();
        }
        return super.onTouchEvent(event);
    }
}
