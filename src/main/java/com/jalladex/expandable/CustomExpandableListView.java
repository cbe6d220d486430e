/*
 * Keeps a copy of the current group's header pinned over the top of the expandable list and pushes
 * it up as the next group arrives. The view is its own scroll listener: onMeasure sizes the
 * header, and both onLayout and onScroll turn the first visible row into a group and child and
 * pass them to updateStickyHeader. That method asks the GroupHeaderAdapter for a state, binds the
 * group into the header and lays it out. dispatchDraw then paints it above the rows while
 * headerVisible is set, and onTouchEvent consumes touches that land on it.
 */
package com.jalladex.expandable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.jalladex.R;
import com.jalladex.utils.LogUtil;

public class CustomExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
	private View headerView;
	private boolean headerVisible;
	private float downX;
	private float downY;
	/**
	 * The same object as the list adapter, held under its GroupHeaderAdapter type by setAdapter.
	 */
	private GroupHeaderAdapter adapter;
	private int headerHeight;
	private int headerWidth;
	/**
	 * Holds the last header state seen by onLayout, not a position; starting at -1 makes the first
	 * layout with an adapter lay the header out.
	 */
	private int currentHeaderPosition = -1;

	/**
	 * Constructors
	 */
	public CustomExpandableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// Each constructor registers this view as the scroll listener, so a later
		// setOnScrollListener call from outside replaces it and stops onScroll updates.
		registerScrollListener();
	}

	public CustomExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerScrollListener();
	}

	public CustomExpandableListView(Context context) {
		super(context);
		registerScrollListener();
	}
	
	private void registerScrollListener() {
		LogUtil.logDebug("snow", "CustomExpandableListView:registerListener");
		setOnScrollListener(this);
	}

	/**
	 * Set the sticky header view for the Expandable List view
	 * **/
	private void updateStickyHeader(int groupPosition, int childPosition) {
		if (headerView != null && adapter != null) {

			// Needs the adapter to extend BaseExpandableListAdapter as well; with no groups,
			// headerVisible keeps its previous value.
			int group_numbers = ((BaseExpandableListAdapter) adapter).getGroupCount();
			if (group_numbers == 0)
				return;
			// State 0 hides the header, 1 pins it at the top, 2 lets the first visible row push it
			// up; other values change nothing.
			int state = adapter.getHeaderState(groupPosition, childPosition);
			switch (state) {
			case 0:
				headerVisible = false;
				break;

			case 1:
				// 正在用的header因子
				adapter.bindHeader(headerView, groupPosition);

				// 判断下header要不要重绘
				if (headerView.getTop() != 0) {
					// Moves the header back to the top edge only if an earlier state-2 pass
					// shifted it.
					headerView.layout(0, 0, headerWidth, headerHeight);
				}

				headerVisible = true;
				break;

			case 2:
				// 正在用的第一个可见的child view 因子
				View firstView = getChildAt(0);
				int bottom = firstView.getBottom();

				// 使用中的header因子
				int headerHeight = headerView.getHeight();

				// 可以理解成用来偏移header的时候那个y值需要减去的值
				int reposition = 0;

				// 如果第一个可见的child的下边 小于 使用中的header，也就是说：第一个child的下边与header的下边重叠
				if (bottom < headerHeight) {
					// Example: first row bottom 30 and header height 48 give reposition -18, so
					// the header spans -18 to 30 and its bottom follows the row's bottom.
					reposition = bottom - headerHeight;
				}

				// 绑定数据啊
				adapter.bindHeader(headerView, groupPosition);

				// 判断下header要不要重绘
				if (headerView.getTop() != reposition) {
					// The overlap test uses the header's current height from the local variable,
					// while this layout uses the measured height in the field.
					headerView.layout(0, reposition, headerWidth, reposition+ this.headerHeight);
				}

				headerVisible = true;
				break;
			}
		}
	}

	public final void setHeaderView(View headerView) {
		LogUtil.logDebug("snow", "CustomExpandableListView:setHeaderView");
		// Colors the header with the group background resource and makes it full width with its
		// own content height.
		headerView.setBackgroundColor(getResources().getColor(R.color.select_city_group_bg));
		this.headerView = headerView;
		headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		if (headerView != null) {
			setFadingEdgeLength(0);
		}
		// Asks for a new measure and layout so onMeasure can size the header before it is drawn.
		requestLayout();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		LogUtil.logDebug("snow", "CustomExpandableListView: dispatchDraw");
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// Drawn after the rows, so the header covers the top of the list.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	/**
	 * 在onLayout时,重新绘制Header
	 * 
	 * */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		LogUtil.logDebug("snow", "CustomExpandableListView:onLayout");
		super.onLayout(changed, l, t, r, b);
		// Child is -1 when the first visible row is a group header.
		long pos = getExpandableListPosition(getFirstVisiblePosition());

		int group = getPackedPositionGroup(pos);
		int child = getPackedPositionChild(pos);
		// Without an adapter the state equals currentHeaderPosition, so the block below is
		// skipped.
		int state = adapter != null ? adapter.getHeaderState(group, child) : this.currentHeaderPosition;

		// 正在使用的HeaderView,当前的header与之前的不一样的时候
		if (headerView != null && adapter != null && state != this.currentHeaderPosition) {
			this.currentHeaderPosition = state;
			// A state change resets the header to the top; updateStickyHeader then offsets it
			// again for state 2.
			headerView.layout(0, 0, headerWidth, headerHeight); // 重绘
		}
		// 判断有没有数据，有数据就显示绘制header
		updateStickyHeader(group, child);
	}

	/**
	 * 在onMeasure时获取Header的宽高 *
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		LogUtil.logDebug("snow", "CustomExpandableListView:onMeasure");
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		long pos = getExpandableListPosition(firstVisibleItem);
		// Repeats the onLayout update on every scroll so the header tracks the rows between
		// layouts.
		updateStickyHeader(getPackedPositionGroup(pos),	getPackedPositionChild(pos));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	/** 
	* Capture touch events if touches happen within the header View 
	*/ 
	@Override 
	public boolean onTouchEvent(final MotionEvent ev) { 
		if (headerVisible) { 
			switch (ev.getAction()) { 
				case MotionEvent.ACTION_DOWN: 
					this.downX = ev.getX(); 
					this.downY = ev.getY(); 
					// A press inside the header area is consumed, so the row underneath does not
					// react to it.
					if (this.downX <=this.headerWidth && this.downY <= this.headerHeight) {
						return true;
					}
					break;
				case MotionEvent.ACTION_UP: 
					float x = ev.getX(); 
					float y = ev.getY(); 
					float offsetX = Math.abs(x - this.downX); 
					float offsetY = Math.abs(y - this.downY); 
					// A release is consumed when it lands inside the header area and has moved no
					// more than the header's width and height from the press.
					if (x <= this.headerWidth && y <= this.headerHeight&& offsetX <= this.headerWidth && offsetY <= this.headerHeight) { 
						return true; 
					} 
				break; 
			} 
		} 
		return super.onTouchEvent(ev); 
	}
	
	/**
	 * 添加header的数据因子
	 * @param adapter grop 的adapter
	 * 
	 * */
	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// Throws ClassCastException unless the adapter implements GroupHeaderAdapter.
		this.adapter = (GroupHeaderAdapter) adapter;
	}
}
