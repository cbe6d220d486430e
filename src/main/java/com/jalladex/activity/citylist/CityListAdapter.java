/*
 * Feeds a list of City objects to a ListView whose rows show the city name and, on the first row
 * of each sort-letter group, that letter as a header. getView calls getSectionForPosition and then
 * getPositionForSection to decide whether a row starts its group. LetterSelectListener uses
 * getPositionForSection to find where to scroll.
 */
package com.jalladex.activity.citylist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.jalladex.R;
import com.jalladex.model.City;

import java.util.List;

public final class CityListAdapter
  extends BaseAdapter
  implements SectionIndexer
{
  private Context context;
  /**
   * Held by reference, not copied; getCount and every row lookup read it directly, so it must be
   * non-null before the list view asks for rows.
   */
  private List<City> cities = null;
  
  public CityListAdapter(Context paramContext, List<City> paramList)
  {
    this.context = paramContext;
    this.cities = paramList;
  }
  
  public final void setCities(List<City> paramList)
  {
    this.cities = paramList;
    // This makes the attached list re-query the count and rows; without it the view keeps showing
    // the old data.
    notifyDataSetChanged();
  }
  
  public final int getCount()
  {
    return this.cities.size();
  }
  
  public final Object getItem(int paramInt)
  {
    return this.cities.get(paramInt);
  }
  
  public final long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  public final int getPositionForSection(int paramInt)
  {
    // Linear scan returning the first index whose sortLetter's upper-cased first character equals
    // the section code, or -1 if none does; e.g. section 66 ('B') matches the first city whose
    // letter starts with b or B.
    for (int i = 0; i < getCount(); i++)
    {
      String str = ((City)this.cities.get(i)).sortLetter;
      
      if (str.toUpperCase().charAt(0) == paramInt) {
        return i;
      }
    }
    return -1;
  }
  
  public final int getSectionForPosition(int paramInt)
  {
    // The section is the raw char code of the sortLetter's first character, not upper-cased; an
    // empty sortLetter throws StringIndexOutOfBoundsException here.
    return ((City)this.cities.get(paramInt)).sortLetter.charAt(0);
  }
  
  public final Object[] getSections()
  {
    return null;
  }
  
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    CityViewHolder localViewHolder = null;
    City localSortModel = (City)this.cities.get(paramInt);
    
    // A null convertView means no recycled row is available, so one is inflated and its views
    // cached in a holder tag; otherwise the cached holder is reused.
    if (paramView == null)
    {
      localViewHolder = new CityViewHolder();
      paramView = LayoutInflater.from(this.context).inflate(R.layout.item_city_select, null);
      localViewHolder.nameView = ((TextView)paramView.findViewById(R.id.item_location_icon_name));
      localViewHolder.letterView = ((TextView)paramView.findViewById(R.id.item_location_text));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (CityViewHolder)paramView.getTag();
    }
    
    // For cities A, A, B, row 1 maps to section 65, whose first row is 0, so its letter is hidden;
    // row 2 maps to 66, first found at 2, so B is shown.
    int i = getPositionForSection(getSectionForPosition(paramInt));
    
    // Show the letter only on the first city of its section
    if (paramInt == i)
    {
      // 0 is View.VISIBLE and the 8 below is View.GONE, so hidden headers take no space.
      localViewHolder.letterView.setVisibility(0);
      localViewHolder.letterView.setText(localSortModel.sortLetter);
    }
    else
    {
      localViewHolder.letterView.setVisibility(8);
    }
    
    localViewHolder.nameView
      .setText(
        this.cities.get(paramInt).name);
    return paramView;
  }
  

}
