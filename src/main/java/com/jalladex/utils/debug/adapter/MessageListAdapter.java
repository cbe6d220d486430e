/*
 * Feeds DebugMessageListActivity.messageStack to a ListView in reverse order, so the record pushed
 * last appears as row 0. The count, item lookup and row binding all read the shared static stack
 * at call time, so the rows follow whatever the stack holds when the list is drawn. Row views are
 * reused through a ViewHolder stored as each view's tag.
 */
package com.jalladex.utils.debug.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.utils.debug.activity.DebugMessageListActivity;

public final class MessageListAdapter extends BaseAdapter {

	private Context context;
    private LayoutInflater inflater;
    
    public MessageListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // Reads the live stack size, so an empty stack shows an empty list.
        return DebugMessageListActivity.messageStack.size();
    }

    @Override
    public Object getItem(int position) {
        // Reverses the row number the same way as getView.
        return DebugMessageListActivity.messageStack.get(DebugMessageListActivity.messageStack.size() - 1 - position);
    }

    @Override
    public long getItemId(int position) {
        // The row number serves as the id, so every id shifts when a new record is pushed.
        return position;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;	
        // A new row view is inflated and its text views are looked up once; a recycled view gets
        // its holder back from the tag instead.
        if (convertView == null) {	
        	holder = new ViewHolder(this);
            convertView = inflater.inflate(R.layout.affiche_list_item, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.affiche_item_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.affiche_item_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.affiche_item_content);
            holder.remarkView = (TextView) convertView.findViewById(R.id.affiche_item_remark);
            holder.extraView = (TextView) convertView.findViewById(R.id.affiche_item_extra);
            convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }
        // newest message first
        final int pos = DebugMessageListActivity.messageStack.size() - 1 - position;
        String s = DebugMessageListActivity.messageStack.get(pos).toString();
        
        // With 3 records, row 0 binds stack index 2 and row 2 binds index 0.
        holder.titleView.setText(DebugMessageListActivity.messageStack.get(pos).title);
        holder.timeView.setText(DebugMessageListActivity.messageStack.get(pos).time);
        holder.contentView.setText(DebugMessageListActivity.messageStack.get(pos).content);
        holder.remarkView.setText(DebugMessageListActivity.messageStack.get(pos).remark);
        
        return convertView;
	}

}
