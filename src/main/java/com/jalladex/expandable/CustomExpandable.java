package com.jalladex.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalladex.utils.LogUtil;

/**
 * List that keeps overlayText, a view placed over the list, showing the name of the group at the
 * top while scrolling. Group objects from the adapter must be Strings.
 */
public class CustomExpandable extends ExpandableListView {
	public TextView overlayText = null;
	public CustomExpandable(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
		LogUtil.logDebug("snow", "onScrollChanged   overlay_tv="+overlayText);
		
		// Without an overlay there is nothing to update. Scrolling still works.
		if(overlayText==null){
			return;
		}
		
		//Get position which at the top of listview
		int curr_idx = getFirstVisiblePosition();
		// Get packed position to find child and group position
		long pos = getExpandableListPosition(curr_idx);
		int group_pos = ExpandableListView.getPackedPositionGroup(pos);
		// Despite its name, child_pos holds the packed position type: 0 for a group header row, 1
		// for a child row.
		int child_pos = ExpandableListView.getPackedPositionType(pos);
		
		if(child_pos == 0){
			overlayText.setVisibility(View.VISIBLE);
			// The cast needs the adapter to extend BaseExpandableListAdapter.
			BaseExpandableListAdapter adapter = (BaseExpandableListAdapter)getExpandableListAdapter();
			String group_name = (String)adapter.getGroup(group_pos);
			overlayText.setText(group_name);
		}else{
			if(child_pos==1){
				// Check whether the next visible item is a group header
				pos = getExpandableListPosition(curr_idx+1);
				ExpandableListView.getPackedPositionGroup(pos);
				child_pos = ExpandableListView.getPackedPositionType(pos);
				if(child_pos==0){  
					// Compare the next header's y value with the bottom of the overlay textview; if it reaches the overlay, collapse the group.
					View firstView = getChildAt(0); 
					View secondView = getChildAt(1);  
					if(firstView!=null && secondView!=null){
						int[] firstViewLocation = new int[2]; 
						firstView.getLocationOnScreen(firstViewLocation);
						
						int[] secondViewLocation = new int[2]; 
						secondView.getLocationOnScreen(secondViewLocation);
						
						TextView tv = (TextView)overlayText;
						int[] lastY = new int[2]; 
						overlayText.getLocationOnScreen(lastY);
						// Screen y of the overlay's bottom edge. For example, with the overlay top
						// at 200 and height 40, realY is 240.
						int realY = lastY[1] + tv.getHeight();
						// Once the next group's header reaches the overlay's bottom, the current
						// group is collapsed and the overlay hidden. Otherwise the group is
						// expanded again.
						if(secondViewLocation[1]<=realY){
							collapseGroup(group_pos);  
							// Set the visibility of the parent with sticky  
							overlayText.setVisibility(View.INVISIBLE);	
						}else if(secondViewLocation[1]>realY){
							expandGroup(group_pos);  
							// Set the visibility of the parent with sticky  
							overlayText.setVisibility(View.VISIBLE);	
						}
					}
				}
			}
		}
	}
}
