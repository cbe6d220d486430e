/*
 * Backs an expandable list whose groups are SelectItem entries and whose children are lists of
 * Cinema. Group n's children are children.get(n), so the two lists are matched by index, and
 * children needs an entry for every group. Group rows show the item's name and pass its value,
 * together with the shared imageOptions, to f_2.a().a for the logo; child rows show the cinema
 * name. One CinemaListHolder class serves both row kinds, each kind filling only its own fields.
 */
package com.jalladex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;
import com.jalladex.R;
import com.jalladex.model.Cinema;
import com.jalladex.model.SelectItem;

import java.util.ArrayList;
import java.util.List;

public final class CinemaListAdapter2 extends BaseExpandableListAdapter {
    private Activity activity;
    private List<ArrayList<Cinema>> children = new ArrayList<>();
    private ArrayList<SelectItem> groups = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Built once in the constructor and reused for every group row's logo.
     */
    d_2 imageOptions;

    public CinemaListAdapter2(Context context, ArrayList<SelectItem> groups2, List<ArrayList<Cinema>> list) {
        this.groups = groups2;
        this.children = list;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.inflater = LayoutInflater.from(this.activity);
        // The chained e_2 calls take Bitmap.Config.RGB_565 and the same drawable id three times;
        // the result is read in getGroupView.
        this.imageOptions = new e_2().a(Bitmap.Config.RGB_565)
                                   .b(2131099684)
                                   .c(2131099684)
                                   .a(2131099684)
                                   .b()
                                   .c()
                                   .d();
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return this.children.get(groupPosition)
                            .get(childPosition);
    }

    @Override
    public final long getChildId(int i, int i2) {
        return (long) i2;
    }

    @Override
    public final View getChildView(int i, int i2, boolean z, View convertView, ViewGroup viewGroup) {
        CinemaListHolder holder;
        // A null child skips binding, and the convertView passed in is returned as it came.
        if (getChild(i, i2) != null) {
            Cinema cinema = (Cinema) getChild(i, i2);
            if (convertView == null) {
                // Child rows use their own layout. Here the holder's name field is filled, while
                // groupName and logo stay null.
                convertView = this.inflater.inflate(2131230753, null);
                holder = new CinemaListHolder(this);
                holder.name = (TextView) convertView.findViewById(R.id.cinemaItemName);
                convertView.setTag(holder);
            } else {
                holder = (CinemaListHolder) convertView.getTag();
            }
            holder.name.setText(cinema.name);
        }
        return convertView;
    }

    @Override
    public final int getChildrenCount(int i) {
        return this.children.get(i)
                            .size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public final long getGroupId(int i) {
        return (long) i;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean z, View convertView, ViewGroup viewGroup) {
        SelectItem item = this.groups.get(groupPosition);
        CinemaListHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(2131230754, null);
            holder = new CinemaListHolder(this);
            // Uses the same view id as the child layout's name view, but stores it in groupName,
            // keeping the two row kinds on separate fields.
            holder.groupName = (TextView) convertView.findViewById(R.id.cinemaItemName);
            holder.logo = (ImageView) convertView.findViewById(R.id.cinemaGroupLogo);
            convertView.setTag(holder);
        } else {
            holder = (CinemaListHolder) convertView.getTag();
        }
        f_2.a()
              .a(item.value, holder.logo, this.imageOptions);
        holder.groupName.setText(item.name);
        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        // Ids are plain positions, so they change whenever the data shifts.
        return false;
    }

    @Override
    public final boolean isChildSelectable(int i, int i2) {
        return true;
    }
}
